/*
 * Shows the detail screen for one item whose id arrives in the "bobaoId" intent extra. onCreate
 * reads the extras and finds the views in init, shows a progress indicator and asks
 * GetBoBaoContent to load the item. The result comes back through the handler, which stores it in
 * bean and builds the page in setViewContent. setViewContent fills the fixed header views, then
 * appends text blocks, image groups, a closing note and related links to the containers. The click
 * method handles taps on back, video, share and comments, and the share and video actions read the
 * stored bean.
 */
package com.jaldetia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldetia.domain.AboutBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.WeiBoBaoContentBean;
import com.jaldetia.thread.DoShareAddCount;
import com.jaldetia.thread.GetBoBaoContent;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: WeiBoBaoContentActivity.java 
 * @Package com.jaldetia.activity 
 * @Description: 微博报 - 详情页面
 */
public class WeiBoBaoContentActivity extends BaseActivity{
	/** 博报id */
	private String bobaoID;
	/** 博报标题 */
	private String title;
	/** 图片的宽度 */
	private int imgWidth;
	/** 图片之间的间隔，动态布局相对于父控件边距 */
	private int margin;
	/** 文字颜色 */
	private int textColor;
	/** 动态添加的文本布局参数 */
	private android.widget.LinearLayout.LayoutParams tvParams = null;
	
	private EditText et;
	private String comment;
	
	private TextView tvTitle;// 标题
	private TextView tvFrom;// 来源
	private TextView tvDate;// 时间
	private TextView tvAuthor;// 作者
	private TextView tvLeadWord;// 导读
	private LinearLayout llVideo;// 视频icon
	private ImageView ivVideo;// 视频图片
	private TextView tvVideoInfo;// 视频描述
	
	private LinearLayout llContainer;// 详情容器
	private LinearLayout llAboutContainer;// 相关容器
	private TextView tvXiangguan;
	private TextView mShareCountButton;
	
