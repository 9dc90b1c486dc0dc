/*
 * Loads the detail view of one group and posts it to a Handler as one CircleThirdBean: a page of
 * its posts, its labels, its pinned posts and the group record. The request carries GroupId,
 * AllType, LId and the current user's FansNo on top of the paging params. Parsing runs top to
 * bottom in one try, so any throw part way, such as a bad image size or a missing group object,
 * discards everything built so far and reports 1431. A full parse reports 1430.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.CircleThirdBean;
import com.jaldetia.domain.GroupBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.LabelBean;
import com.jaldetia.domain.TieBaBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCircleThird {

	public static void getData(final Context context, final Handler handler,
			String groupId, int beginIndex, int dataNumber, int allType, int lId) {
		AbRequestParams rp = NetUtils.getBaseParamsWithSize(beginIndex,
				dataNumber);
		rp.put("GroupId", groupId);
		// AllType and LId are sent as decimal strings; for example, lId 7 becomes "7".
		rp.put("AllType", allType + "");
		rp.put("LId", lId + "");
		rp.put("FansNo", Gloable.getUser(context).getFansNo());
		NetUtils.getStringByGet(context, Gloable.GET_CIRCLE_THIRD_URL, rp,
				new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {

							JSONObject obj = new JSONObject(content);
							if (obj.optInt("code") == 0) {
								CircleThirdBean c = new CircleThirdBean();
								// A missing data object leaves dataObj null, so the next line
								// throws into the 1431 catch.
								JSONObject dataObj = obj.optJSONObject("data");
								c.setTotalNumber(dataObj.optInt("TotalNumber"));
								c.setQiandaoType(dataObj.optInt("qiandaoType"));
								JSONArray ray = dataObj.optJSONArray("tieba");
								// o, t and ray are reused by each section below, and every section
								// reassigns them before reading.
								JSONObject o = null;
								TieBaBean t;
								if (ray != null && ray.length() > 0) {
									List<TieBaBean> tList = new ArrayList<TieBaBean>();
									for (int i = 0; i < ray.length(); i++) {
										o = ray.getJSONObject(i);
										t = new TieBaBean();
										t.setCommentAmount(o.optInt("CommentAmount"));
										t.setFansFace(o.optString("FansFace"));
										t.setFansNo(o.optString("FansNo"));
										t.setFansSex(o.optString("FansSex"));
										t.setImageType(o.optInt("ImageType"));
										t.setNickName(o.optString("NickName"));
										t.setReplyTime(o.optString("ReplyTime"));
										t.settId(o.optString("TId"));
										t.setTitle(o.optString("Title"));
										t.setBrowseCount(o.optString("ViewAmount","0"));
										t.setLoveAmount(o.optInt("LoveAmount",0));
										t.setLoveType(o.optInt("loveType",0));
										// Regular posts are marked not top; the topTieba section
										// below marks its entries true.
										t.setTop(false);
										// Any nonzero IsBest sets the flag; a missing key reads as
										// 0 and leaves it false.
										t.setJinghua(o.optInt("IsBest") != 0);
										// 帖子正文图片
										JSONArray imgArray = o.optJSONArray("TopicBodyImages");
										if (imgArray != null && imgArray.length() > 0) {
											List<ImageBean> imgList = new ArrayList<ImageBean>();
											for (int j = 0; j < imgArray.length(); j++) {
												JSONObject img = imgArray.getJSONObject(j);
												// Sizes arrive as strings and default to "1" when
												// absent, so a missing width gives 1. A non-numeric
												// value makes parseInt throw and fails the whole
												// reply with 1431.
												ImageBean ib = new ImageBean(img.optString("url"),
														Integer.parseInt(img.optString("width","1")),
														Integer.parseInt(img.optString("height","1")));
												imgList.add(ib);
											}
											t.setTopicBodyImages(imgList);
										}
										tList.add(t);
									}
									c.settList(tList);
								}

								ray = dataObj.optJSONArray("label");
								if (ray != null && ray.length() > 0) {
									List<LabelBean> lList = new ArrayList<LabelBean>();
									LabelBean lb;
									for (int i = 0; i < ray.length(); i++) {
										lb = new LabelBean();
										o = ray.getJSONObject(i);
										lb.setlId(o.optString("LId"));
										lb.setlName(o.optString("LName"));
										lList.add(lb);
									}
									c.setLabelList(lList);
								}

								ray = dataObj.optJSONArray("topTieba");
								if (ray != null && ray.length() > 0) {
									// A new list is created so pinned posts do not end up in the
									// list already stored by settList.
									List<TieBaBean> tList = new ArrayList<TieBaBean>();
									
									for (int i = 0; i < ray.length(); i++) {
										o = ray.getJSONObject(i);
										t = new TieBaBean();
										// Pinned entries carry only id, title, top and the best
										// flag; their other setters are not called.
										t.settId(o.optString("TId"));
										t.setTitle(o.optString("Title"));
										t.setTop(true);
										t.setJinghua(o.optInt("IsBest") != 0);
										tList.add(t);
									}
									c.setTopTiebaList(tList);
								}

								// The group object is required: if it is absent, o is null, the
								// first getter throws, and the reply fails as 1431.
								o = dataObj.optJSONObject("group");
								GroupBean g = new GroupBean();
								g.setAttCount(o.optInt("AttCount"));
								g.setTiebaCount(o.optInt("TieBaCount"));
								g.setAttCount(o.optInt("AttCount"));
								g.setClassId(o.optString("ClassId"));
								g.setCreateTime(o.optString("CreateTime"));
								g.setFansNo(o.optString("FansNo"));
								g.setGradeTitle(o.optString("GradeTitle"));
								g.setGroupDes(o.optString("GroupDes"));
								g.setGroupId(o.optString("GroupId"));
								g.setGroupImage(o.optString("GroupImage"));
								g.setGroupName(o.optString("GroupName"));
								g.setNickeName(o.optString("NickName"));
								g.setRecommend(o.optInt("Recommend"));
								g.setStatus(o.optInt("Status"));
								g.setSupoortCount(o.optInt("SupportCount"));
								g.setAttType(o.optInt("attTpye"));
								g.setgHostType(o.optInt("GHostType"));
								g.setTopType(o.optInt("TopType"));
								g.setTypeToFans(o.optInt("Type",0));
								// These two counts come from the group object but are stored on
								// the outer bean, not on g.
								c.setLoveAmount(o.optString("LoveAmount","0"));
								c.setBrowseCount(o.optString("ViewAmount","0"));
								c.setGroup(g);
								msg.what = 1430;
								msg.obj = c;
							} else {
								msg.what = 1431;// 失败
								msg.obj = obj.optString("text");
							}
						} catch (Exception e) {
							msg.what = 1431;// 失败
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						// 服务端/网络出错！
						msg.what = 1431;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
				});
	}
}
