/*
 * Singleton that starts and tracks multi-threaded file downloads and otherwise forwards posted
 * messages to the base operator. multiDownLoadFile stores the service and handler in shared fields
 * and runs a DownloadFileTask. That task looks up or creates one FileDownLoader per URL and reads
 * its saved progress in the background. Afterwards, on the main thread, it either asks the handler
 * to restart, does nothing for a finished file, or starts downloading. The task that ran last
 * becomes the target of pause and complete. The class also reads the stored login row and keeps
 * the token in the same way as the login operator.
 */
package com.dravotia.wccp.model.main;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.bean.login.LoginAuthBean;
import com.dravotia.wccp.bean.main.DownLoadBean;
import com.dravotia.wccp.bean.main.DownLoadNeedBean;
import com.dravotia.wccp.bean.main.ProgressBean;
import com.dravotia.wccp.bean.main.downloadIconBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbLogin;
import com.dravotia.wccp.model.dao.table.Tbdownload;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.model.logic.download.LoadInfo;
import com.dravotia.wccp.service.DownLoadService;
import com.dravotia.wccp.view.login.IDownLoadView;
import com.dravotia.wccp.view.setting.FileDownLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClassName: MainOperator <br/>
 */
public class MainOperator extends CtcOperator {

	/**
	 * Creates the download-record and login DAOs that the download tasks and getLoginAuthBean use.
	 */
	private MainOperator() {
		if (sqlLiteDao == null) {
			sqlLiteDao = new SqlLiteDao<DownLoadBean>(DownLoadBean.class,
					Tbdownload.class);
		}
		if (mLoginDao == null) {
			mLoginDao = new SqlLiteDao<LoginAuthBean>(LoginAuthBean.class,
					TbLogin.class);
		}
	}

	private static MainOperator mInstance;
	private static Object mLock = new Object();
	/**
	 * Codes for messages posted to mDataHandler; this class does not switch on them itself, since
	 * sendRequest only calls the base version.
	 */
	private final int getVersionCode = 0x00001;
	private final int LoginOut = 0x00002;
	private final int GetPersonList = 0x00003;
	private final int LoginAuth = 0x00004;
	protected final int getApkIcon = 0x00005;

	/**
	 * 登录表
	 */
	private SqlLiteDao<LoginAuthBean> mLoginDao;

	private SqlLiteDao<DownLoadBean> sqlLiteDao;

	/**
	 * Progress per URL, filled by onPostExecute the first time a URL needs downloading and kept
	 * afterwards, so a repeated download of that URL reuses the earlier entry.
	 */
	public Map<String, ProgressBean> ProgressBars = new HashMap<String, ProgressBean>();

	private DownLoadService downloadService;
	private IDownLoadView mView;
	private String mSavepath;
	/**
	 * Written by each DownloadFileTask in doInBackground; when tasks overlap, these hold the
	 * values of whichever task wrote last.
	 */
	String urlstr = null;
	private FileDownLoader downloader = null;
	public static MainOperator getInstance() {
		if (mInstance == null) {
			synchronized (mLock) {
				if (mInstance == null) {
					mInstance = new MainOperator();
				}
			}
		}
		return mInstance;
	}

	public void getVersion(Bean bean) {
		Message msg = mDataHandler.obtainMessage(getVersionCode);
		msg.obj = bean;
		mDataHandler.sendMessage(msg);

	}

	/**
	 * Returns the first stored login row, or null when there is none.
	 */
	public LoginAuthBean getLoginAuthBean() {

		List<LoginAuthBean> beans = mLoginDao.queryAll();
		if (null == beans || beans.isEmpty()) {
			return null;
		}
		return beans.get(0);
	}

	public void setToken(String token, String sessionId) {
		this.Token = token;
		this.SessionId = sessionId;
		Contants.CacheData.token = token;
	}

	@Override
	protected void sendRequest(Message msg) {
		super.sendRequest(msg);

	}

	/**
	 * Clears the stored state of the most recent download and resets its downloader; the
	 * downloader stays in the per-URL cache, so a later request for the same URL reuses it.
	 */
	public void complete() {
		if(downloader!=null){
			downloader.delete(urlstr);
			downloader.reset();
		}
	}

