/*
 * Shows a pull-to-refresh list of circles, with a button to WaitAuditCircleActivity. Requests go
 * through GetCircleList.getData with an offset and a size of 10. handler receives 1410 with a list
 * of CircleListBean or 1411 with an error text. The adapter wraps cList itself, so appending to it
 * and calling notifyDataSetChanged is enough to redraw.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.CircleListAdapter;
import com.jaldetia.domain.CircleListBean;
import com.jaldetia.thread.GetCircleList;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表
 */
public class CircleListActivity extends BaseActivity {

	private AbPullListView lvCA;
	private List<CircleListBean> cList;
	private CircleListAdapter adapter;
	private int page = 0;
	private int size = 10;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dissmissProgress();
			// Both indicators are stopped on every reply, so neither spinner is left running after
			// a refresh, a load-more or a failure.
			lvCA.stopLoadMore();
			lvCA.stopRefresh();
			switch (msg.what) {
			case 1410: //获取圈子列表成功
				// Page 0 marks a first load or refresh, so the old rows are dropped before the
				// reply is appended.
				if (page == 0) {
					cList.clear();
				}
				cList.addAll((List<CircleListBean>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case 1411: //获取失败
				showToast((String) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_list_activity);
		init();
		showProgress();
		GetCircleList.getData(this, handler, page, size);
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
		case R.id.btn_circle_daichuangjian:
			startActivity(new Intent(this, WaitAuditCircleActivity.class));
			break;
		default:
			break;
		}
	}

	// 初始化
	private void init() { 
		((TextView) findViewById(R.id.titleName)).setText(R.string.title_circle_list);
		lvCA = (AbPullListView) findViewById(R.id.lv_circleList);
		cList = new ArrayList<CircleListBean>();
		adapter = new CircleListAdapter(this, cList);
		lvCA.setAdapter(adapter);
		lvCA.setAbOnListViewListener(new AbOnListViewListener() {
			
			@Override
			public void onRefresh() {
				page = 0;
				GetCircleList.getData(CircleListActivity.this, handler, page, size);
			}
			
			@Override
			public void onLoadMore() {
				// page holds an item offset, not a page number: with 20 rows loaded, the next
				// request asks for 10 items starting at 20.
				page = cList.size();
				GetCircleList.getData(CircleListActivity.this, handler, page, size);
			}
		});
	}
	 
	@Override
	protected void onResume() {
		super.onResume();
		// Reads CircleIPayAttionToActivity's flag without clearing it, so this reloads on every
		// resume while the flag stays set.
		if(CircleIPayAttionToActivity.shouldRefresh) {
			showProgress();
			page = 0;
			GetCircleList.getData(this, handler, page, size);
		}
	}
}
