/*
 * Renders each floor (reply) of a circle post as a list row with author info, floor number, body
 * text, the first attached image and inline comments. Rows read the owning
 * CircleTieziDetailsActivity's mTieziDetailsManager to check the post's attType before allowing a
 * reply, and to tell whether a floor's author is the post author. Taps open the floor's comment
 * screen, the author's profile or an image gallery. Replying while attType is 0 instead offers to
 * join the circle through DoCircleAttention, passing the shared handler along. setTieziList swaps
 * the backing list and refreshes the rows.
 */
package com.jaldetia.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldetia.Gloable;
import com.jaldetia.activity.CircleTieziDetailsActivity;
import com.jaldetia.activity.CommentTieziFloorActivity;
import com.jaldetia.activity.FansInfoActivity;
import com.jaldetia.activity.PicGalleryActivity;
import com.jaldetia.domain.CommentBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.thread.DoCircleAttention;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.List;

public class CircleTieziDetailsAdapter extends BaseAdapter {

	/**
	 * Backing list, read by position in getView and replaced as a whole by setTieziList.
	 */
	private List<TieziDetails> cList;
	private LayoutInflater inflater;
	private CircleTieziDetailsActivity iActivity;
	/**
	 * Usable width for floor images: the screen width minus the tiezi_pic_width dimension,
	 * computed once in the constructor.
	 */
	private int sw;
	/**
	 * Passed to DoCircleAttention when the user chooses to join the circle from the reply prompt.
	 */
	private Handler handler;

	public CircleTieziDetailsAdapter(CircleTieziDetailsActivity iActivity, List<TieziDetails> cList,Handler handler) {
		this.handler = handler;
		this.iActivity = iActivity;
		this.cList = cList;
		inflater = (LayoutInflater) iActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// For example, a 1080 px screen with a 120 px tiezi_pic_width leaves sw = 960.
		sw = CommonUtils.getScreenWidth(iActivity);
		int w = iActivity.getResources().getDimensionPixelSize(R.dimen.tiezi_pic_width);
		sw -= w;
	}

	@Override
	public int getCount() {
		return cList.size();
	}

