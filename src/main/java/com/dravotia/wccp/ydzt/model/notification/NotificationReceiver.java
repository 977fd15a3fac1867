/*
 * Receives broadcasts and branches on the intent's action, reading the "TargetNum" extra first.
 * The common-message action and the event action each pass that number to dealEvent with their own
 * tab value; the track and navigation actions are matched and take no further step. cancelNewMsg
 * sends a "no new message" flag for a number through the TianDunPushBuilder singleton.
 */
package com.dravotia.wccp.ydzt.model.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.socket.TianDunPushBuilder;

/**
 * 处理来自通知的消息
 * com.dravotia.wccp.ydzt.model.notification.NotificationReceiver.java
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static String TAG = "NotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // getStringExtra gives null when the intent has no "TargetNum" extra, as with the intent
        // built in ShowNotificationHelp.pushCommonMsg, and that null goes on to dealEvent
        // unchanged.
        String targetNum = intent.getStringExtra("TargetNum");

        if (action.equals(YdztContants.ReceiverAction.RECV_COMMON_ALMSG_ACTION)) {
            // The tab value differs by action: 2 for common messages here, 0 for events below.
            dealEvent(context, targetNum, 2);
        } else if (action.equals(YdztContants.ReceiverAction.RECV_WTT_EVENT_ACTION)) {
            dealEvent(context, targetNum, 0);
        } else if (action.equals(YdztContants.ReceiverAction.RECV_WTT_TRACK_ACTION)) {

        } else if (action.equals(YdztContants.ReceiverAction.RECV_WTT_NAVI_ACTION)) {

        }

    }

    private void dealEvent(Context context, String targetNum, int tabid) {
    }

    /**
     * 消除当前号码下的事件
     */
    private static void cancelNewMsg(String number) {
        // Sends false, the opposite of the true that ShowNotificationHelp.pushNewMsg sends for a
        // number.
        TianDunPushBuilder.getInstance().pushHmlbNewMsg(number, false);
    }


}
