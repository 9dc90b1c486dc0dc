/*
 * Static helpers for the app's HTTP traffic and connectivity checks. upLoadFile appends the
 * parameter map to the URL's query string, hands the files to UploadUtil.uploadFile2 and returns
 * the response body. The download, GET and POST helpers configure the AbHttpUtil instance for the
 * Context and pass results to the caller's listener. getBaseParams and getBaseParamsWithSize build
 * the request parameters, and the last two methods query ConnectivityManager.
 */
package com.jaldetia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.domain.FileUploadBean;

import java.util.ArrayList;
import java.util.Map;

public class NetUtils {

	public static String upLoadFile(String url,
			Map<String, String> param, ArrayList<FileUploadBean> fileList) {

		String str = null;

		// Pairs are appended in the map's own key order as "&key=value", with values used as
		// given; for example url "u?x=1" with {id=5} becomes "u?x=1&id=5". An empty map leaves the
		// url unchanged.
		Object[] keys = param.keySet().toArray();

		for (int i = 0; i < keys.length; i++) {
			url = url + "&";
			url = url + keys[i] + "=" + param.get(keys[i]);

		}
		// Any exception from the upload or the decoding is printed and swallowed, so the caller
		// gets null instead of an exception.
		try {

			byte[] data = UploadUtil.uploadFile2(fileList, url);
			str = new String(data, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static void downFile(Context context, String absoluteUrl,
			AbFileHttpResponseListener responseListener) {
		// Nothing is returned here; the outcome reaches the caller only through responseListener.
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setDebug(false);
		mAbHttpUtil.get(absoluteUrl, responseListener);
	}

	public static void getStringByGet(Context context, String absoluteUrl,
			AbRequestParams params, AbStringHttpResponseListener responseListener) {
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setDebug(false);
		mAbHttpUtil.get(absoluteUrl, params, responseListener);
	}

	public static void getStringByPost(Context context, String absoluteUrl,
			AbRequestParams params, AbStringHttpResponseListener responseListener) {
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setDebug(false);
		// A 120000 ms (two minute) timeout is set only on this POST path; the GET helpers do not
		// set one.
		mAbHttpUtil.setTimeout(120000);
		mAbHttpUtil.post(absoluteUrl, params, responseListener);
	}

	public static AbRequestParams getBaseParams() {

		AbRequestParams param = new AbRequestParams();
		// Every request built from these helpers carries the same fixed GroupCode value.
		param.put("GroupCode", "qiwei");

		return param;
	}
	
	public static AbRequestParams getBaseParamsWithSize(int beginIndex,int number) {

		AbRequestParams param = new AbRequestParams();
		param.put("GroupCode", "qiwei");
		// The ints become decimal strings; beginIndex 20 and number 10 give BeginIndex "20" and
		// Number "10".
		param.put("BeginIndex", beginIndex+"");
		param.put("Number", number+"");
		return param;
	}

	/**
	 * 当前网络是否为连接状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// unavailable.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isAvailable();
	}

	/**
	 * 当前网络模式是否为wifi
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWiFi(Context context) {
		final ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final android.net.NetworkInfo wifi = conMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// CONNECTING also counts as WiFi, so this can return true before the link is usable.
		if (wifi.getState() == NetworkInfo.State.CONNECTED
				|| wifi.getState() == NetworkInfo.State.CONNECTING) {
			return true;

		} else {
			return false;
		}
	}

}
