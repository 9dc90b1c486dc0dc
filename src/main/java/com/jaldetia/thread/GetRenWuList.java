/*
 * Loads a page of tasks together with a header (total count, content and face image) into a
 * WeiRenWuListBean. The result is posted as what 700. Missing data, parse errors and request
 * failures post 701.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.TaskBean;
import com.jaldetia.domain.WeiRenWuListBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述： 读取任务
 */
public class GetRenWuList {

	/**
	 * 
	 * @param context
	 * @param handler
	 * @param index  起始索引 [0,1,2,3,...]
	 * @param number	要返回的记录数目
	 */
	public static void getData(final Context context, final Handler handler, int index, int number){
		
		NetUtils.getStringByGet(context, Gloable.GET_RENWU_LIST_URL, NetUtils.getBaseParamsWithSize(index, number), new AbStringHttpResponseListener() {
					Message msg = handler.obtainMessage();// 需要更新UI

					/**
					 * 成功回调
					 */
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						JSONObject obj = null;
						try {
							 obj = new JSONObject(content).optJSONObject("data");
							// Without a data object the top-level text is parsed out and posted
							// with 701.
							if(obj != null){
								WeiRenWuListBean ww = new WeiRenWuListBean();
								
								// TotalNumber falls back to 0 when absent.
								ww.setTotalNum(obj.optInt("TotalNumber",0));//设置 总条目数目
								// func is used without a null check. A reply lacking it throws
								// into the catch and posts 701 with no obj.
								JSONObject obj1 = obj.optJSONObject("func");
								ww.setContent(obj1.optString("Content"));
								ww.setStarFace(obj1.optString("StarFace"));
								
								
								JSONArray array = obj.optJSONArray("tasks");
		
								// An absent or empty tasks array leaves the task list unset, but
								// 700 is still posted with the header.
								if(array != null && array.length() > 0){
									List<TaskBean> tbList = new ArrayList<TaskBean>();
										for(int i=0;i<array.length();i++){
											
											TaskBean tb = new TaskBean(); // 新的任务
											JSONObject obj2 = array.getJSONObject(i);
											
											tb.setContent(obj2.optString("Title"));
											tb.setDate(obj2.optString("EndTime"));
											// DaBangCount is kept as a string defaulting to "".
											// EndMark defaults to 1 when missing.
											tb.setPartakeNum(obj2.optString("DaBangCount",""));
											tb.setState(obj2.optInt("EndMark", 1));
											tb.setVoteUrl(obj2.optString("VoteURL"));
											tb.setTId(obj2.optString("TId"));
											tbList.add(tb);
									}
									ww.setTkList(tbList);
								}
								msg.what = 700;
								msg.obj = ww;
							} else {
								msg.what = 701;
								msg.obj = new JSONObject(content).optString("text");
							}
						} catch (Exception e) {
							// obj is not assigned here, so the handler gets 701 with a null obj.
							msg.what = 701;
						}
						msg.sendToTarget();
					}

					/**
					 * 失败回调
					 */
					@Override
					public void onFailure(int statusCode, String content,Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 701;
						msg.obj = error.getMessage();
						msg.sendToTarget();
					}
		});
		
	}
	
}
