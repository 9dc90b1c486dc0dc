/*
 * Follows or unfollows a circle, depending on which URL the caller passes, and reports the outcome
 * to the Handler. doAttention first logs an analytics event that matches the URL, then sends
 * GroupId and FansNo by GET. Code 0 sets the static CircleIPayAttionToActivity.shouldRefresh flag
 * and sends 1420. Anything else sends 1421 with the server's text or the error message.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.Gloable;
import com.jaldetia.activity.CircleIPayAttionToActivity;
import com.jaldetia.utils.NetUtils;

import org.json.JSONObject;

/**
 * 我的圈子-关注/取消
 * 
 */
public class DoCircleAttention {
	
	

	public static void doAttention(Context context, final Handler handler, String url, String groupId) {
		
		// Only the two known circle URLs produce an analytics event; any other URL is still
		// requested, just without an event.
		if (Gloable.DO_ATTENTION_CIRCLE_URL.equals(url)) {
			MobclickAgent.onEvent(context, "关注圈子");
		}else if (Gloable.DO_UNATTENTION_CIRCLE_URL.equals(url)) {
			MobclickAgent.onEvent(context, "取消关注圈子");
		}
		
		AbRequestParams params = NetUtils.getBaseParams();
		
		params.put("GroupId", groupId);
		params.put("FansNo", Gloable.getUser(context).getFansNo());
		
		final Message msg = handler.obtainMessage();
		
		NetUtils.getStringByGet(context, url, params, new AbStringHttpResponseListener() {

			/***
			 * 请求成功，调用
			 * 
			 * @param content
			 */
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				try {
					JSONObject obj = new JSONObject(content);
					if (obj.optInt("code") == 0) {// 成功
						// Raised only on success, before the message is sent. The flag is static
						// and shared, and it is never cleared here.
						CircleIPayAttionToActivity.shouldRefresh=true;
						msg.what=1420;
					}else {
						msg.what=1421;
						msg.obj=obj.optString("text");
					}
				} catch (Exception e) {
					msg.what = 1421;
				}

				msg.sendToTarget();
			}

			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1421;
				msg.obj=error.getMessage();
				msg.sendToTarget();
			}

		});

		
	}
}
