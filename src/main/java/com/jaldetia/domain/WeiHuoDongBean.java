/*
 * Holds a list of WeiHuoDongItemBean entries together with a total number, a starFace string and
 * content text. wdList is stored and returned by reference and stays null until setWdList runs,
 * and totalNum is set on its own rather than derived from the list size.
 */
package com.jaldetia.domain;

import java.util.List;

public class WeiHuoDongBean {
    private int totalNum;
    private String starFace;
    private String content;

    public List<WeiHuoDongItemBean> getWdList() {
        return wdList;
    }

    public void setWdList(List<WeiHuoDongItemBean> wdList) {
        this.wdList = wdList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStarFace() {
        return starFace;
    }

    public void setStarFace(String starFace) {
        this.starFace = starFace;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    private List<WeiHuoDongItemBean> wdList;
}
