/*
 * Requests one page of people near a given position, turns the JSON reply into FansBean objects
 * with their image lists, and reports the result to the caller's Handler as one Message. The
 * request is the base paging parameters plus latitude and longitude. It is sent through NetUtils,
 * and either onSuccess or onFailure of the anonymous listener handles the reply. Both callbacks
 * fill the same Message and send it: what is 1240 with a list as obj, or 1241 with server text, an
 * error message or no obj.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.FansBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描    述 ： 获取 附近的接口..
 */
public class GetNearFans {

	/**
	 * 
	 * @param context	上下文
	 * @param handler	需要发送的handler
	 * @param lon		当前所在点经度
	 * @param lat		当前所在点的纬度
	 * @param index		分页-从第几条开始..[0,1,2,3...]
	 * @param number	分页-返回多少条记录
	 */
	public static void getData(final Context context, final Handler handler, final double lon, final double lat, int index, int number){
		
		// Paging values go straight into the base parameters. The coordinates are added as strings
		// built by concatenation, e.g. 31.2 becomes "31.2".
		AbRequestParams params = NetUtils.getBaseParamsWithSize(index, number);
		params.put("Latitude", lat+"");//纬度值
		params.put("Longitude", lon+"");//经度值
		
		// The endpoint name goes through Gloable.jsessionidParams before the GET. getData returns
		// at once, and the result arrives later in this listener.
		NetUtils.getStringByGet(context, Gloable.jsessionidParams("queryNearPeople"),params,new AbStringHttpResponseListener() {
					// Obtained once, when the listener is built. Every path in both callbacks ends
					// with sendToTarget on this same instance.
					Message msg = handler.obtainMessage();// 需要更新UI
					/**
					 * 成功回调
					 */
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							// optInt returns 0 when "code" is absent, so a reply with no code is
							// handled as the normal case.
							if (obj != null && obj.optInt("code") == 0) { // 正常
								// 解析
								JSONArray nearArray = obj.optJSONObject("data")
										.optJSONArray("nearPeople");
								// With a missing or empty list the handler gets 1240 with an
								// empty list as obj.
								if (nearArray != null && nearArray.length() > 0) {
									List<FansBean> fansList = new ArrayList<FansBean>();
									for (int i = 0; i < nearArray.length(); i++) {
										FansBean f = new FansBean();
										JSONObject fansObj = nearArray.getJSONObject(i);
										// Fields are read with opt*, so a missing key gives 0 or
										// an empty string rather than an exception.
										// getJSONObject(i) above throws when an entry is not an
										// object.
										f.setD(fansObj.optInt("d"));
										f.setDistance(fansObj.optString("Distance"));
										f.setFansAddress(fansObj.optString("FansAddress"));
										f.setFansFace(fansObj.optString("FansFace"));
										f.setFansNo(fansObj.optString("FansNo"));
										f.setFansSex(fansObj.optString("FansSex"));
										f.setFansSogan(fansObj.optString("FansSogan"));
										f.setNickName(fansObj.optString("NickName"));
										f.setLat(fansObj.optString("Latitude"));
										f.setLon(fansObj.optString("Longitude"));

										// Images are attached only when ImageAttr is a non-empty
										// array. Otherwise the bean's image list is never set.
										JSONArray imgArray = fansObj.optJSONArray("ImageAttr");
										if (imgArray != null && imgArray.length() > 0) {
											List<ImageBean> imgList = new ArrayList<ImageBean>();
											for (int j = 0; j < imgArray.length(); j++) {
												JSONObject imgObj = imgArray.getJSONObject(j);
												ImageBean ib = new ImageBean(imgObj.optString("URL"),
														imgObj.optInt("width"),imgObj.optInt("height"));
												imgList.add(ib);
											}
											f.setImgList(imgList);
										}
										fansList.add(f);
									}
									msg.what = 1240;
									msg.obj = fansList;
								} else {
									msg.what = 1240;
									msg.obj = new ArrayList<FansBean>();
								}
							} else {
								msg.what = 1241;
								msg.obj = obj.optString("text");
							}
						} catch (Exception e) {
							// Parse errors land here, including a missing data object that makes
							// the chained optJSONObject call throw. obj is not assigned on this
							// path, so the handler gets 1241 with a null obj.
							msg.what = 1241;
						}
						msg.sendToTarget();
					}
					/**
					 * 失败回调
					 */
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1241;
						// The throwable's message becomes obj, so the handler receives it as the
						// failure text.
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
		});
	}
}
