/*
 * Sends a like or an unlike for a circle post and reports the outcome to the caller's Handler as a
 * Message. The GET is asynchronous. One Message is obtained before the request, and whichever
 * callback runs fills it in and sends it.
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
 * 圈子帖子-赞/取消赞
 * 
 */
public class SomePraiseTiezi {

	/**
	 * url is Gloable.DO_SOME_PRAISE or DO_SOME_UNPRAISE. Sends TId and FansNo. Replies 1472 on code
	 * 0, otherwise 1473 with the server's text or the error message.
	 */
	public static void mSomePraiseTiezi(Context context, final Handler handler, String tId, String url) {
		AbRequestParams params = NetUtils.getBaseParams();
		params.put("TId", tId);
		params.put("FansNo", Gloable.getUser(context).getFansNo());

		// Obtained up front so both callbacks can fill and send the same message to the caller's
		// handler.
		final Message msg = handler.obtainMessage();

		NetUtils.getStringByGet(context, url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					// optInt gives 0 when "code" is missing, so a reply without it counts as
					// success.
					if (obj.optInt("code") == 0) {// 成功
						msg.what = 1472;
					} else {
						msg.what = 1473;
						msg.obj = obj.optString("text");
					}
				} catch (Exception e) {
					// A reply that is not JSON gets 1473 with obj left null.
					msg.what = 1473;
				}
				msg.sendToTarget();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1473;
				// The error's message may itself be null.
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
