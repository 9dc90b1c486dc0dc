/*
 * A CommentAdapter with no handler, so its rows never send reply messages.
 */
package com.jaldetia.adapter;

import android.content.Context;

import com.jaldetia.domain.CommentBean;

import java.util.List;

/**
 * 视频、语音下的评论，只读
 */
public class ShiPinCommentAdapter extends CommentAdapter {

	public ShiPinCommentAdapter(Context context, List<CommentBean> commentList) {
		super(context, commentList, null, 0, null);
	}
}
