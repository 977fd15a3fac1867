/*
 * Runs one shared task scheduler whose own loop occupies a thread in the pool it manages. addTask
 * stamps a start time and puts the task on a waiting list. The loop in handleTask moves waiting
 * tasks into the pool while the pool has spare threads. It then scans the running list: tasks
 * whose time has run out get status 4, tasks with status 3 are dropped, and both are reported to
 * the listener registered under the task's key. Tasks with status 2 go back to the waiting list.
 */
package com.dravotia.wccp.utils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 功能描述 ：<br>
 * 1、控制线程池的启动 <br>
 * 2、将新的任务递交给线程池 <br>
 * 3、处理线程池超时或已结束的任务 <br>
 * <p/>
 * 使用方式 ：<br>
 * 1. 创建一个Task实例<br>
 * 2. 将Task加入到线程池<br>
 * 3. 通过listener获取结束或超时的Task<br>
 * 
 */

public class TaskManager implements Runnable {
	private static TaskManager mInstance = null;
	/**
	 * Guards only the first creation of the instance in getInstance.
	 */
	private static Object mLock = new Object();
	/**监听线程池任务的运行情况 */
	protected ConcurrentHashMap<String, TaskListener> mTaskListeners = new ConcurrentHashMap<String, TaskListener>();
	/**
	 * Tasks go from mWaitTasks to mRunTasks and then leave, either through a listener callback or
	 * by being re-queued; both lists are synchronized wrappers because addTask is not
	 * synchronized.
	 */
	private List<Task> mWaitTasks = Collections.synchronizedList(new LinkedList<Task>());
	private List<Task> mRunTasks = Collections.synchronizedList(new LinkedList<Task>());
	private int mMaxRunTask = 4;
	private ThreadPoolExecutor mExecutor;
	private long mActiveCount = 0;
	/**
	 * Timeout in milliseconds, measured from the start time set in addTask, so time spent waiting
	 * in the queue also counts toward the 120 s.
	 */
	private long mTimeOut = 120000L;
	private boolean mStarted;

	/**
	 * 创建一个线程池管理类，核心池大小为4，最大线程数为5，空闲时间为30秒，阻塞队列为5
	 */
	private TaskManager() {
		createExecutor();
	}

	private void createExecutor() {
		// 创建线程池，核心池大小为4，最大线程数为5，空闲时间为30秒，阻塞队列为5
		mStarted = true;
		// Four core threads, at most five, idle extra threads dropped after 30 s, and up to five
		// queued runnables; submitting this loop takes one of those threads for as long as
		// mStarted stays true.
		mExecutor = new ThreadPoolExecutor(mMaxRunTask, 5, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(5));
		mExecutor.execute(this);
	}

	/**
	 * 取得manager实例
	 * 
	 * @return 实例
	 */
	public static TaskManager getInstance() {
		if (mInstance == null) {
			synchronized (mLock) {
				// Checked again under the lock so that two threads that both saw null do not each
				// build an instance.
				if (mInstance == null) {
					mInstance = new TaskManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 添加监听器
	 * 
	 * @param id
	 *            监听器对应的key
	 * @param listener
	 *            监听器
	 */
	public void addListener(String id, TaskListener listener) {
		if (listener != null) {
			mTaskListeners.put(id, listener);
		}
	}

	@Override
	public void run() {
		// Spins without sleeping for as long as mStarted is true; mStarted is set only in
		// createExecutor.
		while (mStarted) {
			// 检查执行队列的task是否在工作
			handleTask();
		}
	}

	private synchronized void handleTask() {
		// The count includes the thread running this loop, so at most three tasks are handed to
		// the pool beside it before the limit of four is reached.
		mActiveCount = mExecutor.getActiveCount();
		if (mActiveCount < mMaxRunTask) {
			if (!mWaitTasks.isEmpty()) {
				Task task = mWaitTasks.remove(0);
				mRunTasks.add(task);
				mExecutor.execute(task);
			}
		}
		try {
			if (mActiveCount < mMaxRunTask) {
				if (!mRunTasks.isEmpty()) {
					int i = 0;
					int j = mRunTasks.size();
					while (j > 0 && i < j) {
						Task task = mRunTasks.get(i++);
						// A start time of 0 means addTask never stamped the task, and such tasks
						// are skipped.
						if (task.getStartTime() != 0) {
							// 状态为0的任务不做检查
							if (task.getStatus() != 0) {
								long deltaTime = System.currentTimeMillis() - task.getStartTime();
								if (deltaTime >= mTimeOut) {
									/** 标记为超时并移除 */
									task.setStatus(4);
									// Steps the index back before removing, so the next pass reads
									// the element that has shifted into this slot; j is then
									// refreshed to the new size.
									--i;
									removeTask(i, 4);
								} else if (task.getStatus() == 3) {
									--i;
									removeTask(i, 3);
								} else if (task.getStatus() == 2) {
									--i;
									// 从执行队列移除并重新加入等待队列
									addTask(mRunTasks.remove(i));
								}
								// 总长度减一
								j = mRunTasks.size();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加一个任务到线程池执行
	 * 
	 * @param task
	 */
	public void addTask(Task task) {
		if (task != null) {
			if (mExecutor.isShutdown() || mExecutor.isTerminating() || mExecutor.isTerminated()) {
				// A shut-down pool is replaced and the loop is restarted in the new one before the
				// task is queued.
				createExecutor();
			}
			// A re-queued status-2 task keeps its first stamp, so its timeout keeps counting from
			// the first add.
			if (task.getStartTime() == 0) {
				task.setStartTime(System.currentTimeMillis());
			}
			mWaitTasks.add(task);
		}
	}

	/**
	 * 根据taskId从执行队列中移除任务
	 * 
	 * @param taskId
	 * @return 被移除的任务，未找到时返回null
	 */
	public synchronized Task removeTask(String taskId) {
		// Returns null for a null id or when no running task matches; only the first match is
		// removed, and no listener is called.
		Task rmtask = null;
		if (taskId != null) {
			int i = 0;
			int j = mRunTasks.size();
			while (j > 0 && i < j) {
				Task task = mRunTasks.get(i);
				if (taskId.equals(task.getTaskId())) {
					rmtask = mRunTasks.remove(i);
					break;
				}
				j = mRunTasks.size();
				++i;
			}
		}
		return rmtask;
	}

	/**
	 * 结束和超时时调用该回调，删除任务
	 * 
	 * @param i
	 * @param status
	 */
	private void removeTask(int i, int status) {
		Task task = mRunTasks.remove(i);
		// The listener is found by the task's key, not its id; statuses other than 3 and 4 remove
		// the task without a callback.
		TaskListener listener = mTaskListeners.get(task.getKey());
		if (listener != null) {
			switch (status) {
			case 3:
				listener.onFinished(task);
				break;
			case 4:
				listener.onTimeOut(task);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 
	 * 功能描述：任务执行监听器 <br>
	 */
	public interface TaskListener {

		/**
		 * 任务在线程池内的执行完成
		 */
		public void onFinished(Task task);

		/**
		 * 任务在线程池内的超时
		 */
		public void onTimeOut(Task task);

	}
}
