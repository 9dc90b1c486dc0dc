/*
 * Fetches the live room's current online fan count using only the base parameters, and posts it to
 * a Handler as a string rather than a number. The call is asynchronous, and one pre-obtained
 * Message is filled and sent from the callback that runs.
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
 * 直播间-在线粉丝数
 * 
 */
public class UpdataOnlineData {

	/**
	 * Replies 1345 with data.OnlineFans (the count as text) on code 0, otherwise 1346 with the
	 * server's text or the error message.
	 */
	public static void getData(Context context, final Handler handler) {
		AbRequestParams params = NetUtils.getBaseParams();

		final Message msg = handler.obtainMessage();

		NetUtils.getStringByGet(context, Gloable.GET_ONLINE_DATA, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.optInt("code") == 0) {// 成功
						msg.what = 1345;
						// getJSONObject and getString throw if "data" or "OnlineFans" is absent.
						// The catch then turns a code-0 reply into 1346 with obj null.
						msg.obj = obj.getJSONObject("data").getString("OnlineFans");
					} else {
						msg.what = 1346;
						msg.obj = obj.optString("text");
					}
				} catch (Exception e) {
					// This also covers a reply that is not JSON. what is reset to 1346 even if
					// 1345 was already set.
					msg.what = 1346;
				}
				msg.sendToTarget();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1346;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
