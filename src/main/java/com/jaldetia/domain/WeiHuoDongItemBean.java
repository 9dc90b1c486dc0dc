/*
 * Describes one activity entry: its id, an int actDay, an end time, an end mark, a date, content,
 * and browse and partake counts. It is a plain bean with no logic, and its time fields are
 * strings, not parsed dates.
 */
package com.jaldetia.domain;

public class WeiHuoDongItemBean {
    public int getActDay() {
        return actDay;
    }

    public void setActDay(int actDay) {
        this.actDay = actDay;
    }

    /**
     * actDay and actEndMark are ints that default to 0, so an unset bean reads 0 for both.
     */
    private int actDay;

    /**活动结束时间*/
    private String endTime;
    /**活动id*/
    private String actId;
    /**活动结束标记*/
    private int actEndMark;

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

    public int getActEndMark() {
        return actEndMark;
    }

    public void setActEndMark(int actEndMark) {
        this.actEndMark = actEndMark;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPartakeNum() {
        return partakeNum;
    }

    public void setPartakeNum(String partakeNum) {
        this.partakeNum = partakeNum;
    }

    /**
     * browseNum and partakeNum are kept as Strings although they hold counts, so callers must
     * parse them before any arithmetic.
     */
    private String browseNum;
    private String date;
    private String content;
    private String partakeNum;
}
