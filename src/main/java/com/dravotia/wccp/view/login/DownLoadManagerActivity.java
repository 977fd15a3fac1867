/*
 * Runs an in-app update screen: it shows the new version's notes from the ConfigerBean passed in
 * the launching intent, then downloads the new APK on four threads through DownLoadPresenter.
 * Progress arrives two ways: showProgress sets the bar's maximum and current value, and broadcasts
 * caught by DownLoadReceiver are forwarded to mHandler, which adds each byte increment to the bar.
 * Once the bar is full, the handler completes the presenter, finishes the screen and opens the
 * saved file. Thread network failures are collapsed into one delayed NORESPONSE message that
 * pauses the download and shows the update button again.
 */
package com.dravotia.wccp.view.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotia.wccp.bean.main.ConfigerBean;
import com.dravotia.wccp.common.R;
import com.dravotia.wccp.model.logic.Uri;
import com.dravotia.wccp.presenter.login.DownLoadPresenter;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.utils.Utils;
import com.dravotia.wccp.view.BaseActivity;
import com.dravotia.wccp.view.widget.CustomLayoutDialog;

import java.io.File;
import java.util.Timer;

/**
 * 下载管理界面
 */
 public class DownLoadManagerActivity extends BaseActivity implements IDownLoadView {
	/**
	 * The server file is fetched under its original name from this root, while the local copy is
	 * saved under mNewResourceName.
	 */
	private static final String URL = Uri.getRootUri() + "/";// 链接服务器地址
	private TextView tvTitle;
	private ImageView rlBack;
	private CustomLayoutDialog updateDialog;
	private Timer mTimer;
	private LinearLayout mBtUpdateNow;
	private RelativeLayout mBtPauseNow;
	private LinearLayout mBtInstallNow;
	private String[] mUpDatas;
	private ListView mLvUpdate;
	private String mResourceName;
	private String mNewCode;
	private String mNewResourceName;
	private TextView mTvProgress;// 升级弹窗中文字显示
	private ProgressBar mPbProgress;// 下载进度条
	private TextView mTvDes;
	private String mLocalfile;
	private DownLoadPresenter mDownLoadPresenter;
	private boolean upDateClicked;
	protected static final int NORESPONSE = 2;
	private TextView tvUpDetail;
	private ConfigerBean configBean;
	LinearLayout tvMainUp;
	boolean downloaded = false;
	/**
	 * Named "progress before downloading"; not read or written by the code shown.
	 */
	private int beforeProgress = 0;// 下载之前已经下载的进度
	/**
	 * Set once the handler accepts its first increment; not read by the code shown.
	 */
	private boolean hasDownLoad = false;// 标记是否下载过一阵子
	private DownLoadReceiver downLoadReceiver;

	protected static final int CANUPDATE = 2;
	// 更新进度条
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				// Increments are dropped while the maximum is 0 or still ProgressBar's default of
				// 100, so showProgress must set the real file size before broadcasts count.
				if (mPbProgress.getMax() == 0 || mPbProgress.getMax() == 100) {
				} else {
					hasDownLoad = true;
					int length = msg.arg1;
					mPbProgress.incrementProgressBy(length);
					// Integer percentage, e.g. progress 512 of max 2048 gives 51200 / 2048 = 25%.
					mTvProgress.setText("当前进度："
							+ (mPbProgress.getProgress() * 100)
							/ mPbProgress.getMax() + "%");
					// The downloaded flag stops a second install launch if more increments arrive
					// after the bar is full, though it is only set when a local path exists.
					if(mPbProgress.getMax() == mPbProgress.getProgress()
							&& !downloaded){
						shortToast("下载完成");
						mDownLoadPresenter.complete();
						finish();
						if (mLocalfile != null) {
							Intent intent = FileUtils.getFileIntent(mLocalfile);
							startActivity(intent);
							downloaded = true;
						}
					}
				}
			} else if (msg.what == NORESPONSE) {
				// Pausing then resetting the presenter lets the next press of the update button
				// start the download again.
				mDownLoadPresenter.pause();
				mDownLoadPresenter.reset();
				shortToast("网络连接中断，请检查网络后继续下载");
				mBtUpdateNow.setVisibility(View.VISIBLE);
				mBtPauseNow.setVisibility(View.INVISIBLE);
				// Re-arms networkInterrupted so a later failure can schedule another NORESPONSE
				// message.
				canClickUpdate = true;
			}
		};
	};

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.download_mananger);
		configBean = (ConfigerBean) getIntent().getSerializableExtra(
				"configBean");
	}

	@Override
	protected void init() {
		initView();
		initListener();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.top_left_tv);
		tvTitle.setText("更新");
		rlBack = (ImageView) findViewById(R.id.top_back_iv);
		rlBack.setVisibility(View.GONE);
		mBtUpdateNow = (LinearLayout) findViewById(R.id.ll_updatenoow);
		mBtInstallNow = (LinearLayout) findViewById(R.id.ll_installnow);
		mBtPauseNow = (RelativeLayout) findViewById(R.id.rl_pause_now);
		mTvProgress = (TextView) findViewById(R.id.mine_tv_progress);
		String temp = configBean.getNewDes();
		if (temp != null) {
			mUpDatas = temp.split("#");
		}
		mLvUpdate = (ListView) findViewById(R.id.lv_update);
		mResourceName = configBean.getDownloadFileName();
		mNewCode = configBean.getNewCode();
		// The download file name must contain a '.'; e.g. "app.apk" with new code "12" gives
		// "app12.apk".
		int dotIndex = mResourceName.indexOf(".");
		String tempResourceName = mResourceName.substring(0, dotIndex);
		mNewResourceName = tempResourceName + mNewCode + ".apk";
		tvUpDetail = (TextView) findViewById(R.id.tv_update);
		String des = configBean.getDescription();
		if (des != null) {
			tvUpDetail.setText(des);
		}
		mDownLoadPresenter = new DownLoadPresenter(this);
		mLvUpdate.setAdapter(new UpdateAdapter());
		mPbProgress = (ProgressBar) findViewById(R.id.mine_pb_progress);
	}

	private void initListener() {
		registerDownLoadReceiver();
		mBtUpdateNow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_updatenoow) {
			if (mResourceName != null) {
				mLocalfile = FileUtils.getUpdateFilePath() + "/" + mNewResourceName;
			}
			// mLocalfile is only set when mResourceName is non-null; otherwise the File
			// constructor gets null.
			File file = new File(mLocalfile);
			// Marks the download as started so the back key asks for confirmation instead of
			// leaving.
			upDateClicked = true;
			mBtUpdateNow.setVisibility(View.INVISIBLE);
			mBtPauseNow.setVisibility(View.VISIBLE);
			String urlstr = URL + mResourceName; // 下载路径
			// Four threads, matching the 0 to 3 thread ids accepted by networkInterrupted.
			String threadcount = "4"; // 下载线程数量
			Log.e(TAG, urlstr + "开始下载");
			mDownLoadPresenter.downloadApk(urlstr, mLocalfile, threadcount,
					mContext);

		}
	}

	private void registerDownLoadReceiver() {
		// The null check keeps the receiver from being registered twice;
		// unregisterDownLoadReceiver clears it so it can be registered again.
		if (downLoadReceiver == null) {
			downLoadReceiver = new DownLoadReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("recv_downloadmanger_activity_action");
			mContext.registerReceiver(downLoadReceiver, intentFilter);
		}
	}

	// 服务器下载更新
	class DownLoadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// "length" is the number of bytes just written, not the running total; the handler
			// adds it to the bar.
			int length = bundle.getInt("length");
			int fileSize = bundle.getInt("FileSize");
			Message msg = Message.obtain();
			msg.what = 1;
			msg.arg1 = length;
			msg.arg2 = fileSize;
			mHandler.sendMessage(msg);
		}

	}

	private void unregisterDownLoadReceiver() {
		if (downLoadReceiver != null) {
			mContext.unregisterReceiver(downLoadReceiver);
			downLoadReceiver = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops late broadcasts from reaching the handler after the views are
		// gone.
		unregisterDownLoadReceiver();
		mDownLoadPresenter.pause();
		mDownLoadPresenter.reset();
		super.onDestroy();
	}
	@Override
	public void showProgress(int complete, int fileSize) {
		// Guards against calls that arrive before initView has found the progress bar.
		if (mPbProgress!=null){
			mPbProgress.setMax(fileSize);
			mPbProgress.setProgress(complete);
			int progress = mPbProgress.getProgress();
			// A zero file size shows 0% instead of dividing by zero; e.g. 300 of 1200 shows 25%.
			mTvProgress.setText("当前进度：" + (fileSize == 0 ? 0 : (progress * 100) / fileSize) + "%");
		}
	}

	@Override
	public void networkInterrupted(int threadId) {// 网络中断
		// Only ids of the four download threads count.
		if (threadId >= 0 && threadId < 4) {
			// Several threads can fail at once; the lock and flag make sure just one NORESPONSE
			// message is scheduled per interruption.
			synchronized (this) {
				if (canClickUpdate) {
					canClickUpdate = false;
					// The 2000 ms delay gives the handler time before pausing and resetting the
					// presenter.
					mHandler.sendEmptyMessageDelayed(NORESPONSE, 2000);
				}
			}
		}
	}

	int toastCount = 0;

	@Override
	public void apkAlreadyDownloaded() {// 安装包已经下载完成
		shortToast( "安装包已后台下载完毕，是否现在安装" );
		mBtInstallNow.setVisibility(View.VISIBLE);
		mBtUpdateNow.setVisibility(View.INVISIBLE);
		mPbProgress.setVisibility(View.INVISIBLE);
		// The install button reopens the file at mLocalfile, the path built when the update button
		// was pressed.
		mBtInstallNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDownLoadPresenter.complete();
				finish();
				Intent intent = FileUtils.getFileIntent(mLocalfile);
				startActivity(intent);
				mDownLoadPresenter.complete();
				finish();
				Intent openFileintent = FileUtils.getFileIntent(mLocalfile );
				startActivity(openFileintent);
			}
		});
	}
	private boolean canClickUpdate = true;

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// While a download is running, the back key is consumed and a confirmation dialog is shown
		// instead.
		if (keyCode == KeyEvent.KEYCODE_BACK && upDateClicked) {
			upDateDialog("退出将中断更新操作，是否继续下载？");
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void upDateDialog(String message) {
		LayoutInflater factory = LayoutInflater.from(this);
		View dlgView = factory.inflate(R.layout.update_dialog, null);
		updateDialog = new CustomLayoutDialog(this);
		updateDialog.setView(dlgView);
		int screenWidth = Utils.getCurScreenWidth(this);
		// Two thirds of the screen width, e.g. 1080 px gives 720.
		updateDialog.setDialogWidth((int) (screenWidth / 1.5));
		// 初始化dialog文本内容
		TextView titleTv = (TextView) dlgView.findViewById(R.id.title_tv);
		titleTv.setText(message);
		TextView sureTv = (TextView) dlgView.findViewById(R.id.sure_tv);
		sureTv.setText("是");
		TextView cancelTv = (TextView) dlgView.findViewById(R.id.cancel_tv);
		cancelTv.setText("否");
		// 设置点击事件
		sureTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "是" answers "continue downloading", so only the dialog closes.
				updateDialog.dismiss();
			}
		});

		cancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateDialog.dismiss();
				// "否" leaves the screen; onDestroy then pauses and resets the download.
				finish();
			}
		});
		updateDialog.show();
	}

	/**
	 * Shows one row per "#"-separated segment of the new version notes.
	 */
	class UpdateAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// 没有更新说明时列表为空
			return mUpDatas == null ? 0 : mUpDatas.length;
		}

		@Override
		public Object getItem(int position) {
			return mUpDatas[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row has id 0; the ids are not used to tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(mContext, R.layout.update_item, null);
			TextView tvdes = (TextView) view.findViewById(R.id.tv_lv_des);
			tvdes.setText(mUpDatas[position]);
			return view;
		}

	}
}
