/*
 * Fetches one comment floor and the replies under it, for a given comment id and page. Both are
 * built into a TieziDetails and posted as what 1396. A non-zero code posts 1397 with the server
 * text. Parse errors and request failures post 1241. Paging and the id go in the request, and the
 * single Message is sent from whichever callback runs.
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
 * 描    述 : 获取回复楼主的下边的数据
 */
public class GetReplyFloorData {

	/**
	 * 楼主的帖子
	 * 
	 * @param _beginInde		[0,1,2]分页的pageIndex
	 * @param _dataNumber		返回多少条数据
	 * @param _tieziID			[楼主发帖时候的ID]评论帖子对象的Id[这里传的是原来楼主发帖的ID]
	 */
	public static void getData(final Context context, final Handler handler, final int _tieziID, int _beginInde, int _dataNumber) {
		
		AbRequestParams params = NetUtils.getBaseParamsWithSize(_beginInde, _dataNumber);
		// The id is sent as a decimal string, e.g. 57 becomes "57".
		params.put("ComId", String.valueOf(_tieziID)); 
		
		NetUtils.getStringByGet(context, Gloable.GET_REPLY_FLOOR, params , new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();// 需要更新UI
					/**
					 * 成功回调
					 */
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							// optInt yields 0 for a missing code, so such a reply is handled as
							// normal.
							if (obj != null && obj.optInt("code") == 0) { // 正常
								JSONObject headObject = obj.optJSONObject("data").optJSONObject("comment");
								TieziDetails mDetails = new TieziDetails();
								// Head fields are filled only when comment is present. Otherwise
								// an empty TieziDetails is still posted with 1396.
								if (headObject != null) {
									mDetails.setTieziContent(headObject.optString("TopicBody"));
									mDetails.setNickName(headObject.optString("NickName"));
									mDetails.setReplyTime(headObject.optString("CreateTime"));
									mDetails.setFansNo(headObject.optString("FansNo"));
									mDetails.setFansFace(headObject.optString("FansFace"));
									mDetails.setTieziFloorPosition(headObject.optInt("FloorNo"));
									mDetails.settId(headObject.optString("TId"));
									// GroupId is also read for the floor head.
									mDetails.setGroupID(headObject.optInt("GroupId"));
									String tieziAddition = headObject.optString("TopicBodyImages");
									// The image is attached whenever its URL is non-empty, even
									// when ImageWidth is 0 or missing. Width and height are set
									// after the one-argument constructor.
									if (!TextUtils.isEmpty(tieziAddition)) {
										List<ImageBean> mImageBeans = new ArrayList<ImageBean>(0);
										ImageBean imageBean = new ImageBean(headObject.optString("TopicBodyImages"));
										imageBean.setWidth(headObject.optInt("ImageWidth"));
										imageBean.setHeight(headObject.optInt("ImageHeight"));
										mImageBeans.add(imageBean);
										mDetails.setTopicBodyImages(mImageBeans);
									}
								}

								// Replies are appended in array order. A missing data object
								// throws earlier, at the head lookup, before this line runs.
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
								msg.what = 1396;
								msg.obj = mDetails;
							} else {
								msg.what = 1397;
								msg.obj = obj.optString("text");
							}
						} catch (Exception e) {
							// This path sends 1241 with no obj, not 1397.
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
