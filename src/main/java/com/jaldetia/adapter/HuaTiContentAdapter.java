/*
 * Shows the posts of a topic as list rows with the author's avatar, text, time, comment count,
 * optional floor number, an image grid and a like button. getView rebuilds each row's FlowLayout
 * of images from the bean: a single image is sized by its aspect ratio and several images become
 * squares. Tapping an image opens a gallery, and tapping the avatar or the comment count opens
 * other screens. Tapping like stores the row in zanPos, shows the progress dialog and calls
 * DianZan.dianZan with the handler, whose success reply marks that post liked, adds one to its
 * count and redraws.
 */
package com.jaldetia.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jaldetia.activity.CommentActivity;
import com.jaldetia.activity.FansInfoActivity;
import com.jaldetia.activity.PicGalleryActivity;
import com.jaldetia.domain.HuaTiContentBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.thread.DianZan;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.CustomProgressDialog;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.List;

public class HuaTiContentAdapter extends BaseAdapter {
	private List<HuaTiContentBean> huaTiList;
	private Context context;
	private LayoutInflater inflater;
	private android.view.ViewGroup.LayoutParams paramsImg;
	private int sw;
	private ProgressDialog pd;
	private int zanPos;

	public HuaTiContentAdapter(Context context,
			List<HuaTiContentBean> huaTiList) {
		this.huaTiList = huaTiList;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// sw is the width left for images, the screen width minus the huati_img_total_width
		// dimension; the context must be an Activity for the cast.
		sw = CommonUtils.getScreenWidth((Activity) context);
		int w = (int) context.getResources().getDimensionPixelSize(
				R.dimen.huati_img_total_width);
		sw -= w;
	}

	@Override
	public int getCount() {
		return huaTiList.size();
	}

