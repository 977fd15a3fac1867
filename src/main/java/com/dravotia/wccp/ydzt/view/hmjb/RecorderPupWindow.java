/*
 * Shows a bottom popup that plays one audio file at a time, with play, pause and stop buttons, a
 * seek bar and a running clock. play builds, prepares and starts a MediaPlayer. onClick, pause,
 * stopPlay, the completion listener and setAudioPath then move the player and the widgets between
 * the playing, paused and reset states. The seek bar works in milliseconds and updateThread
 * refreshes it every 100 ms while a player exists. The chronometer is rebased through flagTime,
 * subtime and pauseTime so it matches the play position across pauses and seeks, and a phone-state
 * listener pauses playback when the call state becomes ringing or idle.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevia.daemon.R;

import java.io.File;

public class RecorderPupWindow extends PopupWindow implements View.OnClickListener,
		Chronometer.OnChronometerTickListener, SeekBar.OnSeekBarChangeListener {
	private Context mContext;

	private MediaPlayer mediaPlayer;
	private SeekBar sb;
	private Chronometer et_time;
	private ImageView bt_play;
	private ImageView bt_pause;
	private ImageView bt_stop;
	private TextView mTvDuration;
	private TextView mTvTitle;
	private LayoutInflater mInflater;
	private TelephonyManager manager;
	private MyListener mCallListener;
	private String audioPath = null;
	/**
	 * Clock bookkeeping, all in elapsedRealtime milliseconds. flagTime is the chronometer base set
	 * at a start or a seek, and subtime is the paused time summed since then. pauseTime is when
	 * the last pause began, and beginTime is the base shifted by subtime on resume.
	 */
	private long subtime = 0;
	private long beginTime = 0;
	private long flagTime = 0;
	private long pauseTime = 0;
	private String fileName;
	Handler handler = new Handler();
	/**
	 * Copies the player position into the seek bar every 100 ms. It stops reposting itself once
	 * mediaPlayer has been nulled by stop, completion, a new path or dismiss.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			if (mediaPlayer != null) {
				sb.setProgress(mediaPlayer
						.getCurrentPosition());
				handler.postDelayed(updateThread, 100);
			}
		}

	};
	private View mRootView;

	/**
	 * Builds nothing: the context, the views and the telephony manager stay null, so only the
	 * Context constructor gives a usable window.
	 */
	public RecorderPupWindow() {
	}

	public RecorderPupWindow(Context context) {
		super(context);
		this.mContext = context;
		initUi();
		initListener();
	}

	private void initUi() {
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = mInflater.inflate(R.layout.zpjb_popu_record, null);
		setContentView(mRootView);
		manager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The call listener is registered as soon as the window is built; dismiss unregisters it
		// and showAtLocation registers it again.
		manager.listen(mCallListener = new MyListener(),
				PhoneStateListener.LISTEN_CALL_STATE);
		sb = (SeekBar) mRootView.findViewById(R.id.sb);
		et_time = (Chronometer) mRootView.findViewById(R.id.et_time);
		bt_play = (ImageView) mRootView.findViewById(R.id.play);
		bt_pause = (ImageView) mRootView.findViewById(R.id.pause);
		bt_stop = (ImageView) mRootView.findViewById(R.id.stop);
		mTvDuration = (TextView) mRootView.findViewById(R.id.tv_duration);
		mTvTitle = (TextView) mRootView.findViewById(R.id.tv_medianame);
		sb.setEnabled(false);
		sb.setOnSeekBarChangeListener(this);
		bt_play.setOnClickListener(this);
		bt_pause.setOnClickListener(this);
		bt_stop.setOnClickListener(this);
		et_time.setOnChronometerTickListener(this);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		float height = mContext.getResources().getDimension(
				R.dimen.onehundredandtwenty_dp);
		setHeight((int) height);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.AppBaseTheme);
	}

	private void initListener() {
	}

	public void setAudioPath(String path, String fileName) {
		// An existing player is stopped and released, and the field nulled, so the next play
		// press builds a player for the new path.
		if (audioPath != null && mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			// Setting the base to now, then starting and at once stopping, redraws the clock at
			// zero and leaves it halted.
			et_time.stop();
			et_time.setBase(SystemClock.elapsedRealtime());
			et_time.start();
			et_time.stop();
			sb.setProgress(0);
			sb.setEnabled(false);
			flagTime = 0;
			subtime = 0;
		}
		this.audioPath = path;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.play:
				// With no player, play builds and starts one for audioPath and rebases the clock,
				// and the steps below then run for it as well.
				if (mediaPlayer == null) {
					play(audioPath);
				}
				// Adds the length of the pause just ended to subtime. For example, started with
				// base 10000 and paused at 15000 with the clock at 5 s, then resumed at 18000:
				// subtime becomes 3000, the base below becomes 13000, and the clock again reads 5
				// s.
				subtime += SystemClock.elapsedRealtime() - pauseTime;
				mediaPlayer.start();
				bt_pause.setVisibility(View.VISIBLE);
				bt_play.setVisibility(View.INVISIBLE);
				sb.setEnabled(true);
				// Progress 0 means playback from the start, so the base is set to now and subtime
				// is cleared. Otherwise the base is flagTime pushed forward by all the paused
				// time.
				if (sb.getProgress() == 0) {
					flagTime = SystemClock.elapsedRealtime() - sb.getProgress();
					et_time.setBase(flagTime);
					subtime = 0;
					et_time.start();
				} else {
					beginTime = flagTime + subtime;
					et_time.setBase(beginTime);
					et_time.start();
				}
				break;
			case R.id.pause:
				pause();
				break;
			case R.id.stop:
				stopPlay();
				break;
			}
		} catch (Exception e) {
			// Any failure, such as a file the player cannot prepare, ends in a short toast instead
			// of an exception.
			e.printStackTrace();
			Toast.makeText(mContext, "文件播放出现异常", Toast.LENGTH_SHORT).show();
		}
	}

	public void stopPlay() {
		// Acts only while playing; a paused player stays in place until a new path or dismiss
		// releases it.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			et_time.setBase(SystemClock.elapsedRealtime());
			et_time.start();
			et_time.stop();
			bt_pause.setVisibility(View.INVISIBLE);
			bt_play.setVisibility(View.VISIBLE);
			sb.setProgress(0);
			sb.setEnabled(false);
			flagTime = 0;
			subtime = 0;
		}
	}

	private void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			bt_pause.setVisibility(View.INVISIBLE);
			bt_play.setVisibility(View.VISIBLE);
			sb.setEnabled(false);
			et_time.stop();
			// The next play press adds the time since this moment to subtime.
			pauseTime = SystemClock.elapsedRealtime();
		}
	}

	/**
	 * Throws whatever setDataSource or prepare throw. An empty path or a missing file only shows a
	 * toast and leaves no player.
	 */
	public void play(String path) throws Exception {
		if ("".equals(path)) {
			Toast.makeText(mContext, "路径不能为空", Toast.LENGTH_SHORT).show();
		} else {
			File file = new File(path);
			if (file.exists()) {
				mTvTitle.setText(fileName);
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				mediaPlayer.start();
				sb.setMax(mediaPlayer.getDuration());
				handler.post(updateThread);
				sb.setEnabled(true);
				mTvDuration.setText(getMusicTime());
				bt_play.setVisibility(View.INVISIBLE);
				bt_pause.setVisibility(View.VISIBLE);
				pauseTime = 0;
				int progress = sb.getProgress();
				// The base is now minus the current progress, so the chronometer reads the play
				// position; with progress 0 it reads 0:00.
				flagTime = SystemClock.elapsedRealtime() - progress;
				subtime = 0;
				et_time.setBase(flagTime);
				et_time.start();
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							// Releasing and nulling the player here also ends the polling in
							// updateThread, and makes the next play press build a new player.
							public void onCompletion(MediaPlayer mp) {
								mediaPlayer.release();
								mediaPlayer = null;
								et_time.setBase(SystemClock.elapsedRealtime());
								et_time.start();
								et_time.stop();
								sb.setProgress(0);
								sb.setEnabled(false);
								bt_play.setVisibility(View.VISIBLE);
								bt_pause.setVisibility(View.INVISIBLE);
							}
						});
			} else {
				Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek, because progress set by updateThread arrives with fromUser false.
		// The clock is rebased to now minus the new position: a drag to 30000 ms at elapsed time
		// 100000 gives base 70000 and a reading of 0:30.
		if (fromUser && mediaPlayer != null) {
			mediaPlayer.seekTo(progress);
			flagTime = SystemClock.elapsedRealtime() - sb.getProgress();
			et_time.setBase(flagTime);
			subtime = 0;
			et_time.start();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	private String getMusicTime() {
		// Splits the duration in whole seconds into minutes and seconds without padding: 125000 ms
		// gives 125 s and the text 2:5.
		int musicTime = mediaPlayer.getDuration() / 1000;
		int minute = musicTime / 60;
		int second = musicTime % 60;
		return minute + ":" + second;
	}

	/**
	 * Listens to call states again when a dismissed window is shown once more.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (manager != null) {
			manager.listen(mCallListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * Releases the player whether or not it is playing, and stops listening to call states,
	 * before the window closes.
	 */
	@Override
	public void dismiss() {
		// The no-argument window has no manager.
		if (manager != null) {
			manager.listen(mCallListener, PhoneStateListener.LISTEN_NONE);
		}
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			} else {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		super.dismiss();
	}

	private class MyListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			// Both idle and ringing pause playback, and pause does nothing unless the player is
			// playing.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE://正常电话状态
				pause();
				break;
			case TelephonyManager.CALL_STATE_RINGING://来电
				pause();
				break;

			}
		}
	}
}
