package com.dravotia.wccp.ydzt.model.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.support.v4.app.NotificationCompat;

import com.dravotia.wccp.model.notification.SoundManager;

/**
 * @Description 通知处理
 * @FileName com.dravotia.wccp.ydzt.model.notification.NotificationHandler.java
 */
public class NotificationHandler {

    /**
     * Time of the last sound or vibration. soundOrvibrate compares against it so that at most one
     * alert fires per 5000 ms.
     */
    private long lastNotifyTime = 0;

    private static NotificationHandler mHandler;

    private static NotificationManager mNotificationManager = null;
    private static AudioManager audioManager;
    private static SoundManager soundManager;

    private NotificationHandler() {
    }

    /**
     * Creates the single instance on the first call. The system services are fetched only then, so
     * the contexts passed on later calls are not used.
     */
    public static NotificationHandler getInstance(Context mContext) {
        if (mHandler == null) {
            mHandler = new NotificationHandler();

            // The notification manager is taken from the application context, so the cached
            // service does not hold on to the first caller's context.
            mNotificationManager = (NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            soundManager = SoundManager.newInstance(mContext);
        }
        return mHandler;
    }

    /**
     * 简单的notification处理，主界面可以收到点击结果
     *
     * @param notificationId 通知Id
     * @param smallIcon      小图标
     * @param context        上下文
     * @param cls            activity class
     * @param title          标题
     * @param contentText    详情
     */
    public void createSimpleNotification(int notificationId, int smallIcon, Context context, Class<?> cls, String title, String contentText) {

        Intent resultIntent = new Intent(context, cls);
        resultIntent.putExtra("from_notification", true);
        resultIntent.putExtra("notification_id", notificationId);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Intent equality ignores extras, so the notification id as request code keeps each
        // notification's own extras.
        PendingIntent resultPending = PendingIntent.getActivity(context, notificationId, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // this is where your creating the notification and sending it to the
        // Status bar
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(contentText)
                .setContentIntent(resultPending)
                .setLights(Color.GREEN, 1000, 3000);

        Notification noti = mBuilder.build();
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posting again with the same notificationId replaces the notification already shown under
        // that id.
        mNotificationManager.notify(notificationId, noti);

        soundOrvibrate();
    }

    /**
     * Used as the request code for broadcasts and incremented on each call, so every broadcast
     * notification gets its own PendingIntent. The count starts again at 0 with the process.
     */
    private int broadcastCount = 0;

    /**
     * 广播通知
     *
     * @param notificationId
     * @param smallIcon
     * @param context
     * @param intent
     * @param title
     * @param contentText
     */
    public void createBroadcastNotifi(int notificationId, int smallIcon, Context context, Intent intent, String title, String contentText) {

        // this is where your define the Send data action
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, broadcastCount++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // this is where your creating the notification and sending it to the
        // Status bar
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setLights(Color.GREEN, 1000, 3000);

        Notification notifi = mBuilder.build();
        notifi.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(notificationId, notifi);

        soundOrvibrate();
    }

    /**
     * 通知来了以后就震动或者播放声音
     */
    private void soundOrvibrate() {
        long now = System.currentTimeMillis();
        // The comparison is strict. If the last alert was at 10000, a notification at 15000 stays
        // silent and one at 15001 alerts.
        if (now - lastNotifyTime > 5000) {
            int ringerMode = audioManager.getRingerMode();
            // Both silent and vibrate ringer modes vibrate; only normal mode plays the sound.
            if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                soundManager.vibrate();
            } else {
                soundManager.playSound(SoundManager.MSG);
            }

            // Updated only when an alert actually fires, so suppressed notifications do not extend
            // the quiet window.
            lastNotifyTime = System.currentTimeMillis();
        }
    }

    /**
     * 通知取消
     *
     * @param notificationId
     */
    public void cancelNotification(int notificationId) {
        // Cancels only notifications this app posted under this id.
        mNotificationManager.cancel(notificationId);
    }

    /**
     * 全部通知取消
     */
    public void cancelAllNotifications() {
        mNotificationManager.cancelAll();
    }
}
