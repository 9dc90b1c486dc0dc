/*
 * Lists the users who signed up for an activity, page by page, from a loader that reports back
 * through a Handler. init reads the activity id and sign-up count from the intent extras, sets up
 * a pull list with load-more only, and requests offset 0. Each load-more sends the current list
 * size as the offset. The handler replaces or appends rows in the shared list and refreshes the
 * adapter, whose rows open a fan profile when tapped. Nothing is set up when actID is missing.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.GetApplyActListData;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看更多报名参加的人
 */
public class MoreApplyActActivity extends BaseActivity {
	
	private String ActID,ApplyActCount;
	//更多报名参加的人view
	private AbPullListView mMoreApplyActListview;
	//更多报名参加的人的 Adapter
	private MoreApplyAdapter MoreApplyAdapter_2;
	//更多报名参加的人的 数据集合
	private List<UserBean> mMoreApplyActList;
	//报名参加活动的人数
	private TextView mApplyActCount;
	
	/**
	 * page is sent as the number of rows already loaded, not as a page index; size is the request
	 * length.
	 */
	private int page=0,size=10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apply_act_layout);
		init();
	}
	
	private void init(){
		// When actID is null, the whole screen setup below is skipped and the list view never gets
		// an adapter or a request.
		ActID = getIntent().getExtras().getString("actID");
		ApplyActCount = getIntent().getExtras().getString("apply_count");
		if(ActID !=null)
		{
			MoreApplyAdapter_2 = new MoreApplyAdapter();
			mMoreApplyActList = new ArrayList<UserBean>(0);
		
    	((TextView)findViewById(R.id.titleName)).setText(R.string.more_apply_act_title);
		mMoreApplyActListview = (AbPullListView) findViewById(R.id.lv_general);
		mApplyActCount = (TextView) findViewById(R.id.tv_apply_act_number);
		// The count is wrapped in a colored font tag and rendered through Html.fromHtml, so "8"
		// shows 已有8人报名参加 with the 8 in color.
		String fontColorString = "已有<font color='#35497c'>"+ApplyActCount+"</font>人报名参加";
		mApplyActCount.setText(Html.fromHtml(fontColorString));
		mMoreApplyActListview.setPullLoadEnable(true);
		// With pull-to-refresh disabled, onRefresh is reached only if refresh is enabled again; it
		// resets the offset to 0 so that the handler replaces the list.
		mMoreApplyActListview.setPullRefreshEnable(false);
		mMoreApplyActListview.setAdapter(MoreApplyAdapter_2);
		mMoreApplyActListview.setAbOnListViewListener(new AbOnListViewListener() {
			
			@Override
			public void onRefresh() {
				page=0;
				GetApplyActListData.getData(MoreApplyActActivity.this, handler, ActID, page, size);
			}
			
			@Override
			public void onLoadMore() {
				// The offset equals the rows loaded so far, so after two full loads of 10 it is
				// 20.
				page=mMoreApplyActList.size();
				GetApplyActListData.getData(MoreApplyActActivity.this, handler, ActID, page, size);
			}
		});
		
		mMoreApplyActListview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		showProgress();
		GetApplyActListData.getData(MoreApplyActActivity.this, handler, ActID, page, size);
		}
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
	
	
	
	class MoreApplyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMoreApplyActList.size();
		}

		@Override
		public Object getItem(int position) {
			return mMoreApplyActList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final UserBean userBean = mMoreApplyActList.get(position);
			ViewHolder holder;
			// A recycled row is reused only when its holder was built for the same position; any
			// other case inflates a new row.
			if (convertView != null && ((ViewHolder) convertView.getTag()).flag == position) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				holder.flag = position;
				convertView = getLayoutInflater().inflate(R.layout.apply_list_item, null);
				holder.tvApplyActNickname = (TextView) convertView.findViewById(R.id.tv_apply_item_name);
				holder.ivApplyActAvater = (RoundImageView) convertView.findViewById(R.id.iv_apply_item_avater);
				holder.lii = (LinearLayout) convertView.findViewById(R.id.apply_bg);
				holder.mTvApplyActLevel = (TextView) convertView.findViewById(R.id.tv_level);
				holder.mTvApplyAddres =(TextView) convertView.findViewById(R.id.tv_userLocation);
				convertView.setTag(holder);
			}
			ImageUtil.display(userBean.getHeadUrl(), holder.ivApplyActAvater, 300);
			holder.tvApplyActNickname.setText(userBean.getNickName());
			holder.mTvApplyActLevel.setText("LV"+ userBean.getFansLevel());
			holder.mTvApplyAddres.setText(userBean.getAddress());
			// The listener is set again on every bind, so each row opens the profile of its own
			// user through fansNo.
			holder.lii.setOnClickListener(new View.OnClickListener() {  
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MoreApplyActActivity.this,FansInfoActivity.class);
					intent.putExtra("fansId", userBean.getFansNo());
					startActivity(intent);
				}
			});
			
			return convertView;
		}
	}

	class ViewHolder {
		TextView tvApplyActNickname;
		RoundImageView ivApplyActAvater;
		int flag;
		LinearLayout lii;
		TextView mTvApplyActLevel;
		TextView  mTvApplyAddres;
	}
	
	/**
	 * Every message first closes the dialog and ends both loading states, including error
	 * messages, before it is dispatched.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			dissmissProgress();
			mMoreApplyActListview.stopLoadMore();
			mMoreApplyActListview.stopRefresh();
			switch (msg.what) {
			case 1343:
				showToast((String)msg.obj);
				break;
			case 1344:
				// Code 1344 may carry an error string instead of a list, which is shown as a
				// toast.
				if(msg.obj instanceof String){
					showToast((String)msg.obj);
					return;
				}
				List<UserBean> temp = (List<UserBean>) msg.obj;
				// A null or empty result leaves the list unchanged and skips notifying the
				// adapter.
				if(temp == null || temp.size() <=0){
					return;
				}
				// At offset 0, old rows are cleared before appending, so a first load or a refresh
				// replaces the list instead of duplicating it.
				if(page == 0){
					mMoreApplyActList.clear();
				}
				mMoreApplyActList.addAll(temp);
				MoreApplyAdapter_2.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};
}
