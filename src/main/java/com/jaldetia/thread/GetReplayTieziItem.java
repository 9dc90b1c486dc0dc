/*
 * Fetches a topic head post and its comments for the current user's fans number and builds a
 * TieziDetails from them. The result is posted as what 1341. A non-zero code posts 1342 with the
 * server text. Parse errors and request failures post 1241. The single Message is filled by
 * whichever callback runs and then sent.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.CommentBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取回复楼主内容
 */
public class GetReplayTieziItem {

	/**
	 * 
	 * @param context	上下文
	 * @param handler
	 */
	public static void getData(final Context context, final Handler handler){

		AbRequestParams params = NetUtils.getBaseParams();
		// Besides the base parameters, only the user's fans number is sent. getUser(context) must
		// not be null.
		params.put("FansNo", Gloable.getUser(context).getFansNo()); 
		
		NetUtils.getStringByGet(context, Gloable.GET_REPLY_FLOOR_ITEM, params , new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();// 需要更新UI
					/**
					 * 成功回调
					 */
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							// A missing "code" reads as 0 through optInt, so it is handled as
							// normal.
							if (obj != null && obj.optInt("code") == 0) { // 正常
								// If data is absent this chain throws, and the catch posts 1241.
								JSONObject headObject = obj.optJSONObject("data").optJSONObject("tie");
								// The details object is created even when tie is absent. Such a
								// reply still posts 1341, with empty head fields and any comments
								// found.
								TieziDetails mDetails = new TieziDetails();
								if (headObject != null) {
									mDetails.settId(headObject.optString("TId"));
									mDetails.setFansNo(headObject.optString("FansNo"));
									mDetails.setFansFace(headObject.optString("FansFace"));
									mDetails.setNickName(headObject.optString("NickName"));
									mDetails.setFansSex(headObject.optString("FansSex"));
									mDetails.setTieziFloorPosition(headObject.optInt("FloorNo"));
									mDetails.setReplyTime(headObject.optString("CreateTime"));
									mDetails.setTieziContent(headObject.optString("TopicBody"));
									mDetails.setCommentAmount(headObject.optInt("ReCommNumber"));
									mDetails.setTieziFloorID(headObject.optInt("ComId"));
									mDetails.setDesignationName(headObject.optString("LeveLName"));
									
									// An image is attached only when the URL is non-empty and
									// ImageWidth is positive. A width of 0 or a missing width
									// leaves the image list unset.
									if (!TextUtils.isEmpty(headObject.optString("TopicBodyImages")) && headObject.optInt("ImageWidth") > 0) {
										ImageBean imageBean = new ImageBean(headObject.optString("TopicBodyImages"), headObject.optInt("ImageWidth"), headObject.optInt("ImageHeight"));
										List<ImageBean> imgList = new ArrayList<ImageBean>();
										imgList.add(imageBean);
										mDetails.setTopicBodyImages(imgList);
									}
								}

								// Comments are appended in array order through addCommentItem. An
								// absent or empty array leaves the details without comments.
								JSONArray commArray = obj.optJSONObject("data").optJSONArray("recomment");

								if (commArray != null && commArray.length() > 0) {
									int length = commArray.length();
									for (int i = 0; i < length; i++) {
										CommentBean commentBean = new CommentBean();
										JSONObject jsonObject = commArray.getJSONObject(i);
										commentBean.setFansNo(jsonObject.optString("FansNo"));
										commentBean.setUserName(jsonObject.optString("NickName"));
										commentBean.setUserHead(jsonObject.optString("FansFace"));
										commentBean.setContent(jsonObject.optString("TopicBody"));
										commentBean.setTime(jsonObject.optString("CreateTime"));
										mDetails.addCommentItem(commentBean);
									}
								}
								msg.what = 1341;
								msg.obj = mDetails;
							} else {
								msg.what = 1342;
								msg.obj = obj.optString("text");
							}
						} catch (Exception e) {
							// Parse errors post 1241, not 1342, and leave obj unassigned. A
							// handler for this request has to handle both codes as failures.
							msg.what = 1241;
						}
						msg.sendToTarget();
					}
					/**
					 * 失败回调
					 */
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1241;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
		});

	}

}
