/*
 * Wraps a single int count, which is 0 until setCount is called.
 */
package com.privetia.history.bean;

/**
 * 统计值
 */
public class TongjiValueBean {
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
