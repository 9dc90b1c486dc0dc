/*
 * Shows one floor of a thread, with its author, text and images in a list header and the replies
 * to it as a paged list below. onCreate reads the floor ID from the extras and requests a batch
 * through GetReplyFloorData. The result reaches handler as 1396 and replaces mFloorDetails, which
 * feeds the header and the IDs that SavaReplyFloor needs when posting. A successful post (1399)
 * appends a locally built comment instead of reloading. If posting is refused with one specific
 * message, a dialog offers to join the circle through DoCircleAttention, and the result comes back
 * as 1420 or 1421.
 */
package com.jaldetia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.CommentTieziFloorAdapter;
import com.jaldetia.domain.CommentBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.DoCircleAttention;
import com.jaldetia.thread.GetReplyFloorData;
import com.jaldetia.thread.SavaReplyFloor;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子评论布局
 */
public class CommentTieziFloorActivity extends BaseActivity {

	private AbPullListView lvComment;
	private EditText mEditeFloor;

	// 头信息
	private RoundImageView mFloorHeader;
	private TextView mNicekname;
	private TextView mTieziFloorPostion;
	private TextView mTieziReplyTime;
	private FlowLayout mFlowlaytout;
	private TextView mFloorContent;
	private View mReplyHeaderView;

	private CommentTieziFloorAdapter mTieziFloorAdapter;

	private TieziDetails mFloorDetails;

	private int page = 0;
	private int size = 10;
	/**
	 * Screen width minus the tiezi_pic_width dimension, set in init(); it is the base width for
	 * every floor image.
	 */
	private int sw;
	/**
	 * Cap on the reply length, applied to the input through an InputFilter.LengthFilter.
	 */
	private final int MAX_INPUT_NUMBER = 10000;
	private ViewGroup.LayoutParams paramsImg;

	/**
	 * Kept from the send click so that case 1399 can show the same text in the comment it adds
	 * locally.
	 */
	private String mReplyContent = "";

