/*
 * Builds and shows the app's standard dialogs on top of CustomLayoutDialog. Each kind is used in
 * two steps: a create method inflates a layout and sets the width as a fraction of the screen
 * width, then the matching show method fills the inflated view's text fields and shows the dialog.
 * The loading dialog consumes the back key. In the question dialog, both buttons share one
 * listener that dismisses the dialog and then reports confirm or cancel.
 */
package com.dravotia.wccp.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotia.wccp.common.R;
import com.dravotia.wccp.utils.Log;
import com.dravotia.wccp.utils.Utils;

/**
 * 显示各种对话框的工具类 各种类型的对话框会不断增加 所以前置约束 只能调用添加了对话框编写了相应代码的接口 不要在其他地方创建对话框
 */
public class CommonDialog {

	/**
	 * 创建完毕 对这个dialog 只能进行一个操作 就是show 其余操作都不能调用 如果需要隐藏 那么可以调用dismiss
	 */
	public static CustomLayoutDialog createLoadingDialog(Context context) {
		LayoutInflater factory = LayoutInflater.from(context);
		// The layout is inflated with no parent, so the dialog's own content params decide its
		// size when show() installs it.
		View dlgView = factory.inflate(R.layout.common_load_dialog, null, false);

		CustomLayoutDialog loadingDialog = new CustomLayoutDialog(context);
		loadingDialog.setView(dlgView);

		// The back key is consumed so the user cannot close the loading dialog.
		loadingDialog.setOnKeyListener(doNothingOnBack);

		int screenWidth = Utils.getCurScreenWidth(context);
		// On a 1080 px wide screen, 1080 / 1.7 = 635.29, which is truncated to a width of 635.
		loadingDialog.setDialogWidth((int) (screenWidth / 1.7));
		return loadingDialog;
	}

	public static void showLoadingDialog(CustomLayoutDialog loadingDialog, String text) {
		if (loadingDialog == null) {
			Log.w("SimpleDialog", "意图显示一个空的提示正在加载的对话框");
		}
		View dlgView = loadingDialog.getView();
		// Looks up load_tv inside the view set by createLoadingDialog, so the dialog must come
		// from that method.
		TextView textView = (TextView) dlgView.findViewById(R.id.load_tv);
		textView.setText(text);
		loadingDialog.show();
	}

	/**
	 * 禁止 加载框的 按着系统返回键 键取消
	 */
	static DialogInterface.OnKeyListener doNothingOnBack = new DialogInterface.OnKeyListener() {
		public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
			// Only the first back-key event (repeat count 0) is consumed by returning true.
			// Repeats and all other keys return false and go to the dialog's normal handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};

	public static CustomLayoutDialog createQuestionConfirmDialog(Context context) {
		LayoutInflater factory = LayoutInflater.from(context);
		View dlgView = factory.inflate(R.layout.common_question_dialog, null, false);

		CustomLayoutDialog confirmDialog = new CustomLayoutDialog(context);
		confirmDialog.setView(dlgView);

		int screenWidth = Utils.getCurScreenWidth(context);
		// On a 1080 px wide screen, 1080 / 1.3 = 830.77, which is truncated to a width of 830.
		confirmDialog.setDialogWidth((int) (screenWidth / 1.3));
		return confirmDialog;
	}

	public interface OnConfirmListener {
		void onConfirm();

		void onCancel();
	}

	public static void showQuestionConfirmDialog(final CustomLayoutDialog confirmDialog, int titleImgId, String title,
			String content, String confirm, String cancel, final OnConfirmListener confirmListener) {
		if (confirmDialog == null) {
			Log.w("showQuestionConfirmDialog", "意图显示一个空的等待用户确认的对话框");
		}
		View dlgView = confirmDialog.getView();
		ImageView titleImg = (ImageView) dlgView.findViewById(R.id.title_img);
		// A titleImgId of 0 leaves the image set in the layout unchanged.
		if (titleImgId != 0) {
			titleImg.setImageResource(titleImgId);
		}
		TextView titleTv = (TextView) dlgView.findViewById(R.id.title_tv);
		titleTv.setText(title);
		TextView contentTv = (TextView) dlgView.findViewById(R.id.content_tv);
		contentTv.setText(content);
		TextView sureTv = (TextView) dlgView.findViewById(R.id.sure_tv);
		sureTv.setText(confirm);
		TextView cancelTv = (TextView) dlgView.findViewById(R.id.cancel_tv);
		cancelTv.setText(cancel);

		// The listener tells the buttons apart by view id, so any click not from sure_tv counts as
		// cancel. The dialog is dismissed before either callback runs.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				if (confirmListener != null) {
					if (v.getId() == R.id.sure_tv) {
						confirmListener.onConfirm();
					} else {
						confirmListener.onCancel();
					}
				}
			}
		};

		sureTv.setOnClickListener(listener);
		cancelTv.setOnClickListener(listener);
		confirmDialog.show();
	}
}
