/*
 * Serializable holder for a nearby entry: share count, star face, a location string, coordinates,
 * a distance string, and the duibi and compareNumber strings. Nothing is computed from the
 * coordinates here, and the distance is stored as text as received.
 */
package com.jaldetia.domain;

import java.io.Serializable;

/**
 * 邻邻bean
 *         disantce 粉丝距离
 */
public class NearBean implements Serializable{
	private int ShareCount;
	public int getShareCount() {
		return ShareCount;
	}

	public void setShareCount(int shareCount) {
		ShareCount = shareCount;
	}

	private String starFace;
	private String location;
	/**
	 * Coordinates default to 0.0 when unset. Because that is also a real position, a missing value
	 * cannot be told apart from one at 0,0.
	 */
	private double sLatitude;
	private double sLongitude;
	private String disantce;
	private String duibi;

	public String getDisantce() {
		return disantce;
	}

	public void setDisantce(String disantce) {
		this.disantce = disantce;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Static accessor for the fixed serialVersionUID; it returns 1 for every caller.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public double getsLatitude() {
		return sLatitude;
	}
	public void setsLatitude(double sLatitude) {
		this.sLatitude = sLatitude;
	}
	public String getStarFace() {
		return starFace;
	}
	public void setStarFace(String starFace) {
		this.starFace = starFace;
	}
	public String getDuibi() {
		return duibi;
	}
	public void setDuibi(String duibi) {
		this.duibi = duibi;
	}
	public double getsLongitude() {
		return sLongitude;
	}
	public void setsLongitude(double sLongitude) {
		this.sLongitude = sLongitude;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	private String compareNumber;
	public String getCompareNumber() {
		return compareNumber;
	}

	public void setCompareNumber(String compareNumber) {
		this.compareNumber = compareNumber;
	}

	
}
