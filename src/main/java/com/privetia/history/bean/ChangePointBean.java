/*
 * Extends JsonResultBean with one int point count, which stays 0 until setCountPoints is called.
 */
package com.privetia.history.bean;

/**
 * 积分变动结果（rspcode, rspmsg, integarl）
 */
public class ChangePointBean extends JsonResultBean {
	private int countPoints;

	public int getCountPoints() {
		return countPoints;
	}

	public void setCountPoints(int countPoints) {
		this.countPoints = countPoints;
	}
}
