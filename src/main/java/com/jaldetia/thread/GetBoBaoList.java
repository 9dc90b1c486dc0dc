package com.jaldetia.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.jaldetia.Gloable;
import com.jaldetia.domain.BoBaoBean;
import com.jaldetia.domain.BoBaoListBean;
import com.jaldetia.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微博报列表
 */

public class GetBoBaoList {

	/**
	 * Requests one page of issues. The handler gets 200 with a BoBaoListBean, or 201 on a parse
	 * error or a failed request.
	 */
	public static void getData(Context context, Handler handler, int pageIndex,
			int pageSize) {

		AbRequestParams params1 = NetUtils.getBaseParamsWithSize(pageIndex,
				pageSize);

		NetUtils.getStringByGet(context, Gloable.GET_BOBAO_URL, params1,
				new AbStringHttpResponseListener() {
					private Message msg = handler.obtainMessage();

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject obj = new JSONObject(content)
									.optJSONObject("data");
							if (obj != null) {

								BoBaoListBean bb = new BoBaoListBean();

								bb.setTotalNum(obj.optInt("TotalNumber"));

								JSONObject fun = obj.optJSONObject("func");

								// The header text and star face come from the "func" object inside
								// "data".
								bb.setContent(fun.optString("Content"));
								bb.setStarFace(fun.optString("StarFace"));

								JSONArray array = obj.optJSONArray("topics");

								// With no "topics" array, or an empty one, the bean is still sent
								// with 200, but no list is set.
								if (array != null && array.length() > 0) {
									List<BoBaoBean> bbList = new ArrayList<BoBaoBean>();

									for (int i = 0; i < array.length(); i++) {
										BoBaoBean b = new BoBaoBean();

										JSONObject obj1 = array
												.getJSONObject(i);

										b.setBrowseNum(obj1
												.optString("ViewAmount"));
										b.setCommentNum(obj1
												.optString("CommentAmount"));
										// Each list item's content is the LeadWord.
										// Missing keys give "".
										b.setContent(obj1
												.optString("LeadWord"));
										b.setDate(obj1.optString("CreateTime"));
										b.setTitle(obj1.optString("TopicTitle"));
										b.setTopicId(obj1.optString("TopicId"));

										bbList.add(b);
									}
									bb.setBbList(bbList);

								}

								msg.what = 200;
								msg.obj = bb;

							} else {
								msg.what = 201;
								msg.obj = new JSONObject(content).optString("text");
							}

						} catch (Exception e) {

							// A parse error sends 201 with no obj. onFailure below sends 201 with
							// the error's message instead.
							msg.what = 201;
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						msg.what = 201;
						msg.obj = error.getMessage();
						msg.sendToTarget();

					}

				});

	}

}
