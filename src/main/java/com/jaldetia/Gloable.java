/*
 * Holds the app's shared constants and its cached logged-in user. Most members are fixed values:
 * keys for share data, download states, local folder names, numeric result codes for server calls,
 * and request URLs. The URLs are built once, while the class initializes, by joining HOME_URL, an
 * endpoint name and a "?". The mutable state is a few public static fields plus a private cached
 * UserBean. getUser loads that bean lazily through SPUtils, setUser2SP writes a bean back under
 * the same keys, and setUserBeNull drops the cache so the next getUser reloads; jsessionidParams
 * and jsessionidUploadParams read the cached bean directly, so getUser must run before them.
 */
package com.jaldetia;

import android.content.Context;

import com.jaldetia.domain.UserBean;
import com.jaldetia.utils.SPUtils;

/**
 * 全局变量
 */
public class Gloable {

	/**分享内容的键*/
	public static final String SHARE_TEXT = "text";
	/**
	 * Each share key is a different string, so text, title, title link, image array, image URL,
	 * image path and app path can all sit side by side in one share payload without overwriting
	 * each other.
	 */
	public static final String SHARE_IMAGE_ARRAY = "image_array";
	public static final String SHARE_IMAGE_URL = "image_url";
	public static final String SHARE_IMAGE_PATH = "image_path";
	public static final String SHARE_TITLE = "title";
	public static final String SHARE_TITLE_URL = "title_url";
	public static final String SHARE_APP_PATH = "app_path";
	
	public static final int VOICE_DOWN_OK = 100;

	/**图片显示延时*/
	public static final int IMG_SHOW_DELAY_TIME = 500;
	/**初始进度条拖动延时*/
	public static final int SEEKBAR_CHANGE_DELAY = 100;

	/**显示时候分钟改变*/
	public static final int TIMECHANGE = 0x0a;
	/**下载状态*/
	public static final int DOWN_UNSTART = 0;// 未开始
	/**下载状态*/
	public static final int DOWN_PAUSE = 1;// 暂停,并继续
	/**下载状态*/
	public static final int DOWN_INPROGRESS = 2;// 下载中
	/**下载状态*/
	public static final int DOWN_OK = 3;// 下载完成
	/**本地根目录*/
	public static final String SDC_ROOT = "xz";
	/**本地图片保存路径*/
	public static final String SDC_PHOTO = "uploadPic";
	/**本地截图保存路径*/
	public static final String SDC_SCREENSHOOT = "screenShoot";
	/**本地语音保存路径*/
	public static final String SDC_VOICE = "voice";
	/**本地软件更新保存路径*/
	public static final String SDC_APP = "app";
	
	
	/**选照片最大张数*/
	public static int ADD_PIC_MAX = 6;
	
	/**
	 * DB_HARVEST, DB_USER and DB_CIRCLE_SEARCH each begin with DB_NAME followed by an underscore,
	 * so renaming DB_NAME alone leaves those three names unchanged.
	 */
	public static final String DB_NAME = "xz";
	public static final String DB_HARVEST = "xz_harvest";//收货地址
	public static final String DB_USER = "xz_user";
	public static final String DB_CIRCLE_SEARCH = "xz_circle_search";
	/**
	 * Kept at 1 as a plain int constant.
	 */
	public static final int DB_VERSION = 1;
	/**视频的宽高比例*/
	public static final int videoWidth = 16;
	/**视频的宽高比例*/
	public static final int videoHeight = 9;

	/**
	 * Every packageParams URL further down starts with this value. It is a constant declared above
	 * them, so it already holds its value when those fields are computed, and editing it changes
	 * all of them at once.
	 */
	public static final String HOME_URL = "http://api.fanapp.example/xz/mobile/";
	/**
	 * Base that jsessionidUploadParams uses in place of HOME_URL.
	 */
	public static final String UPLOAD_IMG_URL = "http://api.fanapp.example/resourcex/upload/";
	/**
	 * A bare endpoint name with no base and no "?"; it becomes a full URL only after passing
	 * through jsessionidParams or jsessionidUploadParams.
	 */
	public static final String UPDATE_USER_HEAD_URL = "mobileFansImageUploads";
	
	/**是否是第三方登陆*/
	public static boolean OTHER_LOGIN = false;
	
	
	/** Crash日志位置  */
	public static final String CRASH_DIR = "crash";
	public static final String CRASH_KEY = "voice";
	/** 本地图片缓存位置  */
	public static final String IMAGE_CACHE_DIR = "thumbs/images";
	/** 下载图片部分的前缀  */
	public static final String IMAGE_DOWNLOAD_DIR = "http";

	/**此活动的groupCode*/
	public static final String GROUPCODE = "qiwei";
	/**此活动的starID，修改的时候在value中和key中都要修改***/
	public static final String STAR_ID_XUHAO = "21";
	/**此活动的starID，修改的时候在value中和key中都要修改***/
	public static final String STAR_ID_ZHUYUANBING = "22";
	/**此活动的starName*/
	public static final String STAR_NAME = "星And月";

