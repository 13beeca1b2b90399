/*
 * Plays one local audio file through a single MediaPlayer and reports to the caller's Handler.
 * While playing, a main-looper runnable sends the position every interval milliseconds; completion
 * stops it and sends a completion message. initData or changePlaySource must prepare a source
 * before play, seek or duration do anything, tracked by isPrepared. destory releases the player,
 * and a later initData builds a new one.
 */
package com.privetia.history.second;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privetia.history.common.Constant;

/**
 * 播放本地音频文件。播放中每隔 interval 毫秒向 handler 发送 what=201（obj 为当前位置，毫秒），
 * 播放完时发送 what=202。
 */
public class PlayerHandler {
	private Handler mHandler;
	/**
	 * Milliseconds between position reports; the three-argument constructor overrides the 500
	 * default.
	 */
	private int interval = 500;
	private MediaPlayer mediaPlayer;
	private boolean isPrepared = false;
	/**
	 * Bound to the main looper, so position reports are produced on the main thread whichever
	 * thread called play.
	 */
	private Handler timerHandler = new Handler(Looper.getMainLooper());

	private Runnable curRunnable = new Runnable() {
		@Override
		public void run() {
			// Sends only while actually playing but always reposts itself, so the tick keeps
			// running until stopTimer removes it.
			if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
				Message msg = mHandler.obtainMessage(Constant.MSG_MEDIA_CUR, mediaPlayer.getCurrentPosition());
				mHandler.sendMessage(msg);
			}
			timerHandler.postDelayed(this, interval);
		}
	};

	public PlayerHandler(Context context, Handler handler) {
		this.mHandler = handler;
	}

	public PlayerHandler(Context context, Handler handler, int interval) {
		this(context, handler);
		this.interval = interval;
	}

	/**
	 * 准备音频（不自动播放）
	 */
	public void initData(String path, boolean loop) {
		// Only the first call creates the player and its completion listener; later calls reuse
		// both.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopTimer();
					mHandler.sendEmptyMessage(Constant.MSG_MEDIA_COMPLETE);
				}
			});
		}
		changePlaySource(path);
		setLoop(loop);
	}

	/**
	 * 切换音频（不自动播放）
	 */
	public void changePlaySource(String path) {
		// Without a player, initData creates one and calls back here, this time past this check.
		if (mediaPlayer == null) {
			initData(path, false);
			return;
		}
		stopTimer();
		// Cleared first so play, seek and duration become no-ops if prepare below throws.
		isPrepared = false;
		try {
			// reset clears looping, so the old setting is saved and restored around the new
			// source.
			boolean loop = mediaPlayer.isLooping();
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			// Synchronous prepare: it blocks the calling thread until the file is ready or fails.
			mediaPlayer.prepare();
			mediaPlayer.setLooping(loop);
			isPrepared = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void play(float speed) {
		if (mediaPlayer == null || !isPrepared) {
			return;
		}
		mediaPlayer.start();
		setSpeed(speed);
		// Removing any pending tick before posting keeps exactly one tick loop, even if play is
		// called twice.
		stopTimer();
		timerHandler.post(curRunnable);
	}

	public void pause() {
		stopTimer();
		if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * 从 msec 毫秒处开始播放
	 */
	public void clickItemPlay(int msec, float speed) {
		if (mediaPlayer == null || !isPrepared) {
			return;
		}
		mediaPlayer.seekTo(msec);
		play(speed);
	}

	public int getMediaPlayerDuration() {
		if (mediaPlayer == null || !isPrepared) {
			return 0;
		}
		return mediaPlayer.getDuration();
	}

	public void setLoop(boolean loop) {
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(loop);
		}
	}

	public void destory() {
		stopTimer();
		if (mediaPlayer != null) {
			// Nulled after release so later calls see no player instead of a released one.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPrepared = false;
	}

	private void setSpeed(float speed) {
		// PlaybackParams exists only from API 23; below that, speed is ignored and playback runs
		// at normal rate.
		if (Build.VERSION.SDK_INT < 23) {
			return;
		}
		try {
			mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopTimer() {
		timerHandler.removeCallbacks(curRunnable);
	}
}
