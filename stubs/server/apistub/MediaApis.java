/*
 * Part of the stand-in for the app's HTTP API server (see ApiServer): the star's content. Daily photo with voice
 * ("photos"), star shows ("shows", the two stars' lists by the FansNo in their "funcs" record) and publishing one,
 * tasks and voting on them, broadcast issues ("topics"), share counts and praise of a theme post.
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.time.LocalDateTime;
import java.util.Map;

import javax.imageio.ImageIO;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.one;
import static apistub.ApiServer.where;

class MediaApis {
	/** shareCountAdd's ShareType: the collection and id field of what was shared. */
	static final String[][] SHARED = { {}, { "tiebas", "TId" }, { "shows", "ShowId" }, { "topics", "TopicId" }, { "distances", "CreateDate" } };

	static void register(final ApiServer s) {
		s.add("maskPage", r -> {
			JSONArray photos = Tables.newest(s.table("photos"), "ShowDay");
			JSONObject p = EventApis.onDay(photos, "ShowDay", Tables.today(s));
			p = p != null || photos.length() == 0 ? p : photos.getJSONObject(0);
			return ok(new JSONObject().put("Photo", p));
		});
		s.add("photoList", r -> ok(Tables.paged(s, r, "Image", Tables.newest(s.table("photos"), "ShowDay"))));
		s.add("queryShowsNew", r -> ok(Tables.paged(s, r, "shows", shows(s))));
		for (String api : new String[] { "queryHYShows", "queryHuYanShows", "queryFanYuShows" }) {
			s.add(api, r -> ok(Tables.paged(s, r, "shows", starShows(s, shows(s), r.api))));
		}
		s.add("starShowUpload", r -> {
			JSONObject f = Tables.fan(s, r.get("FansNo"));
			if (f == null) {
				return fail("用户不存在");
			}
			JSONArray imgs = new JSONArray();
			for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
				BufferedImage b = ImageIO.read(new ByteArrayInputStream(e.getValue()));
				imgs.put(new JSONObject().put("url", s.store(e.getKey() + ".jpg", e.getValue())).put("width", b == null ? 1 : b.getWidth())
						.put("height", b == null ? 1 : b.getHeight()));
			}
			if (r.get("ShowContent").trim().isEmpty() && imgs.length() == 0) {
				return fail("请输入内容");
			}
			s.table("shows").put(new JSONObject().put("ShowId", Tables.newId(s.table("shows"), "ShowId", "S")).put("FansNo", f.optString("FansNo"))
					.put("NickName", f.optString("NickName")).put("StarFace", f.optString("FansFace")).put("ShowContent", r.get("ShowContent"))
					.put("ShowType", imgs.length() > 0 ? 3 : 0).put("ImageAttr", imgs).put("CreateTime", Tables.nowText(s))
					.put("ViewCount", "0").put("CommentCount", "0").put("ShareCount", "0"));
			return ok(null);
		});
		s.add("queryTasks", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject t : Tables.list(Tables.newest(s.table("tasks"), "StartTime"))) {
				out.put(Tables.copy(t).put("EndMark", Tables.now(s).isAfter(Tables.time(t.optString("EndTime"))) ? 1 : 0));
			}
			return ok(Tables.paged(s, r, "tasks", out));
		});
		s.add("daBang", r -> {
			JSONObject t = one(s.table("tasks"), "TId", r.get("TId"));
			JSONArray votes = s.table("dabangs");
			if (t == null) {
				return fail("任务不存在");
			}
			for (JSONObject v : Tables.list(where(votes, "TId", r.get("TId")))) {
				if (v.optString("FansNo").equals(r.get("FansNo"))) {
					return fail("你已经打过榜了");
				}
			}
			votes.put(new JSONObject().put("TId", r.get("TId")).put("FansNo", r.get("FansNo")).put("CreateTime", Tables.nowText(s)));
			Tables.inc(t, "DaBangCount");
			return ok(null);
		});
		s.add("queryTopics", r -> ok(Tables.paged(s, r, "topics", topics(s))));
		s.add("queryTopicById", r -> {
			JSONObject t = one(s.table("topics"), "TopicId", r.get("TopicId"));
			if (t == null) {
				return fail("播报不存在");
			}
			Tables.inc(t, "ViewAmount");
			JSONArray about = new JSONArray();
			for (JSONObject o : Tables.list(Tables.newest(s.table("topics"), "CreateTime"))) {
				if (about.length() < 3 && !o.optString("TopicId").equals(t.optString("TopicId"))) {
					about.put(new JSONObject().put("TopicId", o.optString("TopicId")).put("TopicTitle", o.optString("TopicTitle")));
				}
			}
			return ok(new JSONObject().put("topic", Tables.copy(t).put("CommentAmount", Tables.comments(s, "Topic", t.optString("TopicId"))))
					.put("about", about));
		});
		s.add("shareCountAdd", r -> {
			int type = r.num("ShareType", 0);
			JSONObject o = type > 0 && type < SHARED.length ? one(s.table(SHARED[type][0]), SHARED[type][1], r.get("Id")) : null;
			if (o == null) {
				return fail("分享内容不存在");
			}
			Tables.inc(o, "ShareCount");
			s.table("shares").put(new JSONObject().put("Id", r.get("Id")).put("ShareType", r.get("ShareType")).put("FansNo", r.get("FansNo"))
					.put("NickName", r.get("NickName")).put("CreateTime", Tables.nowText(s)));
			return ok(null);
		});
		s.add("loveFoot", r -> {
			JSONObject foot = one(s.table("foots"), "FootId", r.get("FootId"));
			JSONArray loves = s.table("footLoves");
			if (foot == null) {
				return fail("内容不存在");
			}
			for (JSONObject l : Tables.list(where(loves, "FootId", r.get("FootId")))) {
				if (l.optString("FansNo").equals(r.get("FansNo"))) {
					return fail("你已经赞过了");
				}
			}
			loves.put(new JSONObject().put("FootId", r.get("FootId")).put("FansNo", r.get("FansNo")).put("NickName", r.get("NickName")));
			return ok(null);
		});
	}

	/** Star shows, newest first, with their comment counts. */
	static JSONArray shows(ApiServer s) throws Exception {
		return Tables.counted(s, Tables.newest(s.table("shows"), "CreateTime"), "CommentCount", "Show", "ShowId");
	}

	/** Broadcast issues, newest first, with their comment counts. */
	static JSONArray topics(ApiServer s) throws Exception {
		return Tables.counted(s, Tables.newest(s.table("topics"), "CreateTime"), "CommentAmount", "Topic", "TopicId");
	}

	/** The shows of the star that the list's "funcs" record names (all shows when it names none). */
	static JSONArray starShows(ApiServer s, JSONArray shows, String api) throws Exception {
		String star = Tables.func(s, api).optString("FansNo");
		return star.isEmpty() ? shows : where(shows, "FansNo", star);
	}

	/** The task running at that time. */
	static JSONObject task(ApiServer s, LocalDateTime at) throws Exception {
		for (JSONObject t : Tables.list(s.table("tasks"))) {
			if (!at.isBefore(Tables.time(t.optString("StartTime"))) && !at.isAfter(Tables.time(t.optString("EndTime")))) {
				return t;
			}
		}
		return null;
	}
}