	/** 获取在线粉丝 */
	public static final String GET_ONLINE_DATA = "http://api.fanapp.example/xz/mobile/queryOnLineFans";
	
	/**
	 * Holds the same text as HOME_URL but is a separate constant, so changing HOME_URL does not
	 * change this one.
	 */
	public static final String APP_DOWNLOAD_URL = "http://api.fanapp.example/xz/mobile/";
	
	
	/**
	 * As a final boolean compile-time constant, code guarded by it is fixed when compiled, and
	 * turning it on needs a rebuild.
	 */
	public static final boolean HTTP_DEBUG = false;

	public static final int NO_NETWORK_SETTING_RETURN_RESLUT = 769;

	/**
	 * The failure code is the success code plus one here: 100 and 101 for reading, 200 and 201 for
	 * sending.
	 */
	public static final int READMSGSUCCESS = 100;
	public static final int READMSGFAILURE = 101;

	public static final int SENDMSGSUCCESS = 200;
	public static final int SENDMSGFAILURE = 201;

	/**
	 * Third-party auth outcomes use three consecutive codes: 10 success, 11 failure, 12 cancel.
	 */
	public static final int OTHERAUTH_SUCCESS = 10;
	public static final int OTHERAUTH_FAILURE = 11;
	public static final int OTHERAUTH_CANCLE = 12;
	/***************************************************************************/
	/** 登录  */
	public static final int LOGIN_OK = 400;
	/**
	 * From here on, each server call gets an OK code and, in most pairs, a FAILURE code one above
	 * it, such as 400 and 401 here or 1110 and 1111 for image upload.
	 */
	public static final int LOGIN_FAILURE = 401;
	
	public static final int GET_BOBAO_OK = 200;
	public static final int GET_BOBAO_FAILURE = 201;
	/** 获取波宝详情  */
	public static final int GET_BOBAO_CONTENT_OK = 300;
	public static final int GET_BOBAO_CONTENT_FAILURE = 301;
	public static final int GET_EVERYDAY_OK = 500;
	public static final int GET_EVERYDAY_FAILURE = 501;
	public static final int GET_HUATI_LIST_OK = 600;
	public static final int GET_HUATI_LIST_FAILURE = 601;
	public static final int GET_RENWU_LIST_OK = 700;
	public static final int GET_RENWU_LIST_FAILURE = 701;
	public static final int GET_HUODONG_LIST_OK = 800;
	public static final int GET_HUODONG_LIST_FAILURE = 801;
	public static final int GET_HISTORY_HUODONG_CONTENT_OK = 900;
	public static final int GET_HISTORY_HUODONG_CONETNT_FAILURE = 901;
	/**
	 * This pair sits at 1170 and 1171, apart from the hundreds used by the entries just above it.
	 */
	public static final int GET_HUODONG_TUJI_LIST_OK = 1170;
	public static final int GET_HUODONG_TUJI_LIST_FAILURE = 1171;
	
	/** 获取微秀列表  */
	public static final int GET_WEIXIU_LIST_OK = 1000;
	public static final int GET_WEIXIU_LIST_FAILURE = 1001;
	
	/** 获取商品列表  */
	public static final int GET_PRODUCT_LIST_OK = 1010;
	public static final int GET_PRODUCT_LIST_FAILURE = 1011;
	
	/** 获取一些界面的首页，无实质意义  */
	public static final int GET_HOMEPAGE_OK = 1020;
	public static final int GET_HOMEPAGE_FAILURE = 1021;
	
	/** 获取历史动态  */
	public static final int GET_HISTORY_MSG_OK = 1030;
	public static final int GET_HISTORY_MSG_FAILURE = 1031;
	
	/** 活动直通车  */
	public static final int GET_HUODONG_ZHITONGCHE_OK = 1040;
	public static final int GET_HUODONG_ZHITONGCHE_FAILURE = 1041;
	
	/** 获取我参与的话题  */
	public static final int GET_I_PARTIN_HUATI_LIST_OK = 1050;
	public static final int GET_I_PARTIN_HUATI_LIST_FAILURE = 1051;
	
	
	/** 获取话题详情  */
	public static final int GET_HUATI_CONTENT_OK = 1060;
	public static final int GET_HUATI_CONTENT_FAILURE = 1061;
	
	/** 获取我的购买记录  */
	public static final int GET_MY_GOUMAI_JILU_OK = 1070;
	public static final int GET_MY_GOUMAI_JILU_FAILURE = 1071;
	
	/** 获取留言详情  */
	public static final int GET_COMMENT_OK = 1080;
	public static final int GET_COMMENT_FAILURE = 1081;
	
	/** 给商家或精灵留言  */
	public static final int DO_COMMENT_OK = 1090;
	public static final int DO_COMMENT_FAILURE = 1091;
	
	/** 获取收到的留言  */
	public static final int GET_I_RECEIVED_MSG_OK = 1100;
	public static final int GET_I_RECEIVED_MSG_FAILURE = 1101;
	
