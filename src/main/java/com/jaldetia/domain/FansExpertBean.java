/*
 * Holds one expert entry: a level number and five Strings for fan number, avatar, nickname,
 * contribution count and designation, each with plain accessors.
 */
package com.jaldetia.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding or
 * renaming members changes it and stops earlier serialized instances from being read back.
 */
public class FansExpertBean implements Serializable{
	/**
	 * A capitalised field, so its setter assigns without this; the int reads 0 when unset.
	 */
	private int ExpertLevel;
	private String mFansNo;
	private String mFansAvatar;
	private String mNickName;
	private String mContributeCount;
	private String mExpertDesignation;

	public int getExpertLevel() {
		return ExpertLevel;
	}

	public void setExpertLevel(int expertLevel) {
		ExpertLevel = expertLevel;
	}

	public String getmFansNo() {
		return mFansNo;
	}

	public void setmFansNo(String mFansNo) {
		this.mFansNo = mFansNo;
	}

	public String getmFansAvatar() {
		return mFansAvatar;
	}
	public void setmFansAvatar(String mFansAvatar) {
		this.mFansAvatar = mFansAvatar;
	}
	public String getmNickName() {
		return mNickName;
	}
	public void setmNickName(String mNickName) {
		this.mNickName = mNickName;
	}
	public String getmContributeCount() {
		return mContributeCount;
	}
	public void setmContributeCount(String mContributeCount) {
		this.mContributeCount = mContributeCount;
	}
	public String getmExpertDesignation() {
		return mExpertDesignation;
	}
	public void setmExpertDesignation(String mExpertDesignation) {
		this.mExpertDesignation = mExpertDesignation;
	}
	
}
