/*
 * Fetches one page of photo-set entries for an activity with an HTTP GET and hands the parsed
 * result to the caller's Handler as a Message. getData builds the paged parameters, adds the
 * activity id and registers an anonymous listener. The listener turns the JSON body into a
 * TuJiListBean that holds TuJiBean items, each with its ImageBean images. Each callback fills the
 * one Message obtained when the listener was built and sends it, with what 1170 on success and
 * 1171 otherwise.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.TuJiBean;
import com.jaldetia.domain.TuJiListBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHuoDongTujiList {

	/***
	 * 获取数据
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getData(final Context context, final Handler handler,
			int pageIndex, int pageSize, String actID) {
		AbRequestParams params = NetUtils
				.getBaseParamsWithSize(pageIndex, pageSize);
		params.put("ActId", actID);
		NetUtils.getStringByGet(context, Gloable.GET_HUODONG_TUJI_LIST_URL,
				params, new AbStringHttpResponseListener() {
					private Message msg;

					{
						// The Message is taken from the Handler once, when the listener is
						// created, so its target is already bound and sendToTarget delivers it to
						// that Handler.
						msg = handler.obtainMessage();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject object = new JSONObject(content);
							object = object.optJSONObject("data");
							if(object!=null){
								//得到数据
								TuJiListBean tb = new TuJiListBean();
								// TotalNumber falls back to 0 through optInt when it is absent.
								// The list is left unset when LivePicks is missing or empty, so a
								// receiver can get a bean with a count but no items.
								tb.setViewNum(object.optInt("TotalNumber"));
								JSONArray array = object.optJSONArray("LivePicks");
								if(array!=null&&array.length()>0){
									List<TuJiBean> tjList = new ArrayList<TuJiBean>();
									for (int i = 0; i < array.length(); i++) {
										TuJiBean t = new TuJiBean();
										JSONObject tObj = array.getJSONObject(i);
										t.setCount(tObj.optString("CommentAmount"));
										t.setTime(tObj.optString("CreateTime"));
										t.setTitle(tObj.optString("FootContent"));
										t.setFootId(tObj.optString("FootId"));
										JSONArray imgArray = tObj.optJSONArray("ImageAttr");
										// A pick without images keeps no image list. Width and
										// height fall back to 0 when they are missing.
										if(imgArray!=null&&imgArray.length()>0){
											List<ImageBean> ibList = new ArrayList<ImageBean>();
											for (int j = 0; j < imgArray.length(); j++) {
												JSONObject imgObj = imgArray.getJSONObject(j);
												ImageBean ib = new ImageBean(
														imgObj.optString("URL"),
														imgObj.optInt("width"),
														imgObj.optInt("height"));
												ibList.add(ib);
											}
											t.setImgList(ibList);
										}
										tjList.add(t);
									}
									tb.setTujiList(tjList);
								}
								msg.what=1170;
								msg.obj=tb;
							}else{
								msg.what=1171;
								msg.obj="获取数据失败";
							}
						} catch (Exception e) {
							// A parse failure sends 1171 with obj still null, unlike the no-data
							// branch, which carries a fixed text.
							msg.what=1171;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1171;
						msg.obj=error.getMessage();
						msg.sendToTarget();
					}
				});
	}

}
