/*
 * Shows a distance ranking of FansBean entries, with an optional date passed as the "date" extra.
 * onCreate sets up the list through init and then makes one GetJuLiPaiHang request with page 0 and
 * size 10. Pull-refresh and load-more are both turned off, so no other request is made here. The
 * handler fills fList, which the adapter reads.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.JuLiPaiHangAdapter;
import com.jaldetia.domain.FansBean;
import com.jaldetia.thread.GetJuLiPaiHang;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/** 
 * 距离排行榜
 * @ClassName: JuLiPaiHangActivity 
 */
public class JuLiPaiHangActivity extends BaseActivity {

	/**
	 * Sent with the request and also shown in the date label when it is non-empty.
	 */
	private String showDay;
	private int page = 0;
	private int size = 10;
	private AbPullListView lvJuLi;
	private List<FansBean> fList;
	private JuLiPaiHangAdapter adapter;
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			dissmissProgress();
			lvJuLi.stopRefresh();
			switch (msg.what) {
			case 1260:
				// Reply 1260 may carry an error text instead of a list. Returning here avoids the
				// unchecked cast below.
				if (msg.obj instanceof String) {
					showToast((String) msg.obj);
					return;
				}
				List<FansBean> temp = (List<FansBean>) msg.obj;
				// A null or empty result changes nothing and shows no message.
				if (temp != null && temp.size() > 0) {
					// page is never changed in this activity, so every successful reply replaces
					// the list.
					if (page == 0) {
						fList.clear();
					}
					fList.addAll(temp);
					adapter.notifyDataSetChanged();
				}

				break;
			case 1261:
				showToast((String) msg.obj);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_layout_with_goback);
		init();
		showProgress();
		GetJuLiPaiHang.getData(this, handler, showDay, page, size);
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
		((TextView) findViewById(R.id.titleName))
				.setText(getString(R.string.julipaihang));
		showDay = getIntent().getStringExtra("date");
		TextView tv = (TextView) findViewById(R.id.tv_julipaihangDate);
		// The date label is made visible only for a non-empty date; otherwise it keeps the
		// visibility set in the layout.
		if (showDay != null && !"".equals(showDay)) {
			tv.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_julipaihangDate))
					.setText(showDay);
		}

		lvJuLi = (AbPullListView) findViewById(R.id.lv_general);
		fList = new ArrayList<FansBean>();
		adapter = new JuLiPaiHangAdapter(JuLiPaiHangActivity.this, fList);
		lvJuLi.setAdapter(adapter);
		// With both pull actions off, the request in onCreate is the only load.
		lvJuLi.setPullRefreshEnable(false);
		lvJuLi.setPullLoadEnable(false);
	}
}
