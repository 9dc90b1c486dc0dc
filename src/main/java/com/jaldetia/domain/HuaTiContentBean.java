/*
 * Holder for one entry with content, time, user fields (userName, userHead, fansNo), footId and
 * footUrl, an image list and several counters. floor, loveAmount and type are ints that default to
 * 0, while count is a string, so the two kinds of number need different handling. imgList is null,
 * not empty, until setImgList runs, so code that loops over it must check first.
 */
package com.jaldetia.domain;

import java.util.List;

public class HuaTiContentBean {
	private String content;
	private String count;
	private String fansNo;
	private int floor;
	private String footId;
	private String footUrl;
	private List<ImageBean> imgList;
	private int loveAmount;
	private String time;
	/**
	 * A plain int with no constants defined in this class, so its values come from whatever code
	 * fills the bean.
	 */
	private int type;
	private String userHead;
	private String userName;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getFansNo() {
		return fansNo;
	}

	public void setFansNo(String fansNo) {
		this.fansNo = fansNo;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public String getFootId() {
		return footId;
	}

	public void setFootId(String footId) {
		this.footId = footId;
	}

	public void setFootUrl(String footUrl) {
		this.footUrl = footUrl;
	}

	public List<ImageBean> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImageBean> imgList) {
		this.imgList = imgList;
	}

	public int getLoveAmount() {
		return loveAmount;
	}

	public void setLoveAmount(int loveAmount) {
		this.loveAmount = loveAmount;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUserHead() {
		return userHead;
	}

	public void setUserHead(String userHead) {
		this.userHead = userHead;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
