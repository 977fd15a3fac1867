/*
 * Builds and shows a titled, one-button alert in one step. The dialog is not returned, so the
 * caller cannot dismiss it; the positive button closes it even when positiveListener is null.
 */
package com.dravotia.wccp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具
 */
public class DialogUtil {

	/**
	 * 显示不带图标、只有一个确定按钮的提示框
	 */
	public static void showAlertNoIcon(Context context, int titleId, String message,
			String positiveText, DialogInterface.OnClickListener positiveListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(titleId);
		builder.setMessage(message);
		builder.setPositiveButton(positiveText, positiveListener);
		builder.create().show();
	}
}
