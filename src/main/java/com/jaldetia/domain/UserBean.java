/*
 * Holds one user's profile and session data: an accessToken, identity strings, level and
 * experience values, counters and a lat/lon position. Several counters, including actNum,
 * pointAmount and ruzhuDays, are stored as strings, while expValue, nextExpValue,
 * myExpterContribute and status are ints, so code that mixes them must parse the string ones.
 * Every setter stores its value unchanged, with no validation.
 */
package com.jaldetia.domain;

public class UserBean {
	/**
	 * getAccessToken returns this string as-is, so anything that serializes or logs the whole bean
	 * includes it.
	 */
	private String accessToken;
	private String actNum;
	private String address;
	/**
	 * expValue and nextExpValue are ints that default to 0. A progress ratio needs floating point:
	 * 30 and 120 give 0 in integer division, and an unset nextExpValue of 0 would divide by zero.
	 */
	private int expValue;
	private String fansAccount;
	private String fansLevel;
	private String fansNo;
	private String gender;
	private String headUrl;
	private String hudongNum;
	/**
	 * lat and lon are primitives that default to 0.0, so an unset position reads as 0,0 rather
	 * than as missing.
	 */
	private double lat;
	private String levelImage;
	private String levelName;
	/**
	 * locationAddr and locationCity are separate from the numeric lat and lon, and nothing here
	 * keeps them in step.
	 */
	private String locationAddr;
	private String locationCity;
	private double lon;
	private int myExpterContribute;
	private int nextExpValue;
	private String nickName;
	private String paiming;
	private String pointAmount;
	private String ruzhuDays;
	private String sign;
	/**
	 * status is an int that defaults to 0; the bean gives its values no meaning.
	 */
	private int status;
	/**
	 * The accessors getuId and setuId keep the lowercase u, so JavaBeans-style tools name the
	 * property uId.
	 */
	private String uId;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getActNum() {
		return actNum;
	}

	public void setActNum(String actNum) {
		this.actNum = actNum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getExpValue() {
		return expValue;
	}

	public void setExpValue(int expValue) {
		this.expValue = expValue;
	}

	public String getFansAccount() {
		return fansAccount;
	}

	public void setFansAccount(String fansAccount) {
		this.fansAccount = fansAccount;
	}

	public String getFansLevel() {
		return fansLevel;
	}

	public void setFansLevel(String fansLevel) {
		this.fansLevel = fansLevel;
	}

	public String getFansNo() {
		return fansNo;
	}

	public void setFansNo(String fansNo) {
		this.fansNo = fansNo;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getHudongNum() {
		return hudongNum;
	}

	public void setHudongNum(String hudongNum) {
		this.hudongNum = hudongNum;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getLevelImage() {
		return levelImage;
	}

	public void setLevelImage(String levelImage) {
		this.levelImage = levelImage;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getLocationAddr() {
		return locationAddr;
	}

	public void setLocationAddr(String locationAddr) {
		this.locationAddr = locationAddr;
	}

	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public int getMyExpterContribute() {
		return myExpterContribute;
	}

	public void setMyExpterContribute(int myExpterContribute) {
		this.myExpterContribute = myExpterContribute;
	}

	public int getNextExpValue() {
		return nextExpValue;
	}

	public void setNextExpValue(int nextExpValue) {
		this.nextExpValue = nextExpValue;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPaiming() {
		return paiming;
	}

	public void setPaiming(String paiming) {
		this.paiming = paiming;
	}

	public String getPointAmount() {
		return pointAmount;
	}

	public void setPointAmount(String pointAmount) {
		this.pointAmount = pointAmount;
	}

	public String getRuzhuDays() {
		return ruzhuDays;
	}

	public void setRuzhuDays(String ruzhuDays) {
		this.ruzhuDays = ruzhuDays;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getuId() {
		return uId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}
}
