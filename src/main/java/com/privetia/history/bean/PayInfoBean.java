/*
 * Extends JsonResultBean with an info string, an order number and a PayReq from the WeChat open
 * SDK. Each of the three fields is filled only through its own setter.
 */
package com.privetia.history.bean;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 下单结果：支付宝订单串或微信支付请求
 */
public class PayInfoBean extends JsonResultBean {
	private String info;
	private String orderNumber;
	/**
	 * Stays null until setPayReq is called.
	 */
	private PayReq payReq;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public PayReq getPayReq() {
		return payReq;
	}

	public void setPayReq(PayReq payReq) {
		this.payReq = payReq;
	}
}
