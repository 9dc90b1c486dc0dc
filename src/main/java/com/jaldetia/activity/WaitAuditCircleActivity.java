/*
 * Shows a paged list of WaitAuditBean items that GettoCreatedCircles fetches, held in a list
 * shared with WaitAuditAdapter. init sends the first request and wires the list's load-more
 * listener. The handler stops the pull indicators and then merges each reply into the shared list.
 * page is an offset rather than a page number: it is 0 for the first load and the current item
 * count for load-more. Pull-to-refresh is disabled, although onRefresh would reset the offset to
 * 0.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.WaitAuditAdapter;
import com.jaldetia.domain.WaitAuditBean;
import com.jaldetia.thread.GettoCreatedCircles;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 待审核圈子
 */
public class WaitAuditCircleActivity extends BaseActivity {
	private AbPullListView mCircleTeamesListview;
	private List<WaitAuditBean> mWaitAuditCircleArray;
	private WaitAuditAdapter mWaitAuditAdapter;
	/**
	 * Sent to GettoCreatedCircles as the start offset: 0 replaces the list, and any other value is
	 * the number of items already held.
	 */
	private int page = 0;
	private int size = 10;
	/**
	 * Both pull indicators are stopped before the switch, so error replies also end the loading
	 * state.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dissmissProgress();
			mCircleTeamesListview.stopLoadMore();
			mCircleTeamesListview.stopRefresh();
			switch (msg.what) {
			case 1080:
				// For 1080, obj is either a String message, which is toasted, or the list of
				// fetched items.
				if (msg.obj instanceof String) {
					showToast((String) msg.obj);
				} else {
					@SuppressWarnings("unchecked")
					List<WaitAuditBean> temp = (List<WaitAuditBean>) msg.obj;
					// A null or empty result changes nothing, so on a first page the earlier rows
					// stay visible.
					if (temp != null && temp.size() > 0) {
						// Clearing only at offset 0 makes a refresh replace the rows, while
						// load-more appends to them.
						if (page == 0) {
							mWaitAuditCircleArray.clear();
						}
						mWaitAuditCircleArray.addAll(temp);
						mWaitAuditAdapter.notifyDataSetChanged();
					}
				}
				break;

			// 1241 carries a text message to show.
			case 1241:
				showToast((String) msg.obj);
				break;
				
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wairaudit_layout);
		init();
	}
	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;

		default:
			break;
		}
	}
	private void init() {
		((TextView)findViewById(R.id.titleName)).setText(R.string.waitaudit_title);
		
		
		mCircleTeamesListview=(AbPullListView) findViewById(R.id.lv_general);
		showProgress();
		GettoCreatedCircles.getData(WaitAuditCircleActivity.this, handler, page, size);

		mWaitAuditCircleArray=new ArrayList<WaitAuditBean>(0);
		mWaitAuditAdapter=new WaitAuditAdapter(WaitAuditCircleActivity.this,mWaitAuditCircleArray);
		//-------------下拉刷新组件------------
		mCircleTeamesListview.setPullLoadEnable(true);
		// Only load-more is active; the onRefresh below is not reachable by pulling.
		mCircleTeamesListview.setPullRefreshEnable(false);
		mCircleTeamesListview.setAdapter(mWaitAuditAdapter);
		mCircleTeamesListview.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				page = 0;
				GettoCreatedCircles.getData(WaitAuditCircleActivity.this, handler, page, size);
			}

			@Override
			public void onLoadMore() {
				// The offset is the count already loaded: with 20 rows held, the next request
				// starts at 20 and asks for 10 more.
				page = mWaitAuditCircleArray.size();
				GettoCreatedCircles.getData(WaitAuditCircleActivity.this, handler, page, size);
			}
		});
		
		mCircleTeamesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
	}
	
	
}
