/*
 * Shows a paged list of star-show entries of type "21" or "22", read from the launching intent,
 * under a header with a picture and a description. Fetches run through GetStarShow, whose replies
 * come back as messages to handler. The handler fills the shared genList that the adapter
 * displays, and keeps load-more on while fewer rows are held than the reported total. Refresh
 * resets the offset to 0, and load-more sets it to the row count.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.StarShowAdapter;
import com.jaldetia.domain.WeiXiuBean;
import com.jaldetia.domain.WeiXiuListBean;
import com.jaldetia.thread.GetStarShow;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星秀列表
 * 
 */
public class StarShowActivity extends BaseActivity {

	private AbPullListView lv_starShow;

	private List<WeiXiuBean> genList;
	private WeiXiuListBean wx = null ;
	
	private RoundImageView iv;
	private TextView tvDes;
	private int totalNum;//明星秀总数
	private StarShowAdapter adapter;
	private int page = 0;
	private int size = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_layout);
		init();
		
		// handler is a field initialized before onCreate runs, so it can be posted to here; the
		// first fetch starts 500 ms later, with the progress shown.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showProgress();
				getStarShowData(mStarShowType);	
			}
		}, 500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the adapter's static player when the screen is left, so playback does not go on
		// in the background.
		if (StarShowAdapter.player != null) {
			StarShowAdapter.releasePlayer();
		}
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;

		default:
			break;
		}
	}

	private String mStarShowType;

	private void init() {
		// Extras are required here; only "21" and "22" set a title, and any other value also makes
		// getStarShowData send no request.
		mStarShowType = this.getIntent().getExtras().getString("star_show_type");
		TextView tvTitleName = (TextView) findViewById(R.id.titleName);
		if(mStarShowType != null) {
			if(mStarShowType.equals("21")) {
				tvTitleName.setText(getString(R.string.star_show_title_1));
			} else if(mStarShowType.equals("22")) {
				tvTitleName.setText(getString(R.string.star_show_title_2));
			}
		}
		//添加头部信息
		View head = getLayoutInflater().inflate(R.layout.general_head_layout, null);
		iv = (RoundImageView) head.findViewById(R.id.iv_star_icon);
		tvDes = (TextView) head.findViewById(R.id.tv_des);
		
		lv_starShow = (AbPullListView) findViewById(R.id.lv_general);
		lv_starShow.addHeaderView(head);
		genList = new ArrayList<WeiXiuBean>();
		adapter = new StarShowAdapter(StarShowActivity.this, genList);
		lv_starShow.setAdapter(adapter);
		lv_starShow.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				getStarShowData(mStarShowType);
			}

			@Override
			public void onLoadMore() {
				// Sets page to the number of rows already held, e.g. 10 after the first batch, so
				// the next request of size 10 starts from there.
				page = genList.size();
				getStarShowData(mStarShowType);
			}
		});
		
		//触摸列表时通知适配器关闭当前的操作项
		lv_starShow.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the list, so scrolling and clicks still work
				// after the open item is closed.
				adapter.closeDo();
				return false;
			}
		});
		
	}

	/**
	 * 获取明星秀数据
	 */
	private void getStarShowData(String _StarShowType) {
		if("21".equals(_StarShowType)) {
			GetStarShow.getData(StarShowActivity.this, Gloable.GET_STAR_SHOW_YUFAN, handler, page,size);
		} else if("22".equals(_StarShowType)) {
			GetStarShow.getData(StarShowActivity.this, Gloable.GET_STAR_SHOW_HAIQUAN, handler, page,size);
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Progress and both pull indicators are stopped for every reply, whatever its code.
			dissmissProgress();
			lv_starShow.stopLoadMore();
			lv_starShow.stopRefresh();
			switch (msg.what) {
			case 1000:
				wx = (WeiXiuListBean)msg.obj;
				if(wx!=null){
					totalNum = wx.getTotalNum();
					ImageUtil.display(wx.getStarFace(), iv, 300);
					tvDes.setText(wx.getContent());
				}
				if(wx.getWxList()!=null && wx.getWxList().size()>0){
					// A reply for page 0 replaces the list; later replies append to it.
					if (page == 0) {
						genList.clear();
					}
					genList.addAll(wx.getWxList());
					adapter.notifyDataSetChanged();
				}else{
					showToast(getString(R.string.nodata));
				}
				// E.g. with 20 rows held of 25, load-more stays on; with 25 of 25 it is turned
				// off.
				if(genList.size()<totalNum){
					lv_starShow.setPullLoadEnable(true);
				}else{
					lv_starShow.setPullLoadEnable(false);
				}
				break;
			// Code 1001 carries a text to show as a toast.
			case 1001:
				showToast((String)msg.obj);
				break;

			default:
				break;
			}
		}
	};
}
