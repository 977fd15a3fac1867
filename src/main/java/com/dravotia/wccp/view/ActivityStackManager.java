package com.dravotia.wccp.view;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open screens so that they can all be closed at once, e.g. on exit or logout.
 * Screens push themselves when created and remove themselves when destroyed.
 */
public class ActivityStackManager {
	private static ActivityStackManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private ActivityStackManager() {
	}

	public static synchronized ActivityStackManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityStackManager();
		}
		return instance;
	}

	public synchronized void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * Finishes every held screen, newest first, and empties the stack.
	 */
	public synchronized void popAllActivity() {
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}
}
