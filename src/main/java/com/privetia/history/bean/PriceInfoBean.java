package com.privetia.history.bean;

import java.util.ArrayList;

/**
 * 价格列表与支付方式开关
 */
public class PriceInfoBean {
	private int code;
	private String msg;
	private ArrayList<SaleBean> saleList;
	private int alipay;
	private int cardpay;
	private int wechatpay;
	private int liyupay;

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

	public ArrayList<SaleBean> getSaleList() {
		return saleList;
	}

	public void setSaleList(ArrayList<SaleBean> saleList) {
		this.saleList = saleList;
	}

	public void setAlipay(int alipay) {
		this.alipay = alipay;
	}

	public void setCardpay(int cardpay) {
		this.cardpay = cardpay;
	}

	public void setWechatpay(int wechatpay) {
		this.wechatpay = wechatpay;
	}

	public void setLiyupay(int liyupay) {
		this.liyupay = liyupay;
	}
}
