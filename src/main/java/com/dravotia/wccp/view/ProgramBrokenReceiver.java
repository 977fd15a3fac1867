/*
 * Broadcast receiver that, for each non-null intent, shows a dialog asking whether to restart the
 * app. Answering yes starts the activity class carried in the intent's activityClass extra through
 * SysUtil.reStart, while answering no only closes the dialog.
 */
package com.dravotia.wccp.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.dravotia.wccp.utils.Log;

/**
 * 处理程序崩溃的广播接收器，弹出对话框询问是否重启程序
 */
public class ProgramBrokenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            try {
                Log.e("ProgramBrokenReceiver", "---收到广播---");

                // The extra is read as a Serializable and cast to Class, so a missing extra gives
                // null here.
                final Class actClass = (Class) intent.getSerializableExtra("activityClass");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("程序提示");
                builder.setMessage("出现未知错误，程序崩溃，是否重启程序？");
                builder.setPositiveButton("是",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SysUtil.reStart(context, actClass);
                    }
                });
                builder.setNegativeButton("否",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                // A receiver's context is not an activity, so after creation the dialog's window
                // is given the system alert type and a dimmed background before it is shown.
                AlertDialog dialog = builder.create();
                //设置dialog的样式
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.show();
            } catch (Exception e) {
                // Any failure while building or showing the dialog is only printed, and the
                // broadcast is otherwise ignored.
                e.printStackTrace();
            }
        }
    }

}
