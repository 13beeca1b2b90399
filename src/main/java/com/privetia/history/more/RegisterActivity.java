/*
 * Reuses the ForgetPwdActivity form for sign-up. It swaps in the register layout and requests SMS
 * codes with the business type REGISTER. On commit it registers the account through
 * LoadDataManager, then logs in with the same credentials to store the session. Every outcome
 * reaches the UI only through myHandler, as message 0, 1 or 2.
 */
package com.privetia.history.more;

import android.os.Bundle;

import com.privetia.history.R;
import com.privetia.history.bean.JsonResultBean;
import com.privetia.history.bean.UserBean;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;

/**
 * 注册：与重置密码同一表单（题目验证 + 短信验证码），提交时注册，成功后登录并保存（同 LoginActivity）
 */
public class RegisterActivity extends ForgetPwdActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopbarTitle("注册");
	}

	/** ForgetPwdActivity 设置的表单布局换为注册布局（视图 id 相同） */
	@Override
	public void setContentView(int layoutResID) {
		// The layoutResID passed in by ForgetPwdActivity is ignored, so whatever layout the parent
		// asks for, this screen always gets activity_register; the parent's view lookups still
		// work because the ids match.
		super.setContentView(R.layout.activity_register);
	}

	/** 注册用的短信验证码 */
	@Override
	protected void sendCode(String phone, String business) {
		// The business argument chosen by the parent form is replaced, so every code sent from
		// this screen is a registration code.
		super.sendCode(phone, "REGISTER");
	}

	@Override
	protected void commit(String username, String passwordM5, String code) {
		LoadDataManager loadManager = LoadDataManager.getInstance(this);
		JsonResultBean resultBean = loadManager.getRegisterBean(username, passwordM5);
		if (resultBean == null) {
			// A null bean means no usable server reply; it is sent as what=2 with no text, unlike
			// the server-refusal case below, which carries the server's message as what=1.
			myHandler.obtainMessage(2).sendToTarget();
		} else if (resultBean.getCode() == 0) {
			UserBean userBean = loadManager.getLoginBean(username, passwordM5);
			// The login result is stored only if the server's check string, passed through
			// CommonUtil.getVerifyValue, equals the MD5 password. If that check or the login
			// fails, nothing is saved but the success message below is still sent.
			if (userBean != null && userBean.getCode() == 0
					&& passwordM5.equals(CommonUtil.getVerifyValue(userBean.getPasswordCheckStr()))) {
				PrefUtil.saveUsername(mContext, username);
				PrefUtil.savePoints(mContext, userBean.getPoints());
				PrefUtil.savePhone(mContext, userBean.getPhone());
				PrefUtil.savePassword(mContext, passwordM5);
				CommonUtil.saveUserInfoToFile(userBean.getUsername(), passwordM5);
			}
			// Sent for every registration the server accepts (code 0), whether or not the
			// follow-up login stored anything.
			myHandler.obtainMessage(0, "注册成功").sendToTarget();
		} else {
			myHandler.obtainMessage(1, resultBean.getMsg()).sendToTarget();
		}
	}
}
