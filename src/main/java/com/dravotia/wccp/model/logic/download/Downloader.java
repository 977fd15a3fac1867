package com.dravotia.wccp.model.logic.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dravotia.wccp.bean.main.DownLoadBean;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.https.HttpsClient;
import com.dravotia.wccp.model.logic.CtcOperator;
import com.dravotia.wccp.view.login.IDownLoadView;

import java.io.File;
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

/**
 * Multi-threaded download of the update apk. The file is split into threadcount byte ranges, one
 * row per range (keyed by url and thread_id) in the download table, and each range is fetched with
 * a Range request into one preallocated local file. Progress goes out as the
 * recv_downloadmanger_activity_action broadcast; a failed range is reported to the view through
 * networkInterrupted.
 */
public class Downloader {

	private static final String TAG = "Downloader";
	private static final String ACTION_PROGRESS = "recv_downloadmanger_activity_action";
	private static final int INIT = 1;// 定义三种下载的状态：初始化状态，正在下载状态，暂停状态
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;
	private volatile int state = INIT;// the range threads read it between reads
	private int fileSize;// 文件大小
	private List<DownLoadBean> infos;// 存放下载信息类的集合
	private String urlstr;// 下载的地址
	private String localfile;// 保存路径
	private int threadcount;// 线程数
	private Context mContext;
	private HttpsClient mHttpsClient;
	private SqlLiteDao<DownLoadBean> sqlLiteDao;// 下载记录表
	private IDownLoadView mView;

