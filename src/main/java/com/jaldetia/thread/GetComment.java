/*
 * Loads one page of comments for an item identified by id, from a URL the caller chooses, so the
 * same parsing serves any endpoint returning this layout. Success depends on whether a data object
 * is present, not on a code field. If data is present, the result is 1080 with a CommentListBean;
 * if it is absent, the result is 1081 with the reply's text.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.domain.CommentBean;
import com.jaldetia.domain.CommentListBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetComment {
	public static void getData(final Context context, final Handler handler,
			String url, int beginIndex, int dataNumber, String id) {
		AbRequestParams rp = NetUtils.getBaseParamsWithSize(beginIndex,
				dataNumber);
		rp.put("Id", id);
		NetUtils.getStringByGet(context, url, rp,
				new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							// obj is replaced by its data child and the original object is not
							// kept, which is why the failure branch parses content again.
							obj = obj.optJSONObject("data");
							if (obj != null) {
								CommentListBean com = new CommentListBean();
								com.setTotalNum(obj.optInt("TotalNumber"));

								JSONArray array = obj.optJSONArray("comments");
								// When there are no comments, the list stays unset while the total
								// number is still filled in.
								if (array != null && array.length() > 0) {
									List<CommentBean> comList = new ArrayList<CommentBean>();
									JSONObject cObj;
									CommentBean c;
									for (int i = 0; i < array.length(); i++) {
										c = new CommentBean();
										cObj = array.getJSONObject(i);
										c.setContent(cObj.optString("Content"));
										c.setFansNo(cObj.optString("FansNo"));
										c.setTime(cObj.optString("CreateTime"));
										c.setUserHead(cObj.optString("FansFace"));
										c.setUserName(cObj.optString("NickName"));
										// The comment's own Id is stored as its floor id.
										c.setCommetFloorID(cObj.optString("Id"));
										// The reply count defaults to 0 when absent.
										c.setReCommNumber(cObj.optInt("ReCommNumber",0));
										comList.add(c);
									}
									com.setComList(comList);
								}
								msg.what = 1080;
								msg.obj = com;
							} else {
								msg.what = 1081;// 失败
								msg.obj = new JSONObject(content).optString("text");
							}
						} catch (Exception e) {
							// Parse errors, including a malformed body, report 1081 with no text
							// attached.
							msg.what = 1081;// 失败
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						// 服务端/网络出错！
						msg.what = 1081;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});
	}
}
