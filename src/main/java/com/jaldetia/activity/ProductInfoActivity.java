/*
 * Shows one product's details, fetched by the id passed in the launching Intent. onCreate reads
 * that id in init, shows progress and calls GetProductInfo.getData with the activity's handler.
 * The handler dismisses progress and then acts on the message code: on what 1190 it stores the
 * ProductInfoBean and fills the screen through setProductView, and on 1191 it toasts the message
 * text. setProductView also stores the color and size arrays and builds their selectable buttons,
 * whose clicks record the chosen color and size in fields. The buy button reads those fields and
 * the stored bean to open either the order confirmation screen or a web page.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingPlayView;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.ProductInfoBean;
import com.jaldetia.thread.GetProductInfo;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class ProductInfoActivity extends BaseActivity {
	private AbSlidingPlayView pv;
	private String id;
	private ScrollView sc;
	private LayoutInflater inflater;
	/**
	 * Created with the field, so it is bound to the thread that constructs the activity and
	 * handleMessage can touch views directly. Progress is dismissed first for every message,
	 * whatever its code.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dissmissProgress();
			switch (msg.what) {
			case 1190:
				pbInfo = (ProductInfoBean)msg.obj;
				setProductView();
				break;
			case 1191:
				showToast((String)msg.obj);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Null until a 1190 message arrives, so the buy button does nothing before the data loads.
	 */
	private ProductInfoBean pbInfo;
	private String color;
	private String size;
	/**
	 * Kept from setProductView so the buy check knows whether a choice is required; a null or
	 * empty array means the product has no such option.
	 */
	private String[] colors;
	private String[] sizes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_info_activity);
		init();
		showProgress();
		GetProductInfo.getData(this, handler, id);
	}
	public void click(View v){
		switch (v.getId()) {
		case R.id.go_back:{
			finish();
			break;
		}
		case R.id.btn_buy_now:{
			// Link type 0 means in-app purchase; any other value opens the product's link URL in a
			// web view titled with the product name.
			if(pbInfo != null){
				if(pbInfo.getLinkType() == 0){//内部购买
					if(colors != null && colors.length >0){//有颜色
						if(color == null){//没有填写颜色
							showDialog("您还未选择颜色","去选颜色",new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dissmissDialog();
								}
							});
							// This break leaves the whole switch, so no order screen opens until a
							// color has been picked; the size check below works the same way.
							break;
						}
					}
					if(sizes != null && sizes.length > 0){//有尺码
						if(size == null){//没有填写尺码
							showDialog("您还未选择尺码","去选尺码",new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dissmissDialog();
								}
							});
							break;
						}
					}
					// color and size may still be null here when the product offers no such
					// option.
					Intent intent = new Intent(this,OrderConfirmActivity.class);
					intent.putExtra("color", color);
					intent.putExtra("size", size);
					intent.putExtra("proInfo", pbInfo);
					startActivity(intent);
				}else{//外链购买
					Intent intent = new Intent(this,MyWebViewActivity.class);
					intent.putExtra("url", pbInfo.getLinkURL());
					intent.putExtra("title", pbInfo.getProductName());
					startActivity(intent);
				}
			}
			break;
		}
		default:
			break;
		}
	}
	private void setProductView() {
		sc.setVisibility(View.VISIBLE);
		//设置轮播图
		List<ImageBean> ibList = pbInfo.getProductImage();
		// A null or empty image list hides the carousel instead of starting an empty play.
		if(ibList != null && ibList.size()>0){
			pv.setVisibility(View.VISIBLE);
			setImageView(ibList);
		}else{
			pv.setVisibility(View.GONE);
		}
		//设置商品名
		((TextView)findViewById(R.id.tv_product_name)).setText((pbInfo.getProductName() == null?"":pbInfo.getProductName() ));
		//设置颜色大小
		colors =pbInfo.getProductColor();
		if( colors != null && colors.length>0){
			addColorAndSizeView(0, colors,(FlowLayout)findViewById(R.id.flowlaytou_color));
		}else{
			findViewById(R.id.ll_product_color).setVisibility(View.GONE);
		}
		sizes =pbInfo.getProductSize();
		if(sizes != null && sizes.length>0){
			addColorAndSizeView(1, sizes, (FlowLayout)findViewById(R.id.flowlaytou_size));
		}else{
			findViewById(R.id.ll_product_size).setVisibility(View.GONE);
		}
		
		//设置明星图标和话
		ImageUtil.display(pbInfo.getStarFace(), (RoundImageView)findViewById(R.id.iv_star_icon), 300);
		((TextView)findViewById(R.id.tv_star_say)).setText((pbInfo.getVoiceContent() == null?"":pbInfo.getVoiceContent() ));
		//设置价格
		((TextView)findViewById(R.id.tv_now_price)).setText("价格：￥"+pbInfo.getPrice());
		TextView tvOldPrice = ((TextView)findViewById(R.id.tv_yuanjia));
		tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
		tvOldPrice.setText("原价：￥"+pbInfo.getListPrice());
		//设置已售数量
		((TextView)findViewById(R.id.tv_sold_count)).setText("销量："+pbInfo.getBuyedCount());
		//设置时间
		String soldDate = pbInfo.getReleaseDate();
		// The server value is shown only when it is non-null, not blank and not the literal text
		// "null"; the same three-part test governs version, contents, material and weight below.
		if(soldDate != null && !"".equals(soldDate.trim()) && !"null".equals(soldDate) ){
			findViewById(R.id.ll_sold_time).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_sold_time)).setText(soldDate);
		}else{
			findViewById(R.id.ll_sold_time).setVisibility(View.GONE);
		}
		//版本
		String version = pbInfo.getVersion();
		if(version != null && !"".equals(version.trim() ) && !"null".equals(version)){
			findViewById(R.id.ll_version).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_version)).setText(version);
		}else{
			findViewById(R.id.ll_version).setVisibility(View.GONE);
		}
		//包含
		String contains = pbInfo.getContainPro();
		if(contains != null && !"".equals(contains.trim()) && !"null".equals(contains) ){
			findViewById(R.id.ll_contains).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_contains)).setText(contains);
		}else{
			findViewById(R.id.ll_contains).setVisibility(View.GONE);
		}
		//材质
		String caizhi = pbInfo.getMaterial();
		if(caizhi != null && !"".equals(caizhi.trim()) && !"null".equals(caizhi) ){
			findViewById(R.id.ll_caizhi).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_caizhi)).setText(caizhi);
		}else{
			findViewById(R.id.ll_caizhi).setVisibility(View.GONE);
		}
		//重量
		String weight = pbInfo.getWeight();
		if(weight != null && !"".equals(weight.trim()) && !"null".equals(weight) ){
			findViewById(R.id.ll_weigiht).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_weight)).setText(weight);
		}else{
			findViewById(R.id.ll_weigiht).setVisibility(View.GONE);
		}
		
		//设置介绍
		((TextView)findViewById(R.id.tv_product_des)).setText((pbInfo.getProductNote() == null?"":pbInfo.getProductNote() ));
	}
	private void init() {
		inflater = getLayoutInflater();
		((TextView)findViewById(R.id.titleName)).setText(getString(R.string.productinfo));
		id = getIntent().getStringExtra("id");
		sc = (ScrollView) findViewById(R.id.sc_product_info);
		pv = (AbSlidingPlayView) findViewById(R.id.product_info_top_img);
		pv.setParentScrollView(sc);
	}
	/**
	 * flag 0 writes the clicked text to color and flag 1 writes it to size; fl is the group whose
	 * buttons are cleared on each click.
	 */
	private void  addColorAndSizeView(final int flag,String[] s,final FlowLayout fl){
		for (int i = 0; i < s.length; i++) {
			View v = inflater.inflate(R.layout.product_size_color_btn_layout, null);
			Button btn = (Button)v.findViewById(R.id.product_btn);
			btn.setText(s[i]);
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each child of fl is expected to be an inflated LinearLayout whose first
					// child is the button; clearing them all keeps at most one button selected in
					// the group.
					int count = fl.getChildCount();
					for(int j = 0;j<count;j++){
						((LinearLayout)fl.getChildAt(j)).getChildAt(0).setSelected(false);;
					}
					if(flag == 0){
						// The field takes the clicked text on every click, before the selection
						// state is toggled.
						color = ((Button)v).getText().toString();
						if(((Button)v).isSelected()){
							((Button)v).setSelected(false);;
						}else{
							((Button)v).setSelected(true);;
						}
					}else if(flag ==1){
						size = ((Button)v).getText().toString();
						if(((Button)v).isSelected()){
							((Button)v).setSelected(false);;
						}else{
							((Button)v).setSelected(true);;
						}
					}
					
				}
			});
			fl.addView(v);
		}
	}
	private void setImageView(List<ImageBean> ibList) {
		int sw = CommonUtils.getScreenWidth(this);
		// Height is nine sixteenths of the screen width with integer division, e.g. a 1080 pixel
		// wide screen gives 1080*9/16 = 607.
		LinearLayout .LayoutParams params = new LinearLayout.LayoutParams(sw, sw*9/16);
		RelativeLayout .LayoutParams ivParams = new RelativeLayout.LayoutParams(sw, sw*9/16);
		
		pv.setLayoutParams(params);
		pv.setPageLineHorizontalGravity(Gravity.CENTER);
		
		// Play starts before the pages are added; every image item gets the same 16:9 size as the
		// carousel.
		pv.startPlay();
		for (int i = 0; i < ibList.size(); i++) {
			View v = inflater.inflate(R.layout.product_info_img_item, null);
			ImageView iv = (ImageView)v.findViewById(R.id.iv_product);
			iv.setLayoutParams(ivParams);
			ImageUtil.display(ibList.get(i).getUrl(), iv, 300);
			pv.addView(v);
		}
		
	}
	@Override
	protected void onDestroy() {
		// Stops the carousel play begun in setImageView before the activity is torn down.
		pv.stopPlay();
		super.onDestroy();
	}
}
