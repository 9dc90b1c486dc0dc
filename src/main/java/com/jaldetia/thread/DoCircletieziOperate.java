/*
 * Runs one operation on a circle post, with the operation chosen by the URL the caller passes, and
 * reports the result to the Handler. doOperate sends TId, GroupId and FansNo to that URL by GET.
 * Code 0 gives what 1470. Other codes give 1471 with the server's text, a failure gives 1471 with
 * the error message, and an unparseable body gives 1471 with a null obj. Every URL yields the same
 * codes, so the caller must remember which operation it asked for.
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
 * 我的圈子-帖子相关操作
 * 
 */
public class DoCircletieziOperate {

	public static void doOperate(Context context, final Handler handler, String tId, String groupId, String url) {
		
		AbRequestParams params = NetUtils.getBaseParams();

		params.put("TId", tId);
		params.put("GroupId", groupId);
		params.put("FansNo", Gloable.getUser(context).getFansNo());
		
		final Message msg = handler.obtainMessage();

		NetUtils.getStringByGet(context, url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.optInt("code") == 0) {// 成功
						msg.what = 1470;
					}else {
						msg.what = 1471;
						msg.obj=obj.optString("text");
					}
				} catch (Exception e) {
					msg.what = 1471;
				}
				msg.sendToTarget();
			}

			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1471;
				msg.obj=error.getMessage();
				msg.sendToTarget();
			}

		});

	}
}
