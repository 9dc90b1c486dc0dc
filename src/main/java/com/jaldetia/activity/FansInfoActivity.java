/*
 * Shows another fan's profile: avatar, gender icon, nickname, signature, address, distance, level,
 * experience bar and activity counts. init reads the "fansId" extra and binds the views, and it
 * must run before GetFansInfo.getData in onCreate, which sends that id. The reply arrives on the
 * Handler: 1330 stores the FansBean and fills the views through setData2View, and 1331 shows an
 * error toast. Once the profile has loaded, the more-posts row opens IpartinHuatiActivity with the
 * fan's number, sex, nickname and head URL.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldetia.domain.FansBean;
import com.jaldetia.thread.GetFansInfo;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

public class FansInfoActivity extends BaseActivity {
	private RoundImageView ivUserHead;// 头像
	private TextView tvAddress;// 粉丝省份
	private TextView tvDistance;// 距离
	private TextView tvNickName;// 昵称
	private TextView tvSign;//签名

	private Drawable femal;
	private Drawable mail;

	private String fansId;
	/**
	 * Null until message 1330 arrives; both the click handling and setData2View depend on it.
	 */
	private FansBean fan;
	private TextView tvNoHuati;
	private TextView tvTieziNum;// 发布贴子数
	private TextView tvExpBi;// 经验
	private TextView tvLevel;// 等级
	private TextView tvChenghao;// 称号
	private TextView tvJifen;// 积分
	private TextView tvPaiming;
	private ProgressBar pb;// 经验进度条
	private ImageView ivChenghao;// 称号图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_info_activity);
		init();
		// The handler dismisses this on every reply, success or error.
		showProgress();
		GetFansInfo.getData(this, handler, fansId);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.ll_more_tiezi:
			// Taps made before the profile has loaded do nothing.
			if (fan == null) {
				break;
			}
			Intent intent = new Intent(this, IpartinHuatiActivity.class);
			intent.putExtra("fansNo", fan.getFansNo());
			intent.putExtra("sex", fan.getFansSex());
			intent.putExtra("userName", fan.getNickName());
			intent.putExtra("headUrl", fan.getFansFace());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void init() {
		((TextView) findViewById(R.id.titleName)).setText(R.string.fansInfo);
		Intent intent = getIntent();
		// A missing extra leaves fansId null, and that null is still passed to the request.
		fansId = intent.getStringExtra("fansId");
		ivUserHead = (RoundImageView) findViewById(R.id.iv_userhead);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvDistance = (TextView) findViewById(R.id.tv_distance);
		tvNickName = (TextView) findViewById(R.id.tv_nickName);
		tvSign = (TextView) findViewById(R.id.tv_sign);
		tvNoHuati = (TextView) findViewById(R.id.tv_nohuati);
		femal = getResources().getDrawable(R.drawable.set_femal_icon);
		mail = getResources().getDrawable(R.drawable.set_mail_icon);

		// 粉丝等级信息
		tvTieziNum = (TextView) findViewById(R.id.tv_tieziNum);
		tvExpBi = (TextView) findViewById(R.id.tv_expBi);
		tvLevel = (TextView) findViewById(R.id.tv_level);
		tvChenghao = (TextView) findViewById(R.id.tv_chenghao);
		tvJifen = (TextView) findViewById(R.id.tv_jifen);
		tvPaiming = (TextView) findViewById(R.id.tv_paiming);
		ivChenghao = (ImageView) findViewById(R.id.iv_chenghao);
		pb = (ProgressBar) findViewById(R.id.pb);
	}

	private void setData2View() {
		int width = getResources().getDimensionPixelSize(R.dimen.gender_width);
		// setCompoundDrawables uses the bounds already set on each drawable, so both icons get a
		// square of gender_width pixels first.
		mail.setBounds(0, 0, width, width);
		femal.setBounds(0, 0, width, width);
		// Any value other than "男", null included, gets the femal icon.
		if ("男".equals(fan.getFansSex()))
			tvNickName.setCompoundDrawables(null, null, mail, null);
		else
			tvNickName.setCompoundDrawables(null, null, femal, null);
		ImageUtil.display(fan.getFansFace(), ivUserHead, 300);
		String sign = fan.getFansSogan();
		if (sign == null || "".equals(sign.trim()))
			sign = "此人很懒，什么也没留下";
		String address = fan.getFansAddress();
		if (address == null || "".equals(address.trim()))
			address = "暂无";
		tvAddress.setText(address);
		tvDistance.setText(fan.getDistance());
		tvNickName.setText(fan.getNickName());
		tvSign.setText(sign);
		tvTieziNum.setText("发布了" + fan.getFootAmount() + "条帖子");
		// Experience reads as current over next-level value, and the bar below uses the same pair:
		// 30 of 100 shows "30/100" and a bar that is 30% full.
		tvExpBi.setText(fan.getExpValue() + "/" + fan.getNextExpValue());
		tvLevel.setText("LV" + fan.getFansLevel());
		tvChenghao.setText(fan.getLevelName());
		tvJifen.setText(fan.getPointAmount());
		tvPaiming.setText(fan.getPaiming());
		ImageUtil.display(fan.getLevelImage(), ivChenghao, 300);
		pb.setMax(fan.getNextExpValue());
		pb.setProgress(fan.getExpValue());
		((TextView) findViewById(R.id.tv_actNum)).setText("参与"
				+ fan.getActNum() + "次活动");
		((TextView) findViewById(R.id.tv_hudongNum)).setText("参与互动"
				+ fan.getHudongNum() + "次");
		((TextView) findViewById(R.id.tv_ruzhuDays)).setText("入住"
				+ fan.getRuzhuDays() + "天");
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed before the switch so the progress dialog goes away on any message code.
			dissmissProgress();
			switch (msg.what) {
			case 1330:
				fan = (FansBean) msg.obj;
				setData2View();
				break;
			case 1331:
				showToast((String) msg.obj);
				break;
			default:
				break;
			}
		};
	};
}
