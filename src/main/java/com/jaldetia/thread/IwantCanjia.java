/*
 * Asks the server to sign the current user up for an activity and reports the outcome to the
 * caller's Handler. The GET request adds the activity id, the phone number and the stored user's
 * fan number to the base parameters; the reply gives what 1280 when its JSON code is 0 and 1281
 * otherwise.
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
 * 我要参加
 * @fileName IwantCanjia.java
 */
public class IwantCanjia {

	public static void canjia(Context context,final Handler handler, String ActId,String FansTelphone) {
		AbRequestParams abParams = NetUtils.getBaseParams();
		abParams.put("ActId", ActId);
		abParams.put("FansNo", Gloable.getUser(context).getFansNo());
		abParams.put("FansTelphone", FansTelphone);
		
		
		NetUtils.getStringByGet(context, Gloable.I_WANT_CANJIA, abParams, new AbStringHttpResponseListener(){
			// One Message is obtained per call, when the listener is built, and the callback that
			// runs fills it in and sends it.
			Message msg = handler.obtainMessage();
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int code = jsonObject.optInt("code");
					if(code == 0){
						msg.what = 1280;
						
					}else {
						msg.what = 1281;
						// A non-zero code passes the server's text as obj, while a parse error
						// below sends 1281 with no obj.
						msg.obj = jsonObject.optString("text");
					}
				} catch (Exception e) {
					msg.what = 1281;
				}
				msg.sendToTarget();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1281;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
