/*
 * Tests inviting a friend by SMS. An in-memory contacts provider replaces the phone's contacts,
 * and the test clicks a row in the contact list and answers the confirm dialog. It then reads the
 * outcome from Robolectric's shadow SmsManager and the latest toast.
 */
package com.jaldetia.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Invite a friend from the phone's contacts by SMS. */
public class ContactListActivityTest extends AppTest {

	@Test
	public void invitesAContactBySms() throws Exception {
		// The arguments are flat name/number pairs, so these four strings make two contacts.
		contacts("Bob", "13900000002", "Cat", "13900000003");
		ContactListActivity a = open(ContactListActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.contact_list);
		// Two pairs give two rows.
		assertEquals(2, lv.getCount());
		// Position 1 is the second pair, Cat, which the dialog text and the destination number
		// both check.
		lv.performItemClick(null, 1, 1);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("邀请 Cat 吗？", ((TextView) ask.findViewById(R.id.tv_dialog_msg)).getText().toString());
		ask.findViewById(R.id.btn_ok).performClick();
		assertFalse(ask.isShowing());
		// The shadow records the most recent text message sent, with its destination and body.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13900000003", sms.getDestinationAddress());
		// The body is the app's own string resource, not text built from the contact.
		assertEquals(a.getString(R.string.sms_inviter_info), sms.getText());
		assertEquals("邀请短信已发送", ShadowToast.getTextOfLatestToast());
	}

	/** A cancelled invitation sends nothing. */
	@Test
	public void cancelSendsNothing() throws Exception {
		contacts("Bob", "13900000002");
		ContactListActivity a = open(ContactListActivity.class);
		((ListView) a.findViewById(R.id.contact_list)).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
		// Null means no text message was sent at all after cancelling.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	/** The phone's contacts provider, holding these name/number pairs. */
	private static void contacts(final String... nameNumber) {
		// Registering under ContactsContract.AUTHORITY routes every query on a contacts URI to
		// this provider.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
				MatrixCursor c = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
				// An odd number of arguments would make nameNumber[i + 1] go out of bounds on the
				// last step.
				for (int i = 0; i < nameNumber.length; i += 2) {
					c.addRow(new Object[] { nameNumber[i], nameNumber[i + 1] });
				}
				return c;
			}

			// The remaining methods satisfy ContentProvider and change nothing.
			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
	}
}
