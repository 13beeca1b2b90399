/*
 * Pairs an int price with a double factor. It does not extend JsonResultBean, so it carries no
 * code or message.
 */
package com.privetia.history.bean;

/**
 * 一档价格（元）与折扣系数
 */
public class SaleBean {
	private int price;
	private double sale;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public double getSale() {
		return sale;
	}

	public void setSale(double sale) {
		this.sale = sale;
	}
}
