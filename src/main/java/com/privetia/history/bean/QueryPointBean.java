package com.privetia.history.bean;

/**
 * 积分查询结果
 */
public class QueryPointBean {
	private int code;
	private String msg;
	private int countPoints;
	private String pointsStr;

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