	/** 上传图片  */
	public static final int UPLOAD_IMG_OK = 1110;
	public static final int UPLOAD_IMG_FAILURE = 1111;
	/**
	 * A bare endpoint name, like UPDATE_USER_HEAD_URL; it needs one of the FansNo builders to
	 * become a URL.
	 */
	public static final String UPLOAD_FANS_THEME_URL = "fansThemeUpload";//上传精灵话题
	
	/** 上传崩溃日志  */
	public static final String UPLOAD_CRASH_URL = "http://www.fanapp.example/resource/upload/adminCrUpload";
	
	/** 去登录  */
	public static final int DE_USER_OK = 1120;
	public static final int DE_USER_FAILURE = 1121;
	public static final int REQUEST_MSG_OK = 1130;
	public static final int REQUEST_MSG_FAILURE = 1131;
	/** 直接注册ID  */
	public static final int DO_REGISTER_OK = 1140;
	public static final int DO_REGISTER_FAILURE = 1141;
	/**
	 * A bare endpoint name; the full address appears only once jsessionidParams or
	 * jsessionidUploadParams prepends a base and the FansNo pair.
	 */
	public static final String SAVE_OR_UPDATE_USERINFO_URL = "registerNickName";
	/** 保存或更新精灵信息，确定注册用户或修改密码  */
	public static final int SAVE_OR_UPDATE_USERINFO_OK = 1150;
	public static final int SAVE_OR_UPDATE_USERINFO_FAILURE = 1151;
	/** 修改头像  */
	public static final int UPDATE_USER_HEAD_OK = 1160;
	public static final int UPDATE_USER_HEAD_FAILURE = 1161;
	/** 获取购买的商品信息展示在商家界面  */
	public static final int GET_PRODUCT_INFO_OK = 1190;
	public static final int GET_PRODUCT_INFO_FAILURE = 1191;
	/** 提交购买信息  */
	public static final int SEND_BUY_PRODUCTINFO_2SERVER_OK = 1210;
	public static final int SEND_BUY_PRODUCTINFO_2SERVER_FAILURE = 1211;
	/**
	 * Another bare endpoint name, with no base and no "?".
	 */
	public static final String SEND_BUY_PRODUCTINFO_2SERVER_URL = "buyRes";
	/** 首页微信,qq第三方登录先去请求接口  */
	public static final int OTHER_LOGIN_OK = 1220;
	public static final int OTHER_LOGIN_FAILURE = 1221;
	/** 重置密码  */
	public static final int DO_RESET_PSW_OK = 1180;
	public static final int DO_RESET_PSW_FAILURE = 1181;
	public static final int GET_HUODONG_XIANGQING_OK = 1380;
	public static final int GET_HUODONG_XIANGQING_FAILURE = 1381;
	/** 我要参加  */
	public static final int I_WANT_CANJIA_OK = 1280;
	public static final int I_WANT_CANJIA_FAILURE = 1281;
	/** 获取收货信息  */
	public static final int QUERY_SHOUHUO_OK = 1270;
	/** 活动距离排行榜  */
	public static final int GET_JULI_PAIHANGBNG_OK = 1260;
	public static final int GET_JULI_PAIHANGBNG_FAILURE = 1261;
	/** 附近的粉丝  */
	public static final int GET_NEAR_FANS_OK = 1240;
	public static final int GET_NEAR_FANS_FAILURE = 1241;
	/**
	 * A bare endpoint name, unlike the packageParams URLs near the end, which already end in "?".
	 */
	public static final String GET_NEAR_FANS_URL = "queryNearPeople";
	/** 活动位图列表  */
	public static final int GET_WEITU_LIST_OK = 1230;
	public static final int GET_WEITU_LIST_FAILURE = 1231;
	/** 活动距离  */
	public static final int GET_WEIJULI_OK = 1250;
	public static final int GET_WEIJULI_FAILURE = 1251;
	/** 直播流信息  */
	public static final int GET_LIVE_INFO_OK = 1300;
	public static final int GET_LIVE_INFO_FAILURE = 1301;
	/** 点赞  */
	public static final int DIANZAN_OK = 1370;
	public static final int DIANZAN_FAILURE = 1371;
	/** 精灵反馈  */
	public static final int DO_FANKUI_OK = 1290;
	public static final int DO_FANKUI_FAILURE = 1291;
	/** 签收确认  */
	public static final int DO_CONFIRMRECEIPT_OK = 1320;
	public static final int DO_CONFIRMRECEIPT_FAILURE = 1321;
	public static final int CHECK_APP_UPDATE_HASNEW = 1310;
	public static final int CHECK_APP_UPDATE_FAILURE = 1311;
	/**
	 * A string rather than an int code; compare it with equals, not ==, against the text being
	 * checked.
	 */
	public static final String CHECKPSWOK = "success";
	/** 获取粉丝信息  */
	public static final int GET_FANS_INFO_OK = 1330;
	public static final int GET_FANS_INFO_FAILURE = 1331;
	/** 删除我的话题  */
	public static final int DEL_MY_HUATI_OK = 1340;
	public static final int DEL_MY_HUATI_FAILURE = 1341;
	/** 对留言进行回复  */
	public static final int REPLY_FLOOR_OK = 1399;
	public static final int REPLY_FLOOR_FAILURE = 1340;
	
