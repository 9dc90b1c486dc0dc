/*
 * Shows one group's post search results for a keyword, in pages of 10.
 * GetCircleSearchResult.getData fetches them and replies through handler: what 1450 carries a List
 * of TieBaBean, and 1451 carries an error string. The page field is an item offset, and the
 * handler reads it to decide between replacing and appending.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.CircleSearshResultAdapter;
import com.jaldetia.domain.TieBaBean;
import com.jaldetia.thread.GetCircleSearchResult;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

public class CircleSearchResultActivity extends BaseActivity {

	// 点击的按钮处理
	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		default:
			break;
		}
	}

	private AbPullListView lv;
	private String groupId;
	private String title;
	private List<TieBaBean> tList;
	private CircleSearshResultAdapter adapter;
	private int page = 0;
	private int size = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_searsh_result_activity);
		groupId = getIntent().getStringExtra("groupId");
		title = getIntent().getStringExtra("searchKey");
		init();
		showProgress();
		GetCircleSearchResult.getData(this, handler, groupId, title, page,
				size);
	}

	private void init() {
		((TextView) findViewById(R.id.titleName)).setText(title);
		lv = (AbPullListView) findViewById(R.id.lv_circle_search_result);
		tList = new ArrayList<TieBaBean>();
		adapter = new CircleSearshResultAdapter(this, tList);
		lv.setAdapter(adapter);
		lv.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				GetCircleSearchResult.getData(CircleSearchResultActivity.this,
						handler, groupId, title, page, size);
			}

			@Override
			public void onLoadMore() {
				// page is an offset, not a page number: with 20 items shown, load more requests
				// offset 20, size 10.
				page = tList.size();
				GetCircleSearchResult.getData(CircleSearchResultActivity.this,
						handler, groupId, title, page, size);
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every reply, success or failure, ends the progress dialog and both pull states.
			dissmissProgress();
			lv.stopLoadMore();
			lv.stopRefresh();
			switch (msg.what) {
			case 1450:
				// A page of 0 means the first load or a pull-to-refresh, so the old items are
				// replaced rather than appended.
				if(page == 0){
					tList.clear();
				}
				tList.addAll((List<TieBaBean>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case 1451:
				showToast((String)msg.obj);
				break;
			default:
				break;
			}
		};
	};
	
}
