/*
 * Shows one circle post: a header view with the post's owner, text, images and counters, above a
 * pull-to-refresh list of replies that can be switched among four filters. onCreate reads the post
 * ID from the intent and requests the first page, and each background helper class reports back
 * through the single handler, whose handleMessage fills the lists, header and praise state.
 * TIEZI_FLAG and page are shared state: each click or list callback sets them before a fetch, and
 * the handler reads them when a result arrives to decide which list to clear or extend. A
 * title-bar arrow slides a banner of filter buttons down or up, and those buttons are clickable
 * only while the banner is down.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.CircleTieziDetailsAdapter;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.domain.TieziDetailsManager;
import com.jaldetia.thread.DoCircleAttention;
import com.jaldetia.thread.DoShareAddCount;
import com.jaldetia.thread.GetReplayTieziItem;
import com.jaldetia.thread.GetTieziDetailsData;
import com.jaldetia.thread.SomePraiseTiezi;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleTieziDetailsActivity extends BaseActivity {

    /**
     * Filter codes. Each one selects one of the four reply lists and adapters below, and is passed
     * as the filter argument to GetTieziDetailsData.getData.
     */
    private final int TIEZI_ALL = 0;
    private final int TIEZI_OWNER = 1;
    private final int TIEZI_PIC = 2;
    private final int TIEZI_FLASHBACK = 3;

    /**
     * The filter now on screen, one of the TIEZI_* codes. handleMessage and onActivityResult read
     * it when a result arrives, not when the request was sent.
     */
    private int TIEZI_FLAG = 0;
    /**
     * Start offset for the next fetch. 0 marks a fresh load, after which handleMessage clears the
     * current list. Otherwise it is the number of rows already held, so after two loads of 15 it
     * is 30.
     */
    private int page = 0;
    /**
     * Number of rows requested per call.
     */
    private int size = 15;

    private TextView mTieziTitle;
    private TextView mReplyOwnerFloor;
    private TextView mTieziCroupName;
    private TextView mTieziCommentCount;
    private TextView mTieziOwnerNickname;
    private TextView mTieziFloorNo;
    private TextView mTieziCreateTime;
    private TextView mTieziContent;
    private TextView mOwnerDesignationName;
    private TextView mPraiseCount;
    private TextView mOwnerPraiseCount;
    private ImageView mTieziPraiseIcon;

    private TextView mOwnerBrowseCount;
    private ImageView mSex;
    private TextView mCTieziHeader;
    private ImageView mTieziHeaderTriangle;
    private LinearLayout mTieziHeaderBanner;
    private LinearLayout lvTieziOwnerAll;
    private LinearLayout lvTieziHeaderDown;

    private RoundImageView mOwnerAvater;
    private FlowLayout mFlowLayout;
    private AbPullListView mCircleTieziDetailsListview;
    private CircleTieziDetailsAdapter mTieziAllAdapter;
    private CircleTieziDetailsAdapter mTieziOwnerAdapter;
    private CircleTieziDetailsAdapter mTieziPicsAdapter;
    private CircleTieziDetailsAdapter mTieziOwnerAdapterFlashback;
    /**
     * Each filter keeps its own rows, so switching back to a filter shows rows already fetched.
     * Each list is the one its adapter in init() was built on.
     */
    private ArrayList<TieziDetails> mTieziAll;
    private ArrayList<TieziDetails> mOwnerTiezi;
    private ArrayList<TieziDetails> mTieziPics;
    private ArrayList<TieziDetails> mTieziFlashback;
    /**
     * Main details of the post from the latest successful load. They stay null until that load
     * arrives, which is why the share, praise and reply paths check for null first.
     */
    public TieziDetailsManager mTieziDetailsManager;
    private ViewGroup.LayoutParams paramsImg;

    /**
     * translateDown and translateUp slide the filter banner. animDown and animUp rotate the title
     * arrow so it points with the banner.
     */
    private Animation translateDown;
    private Animation translateUp;
    private Animation animDown;
    private Animation animUp;

    private TextView mFenxiangTextView;

    private String mTieziID;
    /**
     * Width available for header images: screen width minus the tiezi_pic_width dimension,
     * computed in init().
     */
    private int sw;
    /**
     * Static flag set outside this class. onResume consumes it once and marks the user as a member
     * of the post's circle.
     */
    public static boolean shouldRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_tiezi_details_layout);
        showProgress();
        // The launching intent must carry an extras bundle with a TieziID string. Without the
        // bundle, getExtras() returns null and this line throws.
        mTieziID = getIntent().getExtras().getString("TieziID");
        // The first request uses TIEZI_ALL and page 0, the same values that TIEZI_FLAG and page
        // start with, so the result goes into mTieziAll as a fresh load.
        GetTieziDetailsData.getData(this, handler, mTieziID, TIEZI_ALL, page, size);
        init();
    }

    /**
     * Builds the lists, adapters, header view and listeners. It also wires the banner animations,
     * whose listeners move the banner for real and switch its buttons on and off.
     */
    private void init() {
        mTieziAll = new ArrayList<TieziDetails>(0);
        mOwnerTiezi = new ArrayList<TieziDetails>(0);
        mTieziPics = new ArrayList<TieziDetails>(0);
        mTieziFlashback = new ArrayList<TieziDetails>(0);

        // Example: a 1080 px screen and a 100 px dimension leave sw = 980, the base for every
        // image size in setTieziOwnerLayout.
        sw = CommonUtils.getScreenWidth(this);
        int w = getResources().getDimensionPixelSize(R.dimen.tiezi_pic_width);
        sw = sw - w;
        lvTieziHeaderDown = (LinearLayout) findViewById(R.id.ll_titlebar_mid);
        mTieziDetailsManager = new TieziDetailsManager();
        mCTieziHeader = (TextView) findViewById(R.id.titleName);
        mCTieziHeader.setText(R.string.tiezi_all_title);
        mTieziHeaderTriangle = (ImageView) findViewById(R.id.iv_titlebar_midimg);
        mTieziHeaderTriangle.setImageResource(R.drawable.arrow_down);

        mCircleTieziDetailsListview = (AbPullListView) findViewById(R.id.lv_tiezi_list);
        // All four adapters get the same handler, so messages they send arrive in handleMessage
        // alongside the network results.
        mTieziAllAdapter = new CircleTieziDetailsAdapter(this, mTieziAll, handler);
        mTieziOwnerAdapter = new CircleTieziDetailsAdapter(this, mOwnerTiezi, handler);
        mTieziPicsAdapter = new CircleTieziDetailsAdapter(this, mTieziPics, handler);
        mTieziOwnerAdapterFlashback = new CircleTieziDetailsAdapter(this, mTieziFlashback, handler);

        mPraiseCount = (TextView) findViewById(R.id.tiezi_praise_count);
        mReplyOwnerFloor = (TextView) findViewById(R.id.btn_reply_owner_floor);
        mFenxiangTextView = (TextView) findViewById(R.id.title_fenxiang_button);
        //分享
        findViewById(R.id.ll_title_fenxiang).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_title_fenxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is ignored until the details have loaded.
                TieziDetails mTieziDetails = mTieziDetailsManager.getTieziDetails();

                if (mTieziDetails != null) {

                    Map<String, Object> data = new HashMap<>();
                    data.put("title", mTieziDetails.getTitle());
                    data.put("text", mTieziDetails.getTieziContent());
                    data.put("title_url", mTieziDetails.getShareURL());
                    // image_url is added only when the post has at least one body image, and it is
                    // always the first image.
                    if (mTieziDetails.getTopicBodyImages() != null && mTieziDetails.getTopicBodyImages().size() > 0)
                        data.put("image_url", mTieziDetails.getTopicBodyImages().get(0).getUrl());
                    showOnekeyshare(data);
                    // Reports the share for this post ID after the share data is handed off.
                    DoShareAddCount.doShareAdd(CircleTieziDetailsActivity.this, String.valueOf(mTieziDetails.gettId()), DoShareAddCount.SHARETYPE_TIEZI);
                }
            }
        });

        // The owner block is inflated with no parent, then attached to the list as a header. From
        // then on, list positions are offset by getHeaderViewsCount().
        View mTieziOwner = LayoutInflater.from(this).inflate(R.layout.tiezi_owner, null);
        lvTieziOwnerAll = (LinearLayout) mTieziOwner.findViewById(R.id.tiezi_owner_all);

        mTieziTitle = (TextView) mTieziOwner.findViewById(R.id.tiezi_title);
        mTieziCroupName = (TextView) mTieziOwner.findViewById(R.id.circle_name);
        mTieziCommentCount = (TextView) mTieziOwner.findViewById(R.id.tiezi_comment_count);
        mTieziOwnerNickname = (TextView) mTieziOwner.findViewById(R.id.owner_nickname);
        mTieziFloorNo = (TextView) mTieziOwner.findViewById(R.id.tiezi_ranking);
        mTieziCreateTime = (TextView) mTieziOwner.findViewById(R.id.tiezi_time);
        mTieziContent = (TextView) mTieziOwner.findViewById(R.id.tiezi_owner_content);
        mOwnerDesignationName = (TextView) mTieziOwner.findViewById(R.id.tiezi_designation);
        mSex = (ImageView) mTieziOwner.findViewById(R.id.owner_sex);
        mOwnerAvater = (RoundImageView) mTieziOwner.findViewById(R.id.iv_owner_avater);
        mFlowLayout = (FlowLayout) mTieziOwner.findViewById(R.id.flowlaytou);

        mOwnerBrowseCount = (TextView) mTieziOwner.findViewById(R.id.tiezi_browse_count);

        mCircleTieziDetailsListview.addHeaderView(mTieziOwner);
        mOwnerPraiseCount = (TextView) mTieziOwner.findViewById(R.id.tiezi_praise_count_icon);
        // Looked up in the activity layout, not in the header, unlike the counter text views
        // around it.
        mTieziPraiseIcon = (ImageView) findViewById(R.id.circle_unpraise_icon);

        mOwnerAvater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircleTieziDetailsActivity.this, FansInfoActivity.class);
                // Reads the owner's fansNo from the loaded details, so this assumes the details
                // are already set.
                intent.putExtra("fansId", mTieziDetailsManager.getTieziDetails().getFansNo());
                startActivity(intent);
            }
        });
        mCircleTieziDetailsListview.setPullLoadEnable(true);
        mCircleTieziDetailsListview.setPullRefreshEnable(true);
        // The list starts on the "all" adapter. setTieziData swaps adapters when the filter
        // changes.
        mCircleTieziDetailsListview.setAdapter(mTieziAllAdapter);
        mCircleTieziDetailsListview.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                //刷新
                page = 0;
                GetTieziDetailsData.getData(CircleTieziDetailsActivity.this, handler, mTieziID, TIEZI_FLAG, page, size);
            }

            @Override
            public void onLoadMore() {
                // The fetch runs 500 ms later on the handler's thread. The offset is computed only
                // then, from the size of the list for the filter that is current at that moment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switch (TIEZI_FLAG) {
                            case TIEZI_ALL:
                                // page becomes an offset equal to the rows already loaded. For
                                // example, 15 held rows request from row 15 on.
                                page = mTieziAll.size();
                                break;
                            case TIEZI_OWNER:
                                page = mOwnerTiezi.size();
                                break;
                            case TIEZI_PIC:
                                page = mTieziPics.size();
                                break;
                            case TIEZI_FLASHBACK:
                                page = mTieziFlashback.size();
                                break;

                        }
                        GetTieziDetailsData.getData(CircleTieziDetailsActivity.this, handler, mTieziID, TIEZI_FLAG, page, size);
                    }
                }, 500);
            }
        });

        // flParams is shared by both animation listeners. Only its topMargin changes, to the title
        // bar height when the banner is down and to 0 when it is up.
        final int topMargin = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        final FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topMargin);
        translateDown = AnimationUtils.loadAnimation(this, R.anim.translate_down);
        translateUp = AnimationUtils.loadAnimation(this, R.anim.translate_up);
        animDown = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        animUp = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        final LinearLayout llAll = (LinearLayout) findViewById(R.id.tiezi_all);
        final LinearLayout llOwner = (LinearLayout) findViewById(R.id.tiezi_owner);
        final LinearLayout llPic = (LinearLayout) findViewById(R.id.tiezi_pic);
        final LinearLayout ltlashback = (LinearLayout) findViewById(R.id.tiezi_flashback);
        mTieziHeaderBanner = (LinearLayout) findViewById(R.id.tiezi_header_banner);
        // The banner starts hidden, so its filter buttons cannot be clicked until translateDown
        // has finished.
        llAll.setClickable(false);
        llOwner.setClickable(false);
        llPic.setClickable(false);
        ltlashback.setClickable(false);
        // The tag is true while the banner is up (hidden) and false while it is down. Each arrow
        // click flips it, and every filter click resets it to true as it slides the banner up.
        lvTieziHeaderDown.setTag(true);
        lvTieziHeaderDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True slides the banner down and turns the arrow up. False does the reverse.
                boolean tag = (boolean) lvTieziHeaderDown.getTag();
                if (tag) {
                    mTieziHeaderBanner.startAnimation(translateDown);
                    mTieziHeaderTriangle.startAnimation(animUp);
                } else {
                    mTieziHeaderBanner.startAnimation(translateUp);
                    mTieziHeaderTriangle.startAnimation(animDown);
                }
                lvTieziHeaderDown.setTag(!tag);

            }
        });
        translateDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Disabling the arrow while the slide runs keeps a second click from starting
                // another animation midway.
                lvTieziHeaderDown.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation only moves the drawing, not the view's bounds. Clearing it and
                // setting the top margin puts the banner where it ended up, so its buttons can
                // receive touches there.
                mTieziHeaderBanner.clearAnimation();
                flParams.topMargin = topMargin;
                mTieziHeaderBanner.setLayoutParams(flParams);
                lvTieziHeaderDown.setClickable(true);
                llAll.setClickable(true);
                llOwner.setClickable(true);
                llPic.setClickable(true);
                ltlashback.setClickable(true);
            }
        });
        translateUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lvTieziHeaderDown.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTieziHeaderBanner.clearAnimation();
                // Margin 0 moves the banner back up, and the filter buttons become unclickable
                // again until it next comes down.
                flParams.topMargin = 0;
                mTieziHeaderBanner.setLayoutParams(flParams);
                lvTieziHeaderDown.setClickable(true);
                llAll.setClickable(false);
                llOwner.setClickable(false);
                llPic.setClickable(false);
                ltlashback.setClickable(false);
            }
        });
    }

    /**
     * Swaps the list to the selected filter's adapter and sets page to that list's size. It
     * fetches only when the list is empty, with page 0, so rows already loaded for a filter are
     * reused without a request.
     */
    private void setTieziData() {
        switch (TIEZI_FLAG) {
            case TIEZI_ALL:
                page = mTieziAll.size();
                mCircleTieziDetailsListview.setAdapter(mTieziAllAdapter);
                break;
            case TIEZI_OWNER:
                page = mOwnerTiezi.size();
                mCircleTieziDetailsListview.setAdapter(mTieziOwnerAdapter);
                break;
            case TIEZI_PIC:
                page = mTieziPics.size();
                mCircleTieziDetailsListview.setAdapter(mTieziPicsAdapter);
                break;
            case TIEZI_FLASHBACK:
                page = mTieziFlashback.size();
                mCircleTieziDetailsListview.setAdapter(mTieziOwnerAdapterFlashback);
                break;
        }
        if (page <= 0) {
            showProgress();
            GetTieziDetailsData.getData(CircleTieziDetailsActivity.this, handler, mTieziID, TIEZI_FLAG, page, size);
        }
    }

    /**
     * Copies the loaded details into the header's text and image views. It is called only after
     * handleMessage has checked that the details are non-null.
     */
    private void setTieziOwnerLayout() {
        TieziDetails mTieziDetails = mTieziDetailsManager.getTieziDetails();
        mTieziTitle.setText(mTieziDetails.getTitle());
        mTieziCroupName.setText(mTieziDetails.getGroupName() + " >");
        mTieziCommentCount.setText(String.valueOf(mTieziDetails.getCommentAmount()));
        mReplyOwnerFloor.setText(String.valueOf(mTieziDetails.getCommentAmount()));
        mTieziOwnerNickname.setText(mTieziDetails.getNickName());
        // Wraps the floor position in the floor label text.
        mTieziFloorNo.setText("第" + mTieziDetails.getTieziFloorPosition() + "楼");
        mTieziCreateTime.setText(mTieziDetails.getReplyTime());
        mTieziContent.setText(mTieziDetails.getTieziContent());
        mOwnerDesignationName.setText(mTieziDetails.getDesignationName());
        mPraiseCount.setText(mTieziDetails.getLoveAmount() + "");
        mOwnerPraiseCount.setText(mTieziDetails.getLoveAmount() + "");
        mOwnerBrowseCount.setText(mTieziDetails.getViewAmount() + "");
        mFenxiangTextView.setText(mTieziDetails.getShareCount() + "");
        ImageUtil.display(mTieziDetails.getFansFace(), mOwnerAvater, 300);
        // The man icon shows only when the sex field equals this literal. Any other value, null
        // included, shows the woman icon.
        if ("男".equals(mTieziDetails.getFansSex())) {
            mSex.setImageResource(R.drawable.tiezi_man_icon);
        } else {
            mSex.setImageResource(R.drawable.tiezi_woman_icon);
        }
        // With no images the image area is hidden. Otherwise it is cleared first, so reloading the
        // details does not add the images twice.
        List<ImageBean> imgList = mTieziDetails.getTopicBodyImages();
        if (imgList != null && imgList.size() > 0) {
            mFlowLayout.removeAllViews();
            mFlowLayout.setVisibility(View.VISIBLE);
            if (imgList.size() == 1) {
                ImageBean ib = imgList.get(0);
                // One image is sized from its aspect ratio, and its width must be non-zero because
                // both branches divide by it. With sw = 700 and an 800x400 image, the box is
                // 680x340. With a 400x800 image, it is 280 wide (700*2/5) and 560 tall
                // (280*800/400).
                if (ib.getWidth() >= ib.getHeight()) {
                    paramsImg = new ViewGroup.LayoutParams(sw - 20, (sw - 20) * ib.getHeight() / ib.getWidth());
                } else {
                    paramsImg = new ViewGroup.LayoutParams(sw * 2 / 5, sw * 2 / 5 * ib.getHeight() / ib.getWidth());
                }
                String url = imgList.get(0).getUrl();
                url = CommonUtils.getSLYimgUrl(url);
                addImageView(mFlowLayout, url, paramsImg, getLayoutInflater(), imgList, 0);
            } else {
                // Two or more images all get the same square box, a third of sw, for example
                // 233x233 when sw is 700.
                paramsImg = new ViewGroup.LayoutParams(sw / 3, sw / 3);
                for (int i = 0; i < imgList.size(); i++) {
                    String url = imgList.get(i).getUrl();
                    url = CommonUtils.getSLZimgUrl(url);
                    // URLs that are null or empty after conversion are skipped, but the index i
                    // still counts them, so it stays the image's position in imgList.
                    if (url != null && url.length() > 0) {
                        addImageView(mFlowLayout, url, paramsImg, getLayoutInflater(), imgList, i);
                    }
                }
            }
        } else
            mFlowLayout.setVisibility(View.GONE);
        // loveType 0 shows the unpraised icon, and any other value shows the praised one. The 1472
        // branch of handleMessage applies the same rule.
        if (mTieziDetailsManager.getTieziDetails().getLoveType() == 0) {
            mTieziPraiseIcon.setImageResource(R.drawable.circle_unpraise);
        } else {
            mTieziPraiseIcon.setImageResource(R.drawable.circle_praise);
        }
    }

    /**
     * Inflates one image view with the given size and loads url into it. A click opens the gallery
     * with the whole image list, starting at index i.
     */
    private void addImageView(FlowLayout ll, String url, ViewGroup.LayoutParams params, LayoutInflater inflater, final List<ImageBean> imgList, final int i) {

        ImageView v = (ImageView) inflater.inflate(R.layout.weixiu_image_layout, null);
        v.setLayoutParams(params);
        ImageUtil.display(url, v, 500);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircleTieziDetailsActivity.this, PicGalleryActivity.class);
                // The list is passed as Serializable, so the gallery receives the full list and a
                // start position rather than a single URL.
                intent.putExtra("imgList", (Serializable) imgList);
                intent.putExtra("curPos", i);
                startActivity(intent);
            }
        });
        ll.addView(v);
    }

    /**
     * Dispatches clicks by view ID. The four filter buttons each set the title, slide the banner
     * up, reset the arrow tag and then load or show that filter's rows.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                this.finish();
                break;
            case R.id.tiezi_all:
                mCTieziHeader.setText(R.string.title_circle_quanbu);
                // Slides the banner up the same way an arrow click does when the tag is false.
                // Setting the tag to true keeps the next arrow click consistent with the banner's
                // new position.
                mTieziHeaderBanner.startAnimation(translateUp);
                mTieziHeaderTriangle.startAnimation(animDown);
                lvTieziHeaderDown.setTag(true);
                TIEZI_FLAG = TIEZI_ALL;
                setTieziData();
                break;
            case R.id.tiezi_owner:

                mCTieziHeader.setText(R.string.title_circle_tiezi_owner);
                mTieziHeaderBanner.startAnimation(translateUp);
                mTieziHeaderTriangle.startAnimation(animDown);
                lvTieziHeaderDown.setTag(true);

                TIEZI_FLAG = TIEZI_OWNER;
                setTieziData();
                break;
            case R.id.tiezi_pic:

                mCTieziHeader.setText(R.string.title_circle_tiezi_pic);
                mTieziHeaderBanner.startAnimation(translateUp);
                mTieziHeaderTriangle.startAnimation(animDown);
                lvTieziHeaderDown.setTag(true);
                TIEZI_FLAG = TIEZI_PIC;
                setTieziData();
                break;
            case R.id.tiezi_flashback:
                mCTieziHeader.setText(R.string.title_circle_tiezi_flashback);
                mTieziHeaderBanner.startAnimation(translateUp);
                mTieziHeaderTriangle.startAnimation(animDown);
                lvTieziHeaderDown.setTag(true);
                TIEZI_FLAG = TIEZI_FLASHBACK;
                setTieziData();
                break;
            case R.id.circle_unpraise_bg:
                // Sends a praise request when loveType is 0 and an unpraise request otherwise. The
                // local count and icon change only in the handler's 1472 branch, not here.
                if (mTieziDetailsManager.getTieziDetails() != null) {
                    showProgress();
                    SomePraiseTiezi.mSomePraiseTiezi(this, handler, mTieziDetailsManager.getTieziDetails().gettId() + "", mTieziDetailsManager.getTieziDetails().getLoveType() == 0 ? Gloable.DO_SOME_PRAISE : Gloable.DO_SOME_UNPRAISE);
                }
                break;
            case R.id.circle_pinglun_bg:
                if (mTieziDetailsManager.getTieziDetails() != null) {
                    // attType 0 means the user has not joined the circle. A dialog offers to join
                    // through DoCircleAttention with the post's group ID, and the 1420 reply then
                    // sets attType to 1.
                    if (mTieziDetailsManager.getTieziDetails().getAttType() == 0) {
                        showDialog("加入圈子后才能回帖哦", "加入", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgress();
                                dissmissDialog();
                                DoCircleAttention.doAttention(CircleTieziDetailsActivity.this, handler,Gloable.DO_ATTENTION_CIRCLE_URL, mTieziDetailsManager.getTieziDetails().getGroupID() + "");
                            }
                        });
                    } else {
                        if (mTieziDetailsManager.getTieziDetails() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("owner_floor", mTieziDetailsManager.getTieziDetails());
                            // Request code 6 is what onActivityResult checks for when the reply
                            // screen returns. The whole details object goes along under
                            // owner_floor.
                            StartActivityForResult(ReplyOwnerTieziActivity.class, bundle, 6);
                        }
                    }
                }
                break;
            case R.id.circle_name:
                // With the fromThird extra set, this screen just closes instead of opening a new
                // group screen for the post's group.
                boolean fromThird = getIntent().getBooleanExtra("fromThird", false);
                if (fromThird) {
                    finish();
                } else {
                    Intent intent = new Intent(this, CircleThirdActivity.class);
                    intent.putExtra("groupId", mTieziDetailsManager.getTieziDetails().getGroupID() + "");
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears three of the four lists after the base class has torn down.
        super.onDestroy();
        mTieziAll.clear();
        mOwnerTiezi.clear();
        mTieziPics.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before use, so only the first onResume after it was set marks the user
        // as a circle member. It is skipped when the details have not loaded yet.
        if (shouldRefresh) {
            shouldRefresh = false;
            if (mTieziDetailsManager.getTieziDetails() != null)
                mTieziDetailsManager.getTieziDetails().setAttType(1);
        }
    }

    /**
     * Receives every background result and adapter message on the thread that created it. Each
     * branch is chosen by msg.what, and String payloads are shown as toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, including errors, first ends the progress dialog and both pull
            // indicators, so the list never stays in a loading state.
            dissmissProgress();
            mCircleTieziDetailsListview.stopLoadMore();
            mCircleTieziDetailsListview.stopRefresh();
            switch (msg.what) {
                case 1393:
                    showToast((String) msg.obj);
                    break;
                case 1392:
                    if (msg.obj instanceof String) {
                        showToast((String) msg.obj);
                    } else {
                        TieziDetailsManager data = (TieziDetailsManager) msg.obj;
                        if (data != null) {
                            // On a fresh load (page 0), only the current filter's list is cleared,
                            // and only if some list holds rows. The lists of the other filters are
                            // kept.
                            if (page == 0) {
                                if (!mTieziAll.isEmpty() || !mOwnerTiezi.isEmpty() || !mTieziPics.isEmpty() || !mTieziFlashback.isEmpty()) {
                                    switch (TIEZI_FLAG) {
                                        case TIEZI_ALL:
                                            mTieziAll.clear();
                                            break;
                                        case TIEZI_OWNER:
                                            mOwnerTiezi.clear();
                                            break;
                                        case TIEZI_PIC:
                                            mTieziPics.clear();
                                            break;
                                        case TIEZI_FLASHBACK:
                                            mTieziFlashback.clear();
                                    }
                                }
                            }
                            // New rows are appended to the list for the filter that is current
                            // when the message arrives, and the adapter is given that list again.
                            // An empty result still runs the details update below.
                            if (data.getTieziAll() != null && data.getTieziAll().size() > 0) {
                                switch (TIEZI_FLAG) {
                                    case TIEZI_ALL:
                                        mTieziAll.addAll(data.getTieziAll());
                                        mTieziAllAdapter.setTieziList(mTieziAll);
                                        break;
                                    case TIEZI_OWNER:
                                        mOwnerTiezi.addAll(data.getTieziAll());
                                        mTieziOwnerAdapter.setTieziList(mOwnerTiezi);
                                        break;
                                    case TIEZI_PIC:
                                        mTieziPics.addAll(data.getTieziAll());
                                        mTieziPicsAdapter.setTieziList(mTieziPics);
                                        break;
                                    case TIEZI_FLASHBACK:
                                        mTieziFlashback.addAll(data.getTieziAll());
                                        mTieziOwnerAdapterFlashback.setTieziList(mTieziFlashback);
                                        break;
                                }
                            }
                            // The details are replaced on every successful load. The header stays
                            // hidden until the first non-null details arrive.
                            mTieziDetailsManager.setTieziDetails(data.getTieziDetails());
                            if (mTieziDetailsManager.getTieziDetails() != null) {
                                setTieziOwnerLayout();
                                lvTieziOwnerAll.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case 1472:
                    // Flips the praise state locally. loveType 0 becomes 1 with the count plus
                    // one, and any other value becomes 0 with the count minus one. For example,
                    // type 0 with count 5 becomes type 1 with count 6.
                    int oldLoveCount = mTieziDetailsManager.getTieziDetails().getLoveAmount();
                    int oldLoveType = mTieziDetailsManager.getTieziDetails().getLoveType();
                    mTieziDetailsManager.getTieziDetails().setLoveType(oldLoveType != 0 ? 0 : 1);
                    mTieziDetailsManager.getTieziDetails().setLoveAmount(oldLoveType == 0 ? oldLoveCount + 1 : oldLoveCount - 1);
                    if (mTieziDetailsManager.getTieziDetails().getLoveType() == 0) {
                        mTieziPraiseIcon.setImageResource(R.drawable.circle_unpraise);
                    } else {
                        mTieziPraiseIcon.setImageResource(R.drawable.circle_praise);
                    }
                    mPraiseCount.setText(mTieziDetailsManager.getTieziDetails().getLoveAmount() + "");
                    mOwnerPraiseCount.setText(mTieziDetailsManager.getTieziDetails().getLoveAmount() + "");
                    break;
                case 1473:
                    showToast((String) msg.obj);
                    break;
                case 1341:
                    if (msg.obj instanceof String) {
                        showToast((String) msg.obj);
                    } else {
                        // A single new reply is appended to the current filter's list and the list
                        // scrolls to it. With one header and 10 rows after the add, the selection
                        // is 1 + 10 - 1 = 10, the new last row.
                        TieziDetails mTiezi = (TieziDetails) msg.obj;
                        switch (TIEZI_FLAG) {
                            case TIEZI_ALL:
                                mTieziAll.add(mTiezi);
                                mTieziAllAdapter.notifyDataSetChanged();
                                mCircleTieziDetailsListview.setSelection(mCircleTieziDetailsListview.getHeaderViewsCount() + mTieziAll.size() - 1);
                                break;
                            case TIEZI_OWNER:
                                mOwnerTiezi.add(mTiezi);
                                mTieziOwnerAdapter.notifyDataSetChanged();
                                mCircleTieziDetailsListview.setSelection(mCircleTieziDetailsListview.getHeaderViewsCount() + mOwnerTiezi.size() - 1);
                                break;
                            case TIEZI_PIC:
                                mTieziPics.add(mTiezi);
                                mTieziPicsAdapter.notifyDataSetChanged();
                                mCircleTieziDetailsListview.setSelection(mCircleTieziDetailsListview.getHeaderViewsCount() + mTieziPics.size() - 1);
                                break;
                        }
                    }
                    break;
                case 1342:
                    showToast((String) msg.obj);
                    break;
                case 1420:
                    // After joining, the two group screens are flagged to reload when they resume.
                    CircleIPayAttionToActivity.shouldRefresh = true;
                    CircleThirdActivity.shouldRefresh = true;
                    dissmissProgress();
                    showToast("加入圈子成功");
                    // Marks the user as a member so the next reply click opens the reply screen
                    // instead of the join dialog.
                    mTieziDetailsManager.getTieziDetails().setAttType(1);
                    break;
                case 1421:
                    dissmissProgress();
                    showToast((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * After the reply screen returns with request code 6, fetches the newly posted reply so it can
     * be added to the visible list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // Nothing happens unless the result carries rublish set to true. A null result intent is
        // skipped.
        if (mIntent != null && mIntent.getExtras().containsKey("rublish") && mIntent.getExtras().getBoolean("rublish")) {
            switch (requestCode) {
                case 6:
                    switch (TIEZI_FLAG) {
                        case TIEZI_ALL:
                            GetReplayTieziItem.getData(this, handler);
                            break;
                        case TIEZI_OWNER:
                            // In the owner filter, the new reply is fetched only when the current
                            // user is the post's owner. It is compared by fansNo.
                            if (Gloable.getUser(this).getFansNo().equals(mTieziDetailsManager.getTieziDetails().getFansNo())) {
                                GetReplayTieziItem.getData(this, handler);
                            }
                            break;
                        case TIEZI_PIC:
                            // In the picture filter, the new reply is fetched only when the reply
                            // screen also returned picUpdata set to true.
                            if (mIntent.getExtras().containsKey("picUpdata") && mIntent.getExtras().getBoolean("picUpdata")) {
                                GetReplayTieziItem.getData(this, handler);
                            }
                            break;
                    }
                    break;
            }
        }
    }
}
