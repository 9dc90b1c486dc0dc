/*
 * Uploads a new avatar as a multipart file on its own thread and posts the outcome to a Handler.
 * GroupCode is fixed, the URL is built by Gloable.jsessionidUploadParams, and NetUtils.upLoadFile
 * blocks until the reply arrives.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jaldetia.Gloable;
import com.jaldetia.domain.FileUploadBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传头像
 * 
 */
public class UpdateUserHead extends Thread {
	private Context context;
	private Handler handler;
	private FileUploadBean head;

	public UpdateUserHead(Context context, Handler handler, FileUploadBean head) {
		super();
		this.context = context;
		this.handler = handler;
		this.head = head;
	}

	/**
	 * Replies 1160 on code 0, otherwise 1161 with the server's text (null for an unreadable reply).
	 */
	@Override
	public void run() {
		// Thread.run does nothing here, because no Runnable was passed to the constructor.
		super.run();
		Map<String, String> params = new HashMap<String, String>();
		params.put("GroupCode", "qiwei");
		ArrayList<FileUploadBean> fList = new ArrayList<FileUploadBean>();
		fList.add(head);

		// getUser loads the user whose FansNo jsessionidUploadParams puts in the url.
		Gloable.getUser(context);
		// A blocking network call. Callers should start() the thread, since calling run() directly
		// would block the calling thread.
		String content = NetUtils.upLoadFile(Gloable.jsessionidUploadParams(Gloable.UPDATE_USER_HEAD_URL), params, fList);
		Message msg = handler.obtainMessage();
		try {
			// A null content makes the JSONObject constructor throw, which ends in 1161.
			JSONObject obj = new JSONObject(content);
			if (obj.optInt("code") == 0) {
				msg.what = 1160;
			} else {
				msg.what = 1161;
				msg.obj = obj.optString("text");
			}
		} catch (Exception e) {
			msg.what = 1161;
		}
		msg.sendToTarget();
	}
}
