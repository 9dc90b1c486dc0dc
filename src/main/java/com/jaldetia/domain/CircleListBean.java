/*
 * Holds one group's listing data like CircleIPayAttentiondBean, but adds attType and loveAmount
 * and types operateCount as an int. The accessors store and return values unchanged.
 */
package com.jaldetia.domain;

public class CircleListBean {

	private String groupId;
	private String groupDes;
	private String groupImg;
	private String groupName;
	/**
	 * An int here but a String in CircleIPayAttentiondBean, so copying between the two needs
	 * Integer.parseInt, which throws NumberFormatException on non-numeric text and on null.
	 */
	private int operateCount;
	private String attCount;
	private String tiebaCount;
	/**
	 * attType reads 0 when never set; no range is checked.
	 */
	private int attType;
	private String loveAmount;
	/**
	 * A capitalised field, so its setter assigns without this; the parameter name differs only in
	 * case.
	 */
	private String BrowseCount;
	
	
	public String getBrowseCount() {
		return BrowseCount;
	}
	public void setBrowseCount(String browseCount) {
		BrowseCount = browseCount;
	}
	public String getLoveAmount() {
		return loveAmount;
	}
	public void setLoveAmount(String loveAmount) {
		this.loveAmount = loveAmount;
	}
	public String getTiebaCount() {
		return tiebaCount;
	}
	public void setTiebaCount(String tiebaCount) {
		this.tiebaCount = tiebaCount;
	}
	public String getAttCount() {
		return attCount;
	}
	public void setAttCount(String attCount) {
		this.attCount = attCount;
	}
	public int getAttType() {
		return attType;
	}
	public void setAttType(int attType) {
		this.attType = attType;
	}
	
	public int getOperateCount() {
		return operateCount;
	}
	public void setOperateCount(int operateCount) {
		this.operateCount = operateCount;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupImg() {
		return groupImg;
	}
	public void setGroupImg(String groupImg) {
		this.groupImg = groupImg;
	}
	public String getGroupDes() {
		return groupDes;
	}
	public void setGroupDes(String groupDes) {
		this.groupDes = groupDes;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
}
