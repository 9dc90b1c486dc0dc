/*
 * Part of the stand-in for the app's HTTP API server (see ApiServer): events ("acts": past, live or to come, by
 * their StartTime/EndTime against the server's clock), sign-ups, the live room's info and online count, event
 * image sets, the star's distance days and rankings, the home page and a past day's page.
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.one;
import static apistub.ApiServer.page;
import static apistub.ApiServer.where;

class EventApis {

	static void register(final ApiServer s) {
		s.add("queryActs", r -> {
			JSONObject next = next(s);
			JSONArray out = new JSONArray();
			for (JSONObject a : Tables.list(Tables.newest(s.table("acts"), "StartTime"))) {
				out.put(counted(s, a).put("ActEndMark", mark(s, a)).put("ActDay", next != null && a.optString("ActId").equals(next.optString("ActId")) ? 1 : 0));
			}
			return ok(Tables.paged(s, r, "acts", out));
		});
		s.add("futureActQuanNew", r -> {
			JSONObject a = next(s), d = new JSONObject();
			if (a != null) {
				d.put("actwill", actWill(s, a)).put("actline", a.optJSONObject("actline"));
				sections(s, d, a);
			}
			return ok(d.put("tieba", Tables.first(tiebas(s), 3)));
		});
		s.add("futureActDetail", r -> {
			JSONObject a = one(s.table("acts"), "ActId", r.get("ActId"));
			if (a == null) {
				return fail("活动不存在");
			}
			JSONArray ups = where(s.table("signups"), "ActId", a.optString("ActId"));
			int type = one(ups, "FansNo", r.get("FansNo")) != null ? 1 : full(a, ups) ? 2 : 0;
			return ok(new JSONObject().put("actdetail", Tables.copy(a).put("StartDate", Tables.day(a, "StartTime"))).put("baoType", type)
					.put("baoming", applicants(s, ups)));
		});
		s.add("signUp", r -> {
			JSONObject a = one(s.table("acts"), "ActId", r.get("ActId"));
			if (a == null) {
				return fail("活动不存在");
			}
			JSONArray ups = where(s.table("signups"), "ActId", a.optString("ActId"));
			if (one(ups, "FansNo", r.get("FansNo")) != null) {
				return fail("你已经报名了");
			}
			if (mark(s, a) != 2) {
				return fail("报名已结束");
			}
			if (full(a, ups)) {
				return fail("报名人数已满");
			}
			if (r.get("FansTelphone").trim().isEmpty()) {
				return fail("请输入手机号");
			}
			s.table("signups").put(new JSONObject().put("ActId", a.optString("ActId")).put("FansNo", r.get("FansNo"))
					.put("FansTelphone", r.get("FansTelphone")).put("CreateTime", Tables.nowText(s)));
			return ok(null);
		});
		s.add("baoMingList", r -> ok(new JSONObject().put("baoming", page(applicants(s, where(s.table("signups"), "ActId", r.get("ActId"))), r))));
		s.add("historyActQuanNew", r -> {
			JSONObject a = one(s.table("acts"), "ActId", r.get("ActId"));
			if (a == null) {
				return fail("活动不存在");
			}
			JSONArray picks = picks(s, a);
			int comments = 0;
			String image = "";
			for (JSONObject p : Tables.list(picks)) {
				comments += p.optInt("CommentAmount");
				JSONArray imgs = p.optJSONArray("ImageAttr");
				if (image.isEmpty() && imgs != null && imgs.length() > 0) {
					image = imgs.getJSONObject(0).optString("URL");
				}
			}
			JSONObject tuji = new JSONObject().put("tujiNumber", String.valueOf(picks.length())).put("tujiImage", image)
					.put("tujiCommentCount", String.valueOf(comments)).put("tujiViewNumber", a.optString("tujiViewNumber", "0"));
			JSONObject sum = counted(s, a).put("ActEndMark", mark(s, a)).put("tujiNumber", tuji.opt("tujiNumber")).put("tujiImage", image)
					.put("tujiViewCount", tuji.opt("tujiViewNumber"));
			for (String k : new String[] { "voice", "video", "won", "actfans" }) {
				sum.remove(k);
			}
			JSONObject d = new JSONObject().put("tuji", tuji).put("actsum", sum).put("voice", media(s, a, "voice", "Voice"))
					.put("video", media(s, a, "video", "Video")).put("won", Tables.counted(s, a.optJSONArray("won"), "CommentCount", "ActiveTeam", "WId"))
					.put("actfans", Tables.counted(s, Tables.withFans(s, a.optJSONArray("actfans") == null ? new JSONArray() : a.optJSONArray("actfans")),
							"CommentCount", "ActiveFans", "AFId"));
			sections(s, d, a);
			sum.put("themeCount", String.valueOf(foots(s, a.optString("ThemeId")).length()));
			return ok(d.put("tieba", Tables.first(tiebas(s), 3)));
		});
		s.add("livePicks", r -> {
			JSONObject a = one(s.table("acts"), "ActId", r.get("ActId"));
			JSONArray picks = a == null ? new JSONArray() : picks(s, a);
			return ok(new JSONObject().put("TotalNumber", picks.length()).put("LivePicks", page(picks, r)));
		});
		s.add("liveInfo", r -> {
			JSONObject a = live(s);
			if (a == null) {
				return ok(new JSONObject().put("code", 1).put("text", "当前没有直播"));
			}
			long m = Tables.minutes(Tables.time(a.optString("StartTime")), Tables.now(s));
			return ok(new JSONObject().put("code", 0).put("act", Tables.copy(a).put("h", m / 60).put("m", m % 60)
					.put("OnlineFans", a.optString("OnlineFans", "0"))));
		});
		s.add("queryOnLineFans", r -> {
			JSONObject a = live(s);
			return a == null ? fail("当前没有直播") : ok(new JSONObject().put("OnlineFans", a.optString("OnlineFans", "0")));
		});
		s.add("queryDistances", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject day : Tables.list(Tables.newest(s.table("distances"), "CreateDate"))) {
				out.put(Tables.copy(day).put("rank", Tables.first(rank(s, day), 3)));
			}
			return ok(Tables.paged(s, r, "distanceRank", out));
		});
		s.add("distanceRank", r -> {
			JSONObject day = distanceDay(s, r.get("ShowDay"));
			return ok(new JSONObject().put("distanceRank", page(day == null ? new JSONArray() : rank(s, day), r)));
		});
		s.add("mainPageQuanNew", r -> {
			JSONObject d = new JSONObject(), a = today(s), fan = Tables.fan(s, r.get("FansNo"));
			LocalDateTime now = Tables.now(s);
			if (a != null) {
				long m = Tables.minutes(now, Tables.time(a.optString("StartTime")));
				boolean on = m <= 0 && !now.isAfter(Tables.time(a.optString("EndTime")));
				m = on ? -m : m;
				d.put("Acting", Tables.copy(a).put("Flag", on ? 0 : 1).put("h", m / 60).put("m", m % 60).put("OnlineFans", a.optString("OnlineFans", "0")));
			} else if ((a = next(s)) != null) {
				d.put("Act", actWill(s, a));
			}
			sections(s, d, a);
			// the timeline: four days back, today (index 4) and two to come, each with its event and the star's face
			JSONArray line = new JSONArray(), faces = new JSONArray();
			for (int i = -4; i <= 2; i++) {
				String day = now.toLocalDate().plusDays(i).toString();
				JSONObject ev = onDay(s.table("acts"), "StartTime", day), photo = onDay(s.table("photos"), "ShowDay", day);
				line.put(new JSONObject().put("StartTime", day).put("ActId", ev == null ? "" : ev.optString("ActId"))
						.put("ActType", ev == null ? "" : ev.optString("ActType")));
				faces.put(new JSONObject().put("StarFace", photo != null ? photo.optString("StarFace") : Tables.func(s, r.api).optString("StarFace")));
			}
			d.put("Timeline", line).put("starface", faces);
			day(s, d, null, r.get("FansNo"));
			d.put("point", fan == null ? "" : award(s, fan));
			return ok(d);
		});
		s.add("historyNoActIndexQuanNew", r -> {
			String day = r.get("StartDay").trim();
			if (day.length() < 10) {
				return fail("日期不正确");
			}
			JSONObject d = new JSONObject();
			theme(s, d, onDay(s.table("themes"), "CreateTime", day.substring(0, 10)));
			day(s, d, day.substring(0, 10), r.get("FansNo"));
			return ok(d);
		});
	}

	/** 0 live (now between start and end), 1 over, 2 to come. */
	static int mark(ApiServer s, JSONObject a) {
		LocalDateTime now = Tables.now(s);
		return now.isBefore(Tables.time(a.optString("StartTime"))) ? 2 : now.isAfter(Tables.time(a.optString("EndTime"))) ? 1 : 0;
	}

	static JSONObject live(ApiServer s) throws Exception {
		for (JSONObject a : Tables.list(s.table("acts"))) {
			if (mark(s, a) == 0) {
				return a;
			}
		}
		return null;
	}

	/** The event starting first after now. */
	static JSONObject next(ApiServer s) throws Exception {
		JSONObject best = null;
		for (JSONObject a : Tables.list(s.table("acts"))) {
			if (mark(s, a) == 2 && (best == null || a.optString("StartTime").compareTo(best.optString("StartTime")) < 0)) {
				best = a;
			}
		}
		return best;
	}

	static JSONObject today(ApiServer s) throws Exception {
		return onDay(s.table("acts"), "StartTime", Tables.today(s));
	}

	static JSONObject onDay(JSONArray a, String field, String day) throws Exception {
		JSONArray l = Tables.onDay(a, field, day);
		return l.length() == 0 ? null : l.getJSONObject(0);
	}

	static boolean full(JSONObject a, JSONArray ups) {
		return a.optInt("ActLimit") > 0 && ups.length() >= a.optInt("ActLimit");
	}

	/** Sign-ups with the fans' names and faces, without their phone numbers. */
	static JSONArray applicants(ApiServer s, JSONArray ups) throws Exception {
		JSONArray out = Tables.withFans(s, ups);
		for (JSONObject o : Tables.list(out)) {
			o.remove("FansTelphone");
		}
		return out;
	}

	/** The next event as the app reads it: days and hours to go, signed up (Bnumber), places left (Ynumber). */
	static JSONObject actWill(ApiServer s, JSONObject a) throws Exception {
		long h = Math.max(0, Tables.minutes(Tables.now(s), Tables.time(a.optString("StartTime")))) / 60;
		int ups = where(s.table("signups"), "ActId", a.optString("ActId")).length();
		return counted(s, a).put("d", h / 24).put("h", h % 24).put("Bnumber", ups).put("Ynumber", Math.max(0, a.optInt("ActLimit") - ups))
				.put("Cnumber", a.optString("ActReadAmount", "0")).put("StartDate", Tables.day(a, "StartTime"));
	}

	/** The event's product, its theme and the theme's latest posts. */
	static void sections(ApiServer s, JSONObject d, JSONObject a) throws Exception {
		JSONObject theme = a == null ? null : one(s.table("themes"), "ThemeId", a.optString("ThemeId"));
		if (theme == null && s.table("themes").length() > 0) {
			theme = Tables.newest(s.table("themes"), "CreateTime").getJSONObject(0);
		}
		if (a != null) {
			d.put("product", one(s.table("products"), "ProductId", a.optString("ProductId")));
		}
		theme(s, d, theme);
	}

	/** A theme (its post count as ThemeCommentCount) and its latest posts. */
	static void theme(ApiServer s, JSONObject d, JSONObject theme) throws Exception {
		if (theme != null) {
			JSONArray posts = foots(s, theme.optString("ThemeId"));
			d.put("theme", Tables.copy(theme).put("ThemeCommentCount", posts.length())).put("themefans", Tables.first(posts, 5));
		}
	}

	/** An event with its comment count. */
	static JSONObject counted(ApiServer s, JSONObject a) throws Exception {
		return Tables.copy(a).put("ActCommAmount", Tables.comments(s, "Act", a.optString("ActId")));
	}

	/** The event's video or voice page with its comment count. */
	static JSONObject media(ApiServer s, JSONObject a, String key, String kind) throws Exception {
		JSONObject m = a.optJSONObject(key);
		return m == null ? null : Tables.copy(m).put("CommentCount", Tables.comments(s, kind, m.optString("Id")));
	}

	/** A day's cards (today's when day is null): broadcast issue, the star's distance, shows, task and posts. */
	static void day(ApiServer s, JSONObject d, String day, String fansNo) throws Exception {
		boolean today = day == null;
		day = today ? Tables.today(s) : day;
		JSONArray topics = today ? MediaApis.topics(s) : Tables.onDay(MediaApis.topics(s), "TopicDate", day);
		JSONArray shows = today ? MediaApis.shows(s) : Tables.onDay(MediaApis.shows(s), "CreateTime", day);
		JSONArray posts = today ? tiebas(s) : Tables.onDay(tiebas(s), "CreateTime", day);
		if (topics.length() > 0) {
			d.put("topic", topics.getJSONObject(0));
		}
		d.put("naer", naer(s, day, fansNo)).put("Tasking", MediaApis.task(s, today ? Tables.now(s) : Tables.time(day).plusHours(12)));
		d.put("show", Tables.first(shows, 1)).put("hshow", Tables.first(MediaApis.starShows(s, shows, "queryHuYanShows"), 1))
				.put("yshow", Tables.first(MediaApis.starShows(s, shows, "queryFanYuShows"), 1)).put("tieba", Tables.first(posts, 3));
	}

	/** Circle posts, newest first, as CircleApis shows them (poster, circle name, counts). */
	static JSONArray tiebas(ApiServer s) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject t : Tables.list(Tables.newest(s.table("tiebas"), "CreateTime"))) {
			out.put(CircleApis.post(s, t, ""));
		}
		return out;
	}

	/** A theme's posts, newest first. */
	static JSONArray foots(ApiServer s, String themeId) throws Exception {
		return Tables.withFans(s, Tables.newest(where(s.table("foots"), "ThemeId", themeId), "CreateTime"));
	}

	/** An event's picture posts ("livePicks", foots of the event), newest first. */
	static JSONArray picks(ApiServer s, JSONObject a) throws Exception {
		return Tables.counted(s, Tables.withFans(s, Tables.newest(where(s.table("livePicks"), "ActId", a.optString("ActId")), "CreateTime")),
				"CommentAmount", "Foot", "FootId");
	}

	static JSONObject distanceDay(ApiServer s, String day) throws Exception {
		return day.length() < 10 ? null : one(s.table("distances"), "CreateDate", day.substring(0, 10));
	}

	/** The fans with a position, nearest to the star's place of that day first, d in metres. */
	static JSONArray rank(ApiServer s, JSONObject day) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject f : Tables.list(s.table("fans"))) {
			int m = Tables.metres(f, "Latitude", "Longitude", day, "SLatitude", "SLongitude");
			if (m >= 0) {
				out.add(AccountApis.open(s, f).put("d", m));
			}
		}
		Collections.sort(out, (x, y) -> x.optInt("d") - y.optInt("d"));
		return Tables.arr(out);
	}

	/** The star's place that day and how near this fan was (CompareNumber: fans farther away). */
	static JSONObject naer(ApiServer s, String day, String fansNo) throws Exception {
		JSONObject rec = distanceDay(s, day);
		if (rec == null) {
			return null;
		}
		JSONObject n = Tables.copy(rec);
		JSONArray all = rank(s, rec);
		JSONObject me = one(all, "FansNo", fansNo);
		if (me == null) {
			return n.put("Distance", "").put("CompareNumber", "0").put("duibi", "您当日没有定位");
		}
		int farther = 0;
		for (JSONObject o : Tables.list(all)) {
			farther += o.optInt("d") > me.optInt("d") ? 1 : 0;
		}
		int pct = all.length() > 1 ? farther * 100 / (all.length() - 1) : 100;
		// Distance in Km without the unit: the map adds "Km"
		return n.put("Distance", String.format(java.util.Locale.ROOT, "%.1f", me.optInt("d") / 1000f)).put("CompareNumber", String.valueOf(farther)).put("duibi", "比" + pct + "%的粉丝离TA更近");
	}

	/** The day's first home-page visit earns the Point of the seed's mainPageQuanNew func; "point" is its Content text. */
	static String award(ApiServer s, JSONObject fan) throws Exception {
		JSONArray logins = s.table("logins");
		for (JSONObject o : Tables.list(where(logins, "FansNo", fan.optString("FansNo")))) {
			if (o.optString("Day").equals(Tables.today(s))) {
				return "0";
			}
		}
		JSONObject fn = Tables.func(s, "mainPageQuanNew");
		logins.put(new JSONObject().put("FansNo", fan.optString("FansNo")).put("Day", Tables.today(s)));
		fan.put("PointAmount", fan.optInt("PointAmount") + fn.optInt("Point", 0));
		return fn.optString("Content", "0");
	}
}
