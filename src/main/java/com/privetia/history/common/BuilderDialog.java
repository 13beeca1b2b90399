/*
 * Builds and shows the app's dialogs from several layouts, leaving the confirm action to the
 * subclass's positiveDo. Each show method inflates a layout through createDialog, which replaces
 * the held Dialog and maps the back key to negativeDo, then fills texts and wires the controls.
 * Cancel, back and negativeDo cancel the dialog and then call the optional CancelListener. Some
 * methods close the dialog before positiveDo; others leave closing to positiveDo. The play
 * settings dialog loads saved preferences into radio groups and writes the checked choices back on
 * confirm.
 */
package com.privetia.history.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privetia.history.R;
import com.privetia.history.more.ListSdkAndInfoActivity;

/**
 * 通用对话框。确定按钮调用 positiveDo(dialog)，由调用者决定何时关闭；
 * 取消按钮和返回键调用 negativeDo()。
 */
public abstract class BuilderDialog {
	private Context mContext;
	/**
	 * Holds only the most recently created dialog. Each show call replaces it, so positiveDo and
	 * negativeDo act on that one.
	 */
	private Dialog dialog;
	private CancelListener iCancelListener;

	public interface CancelListener {
		void doCancel();
	}

	public BuilderDialog(Context context) {
		this.mContext = context;
	}

	public void setiCancelListener(CancelListener listener) {
		this.iCancelListener = listener;
	}

	public abstract void positiveDo(Dialog dialog);

	/**
	 * 关闭对话框并通知取消监听
	 */
	public void negativeDo() {
		// Guarded because negativeDo may be called before any show method has created a dialog.
		if (dialog != null) {
			dialog.cancel();
		}
		if (iCancelListener != null) {
			iCancelListener.doCancel();
		}
	}

