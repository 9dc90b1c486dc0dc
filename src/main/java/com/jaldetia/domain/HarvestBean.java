/*
 * Serializable holder with six string fields (city, fansNo, receiver, street, telephone, zipCode)
 * and two ints, id and wuliuPrice. Being Serializable lets it pass between screens as an Intent
 * extra in one piece. The ints default to 0, so a fresh instance reads id 0 and wuliuPrice 0,
 * while each string reads null.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class HarvestBean implements Serializable {
	private String city;
	private String fansNo;
	private int id;
	private String receiver;
	private String street;
	private String telephone;
	private int wuliuPrice;
	private String zipCode;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getFansNo() {
		return fansNo;
	}

	public void setFansNo(String fansNo) {
		this.fansNo = fansNo;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public int getWuliuPrice() {
		return wuliuPrice;
	}

	public void setWuliuPrice(int wuliuPrice) {
		this.wuliuPrice = wuliuPrice;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
