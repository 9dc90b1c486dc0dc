/*
 * Describes one upcoming activity for display and can be serialized: identity, name, training
 * text, preview video, address, banner, dates and times, sign-up texts and counts. Text fields
 * start as null and int fields as 0 until set. The class only stores values; the countdown, flag
 * and counts are filled in by whoever builds the bean, and no setter checks their range.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class ActWillBean implements Serializable {
	/**
	 * Fixed at 1; if the fields change in a way that breaks reading instances serialized earlier,
	 * this value is what tells the runtime the two forms differ.
	 */
	private static final long serialVersionUID = 1L;
	private String actId;
	private String actName;
	private String trainTitle;
	private String trainContent;
	private String comingVideoURL;
	private String comingVideoImg;
	/**
	 * A String, unlike bNumber and yNumber, so it cannot be exchanged with those without parsing.
	 */
	private String cNumber;
	private String info;
	private String actAddress;
	private String actBanner;
	private String startDate;

	/**
	 * startTime and endTime are Strings kept separate from startDate; no format is enforced on any
	 * of them.
	 */
	private String startTime;
	private String endTime;
	private int d;// 活动倒计时
	private int h;// 活动倒计时
	/**
	 * An unset bean has flag 0, which matches none of the listed values, so code branching on it
	 * needs a case for 0.
	 */
	private int flag;// 1-报名未开始,2-报名未结束,3-报名结束,4-活动开始

	/**
	 * bNumber and yNumber are ints and read 0 when unset, while actCommAmount is a String and
	 * reads null.
	 */
	private int bNumber;
	private String buttonName;
	/**
	 * baoming1 and baoming2 are two independent Strings; nothing here ties them to flag or
	 * buttonName.
	 */
	private String baoming1;
	private String baoming2;

	private String actCommAmount;
	private int yNumber;// 报名人数
	
	
	public String getTrainTitle() {
		return trainTitle;
	}
	public void setTrainTitle(String trainTitle) {
		this.trainTitle = trainTitle;
	}
	public String getTrainContent() {
		return trainContent;
	}
	public void setTrainContent(String trainContent) {
		this.trainContent = trainContent;
	}
	public String getComingVideoImg() {
		return comingVideoImg;
	}
	public void setComingVideoImg(String comingVideoImg) {
		this.comingVideoImg = comingVideoImg;
	}
	public String getComingVideoURL() {
		return comingVideoURL;
	}
	public void setComingVideoURL(String comingVideoURL) {
		this.comingVideoURL = comingVideoURL;
	}
	public String getcNumber() {
		return cNumber;
	}
	public void setcNumber(String cNumber) {
		this.cNumber = cNumber;
	}
	public int getD() {
		return d;
	}
	public void setD(int d) {
		this.d = d;
	}
	public int getH() {
		return h;
	}
	public void setH(int h) {
		this.h = h;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getActName() {
		return actName;
	}
	public void setActName(String actName) {
		this.actName = actName;
	}
	public String getActAddress() {
		return actAddress;
	}
	public void setActAddress(String actAddress) {
		this.actAddress = actAddress;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getActBanner() {
		return actBanner;
	}
	public void setActBanner(String actBanner) {
		this.actBanner = actBanner;
	}
	public String getBaoming1() {
		return baoming1;
	}
	public void setBaoming1(String baoming1) {
		this.baoming1 = baoming1;
	}
	public String getBaoming2() {
		return baoming2;
	}
	public void setBaoming2(String baoming2) {
		this.baoming2 = baoming2;
	}
	public String getActCommAmount() {
		return actCommAmount;
	}
	public void setActCommAmount(String actCommAmount) {
		this.actCommAmount = actCommAmount;
	}
	public int getyNumber() {
		return yNumber;
	}
	public void setyNumber(int yNumber) {
		this.yNumber = yNumber;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public int getbNumber() {
		return bNumber;
	}
	public void setbNumber(int bNumber) {
		this.bNumber = bNumber;
	}
	public String getButtonName() {
		return buttonName;
	}
	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}
	
	

}
