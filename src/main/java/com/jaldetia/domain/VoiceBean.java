/*
 * Serializable record of a voice item with actId, id, voiceUrl, voiceImage, voiceTime, and comment
 * and view counts, all stored as strings.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class VoiceBean implements Serializable {
	private String actId;
	private String commentCount;
	private String id;
	/**
	 * Unlike VideoBean, status here is a String, so code shared between the two types cannot
	 * handle status the same way.
	 */
	private String status;
	private String viewCount;
	private String voiceImage;
	private String voiceTime;
	/**
	 * Every field is null until its setter runs; neither the class nor its accessors supply
	 * defaults.
	 */
	private String voiceUrl;

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getVoiceImage() {
		return voiceImage;
	}

	public void setVoiceImage(String voiceImage) {
		this.voiceImage = voiceImage;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
}
