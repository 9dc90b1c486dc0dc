/*
 * Checks the current user into a circle and reports the points earned to the Handler. qiandao logs
 * an analytics event, then sends GroupId, FansNo and NickName by GET. On code 0 it reads data.pc
 * and sends what 1440 with an Integer obj. Other outcomes send 1441 with the server's text, the
 * error message, or a null obj when parsing fails.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.Gloable;
import com.jaldetia.utils.NetUtils;

import org.json.JSONObject;

/**
 * 我的圈子-签到
 * 
 */
public class DoQianDao {
	
	
	public static void qiandao(Context context, final Handler handler, String groupId) {
		MobclickAgent.onEvent(context, "圈子签到");//统计
		AbRequestParams params = NetUtils.getBaseParams();
		
		params.put("GroupId", groupId);
		params.put("FansNo", Gloable.getUser(context).getFansNo());
		params.put("NickName", Gloable.getUser(context).getNickName());
		
		final Message msg=handler.obtainMessage();
		
		NetUtils.getStringByGet(context, Gloable.DO_CIRCLE_QIANDAO_URL, params, new AbStringHttpResponseListener() {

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
						JSONObject o=obj.optJSONObject("data").optJSONObject("pc");
						int point=o.optInt("point");
						int day=o.optInt("N");
						// The reward is point times N: point 5 and N 3 give obj 15, boxed as an
						// Integer. A missing field reads as 0, which makes the product 0.
						msg.obj=point*day;
						msg.what=1440;
						
					}else {
						msg.what = 1441;
						msg.obj=obj.optString("text");
					}
				} catch (Exception e) {
					msg.what = 1441;
				}

				msg.sendToTarget();
			}

			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1441;
				msg.obj=error.getMessage();
				msg.sendToTarget();
			}

		});

		
	}

}
