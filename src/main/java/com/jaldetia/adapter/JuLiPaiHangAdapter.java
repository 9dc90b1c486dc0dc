/*
 * Binds a list of fans into rows showing the paihang number, nickname, distance and avatar.
 * Paihang values 1 to 3 get larger text, a highlight color and a bigger avatar. Layout params and
 * colors are read once in the constructor and shared by every row. Tapping an avatar opens
 * FansInfoActivity with that fan's number under fansId.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldetia.activity.FansInfoActivity;
import com.jaldetia.domain.FansBean;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class JuLiPaiHangAdapter extends BaseAdapter {
	private List<FansBean> fList;
	private LayoutInflater inflater;
	private Context context;
	private LinearLayout.LayoutParams ivParamsBig ;
	private LinearLayout.LayoutParams ivParamsSmall ;
	private int top3TvColor,tvColor;
	public JuLiPaiHangAdapter(Context context,List<FansBean> fList){
		this.context = context;
		this.fList = fList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources resources = context.getResources();
		int wBig = resources.getDimensionPixelSize(R.dimen.paihang_top3_iv_size);
		int wSmall = resources.getDimensionPixelSize(R.dimen.paihang_iv_size);
		// The same two LayoutParams instances are set on every avatar of their size class.
		ivParamsBig = new LinearLayout.LayoutParams(wBig,wBig);
		ivParamsSmall = new LinearLayout.LayoutParams(wSmall,wSmall);
		top3TvColor = resources.getColor(R.color.paihang_top3_tv_color);
		tvColor = resources.getColor(R.color.cotent_text_color);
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
		final FansBean f = fList.get(position);
		ViewHolder holder;
		// A recycled view is used only if its holder was built for this same position. Any other
		// view is discarded and a fresh row is inflated, so the styling set below always matches
		// the item.
		if (convertView == null||((ViewHolder)convertView.getTag()).flag!=position) {
			holder = new ViewHolder();
			holder.flag = position;
			convertView = inflater.inflate(
					R.layout.julipaihang_item, null);
			holder.tvPaihang = (TextView) convertView.findViewById(R.id.tvpaihang);
			holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nickName);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
			holder.iv = (RoundImageView) convertView.findViewById(R.id.iv_userhead);
			// Styling follows the item's paihang value, not the list position. Values 1, 2 and 3
			// get text size 48 and the big avatar. Any other value, including 0 or a negative one,
			// gets 38 and the small avatar.
			int paihang = f.getPaihang();
			if(paihang == 1 || paihang==2 || paihang==3){
				holder.tvPaihang.setTextSize(48);
				holder.tvPaihang.setTextColor(top3TvColor);
				holder.iv.setLayoutParams(ivParamsBig);
			}else{
				holder.tvPaihang.setTextSize(38);
				holder.tvPaihang.setTextColor(tvColor);
				holder.iv.setLayoutParams(ivParamsSmall);
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Content is bound again on every call, while the styling was fixed when the holder was
		// built.
		ImageUtil.display(f.getFansFace(), holder.iv, 300);
		// The raw distance from getD is formatted by CommonUtils.getKm before display.
		holder.tvDistance.setText(CommonUtils.getKm(f.getD()));
		holder.tvNickName.setText(f.getNickName());
		holder.tvPaihang.setText(f.getPaihang()+"");
		holder.iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,FansInfoActivity.class);
				intent.putExtra("fansId", f.getFansNo());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	 class ViewHolder{
		TextView tvPaihang;
		TextView tvNickName;
		TextView tvDistance;
		RoundImageView iv;
		int flag;
	}
}
