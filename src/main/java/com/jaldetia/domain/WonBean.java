/*
 * Describes one item with a title, info text, a commentCount string, an id wId, and an image URL
 * with int width and height.
 */
package com.jaldetia.domain;

public class WonBean {
	private String commentCount;
	private String image;
	/**
	 * imageHeight and imageWidth default to 0. An aspect ratio therefore needs both values set and
	 * floating point: 300 over 400 gives 0 in integer division.
	 */
	private int imageHeight;
	private int imageWidth;
	private String info;
	private String title;
	/**
	 * The accessors getwId and setwId keep the lowercase w, so bean tools name the property wId.
	 */
	private String wId;

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getwId() {
		return wId;
	}

	public void setwId(String wId) {
		this.wId = wId;
	}
}
