/*
 * Loads the current user's sign-in calendar. The days array becomes a list of SigninDateBean, and
 * today's details go into a Bundle. Both are posted as what 1352. A missing data object, any parse
 * error or a request failure posts 1353.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.SigninDateBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描    述 : 
 * 			获取签到的日期
 */
public class GetSigninDate {

	public static void getData(final Context context, final Handler handler) {
		
		AbRequestParams params = NetUtils.getBaseParams();
		params.put("FansNo", Gloable.getUser(context).getFansNo());
		
		NetUtils.getStringByGet(context,Gloable.SIGNIN_DATE, params,new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();// 需要更新UI
					/**
					 * 成功回调
					 */
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content).optJSONObject("data");
							if (obj != null) {
								List<SigninDateBean> mBeans = new ArrayList<SigninDateBean>();
								// days is used without a null check. When it is absent, length()
								// throws and the catch posts 1353.
								JSONArray jsonObject = obj.optJSONArray("days");
								for (int i = 0; i < jsonObject.length(); i++) {
									SigninDateBean mBean = new SigninDateBean();
									JSONObject jsonObject2 = jsonObject.getJSONObject(i);
									// Missing dates default to "01-01" and a missing DayType to 1.
									mBean.setDate(jsonObject2.optString("CreateTime", "01-01"));
									mBean.setSigninType(jsonObject2.optInt("DayType",1));
									mBeans.add(mBean);
								}
								
								// today and its nested point object must both be present, or the
								// calls below throw and 1353 is posted.
								JSONObject jsonObject2 = obj.optJSONObject("today");

								Bundle bundle = new Bundle();
								// The handler reads these values from getData() under the keys
								// today, signin_intro, lianxu and point.
								bundle.putString("today", jsonObject2.optString("today", "01-01"));
								bundle.putString("signin_intro", jsonObject2.optString("imageInfo", ""));
								bundle.putInt("lianxu", jsonObject2.optInt("lianxu",1));
								bundle.putInt("point", jsonObject2.optJSONObject("point").optInt("PointAmount", 0));

								// The day list travels in obj while today's values travel in the
								// Bundle, so the handler reads both parts of one Message.
								msg.obj = mBeans;
								msg.setData(bundle);
								msg.what = 1352;
							} else {
								msg.what = 1353;
								msg.obj = "数据异常";
							}
						} catch (Exception e) {
							msg.what = 1353;
							// Both the missing-data branch and the catch set the same fixed text
							// as obj.
							msg.obj = "数据异常";
						}
						msg.sendToTarget();
					}

					/**
					 * 失败回调
					 */
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1353;
						// Request failures carry the throwable's message instead of the fixed
						// text.
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});
	}

}
