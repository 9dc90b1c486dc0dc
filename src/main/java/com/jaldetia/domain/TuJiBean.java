/*
 * Groups a title, time, footId, a count string and a list of ImageBean images.
 */
package com.jaldetia.domain;

import java.util.List;

public class TuJiBean {
	/**
	 * count is a String set independently of imgList, so it need not equal imgList.size().
	 */
	private String count;
	private String footId;
	/**
	 * imgList stays null until setImgList runs.
	 */
	private List<ImageBean> imgList;
	private String time;
	private String title;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getFootId() {
		return footId;
	}

	public void setFootId(String footId) {
		this.footId = footId;
	}

	public List<ImageBean> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImageBean> imgList) {
		this.imgList = imgList;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
