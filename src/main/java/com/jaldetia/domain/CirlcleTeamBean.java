/*
 * Holds a group's name, description, header image URL and id as four Strings, each with a plain
 * getter and setter that store and return the value unchanged.
 */
package com.jaldetia.domain;

public class CirlcleTeamBean {
	
    private String mCircleTeamName;
    private String mCircleTeamDes;
    private String mCircleTeamHeaderUrl;
	/**
	 * The accessor names keep the m prefix: getmCircleID and setmCircleID.
	 */
	private String mCircleID;
	
	public String getmCircleID() {
		return mCircleID;
	}
	public void setmCircleID(String mCircleID) {
		this.mCircleID = mCircleID;
	}
	public String getmCircleTeamName() {
		return mCircleTeamName;
	}
	public void setmCircleTeamName(String mCircleTeamName) {
		this.mCircleTeamName = mCircleTeamName;
	}
	public String getmCircleTeamDes() {
		return mCircleTeamDes;
	}
	public void setmCircleTeamDes(String mCircleTeamDes) {
		this.mCircleTeamDes = mCircleTeamDes;
	}
	public String getmCircleTeamHeaderUrl() {
		return mCircleTeamHeaderUrl;
	}
	public void setmCircleTeamHeaderUrl(String mCircleTeamHeaderUrl) {
		this.mCircleTeamHeaderUrl = mCircleTeamHeaderUrl;
	}

}
