/*
 * Shows a paged, pull-to-refresh list of the posts a user has taken part in, for the user whose
 * fansNo arrives in the intent or else for the logged-in user. onCreate builds the header and
 * adapter through init and then asks GetCanYuHuaTi for the first page. Refresh and load-more send
 * the same request again, and every reply comes back to the handler, which merges it into ihList,
 * the list the adapter reads. When the list belongs to the logged-in user, a long press sends a
 * delete through DelMyHuati, and the handler drops that row on success. init must run before the
 * first request, because the handler uses the list, adapter and header views it creates.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.IpartinHuaTiAdapter;
import com.jaldetia.domain.IpartinHuaTiBean;
import com.jaldetia.domain.IpartinHuaTiListBean;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.DelMyHuati;
import com.jaldetia.thread.GetCanYuHuaTi;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参与的话题
 * 
 * @ClassName: IpartinHuatiActivity
 */
public class IpartinHuatiActivity extends BaseActivity {

	private IpartinHuaTiListBean iht;
	/**
	 * Set only from a page-0 reply and lowered by one per delete; ihList.size() is compared
	 * against it to decide whether load-more stays enabled.
	 */
	private int totalNum;
	private List<IpartinHuaTiBean> ihList;

	private AbPullListView lv_myhuati;
	/**
	 * An offset rather than a page number, because onLoadMore sets it to ihList.size(). With size
	 * 10 and 20 rows loaded, the next request starts at 20. The value 0 marks a reply that
	 * replaces the list.
	 */
	private int page = 0;
	private int size = 10;
	private String fansNo;
	/**
	 * Index into ihList of the row whose delete is in flight; reply 1340 removes exactly this
	 * index.
	 */
	private int longClickPos = -1;
	private TextView tvUserName, tvTotalNum;
	private ImageView ivHead;
	private IpartinHuaTiAdapter adapter;

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Every reply ends the spinner and both pull states, whichever of them started the
			// request.
			dissmissProgress();
			lv_myhuati.stopLoadMore();
			lv_myhuati.stopRefresh();
			switch (msg.what) {
			case 1050:
				iht = (IpartinHuaTiListBean) msg.obj;
				if (iht.getIhList() != null && iht.getIhList().size() > 0) {
					// Only a page-0 reply resets totalNum and clears the list; later pages append.
					if (page == 0) {
						totalNum = iht.getHuatiNum();
						ihList.clear();
						tvTotalNum.setText("共参与" + totalNum + "个贴子讨论");
					}
					ihList.addAll(iht.getIhList());
					adapter.notifyDataSetChanged();
				} else {
					// An empty reply leaves the list and totalNum as they were.
					showToast(getString(R.string.nodata));
				}
				// Load-more stays on while rows are missing. With totalNum 23, it stays enabled
				// after two pages (20 < 23) and turns off after the third (23). If the first reply
				// is empty, totalNum stays 0 and load-more is disabled.
				if (ihList.size() < totalNum) {
					lv_myhuati.setPullLoadEnable(true);
				} else {
					lv_myhuati.setPullLoadEnable(false);
				}
				break;
			case 1051:
				showToast((String) msg.obj);
				break;
			case 1340:
				// Removes by the stored index, so the list must not have changed between the
				// delete request and this reply.
				ihList.remove(longClickPos);
				totalNum--;
				// Stops the header count from ever showing a negative number.
				if (totalNum >= 0) {
					tvTotalNum.setText("共参与" + totalNum + "个贴子讨论");
				}
				adapter.notifyDataSetChanged();
				showToast("操作成功");
				break;
			case 1341:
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
		setContentView(R.layout.i_partin_huatilist_activity);
		init();
		showProgress();
		GetCanYuHuaTi.getData(this, handler, fansNo, page, size);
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
		fansNo = getIntent().getStringExtra("fansNo");
		String sex = getIntent().getStringExtra("sex");
		// With no fansNo extra, the list shown is the logged-in user's own.
		if (fansNo == null) {
			fansNo = Gloable.getUser(IpartinHuatiActivity.this).getFansNo();
		}
		if (sex == null) {
			((TextView) findViewById(R.id.titleName))
					.setText(getString(R.string.i_partin_huati_list));
		} else {
			// Any sex value other than "男" gets the female title.
			if (sex.equals("男")) {
				((TextView) findViewById(R.id.titleName)).setText("他参与的贴子");
			} else {
				((TextView) findViewById(R.id.titleName)).setText("她参与的贴子");
			}
		}

		lv_myhuati = (AbPullListView) findViewById(R.id.lv_i_partin_huati);
		View headV = getLayoutInflater().inflate(
				R.layout.i_partin_huati_buy_head_layout, null);
		tvUserName = (TextView) headV.findViewById(R.id.tv_username);
		tvTotalNum = (TextView) headV.findViewById(R.id.tv_buy_count);
		ivHead = (ImageView) headV.findViewById(R.id.iv_user_head);
		String userName = getIntent().getStringExtra("userName");
		String headUrl = getIntent().getStringExtra("headUrl");
		// If the name is missing or blank, both the name and the avatar come from the logged-in
		// user, even when a headUrl extra was passed.
		if (userName == null || "".equals(userName.trim())) {
			UserBean user = Gloable.getUser(IpartinHuatiActivity.this);
			userName = user.getNickName();
			headUrl = user.getHeadUrl();
		}
		tvUserName.setText(userName + "");
		ImageUtil.display(headUrl + "", ivHead, 300);
		lv_myhuati.addHeaderView(headV);
		ihList = new ArrayList<IpartinHuaTiBean>();
		adapter = new IpartinHuaTiAdapter(userName, this, ihList);
		lv_myhuati.setAdapter(adapter);
		lv_myhuati.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				GetCanYuHuaTi.getData(IpartinHuatiActivity.this, handler,
						fansNo, page, size);
			}

			@Override
			public void onLoadMore() {
				// Continue from the number of rows already held; onRefresh resets the offset to 0
				// instead.
				page = ihList.size();
				GetCanYuHuaTi.getData(IpartinHuatiActivity.this, handler,
						fansNo, page, size);
			}
		});

		// Deleting is offered only when the list shown is the logged-in user's own.
		if (fansNo != null
				&& fansNo.equals(Gloable.getUser(IpartinHuatiActivity.this)
						.getFansNo())) {
			lv_myhuati
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							// a long press on my own post deletes it (the first two rows are headers)
							if (position < 2) return false;
							// Subtracting 2 turns the list position into an ihList index; for
							// example, position 2 maps to index 0.
							longClickPos = position - 2;
							DelMyHuati.delte(IpartinHuatiActivity.this, handler, ihList.get(longClickPos).gettId());
							return true;
						}
					});
		}
	}
}
