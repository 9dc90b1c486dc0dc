/*
 * Requests the current user's circle groups page by page and passes the parsed result to a
 * Handler. getData adds the user's FansNo to the paging params and starts a GET. The anonymous
 * listener then parses the reply on success or reports the failure. Both outcomes use one Message
 * taken from the handler when the listener is built, so whichever callback runs fills that
 * instance and sends it once. A parsed reply is sent as 1400 with a bean holding up to two group
 * lists; every failure is sent as 1401.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.CircleIPayAttentiondBean;
import com.jaldetia.domain.CircleIpayAttentionListBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCircleIPayAttention {

	public static void getData(final Context context, final Handler handler,
			int page, int size) {

		AbRequestParams rp = NetUtils.getBaseParamsWithSize(page, size);
		rp.put("FansNo", Gloable.getUser(context).getFansNo());
		NetUtils.getStringByGet(context, Gloable.GET_CIRCLE_I_PAYATTENTION_URL, rp,
				new AbStringHttpResponseListener() {
					// Taken once per request. If a path leaves obj untouched, it stays null, as in
					// the parse-error catch.
					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							CircleIpayAttentionListBean cb = new CircleIpayAttentionListBean();
							JSONObject obj1 = new JSONObject(content);
							// optInt gives 0 for a missing key, so a reply without code is taken
							// as success.
							if (obj1.optInt("code") == 0) {
								// If data is absent, obj is null, the next call throws, and the
								// catch reports 1401.
								JSONObject obj = obj1.optJSONObject("data");
								JSONArray jarray = obj.optJSONArray("recommendgroups");
								// 数据不为空才解析
								List<CircleIPayAttentiondBean> cList;
								CircleIPayAttentiondBean c;
								// An absent or empty array skips this block, so setcRecommendList
								// is never called for it.
								if (jarray != null && jarray.length() > 0) {
									cList = new ArrayList<CircleIPayAttentiondBean>();
									for (int i = 0; i < jarray.length(); i++) {
										c = new CircleIPayAttentiondBean();
										JSONObject o = jarray.getJSONObject(i);
										c.setGroupDes(o.optString("GroupDes"));
										c.setGroupId(o.optString("GroupId"));
										c.setGroupImg(o.optString("GroupImage"));
										c.setGroupName(o.optString("GroupName"));
										// Count fields fall back to "0" only when the key is
										// missing.
										c.setAttCount(o.optString("AttCount","0"));
										c.setTiebaCount(o.optString("TieBaCount","0"));
										c.setBrowseCount(o.optString("ViewAmount","0"));
										c.setPraisedCount(o.optString("LoveAmount","0"));
										cList.add(c);
									}
									cb.setcRecommendList(cList);
								}

								JSONArray ray = obj.optJSONArray("mygroup");
								if (ray != null && ray.length() > 0) {
									// A fresh list is needed here; reusing the first one would
									// append these groups to the recommend list already stored in
									// cb.
									cList = new ArrayList<CircleIPayAttentiondBean>();
									for (int i = 0; i < ray.length(); i++) {
										c = new CircleIPayAttentiondBean();
										JSONObject o = ray.getJSONObject(i);
										c.setGroupDes(o.optString("GroupDes"));
										c.setGroupId(o.optString("GroupId"));
										c.setGroupImg(o.optString("GroupImage"));
										c.setGroupName(o.optString("GroupName"));
										c.setAttCount(o.optString("AttCount","0"));
										c.setTiebaCount(o.optString("TieBaCount","0"));
										c.setBrowseCount(o.optString("ViewAmount","0"));
										c.setPraisedCount(o.optString("LoveAmount","0"));
										cList.add(c);
									}
									cb.setcIpayList(cList);
								}

								msg.what = 1400;
								msg.obj = cb;
							} else {
								msg.what = 1401;// 失败
								msg.obj = obj1.optString("text");
							}
						} catch (Exception e) {
							msg.what = 1401;// 失败
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						// 服务端/网络出错！
						msg.what = 1401;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});
	}
}
