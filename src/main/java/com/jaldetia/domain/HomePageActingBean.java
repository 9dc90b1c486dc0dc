/*
 * Has the same shape as the ActWillBean home page bundle but is built around an ActingBean and
 * adds a product. It holds the act, theme fans, theme, product, topic, nearby entry, show entry,
 * task, timeline and star face strings. Setters keep the given objects and getters return them
 * directly, with no defaults or checks.
 */
package com.jaldetia.domain;

import java.io.Serializable;
import java.util.List;

public class HomePageActingBean implements Serializable {

	/**
	 * 正在进行的活动
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Java serialization of this bean also needs this object and every other nested object to be
	 * Serializable. Because the version id is fixed at 1, serialized copies stay readable only
	 * while the field layout stays compatible.
	 */
	private ActingBean act;

	private List<ThemeFansBean> tfList;

	private ThemeBean theme;

	private ProductBean product;

	private BoBaoBean topic;// 博报

	private NearBean near;

	private WeiXiuBean show;// 微休目

	private TaskDetailBean tasking;

	private List<TimeLineBean> tlList;

	private List<String> starFaceList;

	public BoBaoBean getTopic() {
		return topic;
	}

	public void setTopic(BoBaoBean topic) {
		this.topic = topic;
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

	public TaskDetailBean getTasking() {
		return tasking;
	}

	public void setTasking(TaskDetailBean tasking) {
		this.tasking = tasking;
	}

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

	public ProductBean getProduct() {
		return product;
	}

	public void setProduct(ProductBean product) {
		this.product = product;
	}

	public ActingBean getAct() {
		return act;
	}

	public void setAct(ActingBean act) {
		this.act = act;
	}

	public ThemeBean getTheme() {
		return theme;
	}

	public void setTheme(ThemeBean theme) {
		this.theme = theme;
	}

	public List<ThemeFansBean> getTfList() {
		return tfList;
	}

	public void setTfList(List<ThemeFansBean> tfList) {
		this.tfList = tfList;
	}
}
