/*
 * Robolectric tests of registration against the stubbed "account" API. The flow runs through the
 * phone screen, the agreement screen reached from a link, the SMS code screen, the password screen
 * and the profile screen, each taken from next() after a click. The SMS code is read back from the
 * stub's smsCodes table by phone number. The tests then check the stored fan record and the
 * requests the server received.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** Register with a phone number, the user agreement, the SMS code, a password, then the profile. */
public class RegisterTest extends AppTest {

	@Test
	public void registers() throws Exception {
		serve("account");
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.btnRegister);
		Activity phone = next();
		type(phone, R.id.etPhoneNo, "13900000002");
		// The agreement has to be answered before Next; agreeing here lets Next go straight on to
		// the code screen.
		agreement(phone, R.id.btnAgree);
		click(phone, R.id.btnNext);
		Activity validate = next();
		assertEquals("验证码已发送至 13900000002", text(validate, R.id.tip));
		type(validate, R.id.et_validateNo, sms("13900000002"));
		click(validate, R.id.btnNext);
		Activity setPsw = next();
		type(setPsw, R.id.etPsw, "abc123");
		type(setPsw, R.id.etConfirmPsw, "abc123");
		click(setPsw, R.id.btnNext);
		Activity info = next();
		assertEquals(View.VISIBLE, info.findViewById(R.id.user_info_enter).getVisibility());
		type(info, R.id.edtName_content, "Bea");
		type(info, R.id.edtAccount_info_content, "hello");
		click(info, R.id.tvSex_girl);
		click(info, R.id.user_info_enter);
		assertTrue(next() instanceof EveryDayActivity);
		JSONObject fan = ApiServer.one(server.table("fans"), "FansAccount", "13900000002");
		assertEquals("abc123", fan.getString("FansPass"));
		// The password is stored, yet no Password appears in the registerAccount request's query.
		assertFalse(String.valueOf(server.received("registerAccount").get(0).query).contains("Password"));
		assertEquals("Bea", fan.getString("NickName"));
		// Choosing the girl option stores 女 as the sex.
		assertEquals("女", fan.getString("FansSex"));
		assertEquals("hello", fan.getString("FansSogan"));
	}

	/** A registered phone is refused; a declined agreement must be agreed to; a code that does not match stays. */
	@Test
	public void refusesRegisteredPhoneDeclinedAgreementAndWrongCode() throws Exception {
		serve("account");
		Activity phone = open(RegisterInPutPhoneNOActivity.class);
		// 13800000001 is already among the stub's fans, so the app stops at this check and no SMS
		// code is requested.
		type(phone, R.id.etPhoneNo, "13800000001");
		click(phone, R.id.btnNext);
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.received("sendSmsRegister").isEmpty());

		type(phone, R.id.etPhoneNo, "13900000002");
		// After a decline, Next asks in a dialog to agree, and exactly one deUser request has
		// reached the server by then.
		agreement(phone, R.id.btnDis);
		click(phone, R.id.btnNext);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(phone.getString(R.string.notAgreeXieYi), shadowOf(ask).getMessage().toString());
		assertEquals(1, server.received("deUser").size());
		// Confirming the dialog counts as agreeing, so the following Next opens the code screen.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !ask.isShowing());
		click(phone, R.id.btnNext);
		Activity validate = next();

		// The x prefix makes a code that cannot equal the stored one.
		type(validate, R.id.et_validateNo, "x" + sms("13900000002"));
		click(validate, R.id.btnNext);
		assertEquals("您输入的验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(validate.isFinishing());
		// No activity was started, so the wrong code keeps the user on this screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Opens the agreement through the link in the tip, answers it with the button and hands its result back. */
	private void agreement(Activity phone, int button) throws Exception {
		TextView tip = (TextView) phone.findViewById(R.id.registerTip);
		((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
		Activity protocol = next();
		click(protocol, button);
		assertTrue(protocol.isFinishing());
		// Robolectric does not carry results between activities here, so the protocol screen's
		// result code and data are handed to the phone screen by hand.
		shadowOf(phone).receiveResult(protocol.getIntent(), shadowOf(protocol).getResultCode(), shadowOf(protocol).getResultIntent());
	}

	private String sms(String phone) throws Exception {
		// ApiServer.one picks the smsCodes row whose DesMobile matches the phone; its ValidateNo
		// is the code the app expects.
		return ApiServer.one(server.table("smsCodes"), "DesMobile", phone).getString("ValidateNo");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
