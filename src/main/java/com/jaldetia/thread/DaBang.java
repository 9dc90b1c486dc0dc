/*
 * Sends the given TId with the current user's FansNo to the rank endpoint by GET and discards the
 * reply. Both callbacks only call the listener's defaults, so the caller gets neither a result nor
 * an error.
 */
package com.jaldetia.thread;

import android.content.Context;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.utils.NetUtils;

/**
 * 打榜(排行榜)
 * 
 */
public class DaBang {

	public static void doDaBang(Context context, String tId) {
		AbRequestParams params = NetUtils.getBaseParams();

		params.put("TId", tId);
		params.put("FansNo", Gloable.getUser(context).getFansNo());

		NetUtils.getStringByGet(context, Gloable.DA_BANG_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				super.onFailure(statusCode, content, error);
			}

		});
	}
}
