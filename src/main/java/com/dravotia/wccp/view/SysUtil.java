/*
 * Static helpers that end the app by asking ActivityStackManager to pop its activities and then
 * killing the app's own process, or restart it by launching a given activity in a new task.
 */
package com.dravotia.wccp.view;

import android.content.Context;
import android.content.Intent;

import com.dravotia.wccp.utils.Log;

public class SysUtil {
	public static final int EXIT_APPLICATION = 1;

	/**
	 * 程序退出
	 * @param context
	 */
	public static void exit(Context context, Class mainClass) {

		Log.v("SysUtil","应该退出");
		ActivityStackManager activityStackManager = ActivityStackManager.getScreenManager();
		activityStackManager.popAllActivity();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
        
    /**
     * 重启程序
     * @param context
     * @param rootActivity
     */
    public static void reStart(Context context, Class rootActivity) {
        Intent intent = new Intent(context, rootActivity);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the crash
        // receiver.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
}
