/*
 * Posts and removes status-bar notifications, each followed by a throttled sound or vibration. The
 * first getInstance call creates the shared instance and caches the notification service, the
 * audio service and the SoundManager; later calls ignore their Context. Both create methods build
 * an auto-cancelling notification with a green light and post it under the caller's status id.
 * Posting again with the same id replaces the earlier notification, and cancelNotification removes
 * it by that id. soundOrvibrate then vibrates or plays the message sound, chosen by ringer mode,
 * at most once per five seconds.
 */
package com.dravotia.wccp.model.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.support.v4.app.NotificationCompat;

public class NotificationHandler {
    /**
     * The single instance, created lazily by getInstance and never reset.
     */
    private static NotificationHandler mHandler;
    /**
     * These static services are set only inside the first getInstance call, so every instance
     * method relies on that call having run.
     */
    private static NotificationManager mNotificationManager;
    private static SoundManager soundManager;
    private static AudioManager audioManager=null;
    /**
     * Milliseconds of the last alert; 0 lets the very first alert through.
     */
    private long lastNotifyTime = 0;
    /**
     * Starts at 0 and only grows; nothing here resets it.
     */
    private int broadcastCount = 0;

    private NotificationHandler() {
    }

    public static NotificationHandler getInstance(Context context) {
        if (mHandler == null) {
        	
            mHandler = new NotificationHandler();
            // The notification service is taken from the application context, while the audio
            // service uses the context passed in.
            mNotificationManager =
                    (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            audioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            soundManager = SoundManager.newInstance(context);

        }
        return mHandler;
    }
    /**
     * 创建简单通知栏
     * 
     */
    public void createSimpleNotification(int status, int resIdIcon, Context context, Class<?> intentClass,String contentTitle,String contentText) {
        Intent resultIntent = new Intent(context, intentClass); // 创建Intent
        // These extras let the opened activity tell that it came from a notification and which
        // status id it had.
        resultIntent.putExtra("from_notification", true); // 添加标记
        resultIntent.putExtra("notification_id", status);
        // setFlags replaces any flags already on the intent rather than adding to them.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // 创建PendingIntent; the status id as request code keeps each notification's own extras
        PendingIntent resultPending = PendingIntent.getActivity(context, status, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 创建builder
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(resIdIcon)
                .setContentTitle(contentTitle).setContentText(contentText).setContentIntent(resultPending)
                .setLights(Color.GREEN, 1000, 3000);

        // 通过builder创建notification
        Notification noti = mBuilder.build();
        // FLAG_AUTO_CANCEL makes the notification disappear once the user taps it.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;

        // 发出通知
        mNotificationManager.notify(status, noti);
        // The alert follows the post, and the five-second throttle may skip it.
        soundOrvibrate();
    }


    /**
     * Each call takes a new request code from broadcastCount. This keeps FLAG_UPDATE_CURRENT from
     * replacing the intents of earlier broadcast notifications.
     */
    public void createBroadcastNotifi(int status, int resIdIcon, Context context, Intent intent,String contentTitle,String contentText) {
        /// 创建PendingIntent
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, broadcastCount++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 创建builder
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(resIdIcon)
                .setContentTitle(contentTitle).setContentText(contentText).setContentIntent(pendingIntent)
                .setLights(Color.GREEN, 1000, 3000);

        // 通过builder创建notification
        Notification noti = mBuilder.build();
        noti.flags |= Notification.FLAG_AUTO_CANCEL;

        // 发出通知
        mNotificationManager.notify(status, noti);
        soundOrvibrate();

    }


    private void soundOrvibrate() {
        // Strictly greater than 5000 ms: alerts at t=0, 3000 and 6000 play at 0 and 6000 only, and
        // one exactly 5000 ms later is skipped.
        if ((System.currentTimeMillis() - lastNotifyTime) > 5000) {
            int ringerMode = audioManager.getRingerMode();
            // Silent and vibrate modes both lead to vibrate, which still checks its own config
            // switch; any other mode plays the MSG sound.
            if ((ringerMode == AudioManager.RINGER_MODE_SILENT) || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
                soundManager.vibrate();
            } else {
                soundManager.playSound(SoundManager.MSG);
            }
            // The time is stamped only when an alert was attempted, so skipped calls do not push
            // the window forward.
            lastNotifyTime = System.currentTimeMillis();
        }
    }

    /**
     * 根据ID移除通知
     * 
     * @param status
     */
    public void cancelNotification(int status) {
        // status must be the same id that was passed to notify.
        mNotificationManager.cancel(status);
    }

    public void cancelAllNotifications() {
        mNotificationManager.cancelAll(); // 移除所有通知
    }



}
