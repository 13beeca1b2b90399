/*
 * Extends JsonResultBean with a username, a phone, an int point total and a password check string.
 */
package com.privetia.history.bean;

/**
 * 登录结果
 */
public class UserBean extends JsonResultBean {
	private String passwordCheckStr;
	private String username;
	/**
	 * Because this is an int, it reads as 0 if setPoints is never called.
	 */
	private int points;
	private String phone;

	public String getPasswordCheckStr() {
		return passwordCheckStr;
	}

	public void setPasswordCheckStr(String passwordCheckStr) {
		this.passwordCheckStr = passwordCheckStr;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
