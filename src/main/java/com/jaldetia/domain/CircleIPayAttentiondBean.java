/*
 * Holds one group's listing data: id, description, image, name and five count fields, all as
 * Strings. Values pass through the accessors unchanged, so a count arrives as whatever text was
 * set and is null if never set.
 */
package com.jaldetia.domain;

public class CircleIPayAttentiondBean {
	private String groupId;
	private String groupDes;
	private String groupImg;
	private String groupName;
	private String operateCount;
	private String attCount;
	private String tiebaCount;
	/**
	 * PraisedCount and BrowseCount start with a capital, so their setters can assign without this:
	 * the lower-case parameter differs from the field name. Renaming a parameter to the field's
	 * exact spelling would make the assignment write to the parameter instead.
	 */
	private String PraisedCount;
	private String BrowseCount;
	
	public String getBrowseCount() {
		return BrowseCount;
	}
	public void setBrowseCount(String browseCount) {
		BrowseCount = browseCount;
	}
	public String getPraisedCount() {
		return PraisedCount;
	}
	public void setPraisedCount(String praisedCount) {
		PraisedCount = praisedCount;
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
	
	public String getOperateCount() {
		return operateCount;
	}
	public void setOperateCount(String operateCount) {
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