	/**
	 * A bare endpoint name for the floor-reply upload; the same builder rule applies as for the
	 * other bare names.
	 */
	public static final String REPLY_OWNER_FLOOR = "fansCommentTiebaUpload";//精灵回复楼主
	
	
	public static final int GET_REPLY_TIEZI_ITEM_OK = 1341;
	public static final int GET_REPLY_TIEZI_ITEM_FAILURE = 1342;
	/** 活动报名  */
	public static final int GET_APPLY_OK = 1344;
	public static final int GET_APPLY_FAILURE = 1343;
	/** 获取在线精灵  */
	public static final int GET_ONLINE_OK = 1345;
	public static final int GET_ONLINE_FAILURE = 1346;
	/** 提示评论按界面上的回复  */
	public static final int REPLY_COMMENT_HINT = 1347;
	public static final int MORE_COMMENT_OK = 1348;
	public static final int MORE_COMMENT_FAILURE = 1349;
	public static final int QUERY_NO_READ_MESSAGE_OK = 1350;
	public static final int QUERY_NO_READ_MESSAGE_FAILURE = 1351;
	/** 直播上传评论  */
	public static final int COMMENT_OK = 1350;
	public static final int COMMENT_FAILURE = 1351;
	/** 获取签到日期  */
	public static final int SIGNIN_DATE_OK = 1352;
	public static final int SIGNIN_DATE_FAILURE = 1353;
	/** 签到  */
	public static final int DO_SIGNIN_OK = 1354;
	public static final int DO_SIGNIN_FAILURE = 1355;
	/** 粉丝上传明星秀  */
	public static final int PUBLISH_SHOW_OK = 1360;
	public static final int PUBLISH_SHOW_FAILURE = 1361;
	/** 回复楼层提示  */
	public static final int REPLY_TIEZI_HINT = 1398;
	/** 大棒统计  */
	public static final int DA_BANG_OK = 1390;
	public static final int DA_BANG_FAILURE = 1391;

	/** 获取粉丝帖子详情  */
	public static final int GET_TIEZI_DETAILS_OK = 1392;
	public static final int GET_TIEZI_DETAILS_FAILURE = 1393;
	/** 获取粉丝达人例表  */
	public static final int GET_FANS_EXPERT_OK = 1394;
	public static final int GET_FANS_EXPERT_FAILURE = 1395;
	/** 获取粉丝帖子回复楼层  */
	public static final int GET_REPLY_FLOOR_OK = 1396;
	public static final int GET_REPLY_FLOOR_FAILURE = 1397;
	/**关注圈子  */
	public static final int DO_ATTENTION_CIRCLE_OK = 1420;
	public static final int DO_ATTENTION_CIRCLE_FAILURE = 1421;
	/** 获取我关注的圈子  */
	public static final int GET_CIRCLE_I_PAYATTENTION_OK = 1400;
	public static final int GET_CIRCLE_I_PAYATTENTION_FAILURE = 1401;
	/** 进入圈子列表  */
	public static final int GET_CIRCLE_LIST_OK = 1410;
	public static final int GET_CIRCLE_LIST_FAILURE = 1411;
	/**圈子签到  */
	public static final int DO_CIRCLE_QIANDAO_OK = 1440;
	public static final int DO_CIRCLE_QIANDAO_FAILURE = 1441;
	/**圈子第三级  */
	public static final int GET_CIRCLE_THIRD_OK = 1430;
	public static final int GET_CIRCLE_THIRD_FAILURE = 1431;
	/**获取赞数量和产生赞  */
	public static final int DO_PRAISE_OK = 1472;
	public static final int DO_PRAISE_FAILURE = 1473;
	/**对贴子运营操作，删除置顶设精等等  */
	public static final int DO_TIEZI_OPERATE_OK = 1470;
	public static final int DO_TIEZI_OPERATE_FAILURE = 1471;
	/**发布粉丝贴子或回复楼主  */
	public static final int DO_CIRCLE_TIEZI_FABU_OK = 1460;
	public static final int DO_CIRCLE_TIEZI_FABU_FAILURE = 1461;
	/**进入搜索界面  */
	public static final int GET_CIRCLE_SEARCH_OK = 1450;
	public static final int GET_CIRCLE_SEARCH_FAILURE = 1451;
	
	/**
	 * String tags whose names match the GET_FANS_EXPERT_HALL and GET_FANS_EXPERT_RANKING URLs
	 * defined below.
	 */
	public static final String FANS_EXPERT_HALL = "fans_expert_hall";
	public static final String FANS_EXPERT_RANKING = "fans_expert_ranking";
	
	
	/**
	 * These names start with a capital letter and strings compare case-sensitively, so any use
	 * must spell them exactly as written.
	 */
	public static final String NUMBER_KEY = "Number";
	public static final String BEGIN_INDEX_KEY = "BeginIndex";
	/**
	 * 0x0b is 11, one above TIMECHANGE at 0x0a, which is 10.
	 */
	public static final int ACTBEGIN = 0x0b;
	
