/*
 * Resets a password by phone in three steps. A verification question is loaded from the server
 * into verifyValueTv, the phone number plus the question's answer request an SMS code, and
 * doRegister checks the form, hashes the password and runs commit on a worker thread. Each network
 * call runs on its own thread and reports to myHandler by message code, and myHandler updates the
 * views on the main thread. On success the username and hash are stored, and the page finishes or,
 * when opened with from_download, goes to WXPayEntryActivity.
 */
package com.privetia.history.more;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.R;
import com.privetia.history.bean.JsonResultBean;
import com.privetia.history.bean.UserBean;
import com.privetia.history.bean.VerifyPicResultBean;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.MyCountDownTimer;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;
import com.renvonor.highall.wxapi.WXPayEntryActivity;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private CheckBox loginRegisterBox;
	private ImageView controlIv, loadingQuestionIng;
	private EditText usernameEt, passwordEt, verifyResultEt, phoneVerifyCode;
	private TextView registerTv, wanshanSendTv, verifyValueTv, toLoginTv;

	/**
	 * True while the password is shown as plain text. It starts false and flips on each tap of
	 * controlIv.
	 */
	private boolean mbDisplayFlg;

	private LoadDataManager loadManager;

	/**
	 * Taken from the from_download extra. It decides where a successful reset and the login link
	 * lead.
	 */
	private boolean isFromDownload = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);

		usernameEt = (EditText) findViewById(R.id.register_edit_username);
		passwordEt = (EditText) findViewById(R.id.register_edit_password);
		registerTv = (TextView) findViewById(R.id.register_tv_commit);
		controlIv = (ImageView) findViewById(R.id.register_iv_control_pwd);
		loadManager = LoadDataManager.getInstance(this);
		wanshanSendTv = (TextView) findViewById(R.id.verify_tv_getcode);

		toLoginTv = (TextView) findViewById(R.id.register_tv_to_login);
		toLoginTv.setOnClickListener(this);

		verifyValueTv = (TextView) findViewById(R.id.verify_tv_value);
		verifyResultEt = (EditText) findViewById(R.id.verify_et_verify_result);
		phoneVerifyCode = (EditText) findViewById(R.id.verify_et_code);

		// The checks run in order: phone present, phone exactly 11 characters, question answered.
		// For example, a 10-digit number stops at the second check. Only after all three pass is
		// an SMS code requested with the PASSWORD_RESET business type.
		wanshanSendTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (usernameEt.getText().toString().length() == 0) {
					showToast("请输入手机号码");
					return;
				}
				if (usernameEt.getText().toString().length() != 11) {
					showToast("手机号码位数不正确");
					return;
				}
				if (TextUtils.isEmpty(verifyResultEt.getText().toString())) {
					showWarnDialog("请先输入红色字体标注题目的答案！");
					// The question text turns red to point at the missing answer.
					verifyValueTv.setTextColor(getResources().getColor(
							R.color.common_red_color));
					return;
				}
				sendCode(usernameEt.getText().toString(), "PASSWORD_RESET");
			}
		});

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isFromDownload = extras.getBoolean("from_download");
		}
		setTopbarTitle("重置密码");

		registerTv.setOnClickListener(this);
		controlIv.setOnClickListener(this);

		// The keyboard's Go action submits the same form as the commit button. Returning false
		// lets the default editor handling run as well.
		passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					doRegister(usernameEt.getText().toString(), passwordEt
							.getText().toString(), verifyResultEt.getText()
							.toString(), phoneVerifyCode.getText().toString());
				}
				return false;
			}
		});

		loginRegisterBox = (CheckBox) findViewById(R.id.login_register_checkbox);
		CommonUtil.controlXieyiTv(this);
		CommonUtil.controlYinsiTv(this);
		CommonUtil.controlYinsiTv_ertong(this);

		loadingQuestionIng = (ImageView) findViewById(R.id.loadingImageView);

		TextView tv = (TextView) findViewById(R.id.register_tv_contract_kefu);
		tv.setOnClickListener(this);
		// Anti-aliasing is added after setFlags, because setFlags replaces all paint flags and
		// would otherwise drop it.
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv.getPaint().setAntiAlias(true);

		// The first question is loaded at startup, so one is on screen before any code request or
		// submit.
		refreshCalculateQuestion();
	}

	/**
	 * Starts the loading animation and fetches a new question on a worker thread. It posts message
	 * 18 only when a bean comes back, and case 18 hides the loading image and fills in the
	 * question.
	 */
	private void refreshCalculateQuestion() {
		loadingQuestionIng.setVisibility(View.VISIBLE);
		AnimationDrawable animaitonDrawable = (AnimationDrawable) loadingQuestionIng
				.getBackground();
		animaitonDrawable.start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				VerifyPicResultBean resultBean = loadManager.getVerifyPicBean();
				if (resultBean != null)
					myHandler.obtainMessage(18, resultBean).sendToTarget();
			}
		}).start();
	}

	/**
	 * On the worker thread a null reply posts -1 (timeout), code 0 posts 20 (start the countdown),
	 * and any other code posts 1 with the server message, which also replaces the question.
	 */
	protected void sendCode(final String phone, final String business) {
		showProgressDialog("发送中，请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				JsonResultBean jsonBean = loadManager.getPhoneSendBean_verify(
						phone, business, verifyResultEt.getText().toString());
				if (jsonBean == null)
					myHandler.obtainMessage(-1).sendToTarget();
				else if (jsonBean.getCode() == 0)
					myHandler.sendEmptyMessage(20);
				else
					myHandler.obtainMessage(1, jsonBean.getMsg())
							.sendToTarget();
			}
		}).start();
	}

	/**
	 * The checks run in this order: phone filled in, phone exactly 11 characters, password filled
	 * in, password at least 6 characters, question answered, SMS code entered, agreement ticked.
	 * Each failure shows a warning dialog and returns before any network call. For example, the
	 * password "abc12" has 5 characters and fails the at-least-6 check.
	 */
	private void doRegister(final String username, final String password,
			final String verifyResult, final String code) {
		if (TextUtils.isEmpty(username)) {
			showWarnDialog("手机号未填写！");
			return;
		}
		if (!(username.length() == 11)) {
			showWarnDialog("请输入正确的手机号！");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showWarnDialog("新密码未填写！");
			return;
		}
		if (!(password.length() >= 6)) {
			showWarnDialog("密码至少6位！");
			return;
		}
		if (TextUtils.isEmpty(verifyResult)) {
			showWarnDialog("请输入红色字体标注的题目的答案！");
			verifyValueTv.setTextColor(getResources().getColor(
					R.color.common_red_color));
			return;
		}

		if (TextUtils.isEmpty(code)) {
			showWarnDialog("请输入收到的手机验证码！");
			return;
		}

		// The agreement box must be ticked. If it is not, its text turns red.
		if (!loginRegisterBox.isChecked()) {
			showWarnDialog("请勾选同意《隐私政策》和《用户协议》");
			loginRegisterBox.setTextColor(getResources().getColor(
					R.color.common_red_color));
			return;
		}

		// Only the hash is passed on, so commit and everything it stores receive the hashed
		// password, not the typed one.
		final String passwordM5 = CommonUtil.getMD5Pwd(password);
		showProgressDialog("操作中，请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				commit(username, passwordM5, code);
			}
		}).start();
	}

	/**
	 * 提交表单（在工作线程中运行）：重置密码；RegisterActivity 改为注册
	 */
	protected void commit(String username, String passwordM5, String code) {
		// Success here is signalled by code 1, while an SMS send counts code 0 as success.
		JsonResultBean resultBean = loadManager.getResetPwdBean(
				username, passwordM5, code);
		if (resultBean == null) {
			myHandler.obtainMessage(2).sendToTarget();
		} else if (resultBean.getCode() == 1) {
			// 保存密码
			UserBean userBean = loadManager.getLoginBean(username,
					passwordM5);
			// A follow-up login with the new hash fetches the points balance. Points are saved
			// only when that login returns code 0; otherwise the stored points stay as they were.
			if (userBean != null && userBean.getCode() == 0) {
				PrefUtil.savePoints(ForgetPwdActivity.this,
						userBean.getPoints());
			}

			// The username and hash are saved to preferences and to a file whatever the login
			// result.
			PrefUtil.saveUsername(mContext, username);
			PrefUtil.savePassword(mContext, passwordM5);
			CommonUtil.saveUserInfoToFile(username, passwordM5);

			// Sent with no obj, so case 0 falls back to the default success toast.
			myHandler.sendEmptyMessage(0);
		} else {
			myHandler.obtainMessage(1, resultBean.getMsg())
					.sendToTarget();
		}
	}

	private void showWarnDialog(String title) {
		new BuilderDialog(mContext) {
			@Override
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
			}
		}.showWarnDialog(title, "我知道了");
	}

	/**
	 * Message codes: -1 and 2 mean no response, 0 means the reset succeeded, 1 carries a server
	 * error text, 18 carries a new question, and 20 means the SMS code was sent.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 页面已销毁后才到达的结果不再处理
			if (isDestroyed()) {
				return;
			}
			stopProgressDialog();
			switch (msg.what) {
			case -1:
				showToast("连接超时");
				break;
			case 0:
				showToast(msg.obj != null ? msg.obj.toString() : "修改成功");
				setResult(RESULT_OK);
				if (isFromDownload)
					gotoActivity(null, WXPayEntryActivity.class, true);
				else
					finish();
				break;
			case 1:
				// Every server error loads a fresh question, and case 18 then clears the answer
				// field, so the user must answer again.
				refreshCalculateQuestion();
				if (msg.obj != null) {
					String result = msg.obj.toString();
					// The server's wrong-code message is reworded to say the question was answered
					// wrongly, and the question is highlighted in red.
					if (result.equals("验证码错误")) {
						result = "题目回答错误，请重新作答";
						verifyValueTv.setTextColor(getResources().getColor(
								R.color.common_red_color));
					}

					showWarnDialog(result + "！");
				}
				break;

			case 18:
				loadingQuestionIng.setVisibility(View.GONE);
				if (msg.obj != null) {
					VerifyPicResultBean resultBean = (VerifyPicResultBean) msg.obj;
					verifyValueTv.setText(CommonUtil.getVerifyValue(resultBean
							.getVerifyCode()));
					verifyResultEt.setText("");
				}
				break;
			case 20:
				showToast("发送成功");
				// Turns the send button into a 60-second countdown: 60000 ms in 1000 ms steps
				// gives 60 ticks.
				MyCountDownTimer myTimeCount = new MyCountDownTimer(
						wanshanSendTv, 60000L, 1000L);
				myTimeCount.start();
				// The statistics call runs on its own thread, and any exception is swallowed so it
				// cannot affect the page.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							loadManager.getTongjiBean("se_en_for_code", 1);
						} catch (Exception ee) {
						}
					}
				}).start();
				break;
			// Posted when commit gets a null reply. It shows the same toast as case -1, which
			// comes from sendCode.
			case 2:
				showToast("连接超时");
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_iv_control_pwd:
			// Switches between plain and masked text and swaps the icon to match the new state.
			if (!mbDisplayFlg) {
				passwordEt.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				controlIv.setImageResource(R.drawable.ic_hide_pwd);
			} else {
				passwordEt.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				controlIv.setImageResource(R.drawable.ic_show_pwd);
			}
			mbDisplayFlg = !mbDisplayFlg;
			passwordEt.postInvalidate();
			// Puts the cursor back at the end of the text after the transformation changes. Empty
			// text is skipped.
			if (passwordEt.getText().toString().length() > 0) {
				CharSequence charSequence = passwordEt.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
			}
			break;
		case R.id.register_tv_commit:
			doRegister(usernameEt.getText().toString(), passwordEt.getText()
					.toString(), verifyResultEt.getText().toString(),
					phoneVerifyCode.getText().toString());
			break;
		case R.id.register_tv_to_login:
			// Passes the from_download flag on to LoginActivity so that flow keeps its
			// destination.
			if (isFromDownload) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("from_download", isFromDownload);
				gotoActivityNoAnim(bundle, LoginActivity.class, true);
			} else {
				gotoActivityNoAnim(null, LoginActivity.class, true);
			}
			break;
		case R.id.register_tv_contract_kefu:
			// positiveDo is left empty, so the dialog only shows the two resource tips about
			// contacting support.
			new BuilderDialog(mContext) {
				@Override
				public void positiveDo(final Dialog dialog) {

				}
			}.showForgetDialog(getResources().getString(R.string.forget_dialog_tip01),
					getResources().getString(R.string.forget_dialog_tip02));
			break;
		default:
			break;
		}

	}
}