	private View createDialog(int layoutId) {
		dialog = new Dialog(mContext, R.style.commondialog);
		View view = LayoutInflater.from(mContext).inflate(layoutId, null);
		dialog.setContentView(view);
		// 返回键等同于取消按钮
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						negativeDo();
					}
					return true;
				}
				return false;
			}
		});
		return view;
	}

	/**
	 * @param close 为true时先关闭对话框再调用positiveDo（这些对话框的调用者不自己关闭）
	 */
	private void setOkButton(View view, String text, final boolean close) {
		TextView okTv = (TextView) view.findViewById(R.id.commondialog_ok);
		if (text != null) {
			okTv.setText(text);
		}
		okTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With close true, the dialog is already cancelled when positiveDo runs, though it
				// still receives the same Dialog object.
				if (close) {
					dialog.cancel();
				}
				positiveDo(dialog);
			}
		});
	}

	private void setCancelButton(View view, String text) {
		TextView cancelTv = (TextView) view.findViewById(R.id.commondialog_cancel);
		if (text != null) {
			cancelTv.setText(text);
		}
		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				negativeDo();
			}
		});
	}

	private void setText(View view, int id, String text) {
		TextView tv = (TextView) view.findViewById(id);
		// A null or empty text hides the view instead of leaving a blank line.
		if (TextUtils.isEmpty(text)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(text);
		}
	}

	/**
	 * 两个按钮的对话框
	 * @param canceledOnTouchOutside 点击对话框外部是否关闭
	 */
	public void show(String title, String msg, String okText, String cancelText, boolean canceledOnTouchOutside) {
		View view = createDialog(R.layout.dialog_common);
		setText(view, R.id.commondialog_top_title, title);
		setText(view, R.id.commondialog_tipmsg, msg);
		setOkButton(view, okText, false);
		setCancelButton(view, cancelText);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
	}

	/**
	 * 一个按钮的提示框
	 */
	public void showTipDialog(String msg, String okText) {
		View view = createDialog(R.layout.dialog_tip);
		setText(view, R.id.commondialog_tipmsg, msg);
		setOkButton(view, okText, false);
		dialog.show();
	}

	/**
	 * 一个按钮的警告框（红字）
	 */
	public void showWarnDialog(String msg, String okText) {
		View view = createDialog(R.layout.dialog_tip);
		setText(view, R.id.commondialog_tipmsg, msg);
		((TextView) view.findViewById(R.id.commondialog_tipmsg))
				.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
		setOkButton(view, okText, false);
		dialog.show();
	}

	/**
	 * 两行说明、一个按钮（联系客服等）
	 */
	public void showForgetDialog(String tip1, String tip2) {
		View view = createDialog(R.layout.dialog_forget_pwd);
		setText(view, R.id.commondialog_tipmsg, tip1);
		setText(view, R.id.commondialog_tipmsg02, tip2);
		setOkButton(view, null, true);
		dialog.show();
	}

	/**
	 * 首次启动的用户协议和隐私政策：同意调用positiveDo，不同意调用取消监听
	 */
	public void showXieyiDialog() {
		View view = createDialog(R.layout.dialog_yinsi_shengming);
		setLink(view, R.id.yonghu_xieyi_tv, "用户协议", R.raw.yonghu_xieyi);
		setLink(view, R.id.yinsi_tv, "隐私政策", R.raw.yinsi_shengming);
		setLink(view, R.id.yinsi_tv_ertong, "儿童隐私保护政策", R.raw.yinsi_shengming_ertong);
		setOkButton(view, null, true);
		setCancelButton(view, null);
		// Removing the key listener and making the dialog non-cancelable means back and outside
		// touches do nothing. Only the agree and disagree buttons close it.
		dialog.setOnKeyListener(null);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Each link opens ListSdkAndInfoActivity with the title and raw resource id as extras; the
	 * dialog stays open underneath.
	 */
	private void setLink(View view, int id, final String title, final int rawId) {
		view.findViewById(id).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString(Constant.EXTRA_UNIT_NAME, title);
				bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, rawId);
				Intent intent = new Intent();
				intent.setClass(mContext, ListSdkAndInfoActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 退出确认
	 */
	public void showExitDialog() {
		View view = createDialog(R.layout.dialog_exit);
		setOkButton(view, null, true);
		setCancelButton(view, null);
		dialog.show();
	}

	/**
	 * 听力原文
	 */
	public void showListenYuanwenDialog(String text) {
		View view = createDialog(R.layout.dialog_show_listen);
		setText(view, R.id.commondialog_tipmsg, text);
		setOkButton(view, null, false);
		dialog.show();
	}

	// 播放设置的选项与保存值
	private static final int[] SPEED_IDS = {R.id.playdialog_speed01, R.id.playdialog_speed02,
			R.id.playdialog_speed03, R.id.playdialog_speed04, R.id.playdialog_speed05};
	/**
	 * Parallel to SPEED_IDS: the button at index i stands for SPEED_VALUES[i], and index 2 is 1.0.
	 */
	private static final float[] SPEED_VALUES = {0.6F, 0.8F, 1.0F, 1.2F, 1.4F};
	private static final int[] STYLE_IDS = {R.id.playdialog_playstyle01, R.id.playdialog_playstyle02,
			R.id.playdialog_playstyle03};
	private static final int[] TIME_IDS = {R.id.playdialog_time01, R.id.playdialog_time02,
			R.id.playdialog_time03, R.id.playdialog_time04};
	/**
	 * Parallel to TIME_IDS; the first option stores -1.
	 */
	private static final int[] TIME_VALUES = {-1, 10, 20, 30};
	private static final int[] SIZE_IDS = {R.id.playdialog_size01, R.id.playdialog_size02,
			R.id.playdialog_size03, R.id.playdialog_size04};
	/**
	 * Parallel to SIZE_IDS.
	 */
	private static final int[] SIZE_VALUES = {13, 15, 17, 20};
	private static final int[] FONT_IDS = {R.id.playdialog_font01, R.id.playdialog_font02};

	/**
	 * Returns the first index holding value, or def when none does. It maps saved values to
	 * buttons and checked ids back to indexes. E.g. indexOf(TIME_VALUES, 20, 0) is 2;
	 * indexOf(TIME_VALUES, 15, 0) is 0.
	 */
	private static int indexOf(int[] values, int value, int def) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return i;
			}
		}
		return def;
	}

	/**
	 * 播放设置：语速、播放方式、定时停止、字号、字体。确定时保存后调用positiveDo，取消调用negativeDo。
	 * @param type 1 作文/单词（播放方式：播完停止、单篇循环），2 听力（只有语速、字号、字体），
	 *             3 英语课本（播放方式另有连续播放）；语速按 type 分别保存
	 */
	public void showPopupWindowSet(Activity activity, final int type) {
		View view = createDialog(R.layout.dialog_playset_book);
		final RadioGroup speedRg = (RadioGroup) view.findViewById(R.id.playdialog_rg_speed);
		final RadioGroup styleRg = (RadioGroup) view.findViewById(R.id.playdialog_rg_play_style);
		final RadioGroup timeRg = (RadioGroup) view.findViewById(R.id.playdialog_rg_time);
		final RadioGroup sizeRg = (RadioGroup) view.findViewById(R.id.playdialog_rg_size);
		final RadioGroup fontRg = (RadioGroup) view.findViewById(R.id.playdialog_rg_font);

		// 语速（系统低于6.0不能变速）
		if (Build.VERSION.SDK_INT < 23) {
			view.findViewById(R.id.playdialog_speed_layout).setVisibility(View.GONE);
		}
		float speed = PrefUtil.get_PLAY_SPEED(activity, type);
		// Falls back to index 2 (1.0) when the saved speed matches no option. The float comparison
		// is exact.
		int speedIndex = 2;
		for (int i = 0; i < SPEED_VALUES.length; i++) {
			if (SPEED_VALUES[i] == speed) {
				speedIndex = i;
			}
		}
		speedRg.check(SPEED_IDS[speedIndex]);

		// 播放方式
		if (type == 2) {
			view.findViewById(R.id.playdialog_rg_play_style_title).setVisibility(View.GONE);
			styleRg.setVisibility(View.GONE);
			view.findViewById(R.id.playdialog_time_title).setVisibility(View.GONE);
			timeRg.setVisibility(View.GONE);
		} else {
			int style;
			if (type == 1) {
				view.findViewById(R.id.playdialog_playstyle03).setVisibility(View.GONE);
				style = PrefUtil.get_PLAY_STYLE_WORD(activity);
			} else {
				style = PrefUtil.get_PLAY_STYLE(activity);
			}
			// A saved style outside the button range falls back to the first option, so the array
			// index stays valid.
			styleRg.check(STYLE_IDS[style >= 0 && style < STYLE_IDS.length ? style : 0]);
			timeRg.check(TIME_IDS[indexOf(TIME_VALUES, PrefUtil.get_PLAY_STOP_TIME(activity), 0)]);
		}

		// A saved size of 17 checks the third button; an unknown size falls back to the second
		// (15).
		sizeRg.check(SIZE_IDS[indexOf(SIZE_VALUES, PrefUtil.get_PLAY_TEXT_SIZE(activity), 1)]);
		int font = PrefUtil.get_PLAY_TEXT_FONT_STYLE(activity);
		// Any saved font other than 1 checks the first button.
		fontRg.check(FONT_IDS[font == 1 ? 1 : 0]);

		final Context context = activity;
		// These buttons use their own ids rather than setOkButton, so the dialog stays open when
		// positiveDo runs.
		view.findViewById(R.id.playdialog_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each checked id is turned back into an index, and -1 (nothing checked) leaves
				// that setting unchanged. Speed, style, size and font are saved as indexes, while
				// stop time is saved as its TIME_VALUES entry.
				int speedLevel = indexOf(SPEED_IDS, speedRg.getCheckedRadioButtonId(), -1);
				if (speedLevel != -1) {
					PrefUtil.save_PLAY_SPEED(context, speedLevel, type);
				}
				// Style and stop time are skipped for type 2, matching the groups hidden above.
				if (type != 2) {
					int style = indexOf(STYLE_IDS, styleRg.getCheckedRadioButtonId(), -1);
					if (style != -1) {
						if (type == 1) {
							PrefUtil.save_PLAY_STYLE_WORD(context, style);
						} else {
							PrefUtil.save_PLAY_STYLE(context, style);
						}
					}
					int time = indexOf(TIME_IDS, timeRg.getCheckedRadioButtonId(), -1);
					if (time != -1) {
						PrefUtil.save_PLAY_STOP_TIME(context, TIME_VALUES[time]);
					}
				}
				int size = indexOf(SIZE_IDS, sizeRg.getCheckedRadioButtonId(), -1);
				if (size != -1) {
					PrefUtil.save_PLAY_TEXT_SIZE(context, size);
				}
				int fontStyle = indexOf(FONT_IDS, fontRg.getCheckedRadioButtonId(), -1);
				if (fontStyle != -1) {
					PrefUtil.save_PLAY_TEXT_FONT_STYLE(context, fontStyle);
				}
				positiveDo(dialog);
			}
		});
		view.findViewById(R.id.playdialog_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				negativeDo();
			}
		});
		dialog.show();
	}
}
