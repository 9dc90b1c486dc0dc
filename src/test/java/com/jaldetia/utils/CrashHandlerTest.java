package com.jaldetia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldetia.AppTest;
import com.jaldetia.Gloable;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CrashHandlerTest extends AppTest {

	/** H1: an error no one catches is logged under the crash folder and posted to the crash URL. */
	@Test
	public void uncaughtErrorIsLoggedAndPosted() throws Exception {
		serve("start");
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("boom in worker");
		}, "worker-1");
		worker.start();
		worker.join(15000);

		// no SD card here: under the app's own folder
		File[] logs = new File(app.getFilesDir(), Gloable.CRASH_DIR).listFiles();
		assertEquals(1, logs.length);
		String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(log.contains("thread=worker-1") && log.contains("IllegalStateException: boom in worker"));
		assertEquals(1, server.table("crashes").length());
		JSONObject kept = server.table("crashes").getJSONObject(0);
		assertEquals(Gloable.CRASH_KEY, kept.getString("Key"));
		assertEquals(log, kept.getString("Content"));
	}
}
