/*
 * Fetches one page of a group's expert hall ranking for a given fan and group and posts the
 * entries to a Handler. Besides building the list, a successful parse writes the fan's own rank
 * into the user object returned by Gloable.getUser before the message is sent. Results use three
 * codes: 1394 with a possibly empty list, 1395 with the server text for a non-zero code, and 1241
 * for parse or network errors.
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
 * 获取大人堂数据
 * 
 */
public class GetFansExpertHall {
	/**
	 * 
	 * @param context
	 * @param handler
	 * @param _fansNo
	 *            用户編號
	 * @param _beginInde
	 *            起始记录
	 * @param _dataNumber
	 *            数据条数
	 */
	public static void getData(final Context context, final Handler handler,
			String _fansNo, String _GroupID, int _beginInde, int _dataNumber) {
		AbRequestParams rp = NetUtils.getBaseParamsWithSize(_beginInde,
				_dataNumber);
		// FansNo and GroupId come from the caller here, not from the logged-in user.
		rp.put("FansNo", _fansNo);
		rp.put("GroupId", _GroupID);
		NetUtils.getStringByGet(context, Gloable.GET_FANS_EXPERT_HALL, rp,
				new AbStringHttpResponseListener() {

					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int stateCode, String content) {
						super.onSuccess(stateCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							final ArrayList<FansExpertBean> teams = new ArrayList<FansExpertBean>(
									0);
							if (obj == null || obj.optInt("code") != 0) {
								msg.what = 1395;// 失败
								msg.obj = obj.optString("text");
								// This path sends early and returns, so the shared message is not
								// filled again and sent a second time below.
								msg.sendToTarget();
								return;
							}
							JSONObject data = obj.optJSONObject("data");
							JSONArray datas = data.optJSONArray("daRenTang");
							if (datas != null && datas.length() > 0) {
								for (int i = 0, length = datas.length(); i < length; i++) {
									JSONObject team = datas.getJSONObject(i);
									FansExpertBean mBean = new FansExpertBean();
									mBean.setmNickName(team
											.optString("NickName"));
									// Unlike the optString calls around it, getString throws when
									// FansNo is missing, which sends the whole page into the 1241
									// catch.
									mBean.setmFansNo(team.getString("FansNo"));
									mBean.setmFansAvatar(team
											.optString("FansFace"));
									mBean.setmExpertDesignation(team
											.optString("ChengHao"));
									mBean.setmContributeCount(team
											.optString("gongXianValue"));
									teams.add(mBean);
								}
							}
							JSONObject expertJsonObject = data
									.optJSONObject("fansDaRenTangInfo");
							if (expertJsonObject != null) {
								// PaiMing is stored on the user even when the list is empty; a
								// missing info object leaves the stored value unchanged.
								Gloable.getUser(context).setMyExpterContribute(
										expertJsonObject.optInt("PaiMing"));
							}
							msg.what = 1394;
							msg.obj = teams;
						} catch (Exception e) {
							// The catch uses 1241 rather than 1395 and leaves obj unset.
							msg.what = 1241;// 失败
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
