/*
 * Lists phone contacts by display name and, after a confirmation dialog, sends the
 * sms_inviter_info text to the tapped entry's number through SmsManager. Each Phone row becomes a
 * map with "name" and "number", which SimpleAdapter binds to the row's two text views.
 */
package com.jaldetia.contact;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldetia.activity.BaseActivity;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录里的联系人，点一位确认后给他发邀请短信（sms_inviter_info）
 */
public class ContactListActivity extends BaseActivity {
	private List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list_view);
		((TextView) findViewById(R.id.titleName)).setText("邀请好友");
		// Phone.CONTENT_URI gives one row per phone number, so a contact with two numbers appears
		// twice.
		Cursor c = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		if (c != null) {
			while (c.moveToNext()) {
				Map<String, String> m = new HashMap<String, String>();
				m.put("name", c.getString(0));
				m.put("number", c.getString(1));
				contacts.add(m);
			}
			c.close();
		}
		ListView lv = (ListView) findViewById(R.id.contact_list);
		lv.setAdapter(new SimpleAdapter(this, contacts, R.layout.contact_list_item,
				new String[] { "name", "number" }, new int[] { R.id.name, R.id.number }));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Map<String, String> contact = contacts.get(position);
				showDialog("邀请 " + contact.get("name") + " 吗？", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dissmissDialog();
						// With null sent and delivery intents no status comes back, so the toast
						// only confirms the text was handed to SmsManager.
						SmsManager.getDefault().sendTextMessage(contact.get("number"), null,
								getString(R.string.sms_inviter_info), null, null);
						showToast("邀请短信已发送");
					}
				});
			}
		});
	}

	public void click(View v) {
		if (v.getId() == R.id.go_back) {
			finish();
		}
	}
}
