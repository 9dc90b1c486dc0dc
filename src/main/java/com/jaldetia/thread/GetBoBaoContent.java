/*
 * Fetches one issue of the bulletin (微博报) by its topic id and hands the parsed result to the
 * caller's Handler. getData adds the id to NetUtils' base request parameters and issues a GET. The
 * anonymous listener parses the JSON reply into a WeiBoBaoContentBean, covering the text fields,
 * fifteen image attachment arrays and the related-topic list. It then sends one Message: what 300
 * with the bean on success, or 301 otherwise. The Message is obtained from the caller's Handler,
 * so that Handler's thread receives the result and must handle both codes.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.AboutBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.WeiBoBaoContentBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：获取单期博报内容（微博报）
 */
public class GetBoBaoContent {

	/**
	 * 获取微博报正文
	 * 
	 * @param context
	 * @param handler
	 * @param bobaoID
	 */
	public static void getData(Context context, Handler handler, String bobaoID) {

		// Starts from NetUtils' base parameter set and adds only TopicId; no page index or size is
		// sent for this single-item request.
		AbRequestParams params1 = NetUtils.getBaseParams();

		params1.put("TopicId", bobaoID);

		// getData returns nothing itself; the result reaches the caller only through the Message
		// sent from one of the listener's two callbacks.
		NetUtils.getStringByGet(context, Gloable.GET_BOBAO_CONTENT_URL,
				params1, new AbStringHttpResponseListener() {
					// Obtained once, when the listener is built, from the caller's handler; each
					// callback fills in what and obj before sending it, so the result always goes
					// to that handler.
					private Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// Everything used here sits under the top-level "data" object.
							// optJSONObject returns null when that key is missing or is not an
							// object, which selects the 301 branch below. A body that is not JSON
							// at all throws here and is caught instead.
							JSONObject obj = new JSONObject(content)
									.optJSONObject("data");
							if (obj != null) {

								// The issue's scalar fields come from data.topic. The optString
								// fallbacks store absent keys as "" rather than null.
								JSONObject obj1 = obj.optJSONObject("topic");
								// The bean is attached to the message only after every part below
								// has parsed, so the handler never receives a half-filled bean.
								WeiBoBaoContentBean bobao = new WeiBoBaoContentBean();
								bobao.setAuthor(obj1.optString("Author", ""));
								bobao.setCreateTime(obj1
										.optString("CreateTime", ""));
								bobao.setEndStr(obj1.optString("EndStr", ""));
								// Both counters fall back to "0" rather than "", so a missing
								// count still reads as a number.
								bobao.setCommentNum(obj1.optString(
										"CommentAmount", "0"));
								bobao.setBrowseNum(obj1.optString(
										"ViewAmount", "0"));
								bobao.setLeadWord(obj1.optString("LeadWord",
										""));
								bobao.setMiddleWord(obj1.optString(
										"MiddleWord", ""));
								bobao.setTopicBody(obj1
										.optString("TopicBody", ""));
								bobao.setTopicFrom(obj1
										.optString("TopicFrom", ""));
								bobao.setTopicId(obj1.optString("TopicId", ""));
								bobao.setTopicTitle(obj1.optString(
										"TopicTitle", ""));

								bobao.setTopicImageUrl(obj1.optString(
										"TopicImageURL", ""));

								// A video thumbnail is built only when VideoImage is non-empty. It
								// gets the fixed sizes 16 and 9, in the width, height order used
								// by the attachment parsing below, so it carries a 16:9 shape
								// rather than sizes sent by the server. With no thumbnail,
								// setVideoImage is never called.
								String videoImage = obj1.optString(
										"VideoImage", "");
								if (!"".equals(videoImage)
										&& !"".equals(videoImage)) {
									ImageBean image = new ImageBean(videoImage,
											16, 9);
									bobao.setVideoImage(image);
								}

								bobao.setVideoInfo(obj1.optString("VideoInfo",
										""));
								bobao.setVideoUrl(obj1.optString("VideoURL",
										""));

								// Word1 to Word13 are thirteen text slots copied one-for-one; each
								// has a matching WordAttsN image array read further down.
								bobao.setWord1(obj1.optString("Word1", ""));
								bobao.setWord2(obj1.optString("Word2", ""));
								bobao.setWord3(obj1.optString("Word3", ""));
								bobao.setWord4(obj1.optString("Word4", ""));
								bobao.setWord5(obj1.optString("Word5", ""));
								bobao.setWord6(obj1.optString("Word6", ""));
								bobao.setWord7(obj1.optString("Word7", ""));
								bobao.setWord8(obj1.optString("Word8", ""));
								bobao.setWord9(obj1.optString("Word9", ""));
								bobao.setWord10(obj1.optString("Word10", ""));
								bobao.setWord11(obj1.optString("Word11", ""));
								bobao.setWord12(obj1.optString("Word12", ""));
								bobao.setWord13(obj1.optString("Word13", ""));

								bobao.setShareUrl(obj1.optString("ShareURL",
										""));
								// ShareCount is read as an int; a missing or non-numeric value
								// gives 0.
								bobao.setShareCount(obj1.optInt("ShareCount",
										0));

								// TopicAtts and the fourteen arrays after it are all parsed the
								// same way: each element becomes an ImageBean of url, width and
								// height. A list is stored only when its array exists and has at
								// least one element, so a missing or empty array leaves that
								// setter uncalled.
								JSONArray topicAtts = obj1
										.optJSONArray("TopicAtts");

								if (topicAtts != null && topicAtts.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();

									for (int i = 0; i < topicAtts.length(); i++) {
										// getJSONObject throws if an element is not an object;
										// like any parse error, this turns the whole reply into a
										// 301.
										JSONObject obj2 = topicAtts
												.getJSONObject(i);
										// Width and height are read as text and parsed to ints. A
										// missing key falls back to "1", giving a 1 x 1 size. A
										// value such as "640.5" makes parseInt throw and fails the
										// whole request. Example:
										// {"url":"a.jpg","width":"640","height":"360"} yields
										// ImageBean("a.jpg", 640, 360).
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									// Set once, after the loop has finished, so the bean never
									// holds a partly built list.
									bobao.setTopicAtts(imgInfos);

								}

								// Same parsing as TopicAtts; the result is stored with
								// setMiddleImageAtts.
								JSONArray MiddleImageAtts = obj1
										.optJSONArray("MiddleImageAtts");

								if (MiddleImageAtts != null
										&& MiddleImageAtts.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();

									for (int i = 0; i < MiddleImageAtts
											.length(); i++) {
										JSONObject obj2 = MiddleImageAtts
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setMiddleImageAtts(imgInfos);

								}

								// WordAtts1 through WordAtts13 repeat the same block, one per Word
								// slot, and each list goes to its own setter. Adding a slot means
								// adding both a WordN string and a WordAttsN block.
								JSONArray wordAtts1 = obj1
										.optJSONArray("WordAtts1");
								if (wordAtts1 != null && wordAtts1.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();

									for (int i = 0; i < wordAtts1.length(); i++) {
										JSONObject obj2 = wordAtts1
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts1(imgInfos);

								}

								JSONArray wordAtts2 = obj1
										.optJSONArray("WordAtts2");
								if (wordAtts2 != null && wordAtts2.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();

									for (int i = 0; i < wordAtts2.length(); i++) {
										JSONObject obj2 = wordAtts2
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts2(imgInfos);

								}

								JSONArray wordAtts3 = obj1
										.optJSONArray("WordAtts3");
								if (wordAtts3 != null && wordAtts3.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();

									for (int i = 0; i < wordAtts3.length(); i++) {
										JSONObject obj2 = wordAtts3
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts3(imgInfos);

								}

								JSONArray wordAtts4 = obj1
										.optJSONArray("WordAtts4");
								if (wordAtts4 != null && wordAtts4.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();

									for (int i = 0; i < wordAtts4.length(); i++) {
										JSONObject obj2 = wordAtts4
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts4(imgInfos);

								}

								JSONArray wordAtts5 = obj1
										.optJSONArray("WordAtts5");
								if (wordAtts5 != null && wordAtts5.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();
									for (int i = 0; i < wordAtts5.length(); i++) {
										JSONObject obj2 = wordAtts5
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts5(imgInfos);

								}

								JSONArray wordAtts6 = obj1
										.optJSONArray("WordAtts6");
								if (wordAtts6 != null && wordAtts6.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();
									for (int i = 0; i < wordAtts6.length(); i++) {
										JSONObject obj2 = wordAtts6
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts6(imgInfos);

								}

								JSONArray wordAtts7 = obj1
										.optJSONArray("WordAtts7");
								if (wordAtts7 != null && wordAtts7.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();
									for (int i = 0; i < wordAtts7.length(); i++) {
										JSONObject obj2 = wordAtts7
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts7(imgInfos);

								}

								JSONArray wordAtts8 = obj1
										.optJSONArray("WordAtts8");
								if (wordAtts8 != null && wordAtts8.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();
									for (int i = 0; i < wordAtts8.length(); i++) {
										JSONObject obj2 = wordAtts8
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts8(imgInfos);

								}

								JSONArray wordAtts9 = obj1
										.optJSONArray("WordAtts9");
								if (wordAtts9 != null && wordAtts9.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();
									for (int i = 0; i < wordAtts9.length(); i++) {
										JSONObject obj2 = wordAtts9
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts9(imgInfos);

								}

								JSONArray wordAtts10 = obj1
										.optJSONArray("WordAtts10");
								if (wordAtts10 != null && wordAtts10.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();
									for (int i = 0; i < wordAtts10.length(); i++) {
										JSONObject obj2 = wordAtts10
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts10(imgInfos);

								}

								JSONArray wordAtts11 = obj1
										.optJSONArray("WordAtts11");
								if (wordAtts11 != null && wordAtts11.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();
									for (int i = 0; i < wordAtts11.length(); i++) {
										JSONObject obj2 = wordAtts11
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts11(imgInfos);

								}

								JSONArray wordAtts12 = obj1
										.optJSONArray("WordAtts12");
								if (wordAtts12 != null && wordAtts12.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();

									for (int i = 0; i < wordAtts12.length(); i++) {
										JSONObject obj2 = wordAtts12
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts12(imgInfos);

								}

								JSONArray wordAtts13 = obj1
										.optJSONArray("WordAtts13");
								if (wordAtts13 != null && wordAtts13.length() > 0) {

									List<ImageBean> imgInfos = new ArrayList<ImageBean>();

									for (int i = 0; i < wordAtts13.length(); i++) {
										JSONObject obj2 = wordAtts13
												.getJSONObject(i);
										ImageBean bobaoAbout = new ImageBean(
												obj2.optString("url"),
												Integer.parseInt(obj2
														.optString("width", "1")),
												Integer.parseInt(obj2
														.optString("height",
																"1")));
										imgInfos.add(bobaoAbout);

									}
									bobao.setWordAtts13(imgInfos);

								}

								// Related topics are read from data.about, a sibling of topic
								// rather than a child of it. Each entry keeps only its TopicTitle
								// and TopicId, and the list is stored only when it is non-empty.
								JSONArray objs2 = obj.optJSONArray("about");

								if (objs2 != null && objs2.length() > 0) {
									List<AboutBean> aboutList = new ArrayList<AboutBean>();
									for (int j = 0; j < objs2.length(); j++) {

										JSONObject obj3 = objs2.getJSONObject(j);
										AboutBean about = new AboutBean();

										about.setTitle(obj3.optString("TopicTitle", ""));
										about.setTopicId(obj3.optString("TopicId", ""));
										aboutList.add(about);
									}
									bobao.setAbout(aboutList);
								}

								// Success: code 300 with the finished bean as obj; the handler has
								// to cast obj to WeiBoBaoContentBean.
								msg.what = 300;
								msg.obj = bobao;

							} else {
								// No data object: the message carries code 301 and no bean.
								msg.what = 301;// 获取失败
							}

						} catch (Exception e) {
							// Any exception raised while parsing lands here, including a
							// NumberFormatException from a size field. The reply is then reported
							// as 301 with no obj, even if some fields had already been parsed.
							e.printStackTrace();
							msg.what = 301;// 获取失败
						}
						// Sent exactly once per onSuccess call, whichever branch ran, after what
						// and obj have their final values.
						msg.sendToTarget();

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// The base listener's handling runs first. obj then carries the raw
						// response body, not error.getMessage() as the list fetches in this
						// package use.
						super.onFailure(statusCode, content, error);
						msg.what = 301;// 获取失败
						msg.obj = content;
						msg.sendToTarget();
					}

				});

	}

}
