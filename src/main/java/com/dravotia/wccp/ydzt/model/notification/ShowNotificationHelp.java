/*
 * Static helpers that turn pushed messages into notification-bar entries or log lines.
 * pushCommonMsg reads a published message's title, content and id and posts it through the
 * NotificationHandler singleton as a notification whose tap sends the common-message broadcast.
 * pushNewMsg tells the push channel that a number has new messages.
 */
package com.dravotia.wccp.ydzt.model.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dravotia.wccp.model.packet.push.PushPacket;
import com.dravotia.wccp.utils.Log;
import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.packet.ComPublishMsg;
import com.dravotia.wccp.ydzt.model.socket.TianDunPushBuilder;
import com.telmevia.daemon.R;

/**
 * @Description 通知栏帮助类
 * @FileName com.dravotia.wccp.ydzt.model.notification.ShowNotificationHelp.java
 */
public class ShowNotificationHelp {

    private static String TAG = "ShowNotificationHelp";

    /**
     * 实时流预警
     *
     * @param context
     * @param ack
     */
    public static void pushRtwAlmsg(Context context, PushPacket ack) {
        Log.i(TAG, "\u901a\u77e5\u680f\u63a8\u9001\u5b9e\u65f6\u6d41\u9884\u8b66\u6d88\u606f");
    }

    /**
     * 实时流预警事件推送
     *
     * @param context
     * @param ack
     */
    public static void pushWttEvent(Context context, PushPacket ack) {
    }

    /**
     * 实时跟踪消息推送
     *
     * @param context
     * @param ack
     */
    public static void pushWttTrack(Context context, PushPacket ack) {
        Log.i(TAG, "\u901a\u77e5\u680f\u63a8\u9001\u5b9e\u65f6\u8ddf\u8e2a\u6d88\u606f");
    }

    private static void pushNewMsg(String number) {
        TianDunPushBuilder.getInstance().pushHmlbNewMsg(number, true);
    }

    public static void pushCommonMsg(Activity context, ComPublishMsg publishMsg) {
        String msgType = publishMsg.getMsgType();
        if ("1".equals(msgType)) {
        }

        String title = publishMsg.getTitle();
        String content = publishMsg.getContent();
        // The long id is narrowed by cast, keeping only the low 32 bits: 4294967301 (2^32 + 5)
        // becomes 5. Because the notification id decides replacement, two messages whose ids map
        // to the same int show as one entry, the later one.
        int id = (int) publishMsg.getMsgId();

        // The intent carries only an action, no extras, so a receiver reading "TargetNum" from it
        // gets null.
        Intent intent = new Intent();
        intent.setAction(YdztContants.ReceiverAction.RECV_COMMON_ALMSG_ACTION);

        // createBroadcastNotifi gives each call a new PendingIntent request code, then plays a
        // sound or vibrates unless it already did so within the last 5000 ms.
        NotificationHandler.getInstance(context).createBroadcastNotifi(id, R.drawable.ic_ydzt_logo, context, intent, title, content);

    }

}
