/*
 * Shows the keywords saved for earlier post searches and opens CircleSearchResultActivity with the
 * group id and a keyword, either typed or tapped from the saved list. Keywords are stored through
 * DBHelper. init loads them once, and onResume reloads them, so a keyword saved just before the
 * results screen opened is listed on return. The clear button deletes the stored keywords, empties
 * the in-memory list and hides the heading and the button.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.adapter.CircleSearchKeyAdapter;
import com.jaldetia.db.DBHelper;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

public class CircleSearchActivity extends BaseActivity {

	private EditText et;
	// 按钮的回调函数
	public void click(View v){
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.btn_clear_search_record:
			DBHelper.getInstance(this).clearCircleSearchRecord();
			list.clear();
			adapter.notifyDataSetChanged();
			btnClear.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
			break;
		case R.id.btn_circle_search:
			// The input box is cleared before validation, so blank input is also wiped; the
			// untrimmed text is what gets stored and sent.
			key = et.getText().toString();
			et.setText("");
			// Whitespace-only input counts as empty and only shows a toast.
			if(key.trim().length() > 0){
				MobclickAgent.onEvent(CircleSearchActivity.this, "搜索帖子");
				// 把搜索记录保存到数据库
				if(!DBHelper.getInstance(this).isExistKey(key)){
					DBHelper.getInstance(this).insertKey(key);
				}
				Intent intent = new Intent(this, CircleSearchResultActivity.class);
				intent.putExtra("groupId", groupId);
				intent.putExtra("searchKey", key);
				startActivity(intent);
			}else{
				showToast("请输入关键字");
			}
			break;
		default:
			break;
		}
	}
	
	private CircleSearchKeyAdapter adapter;
	private List<String> list;
	private Button btnClear;
	private TextView tv;
	private String groupId;
	private String key;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_searsh_activity);
		init();
		// groupId is set after init, which is fine because the listeners read it only when
		// clicked.
		groupId = getIntent().getStringExtra("groupId");
	}
	
	private void init(){
		((TextView)findViewById(R.id.titleName)).setText(R.string.circle_search);
		et = (EditText) findViewById(R.id.et_circle_search);
		// 设置底部按钮
		View bottomView = getLayoutInflater().inflate(R.layout.circle_search_bottom_btn, null);
		AbPullListView lv = (AbPullListView) findViewById(R.id.lv_circle_search);
		lv.addFooterView(bottomView);
		btnClear = (Button) findViewById(R.id.btn_clear_search_record);
		tv = (TextView) findViewById(R.id.tv_search_title);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
		list = new ArrayList<String>();
		list.addAll(DBHelper.getInstance(this).getSearchKeys());
		if(list.size() > 0){
			btnClear.setVisibility(View.VISIBLE);
			tv.setVisibility(View.VISIBLE);
		}
		adapter = new CircleSearchKeyAdapter(this, list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are treated as one past the data index, with row 0 as a header.
				// With 3 keys, positions 1 to 3 map to keys 0 to 2, and position 4, the footer
				// with the clear button, is ignored here.
				if(position - 1 >= list.size()){
					return;
				}
				key = list.get(position - 1);
				Intent intent = new Intent(CircleSearchActivity.this, CircleSearchResultActivity.class);
				intent.putExtra("groupId", groupId);
				intent.putExtra("searchKey", key);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt in place because the adapter holds this same list object. Visibility
		// is only ever switched on here, never hidden.
		list.clear();
		list.addAll(DBHelper.getInstance(this).getSearchKeys());
		if(list.size() > 0){
			btnClear.setVisibility(View.VISIBLE);
			tv.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}
}
