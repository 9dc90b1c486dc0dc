/*
 * Hosts the app's main screen: a content frame whose child screens are activities embedded through
 * the local activity manager, wrapped in a sliding menu with a navigation drawer on the left and a
 * profile panel on the right. Taps routed to click either swap the embedded screen through addView
 * or launch a separate activity. A timer polls for new messages on a background thread, and a
 * Handler applies every result to the views on the main thread, both the message flags and the
 * profile refreshes. onResume fills the profile panel from the cached user, and a manual refresh
 * overwrites it with freshly fetched fan data.
 */
package com.jaldetia.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.slidingmenu.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.ProductAdapter;
import com.jaldetia.adapter.WeiTuListAdapter;
import com.jaldetia.adapter.WeiXiuAdapter;
import com.jaldetia.contact.ContactListActivity;
import com.jaldetia.domain.FansBean;
import com.jaldetia.domain.UserBean;
import com.jaldetia.fragment.ActWillFragment;
import com.jaldetia.fragment.ActingFragment;
import com.jaldetia.thread.CheckNewMsg;
import com.jaldetia.thread.GetFansInfo;
import com.jaldetia.utils.AppManager;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.CustomProgressDialog;
import com.jaldetia.xhzyb.R;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends ActivityGroup {
	private FrameLayout contentBody;
	private SlidingMenu menu;
	private ProgressDialog pd;
	private ImageView ivUserHead, ivRedDotBottom, ivRedDotRight;
	private Drawable femal, mail;
	private ImageView ivPublish;
	private TextView tvActNum, tvHudongnum, tvRuzhudays, tvUserLocation,
			tvUserName, tvExpBi, tvLevel, tvChenghao, tvJifen, tvPaiming;
	private ImageView ivChenghao;
	private ProgressBar pb;

	/**
	 * Sent on its own to the handler to hide both red dots; its value 101 is what the case 101
	 * branch matches.
	 */
	private final int CLEAR_MSG = 101;
	/**
	 * Holds the fan data from the most recent successful refresh.
	 */
	private FansBean fans;

	/**
	 * Created in checkMsg and cancelled in onDestroy, so its background polling stops together
	 * with the activity.
	 */
	private Timer timer;

	// 处理消息
	private Handler handler = new Handler() {
		// Runs on the thread that created the activity, so background callers such as the message
		// timer and GetFansInfo hand their results here instead of touching views themselves;
		// codes are 101 clear dots, 1350 new message, 1330 fan data in msg.obj, 1331 error text in
		// msg.obj.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				// 清除新消息
				ivRedDotBottom.setVisibility(View.GONE);
				ivRedDotRight.setVisibility(View.GONE);
				break;

			case 1350:
				// 有新消息
				ivRedDotBottom.setVisibility(View.VISIBLE);
				ivRedDotRight.setVisibility(View.VISIBLE);
				break;

			case 1330:
				// SUCCESS
				dissmissProgress();
				// msg.obj must be a FansBean here; panel text and level bar are overwritten with
				// it, the bar's max set to the next level's experience and its progress to the
				// current, so 120 of 200 shows a bar 60% full.
				fans = (FansBean) msg.obj;
				tvExpBi.setText(fans.getExpValue() + "/"
						+ fans.getNextExpValue());
				tvLevel.setText("LV" + fans.getFansLevel());
				tvChenghao.setText(fans.getLevelName());
				tvJifen.setText(fans.getPointAmount());
				tvPaiming.setText(fans.getPaiming());
				tvActNum.setText("参与" + fans.getActNum() + "次活动");
				tvHudongnum.setText("参与互动" + fans.getHudongNum() + "次");
				tvRuzhudays.setText("入住" + fans.getRuzhuDays() + "天");
				ImageUtil.display(fans.getLevelImage(), ivChenghao, 300);
				pb.setMax(fans.getNextExpValue());
				pb.setProgress(fans.getExpValue());
				break;

			case 1331:
				// FAILED
				Toast.makeText(MainActivity.this, (String) msg.obj,
						Toast.LENGTH_LONG).show();
				// The failure message carries its error text as a String in msg.obj, and the
				// dialog is dismissed so the user is not left blocked.
				dissmissProgress();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with AppManager, which dispatchKeyEvent later asks to exit the app.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.main_contentt_layout);
		// init and initMainMenu must run before addView, which uses contentBody and menu; the home
		// screen is embedded first under tag "shouye".
		init();
		initMainMenu();
		addView("shouye", null, WeiShouYeActivity.class);

		// 定时检测有新信息

		checkMsg(30);

	}

	// 定时检测有新信息
	private void checkMsg(int delay) {
		// Polls immediately with an initial delay of 0 and then every delay seconds, so
		// checkMsg(30) gives a 30000 ms period; the task runs on the Timer's own thread, which is
		// why CheckNewMsg reports through handler rather than updating views.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				CheckNewMsg.check(MainActivity.this, handler);
			}
		}, 0, delay * 1000);
	}

	/**
	 * Single click target for the layout's buttons: section buttons replace the embedded screen
	 * through addView and set the publish button's visibility, while the other entries open
	 * standalone activities.
	 */
	public void click(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_publish:
			intent = new Intent(this, CircleIPayAttionToActivity.class);
			startActivity(intent);
			break;

		case R.id.main_menu_btn: // 打开左边的菜单
			if (menu.isMenuShowing()) {
				menu.showContent(true);
			} else {
				menu.showMenu();
			}
			break;

		case R.id.iv_userinfo:// 打开右边的菜单
			if (menu.isSecondaryMenuShowing()) {
				menu.showContent(true);
			} else {
				menu.showSecondaryMenu();
			}
			break;

		case R.id.iv_weishouye: // 微首页
			ivPublish.setVisibility(View.VISIBLE);
			// Only the home screen keeps the publish button visible; every other embedded section
			// hides it.
			addView("shouye", null, WeiShouYeActivity.class);
			break;

		case R.id.iv_weixiu:
			ivPublish.setVisibility(View.GONE);
			addView("xiu", null, WeiXiuActivity.class);
			break;

		case R.id.iv_huyan:
			ivPublish.setVisibility(View.GONE);
			// Both star entries embed StarShowActivity, but under different tags and
			// star_show_type values ("22" and "21"), so each keeps its own instance.
			Bundle bundle = new Bundle();
			bundle.putString("star_show_type", "22");
			addView("star_show_One", bundle, StarShowActivity.class);
			break;

		case R.id.iv_fanyu:
			ivPublish.setVisibility(View.GONE);
			Bundle bundle1 = new Bundle();
			bundle1.putString("star_show_type", "21");
			addView("star_show_Two", bundle1, StarShowActivity.class);
			break;

		case R.id.iv_circle: // 微圈
			intent = new Intent(this, CircleIPayAttionToActivity.class);
			startActivity(intent);
			break;

		case R.id.iv_weibobao:
			ivPublish.setVisibility(View.GONE);
			addView("bobao", null, WeiBoBaoActivity.class);
			break;

		case R.id.iv_weihuati: // 话题
			ivPublish.setVisibility(View.GONE);
			addView("huati", null, HuaTiListActivity.class);
			break;

		case R.id.iv_weihuodong: // 微活动
			ivPublish.setVisibility(View.GONE);
			addView("huodong", null, WeiHuoDongActivity.class);
			break;

		case R.id.iv_weijuli:
			ivPublish.setVisibility(View.GONE);
			addView("juli", null, WeiJuLiActivity.class);
			break;

		case R.id.iv_weitu: // 微图
			ivPublish.setVisibility(View.GONE);
			addView("weitu", null, WeiTuActivity.class);
			break;

		case R.id.iv_weishangcheng: // 微商城
			ivPublish.setVisibility(View.GONE);
			addView("shangcheng", null, WeiShangChengActivity.class);
			break;

		case R.id.iv_weirenwu: // 微任务
			ivPublish.setVisibility(View.GONE);
			addView("renwu", null, WeiRenWuActivity.class);
			break;

		// 侧滑菜单选项
		case R.id.ll_userinfo: // userInfo
			intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("from", "set");
			startActivity(intent);
			break;

		case R.id.btn_refresh:
			// The progress dialog stays up until the handler receives 1330 or 1331 from
			// GetFansInfo for the current user's fans number.
			showProgress();
			GetFansInfo.getData(this, handler, Gloable.getUser(this)
					.getFansNo());
			break;

		case R.id.rl_i_partin_huati: // 我参与的话题
			intent = new Intent(this, IpartinHuatiActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_i_received_msg: // 我收到的消息

			// Hides both red dots through the handler before the message list opens.
			handler.sendEmptyMessage(CLEAR_MSG);

			intent = new Intent(this, IReceivedMsgActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_buy_record: // 历史购买记录
			intent = new Intent(this, MyBuyActivity.class);
			startActivity(intent);
			break;

		case R.id.invite_friends: // 邀请朋友
			startActivity(new Intent(this, ContactListActivity.class));
			break;

		case R.id.rl_set: // 设置
			// 跳转到设置界面
			intent = new Intent(this, SetActivity.class);
			startActivity(intent);

			break;
		}
	}

	/**
	 * Before swapping, it releases the media player held by each adapter or fragment whose static
	 * context is set. It then clears the frame and shows the activity registered under tag. An
	 * existing activity for that tag is reused as it is, so the bundle only reaches it when it
	 * first starts. The side menu closes afterwards so the new content is visible.
	 */
	private void addView(String tag, Bundle bundle, Class<?> cls) {
		if (ProductAdapter.context != null) {
			ProductAdapter.releasePlayer();
		}

		if (WeiXiuAdapter.context != null) {
			WeiXiuAdapter.releasePlayer();
		}

		if (WeiTuListAdapter.context != null) {
			WeiTuListAdapter.releasePlayer();
		}

		if (ActingFragment.context != null) {
			ActingFragment.releasePlayer();
		}

		if (ActWillFragment.context != null) {
			ActWillFragment.releasePlayer();
		}

		contentBody.removeAllViews();
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		Activity activity = getLocalActivityManager().getActivity(tag);
		View v;
		if (activity != null) {
			v = activity.getWindow().getDecorView();
		} else {
			v = getLocalActivityManager().startActivity(tag, intent)
					.getDecorView();
		}
		contentBody.addView(v);
		menu.showContent();
	}

	private void init() {
		ivPublish = (ImageView) findViewById(R.id.iv_publish);
		contentBody = (FrameLayout) findViewById(R.id.content_frame);
		ivPublish.setVisibility(View.VISIBLE);
	}

	private void initMainMenu() {
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT_RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow_left);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		// 左侧菜单
		View menuView = getLayoutInflater().inflate(R.layout.main_menu_layout,
				null);
		ImageView ivHead = (ImageView) menuView.findViewById(R.id.iv_menu_head);
		// The header image spans the visible drawer width, which is the screen width minus the
		// behind offset, at a 1080:446 aspect; a 1080 px screen with a 180 px offset gives 900 x
		// 371 px, with the height truncated by integer division.
		int screenWidth = CommonUtils.getScreenWidth(this);
		screenWidth -= getResources().getDimensionPixelSize(
				R.dimen.slidingmenu_offset);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenWidth, screenWidth * 446 / 1080);
		ivHead.setLayoutParams(params);
		ImageUtil.display(String.valueOf(R.drawable.menu_head_img), ivHead, 0);
		menu.setMenu(menuView);

		// 右侧菜单即个人信息界面
		View rightMenuView = getLayoutInflater().inflate(
				R.layout.right_menu_layout, null);
		menu.setSecondaryShadowDrawable(R.drawable.shadow_right);
		menu.setSecondaryMenu(rightMenuView);

		// While a menu opens, the canvas behind it is painted gray-white and scaled about its
		// centre from 0.75 when closed to 1.0 when fully open; at percentOpen 0.5 the scale is
		// 0.875.
		menu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				canvas.drawColor(getResources().getColor(R.color.gray_white));
				float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, canvas.getWidth() / 2,
						canvas.getHeight() / 2);
			}
		});

		ivUserHead = (ImageView) rightMenuView.findViewById(R.id.iv_user_icon);
		tvActNum = (TextView) rightMenuView.findViewById(R.id.tv_actNum);
		tvHudongnum = (TextView) rightMenuView.findViewById(R.id.tv_hudongNum);
		tvRuzhudays = (TextView) rightMenuView.findViewById(R.id.tv_ruzhuDays);

		tvUserLocation = (TextView) rightMenuView
				.findViewById(R.id.tv_userLocation);
		tvUserName = (TextView) rightMenuView.findViewById(R.id.tv_userName);
		femal = getResources().getDrawable(R.drawable.set_femal_icon);
		mail = getResources().getDrawable(R.drawable.set_mail_icon);

		int width = getResources().getDimensionPixelSize(R.dimen.gender_width);

		// Bounds are needed because setCompoundDrawables, used in onResume, draws each drawable at
		// its own bounds.
		mail.setBounds(0, 0, width, width);
		femal.setBounds(0, 0, width, width);

		// The bottom red dot is looked up in the activity's own layout, while the right one lives
		// in the profile panel.
		ivRedDotBottom = (ImageView) findViewById(R.id.iv_red_dot_bottom);
		ivRedDotRight = (ImageView) rightMenuView
				.findViewById(R.id.iv_red_dot_right);

		tvExpBi = (TextView) rightMenuView.findViewById(R.id.tv_expBi);
		tvLevel = (TextView) rightMenuView.findViewById(R.id.tv_level);
		tvChenghao = (TextView) rightMenuView.findViewById(R.id.tv_chenghao);
		tvJifen = (TextView) rightMenuView.findViewById(R.id.tv_jifen);
		tvPaiming = (TextView) rightMenuView.findViewById(R.id.tv_paiming);
		ivChenghao = (ImageView) rightMenuView.findViewById(R.id.iv_chenghao);
		pb = (ProgressBar) rightMenuView.findViewById(R.id.pb);
	}

	/**
	 * Refills the profile panel from the user cached by Gloable each time the screen returns, so
	 * values from an earlier manual refresh are replaced by these cached ones; a missing fans
	 * number only triggers a warning toast, and the filling goes on.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "pv");
		MobclickAgent.onEvent(this, getClass().getSimpleName());
		UserBean user = Gloable.getUser(this);
		if (user.getFansNo() == null) {
			Toast.makeText(this, "登陆信息已失效，请退出重新登陆",
					Toast.LENGTH_LONG).show();
		}
		ImageUtil.display(user.getHeadUrl(), ivUserHead, 300);
		tvActNum.setText("参与" + user.getActNum() + "次活动");
		tvHudongnum.setText("参与互动" + user.getHudongNum() + "次");
		tvRuzhudays.setText("入住" + user.getRuzhuDays() + "天");

		tvExpBi.setText(user.getExpValue() + "/" + user.getNextExpValue());
		tvLevel.setText("LV" + user.getFansLevel());
		tvChenghao.setText(user.getLevelName());
		tvJifen.setText(user.getPointAmount());
		tvPaiming.setText(user.getPaiming());
		ImageUtil.display(user.getLevelImage(), ivChenghao, 300);
		pb.setMax(user.getNextExpValue());
		pb.setProgress(user.getExpValue());

		if (ivUserHead != null) {
			ImageUtil.display(user.getHeadUrl(), ivUserHead, 0);
		}
		tvUserLocation.setText(user.getAddress());
		tvUserName.setText(user.getNickName());

		// Any gender other than "女", including null, gets the male icon.
		if ("女".equals(user.getGender())) {
			tvUserName.setCompoundDrawables(null, null, femal, null);
		} else {
			tvUserName.setCompoundDrawables(null, null, mail, null);
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the release of the back key is acted on: an open menu is closed, and otherwise the
		// whole app is exited through AppManager.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (menu.isMenuShowing()) {
				menu.showContent();
			} else {
				AppManager.getAppManager().AppExit(this);
			}
		}
		return false;
	}

	protected void showProgress() {
		// The dialog is created lazily once and then reused, and touches outside it do not cancel
		// it.
		if (pd == null) {
			pd = new CustomProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
		}
		pd.show();
	}

	protected void dissmissProgress() {
		if (pd != null) {
			pd.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// 销毁定时器
		timer.cancel();
		// With the timer cancelled, no further poll runs after the activity is gone.
		timer = null;
		super.onDestroy();
	}

}
