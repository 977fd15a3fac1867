/*
 * Base class for runnable jobs identified by a task id and a listener key, carrying a status and
 * start time for the scheduler.
 */
package com.dravotia.wccp.utils;

/**
 * TaskManager调度的任务。子类实现run()，并通过setStatus报告状态：<br>
 * 0 - 不检查，1 - 运行中，2 - 重新排队，3 - 已结束，4 - 已超时（由TaskManager设置）。<br>
 * key对应TaskManager中注册的监听器，taskId用于按id移除任务。
 */
public abstract class Task implements Runnable {

	private String taskId;
	private String key;
	/**
	 * volatile makes a status or start time written on one thread visible to reads on another.
	 */
	private volatile int status;
	private volatile long startTime;

	public Task(String taskId, String key) {
		this.taskId = taskId;
		this.key = key;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getKey() {
		return key;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
