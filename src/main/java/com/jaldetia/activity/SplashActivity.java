/*
 * Splash screen that first checks for an app update and then tries to log in with saved
 * credentials, ending in EveryDayActivity or LoginActivity. CheckUpdate posts 1310 or 1311 to the
 * handler; 1310 may show an update dialog, and each of its buttons, like every other branch, ends
 * by calling deLogin. deLogin chooses between account and password login, third-party platform
 * login through ShareSDK, or going straight to the login screen. The handler maps the result codes
 * posted by Login to the next activity. The shared user bean from Gloable is filled by the
 * location and platform callbacks before the login requests read it.
 */
package com.jaldetia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.Gloable;
import com.jaldetia.domain.AppUpdateBean;
import com.jaldetia.domain.UserBean;
import com.jaldetia.service.AppUpdateService;
import com.jaldetia.thread.CheckUpdate;
import com.jaldetia.thread.Login;
import com.jaldetia.utils.AppManager;
import com.jaldetia.utils.BaiduLocationManager;
import com.jaldetia.utils.JsonUtils;
import com.jaldetia.utils.SPUtils;
import com.jaldetia.view.CustomProgressDialog;
import com.jaldetia.xhzyb.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载页
 * 
 * 
 */
public class SplashActivity extends InstrumentedActivity {

	private Context context;
	
	private String fansAccount;
	private String fansPass;
	private String otherLoginUrl;
	private boolean otherLogin = false;
	private String sPlat;
	/**
	 * Set in deLogin and used by getPlatFormUserInfo and its listener to fetch the profile and the
	 * access token.
	 */
	private Platform plat;
	private UserBean user;
	private Dialog dialog;
	/**
	 * Set to null after dismissal, so the next showProgress builds a new dialog.
	 */
	private ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		context = this;
		AppManager.getAppManager().addActivity(this);
		
