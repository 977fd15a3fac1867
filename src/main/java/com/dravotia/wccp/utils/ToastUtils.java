/*
 * Shows short toasts through a stored static context.
 */
package com.dravotia.wccp.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具，在Application中用initInstance传入应用Context后使用
 */
public class ToastUtils {

	private static Context mContext;

	public static void initInstance(Context context) {
		// Only the application context is kept, so no screen is held by the static field.
		mContext = context.getApplicationContext();
	}

	public static void showShortToast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
