/*
 * Fetches one page of messages received by the stored user and posts the parsed result to the
 * caller's Handler. getData reads that user's FansNo at call time, adds it to the paged parameters
 * and sends a GET. The listener turns data.myComments into IReceivedMsgBean items, which it wraps
 * with the total count in an IReceivedMsgListBean. Each callback fills the one Message obtained
 * when the listener was created and sends it, using 1100 for success and 1101 for failure.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.IReceivedMsgBean;
import com.jaldetia.domain.IReceivedMsgListBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetIReceivedMsg {

	/***
	 * 获取数据
	 * FansNo=用户编号
	 * start=起始条目（默认为0）
	 * limit=每页显示条数（默认为10） 
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getData(final Context context, final Handler handler,
			int pageIndex,int pageSize) {
		AbRequestParams params = NetUtils
				.getBaseParamsWithSize(pageIndex, pageSize);
		// getFansNo is called on the result of Gloable.getUser without a check, so getData needs
		// that result to be non-null before any request is built.
		params.put("FansNo",Gloable.getUser(context).getFansNo());
		NetUtils.getStringByGet(context, Gloable.GET_I_RECEIVED_MSG_URL,
				params, new AbStringHttpResponseListener() {
					private Message msg;

					{
						msg = handler.obtainMessage();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject object = new JSONObject(content);
							object=object.optJSONObject("data");
							// 1100 is set whenever data exists, even if myComments is empty and
							// the list stays unset. Without data the message is sent as 1101 with
							// the server's text.
							if(object!=null){
								//得到数据
								IReceivedMsgListBean iml = new IReceivedMsgListBean();
								// TotalNumber falls back to 0 when missing, and it is set whether
								// or not the page has any items.
								iml.setTotalNum(object.optInt("TotalNumber"));
								JSONArray imArray = object.optJSONArray("myComments");
								if(imArray!=null&&imArray.length()>0){
									List<IReceivedMsgBean> imList = new ArrayList<IReceivedMsgBean>();
									for (int i = 0; i < imArray.length(); i++) {
										IReceivedMsgBean im = new IReceivedMsgBean();
										JSONObject imObj = imArray.getJSONObject(i);
										im.setContent(imObj.optString("Content"));
										im.setDate(imObj.optString("CreateTime"));
										// The title is taken from the xi key.
										im.setTitle(imObj.optString("xi"));
										im.setTieziFloorID(imObj.optInt("ComId"));
										im.setFansNo(imObj.optString("FansNo"));
										im.settId(imObj.optString("TId"));
										im.setMessageID(imObj.optString("MId"));
										im.setGroupID(imObj.optInt("GroupId"));
										im.setMessageType(imObj.optInt("MsgType"));
										im.setCommentType(imObj.optString("CommentType"));
										imList.add(im);
									}
									iml.setImList(imList);
								}
								msg.what=1100;
								msg.obj=iml;
							}else{
								msg.what=1101;
								msg.obj=new JSONObject(content).optString("text");
							}
						} catch (Exception e) {
							// A parse failure sends 1101 with obj still null, unlike the no-data
							// branch, which carries the server text.
							msg.what=1101;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1101;
						msg.obj=error.getMessage();
						msg.sendToTarget();
					}
				});
	}

}
