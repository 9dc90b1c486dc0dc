/*
 * Binds WeiHuoDongItemBean activities to timeline rows and sends a tapped row to a screen chosen
 * by the item's end mark. actEndMark drives both the status label drawn in getView and the click
 * target. A mark of 2 shows as upcoming, 0 shows as in progress, and 1 opens a review screen. The
 * row click listener is reassigned on every bind and captures that row's bean, so recycled views
 * always follow their current item.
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
import android.widget.Toast;

import com.jaldetia.activity.HistoryHuoDongActivity;
import com.jaldetia.activity.HuoDongZhitongcheActivity;
import com.jaldetia.activity.ZhiBoRoomActivity;
import com.jaldetia.domain.WeiHuoDongItemBean;
import com.jaldetia.xhzyb.R;

import java.util.List;

/**
 * weiHuodongAdapter
 */
public class WeiHuodongAdapter extends BaseAdapter {

	private Context context;
	private List<WeiHuoDongItemBean> hdList;
    private LayoutInflater inflater = null;

    public WeiHuodongAdapter(Context context,List<WeiHuoDongItemBean> hdList) {
    	this.context=context;
    	this.hdList=hdList;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return hdList.size();
    }

    @Override
    public Object getItem(int po) {
        return hdList.get(po);
    }

    @Override
    public long getItemId(int item) {
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if (convertView == null) {
        	holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.huodong_item, null);
            holder.tvBrowseNum=(TextView)convertView.findViewById(R.id.tv_browseNum);
            holder.tvDate=(TextView)convertView.findViewById(R.id.tv_date);
            holder.tvPartakeNum=(TextView)convertView.findViewById(R.id.tv_commentNum);
            holder.tvState=(TextView)convertView.findViewById(R.id.tv_state);
            holder.tvTitle=(TextView)convertView.findViewById(R.id.tv_title);
            holder.iv=(ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        }else{
        	holder=(ViewHolder)convertView.getTag();
        }
        // Both branches set the background because a recycled view may come from the first row or
        // from any other row.
        if(position==0){
        	holder.tvDate.setBackgroundResource(R.drawable.timeline_top1_tv_bg);
        }else{
        	holder.tvDate.setBackgroundResource(R.drawable.timeline_other_tv_bg);
        }
        final WeiHuoDongItemBean hd=hdList.get(position);
        // A mark of 2 labels the row "即将开始", 0 labels it "正在进行", and any other mark hides the
        // label with GONE so it takes no space. Every branch sets visibility, which undoes a label
        // left visible by the row's previous item.
        if(hd.getActEndMark()==2){
        	holder.tvState.setVisibility(View.VISIBLE);
        	holder.tvState.setText("即将开始");
    	}else if(hd.getActEndMark()==0){
    		holder.tvState.setVisibility(View.VISIBLE);
    		holder.tvState.setText("正在进行");
    	}else{
    		holder.tvState.setVisibility(View.GONE);
    	}
        holder.tvBrowseNum.setText(hd.getBrowseNum());
        holder.tvDate.setText(hd.getDate());
        holder.tvPartakeNum.setText(hd.getPartakeNum());
        // The title view shows the item's content; no separate title field is read.
        holder.tvTitle.setText(hd.getContent());
        
        convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// For mark 2, actDay decides the outcome: 0 only shows a not-started toast, 1
				// opens HuoDongZhitongcheActivity, and any other value does nothing.
				if(hd.getActEndMark()==2){
					if(hd.getActDay()==0){//活动未开始
						Toast.makeText(context, "活动还未开始", Toast.LENGTH_LONG).show();
					}else if(hd.getActDay()==1){
						Intent intent=new Intent(context,HuoDongZhitongcheActivity.class);
						context.startActivity(intent);
					}
				}else if(hd.getActEndMark()==0){//直播
					// The live room opens without receiving any id from the item.
					Intent intent=new Intent(context,ZhiBoRoomActivity.class);
					context.startActivity(intent);
				}else if(hd.getActEndMark()==1){//回顾
					// Only the review screen receives the activity id as its "id" extra; marks
					// outside 0, 1 and 2 make the tap do nothing.
					Intent intent=new Intent(context,HistoryHuoDongActivity.class);
					intent.putExtra("id",hd.getActId());
					context.startActivity(intent);
				}
			}
		});
        
        
        return convertView;
    }

    class ViewHolder {
        TextView tvDate;
        TextView tvState;
        TextView tvTitle;
        TextView tvBrowseNum;
        TextView tvPartakeNum;
        ImageView iv;
    }
}
