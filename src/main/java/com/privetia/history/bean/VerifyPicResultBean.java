/*
 * Adds one verifyCode string, null until set, to the code and message of JsonResultBean.
 */
package com.privetia.history.bean;

/**
 * 图形验证码结果
 */
public class VerifyPicResultBean extends JsonResultBean {
	private String verifyCode;

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
