/*
 * Loads one combined page of activity content with a single HTTP GET that uses only the base
 * parameters, and delivers it to the caller's Handler. The anonymous listener parses the data
 * object into a HuoDongZhiTongCheBean by filling separate sections: product, theme, themefans,
 * actwill, actline and the tieba post list. Every section is optional except tieba, whose absence
 * aborts parsing. Each section that is present is attached to the bean as soon as it is built. The
 * Message obtained when the listener is created is filled and sent once per callback, with what
 * 1040 on success and 1041 otherwise.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.ActLineBean;
import com.jaldetia.domain.ActWillBean;
import com.jaldetia.domain.HuoDongZhiTongCheBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.ProductBean;
import com.jaldetia.domain.ThemeBean;
import com.jaldetia.domain.ThemeFansBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 得到一个活动的直通车信息
 */
public class GetHuodongZhitongche {

	/***
	 * 获取数据
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getData(final Context context, final Handler handler) {
		AbRequestParams params = NetUtils.getBaseParams();
		NetUtils.getStringByGet(context, Gloable.NEW_GET_HUODONG_ZHITONGCHE_URL,
				params, new AbStringHttpResponseListener() {
					private Message msg;

					{
						// Obtaining the Message from the Handler binds its target, so each
						// callback can finish with sendToTarget instead of calling the Handler
						// directly.
						msg = handler.obtainMessage();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject object = new JSONObject(content);
							object = object.optJSONObject("data");
							// Only a parsed data object sets 1040. A step below that throws, or a
							// missing data object, sets 1041.
							if(object!=null){
								HuoDongZhiTongCheBean hz = new HuoDongZhiTongCheBean(); 
								JSONObject product = object.optJSONObject("product");
								// ibList is reused for the product images and the theme images,
								// but each section assigns a fresh list, so the two beans never
								// share one.
								List<ImageBean> ibList;
								if(product!=null){
									ProductBean pb = new ProductBean();
									pb.setBuyedCount(product.optString("BuyedCount"));
									pb.setProductId(product.optString("ProductId"));
									pb.setProductName(product.optString("ProductName"));
									pb.setProductNote(product.optString("ProductNote"));
									pb.setStarFace(product.optString("StarFace"));
									pb.setVoiceContent(product.optString("VoiceContent"));
									pb.setVoiceTime(product.optString("VoiceTime"));
									pb.setVoiceUrl(product.optString("VoiceURL"));
									JSONArray array = product.optJSONArray("ProductImage");
									if(array!=null&&array.length()>0){
										ibList = new ArrayList<ImageBean>();
										for (int i = 0; i < array.length(); i++) {
											JSONObject img = array.getJSONObject(i);
											// Width and height are read as strings and then
											// parsed. A missing or non-numeric value throws
											// NumberFormatException, which turns the whole
											// response into a 1041 carrying the exception message,
											// not just a product without images.
											ImageBean ib = new ImageBean(
													img.optString("url"),
													Integer.parseInt(img.optString("width")),
													Integer.parseInt(img.optString("height")));
											ibList.add(ib);
										}
										pb.setProductImage(ibList);
									}
									//添加product信息
									hz.setProduct(pb);
								}
								JSONObject theme = object.optJSONObject("theme");
								if(theme!=null){
									ThemeBean tb = new ThemeBean();
									tb.setThemeCommentNum(theme.optString("ThemeCommentCount"));
									tb.setThemeContent(theme.optString("ThemeContent"));
									tb.setThemeId(theme.optString("ThemeId"));
									tb.setThemeDes(theme.optString("ThemeDetail"));
									// ThemeViewCount is the only theme field read as a number and
									// becomes 0 when absent, while the string fields become empty
									// strings.
									tb.setViewCount(theme.optInt("ThemeViewCount"));
									JSONArray arrayImg = theme.optJSONArray("ThemeImage");
									if(arrayImg!=null&&arrayImg.length()>0){
										ibList = new ArrayList<ImageBean>();
										for (int i = 0; i < arrayImg.length(); i++) {
											JSONObject imgObj = arrayImg.getJSONObject(i);
											ImageBean ib = new ImageBean(imgObj.optString("url")
													, Integer.parseInt(imgObj.optString("width")),
													Integer.parseInt(imgObj.optString("height")));
											ibList.add(ib);
										}
										tb.setIbList(ibList);
									}
									//添加theme信息
									hz.setTheme(tb);
								}
								JSONArray tfArray = object.optJSONArray("themefans");
								// Fans are attached only when the array has entries, so an empty
								// themefans array leaves the bean's list unset rather than empty.
								if(tfArray!=null&&tfArray.length()>0){
									List<ThemeFansBean> tfList = new ArrayList<ThemeFansBean>();
									for (int i = 0; i < tfArray.length(); i++) {
										ThemeFansBean tf = new ThemeFansBean();
										JSONObject tfObj = tfArray.getJSONObject(i);
										tf.setCreateTime(tfObj.optString("CreateTime"));
										tf.setFansFace(tfObj.optString("FansFace"));
										tf.setFansNo(tfObj.optString("FansNo"));
										tf.setFootContent(tfObj.optString("FootContent"));
										tf.setNickName(tfObj.optString("NickName"));
										tfList.add(tf);
									}
									//添加themeFans 信息
									hz.setTfList(tfList);
								}
								JSONObject actWillObj = object.optJSONObject("actwill");
								if(actWillObj!=null){
									ActWillBean aw = new ActWillBean();
									aw.setActAddress(actWillObj.optString("ActAddress"));
									aw.setActBanner(actWillObj.optString("ActBanner"));
									aw.setActCommAmount(actWillObj.optString("ActCommAmount"));
									aw.setActId(actWillObj.optString("ActId"));
									aw.setActName(actWillObj.optString("ActName"));
									aw.setBaoming1(actWillObj.optString("baoming1"));
									aw.setBaoming2(actWillObj.optString("baoming2"));
									// Bnumber, d, Flag, h and Ynumber are read with optInt and
									// fall back to 0, while Cnumber is read as a string.
									aw.setbNumber(actWillObj.optInt("Bnumber"));
									aw.setButtonName(actWillObj.optString("buttonName"));
									aw.setD(actWillObj.optInt("d"));
									aw.setEndTime(actWillObj.optString("EndTime"));
									aw.setFlag(actWillObj.optInt("Flag"));
									aw.setH(actWillObj.optInt("h"));
									aw.setInfo(actWillObj.optString("Info"));
									aw.setStartDate(actWillObj.optString("StartDate"));
									aw.setStartTime(actWillObj.optString("StartTime"));
									aw.setyNumber(actWillObj.optInt("Ynumber"));
									aw.setcNumber(actWillObj.optString("Cnumber"));
									aw.setComingVideoImg(actWillObj.optString("ComingVideoImage"));
									aw.setComingVideoURL(actWillObj.optString("ComingVideoURL"));
									aw.setTrainTitle(actWillObj.optString("TrainTitle"));
									aw.setTrainContent(actWillObj.optString("TrainContent"));
									//添加ActWill信息
									hz.setActwill(aw);
								}
									
								
								JSONObject actLine = object.optJSONObject("actline");
								if(actLine!=null){
									ActLineBean l = new ActLineBean();
									l.setBusLine(actLine.optString("BusLine"));
									l.setImage(actLine.optString("Image"));
									l.setSubWayLine(actLine.optString("SubwayLine"));
									l.setTitle(actLine.optString("Title"));
									//添加actLine信息
									hz.setActLine(l);
								}
								// getJSONArray, unlike the opt calls above, throws when tieba is
								// missing or is not an array. Such a response ends in the catch
								// block as 1041, even if every other section parsed.
								JSONArray tieziArray = object.getJSONArray("tieba");
								if(tieziArray!=null&&tieziArray.length()>0){
									int length = tieziArray.length();
									ArrayList<TieziDetails> mtieziArrayList = new ArrayList<TieziDetails>(length);
									for (int i = 0; i < length; i++) {
										TieziDetails mDetails = new TieziDetails();
										JSONObject deJsonObject = tieziArray.getJSONObject(i);
										mDetails.settId(deJsonObject.optString("TId"));
										mDetails.setFansFace(deJsonObject.optString("FansFace"));
										mDetails.setNickName(deJsonObject.optString("NickName"));
										mDetails.setTitle(deJsonObject.optString("Title"));
										mDetails.setCreateTime(deJsonObject.optString("CreateTime"));
										mDetails.setGroupID(deJsonObject.optInt("GroupId"));
										mDetails.setGroupName(deJsonObject.optString("GroupName"));
										// Missing view, love and comment counts fall back to the
										// explicit defaults "0" and 0, so a post without them
										// still gets zero counts.
										mDetails.setBrowseCount(deJsonObject.optString("ViewAmount","0"));
										mDetails.setLoveAmount(deJsonObject.optInt("LoveAmount",0));
										mDetails.setCommentAmount(deJsonObject.optInt("CommentAmount",0));
										mtieziArrayList.add(mDetails);
									}
									hz.setTieziDetails(mtieziArrayList);
								}
								msg.what=1040;
								msg.obj=hz;
								
							}else{
								msg.what = 1041;
								// This branch parses content a second time to read the top-level
								// text field, which becomes an empty string when absent.
								msg.obj = new JSONObject(content).optString("text");
							}
							
						} catch (Exception e) {
							msg.what = 1041;
							// The exception message travels in obj, so the receiver gets the JSON
							// or number-format error text.
							msg.obj = e.getMessage();
						}
						
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1041;
						// A transport failure reports its message with the same 1041 code, so the
						// receiver cannot tell a network failure from a parse failure by what
						// alone.
						msg.obj=error.getMessage();
						msg.sendToTarget();
					}
				});
	}

}
