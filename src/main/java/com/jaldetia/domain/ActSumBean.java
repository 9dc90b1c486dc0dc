/*
 * Carries a past activity's summary for display: identity, name, summary text, date, an end marker
 * and several count and image fields. Every count except actEndMark is a String, so callers doing
 * arithmetic must parse it and handle null, which is what any field reads before its setter is
 * called.
 */
package com.jaldetia.domain;

//历史活动
public class ActSumBean {
	private String actId;
	private String actName;
	private String actSum;

    /**
     * Kept apart from onLineFans below; the two are set and read independently, and neither is
     * derived from the other.
     */
    private String siteFans;

	private String actDate;
	/**
	 * The only int field here, so it reads 0 when unset rather than null.
	 */
	private int actEndMark;
	private String themeCount;
	
	public String getThemeCount() {
		return themeCount;
	}
	public void setThemeCount(String themeCount) {
		this.themeCount = themeCount;
	}
	public String getActDate() {
		return actDate;
	}
	public void setActDate(String actDate) {
		this.actDate = actDate;
	}
	public int getActEndMark() {
		return actEndMark;
	}
	public void setActEndMark(int actEndMark) {
		this.actEndMark = actEndMark;
	}

	/**
	 * Declared after some methods, but position in the class body makes no difference here: with
	 * no initializers, all of these start as null.
	 */
	private String onLineFans;
	private String tujiNum;
	private String tujiImage;
	private String actCommentNum;
	private String tujiViewNum;

	public String getOnLineFans() {
		return onLineFans;
	}
	public void setOnLineFans(String onLineFans) {
		this.onLineFans = onLineFans;
	}
	public String getTujiNum() {
		return tujiNum;
	}
	public void setTujiNum(String tujiNum) {
		this.tujiNum = tujiNum;
	}
	public String getActName() {
		return actName;
	}
	public void setActName(String actName) {
		this.actName = actName;
	}
	public String getTujiImage() {
		return tujiImage;
	}
	public void setTujiImage(String tujiImage) {
		this.tujiImage = tujiImage;
	}
	public String getActCommentNum() {
		return actCommentNum;
	}
	public void setActCommentNum(String actCommentNum) {
		this.actCommentNum = actCommentNum;
	}
	public String getTujiViewNum() {
		return tujiViewNum;
	}
	public void setTujiViewNum(String tujiViewNum) {
		this.tujiViewNum = tujiViewNum;
	}
	public String getActSum() {
		return actSum;
	}
	public void setActSum(String actSum) {
		this.actSum = actSum;
	}
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}

    public String getSiteFans() {
        return siteFans;
    }

    public void setSiteFans(String siteFans) {
        this.siteFans = siteFans;
    }
}
