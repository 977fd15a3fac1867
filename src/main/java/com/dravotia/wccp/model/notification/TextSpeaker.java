/*
 * Speaks text through the platform TextToSpeech engine, at most once per five seconds. newInstance
 * creates one TextSpeaker whose constructor starts the engine and, once it reports success, sets
 * its language to Locale.CHINA, logging when that language is missing or unsupported. speak is
 * static and uses the shared engine field, so it works only after an instance exists.
 */
package com.dravotia.wccp.model.notification;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.dravotia.wccp.utils.Log;

import java.util.Locale;

public class TextSpeaker {
    private static TextSpeaker instance;
    /**
     * Assigned in the constructor; each constructor call replaces it.
     */
    public static TextToSpeech tts;
   private static String TAG ="TextSpeaker";
    private Context context;
    private static long lastNotifyTime = 0;

    public static TextSpeaker newInstance(Context context){
       if(instance==null){
           instance = new TextSpeaker(context);
       }
        return instance;
    }


    public TextSpeaker(Context context){
        this.context = context;
        tts = new TextToSpeech(context,  new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {

                if(status == TextToSpeech.SUCCESS){
                    int result = tts.setLanguage(Locale.CHINA);
                    if(result==TextToSpeech.LANG_MISSING_DATA || result==TextToSpeech.LANG_NOT_SUPPORTED){
                        Log.e(TAG, "系统不支持文字转中文语音输出");
                    }

                }

            }
        });
    }

    public static void  speak(String text) {
        // The stamp is set even when tts is null or speak throws, so the next five seconds stay
        // silent either way.
        if ((System.currentTimeMillis() - lastNotifyTime) > 5000) {
            if (tts != null) {
                try {
                    // QUEUE_FLUSH drops any utterance still queued or playing.
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }

            } else {
                Log.e(TAG, "tts.speak播报失败，tts为空");
            }
            lastNotifyTime = System.currentTimeMillis();
        }
    }
}
