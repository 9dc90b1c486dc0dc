/*
 * Fetches the details of one product for the logged-in user and builds a ProductInfoBean from
 * them. The bean holds split size and colour arrays, images, exchange points and the user's own
 * points. It is posted to the handler as what 1190, and every failure path posts 1191. The request
 * carries the product id and the user's fans number. The listener's single Message is filled in
 * whichever callback runs and sent once.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.ProductInfoBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述： 获取商品的详细信息
 */
public class GetProductInfo {

	/**
	 * 获取 商品数据
	 * @param context	上下文
	 * @param handler	需要更新UI的handler
	 * @param id		商品 ID
	 */
	public static void getData(final Context context, final Handler handler, String id){
		
		AbRequestParams params = NetUtils.getBaseParams();
		params.put("ProductId", id);// 商品ID
		// Gloable.getUser(context) is dereferenced here, so a user must be available before
		// getData is called.
		params.put("FansNo", Gloable.getUser(context).getFansNo());// 粉丝号
		
		NetUtils.getStringByGet(context, Gloable.GET_PRODUCT_INFO_URL, params , new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();// 需要更新UI
					/**
					 * 成功回调
					 */
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try{
							// The body is walked down data and then product in one chain. If data
							// is absent the chain throws, and the catch posts 1191 without obj.
							JSONObject obj = new JSONObject(content).optJSONObject("data").optJSONObject("product");
							
							// If product is absent the reply is reported as 1191 with the server's text.
							if(obj != null){
								ProductInfoBean p = new ProductInfoBean();
								//设置数据
								p.setBuyedCount(obj.optInt("BuyedCount"));
								p.setContainPro(obj.optString("ContainPro"));
								p.setListPrice(obj.optString("ListPrice"));
								p.setMaterial(obj.optString("Material"));
								p.setPrice(obj.optDouble("Price"));
								p.setProductId(obj.optString("ProductId"));
								p.setExpressPrice(obj.optDouble("ExpressPrice"));
								p.setJonePrice(obj.optDouble("JonePrice"));
								p.setProductName(obj.optString("ProductName"));
								p.setProductNote(obj.optString("ProductNote"));
								// LinkType and LinkURL fall back to 0 and "" when the keys are
								// absent.
								p.setLinkType(obj.optInt("LinkType", 0));
								p.setLinkURL(obj.optString("LinkURL", ""));
								
								p.setExPoints(obj.optInt("ExPoints"));
								// mypoint sits on the data object, not on product, so the content
								// is parsed a second time to read it.
								p.setMyPoint(new JSONObject(content).optJSONObject("data").optInt("mypoint"));
								//规格
								String size = obj.optString("ProductSize");
								// optString gives an empty string for a missing key, which leaves
								// the size array unset. A value such as "S,M,L" splits into three
								// entries.
								if(size != null && size.length() > 0){
									String[] sizes = size.split(",");
									p.setProductSize(sizes);
								}
								String color = obj.optString("ProductColor");
								// Colours follow the same comma rule as sizes, e.g. "red,blue"
								// gives two entries.
								if(color != null && color.length() > 0){
									String[] colors = color.split(",");
									p.setProductColor(colors);
								}
								
								p.setReleaseDate(obj.optString("ReleaseDate"));
								p.setStarFace(obj.optString("StarFace"));
								p.setVersion(obj.optString("Version"));
								p.setVoiceContent(obj.optString("VoiceContent"));
								p.setWeight(obj.optString("Weight"));
								
								JSONArray array = obj.optJSONArray("ProductImage");
								if(array != null && array.length() > 0){
									List<ImageBean> ibList = new ArrayList<ImageBean>();
									for(int i=0;i<array.length();i++){
										JSONObject o = array.getJSONObject(i);
										// Image keys here are lower-case url, width and height,
										// and missing dimensions become 0.
										ImageBean ib = new ImageBean(o.optString("url"),o.optInt("width"),o.optInt("height"));
										ibList.add(ib);
									}
									p.setProductImage(ibList);
								}
								
								msg.what = 1190;
								msg.obj = p;
							}else{
								msg.what = 1191;
								// The content is parsed again to read the top-level text when
								// product is missing.
								msg.obj = new JSONObject(content).optString("text");
							}
							
						}catch(Exception e){
							// No obj is set on a parse error, so the handler sees 1191 with a null
							// obj.
							msg.what = 1191;
						}
						msg.sendToTarget();
					}
					/**
					 * 失败回调
					 */
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1191;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});
		
	}
	
}