	private ArrayList<CommentBean> mDataArrayList;
	/**
	 * Read from the "TieziFloorID" extra; every fetch and post uses it.
	 */
	private int mTieziFloorID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_tiezi_floor_layout);
		showProgress();
		mTieziFloorID = this.getIntent().getExtras().getInt("TieziFloorID");
		GetReplyFloorData.getData(this, handler, mTieziFloorID, page, size);
		init();
	}

	private void init() {
		// 提供用户点击回复帖子及更过信息
		boolean fromIReceiveMsg = getIntent().getBooleanExtra("fromIReceiveMsg", false);
		// The view-thread button is made visible only when the caller sets fromIReceiveMsg to
		// true.
		if (fromIReceiveMsg) {
			findViewById(R.id.btn_viewTiezi).setVisibility(View.VISIBLE);
		}
		// 评论数据源
		mDataArrayList = new ArrayList<CommentBean>(0);
		
		sw = CommonUtils.getScreenWidth(this);
		int w = getResources().getDimensionPixelSize(R.dimen.tiezi_pic_width);
		sw = sw - w;
		
		// Empty details until the first 1396 arrives and replaces them; clicks before that read
		// whatever TieziDetails holds by default.
		this.mFloorDetails = new TieziDetails();

		TextView tv = (TextView) findViewById(R.id.titleName);
		tv.setText(R.string.comment_tiezi_title);
		// 评论列表
		lvComment = (AbPullListView) findViewById(R.id.lv_comment_tiezi);
		mEditeFloor = (EditText) findViewById(R.id.et_comment);
		// 设置输入的字数
		mEditeFloor.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_INPUT_NUMBER) });

		View mFloorView = getLayoutInflater().inflate(R.layout.reply_tiezi_floor_header_layout, null);
		mNicekname = (TextView) mFloorView.findViewById(R.id.tiezi_owner_nickname);
		mTieziFloorPostion = (TextView) mFloorView.findViewById(R.id.tiezi_floor_postion);
		mTieziReplyTime = (TextView) mFloorView.findViewById(R.id.tiezi_time);
		mFloorHeader = (RoundImageView) mFloorView.findViewById(R.id.tiezi_owner_avater);
		mFlowlaytout = (FlowLayout) mFloorView.findViewById(R.id.flowlaytou);
		mFloorContent = (TextView) mFloorView.findViewById(R.id.floor_content);
		mReplyHeaderView = (View) mFloorView.findViewById(R.id.reply_header_view);

		Button button = (Button) mFloorView.findViewById(R.id.btn_send);
		// This button in the header does not post: it focuses the input, opens the keyboard and
		// clears any text prefilled by 1398.
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 开启输入框
				mEditeFloor.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				mEditeFloor.setText("");
			}
		});
		lvComment.addHeaderView(mFloorView);
		mTieziFloorAdapter = new CommentTieziFloorAdapter(this, mDataArrayList, handler);
		lvComment.setAdapter(mTieziFloorAdapter);
		lvComment.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				GetReplyFloorData.getData(CommentTieziFloorActivity.this, handler, mTieziFloorID, page, size);
			}

			@Override
			public void onLoadMore() {
				// page is an offset equal to the number of replies already loaded, e.g. 10 after
				// the first batch.
				page = mDataArrayList.size();
				GetReplyFloorData.getData(CommentTieziFloorActivity.this, handler, mTieziFloorID, page, size);
			}

		});

	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			this.finish();
			break;
		case R.id.btn_send:
			// 得到输入框中的内容
			mReplyContent = mEditeFloor.getText().toString().trim();
			if (!TextUtils.isEmpty(mReplyContent)) {
				showProgress();
				// The thread ID, group ID and fans number come from the most recently loaded
				// mFloorDetails.
				SavaReplyFloor.doCommentFloorData(this, handler, mFloorDetails.gettId(), mTieziFloorID,
						mFloorDetails.getGroupID(), mFloorDetails.getFansNo(), mReplyContent);
			} else {
				showToast("输入的内容不能为空");
			}
			break;
		case R.id.btn_viewTiezi:
			Intent intent = new Intent(this, CircleTieziDetailsActivity.class);
			intent.putExtra("TieziID", mFloorDetails.gettId());
			startActivity(intent);
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dissmissProgress();
			lvComment.stopLoadMore();
			lvComment.stopRefresh();
			switch (msg.what) {
			case 1396:// 楼层数据
				Object obj = msg.obj;
				// A String here is an error message from the request rather than floor data.
				if (obj instanceof String) {
					showToast((String) obj);
					break;
				}
				TieziDetails details = (TieziDetails) msg.obj;
				if (details != null) {
					// Offset 0 replaces the replies and any other offset appends; the header is
					// rebuilt from the new details each time.
					if (page == 0) {
						mDataArrayList.clear();
					}
					mFloorDetails = details;
					// 更新评论列表中的数据
					mDataArrayList.addAll(details.getTieziCommentList());
					// 给楼层头信息赋值
					if (null != mFloorDetails) {
						mTieziFloorAdapter.setReplyCommList(mDataArrayList);
						setFloorHeader();
					}
				}
				break;
			case 1397:
				showToast((String) msg.obj);
				break;
			case 1398:// 回复某个用户
				mEditeFloor.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// Prefills the input with msg.obj and moves the caret to its end so the user types
				// after it.
				mEditeFloor.setText((String) msg.obj);
				mEditeFloor.setSelection(((String) msg.obj).length());
				break;
			case 1399:// 回帖成功
				UserBean rb = Gloable.getUser(CommentTieziFloorActivity.this);
				// Builds the new reply from the current user's profile and the sent text, with a
				// fixed time label, and appends it without a reload.
				CommentBean cb = new CommentBean();
				cb.setUserName(rb.getNickName());
				cb.setContent(mReplyContent);
				cb.setTime("刚刚");
				cb.setUserHead(rb.getHeadUrl());
				cb.setFansNo(rb.getFansNo());
				mDataArrayList.add(cb);
				mTieziFloorAdapter.notifyDataSetChanged();
				// Scrolls to the last row; header rows come first, so with 1 header and 5 replies
				// this selects position 5.
				lvComment.setSelection(lvComment.getHeaderViewsCount() + mDataArrayList.size() - 1);
				mEditeFloor.setText("");
				// 隐藏输入法
				InputMethodManager immm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				immm.hideSoftInputFromWindow(mEditeFloor.getWindowToken(), 0);

				String suc = (String) msg.obj;
				// Shows the server text when it is non-empty and has no '0' character, and a plain
				// success toast otherwise.
				if (!TextUtils.isEmpty(suc) && !suc.contains("0")) {
					showLongToast(suc);
				} else {
					showToast("评论成功");
				}

				break;
			// 加入圈子成功
			case 1420:
				// Sets the static refresh flags of the two circle screens because membership has
				// changed.
				CircleThirdActivity.shouldRefresh = true;
				CircleTieziDetailsActivity.shouldRefresh = true;
				dissmissProgress();
				showToast("加入圈子成功");
				break;
			// 加入圈子失败
			case 1421:
				dissmissProgress();
				showToast((String) msg.obj);
				break;
			// 回复帖子的话有错误
			case 1340: {
				String eString = (String) msg.obj;
				// Only this exact message offers the join dialog; any other error, null included,
				// goes to a toast.
				if (eString != null && eString.equals("关注圈子后再回帖吧!")) {
					showDialog("加入圈子后才能回帖哦", "加入", "取消",
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									showProgress();
									dissmissDialog();
									// The join result comes back to this same handler as 1420 or
									// 1421.
									DoCircleAttention.doAttention(CommentTieziFloorActivity.this, handler, Gloable.DO_ATTENTION_CIRCLE_URL, mFloorDetails.getGroupID() + "");
								}
							});
				} else {
					showToast(eString);
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Fills the list header from mFloorDetails after each 1396, so each view is set again rather
	 * than appended to, and the image row is cleared before it is rebuilt.
	 */
	private void setFloorHeader() {
		mReplyHeaderView.setVisibility(View.VISIBLE);
		// 设置层数
		TextView tv = (TextView) findViewById(R.id.titleName);
		tv.setText(mFloorDetails.getTieziFloorPosition() + "楼");
		mNicekname.setText(mFloorDetails.getNickName());
		mTieziFloorPostion.setText("第" + mFloorDetails.getTieziFloorPosition() + "楼");
		mTieziReplyTime.setText(mFloorDetails.getReplyTime());
		ImageUtil.display(mFloorDetails.getFansFace(), mFloorHeader, 300);
		// 设置楼层文字
		if (!TextUtils.isEmpty(mFloorDetails.getTieziContent())) {
			mFloorContent.setVisibility(View.VISIBLE);
			mFloorContent.setText(mFloorDetails.getTieziContent());
		}
		// 显示图片
		List<ImageBean> imgList = mFloorDetails.getTopicBodyImages();
		if (imgList != null && imgList.size() > 0) {
			mFlowlaytout.setVisibility(View.VISIBLE);
			mFlowlaytout.removeAllViews();

			// A single image keeps its aspect ratio: landscape or square uses width sw - 20, e.g.
			// sw 600 with 800x400 gives 580x290, and portrait uses sw * 2 / 5, e.g. 600x1200 gives
			// 240x480; the integer arithmetic runs left to right.
			if (imgList.size() == 1) {
				ImageBean ib = imgList.get(0);
				// 自适应比例
				if (ib.getWidth() >= ib.getHeight())
					paramsImg = new ViewGroup.LayoutParams(sw - 20, (sw - 20) * ib.getHeight() / ib.getWidth());
				else
					paramsImg = new ViewGroup.LayoutParams(sw * 2 / 5, sw * 2 / 5 * ib.getHeight() / ib.getWidth());

				String url = imgList.get(0).getUrl();
				url = CommonUtils.getSLYimgUrl(url);
				addImageView(mFlowlaytout, url, paramsImg, this.getLayoutInflater(), imgList, 0);
			}
			// 自适应大小图显示
			else {
				// Several images become square thumbnails a third of sw wide, e.g. 200x200 when sw
				// is 600; entries whose converted URL is null or empty are skipped.
				paramsImg = new ViewGroup.LayoutParams(sw / 3, sw / 3);
				for (int i = 0; i < imgList.size(); i++) {

					String url = imgList.get(i).getUrl();
					url = CommonUtils.getSLZimgUrl(url); // 自适应大小图
					if (url != null && url.length() > 0) {
						// Each thumbnail passes its own index, so the gallery opens at the image
						// that was tapped.
						this.addImageView(mFlowlaytout, url, paramsImg, getLayoutInflater(), imgList, i);
					}
				}
			}
		} else {
			// Without images the flow layout is set to GONE, so it takes no space.
			mFlowlaytout.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds one image view sized by params to the flow layout; tapping it opens PicGalleryActivity
	 * with the whole image list and index i as curPos.
	 */
	private void addImageView(FlowLayout ll, String url, ViewGroup.LayoutParams params, LayoutInflater inflater,
			final List<ImageBean> imgList, final int i) {

		ImageView v = (ImageView) inflater.inflate(R.layout.weixiu_image_layout, null);
		v.setLayoutParams(params);

		ImageUtil.display(url, v, 500);

		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommentTieziFloorActivity.this, PicGalleryActivity.class);
				intent.putExtra("imgList", (Serializable) imgList);
				intent.putExtra("curPos", i);
				CommentTieziFloorActivity.this.startActivity(intent);
			}
		});

		ll.addView(v);
	}
}
