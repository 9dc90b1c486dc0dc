/*
 * Fetches one page of circle groups for the current user and posts them to a Handler as a list.
 * The logged-in user's FansNo goes with the paging params, and on success each entry of
 * data.groups is parsed into a CircleListBean. Code 1410 carries the list and 1411 a failure; both
 * use a single Message obtained when the listener is created.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.CircleListBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCircleList {

	public static void getData(final Context context, final Handler handler,
			int page, int size) {

		AbRequestParams rp = NetUtils.getBaseParamsWithSize(page, size);
		rp.put("FansNo", Gloable.getUser(context).getFansNo());
		NetUtils.getStringByGet(context, Gloable.GET_CIRCLE_LIST_URL, rp,
				new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {

							JSONObject obj = new JSONObject(content);
							// A missing code reads as 0 and counts as success. A missing data
							// object makes the chained call throw, which ends in 1411.
							if (obj.optInt("code") == 0) {
								JSONArray jarray = obj.optJSONObject("data")
										.optJSONArray("groups");
								if (jarray != null && jarray.length() > 0) {
									List<CircleListBean> cList = new ArrayList<CircleListBean>();
									CircleListBean c;
									for (int i = 0; i < jarray.length(); i++) {
										c = new CircleListBean();
										JSONObject o = jarray.getJSONObject(i);
										// The key is read as spelled, attTpye; a missing key gives
										// 0.
										c.setAttType(o.optInt("attTpye"));
										c.setGroupId(o.optString("GroupId"));
										c.setGroupImg(o.optString("GroupImage"));
										c.setGroupName(o.optString("GroupName"));
										c.setGroupDes(o.optString("GroupDes"));
										c.setAttCount(o.optString("AttCount","0"));
										c.setTiebaCount(o.optString("TieBaCount","0"));
										c.setLoveAmount(o.optString("LoveAmount","0"));
										c.setBrowseCount(o.optString("ViewAmount","0"));

										cList.add(c);
									}
									msg.what = 1410;
									msg.obj = cList;
								} else {
									// An absent or empty groups array is still a success: 1410
									// with an empty list, never null.
									msg.what = 1410;
									msg.obj = new ArrayList<CircleListBean>();
								}
							} else {
								msg.what = 1411;// 失败
								msg.obj = obj.optString("text");
							}
						} catch (Exception e) {
							// obj is not set here, so the handler gets 1411 with a null obj,
							// unlike the other failure paths, which carry a text.
							msg.what = 1411;// 失败
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						// 服务端/网络出错！
						msg.what = 1411;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});
	}
}
