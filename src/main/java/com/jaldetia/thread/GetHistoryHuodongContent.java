/*
 * Loads the full content of a past activity by ActId and delivers it to the handler as one
 * HistoryHuoDongBean. getData issues a GET request with ActId added to the base parameters. The
 * listener walks the data object section by section: product, picture set, voice, theme, activity
 * summary, prizes, theme fans, activity fans, video and posts. It builds a bean per section and
 * attaches it to the result only when that section is present. The reply's code field is not
 * checked; success posts what 900 with the bean, and any parse exception or transport failure
 * posts 901.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.ActFansBean;
import com.jaldetia.domain.ActSumBean;
import com.jaldetia.domain.HistoryHuoDongBean;
import com.jaldetia.domain.HistoryHuoDongTuJiBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.ProductBean;
import com.jaldetia.domain.ThemeBean;
import com.jaldetia.domain.ThemeFansBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.domain.VideoBean;
import com.jaldetia.domain.VoiceBean;
import com.jaldetia.domain.WonBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取往期活动的内容
 */
public class GetHistoryHuodongContent {

	public static void getData(final Context context, final Handler handler,
			String actId) {
		AbRequestParams params = NetUtils.getBaseParams();
		params.put("ActId", actId);

		NetUtils.getStringByGet(context,
				Gloable.GET_HISTORY_HUODONG_CONTENT_URL, params,
				new AbStringHttpResponseListener() {
					// Obtained once per request, when the listener is created, then filled in and
					// sent by whichever callback runs.
					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							// Content that is not JSON throws here. Only the data object is kept,
							// so a reply without it leaves obj null, the next lookup throws a
							// NullPointerException, and the result is 901.
							JSONObject obj = new JSONObject(content)
									.optJSONObject("data");
							HistoryHuoDongBean hd = new HistoryHuoDongBean();

							// ////////////////////////////////////////////////
							// 商品
							// ////////////////////////////////////////////////
							JSONObject product = obj.optJSONObject("product");
							// Each section is optional. When it is absent, its setter on hd is not
							// called and that part of the bean keeps its default.
							if (product != null) {
								ProductBean pb = new ProductBean();
								pb.setBuyedCount(product.optString("BuyedCount"));
								pb.setProductId(product.optString("ProductId"));
								JSONArray imgArray = product
										.optJSONArray("ProductImage");
								// An empty image array is treated like a missing one, so
								// setProductImage is only called with at least one image.
								if (imgArray != null && imgArray.length() > 0) {
									List<ImageBean> ibList = new ArrayList<ImageBean>();
									for (int i = 0; i < imgArray.length(); i++) {
										JSONObject img = imgArray
												.getJSONObject(i);
										// Width and height are read as strings and parsed: a JSON
										// number such as 640 becomes "640" and then 640. A missing
										// value gives an empty string, parseInt throws
										// NumberFormatException, and the whole reply is reported
										// as 901 rather than only this product.
										ImageBean ib = new ImageBean(
												img.optString("url"), Integer
														.parseInt(img
																.optString("width")),
												Integer.parseInt(img
														.optString("height")));
										ibList.add(ib);
									}
									pb.setProductImage(ibList);
								}
								pb.setProductNote(product
										.optString("ProductNote"));
								pb.setStarFace(product.optString("StarFace"));
								pb.setVoiceContent(product
										.optString("VoiceContent"));
								pb.setVoiceTime(product.optString("VoiceTime"));
								pb.setVoiceUrl(product.optString("VoiceURL"));
								pb.setProductName(product
										.optString("ProductName"));
								hd.setProduct(pb);
							}

							// ////////////////////////////////////////////////
							// 图集
							// ////////////////////////////////////////////////
							JSONObject tuji = obj.optJSONObject("tuji");
							// The picture-set fields are all kept as strings, so absent counts
							// become empty strings, not zero.
							if (tuji != null) {
								HistoryHuoDongTuJiBean hj = new HistoryHuoDongTuJiBean();
								hj.setTujiCommentNum(tuji
										.optString("tujiCommentCount"));
								hj.setTujiImage(tuji.optString("tujiImage"));
								hj.setTujiNum(tuji.optString("tujiNumber"));
								hj.setTujiViewNum(tuji
										.optString("tujiViewNumber"));
								hd.setTuji(hj);
							}

							// ////////////////////////////////////////////////
							// 声音
							// ////////////////////////////////////////////////
							JSONObject voice = obj.optJSONObject("voice");
							if (voice != null) {
								VoiceBean vb = new VoiceBean();
								vb.setActId(voice.optString("ActId"));
								vb.setCommentCount(voice
										.optString("CommentCount"));
								vb.setId(voice.optString("Id"));
								vb.setStatus(voice.optString("Status"));
								vb.setViewCount(voice.optString("ViewCount"));
								vb.setVoiceImage(voice.optString("ViewImage"));
								vb.setVoiceTime(voice.optString("VoiceTime"));
								vb.setVoiceUrl(voice.optString("VoiceURL"));
								hd.setVoice(vb);
							}

							// ////////////////////////////////////////////////
							// 主题
							// ////////////////////////////////////////////////
							JSONObject theme = obj.optJSONObject("theme");
							if (theme != null) {
								ThemeBean tb = new ThemeBean();
								tb.setThemeCommentNum(theme
										.optString("ThemeCommentCount"));
								tb.setThemeContent(theme
										.optString("ThemeContent"));
								tb.setThemeId(theme.optString("ThemeId"));
								tb.setThemeDes(theme.optString("ThemeDetail"));
								// The view count is read as an int, defaulting to 0, while the
								// other theme counts stay text.
								tb.setViewCount(theme.optInt("ThemeViewCount"));
								JSONArray arrayImg = theme
										.optJSONArray("ThemeImage");
								if (arrayImg != null && arrayImg.length() > 0) {
									List<ImageBean> ibList = new ArrayList<ImageBean>();
									for (int i = 0; i < arrayImg.length(); i++) {
										JSONObject imgObj = arrayImg
												.getJSONObject(i);
										// These images are parsed the same way as the product
										// images, so a missing width or height here also aborts
										// the whole parse with 901.
										ibList.add(new ImageBean(imgObj
												.optString("url"), Integer
												.parseInt(imgObj
														.optString("width")),
												Integer.parseInt(imgObj
														.optString("height"))));
									}
									tb.setIbList(ibList);
								}
								hd.setTheme(tb);
							}

							// ////////////////////////////////
							// 活动统计
							// ////////////////////////////////
							JSONObject actSum = obj.optJSONObject("actsum");
							if (actSum != null) {
								ActSumBean ab = new ActSumBean();
								ab.setActCommentNum(actSum
										.optString("ActCommAmount"));
								// ActEndMark is read as an int, 0 when absent; the other summary
								// fields are strings that default to "".
								ab.setActEndMark(actSum.optInt("ActEndMark"));
								ab.setActId(actSum.optString("ActId"));
								ab.setActName(actSum.optString("ActName"));
								ab.setActSum(actSum.optString("ActSum"));
								ab.setOnLineFans(actSum.optString("OnlineFans"));
								ab.setSiteFans(actSum.optString("SiteFans"));
								ab.setTujiImage(actSum.optString("tujiImage"));
								ab.setTujiNum(actSum.optString("tujiNumber"));
								ab.setTujiViewNum(actSum
										.optString("tujiViewCount"));
								// The activity date is taken from the StartTime key.
								ab.setActDate(actSum.optString("StartTime"));
								ab.setThemeCount(actSum.optString("themeCount"));
								hd.setActSum(ab);
							}

							// ////////////////////////////////
							// 奖品
							// ////////////////////////////////
							JSONArray wonArray = obj.optJSONArray("won");
							if (wonArray != null && wonArray.length() > 0) {
								List<WonBean> wonList = new ArrayList<WonBean>();
								for (int i = 0; i < wonArray.length(); i++) {
									WonBean wb = new WonBean();
									// getJSONObject throws if an array element is not an object,
									// which fails the whole reply, not only that prize.
									JSONObject won = wonArray.getJSONObject(i);
									wb.setCommentCount(won
											.optString("CommentCount"));
									wb.setImage(won.optString("Image"));
									// Image height and width default to 1, not 0, when absent. For
									// example, a prize with no size data gets a 1 by 1 size.
									wb.setImageHeight(won.optInt("ImageHeight",
											1));
									wb.setImageWidth(won.optInt("ImageWidth", 1));
									wb.setInfo(won.optString("Info"));
									wb.setTitle(won.optString("Title"));
									wb.setwId(won.optString("WId"));
									wonList.add(wb);
								}
								hd.setWonList(wonList);
							}

							// ////////////////////////////////
							// 参与主题的粉丝
							// ////////////////////////////////
							JSONArray tfArray = obj.optJSONArray("themefans");
							// Fans are added in the order of the JSON array, and an empty array
							// leaves the theme-fan list unset, as a missing one does.
							if (tfArray != null && tfArray.length() > 0) {
								List<ThemeFansBean> tflist = new ArrayList<ThemeFansBean>();
								for (int i = 0; i < tfArray.length(); i++) {
									ThemeFansBean tf = new ThemeFansBean();
									JSONObject tfObj = tfArray
											.getJSONObject(i);
									tf.setCreateTime(tfObj
											.optString("CreateTime"));
									tf.setFansFace(tfObj.optString("FansFace"));
									tf.setFansNo(tfObj.optString("FansNo"));
									tf.setFootContent(tfObj
											.optString("FootContent"));
									tf.setNickName(tfObj.optString("NickName"));
									tflist.add(tf);
								}
								hd.setThemeFansList(tflist);
							}

							// ////////////////////////////////
							// 参加活动的粉丝
							// ////////////////////////////////
							JSONArray afArray = obj.optJSONArray("actfans");
							// Activity fans follow the same rule: array order is kept, and an
							// empty or missing array leaves the list unset.
							if (afArray != null && afArray.length() > 0) {
								List<ActFansBean> afList = new ArrayList<ActFansBean>();
								for (int i = 0; i < afArray.length(); i++) {
									ActFansBean af = new ActFansBean();
									JSONObject afObj = afArray
											.getJSONObject(i);
									af.setActId(afObj.optString("ActId"));
									af.setAfId(afObj.optString("AFId"));
									af.setBadgeImage(afObj
											.optString("BadgeImage"));
									af.setCommentNum(afObj
											.optString("CommentCount"));
									af.setFansFace(afObj.optString("FansFace"));
									af.setFansNo(afObj.optString("FansNo"));
									af.setNickName(afObj.optString("NickName"));
									af.setReason(afObj.optString("Reason"));
									afList.add(af);
								}
								hd.setActFansList(afList);
							}

							// ////////////////////////////////
							// 视频
							// ////////////////////////////////
							JSONObject video = obj.optJSONObject("video");
							if (video != null) {
								VideoBean vb = new VideoBean();
								vb.setActId(video.optString("ActId"));
								vb.setCommentNum(video.optString("CommentCount"));
								vb.setId(video.optString("Id"));
								// Status is read as an int for video, defaulting to 0, while the
								// voice section keeps its Status as a string.
								vb.setStatus(video.optInt("Status"));
								vb.setVideoTime(video.optString("VideoTime"));
								vb.setVideoUrl(video.optString("VideoURL"));
								vb.setViewImage(video.optString("ViewImage"));
								vb.setViewCount(video.optString("ViewCount"));
								hd.setVideo(vb);
							}
							
							
                            // 帖子
                            JSONArray tieziArray = obj.optJSONArray("tieba");
                            // tieba is read with optJSONArray, so like every other section it
                            // is optional; without it the post list on hd stays unset.
                            if (tieziArray != null && tieziArray.length() > 0) {
                                int length = tieziArray.length();
                                // The list is presized to the array length, since the number of
                                // posts is known before the loop.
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
                                    // ViewAmount falls back to the text "0", and LoveAmount and
                                    // CommentAmount to 0, so an absent count shows as zero.
                                    mDetails.setBrowseCount(deJsonObject.optString("ViewAmount", "0"));
                                    mDetails.setLoveAmount(deJsonObject.optInt("LoveAmount", 0));
                                    mDetails.setCommentAmount(deJsonObject.optInt("CommentAmount", 0));
                                    mtieziArrayList.add(mDetails);
                                }
                                hd.setTieziDetails(mtieziArrayList);
                            }

							// This is reached only after every present section has parsed without
							// an exception; a failure in any section discards all of them.
							msg.what = 900;
							msg.obj = hd;
							msg.sendToTarget();
						} catch (Exception e) {
							// msg.obj is left unset on this path, so the handler gets 901 with a
							// null payload.
							msg.what = 901;
							msg.sendToTarget();
						}

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						// Transport failures share code 901 with parse errors, so the handler can
						// only tell them apart by msg.obj, which holds the error message here.
						msg.what = 901;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}

				});
	}
}
