/*
 * Runs a live-room screen: it shows a banner and a running hours:minutes counter, plays a Vitamio
 * stream on request, polls the online-fans count, and carries chat through an XMPP multi-user
 * room. onCreate builds the views, then starts two parallel background paths: GetLiveInfo, which
 * reaches the handler as code 1300, and register, whose result code always leads to login and
 * then, on LOGIN_OK, to initMuc. Chat packets, the minute ticks and the fetched data all funnel
 * into the single main-thread handler, which owns every UI update. onDestroy tears down the tick,
 * the player, the room, the connection and the polling timer.
 */
package com.jaldetia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldetia.Gloable;
import com.jaldetia.adapter.ZhiBoMessageAdapter;
import com.jaldetia.domain.LiveInfoBean;
import com.jaldetia.domain.MsgBean;
import com.jaldetia.thread.GetLiveInfo;
import com.jaldetia.thread.UpdataOnlineData;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.utils.NetUtils;
import com.jaldetia.utils.ViewUtils;
import com.jaldetia.utils.XmppTool;
import com.jaldetia.xhzyb.R;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnErrorListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;

public class ZhiBoRoomActivity extends BaseActivity {

	private Button btnSend;
	/**
	 * Started only after a successful send; it keeps the send button unclickable for 3 s.
	 */
	private CountDownTimer cdt; // 发送按钮
	private LinearLayout llRootView;
	private FrameLayout llVideo;
	private View titleBar, zhiboInfo, bottom;

	/**
	 * Receives the hour digits in case 10, and ll2 receives the minutes, whatever the layout ids
	 * suggest.
	 */
	private LinearLayout ll1;
	private LinearLayout ll2;
	/**
	 * Seeded from the live info in case 1300 and advanced one minute per intervalTime by change.
	 */
	private int hour, min;
	private int intervalTime = 60 * 1000; // 时间变化间隔
	/**
	 * Created only on the first case 10, so later 10 messages never start a second tick chain.
	 */
	private myRun run;

	private ImageView ivVideo;
	private String url;
	private CenterLayout cl;
	private VideoView vv;

	/**
	 * Used by the landscape defaults, which take sh as the width and sw minus the status bar as
	 * the height.
	 */
	private int sw, sh;
	private LayoutParams paramsLand, paramsProtrait, llVideoParamsProtrait;
	private CenterLayout.LayoutParams vvParamsLand, vvParamsProtrait;

	private InputMethodManager imm;
	private EditText et;
	private TextView tvFansNo;

	private ListView lvZhiBo;
	private ZhiBoMessageAdapter adapter;
	private List<MsgBean> msgList;
    /**
     * Set only by a user tap on the video area and consumed in case 1300, so live info fetched on
     * open or on a refresh does not start playback by itself; playVideo clears it.
     */
    private boolean shouldPlay = false;

	/**
	 * register forwards XmppTool.regist's return value as the message code, so codes 0 to 5 must
	 * match what regist returns and must not collide with 10, 100, 200, 1300, 1301 or 1345.
	 */
	private final int REGISTER_OK = 1;
	private final int REGISTER_HAS_EXIST = 2;
	private final int SERVER_NO_RESPONSE = 0;
	private final int REGISTER_FAILURE = 3;
	private final int LOGIN_OK = 4;
	private final int LOGIN_FAILURE = 5;

	/**
	 * The same value is passed to regist and to login, so both calls must keep using it.
	 */
	private final String PWDSuffix = "PASSWORD_PLACEHOLDER";
	private final String HOST = "openfire.chatservice.example";

	private String JID = "liveroom@conference.openfire.chatservice.example";

	/**
	 * Stays null until join succeeds; the send path checks it before sending.
	 */
	private MultiUserChat muc;
	private String nickName;
	private final int PORT = 5222;
	private Timer timer;
	private LiveInfoBean li;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the library check so that onDestroy can cancel it even when setup returns
		// early.
		timer = new Timer();

