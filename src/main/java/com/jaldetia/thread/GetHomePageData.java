/*
 * Fetches one fan's home page with an HTTP GET and turns the JSON reply into a WeiShouyeBean,
 * which it delivers to the caller's Handler. getData adds FansNo to the base request parameters
 * and registers an anonymous listener. onSuccess walks the "data" object and builds one of two
 * parts: an in-progress part when "Acting" exists, or an upcoming part when only "Act" exists. It
 * then reads the two single shows, the post list and the point text. The result comes back as one
 * Message: what 1020 with the bean, or 1021 with the server's text, the error's message, or null.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.ActWillBean;
import com.jaldetia.domain.ActingBean;
import com.jaldetia.domain.BoBaoBean;
import com.jaldetia.domain.HomePageActWillBean;
import com.jaldetia.domain.HomePageActingBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.NearBean;
import com.jaldetia.domain.ProductBean;
import com.jaldetia.domain.TaskDetailBean;
import com.jaldetia.domain.ThemeBean;
import com.jaldetia.domain.ThemeFansBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.domain.TimeLineBean;
import com.jaldetia.domain.WeiShouyeBean;
import com.jaldetia.domain.WeiXiuBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only the static getData entry point; all per-request state lives in the anonymous listener
 * built inside it.
 */
public class GetHomePageData{
	
	
	/**
	 * Returns at once, so the caller must wait for the Handler message rather than a return value.
	 * The handler must be non-null, because the listener's field initializer calls obtainMessage
	 * on it while the listener is being built.
	 */
	public static void getData(Context context,final Handler handler,String fansNo) {
		// The request carries whatever getBaseParams supplies, plus the fan number added below
		// under the key FansNo.
		final AbRequestParams params = NetUtils.getBaseParams();
		
		params.put("FansNo", fansNo);
		
		// Sends a GET to NEW_GET_HOMEPAGE_URL with those parameters; the answer arrives later in
		// onSuccess or onFailure of the listener below.
		NetUtils.getStringByGet(context, Gloable.NEW_GET_HOMEPAGE_URL,params, 
				new AbStringHttpResponseListener(){
			// One Message per request, taken when the listener is created and filled in by
			// whichever callback runs. It starts with an empty what and a null obj, so obj stays
			// null unless a branch sets it.
			Message msg = handler.obtainMessage();
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				
				JSONObject obj;
				try {
					// If the response has no "data" object, nothing below runs. The message is
					// still sent, with what set to 1021 and the server's text.
					obj = new JSONObject(content).optJSONObject("data");
					// From here on, any JSONException or NumberFormatException jumps to the catch,
					// so one bad field throws away every section already built and the caller only
					// sees 1021.
					if(obj != null){
						// This bean is handed back with what 1020. It gets either an in-progress
						// part through setHa or an upcoming part through setHw, plus the shows,
						// posts and point text.
						WeiShouyeBean wb = new WeiShouyeBean();
						// An "Acting" object chooses the in-progress layout, and "Act" is tried
						// only when it is absent. When neither exists, wb gets no part, but the
						// shows, posts and point are still parsed.
						JSONObject tempObj = obj.optJSONObject("Acting");
						if(tempObj != null){
							HomePageActingBean homePageActing = new HomePageActingBean();
							ActingBean act = new ActingBean();
							// optString, optInt and optDouble do not throw on a missing key; they
							// give "", 0 and NaN, so absent fields become those defaults rather
							// than errors.
							act.setActAddress(tempObj.optString("ActAddress"));
							act.setActId(tempObj.optString("ActId"));
							act.setActName(tempObj.optString("ActName"));
							act.setEndTime(tempObj.optString("EndTime"));
							// Flag, h and m are stored as ints, so a missing or non-numeric value
							// becomes 0.
							act.setFlag(tempObj.optInt("Flag"));
							act.setH(tempObj.optInt("h"));
							act.setM(tempObj.optInt("m"));
							act.setOnLineFans(tempObj.optString("OnlineFans"));
							act.setStarTime(tempObj.optString("StartTime"));
							// LiveType falls back to 0 when it is absent or not numeric, which is
							// the same value plain optInt would give.
							act.setIsZhibo(tempObj.optInt("LiveType", 0));
							
							homePageActing.setAct(act);
							
							// tempObj is rebound here, so every read from the Acting object must
							// come before this line. Product, theme, topic and the rest are
							// siblings of Acting under "data", not nested inside it.
							tempObj = obj.optJSONObject("product");
							if(tempObj != null){
								ProductBean product = new ProductBean();
								product.setBuyedCount(tempObj.optString("BuyedCount"));
								product.setProductId(tempObj.optString("ProductId"));
								product.setProductName(tempObj.optString("ProductName"));
								product.setProductNote(tempObj.optString("ProductNote"));
								product.setStarFace(tempObj.optString("StarFace"));
								product.setVoiceContent(tempObj.optString("VoiceContent"));
								product.setVoiceTime(tempObj.optString("VoiceTime"));
								product.setVoiceUrl(tempObj.optString("VoiceURL"));

								// Each image entry needs a width and height that parse as whole
								// numbers. optString gives "" for a missing key and
								// Integer.parseInt("") throws, which sends the whole response to
								// the 1021 path. For example, width "640" gives 640, while "640.5"
								// or a missing width fails.
								JSONArray array = tempObj.optJSONArray("ProductImage");
								if(array != null && array.length() > 0){
									List<ImageBean> ibList = new ArrayList<ImageBean>();
									for (int j = 0; j < array.length(); j++) {
										JSONObject pObj = array.getJSONObject(j);
										ImageBean ib = new ImageBean(pObj.optString("url"), Integer.parseInt(pObj.optString("width")), Integer.parseInt(pObj.optString("height")));
										ibList.add(ib);
									}
									// The image list is set only when the array has at least one
									// entry, so an empty or missing array leaves the product's
									// list untouched.
									product.setProductImage(ibList);
								}
								homePageActing.setProduct(product);
							}
							
							tempObj = obj.optJSONObject("theme");
							if(tempObj != null){
								ThemeBean tb = new ThemeBean();
								tb.setThemeCommentNum(tempObj.optString("ThemeCommentCount"));
								tb.setThemeContent(tempObj.optString("ThemeContent"));
								tb.setThemeId(tempObj.optString("ThemeId"));
								tb.setThemeDes(tempObj.optString("ThemeDetail"));
								// ThemeViewCount is read as an int (0 if missing), while
								// ThemeCommentCount is kept as text.
								tb.setViewCount(tempObj.optInt("ThemeViewCount"));
								
								JSONArray array = tempObj.optJSONArray("ThemeImage");
								if(array != null && array.length() > 0){
									List<ImageBean> ibList = new ArrayList<ImageBean>();
									for (int j = 0; j < array.length(); j++) {
										JSONObject pObj = array.getJSONObject(j);
										ImageBean ib = new ImageBean(pObj.optString("url"), Integer.parseInt(pObj.optString("width")), Integer.parseInt(pObj.optString("height")));
										ibList.add(ib);
									}
									tb.setIbList(ibList);
								}
								homePageActing.setTheme(tb);
							}
							
							// Each themefans element becomes one ThemeFansBean, in array order; an
							// empty or missing array sets no list at all.
							JSONArray array = obj.optJSONArray("themefans");
							if(array != null && array.length() > 0){
								List<ThemeFansBean> tfList = new ArrayList<ThemeFansBean>();
								for (int j = 0; j < array.length(); j++) {
									ThemeFansBean tf = new ThemeFansBean();
									JSONObject pObj = array.getJSONObject(j);
									tf.setCreateTime(pObj.optString("CreateTime"));
									tf.setFansFace(pObj.optString("FansFace"));
									tf.setFansNo(pObj.optString("FansNo"));
									tf.setFootContent(pObj.optString("FootContent"));
									tf.setNickName(pObj.optString("NickName"));
									tfList.add(tf);
								}
								homePageActing.setTfList(tfList);
							}
							
							// The array variable is reused for each list section, and every
							// section checks for null and a non-zero length before reading.
							array = obj.optJSONArray("Timeline");
							if(array != null && array.length() > 0){
								List<TimeLineBean> tlList = new ArrayList<TimeLineBean>();
								for (int j = 0; j < array.length(); j++) {
									TimeLineBean tl = new TimeLineBean();
									JSONObject pObj = array.getJSONObject(j);
									tl.setActId(pObj.optString("ActId"));
									tl.setActType(pObj.optString("ActType"));
									tl.setStartTime(pObj.optString("StartTime"));
									tlList.add(tl);
								}
								homePageActing.setTlList(tlList);
							}
							
							array = obj.optJSONArray("starface");
							if(array != null && array.length() > 0){
								List<String> starList = new ArrayList<String>();
								for (int j = 0; j < array.length(); j++) {
									JSONObject pObj = array.getJSONObject(j);
									// Unlike the optString calls elsewhere, getString throws when
									// an entry has no StarFace, so one incomplete starface entry
									// fails the whole parse.
									starList.add(pObj.getString("StarFace"));
								}
								homePageActing.setStarFaceList(starList);
							}
							
							// The topic is copied as text fields only; ViewAmount and look stay
							// strings, so missing values become "" rather than 0.
							tempObj = obj.optJSONObject("topic");
							if(tempObj != null){
								BoBaoBean topic = new BoBaoBean();
								topic.setBrowseNum(tempObj.optString("ViewAmount"));
								topic.setContent(tempObj.optString("LeadWord"));
								topic.setDate(tempObj.optString("TopicDate"));
								topic.setTitle(tempObj.optString("TopicTitle"));
								topic.setTopicId(tempObj.optString("TopicId"));
								topic.setLook(tempObj.optString("look"));
								homePageActing.setTopic(topic);
							}
							
							tempObj = obj.optJSONObject("naer");
							if(tempObj != null){
								NearBean n = new NearBean();
								n.setCompareNumber(tempObj.optString("CompareNumber"));
								n.setDuibi(tempObj.optString("duibi"));
								n.setLocation(tempObj.optString("Location"));
								// optDouble is given no explicit default here, so a missing
								// latitude or longitude is stored as NaN, not 0.
								n.setsLatitude(tempObj.optDouble("SLatitude"));
								n.setsLongitude(tempObj.optDouble("SLongitude"));
								n.setStarFace(tempObj.optString("StarFace"));
								n.setDisantce(tempObj.optString("Distance"));
								n.setShareCount(tempObj.optInt("ShareCount", 0));
								
								homePageActing.setNear(n);
							}
							
							// Only the first element of "show" is read; any later entries are
							// ignored.
							array = obj.optJSONArray("show");
							if(array != null && array.length() > 0){
								JSONObject pObj = array.getJSONObject(0);
								if(pObj != null){
									WeiXiuBean s = new WeiXiuBean();
									
									s.setActId(pObj.optString("ActId"));
									s.setStarFace(pObj.optString("StarFace"));
									s.setVoiceUrl(pObj.optString("VoiceURL"));
									s.setDate(pObj.optString("CreateTime"));
									s.setContent(pObj.optString("ShowContent"));
									s.setShowType(pObj.optInt("ShowType"));
									s.setCommentNum(pObj.optString("CommentCount"));
									s.setVideoImg(pObj.optString("VideoImage"));
									s.setVideoUrl(pObj.optString("VideoURL"));
									// VoiceTime and ShareCount name "" as the fallback; ShareCount
									// is kept as text on the show bean but as an int on the near
									// bean.
									s.setVoiceTime(pObj.optString("VoiceTime", ""));
									s.setBrowseNum(pObj.optString("ViewCount"));
									s.setShowId(pObj.optString("ShowId"));
									s.setNickName(pObj.optString("NickName"));
									s.setShareUrl(pObj.optString("ShareURL"));
									
									s.setShareCount(pObj.optString("ShareCount", ""));
									
									// Show images follow the same width and height parsing rule as
									// product images, so a non-integer size fails the whole parse.
									JSONArray array2 = pObj.optJSONArray("ImageAttr");
									if(array2 != null && array2.length() > 0){
										List<ImageBean> ibList = new ArrayList<ImageBean>();
										for (int k = 0; k < array2.length(); k++) {
											JSONObject pObj2 = array2.getJSONObject(k);
											ImageBean ib = new ImageBean(pObj2.optString("url"), Integer.parseInt(pObj2.optString("width")), Integer.parseInt(pObj2.optString("height")));
											ibList.add(ib);
										}
										s.setImgList(ibList);
									}
									
									homePageActing.setShow(s);
								}
							}
							
							// Task details are all copied as plain strings; any missing key
							// becomes "".
							tempObj = obj.optJSONObject("Tasking");
							if(tempObj != null){
								TaskDetailBean t = new TaskDetailBean();
								
								t.setDaBangCount(tempObj.optString("DaBangCount"));
								t.setEndImage(tempObj.optString("EndImage"));
								t.setExplainUrl(tempObj.optString("ExplainURL"));
								t.setInfo(tempObj.optString("Info"));
								t.setInfoImage(tempObj.optString("InfoImage"));
								t.setLeadWord(tempObj.optString("LeadWord"));
								t.setRaidersUrl(tempObj.optString("RaidersURL"));
								t.settId(tempObj.optString("TId"));
								t.setTitle(tempObj.optString("Title"));
								t.setVoteUrl(tempObj.optString("VoteURL"));
								
								homePageActing.setTasking(t);
							}
							
							
							// The in-progress part is attached only after every section above has
							// parsed without throwing.
							wb.setHa(homePageActing);
						}else{
							// Reached only when "Acting" is absent. If "Act" is also absent, no
							// part is attached and control falls through to the shows and posts.
							tempObj = obj.optJSONObject("Act");
							if(tempObj != null){
								HomePageActWillBean homePageActWill = new HomePageActWillBean();
								ActWillBean aw = new ActWillBean();
								aw.setActAddress(tempObj.optString("ActAddress"));
								aw.setActBanner(tempObj.optString("ActBanner"));
								aw.setActCommAmount(tempObj.optString("ActCommAmount"));
								aw.setActId(tempObj.optString("ActId"));
								aw.setActName(tempObj.optString("ActName"));
								
								aw.setBaoming1(tempObj.optString("baoming1"));
								aw.setBaoming2(tempObj.optString("baoming2"));
								// Bnumber, Ynumber, d, h and Flag are ints that default to 0,
								// while Cnumber is kept as text.
								aw.setbNumber(tempObj.optInt("Bnumber"));
								aw.setButtonName(tempObj.optString("buttonName"));
								aw.setD(tempObj.optInt("d"));
								aw.setEndTime(tempObj.optString("EndTime"));
								aw.setFlag(tempObj.optInt("Flag"));
								
								aw.setH(tempObj.optInt("h"));
								aw.setInfo(tempObj.optString("Info"));
								aw.setStartDate(tempObj.optString("StartDate"));
								aw.setStartTime(tempObj.optString("StartTime"));
								aw.setyNumber(tempObj.optInt("Ynumber"));
								aw.setcNumber(tempObj.optString("Cnumber"));
								
								homePageActWill.setAct(aw);
								
								// The remaining sections read the same sibling keys as the
								// in-progress branch and fill HomePageActWillBean the same way;
								// this branch reads no product.
								tempObj = obj.optJSONObject("topic");
								if(tempObj != null){
									BoBaoBean topic = new BoBaoBean();
									topic.setBrowseNum(tempObj.optString("ViewAmount"));
									topic.setContent(tempObj.optString("LeadWord"));
									topic.setDate(tempObj.optString("TopicDate"));
									topic.setTitle(tempObj.optString("TopicTitle"));
									topic.setTopicId(tempObj.optString("TopicId"));
									topic.setLook(tempObj.optString("look"));
									
									homePageActWill.setTopic(topic);
								}
								
								tempObj = obj.optJSONObject("theme");
								if(tempObj != null){
									ThemeBean t = new ThemeBean();
									t.setThemeCommentNum(tempObj.optString("ThemeCommentCount"));
									t.setThemeContent(tempObj.optString("ThemeContent"));
									t.setThemeId(tempObj.optString("ThemeId"));
									t.setThemeDes(tempObj.optString("ThemeDetail"));
									t.setViewCount(tempObj.optInt("ThemeViewCount"));
									
									JSONArray array = tempObj.optJSONArray("ThemeImage");
									if(array != null && array.length() > 0){
										List<ImageBean> ibList = new ArrayList<ImageBean>();
										for (int j = 0; j < array.length(); j++) {
											JSONObject pObj = array.getJSONObject(j);
											ImageBean ib = new ImageBean(pObj.optString("url"), Integer.parseInt(pObj.optString("width")), Integer.parseInt(pObj.optString("height")));
											ibList.add(ib);
										}
										t.setIbList(ibList);
									}
									
									homePageActWill.setTheme(t);
								}
								
								tempObj = obj.optJSONObject("naer");
								if(tempObj != null){
									NearBean n = new NearBean();
									n.setCompareNumber(tempObj.optString("CompareNumber"));
									n.setDuibi(tempObj.optString("duibi"));
									n.setLocation(tempObj.optString("Location"));
									n.setsLatitude(tempObj.optDouble("SLatitude"));
									n.setsLongitude(tempObj.optDouble("SLongitude"));
									n.setStarFace(tempObj.optString("StarFace"));
									n.setDisantce(tempObj.optString("Distance"));
									
									// ShareCount on the near bean defaults to 0.
									n.setShareCount(tempObj.optInt("ShareCount", 0));
									
									homePageActWill.setNear(n);
								}
								
								// As in the other branch, only the first show entry is used.
								JSONArray array = obj.optJSONArray("show");
								if(array != null && array.length() > 0){
									JSONObject pObj = array.getJSONObject(0);
									if(pObj != null){
										WeiXiuBean s = new WeiXiuBean();
										
										s.setActId(pObj.optString("ActId"));
										s.setStarFace(pObj.optString("StarFace"));
										s.setVoiceUrl(pObj.optString("VoiceURL"));
										s.setDate(pObj.optString("CreateTime"));
										s.setContent(pObj.optString("ShowContent"));
										s.setShowType(pObj.optInt("ShowType"));
										s.setCommentNum(pObj.optString("CommentCount"));
										s.setVideoImg(pObj.optString("VideoImage"));
										s.setVideoUrl(pObj.optString("VideoURL"));
										s.setVoiceTime(pObj.optString("VoiceTime", ""));
										s.setBrowseNum(pObj.optString("ViewCount"));
										s.setShowId(pObj.optString("ShowId"));
										s.setNickName(pObj.optString("NickName"));
										s.setShareUrl(pObj.optString("ShareURL"));
										
										s.setShareCount(pObj.optString("ShareCount", ""));
										
										JSONArray array2 = pObj.optJSONArray("ImageAttr");
										if(array2 != null && array2.length() > 0){
											List<ImageBean> ibList = new ArrayList<ImageBean>();
											for (int k = 0; k < array2.length(); k++) {
												JSONObject pObj2 = array2.getJSONObject(k);
												ImageBean ib = new ImageBean(pObj2.optString("url"), Integer.parseInt(pObj2.optString("width")), Integer.parseInt(pObj2.optString("height")));
												ibList.add(ib);
											}
											s.setImgList(ibList);
										}
										homePageActWill.setShow(s);
									}
								}
								
								array = obj.optJSONArray("themefans");
								if(array != null && array.length() > 0){
									List<ThemeFansBean> tfList = new ArrayList<ThemeFansBean>();
									for (int j = 0; j < array.length(); j++) {
										ThemeFansBean tf = new ThemeFansBean();
										JSONObject pObj = array.getJSONObject(j);
										tf.setCreateTime(pObj.optString("CreateTime"));
										tf.setFansFace(pObj.optString("FansFace"));
										tf.setFansNo(pObj.optString("FansNo"));
										tf.setFootContent(pObj.optString("FootContent"));
										tf.setNickName(pObj.optString("NickName"));
										
										tfList.add(tf);
									}
									homePageActWill.setTfList(tfList);
								}
								
								tempObj = obj.optJSONObject("Tasking");
								if(tempObj != null){
									TaskDetailBean t = new TaskDetailBean();
									
									t.setDaBangCount(tempObj.optString("DaBangCount"));
									t.setEndImage(tempObj.optString("EndImage"));
									t.setExplainUrl(tempObj.optString("ExplainURL"));
									t.setInfo(tempObj.optString("Info"));
									t.setInfoImage(tempObj.optString("InfoImage"));
									t.setLeadWord(tempObj.optString("LeadWord"));
									t.setRaidersUrl(tempObj.optString("RaidersURL"));
									t.settId(tempObj.optString("TId"));
									t.setTitle(tempObj.optString("Title"));
									t.setVoteUrl(tempObj.optString("VoteURL"));
									
									homePageActWill.setTasking(t);
								}
								
								array = obj.optJSONArray("Timeline");
								if(array != null && array.length() > 0){
									List<TimeLineBean> tlList = new ArrayList<TimeLineBean>();
									for (int j = 0; j < array.length(); j++) {
										TimeLineBean tl = new TimeLineBean();
										JSONObject pObj = array.getJSONObject(j);
										tl.setActId(pObj.optString("ActId"));
										tl.setActType(pObj.optString("ActType"));
										tl.setStartTime(pObj.optString("StartTime"));
										tlList.add(tl);
									}
									homePageActWill.setTlList(tlList);
								}
								
								array = obj.optJSONArray("starface");
								if(array != null && array.length() > 0){
									List<String> starList = new ArrayList<String>();
									for (int j = 0; j < array.length(); j++) {
										JSONObject pObj = array.getJSONObject(j);
										// As in the other branch, a starface entry without
										// StarFace throws and ends the parse.
										starList.add(pObj.getString("StarFace"));
									}
									homePageActWill.setStarFaceList(starList);
								}
								// The upcoming part is attached only once all of its sections have
								// parsed.
								wb.setHw(homePageActWill);
							}
						}
						
						
						// 两条明星秀
						
						JSONArray oneShowObject = obj.getJSONArray("hshow");
						// getJSONArray on the line above throws when "hshow" is missing or not an
						// array, so that key is required; without it the response ends in 1021.
						// Only the first entry is read.
						if (oneShowObject != null && oneShowObject.length() > 0) {
							JSONObject pObj = oneShowObject.getJSONObject(0);
							if(pObj != null){
								WeiXiuBean s = new WeiXiuBean();
								
								s.setActId(pObj.optString("ActId"));
								s.setStarFace(pObj.optString("StarFace"));
								s.setVoiceUrl(pObj.optString("VoiceURL"));
								s.setDate(pObj.optString("CreateTime"));
								s.setContent(pObj.optString("ShowContent"));
								s.setShowType(pObj.optInt("ShowType"));
								s.setCommentNum(pObj.optString("CommentCount"));
								s.setVideoImg(pObj.optString("VideoImage"));
								s.setVideoUrl(pObj.optString("VideoURL"));
								s.setVoiceTime(pObj.optString("VoiceTime", ""));
								s.setBrowseNum(pObj.optString("ViewCount"));
								s.setShowId(pObj.optString("ShowId"));
								s.setNickName(pObj.optString("NickName"));
								// A fixed title string marks this entry as coming from hshow; the
								// yshow entry below gets a different fixed title.
								s.setShowTypeTitle("王小明");
								s.setShareUrl(pObj.optString("ShareURL"));
								s.setShareCount(pObj.optString("ShareCount", ""));
							
								JSONArray array2 = pObj.optJSONArray("ImageAttr");
								if(array2 != null && array2.length() > 0){
									List<ImageBean> ibList = new ArrayList<ImageBean>();
									for (int k = 0; k < array2.length(); k++) {
										JSONObject pObj2 = array2.getJSONObject(k);
										ImageBean ib = new ImageBean(pObj2.optString("url"), Integer.parseInt(pObj2.optString("width")), Integer.parseInt(pObj2.optString("height")));
										ibList.add(ib);
									}
									s.setImgList(ibList);
								}
								// The hshow entry is added before the yshow entry, so wb receives
								// them in that order; an empty array adds nothing.
								wb.addWexius(s);
							}
						}
						
						JSONArray twoShowObject = obj.getJSONArray("yshow");
						// yshow is required in the same way as hshow, since getJSONArray throws
						// when the key is absent.
						if (twoShowObject != null && twoShowObject.length() > 0) {
							JSONObject pObj = twoShowObject.getJSONObject(0);
							if(pObj != null){
								WeiXiuBean s = new WeiXiuBean();
								s.setActId(pObj.optString("ActId"));
								s.setStarFace(pObj.optString("StarFace"));
								s.setVoiceUrl(pObj.optString("VoiceURL"));
								s.setDate(pObj.optString("CreateTime"));
								s.setContent(pObj.optString("ShowContent"));
								s.setShowType(pObj.optInt("ShowType"));
								s.setCommentNum(pObj.optString("CommentCount"));
								s.setVideoImg(pObj.optString("VideoImage"));
								s.setVideoUrl(pObj.optString("VideoURL"));
								s.setVoiceTime(pObj.optString("VoiceTime", ""));
								s.setBrowseNum(pObj.optString("ViewCount"));
								s.setShowId(pObj.optString("ShowId"));
								s.setNickName(pObj.optString("NickName"));
								s.setShowTypeTitle("李小华");
								s.setShareCount(pObj.optString("ShareCount", ""));
								s.setShareUrl(pObj.optString("ShareURL"));
								
								JSONArray array2 = pObj.optJSONArray("ImageAttr");
								if(array2 != null && array2.length() > 0){
									List<ImageBean> ibList = new ArrayList<ImageBean>();
									for (int k = 0; k < array2.length(); k++) {
										JSONObject pObj2 = array2.getJSONObject(k);
										ImageBean ib = new ImageBean(pObj2.optString("url"), Integer.parseInt(pObj2.optString("width")), Integer.parseInt(pObj2.optString("height")));
										ibList.add(ib);
									}
									s.setImgList(ibList);
								}
								wb.addWexius(s);
							}
						}
						
						//加载贴子
						JSONArray tieziArray = obj.getJSONArray("tieba");
						// tieba is also read with getJSONArray, so a response without it fails. An
						// empty array just leaves the post list unset.
						if (tieziArray != null && tieziArray.length() > 0) {
							int arrayLength = tieziArray.length();
							// The list is sized to the array length because exactly one
							// TieziDetails is added for each element.
							ArrayList<TieziDetails> mtieziArrayList = new ArrayList<TieziDetails>(arrayLength);
							for (int i = 0; i < arrayLength; i++) {
								TieziDetails mDetails = new TieziDetails();
								JSONObject deJsonObject = tieziArray.getJSONObject(i);
								mDetails.settId(deJsonObject.optString("TId"));
								mDetails.setFansFace(deJsonObject.optString("FansFace"));
								mDetails.setNickName(deJsonObject.optString("NickName"));
								mDetails.setTitle(deJsonObject.optString("Title"));
								mDetails.setCreateTime(deJsonObject.optString("CreateTime"));
								mDetails.setGroupID(deJsonObject.optInt("GroupId"));
								mDetails.setGroupName(deJsonObject.optString("GroupName"));
								// ViewAmount stays text with "0" as its fallback, while
								// LoveAmount, CommentAmount and GroupId are ints that default to
								// 0.
								mDetails.setBrowseCount(deJsonObject.optString("ViewAmount","0"));
								mDetails.setLoveAmount(deJsonObject.optInt("LoveAmount",0));
								mDetails.setCommentAmount(deJsonObject.optInt("CommentAmount",0));
								mtieziArrayList.add(mDetails);
							}
							wb.setTieziDetails(mtieziArrayList);
						}
						// The point text is read last and is always set, as "" when absent.
						wb.setLoginAward(obj.optString("point", ""));
						
						// The 1020 code and the bean are set only after every required array has
						// been read; any earlier throw skips these two lines.
						msg.what = 1020;
						msg.obj = wb;
					}else{
						msg.what = 1021;
						// content already parsed once above, so parsing it again here does not
						// throw; a missing "text" field gives "".
						msg.obj = new JSONObject(content).optString("text");
					}
				} catch (Exception e) {
					// Any failure inside the try lands here. obj is left null, because both
					// assignments to it are the last steps of their branches, so a 1021 from this
					// path carries no text.
					msg.what = 1021;
				}
				// Sent on every path through onSuccess: 1020 after a full parse, 1021 after an
				// exception or when "data" is missing.
				msg.sendToTarget();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// This handles transport or HTTP failures, which reach the Handler with the same
				// 1021 code as a parse failure.
				super.onFailure(statusCode, content, error);
				msg.what = 1021;
				// Unlike the parse-failure path, obj carries the throwable's message here, which
				// is null if the throwable has none.
				msg.obj = error.getMessage();
				msg.sendToTarget();
			}
		});
	}
}
