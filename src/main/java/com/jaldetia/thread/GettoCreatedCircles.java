/*
 * Fetches one page of circles waiting for review for the logged-in fan and sends them to a Handler
 * as an ArrayList of WaitAuditBean. getData adds FansNo to the paging parameters and sends a GET
 * to the URL built by Gloable.jsessionidParams. A reply with code 0 always yields a list under
 * code 1080, even an empty one. Error replies and failures yield code 1241.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.WaitAuditBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 粉丝待审核圈子列表
 * 
 * 
 */
public class GettoCreatedCircles {
	/**
	 * @param handler
	 */
	public static void getData(Context context, final Handler handler,
			int _beginInde, int _dataNumber) {

		AbRequestParams params = NetUtils.getBaseParamsWithSize(_beginInde,
				_dataNumber);
		// Requires a current user from Gloable.getUser, whose fan number scopes the list.
		params.put("FansNo", Gloable.getUser(context).getFansNo());

		NetUtils.getStringByGet(context,
				Gloable.jsessionidParams("toCreatedGroup"), params,
				new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(final int statusCode,
							final String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							// A reply with code 0 but without a "data" object throws on the next
							// line and is reported as 1241.
							if (obj != null && obj.optInt("code") == 0) {
								JSONArray circleArray = obj.optJSONObject("data")
										.optJSONArray("groups");

								if (circleArray != null
										&& circleArray.length() > 0) {
									int length = circleArray.length();
									ArrayList<WaitAuditBean> teams = new ArrayList<WaitAuditBean>(
											0);
									for (int i = 0; i < length; i++) {
										JSONObject team = circleArray
												.getJSONObject(i);
										WaitAuditBean mBean = new WaitAuditBean();
										mBean.setGroupID(team
												.optString("GroupId"));
										mBean.setGroupName(team
												.optString("GroupName"));
										mBean.setGroupDes(team
												.optString("GroupDes"));
										mBean.setGroupAvater(team
												.optString("GroupImage"));
										mBean.setGroupSupportCount(team
												.optInt("SupportCount"));
										mBean.setLoveType(team
												.optString("LoveType"));
										teams.add(mBean);
									}

									msg.what = 1080;
									msg.obj = teams;
								} else {
									// An empty or missing "groups" array still counts as success,
									// so the handler always receives a list, here of size 0.
									msg.what = 1080;
									msg.obj = new ArrayList<WaitAuditBean>(0);
								}
							} else {
								msg.what = 1241;
								msg.obj = obj.optString("text");
							}
						} catch (Exception e) {
							// Exceptions leave msg.obj null under code 1241.
							msg.what = 1241;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(final int statusCode,
							final String content, final Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1241;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}

				});

	}
}
