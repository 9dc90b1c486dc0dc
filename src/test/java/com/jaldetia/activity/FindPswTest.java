/*
 * Walks the forgotten-password flow against the "account" data: LoginActivity, then the phone
 * screen, the SMS-code screen and the new-password screen, each reached through next(). The SMS
 * code is read from the server's smsCodes table, and the new password is checked in the fans
 * table. A second test shows that an unregistered phone stops at the first screen.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** Find a lost password with the phone number, the SMS code and a new password. */
public class FindPswTest extends AppTest {

	@Test
	public void setsNewPassword() throws Exception {
		serve("account");
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.tv_forgetPsw);
		Activity find = next();
		type(find, R.id.etPhoneNo, "13800000001");
		click(find, R.id.btnNext);
		Activity validate = next();
		assertEquals(validate.getString(R.string.foget_psw), ((TextView) validate.findViewById(R.id.titleName)).getText().toString());
		assertEquals(View.VISIBLE, validate.findViewById(R.id.tip1).getVisibility());
		// The stub server stores the code it would text in smsCodes, keyed by phone, so the test
		// types the code the server expects.
		type(validate, R.id.et_validateNo, ApiServer.one(server.table("smsCodes"), "DesMobile", "13800000001").getString("ValidateNo"));
		click(validate, R.id.btnNext);
		Activity setPsw = next();
		assertEquals("找回密码", ((TextView) setPsw.findViewById(R.id.titleName)).getText().toString());
		type(setPsw, R.id.etPsw, "newpass1");
		type(setPsw, R.id.etConfirmPsw, "newpass1");
		click(setPsw, R.id.btnNext);
		// The change request is asynchronous; the screen finishes only after it succeeds.
		waitFor(setPsw::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass1", ApiServer.one(server.table("fans"), "FansAccount", "13800000001").getString("FansPass"));
		// The new password must not appear in the forgotPassword request's query string.
		assertFalse(String.valueOf(server.received("forgotPassword").get(0).query).contains("newPass"));
	}

	/** A phone that is not registered gets no SMS code. */
	@Test
	public void refusesUnregisteredPhone() throws Exception {
		serve("account");
		Activity find = open(FindPswActivity.class);
		type(find, R.id.etPhoneNo, "13900000002");
		click(find, R.id.btnNext);
		waitFor(() -> "该账号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// The registration check comes before any SMS request, so none is sent for an unknown
		// phone.
		assertTrue(server.received("sendSmsRegister").isEmpty());
		// The screen stays open for another number.
		assertFalse(find.isFinishing());
	}
}
