/*
 * Logs a user in, either with third-party account data already held in the stored user
 * (otherLogin) or with account and password (login), and reports the result to a Handler. Both
 * send optional coordinates and parse a JSON reply. On code 0 they save the session id in Gloable,
 * mark which kind of login happened, copy the returned fansInfo fields into the user bean, rewrite
 * the stored user and set the push alias to the fan number.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.UserBean;
import com.jaldetia.utils.NetUtils;

import org.json.JSONObject;

public class Login {
	/**
	 * 登录(第三方登录)
	 * @param context
	 * @param handler
	 * @param url
	 */
	public static void otherLogin(final Context context, final Handler handler,
			String url) {
		AbRequestParams abParams = NetUtils.getBaseParams();
		// Final so the response listener can update this same bean with the server's fansInfo; the
		// request fields are read from it first.
		final UserBean user = Gloable.getUser(context);
		abParams.put("uid", user.getuId());
		abParams.put("screen_name", user.getNickName());
		abParams.put("gender", user.getGender());
		abParams.put("description", user.getSign());
		abParams.put("access_token", user.getAccessToken());
		abParams.put("location", user.getAddress());
		String lon,lat;
		// Coordinates become empty strings only when both are exactly 0; a single zero is still
		// sent, e.g. lon 0 and lat 30.5 give "0.0" and "30.5".
		if(user.getLon() ==0 && user.getLat() == 0){
			lon = "";
			lat = "";
		}else {
			lon = user.getLon() + "";
			lat = user.getLat() + "";
		}
		abParams.put("Longitude", lon);
		abParams.put("Latitude", lat);
		
		
		NetUtils.getStringByGet(context, url, abParams, new AbStringHttpResponseListener(){
			// Obtained when the listener is created; the callback that runs sets what and obj and
			// sends it, with 1220 for success and 1221 on each failure path.
			Message msg = handler.obtainMessage();
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int code = jsonObject.optInt("code");
					if(code == 0){
						JSONObject info = jsonObject.optJSONObject("data");
						// If data is missing, info is null and this line throws, which the catch
						// turns into 1221 with no obj.
						JSONObject fansInfo = info.optJSONObject("fansInfo");
						Gloable.JSESSIONID = info.optString("jsessionid"); 
						// True marks the session as a third-party login; login sets it to false.
						Gloable.OTHER_LOGIN = true;
						if(fansInfo != null){
							
							user.setAddress(fansInfo.optString("FansAddress"));
							user.setGender(fansInfo.optString("FansSex"));
							user.setHeadUrl(fansInfo.optString("FansFace"));
							user.setFansAccount(fansInfo.optString("FansAccount"));
							user.setNickName(fansInfo.optString("NickName"));
							user.setFansNo(fansInfo.optString("FansNo"));
							user.setSign(fansInfo.optString("FansSogan"));
							user.setActNum(fansInfo.optString("ActAmount"));
							user.setRuzhuDays(fansInfo.optString("d"));
							user.setHudongNum(fansInfo.optString("HuDongAmount"));
							
							user.setLevelName(fansInfo.optString("LeveLName"));
							user.setLevelImage(fansInfo.optString("LeveLImage"));
							
							user.setNextExpValue(fansInfo.optInt("NextExpValue"));
							user.setExpValue(fansInfo.optInt("ExpValue"));
							user.setFansLevel(fansInfo.optString("FansLevel"));
							user.setPointAmount(fansInfo.optString("PointAmount"));
							user.setPaiming(fansInfo.optString("PaiMing"));
							// The stored copy is cleared before the updated bean is written, so
							// the saved user reflects the server's answer.
							Gloable.clearUserFromSP(context);
							Gloable.setUser2SP(context, user);
							// Runs after setFansNo, so the push alias uses the fan number just
							// returned.
							JPushInterface.setAlias(context, user.getFansNo(),null);
							msg.what = 1220;
						}
					}else {
						msg.what = 1221;
						// opt keeps the raw value, so obj may be a non-String if the server sends
						// one.
						msg.obj = jsonObject.opt("text");
					}
				} catch (Exception e) {
					msg.what = 1221;
				}
				msg.sendToTarget();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1221;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}

	/**
	 * 普通登录
	 * @param context
	 * @param handler
	 * @param FansAccount
	 * @param FansPass
	 * @param lon 经度
	 * @param lat 纬度
	 */
	public static void login(final Context context, final Handler handler,
			String FansAccount, String FansPass, double lon, double lat) {
		AbRequestParams abParams = NetUtils.getBaseParams();
		abParams.put("FansAccount", FansAccount);
		abParams.put("FansPass", FansPass);
		// Same rule as otherLogin: both 0 sends empty coordinates.
		if(lon == 0 && lat == 0){
			abParams.put("Longitude", "");
			abParams.put("Latitude", "");
		}else {
			abParams.put("Longitude", lon + "");
			abParams.put("Latitude", lat + "");
		}
		// Unlike the third-party login, this request goes by POST to the fixed login URL; results
		// are 400 on success and 401 on each failure path.
		NetUtils.getStringByPost(context, Gloable.LOGIN_URL, abParams, new AbStringHttpResponseListener(){
			Message msg = handler.obtainMessage();
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int code = jsonObject.optInt("code");
					if(code == 0){
						JSONObject info = jsonObject.optJSONObject("data");
						JSONObject fansInfo = info.optJSONObject("fansInfo");
						Gloable.JSESSIONID = info.optString("jsessionid"); 
						Gloable.OTHER_LOGIN = false;
						if(fansInfo != null){
							UserBean user = Gloable.getUser(context);
							user.setAddress(fansInfo.optString("FansAddress"));
							user.setGender(fansInfo.optString("FansSex"));
							user.setHeadUrl(fansInfo.optString("FansFace"));
							user.setFansAccount(fansInfo.optString("FansAccount"));
							user.setNickName(fansInfo.optString("NickName"));
							user.setFansNo(fansInfo.optString("FansNo"));
							user.setSign(fansInfo.optString("FansSogan"));
							user.setActNum(fansInfo.optString("ActAmount"));
							user.setRuzhuDays(fansInfo.optString("d"));
							user.setHudongNum(fansInfo.optString("HuDongAmount"));
							
							user.setLevelName(fansInfo.optString("LeveLName"));
							user.setLevelImage(fansInfo.optString("LeveLImage"));
							
							user.setNextExpValue(fansInfo.optInt("NextExpValue"));
							user.setExpValue(fansInfo.optInt("ExpValue"));
							user.setFansLevel(fansInfo.optString("FansLevel"));
							user.setPointAmount(fansInfo.optString("PointAmount"));
							user.setPaiming(fansInfo.optString("PaiMing"));
							// Only this login reads Status, defaulting to 0 when it is absent.
							user.setStatus(fansInfo.optInt("Status", 0));
							
							Gloable.clearUserFromSP(context);
							Gloable.setUser2SP(context, user);
							JPushInterface.setAlias(context, user.getFansNo(),null);
							msg.what = 400;
						}
					}else {
						msg.what = 401;
						msg.obj = jsonObject.opt("text");
					}
				} catch (Exception e) {
					msg.what = 401;
				}
				msg.sendToTarget();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 401;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
