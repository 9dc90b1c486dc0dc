/*
 * Robolectric tests of the settings screen and the screens it opens: clearing the cache, sending
 * feedback, about us, and logging out. open() mounts storage, creates the app's folders through
 * initFile, and stores an account and a user F001 before the screen opens. Feedback is sent to the
 * stubbed "account" API. reset puts the static folder fields and the QQ sign-in back afterwards,
 * because the app keeps them in statics that outlive a test.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.jaldetia.AppTest;
import com.jaldetia.Gloable;
import com.jaldetia.XingyunApplication;
import com.jaldetia.domain.UserBean;
import com.jaldetia.utils.SPUtils;
import com.jaldetia.xhzyb.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;

/** Settings: clear the cache, send feedback, about us, log out. */
public class SetActivityTest extends AppTest {

	@After
	public void reset() {
		// Signing QQ out with nulls undoes the sign-in the logout check makes.
		ShareSDK.signIn(QQ.NAME, null, null, null);
		// the folders' defaults, as without storage, for the tests after
		XingyunApplication.voiceDir = XingyunApplication.rootDir = XingyunApplication.photoDir = "";
		XingyunApplication.screenShootDir = XingyunApplication.appDir = "";
		XingyunApplication.cacheDir = "cache";
		XingyunApplication.sRoot = null;
	}

	@Test
	public void settings() throws Exception {
		serve("account");
		SetActivity set = open();
		assertEquals(set.getString(R.string.set), text(set, R.id.titleName));

		// One file sits in the voice folder and one in a nested folder under the root; clearing
		// must remove both.
		File voice = new File(XingyunApplication.voiceDir, "v.amr"), other = new File(XingyunApplication.rootDir, "x/y.txt");
		other.getParentFile().mkdirs();
		voice.createNewFile();
		other.createNewFile();
		// Clearing first asks in a dialog. Once confirmed, the files go, but the voice folder
		// itself is kept.
		click(set, R.id.rl_clear_cache);
		dialogButton(R.id.btn_ok);
		waitFor(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(voice.exists() || other.exists());
		assertTrue(new File(XingyunApplication.voiceDir).isDirectory());

		click(set, R.id.rl_fankui);
		Activity fankui = next();
		type(fankui, R.id.et_fankui, "Great app");
		click(fankui, R.id.btn_tijiao);
		waitFor(() -> "提交成功，感谢您的支持！".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject sent = server.table("feedbacks").getJSONObject(0);
		// The first feedbacks row must carry the text, the F001 stored by open(), and flag 0;
		// joining them with | lets one assert check all three.
		assertEquals("Great app|F001|0", sent.get("Content") + "|" + sent.get("FansNo") + "|" + sent.get("Flag"));
		// A successful send empties the field.
		assertEquals("", text(fankui, R.id.et_fankui));

		click(set, R.id.rl_aboutUs);
		Activity about = next();
		assertEquals(set.getString(R.string.aboutus_info), text(about, R.id.tv_content));
		assertEquals("版本 " + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, text(about, R.id.tv_version));

		// QQ is made signed in first, so the check after logout shows that logout ends that
		// sign-in.
		ShareSDK.signIn(QQ.NAME, "qq-7", "token", new HashMap<String, Object>());
		click(set, R.id.btn_exitLogin);
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(set.isFinishing());
		// Logout empties the stored account and the stored user's number, and invalidates the QQ
		// sign-in.
		assertEquals("", SPUtils.getInstance().getString(app, "fansAccount"));
		assertNull(Gloable.getUser(app).getFansNo());
		assertFalse(ShareSDK.getPlatform(QQ.NAME).isValid());
	}

	/** A cancelled clear keeps the files; empty feedback is not sent; a failed send keeps the text. */
	@Test
	public void cancelEmptyAndFailedSend() throws Exception {
		serve("account");
		SetActivity set = open();
		File voice = new File(XingyunApplication.voiceDir, "v.amr");
		voice.createNewFile();
		click(set, R.id.rl_clear_cache);
		dialogButton(R.id.btn_cancle);
		assertTrue(voice.exists());

		click(set, R.id.rl_fankui);
		Activity fankui = next();
		// Text of only spaces counts as empty and is refused before any request.
		type(fankui, R.id.et_fankui, "  ");
		click(fankui, R.id.btn_tijiao);
		assertEquals("提交内容不能为空", ShadowToast.getTextOfLatestToast());
		// With the server stopped the next send fails; the wait lasts until its progress dialog
		// closes.
		server.stop();
		type(fankui, R.id.et_fankui, "Great app");
		click(fankui, R.id.btn_tijiao);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Nothing reached saveFeedBack, and the text stays for another try.
		assertTrue(server.received("saveFeedBack").isEmpty());
		assertEquals("Great app", text(fankui, R.id.et_fankui));
	}

	/** The stored user as a login leaves it; settings open as the main screen's menu opens them. */
	private SetActivity open() throws Exception {
		// a device with storage: the app's folders as its start makes them
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// initFile is called by reflection so the folders exist under the mounted storage; the
		// File paths the tests build depend on those fields.
		ReflectionHelpers.callInstanceMethod(app, "initFile");
		// The account and a user numbered F001 are stored, so the screen behaves as it does for a
		// logged-in user.
		SPUtils.getInstance().commitString(app, "fansAccount", "13800000001");
		UserBean u = new UserBean();
		u.setFansNo("F001");
		Gloable.setUser2SP(app, u);
		return open(SetActivity.class);
	}

	/**
	 * Presses a button in the latest dialog and checks that the press also closes it.
	 */
	private static void dialogButton(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		assertFalse(d.isShowing());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
