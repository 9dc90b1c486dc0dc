/*
 * Reports one share of an item to the server: it builds the base parameters, adds the item id, the
 * share type and the current user's fans number and nickname, and sends them by GET without
 * reading the reply.
 */
package com.jaldetia.thread;

import android.content.Context;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.utils.NetUtils;

public class DoShareAddCount {
	/**
	 * These four strings are the values callers pass as the share type argument.
	 */
	public static String SHARETYPE_TIEZI = "1";
	public static String SHARETYPE_SHOW = "2";
	public static String SHARETYPE_BOBAO = "3";
	public static String SHARETYPE_MAP = "4";
	
	public static void doShareAdd(Context context, String _id, String _type){
		AbRequestParams params = NetUtils.getBaseParams();
		params.put("Id", _id);
		params.put("ShareType", _type);
		params.put("FansNo", Gloable.getUser(context).getFansNo());
		params.put("NickName", Gloable.getUser(context).getNickName());
		
		NetUtils.getStringByGet(context, Gloable.DO_SHARE_ADD_COUNT, params, new AbStringHttpResponseListener(){
			
		});
	}
}
