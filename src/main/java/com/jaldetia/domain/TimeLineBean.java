/*
 * Serializable record of an actId, an actType and a startTime, all stored as strings, so ordering
 * by startTime compares text unless it is parsed first.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class TimeLineBean implements Serializable {
	private String actId;
	private String actType;
	private String startTime;

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getActType() {
		return actType;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
