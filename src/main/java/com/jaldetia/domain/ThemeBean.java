/*
 * Serializable description of one theme: its id, content text, a themeDes string, a comment-count
 * string, a total view count and a list of images. All members are independent fields with getter
 * and setter pairs and no logic.
 */
package com.jaldetia.domain;

import java.io.Serializable;
import java.util.List;

public class ThemeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**浏览人数总数*/
    private int viewCount;

    public List<ImageBean> getIbList() {
        return ibList;
    }

    public void setIbList(List<ImageBean> ibList) {
        this.ibList = ibList;
    }

    /**
     * Stored and returned by reference; it is null until setIbList is called, so callers that
     * iterate it must handle null.
     */
    private List<ImageBean> ibList;

    public String getThemeDes() {
        return themeDes;
    }

    public void setThemeDes(String themeDes) {
        this.themeDes = themeDes;
    }

    /**背景图片*/
    private String themeDes;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    /** 主题id*/
    private String themeId;
    /**主题poi数量*/
    private String themeCommentNum;

    /**
     * The comment count is kept as text, unlike viewCount, which is an int that starts at 0.
     */
    public String getThemeCommentNum() {
        return themeCommentNum;
    }

    public void setThemeCommentNum(String themeCommentNum) {
        this.themeCommentNum = themeCommentNum;
    }

    public String getThemeContent() {
        return themeContent;
    }

    public void setThemeContent(String themeContent) {
        this.themeContent = themeContent;
    }

    /**主题内容*/
    private String themeContent;
}
