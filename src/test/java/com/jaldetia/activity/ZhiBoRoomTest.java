package com.jaldetia.activity;

import static com.jaldetia.activity.WeiHuoDongTest.digits;
import static com.jaldetia.activity.WeiHuoDongTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import io.vov.vitamio.widget.VideoView;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The live room: stream, clock, online count, chat in the room (chat server: stubs/xmpp/start.sh). */
public class ZhiBoRoomTest extends AppTest {

	private ActivityController<ZhiBoRoomActivity> visit;

	/** The fan leaves the room: its chat connection and online-count timer end. */
	@After
	public void leaveRoom() {
		if (visit != null) {
			visit.pause().stop().destroy();
		}
	}

	/** Enters the room the way the event list opens it: no extras. */
	private ZhiBoRoomActivity enter() {
		visit = Robolectric.buildActivity(ZhiBoRoomActivity.class, new Intent(app, ZhiBoRoomActivity.class)).setup();
		return visit.get();
	}

	@Test
	public void liveRoomStreamsAndChats() throws Exception {
		serve("events");
		assertEquals(0, new ProcessBuilder("stubs/xmpp/start.sh").inheritIO().start().waitFor());
		logIn("F001", "Ann");
		ZhiBoRoomActivity room = enter();
		assertEquals("直播间", text(room, R.id.titleName));
		waitFor(() -> "128粉丝正在观看".equals(text(room, R.id.tv_zhibofansNo)));
		assertEquals("00 30", digits(room, R.id.llDayContainer) + " " + digits(room, R.id.llHourContainer));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals("31", digits(room, R.id.llHourContainer));

		// logged in and in the room: the progress goes
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		ListView lv = (ListView) room.findViewById(R.id.lvZhiBo);
		// the room keeps its history between runs: each run says something of its own
		String n = String.valueOf(System.currentTimeMillis()), hi = "大家好" + n;
		type(room, R.id.et_zhibojian, hi);
		shadowOf(room).setCurrentFocus(room.findViewById(R.id.et_zhibojian));
		click(room, R.id.btn_send);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(room.findViewById(R.id.btn_send).isClickable()); // 3 s to the next
		waitFor(() -> said(lv).endsWith("Ann:" + hi));
		assertEquals("", text(room, R.id.et_zhibojian));
		// another fan in the room
		XMPPConnection bob = new XMPPConnection("openfire.chatservice.example");
		bob.connect();
		bob.getAccountManager().createAccount("bob" + n, "pw");
		bob.login("bob" + n, "pw");
		MultiUserChat muc = new MultiUserChat(bob, "liveroom@conference.openfire.chatservice.example");
		muc.join("bob" + n);
		muc.sendMessage("{\"content\":\"你好" + n + "\",\"time\":\"20:31\",\"userName\":\"Bob\"}");
		waitFor(() -> said(lv).endsWith("Bob:你好" + n));
		bob.disconnect();

		// the stream, after the warning for mobile data
		click(room, R.id.ll_video);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		VideoView vv = (VideoView) room.findViewById(R.id.vv);
		waitFor(() -> "http://api.fanapp.example/live/A002.m3u8".equals(vv.getVideoPath()));
		assertEquals(View.VISIBLE, room.findViewById(R.id.ll).getVisibility());
		assertEquals(View.GONE, room.findViewById(R.id.ll_video).getVisibility());
	}

	/** With the chat server down the room still opens: the login fails quietly, and sending says so. */
	@Test
	public void roomWithoutChatServer() throws Exception {
		serve("events");
		logIn("F001", "Ann");
		File pid = new File(System.getenv().getOrDefault("XMPP_RUN", "/tmp/jaldetia-xmpp"), "prosody.pid");
		if (pid.exists()) {
			ProcessHandle.of(Long.parseLong(new String(Files.readAllBytes(pid.toPath())).trim())).ifPresent(p -> {
				p.destroy();
				p.onExit().join();
			});
		}
		try {
			ZhiBoRoomActivity room = enter();
			Dialog progress = ShadowDialog.getLatestDialog();
			waitFor(() -> !progress.isShowing());
			waitFor(() -> "128粉丝正在观看".equals(text(room, R.id.tv_zhibofansNo)));
			type(room, R.id.et_zhibojian, "hi");
			click(room, R.id.btn_send);
			assertEquals("连接未准备就绪，请稍后重试", ShadowToast.getTextOfLatestToast());
		} finally {
			new ProcessBuilder("stubs/xmpp/start.sh").inheritIO().start().waitFor();
		}
	}

	/** The room's messages as "name:text", one a line. */
	private static String said(ListView lv) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lv.getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			s.append('\n').append(text(row, R.id.tv_userName)).append(':').append(text(row, R.id.tv_content));
		}
		return s.toString();
	}
}