	/**
	 * Stays null until a code-300 message arrives; the share branch of click tests it so that an
	 * early tap does nothing.
	 */
	private WeiBoBaoContentBean bean;
	private ScrollView sv;
	/**
	 * Created on the main thread, so the loader's messages run here and may touch views; codes
	 * 300/301 answer the content request and 1090/1091 report a comment result.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Runs before the switch, so every reply, success or failure, ends the progress
			// indicator started in onCreate.
			dissmissProgress();
			
			switch (msg.what) {
			case 300:// 成功
				// Kept in the field before the page is built, so that later taps on video or share
				// use the same data that is on screen.
				bean = (WeiBoBaoContentBean) msg.obj;
				setViewContent(bean);
				break;
			case 301:// 失败
				showToast((String) msg.obj);
				break;
			case 1090:// 评论成功
				et.setText("");
				showToast("成功");
				// Once a comment has been sent, the input is cleared and the soft keyboard is
				// hidden from the focused view's window.
				InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
						   InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case 1091:// 评论失败
				showToast((String) msg.obj);
				break;
			}
		}
	};
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibobao_content_activity);
		
		// init must come first: it reads bobaoID from the intent, and the request below sends that
		// id.
		init();
		showProgress();
		GetBoBaoContent.getData(this, handler, bobaoID);
	}
	
	/**
	 * @Description: 点击事件
	 * @param v
	 */
	public void click (View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
			
		case R.id.fl_video:// 点击视频icon
			Intent videoIntent = new Intent(this, PlayVideoActivity.class);
			videoIntent.putExtra("url", bean.getVideoUrl());
			startActivity(videoIntent);
			break;
			
		case R.id.ll_title_fenxiang:
			// Ignores the tap while the content is still loading.
			if (bean != null ) {
				// The share counter is reported before the share sheet opens, whatever the user
				// then picks.
				DoShareAddCount.doShareAdd(WeiBoBaoContentActivity.this, bean.getTopicId(), DoShareAddCount.SHARETYPE_BOBAO);
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("title", bean.getTopicTitle());
				data.put("text", "$shareBoBao$" + bean.getLeadWord());
				data.put("title_url", bean.getShareUrl());
				// Only the first body attachment becomes the share image; with no attachments the
				// entry is left out of the map.
				if (bean.getTopicAtts() != null && bean.getTopicAtts().size() > 0)
					data.put("image_url", bean.getTopicAtts().get(0).getUrl());

				showOnekeyshare(data);
			}
			break;
			
		// This button and the comment-list button start the same screen with the same extras, so
		// both lead to one place.
		case R.id.btn_send:
			Intent sendIntent = new Intent(this, CommentActivity.class);
			sendIntent.putExtra("id",bobaoID);
			sendIntent.putExtra("from", "bobao");
			startActivity(sendIntent);
			break;
		case R.id.btn_comment_list:
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("id",bobaoID);
			intent.putExtra("from", "bobao");
			startActivity(intent);
			break;
		}
	}

	/**
	 * @Description: 
	 * 初始化数据
	 */
	private void init() {
		bobaoID = getIntent().getStringExtra("bobaoId");
		title = getIntent().getStringExtra("title");
		// Links opened from the related list pass no "title" extra, so this fallback to an empty
		// string applies to them.
		title = title == null ? "" : title;

		((TextView)findViewById(R.id.titleName)).setText(getString(R.string.bobao));
		
		// margin is still its default 0 at this point, so this step only copies the screen width;
		// the real margins are subtracted on the line after margin is loaded.
		imgWidth = CommonUtils.getScreenWidth(this) - margin * 2;
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvFrom = (TextView) findViewById(R.id.tvFrom);
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvAuthor = (TextView) findViewById(R.id.tvAuthor);
		tvLeadWord = (TextView) findViewById(R.id.tvLeadWord);
		
		tvVideoInfo = (TextView) findViewById(R.id.tvVideoInfo);
		llVideo = (LinearLayout) findViewById(R.id.llVideo);
		ivVideo = (ImageView) findViewById(R.id.ivVideo);
		
		llContainer = (LinearLayout) findViewById(R.id.llContainer);
		llAboutContainer = (LinearLayout) findViewById(R.id.llAboutContainer);
		tvXiangguan = (TextView) findViewById(R.id.tv_xiangguan);
		mShareCountButton = (TextView) findViewById(R.id.title_fenxiang_button);
		et = (EditText) findViewById(R.id.et_comment);
		sv = (ScrollView) findViewById(R.id.sv);
		
		margin = getResources().getDimensionPixelSize(R.dimen.xinxianshicontentmargin);
		// Net result is the screen width minus two margins; for example, with a 1080 px screen and
		// a 30 px margin, imgWidth = 1080 − 60 = 1020.
		imgWidth = imgWidth - margin * 2;
		textColor = getResources().getColor(R.color.xinxianshitextcolor);
		// This single params object is shared by every text block added later, giving each block
		// the same margin on all sides.
		tvParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tvParams.setMargins(margin, margin, margin, margin);
	}
	
	/**
	 * @Title: setViewContent 
	 * @Description: 设置界面
	 * @param bean
	 */
	private void setViewContent(WeiBoBaoContentBean bean) {
		// The scroll view becomes visible only once content has arrived.
		sv.setVisibility(View.VISIBLE);
		if (bean.getAbout() != null && bean.getAbout().size() > 0) {
			tvXiangguan.setVisibility(View.VISIBLE);
		}
		tvTitle.setText(bean.getTopicTitle());
		tvDate.setText(bean.getCreateTime());
		tvFrom.setText(bean.getTopicFrom());
		tvAuthor.setText(bean.getAuthor());
		tvLeadWord.setText(bean.getLeadWord());
		mShareCountButton.setText(bean.getShareCount() + "");;
		((Button)findViewById(R.id.btn_comment_list)).setText("评论:" + bean.getCommentNum());
		((Button)findViewById(R.id.btn_send)).setText("评论:" + bean.getCommentNum());
		// 如果视频不为空则显示 video
		ImageBean ib = bean.getVideoImage();
		// The video area appears only for a URL that is non-null, non-blank and not the literal
		// text "null"; otherwise both the area and its caption are hidden.
		if (ib != null && ib.getUrl() != null && !"".equals(ib.getUrl().trim()) && !"null".equals(ib.getUrl())) {
			llVideo.setVisibility(View.VISIBLE);
			tvVideoInfo.setText(bean.getVideoInfo());
			
			// Sets a 16:9 frame at the content width; for example, 1020 wide gives 1020*9/16 = 573
			// px high, because integer division truncates 573.75.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgWidth, imgWidth*9/16);
			ivVideo.setLayoutParams(params);
			ImageUtil.display(ib.getUrl(), ivVideo, 500);
		} else {
			llVideo.setVisibility(View.GONE);
			tvVideoInfo.setVisibility(View.GONE);
		}

		// 每个view的时候动态添加的，一般都需要其父容器，即传入context
		if (bean.getTopicBody() != null && !"".equals(bean.getTopicBody().trim()) && !"null".equals(bean.getTopicBody())) {
			addTextView(bean.getTopicBody());
		}
		if (bean.getTopicAtts() != null)
			addImageView(bean.getTopicAtts());
		if (bean.getMiddleWord() != null && !"".equals(bean.getMiddleWord().trim()) && !"null".equals(bean.getMiddleWord())) {
			addTextView(bean.getMiddleWord());
		}
		if (bean.getMiddleImageAtts() != null)
			addImageView(bean.getMiddleImageAtts());
		if (bean.getWord1() != null && !"".equals(bean.getWord1().trim()) && !"null".equals(bean.getWord1())) {
			addTextView(bean.getWord1());	
		}
		if (bean.getWordAtts1() != null)
			addImageView(bean.getWordAtts1());
		if (bean.getWord2() != null && !"".equals(bean.getWord2().trim()) && !"null".equals(bean.getWord2())) {
			addTextView(bean.getWord2());	
		}
		if (bean.getWordAtts2() != null)
			addImageView(bean.getWordAtts2());
		if (bean.getWord3() != null && !"".equals(bean.getWord3().trim()) && !"null".equals(bean.getWord3())) {
			addTextView(bean.getWord3());	
		}
		if (bean.getWordAtts3() != null)
			addImageView(bean.getWordAtts3());
		if (bean.getWord4() != null && !"".equals(bean.getWord4().trim()) && !"null".equals(bean.getWord4())) {
			addTextView(bean.getWord4());
		}
		if (bean.getWordAtts4() != null)
			addImageView(bean.getWordAtts4());
		if (bean.getWord5() != null && !"".equals(bean.getWord5().trim()) && !"null".equals(bean.getWord5())) {
			addTextView(bean.getWord5());	
		}
		if (bean.getWordAtts5() != null)
			addImageView(bean.getWordAtts5());
		if (bean.getWord6() != null && !"".equals(bean.getWord6().trim()) && !"null".equals(bean.getWord6())) {
			addTextView(bean.getWord6());	
		}
		if (bean.getWordAtts6() != null)
			addImageView(bean.getWordAtts6());
		if (bean.getWord7() != null && !"".equals(bean.getWord7().trim()) && !"null".equals(bean.getWord7())) {
			addTextView(bean.getWord7());	
		}
		if (bean.getWordAtts7() != null)
			addImageView(bean.getWordAtts7());
		if (bean.getWord8() != null && !"".equals(bean.getWord8().trim()) && !"null".equals(bean.getWord8())) {
			addTextView(bean.getWord8());	
		}
		if (bean.getWordAtts8() != null)
			addImageView(bean.getWordAtts8());
		if (bean.getWord9() != null && !"".equals(bean.getWord9().trim()) && !"null".equals(bean.getWord9())) {
			addTextView(bean.getWord9());	
		}
		if (bean.getWordAtts9() != null)
			addImageView(bean.getWordAtts9());
		if (bean.getWord10() != null && !"".equals(bean.getWord10().trim()) && !"null".equals(bean.getWord10())) {
			addTextView(bean.getWord10());	
		}
		if (bean.getWordAtts10() != null)
			addImageView(bean.getWordAtts10());
		if (bean.getWord11() != null && !"".equals(bean.getWord11().trim()) && !"null".equals(bean.getWord11())) {
			addTextView(bean.getWord11());	
		}
		if (bean.getWordAtts11() != null)
			addImageView(bean.getWordAtts11());
		if (bean.getWord12() != null && !"".equals(bean.getWord12().trim()) && !"null".equals(bean.getWord12())) {
			addTextView(bean.getWord12());	
		}
		if (bean.getWordAtts12() != null)
			addImageView(bean.getWordAtts12());
		if (bean.getWord13() != null && !"".equals(bean.getWord13().trim()) && !"null".equals(bean.getWord13())) {
			addTextView(bean.getWord13());	
		}
		if (bean.getWordAtts13() != null)
			addImageView(bean.getWordAtts13());

		// 添加结语部分
		if (bean.getEndStr() != null && !"".equals(bean.getEndStr().trim()))
			addEndStrTextView("结语：\n" + bean.getEndStr());

		// 添加相关链接
		List<AboutBean> aboutList = bean.getAbout();
		if (aboutList != null && aboutList.size() > 0) {
			addAboutTextView(aboutList);
		}else {
			// INVISIBLE rather than GONE, so the empty container keeps its place in the layout.
			llAboutContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * @Title: addAboutTextView 
	 * @Description: 相关信息 TEXt
	 * @param aboutList
	 */
	private void addAboutTextView(List<AboutBean> aboutList) {
		// One params object and one colour are shared by every link row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int color = getResources().getColor(R.color.xinxianshiabouttextcolor);
		
		for (int i = 0; i < aboutList.size(); i++) {
			final AboutBean about = aboutList.get(i);
			TextView tv = new TextView(this);
			tv.setLayoutParams(params);
			tv.setTextColor(color);
			tv.setTextSize(15);
			// The underline flag is added to the paint's existing flag set.
			tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			// The vertical padding is a third of the margin, computed in integers; for example, a
			// 30 px margin gives 10 px above and below.
			tv.setPadding(margin, margin/3, margin, margin/3);
			tv.setText(about.getTitle());
			tv.setClickable(true);
			tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each link opens a new instance of this screen for the linked id, stacked on
					// top of the current one.
					Intent intent = new Intent(WeiBoBaoContentActivity.this, WeiBoBaoContentActivity.class);
					intent.putExtra("bobaoId", about.getTopicId());
					startActivity(intent);
				}
			});
			llAboutContainer.addView(tv);
		}
	} 
	
	/**
	 * @Title: addEndStrTextView 
	 * @Description: 添加结语布局
	 * @param content
	 */
	private void addEndStrTextView(String content) {
		TextView tv = new TextView(this);
		tv.setTextColor(getResources().getColor(R.color.dashed_line_color));
		tv.setTextSize(17);
		// Uses the same shared margins as the body text, plus padding on all sides that the body
		// text does not get.
		tv.setLayoutParams(tvParams);
		tv.setPadding(margin, margin, margin, margin);
		tv.setText(content);
		llContainer.addView(tv);
	}
	
	/**
	 * @Title: addTextView 
	 * @Description: 添加文本
	 * @param content
	 */
	private void addTextView(String content) {
		TextView tv = new TextView(this);
		tv.setTextColor(textColor);
		tv.setTextSize(15);
		tv.setLayoutParams(tvParams);
		tv.setText(content);
		llContainer.addView(tv);
	} 
	
	/**
	 * @Title: addImageView 
	 * @Description: 添加图片
	 * @param imgs
	 */
	private void addImageView(final List<ImageBean> imgs) {
		for (int i = 0; i < imgs.size(); i++) {
			final int index = i;
			// The height of 0 is only a placeholder; it is replaced two lines below.
			android.widget.LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(imgWidth, 0);
			ivParams.setMargins(0, margin, 0, margin);
			ImageBean bean2 = imgs.get(i);
			// Scales the image to the content width and keeps its aspect ratio. For example, with
			// imgWidth 1020 and an 800×600 image, the height is 1020*600/800 = 765.
			ivParams.height = imgWidth * bean2.getHeight() / bean2.getWidth();
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(ivParams);
			ImageUtil.display(bean2.getUrl(), iv, 500);
			iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 Intent intent = new Intent(WeiBoBaoContentActivity.this, PicGalleryActivity.class);
			         // The position is counted within this one group, and only this group's list
			         // goes to the gallery, not every image on the page.
			         intent.putExtra("curPos", index);
			         intent.putExtra("imgList", (Serializable)imgs);
			         startActivity(intent);
				}
			});
			llContainer.addView(iv);
		}
	} 
	
}
