/*
 * Fetches the daily item, an image with voice fields, using only the base params, and posts it to
 * a Handler. Code 500 carries an EveryDayBean built from data.Photo, and 501 reports any failure.
 * There is no code check; the Photo object alone decides success.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.EveryDayBean;
import com.jaldetia.utils.NetUtils;

import org.json.JSONObject;

public class GetEverDayData {
	public static void getData(final Context context, final Handler handler) {

		NetUtils.getStringByGet(context, Gloable.GET_EVERYDAY_URL,
				NetUtils.getBaseParams(), new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							// A missing data object leaves obj null, the next call throws, and the
							// catch reports 501.
							obj = obj.optJSONObject("data");
							JSONObject photo = obj.optJSONObject("Photo");
							if (photo != null) {
								EveryDayBean ed = new EveryDayBean();
								ed.setImage(photo.optString("PImage"));
								ed.setStarFace(photo.optString("StarFace"));
								ed.setVoiceContent(photo
										.optString("VoiceContent"));
								ed.setVoiceTime(photo.optString("VoiceTime"));
								ed.setVoiceUrl(photo.optString("VoiceURL"));
								msg.what = 500;
								msg.obj = ed;
							} else {
								// Unlike the network failure path, obj is left unset here.
								msg.what = 501;// 失败
							}
						} catch (Exception e) {
							msg.what = 501;// 失败
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						// 服务端/网络出错！
						msg.what = 501;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});
	}
}
