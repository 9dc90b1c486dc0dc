/*
 * Background thread that uploads show text with optional images in one request and reports to a
 * Handler with 1360 on code 0 and 1361 otherwise; the constructor only stores inputs.
 */
package com.jaldetia.thread;

import android.os.Handler;
import android.os.Message;

import com.jaldetia.Gloable;
import com.jaldetia.domain.FileUploadBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.utils.NetUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**发表秀场内容
 * @fileName PublishShow.java
 */
public class PublishShow extends Thread{
	private Handler handler;
	private String content;
	private List<ImageBean> imgList;
	
	public PublishShow(Handler handler, String content,
			List<ImageBean> imgList) {
		super();
		this.handler = handler;
		this.content = content;
		this.imgList = imgList;
	}


	@Override
	public void run() {
		super.run();
		Map<String, String> params = new HashMap<String, String>();
		params.put("GroupCode", "qiwei");
		try {
			// If UTF-8 encoding fails, ShowContent is left out.
			params.put("ShowContent", URLEncoder.encode(content,"utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		ArrayList<FileUploadBean> fList = null;
		if(imgList != null){
			fList = new ArrayList<FileUploadBean>();
			for(int i=0;i<imgList.size();i++){
				String url = imgList.get(i).getUrl();
				// Part names use the index in imgList, so skipped entries leave gaps: of three
				// images where only the second lacks "/", the parts are image0 and image2.
				if(url.contains("/")){//含路径分隔符时作为本地文件上传
					FileUploadBean f = new FileUploadBean("image"+i, new File(url));
					fList.add(f);
				}
			}
		}
		
		// upLoadFile returns the response text, so this thread waits for it; fList stays null when
		// imgList is null.
		String content = NetUtils.upLoadFile(Gloable.jsessionidUploadParams("starShowUpload"), params, fList);
		Message msg = handler.obtainMessage();
		try {
			JSONObject jsonObject = new JSONObject(content);
			if(jsonObject != null && jsonObject.optInt("code") == 0){
				msg.what = 1360;
			}else {
				msg.what = 1361;
				msg.obj = jsonObject.optString("text");
			}
		} catch (Exception e) {
			msg.what = 1361;
		}
		
		msg.sendToTarget();
	}
}
