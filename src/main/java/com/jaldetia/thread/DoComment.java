/*
 * Posts a reply and relays the result to the Handler. doComment sends Id and Content, plus CId
 * when it is not empty, by GET to the caller's URL after passing it through
 * Gloable.jsessionidParams. Code 0 gives what 1090 with the point string from data; any other
 * outcome gives 1091, with the server's text or the error message where one is available.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.utils.NetUtils;

import org.json.JSONObject;

/**
 * 回复楼主/回复楼中楼
 * 
 */
public class DoComment {
	
	
	public static void doComment(Context context, final Handler handler, String url, String id, String content, String CId){
		AbRequestParams params = NetUtils.getBaseParams();
		
		final Message msg=handler.obtainMessage();
		params.put("Id", id);
		params.put("Content", content);
		// A null CId and an empty CId are treated alike: the parameter is left out entirely.
		if (!TextUtils.isEmpty(CId)) {
			params.put("CId", CId);
		}
		
		NetUtils.getStringByGet(context, Gloable.jsessionidParams(url), params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj!=null) {
						if (obj.optInt("code")==0) {//回复成功加积分
							msg.what=1090;
							// point falls back to an empty string when data has no point value.
							msg.obj=obj.optJSONObject("data").optString("point", "");
						}else {
							msg.what=1091;
							msg.obj=obj.optString("text");
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure gives 1091 with a null obj, unlike the other failure paths.
					msg.what=1091;
				}
				
				msg.sendToTarget();
			}

			
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what=1091;
				msg.obj=error.getMessage();
				msg.sendToTarget();
			}

		});
	}

}
