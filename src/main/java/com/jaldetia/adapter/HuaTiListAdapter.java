/*
 * Fills a timeline list of topic entries with one huodong_item row per bean, showing the browse
 * count, date, publish count and the content wrapped in '#' marks; only getView does real work,
 * and the other overrides read htList directly.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldetia.domain.HuaTiItemBean;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class HuaTiListAdapter extends BaseAdapter {
	private List<HuaTiItemBean> htList;
	private LayoutInflater inflater;

	public HuaTiListAdapter(Context context, List<HuaTiItemBean> htList) {
		this.htList = htList;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return htList.size();
	}

	@Override
	public Object getItem(int position) {
		return htList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.huodong_item, null);
			holder.tvBrowseNum = (TextView) convertView.findViewById(R.id.tv_browseNum);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvPublishNum = (TextView) convertView.findViewById(R.id.tv_commentNum);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_title);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The first row gets the top timeline background; the else branch resets it for recycled
		// views.
		if (position == 0) {
			holder.tvDate.setBackgroundResource(R.drawable.timeline_top1_tv_bg);
			
		}else{
			holder.tvDate.setBackgroundResource(R.drawable.timeline_other_tv_bg);
		}
		
		HuaTiItemBean ht = htList.get(position);
		holder.tvBrowseNum.setText(ht.getBrowseNum());
		holder.tvDate.setText(ht.getDate());
		holder.tvPublishNum.setText(ht.getPublishNum());
		// For content "abc" the label reads "#abc#".
		holder.tvContent.setText("#"+ht.getContent()+"#");
		
		return convertView;
	}
	class ViewHolder{
		TextView tvBrowseNum,tvDate,tvPublishNum,tvContent ; 
		ImageView iv;
	}
}
