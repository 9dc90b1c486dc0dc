/*
 * Serializable description of one video: id, actId, videoUrl, videoTime, viewImage, and comment
 * and view counts. The counts are kept as strings, while status is an int.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class VideoBean implements Serializable {
	private String actId;
	private String commentNum;
	private String id;
	/**
	 * status defaults to 0 when never set.
	 */
	private int status;
	private String videoTime;
	private String videoUrl;
	/**
	 * viewCount and commentNum are strings, so a local increment means parsing, adding, and
	 * writing the string back through the setter.
	 */
	private String viewCount;
	private String viewImage;

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getVideoTime() {
		return videoTime;
	}

	public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getViewImage() {
		return viewImage;
	}

	public void setViewImage(String viewImage) {
		this.viewImage = viewImage;
	}
}
