/*
 * Holder for downUrl, updateContent and versioName, all strings left null until their setters run.
 */
package com.jaldetia.domain;

public class AppUpdateBean {
	private String downUrl;
	private String updateContent;
	private String versioName;

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public String getVersioName() {
		return versioName;
	}

	public void setVersioName(String versioName) {
		this.versioName = versioName;
	}
}
