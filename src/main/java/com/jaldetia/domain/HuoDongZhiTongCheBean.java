/*
 * Groups a product, an activity line, a theme and an ActWillBean with theme fans and posts. Unlike
 * the home page bundles it does not implement Serializable, so Java serialization of it fails.
 */
package com.jaldetia.domain;

import java.util.List;

public class HuoDongZhiTongCheBean {

	private ProductBean product;
	private ActLineBean actLine;
	private ThemeBean theme;
	private ActWillBean actwill;
	
	/**
	 * 专题粉丝列表
	 */
	private List<ThemeFansBean> tfList;
	
	/**
	 * 帖子
	 */
	private List<TieziDetails> TieziDetails;

	/**
	 * These accessors read and write the field named like its element type, storing and returning
	 * the list by reference.
	 */
	public List<TieziDetails> getTieziDetails() {
		return TieziDetails;
	}

	public void setTieziDetails(List<TieziDetails> tieziDetails) {
		TieziDetails = tieziDetails;
	}

	public ProductBean getProduct() {
		return product;
	}

	public void setProduct(ProductBean product) {
		this.product = product;
	}

	public ActLineBean getActLine() {
		return actLine;
	}

	public void setActLine(ActLineBean actLine) {
		this.actLine = actLine;
	}

	public ThemeBean getTheme() {
		return theme;
	}

	public void setTheme(ThemeBean theme) {
		this.theme = theme;
	}

	public ActWillBean getActwill() {
		return actwill;
	}

	public void setActwill(ActWillBean actwill) {
		this.actwill = actwill;
	}

	public List<ThemeFansBean> getTfList() {
		return tfList;
	}

	public void setTfList(List<ThemeFansBean> tfList) {
		this.tfList = tfList;
	}
	
}
