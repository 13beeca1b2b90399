package com.privetia.history.points;

import android.content.Context;

import com.privetia.history.StandIn;
import com.privetia.history.bean.UserBean;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;

/** A signed-in user on the stand-in server. */
final class Points {

	private Points() {
	}

	/** Registers a fresh phone number at the server and signs in as LoginActivity does. */
	static String signIn(Context context) {
		String phone = StandIn.freshPhone();
		StandIn.register(context, phone, "secret1");
		UserBean user = LoadDataManager.getInstance(context).getLoginBean(phone, CommonUtil.getMD5Pwd("secret1"));
		PrefUtil.saveUsername(context, phone);
		PrefUtil.savePoints(context, user.getPoints());
		return phone;
	}
}
