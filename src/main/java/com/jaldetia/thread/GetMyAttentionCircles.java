/*
 * Fetches one page of the circles that a given fan follows and posts them to the caller's Handler
 * as a list of CirlcleTeamBean. The request URL comes from Gloable.jsessionidParams with the
 * queryMyGroups name. The fan number is passed in by the caller rather than read from a stored
 * user. The listener checks the top-level code, maps the data.mygroup entries to beans and sends
 * the one Message obtained when the listener was created.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.CirlcleTeamBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMyAttentionCircles {


	/***
	 * 获取数据
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getData(final Context context, final Handler handler,
			String fansNo, int _beginInde, int _dataNumber) {
		AbRequestParams params = NetUtils.getBaseParamsWithSize(_beginInde, _dataNumber);
		params.put("FansNo", fansNo);
		NetUtils.getStringByGet(context,
				Gloable.jsessionidParams("queryMyGroups"), params,
				new AbStringHttpResponseListener() {
					private Message msg;

					{
						msg = handler.obtainMessage();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject mJsonObject = new JSONObject(content);
							// Only code 0 counts as success, and a missing code also reads as 0
							// through optInt.
							if(mJsonObject!=null&&mJsonObject.optInt("code")==0){
								//如果OK
								JSONArray circleArray = mJsonObject.optJSONObject("data").optJSONArray("mygroup");
								if(circleArray!=null&&circleArray.length()>0){
									//如果circleArray 存在
									int length = circleArray.length();
									// The list starts at capacity 0 and grows as teams are added,
									// keeping the order of the mygroup array.
									ArrayList<CirlcleTeamBean> teams = new ArrayList<CirlcleTeamBean>(0);					
									for (int i = 0; i < length; i++) {
										JSONObject team = circleArray.getJSONObject(i);
										CirlcleTeamBean mBean = new CirlcleTeamBean();
										mBean.setmCircleID(team.optString("GroupId"));
										mBean.setmCircleTeamName(team.optString("GroupName"));
										mBean.setmCircleTeamDes(team.optString("GroupDes"));
										mBean.setmCircleTeamHeaderUrl(team.optString("GroupImage"));
										teams.add(mBean);
									}
									// Success reports 1080 while every failure path reports 1241.
									// An absent or empty mygroup also reports 1080, with an
									// empty list.
									msg.what=1080;
									msg.obj = teams;
								}else{
									msg.what=1080;
									msg.obj = new ArrayList<CirlcleTeamBean>(0);
								}
								
								
							}else{
								msg.what=1241;
								// The server's text field is sent as obj, and it is an empty
								// string when absent.
								msg.obj =mJsonObject.optString("text");
							}
						} catch (Exception e) {
							msg.what=1241;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what=1241;
						msg.obj=error.getMessage();
						msg.sendToTarget();
					}

				});

	}

}
