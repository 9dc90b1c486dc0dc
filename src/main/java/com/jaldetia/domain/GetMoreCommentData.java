/*
 * Fetches one page of replies under a comment and hands the parsed result to a Handler as a
 * Message. getData builds the paging parameters, adds the comment id and type, and issues a GET.
 * The anonymous listener then parses the JSON into a TieziDetails that holds the parent comment
 * and its CommentBean children. Each outcome is reported through the same Message and told apart
 * by its what code, so the receiving Handler must switch on those codes.
 */
package com.jaldetia.domain;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.utils.NetUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取更多评论
 */
public class GetMoreCommentData {
	
	
	/**
	 * fromst and endst become the base paging parameters through NetUtils.getBaseParamsWithSize.
	 * The call returns at once, and the result arrives later on the handler.
	 */
	public static void getData(Context mContext,final Handler handler,String commentType,String ID,int fromst,int endst){
		AbRequestParams params = NetUtils.getBaseParamsWithSize(fromst, endst);
		params.put("Id", ID);
		params.put("CommentType", commentType);
		NetUtils.getStringByGet(mContext, Gloable.GET_MORE_COMMENT, params, new AbStringHttpResponseListener() {
			// Obtained once when the listener is built, so whichever callback runs fills and sends
			// this same Message.
			Message msg = handler.obtainMessage();
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try{
					JSONObject obj = new JSONObject(content);
					if (obj!=null&&obj.optInt("code")==0) {
						// A response without a data object makes this line throw. The catch then
						// reports 1241 instead of 1348.
						JSONObject headObject =obj.optJSONObject("data").optJSONObject("comment");
						TieziDetails mDetails=new TieziDetails();
						if (headObject!=null) {
							mDetails.setTieziContent(headObject.optString("Content"));
							mDetails.setNickName(headObject.optString("NickName"));
							mDetails.setReplyTime(headObject.optString("CreateTime"));
							mDetails.setFansNo(headObject.optString("FansNo"));
							mDetails.setFansFace(headObject.optString("FansFace"));
							mDetails.settId(headObject.optString("Id"));
						}
						
						JSONArray commArray = obj.optJSONObject("data").optJSONArray("childComments");
						if (commArray!=null&&commArray.length()>0) {
							int length=commArray.length();
							for (int i = 0; i < length; i++) {
								CommentBean commentBean=new CommentBean();
								JSONObject jsonObject = commArray.getJSONObject(i);
								commentBean.setFansNo(jsonObject.optString("FansNo"));
								commentBean.setUserName(jsonObject.optString("NickName"));
								commentBean.setUserHead(jsonObject.optString("FansFace"));
								commentBean.setContent(jsonObject.optString("Content"));
								commentBean.setTime(jsonObject.optString("CreateTime"));
								commentBean.setCommetFloorID(jsonObject.optString("CId"));
								mDetails.addCommentItem(commentBean);
							}
						}
						 msg.what = 1348;
						 msg.obj = mDetails;
					}else {
						 msg.what = 1349;
						 msg.obj = obj.optString("text");
					}
				}catch (Exception e) {
					 msg.what = 1241;
				}
				msg.sendToTarget();
			}
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1241;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}

}
