/*
 * Binds a list of IpartinHuaTiBean items into timeline rows. Each row shows the title wrapped in #
 * marks, the content prefixed by a user name, counts, a reply time and a flow of thumbnail images.
 * getView reuses rows through a ViewHolder and clears and rebuilds the image flow on every bind.
 * addImageView reads the shared params field, so getView must set that field before each batch of
 * calls. Tapping the content area opens CircleTieziDetailsActivity, and tapping an image opens a
 * gallery at that image.
 */
package com.jaldetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldetia.activity.CircleTieziDetailsActivity;
import com.jaldetia.activity.PicGalleryActivity;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.IpartinHuaTiBean;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.List;

public class IpartinHuaTiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<IpartinHuaTiBean> ihList;
	private Context context;
	private String userName;
	/**
	 * Width left for images: the screen width minus a fixed dimension, computed once in the
	 * constructor.
	 */
	private int sw;
	private LayoutParams params;
	public IpartinHuaTiAdapter(String userName,Context context,List<IpartinHuaTiBean> ihList){
		this.context = context;
		this.ihList = ihList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context must be an Activity here, or the cast throws ClassCastException.
		sw = CommonUtils.getScreenWidth((Activity) context);
		sw = sw - context.getResources().getDimensionPixelSize(R.dimen.ipartin_huati_img_width);
		this.userName = userName;
	}
	@Override
	public int getCount() {
		return ihList.size();
	}
	@Override
	public Object getItem(int position) {
		return ihList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IpartinHuaTiBean ip = ihList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.i_partin_huati_item, null);
			holder.ivTop = (ImageView) convertView.findViewById(R.id.iv_top);
			holder.tvCommentNum = (TextView) convertView.findViewById(R.id.tv_commentNum);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvHuatiName = (TextView) convertView.findViewById(R.id.tv_huatiName);
			holder.tvViewNum = (TextView) convertView.findViewById(R.id.tv_browseNum);
			holder.fl = (FlowLayout) convertView.findViewById(R.id.flowlaytou);
			holder.tieziView = convertView.findViewById(R.id.tiezi_item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the first row gets the top-of-timeline date background. The else branch resets it
		// on recycled rows that were once first.
		if(position == 0){
			holder.tvDate.setBackgroundResource(R.drawable.timeline_top1_tv_bg);
		}else{
			holder.tvDate.setBackgroundResource(R.drawable.timeline_other_tv_bg);
		}
		holder.tvHuatiName.setText("#"+ip.getTitle()+"#");
		// A recycled row still holds the previous item's images, so their bitmaps are cleared and
		// the views removed before new ones are added.
		int childCount = holder.fl.getChildCount();
		for (int i = 0; i < childCount; i++) {
			((ImageView)holder.fl.getChildAt(i)).setImageBitmap(null);
		}
		holder.fl.removeAllViews();
		List<ImageBean> ibList = ip.getImgList();
		if (ibList != null && ibList.size() > 0) {
			holder.fl.setVisibility(View.VISIBLE);
			if(ibList.size() == 1){
				ImageBean ib = ibList.get(0);
				// A single image keeps its aspect ratio at half the width. With sw 960 and an
				// 800x600 image, this gives 480 by 480*600/800 = 360. An image width of 0 throws
				// ArithmeticException.
				params = new LayoutParams(sw /2 , sw /2 *ib.getHeight()/ib.getWidth());
				String url = ib.getUrl();
				url = CommonUtils.getSLYimgUrl(url);
				addImageView(holder.fl, url, ibList, 0);
			}else{
				// Several images are shown as squares a third of the width, for example 320 by 320
				// when sw is 960.
				params = new LayoutParams(sw /3 , sw /3);
				for(int i=0;i<ibList.size();i++){
					String url = ibList.get(i).getUrl();
					url = CommonUtils.getSLZimgUrl(url);
					addImageView(holder.fl, url, ibList, i);
				}
			}
		}else{
			holder.fl.setVisibility(View.GONE);
		}
		holder.tvCommentNum.setText(ip.getCommentAmount()+"");
		holder.tvDate.setText(ip.getReplyTime());
		holder.tvViewNum.setText(ip.getViewNum());
		// The user name and the content are rendered in two different font colors through HTML
		// markup.
		holder.tvContent.setText(Html.fromHtml("<font color="+ "#ff9999" + ">"+userName+"："
				+ "</font>" + "<font color=" + "#717171" + ">" + ip.getTieziContent()
				+ "</font>"));
		holder.tieziView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CircleTieziDetailsActivity.class);
				// The details screen receives the item's tId under the key TieziID.
				intent.putExtra("TieziID", ip.gettId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Inflates one image view with the current params, starts loading url into it and adds it to
	 * fl. Its click opens the gallery with the full image list and index i. The cast of imgList to
	 * Serializable throws ClassCastException if the runtime list type is not serializable.
	 */
	private void addImageView(FlowLayout fl,String url,final List<ImageBean> imgList,final int i){
		ImageView v = (ImageView) inflater.inflate(R.layout.weixiu_image_layout, null);
		v.setLayoutParams(params);
		ImageUtil.display(url, v, 500);
		v.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,PicGalleryActivity.class);
				intent.putExtra("imgList", (Serializable)imgList);
				intent.putExtra("curPos", i);
				context.startActivity(intent);
			}
		});
		fl.addView(v);
	}
	
	 class ViewHolder{
		ImageView ivTop;
		FlowLayout fl;
		TextView tvCommentNum;
		TextView tvContent;
		TextView tvDate;
		TextView tvHuatiName;
		TextView tvViewNum;
		View tieziView;
	}
}
