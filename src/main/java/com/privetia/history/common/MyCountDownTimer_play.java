/*
 * Counts down a stop-play timer as minutes and seconds in a text view and calls the optional
 * CountStopListener when it finishes. The view keeps its last shown value afterward.
 */
package com.privetia.history.common;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 定时停止播放：显示剩余时间（分:秒），结束时通知监听者
 */
public class MyCountDownTimer_play extends CountDownTimer {
	private TextView mTextView;
	private CountStopListener iCountStopListener;

	public interface CountStopListener {
		void doStopTimeCount();
	}

	public MyCountDownTimer_play(TextView textView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.mTextView = textView;
	}

	public void setiCountStopListener(CountStopListener listener) {
		this.iCountStopListener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		long second = millisUntilFinished / 1000;
		// E.g. 125400 ms left gives 125 s and shows "02:05".
		mTextView.setText(String.format("%02d:%02d", second / 60, second % 60));
	}

	@Override
	public void onFinish() {
		// Without a listener, the timer simply ends.
		if (iCountStopListener != null) {
			iCountStopListener.doStopTimeCount();
		}
	}
}
