/*
 * Registers an account with a password by POST, then puts the returned fan number into the user
 * bean from Gloable.getUser and the session id into Gloable. The Handler gets 1140 on success and
 * 1141 on any failure.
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

/**注册账号
 * @fileName RegisterAccount.java
 */
public class RegisterAccount {
	public static void register(Context context,final Handler handler, String password, String fansAccount) {
		AbRequestParams abParams = NetUtils.getBaseParams();
		// RegFlag is always sent as "1".
		abParams.put("RegFlag", "1");
		abParams.put("Password", password);
		abParams.put("FansAccount", fansAccount);
		
		NetUtils.getStringByPost(context, Gloable.DO_REGISTER_URL, abParams, new AbStringHttpResponseListener(){

			Message msg = handler.obtainMessage();
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if(jsonObject != null){
						int code = jsonObject.optInt("code");
						if(code == 0){
							// what is set before data is read; if data is missing, the next lines
							// throw and the catch replaces it with 1141.
							msg.what = 1140;
							JSONObject jsonObject2 = jsonObject.optJSONObject("data");
							UserBean user = Gloable.getUser(context);
							// Only the fan number changes on the bean; its other fields stay as
							// they were.
							user.setFansNo(jsonObject2.optString("FansNo"));
							Gloable.JSESSIONID = jsonObject2.optString("jsessionid");
						}else {
							msg.what = 1141;
							msg.obj = jsonObject.optString("text");
						}
					}
				} catch (Exception e) {
					msg.what = 1141;
				}
				msg.sendToTarget();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1141;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
