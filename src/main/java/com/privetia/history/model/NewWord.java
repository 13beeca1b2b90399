/*
 * Plain data holder for one word-book entry. It is keyed by an int, tagged with term and unit, and
 * carries the word, its phonetic text, the explanation and the havemore flag. It has getters and
 * setters only, with no checks.
 */
package com.privetia.history.model;

/**
 * 生词本条目；havemore 为 "0" 时有更多释义
 */
public class NewWord {
	private int key;
	private int term;
	private int unit;
	private String word;
	private String yinbiao;
	private String explain;
	private String havemore;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public int getTerm() {
		return term;
	}

	public void setTerm(int term) {
		this.term = term;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getYinbiao() {
		return yinbiao;
	}

	public void setYinbiao(String yinbiao) {
		this.yinbiao = yinbiao;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getHavemore() {
		return havemore;
	}

	public void setHavemore(String havemore) {
		this.havemore = havemore;
	}
}
