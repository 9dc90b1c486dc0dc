/*
 * Loads one page of products and maps each array entry to a ProductBean with its images. The list
 * is posted to the handler as what 1010. Any parse error or request failure posts 1011. The
 * Message is obtained when the listener is built and sent once from whichever callback runs.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.ProductBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProductList {
	
	/**
	 * @param context
	 * @param handler
	 * @param index
	 * @param size
	 */
	public static void getData(Context context, final Handler handler, int index, int size){
			
		// Only the base paging parameters are sent: index and size.
		NetUtils.getStringByGet(context, Gloable.GET_PRODUCT_LIST_URL, NetUtils.getBaseParamsWithSize(index, size), new AbStringHttpResponseListener() {
			Message msg = handler.obtainMessage();// 需要更新UI
			/**
			 * 成功回调
			 */
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONArray array = new JSONObject(content).optJSONObject("data").optJSONArray("products");
					// A missing array is sent as 1010 with an empty list.
					if(array != null){
						List<ProductBean> pbList = new ArrayList<ProductBean>();
						for(int i = 0 ;i<array.length(); i++){
							JSONObject obj = array.getJSONObject(i);
							
							ProductBean pb = new ProductBean();
							// Most fields are kept as strings, including price and bought count.
							// Only ExPoints is read as an int.
							pb.setBuyedCount(obj.optString("BuyedCount"));
							pb.setStarFace(obj.optString("StarFace"));
							pb.setVoiceContent(obj.optString("VoiceContent"));
							pb.setVoiceTime(obj.optString("VoiceTime"));
							pb.setVoiceUrl(obj.optString("VoiceURL"));
							pb.setPrice(obj.optString("Price"));
							pb.setProductName(obj.optString("ProductName"));
							pb.setFreeShipType(obj.optString("FreeShipType"));
							pb.setId(obj.optString("ProductId"));
							pb.setExPoints(obj.optInt("ExPoints"));
							
							JSONArray imgArray = obj.optJSONArray("ProductImage");
							if(imgArray != null && imgArray.length() > 0){
								List<ImageBean> ibList = new ArrayList<ImageBean>();
								for(int j=0;j<imgArray.length();j++){
									JSONObject img = imgArray.getJSONObject(j);
									// Width and height go through Integer.parseInt on optString.
									// "640" or a numeric 640 both parse to 640. A missing or
									// non-numeric value throws NumberFormatException, which drops
									// the whole page and posts 1011.
									ImageBean ib = new ImageBean(img.optString("url"),Integer.parseInt(img.optString("width")),Integer.parseInt(img.optString("height")));
									ibList.add(ib);
								}
								pb.setProductImage(ibList);
							}
							pbList.add(pb);
						}
						msg.what = 1010;
						msg.obj = pbList;
					} else {
						msg.what = 1010;
						msg.obj = new ArrayList<ProductBean>();
					}
				} catch (Exception e) {
					// The stack trace is printed and obj is not set, so 1011 from a parse error
					// carries no text.
					e.printStackTrace();
					msg.what = 1011;
				}
				msg.sendToTarget();
			}
			/**
			 * 失败回调
			 */
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				// Request failures also use 1011, with the throwable's message as obj.
				msg.what = 1011;
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
				
	}
	
}
