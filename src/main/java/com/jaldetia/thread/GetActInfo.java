/*
 * Fetches one activity's details by id and passes them to a Handler. The reply's "data" object
 * supplies the registration type and the registered users, and its nested "actdetail" object
 * supplies the activity fields and sub-entries. All of these are copied into an ActInfoBean sent
 * as message 1380. A missing "actdetail", a parse error or a network failure sends 1381 instead.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.ActInfoBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.UserBean;
import com.jaldetia.domain.ZiHuodongBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据ID获取活动信息
 */
public class GetActInfo {
	public static void getInfo(Context _context, final Handler handler, String _id){
		AbRequestParams params = NetUtils.getBaseParams();
		params.put("ActId", _id);
		params.put("FansNo", Gloable.getUser(_context).getFansNo());
		NetUtils.getStringByGet(_context, Gloable.GET_HUODONG_XIANGQING_URL, 
				params, new AbStringHttpResponseListener(){
			// The Message is taken once when the listener is created, and whichever callback runs
			// fills it.
			Message msg = handler.obtainMessage();
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					// The server code is not checked here. If "data" is absent, objj is null and
					// the next line throws, which the catch turns into 1381.
					JSONObject objj = new JSONObject(content).optJSONObject("data");
					JSONObject obj = objj.optJSONObject("actdetail");
					if (obj != null) {
						ActInfoBean af = new ActInfoBean();
						// The registration type falls back to 0 when baoType is absent.
						af.setApplyActType(objj.optInt("baoType", 0));
						af.setActAddress(obj.optString("ActAddress"));
						af.setActBanner(obj.optString("ActBanner"));
						af.setActId(obj.optString("ActId"));
						af.setActName(obj.optString("ActName"));
						af.setComingVideoImage(obj.optString("ComingVideoImage"));
						af.setComingVideoUrl(obj.optString("ComingVideoURL"));
						af.setStartDate(obj.optString("StartDate"));
						// Each ActDetail entry becomes a ZiHuodongBean. An image is attached only
						// when its url is non-empty, with width and height defaulting to 0. The
						// list is set only when the array has entries, so an empty array leaves it
						// unset.
						JSONArray array = obj.optJSONArray("ActDetail");
						if (array != null && array.length() > 0) {
							List<ZiHuodongBean> zList = new ArrayList<ZiHuodongBean>();
							for (int i = 0 ; i < array.length() ; i++) {
								JSONObject objZ = array.getJSONObject(i);
								ZiHuodongBean z = new ZiHuodongBean();
								z.setContent(objZ.optString("content"));
								z.setTitle(objZ.optString("title"));
								String url = objZ.optString("url");
								if (url != null && url.length() > 0) {
									ImageBean ib = new ImageBean(url, 
											objZ.optInt("width"), 
											objZ.optInt("height"));
									z.setIb(ib);
								}
								zList.add(z);
							}
							af.setzList(zList);
						}
						// Registered users are read from "baoming" next to "actdetail", not inside
						// it. FansFace becomes the head URL.
						JSONArray baoming = objj.optJSONArray("baoming");
						if (baoming != null && baoming.length() > 0) {
							List<UserBean> mList = new ArrayList<UserBean>(0);
							for (int i = 0 ; i < baoming.length() ; i ++) {
								UserBean mBean = new UserBean();
								mBean.setFansNo(baoming.getJSONObject(i).optString("FansNo"));
					    		mBean.setNickName(baoming.getJSONObject(i).optString("NickName"));
					    		mBean.setHeadUrl(baoming.getJSONObject(i).optString("FansFace"));
					    		mBean.setFansLevel(baoming.getJSONObject(i).optString("FansLevel"));
					    		mBean.setAddress(baoming.getJSONObject(i).optString("FansAddress"));
								mList.add(mBean);
							}
							af.setmApplyList(mList);
						}
						msg.what = 1380;
						msg.obj = af;
					}
					else {
						msg.what = 1381;
					}
				} catch (Exception e) {
					msg.what = 1381;
				}
				msg.sendToTarget();
			}
			public void onFailure(int statusCode, String content,
					Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1381;
				// On a network failure the message carries the error's text.
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
