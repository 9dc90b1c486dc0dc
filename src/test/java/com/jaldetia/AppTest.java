package com.jaldetia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.jaldetia.album.Bimp;
import com.jaldetia.domain.UserBean;
import com.jaldetia.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import apistub.ApiServer;

/**
 * What the screens' tests share: the API stand-in started with a test's own seed, the main looper run while a reply is
 * awaited, and screens opened the way the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ApiServer server;
	protected Application app;

	@Before
	public void setUpApp() {
		app = RuntimeEnvironment.getApplication();
		Gloable.setUserBeNull();
		Bimp.drr.clear(); // the pictures picked in an earlier test
		// every sound plays for 3 s
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// MainActivity embeds its screens with LocalActivityManager, whose launch would ask for an SDK sandbox
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Starts the API stand-in with the seed src/test/resources/seeds/NAME.json. */
	protected void serve(String seed) throws Exception {
		server = ApiServer.start(new File("src/test/resources/seeds/" + seed + ".json"));
	}

	/** Stores the account the way a login does, so the splash logs in with it. */
	protected void storeAccount(String account, String password) {
		SPUtils.getInstance().commitString(app, "fansAccount", account);
		SPUtils.getInstance().commitString(app, "fansPass", password);
	}

	/** Stores the signed-in fan the way a login does; the screens before have loaded it (Gloable.getUser). */
	protected UserBean logIn(String fansNo, String nickName) {
		UserBean u = new UserBean();
		u.setFansNo(fansNo);
		u.setNickName(nickName);
		Gloable.setUser2SP(app, u);
		return Gloable.getUser(app);
	}

	/** Runs the main looper, 100 ms of its clock a step, until the condition holds (10 s at most). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Waits for the next screen the app starts and opens it as the activity manager would. */
	protected Activity next() throws Exception {
		return open(started());
	}

	/** Waits for the next Intent the app starts an activity with. */
	protected Intent started() throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	protected static Activity open(Intent intent) throws Exception {
		assertNotNull(intent.getComponent());
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected <T extends Activity> T open(Class<T> cls) throws Exception {
		return cls.cast(open(new Intent(app, cls)));
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		v.performClick();
	}
}
