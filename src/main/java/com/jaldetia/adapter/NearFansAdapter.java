/*
 * Binds nearby fans into rows with an avatar, nickname, distance, an optional signature, and a
 * gender icon drawn to the right of the nickname. The two gender icons are loaded and sized once
 * in the constructor. The same Drawable objects are then shared by all rows. Rows are recycled
 * through a ViewHolder, and every field is bound again on each call.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldetia.domain.FansBean;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class NearFansAdapter extends BaseAdapter {
	private List<FansBean> fList;
	private LayoutInflater inflater;
	private Drawable mail,femal;
	public NearFansAdapter(Context context,List<FansBean> fList){
		this.fList = fList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		femal = context.getResources().getDrawable(R.drawable.set_femal_icon);
		mail = context.getResources().getDrawable(R.drawable.set_mail_icon);
		int width = context.getResources().getDimensionPixelSize(R.dimen.gender_width);
		// setCompoundDrawables uses the drawable's bounds as set, so the bounds are fixed here to
		// a square with the gender_width dimension as its side.
		mail.setBounds(0, 0, width, width);
		femal.setBounds(0, 0, width, width);
	}
	@Override
	public int getCount() {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.near_fans_item, null);
			holder.iv = (RoundImageView) convertView.findViewById(R.id.iv_userhead);
			holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_range);
			holder.tvSign = (TextView) convertView.findViewById(R.id.tv_sign);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		FansBean f = fList.get(position);
		ImageUtil.display(f.getFansFace(), holder.iv, 300);
		holder.tvNickName.setText(f.getNickName());
		holder.tvDistance.setText(f.getDistance());
		String sign = f.getFansSogan();
		// A null, empty or whitespace-only signature hides the line. Visibility is set in both
		// branches because a recycled row may come from an item with the other state.
		if(sign == null || "".equals(sign.trim())){
			holder.tvSign.setVisibility(View.GONE);
		}else{
			holder.tvSign.setVisibility(View.VISIBLE);
			holder.tvSign.setText(f.getFansSogan());
		}
		// Only the exact value "男" gets the male icon. Any other value, including null, gets the
		// female icon.
		if("男".equals(f.getFansSex())){
			holder.tvNickName.setCompoundDrawables(null,null,mail,null);
		}else{
			holder.tvNickName.setCompoundDrawables(null,null,femal,null);
		}
		return convertView;
	}
	
	 class ViewHolder{
		RoundImageView iv ;
		TextView tvNickName;
		TextView tvDistance;
		TextView tvSign;
	}
}
