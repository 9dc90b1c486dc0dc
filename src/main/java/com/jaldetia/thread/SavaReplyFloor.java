/*
 * Saves a reply to a floor of a post: records an analytics event, then sends the post, floor,
 * group and target fan ids with the reply text by GET to a URL that Gloable builds from
 * "saveTiebaComment". The Handler receives 1399 with the point string on code 0 and 1340 on every
 * failure.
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

/** 保存回复楼层的内容
 * @fileName SavaReplyFloor.java
 */
public class SavaReplyFloor {
	public static void doCommentFloorData(Context context,final Handler handler, String _tieziID,
			int _floorID, int _GroupID, String _toFansNo,String content) {
		// The event is logged before the request, so it is counted even when the reply fails.
		MobclickAgent.onEvent(context, "回复楼层");
		AbRequestParams abParams = NetUtils.getBaseParams();
		abParams.put("TId", _tieziID);
		abParams.put("FansNo", Gloable.getUser(context).getFansNo());
		// The int ids are sent as decimal strings, e.g. floor 12 as "12".
		abParams.put("ReCommId", String.valueOf(_floorID));
		abParams.put("TopicBody", content);
		abParams.put("GroupId", String.valueOf(_GroupID));
		abParams.put("ToFansNo", _toFansNo);
		
		NetUtils.getStringByGet(context, Gloable.jsessionidParams("saveTiebaComment"), abParams, new AbStringHttpResponseListener(){

			Message msg = handler.obtainMessage();
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if(jsonObject != null){
						int code = jsonObject.optInt("code");
						if(code == 0){
							msg.what = 1399;
							// If data is absent this chain throws, and the catch sends 1340 with
							// an empty obj.
							msg.obj = jsonObject.optJSONObject("data").optString("point", "");
						}else {
							msg.what = 1340;
							msg.obj = jsonObject.optString("text");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = "";
					msg.what = 1340;
				}
				msg.sendToTarget();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1340;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
