/*
 * Sends a new password for an account by POST and reports to a Handler: 1180 when the JSON code is
 * 0, and 1141 for a non-zero code, a parse error or a network failure.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.utils.NetUtils;

import org.json.JSONObject;

/**重置密码
 * @fileName ReSetPsw.java
 */
public class ReSetPsw {
	public static void reset(Context context,final Handler handler, String newPass, String fansAccount) {
		AbRequestParams abParams = NetUtils.getBaseParams();
		abParams.put("newPass", newPass);
		// The same value fills both newPass and newPassd, so the request always carries matching
		// fields.
		abParams.put("newPassd", newPass);
		abParams.put("fansAccount", fansAccount);
		
		NetUtils.getStringByPost(context, Gloable.DO_UPDATE_PSW_URL, abParams, new AbStringHttpResponseListener(){

			Message msg = handler.obtainMessage();
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if(jsonObject != null){
						int code = jsonObject.optInt("code");
						if(code == 0){
							msg.what = 1180;
							
						}else {
							msg.what = 1141;
							// Server text reaches the caller only for a non-zero code; the catch
							// path sends no obj.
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
