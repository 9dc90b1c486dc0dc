/*
 * Publishes a new circle post, with optional images, on a background Thread and hands the result
 * to the Handler. The constructor only stores the inputs. run logs an analytics event, builds a
 * text-field map with UTF-8 URL-encoded strings, collects the image files and uploads everything
 * in one blocking NetUtils.upLoadFile call. Reply code 0 gives what 1460 with the point text in
 * obj; anything else gives 1461. Launch it with start, because calling run directly would block
 * the caller's thread on the upload.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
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

/**
 * 我的圈子-发帖
 * 
 */
public class DoCircleTieziPublish extends Thread {
	
	private Handler handler;
	private List<ImageBean> imgList;
	private String content;
	private String groupId;
	private String groupName;
	private String title;
	private String lId;
	private Context context;
	
	public DoCircleTieziPublish(Context context,Handler handler,String groupId,String title,String content,String lId,String groupName,List<ImageBean> imgList) {
		this.context=context;
		this.handler=handler;
		this.content=content;
		this.title=title;
		this.groupId=groupId;
		this.groupName=groupName;
		this.imgList=imgList;
		this.lId=lId;
	}


	@Override
	public void run() {
		super.run();
		MobclickAgent.onEvent(context, "发帖");//统计
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("GroupCode", "qiwei");
		params.put("FansNo", Gloable.getUser(context).getFansNo());
		params.put("GroupId", groupId);
		params.put("LId", lId);
		
		try {
			// The text fields are percent-encoded in UTF-8, and content is sent twice, as
			// TopicBody and as FootContent. An exception here leaves out the failing field and
			// every field after it.
			params.put("GroupName", URLEncoder.encode(groupName,"utf-8"));
			params.put("TopicBody", URLEncoder.encode(content,"utf-8"));
			params.put("Title", URLEncoder.encode(title,"utf-8"));
			params.put("FootContent", URLEncoder.encode(content,"utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		ArrayList<FileUploadBean> fList=null;
		if (imgList!=null) {
			fList=new ArrayList<FileUploadBean>();
			for (int i = 0; i < imgList.size(); i++) {
				String url=imgList.get(i).getUrl();
				// Only entries whose url contains a slash become files. Each part is named by its
				// list index, so skipped entries leave gaps: a slashed url, then one without a
				// slash, then another slashed url gives image0 and image2.
				if (url.contains("/")) {
					FileUploadBean f=new FileUploadBean("image"+i,new File(url));
					fList.add(f);
				}
				
			}
		}
		// This local content shadows the post text field and holds the raw server reply.
		String content=NetUtils.upLoadFile(Gloable.jsessionidUploadParams("fansTiebaUpload"), params,fList);
		Message msg=handler.obtainMessage();
		try {
			JSONObject obj = new JSONObject(content);
			if (obj!=null && obj.optInt("code")==0) {//成功
				msg.what=1460;
				// point falls back to an empty string when data has no point value.
				msg.obj=obj.optJSONObject("data").optString("point", "");
			}else {
				msg.what=1461;
				msg.obj=obj.optString("text");
			}
		} catch (Exception e) {
			msg.what=1461;
		}
		msg.sendToTarget();
		
	}
	
	
}
