package com.dravotia.wccp.ydzt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class SmsReceiver extends BroadcastReceiver {

    private final String smsReceiverAction = "android.provider.Telephony.SMS_RECEIVED";
    private final String TAG = "phonereceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        Log.i(TAG, action);
        //只处理短信接收广播
        if (action.equals(smsReceiverAction)) {
            Log.e(TAG, "jingtaismsobj收到短信广播！！！");
            Bundle bundle = intent.getExtras();//短信对象
            if (bundle != null) {
                Log.i(TAG, "bundle");
                //接收短信PDU数据
                Object[] smsObjs = (Object [])bundle.get("pdus");
                for (Object smsobj : smsObjs) {
                    Log.i(TAG, "smsobj");
                    //获取短信内容
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) smsobj);
                    //保存手机号码
                    String phonenum = sms.getOriginatingAddress();
                    //保存短信内容
                    String msg = sms.getDisplayMessageBody();
                    
                    Log.e(TAG, "****jingtaismsobj****");
                }
            }
        }
    }

}
