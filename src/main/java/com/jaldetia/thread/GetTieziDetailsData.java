/*
 * Loads one page of a forum thread and sends it to a Handler as a TieziDetailsManager. getData
 * adds the thread id, a show-type flag and the logged-in user's fan number to the paging
 * parameters, then sends a GET to Gloable.GET_ALL_TIEZI. On success, the optional "tieba" object
 * becomes the main post at floor 1. Each entry of "tie" becomes a reply with its floor number, one
 * optional image and its nested comments, and is appended to the manager in array order. Code 1392
 * carries the manager. Code 1393 carries an error text or nothing.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.CommentBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.domain.TieziDetailsManager;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取帖子详情
 * 
 * 
 */
public class GetTieziDetailsData {
	public static void getData(Context context,final Handler handler,final String TieziID,int TieziFlag,
			int page,int size){
		// page and size go through the shared paging helper. ShowType is sent as the decimal
		// string of TieziFlag, for example flag 2 becomes "2".
		AbRequestParams params = NetUtils.getBaseParamsWithSize(page, size);
		params.put("ShowType", TieziFlag+"");
		params.put("TId",TieziID);
		// The current user from Gloable.getUser supplies FansNo, so a user object must be
		// available from this context before the call.
		params.put("FansNo", Gloable.getUser(context).getFansNo());
		NetUtils.getStringByGet(context, Gloable.GET_ALL_TIEZI, params, new AbStringHttpResponseListener() {
            // One Message per request, shared by both callbacks. Exactly one of them fills and
            // sends it.
            Message msg = handler.obtainMessage();

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject obj = new JSONObject(content).optJSONObject("data");
                    if (obj != null) {
                    	// The main post is optional. When "tieba" is absent, the manager is still
                    	// sent, holding only the replies parsed below.
                    	JSONObject mOwnerTiezi = obj.optJSONObject("tieba");
                    	TieziDetailsManager mTieziDetailsManager=new TieziDetailsManager();
	                	if (mOwnerTiezi != null) {
	                		
	                		TieziDetails mTieziDetails=new TieziDetails();
	                		mTieziDetails.settId(mOwnerTiezi.optString("TId"));
	                		mTieziDetails.setGroupID(mOwnerTiezi.optInt("GroupId"));
	                		mTieziDetails.setNickName(mOwnerTiezi.optString("NickName"));
	                		mTieziDetails.setGroupName(mOwnerTiezi.optString("GroupName"));
	                		mTieziDetails.setTitle(mOwnerTiezi.optString("Title"));
	                		mTieziDetails.setCommentAmount(mOwnerTiezi.optInt("CommentAmount"));
	                		mTieziDetails.setFansFace(mOwnerTiezi.optString("FansFace"));
	                		mTieziDetails.setFansSex(mOwnerTiezi.optString("FansSex"));
	                		mTieziDetails.setTieziContent(mOwnerTiezi.optString("TopicBody"));
	                		mTieziDetails.setFansNo(mOwnerTiezi.optString("FansNo"));
	                		mTieziDetails.setDesignationName(mOwnerTiezi.optString("LeveLName"));
	                		// The main post is always numbered 1. Replies take their number from
	                		// the server's FloorNo instead.
	                		mTieziDetails.setTieziFloorPosition(1);//主帖是不变，从1开始
	                		mTieziDetails.setReplyTime(mOwnerTiezi.optString("CreateTime"));
	                		mTieziDetails.setAttType(mOwnerTiezi.optInt("attTpye"));
	                		mTieziDetails.setLoveType(mOwnerTiezi.optInt("loveType"));
	                		mTieziDetails.setLoveAmount(mOwnerTiezi.optInt("LoveAmount"));
	                		// ViewAmount, ShareURL and ShareCount have explicit defaults of "0",
	                		// "" and 0 when the keys are missing.
	                		mTieziDetails.setViewAmount(mOwnerTiezi.optString("ViewAmount", "0"));
	                		mTieziDetails.setShareURL(mOwnerTiezi.optString("ShareURL", ""));
	                		mTieziDetails.setShareCount(mOwnerTiezi.optInt("ShareCount",0));
	                		JSONArray imgArray=mOwnerTiezi.optJSONArray("TopicBodyImages");
	                		if (imgArray!=null&&imgArray.length()>0) {
	                			List<ImageBean> imgList = new ArrayList<ImageBean>();
	                			for (int j = 0; j < imgArray.length(); j++) {
	    							JSONObject imgObj = imgArray.getJSONObject(j);
	    							// Width and height arrive as strings. An empty or missing
	    							// value becomes "1". For example, width "" and height "480"
	    							// give ImageBean(url, 1, 480). A non-integer string such as
	    							// "12.5" makes parseInt throw, which aborts the whole parse
	    							// into code 1393.
	    							ImageBean ib = new ImageBean(imgObj.optString("url"),
	    									Integer.parseInt("".equals(imgObj.optString("width"))?"1":imgObj.optString("width")), 
	    									Integer.parseInt("".equals(imgObj.optString("height"))?"1":imgObj.optString("height")));
	    							imgList.add(ib);
	    						}
	                			mTieziDetails.setTopicBodyImages(imgList);
							}
	                		
	                		
	                		mTieziDetailsManager.setTieziDetails(mTieziDetails);
	                		
	                	}
                    	
                    	
                    	
                        // Replies are added after the main post in the order the server sends
                        // them. A missing or empty "tie" array just leaves the manager without
                        // replies.
                        JSONArray array = obj.optJSONArray("tie");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                        		TieziDetails mTieziDetails=new TieziDetails();
                            	JSONObject hcObj=array.getJSONObject(i);
                            	mTieziDetails.settId(hcObj.optString("TId"));
	                    		mTieziDetails.setFansNo(hcObj.optString("FansNo"));
	                    		mTieziDetails.setFansFace(hcObj.optString("FansFace"));
	                    		mTieziDetails.setNickName(hcObj.optString("NickName"));
	                    		mTieziDetails.setFansSex(hcObj.optString("FansSex"));
	                    		mTieziDetails.setTieziFloorPosition(hcObj.optInt("FloorNo"));//楼层号在这，不是主帖
	                    		mTieziDetails.setReplyTime(hcObj.optString("CreateTime"));
	                    		mTieziDetails.setTieziContent(hcObj.optString("TopicBody"));
	                    		mTieziDetails.setCommentAmount(hcObj.optInt("ReCommNumber"));
	                    		mTieziDetails.setTieziFloorID(hcObj.optInt("ComId"));
	                    		mTieziDetails.setDesignationName(hcObj.optString("LeveLName"));
	                    		// A reply gets an image only when both conditions hold. For
	                    		// example, a non-empty TopicBodyImages with ImageWidth 0 or a
	                    		// negative width yields no image list. The height is not checked.
	                    		if(!TextUtils.isEmpty(hcObj.optString("TopicBodyImages"))&&hcObj.optInt("ImageWidth")>0){//防止宽度为负数时新建一个不包含图片的对象
	                    			ImageBean imageBean=new ImageBean(hcObj.optString("TopicBodyImages"), hcObj.optInt("ImageWidth"), hcObj.optInt("ImageHeight"));
			                   	 	List<ImageBean> imgList=new ArrayList<ImageBean>();
			                   	 	imgList.add(imageBean);
	                    			mTieziDetails.setTopicBodyImages(imgList);
	                    		}
	                    		// Nested comments keep only fan number, nickname and body. A reply
	                    		// without "ReCommFans" has no comment list set.
	                    		JSONArray commentArray=hcObj.optJSONArray("ReCommFans");
	                    		if (commentArray!=null&&commentArray.length()>0) {
	                    			ArrayList<CommentBean> cArrayList=new ArrayList<CommentBean>(0);
	                    			for(int j=0;j<commentArray.length();j++){
									    JSONObject cJsonObject=commentArray.getJSONObject(j);
				                   	 	CommentBean commentBean=new CommentBean();
				                   	 	commentBean.setFansNo(cJsonObject.optString("FansNo"));
				                   	 	commentBean.setUserName(cJsonObject.optString("NickName"));
				                   	 	commentBean.setContent(cJsonObject.optString("TopicBody"));
				                   	 	cArrayList.add(commentBean);
				                   	 }
	                    			mTieziDetails.setTieziCommentList(cArrayList);
								}
	                    		
	                    		mTieziDetailsManager.addTieziItem(mTieziDetails);

							}
						}

                        // 1392 signals success with the manager as msg.obj, whether or not it
                        // holds a main post.
                        msg.what = 1392;
                        msg.obj = mTieziDetailsManager;
                    } else {
                        msg.what = 1393;
                        msg.obj = new JSONObject(content).optString("text");
                    }
                } catch (Exception e) {
                    // Parse failures, including a non-numeric image size, reach here with msg.obj
                    // left null.
                    msg.what = 1393;
                }
                msg.sendToTarget();

            }

            @Override
            public void onFailure(final int statusCode,
                    final String content, final Throwable error) {
                super.onFailure(statusCode, content, error);
                // Network failures reuse 1393 and pass the Throwable's message.
                msg.what = 1393;
                msg.obj = error.getMessage();
                msg.sendToTarget();
            }

        });
	}
}
