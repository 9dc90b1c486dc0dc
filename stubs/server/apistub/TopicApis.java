/*
 * Part of the stand-in for the app's HTTP API server (see ApiServer): topics ("themes"; the list's header is Tables.func)
 * and the fans' posts in them ("foots"; their praise is kept by loveFoot in "footLoves").
 */
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.one;
import static apistub.ApiServer.page;
import static apistub.ApiServer.where;

import org.json.JSONArray;
import org.json.JSONObject;

class TopicApis {

	static void register(final ApiServer s) {
		s.add("queryThemes", r -> {
			JSONArray all = Posts.latest(s.table("themes"), "CreateTime"), out = new JSONArray();
			for (JSONObject t : Tables.list(page(all, r))) {
				out.put(Tables.copy(t).put("ThemeCommentCount", where(s.table("foots"), "ThemeId", t.optString("ThemeId")).length()));
			}
			return ok(new JSONObject().put("TotalNumber", all.length()).put("func", Tables.func(s, r.api)).put("themes", out));
		});
		s.add("queryThemesById", r -> {
			JSONObject th = one(s.table("themes"), "ThemeId", r.get("ThemeId"));
			if (th == null) {
				return fail("话题不存在");
			}
			if (r.num("BeginIndex", 0) == 0) {
				Tables.inc(th, "ThemeViewCount");
			}
			JSONArray all = Posts.latest(where(s.table("foots"), "ThemeId", r.get("ThemeId")), "CreateTime"), out = new JSONArray();
			for (JSONObject f : Tables.list(page(all, r))) {
				String id = f.optString("FootId");
				JSONArray loves = where(s.table("footLoves"), "FootId", id);
				out.put(Posts.by(s, f).put("CommentAmount", Posts.where(s.table("comments"), "CommentType", "Foot", "ObjId", id).length())
						.put("LoveAmount", loves.length()).put("Type", where(loves, "FansNo", r.get("FansNo")).length() > 0 ? 1 : 0));
			}
			return ok(new JSONObject().put("TotalNumber", all.length()).put("themes", out));
		});
		s.add("fansThemeUpload", r -> {
			String id = r.get("ThemeId"), me = r.get("FansNo");
			if (one(s.table("themes"), "ThemeId", id) == null) {
				return fail("话题不存在");
			}
			JSONArray pics = Posts.pictures(s, r, "URL");
			if (r.get("FootContent").trim().isEmpty() && pics.length() == 0) {
				return fail("内容不能为空");
			}
			JSONArray fs = s.table("foots");
			fs.put(new JSONObject().put("FootId", Posts.nextId(fs, "FootId")).put("ThemeId", id).put("FansNo", me).put("FootContent", r.get("FootContent"))
					.put("FootURL", r.get("FootURL")).put("Longitude", r.get("Longitude")).put("Latitude", r.get("Latitude"))
					.put("CreateTime", Tables.nowText(s)).put("Floor", where(fs, "ThemeId", id).length() + 1).put("ImageAttr", pics));
			return ok(Posts.points(s, r.api, me));
		});
		s.add("deleteMyFoot", r -> { // its one caller deletes a post that queryMyTieBa lists, by its TId
			JSONArray t = s.table("tiebas");
			JSONObject f = one(t, "TId", r.get("FootId"));
			if (f == null) {
				return fail("话题不存在");
			}
			if (!f.optString("FansNo").equals(r.get("FansNo"))) {
				return fail("只能删除自己的话题");
			}
			Posts.remove(t, f);
			return ok(null);
		});
	}
}
