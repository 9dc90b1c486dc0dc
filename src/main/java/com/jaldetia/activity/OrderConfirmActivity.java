/*
 * Shows an order summary for one product, lets the user change the quantity and the delivery
 * address, and submits the order before handing off to the bank-card payment plugin. The product,
 * colour, size and payment mode arrive as intent extras, and the address comes from the database's
 * most recent saved entry. Every change to quantity or address goes through changeJiaGe, which
 * recomputes freight and amount due into the shared fields that the buy button later sends. The
 * server reply arrives on the handler, which starts payment. The payment outcome or a newly picked
 * address comes back through onActivityResult.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.jaldetia.Gloable;
import com.jaldetia.db.DBHelper;
import com.jaldetia.domain.HarvestBean;
import com.jaldetia.domain.ProductInfoBean;
import com.jaldetia.thread.SendBuyProductInfo2Server;
import com.jaldetia.xhzyb.R;

public class OrderConfirmActivity extends BaseActivity {

	/**
	 * Starts at 1, and the minus button refuses to go below 1, so changeJiaGe only has to handle a
	 * count of exactly 1 or more than 1.
	 */
	private int buyCount = 1;
	private TextView tvSHren, tvSHdizhi, tvDianhua, tvProductName, tvJiage, tvColor, tvSize, tvNum, tvYunfei,
			tvShifukuan;
	private double expressPrice = 0;
	private String color, size;
	private HarvestBean harvBean;
	private double price;
	private int exPoint, myPoint;
	private double shifukuan, chanpinzongjia, wuliuzongjia;
	private final int requestCode = 101;
	/**
	 * Set whenever the user leaves to pick or add an address, so that onResume reloads the newest
	 * saved address from the database.
	 */
	private boolean shouldQuery = false;
	/**
	 * Guards against duplicate order submissions: cleared when a request is sent and set back to
	 * true by the handler on any reply.
	 */
	private boolean canClick = true;
	private int payType;//0  现金购买  1 积分兑换
	private ProductInfoBean proInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirm_activity);
		init();
	}

	public void click(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.go_back:
			this.finish();
			break;
		case R.id.rl_shouhuo:
			shouldQuery = true;
			intent = new Intent(this, ShouHuoListActivity.class);
			startActivityForResult(intent, requestCode);

			break;
		case R.id.btn_addShouhuo:
			shouldQuery = true;
			intent = new Intent(this, AddShouHuoActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_buyNumMin:
			if (buyCount > 1) {

				buyCount--;
				changeJiaGe();
			} else {
				showToast("购买数量不能小于1");
			}
			break;
		case R.id.iv_buyNumPlus:
			if(payType==0){
				buyCount++;
				changeJiaGe();
			}else{
				// In points mode the count only rises if the points cover one more unit; with 250
				// points, 100 points per unit and a count of 2, 250 >= 300 fails and a toast is
				// shown.
				if(proInfo.getMyPoint()>=proInfo.getExPoints()*(buyCount+1)){
					buyCount++;
					changeJiaGe();
				}else{
					showToast("积分不够");
				}
			}
			break;
		case R.id.btn_buy:
			if (canClick) {
				//通知后台 开始购买
				if (harvBean != null) {
					canClick = false;
					showProgress();
					// The street and city are joined with a space into one address string, and the
					// amount sent is the shifukuan last computed by changeJiaGe.
					SendBuyProductInfo2Server.send(this, handler, proInfo.getProductId(), harvBean.getCity() + " "
							+ harvBean.getStreet(), harvBean.getReceiver(), harvBean.getTelephone(), color, size,
							buyCount + "", shifukuan,payType);
				} else {
					showToast("收货信息不能为空");
				}
			} else {
				showToast("正在处理，请稍候");
			}

			break;
		default:
			break;
		}
	}

	private void init() {
		((TextView) findViewById(R.id.titleName)).setText(getString(R.string.order_confrim));
		color = getIntent().getStringExtra("color");
		size = getIntent().getStringExtra("size");
		payType=getIntent().getIntExtra("payType",0);
		
		proInfo = (ProductInfoBean) getIntent().getSerializableExtra("proInfo");
		tvSHren = (TextView) findViewById(R.id.tv_shouhuoren);
		tvSHdizhi = (TextView) findViewById(R.id.tv_shouhuodizhi);
		tvDianhua = (TextView) findViewById(R.id.tv_shouhuodianhua);
		tvProductName = (TextView) findViewById(R.id.tv_productName);
		tvJiage = (TextView) findViewById(R.id.tv_jiage);
		tvColor = (TextView) findViewById(R.id.tv_color);
		tvSize = (TextView) findViewById(R.id.tv_size);
		tvNum = (TextView) findViewById(R.id.tv_buyNum);
		tvYunfei = (TextView) findViewById(R.id.tv_yunfei);
		tvShifukuan = (TextView) findViewById(R.id.tv_shifukuan);

		tvProductName.setText(proInfo.getProductName());
		price = proInfo.getPrice();
		exPoint=proInfo.getExPoints();
		myPoint=proInfo.getMyPoint();

		// Colour and size are only shown when non-blank; either one being present makes the shared
		// divider line visible.
		if (color != null &&! "".equals(color.trim())) {
			findViewById(R.id.line).setVisibility(View.VISIBLE);
			tvColor.setVisibility(View.VISIBLE);
			tvColor.setText("颜色：" + color);
		}
		if (size != null &&! "".equals(size.trim())) {
			findViewById(R.id.line).setVisibility(View.VISIBLE);
			tvSize.setVisibility(View.VISIBLE);
			tvSize.setText("尺寸：" + size);
		}

		// Without a saved address the add-address panel is shown and freight counts as 0 until an
		// address exists.
		harvBean = DBHelper.getInstance(this).getLastHarvest(Gloable.getUser(this).getFansNo());

		if (harvBean == null) {
			findViewById(R.id.ll_addShouhuo).setVisibility(View.VISIBLE);
			expressPrice = 0;
		} else {
			findViewById(R.id.rl_shouhuo).setVisibility(View.VISIBLE);
			tvSHren.setText("收货人：" + harvBean.getReceiver() + "(" + harvBean.getCity() + ")");
			tvSHdizhi.setText("收货地址：" + harvBean.getStreet());
			tvDianhua.setText("收货电话：" + harvBean.getTelephone());
			expressPrice = harvBean.getWuliuPrice();
		}

		changeJiaGe();
	}

	/**
	 * The first unit pays the address's freight and each further unit adds getJonePrice; for cash
	 * mode with price 10, count 3, freight 8 and per-extra 2, freight is 8 + 2*2 = 12, goods 30,
	 * and the total due is 42.
	 */
	private void changeJiaGe() {
		
		if(payType==1){
			chanpinzongjia = (exPoint * buyCount);
			tvJiage.setText(exPoint + "积分 x " + buyCount + "=" + chanpinzongjia+"积分");
			if (buyCount == 1) {
				wuliuzongjia = expressPrice;
			} else if (buyCount > 1) {
				// In points mode the goods cost is in points, so the cash due (shifukuan) is the
				// freight alone.
				wuliuzongjia = expressPrice + (proInfo.getJonePrice() * (buyCount - 1));
			}
			tvNum.setText(buyCount + "");
			tvYunfei.setText("￥" + wuliuzongjia);
			shifukuan = wuliuzongjia;
			tvShifukuan.setText("￥" + shifukuan +"+"+ chanpinzongjia+"积分");
		}else{
			// 实付款
			chanpinzongjia = (price * buyCount);
			tvJiage.setText("￥" + price + "x" + buyCount + "=" + (price * buyCount));
			if (buyCount == 1) {
				wuliuzongjia = expressPrice;
			} else if (buyCount > 1) {
				wuliuzongjia = expressPrice + (proInfo.getJonePrice() * (buyCount - 1));
			}
			tvNum.setText(buyCount + "");
			tvYunfei.setText("￥" + wuliuzongjia);
			shifukuan = wuliuzongjia + chanpinzongjia;
			tvShifukuan.setText("￥" + shifukuan);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (requestCode == this.requestCode) {
				// Cleared here because the address returned by the picker must win over the
				// database reload that onResume would otherwise do right after this callback.
				shouldQuery = false;
				// 刷新收货地址
				harvBean = (HarvestBean) data.getSerializableExtra("shouhuo");
				tvSHren.setText("收货人：" + harvBean.getReceiver() + "(" + harvBean.getCity() + ")");
				tvSHdizhi.setText("收货地址：" + harvBean.getStreet());
				tvDianhua.setText("收货电话：" + harvBean.getTelephone());
				expressPrice = harvBean.getWuliuPrice();
				changeJiaGe();
			} else {
				// Any other request that returns data is read as a payment plugin result carrying
				// a pay_result string of success, fail or cancel.
				String str = "";
				String result = data.getExtras().getString("pay_result");
				if (result.equalsIgnoreCase("success")) {
					str = "支付成功!";
				} else if (result.equalsIgnoreCase("fail")) {
					str = "支付失败!";
				} else if (result.equalsIgnoreCase("cancel")) {
					str = "您取消了支付";
				}
				showDialog(str, "确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dissmissDialog();
						// The screen closes only after a successful payment; on failure or cancel
						// the user stays on the order to retry.
						if (result.equalsIgnoreCase("success")) {
							finish();
						}
					}
				});
			}

		}
	}

	/**
	 * Every reply re-enables the buy button and hides the progress dialog. Code 1210 carries the
	 * payment trade number in msg.obj and starts payment, and code 1211 carries a message to show.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			canClick = true;
			dissmissProgress();
			switch (msg.what) {
			case 1210:
				MobclickAgent.onEvent(OrderConfirmActivity.this, "立即购买");
				startPay((String) msg.obj);

				break;
			case 1211:
				showToast((String) msg.obj);
				break;

			default:
				break;
			}

		}
	};

	private void startPay(String tn) {
		// 开始支付
		String serverMode = "00";
		int result = UPPayAssistEx.startPay(this, null, null, tn, serverMode);

		// A result of -1 means the payment plugin is not installed, so the user is offered to
		// install it.
		if (result == -1) {
			showDialog("未找到银联支付插件，是否立即安装？", "立即安装", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dissmissDialog();
					UPPayAssistEx.installUPPayPlugin(OrderConfirmActivity.this);
				}
			});

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// After returning from the address screens, both panels are toggled explicitly because an
		// address may have been added, or none may exist anymore.
		if (shouldQuery) {
			harvBean = DBHelper.getInstance(this).getLastHarvest(Gloable.getUser(this).getFansNo());
			if (harvBean == null) {
				findViewById(R.id.ll_addShouhuo).setVisibility(View.VISIBLE);
				findViewById(R.id.rl_shouhuo).setVisibility(View.GONE);
				expressPrice = 0;
				changeJiaGe();
			} else {
				findViewById(R.id.ll_addShouhuo).setVisibility(View.GONE);
				findViewById(R.id.rl_shouhuo).setVisibility(View.VISIBLE);
				tvSHren.setText("收货人：" + harvBean.getReceiver() + "(" + harvBean.getCity() + ")");
				tvSHdizhi.setText("收货地址：" + harvBean.getStreet());
				tvDianhua.setText("收货电话：" + harvBean.getTelephone());
				expressPrice = harvBean.getWuliuPrice();
				changeJiaGe();
			}

		}
	}
}
