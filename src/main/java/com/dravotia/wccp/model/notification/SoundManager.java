/*
 * Plays the preloaded new-message sound and a short vibration pattern, each gated by a config
 * value equal to "true". The single instance, created on the first newInstance call, loads the
 * sound into a SoundPool under the key MSG and keeps the Context for later service lookups.
 * Playback volume is the music stream's current level divided by its maximum.
 */
package com.dravotia.wccp.model.notification;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.dravotia.wccp.common.R;
import com.dravotia.wccp.model.logic.config.ConfigOperator;

import java.util.HashMap;

public class SoundManager {

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	public static final int MSG=1;
	private Context context;

	private static SoundManager soundManager;

	private SoundManager(Context context) {

		// At most 4 streams play at once, all on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		// The returned sound id is stored under MSG; the 5 is the load priority argument.
		soundPoolMap.put(MSG, soundPool.load(context, R.raw.msg_new,
				5));

		this.context = context;
	}

	/**
	 * Later calls return the first instance and ignore their context.
	 */
	public static SoundManager newInstance(Context context) {
		if (soundManager == null) {
			soundManager = new SoundManager(context);
		}
		return soundManager;
	}
	public void playSound(int sound){

		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Both operands are floats, so current 5 with maximum 15 gives about 0.333 for each
		// channel.
		float volume = streamVolumeCurrent/streamVolumeMax;


		if ("true".equals( ConfigOperator.getValue(ConfigOperator.KEY_SHENGYIN))) {
		// sound must be a key in soundPoolMap, and MSG is the only one stored; priority 1, loop 0
		// plays once, and rate 1f is normal speed.
		soundPool.play(soundPoolMap.get(sound), volume, volume, 1, 0, 1f);
    }

		// The vibration check is separate from the sound check, so one call can both sound and
		// vibrate.
		if ("true".equals( ConfigOperator.getValue(ConfigOperator.KEY_ZHENDONG))) {
			Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
			// Pattern: wait 100 ms, vibrate 10 ms, pause 10 ms, vibrate 100 ms; -1 means no
			// repeat.
			vibrator.vibrate(new long[]{100,10,10,100},-1);
		}

	}

	/**
	 * streamId is an id returned by a SoundPool play call.
	 */
	public void stop(int streamId){
        if(soundPool!= null){
            soundPool.stop(streamId);
        }
	}

	public int playSoundLing(int sound){
		int streamId = 0;
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = streamVolumeCurrent/streamVolumeMax;

		return streamId;

	}

	/**
	 * 震动
	 */
	public void vibrate() {
		if ("true".equals(ConfigOperator.getValue(ConfigOperator.KEY_ZHENDONG))) {
			Vibrator vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			// 第一个｛｝里面是节奏数组， 第二个参数是重复起始下标，-1为不重复
			vibrator.vibrate(new long[]{100, 10, 10, 100}, -1);
		}
	}
}