	//获取登录方式保存
	public static final String SP_OTHER_PLATFORM = "otherPlatForm";
	
/***************************************************************************/
	/**记录本地账号*/
	public static final String SP_NAME = "xingyun_zy";
	/**
	 * Key name kept alongside SP_NAME above.
	 */
	public static final String SP_ISFIRST = "isFirst";
	
	/**
	 * Key names for the saved account and password.
	 */
	public static final String SP_FANS_ACCOUNT = "fansAccount";
	public static final String SP_FANS_PASS = "fansPass";
	
/***************************************************************************/
	
	/**记录本地用户数据*/
	public static final String SP_NAME_USER = "xingyun_xz_user";
	
/***************************************************************************/
	
	/** session，每次访问需要  */
	public static  String JSESSIONID = "";
	
/***************************************************************************/
	
	//登录成功之后的用户数据保存，供任意界面随时使用
	private static UserBean user = null;
	
	
	/**
	 * Returns the cached user. On the first call it tries getUserFromSP, and if nothing is stored
	 * it caches a new empty UserBean, so a logged-out caller gets a bean with unset fields rather
	 * than null. Once a bean is cached, later calls return it without reading SPUtils again until
	 * setUserBeNull clears it.
	 */
	public static UserBean getUser(Context ctx){
		if( user == null ){
			// The stored-data read runs outside the lock, so two threads arriving together may
			// each build a bean from stored data; the later assignment replaces the earlier one.
			user = getUserFromSP(ctx);
			if( user == null ){
				// Only the empty-bean fallback is locked, and the value is checked again inside so
				// a second thread does not replace a bean another thread has just set.
				synchronized (Gloable.class) {
					if( user == null ){
						user = new UserBean();
					}
				}
			}
		}
		return user;
	}
	
	
	/**
	 * Rebuilds a UserBean from stored values only when a fansNo is present, and otherwise returns
	 * null, which getUser turns into an empty bean. Each key must match the one setUser2SP writes.
	 * expValue, nextExpValue and mec are read as ints, and every other field as a string.
	 */
	private static UserBean getUserFromSP(Context ctx) {
		UserBean user = null;
		// fansNo acts as the logged-in marker: a stored value of only spaces trims to "" and gives
		// null, just as an empty one does.
		if( !"".equals(SPUtils.getInstance().getStringUser(ctx, "fansNo").trim()) ){
			user = new UserBean();
			user.setAccessToken(SPUtils.getInstance().getStringUser(ctx, "accessToken"));
			user.setActNum(SPUtils.getInstance().getStringUser(ctx, "actNum"));
			user.setAddress(SPUtils.getInstance().getStringUser(ctx, "address"));
			user.setExpValue(SPUtils.getInstance().getIntUser(ctx, "expValue"));
			user.setFansAccount(SPUtils.getInstance().getStringUser(ctx, "fansAccount"));
			user.setFansLevel(SPUtils.getInstance().getStringUser(ctx, "fansLevel"));
			user.setFansNo(SPUtils.getInstance().getStringUser(ctx, "fansNo"));
			user.setGender(SPUtils.getInstance().getStringUser(ctx, "gender"));
			user.setHeadUrl(SPUtils.getInstance().getStringUser(ctx, "headUrl"));
			user.setHudongNum(SPUtils.getInstance().getStringUser(ctx, "hudongNum"));
			user.setLevelImage(SPUtils.getInstance().getStringUser(ctx, "levelImage"));
			user.setLevelName(SPUtils.getInstance().getStringUser(ctx, "levelName"));
			user.setNextExpValue(SPUtils.getInstance().getIntUser(ctx, "nextExpValue"));
			// Read under the short key "mec", not the property name; setUser2SP writes the same
			// key.
			user.setMyExpterContribute(SPUtils.getInstance().getIntUser(ctx, "mec"));
			user.setNickName(SPUtils.getInstance().getStringUser(ctx, "nickName"));
			user.setPointAmount(SPUtils.getInstance().getStringUser(ctx, "pointAmount"));
			user.setRuzhuDays(SPUtils.getInstance().getStringUser(ctx, "ruzhuDays"));
			user.setSign(SPUtils.getInstance().getStringUser(ctx, "sign"));
			// Keys compare case-sensitively, so "uID" here and "PaiMing" below must be spelled
			// exactly as setUser2SP writes them, or the field comes back as whatever SPUtils
			// returns for an absent key.
			user.setuId(SPUtils.getInstance().getStringUser(ctx, "uID"));
			user.setPaiming(SPUtils.getInstance().getStringUser(ctx, "PaiMing"));
		}
		return user;
	}
	
