/*
 * Lists the messages the current user has received in a pull-to-refresh list, under a header with
 * the user's nickname, avatar and total count. Requests go through GetIReceivedMsg with an offset
 * and a page size. Replies come back to handler, whose 1100 case merges them into imList and 1101
 * shows an error text. Refresh reloads from offset 0 and replaces the list; load-more appends.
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
import com.jaldetia.adapter.IReceivedMsgAdapter;
import com.jaldetia.domain.IReceivedMsgBean;
import com.jaldetia.domain.IReceivedMsgListBean;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.GetIReceivedMsg;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

public class IReceivedMsgActivity extends BaseActivity {

	private AbPullListView lv_msg;
	private IReceivedMsgAdapter adapter;
	private List<IReceivedMsgBean> imList;
	private IReceivedMsgListBean iml;
	/**
	 * The start offset sent with each request, not a page number: onLoadMore sets it to the number
	 * of items already held.
	 */
	private int page = 0;
	private int size = 10;
	private TextView tvUserName;
	private TextView tvTotalNum;
	private ImageView ivHead;
	private int totalNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i_partin_huatilist_activity);
		init();
		UserBean user = Gloable.getUser(this);
		tvUserName.setText(user.getNickName());

		ImageUtil.display(user.getHeadUrl(), ivHead, 300);

		showProgress();
		GetIReceivedMsg.getData(this, handler, page, size);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		}
	}

	@SuppressWarnings("WrongConstant")
    private void init() {
		((TextView) findViewById(R.id.titleName)).setText(getString(R.string.wo_shoudaode_xiaoxi));
		lv_msg = (AbPullListView) findViewById(R.id.lv_i_partin_huati);
		/**************** HeadView ****************/
		View headV = getLayoutInflater().inflate(R.layout.i_partin_huati_buy_head_layout, null);
		tvUserName = (TextView) headV.findViewById(R.id.tv_username);
		tvTotalNum = (TextView) headV.findViewById(R.id.tv_buy_count);
		ivHead = (ImageView) headV.findViewById(R.id.iv_user_head);
		lv_msg.addHeaderView(headV);

		imList = new ArrayList<IReceivedMsgBean>();
		adapter = new IReceivedMsgAdapter(this, imList);
		lv_msg.setAdapter(adapter);
		lv_msg.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				GetIReceivedMsg.getData(IReceivedMsgActivity.this, handler, page, size);
			}

			@Override
			public void onLoadMore() {
				// For example, with 10 items shown, the next request asks for 10 more starting at
				// offset 10.
				page = imList.size();
				GetIReceivedMsg.getData(IReceivedMsgActivity.this, handler, page, size);
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dissmissProgress();
			// Both spinners are stopped on every reply, whichever one started the request.
			lv_msg.stopLoadMore();
			lv_msg.stopRefresh();
			switch (msg.what) {
			case 1100:
				iml = (IReceivedMsgListBean) msg.obj;
				if (iml.getImList() != null && iml.getImList().size() > 0) {
					// Only a first-page reply replaces the list and updates totalNum; later pages
					// append.
					if (page == 0) {
						totalNum = iml.getTotalNum();
						imList.clear();
						tvTotalNum.setText("共收到" + totalNum + "条消息");
					}
					imList.addAll(iml.getImList());
					adapter.notifyDataSetChanged();
				} else {
					// An empty reply keeps the previous totalNum, which is 0 if nothing has loaded
					// yet.
					tvTotalNum.setText("共收到" + totalNum + "条消息");
					showToast(getString(R.string.nodata));
				}
				// For example, 10 of 25 keeps load-more on; 25 of 25 turns it off.
				if (imList.size() < totalNum) {
					lv_msg.setPullLoadEnable(true);
				} else {
					lv_msg.setPullLoadEnable(false);
				}
				break;
			case 1101:
				showToast((String)msg.obj);
				break;
			}
		}
	};
}
