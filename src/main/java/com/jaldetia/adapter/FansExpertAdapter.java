/*
 * Shows a numbered list of fans experts in one of two modes chosen at construction,
 * "fans_expert_hall" or "fans_expert_ranking". Both modes use the same row layout with avatar,
 * nickname and title, and number the rows from 1 by position. Hall mode shows the contribution
 * count, while ranking mode shows the expert level. Tapping a row opens FansInfoActivity for that
 * fan.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldetia.activity.FansInfoActivity;
import com.jaldetia.domain.FansExpertBean;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class FansExpertAdapter extends BaseAdapter{

	private List<FansExpertBean> FansExpertList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Fixed for the adapter's lifetime. getView inflates and fills rows only for the two
	 * recognised values, and the choice of value decides what the fourth text line shows.
	 */
	private String mFansExpertType;
	
	public FansExpertAdapter(Context context, List<FansExpertBean> FansExpertList,String _mFansExpertType) {
		this.context = context;
		this.FansExpertList = FansExpertList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFansExpertType = _mFansExpertType;
	}

	@Override
	public int getCount() {
		return FansExpertList.size();
	}

	@Override
	public Object getItem(int position) {
		return FansExpertList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Any recycled view is reused whatever its earlier position, so each bind must overwrite
		// every field it shows.
		if(convertView==null){
			holder = new ViewHolder();
			if(mFansExpertType.equals("fans_expert_hall")||mFansExpertType.equals("fans_expert_ranking")){
				
				convertView = inflater.inflate(R.layout.fans_expert_item, null);
				holder.mExpertAvater = (RoundImageView) convertView.findViewById(R.id.iv_exptert_avater);
				holder.tvNickname = (TextView) convertView.findViewById(R.id.expter_nickname);
				holder.tvExpterDesignation = (TextView) convertView.findViewById(R.id.expter_designation);
				holder.tvExpertContribution = (TextView) convertView.findViewById(R.id.expter_contribution);
				holder.tvExpertRanking = (TextView) convertView.findViewById(R.id.expert_ranking);
				
				convertView.setTag(holder);
			}
			
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		final FansExpertBean f = FansExpertList.get(position);
		if(mFansExpertType.equals("fans_expert_hall")){
			
			ImageUtil.display(f.getmFansAvatar(), holder.mExpertAvater, 300);
			holder.tvNickname.setText(f.getmNickName());
			holder.tvExpterDesignation.setText("称号："+f.getmExpertDesignation());
			holder.tvExpertContribution.setText(context.getResources().getString(R.string.fans_expert_contribution_flag) + f.getmContributeCount());
			// The rank is the list index plus one, so the list must already be in ranking order;
			// position 0 shows "1".
			holder.tvExpertRanking.setText(String.valueOf(position+1));
		}else if(mFansExpertType.equals("fans_expert_ranking")){
			
			ImageUtil.display(f.getmFansAvatar(), holder.mExpertAvater, 300);
			holder.tvNickname.setText(f.getmNickName());
			holder.tvExpterDesignation.setText("称号："+f.getmExpertDesignation());
			// Same as hall mode, except this line shows the level label plus getExpertLevel
			// instead of the contribution count.
			holder.tvExpertContribution.setText(context.getResources().getString(R.string.fans_expert_level_flag) + f.getExpertLevel());
			holder.tvExpertRanking.setText(String.valueOf(position+1));
		}
		
		// A new listener is attached on each bind, so a tap always opens the fan currently bound
		// at this position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FansInfoActivity.class);
				intent.putExtra("fansId", f.getmFansNo());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder{	
		RoundImageView mExpertAvater;
		TextView tvNickname;
		TextView tvExpterDesignation;
		TextView tvExpertContribution;
		TextView tvExpertRanking;
		TextView tvExpertLevel;
	}
}
