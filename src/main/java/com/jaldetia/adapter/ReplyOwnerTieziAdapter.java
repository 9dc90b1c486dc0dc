/*
 * Reuses PublishImageAdapter as it is, passing the context, image list and max straight to its
 * constructor.
 */
package com.jaldetia.adapter;

import android.content.Context;

import com.jaldetia.domain.ImageBean;

import java.util.List;

/**
 * 回复楼主时选的图片，最后一格为“添加”占位图，同PublishImageAdapter
 */
public class ReplyOwnerTieziAdapter extends PublishImageAdapter {

	public ReplyOwnerTieziAdapter(Context context, List<ImageBean> imgList, int max) {
		super(context, imgList, max);
	}
}
