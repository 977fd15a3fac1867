/*
 * Runs downloads in the background. Each start command reads a DownLoadNeedBean from the intent
 * and passes it, together with this service and its Handler, to the shared MainOperator's
 * multiDownLoadFile. Progress comes back as Handler messages. RECEIVEDATA adds the received byte
 * count to the URL's ProgressBean in MainOperator.ProgressBars. Once complete size equals file
 * size, it records the URL as downloaded in the SQLite table and broadcasts that. RESTART records
 * the URL as ready to download again and broadcasts that. onCreate builds the DAO and initialises
 * the operator, which the handler and toStart then rely on.
 */
package com.dravotia.wccp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dravotia.wccp.bean.main.DownLoadNeedBean;
import com.dravotia.wccp.bean.main.OtherDownLoadBean;
import com.dravotia.wccp.bean.main.ProgressBean;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbotherDownLoad;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.model.main.MainOperator;
import com.dravotia.wccp.presenter.setting.MineDownLoadPresenter;
import com.dravotia.wccp.utils.Log;

import java.io.InputStream;
import java.util.List;

public class DownLoadService extends Service {

	private static final String TAG = DownLoadService.class.getSimpleName();
	private MainOperator mMainOperator;
	private DownLoadNeedBean downLoadNeedBean;
	private SqlLiteDao<OtherDownLoadBean> mOtherDao;
	int length = 0;
	private int RECEIVEDATA = 1;
	private int RESTART = 2;

	/**
	 * The no-argument constructor binds this Handler to the looper of the thread that constructs
	 * the service, so messages are handled there one at a time and the ProgressBean totals are
	 * updated in order.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.e(TAG, "服务收到收到消息" + msg.what);
			if (msg.what == RECEIVEDATA) {
				// arg1 carries the bytes received in this chunk, and obj carries the download URL
				// that keys the progress map.
				int templength = msg.arg1;
				String urlstr = (String) msg.obj;
				ProgressBean bar = mMainOperator.ProgressBars.get(urlstr);
				if (bar != null) {
					bar.setCompleteSize(bar.getCompleteSize() + templength);

					Log.e("fileDownLoader", "下载url——" + urlstr + "下载完成----"
							+ bar.getCompleteSize() + "filesize-----"
							+ bar.getFileSize());
					// Completion needs an exact match. For example, with fileSize 1000, chunks of
					// 600 and 400 reach 1000 on the second message and trigger the table write and
					// broadcast.
					if (bar.getCompleteSize() == bar.getFileSize()) {// 下载完毕则加入下载完成表
						OtherDownLoadBean otherDownLoadBean = new OtherDownLoadBean();
						otherDownLoadBean.setUrl(urlstr);
						otherDownLoadBean
								.setDownloadState(MineDownLoadPresenter.DOWNLOADED);

						List<OtherDownLoadBean> list = mOtherDao
								.queryByFieldName("urlstr", urlstr);
						// Upsert keyed by the urlstr column: a new row is inserted when none
						// exists, otherwise the existing row is overwritten with the new state.
						if (list == null || list.size() == 0) {// 如果sqlLite中没有这个对象的话
							mOtherDao.insert(otherDownLoadBean);
						} else {
							mOtherDao.updateByFieldName(otherDownLoadBean,
									"urlstr");
						}

						{
							// 通知界面刷新
							Intent intent = new Intent();
							intent.setAction("recv_downloadmanger_activity_action");
							Bundle bundle = new Bundle();
							bundle.putString("downloadurl", urlstr);
							bundle.putInt("state", 3);
							intent.putExtras(bundle);
							DownLoadService.this.sendBroadcast(intent);
						}
					}
				}
			} else if (msg.what == RESTART) {// 重新开始
				String pauseurl = (String) msg.obj;

				OtherDownLoadBean otherDownLoadBean = new OtherDownLoadBean();
				otherDownLoadBean.setUrl(pauseurl);
				otherDownLoadBean.setDownloadState(MineDownLoadPresenter.READDOWNLOAD);

				Log.e(TAG, "该停止 的url是==========" + pauseurl);
				otherDownLoadBean.setClick_position("0");
				// 讲停止状态记录
				List<OtherDownLoadBean> list = mOtherDao.queryByFieldName(
						"urlstr", pauseurl);
				if (list == null || list.size() == 0) {// 如果sqlLite中没有这个对象的话
					mOtherDao.insert(otherDownLoadBean);
				} else {
					mOtherDao.updateByFieldName(otherDownLoadBean, "urlstr");
				}

				{
					// 通知界面刷新
					Intent intent = new Intent();
					intent.setAction("recv_download_restart");
					Bundle bundle = new Bundle();
					bundle.putString("pauseurl", pauseurl);
					bundle.putInt("state", 1);
					intent.putExtras(bundle);
					DownLoadService.this.sendBroadcast(intent);
				}

			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		if (mOtherDao == null) {
			mOtherDao = new SqlLiteDao<OtherDownLoadBean>(
					OtherDownLoadBean.class, TbotherDownLoad.class);
		}
		// MainOperator is obtained as a single shared instance, so initOperator loads key material
		// only while that instance reports it is not yet inited.
		this.mMainOperator = MainOperator.getInstance();
		initOperator(mMainOperator);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart after the process was killed brings no intent, so nothing is started.
		this.downLoadNeedBean = intent == null ? null : (DownLoadNeedBean) intent
				.getSerializableExtra("downLoadNeedBean");
		toStart();
		return super.onStartCommand(intent, flags, startId);
	}

	private void toStart() {
		// A start command without the extra does nothing. Each start command with one launches
		// another download through the shared operator.
		if (downLoadNeedBean != null) {
			Log.e(TAG, "该启动的下载地址是*****" + downLoadNeedBean.getUrlstr());
			this.mMainOperator.multiDownLoadFile(downLoadNeedBean, this,
					mHandler);
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	protected void initOperator(CtcOperator operator) {
		try {
			// Both streams open the same bks asset, passed as key input and trust input. Any
			// failure is only printed, and the operator stays uninitialised.
			if (!operator.isInited()) {
				InputStream keyin = this.getAssets().open("xdc.bks");
				InputStream trustin = this.getAssets().open("xdc.bks");
				operator.init(keyin, trustin);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
