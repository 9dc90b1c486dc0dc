/*
 * Loads one page of posts under the theme given by ThemeId and delivers them to a Handler as a
 * HuaTiContentWitNumBean holding the total count and the parsed entries. Parameters are the paged
 * base set plus ThemeId and the user's FansNo. A reply with a data object sends what 1060 and the
 * bean; a missing data object, a parse error or a request failure sends 1061.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.HuaTiContentBean;
import com.jaldetia.domain.HuaTiContentWitNumBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHuaTiContent {

	public static void getData(Context context, Handler handler, String ThemeId, int page, int size) {
		AbRequestParams params = NetUtils.getBaseParamsWithSize(page, size);
		params.put("ThemeId", ThemeId);
		params.put("FansNo", Gloable.getUser(context).getFansNo());
		NetUtils.getStringByGet(context, Gloable.GET_HUATI_CONTENT_URL, params, new AbStringHttpResponseListener() {

					Message msg;

					{
						msg = handler.obtainMessage();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							// text is read from a second parse of content because obj is replaced
							// by the data object. That text stays in msg.obj on the 1061 paths
							// unless parsing failed before it was read.
							JSONObject obj = new JSONObject(content);
							obj = obj.optJSONObject("data");
							msg.what = 1061;
							msg.obj = new JSONObject(content).optString("text");
							if (obj != null) {
								HuaTiContentWitNumBean hn = new HuaTiContentWitNumBean();
								// TotalNumber gives 0 when missing. An empty or absent themes
								// array still yields 1060, with no list set on the bean.
								hn.setTotalNum(obj.optInt("TotalNumber"));
								JSONArray array = obj.optJSONArray("themes");
								if (array != null && array.length() > 0) {
									List<HuaTiContentBean> hcList = new ArrayList<HuaTiContentBean>();
									for (int i = 0; i < array.length(); i++) {
										HuaTiContentBean hc = new HuaTiContentBean();
										JSONObject hcObj = array.getJSONObject(i);
										hc.setContent(hcObj.optString("FootContent"));
										hc.setCount(hcObj.optString("CommentAmount"));
										hc.setFansNo(hcObj.optString("FansNo"));
										hc.setFootId(hcObj.optString("FootId"));
										hc.setFootUrl(hcObj.optString("FootURL"));
										hc.setTime(hcObj.optString("CreateTime"));
										hc.setUserHead(hcObj.optString("FansFace"));
										hc.setUserName(hcObj.optString("NickName"));
										hc.setLoveAmount(hcObj.optInt("LoveAmount"));
										hc.setType(hcObj.optInt("Type"));
										hc.setFloor(hcObj.optInt("Floor"));
										JSONArray imgArray = hcObj.optJSONArray("ImageAttr");
										if (imgArray != null && imgArray.length() > 0) {
											List<ImageBean> imgList = new ArrayList<ImageBean>();
											for (int j = 0; j < imgArray.length(); j++) {
												JSONObject imgObj = imgArray.getJSONObject(j);
												// The image URL is read under the upper-case key
												// URL. An empty width or height becomes "1" before
												// parsing: a width of "" and a height of "480" give
												// an ImageBean of 1 by 480. A non-numeric value
												// still throws, and the page is reported as 1061.
												ImageBean ib = new ImageBean(imgObj.optString("URL"), Integer.parseInt("".equals(imgObj.optString("width")) ? "1" : imgObj.optString("width")), Integer.parseInt("".equals(imgObj.optString("height")) ? "1" : imgObj.optString("height")));
												imgList.add(ib);
											}
											hc.setImgList(imgList);
										}
										hcList.add(hc);
									}
									hn.setHtList(hcList);
								}
								// This is reached only when data is present; otherwise the message
								// goes out with what 1061.
								msg.what = 1060;
								msg.obj = hn;
							}
						} catch (Exception e) {
							msg.what = 1061;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1061;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});

	}
}
