/*
 * Requests one page of the distance ranking and sends it to a Handler as a DistanceRankListBean.
 * getData sends a GET to Gloable.GET_WEIJULI_URL with only the paging parameters. The listener's
 * single Message is filled by onSuccess or onFailure and sent once. Parsing reads the total count
 * and the optional "func" header from "data". Each "distanceRank" entry becomes a
 * DistanceRankBean, with its nested "rank" entries as RankBeans. Code 1250 carries the bean. Code
 * 1251 carries an error text or nothing.
 */
package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.DistanceRankBean;
import com.jaldetia.domain.DistanceRankListBean;
import com.jaldetia.domain.RankBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 异步取得微聚力排行榜数据
 * 
 */
public class GetWeiJuLi {
    /**
     * 
     * @描述：取得微聚力排行榜数据
     * @param context
     * @param handler
     * @param _beginIndex
     * @param _dataNumber
     */
    public static void getData(Context context, final Handler handler,
            int _beginIndex, int _dataNumber) {
        // The endpoint is fixed. Callers only choose the begin index and page size.
        NetUtils.getStringByGet(context, Gloable.GET_WEIJULI_URL, NetUtils
                .getBaseParamsWithSize(_beginIndex, _dataNumber),
                new AbStringHttpResponseListener() {
                    // Created once with the listener. Both callbacks reuse it, so each request
                    // produces a single handler message.
                    Message msg = handler.obtainMessage();

                    @Override
                    public void onSuccess(final int statusCode,
                            final String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject obj = new JSONObject(content)
                                    .optJSONObject("data");
                            if (obj != null) {
                                DistanceRankListBean drl = new DistanceRankListBean();
                                drl.setTotalNum(obj.optInt("TotalNumber"));

                                // Here "func" is optional. Without it, Content and StarFace stay
                                // unset instead of making the parse fail.
                                JSONObject funcObj = obj.optJSONObject("func");
                                if (funcObj != null) {
                                    drl.setContent(funcObj.optString("Content"));
                                    drl.setStarFace(funcObj.optString("StarFace"));
                                }

                                // Each entry groups ranks under a time, location and date. A
                                // missing or empty array leaves drList unset on the result bean.
                                JSONArray array = obj
                                        .optJSONArray("distanceRank");
                                if (array != null && array.length() > 0) {
                                    List<DistanceRankBean> drList = new ArrayList<DistanceRankBean>();
                                    for (int i = 0; i < array.length(); i++) {
                                        DistanceRankBean dr = new DistanceRankBean();
                                        JSONObject drObj = array
                                                .getJSONObject(i);
                                        dr.setCreateTime(drObj
                                                .optString("CreateTime"));
                                        dr.setLocation(drObj
                                                .optString("Location"));
                                        dr.setCreateDate(drObj
                                                .optString("CreateDate"));
                                        // Entries without a "rank" array still get added, just
                                        // without an RbList.
                                        JSONArray rankArray = drObj
                                                .optJSONArray("rank");
                                        if (rankArray != null
                                                && rankArray.length() > 0) {
                                            List<RankBean> rbList = new ArrayList<RankBean>();
                                            for (int j = 0; j < rankArray
                                                    .length(); j++) {
                                                RankBean rb = new RankBean();
                                                JSONObject rObj = rankArray
                                                        .getJSONObject(j);
                                                // d is read with optInt, so it is 0 when absent or
                                                // not numeric.
                                                rb.setD(rObj.optInt("d"));
                                                rb.setFansAddress(rObj
                                                        .optString("FansAddress"));
                                                rb
                                                        .setFansNo(rObj
                                                                .optString("FansNo"));
                                                rb.setFansSex(rObj
                                                        .optString("FansSex"));
                                                rb.setFansSogan(rObj
                                                        .optString("FansSogan"));

                                                rb.setNickName(rObj
                                                        .optString("NickName"));
                                                rb.setFansFace(rObj
                                                        .optString("FansFace"));
                                                rbList.add(rb);
                                            }
                                            dr.setRbList(rbList);
                                        }
                                        drList.add(dr);
                                    }
                                    drl.setDrList(drList);
                                }

                                // 1250 is the success code, with the DistanceRankListBean as
                                // payload.
                                msg.what = 1250;
                                msg.obj = drl;
                            } else {
                                msg.what = 1251;
                                // When "data" is missing, the server's "text" is forwarded, or an
                                // empty string if that is absent too.
                                msg.obj = new JSONObject(content).optString("text");
                            }
                        } catch (Exception e) {
                            // A JSON error leaves msg.obj null under code 1251.
                            msg.what = 1251;
                        }
                        msg.sendToTarget();

                    }

                    @Override
                    public void onFailure(final int statusCode,
                            final String content, final Throwable error) {
                        super.onFailure(statusCode, content, error);
                        // Transport failures share code 1251 and carry the Throwable's message.
                        msg.what = 1251;
                        msg.obj = error.getMessage();
                        msg.sendToTarget();
                    }

                });
    }
}
