/*
 * Lists received messages on a timeline and opens the screen that matches each one. getView writes
 * the title and content as one HTML-styled text. It also attaches a click listener to the row's
 * right background area that branches on getMessageType: 1 opens the post details, 2 opens a
 * floor's comment page and 3 opens the more-comments page. Any other type does nothing when
 * tapped.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldetia.activity.CircleTieziDetailsActivity;
import com.jaldetia.activity.CommentTieziFloorActivity;
import com.jaldetia.activity.MoreCommentActivity;
import com.jaldetia.domain.IReceivedMsgBean;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class IReceivedMsgAdapter extends BaseAdapter {
	private Context context;
	private List<IReceivedMsgBean> imList;
	private LayoutInflater inflater;

	public IReceivedMsgAdapter(Context context, List<IReceivedMsgBean> imList) {
		this.context = context;
		this.imList = imList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return imList.size();
	}

	@Override
	public Object getItem(int position) {
		return imList.get(position);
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
			convertView = inflater.inflate(R.layout.i_received_msg_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_top);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tvMessageRightBg = convertView
					.findViewById(R.id.message_item_right_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the first row gets the top timeline background; the else branch resets recycled
		// views.
		if (position == 0) {
			holder.tvDate.setBackgroundResource(R.drawable.timeline_top1_tv_bg);
		} else {
			holder.tvDate
					.setBackgroundResource(R.drawable.timeline_other_tv_bg);
		}
		final IReceivedMsgBean im = imList.get(position);
		// Html.fromHtml colors the title #e86877 and the content #707070 inside one TextView; both
		// values are inserted as they are, so any tags inside them are interpreted as well.
		holder.tvContent.setText(Html.fromHtml("<font color='#e86877'>"
				+ im.getTitle() + "</font><font color=#707070>"
				+ im.getContent() + "</font>"));
		holder.tvDate.setText(im.getDate());
		// The listener is replaced on every bind, so a recycled view always opens the message it
		// currently shows.
		holder.tvMessageRightBg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (im.getMessageType() == 1) {
					Intent intent = new Intent(context,
							CircleTieziDetailsActivity.class);
					intent.putExtra("TieziID", im.gettId());
					context.startActivity(intent);
				} else if (im.getMessageType() == 2) {
					Intent intent = new Intent(context,
							CommentTieziFloorActivity.class);
					// The fromIReceiveMsg flag tells the floor page that it was opened from this
					// list.
					intent.putExtra("TieziFloorID", im.getTieziFloorID());
					intent.putExtra("fromIReceiveMsg", true);
					context.startActivity(intent);
				} else if (im.getMessageType() == 3) {
					Intent intent = new Intent(context,
							MoreCommentActivity.class);
					// Both extras are sent as strings by concatenating with "", e.g. a floor ID of
					// 15 becomes "15".
					intent.putExtra("id", im.getTieziFloorID() + "");
					intent.putExtra("type", im.getCommentType() + "");
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView tvDate, tvContent;
		View tvMessageRightBg;
	}

}
