/*
 * Counts down on a text view, showing remaining seconds and blocking clicks, then restores the
 * text it had at construction.
 */
package com.privetia.history.common;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时：计时中按钮不可点，显示剩余秒数，结束后恢复原文字
 */
public class MyCountDownTimer extends CountDownTimer {
	private TextView mTextView;
	private CharSequence oldText;

	public MyCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.mTextView = textView;
		// Captured at construction, so the view must already show the label to restore.
		this.oldText = textView.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mTextView.setClickable(false);
		// Integer division: 59999 ms left shows 59.
		mTextView.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		mTextView.setText(oldText);
		mTextView.setClickable(true);
	}
}
