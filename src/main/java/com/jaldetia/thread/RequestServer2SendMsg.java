/*
 * Asks the server by GET to send a verification code to a mobile number, with the given
 * ValidateNo, and tells a Handler 1130 on code 0 or 1131 otherwise.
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

/** 请求服务器让服务器给我的手机发送验证码
 * @fileName RequestServer2SendMsg.java
 */
public class RequestServer2SendMsg {
	public static void getMsg(Context context,final Handler handler, String DesMobile, String ValidateNo) {
		AbRequestParams abParams = NetUtils.getBaseParams();
		abParams.put("DesMobile", DesMobile);
		abParams.put("ValidateNo", ValidateNo);
		
		NetUtils.getStringByGet(context, Gloable.GET_REGISTER_MSG_URL, abParams, new AbStringHttpResponseListener(){

			Message msg = handler.obtainMessage();
			// Every failure, whether a non-zero code, bad JSON or a network error, carries this
			// fixed message as obj instead of server or exception text.
			String errorMsg = "获取验证码失败，请稍后重试";
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int code = jsonObject.optInt("code");
					if(code == 0){
						// Success sends no obj.
						msg.what = 1130;
					}else {
						msg.obj = errorMsg;
						msg.what = 1131;
					}
				} catch (Exception e) {
					msg.obj = errorMsg;
					msg.what = 1131;
				}
				msg.sendToTarget();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1131;
				msg.obj = errorMsg;
				msg.sendToTarget();
			}
		});
	}
}
