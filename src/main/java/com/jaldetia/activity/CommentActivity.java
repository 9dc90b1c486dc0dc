/*
 * Shows a paged list of comments for one item and posts new comments or replies to it. init()
 * picks the fetch URL, the post action name and a type flag from the "from" extra, and onCreate
 * then loads the first batch. GetComment and DoComment report back through handler: 1080 or 1081
 * for a fetch, 1090 or 1091 for a post, and 1347 fills the input to reply to one comment. The page
 * field is shared by the list listener and the handler, and it decides whether a result replaces
 * or extends commentList.
 */
package com.jaldetia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.CommentAdapter;
import com.jaldetia.domain.CommentBean;
import com.jaldetia.domain.CommentListBean;
import com.jaldetia.thread.DoComment;
import com.jaldetia.thread.GetComment;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity {

	private String id;
	/**
	 * Starts null, is set to "0" after each successful post, and is replaced by the "Cid" bundle
	 * value on message 1347.
	 */
	private String Cid;//回复的评论对应的 id，（如果直接评论 activityid则为0）

	/**
	 * Holds a start offset, not a page number: 0 on refresh, and on load-more the count already
	 * loaded, e.g. 10 after a first batch of size 10.
	 */
	private int page = 0;
	private int size = 10;
	private int totalNum;

	/**
	 * Passed to CommentAdapter; init() sets it for each known source except "huati", which leaves
	 * it at 0.
	 */
	private int mCommet_type_flag;
	private final int CTYPE_SHOW = 0x01;
	private final int CTYPE_BOBAO = 0x02;
	private final int CTYPE_TUJI = 0x03;
	private final int CTYPE_HUOYUETUANDUI = 0x04;
	private final int CTYPE_HUOYUEGEREN = 0x05;
	private final int CTYPE_ACTZONGJIE = 0x06;

	private String content;

	private List<CommentBean> commentList;

	private CommentListBean com_2;

	private AbPullListView lvComment;
	private CommentAdapter adapter;

	private EditText et;

	private String getUrl;
	private String doUrl;
	private String from;

	@AbIocView(id = R.id.tv_comment_number)
	private TextView tvCommentNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_activity);
		init();
		showProgress();
		GetComment.getData(this, handler, getUrl, page, size, id);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			this.finish();
			break;
		case R.id.btn_send:
			content = et.getText().toString();
			// TextUtils.isEmpty covers null and the empty string, and the trim check rejects
			// whitespace-only input such as "   ".
			if (TextUtils.isEmpty(content) || "".equals(content.trim())) {
				this.showToast(R.string.cannotbenull);
				break;
			}
			MobclickAgent.onEvent(this, "评论");
			showProgress();
			// Cid is sent along with the text; the outcome comes back to handler as 1090 or 1091.
			DoComment.doComment(this, handler, doUrl, id, content, Cid);
			break;
		}
	}

	private void init() {
		TextView tv = (TextView) findViewById(R.id.titleName);
		tv.setText("评论");

		id = this.getIntent().getStringExtra("id");
		from = this.getIntent().getStringExtra("from");

		// An unknown or missing "from" leaves both getUrl and doUrl null.
		if ("huoyuetuandui".equals(from)) {// 活跃团队
			getUrl = Gloable.GET_HUOYUE_TUANDUI_COMMENT_URL;
			doUrl = "saveActiveTeamComment";
			mCommet_type_flag = CTYPE_HUOYUETUANDUI;
		} else if ("huoyuegeren".equals(from)) {// 活跃个人
			getUrl = Gloable.GET_HUOYUE_GEREN_COMMENT_URL;
			doUrl = "saveActiveFansComment";
			mCommet_type_flag = CTYPE_HUOYUEGEREN;
		} else if ("weixiu".equals(from)) {// 微秀
			getUrl = Gloable.GET_WEIXIU_COMMENT_URL;
			doUrl = "saveShowComment";
			mCommet_type_flag = CTYPE_SHOW;
		} else if ("huati".equals(from)) {// 话题
			getUrl = Gloable.GET_HUATI_COMMENT_URL;
			doUrl = "saveFootComment";
		} else if ("bobao".equals(from)) {// 播报
			getUrl = Gloable.GET_BOBAO_COMMENT_URL;
			doUrl = "saveTopicComment";
			mCommet_type_flag = CTYPE_BOBAO;
		} else if ("huodongtuji".equals(from)) {// 活动图集
			getUrl = Gloable.GET_TUJI_COMMENT_URL;
			doUrl = "saveFootComment";
			mCommet_type_flag = CTYPE_TUJI;
		} else if ("actzongjie".equals(from)){//活动总结
			getUrl = Gloable.GET_ACTSUM_COMMENT_URL;
			doUrl= "saveLiveComment";
			mCommet_type_flag = CTYPE_ACTZONGJIE;
		}

		et = (EditText) findViewById(R.id.et_comment);

		lvComment = (AbPullListView) findViewById(R.id.lv_comment);
		commentList = new ArrayList<CommentBean>();
		adapter = new CommentAdapter(CommentActivity.this, commentList, handler, mCommet_type_flag, id);
		lvComment.setAdapter(adapter);
		lvComment.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				GetComment.getData(CommentActivity.this, handler, getUrl, page,
						size, id);
			}

			@Override
			public void onLoadMore() {
				page = commentList.size();
				GetComment.getData(CommentActivity.this, handler, getUrl, page,
						size, id);
			}
		});

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message clears the progress dialog and the list's refresh and load-more
			// indicators first, so failures clear them too.
			dissmissProgress();
			lvComment.stopLoadMore();
			lvComment.stopRefresh();
			switch (msg.what) {

			case 1090:// 评论成功
				// Reloads from offset 0 so the new comment and an updated total appear, and Cid
				// goes back to "0" for the next post.
				page = 0;
				GetComment.getData(CommentActivity.this, handler, getUrl, page,
						size, id);
				et.setText("");
				Cid = "0";
				// 隐藏输入法
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(CommentActivity.this
						.getCurrentFocus().getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				String suc = (String) msg.obj ;
				// The server text is shown only when it is non-empty and contains no '0'
				// character.
				if (!TextUtils.isEmpty(suc) && !suc.contains("0")){
					showLongToast(suc);
				}
				break;

			case 1091:
				showToast((String) msg.obj);
				break;

			case 1080:// 获取评论成功
				com_2 = (CommentListBean) msg.obj;
				// Only the first batch updates the total; later batches keep the count read at
				// offset 0.
				if (page == 0) {
					totalNum = com_2.getTotalNum();
					String temp = "已有<font color='#eb6677'>" + totalNum
							+ "</font>人留言祝福";
					tvCommentNumber.setText(Html.fromHtml(temp));
				}

				if (com_2.getComList() != null
						&& com_2.getComList().size() > 0) {

					// Offset 0 replaces the list and any other offset appends; an empty batch
					// leaves the list unchanged and shows a no-data toast.
					if (page == 0) {
						commentList.clear();
					}

					commentList.addAll(com_2.getComList());
					adapter.notifyDataSetChanged();
				} else {
					showToast(getString(R.string.nodata));
				}

				// Load-more stays enabled while fewer comments are shown than the total, e.g. 20
				// of 25 enables it and 25 of 25 disables it.
				if (commentList.size() < totalNum) {
					lvComment.setPullLoadEnable(true);
				} else {
					lvComment.setPullLoadEnable(false);
				}
				break;

			case 1081:
				showToast((String) msg.obj);
				break;
			case 1347:// 回复评论
				et.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);

				// Prefills the input with msg.obj and puts the caret at its end; the Cid in the
				// message bundle becomes the target of the next post.
				et.setText((String) msg.obj);
				et.setSelection(((String) msg.obj).length());
				//点击回复，代表这条评论对应的id
				Cid = msg.getData().getString("Cid");
				break;
			default:
				break;
			}
		};
	};

}
