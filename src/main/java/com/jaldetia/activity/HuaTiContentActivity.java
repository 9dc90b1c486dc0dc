/*
 * Shows one topic's posts in a pull-to-refresh list, under a header holding the topic title, an
 * optional description and images taken from the launching intent. onCreate builds the views and
 * asks GetHuaTiContent for the first page. The handler then merges each reply into huatiList and
 * turns load-more on or off against the reported total. The page field is an item offset shared by
 * the list listener, onResume and the handler: it is 0 for a refresh and the current list size for
 * load-more, and page == 0 makes the handler replace the rows instead of appending. Tapping an
 * image opens a gallery at that image, and PublishActivity's static flag triggers a reload on
 * resume.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.HuaTiContentAdapter;
import com.jaldetia.domain.HuaTiContentBean;
import com.jaldetia.domain.HuaTiContentWitNumBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.thread.GetHuaTiContent;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HuaTiContentActivity extends BaseActivity
{
	private AbPullListView lvHuaTi;
	private View headView;
	private TextView tvTotalNum,tvTitle;
	private HuaTiContentWitNumBean hn;
	private HuaTiContentAdapter adapter;
	private List<HuaTiContentBean> huatiList;
	private int totalNum;
	private String topicId,huaTiTitle;
	private FlowLayout flHuatiImgs;
	private int page = 0;
	private int size = 10;
	/**
	 * Message 1060 carries a HuaTiContentWitNumBean and 1061 carries an error text. The progress
	 * dialog and both pull indicators are stopped before either case runs.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			dissmissProgress();
			lvHuaTi.stopLoadMore();
			lvHuaTi.stopRefresh();
			switch (msg.what)
			{
			case 1060:
				hn = (HuaTiContentWitNumBean) msg.obj;

				// The total is read only from a first-page reply, so later pages compare against
				// the total that was fetched with page 0.
				if (page == 0)
				{
					totalNum = hn.getTotalNum();
					String fontColor = "已有<font color=#eb6876>" + totalNum
							+ "</font>人发布话题";
					tvTotalNum.setText(Html.fromHtml(fontColor));
				}

				if (hn.getHtList() != null && hn.getHtList().size() > 0)
				{
					if (page == 0)
					{
						// Clearing and notifying before addAll makes a refresh drop the old rows
						// instead of keeping them ahead of the new ones.
						huatiList.clear();
						adapter.notifyDataSetChanged();
					}
					huatiList.addAll(hn.getHtList());
					// On the first page the adapter is set again on the list; appended pages only
					// notify it.
					if (page == 0)
					{
						lvHuaTi.setAdapter(adapter);
					} else
					{
						adapter.notifyDataSetChanged();
					}
				} else
					showToast(getString(R.string.nodata));
				// The check runs even when the reply was empty. For example, with totalNum 25, two
				// pages of 10 leave 20 < 25 so load-more stays on; after the third page 25 is not
				// below 25, so it is turned off.
				if (huatiList.size() < totalNum)
				{
					lvHuaTi.setPullLoadEnable(true);
				} else
				{
					lvHuaTi.setPullLoadEnable(false);
				}
				break;
			case 1061:
				showToast((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huati_activity);
		init();
		showProgress();
		GetHuaTiContent.getData(this, handler, topicId, page, size);
	}

	/**
	 * Handles taps by view id. The publish button passes the topic id and title on to
	 * PublishActivity.
	 */
	public void click(View v)
	{
		switch (v.getId())
		{
		case R.id.go_back:
			finish();
			break;
		case R.id.btn_publish_huati:
			Intent intent = new Intent(this, PublishActivity.class);
			intent.putExtra("id", topicId);
			intent.putExtra("title", huaTiTitle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void init()
	{
		((TextView) findViewById(R.id.titleName)).setText(getResources()
				.getString(R.string.huati));
		tvTotalNum = (TextView) findViewById(R.id.tv_comment_number);
		// HuaTiListActivity fills these extras when a row is tapped; "imgs" holds the topic's
		// ImageBean list.
		topicId = getIntent().getStringExtra("topicId");
		huaTiTitle = getIntent().getStringExtra("title");
		String huatiDes = getIntent().getStringExtra("des");
		LayoutInflater inflater = getLayoutInflater();
		List<ImageBean> ibList = (List<ImageBean>) getIntent().getSerializableExtra("imgs");
		LinearLayout.LayoutParams paramsImg;

		headView = inflater.inflate(R.layout.huati_headview_layout, null);
		tvTitle = (TextView) headView.findViewById(R.id.tv_huatiName);
		flHuatiImgs = (FlowLayout) headView.findViewById(R.id.flowlaytou);
		
		tvTitle.setText("#" + huaTiTitle + "#");
		if ( !TextUtils.isEmpty(huatiDes))
		{
			TextView tvHuaTiDes = (TextView) headView.findViewById(R.id.tv_huatiDes);
			tvHuaTiDes.setVisibility(View.VISIBLE);
			tvHuaTiDes.setText(huatiDes);
		}
				
		int sw, w, sh;
		if (ibList != null && ibList.size() > 0)
		{
			// The usable width is the screen width minus the huati_title_img_total_width
			// dimension.
			sw = CommonUtils.getScreenWidth(this);
			w = getResources().getDimensionPixelSize(
					R.dimen.huati_title_img_total_width);
			sw -= w;
			if (ibList.size() == 1) //显示一个图片时
			{				
				ImageBean ib = ibList.get(0);
				// A landscape or square image fills the width with its height scaled by the
				// image's aspect ratio. Multiplying before dividing keeps integer precision, e.g.
				// sw 1000 and an 800x600 image give 1000*600/800 = 750.
				if (ib.getWidth() >= ib.getHeight())
				{					
					sh = (sw * ib.getHeight() / ib.getWidth());
					paramsImg = new LinearLayout.LayoutParams(sw, sh);
				} else
				{
					// portrait images take 3/5 of the width and are centered
					int p = sw*3/5;
					// For example, sw 1000 gives p 600, and a 600x900 image gets height
					// 600*900/600 = 900. The FlowLayout is given the same size and centred so the
					// narrower image sits in the middle.
					paramsImg = new LinearLayout.LayoutParams(p,
							p*ib.getHeight() / ib.getWidth());
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(p,
							p*ib.getHeight() / ib.getWidth());
					params1.gravity = Gravity.CENTER_HORIZONTAL;
					flHuatiImgs.setLayoutParams(params1);;
				}
				addImageView(flHuatiImgs, CommonUtils.getSLYimgUrl(ib
						.getUrl()), paramsImg, inflater, ibList, 0);
			}
			// 显示多个图片时
			else
			{
				// Multiple images are laid out three per row as squares. For example, sw 1000 with
				// a spacing of 10 becomes 970, and each cell is (970 - 10) / 3 = 320 pixels.
				sw -= 3 * getResources().getDimensionPixelSize(
						R.dimen.flow_layout_spacing);
				paramsImg = new LinearLayout.LayoutParams((sw - 10) / 3,
						(sw - 10) / 3);
				for (int i = 0; i < ibList.size(); i++)
				{
					String url = CommonUtils
							.getSLZimgUrl(ibList.get(i).getUrl());
					// Entries with an empty URL are skipped, but the loop index is still passed on
					// so the gallery position matches the full ibList.
					if (url != null && url.length() > 0)
						addImageView(flHuatiImgs, url, paramsImg, inflater, ibList,
								i);
				}
			}
		}

		lvHuaTi = (AbPullListView) findViewById(R.id.lv_huati);
		lvHuaTi.addHeaderView(headView);

		huatiList = new ArrayList<HuaTiContentBean>();
		adapter = new HuaTiContentAdapter(this, huatiList);
		lvHuaTi.setAdapter(adapter);
		lvHuaTi.setAbOnListViewListener(new AbOnListViewListener()
		{
			@Override
			public void onRefresh()
			{
				// A refresh restarts at offset 0, so the handler replaces the list.
				page = 0;
				GetHuaTiContent.getData(HuaTiContentActivity.this, handler, topicId, page, size);
			}

			public void onLoadMore()
			{
				// Load-more uses the row count as the next offset, e.g. after 20 rows the request
				// starts at 20.
				page = huatiList.size();
				GetHuaTiContent.getData(HuaTiContentActivity.this, handler, topicId, page, size);
			}
		});
	}

	/**
	 * Inflates an ImageView, sizes it with params and loads url into it. A tap opens
	 * PicGalleryActivity with the whole image list and this image's index i.
	 */
	private void addImageView(FlowLayout ll, String url,
			ViewGroup.LayoutParams params, LayoutInflater inflater,
			final List<ImageBean> imgList, final int i)
	{
		ImageView v = (ImageView) inflater
				.inflate(R.layout.weixiu_image_layout, null);
		v.setLayoutParams(params);
		ImageUtil.display(url, v, 500);
		v.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(HuaTiContentActivity.this,
						PicGalleryActivity.class);
				intent.putExtra("imgList", (Serializable) imgList);
				intent.putExtra("curPos", i);
				startActivity(intent);
			}
		});
		ll.addView(v);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The flag is cleared before reloading, so one publish causes only one reload from offset
		// 0.
		if (PublishActivity.shouldRefres){
			PublishActivity.shouldRefres = false;
			page = 0;
			showProgress();
			GetHuaTiContent.getData(this, handler, topicId, page, size);			
		}
	}

}