		// When the Vitamio libraries are not ready, no layout is set and the rest of setup is
		// skipped.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		setContentView(R.layout.zhibo_room_activity);
		init();
		// Dismissed by the login result, by onPrepared or by onError.
		showProgress();
		nickName = Gloable.getUser(this).getNickName();
		// Held in portrait until onPrepared switches to sensor orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		btnSend = (Button) findViewById(R.id.btn_send);

		// Integer division shows the remaining whole seconds, so a tick at 2999 ms displays "2s".
		cdt = new CountDownTimer(3 * 1000, 1 * 1000) { // 设置倒计时

			@Override
			public void onTick(long millisUntilFinished) {
				btnSend.setText((millisUntilFinished / 1000) + "s");
				btnSend.setClickable(false);
			}

			@Override
			public void onFinish() {
				btnSend.setText("发送");
				btnSend.setClickable(true);
			}
		};

		// Live info and registration run at the same time; without a network the activity
		// finishes.
		if (NetUtils.isNetworkAvailable(this)) { // 请求网络获取直播间信息
			GetLiveInfo.getData(this, handler);
			register();
		} else {
			showToast("当前网络不可用");
			finish();
		}
		// Fetches the count at once and then every 30 seconds.
		updataOnline(30); // 更新在线人数的定时器
	}

	/**
	 * Runs on the main thread from LOGIN_OK; if join fails, muc is reset to null, so sending stays
	 * blocked with a "not ready" toast.
	 */
	private void initMuc() { // 初始化聊天室

		muc = new MultiUserChat(
				XmppTool.getConnection(HOST, PORT), JID);
		try {
			muc.join(nickName);
		} catch (XMPPException e) {
			e.printStackTrace();
			muc = null;
			showToast("连接聊天室失败");
			return;
		}
		// Smack delivers packets on its own thread, so each parsed bean goes to the handler as
		// code 100 instead of touching the list here; unparseable bodies give null and are
		// dropped.
		muc.addMessageListener(new PacketListener() {

			@Override
			public void processPacket(Packet packet) {
				org.jivesoftware.smack.packet.Message msgs = (org.jivesoftware.smack.packet.Message) packet;
				String body = msgs.getBody();
				MsgBean msg = json2Msg(body);
				if (msg != null) {
					Message m = handler.obtainMessage();
					m.what = 100;
					m.obj = msg;
					handler.sendMessage(m);
				}
			}
		});
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.btn_send:

			if (NetUtils.isNetworkAvailable(this)) {
				if (muc != null) {
					String s = et.getText().toString();
					// Whitespace-only input is rejected, while the 140-character limit is measured
					// on the untrimmed text.
					if ("".equals(s.trim())) {
						showToast(getString(R.string.cannotbenull));
						break;
					}
					if (s.length() > 140) {
						showToast("发送内容不能超过140个字符");
						break;
					}
					try {
						// The body is the JSON from getJsonS; only after the send succeeds are the
						// field cleared (200) and the cooldown started.
						muc.sendMessage(getJsonS(nickName, s));
						handler.sendEmptyMessage(200);
						cdt.start();
					} catch (XMPPException e) {
						e.printStackTrace();
						showToast("发送失败，请重试");
					}
				} else {
					showToast("连接未准备就绪，请稍后重试");
				}
			
			} else {
				showToast("当前网络不可用");
				finish();
			}
			break;
		case R.id.ll_video:

			// Playback never starts here directly: a fresh live info fetch reaches case 1300,
			// which plays because shouldPlay is set.
			if (NetUtils.isWiFi(this)) { // 判断是否是wifi，如果不是弹框选择
				shouldPlay = true;
				GetLiveInfo.getData(this, handler);
			} else {
				showDialog("观看视频会产生较大流量\n建议在WiFi环境下观看", "依然要看", "取消",
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								dissmissDialog();
								shouldPlay = true;
								GetLiveInfo.getData(ZhiBoRoomActivity.this,
										handler);
							}
						});
			}
			break;
		}
	}

	/**
	 * Created on the main thread as a field initializer, so every case below runs on the UI thread
	 * whichever thread sends it.
	 */
	private Handler handler = new Handler() { // 统一处理线程消息

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Every registration outcome, including no response and an existing account, proceeds
			// to login; only LOGIN_FAILURE leaves chat unconnected.
			case REGISTER_OK: // 注册 登录
				login();
				break;
			case SERVER_NO_RESPONSE:
				login();
				break;
			case REGISTER_FAILURE:
				login();
				break;
			case REGISTER_HAS_EXIST:
				login();
				break;
			case LOGIN_OK:
				dissmissProgress();
				initMuc();
				break;
			case LOGIN_FAILURE:
				dissmissProgress();
				break;
			// Each value is redrawn as at least two digits, e.g. hour 7 and min 5 become "07" and
			// "05".
			case 10:
				ll1.removeAllViews();
				ll2.removeAllViews();
				if (min < 10) {
					ViewUtils.addSmallerNumberView(ZhiBoRoomActivity.this, "0"
							+ min, ll2);
				} else {
					ViewUtils.addSmallerNumberView(ZhiBoRoomActivity.this, min
							+ "", ll2);
				}

				if (hour < 10) {
					ViewUtils.addSmallerNumberView(ZhiBoRoomActivity.this, "0"
							+ hour, ll1);
				} else {
					ViewUtils.addSmallerNumberView(ZhiBoRoomActivity.this, hour
							+ "", ll1);
				}
				if (run == null) {
					run = new myRun();
					handler.postDelayed(run, intervalTime);
				}
				break;
			// optString yields "" for a missing content key, so such beans are skipped; the list
			// then scrolls to the newest entry.
			case 100:
				MsgBean bean = (MsgBean) msg.obj;
				if (bean.getContent() != null
						&& !"".equals(bean.getContent().trim())) {
					msgList.add(bean);
					adapter.notifyDataSetChanged();
					lvZhiBo.setSelection(msgList.size() - 1);
				}
				break;
			case 200:
				et.setText("");
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case 1301:
				showToast((String) msg.obj);
				break;
			// Each live info result resets hour and min and redraws them; the existing tick chain
			// keeps running from the new values.
			case 1300:
				li = (LiveInfoBean) msg.obj;
				hour = li.getH();
				min = li.getM();
				handler.sendEmptyMessage(10);
				url = li.getLiveUrl();
				tvFansNo.setText(li.getOnLineFans() + "粉丝正在观看");

				ImageUtil.display(li.getActBanner(), ivVideo, 300);

                // The URL must be non-empty and contain "http"; otherwise only a toast shows and
                // shouldPlay stays set for the next fetch.
                if (shouldPlay) {
                    if (url != null && url.length() > 0
                            && url.contains("http")) {
                        playVideo();
                    } else
                        showToast("视频未准备就绪，请稍候");
                }

				break;
			case 1345:
				tvFansNo.setText(msg.obj + "粉丝正在观看");
				break;
			}
		}

	};

	/**
	 * 注册
	 */
	private void register() {
		// getConnection is called first so that the connection exists before regist runs on this
		// background thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				XmppTool.getConnection(HOST, PORT);
				int result = XmppTool.regist(nickName, PWDSuffix);
				handler.sendEmptyMessage(result);
			}
		}).start();
	}

	/**
	 * 登录
	 */
	private void login() {

		// Sends an available presence before logging in; any exception in either step reports
		// LOGIN_FAILURE.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Presence pre = new Presence(Presence.Type.available);
					XmppTool.getConnection(HOST, PORT).sendPacket(pre);
					XmppTool.getConnection(HOST, PORT).login(nickName,
							PWDSuffix);
					handler.sendEmptyMessage(LOGIN_OK);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(LOGIN_FAILURE);
				}
			}
		}).start();
	}

	private void init() {

		llRootView = (LinearLayout) findViewById(R.id.ll_rootView);
		llVideo = (FrameLayout) findViewById(R.id.ll);
		String titleName = getIntent().getStringExtra("titleName");
		int isZhibo = getIntent().getIntExtra("isZhiBo", 0);
		// isZhiBo 0 picks the first label; any other value picks the second and also adds a
		// MediaController below.
		String s = isZhibo == 0 ? "直播间" : "演播厅";
		if (titleName == null) {
			titleName = s;
		}
		((TextView) findViewById(R.id.titleName)).setText(titleName);
		tvFansNo = (TextView) findViewById(R.id.tv_zhibofansNo);

		sw = CommonUtils.getScreenWidth(this);
		sh = CommonUtils.getScreenHeight(this);

		final int statusBar = CommonUtils.getStatusBarHeight(this);
		// The banner keeps a 16:9 box, e.g. sw 1080 minus a 80 px dimension gives 1000 by 562.
		int ivWidth = sw - (int) (getResources().getDimensionPixelSize(
				R.dimen.zhibo_iv_width));
		// Portrait video width: the screen width less the left and right margins.
		final int clPotraitsw =  sw - getResources().getDimensionPixelSize(R.dimen.common_margin_leftright)*2;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ivWidth, ivWidth * 9 / 16);
		ivVideo = (ImageView) findViewById(R.id.iv_zhibo);
		ivVideo.setLayoutParams(params);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		ll1 = (LinearLayout) findViewById(R.id.llDayContainer);
		ll2 = (LinearLayout) findViewById(R.id.llHourContainer);
		et = (EditText) findViewById(R.id.et_zhibojian);

		lvZhiBo = (ListView) findViewById(R.id.lvZhiBo);
		msgList = new ArrayList<MsgBean>();

		adapter = new ZhiBoMessageAdapter(this, msgList);
		lvZhiBo.setAdapter(adapter);

		vv = (VideoView) findViewById(R.id.vv);
		cl = (CenterLayout) findViewById(R.id.cl);

		vv.setKeepScreenOn(true);
		vv.setBufferSize(128 * 1024);

		if (isZhibo != 0) {
			MediaController mc = new MediaController(this, true, llVideo);
			vv.setMediaController(mc);
			mc.setVisibility(View.GONE);
		}
		// Portrait height stays 9/16 of clPotraitsw, and the width follows the video aspect; e.g.
		// clPotraitsw 1000 gives 562, and a 1280x720 video gets width 562*1280/720 = 999. A zero
		// height keeps the defaults and avoids dividing by zero.
		vv.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				int videoWidth = vv.getVideoWidth();
				int videoHeight = vv.getVideoHeight();
				int shiliuBijiuH = clPotraitsw * 9 / 16;

				dissmissProgress();
				if (videoHeight == 0) {
					return;
				}
				paramsProtrait = new LayoutParams(shiliuBijiuH * videoWidth
						/ videoHeight, shiliuBijiuH);
				vvParamsProtrait = new CenterLayout.LayoutParams(shiliuBijiuH
						* videoWidth / videoHeight, shiliuBijiuH, 0, 0);
				paramsLand = new LayoutParams((sw - statusBar) * videoWidth
						/ videoHeight, sw - statusBar);
				vvParamsLand = new CenterLayout.LayoutParams((sw - statusBar)
						* videoWidth / videoHeight, sw - statusBar, 0, 0);
				paramsLand.gravity = Gravity.CENTER;
				paramsProtrait.gravity = Gravity.CENTER;
				// Only cl takes the new size now; vv and llVideo pick up the computed params at
				// the next orientation change.
				cl.setLayoutParams(paramsProtrait);
			}
		});
		// Restores the banner and portrait lock, so another tap can fetch and play again.
		vv.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				findViewById(R.id.ll_video).setVisibility(View.VISIBLE);
				llVideo.setVisibility(View.GONE);
			}
		});

		vv.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				dissmissProgress();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return false;
			}
		});

		// Defaults used until onPrepared knows the video size.
		paramsLand = new LayoutParams(sh, sw - statusBar);
		paramsProtrait = new LayoutParams(clPotraitsw,
				clPotraitsw * 9 / 16);
		vvParamsLand = new CenterLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
		vvParamsProtrait = new CenterLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);

		llVideoParamsProtrait = new LayoutParams(clPotraitsw,
				 clPotraitsw * 9 / 16);

		paramsLand.gravity = Gravity.CENTER;
		paramsProtrait.gravity = Gravity.CENTER;
		llVideoParamsProtrait.gravity = Gravity.CENTER;

		cl.setLayoutParams(paramsProtrait);
		// Starts with paramsProtrait; the portrait branch of onConfigurationChanged later uses
		// llVideoParamsProtrait, which has the same size.
		llVideo.setLayoutParams(paramsProtrait);

		titleBar = findViewById(R.id.ic_titlebar);
		zhiboInfo = findViewById(R.id.ll_zhiboinfo);
		bottom = findViewById(R.id.ll_bottom);
	}

	/**
	 * Swaps the banner for the video frame and hands the URL to the VideoView; the progress shown
	 * here is dismissed by onPrepared or onError.
	 */
	private void playVideo() { 

		shouldPlay = false;
		findViewById(R.id.ll_video).setVisibility(View.GONE);
		llVideo.setVisibility(View.VISIBLE);

		showProgress();
		vv.setVideoPath(url);
		vv.requestFocus();
	}

	/**
	 * Landscape hides everything except the video and applies the landscape params; portrait
	 * restores the views and the portrait params.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			llRootView.setBackgroundColor(getResources().getColor(
					R.color.black));
			titleBar.setVisibility(View.GONE);
			zhiboInfo.setVisibility(View.GONE);
			lvZhiBo.setVisibility(View.GONE);
			findViewById(R.id.ll_bottom).setVisibility(View.GONE);
			cl.setLayoutParams(paramsLand);
			vv.setLayoutParams(vvParamsLand);
			llVideo.setLayoutParams(paramsLand);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			llRootView.setBackgroundColor(getResources().getColor(
					R.color.layout_bg));
			titleBar.setVisibility(View.VISIBLE);
			zhiboInfo.setVisibility(View.VISIBLE);
			lvZhiBo.setVisibility(View.VISIBLE);
			bottom.setVisibility(View.VISIBLE);
			cl.setLayoutParams(paramsProtrait);
			vv.setLayoutParams(vvParamsProtrait);
			llVideo.setLayoutParams(llVideoParamsProtrait);
		}
	}

	class myRun implements Runnable {

		@Override
		public void run() {
			change();
		}
	}

	/**
	 * Rolls the minute over at 59, e.g. 3:59 becomes 4:00; the hour has no upper bound. Each call
	 * reposts run, keeping a single chain alive until onDestroy removes it.
	 */
	private void change() {
		if (min == 59) {
			min = 0;
			hour++;
		} else {
			min++;
		}
		handler.sendEmptyMessage(10);
		handler.postDelayed(run, intervalTime);
	}

	/**
	 * Missing keys become "" through optString; a body that is not a JSON object returns null.
	 */
	private MsgBean json2Msg(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			MsgBean bean = new MsgBean();
			bean.setContent(obj.optString("content"));
			bean.setTime(obj.optString("time"));
			bean.setUserName(obj.optString("userName"));
			return bean;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Builds the JSON that json2Msg reads back, with the time from CommonUtils.getStringDate3; it
	 * returns null if building fails.
	 */
	private String getJsonS(String userName, String content) {

		try {
			JSONObject obj = new JSONObject();
			obj.put("content", content);
			obj.put("time", CommonUtils.getStringDate3(new Date()));
			obj.put("userName", userName);
			return obj.toString();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		if (run != null) {
			handler.removeCallbacks(run);
		}
		if (vv != null) {
			vv.stopPlayback();
		}
		if (muc != null) {
			muc.leave();
		}
		XmppTool.closeConnection();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	/**
	 * delay is in seconds; the first run is immediate, later runs come every delay*1000 ms on the
	 * Timer thread, and the handler is passed along for the result.
	 */
	private void updataOnline(int delay) { // 更新在线人数

		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				UpdataOnlineData.getData(ZhiBoRoomActivity.this, handler);
			}
		}, 0, delay * 1000);
	}
}
