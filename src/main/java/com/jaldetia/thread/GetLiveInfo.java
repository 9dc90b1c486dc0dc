/*
 * Fetches the current live-broadcast information with a single GET and posts it to the caller's
 * Handler as a LiveInfoBean. Here the status code is read from inside the data object, and the act
 * object supplies every bean field. Success sends 1300, while missing data, a non-zero inner code,
 * any exception or a transport failure sends 1301.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.LiveInfoBean;
import com.jaldetia.utils.NetUtils;

import org.json.JSONObject;

/**
 * 得到直播轮播条数据
 */
public class GetLiveInfo {

	/***
	 * 获取数据
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getData(final Context context, final Handler handler) {
		AbRequestParams params = NetUtils.getBaseParams();
		NetUtils.getStringByGet(context,Gloable.GET_LIVE_INFO_URL,
				params, new AbStringHttpResponseListener() {
					private Message msg;

					{
						msg = handler.obtainMessage();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject object = new JSONObject(content);
							object=object.optJSONObject("data");
							if(object!=null){
								// A missing inner code reads as 0 through optInt, so a data object
								// without a code still goes on to parse act.
								if(object.optInt("code")==0){//说明请求OK
									// act must be present. If it is absent, the next call throws
									// and an error message is sent.
									JSONObject actObj = object.optJSONObject("act");
									LiveInfoBean li = new LiveInfoBean();
									li.setActBanner(actObj.optString("ActBanner"));
									li.setActId(actObj.optString("ActId"));
									li.setActName(actObj.optString("ActName"));
									// h and m are numeric and become 0 when absent, while
									// OnlineFans is kept as a string.
									li.setH(actObj.optInt("h"));
									li.setLiveUrl(actObj.optString("LiveURL"));
									li.setM(actObj.optInt("m"));
									li.setOnLineFans(actObj.optString("OnlineFans"));
									msg.what=1300;
									msg.obj=li;
								}else{//有异常
									msg.what=1301;
									msg.obj=object.optString("text");
								}
							}else{
								msg.what=1301;
								// Without data, the body is parsed again to take the top-level
								// text, whereas a non-zero inner code uses the text inside data.
								msg.obj=new JSONObject(content).optString("text");
							}
							// Any exception is reported from the catch block. A missing data
							// object is reported as an error.
							msg.sendToTarget();
						} catch (Exception e) {
							msg.what=1301;
							msg.obj=e.getMessage();
							msg.sendToTarget();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1301;
						msg.obj=error.getMessage();
						msg.sendToTarget();
					}
				});
	}

}
