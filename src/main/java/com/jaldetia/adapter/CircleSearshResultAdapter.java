/*
 * Shows post search results as rows of author, title, creation time and comment count, recycling
 * row views through a ViewHolder kept in the row's tag. Tapping a row opens
 * CircleTieziDetailsActivity, passing the post's id under the extra key "TieziID".
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldetia.activity.CircleTieziDetailsActivity;
import com.jaldetia.domain.TieBaBean;
import com.jaldetia.xhzyb.R;

import java.util.List;

/**
 * 搜索帖子结果ADAPTER
 */
public class CircleSearshResultAdapter extends BaseAdapter {
	private Context context;
	private List<TieBaBean> tList;
	private LayoutInflater inflater;

	public CircleSearshResultAdapter(Context context, List<TieBaBean> tList) {
		super();
		this.context = context;
		this.tList = tList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return tList.size();
	}

	@Override
	public Object getItem(int position) {
		return tList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final TieBaBean c;
		// A fresh row inflates the layout and looks up its views once; a recycled row takes the
		// holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// This reuses the circle_third_item layout also used by CircleThirdAdapter, but only
			// four of its views are looked up and filled here.
			convertView = inflater.inflate(R.layout.circle_third_item, null);
			holder.tvAuth = (TextView) convertView.findViewById(R.id.tv_tieziAuth);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_tieziTitle);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_tieziTime);
			holder.tvCommentNumber = (TextView) convertView.findViewById(R.id.tv_tieziCommentNumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		c = tList.get(position);
		holder.tvAuth.setText(c.getNickName());//发帖人
		holder.tvTitle.setText(c.getTitle());//帖子标题
		holder.tvTime.setText(c.getCreateTime());//发帖时间
		// Concatenating with "" makes the count a String, so setText shows it as text rather than
		// reading it as a resource id if the getter returns an int.
		holder.tvCommentNumber.setText(c.getCommentAmount() + "");//评论数量
		
		// A new listener is set on each bind so the captured bean c matches the row's current
		// position after recycling.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CircleTieziDetailsActivity.class);
				intent.putExtra("TieziID", c.gettId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvAuth;
		TextView tvTitle;
		TextView tvTime;
		TextView tvCommentNumber;
	}

}
