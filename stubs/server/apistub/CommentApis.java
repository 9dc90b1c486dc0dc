/*
 * Part of the stand-in for the app's HTTP API server (see ApiServer): comments of every kind ("comments": Id,
 * CommentType, ObjId = what is commented on, CId = the comment answered or "0", FansNo, Content, CreateTime).
 * The kind is the API's middle word: query<Kind>Comment(s) / save<Kind>Comment (saveLiveComment is kind "Act").
 */
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.one;
import static apistub.ApiServer.page;
import static apistub.ApiServer.where;

import apistub.ApiServer.Req;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentApis {

	static void register(final ApiServer s) {
		for (final String k : new String[] { "Video", "Voice", "ActiveTeam", "ActiveFans", "Show", "Topic", "Foot", "Act" }) {
			s.add("query" + k + (k.equals("Foot") ? "Comments" : "Comment"), r -> {
				JSONArray all = Posts.latest(Posts.where(s.table("comments"), "CommentType", k, "ObjId", r.get("Id")), "CreateTime");
				return ok(new JSONObject().put("TotalNumber", all.length()).put("comments", withCounts(s, page(all, r))));
			});
			s.add("save" + (k.equals("Act") ? "Live" : k) + "Comment", r -> save(s, r, k, r.get("Id"), r.get("CId")));
		}
		s.add("queryChildComment", r -> {
			JSONObject c = one(s.table("comments"), "Id", r.get("Id"));
			if (c == null) {
				return fail("评论不存在");
			}
			JSONArray kids = where(s.table("comments"), "CId", c.optString("Id"));
			return ok(new JSONObject().put("TotalNumber", kids.length()).put("comment", Posts.by(s, c)).put("childComments", withCounts(s, page(kids, r))));
		});
		s.add("saveChildComment", r -> {
			JSONObject c = one(s.table("comments"), "Id", r.get("Id"));
			return c == null ? fail("评论不存在") : save(s, r, c.optString("CommentType"), c.optString("ObjId"), c.optString("Id"));
		});
	}

	static JSONArray withCounts(ApiServer s, JSONArray a) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject c : Tables.list(a)) {
			out.put(Posts.by(s, c).put("ReCommNumber", where(s.table("comments"), "CId", c.optString("Id")).length()));
		}
		return out;
	}

	/** A comment on objId, or an answer to comment cId (its writer gets a message). */
	static Object save(ApiServer s, Req r, String kind, String objId, String cId) throws Exception {
		String me = r.get("FansNo"), text = r.get("Content");
		if (text.trim().isEmpty()) {
			return fail("评论内容不能为空");
		}
		if (objId.isEmpty()) {
			return fail("评论对象不存在");
		}
		JSONArray cs = s.table("comments");
		JSONObject to = cId.isEmpty() || cId.equals("0") ? null : one(cs, "Id", cId);
		cs.put(new JSONObject().put("Id", Posts.nextId(cs, "Id")).put("CommentType", kind).put("ObjId", objId).put("CId", to == null ? "0" : cId)
				.put("FansNo", me).put("Content", text).put("CreateTime", Tables.nowText(s)));
		if (to != null) {
			Posts.message(s, to.optString("FansNo"), me, 3, "", cId, "", kind, text);
		}
		return ok(Posts.points(s, r.api, me));
	}
}