	@Override
	public Object getItem(int position) {
		return huaTiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HuaTiContentBean huati = huaTiList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.huati_item_layout, null);
			holder.ivHead = (RoundImageView) convertView
					.findViewById(R.id.iv_head);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			holder.tvNumber = (TextView) convertView
					.findViewById(R.id.tv_commentNum);
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.ll = (FlowLayout) convertView
					.findViewById(R.id.flowlaytou);
			holder.ivZhan = (ImageView) convertView.findViewById(R.id.iv_zhan);
			holder.tvZanNO = (TextView) convertView.findViewById(R.id.tv_zanNo);
			holder.tvFloor = (TextView) convertView.findViewById(R.id.tv_floor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The old bitmaps are cleared and the views removed because a recycled row still holds the
		// previous post's images; the cast assumes every child was added by addImageView.
		int childCount = holder.ll.getChildCount();
		for (int i = 0; i < childCount; i++) {
			((ImageView) holder.ll.getChildAt(i)).setImageBitmap(null);
		}
		holder.ll.removeAllViews();
		final List<ImageBean> imgList = huati.getImgList();
		if (imgList != null && imgList.size() > 0) {
			holder.ll.setVisibility(View.VISIBLE);
			if (imgList.size() == 1) {
				ImageBean ib = imgList.get(0);
				// A single image keeps its aspect ratio: with sw 600, an 800x400 image becomes
				// 580x290, while a 400x800 image becomes 240x480 (two fifths of sw wide); the
				// arithmetic is integer and runs left to right.
				if (ib.getWidth() >= ib.getHeight()) {
					paramsImg = new android.view.ViewGroup.LayoutParams(sw - 20,
							(sw - 20) * ib.getHeight() / ib.getWidth());
				} else {
					paramsImg = new android.view.ViewGroup.LayoutParams(
							sw * 2 / 5,
							sw * 2 / 5 * ib.getHeight() / ib.getWidth());
				}
				String url = imgList.get(0).getUrl();
				url = CommonUtils.getSLYimgUrl(url);
				addImageView(holder.ll, url, paramsImg, inflater, imgList, 0);
			} else {
				// Several images share one square LayoutParams of sw/3 per side, e.g. 200x200 for
				// an sw of 600.
				paramsImg = new android.view.ViewGroup.LayoutParams(sw / 3,
						sw / 3);
				for (int i = 0; i < imgList.size(); i++) {
					String url = imgList.get(i).getUrl();
					url = CommonUtils.getSLZimgUrl(url);
					// Images whose converted URL is null or empty are skipped, but i stays the
					// index in imgList, so the gallery opens at the matching picture.
					if (url != null && url.length() > 0) {
						addImageView(holder.ll, url, paramsImg, inflater,
								imgList, i);
					}
				}
			}

		} else {
			holder.ll.setVisibility(View.GONE);
		}

		holder.tvUserName.setText(huati.getUserName());
		holder.tvContent.setText(huati.getContent());
		holder.tvTime.setText(huati.getTime());
		holder.tvNumber.setText(huati.getCount());
		int floor = huati.getFloor();
		// A floor of 0 hides the floor label; any other value shows the number followed by 楼.
		if(floor != 0){
			holder.tvFloor.setVisibility(View.VISIBLE);
			holder.tvFloor.setText(huati.getFloor() + "楼");
		}else{
			holder.tvFloor.setVisibility(View.GONE);
		}
		
		ImageUtil.display(huati.getUserHead(), holder.ivHead, 500);

		holder.tvNumber.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommentActivity.class);
				intent.putExtra("id", huati.getFootId());
				intent.putExtra("title", huati.getContent());
				intent.putExtra("from", "huati");
				context.startActivity(intent);
			}
		});

		holder.ivHead.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FansInfoActivity.class);
				intent.putExtra("fansId", huati.getFansNo());
				context.startActivity(intent);
			}
		});

		// Type 0 shows the love icon and any other value shows the loved one; the same listener is
		// attached in both cases.
		if (huati.getType() == 0) {
			holder.ivZhan.setImageResource(R.drawable.love);
		} else {
			holder.ivZhan.setImageResource(R.drawable.loved);
		}
		holder.ivZhan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// zanPos is one field, so a success reply updates whichever row was tapped last.
				zanPos = position;
				showProgress();
				MobclickAgent.onEvent(context, "点赞");
				DianZan.dianZan(context, handler, huati.getFootId());
			}
		});
		holder.tvZanNO.setText(huati.getLoveAmount()+"");
		return convertView;
	}

	private void addImageView(FlowLayout ll, String url,
			android.view.ViewGroup.LayoutParams paramsImg,
			LayoutInflater inflater, final List<ImageBean> imgList,
			final int i) {
		ImageView v = (ImageView) inflater.inflate(
				R.layout.weixiu_image_layout, null);
		v.setLayoutParams(paramsImg);
		ImageUtil.display(url, v, 500);
		// The click passes the whole list and this image's index, so the gallery can page through
		// all the images of the post.
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PicGalleryActivity.class);
				intent.putExtra("imgList", (Serializable) imgList);
				intent.putExtra("curPos", i);
				context.startActivity(intent);
			}
		});
		ll.addView(v);
	}

	class ViewHolder {
		RoundImageView ivHead;
		TextView tvContent, tvNumber, tvUserName, tvTime,  tvZanNO,tvFloor;
		ImageView ivZhan;
		FlowLayout ll;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The progress dialog is closed for any message; 1371 shows msg.obj as a toast and
			// 1370 updates the bean at zanPos.
			dissmissProgress();
			switch (msg.what) {
			case 1371:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG)
						.show();
				break;
			case 1370:
				HuaTiContentBean ht = huaTiList.get(zanPos);
				ht.setType(1);
				ht.setLoveAmount(ht.getLoveAmount() + 1);
				HuaTiContentAdapter.this.notifyDataSetChanged();
				break;
			}
		}
	};

	protected void showProgress() {
		// One progress dialog is created lazily and reused for later likes.
		if (pd == null) {
			pd = new CustomProgressDialog(context);
			pd.setCanceledOnTouchOutside(false);
		}
		pd.show();
	}

	protected void dissmissProgress() {
		if (pd != null) {
			pd.dismiss();
		}
	}
}
