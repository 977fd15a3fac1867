package com.dravotia.wccp.view;

import android.content.Context;
import android.content.Intent;

import com.dravotia.wccp.utils.Log;

/**
 * Catches exceptions that no code handles. The error is logged and ProgramBrokenReceiver is told,
 * with the screen class given to init under the extra "activityClass", so that it can offer to
 * restart the program at that screen.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = CrashHandler.class.getSimpleName();
	private static CrashHandler instance;

	private Context mContext;
	private Class<?> mActivityClass;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * Installs this handler as the default one for all threads.
	 * 
	 * @param context
	 *            application context, used to send the broadcast
	 * @param activityClass
	 *            the screen a restart opens
	 */
	public void init(Context context, Class<?> activityClass) {
		mContext = context;
		mActivityClass = activityClass;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
		Intent intent = new Intent(mContext, ProgramBrokenReceiver.class);
		intent.putExtra("activityClass", mActivityClass);
		mContext.sendBroadcast(intent);
	}
}
