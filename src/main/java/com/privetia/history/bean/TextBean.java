/*
 * Holds two separate strings, english and chinese, each null until set. The class does no parsing
 * or checking of either value.
 */
package com.privetia.history.bean;

/**
 * 课文的一行：英文与中文
 */
public class TextBean {
	private String english;
	private String chinese;

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getChinese() {
		return chinese;
	}

	public void setChinese(String chinese) {
		this.chinese = chinese;
	}
}
