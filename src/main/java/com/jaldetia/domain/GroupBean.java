/*
 * Holds one group's display text, identifiers, counters and per-user flags as plain fields with
 * getters and setters. No method validates or derives anything, so callers set each value after
 * parsing. Int fields start at 0 and String fields at null until set.
 */
package com.jaldetia.domain;

public class GroupBean {

	private String groupDes;
	private String groupName;
	private String nickeName;
	private String fansNo;
	private String groupId;
	private String classId;
	/**
	 * Counts are kept as ints, unlike fansNo and groupId, which stay as text.
	 */
	private int attCount;
	private int supoortCount;
	private int tiebaCount;
	
	/**
	 * These accessors read and write the capitalized TypeToFans and TopType fields declared
	 * further down; Java allows a field to be used before its declaration inside a class.
	 */
	public int getTypeToFans() {
		return TypeToFans;
	}

	public void setTypeToFans(int typeToFans) {
		TypeToFans = typeToFans;
	}

	public int getTopType() {
		return TopType;
	}

	public void setTopType(int topType) {
		TopType = topType;
	}

	private int recommend;//是否首次创建 1为是
	/**
	 * An unset status is 0, which matches neither documented value, so a caller cannot tell an
	 * unset status from a server value.
	 */
	private int status;//是否关注了小组 1启用 2 禁用
	private int TopType;//音视频 1为视频
	private int TypeToFans;//是否禁言  1为禁言
	
	
	public int getTiebaCount() {
		return tiebaCount;
	}

	public void setTiebaCount(int tiebaCount) {
		this.tiebaCount = tiebaCount;
	}


	/**
	 * Like the other int flags, 0 here means that neither documented role was set.
	 */
	private int gHostType;//1群主 2 管理员
	private int attType;
	
	public int getgHostType() {
		return gHostType;
	}

	public void setgHostType(int gHostType) {
		this.gHostType = gHostType;
	}

	public int getAttType() {
		return attType;
	}

	public void setAttType(int attType) {
		this.attType = attType;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getGroupDes() {
		return groupDes;
	}

	public void setGroupDes(String groupDes) {
		this.groupDes = groupDes;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getFansNo() {
		return fansNo;
	}

	public void setFansNo(String fansNo) {
		this.fansNo = fansNo;
	}

	public String getNickeName() {
		return nickeName;
	}

	public void setNickeName(String nickeName) {
		this.nickeName = nickeName;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getAttCount() {
		return attCount;
	}

	public void setAttCount(int attCount) {
		this.attCount = attCount;
	}

	public int getRecommend() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Stored as received; this class does no lookup or mapping on it.
	 */
	private String gradeTitle;
	public String getGradeTitle() {
		return gradeTitle;
	}

	public void setGradeTitle(String gradeTitle) {
		this.gradeTitle = gradeTitle;
	}

	public int getOperateCount() {
		return operateCount;
	}

	public void setOperateCount(int operateCount) {
		this.operateCount = operateCount;
	}

	private int operateCount;
	private String createTime;
	private String groupImage;
	
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}



	public String getGroupImage() {
		return groupImage;
	}

	public void setGroupImage(String groupImage) {
		this.groupImage = groupImage;
	}

	public int getSupoortCount() {
		return supoortCount;
	}

	public void setSupoortCount(int supoortCount) {
		this.supoortCount = supoortCount;
	}

	
}
