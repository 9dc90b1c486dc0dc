/*
 * Shows a paged list for one of two screens, picked by the "expert_type" extra:
 * "fans_expert_ranking", or "fans_expert_hall", which also needs a "groupID" extra. getFansExpert
 * sends a request for the current offset to GetFansExpertRanking or GetFansExpertHall. The Handler
 * merges each reply into fList, refreshes the adapter, shows the user's own rank, and stops
 * loading once 100 entries are held. The first request is sent before init, but the handler uses
 * the list view, fList and adapter that init creates, so replies must arrive after onCreate
 * returns.
 */
package com.jaldetia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.FansExpertAdapter;
import com.jaldetia.domain.FansExpertBean;
import com.jaldetia.thread.GetFansExpertHall;
import com.jaldetia.thread.GetFansExpertRanking;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝后援会 包括粉丝贡献排行(fans_expert_ranking) 粉丝后援会名人堂(fans_expert_hall)
 */
public class FanseExpertActivity extends BaseActivity {
	private AbPullListView lvFansExpertList;
	private List<FansExpertBean> fList;
	private FansExpertAdapter adapter;
	private TextView mExpertCmeans;

	private String mFansExpertType; // 按钮类型
	private String mGroupID;
	private View linearLayout;

	/**
	 * Offset of the next request, not a page number; onLoadMore sets it to the number of entries
	 * already held, so 40 entries gives offset 40.
	 */
	private int page = 0;
	private int size = 20;
	/**
	 * Cap on entries: at 20 per load, the fifth full reply reaches 100 and ends loading.
	 */
	private final int FansRankingMax = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_expert_layout);

		// Both getExtras and the "expert_type" value must be present, or this line throws.
		mFansExpertType = getIntent().getExtras().getString("expert_type");
		if (mFansExpertType.equals("fans_expert_hall")) {
			mGroupID = getIntent().getExtras().getString("groupID");
		}

		getFansExpert();

		init();
	}

	@SuppressLint("ResourceAsColor")
	private void init() {
		TextView mExpertTextView = (TextView) findViewById(R.id.fans_expert_explain);
		TextView title = (TextView) findViewById(R.id.titleName);
		if (mFansExpertType.equals("fans_expert_ranking")) {
			title.setText(getString(R.string.fans_expert_ranking_title));
		} else if (mFansExpertType.equals("fans_expert_hall")) {
			title.setText(getString(R.string.fans_expert_hall_title));
			mExpertTextView
					.setText(getString(R.string.fans_expert_hall_button));
		}

		// A footer that is shown only once the cap is reached; it starts out visible until the
		// first list reply hides or shows it.
		linearLayout = getLayoutInflater().inflate(
				R.layout.exper_ranking_max_layout, null);
		lvFansExpertList = (AbPullListView) findViewById(R.id.lv_fans_expert_list);
		lvFansExpertList.addFooterView(linearLayout);

		mExpertCmeans = (TextView) findViewById(R.id.fans_expert_des);
		ImageUtil.display(Gloable.getUser(this).getHeadUrl(),
				(RoundImageView) findViewById(R.id.ivHead), 300);

		fList = new ArrayList<FansExpertBean>(0);

		adapter = new FansExpertAdapter(this, fList, mFansExpertType);
		// Only pull-up loading is used; refresh is off and onRefresh does nothing.
		lvFansExpertList.setPullLoadEnable(true);
		lvFansExpertList.setPullRefreshEnable(false);
		lvFansExpertList.setAdapter(adapter);
		lvFansExpertList.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				FanseExpertActivity.this.page = FanseExpertActivity.this.fList
						.size();
				getFansExpert();
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getFansExpert() {
		showProgress();
		if (mFansExpertType.equals("fans_expert_ranking")) {
			GetFansExpertRanking.getData(this, handler, Gloable
					.getUser(FanseExpertActivity.this).getFansNo(),
					this.page, this.size);
		} else if (mFansExpertType.equals("fans_expert_hall")) {
			GetFansExpertHall.getData(this, handler, Gloable
					.getUser(FanseExpertActivity.this).getFansNo(), mGroupID,
					this.page, this.size);
		}

	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.fans_expert_explain:
			Bundle bundle = new Bundle();
			if (mFansExpertType.equals("fans_expert_ranking")) {
				bundle.putString("expert_type", "fans_expert_ranking");
			} else if (mFansExpertType.equals("fans_expert_hall")) {
				bundle.putString("expert_type", "fans_expert_hall");
				bundle.putString("groupID", mGroupID);
			}
			StartActivity(ExplainExpertActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dissmissProgress();
			lvFansExpertList.stopLoadMore();// 停止加载更多
			lvFansExpertList.stopRefresh();// 停止刷新
			switch (msg.what) {
			case 1394:
				// Code 1394 carries either an error message as a String or the list of entries.
				if (msg.obj instanceof String) {
					showToast((String) msg.obj);
				} else {
					List<FansExpertBean> temp = (List<FansExpertBean>) msg.obj;
					if (temp != null && temp.size() > 0) {
						// An offset of 0 means a first load, so old entries are replaced rather
						// than appended; an empty reply leaves the list as it was.
						if (FanseExpertActivity.this.page == 0) {
							fList.clear();
						}
						fList.addAll(temp);
						adapter.notifyDataSetChanged();
					}
					// The rank comes from the stored user, not from the reply: a value of 7 shows
					// the nickname then "你目前排在第7名", and 0 or less shows that there is no rank.
					if (Gloable.getUser(FanseExpertActivity.this)
							.getMyExpterContribute() > 0) {
						mExpertCmeans
								.setText(Gloable
										.getUser(FanseExpertActivity.this)
										.getNickName()
										+ "\n你目前排在第"
										+ Gloable
												.getUser(
														FanseExpertActivity.this)
												.getMyExpterContribute() + "名");
					} else {
						mExpertCmeans
								.setText(Gloable
										.getUser(FanseExpertActivity.this)
										.getNickName()
										+ "\n你目前没有排名");
					}
					// The cap is checked after every list reply, even an empty one, and reaching
					// it turns off further loading and shows the footer.
					if (fList.size() >= FanseExpertActivity.this.FansRankingMax) {
						lvFansExpertList.setPullLoadEnable(false);
						linearLayout.setVisibility(View.VISIBLE);
					} else {
						lvFansExpertList.setPullLoadEnable(true);
						linearLayout.setVisibility(View.GONE);
					}
				}
				break;
			case 1395:
				showToast((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};
}
