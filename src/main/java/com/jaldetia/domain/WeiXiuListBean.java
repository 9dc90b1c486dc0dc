/*
 * Holds a list of WeiXiuBean entries with a share URL, a total number, a starFace string and
 * content text. wxList is stored and returned by reference and stays null until setWxList runs;
 * totalNum is set on its own and is not computed from the list.
 */
package com.jaldetia.domain;

import java.util.List;

public class WeiXiuListBean {

    /**分享链接*/
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * totalNum defaults to 0 until setTotalNum is called.
     */
    private int totalNum;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getStarFace() {
        return starFace;
    }

    public void setStarFace(String starFace) {
        this.starFace = starFace;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<WeiXiuBean> getWxList() {
        return wxList;
    }

    public void setWxList(List<WeiXiuBean> wxList) {
        this.wxList = wxList;
    }

    private String starFace;
    private String content;

    private List<WeiXiuBean> wxList;
}
