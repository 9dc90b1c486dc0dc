/*
 * Lets the user enter a shipping address, or edit one passed in, and then writes it through
 * DBHelper. init reads the optional "shouhuo" bean and "from" extra and fills the form. check
 * validates the form and copies its values into fields, and the save branch of click then stores
 * those fields. The region text comes back through the static area field: onCreate blanks it, the
 * region row starts ProvinceListActivity, and onResume copies any non-blank value into tvArea.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldetia.Gloable;
import com.jaldetia.db.DBHelper;
import com.jaldetia.domain.HarvestBean;
import com.jaldetia.utils.CheckingUtil;
import com.jaldetia.xhzyb.R;

public class AddShouHuoActivity extends BaseActivity {

	private EditText etReceiver;
	private EditText etTelephone;
	private EditText etzipCode;
	private TextView tvArea;
	private EditText etStreet;
	private String receiver;
	private String telephone;
	private String zipCode;
	/**
	 * Static, so it can be read or written without a reference to this screen; onCreate resets it
	 * to empty so a region left from an earlier visit is not shown.
	 */
	public static String area;
	private String street;
	private HarvestBean hb;
	/**
	 * Static price copied into the bean only on insert; the update branch leaves the stored price
	 * as it was.
	 */
	public static int wuliuJiage;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_shouhuo_activity);
		area="";  
		init();
	}

	/**
	 * 控件点击事件处理
	 * 
	 * @param v
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.rl_area: //所在地区 
		 
			Intent intent = new Intent(AddShouHuoActivity.this,
					ProvinceListActivity.class);
			startActivity(intent);

			break;
		case R.id.btn_setmoren://设置默认的收货地址　　
			 
			// Relies on hb having come in through the intent extra, since only its id is passed to
			// updateHarvestTime.
			DBHelper.getInstance(this).updateHarvestTime(hb.getId());
			showToast("设置成功");
			break;
		case R.id.btn_delete://删除地址
			showDialog("您确定删除此收货地址吗？", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DBHelper.getInstance(AddShouHuoActivity.this).deleteHarvestById(hb.getId());
					// The two-argument showDialog leaves the OK listener to close the dialog, so
					// it is dismissed here before finishing.
					dissmissDialog();
					showToast("删除成功");
					finish();
				}
			});
			break;
		case R.id.btn_save://保存收货地址
			String result = check();
			if (result != null) {
				showToast(result);
				return;
			}
			// Only the value "manager" updates the passed bean in place; any other value,
			// including a missing extra, builds a fresh bean and inserts it with the user's fans
			// number and wuliuJiage attached.
			if ("manager".equals(from)) {
				hb.setReceiver(receiver);
				hb.setCity(area);
				hb.setStreet(street);
				hb.setTelephone(telephone);
				hb.setZipCode(zipCode);
				DBHelper.getInstance(this).updateHarvest(hb);
			} else {
				hb=new HarvestBean();
				hb.setReceiver(receiver);
				hb.setCity(area);
				hb.setStreet(street);
				hb.setTelephone(telephone);
				hb.setZipCode(zipCode);
				hb.setWuliuPrice(wuliuJiage);
				hb.setFansNo(Gloable.getUser(this).getFansNo());
				DBHelper.getInstance(this).insertHarvest(hb);
			}
			showToast("成功");
			finish();
			break;

		default:
			break;
		}

	}

	// 初始化
	private void init() {
		etReceiver = (EditText) findViewById(R.id.et_receiver);
		etTelephone = (EditText) findViewById(R.id.et_telephone);
		etzipCode = (EditText) findViewById(R.id.et_zipCode);
		tvArea = (TextView) findViewById(R.id.et_area);
		etStreet = (EditText) findViewById(R.id.et_street);
		hb = (HarvestBean) this.getIntent().getSerializableExtra("shouhuo");
		from = this.getIntent().getStringExtra("from");
		if (hb != null) {// 管理的处理 
			findViewById(R.id.btn_setmoren).setVisibility(View.VISIBLE);
			tvArea.setText(hb.getCity());
			etReceiver.setText(hb.getReceiver());
			etStreet.setText(hb.getStreet());
			etTelephone.setText(hb.getTelephone());
			etzipCode.setText(hb.getZipCode());
			((TextView) findViewById(R.id.titleName))
					.setText(getString(R.string.manager_shouhuo));
			findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
		} else {
			((TextView) findViewById(R.id.titleName))
			.setText(getString(R.string.addshouhuo));
		}
	}

	/**
	 * 检验
	 * 
	 * @return
	 */
	private String check() {
		// Fields are checked in form order, and the first failure's message is returned, so only
		// one error shows at a time; null means every check passed. Whitespace-only input counts
		// as empty, but the untrimmed text is what gets stored. Example: receiver "A" with
		// telephone "123" fails isPhoneNo and returns the format message without reading zip code,
		// area or street.
		String result = null;
		receiver = etReceiver.getText().toString();
		if (receiver == null || "".equals(receiver.trim())) {
			result = "收货人姓名不能为空";
			return result;
		}
		telephone = etTelephone.getText().toString();
		if (telephone == null || "".equals(telephone.trim())) {
			result = "手机号码不能为空";
			return result;
		}
		if (!CheckingUtil.isPhoneNo(telephone)) {
			result = "请输入正确格式的手机号";
			return result;
		}

		zipCode = etzipCode.getText().toString();
		if (zipCode == null || "".equals(zipCode.trim())) {
			result = "邮编不能为空";
			return result;
		}
		area = tvArea.getText().toString();
		if (area == null || "".equals(area.trim())) {
			result = "所在地区不能为空";
			return result;
		}
		street = etStreet.getText().toString();
		if (street == null || "".equals(street.trim())) {
			result = "详细地址不能为空";
			return result;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skips a blank value so the city loaded from the bean in init is kept when no region was
		// picked.
		if (area != null && area.trim().length() > 0) {
			tvArea.setText(area);
		}

	}
}
