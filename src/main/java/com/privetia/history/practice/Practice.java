/*
 * Plain data holder for one four-option practice question: its text, four option strings, the
 * answer index, an explanation, plus term and unit indexes and an error value. Callers fill it
 * through setters and read it back through getters, and no method checks or converts a value.
 */
package com.privetia.history.practice;

/**
 * 一道练习题；answerIndex 为 0..3
 */
public class Practice {
	private int id;
	private int termIndex;
	private int unitIndex;
	private String question;
	private String option1;
	private String option2;
	private String option3;
	private String option4;
	private int answerIndex;
	private String explain;
	private int error;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTermIndex(int termIndex) {
		this.termIndex = termIndex;
	}

	public void setUnitIndex(int unitIndex) {
		this.unitIndex = unitIndex;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getOption1() {
		return option1;
	}

	public void setOption1(String option1) {
		this.option1 = option1;
	}

	public String getOption2() {
		return option2;
	}

	public void setOption2(String option2) {
		this.option2 = option2;
	}

	public String getOption3() {
		return option3;
	}

	public void setOption3(String option3) {
		this.option3 = option3;
	}

	public String getOption4() {
		return option4;
	}

	public void setOption4(String option4) {
		this.option4 = option4;
	}

	public int getAnswerIndex() {
		return answerIndex;
	}

	/**
	 * No bounds check here: the 0..3 range in the class comment is the caller's responsibility,
	 * and any int is stored as given.
	 */
	public void setAnswerIndex(int answerIndex) {
		this.answerIndex = answerIndex;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public void setError(int error) {
		this.error = error;
	}
}
