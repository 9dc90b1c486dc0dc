/*
 * Lists the current user's purchase records under a header with the nickname, avatar and total
 * count. onCreate fills the header from Gloable.getUser and requests the first page from
 * GetBuyRecord. Refresh and load-more reuse that call with a different offset. Every result
 * arrives in handler, which replaces or extends gmList and decides whether pulling for more stays
 * enabled.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.GouMaiJiLuAdapter;
import com.jaldetia.domain.GouMaiJiLuBean;
import com.jaldetia.domain.GouMaiJiLuListBean;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.GetBuyRecord;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

public class MyBuyActivity extends BaseActivity {
	private AbPullListView lv_goumai;
	private List<GouMaiJiLuBean> gmList;
	private GouMaiJiLuAdapter adapter;
	private GouMaiJiLuListBean gml;
	private TextView tvUserName;
	/**
	 * Set only from a first-page response; compared with gmList's size to decide whether load-more
	 * stays on.
	 */
	private int totalNum;
	private TextView tvTotalNum;
	private ImageView ivHead;
	
	private int page = 0;
	private int size = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_buy_activity);
		init();
		UserBean user = Gloable.getUser(this);
		tvUserName.setText(user.getNickName());
		ImageUtil.display(user.getHeadUrl(), ivHead, 300);
		showProgress();
		GetBuyRecord.getData(this, handler, page,size);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		}
	}

	private void init() {
		((TextView) findViewById(R.id.titleName)).setText(getString(R.string.wo_de_goumai));
		
		View headV = getLayoutInflater().inflate(R.layout.i_partin_huati_buy_head_layout, null);
		tvUserName = (TextView) headV.findViewById(R.id.tv_username);
		tvTotalNum = (TextView)headV. findViewById(R.id.tv_buy_count);
		ivHead = (ImageView)headV.findViewById(R.id.iv_user_head);
		
		lv_goumai = (AbPullListView) findViewById(R.id.lv_goumai_jilu);
		lv_goumai.addHeaderView(headV);
		gmList = new ArrayList<GouMaiJiLuBean>();
		adapter = new GouMaiJiLuAdapter(this, gmList);
		lv_goumai.setAdapter(adapter);
		lv_goumai.setAbOnListViewListener(new AbOnListViewListener() {
			
			@Override
			public void onRefresh() {
				page = 0;
				GetBuyRecord.getData(MyBuyActivity.this, handler, page,size);
			}
			
			@Override
			public void onLoadMore() {
				// Offset of the records already shown, not a page index: after 20 rows the next
				// request asks from 20 with size 10.
				page = gmList.size();
				GetBuyRecord.getData(MyBuyActivity.this, handler, page,size);
			}
		});
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs for every message code, so a failed request also stops the progress dialog and
			// pull animations.
			dissmissProgress();
			lv_goumai.stopLoadMore();
			lv_goumai.stopRefresh();
			switch (msg.what) {
			case 1070:
				gml  = (GouMaiJiLuListBean)msg.obj;
				if (gml.getGmList()!=null&&gml.getGmList().size()>0) {
					// Only a first-page response updates the total and clears old rows; later
					// pages append.
					if (page==0) {
						totalNum = gml.getTotalNum();
						gmList.clear();
						tvTotalNum.setText("共购买"+totalNum+"件周边");
					}
					
					gmList.addAll(gml.getGmList());
					adapter.notifyDataSetChanged();
				}else{
					// An empty page leaves the rows already shown unchanged.
					showToast(getString(R.string.nodata));
				}
				
				// With a total of 25, loads reaching 10 and 20 rows keep load-more on and 25 turns
				// it off. Before any first page, totalNum is 0, so it is off.
				if (gmList.size() < totalNum) {
					lv_goumai.setPullLoadEnable(true);
				}else{
					lv_goumai.setPullLoadEnable(false);
				}
				
				break;
			case 1071:
				showToast((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

}
