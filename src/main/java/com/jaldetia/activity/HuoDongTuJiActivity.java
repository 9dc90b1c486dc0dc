/*
 * Shows the picture collections of one activity in a list that only loads more. The title, id and
 * view count come from intent extras. onCreate requests the first page from GetHuoDongTujiList,
 * and the handler appends each reply to tujiList. Load-more stays on while the list holds fewer
 * entries than the reply's viewNum. The page field is an item offset, set to the list size before
 * each load-more.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.TuJiAdapter;
import com.jaldetia.domain.TuJiBean;
import com.jaldetia.domain.TuJiListBean;
import com.jaldetia.thread.GetHuoDongTujiList;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

public class HuoDongTuJiActivity extends BaseActivity {
	private AbPullListView lvtuji;
	private TuJiAdapter adapter;
	private TuJiListBean tb;
	private List<TuJiBean> tujiList;
	private String id, title;
	private TextView tvViewNum;

	private int page = 0;
	private int size = 10;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dissmissProgress();
			lvtuji.stopLoadMore();
			// 1170 carries a TuJiListBean and 1171 carries an error text. The load-more
			// indicator is stopped here for either result.
			switch (msg.what) {
			case 1170:
				tb = (TuJiListBean) msg.obj;

				if (tb.getTujiList() != null && tb.getTujiList().size() > 0) {
					// Only a request made at offset 0 replaces the existing rows; an empty reply
					// leaves the list unchanged.
					if (page == 0) {
						tujiList.clear();
					}

					tujiList.addAll(tb.getTujiList());
					adapter.notifyDataSetChanged();
				}
				// The list size is compared with the reply's viewNum, not with the intent's
				// viewNum. For example, a viewNum of 15 with 10 rows keeps load-more on.
				if (tujiList.size() < tb.getViewNum()) {
					lvtuji.setPullLoadEnable(true);
				} else {
					lvtuji.setPullLoadEnable(false);
				}
				break;
			case 1171:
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
		setContentView(R.layout.huodong_tuji_activity);
		init();
		showProgress();
		GetHuoDongTujiList.getData(this, handler, page, size, id);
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
		title = getIntent().getStringExtra("actName");
		// A missing "actName" extra shows an empty title.
		title = title == null ? "" : title;
		((TextView) findViewById(R.id.titleName)).setText(title);
		id = getIntent().getStringExtra("id");
		tvViewNum = (TextView) findViewById(R.id.tv_viewNum);
		String viewNum = getIntent().getStringExtra("viewNum");
		tvViewNum.setText(Html.fromHtml("已有<font color='#35497C'>" + viewNum
				+ "</font>人看过"));

		lvtuji = (AbPullListView) findViewById(R.id.lv_tuji);
		// Pull-refresh is turned off and load-more is turned on before any data arrives; the
		// handler adjusts load-more after each reply.
		lvtuji.setPullRefreshEnable(false);
		lvtuji.setPullLoadEnable(true);

		tujiList = new ArrayList<TuJiBean>();
		adapter = new TuJiAdapter(this, tujiList);
		lvtuji.setAdapter(adapter);
		lvtuji.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				page = 0;
				GetHuoDongTujiList.getData(HuoDongTuJiActivity.this, handler,
						page, size, id);
			}

			public void onLoadMore() {
				// Load-more continues from the current row count, e.g. from offset 10 after the
				// first page.
				page = tujiList.size();
				GetHuoDongTujiList.getData(HuoDongTuJiActivity.this, handler,
						page, size, id);
			}
		});
	}

}
