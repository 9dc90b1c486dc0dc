/*
 * Fetches one page of the theme list and sends it to a Handler as a HuaTiListBean. The bean holds
 * optional header content and star face from func, the total count, and one item per theme. A
 * successful parse sends what 600 with the bean; a parse error or a request failure sends 601.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.HuaTiItemBean;
import com.jaldetia.domain.HuaTiListBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHuaTiList {

	public static void getData(Context context, Handler handler, int page, int size) {
		NetUtils.getStringByGet(context, Gloable.GET_HUATI_LIST_URL, NetUtils.getBaseParamsWithSize(page, size), new AbStringHttpResponseListener() {

					Message msg;

					{
						msg = handler.obtainMessage();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							// data must be present. When it is missing, the next call throws a
							// NullPointerException and the catch sends 601 with msg.obj left null.
							obj = obj.optJSONObject("data");
							HuaTiListBean ht = new HuaTiListBean();
							// func is optional; without it the bean's content and star face stay
							// unset.
							JSONObject obj2 = obj.optJSONObject("func");
							if (obj2 != null) {
								ht.setContent(obj2.optString("Content"));
								ht.setStarFace(obj2.optString("StarFace"));
							}
							ht.setTotalNumber(obj.optInt("TotalNumber", 0));
							JSONArray array = obj.optJSONArray("themes");
							if (array != null && array.length() > 0) {
								List<HuaTiItemBean> htList = new ArrayList<HuaTiItemBean>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject obj1 = array.getJSONObject(i);
									HuaTiItemBean hi = new HuaTiItemBean();
									// Counts are stored as display strings with a fixed label in
									// front, so a ThemeViewCount of 12 becomes that label followed
									// by 12, and a missing count leaves just the label.
									hi.setBrowseNum("浏览：" + obj1.optString("ThemeViewCount"));
									hi.setContent(obj1.optString("ThemeContent"));
									hi.setDate(obj1.optString("CreateTime"));
									hi.setPublishNum("发布：" + obj1.optString("ThemeCommentCount"));
									hi.setTopicId(obj1.optString("ThemeId"));
									hi.setDes(obj1.optString("ThemeDetail"));
									JSONArray arrayImg = obj1.optJSONArray("ThemeImage");
									if (arrayImg != null && arrayImg.length() > 0) {
										List<ImageBean> ibList = new ArrayList<ImageBean>();
										for (int j = 0; j < arrayImg.length(); j++) {
											JSONObject imgObj = arrayImg.getJSONObject(j);
											// width and height must be integer strings; otherwise
											// parseInt throws and the whole page goes out as 601.
											ibList.add(new ImageBean(imgObj.optString("url"), Integer.parseInt(imgObj.optString("width")), Integer.parseInt(imgObj.optString("height"))));
										}
										hi.setIbList(ibList);
									}
									htList.add(hi);
								}
								ht.setHtList(htList);
							}
							// 600 is sent even when themes is missing or empty; TotalNumber is
							// then 0 if it is absent too.
							msg.what = 600;
							msg.obj = ht;
						} catch (Exception e) {
							msg.what = 601;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 601;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});
	}
}
