/*
 * Plain data holder for one dictionary entry: an English word, its Chinese meaning, usage notes
 * and an example, each with a getter and setter and no logic.
 */
package com.privetia.history.model;

/**
 * 词典条目
 */
public class Dict {
	private String english;
	private String chinese;
	private String useMethod;
	private String example;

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

	public String getUseMethod() {
		return useMethod;
	}

	public void setUseMethod(String useMethod) {
		this.useMethod = useMethod;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}
}
