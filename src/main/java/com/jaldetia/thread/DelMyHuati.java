/*
 * Deletes one of the current user's topics on the server and reports the result to the caller's
 * Handler. delte sends the topic id as FootId, with the user's FansNo, by GET. Reply code 0
 * becomes what 1340; any other code or a failure becomes 1341. In that case obj holds the server's
 * text or the error message, or stays null when the body did not parse.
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
 * 删除我的话题
 * 
 */
public class DelMyHuati {

	public static void delte(Context context, final Handler handler, String htId) {
		
		final Message msg = handler.obtainMessage();
		AbRequestParams params = NetUtils.getBaseParams();

		params.put("FootId", htId);
		params.put("FansNo", Gloable.getUser(context).getFansNo());

		NetUtils.getStringByGet(context, Gloable.DEL_MY_HUATI_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.optInt("code") == 0) {// 成功
						msg.what = 1340;
					}else {
						msg.what=1341;
						msg.obj=obj.optString("text");
					}
				} catch (Exception e) {
					msg.what=1341;
				}
				msg.sendToTarget();
			}

			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what=1341;
				msg.obj=error.getMessage();
				msg.sendToTarget();
			}

		});
	}
}
