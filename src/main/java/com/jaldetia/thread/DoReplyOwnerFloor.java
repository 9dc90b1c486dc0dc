/*
 * Replies to a post's author, with optional images, on a background Thread and reports the result
 * to the Handler. The constructor stores the handler, the images, the text and the post details.
 * run takes TId, GroupId and the author's FansNo from the details, URL-encodes the reply text,
 * gathers image files and blocks on one NetUtils.upLoadFile call. Code 0 gives what 1110 with the
 * point string; anything else gives 1111. Start it with start so the upload stays off the caller's
 * thread.
 */
package com.jaldetia.thread;

import android.os.Handler;
import android.os.Message;

import com.jaldetia.Gloable;
import com.jaldetia.domain.FileUploadBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.TieziDetails;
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
 * 楼主回复
 * 
 */
public class DoReplyOwnerFloor extends Thread {
	
	private Handler handler;
	private List<ImageBean> imgList;
	private String content;
	private TieziDetails mDetails;
	private String id;
	
	public DoReplyOwnerFloor(Handler handler,List<ImageBean> imgList,String content,TieziDetails mDetails) {
		this.handler=handler;
		this.content=content;
		this.imgList=imgList;
		this.mDetails=mDetails;
		
	}

	@Override
	public void run() {
		super.run();
		Map<String, String> params = new HashMap<String, String>();
		params.put("TId", mDetails.gettId());
		// Concatenating with an empty string turns the group id into text, so 42 becomes "42".
		params.put("GroupId", mDetails.getGroupID()+"");
		params.put("ToFansNo", mDetails.getFansNo());
		
		try {
			params.put("TopicBody", URLEncoder.encode(content,"utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		ArrayList<FileUploadBean> fList=null;
		if (imgList!=null) {
			fList=new ArrayList<FileUploadBean>();
			for (int i = 0; i < imgList.size(); i++) {
				String url=imgList.get(i).getUrl();
				// Only paths that contain a slash become upload parts, and each part keeps its
				// list index in its name (image0, image1, and so on).
				if (url.contains("/")) {
					FileUploadBean f=new FileUploadBean("image"+i,new File(url));
					fList.add(f);
				}
				
			}
		}
		
		String content=NetUtils.upLoadFile(Gloable.jsessionidUploadParams("fansCommentTiebaUpload"), params,fList);
		Message msg=handler.obtainMessage();
		try {
			JSONObject obj = new JSONObject(content);
			if (obj!=null&&obj.optInt("code")==0) {//上传成功
				msg.what=1110;
				// point falls back to an empty string when data has no point value.
				msg.obj=obj.optJSONObject("data").optString("point", "");
			}else {
				msg.what=1111;
				msg.obj=obj.optString("text");
			}
		} catch (Exception e) {
			msg.what=1111;
		}
		msg.sendToTarget();
		
	}
	
	
}
