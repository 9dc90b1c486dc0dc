/*
 * Fetches one page of the current user's purchase records (购买记录) and posts the result to the
 * caller's Handler. The user's FansNo, read through Gloable.getUser(context), is added to
 * NetUtils' paged parameters before the GET. The listener builds a GouMaiJiLuListBean with the
 * total count and one GouMaiJiLuBean per entry of myrecords, each with an optional product image.
 * It sends code 1070 with the bean, or code 1071 with the server text, the error message, or no
 * obj.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.GouMaiJiLuBean;
import com.jaldetia.domain.GouMaiJiLuListBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购买记录
 */
public class GetBuyRecord {

	public static void getData(Context context, Handler handler, int pageIndex,
			int pageSize) {

		AbRequestParams params = NetUtils.getBaseParamsWithSize(pageIndex,
				pageSize);

		// The user is read when getData is called, so the records fetched are those of whichever
		// user is current at that moment.
		params.put("FansNo", Gloable.getUser(context).getFansNo());

		NetUtils.getStringByGet(context, Gloable.GET_MY_GOUMAI_JILU_URL,
				params, new AbStringHttpResponseListener() {
					private Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						// The base class handling runs before the body is parsed.
						super.onSuccess(statusCode, content);

						try {

							JSONObject obj = new JSONObject(content)
									.optJSONObject("data");
							if (obj != null) {
								GouMaiJiLuListBean gml = new GouMaiJiLuListBean();
								gml.setTotalNum(obj.optInt("TotalNumber"));

								JSONArray array = obj.optJSONArray("myrecords");

								if (array != null && array.length() > 0) {
									List<GouMaiJiLuBean> gmList = new ArrayList<GouMaiJiLuBean>();
									for (int i = 0; i < array.length(); i++) {
										GouMaiJiLuBean gm = new GouMaiJiLuBean();
										JSONObject gmObj = array
												.getJSONObject(i);

										gm.setDate(gmObj
												.optString("CreateTime"));
										gm.setExpressCompany(gmObj
												.optString("ExpressCompany"));
										gm.setExpressInfo(gmObj
												.optString("ExpressInfo"));
										// The price is read from the ZPrice key and kept as text.
										gm.setPrice(gmObj.optString("ZPrice"));
										gm.setProductName(gmObj
												.optString("ProductName"));
										gm.setShouhuoTime(gmObj.optString("",
												""));
										// Status is kept as an int code; a missing or non-numeric
										// value gives 0.
										gm.setState(gmObj.optInt("Status"));
										gm.setId(gmObj.optString("RecId"));

										JSONObject imgObj = gmObj
												.optJSONObject("ProductImage");

										if (imgObj != null) {
											// Unlike the bulletin parser, width and height have no
											// "1" fallback. A missing key yields "", parseInt
											// throws, and the catch reports the whole page as
											// 1071. An absent ProductImage simply leaves the image
											// unset.
											ImageBean ib = new ImageBean(imgObj
													.optString("url"), Integer
													.parseInt(imgObj
															.optString("width")),
													Integer.parseInt(imgObj
															.optString("height")));

											gm.setImg(ib);

										}

										gmList.add(gm);
									}

									gml.setGmList(gmList);

								}

								// Success: code 1070 with the list bean, which has no list set
								// when myrecords was empty.
								msg.what = 1070;
								msg.obj = gml;

							} else {
								msg.what = 1071;
								msg.obj = new JSONObject(content).optString("text");
							}

						} catch (Exception e) {
							// A parse failure sends 1071 with no obj.
							msg.what = 1071;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1071;
						// On a transport failure, obj is the Throwable's message text.
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}

				});

	}

}
