/*
 * Confirms receipt for the given RecId on behalf of the current user and reports the outcome to
 * the Handler. confirm sends FansNo and RecId by GET. The listener holds its own Message and sends
 * it from whichever callback runs: 1320 on code 0, otherwise 1321 with the server's text or the
 * error message.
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
 * 确认收货
 * 
 */
public class DoConfirmRecept {

	public static void confirm(Context context, final Handler handler, String recId) {
		AbRequestParams params = NetUtils.getBaseParams();

		params.put("FansNo", Gloable.getUser(context).getFansNo());
		params.put("RecId", recId);

		NetUtils.getStringByGet(context, Gloable.DO_CONFIRMRECEIPT_URL, params, new AbStringHttpResponseListener() {

			// This field initializer runs when the anonymous listener is constructed, which
			// happens before getStringByGet is called, so each confirm call gets its own Message.
			final Message msg = handler.obtainMessage();
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.optInt("code") == 0) {// 成功
						msg.what = 1320;
					}else {
						msg.what=1321;
						msg.obj=obj.optString("text");
					}
				} catch (Exception e) {
					msg.what=1321;
				}
				msg.sendToTarget();
			}

			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what=1321;
				msg.obj=error.getMessage();
				msg.sendToTarget();
			}

		});
	}
}
