/*
 * Part of the stand-in for the app's HTTP API server (see ApiServer): circles ("groups", followers "groupFans",
 * sign-ins "qianDaos", support of circles awaiting review "groupSupports", tags "labels"), their posts ("tiebas",
 * praise "tiebaLoves"), floors ("tiebaFloors") and floor comments ("tiebaComments"), the expert lists ("fans",
 * "daRenTang") and the messages a fan received ("messages").
 */
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.one;
import static apistub.ApiServer.page;
import static apistub.Posts.by;
import static apistub.Posts.follows;
import static apistub.Posts.nextId;
import static apistub.Posts.where;

import apistub.ApiServer.Req;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the circle, post, floor, ranking and message APIs on the server, each under the last
 * path segment the app calls. Every handler reads its parameters through Req, reads and appends to
 * the in-memory tables that s.table returns, and answers with ok or fail. The helpers group, post
 * and floor build each reply record from the stored row plus counts recomputed from the related
 * tables on every call, so a write shows up in the next read. attend and love toggle one
 * membership row and refuse a request that would leave the state unchanged.
 */
class CircleApis {

	/**
	 * The lambdas capture s, so every handler shares the same tables; ApiServer.serve runs each
	 * call while holding the server's lock.
	 */
	static void register(final ApiServer s) {
		// A circle is recommended only when it has Recommend 1 and Status 1 and the asking fan
		// does not follow it. Only mygroup is paged; recommendgroups always comes back whole.
		s.add("quanzi", r -> {
			String me = r.get("FansNo");
			JSONArray rec = new JSONArray();
			for (JSONObject g : Tables.list(s.table("groups"))) {
				if (g.optInt("Recommend") == 1 && g.optInt("Status") == 1 && !follows(s, g.optString("GroupId"), me)) {
					rec.put(group(s, g, me));
				}
			}
			return ok(new JSONObject().put("mygroup", page(mine(s, me), r)).put("recommendgroups", rec));
		});
		s.add("queryMyGroups", r -> ok(new JSONObject().put("mygroup", page(mine(s, r.get("FansNo")), r))));
		s.add("queryGroups", r -> ok(new JSONObject().put("groups", page(groups(s, 1, r.get("FansNo")), r))));
		s.add("toCreatedGroup", r -> ok(new JSONObject().put("groups", page(groups(s, 0, r.get("FansNo")), r))));
		s.add("attendGroup", r -> attend(s, r, true));
		s.add("unAttendGroup", r -> attend(s, r, false));
		// Support is accepted only while a circle has Status 0 (awaiting review), and only once
		// per fan per circle.
		s.add("supportGroup", r -> {
			JSONObject g = one(s.table("groups"), "GroupId", r.get("GroupId"));
			if (g == null || g.optInt("Status") != 0) {
				return fail("该圈子不在审核中");
			}
			JSONArray t = s.table("groupSupports");
			if (where(t, "GroupId", r.get("GroupId"), "FansNo", r.get("FansNo")).length() > 0) {
				return fail("已经支持过了");
			}
			t.put(new JSONObject().put("GroupId", r.get("GroupId")).put("FansNo", r.get("FansNo")));
			return ok(null);
		});
		s.add("groupIndex", r -> {
			JSONObject g = one(s.table("groups"), "GroupId", r.get("GroupId"));
			if (g == null) {
				return fail("圈子不存在");
			}
			String me = r.get("FansNo"), lId = r.get("LId"), id = g.optString("GroupId");
			int type = r.num("AllType", 0);
			// The view count rises only for the first page (BeginIndex absent or 0), so loading
			// later pages does not count as more views.
			if (r.num("BeginIndex", 0) == 0) {
				Tables.inc(g, "ViewAmount");
			}
			JSONArray list = new JSONArray(), tops = new JSONArray();
			// AllType 1 orders posts by CreateTime and any other value by ReplyTime. AllType 2
			// then keeps only posts with IsBest 1.
			for (JSONObject t : Tables.list(Posts.latest(ApiServer.where(s.table("tiebas"), "GroupId", id), type == 1 ? "CreateTime" : "ReplyTime"))) {
				// Top posts go into topTieba whatever the LId and AllType filters say, so a top
				// post can appear in both lists.
				if (t.optInt("IsTop") == 1) {
					tops.put(post(s, t, me));
				}
				// An LId that is empty or "0" means every tag.
				if ((lId.isEmpty() || lId.equals("0") || lId.equals(t.optString("LId"))) && (type != 2 || t.optInt("IsBest") == 1)) {
					list.put(post(s, t, me));
				}
			}
			// The fan counts as signed in when one of their rows in qianDaos has today's Day.
			boolean signed = ApiServer.where(where(s.table("qianDaos"), "GroupId", id, "FansNo", me), "Day", Tables.today(s)).length() > 0;
			// TotalNumber is the size of the filtered list before paging.
			return ok(new JSONObject().put("TotalNumber", list.length()).put("qiandaoType", signed ? 1 : 0).put("tieba", page(list, r))
					.put("label", ApiServer.where(s.table("labels"), "GroupId", id)).put("topTieba", tops).put("group", group(s, g, me)));
		});
		s.add("qianDao", r -> {
			String id = r.get("GroupId"), me = r.get("FansNo");
			if (one(s.table("groups"), "GroupId", id) == null) {
				return fail("圈子不存在");
			}
			JSONArray mine = where(s.table("qianDaos"), "GroupId", id, "FansNo", me);
			// Day is stored as the ISO date text of LocalDate (for example 2000-01-31), so
			// matching days is a plain string comparison.
			java.time.LocalDate today = Tables.now(s).toLocalDate();
			if (ApiServer.where(mine, "Day", today.toString()).length() > 0) {
				return fail("今天已经签到了哦");
			}
			s.table("qianDaos").put(new JSONObject().put("GroupId", id).put("FansNo", me).put("NickName", r.get("NickName")).put("Day", today.toString()));
			// The streak counts back from yesterday. With sign-ins found for yesterday and the day
			// before, n goes 1→2→3 and stops at the third missing day, so the award is the base
			// points times 3.
			int n = 1;
			while (ApiServer.where(mine, "Day", today.minusDays(n).toString()).length() > 0) {
				n++;
			}
			int p = Posts.rule(s, "qianDao");
			Posts.addPoints(s, me, p * n);
			return ok(new JSONObject().put("pc", new JSONObject().put("point", p).put("N", n)));
		});
		s.add("tieBaSearch", r -> {
			// The search is a case-insensitive substring match on Title. A blank Title finds
			// nothing rather than every post.
			String key = r.get("Title").trim().toLowerCase();
			JSONArray found = new JSONArray();
			for (JSONObject t : Tables.list(Posts.latest(ApiServer.where(s.table("tiebas"), "GroupId", r.get("GroupId")), "CreateTime"))) {
				if (!key.isEmpty() && t.optString("Title").toLowerCase().contains(key)) {
					found.put(post(s, t, r.get("FansNo")));
				}
			}
			return ok(new JSONObject().put("TotalNumber", found.length()).put("tieba", page(found, r)));
		});
		s.add("queryMyTieBa", r -> {
			String who = r.get("FansNo");
			JSONArray out = new JSONArray();
			for (JSONObject t : Tables.list(Posts.latest(s.table("tiebas"), "ReplyTime"))) {
				// A post is listed once if the fan wrote it or wrote at least one of its floors,
				// however many floors that is.
				if (who.equals(t.optString("FansNo")) || where(s.table("tiebaFloors"), "TId", t.optString("TId"), "FansNo", who).length() > 0) {
					out.put(post(s, t, who));
				}
			}
			return ok(new JSONObject().put("TotalNumber", out.length()).put("mythemes", page(out, r)));
		});
		s.add("fansTiebaUpload", r -> {
			String id = r.get("GroupId"), me = r.get("FansNo"), now = Tables.nowText(s);
			JSONObject g = one(s.table("groups"), "GroupId", id);
			if (g == null) {
				return fail("圈子不存在");
			}
			// The checks run in this order: the circle exists, the fan follows it, host-only
			// posting when Type is 1, and then a non-blank title.
			if (!follows(s, id, me)) {
				return fail("加入圈子后才能发帖哦");
			}
			if (g.optInt("Type") == 1 && !me.equals(g.optString("FansNo"))) {
				return fail("该圈子只有圈主才能发帖");
			}
			if (r.get("Title").trim().isEmpty()) {
				return fail("标题不能为空");
			}
			JSONArray t = s.table("tiebas");
			// ReplyTime starts equal to CreateTime, so a new post sorts as freshly replied.
			t.put(new JSONObject().put("TId", nextId(t, "TId")).put("GroupId", id).put("LId", r.get("LId")).put("FansNo", me).put("Title", r.get("Title"))
					.put("TopicBody", r.get("TopicBody")).put("CreateTime", now).put("ReplyTime", now).put("ViewAmount", 0).put("IsBest", 0)
					.put("IsTop", 0).put("ShareCount", 0).put("TopicBodyImages", Posts.pictures(s, r, "url")));
			return ok(Posts.points(s, r.api, me));
		});
		s.add("queryTieById", r -> {
			JSONObject t = one(s.table("tiebas"), "TId", r.get("TId"));
			if (t == null) {
				return fail("帖子不存在");
			}
			if (r.num("BeginIndex", 0) == 0) {
				Tables.inc(t, "ViewAmount");
			}
			// ShowType 1 keeps only floors by the post's author, 2 keeps only floors with a
			// non-empty TopicBodyImages, and 3 reverses the table order. Any other value keeps
			// every floor in table order.
			int show = r.num("ShowType", 0);
			List<JSONObject> fl = Tables.list(ApiServer.where(s.table("tiebaFloors"), "TId", t.optString("TId")));
			if (show == 3) {
				// The list is reversed before filtering and paging, so with ShowType 3 the first
				// page holds the most recently stored floors.
				Collections.reverse(fl);
			}
			JSONArray out = new JSONArray();
			for (JSONObject f : fl) {
				if ((show != 1 || t.optString("FansNo").equals(f.optString("FansNo"))) && (show != 2 || !f.optString("TopicBodyImages").isEmpty())) {
					out.put(floor(s, f));
				}
			}
			return ok(new JSONObject().put("TotalNumber", out.length()).put("tieba", post(s, t, r.get("FansNo"))).put("tie", page(out, r)));
		});
		s.add("tiebaLove", r -> love(s, r, true));
		s.add("tiebaUnLove", r -> love(s, r, false));
		// The five moderation APIs share one handler that branches on the captured op. The
		// circle's host may run any of them; the post's author may only delete.
		for (final String op : new String[] { "delTieBa", "setGoodTieBa", "cancelGoodTieBa", "setTopTieBa", "cancelTopTieBa" }) {
			s.add(op, r -> {
				JSONObject t = one(s.table("tiebas"), "TId", r.get("TId"));
				if (t == null) {
					return fail("帖子不存在");
				}
				JSONObject g = one(s.table("groups"), "GroupId", t.optString("GroupId"));
				String me = r.get("FansNo");
				if (!(g != null && me.equals(g.optString("FansNo"))) && !(op.equals("delTieBa") && me.equals(t.optString("FansNo")))) {
					return fail("只有圈主才能操作");
				}
				if (op.equals("delTieBa")) {
					Posts.remove(s.table("tiebas"), t);
				} else {
					// The name picks the field and the value. For example, setGoodTieBa ends in
					// GoodTieBa, so IsBest becomes 1, and cancelTopTieBa sets IsTop to 0.
					t.put(op.endsWith("GoodTieBa") ? "IsBest" : "IsTop", op.startsWith("set") ? 1 : 0);
				}
				return ok(null);
			});
		}
		s.add("fansCommentTiebaUpload", r -> {
			JSONObject t = one(s.table("tiebas"), "TId", r.get("TId"));
			if (t == null) {
				return fail("帖子不存在");
			}
			String me = r.get("FansNo"), gid = t.optString("GroupId"), tId = t.optString("TId"), now = Tables.nowText(s);
			// A fan must follow the circle to reply, and the reply needs either text or at least
			// one picture.
			if (!follows(s, gid, me)) {
				return fail("关注圈子后再回帖吧!");
			}
			JSONArray pics = Posts.pictures(s, r, "url");
			if (r.get("TopicBody").trim().isEmpty() && pics.length() == 0) {
				return fail("回复内容不能为空");
			}
			JSONArray fl = s.table("tiebaFloors"), same = ApiServer.where(fl, "TId", tId);
			// Only the first uploaded picture is kept on the floor. Without a picture its url is
			// empty and its width and height are 0.
			JSONObject pic = pics.length() > 0 ? pics.getJSONObject(0) : new JSONObject();
			String comId = nextId(fl, "ComId");
			// FloorNo is the last stored floor's number plus one (last 5 gives 6). The first floor
			// of a post gets 2.
			fl.put(new JSONObject().put("ComId", comId).put("TId", tId).put("GroupId", gid).put("FansNo", me).put("ToFansNo", t.optString("FansNo"))
					.put("FloorNo", same.length() == 0 ? 2 : same.getJSONObject(same.length() - 1).optInt("FloorNo") + 1)
					.put("TopicBody", r.get("TopicBody")).put("CreateTime", now).put("TopicBodyImages", pic.optString("url"))
					.put("ImageWidth", pic.optInt("width")).put("ImageHeight", pic.optInt("height")));
			// Setting ReplyTime raises the post in the ReplyTime orderings of groupIndex and
			// queryMyTieBa.
			t.put("ReplyTime", now);
			// The post's author gets a message of type 1 about the new floor.
			Posts.message(s, t.optString("FansNo"), me, 1, tId, comId, gid, "", r.get("TopicBody"));
			return ok(Posts.points(s, r.api, me));
		});
		s.add("queryCommentByComId", r -> {
			JSONObject f = one(s.table("tiebaFloors"), "ComId", r.get("ComId"));
			if (f == null) {
				return fail("楼层不存在");
			}
			// The comments come from floor(), so this reply's list and count match what
			// queryTieById shows for the same floor.
			JSONArray cs = floor(s, f).getJSONArray("ReCommFans");
			return ok(new JSONObject().put("TotalNumber", cs.length()).put("comment", by(s, f)).put("recomment", page(cs, r)));
		});
		s.add("saveTiebaComment", r -> {
			// ReCommId names the floor being commented on. ToFansNo is taken from the request as
			// sent, both for the stored comment and for the message of type 2.
			JSONObject f = one(s.table("tiebaFloors"), "ComId", r.get("ReCommId"));
			if (f == null) {
				return fail("楼层不存在");
			}
			String me = r.get("FansNo"), gid = f.optString("GroupId"), body = r.get("TopicBody");
			if (!follows(s, gid, me)) {
				return fail("关注圈子后再回帖吧!");
			}
			if (body.trim().isEmpty()) {
				return fail("回复内容不能为空");
			}
			JSONArray cs = s.table("tiebaComments");
			cs.put(new JSONObject().put("Id", nextId(cs, "Id")).put("ComId", f.optString("ComId")).put("TId", f.optString("TId")).put("GroupId", gid)
					.put("FansNo", me).put("ToFansNo", r.get("ToFansNo")).put("TopicBody", body).put("CreateTime", Tables.nowText(s)));
			Posts.message(s, r.get("ToFansNo"), me, 2, f.optString("TId"), f.optString("ComId"), gid, "", body);
			return ok(Posts.points(s, r.api, me));
		});
		s.add("queryMyLastCommentTieBa", r -> {
			// The last matching floor in table order is the one the fan stored most recently.
			JSONArray mine = ApiServer.where(s.table("tiebaFloors"), "FansNo", r.get("FansNo"));
			if (mine.length() == 0) {
				return fail("还没有回复");
			}
			JSONObject f = floor(s, mine.getJSONObject(mine.length() - 1));
			return ok(new JSONObject().put("tie", f).put("recomment", f.getJSONArray("ReCommFans")));
		});
		s.add("fansDaRen", r -> {
			List<JSONObject> l = Tables.list(s.table("fans"));
			// Fans are ranked by ExpValue, highest first.
			Collections.sort(l, (a, b) -> b.optInt("ExpValue") - a.optInt("ExpValue"));
			JSONArray out = new JSONArray();
			int mine = 0;
			for (JSONObject f : l) {
				out.put(new JSONObject().put("FansNo", f.optString("FansNo")).put("NickName", f.optString("NickName")).put("FansFace", f.optString("FansFace"))
						.put("LeveLName", f.optString("LeveLName")).put("ExpValue", f.optInt("ExpValue")).put("FansLevel", f.optInt("FansLevel")));
				// PaiMing is the fan's 1-based position in the whole ranking before paging, or 0
				// when the fan is not in it. For example, the third of ten fans gets 3 even when
				// the page asked for starts at 5.
				mine = f.optString("FansNo").equals(r.get("FansNo")) ? out.length() : mine;
			}
			return ok(new JSONObject().put("fansDaRen", page(out, r)).put("fansDaRenInfo", new JSONObject().put("PaiMing", mine)));
		});
		s.add("daRenTang", r -> {
			List<JSONObject> l = Tables.list(ApiServer.where(s.table("daRenTang"), "GroupId", r.get("GroupId")));
			// Same ranking as fansDaRen, limited to one circle's hall and ordered by
			// gongXianValue.
			Collections.sort(l, (a, b) -> b.optInt("gongXianValue") - a.optInt("gongXianValue"));
			JSONArray out = new JSONArray();
			int mine = 0;
			for (JSONObject d : l) {
				out.put(by(s, d));
				mine = d.optString("FansNo").equals(r.get("FansNo")) ? out.length() : mine;
			}
			return ok(new JSONObject().put("daRenTang", page(out, r)).put("fansDaRenTangInfo", new JSONObject().put("PaiMing", mine)));
		});
		// the explanation pages of the ranking and of a circle's hall (ExplainExpertActivity)
		s.add("fensidaren.html", r -> explain("粉丝达人等级", s.table("fans"), "LeveLName", "NextExpValue", "升级所需经验"));
		s.add("daRenTangGrade", r -> explain("达人堂称号", ApiServer.where(s.table("daRenTang"), "GroupId", r.get("GroupId")), "ChengHao", "gongXianValue", "所需贡献值"));
		s.add("queryMyMessage", r -> {
			JSONArray all = Posts.latest(ApiServer.where(s.table("messages"), "ToFansNo", r.get("FansNo")), "CreateTime"), out = new JSONArray();
			// IsRead is set only on the messages of the page returned. TotalNumber still counts
			// all messages addressed to the fan.
			for (JSONObject m : Tables.list(page(all, r))) {
				m.put("IsRead", 1);
				out.put(by(s, m));
			}
			return ok(new JSONObject().put("TotalNumber", all.length()).put("myComments", out));
		});
	}

