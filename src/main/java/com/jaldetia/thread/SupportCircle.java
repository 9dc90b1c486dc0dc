/*
 * Submits the current fan's support for a circle that is awaiting review, and reports success or
 * failure to a Handler. The request goes through NetUtils' asynchronous GET, and one pre-obtained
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
 * 待审核圈子-我要支持
 * 
 */
public class SupportCircle {

	/**
	 * Sends GroupId and FansNo. Replies 1 on code 0, otherwise 2 with the server's text or the
	 * error message.
	 */
	public static void pSupportCircle(Context context, final Handler handler, String groupId) {
		AbRequestParams params = NetUtils.getBaseParams();
		params.put("GroupId", groupId);
		// The fan number is read from Gloable.getUser, so a user object must be available when
		// this is called.
		params.put("FansNo", Gloable.getUser(context).getFansNo());

		final Message msg = handler.obtainMessage();

		NetUtils.getStringByGet(context, Gloable.GET_SUPPORT, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					// A missing "code" reads as 0 through optInt. A missing "text" becomes an
					// empty string through optString.
					if (obj.optInt("code") == 0) {// 成功
						msg.what = 1;
					} else {
						msg.what = 2;
						msg.obj = obj.optString("text");
					}
				} catch (Exception e) {
					// A reply that is not JSON gives what 2 with no obj.
					msg.what = 2;
				}
				msg.sendToTarget();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 2;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
