/*
 * Server reply to a version check, adding a version number, release notes and the APK download URL
 * to the common result fields.
 */
package com.privetia.history.update;

import com.privetia.history.bean.JsonResultBean;

/**
 * 版本检查结果
 */
public class VersionBean extends JsonResultBean {
	private int number;
	private String description;
	private String download_url;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
}
