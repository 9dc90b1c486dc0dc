/*
 * Bundles what one home page item built around an ActWillBean shows: the act, theme, nearby entry,
 * topic, show entry, theme fans, task, timeline and star face strings. It implements Serializable
 * with a fixed serialVersionUID of 1, so Java serialization succeeds only if every referenced
 * object and list element is serializable too.
 */
package com.jaldetia.domain;

import java.io.Serializable;
import java.util.List;

public class HomePageActWillBean implements Serializable {
	/**
	 * 行程
	 */
	private static final long serialVersionUID = 1L;
	private ActWillBean act;
	private ThemeBean theme;
	private NearBean near;
	private BoBaoBean topic;// 博报
	private WeiXiuBean show;// 微休目
	private List<ThemeFansBean> tfList;// 专题粉丝列表
	private TaskDetailBean tasking;
	/**
	 * Both lists are kept by reference and stay null until set. starFaceList holds plain Strings,
	 * not beans.
	 */
	private List<TimeLineBean> tlList;
	private List<String> starFaceList;

	public List<TimeLineBean> getTlList() {
		return tlList;
	}

	public void setTlList(List<TimeLineBean> tlList) {
		this.tlList = tlList;
	}

	public List<String> getStarFaceList() {
		return starFaceList;
	}

	public void setStarFaceList(List<String> starFaceList) {
		this.starFaceList = starFaceList;
	}

	public BoBaoBean getTopic() {
		return topic;
	}

	public void setTopic(BoBaoBean topic) {
		this.topic = topic;
	}

	public ActWillBean getAct() {
		return act;
	}

	public void setAct(ActWillBean act) {
		this.act = act;
	}

	public ThemeBean getTheme() {
		return theme;
	}

	public void setTheme(ThemeBean theme) {
		this.theme = theme;
	}

	public NearBean getNear() {
		return near;
	}

	public void setNear(NearBean near) {
		this.near = near;
	}

	public WeiXiuBean getShow() {
		return show;
	}

	public void setShow(WeiXiuBean show) {
		this.show = show;
	}

	public List<ThemeFansBean> getTfList() {
		return tfList;
	}

	public void setTfList(List<ThemeFansBean> tfList) {
		this.tfList = tfList;
	}

	public TaskDetailBean getTasking() {
		return tasking;
	}

	public void setTasking(TaskDetailBean tasking) {
		this.tasking = tasking;
	}
}
