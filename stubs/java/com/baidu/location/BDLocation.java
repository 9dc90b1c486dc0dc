// Stand-in for the Baidu location SDK's fix, written from this app's calls.
package com.baidu.location;

/** locType 161 is a network fix and 61 a satellite fix; any other value is a failure. */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private final String city;

	public BDLocation(int locType, double latitude, double longitude, String addrStr, String city) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}
}
