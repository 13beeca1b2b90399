/*
 * Adds a list of SaleBean price tiers to JsonResultBean, plus four int fields, one for each
 * payment method.
 */
package com.privetia.history.bean;

import java.util.ArrayList;

/**
 * 价格列表与支付方式开关
 */
public class PriceInfoBean extends JsonResultBean {
	/**
	 * The setter stores the given list object and the getter returns that same object without
	 * copying it. Changes a caller makes to the list are therefore visible through this bean.
	 */
	private ArrayList<SaleBean> saleList;
	private int alipay;
	private int cardpay;
	private int wechatpay;
	private int liyupay;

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
