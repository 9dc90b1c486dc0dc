/*
 * Feeds a list view with circle rows built from a list of beans, reusing row views through a
 * ViewHolder kept as the row's tag. Each row shows the image, name, description and counts, hides
 * the praise count and icon when that value is the string "0", and opens CircleThirdActivity with
 * the row's group id on tap. When the list is empty, the adapter reports one row and getView
 * inflates a separate no-data layout for it instead of binding a bean.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldetia.activity.CircleThirdActivity;
import com.jaldetia.domain.CircleIPayAttentiondBean;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class CircleIPayAttionAdapter extends BaseAdapter {
	private Context context;
	private List<CircleIPayAttentiondBean> cList;
	private LayoutInflater inflater;

	public CircleIPayAttionAdapter(Context context, List<CircleIPayAttentiondBean> cList) {
		super();
		this.context = context;
		this.cList = cList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		int size = cList.size();
		// an empty list still shows one "no data" row
		return size == 0 ? 1 : size;
	}

	@Override
	public Object getItem(int position) {
		return cList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final CircleIPayAttentiondBean c;
		// This is the same emptiness check as getCount, so the single placeholder row at position
		// 0 never reaches cList.get.
		if (cList.size() > 0) {
			// A new row is inflated and its child views are looked up once; a recycled row gets
			// the holder back from its tag and skips findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.circle_list_item, null);
				holder.circleImg = (RoundImageView) convertView.findViewById(R.id.iv_circle_img);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_circlename);
				holder.tvDes = (TextView) convertView.findViewById(R.id.tv_circle_des);
				holder.tvAttCount = (TextView) convertView.findViewById(R.id.tv_circle_fans_no);
				holder.tvTieBaCount = (TextView) convertView.findViewById(R.id.tv_circle_tiezi_no);
				holder.tvTiebaBrowse = (TextView) convertView.findViewById(R.id.tv_circle_tiezi_browse);
				holder.tvTiebaPraiseCount = (TextView) convertView.findViewById(R.id.tv_circle_tiezi_praised_count);
				holder.ivTiebaPraiseCount = (ImageView) convertView.findViewById(R.id.iv_circle_tiezi_praised_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			c = cList.get(position);
			ImageUtil.display(c.getGroupImg(), holder.circleImg, 300);
			holder.tvName.setText(c.getGroupName());
			holder.tvDes.setText(c.getGroupDes());
			// Concatenating with "" turns each count into a String, so setText treats it as text
			// rather than as a resource id if the getter returns an int.
			holder.tvAttCount.setText(c.getAttCount() + "");
			holder.tvTieBaCount.setText(c.getTiebaCount() + "");
			holder.tvTiebaBrowse.setText(c.getBrowseCount() + "");
			// The praise value is compared as a string, so only exactly "0" hides the views. Both
			// branches set visibility because a recycled row may still carry the previous row's
			// state.
			if (!c.getPraisedCount().equals("0")) {
				holder.tvTiebaPraiseCount.setVisibility(View.VISIBLE);
				holder.ivTiebaPraiseCount.setVisibility(View.VISIBLE);
				holder.tvTiebaPraiseCount.setText(c.getPraisedCount() + "");
			} else {
				holder.tvTiebaPraiseCount.setVisibility(View.GONE);
				holder.ivTiebaPraiseCount.setVisibility(View.GONE);
			}
			// The listener captures this binding's final bean c and is replaced on every bind, so
			// a recycled row opens the group it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CircleThirdActivity.class);
					intent.putExtra("groupId", c.getGroupId());
					context.startActivity(intent);
				}
			});

		} else {
			// The placeholder layout is inflated on every call for the empty case, and no holder
			// is attached to it.
			convertView = inflater.inflate(R.layout.circle_ipayattion_nodata, null);
		}
		return convertView;
	}

	class ViewHolder {
		RoundImageView circleImg;
		TextView tvName;
		TextView tvDes;
		TextView tvAttCount;
		TextView tvTieBaCount;
		TextView tvTiebaBrowse;
		TextView tvTiebaPraiseCount;
		ImageView ivTiebaPraiseCount;
	}
}
