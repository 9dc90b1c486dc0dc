package com.jaldetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldetia.activity.EveryDayActivity;
import com.jaldetia.activity.SplashActivity;
import com.jaldetia.xhzyb.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;

/**
 * The start command (see README): runs the app from its launcher against the API and chat stand-ins, follows the
 * screens it starts, prints each one's class and texts and saves a PNG of it under target/screens/.
 * -Dstart.account=PHONE:PASSWORD stores an account first, as a past login would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	private int shots;

	@Test
	public void start() throws Exception {
		server = ApiServer.start(new File("stubs/server/seed.json"));
		new ProcessBuilder("stubs/xmpp/start.sh").inheritIO().start().waitFor();
		String account = System.getProperty("start.account", "");
		if (account.contains(":")) {
			storeAccount(account.split(":")[0], account.split(":")[1]);
		}
		Activity screen = open(SplashActivity.class);
		while (screen != null) {
			show(screen.getClass().getName(), screen.getWindow().getDecorView());
			if (screen instanceof SplashActivity) {
				waitForUpdateCheck();
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog != null && dialog.isShowing()) {
					// the update offer waits for the user: say "cancel" and go on
					show("update dialog", dialog.getWindow().getDecorView());
					dialog.findViewById(R.id.btn_cancle).performClick();
				}
			} else if (screen instanceof EveryDayActivity) {
				screen.findViewById(R.id.btnGo).performClick();
			}
			try {
				screen = next();
			} catch (AssertionError timedOut) {
				screen = null;
			}
		}
	}

	private void waitForUpdateCheck() throws Exception {
		try {
			waitFor(() -> ShadowDialog.getLatestDialog() != null || shadowOf(app).peekNextStartedActivity() != null);
		} catch (AssertionError timedOut) {
			// no update offered and no screen yet: next() waits on
		}
	}

	private void show(String title, View root) throws Exception {
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + title + "\n" + texts);
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File dir = new File("target/screens");
		dir.mkdirs();
		String name = String.format("%02d-%s.png", ++shots, title.substring(title.lastIndexOf('.') + 1).replace(' ', '-'));
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append("  ").append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
