/*
 * Records audio in a non-cancelable dialog and hands the result to the subclass's positiveDo when
 * the user stops. While a preference flag is set, showRecordingDialog shows an explanation first.
 * showRecordingShenqing then checks the microphone permission on API 23 and above; if it is
 * missing, it only requests it with code 11 and returns, so the caller must call again after a
 * grant. showDialog clears the flag, shows the dialog, starts the animation and the recorder, and
 * stamps startTime.
 */
package com.privetia.history.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import android.support.v4.app.ActivityCompat;

import com.privetia.history.R;

import java.util.Calendar;

/**
 * 录音dialog
 */
public abstract class RecordDialog {
	private Context mContext;
	private Dialog dialog;
	String pathRecord;
	private AudioRecoderUtils recordUtils;
	private long startTime;
	private long endTime;
	private long sleepTime;// 睡眠时长

	public RecordDialog(Context context, String pathRecord) {
		mContext = context;
		this.pathRecord = pathRecord;
	}

	/**
	 * Runs the delayed stop queued by the stop button, with the same steps as an immediate stop.
	 */
	private Handler recordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				if (recordUtils != null) {
					recordUtils.stopRecord();
					recordUtils = null;
				}
				dialog.cancel();
				positiveDo(dialog);
			}
		}
	};

	public void showRecordingDialog() {
		if (PrefUtil.get_IS_SHOW_YINSI_RECORD(mContext)) {
			BuilderDialog dialog = new BuilderDialog(mContext) {
				@Override
				public void positiveDo(Dialog dialog) {
					dialog.cancel();
					showRecordingShenqing();
				}
			};
			dialog.setiCancelListener(new BuilderDialog.CancelListener() {
				@Override
				public void doCancel() {
				}
			});
			dialog.show("提示", mContext.getResources().getString(R.string.record_shenqing_tip), "去授权", "取消", false);
		} else {
			showRecordingShenqing();
		}
	}

	public void showRecordingShenqing() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!CommonUtil.isHavePermission(mContext,Manifest.permission.RECORD_AUDIO)) {
				String[] mPermissionList = new String[] {Manifest.permission.RECORD_AUDIO};
				ActivityCompat.requestPermissions((Activity)mContext, mPermissionList,11);
				return;
			} else {
				showDialog();
			}
		} else {
			showDialog();
		}
	}

	private void showDialog(){
		if (PrefUtil.get_IS_SHOW_YINSI_RECORD(mContext)) {
			PrefUtil.save_IS_SHOW_YINSI_RECORD(mContext, false);
		}
		dialog = new Dialog(mContext, R.style.commondialog);
		LayoutInflater inflater = dialog.getLayoutInflater();
		View dialog_recording = inflater.inflate(R.layout.dialog_recording, null);
		final Button stopBtn = (Button) dialog_recording.findViewById(R.id.dialog_recording_stop_btn);
		stopBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores repeat taps while a delayed stop is pending, so positiveDo runs once.
				if (recordHandler.hasMessages(100)) {
					return;
				}
				endTime = System.currentTimeMillis();
				long time = endTime - startTime;// 单位毫秒ms
				if (time < 1000) {
					// Recordings are held to about 1100 ms: a stop tapped at 400 ms waits 700 ms
					// more before the handler stops recording.
					sleepTime = 1100 - time;
					stopBtn.setText("正在停止录音.....");
					recordHandler.sendEmptyMessageDelayed(100, sleepTime);
				} else {
					if (recordUtils != null) {
						recordUtils.stopRecord();
						recordUtils = null;
					}
					dialog.cancel();
					positiveDo(dialog);
				}
			}
		});
		dialog.setContentView(dialog_recording);
		dialog.setCancelable(false);
		// A dim amount of 0 leaves the screen behind the dialog undarkened.
		dialog.getWindow().setDimAmount(0);
		dialog.show();

		ImageView recording_rotate_imageview = (ImageView) dialog_recording.findViewById(R.id.recording_rotate_imageview);
		AnimationDrawable animationDrawable = (AnimationDrawable) recording_rotate_imageview.getBackground();
		animationDrawable.start();

		recordUtils = new AudioRecoderUtils(pathRecord);
		recordUtils.startRecord();
		startTime = System.currentTimeMillis();
	}

	public abstract void positiveDo(Dialog dialog);

	public void negativeDo() {
		cancel();
	}

	public void cancel() {
		// Drops a pending delayed stop so positiveDo is not called after cancel.
		recordHandler.removeMessages(100);
		if (recordUtils != null) {
			recordUtils.stopRecord();
			recordUtils = null;
		}
		dialog.cancel();
	}


	public boolean night() {
		return PrefUtil.get_IS_NIGHT(mContext);
	}
	public boolean isNightTime() {
		Calendar calendar = Calendar.getInstance();
		long currentTime = System.currentTimeMillis();
		calendar.setTimeInMillis(currentTime);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Night runs from 21:00 to 07:59, so 7:59 gives true and 8:00 gives false.
		if(hour>=21 || hour<=7){
			return true;
		}else{
			return false;
		}
	}
}
