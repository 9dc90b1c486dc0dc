package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jaldetia.Gloable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * 检查新消息
 * 
 */
public class CheckNewMsg {
	
	/**
	 * Makes a blocking request on the calling thread. Android refuses network access on the main
	 * thread, so callers must run this on a worker thread.
	 */
	public static void check(Context context, final Handler handler) {
		final Message msg = handler.obtainMessage();
		try {
			String sUrl = Gloable.QUERY_NO_READ_MESSAGE_URL+"FansNo="+Gloable.getUser(context).getFansNo();
			URL url = new URL(sUrl);
			URLConnection conn = url.openConnection();
			BufferedReader rd = new BufferedReader(new InputStreamReader(
			                                conn.getInputStream()));
			String line;
			while (( line = rd.readLine()) != null) 
			{
				// Each response line is parsed as its own JSON object. Any network or parse error
				// ends the check without sending a message.
				JSONObject obj = new JSONObject(line);
				JSONObject dataObj=obj.optJSONObject("data");
				if (dataObj.optInt("status")>0) {
					msg.what=1350;
					msg.sendToTarget();
				}
			}
		} catch (Exception e) {
			
		}
	}
	
}
