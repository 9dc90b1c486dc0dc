/*
 * Fetches one fan's profile by fan number and hands the handler a FansBean built from the reply.
 * getData adds FansNo to the base parameters and issues a GET request. The listener copies each
 * field of data.fansInfo into the bean, plus an optional ImageAttr list turned into ImageBean
 * objects. Success posts what 1330 with the bean. A non-zero code, a parse error and a transport
 * failure all post 1331; they differ only in msg.obj, which holds the server text, null or the
 * error message.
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
 * 获取指定粉丝的信息
 */
public class GetFansInfo {

	public static void getData(final Context context, final Handler handler,
			String fansNo) {
		AbRequestParams params = NetUtils.getBaseParams();
		params.put("FansNo", fansNo);

		NetUtils.getStringByGet(context, Gloable.GET_FANS_INFO_URL, params,
				new AbStringHttpResponseListener() {
					// Obtained once, when the listener is created; the callback that runs fills it
					// in and sends it.
					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.optInt("code") == 0) {
								// If data or fansInfo is absent, fansObj is null, the first setter
								// call below throws a NullPointerException, and the reply is
								// reported as 1331.
								JSONObject fansObj = obj.optJSONObject("data")
										.optJSONObject("fansInfo");
								// Absent fields fall back to the opt defaults, 0 for numbers and
								// an empty string for text, rather than failing the parse.
								FansBean f = new FansBean();
								f.setD(fansObj.optInt("d"));
								f.setDistance(fansObj.optString("Distance"));
								f.setFansAddress(fansObj
										.optString("FansAddress"));
								f.setFansFace(fansObj.optString("FansFace"));
								f.setFansNo(fansObj.optString("FansNo"));
								f.setFansSex(fansObj.optString("FansSex"));
								f.setFansSogan(fansObj.optString("FansSogan"));
								f.setNickName(fansObj.optString("NickName"));
								f.setLat(fansObj.optString("Latitude"));
								f.setLon(fansObj.optString("Longitude"));
								f.setLevelName(fansObj.optString("LeveLName"));
								f.setLevelImage(fansObj.optString("LeveLImage"));
								f.setNextExpValue(fansObj
										.optInt("NextExpValue"));
								f.setExpValue(fansObj.optInt("ExpValue"));
								f.setFansLevel(fansObj.optString("FansLevel"));
								f.setPointAmount(fansObj
										.optString("PointAmount"));
								f.setFootAmount(fansObj.optInt("FootAmount"));
								f.setActNum(fansObj.optString("ActAmount"));
								// The same "d" field is read a second time, as text. For example,
								// a value of 12 gives setD(12) and setRuzhuDays("12").
								f.setRuzhuDays(fansObj.optString("d"));
								f.setHudongNum(fansObj
										.optString("HuDongAmount"));
								f.setPaiming(fansObj.optString("PaiMing"));
								JSONArray imgArray = fansObj
										.optJSONArray("ImageAttr");
								// The image list is only set when ImageAttr has entries; otherwise
								// the bean's list is left as it was.
								if (imgArray != null && imgArray.length() > 0) {
									List<ImageBean> imgList = new ArrayList<ImageBean>();
									for (int j = 0; j < imgArray.length(); j++) {
										JSONObject imgObj = imgArray
												.getJSONObject(j);
										// The image keys here are URL, width and height; a missing
										// width or height defaults to 0.
										ImageBean ib = new ImageBean(imgObj
												.optString("URL"), imgObj
												.optInt("width"), imgObj
												.optInt("height"));
										imgList.add(ib);
									}
									f.setImgList(imgList);
								}
								msg.what = 1330;
								msg.obj = f;
							} else {
								msg.what = 1331;
								msg.obj = obj.optString("text");
							}

						} catch (Exception e) {
							// msg.obj stays unset, so the handler sees 1331 with a null payload on
							// this path.
							msg.what = 1331;
						}
						msg.sendToTarget();

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1331;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}

				});
	}
}