	/**
	 * Writes every field of u under the keys getUserFromSP reads; u must not be null, since each
	 * getter is called on it. The cached user is left as it was, so after saving a different bean
	 * call setUserBeNull if getUser should return the new values.
	 */
	public static void setUser2SP(Context ctx,UserBean u) {
		SPUtils.getInstance().commitStringUser(ctx, "accessToken", u.getAccessToken());
		SPUtils.getInstance().commitStringUser(ctx, "actNum", u.getActNum());
		SPUtils.getInstance().commitStringUser(ctx, "address", u.getAddress());
		SPUtils.getInstance().commitStringUser(ctx, "fansAccount", u.getFansAccount());
		SPUtils.getInstance().commitStringUser(ctx, "fansLevel", u.getFansLevel());
		// Storing fansNo is what makes getUserFromSP treat the user as logged in; if it is empty,
		// the other fields are still written, but the next load returns none of them.
		SPUtils.getInstance().commitStringUser(ctx, "fansNo", u.getFansNo());
		SPUtils.getInstance().commitStringUser(ctx, "gender", u.getGender());
		SPUtils.getInstance().commitStringUser(ctx, "headUrl", u.getHeadUrl());
		SPUtils.getInstance().commitStringUser(ctx, "hudongNum", u.getHudongNum());
		SPUtils.getInstance().commitStringUser(ctx, "levelImage", u.getLevelImage());
		SPUtils.getInstance().commitStringUser(ctx, "levelName", u.getLevelName());
		SPUtils.getInstance().commitStringUser(ctx, "nickName", u.getNickName());
		SPUtils.getInstance().commitStringUser(ctx, "pointAmount", u.getPointAmount());
		SPUtils.getInstance().commitStringUser(ctx, "ruzhuDays", u.getRuzhuDays());
		SPUtils.getInstance().commitStringUser(ctx, "sign", u.getSign());
		SPUtils.getInstance().commitStringUser(ctx, "uID", u.getuId());
		// The three int fields go through commitIntUser, matching the getIntUser calls on the read
		// side.
		SPUtils.getInstance().commitIntUser(ctx, "expValue", u.getExpValue());
		SPUtils.getInstance().commitIntUser(ctx, "mec", u.getMyExpterContribute());
		SPUtils.getInstance().commitIntUser(ctx, "nextExpValue", u.getNextExpValue());
		SPUtils.getInstance().commitStringUser(ctx, "PaiMing", u.getPaiming());
	}
	
	/**清除保存在SP里的用户数据*/
	public static void clearUserFromSP(Context ctx) {
		// Only SPUtils.clearSP is called here, and the cached bean stays; call setUserBeNull as
		// well so getUser stops returning the old user.
		SPUtils.getInstance().clearSP(ctx);
	}
	
	/**
	 * Drops only the in-memory bean. Stored data stays, so the next getUser reloads it, or returns
	 * an empty bean if the store has been cleared.
	 */
	public static void setUserBeNull() {
		user = null;
	}
	
	
	
	/**
	 * Joins HOME_URL, the endpoint name and "?", so "login" gives HOME_URL followed by "login?",
	 * and callers append their "key=value&" pairs straight after. It runs once for each URL field
	 * below while the class initializes.
	 */
	private static String packageParams(String api){
		StringBuilder paramsBuilder = new StringBuilder();
		paramsBuilder.append(HOME_URL).append(api).append("?");
		return paramsBuilder.toString();
	}
	
	/**
	 * Like packageParams, but it adds the cached user's FansNo and a trailing "&": api
	 * "saveLiveComment" with fansNo "42" gives HOME_URL followed by "saveLiveComment?FansNo=42&".
	 * It reads the field user directly rather than calling getUser, so getUser must have run
	 * first. JSESSIONID is not part of the result.
	 */
	public static String jsessionidParams(String api) {
		StringBuilder paramsBuilder = new StringBuilder();
		paramsBuilder.append(HOME_URL).append(api).append("?").append("FansNo=").append(user.getFansNo());
		paramsBuilder.append("&");
		return paramsBuilder.toString();
	}
	
	/**
	 * Same shape as jsessionidParams but on UPLOAD_IMG_URL, so "fansThemeUpload" with fansNo "42"
	 * gives UPLOAD_IMG_URL followed by "fansThemeUpload?FansNo=42&"; it has the same need for
	 * getUser to have run first.
	 */
	public static String jsessionidUploadParams(String api) {
		StringBuilder paramsBuilder = new StringBuilder();
		paramsBuilder.append(UPLOAD_IMG_URL).append(api).append("?").append("FansNo=").append(user.getFansNo());
		paramsBuilder.append("&");
		return paramsBuilder.toString();
	}
	

