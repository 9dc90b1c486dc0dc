/*
 * Serializable record of one product: price, name, free-shipping flag, description, image list,
 * star face, voice clip fields, points, bought count and two identifiers. Values are stored
 * exactly as set. Price, the free-shipping flag and the bought count are Strings, so comparing or
 * summing them requires parsing by the caller.
 */
package com.jaldetia.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *产品详情
 */
public class ProductBean implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * id and productId are separate fields set independently; nothing here keeps them equal.
	 */
	private String id;
	private String price;// 产品价格
	private String productName;// 产品名称
	private String freeShipType;//是否支持免运费
	private String productNote;// 产品文字详情
	/**
	 * Holds the given list reference. For the bean to serialize, ImageBean must also be
	 * Serializable.
	 */
	private List<ImageBean> productImage;// 产品图片地址
	private String starFace;// 偶像头像
	private String voiceContent;
	private String voiceTime;
	private String voiceUrl;
	/**
	 * An int, so it reads 0 when never set, while the String fields read null.
	 */
	private int exPoints;
	private String productId;
	
	public int getExPoints() {
		return exPoints;
	}

	public void setExPoints(int exPoints) {
		this.exPoints = exPoints;
	}

	/**
	 * Kept as text, so a count like "12" stays a String and must be parsed before any arithmetic.
	 */
	private String buyedCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Static; returns the fixed value 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public String getFreeShipType() {
		return freeShipType;
	}

	public void setFreeShipType(String freeShipType) {
		this.freeShipType = freeShipType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProductNote() {
		return productNote;
	}

	public void setProductNote(String productNote) {
		this.productNote = productNote;
	}

	public List<ImageBean> getProductImage() {
		return productImage;
	}

	public void setProductImage(List<ImageBean> productImage) {
		this.productImage = productImage;
	}

	public String getStarFace() {
		return starFace;
	}

	public void setStarFace(String starFace) {
		this.starFace = starFace;
	}

	public String getVoiceContent() {
		return voiceContent;
	}

	public void setVoiceContent(String voiceContent) {
		this.voiceContent = voiceContent;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public String getBuyedCount() {
		return buyedCount;
	}

	public void setBuyedCount(String buyedCount) {
		this.buyedCount = buyedCount;

	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	
}
