/*
 * Logs a user in either with an account and password or through a QQ, Sina Weibo or Tencent Weibo
 * account via ShareSDK, then opens EveryDayActivity. Both paths read coordinates from the stored
 * UserBean, start a Baidu location request when either one is 0, and post the actual login call
 * 2000 ms later. Because the posted Runnable reads the lat and lon fields when it runs, a location
 * that arrives within that delay is the one sent. Third-party login first fetches the platform
 * profile, copies it into user and sends message 10 to the handler, which then calls
 * Login.otherLogin. The server replies arrive at the same handler, which on success saves the
 * credentials or the platform name through SPUtils.
 */
package com.jaldetia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.Gloable;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.Login;
import com.jaldetia.utils.BaiduLocationManager;
import com.jaldetia.utils.JsonUtils;
import com.jaldetia.utils.SPUtils;
import com.jaldetia.xhzyb.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	private EditText etAccount, etPass;
	/**
	 * sPlat and otherLoginUrl are set together by the button pressed and read later in the profile
	 * callback and the handler.
	 */
	private String fansAccount, fansPass, otherLoginUrl, sPlat;
	private Context context;
	private boolean otherLogin = false;
	private Platform plat;
	private double lat, lon;
	/**
	 * Shared by the profile callback, the location callback and the handler, all of which read or
	 * fill the same object.
	 */
	private UserBean user;
	public static LoginActivity instance;
	/**
	 * Wait between starting location lookup and sending the login request.
	 */
	public static final int delayMillis = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		context = this;
		instance = this;
		init();
		ShareSDK.initSDK(this);
	}

	public void click(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnLogin:
			fansAccount = etAccount.getText().toString();
			fansPass = etPass.getText().toString();
			// Only exact empty strings are rejected; input made only of spaces passes.
			if ("".equals(fansAccount)) {
				showToast(getString(R.string.inputaccount));
				return;
			}
			if ("".equals(fansPass)) {
				showToast(getString(R.string.inputpass));
				return;
			}
			showProgress();
			lon = user.getLon();
			lat = user.getLat();
			// A coordinate of 0 counts as unknown, so a zero in either one starts a location
			// lookup.
			if (lon == 0 || lat == 0) {
				getLonAndLat();
			}
			// The Runnable reads the lon and lat fields at run time, so values written by the
			// location callback within 2000 ms are sent; otherwise the stored or zero values go
			// out.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Login.login(context, handler, fansAccount, fansPass, lon,
							lat);
				}
			}, delayMillis);

			break;
		case R.id.btnRegister:
			MobclickAgent.onEvent(LoginActivity.this, "注册");
			intent = new Intent(this, RegisterInPutPhoneNOActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_forgetPsw:
			intent = new Intent(this, FindPswActivity.class);
			startActivity(intent);
			break;
		case R.id.ib_qq_login:
			MobclickAgent.onEvent(LoginActivity.this, "QQ登录");
			// sPlat picks both the ShareSDK platform and the branch of onComplete that parses its
			// profile.
			sPlat = QQ.NAME;
			otherLoginUrl = Gloable.LOGIN_QQ_URL;
			getPlatFormUserInfo();
			break;
		case R.id.ib_sina_login:
			MobclickAgent.onEvent(LoginActivity.this, "新浪微博登录");
			sPlat = SinaWeibo.NAME;
			otherLoginUrl = Gloable.LOGIN_SINA_URL;
			getPlatFormUserInfo();
			break;
		case R.id.ib_qq_weibo_login:
			MobclickAgent.onEvent(LoginActivity.this, "腾讯微博登录");
			sPlat = TencentWeibo.NAME;
			otherLoginUrl = Gloable.LOGIN_QQ_URL;
			getPlatFormUserInfo();
			break;
		default:
			break;
		}
	}

	private void init() {
		etAccount = (EditText) findViewById(R.id.et_account);
		etPass = (EditText) findViewById(R.id.et_pass);
		user = Gloable.getUser(LoginActivity.this);
	}

	private void getPlatFormUserInfo() {
		// The user is reloaded before each attempt so the profile fields are written onto the
		// current user object.
		user = Gloable.getUser(LoginActivity.this);
		showProgress();
		plat = ShareSDK.getPlatform(sPlat);
		plat.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				// On an authorization error, the saved account, password and platform are cleared,
				// the user is reset, and all three platform authorizations are removed, not only
				// the one being tried.
				handler.sendEmptyMessage(11);
				SPUtils.getInstance()
						.commitString(context, "fansAccount", "");
				SPUtils.getInstance().commitString(context, "fansPass",
						"");
				SPUtils.getInstance().commitString(context,
						"otherPlatForm", "");
				Gloable.setUserBeNull();
				ShareSDK.initSDK(context);
				ShareSDK.getPlatform(SinaWeibo.NAME).removeAccount();
				ShareSDK.getPlatform(TencentWeibo.NAME).removeAccount();
				ShareSDK.getPlatform(QQ.NAME).removeAccount();
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> data) {
				user.setAccessToken(plat.getDb().getToken());

				JsonUtils ju = new JsonUtils();
				// The profile map goes through JSON, so optString gives "" and optInt gives 0 for
				// missing keys instead of throwing.
				String json = ju.fromHashMap(data);
				try {
					JSONObject obj = new JSONObject(json);
					if (QQ.NAME.equals(sPlat)) {
						user.setSign(obj.optString("msg"));
						user.setGender(obj.optString("gender"));
						user.setNickName(obj.optString("nickname"));
						user.setuId(platform.getDb().getUserId());
						user.setAddress(obj.optString("province"));
						user.setHeadUrl(obj.optString("figureurl_qq_2"));
					} else if (TencentWeibo.NAME.equals(sPlat)) {
						user.setSign(obj.optString("introduction"));
						// Tencent sex 1 maps to male and any other value maps to female; Sina does
						// the same with "m".
						if (obj.optInt("sex") == 1) {
							user.setGender("男");
						} else {
							user.setGender("女");
						}
						user.setNickName(obj.optString("nick"));
						user.setuId(obj.optString("openid"));
						user.setAddress(obj.optString("location"));
						user.setHeadUrl(obj.optString("head"));
					} else if (SinaWeibo.NAME.equals(sPlat)) {
						user.setSign(obj.optString("description"));
						String gender = obj.optString("gender");
						if ("m".equals(gender)) {
							user.setGender("男");
						} else {
							user.setGender("女");
						}
						user.setNickName(obj.optString("name"));
						user.setuId(obj.optString("idstr"));
						user.setAddress(obj.optString("location"));
						user.setHeadUrl(obj.optString("profile_image_url"));
					}
					// Reached only after the fields are copied; a JSON failure sends no message.
					handler.sendEmptyMessage(10);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onCancel(Platform platform, int action) {
				handler.sendEmptyMessage(12);
			}
		});
		// Passing null asks the platform for the authorized account's own profile, which ends in
		// one of the three listener callbacks.
		plat.showUser(null);
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The same coordinate check and delayed call as password login, but for the
			// third-party endpoint chosen earlier.
			case 10:
				lon = user.getLon();
				lat = user.getLat();
				if (lon == 0 || lat == 0) {
					otherLogin = true;
					getLonAndLat();
				}
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						Login.otherLogin(context, handler, otherLoginUrl);
					}
				}, delayMillis);
				break;
			case 11:
				dissmissProgress();
				showToast(context.getString(R.string.authFailure));
				break;
			case 12:
				dissmissProgress();
				break;
			case 1221:
				dissmissProgress();
				showToast((String) msg.obj);
				break;
			// Third-party success stores the platform name; password success (400) stores the
			// account and password instead.
			case 1220:
				dissmissProgress();
				SPUtils.getInstance().commitString(context,
						"otherPlatForm", sPlat);
				Intent intent1 = new Intent(context, EveryDayActivity.class);
				startActivity(intent1);
				finish();
				break;
			case 401:
				dissmissProgress();
				showToast((String) msg.obj);
				break;
			case 400:
				dissmissProgress();
				SPUtils.getInstance().commitString(context,
						"fansAccount", fansAccount);
				SPUtils.getInstance()
						.commitString(context, "fansPass", fansPass);
				Intent intent = new Intent(context, EveryDayActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Lets code outside this class end a third-party attempt by dismissing the progress, just like
	 * a cancel.
	 */
	public void otherLoginCancle() {
		handler.sendEmptyMessage(12);
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	/**
	 * 获取当前的地理位置
	 */
	private void getLonAndLat() {
		// The callback is registered right after start-up; it writes the coordinates into both
		// user and the lat and lon fields.
		BaiduLocationManager.getBaiduLocationManager().initLocation();
		BaiduLocationManager.getBaiduLocationManager().setLocationCallBack(
				new BaiduLocationManager.LocationCallBack() {

					@Override
					public void onCurrentLocationFaild() {

					}

					@Override
					public void onCurrentLocation(BDLocation location) {
						user.setLocationAddr(location.getAddrStr());
						user.setLocationCity(location.getCity());
						user.setLat(lat = location.getLatitude());
						user.setLon(lon = location.getLongitude());
						// Stops after the first fix, so each lookup writes the coordinates once.
						BaiduLocationManager.getBaiduLocationManager()
								.stopLocation();
					}
				});
	}
}
