/*
 * Lists the current user's HarvestBean records read from the local database, and lets the user add
 * one or open one in AddShouHuoActivity. getShouHuoList queries DBHelper on a new thread and posts
 * the result to the handler as message 1270, which replaces the adapter's backing list on the main
 * thread. onResume clears and reloads the list each time, so changes made on the add screen appear
 * on return.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.ShouHuoAdapter;
import com.jaldetia.db.DBHelper;
import com.jaldetia.domain.HarvestBean;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ManagerShouHuoListActivity extends BaseActivity {
	private AbPullListView lv;
	private ShouHuoAdapter adapter;
	private List<HarvestBean> hvList;

	/**
	 * The 1270 message carries the full list in msg.obj; hvList is refilled in place because the
	 * adapter holds that same list object, and the progress dialog shown in onCreate is dismissed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1270:
				dissmissProgress();
				hvList.clear();
				hvList.addAll((Collection<? extends HarvestBean>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_shouhuo_list_activity);
		init();
		showProgress();
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;

		case R.id.btn_add_shouhuo:
			Intent intent = new Intent(this, AddShouHuoActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void init() {
		TextView tvTitle = (TextView) findViewById(R.id.titleName);
		tvTitle.setText(getString(R.string.manager_shouhuo));
		lv = (AbPullListView) findViewById(R.id.lv_shouhuo);
		lv.setPullLoadEnable(false); // 上拉加载
		lv.setPullRefreshEnable(false); // 下拉刷新
		hvList = new ArrayList<HarvestBean>();
		adapter = new ShouHuoAdapter(this, hvList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表第一项为下拉刷新的头部
				if (position - 1 >= 0) {
					// Positions are offset by one for the list's header row, so position 0 is
					// ignored and position 1 opens hvList entry 0 with from set to "manager".
					Intent intent = new Intent(ManagerShouHuoListActivity.this,
							AddShouHuoActivity.class);
					intent.putExtra("shouhuo", hvList.get(position - 1));
					intent.putExtra("from", "manager");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * The database read runs off the main thread and fetches the records for the current user's
	 * fans number.
	 */
	private void getShouHuoList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.obtainMessage(1270, DBHelper.getInstance(
						ManagerShouHuoListActivity.this).getHarvestList(
						Gloable.getUser(ManagerShouHuoListActivity.this)
								.getFansNo())).sendToTarget();
			}
		}).start();
	}

	@Override
	protected void onResume() {
		// 刷新收货信息数据
		super.onResume();
		// Emptying the list first keeps stale rows from showing while the reload runs.
		if (hvList != null) {
			hvList.clear();
			adapter.notifyDataSetChanged();
		}
		getShouHuoList();
	}

}
