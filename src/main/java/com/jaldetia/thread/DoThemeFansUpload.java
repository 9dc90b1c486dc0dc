/*
 * A Thread that uploads a fan post for a theme. run() collects the user's coordinates, the theme
 * id and URL-encoded text as fields, gathers local image files, sends everything in one blocking
 * NetUtils.upLoadFile call, and reports 1110 or 1111 to the Handler. Call start() so the upload
 * runs off the caller's thread.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jaldetia.Gloable;
import com.jaldetia.domain.FileUploadBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.UserBean;
import com.jaldetia.utils.NetUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DoThemeFansUpload extends Thread{
	private String id;
	private String content;
	private List<ImageBean> imgList;
	private Context context;
	private Handler handler;
	private boolean showLocation;
	
	public DoThemeFansUpload(Context _context, Handler _handler, 
			String _id, String _content, List<ImageBean> _imgList, boolean _showLocation){
		this.context = _context;
		this.handler = _handler;
		this.id = _id;
		this.content = _content;
		this.imgList = _imgList;
		this.showLocation = _showLocation;
	}
	
	public void run() {
		super.run();
		Map<String, String> params = new HashMap<String, String>();
		UserBean user = Gloable.getUser(context);
		params.put("GroupCode", "qiwei");
		params.put("Longitude", user.getLon() + "");
		params.put("Latitude", user.getLat() + "");
		params.put("ThemeId", id);
		try {
			// The location address is sent only when the caller asked to show the location.
			if (showLocation) {
				params.put("FootURL", URLEncoder.encode(user.getLocationAddr(), "utf-8"));
			}
			params.put("FootContent", URLEncoder.encode(content, "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		ArrayList<FileUploadBean> fList = null;
		FileUploadBean f;
		if (imgList != null) {
			fList = new ArrayList<FileUploadBean>();
			for (int i = 0 ; i < imgList.size() ; i++) {
				String url = imgList.get(i).getUrl();
				// Only URLs containing "/" are treated as file paths. Part names keep the list
				// index, so with three images where the second has no "/", the parts are image0
				// and image2.
				if (url.contains("/")) {
					f = new FileUploadBean("image" + i, new File(url));
					fList.add(f);
				}
			}
		}
		String content = NetUtils.upLoadFile(Gloable.jsessionidUploadParams("fansThemeUpload"), params, fList);
		Message msg = handler.obtainMessage();
		try {
			JSONObject obj = new JSONObject(content);
			// Code 0 gives 1110 with no payload. Another code gives 1111 with the server text, and
			// a reply that cannot be parsed gives 1111 with no text.
			if (obj == null || obj.optInt("code") != 0) {
				msg.what = 1111;
				msg.obj = obj.optString("text");
			}
			else {
				msg.what = 1110;
			}
		} catch (Exception e) {
			msg.what = 1111;
		}
		msg.sendToTarget();
	}
}
