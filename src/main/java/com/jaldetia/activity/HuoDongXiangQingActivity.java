/*
 * Shows one event's detail screen and lets the user sign up for it. onCreate calls init, which
 * reads the event id and the two counts from the Intent and binds views, then starts GetActInfo.
 * The handler receives the result on the main thread, stores it in af and builds the page in
 * setView. The sign-up button checks af's apply type, then opens a password dialog that calls
 * IwantCanjia through the same handler. Every handler message first dismisses the progress
 * indicator, so each request is paired with a showProgress call.
 */
package com.jaldetia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldetia.domain.ActInfoBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.UserBean;
import com.jaldetia.domain.ZiHuodongBean;
import com.jaldetia.thread.GetActInfo;
import com.jaldetia.thread.IwantCanjia;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class HuoDongXiangQingActivity extends BaseActivity {
	private String actId;

	private ScrollView sc;
	private ActInfoBean af;
	/**
	 * Seeded from the Intent extras in init (default 0); the success branch only displays these
	 * plus or minus one and never writes them back.
	 */
	private int shengyuNO;
	private int alreadyNO;
	private Dialog dialog;
	private View dialogView;
	private EditText editText;
	private Button okButton, cancleButton;
	private LinearLayout mApplyActContet;
	private LinearLayout mApplyRecommendlist;
	private TextView mMoreApply;
	private TextView mApplyCountTitle;

	/**
	 * Codes 1381 and 1281 carry a String in msg.obj that is shown as a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dissmissProgress();
			switch (msg.what) {
			// activity info loaded
			case 1380:
				af = (ActInfoBean) msg.obj;
				setView();
				break;
			case 1381:
				showToast((String) msg.obj);
				break;
			// sign-up succeeded
			case 1280:
				showToast("成功");
				// Counts are derived, not refetched: with shengyuNO 5 and alreadyNO 3 the labels
				// become 4 and 4, and a later refresh still starts from 5 and 3.
				String shengyu = "仅余<font color='#72b0c5'>" + (shengyuNO - 1)
						+ "</font>个名额了哦~";
				String already = "已有<font color='#72b0c5'>" + (alreadyNO + 1)
						+ "</font>人报名参加";
				((TextView) findViewById(R.id.tv_shengyuminge)).setText(Html
						.fromHtml(shengyu));
				((TextView) findViewById(R.id.tv_alreadyCanjia)).setText(Html
						.fromHtml(already));
				// Marking the type as 1 sends later button taps to the already-applied toast
				// instead of reopening the dialog.
				af.setApplyActType(1);
				break;
			case 1281:
				showToast((String) msg.obj);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_xiangqing_activity);
		init();
		// init must run before this request because it sets actId from the Intent.
		showProgress();
		GetActInfo.getInfo(this, handler, actId);

	}

	@SuppressLint("ShowToast")
	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.btn_i_want_canjia:
			// Apply type 0 builds a fresh dialog on every tap; types 2 and 1 only show a toast,
			// and any other value does nothing.
			if (af.getApplyActType() == 0) {
				dialog = new Dialog(HuoDongXiangQingActivity.this,
						R.style.MyDialog);
				dialogView = getLayoutInflater().inflate(
						R.layout.activity_apply_ly, null);
				editText = (EditText) dialogView.findViewById(R.id.et_pwd);
				okButton = (Button) dialogView.findViewById(R.id.btn_ok);
				cancleButton = (Button) dialogView.findViewById(R.id.btn_cancle);
				cancleButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty password sends no request and just closes the dialog, so
						// showProgress is called only when a handler reply will follow.
						if (!TextUtils.isEmpty(editText.getText().toString())) {
							showProgress();
							IwantCanjia
									.canjia(HuoDongXiangQingActivity.this,
											handler, actId, editText.getText()
													.toString());
						}
						dialog.dismiss();
					}
				});
				dialog.setContentView(dialogView);
				dialog.show();
			} else if (af.getApplyActType() == 2) {
				showToast("报名人数已满");
			} else if (af.getApplyActType() == 1) {
				showToast("你已经报名了");
			}
			break;
		case R.id.tv_apply_more:
			Bundle bundle = new Bundle();
			bundle.putString("actID", actId);
			// Passes the count received in the Intent, which a successful sign-up here does not
			// increase.
			bundle.putString("apply_count", alreadyNO + "");
			StartActivity(MoreApplyActActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	private void setView() {
		sc.setVisibility(View.VISIBLE);
		// The banner fills the screen width minus a fixed dimension, at 16:9. For example, with
		// 1080 minus 60, sw is 1020 and the height is 1020*9/16 = 573 after integer division.
		int sw = CommonUtils.getScreenWidth(this)
				- getResources().getDimensionPixelSize(
						R.dimen.huodong_xiangqing_img_total_width);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sw,
				sw * 9 / 16);
		ImageView ivBanner = (ImageView) findViewById(R.id.iv_huodong);
		ivBanner.setLayoutParams(params);

		final ImageView ivVideoPlay = (ImageView) findViewById(R.id.iv_video_play);
		final String videoUrl = af.getComingVideoUrl();

		// A null or blank URL, or the literal text "null", counts as no video: the play icon is
		// hidden and the plain banner is shown.
		if (null == videoUrl || videoUrl.trim().length() <= 0
				|| "".equals(videoUrl.trim()) || "null".equals(videoUrl)) {
			ivVideoPlay.setVisibility(View.GONE);

			ImageUtil.display(af.getActBanner(), ivBanner, 300);
		} else {
			ivVideoPlay.setVisibility(View.VISIBLE);

			// With a video, the banner shows its cover image, and the play icon opens
			// PlayVideoActivity with the URL under "url".
			ImageUtil.display(af.getComingVideoImage(), ivBanner, 300);
			findViewById(R.id.iv_video_play).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									HuoDongXiangQingActivity.this,
									PlayVideoActivity.class);
							intent.putExtra("url", videoUrl);
							startActivity(intent);
						}
					});
		}

		((TextView) findViewById(R.id.tv_huodongName)).setText(af.getActName());
		((TextView) findViewById(R.id.tv_huodongInfo)).setText("时间："
				+ af.getStartDate() + "\n地点：" + af.getActAddress());
		List<ZiHuodongBean> zList = af.getzList();
		if (zList != null && zList.size() > 0) {
			LinearLayout llZiContainer = (LinearLayout) findViewById(R.id.ll_zihuodong_container);
			LayoutInflater inflater = getLayoutInflater();
			// One LayoutParams instance is shared by every sub-item's inner layout, so all of them
			// get the same top margin.
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			int margin = getResources().getDimensionPixelSize(
					R.dimen.zihuodong_pic_top_margin);
			int llTopMargin = getResources().getDimensionPixelSize(
					R.dimen.zihuodong_ll_top_margin);
			llParams.topMargin = llTopMargin;
			for (int i = 0; i < zList.size(); i++) {
				ZiHuodongBean z = zList.get(i);
				View v = inflater.inflate(R.layout.zihuodong_item, null);

				TextView tvTitle = (TextView) v
						.findViewById(R.id.tv_zihuodong_title);
				TextView tvContent = (TextView) v
						.findViewById(R.id.tv_zihuodong_content);
				LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll_zihuodong);
				ll.setLayoutParams(llParams);

				ImageBean ib = z.getIb();

				if (ib != null) {
					ImageView iv = (ImageView) v.findViewById(R.id.iv_zihuodong);
					// The image keeps its aspect ratio at width sw. For example, 400x300 with sw
					// 1020 gives 300*1020/400 = 765, and multiplying first avoids losing
					// precision.
					LinearLayout.LayoutParams paramsPic = new LinearLayout.LayoutParams(
							sw, ib.getHeight() * sw / ib.getWidth());
					paramsPic.topMargin = margin;
					paramsPic.bottomMargin = margin;
					iv.setLayoutParams(paramsPic);
					ImageUtil.display(ib.getUrl(), iv, 300);
				}

				tvTitle.setText(z.getTitle());
				tvContent.setText(z.getContent());
				llZiContainer.addView(v);
			}
		} else {
			// A null or empty sub-item list hides the whole section.
			findViewById(R.id.ll_zihuodong_container).setVisibility(View.GONE);
		}

		final List<UserBean> mApplylist = af.getmApplyList();
		// If the list is null or empty, the applicant section keeps whatever visibility the layout
		// gave it.
		if (mApplylist != null && mApplylist.size() > 0) {
			mApplyActContet.setVisibility(View.VISIBLE);

			mApplyCountTitle.setText("已有" + alreadyNO + "人报名");
			// Old rows are cleared so that a repeated setView does not duplicate applicants.
			mApplyRecommendlist.removeAllViews();
			for (int i = 0; i < mApplylist.size(); i++) {
				View view = getLayoutInflater().inflate(
						R.layout.apply_list_item, null);
				final UserBean userBean = mApplylist.get(i);
				ImageUtil.display(userBean.getHeadUrl(),
						(RoundImageView) view.findViewById(R.id.iv_apply_item_avater),
						300);
				((TextView) view.findViewById(R.id.tv_apply_item_name))
						.setText(userBean.getNickName());
				((TextView) view.findViewById(R.id.tv_level)).setText("LV"
						+ userBean.getFansLevel());
				((TextView) view.findViewById(R.id.tv_userLocation))
						.setText(userBean.getAddress());
				((LinearLayout) view.findViewById(R.id.apply_bg))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Each row opens that user's profile, passing fansNo as "fansId".
								Intent intent = new Intent(
										HuoDongXiangQingActivity.this,
										FansInfoActivity.class);
								intent.putExtra("fansId", userBean.getFansNo());
								startActivity(intent);
							}
						});
				mApplyRecommendlist.addView(view);
			}
		}
	}

	private void init() {
		actId = getIntent().getStringExtra("actId");
		((TextView) findViewById(R.id.titleName))
				.setText(getString(R.string.huodong_xiangqing));
		sc = (ScrollView) findViewById(R.id.sc_huodong);
		// Both counts default to 0 when the extra is absent, and the labels are rendered from them
		// before any network data arrives.
		shengyuNO = getIntent().getIntExtra("shengyuNO", 0);
		alreadyNO = getIntent().getIntExtra("alreadyNO", 0);
		String shengyu = "仅余<font color='#72b0c5'>" + shengyuNO
				+ "</font>个名额了哦~";
		String already = "已有<font color='#72b0c5'>" + alreadyNO
				+ "</font>人报名参加";
		((TextView) findViewById(R.id.tv_shengyuminge)).setText(Html
				.fromHtml(shengyu));
		((TextView) findViewById(R.id.tv_alreadyCanjia)).setText(Html
				.fromHtml(already));

		mApplyActContet = (LinearLayout) findViewById(R.id.apply_act_content);
		mApplyRecommendlist = (LinearLayout) findViewById(R.id.apply_list);
		mMoreApply = (TextView) findViewById(R.id.tv_apply_more);
		mApplyCountTitle = (TextView) findViewById(R.id.apply_count_title);
	}
}
