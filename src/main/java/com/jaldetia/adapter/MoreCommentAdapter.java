/*
 * Shows the comments of a post, one styled text line each, with the author name, content and time
 * in three colors. Tapping a comment sends a message to the Handler given in the constructor. The
 * message carries a reply prefix with that author's name, so the owning screen can start a reply.
 * setReplyCommList swaps in a new list and refreshes the list view.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldetia.domain.CommentBean;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class MoreCommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CommentBean> commentList;
	private Context context;
	private Handler mHandler;

	public MoreCommentAdapter(Context context,List<CommentBean> commentList,Handler mHandler) {
		this.mHandler = mHandler;
		this.context = context;
		this.commentList = commentList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for rows until a list is set.
		return commentList == null ? 0 : commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList == null ? null : commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is reused only for the position it was built for; otherwise a new row is
		// inflated.
		if (convertView == null || ((ViewHolder) convertView.getTag()).flag!=position) {
			holder = new ViewHolder();
			holder.flag = position;
			convertView = inflater.inflate(R.layout.tiezi_comment_item, null);
			holder.tvReplyContentTotal = (TextView) convertView.findViewById(R.id.tiezi_comment_diy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CommentBean commentBean = commentList.get(position);
			String stringDiy = "<font color=" + "'#1ec399'>"+ commentBean.getUserName() + "："
					+ "</font>" + "<font color=" + "'#707070'>"
					+ commentBean.getContent() + "</font>"+"  "+"<font color=" + "'#bfc2c7'>"
					+ commentBean.getTime() + "</font>";
			holder.tvReplyContentTotal.setTextSize(16.0f);
			// The layout is rebuilt on every bind: wrap content with weight 1, a left margin from
			// a dimension resource, and fixed top and right margins of 5 and 10 pixels.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
			lp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.comment_floor_padding_left), 5, 10, 0);
			holder.tvReplyContentTotal.setLayoutParams(lp);
			holder.tvReplyContentTotal.setText(Html.fromHtml(stringDiy));
			holder.tvReplyContentTotal.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The message uses what 1347, which the receiving Handler must match on. Its
					// obj is the reply prefix string built from the tapped comment's user name.
					Message message = mHandler.obtainMessage();
					message.obj = "回复 "+commentBean.getUserName()+"：";
					message.what = 1347;
					mHandler.sendMessage(message);
				}
			});
		return convertView;
	}

	class ViewHolder {
		TextView tvCommentNickname;
		TextView tvCommentContent;
		TextView tvReplyContentTotal;
		TextView tvReplyTime;
		int flag;
	}
	/**
	 * Replaces the whole list, which may be null (shown as empty), and asks the list view to
	 * redraw.
	 */
	public void setReplyCommList(List<CommentBean> _commentList){
		this.commentList = _commentList;
		notifyDataSetChanged();
	}
}
