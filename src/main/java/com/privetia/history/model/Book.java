/*
 * Plain data holder for one row of the book table, with a getter and setter for each column: term,
 * unit, tag, book version, top menu, and the English and Chinese text. There is no logic; values
 * are returned exactly as set.
 */
package com.privetia.history.model;

/**
 * 课文搜索库的一行（表 book）
 */
public class Book {
	private int term;
	private int unit;
	private int tag;
	private int bookversion;
	private String topmenu;
	private String english;
	private String chinese;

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

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getBookversion() {
		return bookversion;
	}

	public void setBookversion(int bookversion) {
		this.bookversion = bookversion;
	}

	public String getTopmenu() {
		return topmenu;
	}

	public void setTopmenu(String topmenu) {
		this.topmenu = topmenu;
	}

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
