/*
 * Extends JsonResultBean with an int point count and a points string. Both keep their defaults, 0
 * and null, until set.
 */
package com.privetia.history.bean;

/**
 * 积分查询结果
 */
public class QueryPointBean extends JsonResultBean {
	private int countPoints;
	private String pointsStr;

	public int getCountPoints() {
		return countPoints;
	}

	public void setCountPoints(int countPoints) {
		this.countPoints = countPoints;
	}

	public void setPointsStr(String pointsStr) {
		this.pointsStr = pointsStr;
	}
}
