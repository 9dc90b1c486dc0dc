/*
 * Searches posts inside one group by title and delivers the matches to a Handler. GroupId and
 * Title are added to the paging params built from beginIndex and dataNumber, and each entry of
 * data.tieba becomes a TieBaBean. 1450 carries the list; 1451 covers server errors, parse errors,
 * network failure and an empty result.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.TieBaBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCircleSearchResult {

	public static void getData(final Context context, final Handler handler,
			String groupId, String title, int beginIndex, int dataNumber) {
		AbRequestParams rp = NetUtils.getBaseParamsWithSize(beginIndex,
				dataNumber);
		rp.put("GroupId", groupId);
		rp.put("Title", title);
		NetUtils.getStringByGet(context, Gloable.GET_CIRCLE_SEARCH_URL, rp,
				new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {

							JSONObject obj = new JSONObject(content);
							if (obj.optInt("code") == 0) {
								JSONArray jarray = obj.optJSONObject("data").optJSONArray("tieba");
								// Unlike the circle list, no hits counts as failure: an absent or
								// empty array yields 1451 with a fixed text instead of an empty
								// list.
								if (jarray != null && jarray.length() > 0) {
									List<TieBaBean> tList = new ArrayList<TieBaBean>();
									for (int i = 0; i < jarray.length(); i++) {
										JSONObject o = jarray.getJSONObject(i);
										TieBaBean t = new TieBaBean();
										t.setNickName(o.optString("NickName"));
										t.setTopicBody(o.optString("TopicBody"));
										t.setCreateTime(o.optString("CreateTime"));
										t.settId(o.optString("TId"));
										t.setTitle(o.optString("Title"));
										t.setFansFace(o.optString("FansFace"));
										// CommentAmount is read as an int and is 0 when absent;
										// the string fields become empty strings when their keys
										// are missing.
										t.setCommentAmount(o.optInt("CommentAmount"));
										tList.add(t);
									}
									msg.what = 1450;
									msg.obj = tList;
								} else {
									msg.what = 1451;// 失败
									msg.obj = "未找到相关结果";
								}
							} else {
								msg.what = 1451;// 失败
								msg.obj = obj.optString("text");
							}
						} catch (Exception e) {
							// obj stays null on this path, so only the what code tells the
							// receiver it failed.
							msg.what = 1451;// 失败
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						// 服务端/网络出错！
						msg.what = 1451;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});
	}
}
