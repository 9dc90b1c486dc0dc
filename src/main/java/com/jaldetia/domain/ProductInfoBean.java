/*
 * Holds one product's data as a serializable bean: the points a user has and the points the
 * product costs, a link type with an optional link address, several price figures, a shipping fee,
 * images, sizes, colours and descriptive text. Every member is a plain field with a getter and
 * setter, so no field depends on another and callers may fill or read them in any order.
 */
package com.jaldetia.domain;

import java.io.Serializable;
import java.util.List;

public class ProductInfoBean implements Serializable{
	/**
	 * An explicit stream version, so serialized instances do not rely on the default hash the
	 * runtime would otherwise compute from the shape of the class.
	 */
	private static final long serialVersionUID = 1L;
	/** 用户所拥有积分*/
	private int myPoint;
	/** 兑换积分*/
	private int exPoints;
	/** 链接类型*/
	private int LinkType=0;
	public int getMyPoint() {
		return myPoint;
	}
	public void setMyPoint(int myPoint) {
		this.myPoint = myPoint;
	}
	public int getExPoints() {
		return exPoints;
	}
	public void setExPoints(int exPoints) {
		this.exPoints = exPoints;
	}
	/**
	 * Returns 0 for a bean whose setLinkType never ran, because the field's initializer sets it to
	 * 0.
	 */
	public int getLinkType() {
		return LinkType;
	}
	public void setLinkType(int linkType) {
		LinkType = linkType;
	}
	/**
	 * Reads the LinkURL field declared further down; Java lets members use fields declared later
	 * in the class body.
	 */
	public String getLinkURL() {
		return LinkURL;
	}
	public void setLinkURL(String linkURL) {
		LinkURL = linkURL;
	}
	/** 产品精品几折*/
	private double JonePrice;
	/** 如果LinkType是其他则为链接地址，否为空*/
	private String LinkURL;
	public double getJonePrice() {
		return JonePrice;
	}
	public void setJonePrice(double jonePrice) {
		JonePrice = jonePrice;
	}
	/** 产品id*/
	private String productId;
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	/** 产品快递费*/
	private double expressPrice;
	public double getExpressPrice() {
		return expressPrice;
	}
	public void setExpressPrice(double expressPrice) {
		this.expressPrice = expressPrice;
	}
	/** 产品标识价格*/
	private String listPrice;
	/**
	 * The listed price is kept as a String, while price and JonePrice are doubles, so callers must
	 * parse this value before doing any arithmetic with it.
	 */
	public String getListPrice() {
		return listPrice;
	}
	public void setListPrice(String listPrice) {
		this.listPrice = listPrice;
	}
	/** 包含产品id*/
	private String containPro;
	public String getContainPro() {
		return containPro;
	}
	public void setContainPro(String containPro) {
		this.containPro = containPro;
	}
	/** 影响的语音内容*/
	private String voiceContent;
	public String getVoiceContent() {
		return voiceContent;
	}
	public void setVoiceContent(String voiceContent) {
		this.voiceContent = voiceContent;
	}
	/** 材质*/
	private String material;
	public String getMaterial() {
		return material;
	}
	public void setMaterial(String material) {
		this.material = material;
	}
	/** 购买人数*/
	private int buyedCount;
	public int getBuyedCount() {
		return buyedCount;
	}
	public void setBuyedCount(int buyedCount) {
		this.buyedCount = buyedCount;
	}
	/**尺码*/
	private String[] productSize;
	/**
	 * Returns the stored array itself, not a copy, so changes a caller makes to its elements show
	 * up in this bean; getProductColor behaves the same way.
	 */
	public String[] getProductSize() {
		return productSize;
	}
	/**
	 * Keeps the caller's array by reference, and passing null is accepted and stored as is.
	 */
	public void setProductSize(String[] productSize) {
		this.productSize = productSize;
	}
	/**注意事项*/
	private String productNote;
	public String getProductNote() {
		return productNote;
	}
	public void setProductNote(String productNote) {
		this.productNote = productNote;
	}
	/**颜色*/
	private String[] productColor;
	public String[] getProductColor() {
		return productColor;
	}
	public void setProductColor(String[] productColor) {
		this.productColor = productColor;
	}
	/**产品图片*/
	private List<ImageBean> productImage;
	/**
	 * Returns the stored list by reference; it is null until setProductImage is called, so callers
	 * that iterate it must handle null.
	 */
	public List<ImageBean> getProductImage() {
		return productImage;
	}
	public void setProductImage(List<ImageBean> productImage) {
		this.productImage = productImage;
	}
	/**相关的明星*/
	private String starFace;
	public String getStarFace() {
		return starFace;
	}
	public void setStarFace(String starFace) {
		this.starFace = starFace;
	}
	/**重量*/
	private String weight;
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	/**单价*/
	private double price;
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	/**名字*/
	private String productName;
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**版本*/
	private String version;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**上架时间*/
	private String releaseDate;
	public String getReleaseDate() {
		return releaseDate;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
}
