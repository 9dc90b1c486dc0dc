/*
 * Saves a comment of the given type on item ID for a fan by GET and tells a Handler the result.
 * Code 0 gives 1350 with the awarded point string, a non-zero code gives 1351 with the server
 * text, and a parse error or network failure gives 1091.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.utils.NetUtils;

import org.json.JSONObject;

/** 上传评论信息
 * @fileName SavaComment.java
 */
public class SavaComment {
	public static void doComment(Context context,final Handler handler, String CommentType, String ID, String content, String CID,String FansNO) {
		AbRequestParams abParams = NetUtils.getBaseParams();
		abParams.put("Id", ID);
		abParams.put("Content", content);
		// CId is added only when CID is neither null nor empty.
		if (!TextUtils.isEmpty(CID))
			abParams.put("CId", CID);
		abParams.put("CommentType", CommentType);
		abParams.put("FansNo", FansNO);
		
		NetUtils.getStringByGet(context, Gloable.SAVE_COMMENT, abParams, new AbStringHttpResponseListener(){

			Message msg = handler.obtainMessage();
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if(jsonObject != null){
						int code = jsonObject.optInt("code");
						if(code == 0){
							msg.what = 1350;
							JSONObject jsonObject2 = jsonObject.optJSONObject("data");
							// point falls back to "" when absent; a missing data object throws and
							// ends in the catch.
							msg.obj = jsonObject2.optString("point", "");
						}else {
							msg.what = 1351;
							msg.obj = jsonObject.optString("text");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// obj is set to "" so the receiver gets a String even without server text.
					msg.obj = "";
					msg.what = 1091;
				}
				msg.sendToTarget();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1091;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
		
	}
}
