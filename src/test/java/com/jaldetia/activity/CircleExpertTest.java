package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.Gloable;
import com.jaldetia.xhzyb.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

import java.net.URL;
import java.util.Scanner;

/** Circles awaiting review and supporting one; the fans ranking and a circle's expert hall. */
public class CircleExpertTest extends AppTest {

	@Before
	public void logIn() throws Exception {
		serve("circle");
		logIn("F001", "Ann");
	}

	/** The circles awaiting review; supporting one marks it and counts it; a second support is refused. */
	@Test
	public void supportsCircleAwaitingReview() throws Exception {
		Activity a = open(WaitAuditCircleActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_general);
		waitFor(() -> lv.getCount() == 4);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("Poster Makers", text(row, R.id.circle_team_name));
		assertEquals("1", text(row, R.id.group_supportcount));
		row.findViewById(R.id.ll1).performClick();
		waitFor(() -> "2".equals(text(lv.getAdapter().getView(1, null, lv), R.id.group_supportcount)));
		assertEquals(1, ApiServer.where(server.table("groupSupports"), "FansNo", "F001").length());
		row.findViewById(R.id.ll1).performClick();
		waitFor(() -> "已经支持过了".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The fans ranking with my place in it, and its explanation page (the levels and the experience they need). */
	@Test
	public void fansRankingAndExplanation() throws Exception {
		Activity a = open(expert("fans_expert_ranking", null));
		ListView lv = (ListView) a.findViewById(R.id.lv_fans_expert_list);
		waitFor(() -> lv.getCount() == 6); // two footers
		assertEquals("Bob", text(lv.getAdapter().getView(1, null, lv), R.id.expter_nickname));
		assertEquals("Ann\n你目前排在第2名", text(a.findViewById(R.id.fans_expert_des), 0));
		click(a, R.id.fans_expert_explain);
		Activity page = next();
		assertEquals(Gloable.GET_EXPLAIN_RANKING, shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
		assertTrue(fetch(Gloable.GET_EXPLAIN_RANKING).matches(".*铁粉</td><td>升级所需经验 100.*铁杆粉</td><td>升级所需经验 200.*"));
	}

	/** A circle's expert hall and its own explanation page (its titles and the contribution they need). */
	@Test
	public void circleExpertHall() throws Exception {
		Activity a = open(expert("fans_expert_hall", "1"));
		ListView lv = (ListView) a.findViewById(R.id.lv_fans_expert_list);
		waitFor(() -> lv.getCount() == 5);
		assertEquals("Ann\n你目前排在第2名", text(a.findViewById(R.id.fans_expert_des), 0));
		lv.getAdapter().getView(2, null, lv).performClick();
		assertEquals("F001", started().getStringExtra("fansId"));
		click(a, R.id.fans_expert_explain);
		Activity page = next();
		assertEquals(Gloable.GET_EXPLAIN_HALL_JSP + "GroupId=1", shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
		assertTrue(fetch(Gloable.GET_EXPLAIN_HALL_JSP + "GroupId=1").matches(".*Active fan</td><td>所需贡献值 80.*Circle host</td><td>所需贡献值 120.*"));
	}

	/** The Intent the circle screens start it with (through StartActivity, a Bundle). */
	private Intent expert(String type, String groupId) {
		Bundle b = new Bundle();
		b.putString("expert_type", type);
		b.putString("groupID", groupId);
		return new Intent(app, FanseExpertActivity.class).putExtras(b);
	}

	/** The page the WebView loads, as the server answers it. */
	private static String fetch(String url) throws Exception {
		return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	private static String text(View v, int id) {
		return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
	}
}
