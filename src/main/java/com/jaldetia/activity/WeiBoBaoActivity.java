/*
 * Shows a paged list of broadcast items from GetBoBaoList under a header view that holds a round
 * image and a description. The handler fills the header and total count from the first page,
 * appends items to the list shared with WeiBoBaoAdapter, and enables load-more only while fewer
 * items than the total are held. onCreate delays the first request by 500 ms. Item clicks open
 * WeiBoBaoContentActivity with the chosen item's id and title.
 */
package com.jaldetia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.WeiBoBaoAdapter;
import com.jaldetia.domain.BoBaoBean;
import com.jaldetia.domain.BoBaoListBean;
import com.jaldetia.thread.GetBoBaoList;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 微播报
 * 
 */
public class WeiBoBaoActivity extends BaseActivity {
	private List<BoBaoBean> bbList;
	private AbPullListView lv_bobao;
	private WeiBoBaoAdapter adapter;
	private Context context;
	// 翻页
	private int page = 0;
	private int size = 10;
	// 头部相关
	private BoBaoListBean bb;
	private RoundImageView ivStarIcon;
	private TextView tvContent;
	/**
	 * Set only from a first-page reply; it decides whether load-more stays enabled.
	 */
	private int totalNum;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dissmissProgress();
			lv_bobao.stopLoadMore();
			lv_bobao.stopRefresh();

			switch (msg.what) {
			case 200:
				// For 200, obj is cast to BoBaoListBean without a type check.
				bb = (BoBaoListBean) msg.obj;
				if (bb.getBbList() != null && bb.getBbList().size() > 0) {
					// The header image, description, total and list reset only change at offset 0,
					// so load-more replies only append.
					if (page == 0) {
						totalNum = bb.getTotalNum();
						bbList.clear();
						// 头像处理
						ImageUtil.display(bb.getStarFace(), ivStarIcon, 0);
						tvContent.setText(bb.getContent());
					}
					bbList.addAll(bb.getBbList());
					adapter.notifyDataSetChanged();
				} else {
					// An empty reply shows the no-data toast; on a later page this means nothing
					// more came back.
					showToast(getString(R.string.nodata));
				}

				// With totalNum 25, after two pages 20 < 25 keeps load-more on; after the third
				// page 25 is not below 25, so it turns off.
				if (bbList.size() < totalNum) {
					lv_bobao.setPullLoadEnable(true);
				} else {
					lv_bobao.setPullLoadEnable(false);
				}

				break;
			case 201:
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
		setContentView(R.layout.general_layout);
		init();
		// Assigned after init, but the listeners and the delayed task only read it later, once it
		// is set.
		context = WeiBoBaoActivity.this;
		// The first request runs 500 ms after creation on this handler, with progress shown just
		// before it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showProgress();
				GetBoBaoList.getData(context, handler, page, size);
			}
		}, 500);

	}

	public void click(View v) {
		switch (v.getId()) {
		/** 返回*/
		case R.id.go_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化
	 * 
	 */
	private void init() {
		((TextView) findViewById(R.id.titleName))
				.setText(getString(R.string.bobao));

		View head = getLayoutInflater().inflate(R.layout.general_head_layout,
				null);

		ivStarIcon = (RoundImageView) head.findViewById(R.id.iv_star_icon);
		tvContent = (TextView) head.findViewById(R.id.tv_des);

		lv_bobao = (AbPullListView) findViewById(R.id.lv_general);
		// The header is added before setAdapter so it appears above the list data.
		lv_bobao.addHeaderView(head);
		
		bbList = new ArrayList<BoBaoBean>();
		adapter = new WeiBoBaoAdapter(WeiBoBaoActivity.this, bbList);
		lv_bobao.setAdapter(adapter);
		lv_bobao.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				page = 0;
				GetBoBaoList.getData(context, handler, page, size);
			}

			@Override
			public void onLoadMore() {
				// Uses the number of loaded items as the next start offset, the same scheme as
				// onRefresh's 0.
				page = bbList.size();
				GetBoBaoList.getData(context, handler, page, size);
			}
		});

		lv_bobao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions include the rows above the data; subtracting 2 maps position 2 to
				// bbList index 0 and ignores positions 0 and 1.
				if (position - 2 >= 0) {
					Intent intent = new Intent(WeiBoBaoActivity.this,
							WeiBoBaoContentActivity.class);
					intent.putExtra("bobaoId",
							bbList.get(position - 2).getTopicId());
					intent.putExtra("title", bbList.get(position - 2).getTitle());
					startActivity(intent);
				}
			}
		});

	}
}
