/*
 * Shows a centered, cancelable loading dialog whose layout holds an animated image and two message
 * text views. createDialog applies the theme and sets the layout. After that, the setMessage
 * overloads fill in the text, and each window focus change starts the image animation. The setters
 * return the dialog so calls can be chained.
 */
package com.privetia.history.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.history.R;

public class CustomProgressDialog extends Dialog {

	/**
	 * Set only by the one-argument constructor; dialogs made by createDialog leave it null.
	 */
	private Context context = null;

	public CustomProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		// Every call builds a new dialog.
		CustomProgressDialog customProgressDialog = new CustomProgressDialog(context,R.style.commondialog);
		// The layout must be set first, because setMessage and the focus handler find their views
		// in it.
		customProgressDialog.setContentView(R.layout.dialog_progress);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		customProgressDialog.setCancelable(true);

		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Runs whether focus is gained or lost. The cast requires the image's background to be an
		// AnimationDrawable, and start() has no effect while the animation is already running.
		ImageView imageView = (ImageView) this
				.findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}

	/**
	 * 标题（不做处理）
	 */
	public CustomProgressDialog setTitile(String strTitle) {
		// The title is ignored; this only returns this dialog so calls can be chained.
		return this;
	}

	/**
	 * 提示内容
	 */
	public CustomProgressDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) this
				.findViewById(R.id.id_tv_loadingmsg);

		// findViewById returns null if the layout lacks this view, so the text is skipped instead
		// of failing.
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return this;
	}

	public CustomProgressDialog setMessage(String strMessage,String time) {
		TextView tvMsg = (TextView) this
				.findViewById(R.id.id_tv_loadingmsg);

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		TextView tvMsgTime = (TextView) this
				.findViewById(R.id.id_tv_loadingmsg_time);

		if (tvMsgTime != null) {
			tvMsgTime.setText(time);
		}
		return this;
	}
}
