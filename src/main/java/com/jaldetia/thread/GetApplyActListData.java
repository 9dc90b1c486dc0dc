/*
 * Loads one page of the users registered for an activity and passes it to a Handler. Paging
 * parameters come from NetUtils.getBaseParamsWithSize, using the start index and page size. On
 * code 0, the "baoming" array under "data" is mapped into UserBean objects and sent as message
 * 1344; any other outcome sends 1343.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.UserBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取报名活动的报名的用户列表信息
 */
public class GetApplyActListData {
	public static void getData(Context _context, final Handler handler, 
			String actID, int _beginInde, int _dataNumber){
		// The start index and count are passed unchanged to the base-parameter builder, which
		// decides how they appear in the request.
		AbRequestParams params = NetUtils.getBaseParamsWithSize(_beginInde, _dataNumber);
		params.put("ActId", actID);
		NetUtils.getStringByGet(_context, Gloable.GET_REPLAY_DATA, params, new AbStringHttpResponseListener(){
			Message msg = handler.obtainMessage();
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj != null && obj.optInt("code") == 0) {
						JSONArray applyArray = obj.optJSONObject(
								"data").optJSONArray("baoming");
						// The list starts empty and stays empty when "baoming" is missing or has
						// no entries, so the handler still gets 1344 with an empty list instead of
						// a failure.
						List<UserBean> list = new ArrayList<UserBean>(0);
						if (applyArray != null && applyArray.length() > 0) {
							int length = applyArray.length();
							UserBean bean;
							JSONObject jSONObject;
							for (int i = 0 ; i < length ; i++) {
								bean = new UserBean();
								jSONObject = applyArray.getJSONObject(i);
								bean.setFansNo(jSONObject.optString("FansNo"));
								bean.setNickName(jSONObject.optString("NickName"));
								bean.setHeadUrl(jSONObject.optString("FansFace"));
								bean.setFansLevel(jSONObject.optString("FansLevel"));
								bean.setAddress(jSONObject.optString("FansAddress"));
								list.add(bean);
							}
						}
						msg.what = 1344;
						msg.obj = list;
					}
					else {
						msg.what = 1343;
						// A non-zero code passes on the server's text, while a reply that cannot
						// be parsed sends 1343 with no payload.
						msg.obj = obj.optString("text");
					}
				} catch (Exception e) {
					msg.what = 1343;
				}
				msg.sendToTarget();
			}
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1343;
				// On a network failure the message carries the error's text.
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
