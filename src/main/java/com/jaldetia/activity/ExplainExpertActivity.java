/*
 * Chooses which explanation page MyWebViewActivity shows by writing the "url" and "title" extras
 * before the parent onCreate reads them. Any expert_type other than fans_expert_hall, including a
 * missing one, gives the ranking page.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jaldetia.Gloable;
import com.jaldetia.xhzyb.R;

/**
 * 粉丝达人说明页："expert_type" 为 fans_expert_hall（带 "groupID"）时是达人堂说明，否则是排行榜说明
 */
public class ExplainExpertActivity extends MyWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// The hall URL gets "GroupId=" plus the "groupID" extra appended.
		if ("fans_expert_hall".equals(intent.getStringExtra("expert_type"))) {
			intent.putExtra("url", Gloable.GET_EXPLAIN_HALL_JSP + "GroupId=" + intent.getStringExtra("groupID"));
		} else {
			intent.putExtra("url", Gloable.GET_EXPLAIN_RANKING);
		}
		intent.putExtra("title", getString(R.string.fans_expert_means));
		// Must come after the extras are set, because the parent loads the page here.
		super.onCreate(savedInstanceState);
	}
}
