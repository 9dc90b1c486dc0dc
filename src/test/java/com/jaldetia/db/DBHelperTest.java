/*
 * Tests the local store behind delivery addresses and the search keyword history through the
 * shared DBHelper instance. Times are stored to the second, so the ordering checks sleep just over
 * a second between writes.
 */
package com.jaldetia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldetia.domain.HarvestBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The local rules that delivery addresses and the search keyword history rest on. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	/**
	 * Only the owner and the receiver vary, so the ordering rests only on insert and update times.
	 */
	private static HarvestBean address(String fansNo, String receiver) {
		HarvestBean hv = new HarvestBean();
		hv.setFansNo(fansNo);
		hv.setCity("Hangzhou");
		hv.setReceiver(receiver);
		hv.setStreet("1 Lake Road");
		hv.setTelephone("13800000000");
		hv.setZipCode("310000");
		hv.setWuliuPrice(12);
		return hv;
	}

	@Test
	public void addressesNewestFirstAndLastUsedOnTop() throws Exception {
		DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
		db.insertHarvest(address("f1", "Ann"));
		// Sleeping 1100 ms makes Bob's time strictly later than Ann's.
		Thread.sleep(1100); // the update time is kept to the second
		db.insertHarvest(address("f1", "Bob"));
		// Cy belongs to another fan, so the f1 list must leave it out.
		db.insertHarvest(address("f2", "Cy"));

		List<HarvestBean> list = db.getHarvestList("f1");
		assertEquals(2, list.size());
		assertEquals("Bob", list.get(0).getReceiver());
		assertEquals(12, list.get(1).getWuliuPrice());
		assertEquals("Bob", db.getLastHarvest("f1").getReceiver());

		// The list is newest first, so index 1 is Ann, the older address.
		HarvestBean ann = list.get(1);
		Thread.sleep(1100);
		// Updating the time makes Ann the most recently used address.
		db.updateHarvestTime(ann.getId());
		assertEquals("Ann", db.getLastHarvest("f1").getReceiver());

		ann.setStreet("2 Hill Road");
		db.updateHarvest(ann);
		assertEquals("2 Hill Road", db.getHarvestById(ann.getId()).getStreet());
		db.deleteHarvestById(ann.getId());
		assertNull(db.getHarvestById(ann.getId()));
		// After Ann is deleted, Bob is again the latest address.
		assertEquals("Bob", db.getLastHarvest("f1").getReceiver());
		assertNull(db.getLastHarvest("nobody"));
	}

	@Test
	public void searchKeysNewestFirstKeptOnceTenAtMost() {
		DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
		// The instance is shared, so keys left by another test are cleared first.
		db.clearCircleSearchRecord();
		// Eleven keys, k0 to k10, are inserted, one more than the history keeps.
		for (int i = 0; i < 11; i++) {
			db.insertKey("k" + i);
		}
		List<String> keys = db.getSearchKeys();
		// Ten are kept, newest first, and the oldest, k0, is dropped.
		assertEquals(10, keys.size());
		assertEquals(Arrays.asList("k10", "k9"), keys.subList(0, 2));
		assertFalse(db.isExistKey("k0"));
		assertTrue(db.isExistKey("k5"));
		db.clearCircleSearchRecord();
		assertTrue(db.getSearchKeys().isEmpty());
	}
}
