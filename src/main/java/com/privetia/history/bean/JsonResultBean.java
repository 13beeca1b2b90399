/*
 * Carries an int code and a String message through plain getters and setters. The code starts as 0
 * and the message as null; several other result beans extend this class.
 */
package com.privetia.history.bean;

/**
 * 通用结果（rspcode, rspmsg），也是其他结果 bean 的基类
 */
public class JsonResultBean {
	private int code;
	private String msg;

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
}
