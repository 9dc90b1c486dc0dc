/*
 * Fetches one page of activities and sends them to a Handler as a WeiHuoDongBean. The bean carries
 * the total count, the content and star face from func, and one item per entry in acts. A parsed
 * data object sends what 800 with the bean. A missing data object sends 801 with the server's
 * text, and a parse error or a request failure also sends 801.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.WeiHuoDongBean;
import com.jaldetia.domain.WeiHuoDongItemBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHuoDongList {

	public static void getData(Context context, Handler handler, int page, int size) {
		NetUtils.getStringByGet(context, Gloable.GET_HUODONG_LIST_URL, NetUtils.getBaseParamsWithSize(page, size), new AbStringHttpResponseListener() {

					Message msg;

					{
						msg = handler.obtainMessage();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						try {
							JSONObject obj = new JSONObject(content);
							obj = obj.optJSONObject("data");
							if (obj != null) {
								WeiHuoDongBean wb = new WeiHuoDongBean();
								wb.setTotalNum(obj.optInt("TotalNumber"));
								// func must be present whenever data is. If it is missing, obj2 is
								// null, the next call throws, and the catch sends 801 with msg.obj
								// null.
								JSONObject obj2 = obj.optJSONObject("func");
								wb.setStarFace(obj2.optString("StarFace"));
								wb.setContent(obj2.optString("Content"));
								JSONArray array = obj.optJSONArray("acts");
								if (array != null && array.length() > 0) {
									List<WeiHuoDongItemBean> whList = new ArrayList<WeiHuoDongItemBean>();
									for (int i = 0; i < array.length(); i++) {
										WeiHuoDongItemBean wi = new WeiHuoDongItemBean();
										JSONObject obj1 = array.getJSONObject(i);
										wi.setActEndMark(obj1.optInt("ActEndMark"));
										wi.setActId(obj1.optString("ActId"));
										// Read and comment counts default to "0" and ActDay to 1
										// when the server omits them; a missing ActEndMark reads
										// as 0.
										wi.setBrowseNum(obj1.optString("ActReadAmount", "0"));
										wi.setContent(obj1.optString("ActName"));
										wi.setDate(obj1.optString("CreateTime"));
										wi.setEndTime(obj1.optString("EndTime"));
										wi.setPartakeNum(obj1.optString("ActCommAmount", "0"));
										wi.setActDay(obj1.optInt("ActDay", 1));
										whList.add(wi);
									}
									wb.setWdList(whList);
								}
								// This is reached only when data is present; otherwise the message
								// goes out with what 801.
								msg.what = 800;
								msg.obj = wb;
							} else {
								msg.what = 801;
								// content is parsed again here because obj now holds the null
								// result of the data lookup, not the top-level object.
								msg.obj = new JSONObject(content).optString("text");
							}
						} catch (Exception e) {
							msg.what = 801;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 801;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});
	}
}