	/** API url  */
	public static final String GET_BOBAO_URL = packageParams("queryTopics");
	/**
	 * Each of these URLs ends in "?" and is fixed once, when the class initializes. Because a
	 * method computes them, they are not compile-time constants and always follow the current
	 * HOME_URL.
	 */
	public static final String GET_BOBAO_CONTENT_URL = packageParams("queryTopicById");
	public static final String LOGIN_URL = packageParams("login");
	public static final String LOGIN_SINA_URL = packageParams("mobileWeiboLogin");
	public static final String LOGIN_QQ_URL = packageParams("mobileQQLogin");
	public static final String GET_EVERYDAY_URL = packageParams("maskPage");
	public static final String GET_HUATI_LIST_URL = packageParams("queryThemes");
	public static final String GET_RENWU_LIST_URL = packageParams("queryTasks");
	public static final String GET_HUODONG_LIST_URL = packageParams("queryActs");
	public static final String GET_HISTORY_HUODONG_CONTENT_URL = packageParams("historyActQuanNew");
	public static final String GET_WEIXIU_LIST_URL = packageParams("queryShowsNew");
	public static final String GET_PRODUCT_LIST_URL = packageParams("queryProducts");//获取商品列表
	public static final String GET_HOMEPAGE_URL = packageParams("mainPageNew");
	public static final String GET_HISTORY_MSG_URL = packageParams("historyNoActIndexNew");
	public static final String GET_HUODONG_ZHITONGCHE_URL = packageParams("futureAct");
	public static final String GET_HUATI_CONTENT_URL = packageParams("queryThemesById");
	public static final String GET_I_PARTIN_HUATI_LIST_URL = packageParams("queryMyThemes");
	public static final String GET_MY_GOUMAI_JILU_URL = packageParams("queryMyRecord");
	public static final String GET_I_RECEIVED_MSG_URL = packageParams("queryMyMessage");
	public static final String GET_VIDEO_COMMENT_URL = packageParams("queryVideoComment");
	public static final String GET_VOICE_COMMENT_URL = packageParams("queryVoiceComment");//获取语音评论
	public static final String GET_HUOYUE_TUANDUI_COMMENT_URL = packageParams("queryActiveTeamComment");//活跃团队
	public static final String GET_HUOYUE_GEREN_COMMENT_URL = packageParams("queryActiveFansComment");//活跃个人
	public static final String GET_WEIXIU_COMMENT_URL = packageParams("queryShowComment");//评论微秀
	public static final String GET_HUATI_COMMENT_URL = packageParams("queryFootComments");
	public static final String GET_BOBAO_COMMENT_URL = packageParams("queryTopicComment");
	/**
	 * Built from the same endpoint as GET_HUATI_COMMENT_URL, so the two fields hold equal strings.
	 */
	public static final String GET_TUJI_COMMENT_URL = packageParams("queryFootComments");
	public static final String GET_ACTSUM_COMMENT_URL = packageParams("queryActComment");
	public static final String DE_USER_URL = packageParams("deUser");
	public static final String DO_REGISTER_URL = packageParams("registerAccount");
	public static final String DO_UPDATE_PSW_URL = packageParams("forgotPassword");
	public static final String GET_HUODONG_TUJI_LIST_URL = packageParams("livePicks");
	
	public static final String GET_PRODUCT_INFO_URL = packageParams("queryProductById");
	public static final String GET_WEITU_LIST_URL = packageParams("photoList");
	public static final String GET_WEIJULI_URL = packageParams("queryDistances");
	public static final String GET_JULI_PAIHANG_URL = packageParams("distanceRank");
	
	public static final String I_WANT_CANJIA = packageParams("signUp");
	public static final String DO_FANKUI_URL = packageParams("saveFeedBack");
	public static final String GET_LIVE_INFO_URL = packageParams("liveInfo");
	
	public static final String CHECK_APP_UPDATE_URL = packageParams("checkAppUpdate");
	public static final String DO_CONFIRMRECEIPT_URL = packageParams("confirmReceipt");
	/**
	 * Unlike its neighbours this is a bare name without base or "?", so it must go through a
	 * FansNo builder before use.
	 */
	public static final String DO_ACTSUM_COMMENT_URL = "saveLiveComment";
	
	public static final String GET_FANS_INFO_URL = packageParams("queryFansInfo");
	public static final String DEL_MY_HUATI_URL = packageParams("deleteMyFoot");
	
	public static final String QUERY_NO_READ_MESSAGE_URL = packageParams("queryNoReadMessage");
	
	
	public static final String GET_REGISTER_MSG_URL = packageParams("sendSmsRegister");//注册短信
	public static final String DIANZHAN_URL = packageParams("loveFoot");//微秀点赞接口
	/**
	 * From here, the DO_..._COMMENT_URL names and PUBLISH_SHOW_URL are bare endpoint names, while
	 * the GET_ fields are full packageParams URLs.
	 */
	public static final String DO_BOBAO_COMMENT_URL = "saveTopicComment";
	public static final String DO_HUATI_COMMENT_URL = "saveFootComment";
	public static final String GET_HUODONG_XIANGQING_URL = packageParams("futureActDetail");
	/**
	 * The same endpoint name as DO_HUATI_COMMENT_URL.
	 */
	public static final String DO_TUJI_COMMENT_URL = "saveFootComment";
	public static final String DO_WEIXIU_COMMENT_URL = "saveShowComment";//评论微秀
	public static final String DO_VIDEO_COMMENT_URL = "saveVideoComment";
	public static final String DO_VOICE_COMMENT_URL = "saveVoiceComment";
	public static final String DO_HUOYUE_TUANDUI_COMMENT_URL = "saveActiveTeamComment";//活跃团队
	public static final String DO_HUOYUE_GEREN_COMMENT_URL = "saveActiveFansComment";//活跃个人
	public static final String PUBLISH_SHOW_URL = "starShowUpload";//粉丝上传明星秀
	public static final String GET_STAR_SHOW = packageParams("queryHYShows");//明星秀介绍页面
	public static final String GET_STAR_SHOW_HAIQUAN = packageParams("queryHuYanShows");
	public static final String GET_STAR_SHOW_YUFAN = packageParams("queryFanYuShows");
	