		showProgress();
		CheckUpdate.check(this, handler);
		
	}
	
	/**
	 * Reads the saved account, password and platform name. Account login needs both values to be
	 * non-blank after trimming; otherwise a non-empty platform name selects platform login; if
	 * neither applies, the login screen opens after 2 seconds.
	 */
	private void deLogin(){
		showProgress();
		user = Gloable.getUser(SplashActivity.this);
		fansAccount = SPUtils.getInstance().getString(context,
				"fansAccount");
		fansPass = SPUtils.getInstance().getString(context, "fansPass");
		sPlat = SPUtils.getInstance().getString(context,
				"otherPlatForm");
		
		if (!"".equals(fansAccount.trim()) && !"".equals(fansPass.trim())){  //账号密码登陆
			
			// Location starts first, and the 2 second delay gives the location callback time to
			// set lon and lat before Login reads them; if no fix has arrived by then, the login
			// uses whatever values user already holds.
			getLonAndLat();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Login.login(context, handler, fansAccount, fansPass,
							user.getLon(), user.getLat());
				}
			}, 2000);
			
		}else if (!"".equals(sPlat)) {

			ShareSDK.initSDK(context);
			plat = ShareSDK.getPlatform(sPlat == null ? SinaWeibo.NAME : sPlat);
			if (plat.isValid()) {

				// Picks the server endpoint by platform; QQ and TencentWeibo both use
				// LOGIN_QQ_URL.
				if (sPlat.equals(SinaWeibo.NAME)) {
					otherLoginUrl = Gloable.LOGIN_SINA_URL;
				} else if (sPlat.equals(QQ.NAME)) {
					otherLoginUrl = Gloable.LOGIN_QQ_URL;
				} else if (sPlat.equals(TencentWeibo.NAME)) {
					otherLoginUrl = Gloable.LOGIN_QQ_URL;
				}

				getPlatFormUserInfo();
			} else {
				// An authorization the platform reports as invalid leads through message 11 to
				// LoginActivity.
				handler.sendEmptyMessage(11);
			}

		} else {
			
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					
					Intent intent = new Intent(SplashActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
					
				}
			}, 2000);
		}

	}

	/**
	 * Registers the profile listener before showUser(null) asks ShareSDK for the current user's
	 * profile. The result returns through exactly one of onError, onComplete or onCancel, and each
	 * posts its own message to the handler.
	 */
	private void getPlatFormUserInfo() {
		user = Gloable.getUser(SplashActivity.this);

		plat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// Clears the saved credentials and removes the accounts for all three platforms,
				// so the next launch takes the plain login-screen branch of deLogin.
				SPUtils.getInstance().commitString(context, "fansAccount",
						"");
				SPUtils.getInstance().commitString(context, "fansPass", "");
				SPUtils.getInstance().commitString(context,
						"otherPlatForm", "");
				Gloable.setUserBeNull();
				ShareSDK.initSDK(context);
				ShareSDK.getPlatform(SinaWeibo.NAME).removeAccount();
				ShareSDK.getPlatform(TencentWeibo.NAME).removeAccount();
				ShareSDK.getPlatform(QQ.NAME).removeAccount();

				handler.sendEmptyMessage(11);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {

				// Turns the profile map into JSON and copies fields into user. The field names
				// differ per platform; for example, the nickname is "nickname" for QQ, "nick" for
				// TencentWeibo and "name" for SinaWeibo.
				user.setAccessToken(plat.getDb().getToken());
				JsonUtils ju = new JsonUtils();
				String json = ju.fromHashMap(arg2);
				JSONObject obj;
				try {
					obj = new JSONObject(json);

					if (QQ.NAME.equals(sPlat)) { // QQ
						user.setSign(obj.optString("msg")); // 签名
						user.setGender(obj.optString("gender"));  //性别
						user.setNickName(obj.optString("nickname"));  //昵称
						user.setuId(arg0.getDb().getUserId());   //用户id
						user.setAddress(obj.optString("province"));   //地区
						user.setHeadUrl(obj.optString("figureurl_qq_2"));   //图片
					} else {
						if (TencentWeibo.NAME.equals(sPlat)) { // 腾讯微博
							user.setSign(obj.optString("introduction"));
							// TencentWeibo sex 1 maps to 男 and any other value to 女; for SinaWeibo
							// only "m" maps to 男.
							if (obj.optInt("sex") == 1) {
								user.setGender("男");
							} else {
								user.setGender("女");
							}
							user.setNickName(obj.optString("nick"));
							user.setuId(obj.optString("openid"));
							user.setAddress(obj.optString("location"));
							user.setHeadUrl(obj.optString("head"));
						} else {
							if (SinaWeibo.NAME.equals(sPlat)) { // 新浪微博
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
						}
					}

					// Message 10 is sent only after a successful parse; on JSONException the trace
					// is printed and no message is posted.
					handler.sendEmptyMessage(10);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				// A cancelled authorization posts 12, which the handler treats the same as 11.
				handler.sendEmptyMessage(12);
			}
		});
		plat.showUser(null);
	}

	/**
	 * Starts Baidu location. On the first fix it stores the address, city, latitude and longitude
	 * in user and then stops updates. A failed fix leaves the earlier values unchanged.
	 */
	private void getLonAndLat() {
		//定位用户经纬度
		BaiduLocationManager.getBaiduLocationManager().initLocation();
		BaiduLocationManager.getBaiduLocationManager()
				.setLocationCallBack(
						new BaiduLocationManager.LocationCallBack() {
							@Override
							public void onCurrentLocation(
									BDLocation bdLocation) {
								user.setLocationAddr(bdLocation.getAddrStr());
								user.setLocationCity(bdLocation.getCity());
								user.setLat(bdLocation.getLatitude());
								user.setLon(bdLocation.getLongitude());
								BaiduLocationManager.getBaiduLocationManager()
										.stopLocation();
							}

							@Override
							public void onCurrentLocationFaild() {

							}
						});

	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			// Shows the update dialog only when the saved versionName differs from the server's
			// and downUrl contains "http"; otherwise login starts at once. In the update text,
			// each "!@#" becomes a line break, so "a!@#b" displays on two lines.
			case 1310: // 检查更新
				dissmissProgress();
				String versionName = SPUtils.getInstance().getString(context, "versionName");

				AppUpdateBean ab = (AppUpdateBean)msg.obj;
				String serverVersionName = ab.getVersioName();
				if(!versionName.equals(serverVersionName)){
					String downUrl = ab.getDownUrl();
					String content = ab.getUpdateContent();
					if(content != null && content.trim().length() > 0){
						content = content.replaceAll("!@#", "\n");
					}
					if(downUrl != null && downUrl.contains("http")){
						showUpdateDialog(content, serverVersionName, downUrl);
					}else{
						deLogin();
					}
				}else{
					deLogin();
				}
				break;
			case 1311:
				deLogin();
				break;

				case 10: // 第三方登陆
					
					otherLogin = true;

					double lon = user.getLon();
					double lat = user.getLat();
					// A longitude or latitude of exactly 0 counts as having no fix and starts
					// location again. The progress dialog stays open while otherLogin runs 2
					// seconds later.
					if (lon == 0 || lat == 0) {
						getLonAndLat();
					}

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Login.otherLogin(context, handler, otherLoginUrl);
						}
					}, 2000);
					break;
				// Saves the account and password that were used and opens EveryDayActivity. Every
				// branch below calls finish(), so the splash screen does not remain in the back
				// stack.
				case 400:
					dissmissProgress();
					SPUtils.getInstance().commitString(context, "fansAccount",
							fansAccount);
					SPUtils.getInstance().commitString(context, "fansPass",
							fansPass);
					Intent intent = new Intent(context, EveryDayActivity.class);
					startActivity(intent);
					finish();
					break;
				// Opens EveryDayActivity without writing anything to the saved preferences.
				case 1220:
					dissmissProgress();
					Intent intent1 = new Intent(context, EveryDayActivity.class);
					startActivity(intent1);
					finish();
					break;
				case 1221:
					dissmissProgress();
					Intent intent3 = new Intent(context, LoginActivity.class);
					startActivity(intent3);
					finish();
					break;

			case 12:
			case 11: // 第三方授权出错
				dissmissProgress();
				Intent intent4 = new Intent(context, LoginActivity.class);
				startActivity(intent4);
				finish();
				break;
			case 401:
				dissmissProgress();
				Intent intent2 = new Intent(context, LoginActivity.class);
				startActivity(intent2);
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The dialog ignores touches outside it. The update text and its divider are hidden when the
	 * text is null or blank.
	 */
	private void showUpdateDialog(String text, final String versionName, final String downUrl){
        dialog = new Dialog(SplashActivity.this,R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        View localView = getLayoutInflater().inflate(R.layout.dialog_update_view, null);

		if(text != null && text.trim().length() > 0){
			localView.findViewById(R.id.tv_updateContent).setVisibility(View.VISIBLE);
			localView.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        	((TextView)localView.findViewById(R.id.tv_updateContent)).setText(text);
        }else{
        	localView.findViewById(R.id.tv_updateContent).setVisibility(View.GONE);
        	localView.findViewById(R.id.v_line).setVisibility(View.GONE);
        }


		((Button) localView.findViewById(R.id.btn_hulve)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving the server version makes the next 1310 check find equal versions, so this
				// version's dialog is not shown again.
				MobclickAgent.onEvent(SplashActivity.this, "忽略更新");
				SPUtils.getInstance().commitString(SplashActivity.this, "versionName", versionName);
				dialog.dismiss();
				deLogin();
			}
		});

        ((Button) localView.findViewById(R.id.btn_cancle)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is saved here, so the dialog appears again on the next launch.
				MobclickAgent.onEvent(SplashActivity.this, "取消更新");
				dialog.dismiss();
				deLogin();
			}
		});
		((Button) localView.findViewById(R.id.btn_update)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts AppUpdateService with the download URL and continues to login while the
				// download runs.
				MobclickAgent.onEvent(SplashActivity.this, "更新");
				dialog.dismiss();
				Intent i = new Intent();
		        i.setClass(SplashActivity.this, AppUpdateService.class);
		        i.putExtra("downloadUrl", downUrl);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startService(i);
				deLogin();
			}
		});
        dialog.setContentView(localView);

		dialog.show();
    }
	
	@Override
	protected void onDestroy() {
		// Removes this activity from AppManager's tracking before the superclass teardown.
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
	
		// Reports the Umeng session along with a page-view event and an event named after this
		// class.
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "pv");
		MobclickAgent.onEvent(this, getClass().getSimpleName());
	}
	
	/**
	 * Reuses the existing dialog if one is still open; dissmissProgress sets pd to null so a new
	 * one is created next time.
	 */
	protected void showProgress() {
		if (pd == null) {
			pd = new CustomProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
		}
		pd.show();
	}

	protected void dissmissProgress() {
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}  
}
