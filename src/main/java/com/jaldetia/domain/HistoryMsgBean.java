/*
 * Collects the pieces of a history message: posts, a topic, a theme, a nearby entry, a show entry,
 * theme fans and a task, plus a growing list of WeiXiuBean items. Most fields are plain set/get
 * pairs. Only the extra list is built up, by repeated calls to addWexius.
 */
package com.jaldetia.domain;

import java.util.ArrayList;
import java.util.List;

public class HistoryMsgBean {

	private List<TieziDetails> TieziDetails;
	private BoBaoBean topic;
	private ThemeBean theme;
	private NearBean near;
	private WeiXiuBean show;
	private List<ThemeFansBean> tfList;
	private TaskDetailBean tasking;
	
	
	private List<Object> mWeiXius;
	

	public List<TieziDetails> getTieziDetails() {
		return TieziDetails;
	}

	public void setTieziDetails(List<TieziDetails> tieziDetails) {
		TieziDetails = tieziDetails;
	}

	public BoBaoBean getTopic() {
		return topic;
	}

	public void setTopic(BoBaoBean topic) {
		this.topic = topic;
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

	/**
	 * Creates the list on first use with capacity 0, then appends. getWeixius returns null until
	 * the first call, and duplicates are kept.
	 */
	public void addWexius(WeiXiuBean weixiu){
		if(mWeiXius==null){
			mWeiXius = new ArrayList<Object>(0);
		}
		mWeiXius.add(weixiu);
	}

	public List<Object> getWeixius() {
		return mWeiXius;
	}
	
	
	
}
