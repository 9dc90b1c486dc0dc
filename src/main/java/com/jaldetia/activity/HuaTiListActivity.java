/*
 * Lists topics in a pull-to-refresh list, headed by a round star image and a description that both
 * come from the first page of GetHuaTiList's reply. onCreate posts the first request after 500 ms
 * on the same handler that later receives the replies. The page field is an item offset, 0 for a
 * refresh and the list size for load-more, and the handler replaces the rows only when it is 0.
 * Tapping a row opens HuaTiContentActivity with that topic's details.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.HuaTiListAdapter;
import com.jaldetia.domain.HuaTiItemBean;
import com.jaldetia.domain.HuaTiListBean;
import com.jaldetia.thread.GetHuaTiList;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HuaTiListActivity extends BaseActivity
{
	private AbPullListView lv_huati;
	private RoundImageView ivStarIcon;
	private TextView tvContent;
	private List<HuaTiItemBean> htList;
	private HuaTiListAdapter adapter;
	private HuaTiListBean ht;
	private int totalNum;
	private int page = 0;
	private int size = 10;
	/**
	 * Message 600 carries a HuaTiListBean and 601 an error text. Every message first stops the
	 * progress dialog and both pull indicators.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			dissmissProgress();
			lv_huati.stopLoadMore();
			lv_huati.stopRefresh();
			switch (msg.what)
			{
			case 600:
				ht = (HuaTiListBean) msg.obj;
				if (ht.getHtList() != null && ht.getHtList().size() > 0)
				{
					// Only a non-empty first page clears the rows and updates the total, star face
					// and description.
					if (page == 0)
					{
						htList.clear();
						totalNum = ht.getTotalNumber();

						// 显示明星头像和内容描述
						ImageUtil.display(ht.getStarFace(), ivStarIcon, 0);
						tvContent.setText(ht.getContent());
					}
					htList.addAll(ht.getHtList());
					adapter.notifyDataSetChanged();
				} else
					showToast(getString(R.string.nodata));
				// For example, with a total of 15, the first 10 rows keep load-more on; after 15
				// rows it is turned off. A total still at 0 keeps it off.
				if (htList.size() < totalNum)
				{
					lv_huati.setPullLoadEnable(true);
				} else
				{
					lv_huati.setPullLoadEnable(false);
				}
				break;
			case 601:
				showToast((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_layout);
		init();
		// The first request is posted on the handler, so it runs on the main thread 500 ms after
		// onCreate.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				showProgress();
				GetHuaTiList.getData(HuaTiListActivity.this, handler, page,
						size);
			}
		}, 500);
	}

	public void click(View v)
	{

		switch (v.getId())
		{
		case R.id.go_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void init()
	{
		((TextView) findViewById(R.id.titleName)).setText(getString(R.string.huati));
		View head = getLayoutInflater().inflate(R.layout.general_head_layout, null);
		ivStarIcon = (RoundImageView) head.findViewById(R.id.iv_star_icon);
		tvContent = (TextView) head.findViewById(R.id.tv_des);

		lv_huati = (AbPullListView) findViewById(R.id.lv_general);
		lv_huati.addHeaderView(head);

		htList = new ArrayList<HuaTiItemBean>();
		adapter = new HuaTiListAdapter(this, htList);
		lv_huati.setAdapter(adapter);
		lv_huati.setAbOnListViewListener(new AbOnListViewListener()
		{
			@Override
			public void onRefresh()
			{
				page = 0;
				GetHuaTiList.getData(HuaTiListActivity.this, handler, page,
						size);
			}

			public void onLoadMore()
			{
				// The next request starts at the current row count, e.g. 10 after one full page.
				page = htList.size();
				GetHuaTiList.getData(HuaTiListActivity.this, handler, page,
						size);
			}
		});

		// 跳到话题内容界面
		lv_huati.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// the first two rows are header views
				if (position - 2 >= 0)
				{
					// Position 2 maps to htList index 0.
					HuaTiItemBean ht = htList.get(position - 2);
					Intent intent = new Intent(HuaTiListActivity.this,
							HuaTiContentActivity.class);
					intent.putExtra("topicId", ht.getTopicId());
					// The topic's content is passed as the title, which the content screen shows
					// between '#' marks; the image list goes along for its header.
					intent.putExtra("title", ht.getContent());
					intent.putExtra("des", ht.getDes());
					intent.putExtra("imgs", (Serializable) ht.getIbList());
					startActivity(intent);
				}
			}
		});
	}
}
