/*
 * Lists the cities of the province passed as the "province" extra, read from the static
 * ProvinceListActivity.map. Tapping a city writes the province plus city name and that city's
 * price into static fields of AddShouHuoActivity. It then closes both the province list and this
 * screen, which returns to the address form.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.CityAdapter;
import com.jaldetia.xhzyb.R;

import java.util.List;
import java.util.Map;

public class CityListActivity extends BaseActivity {

	public void click(View v){
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private List<Map<String, String>> cityList;
	private AbPullListView lv;
	private CityAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.province_city_select_list_activity);
		init();
	}
	
	private void init(){
		((TextView)findViewById(R.id.titleName)).setText("选择地址");
		lv = (AbPullListView) findViewById(R.id.lv_province_city);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
		final String province = getIntent().getStringExtra("province");
		cityList = (List) ProvinceListActivity.map.get(province);
		adapter = new CityAdapter(this, cityList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is treated as a header and ignored; position 1 selects the first
				// city.
				if(position - 1 >= 0){
					AddShouHuoActivity.area = province + cityList.get(position - 1).get("city");
					// The "price" string is parsed as an int, so a non-numeric value throws
					// NumberFormatException.
					AddShouHuoActivity.wuliuJiage = Integer.parseInt(cityList.get(position - 1).get("price"));
					// Closes the province list first, so finishing this screen goes straight back
					// past it.
					ProvinceListActivity.finishActivity();
					finish();
				}
			}
		});
	}
	
	
}
