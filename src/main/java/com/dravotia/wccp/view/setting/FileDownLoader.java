/*
 * Splits a remote file into byte ranges, one per worker thread, and keeps each range's progress as
 * a database row keyed by url and thread_id. It fetches the missing bytes with HTTP Range requests
 * and writes them into a preallocated local file. getDownloaderInfors must run before download,
 * because it fills infos, either by probing the length and inserting new rows or by reading saved
 * rows. download starts a MyThread for each unfinished range. The threads share the state field,
 * which pause flips to end their read loops, and each reports every written chunk or a failure to
 * the given Handler.
 */
package com.dravotia.wccp.view.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dravotia.wccp.bean.main.DownLoadBean;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.https.HttpsClient;
import com.dravotia.wccp.model.logic.download.LoadInfo;
import com.dravotia.wccp.service.DownLoadService;
import com.dravotia.wccp.view.login.IDownLoadView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FileDownLoader{

	/**
	 * Shared by all worker threads: any of them setting PAUSE, or pause(), stops every read loop
	 * at its next chunk.
	 */
	private int state = INIT;
	private int fileSize;// 文件大小
	/**
	 * Range rows for the current url; null until getDownloaderInfors runs, and download does
	 * nothing while it is null.
	 */
	private List<DownLoadBean> infos;// 存放下载信息类的集合
	private static final int INIT = 1;// 定义三种下载的状态：初始化状态，正在下载状态，暂停状态
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;
	private String urlstr;// 下载的地址
	private String localfile;// 保存路径
	private int threadcount;// 线程数
	private HttpsClient mHttpsClient;
	private SqlLiteDao<DownLoadBean> sqlLiteDao; // 數據庫 查詢
	private DownLoadService downLoadService;
	private IDownLoadView mView;
	private Handler mHandler;
	private String TAG = "FileDownLoader";

	public boolean isdownloading() {
		return state == DOWNLOADING;
	}

	public FileDownLoader(String urlstr, String localfile, int threadcount, DownLoadService downLoadService, HttpsClient httpClient, SqlLiteDao<DownLoadBean> sqlLiteDao, Handler handler) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.threadcount = threadcount;
		mHttpsClient = httpClient;
		this.sqlLiteDao = sqlLiteDao;
		this.downLoadService = downLoadService;
		mHandler = handler;

	}

	/**
	 * 获取下载信息
	 */
	public LoadInfo getDownloaderInfors() {
		// 进入先查询这个网址是否是第一次下载
		if (isFirst(urlstr)) {
			Log.v("TAG","isFirst");
			// 是第一次下载 初始化
			init();
			// Without a size (no reply, or no length given) nothing is stored; size 0 asks for a restart.
			if (fileSize <= 0) {
				return new LoadInfo(0, 0, urlstr);
			}
			// Integer split, with the last thread taking the remainder: fileSize 1000 and 3
			// threads give range 333, so ranges 0-332, 333-665 and 666-999.
			int range = fileSize / threadcount;
			infos = new ArrayList<DownLoadBean>();
			for (int i = 0; i < threadcount - 1; i++) {
				DownLoadBean downLoadBean = new DownLoadBean(i + "", i * range + "", (i + 1) * range - 1 + "", 0 + "", urlstr);
				sqlLiteDao.insert(downLoadBean);
				infos.add(downLoadBean);
			}
			DownLoadBean downLoadBean = new DownLoadBean(threadcount - 1 + "", (threadcount - 1) * range + "", fileSize - 1 + "", 0 + "", urlstr);

			infos.add(downLoadBean);
			sqlLiteDao.insert(downLoadBean);
			return new LoadInfo(fileSize, 0, urlstr);
		} else {
			// 不是第一次下载 从数据库中取出值进行下载
			int totalFilesize = 0;
			int totalComplete = 0;
			infos = sqlLiteDao.queryByFieldName("url", urlstr);
			Log.v("TAG","not isFirst size="+infos.size());
			for (DownLoadBean info : infos) {
				totalComplete += Integer.parseInt(info.getCompelete_size());
				totalFilesize += Integer.parseInt(info.getEnd_pos()) - Integer.parseInt(info.getStart_pos()) + 1;
			}
			return new LoadInfo(totalFilesize, totalComplete, urlstr);
		}
	}

	/**
	 * 进行初始化操作 主要是获取资源大小
	 */
	private void init() {
		try {
			HttpGet request = new HttpGet(urlstr);
			request.setParams(getHttpParams());
			HttpResponse response = mHttpsClient.mHttpClient.execute(request);
			response.getStatusLine().getStatusCode();
			// Any exception in this block, including a failed request or file error, falls through
			// to the catch, which sets fileSize to 0.
			fileSize = (int) response.getEntity().getContentLength();
			// Only the length is wanted: the body is dropped and the connection given back.
			request.abort();
			File file = new File(localfile);
			if (!file.exists()) {
				file.createNewFile();
			}
			// The file is sized up front so each worker can seek straight to its own range; "rwd"
			// writes content to the device synchronously.
			RandomAccessFile randomFile = new RandomAccessFile(file, "rwd");
			randomFile.setLength(fileSize);
			randomFile.close();
		} catch (Exception e) {
			fileSize = 0;
			e.printStackTrace();
		}

	}

	/**
	 * 判断是否是第一次下载 通过数据库查询
	 */
	private boolean isFirst(String urlstr) {
		// Treats the url as new when the query gives null or when the first row's file size is
		// anything but "0"; only a stored "0" leads to resuming from the rows.
		List<DownLoadBean> downLoadBeans = sqlLiteDao.queryByFieldName("url", urlstr);
		if (downLoadBeans == null) {
			return true;// 是第一次下载
		} else {
			if ("0".equals(downLoadBeans.get(0).getFileSize())) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * 下载资源
	 */
	public void download(int downLoadState) {
		if (infos != null) {
			// Passing DOWNLOADING only stores it and starts nothing. Any other value moves the
			// state to DOWNLOADING and launches the workers.
			this.state = downLoadState;
			if (state == DOWNLOADING) {
				return;
			}
			state = DOWNLOADING;
			// 遍历存入的下载信息
			for (DownLoadBean info : infos) {
				// 判断这个线程是否完成
				if (Integer.parseInt(info.getCompelete_size()) != Integer.parseInt(info.getEnd_pos()) - Integer.parseInt(info.getStart_pos()) + 1) {
					new MyThread(Integer.parseInt(info.getThread_id()), Integer.parseInt(info.getStart_pos()), Integer.parseInt(info.getEnd_pos()), Integer.parseInt(info.getCompelete_size()), info.getUrl()).start();
				}
			}
		}
	}

	/**
	 * 多线程下载
	 * 
	 */
	public class MyThread extends Thread {
		private int threadId;
		private int startPos;
		private int endPos;
		private int completeSize;
		private String urlstr;
		/**
		 * Message codes this class sends to mHandler: SENDDATA for each written chunk, RESTART
		 * after a failed request.
		 */
		private int SENDDATA = 1;
		private int RESTART = 2;

		public MyThread(int threadId, int startPos, int endPos, int completeSize, String urlstr) {
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
			this.completeSize = completeSize;
			this.urlstr = urlstr;
		}

		@Override
		public void run() {
			HttpGet request = null;
			RandomAccessFile randomFile = null;
			try {
				request = new HttpGet(urlstr);
				request.setParams(getHttpParams());
				// Asks only for bytes not yet saved. With start 333, 100 bytes done and end 665,
				// this sends "bytes=433-665", and the seek below moves to the same offset 433.
				request.setHeader("Range", "bytes=" + (startPos + completeSize) + "-" + endPos);
				randomFile = new RandomAccessFile(localfile, "rwd");
				randomFile.seek(startPos + completeSize);
				HttpResponse response = mHttpsClient.mHttpClient.execute(request);
				int code = response.getStatusLine().getStatusCode();
				// A plain 200 reply would carry the whole file rather than this range, so every
				// code but 206 is handled as a failure.
				if (code == HttpStatus.SC_PARTIAL_CONTENT) {
					InputStream is = response.getEntity().getContent();
					byte[] buffer = new byte[50 * 1024];
					int length = -1;
					while ((length = is.read(buffer)) != -1) {
						// 如果下载停止，跳出循环
						if (state == PAUSE) {
							break;
						}
						randomFile.write(buffer, 0, length);
						completeSize += length;
						DownLoadBean downLoadBean = new DownLoadBean(threadId + "", startPos + "", endPos + "", completeSize + "", urlstr);
						// 把下载的完成大小重新更新一下
						sqlLiteDao.updateByFieldName(downLoadBean, "thread_id", "url");
						Message message = Message.obtain();
						message.what = SENDDATA;
						message.obj = urlstr;
						message.arg1 = length;
						// fileSize is set only by init, so when a download is resumed from saved
						// rows, arg2 is 0.
						message.arg2 = fileSize;
						mHandler.sendMessage(message);
					}
				} else {
					// Setting the shared state to PAUSE also stops the other workers' loops. The
					// RESTART message then tells the handler that this url needs restarting.
					state = PAUSE;
					Log.e(TAG, "下载请求失败,不为206");
					Message msg = Message.obtain();
					msg.obj = urlstr;
					msg.what = RESTART;
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				state = PAUSE;
				Log.e(TAG, "网络连接失败的url 是 *****" + urlstr);
				Message msg = Message.obtain();
				msg.obj = urlstr;
				msg.what = RESTART;
				mHandler.sendMessage(msg);
				e.printStackTrace();

			} finally {
				// abort gives the connection back even when the reply was not read to its end.
				if (request != null) {
					request.abort();
				}
				if (randomFile != null) {
					try {
						randomFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * 删除下载记录
	 */
	public void delete(String url) {
		// Removes every progress row stored for the url, so its saved ranges are no longer found
		// by the url query.
		sqlLiteDao.deleteByFieldName("url", url);
	}

	/**
	 * 下载的状态改成暂停
	 */
	public void pause() {
		state = PAUSE;
	}

	/**
	 * 下载的状态初始化
	 */
	public void reset() {
		state = INIT;
	}

	protected HttpParams getHttpParams() {
		// Connect and socket-read timeouts are each 60 seconds, and Nagle's algorithm is switched
		// off for the connection.
		int timeOut = 60 * 1000;
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeOut);
		HttpConnectionParams.setSoTimeout(params, timeOut);
		HttpConnectionParams.setTcpNoDelay(params, true);
		return params;
	}

}
