/*
 * Lazy process-wide singleton around a fixed pool.
 */
package com.dravotia.wccp.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全进程共用的后台线程池，任务按提交顺序排队执行
 */
public class ThreadPoolManager {

	private static final int POOL_SIZE = 5;
	private static ThreadPoolManager mInstance = null;

	private ExecutorService mExecutor;

	private ThreadPoolManager() {
		// Five worker threads; further tasks wait in the pool's unbounded queue instead of being
		// rejected.
		mExecutor = Executors.newFixedThreadPool(POOL_SIZE);
	}

	public static synchronized ThreadPoolManager getInstance() {
		if (mInstance == null) {
			mInstance = new ThreadPoolManager();
		}
		return mInstance;
	}

	/**
	 * 添加一个任务到线程池执行
	 */
	public void addTask(Runnable task) {
		// A null task is dropped silently.
		if (task != null) {
			mExecutor.execute(task);
		}
	}
}
