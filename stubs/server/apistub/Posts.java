/*
 * Part of the stand-in for the app's HTTP API server (see ApiServer): helpers shared by CircleApis, TopicApis,
 * CommentApis and ShopApis. Times come from the clock in Tables.
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.imageio.ImageIO;

class Posts {

	/** The fan's record, or an empty one. */
	static JSONObject fan(ApiServer s, String fansNo) throws Exception {
		JSONObject f = Tables.fan(s, fansNo);
		return f == null ? new JSONObject() : f;
	}

	/** A copy of the record with its fan's name, face, sex and level title (from "fans") when missing. */
	static JSONObject by(ApiServer s, JSONObject o) throws Exception {
		JSONObject c = Tables.copy(o), f = fan(s, o.optString("FansNo"));
		for (String k : new String[] { "NickName", "FansFace", "FansSex", "LeveLName" }) {
			if (!c.has(k)) {
				c.put(k, f.optString(k));
			}
		}
		return c;
	}

	/** The records whose two fields equal the values. */
	static JSONArray where(JSONArray a, String f1, String v1, String f2, String v2) throws Exception {
		return ApiServer.where(ApiServer.where(a, f1, v1), f2, v2);
	}

	/** One more than the largest numeric id of the table. */
	static String nextId(JSONArray a, String field) {
		int max = 0;
		for (int i = 0; i < a.length(); i++) {
			max = Math.max(max, a.optJSONObject(i).optInt(field));
		}
		return String.valueOf(max + 1);
	}

	static void remove(JSONArray a, JSONObject o) {
		for (int i = a.length() - 1; i >= 0; i--) {
			if (a.opt(i) == o) {
				a.remove(i);
			}
		}
	}

	/** Newest first by a time field; of equal times the one written later comes first. */
	static JSONArray latest(JSONArray a, String field) throws Exception {
		JSONArray rev = new JSONArray();
		for (int i = a.length() - 1; i >= 0; i--) {
			rev.put(a.get(i));
		}
		return Tables.newest(rev, field);
	}

	static boolean follows(ApiServer s, String groupId, String fansNo) throws Exception {
		return where(s.table("groupFans"), "GroupId", groupId, "FansNo", fansNo).length() > 0;
	}

	/** The points the seed's "pointRules" give for an API. */
	static int rule(ApiServer s, String api) throws Exception {
		JSONObject r = ApiServer.one(s.table("pointRules"), "Api", api);
		return r == null ? 0 : r.optInt("point");
	}

	static void addPoints(ApiServer s, String fansNo, int n) throws Exception {
		JSONObject f = Tables.fan(s, fansNo);
		if (f != null && n != 0) {
			f.put("PointAmount", f.optInt("PointAmount") + n);
		}
	}

	/** Awards the API's points to the fan; the reply's data {point}. */
	static JSONObject points(ApiServer s, String api, String fansNo) throws Exception {
		int p = rule(s, api);
		addPoints(s, fansNo, p);
		return new JSONObject().put("point", p);
	}

	/** Keeps the uploaded pictures (parts image0, image1, ...) and gives them as {urlKey, width, height}. */
	static JSONArray pictures(ApiServer s, ApiServer.Req r, String urlKey) throws Exception {
		JSONArray out = new JSONArray();
		for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
			BufferedImage img = null;
			try {
				img = ImageIO.read(new ByteArrayInputStream(e.getValue()));
			} catch (Exception ignored) {
			}
			out.put(new JSONObject().put(urlKey, s.store(e.getKey(), e.getValue())).put("width", img == null ? 0 : img.getWidth())
					.put("height", img == null ? 0 : img.getHeight()));
		}
		return out;
	}

	/** A message to a fan (queryMyMessage), unless the fan wrote it. */
	static void message(ApiServer s, String to, String from, int type, String tId, String comId, String groupId, String commentType,
			String content) throws Exception {
		if (to.isEmpty() || to.equals(from)) {
			return;
		}
		JSONArray m = s.table("messages");
		m.put(new JSONObject().put("MId", nextId(m, "MId")).put("ToFansNo", to).put("FansNo", from).put("MsgType", type)
				.put("xi", fan(s, from).optString("NickName") + "：").put("Content", content).put("CreateTime", Tables.nowText(s))
				.put("TId", tId).put("ComId", comId).put("GroupId", groupId).put("CommentType", commentType).put("IsRead", 0));
	}
}
