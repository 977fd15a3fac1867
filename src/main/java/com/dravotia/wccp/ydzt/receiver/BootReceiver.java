package com.dravotia.wccp.ydzt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {
    private static final String SERVICE_ACTION = "com.dravotia.wccp.ydzt.INTERCEPT_SMS_SERVICE";
    
    private static final String LOG_TAG = "sms";

    @Override
    public void onReceive(Context context, Intent intent) {
        //检测到开机的接收消息
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {//说明收到开机广播了
            Log.d(LOG_TAG, "BootReceiver-->接收到BOOT_COMPLETED广播");
            
            Intent serviceIntent = new Intent();
            serviceIntent.setAction(SERVICE_ACTION);
            serviceIntent.setPackage(context.getPackageName());
            //启动服务
            context.startService(serviceIntent);
            Log.d(LOG_TAG, "BootReceiver-->准备启动短信拦截后台服务");
        }
    }
}
