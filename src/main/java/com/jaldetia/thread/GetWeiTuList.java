/*
 * Requests one page of picture entries from Gloable.GET_WEITU_LIST_URL and sends a WeiTuListBean
 * to the caller's Handler. Success is decided by the top-level "code" field. A code of 0 parses
 * "func" and the "Image" array, and any other code forwards the server's "text". Code 1230 carries
 * the bean and code 1231 signals failure.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.WeiTuBean;
import com.jaldetia.domain.WeiTuListBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 异步取得微图列表
 * 
 * 
 */
public class GetWeiTuList {
	/**
	 * 
	 * @描述：异步取得微图列表
	 * @param context
	 * @param handler
	 * @param _beginIndex
	 * @param _dataNumber
	 */
	public static void getData(Context context, final Handler handler,
			int _beginIndex, int _dataNumber) {
		NetUtils.getStringByGet(context, Gloable.GET_WEITU_LIST_URL,
				NetUtils.getBaseParamsWithSize(_beginIndex, _dataNumber),
				new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(final int statusCode,
							final String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							// optInt returns 0 when "code" is missing, so a reply without a code
							// field is also treated as success.
							if (obj.optInt("code") == 0) {
								JSONObject dataObj = obj.optJSONObject("data");
								WeiTuListBean wtb = new WeiTuListBean();
								// dataObj is not null-checked. A success reply without "data"
								// throws here and ends as 1231 with a null payload.
								JSONObject funcObj = dataObj
										.optJSONObject("func");
								if (funcObj != null) {
									wtb.setContent(funcObj.optString("Content"));
									wtb.setStarFace(funcObj
											.optString("StarFace"));
								}
								wtb.setTotalNum(dataObj.optInt("TotalNumber"));
								JSONArray imgArray = dataObj
										.optJSONArray("Image");
								// An absent or empty "Image" array leaves the picture list unset,
								// but the message is still code 1230.
								if (imgArray != null && imgArray.length() > 0) {

									List<WeiTuBean> wtList = new ArrayList<WeiTuBean>();
									for (int i = 0; i < imgArray.length(); i++) {
										WeiTuBean w = new WeiTuBean();
										JSONObject iObj = imgArray
												.getJSONObject(i);
										w.setpImage(iObj.optString("PImage"));
										w.setShowDay(iObj.optString("ShowDay"));
										w.setViewCount(iObj
												.optInt("ViewCount"));
										w.setVoiceContent(iObj
												.optString("VoiceContent"));
										w.setVoiceTime(iObj
												.optString("VoiceTime"));
										w.setVoiceUrl(iObj
												.optString("VoiceURL"));
										wtList.add(w);

									}
									wtb.setWtList(wtList);

								}

								msg.what = 1230;
								msg.obj = wtb;
							}else{
								msg.what = 1231;
								msg.obj = obj.optString("text");
							}
						} catch (Exception e) {
							// Any parsing exception sends 1231 without a payload.
							msg.what = 1231;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(final int statusCode,
							final String content, final Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1231;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}

				});

	}
}
