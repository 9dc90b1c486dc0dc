/*
 * Fetches one day's history feed for the current user, builds a HistoryMsgBean from the JSON
 * reply, and hands it to a Handler. getData sends GET parameters made of the base set plus
 * StartDay and the user's FansNo. An anonymous listener takes one Message from the handler when it
 * is built. On success the listener parses each section of the data object into its own bean and
 * sends the message with what 1030 and the bean. A parse error, a missing data object or a request
 * failure sends what 1031 instead, from whichever callback the HTTP library invokes.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.BoBaoBean;
import com.jaldetia.domain.HistoryMsgBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.NearBean;
import com.jaldetia.domain.TaskDetailBean;
import com.jaldetia.domain.ThemeBean;
import com.jaldetia.domain.ThemeFansBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.domain.WeiXiuBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHistoryMsg {

	/**
	 * mTime goes out unchanged as StartDay. The user comes from Gloable.getUser(context), so a
	 * user must be available there before this is called, since getFansNo is invoked on the
	 * result.
	 */
	public static void getData(Context context, Handler handler, String mTime) {
		AbRequestParams params = NetUtils.getBaseParams();
		params.put("StartDay", mTime);
		params.put("FansNo", Gloable.getUser(context).getFansNo());
		NetUtils.getStringByGet(context, Gloable.NEW_GET_HISTORY_MSG_URL, params, new AbStringHttpResponseListener() {

					Message msg;

					{
						// The Message is taken once, when the listener is constructed, and belongs
						// to the handler passed in, so sendToTarget in either callback delivers it
						// there.
						msg = handler.obtainMessage();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							// The reply is parsed twice, here and again for text, because obj is
							// overwritten with the data object. If content is not valid JSON, this
							// line throws before msg.obj is set, so the message goes out as 1031
							// with obj null.
							JSONObject obj = new JSONObject(content);
							obj = obj.optJSONObject("data");
							// If "data" is absent or not an object, the message goes out as 1031
							// with the server's text.
							msg.what = 1031;
							msg.obj = new JSONObject(content).optString("text");
							// Sections read with optJSONObject or optJSONArray are optional: a
							// missing object or empty array just leaves the matching field of hm
							// unset, because those calls return null instead of throwing.
							if (obj != null) {
								HistoryMsgBean hm = new HistoryMsgBean();
								JSONObject topicObj = obj.optJSONObject("topic");
								if (topicObj != null) {
									BoBaoBean topic = new BoBaoBean();
									// optString returns an empty string for any missing key, so
									// absent fields arrive as "" rather than null.
									topic.setBrowseNum(topicObj.optString("ViewAmount"));
									topic.setContent(topicObj.optString("LeadWord"));
									topic.setDate(topicObj.optString("TopicDate"));
									topic.setTitle(topicObj.optString("TopicTitle"));
									topic.setTopicId(topicObj.optString("TopicId"));
									topic.setLook(topicObj.optString("look"));
									hm.setTopic(topic);
								}

								// Every ThemeImage entry is converted in reply order into the
								// theme's image list; an empty or missing array leaves that list
								// unset.
								JSONObject themeObj = obj.optJSONObject("theme");
								if (themeObj != null) {
									ThemeBean t = new ThemeBean();
									t.setThemeCommentNum(themeObj.optString("ThemeCommentCount"));
									t.setThemeContent(themeObj.optString("ThemeContent"));
									t.setThemeId(themeObj.optString("ThemeId"));
									t.setThemeDes(themeObj.optString("ThemeDetail"));
									// optInt gives 0 when ThemeViewCount is missing or not
									// numeric.
									t.setViewCount(themeObj.optInt("ThemeViewCount"));
									JSONArray arrayImg = themeObj.optJSONArray("ThemeImage");
									if (arrayImg != null && arrayImg.length() > 0) {
										List<ImageBean> ibList = new ArrayList<ImageBean>();
										for (int i = 0; i < arrayImg.length(); i++) {
											JSONObject imgObj = arrayImg.getJSONObject(i);
											// width and height arrive as strings and must parse as
											// integers. A missing one becomes "" from optString,
											// Integer.parseInt throws, and the whole reply is
											// reported as 1031 with the server text still in
											// msg.obj.
											ibList.add(new ImageBean(imgObj.optString("url"), Integer.parseInt(imgObj.optString("width")), Integer.parseInt(imgObj.optString("height"))));
										}
										t.setIbList(ibList);
									}
									hm.setTheme(t);
								}
								// The key is read exactly as naer; a reply without that key leaves
								// the near section unset.
								JSONObject nearObj = obj.optJSONObject("naer");
								if (nearObj != null) {
									NearBean n = new NearBean();
									n.setCompareNumber(nearObj.optString("CompareNumber"));
									n.setDuibi(nearObj.optString("duibi"));
									n.setLocation(nearObj.optString("Location"));
									// optDouble yields NaN, not 0, when a coordinate is absent.
									n.setsLatitude(nearObj.optDouble("SLatitude"));
									n.setsLongitude(nearObj.optDouble("SLongitude"));
									n.setStarFace(nearObj.optString("StarFace"));
									n.setDisantce(nearObj.optString("Distance"));
									n.setShareCount(nearObj.optInt("ShareCount", 0));
									hm.setNear(n);
								}

								JSONArray showArray = obj.optJSONArray("show");
								if (showArray != null && showArray.length() > 0) {
									// Only the first entry of show is used; any further entries
									// are ignored.
									JSONObject showObj = showArray.getJSONObject(0);
									if (showObj != null) {
										WeiXiuBean s = new WeiXiuBean();
										s.setActId(showObj.optString("ActId"));
										s.setStarFace(showObj.optString("StarFace"));
										s.setVoiceUrl(showObj.optString("VoiceURL"));
										s.setDate(showObj.optString("CreateTime"));
										s.setContent(showObj.optString("ShowContent"));
										s.setShowType(showObj.optInt("ShowType"));
										s.setShowId(showObj.optString("ShowId"));
										s.setCommentNum(showObj.optString("CommentCount"));
										s.setVideoImg(showObj.optString("VideoImage"));
										s.setVideoUrl(showObj.optString("VideoURL"));
										// VoiceTime falls back to "" and ShareCount to "0", so a
										// missing share count reads as "0" rather than an empty
										// string.
										s.setVoiceTime(showObj.optString("VoiceTime", ""));
										s.setBrowseNum(showObj.optString("ViewCount"));
										s.setNickName(showObj.optString("NickName"));
										s.setShareCount(showObj.optString("ShareCount", "0"));
										s.setShareUrl(showObj.optString("ShareURL"));
										JSONArray imgArray = showObj.optJSONArray("ImageAttr");
										if (imgArray != null && imgArray.length() > 0) {
											List<ImageBean> ibList = new ArrayList<ImageBean>();
											for (int i = 0; i < imgArray.length(); i++) {
												JSONObject img = imgArray.getJSONObject(i);
												ImageBean ib = new ImageBean(img.optString("url"), Integer.parseInt(img.optString("width")), Integer.parseInt(img.optString("height")));
												ibList.add(ib);
											}
											s.setImgList(ibList);
										}
										hm.setShow(s);
									}
								}

								// Each themefans entry becomes one ThemeFansBean, kept in reply
								// order.
								JSONArray tfArray = obj.optJSONArray("themefans");
								if (tfArray != null && tfArray.length() > 0) {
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
									hm.setTfList(tfList);
								}

								// Tasking is optional like topic and theme; without it hm gets no
								// task detail.
								JSONObject taskObj = obj.optJSONObject("Tasking");
								if (taskObj != null) {
									TaskDetailBean t = new TaskDetailBean();
									t.setDaBangCount(taskObj.optString("DaBangCount"));
									t.setEndImage(taskObj.optString("EndImage"));
									t.setExplainUrl(taskObj.optString("ExplainURL"));
									t.setInfo(taskObj.optString("Info"));
									t.setInfoImage(taskObj.optString("InfoImage"));
									t.setLeadWord(taskObj.optString("LeadWord"));
									t.setRaidersUrl(taskObj.optString("RaidersURL"));
									t.settId(taskObj.optString("TId"));
									t.setTitle(taskObj.optString("Title"));
									t.setVoteUrl(taskObj.optString("VoteURL"));
									hm.setTasking(t);
								}

								// hshow is read with getJSONArray, which throws when the key is
								// absent or not an array. The catch then sends 1031, so this key
								// is required for a 1030 reply.
								JSONArray oneShowObject = obj.getJSONArray("hshow");
								if (oneShowObject != null && oneShowObject.length() > 0) {
									JSONObject showObj = oneShowObject.getJSONObject(0);
									if (showObj != null) {
										WeiXiuBean s = new WeiXiuBean();
										s.setActId(showObj.optString("ActId"));
										s.setStarFace(showObj.optString("StarFace"));
										s.setVoiceUrl(showObj.optString("VoiceURL"));
										s.setDate(showObj.optString("CreateTime"));
										s.setContent(showObj.optString("ShowContent"));
										s.setShowType(showObj.optInt("ShowType"));
										s.setCommentNum(showObj.optString("CommentCount"));
										s.setVideoImg(showObj.optString("VideoImage"));
										s.setVideoUrl(showObj.optString("VideoURL"));
										s.setVoiceTime(showObj.optString("VoiceTime", ""));
										s.setBrowseNum(showObj.optString("ViewCount"));
										s.setShowId(showObj.optString("ShowId"));
										s.setNickName(showObj.optString("NickName"));
										s.setShareCount(showObj.optString("ShareCount", "0"));
										s.setShareUrl(showObj.optString("ShareURL"));
										// The show-type title is the only field that differs
										// between the hshow and yshow parses; both otherwise read
										// the same keys into a WeiXiuBean.
										s.setShowTypeTitle("张三");
										JSONArray imgArray = showObj.optJSONArray("ImageAttr");
										if (imgArray != null && imgArray.length() > 0) {
											List<ImageBean> ibList = new ArrayList<ImageBean>();
											for (int i = 0; i < imgArray.length(); i++) {
												JSONObject img = imgArray.getJSONObject(i);
												ImageBean ib = new ImageBean(img.optString("url"), Integer.parseInt(img.optString("width")), Integer.parseInt(img.optString("height")));
												ibList.add(ib);
											}
											s.setImgList(ibList);
										}
										// The hshow entry is passed to addWexius before the yshow
										// entry, and only the first element of each array is used.
										hm.addWexius(s);
									}
								}

								// yshow is required the same way as hshow: getJSONArray throws
								// when it is missing, and the reply becomes 1031.
								JSONArray twoShowObject = obj.getJSONArray("yshow");
								if (twoShowObject != null && twoShowObject.length() > 0) {
									JSONObject showObj = twoShowObject.getJSONObject(0);
									if (showObj != null) {
										WeiXiuBean s = new WeiXiuBean();
										s.setActId(showObj.optString("ActId"));
										s.setStarFace(showObj.optString("StarFace"));
										s.setVoiceUrl(showObj.optString("VoiceURL"));
										s.setDate(showObj.optString("CreateTime"));
										s.setContent(showObj.optString("ShowContent"));
										s.setShowType(showObj.optInt("ShowType"));
										s.setCommentNum(showObj.optString("CommentCount"));
										s.setVideoImg(showObj.optString("VideoImage"));
										s.setVideoUrl(showObj.optString("VideoURL"));
										s.setVoiceTime(showObj.optString("VoiceTime", ""));
										s.setBrowseNum(showObj.optString("ViewCount"));
										s.setShowId(showObj.optString("ShowId"));
										s.setNickName(showObj.optString("NickName"));
										s.setShareCount(showObj.optString("ShareCount", "0"));
										s.setShareUrl(showObj.optString("ShareURL"));
										s.setShowTypeTitle("李四");
										JSONArray imgArray = showObj.optJSONArray("ImageAttr");
										if (imgArray != null && imgArray.length() > 0) {
											List<ImageBean> ibList = new ArrayList<ImageBean>();
											for (int i = 0; i < imgArray.length(); i++) {
												JSONObject img = imgArray.getJSONObject(i);
												ImageBean ib = new ImageBean(img.optString("url"), Integer.parseInt(img.optString("width")), Integer.parseInt(img.optString("height")));
												ibList.add(ib);
											}
											s.setImgList(ibList);
										}
										hm.addWexius(s);
									}
								}
								
								// tieba is also read with getJSONArray, so it must be present for
								// the message to go out as 1030.
								JSONArray tieziArray = obj.getJSONArray("tieba");
								if(tieziArray != null && tieziArray.length() > 0){
									int length = tieziArray.length();
									// The list is presized to the array length because every entry
									// is added. ViewAmount defaults to "0", and LoveAmount and
									// CommentAmount default to 0.
									ArrayList<TieziDetails> mtieziArrayList = new ArrayList<TieziDetails>(length);
									TieziDetails mDetails = null;
									JSONObject deJsonObject = null;
									for (int i = 0; i < length; ++i){
										mDetails = new TieziDetails();
										deJsonObject = tieziArray.getJSONObject(i);
										mDetails.settId(deJsonObject.optString("TId"));
										mDetails.setFansFace(deJsonObject.optString("FansFace"));
										mDetails.setNickName(deJsonObject.optString("NickName"));
										mDetails.setTitle(deJsonObject.optString("Title"));
										mDetails.setCreateTime(deJsonObject.optString("CreateTime"));
										mDetails.setGroupID(deJsonObject.optInt("GroupId"));
										mDetails.setGroupName(deJsonObject.optString("GroupName"));
										mDetails.setBrowseCount(deJsonObject.optString("ViewAmount", "0"));
										mDetails.setLoveAmount(deJsonObject.optInt("LoveAmount", 0));
										mDetails.setCommentAmount(deJsonObject.optInt("CommentAmount", 0));
										mtieziArrayList.add(mDetails);
									}
									hm.setTieziDetails(mtieziArrayList);
								}
								
								
								// Reached only after every section parsed without throwing; it
								// replaces the 1031 and text set above with 1030 and the bean.
								msg.what = 1030;
								msg.obj = hm;
							}
						} catch (Exception e) {
							// Only what changes here. msg.obj keeps the server text if the error
							// came after it was read, for example a bad image width, or stays null
							// if content itself could not be parsed.
							msg.what = 1031;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 1031;
						// On a request failure obj carries the error's message instead of any
						// server text.
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});
	}
}
