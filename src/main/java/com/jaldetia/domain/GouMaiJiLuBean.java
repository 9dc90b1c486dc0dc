/*
 * Holder for one record with string fields, one nested ImageBean in img and an int state. An unset
 * state reads as 0, and price is a string that must be parsed before any sum. img is a single
 * ImageBean, not a list, and stays null until setImg runs.
 */
package com.jaldetia.domain;

public class GouMaiJiLuBean {
	private String date;
	private String expressCompany;
	private String expressInfo;
	private String id;
	private ImageBean img;
	private String price;
	private String productName;
	private String shouhuoTime;
	private int state;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}

	public String getExpressInfo() {
		return expressInfo;
	}

	public void setExpressInfo(String expressInfo) {
		this.expressInfo = expressInfo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ImageBean getImg() {
		return img;
	}

	public void setImg(ImageBean img) {
		this.img = img;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setShouhuoTime(String shouhuoTime) {
		this.shouhuoTime = shouhuoTime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