	public void pause(){
		if(downloader!=null){
			downloader.pause();
		}
	}
	/**
	 * The service and handler go into shared fields before the task runs because doInBackground
	 * reads them when it creates a downloader; the thread count is passed as text and parsed
	 * there, so a non-numeric value makes the task fail.
	 */
	public void multiDownLoadFile(DownLoadNeedBean downLoadNeedBean,
			DownLoadService downLoadService, Handler handler) {
		Log.e("FileDownLoader", "去执行下载任务的是***************"
				+ downLoadNeedBean.getUrlstr());
		downloadService = downLoadService;
		DownloadFileTask downloadtask = new DownloadFileTask();
		mHandler = handler;
		downloadtask.execute(downLoadNeedBean.getUrlstr(),
				downLoadNeedBean.getLocalfile(),
				downLoadNeedBean.getThreadcount());
	}

	/**
	 * One downloader per URL; an existing entry keeps the service and handler it was built with,
	 * even if later calls pass new ones.
	 */
	private Map<String, FileDownLoader> downloaders = new HashMap<String, FileDownLoader>();
	private Handler mHandler;

	class DownloadFileTask extends AsyncTask<String, Integer, LoadInfo> {
		private String multiDownLoadUrl;
		/**
		 * START is passed to the downloader when a download begins; RESTART is the what of the
		 * message sent to the handler when the saved file size is 0.
		 */
		private static final int START = 1;
		private static final int RESTART = 2;

		private FileDownLoader filedownloader = null;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected LoadInfo doInBackground(String... params) {
			// Parameters arrive in the order URL, local file, thread count, as given by
			// multiDownLoadFile.
			multiDownLoadUrl = params[0];
			String localfile = params[1];
			int threadcount = Integer.parseInt(params[2]);
			filedownloader = downloaders.get(multiDownLoadUrl);
			Log.e("FileDownLoader", "后台执行的url   的是***************"
					+ multiDownLoadUrl);
			if (filedownloader == null) {
				filedownloader = new FileDownLoader(multiDownLoadUrl, localfile,
						threadcount, downloadService, mHttpsClient, sqlLiteDao,
						mHandler);
				downloaders.put(multiDownLoadUrl, filedownloader);
			}
			// pause and complete act on the download started last.
			downloader = filedownloader;
			urlstr = multiDownLoadUrl;
			return filedownloader.getDownloaderInfors();
		}

		/**
		 * Example: completesize 300 with filesize 1000 creates a progress entry of 300 of 1000 if
		 * none exists and starts the download; 1000 of 1000 only logs; filesize 0 sends RESTART
		 * with the URL as the message object; a null info only logs.
		 */
		@Override
		protected void onPostExecute(LoadInfo loadInfo) {
			Log.e("FileDownLoader", "去执行下载Execute的是***************"
					+ multiDownLoadUrl);
			if (loadInfo != null) {
				int completesize = loadInfo.getComplete();
				int filesize = loadInfo.getFileSize();
				if(filesize == 0){
					// 文件大小为0时通知重新下载
					Message message = Message.obtain();
					message.obj = multiDownLoadUrl;
					message.what = RESTART;
					mHandler.sendMessage(message);
				} else {
					Log.e("FileDownLoader", "当前现在完成的部分***************"
							+ multiDownLoadUrl + "completesize+++" + completesize
							+ "filesize++" + filesize);
					if (completesize == filesize && filesize != 0) {
						Log.e("FileDownLoader", "已经下载完成了***************"
								+ multiDownLoadUrl + "completesize+++"
								+ completesize + "filesize++" + filesize);
					} else if (filesize != 0) {
						// 去下载
						ProgressBean progress = ProgressBars.get(multiDownLoadUrl);
						if (progress == null) {
							progress = new ProgressBean(completesize,
									filesize);
							ProgressBars.put(multiDownLoadUrl, progress);
						}
						Log.e("FileDownLoader", "要去下载了***************"
								+ multiDownLoadUrl);
						filedownloader.download(START);
					}
				}
			} else {
				Log.e("FileDownLoader", "下载信息为空***************"
						+ multiDownLoadUrl);
			}
		}
	}

	/**
	 * Posts the icon request to the base handler; this class adds no handling of its own for
	 * getApkIcon.
	 */
	public void downLoadIcon(downloadIconBean bean) {
		Message msg = mDataHandler.obtainMessage(getApkIcon);
		msg.obj = bean;
		mDataHandler.sendMessage(msg);

	}

}
