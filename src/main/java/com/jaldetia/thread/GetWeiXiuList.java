/*
 * Requests one page of show posts from the fixed Gloable.GET_WEIXIU_LIST_URL and parses them into
 * a WeiXiuListBean for the caller's Handler. The parsing and the codes match GetStarShow, which
 * differs only in taking its URL from the caller. A single Message owned by the listener is filled
 * by whichever callback runs and sent once. Code 1000 carries the bean. Code 1001 carries the
 * server's "text", the error message, or nothing.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.WeiXiuBean;
import com.jaldetia.domain.WeiXiuListBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取微秀列表数据
 * 
 * 
 */
public class GetWeiXiuList {

	/**
	 * 
	 * @描述：微秀列表数据
	 * @param context
	 * @param _beginIndex
	 * @param _dataNumber
	 */
	public static void getData(Context context, final Handler handler,
			int _beginIndex, int _dataNumber) {
		NetUtils.getStringByGet(context, Gloable.GET_WEIXIU_LIST_URL,
				NetUtils.getBaseParamsWithSize(_beginIndex, _dataNumber),
				new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(final int statusCode,
							final String content) {
						super.onSuccess(statusCode, content);

						try {
							JSONObject obj = new JSONObject(content)
									.optJSONObject("data");
							if (obj != null) {
								WeiXiuListBean wx = new WeiXiuListBean();
								wx.setTotalNum(obj.optInt("TotalNumber"));
								JSONObject func = obj.optJSONObject("func");
								// "func" is assumed present. If the data object lacks it, this
								// dereference throws and the reply is reported as 1001.
								wx.setStarFace(func.optString("StarFace"));
								wx.setContent(func.optString("Content"));

								JSONArray array = obj.optJSONArray("shows");
								// Without a non-empty "shows" array, no list is set and the bean
								// goes out with only the total and header.
								if (array != null && array.length() > 0) {
									List<WeiXiuBean> wbList = new ArrayList<WeiXiuBean>();
									for (int i = 0; i < array.length(); i++) {
										WeiXiuBean wb = new WeiXiuBean();
										JSONObject wObj = array
												.getJSONObject(i);
										wb.setBrowseNum(wObj
												.optString("ViewCount"));
										wb.setCommentNum(wObj
												.optString("CommentCount"));
										wb.setContent(wObj
												.optString("ShowContent"));
										wb.setDate(wObj
												.optString("CreateTime"));
										wb.setShowId(wObj.optString("ShowId"));
										wb.setNickName(wObj
												.optString("NickName"));
										JSONArray imgArray = wObj
												.optJSONArray("ImageAttr");
										if (imgArray != null
												&& imgArray.length() > 0) {
											List<ImageBean> ibList = new ArrayList<ImageBean>();
											for (int j = 0; j < imgArray
													.length(); j++) {
												JSONObject imgObj = imgArray
														.getJSONObject(j);
												// Image width and height default to 0 through optInt
												// when missing or not numeric.
												ImageBean ib = new ImageBean(
														imgObj.optString("url"),
														imgObj.optInt("width"),
														imgObj.optInt("height"));
												ibList.add(ib);
											}
											wb.setImgList(ibList);
										}
										wb.setShowType(wObj.optInt("ShowType"));
										wb.setVideoImg(wObj
												.optString("VideoImage"));
										wb.setVideoUrl(wObj
												.optString("VideoURL"));
										wb.setVoiceTime(wObj
												.optString("VoiceTime"));
										wb.setVoiceUrl(wObj
												.optString("VoiceURL"));
										wb.setShareUrl(wObj
												.optString("ShareURL"));
										// ShareCount falls back to "0" when the key is absent.
										wb.setShareCount(wObj.optString("ShareCount","0"));

										wbList.add(wb);
									}
									wx.setWxList(wbList);

								}

								msg.what = 1000;
								msg.obj = wx;
							} else {
								msg.what = 1001;
								msg.obj = new JSONObject(content).optString("text");
							}
						} catch (Exception e) {
							// Parse failures report 1001 with msg.obj still null.
							msg.what = 1001;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(final int statusCode,
							final String content, final Throwable error) {
						super.onFailure(statusCode, content, error);
						// Network failures reuse 1001 with the Throwable's message.
						msg.what = 1001;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}

				});
	}

}
