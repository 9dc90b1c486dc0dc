/*
 * Shows one circle's page: a header with the circle's details, a pull-to-refresh list of posts
 * split into three tabs, a strip of pinned posts and a row of tag buttons, plus actions to follow,
 * check in, publish, search and manage posts. Server requests go through GetCircleThird,
 * DoCircleAttention, DoQianDao and DoCircletieziOperate, each given the shared handler, whose
 * messages update the lists, adapters and header views. The tab index allType, the label id lId
 * and the offset page are shared state sent with every GetCircleThird request. The reply is filed
 * into the list for whatever allType is when it arrives. circleThird holds the last loaded reply;
 * publish, follow and check-in toast and stop until the first load has set it.
 */
package com.jaldetia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.CircleThirdAdapter;
import com.jaldetia.domain.CircleThirdBean;
import com.jaldetia.domain.GroupBean;
import com.jaldetia.domain.LabelBean;
import com.jaldetia.domain.TieBaBean;
import com.jaldetia.thread.DoCircleAttention;
import com.jaldetia.thread.DoCircletieziOperate;
import com.jaldetia.thread.DoQianDao;
import com.jaldetia.thread.GetCircleThird;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class CircleThirdActivity extends BaseActivity {
	private AbPullListView lvCircleThird;
	/**
	 * page is a start offset into the current tab's posts, not a page number; size is how many
	 * posts each request asks for; allType picks the tab (0, 1 or 2) and with it the list and
	 * adapter; lId is the tag filter and starts at 0 until a tag button is pressed.
	 */
	private int page = 0, size = 15, allType = 0, lId = 0;
	private String groupId, doTieziOperateUrl;
	private RoundImageView ivCircleImg;
	private TextView tvCircleName, tvCircleDes, tvCircleFansNo, tvCircleTieZiNo, tvCircleState, tvCircleAuth, tvTitleName;
	private TextView tv_circle_tiezi_praised;
	private TextView tvCircle_tiezi_browse;
	private TextView mQiandaoTextView;
	private LayoutInflater inflater;
	private LinearLayout llCircleClass, llZhiDingContainer;

	private Animation animDown, animUp, translateDown, translateUp, circleTagRightIn, circleTagRightOut;
	private ImageView iv, ivCircleAttention;
	/**
	 * One list per tab plus topListAll for pinned posts; init creates each once and they are only
	 * ever cleared and refilled, never reassigned.
	 */
	private List<TieBaBean> tListAll, tListXinXian, tListJinghua, topListAll;
	private List<LabelBean> lList;
	private HorizontalScrollView hsTags;
	/**
	 * Each adapter wraps one of the tab lists by reference, so changes to a list show only after
	 * that adapter's notifyDataSetChanged.
	 */
	private CircleThirdAdapter adapterAll, adapterXinXian, adapterJinghua;

	/**
	 * Static, so it is shared by every instance of this screen; onResume reloads when it is true
	 * and resets it so the reload happens once per setting.
	 */
	public static boolean shouldRefresh = false;
	private Dialog dialog;
	private View dialogView;
	private TextView tvTitle, btnJiajing, btnDel, btnZhiding, btnCancle;
	/**
	 * Last successful reply from GetCircleThird; it stays null until the first 1430 message, and
	 * the handler and several click branches read its group without a further null check.
	 */
	private CircleThirdBean circleThird;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_third_activity);
		init();
		showProgress();
		groupId = getIntent().getStringExtra("groupId");
		// The request is made after init so the lists, adapters and views exist before the
		// handler's reply touches them.
		GetCircleThird.getData(this, handler, groupId, page, size, allType, lId);
	}

	/**
	 * Clears all four lists, so each of the other tabs will fetch again on its next selection
	 * because the tab click only fetches when its list is empty; the current tab reloads from
	 * offset 0 with the same allType and lId.
	 */
	private void changeData() {
		tListAll.clear();
		tListJinghua.clear();
		tListXinXian.clear();
		topListAll.clear();
		page = 0;
		GetCircleThird.getData(this, handler, groupId, page, size, allType, lId);
	}

	/**
	 * Single click entry point for views in the layout; each case is keyed by view id.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.ll_circle_class_all:
			tvTitleName.setText(R.string.title_circle_quanbu);
			iv.startAnimation(animDown);
			llCircleClass.startAnimation(translateUp);
			iv.setTag(true);
			llZhiDingContainer.setVisibility(View.VISIBLE);
			allType = 0;
			// Switching tabs fetches only when that tab has no posts yet; otherwise the cached
			// list is shown and lId keeps its value.
			if (tListAll.size() <= 0) {
				showProgress();
				page = 0;
				lId = 0;
				GetCircleThird.getData(this, handler, groupId, page, size, allType, lId);
			}
			// The adapter is swapped at once, so the list shows the empty cached list until the
			// reply arrives and fills it.
			lvCircleThird.setAdapter(adapterAll);
			break;
		case R.id.ll_circle_class_xinxan:
			tvTitleName.setText(R.string.title_circle_xinxian);
			iv.startAnimation(animDown);
			llCircleClass.startAnimation(translateUp);
			iv.setTag(true);
			allType = 1;
			llZhiDingContainer.setVisibility(View.VISIBLE);
			if (tListXinXian.size() <= 0) {
				showProgress();
				page = 0;
				lId = 0;
				GetCircleThird.getData(this, handler, groupId, page, size, allType, lId);
			}
			lvCircleThird.setAdapter(adapterXinXian);
			break;
		case R.id.ll_circle_class_jinghua:
			tvTitleName.setText(R.string.title_circle_jinghua);
			iv.startAnimation(animDown);
			llCircleClass.startAnimation(translateUp);
			iv.setTag(true);
			allType = 2;
			llZhiDingContainer.setVisibility(View.GONE);
			if (tListJinghua.size() <= 0) {
				showProgress();
				page = 0;
				lId = 0;
				GetCircleThird.getData(this, handler, groupId, page, size, allType, lId);
			}
			lvCircleThird.setAdapter(adapterJinghua);
			break;
		case R.id.btn_circle_tiezi_publish:
			if (circleThird == null) {
				showToast("请稍后重试");
				break;
			}
			// With attType 0 the user is offered a dialog that sends the follow request instead of
			// opening the publisher.
			if (circleThird.getGroup().getAttType() == 0) {
				showDialog("加入圈子后才能发帖哦", "加入", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showProgress();
						dissmissDialog();
						DoCircleAttention.doAttention(CircleThirdActivity.this, handler, Gloable.DO_ATTENTION_CIRCLE_URL, groupId);
					}
				});
			} else {
				// Which branch runs depends on the user's status (0 or 2) and the group's
				// typeToFans; a status other than 0 or 2 does nothing.
				if (Gloable.getUser(this).getStatus() == 0) {
					if (circleThird.getGroup().getTypeToFans() == 0 || circleThird.getGroup().getTypeToFans() == 1) {
						// With typeToFans 1, only a user whose fansNo matches the group's fansNo
						// gets through; everyone else sees a toast and the switch ends.
						if (circleThird.getGroup().getTypeToFans()==1&&!circleThird.getGroup().getFansNo().equals(Gloable.getUser(this).getFansNo())) {
							Toast.makeText(this, "该圈子只有圈主才能发帖", Toast.LENGTH_LONG).show();
							break;
						}
						Intent intent1 = new Intent(CircleThirdActivity.this, CircleTieziPublishActivity.class);
						intent1.putExtra("groupId", groupId);
						intent1.putExtra("lList", (Serializable) lList);
						intent1.putExtra("groupName", circleThird.getGroup().getGroupName());
						startActivity(intent1);
					} else if (circleThird.getGroup().getTypeToFans() == 2) {
						Toast.makeText(this, "该圈子只能禁言用户发帖", Toast.LENGTH_LONG).show();
					} else {
						Intent intent1 = new Intent(CircleThirdActivity.this, CircleTieziPublishActivity.class);
						intent1.putExtra("groupId", groupId);
						intent1.putExtra("lList", (Serializable) lList);
						intent1.putExtra("groupName", circleThird.getGroup().getGroupName());
						startActivity(intent1);
					}
				} else if (Gloable.getUser(this).getStatus() == 2) {
					if (circleThird.getGroup().getTypeToFans() == 0 || circleThird.getGroup().getTypeToFans() == 1) {
						Toast.makeText(this, "你已被禁言", Toast.LENGTH_LONG).show();
					} else if (circleThird.getGroup().getTypeToFans() == 2) {
						Intent intent1 = new Intent(CircleThirdActivity.this, CircleTieziPublishActivity.class);
						intent1.putExtra("groupId", groupId);
						intent1.putExtra("lList", (Serializable) lList);
						intent1.putExtra("groupName", circleThird.getGroup().getGroupName());
						startActivity(intent1);
					} else {
						Intent intent1 = new Intent(CircleThirdActivity.this, CircleTieziPublishActivity.class);
						intent1.putExtra("groupId", groupId);
						intent1.putExtra("lList", (Serializable) lList);
						intent1.putExtra("groupName", circleThird.getGroup().getGroupName());
						startActivity(intent1);
					}
				}
			}
			break;
		case R.id.iv_circle_attention:
			if (circleThird == null) {
				showToast("请稍后重试");
				break;
			}
			// attType 0 sends the follow request at once; any other value asks for confirmation
			// first and then sends the unfollow URL, and the 1420 reply flips attType locally.
			if (circleThird.getGroup().getAttType() == 0) {
				showProgress();
				DoCircleAttention.doAttention(this, handler, Gloable.DO_ATTENTION_CIRCLE_URL, groupId);
			} else {
				showOkDialog("是否取消关注该圈子", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showProgress();
						DoCircleAttention.doAttention(CircleThirdActivity.this, handler, Gloable.DO_UNATTENTION_CIRCLE_URL, groupId);
						dissmissDialog();
					}
				});
			}
			break;
		case R.id.ll_qiandao:// 签到
			if (circleThird == null) {
				showToast("请稍后重试");
				break;
			}
			// qiandaoType 0 sends the check-in; any other value only shows a toast, and the 1440
			// reply sets it to 1 so a second tap does not resend.
			if (circleThird.getQiandaoType() == 0) {
				showProgress();
				DoQianDao.qiandao(this, handler, groupId);
			} else {
				showToast("今天已经签到了哦");
			}
			break;
		case R.id.ll_circle_search:// 搜索
			Intent intent2 = new Intent(this, CircleSearchActivity.class);
			intent2.putExtra("groupId", groupId);
			startActivity(intent2);
			break;
		case R.id.ll_circle_tag:
			if (lList.size() > 0) {
				// The tag on hsTags is true while the tag strip is hidden; each tap flips both the
				// tag and the visibility.
				if ((Boolean) hsTags.getTag()) {
					hsTags.setTag(false);
					hsTags.setVisibility(View.VISIBLE);
				} else {
					hsTags.setTag(true);
					hsTags.setVisibility(View.GONE);
				}
			} else {
				showToast("暂无标签分组");
			}
			break;
		}
	}

	private void setData2View() {
		GroupBean g = circleThird.getGroup();
		tvCircleName.setText(g.getGroupName());
		// Host nicknames arrive comma separated and are shown one per line, e.g. "a,b,c" becomes
		// "a\nb\nc"; a name with no comma is shown as is.
		String[] quanzhus = g.getNickeName().split(",");
		String quangzhu = "";
		for (int i = 0; i < quanzhus.length; i++) {
			if (i < quanzhus.length - 1) {
				quangzhu += quanzhus[i] + "\n";
			} else {
				quangzhu += quanzhus[i];
			}
		}
		tvCircleAuth.setText(quangzhu);
		tvCircleDes.setText(circleThird.getGroup().getGroupDes());
		tvCircleFansNo.setText(circleThird.getGroup().getAttCount() + "");
		tvCircleTieZiNo.setText(circleThird.getGroup().getTiebaCount() + "");
		tvCircle_tiezi_browse.setText(circleThird.getBrowseCount()+"");
		// The praise count is made visible only when loveAmount is not the string "0"; this method
		// never hides it again.
		if (!circleThird.getLoveAmount().equals("0")) {
			tv_circle_tiezi_praised.setVisibility(View.VISIBLE);
			tv_circle_tiezi_praised.setText(circleThird.getLoveAmount()+"");
		}
		ImageUtil.display(g.getGroupImage(), ivCircleImg, 300);
		ivCircleAttention.setVisibility(View.VISIBLE);
		if (g.getAttType() == 0) {
			tvCircleState.setText("未关注");
			ivCircleAttention.setImageResource(R.drawable.circle_join);
		} else {
			tvCircleState.setText("已关注");
			ivCircleAttention.setImageResource(R.drawable.circle_un_join);
		}
		addTagView(lList);
		// The pinned strip is built for tabs 0 and 1 and hidden for tab 2, matching the tab click
		// cases.
		if (allType != 2) {
			addZhidingView(topListAll);
		} else {
			llZhiDingContainer.setVisibility(View.GONE);
		}
		if (circleThird.getQiandaoType()==0) {
			mQiandaoTextView.setTextColor(getResources().getColor(R.color.white));
			mQiandaoTextView.setText(getResources().getString(R.string.circle_qiandao));
		}else{
			mQiandaoTextView.setTextColor(getResources().getColor(R.color.qiandao_to_clolr));
			mQiandaoTextView.setText(getResources().getString(R.string.qiandao_to));
		}
		// With topType 1 both the follow icon and its state text are hidden, overriding the
		// visibility set above.
		if (circleThird.getGroup().getTopType()==1) {
			ivCircleAttention.setVisibility(View.GONE);
			tvCircleState.setVisibility(View.GONE);
		}else{
			ivCircleAttention.setVisibility(View.VISIBLE);
			tvCircleState.setVisibility(View.VISIBLE);
		}
	}

	private void init() {
		tvTitleName = (TextView) findViewById(R.id.titleName);
		tvTitleName.setText(R.string.title_circle_quanbu);

		inflater = getLayoutInflater();
		// The header is inflated without a parent, so views inside it are found through headV
		// rather than the activity.
		View headV = inflater.inflate(R.layout.circle_third_head, null);
		LinearLayout circle_expert_hall = (LinearLayout) headV.findViewById(R.id.circle_expert_hall);
		circle_expert_hall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("groupID", groupId);
				bundle.putString("expert_type","fans_expert_hall");
				StartActivity(FanseExpertActivity.class, bundle);
			}
		});
		lvCircleThird = (AbPullListView) findViewById(R.id.lv_circlethird);
		mQiandaoTextView=(TextView) headV.findViewById(R.id.tv_qiandao_);
		// The header is added before setAdapter is called below, which ListView requires on older
		// platform versions.
		lvCircleThird.addHeaderView(headV);
		llZhiDingContainer = (LinearLayout) findViewById(R.id.ll_circle_zhiding_container);
		tvCircleName = (TextView) findViewById(R.id.tv_circleName);
		tvCircleDes = (TextView) findViewById(R.id.tv_circlDes);
		tvCircleFansNo = (TextView) findViewById(R.id.tv_circle_fans_no);
		tvCircleTieZiNo = (TextView) findViewById(R.id.tv_circle_tiezi_no);
		tvCircle_tiezi_browse = (TextView) headV.findViewById(R.id.tv_circle_tiezi_browse);
		tv_circle_tiezi_praised = (TextView) headV.findViewById(R.id.tv_circle_tiezi_praised);
		tvCircleState = (TextView) findViewById(R.id.tv_circleState);
		tvCircleAuth = (TextView) findViewById(R.id.tv_circleAuth);
		ivCircleAttention = (ImageView) findViewById(R.id.iv_circle_attention);
		ivCircleImg = (RoundImageView) findViewById(R.id.iv_circle_img);

		initAnim();

		tListAll = new ArrayList<TieBaBean>();
		tListXinXian = new ArrayList<TieBaBean>();
		tListJinghua = new ArrayList<TieBaBean>();
		lList = new ArrayList<LabelBean>();
		topListAll = new ArrayList<TieBaBean>();

		adapterAll = new CircleThirdAdapter(this, tListAll);
		adapterXinXian = new CircleThirdAdapter(this, tListXinXian);
		adapterJinghua = new CircleThirdAdapter(this, tListJinghua);

		lvCircleThird.setAdapter(adapterAll);
		lvCircleThird.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh only resets the offset; the handler clears the current tab's list when a
				// reply comes back with page 0, so the old posts stay visible until then.
				page = 0;
				GetCircleThird.getData(CircleThirdActivity.this, handler, groupId, page, size, allType, lId);
			}

			@Override
			public void onLoadMore() {
				// The next offset is the number of posts already held, e.g. after two loads of 15
				// the offset sent is 30.
				if (allType == 0) {
					page = tListAll.size();
				} else if (allType == 1) {
					page = tListXinXian.size();
				} else if (allType == 2) {
					page = tListJinghua.size();
				}
				GetCircleThird.getData(CircleThirdActivity.this, handler, groupId, page, size, allType, lId);
			}

		});
		lvCircleThird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// id, not position, indexes the list because position also counts the header row;
				// header rows report a negative id and are skipped.
				if (id >= 0) {
					TieBaBean t=null;
					if (allType == 0) {
						 t = tListAll.get((int) id);
					} else if (allType == 1) {
						 t = tListXinXian.get((int)id);
					} else if (allType == 2) {
						 t = tListJinghua.get((int) id);
					}
					Intent intent = new Intent(CircleThirdActivity.this, CircleTieziDetailsActivity.class);
					intent.putExtra("TieziID", t.gettId());
					intent.putExtra("fromThird", true);
					startActivity(intent);
				}
			}
		});
	}

	private void setLvItemOnLongClickListener() {
		lvCircleThird.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Long press opens the post operation dialog only when gHostType is 0; otherwise
				// it still returns true and consumes the press.
				if (circleThird.getGroup().getgHostType() == 0) {
					// Rows at position 1 or with a negative id open no dialog and return false,
					// leaving the press unconsumed.
					if (position == 1 || id < 0) {
						return false;
					}
					TieBaBean t=null;
					if (allType == 0) {
						 t = tListAll.get((int) id);
					} else if (allType == 1) {
						 t = tListXinXian.get((int)id);
					} else if (allType == 2) {
						 t = tListJinghua.get((int) id);
					}
					showOperateDialog(t);
				}
				return true;
			}
		});
	}

	/**
	 * 签到成功提示
	 */
	private void showTishiDialog(int jifen) {
		// A new dialog is built on each call, showing the points gained when jifen is positive and
		// hiding the content line otherwise.
		final Dialog dialogTishi = new Dialog(this, R.style.MyDialog);
		View dialogTishiView = getLayoutInflater().inflate(R.layout.dialog_tishi_view, null);
		((TextView) dialogTishiView.findViewById(R.id.tv_dialog_title)).setText("签到成功");
		if (jifen > 0) {
			((TextView) dialogTishiView.findViewById(R.id.tv_dialog_content)).setText("获得" + jifen + "积分");
		} else {
			dialogTishiView.findViewById(R.id.tv_dialog_content).setVisibility(View.GONE);
		}
		dialogTishiView.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogTishi.dismiss();
			}
		});
		// Width is diaplayWidth, inherited from the base activity, less 20 pixels.
		dialogTishi.setContentView(dialogTishiView, new FrameLayout.LayoutParams(diaplayWidth - 20, FrameLayout.LayoutParams.WRAP_CONTENT));
		dialogTishi.show();
	}

	private void showOperateDialog(final TieBaBean t) {
		// The dialog and its view are created once and reused; only the title, button labels and
		// button listeners change per post.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.MyDialog);
		}
		if (dialogView == null) {
			dialogView = getLayoutInflater().inflate(R.layout.dialog_tiezi_operate_view, null);
			tvTitle = (TextView) dialogView.findViewById(R.id.tv_tiezi_title);
			btnJiajing = (TextView) dialogView.findViewById(R.id.btn_tiezi_jiajing);
			btnDel = (TextView) dialogView.findViewById(R.id.btn_tiezi_del);
			btnZhiding = (TextView) dialogView.findViewById(R.id.btn_tiezi_zhiding);
			btnCancle = (TextView) dialogView.findViewById(R.id.btn_tiezi_cancle);

			btnCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		tvTitle.setText(t.getTitle());
		if (t.isTop()) {
			btnZhiding.setText("取消置顶");
		} else {
			btnZhiding.setText("置顶贴子");
		}
		if (t.isJinghua()) {
			btnJiajing.setText("取消精华");
		} else {
			btnJiajing.setText("加精贴子");
		}

		// These listeners are set again on every call so each captures the post t that was long
		// pressed; the cancel listener needs no post and is set once.
		btnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(CircleThirdActivity.this, "圈主操作");
				showProgress();
				// The chosen URL is kept in doTieziOperateUrl before the request; each operation's
				// reply arrives as message 1470 or 1471.
				doTieziOperateUrl = Gloable.DO_TIEZI_OPERATE_DEL_URL;
				DoCircletieziOperate.doOperate(CircleThirdActivity.this, handler, t.gettId(), groupId, doTieziOperateUrl);
				dialog.dismiss();
			}
		});
		btnZhiding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(CircleThirdActivity.this, "圈主操作");
				showProgress();
				// The button acts as a toggle: a pinned post gets the cancel URL, otherwise the
				// set URL, matching the label chosen above.
				if (t.isTop()) {
					doTieziOperateUrl = Gloable.DO_TIEZI_OPERATE_CANCLETOP_URL;
				} else {
					doTieziOperateUrl = Gloable.DO_TIEZI_OPERATE_SETTOP_URL;
				}
				DoCircletieziOperate.doOperate(CircleThirdActivity.this, handler, t.gettId(), groupId, doTieziOperateUrl);
				dialog.dismiss();
			}
		});
		btnJiajing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(CircleThirdActivity.this, "圈主操作");
				showProgress();
				if (t.isJinghua()) {
					doTieziOperateUrl = Gloable.DO_TIEZI_OPERATE_CANCLESETGOOD_URL;
				} else {
					doTieziOperateUrl = Gloable.DO_TIEZI_OPERATE_SETGOOD_URL;
				}
				DoCircletieziOperate.doOperate(CircleThirdActivity.this, handler, t.gettId(), groupId, doTieziOperateUrl);
				dialog.dismiss();
			}
		});

		dialog.setContentView(dialogView, new FrameLayout.LayoutParams(diaplayWidth - 20, FrameLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/**
	 * Receives replies from every request in this screen; the progress dialog and both pull
	 * indicators are stopped first, whatever the outcome.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dissmissProgress();
			lvCircleThird.stopLoadMore();
			lvCircleThird.stopRefresh();
			switch (msg.what) {
			case 1430:// 获取圈子数据成功
				dissmissProgress();
				circleThird = (CircleThirdBean) msg.obj;
				if (circleThird.gettList() != null) {
					// An offset of 0 means a fresh load, so the current tab's list is emptied
					// before the new posts are appended; any other offset appends.
					if (page == 0) {
						if (allType == 0) {
							tListAll.clear();
						} else if (allType == 1) {
							tListXinXian.clear();
						} else if (allType == 2) {
							tListJinghua.clear();
						}
					}
					if (allType == 0) {
						tListAll.addAll(circleThird.gettList());
					} else if (allType == 1) {
						tListXinXian.addAll(circleThird.gettList());
					} else if (allType == 2) {
						tListJinghua.addAll(circleThird.gettList());
					}
				}
				// Only the current tab's adapter is notified, which is enough because the other
				// lists were not touched.
				if (allType == 0) {
					adapterAll.notifyDataSetChanged();
				} else if (allType == 1) {
					adapterXinXian.notifyDataSetChanged();
				} else if (allType == 2) {
					adapterJinghua.notifyDataSetChanged();
				}
				// Labels and pinned posts are replaced only when the reply carries them; a null
				// list leaves the previous ones in place.
				if (circleThird.getLabelList() != null) {
					lList.clear();
					lList.addAll(circleThird.getLabelList());
				}
				if (circleThird.getTopTiebaList() != null) {
					topListAll.clear();
					topListAll.addAll(circleThird.getTopTiebaList());
				}
				// The long press listener is set or cleared on each load, so a change in gHostType
				// takes effect on the next reply.
				if (circleThird.getGroup().getgHostType() == 0) {
					setLvItemOnLongClickListener();
				} else {
					lvCircleThird.setOnItemLongClickListener(null);
				}
				// Runs for every successful reply, so the header, tags and pinned strip are
				// rebuilt on each refresh and load-more.
				setData2View();
				break;
			case 1431:// 获取圈子数据失败
				dissmissProgress();
				showToast((String) msg.obj);
				break;
			case 1420:// 关注/取消关注成功
				dissmissProgress();
				// The reply carries no new state, so the local attType is flipped and the icon and
				// text switched to match.
				if (circleThird.getGroup().getAttType() == 0) {
					circleThird.getGroup().setAttType(1);
					tvCircleState.setText("已关注");
					ivCircleAttention.setImageResource(R.drawable.circle_un_join);
				} else {
					tvCircleState.setText("未关注");
					circleThird.getGroup().setAttType(0);
					ivCircleAttention.setImageResource(R.drawable.circle_join);
				}
				showToast("操作成功");
				break;
			case 1421:// 关注/取消关注失败
				dissmissProgress();
				showToast((String) msg.obj);
				break;
			case 1470:// 帖子操作成功
				// After any post operation the lists are cleared and the current tab reloaded,
				// since a delete, pin or essence change can move posts between tabs and the pinned
				// strip.
				changeData();
				showToast("操作成功");
				break;
			case 1471:// 帖子操作失败
				dissmissProgress();
				showToast((String) msg.obj);
				break;
			case 1440:// 签到成功
				dissmissProgress();
				circleThird.setQiandaoType(1);
				mQiandaoTextView.setTextColor(getResources().getColor(R.color.qiandao_to_clolr));
				mQiandaoTextView.setText(getResources().getString(R.string.qiandao_to));
				// msg.obj is expected to be an Integer here; it is passed on as the points count.
				showTishiDialog((Integer) msg.obj);
				break;
			case 1441:// 签到失败
				dissmissProgress();
				// On failure the label goes back to the not-yet-checked-in text and colour.
				mQiandaoTextView.setTextColor(getResources().getColor(R.color.white));
				mQiandaoTextView.setText(getResources().getString(R.string.circle_qiandao));
				showToast((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	private void initAnim() {
		animDown = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
		animUp = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		translateDown = AnimationUtils.loadAnimation(this, R.anim.translate_down);
		translateUp = AnimationUtils.loadAnimation(this, R.anim.translate_up);
		circleTagRightOut = AnimationUtils.loadAnimation(this, R.anim.circle_tag_translate_right_out);
		circleTagRightIn = AnimationUtils.loadAnimation(this, R.anim.circle_tag_translate_right_in);

		// The menu's top margin when open is the title bar height, so it sits below the bar; when
		// closed the margin is 0.
		final int topMargin = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
		final FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topMargin);

		final LinearLayout llMid = (LinearLayout) findViewById(R.id.ll_titlebar_mid);
		final LinearLayout llQuanbu = (LinearLayout) findViewById(R.id.ll_circle_class_all);
		final LinearLayout llXinxian = (LinearLayout) findViewById(R.id.ll_circle_class_xinxan);
		final LinearLayout llJinghua = (LinearLayout) findViewById(R.id.ll_circle_class_jinghua);
		hsTags = (HorizontalScrollView) findViewById(R.id.hs_circle_tags);
		llCircleClass = (LinearLayout) findViewById(R.id.ll_circle_class);
		iv = (ImageView) findViewById(R.id.iv_titlebar_midimg);
		// The arrow's tag is true while the tab menu is closed, and the tag strip's tag is true
		// while it is hidden.
		iv.setTag(true);
		hsTags.setTag(true);
		// The three tab options start unclickable because the menu starts closed; the animation
		// listeners below enable and disable them.
		llQuanbu.setClickable(false);
		llXinxian.setClickable(false);
		llJinghua.setClickable(false);
		// While the opening animation runs the title area cannot be tapped; at the end the
		// animation is cleared and the margin applied as real layout, so the menu stays put and
		// its options become tappable.
		translateDown.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				llMid.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				llCircleClass.clearAnimation();
				flParams.topMargin = topMargin;
				llCircleClass.setLayoutParams(flParams);
				llMid.setClickable(true);
				llQuanbu.setClickable(true);
				llXinxian.setClickable(true);
				llJinghua.setClickable(true);
			}
		});
		// The closing animation mirrors the opening one, resetting the margin to 0 and disabling
		// the three options again.
		translateUp.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				llMid.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				llCircleClass.clearAnimation();
				flParams.topMargin = 0;
				llCircleClass.setLayoutParams(flParams);
				llMid.setClickable(true);
				llQuanbu.setClickable(false);
				llXinxian.setClickable(false);
				llJinghua.setClickable(false);
			}
		});
		circleTagRightIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				hsTags.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		circleTagRightOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hsTags.setVisibility(View.GONE);
			}
		});

		llMid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title area opens the menu when the arrow tag is true and closes it
				// otherwise, flipping the tag each time.
				if ((Boolean) iv.getTag()) {
					iv.startAnimation(animUp);
					llCircleClass.startAnimation(translateDown);
					iv.setTag(false);
				} else {
					iv.startAnimation(animDown);
					llCircleClass.startAnimation(translateUp);
					iv.setTag(true);
				}
			}
		});
	}

	private void addTagView(List<LabelBean> tags) {
		LinearLayout llTagsContainer = (LinearLayout) findViewById(R.id.ll_circle_tags_container);
		// Existing buttons are removed first, so calling this on every reply does not add
		// duplicate tags.
		llTagsContainer.removeAllViews();
		int length = tags.size();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = getResources().getDimensionPixelSize(R.dimen.circle_tag_btn_margin);
		int leftPadding = getResources().getDimensionPixelSize(R.dimen.circle_tag_btn_left_padding);
		int topPadding = getResources().getDimensionPixelSize(R.dimen.circle_tag_btn_top_padding);
		params.setMargins(margin, 0, margin, 0);
		Button btn;
		for (int i = 0; i < length; i++) {
			final LabelBean l = tags.get(i);
			btn = (Button) inflater.inflate(R.layout.circle_tag_button, null);
			btn.setText(l.getlName());
			// Backgrounds cycle through four drawables by index, e.g. the sixth tag (i = 5) gets
			// the second background.
			if (i % 4 == 0) {
				btn.setBackgroundResource(R.drawable.circle_tag_bg1);
			} else if (i % 4 == 1) {
				btn.setBackgroundResource(R.drawable.circle_tag_bg2);
			} else if (i % 4 == 2) {
				btn.setBackgroundResource(R.drawable.circle_tag_bg3);
			} else if (i % 4 == 3) {
				btn.setBackgroundResource(R.drawable.circle_tag_bg4);
			}
			btn.setLayoutParams(params);
			btn.setPadding(leftPadding, topPadding, leftPadding, topPadding);

			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Pressing a tag empties the current tab's list and shows it empty at once,
					// then requests offset 0 filtered by that tag.
					if (allType == 0) {
						tListAll.clear();
						adapterAll.notifyDataSetChanged();
					} else if (allType == 1) {
						tListXinXian.clear();
						adapterXinXian.notifyDataSetChanged();
					} else if (allType == 2) {
						tListJinghua.clear();
						adapterJinghua.notifyDataSetChanged();
					}
					MobclickAgent.onEvent(CircleThirdActivity.this, "圈子标签");
					hsTags.setTag(true);
					hsTags.setVisibility(View.GONE);
					// The label id must parse as an int; a non-numeric id throws
					// NumberFormatException before any request is sent.
					lId = Integer.parseInt(l.getlId());
					page = 0;
					showProgress();
					GetCircleThird.getData(CircleThirdActivity.this, handler, groupId, page, size, allType, lId);
				}
			});
			llTagsContainer.addView(btn);
		}
	}

	private void addZhidingView(final List<TieBaBean> zs) {
		// With no pinned posts the strip is hidden and emptied; otherwise it is rebuilt from
		// scratch with one row per post.
		if (zs.size() > 0) {
			llZhiDingContainer.setVisibility(View.VISIBLE);
			llZhiDingContainer.removeAllViews();
			for (int i = 0; i < zs.size(); i++) {
				final TieBaBean t = zs.get(i);
				View v = inflater.inflate(R.layout.circle_zhiding_item, null);
				TextView tvZhiding = ((TextView) v.findViewById(R.id.tv_circle_zhiding));
				tvZhiding.setText(t.getTitle());
				// The divider is hidden on the first row only, so dividers appear between rows but
				// not above the first.
				if (i == 0) {
					v.findViewById(R.id.circle_zhiding_line).setVisibility(View.GONE);
				}
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CircleThirdActivity.this, CircleTieziDetailsActivity.class);
						intent.putExtra("TieziID", t.gettId());
						intent.putExtra("fromThird", true);
						startActivity(intent);
					}
				});
				// Pinned rows get the post operation dialog on long press only when gHostType is
				// 0, the same rule as the list rows.
				if (circleThird.getGroup().getgHostType() == 0) {
					v.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							showOperateDialog(t);
							return true;
						}
					});
				}
				llZhiDingContainer.addView(v);
			}
		} else {
			llZhiDingContainer.setVisibility(View.GONE);
			llZhiDingContainer.removeAllViews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A reload here keeps the current tab and tag filter and starts from offset 0, so the
		// handler replaces that tab's list.
		if (shouldRefresh) {
			shouldRefresh = false;
			showProgress();
			page = 0;
			GetCircleThird.getData(this, handler, groupId, page, size, allType, lId);
		}
	}

}
