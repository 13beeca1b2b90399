package com.privetia.history.bean;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 下单结果：支付宝订单串或微信支付请求
 */
public class PayInfoBean {
	private int code;
	private String msg;
	private String info;
	private String orderNumber;
	private PayReq payReq;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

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
