/*
 * Binds TuJiBean albums to rows that show a title, a time, a comment count and a FlowLayout grid
 * of images. Tapping an image opens the gallery at that index with the whole list, and tapping the
 * count opens the comment screen for the album. Views are reused through ViewHolder, so the image
 * grid is emptied and rebuilt on each bind.
 */
package com.jaldetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldetia.activity.CommentActivity;
import com.jaldetia.activity.PicGalleryActivity;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.TuJiBean;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.List;

public class TuJiAdapter extends BaseAdapter {
	
	private Context context;
	private List<TuJiBean> tujiList ;
	private LayoutInflater inflater;
	private ViewGroup.LayoutParams paramsSmall;
	private ViewGroup.LayoutParams paramsBig = null;
	private int sw;
	/**
	 * Thumbnails are half of the width left after the margin, and square. For example, with a
	 * screen of 1080 and w=80, sw becomes 500 and each thumbnail is 500x500.
	 */
	public TuJiAdapter(Context context,List<TuJiBean> tujiList){
		this.context = context;
		this.tujiList = tujiList;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sw = CommonUtils.getScreenWidth((Activity) context);
		int w = (int) context.getResources().getDimensionPixelSize(R.dimen.tuji_img_total_width);
		sw = sw - w;
		sw = sw  / 2;
		this.paramsSmall = new ViewGroup.LayoutParams(sw, sw);
	}
	@Override
	public int getCount() {
		return tujiList.size();
	}

	@Override
	public Object getItem(int pos) {
		return tujiList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final TuJiBean t = tujiList.get(pos);
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tuji_item, null);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_commentNum);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.fl = (FlowLayout) convertView.findViewById(R.id.flowlaytou);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Bitmaps are cleared before removal so that recycled rows drop their old images.
		int childCount = holder.fl.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ImageView iv = (ImageView) holder.fl.getChildAt(i);
			iv.setImageBitmap(null);
		}
		holder.fl.removeAllViews();
		List<ImageBean> imgList = t.getImgList();
		if(imgList!=null && imgList.size()>0){
			holder.fl.setVisibility(View.VISIBLE);
			// A lone image is two thirds of sw wide, with its aspect ratio kept in integer
			// arithmetic. For example, with sw=500 and a 600x400 image, it is 333 by
			// 333*400/600=222. Multiple images use the getSLZimgUrl form instead of getSLYimgUrl.
			if(imgList.size() == 1){
				
				ImageBean ib = imgList.get(0);
				String url = CommonUtils.getSLYimgUrl(ib.getUrl());
				
				paramsBig = new ViewGroup.LayoutParams(sw * 2 / 3, sw * 2 / 3 * ib.getHeight() / ib.getWidth());
				addImageView(holder.fl, url, paramsBig, imgList, 0);
			}else{
				for (int i = 0; i < imgList.size(); i++) {
					String url = CommonUtils.getSLZimgUrl(imgList.get(i).getUrl());
					addImageView(holder.fl, url, paramsSmall, imgList, i);
				}
			}
			
		}else{
			holder.fl.setVisibility(View.GONE);
		}
		holder.tvCount.setText(t.getCount());
		holder.tvTime.setText(t.getTime());
		holder.tvTitle.setText(t.getTitle());
		// The comment screen gets the album id, its title and the source tag "huodongtuji".
		holder.tvCount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CommentActivity.class);
				intent.putExtra("id", t.getFootId());
				intent.putExtra("title", t.getTitle());
				intent.putExtra("from", "huodongtuji");
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * Each image opens the gallery with the whole list and its own index i, so paging starts at
	 * the tapped picture.
	 */
	private void addImageView(FlowLayout ll, String url, ViewGroup.LayoutParams params, final List<ImageBean> imgList, final int i) {
		ImageView v = (ImageView) inflater.inflate(R.layout.weixiu_image_layout, null);
		v.setLayoutParams(params);
		
		ImageUtil.display(url, v, 500);
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,PicGalleryActivity.class);
				intent.putExtra("imgList", (Serializable)imgList);
				intent.putExtra("curPos", i);
				context.startActivity(intent);
			}
		});
		ll.addView(v);
	}
	
	class ViewHolder{
		FlowLayout fl;
		TextView tvTime;
		TextView tvTitle;
		TextView tvCount;
	}

}
