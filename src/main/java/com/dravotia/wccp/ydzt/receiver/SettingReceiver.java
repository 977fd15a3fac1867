package com.dravotia.wccp.ydzt.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.telmevia.daemon.R;

public class SettingReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		showDialogWindow(context);
	}

	
	private void showDialogWindow(final Context context){
		//show system alert dialog
		View mAlertView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_alertmsg, null);
		AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
		mDialogBuilder.setView(mAlertView);
		final AlertDialog mDialog = mDialogBuilder.create();
		mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		mDialog.show();
		Button cancelBtn = (Button) mAlertView.findViewById(R.id.cancel_popwindow_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
}
