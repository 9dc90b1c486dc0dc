/*
 * Tests the checks on phone numbers, passwords and nicknames, each answered by a boolean, an error
 * string from resources, or Gloable.CHECKPSWOK.
 */
package com.jaldetia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jaldetia.Gloable;
import com.jaldetia.xhzyb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The input rules that registering, a new password, the profile and an address rest on. */
@RunWith(RobolectricTestRunner.class)
public class CheckingUtilTest {

	@Test
	public void phoneNumbers() {
		assertTrue(CheckingUtil.isPhoneNo("13900000002"));
		// Ten digits fail, a leading 2 fails, and a letter in the last place fails.
		assertFalse(CheckingUtil.isPhoneNo("1390000000"));
		assertFalse(CheckingUtil.isPhoneNo("23900000002"));
		assertFalse(CheckingUtil.isPhoneNo("1390000000a"));
	}

	@Test
	public void passwordsAndNickNames() {
		Context c = RuntimeEnvironment.getApplication();
		// Empty input gives the empty-password message.
		assertEquals(c.getString(R.string.emptyPsw), CheckingUtil.checkPsw(c, "", ""));
		// Five characters give the format error where the six-character abc123 passes.
		assertEquals(c.getString(R.string.errorPsw), CheckingUtil.checkPsw(c, "12345", "12345"));
		// Two valid passwords that differ give the mismatch message.
		assertEquals(c.getString(R.string.PswNotSame), CheckingUtil.checkPsw(c, "123456", "123457"));
		assertEquals(Gloable.CHECKPSWOK, CheckingUtil.checkPsw(c, "abc123", "abc123"));
		assertEquals(Gloable.CHECKPSWOK, CheckingUtil.checkNickName("Ann"));
		// A nickname of only a space fails the check.
		assertFalse(Gloable.CHECKPSWOK.equals(CheckingUtil.checkNickName(" ")));
	}
}
