/*
 * Lists the comments under one floor, each as a single HTML-styled line showing name, content and
 * time. Tapping a line posts a message to the handler given at construction, carrying a reply
 * prefix with that commenter's name. A null list is shown as empty.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldetia.domain.CommentBean;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class CommentTieziFloorAdapter extends BaseAdapter {

	/**
	 * May be null; getCount and getItem both treat null as an empty list.
	 */
	private List<CommentBean> commentList;
	private Context context;
	private LayoutInflater inflater;
	private Handler mHandler;

	public CommentTieziFloorAdapter( Context context, List<CommentBean> commentList,Handler mHandler) {
		this.mHandler = mHandler;
		this.context = context;
		this.commentList = commentList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return commentList==null?0:commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList==null?null:commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Uses position-matched reuse: a recycled view is rebound only to the position recorded in
		// its holder, otherwise a new row is inflated.
		if (convertView == null || ((ViewHolder) convertView.getTag()).flag != position) {
			holder = new ViewHolder();
			holder.flag = position;
			convertView = inflater.inflate(R.layout.tiezi_comment_item, null);
			holder.tvReplyContentTotal = (TextView) convertView.findViewById(R.id.tiezi_comment_diy);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CommentBean commentBean = commentList.get(position);
		// Pink name and colon, gray content, then two spaces and the time in light gray.
		String  stringDiy = "<font color='#f46c7b'>" + commentBean.getUserName() + "："
		+"</font><font color='#707070'>" + commentBean.getContent() + "</font>  <font color='#bfc2c7'>"+commentBean.getTime()+"</font>" ;	
		// Text size and layout params are reapplied on every bind: weight 1, a left margin from
		// comment_floor_padding_left, and 5 px top and 10 px right.
		holder.tvReplyContentTotal.setTextSize(16);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		lp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.comment_floor_padding_left), 5, 10, 0);
		holder.tvReplyContentTotal.setLayoutParams(lp);
		holder.tvReplyContentTotal.setText(Html.fromHtml(stringDiy));
		holder.tvReplyContentTotal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tell the handler to start a reply to this comment's author
				Message message = mHandler.obtainMessage();
				// obj is a ready-made prefix such as "回复 name：", and what is 1398, which the
				// receiving handler has to match.
				message.obj = "回复 "+commentBean.getUserName()+"：";
				message.what = 1398;
				mHandler.sendMessage(message);
			}
		});
		return convertView;
	}


	/**
	 * Swaps in the new list reference, which may be null, and redraws.
	 */
	public void setReplyCommList(List<CommentBean> _commentList){
		this.commentList = _commentList;
		notifyDataSetChanged();
	}

	class ViewHolder {	
		int flag ;
		TextView tvCommentNickname;
		TextView tvCommentContent;
		TextView tvReplyTime;
		TextView tvReplyContentTotal;

	}
}