	/**
	 * The operator has already been initialised by its presenter, so init only hands back its
	 * HTTPS client (the streams are ignored on later calls).
	 */
	public Downloader(String urlstr, String localfile, int threadcount,
			Context context, CtcOperator operator,
			SqlLiteDao<DownLoadBean> sqlLiteDao, IDownLoadView view) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.threadcount = threadcount;
		this.mContext = context;
		this.mHttpsClient = operator.init(null, null);
		this.sqlLiteDao = sqlLiteDao;
		this.mView = view;
	}

	public boolean isdownloading() {
		return state == DOWNLOADING;
	}

	/**
	 * 获取下载信息. A first download asks the server for the size, sizes the local file and stores
	 * the ranges; a later one rebuilds size and progress from the stored rows.
	 */
	public LoadInfo getDownloaderInfors() {
		if (isFirst(urlstr)) {
			Log.v(TAG, "isFirst");
			init();
			infos = new ArrayList<DownLoadBean>();
			// Without a size nothing is stored, so the next attempt asks for it again.
			if (fileSize <= 0) {
				return new LoadInfo(0, 0, urlstr);
			}
			// Each range gets fileSize / threadcount bytes; the last one also takes the remainder,
			// e.g. 1000 bytes over 3 threads gives 0-332, 333-665 and 666-999.
			int range = fileSize / threadcount;
			for (int i = 0; i < threadcount - 1; i++) {
				DownLoadBean downLoadBean = new DownLoadBean(i + "", i * range + "",
						(i + 1) * range - 1 + "", 0 + "", urlstr);
				sqlLiteDao.insert(downLoadBean);
				infos.add(downLoadBean);
			}
			DownLoadBean downLoadBean = new DownLoadBean(threadcount - 1 + "",
					(threadcount - 1) * range + "", fileSize - 1 + "", 0 + "", urlstr);
			sqlLiteDao.insert(downLoadBean);
			infos.add(downLoadBean);
			return new LoadInfo(fileSize, 0, urlstr);
		} else {
			// 不是第一次下载 从数据库中取出值
			int totalFilesize = 0;
			int totalCompelete = 0;
			infos = sqlLiteDao.queryByFieldName("url", urlstr);
			Log.v(TAG, "not isFirst size=" + infos.size());
			for (DownLoadBean info : infos) {
				totalCompelete += Integer.parseInt(info.getCompelete_size());
				// A range counts both ends, so end - start + 1.
				totalFilesize += Integer.parseInt(info.getEnd_pos())
						- Integer.parseInt(info.getStart_pos()) + 1;
			}
			fileSize = totalFilesize;
			return new LoadInfo(totalFilesize, totalCompelete, urlstr);
		}
	}

	/**
	 * 获取资源大小并创建同样大小的本地文件. Only the headers are read; the request is then aborted
	 * so the body is not fetched.
	 */
	private void init() {
		fileSize = 0;
		HttpGet request = null;
		try {
			request = new HttpGet(urlstr);
			request.setParams(getHttpParams());
			HttpResponse response = mHttpsClient.mHttpClient.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {
				fileSize = (int) response.getEntity().getContentLength();
			} else {
				Log.e(TAG, "获取文件大小失败,code=" + code);
			}
			request.abort();
			if (fileSize > 0) {
				File file = new File(localfile);
				if (!file.exists()) {
					file.createNewFile();
				}
				// Sized up front so each range thread can seek to its own offset.
				RandomAccessFile randomFile = new RandomAccessFile(file, "rwd");
				randomFile.setLength(fileSize);
				randomFile.close();
			}
		} catch (Exception e) {
			if (request != null) {
				request.abort();
			}
			fileSize = 0;
			Log.e(TAG, "获取文件大小失败的url 是 *****" + urlstr);
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否是第一次下载: no stored row for the url.
	 */
	private boolean isFirst(String urlstr) {
		List<DownLoadBean> downLoadBeans = sqlLiteDao.queryByFieldName("url", urlstr);
		return downLoadBeans == null;
	}

	/**
	 * 下载资源: one thread per unfinished range. Does nothing while already downloading.
	 */
	public void download() {
		if (infos != null) {
			if (state == DOWNLOADING) {
				return;
			}
			state = DOWNLOADING;
			for (DownLoadBean info : infos) {
				int startPos = Integer.parseInt(info.getStart_pos());
				int endPos = Integer.parseInt(info.getEnd_pos());
				int compeleteSize = Integer.parseInt(info.getCompelete_size());
				// 判断这个线程是否完成
				if (compeleteSize != endPos - startPos + 1) {
					new MyThread(Integer.parseInt(info.getThread_id()), startPos, endPos,
							compeleteSize, info.getUrl()).start();
				}
			}
		}
	}

	/**
	 * 多线程下载: fetches the part of one range not yet written and stores its progress after each
	 * read.
	 */
	public class MyThread extends Thread {
		private int threadId;
		private int startPos;
		private int endPos;
		private int compeleteSize;
		private String urlstr;

		public MyThread(int threadId, int startPos, int endPos,
				int compeleteSize, String urlstr) {
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
			this.compeleteSize = compeleteSize;
			this.urlstr = urlstr;
		}

		@Override
		public void run() {
			HttpGet request = null;
			RandomAccessFile randomFile = null;
			try {
				request = new HttpGet(urlstr);
				request.setParams(getHttpParams());
				// e.g. start 333 with 100 done and end 665 asks "bytes=433-665", the offset the
				// seek below writes at.
				request.setHeader("Range", "bytes=" + (startPos + compeleteSize) + "-" + endPos);
				randomFile = new RandomAccessFile(localfile, "rwd");
				randomFile.seek(startPos + compeleteSize);
				HttpResponse response = mHttpsClient.mHttpClient.execute(request);
				int code = response.getStatusLine().getStatusCode();
				// Only 206 is accepted: a 200 reply carries the whole file, which must not be
				// written at this range's offset.
				if (code == HttpStatus.SC_PARTIAL_CONTENT) {
					InputStream is = response.getEntity().getContent();
					byte[] buffer = new byte[50 * 1024];
					int length = -1;
					boolean stopped = false;
					while ((length = is.read(buffer)) != -1) {
						// 暂停或重置后停止下载
						if (state != DOWNLOADING) {
							stopped = true;
							break;
						}
						randomFile.write(buffer, 0, length);
						compeleteSize += length;
						// 把下载的完成大小更新到数据库
						DownLoadBean downLoadBean = new DownLoadBean(threadId + "", startPos + "",
								endPos + "", compeleteSize + "", urlstr);
						sqlLiteDao.updateByFieldName(downLoadBean, "thread_id", "url");
						sendProgress(length);
					}
					// A stopped range drops the rest of the body instead of reading it to the end.
					if (stopped) {
						request.abort();
					} else {
						is.close();
					}
				} else {
					request.abort();
					Log.e(TAG, "下载请求失败,不为206,code=" + code);
					onFail(threadId);
				}
			} catch (Exception e) {
				if (request != null) {
					request.abort();
				}
				Log.e(TAG, "网络连接失败的url 是 *****" + urlstr);
				e.printStackTrace();
				onFail(threadId);
			} finally {
				if (randomFile != null) {
					try {
						randomFile.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * The broadcast carries the size of this read only ("length"), the view adds it up.
	 */
	private void sendProgress(int length) {
		Intent intent = new Intent();
		intent.setAction(ACTION_PROGRESS);
		Bundle bundle = new Bundle();
		bundle.putInt("length", length);
		bundle.putInt("FileSize", fileSize);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);
	}

	/**
	 * A failed range stops the others at their next read; the view offers to continue.
	 */
	private void onFail(int threadId) {
		state = PAUSE;
		mView.networkInterrupted(threadId);
	}

	/**
	 * 删除下载记录
	 */
	public void delete(String url) {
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

	/**
	 * 60-second connect and read timeouts, TCP_NODELAY on.
	 */
	protected HttpParams getHttpParams() {
		int timeOut = 60 * 1000;
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeOut);
		HttpConnectionParams.setSoTimeout(params, timeOut);
		HttpConnectionParams.setTcpNoDelay(params, true);
		return params;
	}

}
