/*
 * Wraps one Baidu LocationClient for the whole app and forwards each fix to whichever
 * LocationCallBack was set last. initBaiduManager must run before initLocation or stopLocation,
 * because both use the client it creates.
 */
package com.jaldetia.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位，单例。定位结果交给当前设置的LocationCallBack
 */
public class BaiduLocationManager implements BDLocationListener {

	public interface LocationCallBack {
		void onCurrentLocation(BDLocation location);

		void onCurrentLocationFaild();
	}

	private static BaiduLocationManager instance;
	private LocationClient client;
	private LocationCallBack callBack;

	private BaiduLocationManager() {
	}

	public static synchronized BaiduLocationManager getBaiduLocationManager() {
		if (instance == null) {
			instance = new BaiduLocationManager();
		}
		return instance;
	}

	/** 在Application中调用一次 */
	public void initBaiduManager(Context context) {
		client = new LocationClient(context);
		client.registerLocationListener(this);
	}

	/** 开始定位；已开始时再请求一次 */
	public void initLocation() {
		// A client that is already started only needs requestLocation to get a fresh fix.
		if (client.isStarted()) {
			client.requestLocation();
		} else {
			client.start();
		}
	}

	public void setLocationCallBack(LocationCallBack callBack) {
		this.callBack = callBack;
	}

	public void stopLocation() {
		client.stop();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// With no callback set, results are dropped.
		if (callBack == null) {
			return;
		}
		// Only network and GPS fixes count as success. A null location or any other type goes to
		// onCurrentLocationFaild.
		if (location != null && (location.getLocType() == BDLocation.TypeNetWorkLocation
				|| location.getLocType() == BDLocation.TypeGpsLocation)) {
			callBack.onCurrentLocation(location);
		} else {
			callBack.onCurrentLocationFaild();
		}
	}
}
