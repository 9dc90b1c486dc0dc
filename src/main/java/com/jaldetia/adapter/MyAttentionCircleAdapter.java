/*
 * Binds a list of CirlcleTeamBean items into rows showing each one's avatar, name and description.
 * Rows are recycled only when their holder was built for the same position. The image and texts
 * are bound again on every call.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldetia.domain.CirlcleTeamBean;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class MyAttentionCircleAdapter extends BaseAdapter {
	private List<CirlcleTeamBean> fList;
	private LayoutInflater inflater;
	private Context context;
	
	public MyAttentionCircleAdapter(Context context,List<CirlcleTeamBean> fList){
		this.context = context;
		this.fList = fList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// A null list passed to the constructor makes this throw NullPointerException.
		return fList.size();
	}
	@Override
	public Object getItem(int position) {
		return fList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CirlcleTeamBean cirlcleTeamBean = fList.get(position);
		ViewHolder holder; 
		// A view built for another position is discarded and a fresh row inflated, so each holder
		// matches one position.
		if (convertView == null||((ViewHolder)convertView.getTag()).flag!=position) {
			holder = new ViewHolder();
			holder.flag = position;
			convertView = inflater.inflate(
					R.layout.circle_team_item_layout, null);
			holder.tvCircleName = (TextView) convertView.findViewById(R.id.circle_team_name);
			holder.tvCircleDes = (TextView) convertView.findViewById(R.id.circle_team_des);
			holder.ivCircleTeamHeader = (RoundImageView) convertView.findViewById(R.id.iv_circle_avater);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The avatar is loaded through ImageUtil on each bind, replacing whatever image the
		// recycled view showed.
		ImageUtil.display(cirlcleTeamBean.getmCircleTeamHeaderUrl(), holder.ivCircleTeamHeader, 300);
		holder.tvCircleName.setText(cirlcleTeamBean.getmCircleTeamName());
		holder.tvCircleDes.setText(cirlcleTeamBean.getmCircleTeamDes());
		return convertView;
	}
	
	 class ViewHolder{
		RoundImageView ivCircleTeamHeader ;
		TextView tvCircleName;
		TextView tvCircleDes;
		int flag;
	}
}
