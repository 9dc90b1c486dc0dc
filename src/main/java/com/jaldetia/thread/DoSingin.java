/*
 * Sends a sign-in request for the current user and reports the result to a Handler. Server code 0
 * gives message 1354 with the server text and, when a data object is present, a point count in the
 * message bundle; any other code, a parse error or a network failure gives 1355.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.utils.NetUtils;

import org.json.JSONObject;

public class DoSingin {
	public static void DoSinginDate(Context context, final Handler handler){
		AbRequestParams params = NetUtils.getBaseParams();
		params.put("FansNo", Gloable.getUser(context).getFansNo());
		NetUtils.getStringByGet(context, Gloable.DO_SIGNIN, params, new AbStringHttpResponseListener(){
			// One Message is taken from the handler when the listener is built, and whichever
			// callback runs fills it and sends it.
			Message msg = handler.obtainMessage();
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.optInt("code") == 0) {
						msg.what = 1354;
						msg.obj = obj.optString("text");
						if (obj.optJSONObject("data") != null) {
							Bundle bundle = new Bundle();
							// The point value falls back to 0 when the data object lacks it.
							bundle.putInt("point", obj.optJSONObject("data").optInt("point", 0));
							msg.setData(bundle);
						}
					}
					else {
						msg.what = 1355;
						msg.obj = obj.optString("text");
					}
				} catch (Exception e) {
					msg.what = 1355;
					// A reply that is not valid JSON still reaches the handler as a failure, with
					// this fixed text.
					msg.obj = "数据异常";
				}
				
				msg.sendToTarget();
			}
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1355;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
