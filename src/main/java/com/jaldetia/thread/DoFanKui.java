/*
 * Sends the current user's FansNo and the given text as Content, with Flag fixed to "0", to
 * Gloable.DO_FANKUI_URL by GET and reports the result to the Handler. Code 0 gives what 1290. Any
 * other code gives 1291 with the server's text, a failure gives 1291 with the error message, and
 * an unparseable body gives 1291 with a null obj.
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

public class DoFanKui {

	public static void fankui(Context context, final Handler handler, String content) {

		AbRequestParams params = NetUtils.getBaseParams();

		params.put("FansNo", Gloable.getUser(context).getFansNo());
		params.put("Content", content);
		// This method always sends Flag as the string "0".
		params.put("Flag", "0");

		NetUtils.getStringByGet(context, Gloable.DO_FANKUI_URL, params, new AbStringHttpResponseListener() {
			// Obtained when the listener is built, once per fankui call, and shared by both
			// callbacks.
			final Message msg = handler.obtainMessage();

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);

					if (obj.optInt("code") == 0) {// 成功
						msg.what = 1290;
					} else {
						msg.what = 1291;
						msg.obj = obj.optString("text");
					}
				} catch (Exception e) {
					msg.what = 1291;
				}
				msg.sendToTarget();

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1291;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}

		});

	}

}
