/*
 * Runs an APK download through one shared operator. multiDownLoadApk stores the context and view,
 * then starts a background task that either keeps a running Downloader or builds a new one. The
 * task returns that Downloader's LoadInfo only when it is idle. On the UI thread, that result
 * either starts the download with a progress display or reports the APK as already downloaded.
 * complete, pause and reset act on the last Downloader built, and do nothing before the first task
 * creates one.
 */
package com.dravotia.wccp.model.logic.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dravotia.wccp.bean.main.DownLoadBean;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.Tbdownload;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.view.login.IDownLoadView;

public class DownloadOperator extends CtcOperator {
	private static DownloadOperator mInstance;
	private static Object mLock = new Object();

	private Context mContext;
	private IDownLoadView mView;

	/**
	 * URL of the most recently built Downloader; complete passes it to delete.
	 */
	String urlstr = null;
	private Downloader downloader = null;

	private SqlLiteDao<DownLoadBean> sqlDownLoadDao;

	private DownloadOperator() {
		if (null == sqlDownLoadDao) {
			sqlDownLoadDao = new SqlLiteDao<DownLoadBean>(DownLoadBean.class,
					Tbdownload.class);
		}
	}

	/**
	 * Callers share one instance, so the stored context, view and downloader belong to whoever
	 * called multiDownLoadApk last.
	 */
	public static DownloadOperator getInstance() {
		if (mInstance == null) {
			synchronized (mLock) {
				if (mInstance == null) {
					mInstance = new DownloadOperator();
				}
			}
		}
		return mInstance;
	}

	public void multiDownLoadApk(String urlstr, String localfile,
			String threadcount, Context context, IDownLoadView mView,
			SqlLiteDao<DownLoadBean> sqlDownLoadDao) {
		this.mContext = context;
		this.mView = mView;
		DownloadTask downloadTask = new DownloadTask();
		// The argument order must match the indexes read in doInBackground; threadcount must parse
		// as an int there.
		downloadTask.execute(urlstr, localfile, threadcount);
	}

	class DownloadTask extends
			AsyncTask<String, Integer, LoadInfo> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected LoadInfo doInBackground(
				String... params) {
			String url = params[0];
			String localfile = params[1];
			int threadcount = Integer.parseInt(params[2]);
			Log.e(TAG, "测试流程1");
			// A running downloader is kept; otherwise each run builds one for its own URL, file and
			// view.
			if (downloader == null || !downloader.isdownloading()) {
				urlstr = url;
				downloader = new Downloader(urlstr, localfile, threadcount,
						mContext, mInstance, sqlDownLoadDao, mView);
			}
			LoadInfo loadInfo = null;
			// A null result makes onPostExecute skip both branches.
			if (downloader.isdownloading()) {
				Log.e(TAG, "正在下载，返回为空");
			} else {
				loadInfo = downloader.getDownloaderInfors();
			}
			return loadInfo;
		}

		@Override
		protected void onPostExecute(LoadInfo loadInfo) {
			if (loadInfo != null) {
				int completeSize = loadInfo.getComplete();
				int fileSize = loadInfo.getFileSize();
				Log.e(TAG, "测试流程2");
				// A size of zero still triggers a download, so 0 of 0 downloads while 500 of 500
				// counts as finished.
				if (completeSize != fileSize || fileSize == 0) {
					mView.showProgress(completeSize, fileSize);
					Log.e("downloadOperator","准备去下载completteSize----"+completeSize +"fileSize----"+fileSize+"去下载了");
					downloader.download();
				}else{
					mView.apkAlreadyDownloaded();
				}
			}
		}
	}

	/**
	 * 下载完成
	 * */
	public void complete(){
		if (null!=downloader) {
			downloader.delete(urlstr);
			downloader.reset();
		}
	}
	
	/**
	 * 暂停下载
	 */
	public void pause() {
		if (null != downloader) {
			downloader.pause();
		}
	}

	/**
	 * 重置下载状态
	 */

	public void reset() {
		if (null != downloader) {
			downloader.reset();
		}
	}

}