	public static final String DA_BANG_URL = packageParams("daBang");//大棒
	
	
	public static final String GET_MY_QUERY_CIRCLE = packageParams("queryMyGroups");//我所有的圈子List
	public static final String GET_FANS_EXPERT_HALL = packageParams("daRenTang");//粉丝达人堂列表
	public static final String GET_FANS_EXPERT_RANKING = packageParams("fansDaRen");//粉丝达人排行榜
	public static final String GET_TO_CREATED = packageParams("toCreatedGroup");//跳转到申请页面
	public static final String GET_SUPPORT = packageParams("supportGroup");//点击申请页面的我要了解
	public static final String GET_ALL_TIEZI = packageParams("queryTieById");//进入贴子
	public static final String GET_REPLY_FLOOR = packageParams("queryCommentByComId");//点击楼层进入楼层对话
	public static final String DO_REPLY_FLOOR = packageParams("saveTiebaComment");//点击回复操作
	public static final String GET_H_TIEZI = packageParams("queryMyTieBa");//点击历史楼层的置顶和历史跳转
	public static final String GET_EXPLAIN_HALL_JSP = packageParams("daRenTangGrade");//达人堂的说明界面
	/**
	 * packageParams also accepts a page name, giving a URL ending in "fensidaren.html?".
	 */
	public static final String GET_EXPLAIN_RANKING = packageParams("fensidaren.html");//排行榜的说明界面
	public static final String GET_REPLY_FLOOR_ITEM = packageParams("queryMyLastCommentTieBa");//我的回复单个item
	public static final String DO_SOME_UNPRAISE = packageParams("tiebaUnLove");//取消赞某个item
	public static final String DO_SOME_PRAISE = packageParams("tiebaLove");//赞某个item
	public static final String GET_REPLAY_DATA = packageParams("baoMingList");
	public static final String GET_MORE_COMMENT = packageParams("queryChildComment");//更多评论
	public static final String SAVE_COMMENT = packageParams("saveChildComment");//回复评论
	public static final String SIGNIN_DATE = packageParams("payDay");	//获取签到日期
	public static final String DO_SIGNIN = packageParams("signPayDay");	//签到
	
	//---------------------------新版圈子首页
	public static final String NEW_GET_HOMEPAGE_URL = packageParams("mainPageQuanNew");
	/**
	 * Circle-home variants of the home page, upcoming-activity and history URLs defined earlier;
	 * the older fields remain separate constants.
	 */
	public static final String NEW_GET_HUODONG_ZHITONGCHE_URL = packageParams("futureActQuanNew");
	public static final String NEW_GET_HISTORY_MSG_URL = packageParams("historyNoActIndexQuanNew");
	public static final String GET_CIRCLE_I_PAYATTENTION_URL = packageParams("quanzi");
	public static final String GET_CIRCLE_LIST_URL = packageParams("queryGroups");	//进入圈子列表
	/**
	 * Following and unfollowing a group use two separate endpoints, attendGroup and unAttendGroup.
	 */
	public static final String DO_ATTENTION_CIRCLE_URL = packageParams("attendGroup");
	public static final String DO_UNATTENTION_CIRCLE_URL = packageParams("unAttendGroup");
	public static final String GET_CIRCLE_THIRD_URL = packageParams("groupIndex");
	public static final String DO_CIRCLE_QIANDAO_URL = packageParams("qianDao");
	public static final String GET_CIRCLE_SEARCH_URL = packageParams("tieBaSearch");
	public static final String DO_CIRCLE_TIEZI_FABU_URL = packageParams("fansTiebaUpload");
	/**
	 * Post operations come as set and cancel endpoints: setTopTieBa with cancelTopTieBa,
	 * setGoodTieBa with cancelGoodTieBa, plus delTieBa for deletion.
	 */
	public static final String DO_TIEZI_OPERATE_DEL_URL = packageParams("delTieBa");
	public static final String DO_TIEZI_OPERATE_SETGOOD_URL = packageParams("setGoodTieBa");
	public static final String DO_TIEZI_OPERATE_SETTOP_URL = packageParams("setTopTieBa");
	public static final String DO_TIEZI_OPERATE_CANCLETOP_URL = packageParams("cancelTopTieBa");
	public static final String DO_TIEZI_OPERATE_CANCLESETGOOD_URL = packageParams("cancelGoodTieBa");
	
	/**
	 * Built like the other packageParams URLs, ending in "?" so a caller appends its parameters
	 * directly.
	 */
	public static final String DO_SHARE_ADD_COUNT = packageParams("shareCountAdd");//分享次数增加
	
}
