/*
 * Fetches one page of "star show" posts from a URL the caller supplies and parses the JSON reply
 * into a WeiXiuListBean for the caller's Handler. getData starts the GET request. The anonymous
 * listener owns a single Message that either onSuccess or onFailure fills and sends. Parsing goes
 * from the top-level "data" object to the total count and the "func" header, then to each entry of
 * "shows" and its "ImageAttr" images. Code 1000 carries the bean. Code 1001 carries the server's
 * "text", the error message, or nothing. The parsing and codes match GetWeiXiuList, so one handler
 * can serve both.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.WeiXiuBean;
import com.jaldetia.domain.WeiXiuListBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微秀明星
 */
public class GetStarShow {


    /**
     * 
     * @描述：明星秀
     * @param context
     * @param _showUrl 根据明星狂热请求网址
     * @param _beginIndex
     * @param _dataNumber
     */
    public static void getData(Context context, final String _showUrl,
            final Handler handler, int _beginIndex, int _dataNumber) {
        // The URL is whatever the caller passes in. Only the paging values go through
        // NetUtils.getBaseParamsWithSize, so the begin index and count decide which slice of shows
        // the server returns.
        NetUtils.getStringByGet(context, _showUrl, NetUtils
                .getBaseParamsWithSize(_beginIndex, _dataNumber),
                new AbStringHttpResponseListener() {
                    // The message is taken from the handler once, when the listener is created.
                    // Both callbacks write into it and call sendToTarget, so each request delivers
                    // one message to this handler.
                    Message msg = handler.obtainMessage();

                    @Override
                    public void onSuccess(final int statusCode,
                            final String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            // optJSONObject returns null when "data" is absent or not an object.
                            // The else branch then reports the server's "text" field instead of a
                            // bean.
                            JSONObject obj = new JSONObject(content)
                                    .optJSONObject("data");
                            if (obj != null) {
                                WeiXiuListBean wx = new WeiXiuListBean();
                                wx.setTotalNum(obj.optInt("TotalNumber"));
                                JSONObject func = obj.optJSONObject("func");
                                // "func" is read without a null check. A data object lacking it
                                // makes this line throw, and the catch below turns that into code
                                // 1001 with no message text.
                                wx.setStarFace(func.optString("StarFace"));
                                wx.setContent(func.optString("Content"));

                                // When "shows" is missing or empty, setWxList is never called, so
                                // the bean keeps whatever list it starts with rather than an empty
                                // list built here.
                                JSONArray array = obj.optJSONArray("shows");
                                if (array != null && array.length() > 0) {
                                    List<WeiXiuBean> wbList = new ArrayList<WeiXiuBean>();
                                    for (int i = 0; i < array.length(); i++) {
                                        WeiXiuBean wb = new WeiXiuBean();
                                        JSONObject wObj = array.getJSONObject(i);
                                        wb.setBrowseNum(wObj
                                                .optString("ViewCount"));
                                        wb.setCommentNum(wObj
                                                .optString("CommentCount"));
                                        wb.setContent(wObj
                                                .optString("ShowContent"));
                                        wb.setDate(wObj
                                                .optString("CreateTime"));
                                        wb.setShowId(wObj.optString("ShowId"));
                                        wb.setNickName(wObj
                                                .optString("NickName"));
                                        // Image entries are optional per show. A show without
                                        // "ImageAttr" gets no image list. A missing width or
                                        // height becomes 0 through optInt.
                                        JSONArray imgArray = wObj
                                                .optJSONArray("ImageAttr");
                                        if (imgArray != null
                                                && imgArray.length() > 0) {
                                            List<ImageBean> ibList = new ArrayList<ImageBean>();
                                            for (int j = 0; j < imgArray
                                                    .length(); j++) {
                                                JSONObject imgObj = imgArray
                                                        .getJSONObject(j);
                                                ImageBean ib = new ImageBean(
                                                        imgObj
                                                                .optString("url"),
                                                        imgObj
                                                                .optInt("width"),
                                                        imgObj
                                                                .optInt("height"));
                                                ibList.add(ib);
                                            }
                                            wb.setImgList(ibList);
                                        }
                                        wb.setShowType(wObj
                                                .optInt("ShowType"));
                                        wb.setVideoImg(wObj
                                                .optString("VideoImage"));
                                        wb.setVideoUrl(wObj
                                                .optString("VideoURL"));
                                        wb.setVoiceTime(wObj
                                                .optString("VoiceTime"));
                                        wb.setVoiceUrl(wObj
                                                .optString("VoiceURL"));
                                        wb.setShareUrl(wObj
                                                .optString("ShareURL"));
                                        // Unlike the other fields, ShareCount has an explicit
                                        // fallback. A show without that key stores "0" rather than
                                        // the empty string optString would give.
                                        wb.setShareCount(wObj.optString("ShareCount","0"));

                                        wbList.add(wb);
                                    }
                                    wx.setWxList(wbList);

                                }

                                // 1000 is the success code the handler receives, with the filled
                                // WeiXiuListBean, possibly without shows, as msg.obj.
                                msg.what = 1000;
                                msg.obj = wx;
                            } else {
                                msg.what = 1001;
                                // content already parsed once above, so this re-parse succeeds. A
                                // reply with no "text" key gives an empty string.
                                msg.obj = new JSONObject(content).optString("text");
                            }
                        } catch (Exception e) {
                            // Any parse failure lands here. msg.obj is never assigned on this
                            // path, so the handler gets 1001 with a null obj.
                            msg.what = 1001;
                        }
                        msg.sendToTarget();

                    }

                    @Override
                    public void onFailure(final int statusCode,
                            final String content, final Throwable error) {
                        super.onFailure(statusCode, content, error);
                        msg.what = 1001;
                        // On a transport failure the handler gets the same 1001 code, with the
                        // Throwable's message as its payload.
                        msg.obj = error.getMessage();
                        msg.sendToTarget();
                    }

                });
    }
}
