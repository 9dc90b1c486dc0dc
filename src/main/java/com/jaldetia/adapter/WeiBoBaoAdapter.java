/*
 * Binds BoBaoBean items to timeline rows that show browse count, content, date, title and comment
 * count. Rows are recycled through a ViewHolder kept in the view's tag, and each bind rewrites
 * every text it displays. Tapping the comment count opens CommentActivity for that item's topic.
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

import com.jaldetia.activity.CommentActivity;
import com.jaldetia.domain.BoBaoBean;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class WeiBoBaoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so changes to the caller's list appear once the adapter is notified.
	 */
	private List<BoBaoBean> bbList;
    private LayoutInflater inflater = null;

    public WeiBoBaoAdapter(Context context,List<BoBaoBean> bbList) {
    	this.bbList=bbList;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
    }

    @Override
    public int getCount() {
        return bbList.size();
    }

    @Override
    public Object getItem(int po) {
        return bbList.get(po);
    }

    @Override
    public long getItemId(int item) {
        // The row position doubles as the item id.
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        // Only a null convertView triggers inflation; otherwise the tagged holder is reused,
        // whatever position it served before.
        if (convertView == null) {
        	holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.bobao_item, null);
            holder.tvBrowse=(TextView)convertView.findViewById(R.id.tv_browseNum);
            holder.tvContent=(TextView)convertView.findViewById(R.id.tv_content);
            holder.tvNew=(TextView)convertView.findViewById(R.id.tv_state);
            holder.tvDate=(TextView)convertView.findViewById(R.id.tv_date);
            holder.tvTitle=(TextView)convertView.findViewById(R.id.tv_title);
            holder.iv=(ImageView)convertView.findViewById(R.id.iv);
            holder.tvCommentNum=(TextView)convertView.findViewById(R.id.tv_commentNum);
            convertView.setTag(holder);
        }else{
        	holder=(ViewHolder)convertView.getTag();
        }
        // The first row gets the top timeline background and every other row the ordinary one;
        // both branches set it because a recycled view may have come from the other kind of row.
        if(position==0){
        	holder.tvDate.setBackgroundResource(R.drawable.timeline_top1_tv_bg);
        }else{
        	holder.tvDate.setBackgroundResource(R.drawable.timeline_other_tv_bg);
        }
        final BoBaoBean bb=bbList.get(position);
        holder.tvBrowse.setText(bb.getBrowseNum());
        holder.tvContent.setText(bb.getContent());
        holder.tvDate.setText(bb.getDate());
        holder.tvTitle.setText(bb.getTitle());
        holder.tvCommentNum.setText(bb.getCommentNum());
        
        // The listener is replaced on each bind and captures this position's bean, so a recycled
        // row never opens the topic of its earlier item.
        holder.tvCommentNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//讨论
				Intent intent=new Intent(context,CommentActivity.class);
				intent.putExtra("id", bb.getTopicId());
				// The fixed "bobao" marker travels with the topic id in the "from" extra.
				intent.putExtra("from", "bobao");
				context.startActivity(intent);
			}
		});
        
        return convertView;
    }

    class ViewHolder {
        TextView tvNew;
        TextView tvBrowse;
        TextView tvCommentNum;
        TextView tvDate;
        TextView tvTitle;
        TextView tvContent;
        ImageView iv;
    }

}
