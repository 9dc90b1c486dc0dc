/*
 * Fetches one page of a distance ranking of fans for a given ShowDay value and posts the result to
 * the caller's Handler. The listener checks the top-level code and reads data.distanceRank into
 * FansBean items, each ranked from the page start. It then sends the one Message obtained when the
 * listener was created, with 1260 on success and 1261 on failure.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.FansBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetJuLiPaiHang {

	/***
	 * 获取数据
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getData(final Context context, final Handler handler,
			String showDay, int pageIndex, int pageSize) {
		AbRequestParams params = NetUtils
				.getBaseParamsWithSize(pageIndex, pageSize);
		params.put("ShowDay", showDay);
		NetUtils.getStringByGet(context, Gloable.GET_JULI_PAIHANG_URL, params,
				new AbStringHttpResponseListener() {
					private Message msg;

					{
						msg = handler.obtainMessage();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject json = new JSONObject(content);
							// Only code 0 is accepted. optInt also yields 0 for a missing code, so
							// a body without a code is treated as accepted.
							if (json != null && json.optInt("code") == 0) {// 说明数据OK
								// data is dereferenced without a check, so a code-0 body that
								// lacks data throws and is sent as 1261 with obj null.
								JSONArray array = json.optJSONObject("data")
										.optJSONArray("distanceRank");
								if (array != null && array.length() > 0) {
									List<FansBean> fList = new ArrayList<FansBean>();
									for (int i = 0; i < array.length(); i++) {
										FansBean f = new FansBean();
										JSONObject o = array.getJSONObject(i);
										// Rank counts on from the page's begin index, so with
										// pageIndex 10 the first entry is ranked 11.
										f.setPaihang(pageIndex + i + 1);
										f.setFansSex(o.optString("FansSex"));
										f.setFansSogan(o
												.optString("FansSogan"));
										f.setD(o.optInt("d"));
										f.setFansFace(o.optString("FansFace"));
										f.setFansNo(o.optString("FansNo"));
										f.setNickName(o.optString("NickName"));
										f.setFansAddress(o.optString("FansAddress"));
										fList.add(f);
									}
									msg.what = 1260;
									msg.obj = fList;
								} else {
									// An empty page still reports 1260, but with a String in obj
									// instead of a List. The receiver therefore has to check the
									// type of obj before casting it.
									msg.what = 1260;
									msg.obj = "暂无数据";
								}

							} else {
								msg.what = 1261;
								msg.obj = json.optString("text");
							}

						} catch (Exception e) {
							msg.what = 1261;
						}

						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						// A transport failure shares the 1261 code and carries the error's
						// message.
						msg.what = 1261;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});
	}
}
