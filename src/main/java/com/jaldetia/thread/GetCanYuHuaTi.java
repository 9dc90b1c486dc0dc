/*
 * Fetches one page of the topics (话题) a given user took part in and hands it to the caller's
 * Handler. userID is sent as FansNo alongside NetUtils' paged parameters. The listener builds an
 * IpartinHuaTiListBean with the total count and one IpartinHuaTiBean per mythemes entry, each with
 * its ImageAttr images. It sends code 1050 with the bean, or code 1051 with the server text, the
 * error message, or no obj after a parse exception.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.IpartinHuaTiBean;
import com.jaldetia.domain.IpartinHuaTiListBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我参与的话题
 */
public class GetCanYuHuaTi {

	public static void getData(Context context, Handler handler, String userID,
			int pageIndex, int pageSize) {

		AbRequestParams params = NetUtils.getBaseParamsWithSize(pageIndex,
				pageSize);

		// Unlike the purchase-record fetch, the FansNo comes from the caller rather than from
		// Gloable.getUser.
		params.put("FansNo", userID);

		NetUtils.getStringByGet(context, Gloable.GET_H_TIEZI, params,
				new AbStringHttpResponseListener() {
					private Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {

							JSONObject obj = new JSONObject(content)
									.optJSONObject("data");
							if (obj != null) {

								IpartinHuaTiListBean itl = new IpartinHuaTiListBean();
								// TotalNumber becomes the topic count; it is 0 when the key is
								// missing or not numeric.
								itl.setHuatiNum(obj.optInt("TotalNumber"));

								JSONArray array = obj.optJSONArray("mythemes");

								if (array != null && array.length() > 0) {

									List<IpartinHuaTiBean> itList = new ArrayList<IpartinHuaTiBean>();
									for (int i = 0; i < array.length(); i++) {
										IpartinHuaTiBean it = new IpartinHuaTiBean();
										JSONObject obj1 = array
												.getJSONObject(i);

										// CommentAmount and GroupId are read as ints, giving 0
										// when missing, while ViewAmount stays a string.
										it.setCommentAmount(obj1
												.optInt("CommentAmount"));
										it.setTieziContent(obj1
												.optString("TopicBody"));
										it.setReplyTime(obj1
												.optString("CreateTime"));
										it.setTitle(obj1.optString("Title"));
										it.setViewNum(obj1
												.optString("ViewAmount"));
										it.settId(obj1.optString("TId"));
										it.setGroupID(obj1.optInt("GroupId"));

										JSONArray imgArray = obj1
												.optJSONArray("ImageAttr");

										// Images are attached only when ImageAttr has entries.
										// Each entry needs numeric width and height, because there
										// is no fallback and parseInt on "" throws, turning the
										// whole page into a 1051.
										if (imgArray != null
												&& imgArray.length() > 0) {
											List<ImageBean> imgList = new ArrayList<ImageBean>();
											for (int j = 0; j < imgArray
													.length(); j++) {

												JSONObject imgObj = imgArray
														.getJSONObject(j);

												ImageBean ib = new ImageBean(
														imgObj.optString("url"),
														Integer.parseInt(imgObj
																.optString("width")),
														Integer.parseInt(imgObj
																.optString("height")));

												imgList.add(ib);
											}
											it.setImgList(imgList);

										}

										itList.add(it);

									}

									itl.setIhList(itList);
								}

								// Success: code 1050 with the list bean, even when mythemes was
								// empty.
								msg.what = 1050;
								msg.obj = itl;

							} else {
								msg.what = 1051;
								// No data object: obj is the server's "text" field, or "" when it
								// is absent.
								msg.obj = new JSONObject(content).optString("text");
							}

						} catch (Exception e) {
							// A parse failure sends 1051 with no obj.
							msg.what = 1051;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1051;
						// On a transport failure, obj is the Throwable's message text.
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}

				});

	}
}
