/*
 * STAND-IN for the Alipay SDK's PayTask, which no package registry serves. Only the members the app
 * calls (WXPayEntryActivity.pay_zhifubao). No payment is ever made: payV2 answers "not paid" in the
 * form the app reads (resultStatus 6001, the cancelled payment), so no order is paid and no points
 * are credited.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "未支付");
		return result;
	}
}
