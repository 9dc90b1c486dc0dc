/*
 * Asks the server whether the given fans account exists and posts the outcome to the caller's
 * Handler. validateUser sends FansAccount with the base parameters by GET. A reply with code 0
 * sets what to 1120. Any other code sets 1121, with the server's text in obj. A network failure
 * also sets 1121, with the error's message as obj.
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

/**
 * 验证用户是否存在
 * 
 */
public class DeUser {
	
	
	public static void validateUser(Context context, final Handler handler, String fansAccount) {
		final Message msg = handler.obtainMessage();
		
		AbRequestParams params = NetUtils.getBaseParams();
		params.put("FansAccount", fansAccount);
		
		NetUtils.getStringByGet(context, Gloable.DE_USER_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				try {
					JSONObject obj = new JSONObject(content);
					if (obj != null) {
						if (obj.optInt("code") == 0) {// 成功
							msg.what = 1120;
						}else {
							msg.what=1121;
							msg.obj=obj.optString("text");
						}
					}
				} catch (Exception e) {
					// An unparseable body yields 1121 with obj left null, so the handler must
					// allow a missing text.
					msg.what=1121;
				}
				msg.sendToTarget();
			}

			/***
			 * 失败，调用
			 * 
			 * @param content
			 */
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what=1121;
				msg.obj=error.getMessage();
				msg.sendToTarget();
			}

		});


	}
	

}
