/*
 * Updates the user's nickname, slogan, address and sex by GET to a URL Gloable builds from
 * "registerNickName", then copies the returned fansInfo into the bean from Gloable.getUser. The
 * Handler gets 1150 only when the code is 0 and fansInfo is present, and 1151 otherwise.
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

import org.json.JSONObject;

/**保存用户信息
 * @fileName SaveUserInfo.java
 */
public class SaveUserInfo {

	public static void save(Context context,final Handler handler, String NickName, String FansSogan, String FansAddress, String FansSex) {
		AbRequestParams abParams = NetUtils.getBaseParams();
		abParams.put("NickName", NickName);
		abParams.put("FansSogan", FansSogan);
		abParams.put("FansSex", FansSex);
		abParams.put("FansAddress", FansAddress);
		
		NetUtils.getStringByGet(context, Gloable.jsessionidParams("registerNickName"), abParams, new AbStringHttpResponseListener(){

			Message msg = handler.obtainMessage();
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int code = jsonObject.optInt("code");
					if(code == 0){
						JSONObject jsonObject2 = jsonObject.optJSONObject("data");
						JSONObject jsonObject3 = jsonObject2.optJSONObject("fansInfo");
						// A success code without fansInfo is still reported as 1151.
						if(jsonObject3 != null){
							// Only these ten profile fields are copied; level, experience and
							// point fields on the bean keep their earlier values.
							UserBean user = Gloable.getUser(context);
							user.setAddress(jsonObject3.optString("FansAddress"));
							user.setGender(jsonObject3.optString("FansSex"));
							user.setHeadUrl(jsonObject3.optString("FansFace"));
							user.setFansAccount(jsonObject3.optString("FansAccount"));
							user.setNickName(jsonObject3.optString("NickName"));
							user.setFansNo(jsonObject3.optString("FansNo"));
							user.setSign(jsonObject3.optString("FansSogan"));
							user.setActNum(jsonObject3.optString("ActAmount"));
							user.setRuzhuDays(jsonObject3.optString("d"));
							user.setHudongNum(jsonObject3.optString("HuDongAmount"));
							msg.what = 1150;
						}else {
							msg.what = 1151;
							// jsonObject is the outer reply here, so obj is its text field, which
							// optString gives as "" when absent.
							msg.obj = jsonObject.optString("text");
						}
					}else {
						msg.what = 1151;
						msg.obj = jsonObject.opt("text");
					}
				} catch (Exception e) {
					// Also reached when data is missing, because optJSONObject returns null and
					// the next call throws; no obj is set.
					msg.what = 1151;
				}
				msg.sendToTarget();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1151;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
