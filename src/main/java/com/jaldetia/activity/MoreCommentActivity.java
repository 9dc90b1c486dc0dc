/*
 * Shows one comment floor and its replies, and lets the user post a reply to it. onCreate reads
 * the id and type from the intent and asks GetMoreCommentData for the first page. Every server
 * result, and every message the adapter posts, arrives in handler, which fills mDataArrayList,
 * redraws the floor header through setFloorHeader and manages the reply box and keyboard. A send
 * in click() validates the text and hands it to SavaComment.doComment with the current floor's
 * tId. On success the handler appends a locally built comment instead of reloading, so
 * mReplyContent has to outlive the request.
 */
package com.jaldetia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.MoreCommentAdapter;
import com.jaldetia.domain.CommentBean;
import com.jaldetia.domain.GetMoreCommentData;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.SavaComment;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;

public class MoreCommentActivity extends BaseActivity {
	
	private String ID;
	private String CType;
	private RoundImageView mFloorHeader;
	private TextView mNicekname;
	private TextView mTieziReplyTime;
	private TextView mFloorContent;
	private EditText mEditeFloor;
	private View mReplyHeaderView;
	/**
	 * Passed as the page argument but holds an item offset: 0 for a fresh load, otherwise the
	 * number of comments already held. After 10 comments the next request asks from 10 with size
	 * 10.
	 */
	private int page = 0;
	private int size = 10;
	/**
	 * Character cap applied to the reply box through a LengthFilter in init(); longer pasted text
	 * is cut at this length.
	 */
	private final int MAX_INPUT_NUMBER = 10000;
	private TieziDetails mFloorDetails;
	private AbPullListView lvComment;
	private ArrayList<CommentBean> mDataArrayList;
	private MoreCommentAdapter mMoreCommentAdapter;
	/**
	 * Kept after a send so the 1350 branch can build the local comment from exactly the text that
	 * was posted, even after the box has been cleared.
	 */
	private String mReplyContent = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_comment_layout);
		ID = getIntent().getStringExtra("id");
		CType = getIntent().getStringExtra("type");
		mDataArrayList = new ArrayList<CommentBean>(0);
		mFloorDetails = new TieziDetails();
		showProgress();
		// The request starts before init() sets lvComment, which the handler uses. This works
		// because the reply comes later through handler's message queue, after onCreate has
		// returned.
		GetMoreCommentData.getData(this, handler, CType, ID, page, size);
		init();
	}

	private void init() {
		((TextView)findViewById(R.id.titleName)).setText(R.string.comment_tiezi_title);
		lvComment = (AbPullListView) findViewById(R.id.lv_comment_tiezi);
		mEditeFloor = (EditText) findViewById(R.id.et_comment);
		mEditeFloor .setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_INPUT_NUMBER) });
		
		View mFloorView = getLayoutInflater().inflate(R.layout.more_comment_header, null);
		mNicekname = (TextView) mFloorView.findViewById(R.id.tiezi_owner_nickname);
		mTieziReplyTime = (TextView) mFloorView.findViewById(R.id.tiezi_time);
		mFloorHeader = (RoundImageView) mFloorView.findViewById(R.id.tiezi_owner_avater);
		mFloorContent = (TextView) mFloorView.findViewById(R.id.floor_content);
		mReplyHeaderView = mFloorView.findViewById(R.id.reply_header_view);
		Button button = (Button) mFloorView.findViewById(R.id.btn_send);
		// This header button only focuses the reply box, toggles the soft keyboard and clears the
		// text; it sends nothing.
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEditeFloor.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				mEditeFloor.setText("");
			}
		});
		// Added before setAdapter, which older ListView versions require for header views; list
		// positions count this row.
		lvComment.addHeaderView(mFloorView);
		// The adapter receives the same handler as the loaders, so it can post its own messages
		// into handleMessage below.
		mMoreCommentAdapter = new MoreCommentAdapter(this, mDataArrayList, handler);
		lvComment.setAdapter(mMoreCommentAdapter);
		lvComment.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				// Resetting to 0 makes the handler clear the list before adding the response, so
				// the list is replaced rather than appended to.
				page = 0;
				GetMoreCommentData.getData(MoreCommentActivity.this, handler, CType, ID, page, size);
			}

			@Override
			public void onLoadMore() {
				page = mDataArrayList.size();
				GetMoreCommentData.getData(MoreCommentActivity.this, handler, CType, ID, page, size);
			}
		});
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.btn_send:
			// Trimmed first, so text made only of spaces counts as empty and is refused with a
			// toast.
			mReplyContent = mEditeFloor.getText().toString().trim();
			if (TextUtils.isEmpty(mReplyContent)) {
				showToast("输入的内容不能为空");
				return;
			}
			showProgress();
			// mFloorDetails identifies which floor the reply goes to; it is replaced on every
			// successful load.
			SavaComment.doComment(this, handler, CType, ID, mReplyContent, mFloorDetails.gettId(),Gloable.getUser(this).getFansNo());
			break;

		default:
			break;
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Each message, whatever its code, first ends the progress dialog and both pull
			// animations, so an error still releases the list.
			dissmissProgress();
			lvComment.stopLoadMore();
			lvComment.stopRefresh();
			switch (msg.what) {
			//取数据
			case 1348:
				if (msg.obj instanceof String) {
					showToast((String)msg.obj);
					return;
				}
				TieziDetails tdBean = (TieziDetails)msg.obj;
				if (tdBean == null) {
					return;
				}
				// page is 0 only on the first load or after a refresh, so those replace the rows
				// and load-more appends.
				if (page == 0) {
					mDataArrayList.clear();
				}
				// Each response replaces the floor object, load-more included, so the header and
				// the tId used when sending follow the latest response.
				mFloorDetails = tdBean;
				mDataArrayList.addAll(tdBean.getTieziCommentList());
				if (mFloorDetails != null) {
					mMoreCommentAdapter.setReplyCommList(mDataArrayList);
					setFloorHeader();
				}
				break;
			case 1349:
				showToast((String)msg.obj);
				break;
			//打开软键盘
			case 1347:
				mEditeFloor.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// msg.obj must be a String here; the cursor is placed after it so typing continues
				// at its end.
				mEditeFloor.setText((String)msg.obj);
				mEditeFloor.setSelection(((String)msg.obj).length());
				break;
			case 1350:
				UserBean user = Gloable.getUser(MoreCommentActivity.this);
				// The posted comment is built from the current user and mReplyContent and appended
				// locally, with a fixed time label, instead of fetching the list again.
				CommentBean cBean = new CommentBean();
				cBean.setUserName(user.getNickName());
				cBean.setContent(mReplyContent);
				cBean.setTime("刚刚");
				cBean.setUserHead(user.getHeadUrl());
				cBean.setFansNo(user.getFansNo());
				mDataArrayList.add(cBean);
				mMoreCommentAdapter.notifyDataSetChanged();
				// The index counts header rows: with one header and five comments, 1 + 5 - 1 = 5
				// selects the last comment.
				lvComment.setSelection(lvComment.getHeaderViewsCount() + mDataArrayList.size() - 1);
				mEditeFloor.setText("");
				InputMethodManager immm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				immm.hideSoftInputFromWindow(mEditeFloor.getWindowToken(), 0); //强制隐藏键盘
				String string = (String)msg.obj;
				// An empty response text, or one containing the character 0, gets the fixed
				// success toast; any other text is shown as a long toast.
				if (TextUtils.isEmpty(string) || string.contains("0")) {
					showToast("评论成功");
				}else {
					showLongToast(string);
				}
				break;
			case 1351:
			case 1091:
				showToast((String)msg.obj);
				break;
			default:
				break;
			}
	    };
	};
	
	private void setFloorHeader(){
		// Only reached once a floor has loaded; the title text set in init() is replaced at the
		// same time.
		mReplyHeaderView.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.titleName)).setText("评论回复");
		mNicekname.setText(mFloorDetails.getNickName());
		mTieziReplyTime.setText(mFloorDetails.getReplyTime());
		ImageUtil.display(mFloorDetails.getFansFace(), mFloorHeader, 300);
			
		// The content row is shown only when the floor has text, and nothing here hides it again.
		if (!TextUtils.isEmpty(mFloorDetails.getTieziContent())) {
			mFloorContent.setVisibility(View.VISIBLE);
			mFloorContent.setText(mFloorDetails.getTieziContent());
		}
	}


	

}