	/** The circles the fan follows, in the order followed. */
	static JSONArray mine(ApiServer s, String fansNo) throws Exception {
		JSONArray out = new JSONArray();
		// Follow rows whose circle no longer exists are skipped.
		for (JSONObject f : Tables.list(ApiServer.where(s.table("groupFans"), "FansNo", fansNo))) {
			JSONObject g = one(s.table("groups"), "GroupId", f.optString("GroupId"));
			if (g != null) {
				out.put(group(s, g, fansNo));
			}
		}
		return out;
	}

	/** The circles of a Status (1 open, 0 awaiting review). */
	static JSONArray groups(ApiServer s, int status, String fansNo) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject g : Tables.list(s.table("groups"))) {
			// Status 1 serves queryGroups and Status 0 serves toCreatedGroup.
			if (g.optInt("Status") == status) {
				out.put(group(s, g, fansNo));
			}
		}
		return out;
	}

	/** A circle with its counts and what it is to the fan asking (followed, host, supported). */
	static JSONObject group(ApiServer s, JSONObject g, String fansNo) throws Exception {
		String id = g.optString("GroupId");
		JSONArray posts = ApiServer.where(s.table("tiebas"), "GroupId", id);
		int loves = 0;
		for (JSONObject t : Tables.list(posts)) {
			// LoveAmount sums the praise of every post in the circle.
			loves += ApiServer.where(s.table("tiebaLoves"), "TId", t.optString("TId")).length();
		}
		// GHostType is 0 when the asking fan is the host and 1 otherwise. LoveType is the text "1"
		// or "0", while attTpye is a number.
		return by(s, g).put("AttCount", ApiServer.where(s.table("groupFans"), "GroupId", id).length()).put("TieBaCount", posts.length())
				.put("LoveAmount", loves).put("SupportCount", ApiServer.where(s.table("groupSupports"), "GroupId", id).length())
				.put("attTpye", follows(s, id, fansNo) ? 1 : 0).put("GHostType", fansNo.equals(g.optString("FansNo")) ? 0 : 1)
				.put("LoveType", where(s.table("groupSupports"), "GroupId", id, "FansNo", fansNo).length() > 0 ? "1" : "0");
	}

	/** A post with its author, circle name, floor and praise counts, and what it is to the fan asking. */
	static JSONObject post(ApiServer s, JSONObject t, String fansNo) throws Exception {
		String id = t.optString("TId");
		JSONObject g = one(s.table("groups"), "GroupId", t.optString("GroupId"));
		JSONArray loves = ApiServer.where(s.table("tiebaLoves"), "TId", id), imgs = t.optJSONArray("TopicBodyImages");
		// A post without TopicBodyImages gets an empty array, and the same array is sent as both
		// TopicBodyImages and ImageAttr.
		imgs = imgs == null ? new JSONArray() : imgs;
		return by(s, t).put("GroupName", g == null ? "" : g.optString("GroupName"))
				.put("CommentAmount", ApiServer.where(s.table("tiebaFloors"), "TId", id).length()).put("LoveAmount", loves.length())
				.put("loveType", ApiServer.where(loves, "FansNo", fansNo).length() > 0 ? 1 : 0)
				.put("attTpye", follows(s, t.optString("GroupId"), fansNo) ? 1 : 0).put("ImageType", imgs.length() > 0 ? 1 : 0)
				.put("TopicBodyImages", imgs).put("ImageAttr", imgs);
	}

	/** A floor with its author and its comments (ReCommFans). */
	static JSONObject floor(ApiServer s, JSONObject f) throws Exception {
		JSONArray cs = new JSONArray();
		// Comments belong to a floor by ComId and are kept in table order.
		for (JSONObject c : Tables.list(ApiServer.where(s.table("tiebaComments"), "ComId", f.optString("ComId")))) {
			cs.put(by(s, c));
		}
		return by(s, f).put("ReCommNumber", cs.length()).put("ReCommFans", cs);
	}

	static Object attend(ApiServer s, Req r, boolean on) throws Exception {
		String id = r.get("GroupId"), me = r.get("FansNo");
		JSONObject g = one(s.table("groups"), "GroupId", id);
		// Following or leaving is possible only for an open circle (Status 1). A circle under
		// review answers as not existing.
		if (g == null || g.optInt("Status") != 1) {
			return fail("圈子不存在");
		}
		JSONArray t = s.table("groupFans"), mine = where(t, "GroupId", id, "FansNo", me);
		// == binds looser than >, so this compares the request with the current state. For
		// example, a follow request (on true) from a fan who already follows fails.
		if (on == mine.length() > 0) {
			return fail(on ? "已经关注了该圈子" : "还没有关注该圈子");
		}
		if (on) {
			t.put(new JSONObject().put("GroupId", id).put("FansNo", me).put("CreateTime", Tables.nowText(s)));
		} else {
			// Only the first matching row is removed.
			Posts.remove(t, mine.getJSONObject(0));
		}
		return ok(null);
	}

	static Object love(ApiServer s, Req r, boolean on) throws Exception {
		String id = r.get("TId"), me = r.get("FansNo");
		if (one(s.table("tiebas"), "TId", id) == null) {
			return fail("帖子不存在");
		}
		JSONArray t = s.table("tiebaLoves"), mine = where(t, "TId", id, "FansNo", me);
		// Same rule as in attend: praising twice, or withdrawing praise never given, fails.
		if (on == mine.length() > 0) {
			return fail(on ? "已经赞过了" : "还没有赞过");
		}
		if (on) {
			t.put(new JSONObject().put("TId", id).put("FansNo", me));
		} else {
			Posts.remove(t, mine.getJSONObject(0));
		}
		return ok(null);
	}

	/** A plain HTML page: each name the records hold, with the least value its records hold, least first. */
	static String explain(String title, JSONArray records, String name, String value, String label) throws Exception {
		Map<String, Integer> least = new HashMap<String, Integer>();
		for (JSONObject o : Tables.list(records)) {
			// Each name keeps the smallest value among its records. For example, Lv1 with 100 and
			// 50 plus Lv2 with 200 gives Lv1 50 and Lv2 200.
			least.merge(o.optString(name), o.optInt(value), Math::min);
		}
		List<Map.Entry<String, Integer>> rows = new ArrayList<Map.Entry<String, Integer>>(least.entrySet());
		// Rows are sorted by that value, smallest first. Names with equal values come out in
		// HashMap order.
		rows.sort(Map.Entry.comparingByValue());
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>" + title + "</h3><table>");
		for (Map.Entry<String, Integer> e : rows) {
			// Names, title and label are put into the HTML as they are, without escaping.
			b.append("<tr><td>").append(e.getKey()).append("</td><td>").append(label).append(" ").append(e.getValue()).append("</td></tr>");
		}
		return b.append("</table></body></html>").toString();
	}
}
