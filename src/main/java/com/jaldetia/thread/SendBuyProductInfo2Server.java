/*
 * Sends a purchase order by GET to a URL Gloable builds from "buyRes": the product, delivery
 * details, color, size, quantity, total and pay type. On code 0 the Handler gets 1210 with the
 * data's tn string as obj; any other code, a parse error or a network failure gives 1211.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.utils.NetUtils;

import org.json.JSONObject;

/** 将购买的信息发送给服务器
 * @fileName SendBuyProductInfo2Server.java
 */
public class SendBuyProductInfo2Server {

	public static void send(Context context,final Handler handler, String ProductId, String FansAddress, String FansName,
			String FansTelephone, String ProductColor, String ProductSize, String pronumber, double sumPrice, int PayType) {
		AbRequestParams abParams = NetUtils.getBaseParams();
		abParams.put("ProductId", ProductId);
		abParams.put("FansAddress", FansAddress);
		abParams.put("FansName", FansName);
		abParams.put("FansTelphone", FansTelephone);
		abParams.put("ProductColor", ProductColor);
		abParams.put("ProductSize", ProductSize);
		abParams.put("pronumber", pronumber);
		// 金额换算为分
		abParams.put("sumPrice", String.valueOf((int) Math.round(sumPrice * 100)));
		// The sumPrice line above rounds instead of truncating because doubles are inexact: 19.99
		// * 100 is 1998.9999999999998, which Math.round makes 1999 where an int cast would give
		// 1998. PayType is sent as its decimal string.
		abParams.put("PayType", PayType+"");
		
		NetUtils.getStringByGet(context, Gloable.jsessionidParams("buyRes"), abParams, new AbStringHttpResponseListener(){

			Message msg = handler.obtainMessage();
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if(jsonObject != null){
						int code = jsonObject.optInt("code");
						if(code == 0){
							msg.what = 1210;
							// A missing data object throws here, and the catch sends 1211 with no
							// obj.
							msg.obj = jsonObject.optJSONObject("data").optString("tn");
						}else {
							msg.what = 1211;
							msg.obj = jsonObject.optString("text");
						}
					}
				} catch (Exception e) {
					msg.what = 1211;
				}
				msg.sendToTarget();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				msg.what = 1211;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