	@Override
	public Object getItem(int position) {
		return cList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		final TieziDetails cirlcleTeamBean = cList.get(position);

		// A convertView is reused only if it was built for this same position, as recorded in
		// holder.flag; otherwise a fresh row is inflated. A view is therefore never rebound to a
		// different position.
		if (convertView == null || ((ViewHolder) convertView.getTag()).flag != position) {
			holder = new ViewHolder();
			holder.flag = position;
			convertView = inflater.inflate(R.layout.tiezi_des_item, null);
			holder.tvTieziOwnerNickname = (TextView) convertView.findViewById(R.id.tiezi_owner_nickname);
			holder.tvTieziOwnerFloorCount = (TextView) convertView.findViewById(R.id.tiezi_ranking);
			holder.tvTieziOwnerTime = (TextView) convertView.findViewById(R.id.tiezi_time);
			holder.tvTieziContent = (TextView) convertView.findViewById(R.id.tiezi_owner_content);
			holder.tvAllReplyCount = (Button) convertView.findViewById(R.id.more_reply);
			holder.tvTieziOwnerAvater = (RoundImageView) convertView.findViewById(R.id.tiezi_owner_avater);
			holder.ll = (FlowLayout) convertView.findViewById(R.id.flowlaytou);
			holder.mTieziReplyLayout = (LinearLayout) convertView.findViewById(R.id.tiezi_reply_layout);
			holder.mSex = (ImageView) convertView.findViewById(R.id.owner_sex);
			holder.mTieziImaginaryline = convertView.findViewById(R.id.tiezi_imaginary_line);
			holder.tvFloorOwner = (TextView) convertView.findViewById(R.id.owner_tiezi_des_down);
			holder.TvTiziDesignationCount = (TextView) convertView.findViewById(R.id.tiezi_designation_count);
			holder.TvTiziDesignationName = (TextView) convertView.findViewById(R.id.tiezi_designation_name);
			holder.mReplyFloor = (Button) convertView.findViewById(R.id.tiezi_reply);
			holder.TvTieiziDesignation = (TextView) convertView.findViewById(R.id.tiezi_designation); 

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTieziOwnerNickname.setText(cirlcleTeamBean.getNickName());
		// Shows the floor label, e.g. "第3楼" for floor position 3.
		holder.tvTieziOwnerFloorCount.setText("第"+cirlcleTeamBean.getTieziFloorPosition()+"楼");
		holder.tvTieziOwnerTime.setText(cirlcleTeamBean.getReplyTime());
		holder.tvTieziContent.setText(cirlcleTeamBean.getTieziContent());
		holder.TvTieiziDesignation.setText(cirlcleTeamBean.getDesignationName());
		ImageUtil.display(cirlcleTeamBean.getFansFace(), holder.tvTieziOwnerAvater, 300);
		// The more-replies button appears only when the floor has at least one comment, e.g.
		// "更多5条回复" for 5.
		if (cirlcleTeamBean.getCommentAmount() > 0) {
			holder.tvAllReplyCount.setVisibility(View.VISIBLE);
			holder.tvAllReplyCount.setText("更多"+cirlcleTeamBean.getCommentAmount()+"条回复");
		} else {
			holder.tvAllReplyCount.setVisibility(View.GONE);
		}
		holder.tvAllReplyCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Goes through the activity's own StartActivity helper with a Bundle, using the
				// same TieziFloorID key as the reply button below.
				bundle.putInt("TieziFloorID", cirlcleTeamBean.getTieziFloorID());
				iActivity.StartActivity(CommentTieziFloorActivity.class, bundle);
			}
		});
		holder.mReplyFloor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An attType of 0 on the post being viewed blocks replying: a join dialog is shown
				// instead of the reply screen.
				if (iActivity.mTieziDetailsManager.getTieziDetails().getAttType()== 0) {
					iActivity.showDialog("加入圈子后才能回帖哦", "加入", "取消", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Confirming shows progress, closes the dialog, then sends the join
							// request for the post's group ID (as a string) together with the
							// adapter's handler.
							iActivity.showProgress();
							iActivity.dissmissDialog();
							DoCircleAttention.doAttention(iActivity, handler,Gloable.DO_ATTENTION_CIRCLE_URL, ""+iActivity.mTieziDetailsManager.getTieziDetails().getGroupID());
						}
					});
				}else {
					Intent intent = new Intent(iActivity, CommentTieziFloorActivity.class);
					intent.putExtra("TieziFloorID", cirlcleTeamBean.getTieziFloorID());
					iActivity.startActivity(intent);
				}
			}
		});
		// Cleared on every bind so that images from an earlier bind of this row don't pile up.
		holder.ll.removeAllViews();
		if (cirlcleTeamBean.getTopicBodyImages() != null && cirlcleTeamBean.getTopicBodyImages().size() > 0) {
			// Only the first attached image is displayed, but the whole list is handed to the
			// gallery when it is tapped.
			ImageBean imagebean = cirlcleTeamBean.getTopicBodyImages().get(0);
			if (imagebean != null && !TextUtils.isEmpty(imagebean.getUrl())) {
				holder.ll.setVisibility(View.VISIBLE);
				android.view.ViewGroup.LayoutParams paramsImg = null;
				// Landscape or square images are sw - 20 px wide and portrait ones two thirds of
				// sw, with the height scaled by integer division to keep the aspect ratio. With sw
				// = 600, an 800x400 image becomes 580x290 and a 400x800 image becomes 400x800.
				if (imagebean.getWidth() >= imagebean.getHeight()) {
					paramsImg =new android.view.ViewGroup.LayoutParams(sw - 20, ((sw - 20) * imagebean.getHeight()) / imagebean.getWidth());
				} else {
					paramsImg =new android.view.ViewGroup.LayoutParams( (sw * 2) / 3,( ((sw * 2) / 3) *imagebean.getHeight()) / imagebean.getWidth());
				}
				// The flow layout itself matches the parent's width, wraps its content height and
				// is centred horizontally.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
				param.gravity = Gravity.CENTER_HORIZONTAL;
				holder.ll.setLayoutParams(param);
				String url = CommonUtils.getSLYimgUrl(imagebean.getUrl());
				addImageView(holder.ll, url, paramsImg, inflater,cirlcleTeamBean.getTopicBodyImages(),0);
			}
		}
		holder.tvTieziOwnerAvater.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(iActivity, FansInfoActivity.class);
				intent.putExtra("fansId", cirlcleTeamBean.getFansNo());
				iActivity.startActivity(intent);
			}
		});

		// Any value other than "男", including null, shows the woman icon.
		if ("男".equals(cirlcleTeamBean.getFansSex())) {
			holder.mSex.setImageResource(R.drawable.tiezi_man_icon);
		}else {
			holder.mSex.setImageResource(R.drawable.tiezi_woman_icon);
		}
		// The floor-owner marker appears only when this floor's author has the same fans number as
		// the post's author.
		if (iActivity.mTieziDetailsManager.getTieziDetails().getFansNo().equals(cirlcleTeamBean.getFansNo())){
			holder.tvFloorOwner.setVisibility(View.VISIBLE);
		} else {
			holder.tvFloorOwner.setVisibility(View.GONE);
		}
		List<CommentBean> mCommentBeans = cirlcleTeamBean.getTieziCommentList();

		// Floors without comments hide the divider and reply layout and return here.
		if (mCommentBeans == null || mCommentBeans.size() <= 0) {
			holder.mTieziImaginaryline.setVisibility(View.GONE);
			holder.mTieziReplyLayout.setVisibility(View.GONE);
			// Children are cleared even while the layout is hidden, so a later bind with comments
			// starts from an empty layout.
			holder.mTieziReplyLayout.removeAllViews();
			return convertView;
		}
		holder.mTieziImaginaryline.setVisibility(View.VISIBLE);
		holder.mTieziReplyLayout.setVisibility(View.VISIBLE);
		// The row may have been bound before, so old comment views are removed before each comment
		// gets its own freshly inflated tiezi_comment_item.
		holder.mTieziReplyLayout.removeAllViews();
		int lenght = mCommentBeans.size();
		for (int i=0;i<lenght ;i++) {
			View view = inflater.inflate(R.layout.tiezi_comment_item, null);
			TextView mTC = (TextView) view.findViewById(R.id.tiezi_comment_diy);
			CommentBean commentBean = mCommentBeans.get(i);
			// Builds the line as HTML, with the user name and a full-width colon in pink followed
			// by the content in gray.
			mTC.setText(Html.fromHtml("<font color='#eb6877'>" + commentBean.getUserName() + "："
					+ "</font>"+"<font color='#707070'>" + commentBean.getContent() +"</font>"));	

			holder.mTieziReplyLayout.addView(view);
		}
		return convertView;
	}
	/**
	 * Stores the given list reference itself and redraws every row.
	 */
	public void setTieziList(List<TieziDetails> cList){
		this.cList = cList;
		notifyDataSetChanged();
	}
	/**
	 * Inflates one image view at the given size and loads url into it. A tap opens
	 * PicGalleryActivity with the full image list and start index i; the list is cast to
	 * Serializable, so it must be serializable.
	 */
	private void addImageView(FlowLayout ll, String url, android.view.ViewGroup.LayoutParams paramsImg,LayoutInflater inflater, final List<ImageBean> imgList, final int i) {
		ImageView v = (ImageView) inflater.inflate(R.layout.weixiu_image_layout, null);
		v.setLayoutParams(paramsImg);
		ImageUtil.display(url, v, 500);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(iActivity,PicGalleryActivity.class);
				intent.putExtra("imgList", (Serializable) imgList);
				intent.putExtra("curPos", i);
				iActivity.startActivity(intent);
			}
		});
		ll.addView(v);
	}

	class ViewHolder {	
		/**
		 * Position this row was inflated for; getView reuses the row only when the requested
		 * position matches it.
		 */
		int flag ;
		TextView tvTieziOwnerNickname;
		TextView tvTieziOwnerFloorCount;
		TextView tvTieziOwnerTime;
		TextView tvTieziContent;
		Button tvAllReplyCount;
		RoundImageView tvTieziOwnerAvater;
		FlowLayout ll;
		View mTieziImaginaryline;
		LinearLayout mTieziReplyLayout;
		ImageView mSex;
		TextView tvFloorOwner;
		TextView TvTiziDesignationCount;
		TextView TvTiziDesignationName;
		Button mReplyFloor;
		TextView TvTieiziDesignation;
		TextView tvTieziOwnerSix;

	}
}
