/*
 * Asks the server whether a newer app version exists and reports the answer to the caller's
 * Handler as a Message. check sends the current version name with the base parameters by GET. The
 * asynchronous listener parses the JSON reply and sets what to 1310, with an AppUpdateBean in obj,
 * when an update is offered; otherwise it sets 1311. The Message is obtained before the request,
 * so both callbacks fill and send that same object.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.XingyunApplication;
import com.jaldetia.domain.AppUpdateBean;
import com.jaldetia.utils.NetUtils;

import org.json.JSONObject;

/**
 * 检查更新
 * 
 */
public class CheckUpdate {
	
	
	public static void check(Context context, final Handler handler) {
		// Obtained here and held in a final local so the anonymous listener below can capture it.
		final Message msg = handler.obtainMessage();
		
		AbRequestParams params = NetUtils.getBaseParams();
		params.put("versionName",XingyunApplication.instance.getAppVersion());
		
		NetUtils.getStringByGet(context, Gloable.CHECK_APP_UPDATE_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				try {
					JSONObject obj = new JSONObject(content);
					if (obj.optInt("code") == 0) {// 成功
						JSONObject dataObj=obj.optJSONObject("data");
						// Only a hasNew of 0 counts as up to date; any other value, such as 1,
						// builds the update bean.
						if (dataObj.optInt("hasNew")==0) {//不需要更新
							msg.what=1311;
						}else {
							AppUpdateBean ab=new AppUpdateBean();
							ab.setDownUrl(dataObj.optString("downUrl"));
							ab.setUpdateContent(dataObj.optString("updateContent"));
							ab.setVersioName(dataObj.optString("appVersion"));
							msg.what=1310;
							msg.obj=ab;
						}
					}else {
						msg.what=1311;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A body that cannot be parsed falls back to 1311, so the caller cannot tell
					// it from "no update".
					msg.what=1311;
				}
				msg.sendToTarget();
			}

			/***
			 * 失败，调用
			 * 
			 * @param content
			 */
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what=1311;
				msg.sendToTarget();
			}

		});


	}
	

}
