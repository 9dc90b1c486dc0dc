/*
 * Requests one page of the fan-expert ranking for a fan number and reports the result to the
 * caller's Handler as a single Message. getData builds a GET request from the paged base
 * parameters plus FansNo. The anonymous listener parses the JSON reply on success. When the list
 * has entries, it also stores the caller's PaiMing on the shared user object obtained from
 * Gloable. Outcomes map to what codes: 1394 with a list of FansExpertBean, 1395 with the server's
 * text, and 1241 on a parse error or a transport failure.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.FansExpertBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取达人排名
 */
public class GetFansExpertRanking {

	public static void getData(final Context context, final Handler handler,
			String fansNo, int _beginInde, int _dataNumber) {
		AbRequestParams params = NetUtils.getBaseParamsWithSize(_beginInde,_dataNumber);
		params.put("FansNo", fansNo);

		NetUtils.getStringByGet(context, Gloable.GET_FANS_EXPERT_RANKING,
				params, new AbStringHttpResponseListener() {
					// The Message is taken from the handler once, when the listener is built;
					// whichever callback runs fills it in and sends it.
					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (obj != null && obj.optInt("code") == 0) {

								// If the reply has no data object, this line throws a
								// NullPointerException, and the catch turns it into 1241.
								JSONArray expertArray = obj.optJSONObject("data").optJSONArray("fansDaRen");
								// If the list is empty or absent, 1394 carries an empty list.
								if (expertArray != null && expertArray.length() > 0) {
									int length = expertArray.length();
									ArrayList<FansExpertBean> teams = new ArrayList<FansExpertBean>(0);
									for (int i = 0; i < length; i++) {
										JSONObject team = expertArray.getJSONObject(i);
										FansExpertBean mBean = new FansExpertBean();
										mBean.setmNickName(team.optString("NickName"));
										// FansNo is read with getString, so an entry without it
										// throws and the whole page is reported as 1241. The
										// optional fields instead default to "" or 0.
										mBean.setmFansNo(team.getString("FansNo"));
										mBean.setmFansAvatar(team.optString("FansFace"));
										mBean.setmExpertDesignation(team.optString("LeveLName"));
										mBean.setmContributeCount(team.optString("ExpValue"));
										mBean.setExpertLevel(team.optInt("FansLevel"));
										teams.add(mBean);
									}
									
									JSONObject expertJsonObject = obj.optJSONObject("data").optJSONObject("fansDaRenInfo");
									if (expertJsonObject != null) {
									    // This line is only reached when the list is non-empty, so
									    // an empty page leaves the stored ranking as it was.
									    Gloable.getUser(context).setMyExpterContribute(expertJsonObject.optInt("PaiMing"));
									}
									msg.what = 1394;
									msg.obj = teams;
								} else {
									msg.what = 1394;
									msg.obj = new ArrayList<FansExpertBean>(0);
								}
							} else {
								msg.what = 1395;
								msg.obj = obj.optString("text");
							}

						} catch (Exception e) {
							// msg.obj stays unset on this path, so a handler reading 1241 here
							// gets a null payload instead of an error text.
							msg.what = 1241;
						}
						msg.sendToTarget();

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1241;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}

				});
	}
}
