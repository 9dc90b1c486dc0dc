/*
 * Sends the item id as FootId, with the current user's FansNo and NickName, to the like endpoint
 * by GET and relays the outcome to the caller's Handler. Reply code 0 gives what 1370. Other codes
 * give 1371 with the server's text, a failure gives 1371 with the error message, and an
 * unparseable body gives 1371 with a null obj.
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

/**
 * 点赞
 * 
 */
public class DianZan {

	public static void dianZan(Context context, final Handler handler, String id) {
		AbRequestParams params = NetUtils.getBaseParams();
		// The user is read once and reused for both the FansNo and the NickName fields.
		UserBean user=Gloable.getUser(context);
		final Message msg = handler.obtainMessage();
		
		params.put("FootId", id);
		params.put("FansNo", user.getFansNo());
		params.put("NickName", user.getNickName());

		NetUtils.getStringByGet(context, Gloable.DIANZHAN_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.optInt("code") == 0) {// 成功
						msg.what = 1370;
					}else {
						msg.what=1371;
						msg.obj=obj.optString("text");
					}
				} catch (Exception e) {
					msg.what=1371;
				}
				msg.sendToTarget();
			}


			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what=1371;
				msg.obj=error.getMessage();
				msg.sendToTarget();
			}

		});
	}
}
