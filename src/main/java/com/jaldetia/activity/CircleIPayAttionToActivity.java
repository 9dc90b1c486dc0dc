/*
 * Shows the circles the user follows as a list, with recommended circles in the list header and
 * buttons to the full circle list and the fans expert ranking. onCreate and onResume request data
 * through GetCircleIPayAttention, and handler receives the reply: code 1400 carries a
 * CircleIpayAttentionListBean and 1401 an error message. Pull refresh and load-more are disabled
 * and page is only ever set to 0, so each load starts from offset 0. The static shouldRefresh flag
 * lets other code ask for a reload the next time this screen resumes.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.CircleIPayAttionAdapter;
import com.jaldetia.domain.CircleIPayAttentiondBean;
import com.jaldetia.domain.CircleIpayAttentionListBean;
import com.jaldetia.thread.GetCircleIPayAttention;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的圈子
 */
public class CircleIPayAttionToActivity extends BaseActivity {

	private AbPullListView lvCircle; 
	private CircleIPayAttionAdapter adapter;
	private int page = 0;
	private int size = 10;
	private List<CircleIPayAttentiondBean> cList;
	private List<CircleIPayAttentiondBean> cRecommendList;
	private CircleIpayAttentionListBean cb;
	
	/**
	 * onResume here clears it when it triggers a reload. CircleListActivity only reads it, so that
	 * screen reloads on each resume until this one resumes and clears the flag.
	 */
	public static boolean shouldRefresh = false;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs before the switch so the spinner from showProgress closes on both success and
			// failure.
			dissmissProgress();
			switch (msg.what) {
			case 1400: //获取当前用户关注的圈子列表成功
				cb = (CircleIpayAttentionListBean) msg.obj;
				// Replaced wholesale on every reply, even one with no recommendations, so the
				// header rows always come from the latest response.
				cRecommendList.clear();
				if (cb.getcRecommendList() != null	&& cb.getcRecommendList().size() >0) {
					cRecommendList.addAll(cb.getcRecommendList());
				}
				addRecommendCircle(); 
				if (cb.getcIpayList() != null	&& cb.getcIpayList().size() > 0) {
					if (page == 0) {
						cList.clear();
					}
					cList.addAll(cb.getcIpayList());
				}
				// A new adapter is built on every reply rather than notifying an existing one,
				// since adapter stays null until the first reply arrives.
				adapter = new CircleIPayAttionAdapter(CircleIPayAttionToActivity.this, cList);
				lvCircle.setAdapter(adapter);
				break;
			case 1401: //获取失败
				showToast((String) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_ipayattiontoactivity);
		init();
		showProgress();
		GetCircleIPayAttention.getData(this, handler, page, size);
	}

	/**
	 * 点击事件处理函数
	 * 
	 * @param v
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.btn_circle_attention://圈子（内容、创建圈子等）
			Intent intent = new Intent(this, CircleListActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_fans_talent://全球球迷达人
			Bundle bundle = new Bundle();
			bundle.putString("expert_type", "fans_expert_ranking"); 
			StartActivity(FanseExpertActivity.class, bundle);
			break;

		default:
			break;
		}
	}

	// 初始化
	private void init() {
		((TextView) findViewById(R.id.titleName)).setText(R.string.title_circle);
		lvCircle = (AbPullListView) findViewById(R.id.lv_circleIpayAtteiton);
		LayoutInflater inflater = getLayoutInflater();
		View headV = inflater.inflate(R.layout.circle_ipayattionto_head, null);
		View bottomV = inflater.inflate(R.layout.circle_ipayattionto_bottom, null);
		lvCircle.setPullLoadEnable(false);
		lvCircle.setPullRefreshEnable(false);
		lvCircle.addHeaderView(headV);
		lvCircle.addFooterView(bottomV);
		
		cList = new ArrayList<CircleIPayAttentiondBean>();
		cRecommendList = new ArrayList<CircleIPayAttentiondBean>();
	}
	
	/**
	 * 推荐圈子
	 */
	private void addRecommendCircle() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_circle_recommend_container);
		// Clearing first keeps repeated replies from stacking duplicate rows in the header.
		ll.removeAllViews();
		final LayoutInflater inflater = getLayoutInflater();
		for (int i=0;i<cRecommendList.size();i++) {
			final View v = inflater.inflate(R.layout.circle_list_item, null);
			// Final, so each row's listener opens the circle it was built from, passing that
			// circle's groupId to CircleThirdActivity.
			final CircleIPayAttentiondBean c = cRecommendList.get(i);
			((TextView) v.findViewById(R.id.tv_circlename)).setText(c.getGroupName());
			((TextView) v.findViewById(R.id.tv_circle_des)).setText(c.getGroupDes());
			((TextView) v.findViewById(R.id.tv_circle_fans_no)).setText(c.getAttCount() + "");
			((TextView) v.findViewById(R.id.tv_circle_tiezi_no)).setText(c.getTiebaCount() + "");
			ImageUtil.display(c.getGroupImg(), (RoundImageView) v.findViewById(R.id.iv_circle_img), 500);
			
			ll.addView(v);
			
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CircleIPayAttionToActivity.this, CircleThirdActivity.class);
					intent.putExtra("groupId", c.getGroupId());
					startActivity(intent);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(shouldRefresh) {
			shouldRefresh = false;
			page = 0;
			// Cleared before the request because the handler only clears when the reply has
			// followed circles; an empty reply would otherwise leave the old rows.
			cList.clear();
			showProgress();
			GetCircleIPayAttention.getData(this, handler, page, size);
		}
	}
}
