/*
 * Shows one video's preview image and counters from the "video" intent extra, lists its comments
 * in pages, and lets the user post a new comment. init() must run first, because it reads the
 * video id and builds the list and adapter that both the first request and the handler use.
 * GetComment and DoComment report back through the one handler: 1080 and 1081 carry a list page or
 * its error, 1090 and 1091 the outcome of a post. The fields page, totalNum and commentList are
 * shared by the pull-list callbacks and the handler to drive paging.
 */
package com.jaldetia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.ShiPinCommentAdapter;
import com.jaldetia.domain.CommentBean;
import com.jaldetia.domain.CommentListBean;
import com.jaldetia.domain.VideoBean;
import com.jaldetia.thread.DoComment;
import com.jaldetia.thread.GetComment;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

public class ShiPinActivity extends BaseActivity {

    /**
     * Last list response received; totalNum is taken from it only when page is 0.
     */
    private CommentListBean com_2;
    private List<CommentBean> commentList;
    private ShiPinCommentAdapter adapter;
    /**
     * page is an offset, not a page number: refresh resets it to 0 and load-more sets it to the
     * count of comments already held. size is how many comments each request asks for.
     */
    private int page = 0, totalNum, size = 10;
    private String id;
    private String content;
    private VideoBean vb;

    private EditText et;
    private AbPullListView lvComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shipin_activity);
        init();
        showProgress();
        GetComment.getData(this, handler, Gloable.GET_VIDEO_COMMENT_URL, page, size, id);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            // The player receives only the video URL from the VideoBean passed in at start.
            case R.id.fl_video:
                Intent intent = new Intent(this, PlayVideoActivity.class);
                intent.putExtra("url", vb.getVideoUrl());
                startActivity(intent);
                break;
            case R.id.btn_send:
                content = et.getText().toString();
                // Blank input is rejected with a toast and nothing is sent. The text stays in the
                // content field so the success branch can build the local comment from it.
                if (!TextUtils.isEmpty(content) && !"".equals(content)) {
                    showProgress();
                    DoComment.doComment(this, handler, "saveVideoComment", id, content, "");
                } else
                    showToast(R.string.cannotbenull);
                break;
            default:
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Done before the switch so the spinner and pull animations stop on every reply,
            // errors included.
            dissmissProgress();
            lvComment.stopLoadMore();
            lvComment.stopRefresh();
            switch (msg.what) {
                case 1080://列表返回
                    com_2 = (CommentListBean) msg.obj;
                    if (com_2.getComList() != null && com_2.getComList().size() > 0) {
                        // A page-0 reply replaces the list and resets the total; later replies
                        // append to it.
                        if (page == 0) {
                            totalNum = com_2.getTotalNum();
                            commentList.clear();
                        }
                        commentList.addAll(com_2.getComList());
                        adapter.notifyDataSetChanged();
                    } else
                        showToast(getString(R.string.nodata));

                    // Pull-to-load stays on while fewer than totalNum comments are held. Example:
                    // totalNum 25 and size 10 give 10, 20 and 25 items after loads at offsets 0,
                    // 10 and 20, and loading is switched off after the third reply.
                    if (commentList.size() < totalNum)
                        lvComment.setPullLoadEnable(true);
                    else
                        lvComment.setPullLoadEnable(false);
                    break;
                case 1081:
                    showToast((String) msg.obj);
                    break;
                case 1090://发布返回
                    // The new comment is built locally from the current user's nickname and avatar
                    // and the sent text, and is put at the top instead of reloading the list; the
                    // list then scrolls up to it.
                    CommentBean bean = new CommentBean();
                    bean.setUserName(Gloable.getUser(ShiPinActivity.this).getNickName());
                    bean.setContent(content);
                    bean.setTime("0分钟前");
                    bean.setUserHead(Gloable.getUser(ShiPinActivity.this).getHeadUrl());
                    commentList.add(0, bean);
                    adapter.notifyDataSetChanged();
                    // Clearing the field means another tap on send with no new text is rejected.
                    et.setText("");
                    lvComment.setSelection(0);
                    // 隐藏键盘
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(ShiPinActivity.this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case 1091://发布失败
                    showToast((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    private void init() {
        vb = (VideoBean) getIntent().getSerializableExtra("video");
        id = getIntent().getStringExtra("id");

        ((TextView) findViewById(R.id.titleName)).setText(getIntent().getStringExtra("actName"));
        et = (EditText) findViewById(R.id.et_zhibojian);
        int sw = CommonUtils.getScreenWidth(this);
        sw -= this.getResources().getDimensionPixelSize(R.dimen.common_margin_leftright) * 2;
        // The preview spans the screen width less both side margins, at 16:9. Example: a 1080 px
        // screen with 30 px margins gives 1020 by 573, since 1020*9/16 is rounded down.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sw, sw * 9 / 16);
        ImageView ivVideo = (ImageView) findViewById(R.id.iv_zhibo);
        ivVideo.setLayoutParams(params);
        ImageUtil.display(vb.getViewImage(), ivVideo, 300);
        ((TextView) findViewById(R.id.tv_videoTime)).setText(vb.getVideoTime());
        ((TextView) findViewById(R.id.tv_commentNum)).setText(vb.getCommentNum());
        ((TextView) findViewById(R.id.tv_seeNum)).setText(vb.getViewCount());

        lvComment = (AbPullListView) findViewById(R.id.lv_comment);
        commentList = new ArrayList<CommentBean>();
        adapter = new ShiPinCommentAdapter(this, commentList);
        lvComment.setAdapter(adapter);
        lvComment.setAbOnListViewListener(new AbOnListViewListener() {

            @Override
            public void onRefresh() {
                // Reset to 0 so the handler clears the list and takes a fresh total.
                page = 0;
                GetComment.getData(ShiPinActivity.this, handler, Gloable.GET_VIDEO_COMMENT_URL, page, size, id);
            }

            @Override
            public void onLoadMore() {
                // The next request starts after the comments already held, so a comment added
                // locally also moves this offset by one.
                page = commentList.size();
                GetComment.getData(ShiPinActivity.this, handler, Gloable.GET_VIDEO_COMMENT_URL, page, size, id);
            }
        });
    }
}
