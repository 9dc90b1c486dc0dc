/*
 * Part of the stand-in for the app's HTTP API server (see ApiServer): accounts and fans. Login (password checked
 * against "fans"), third-party login, register, deUser, forgotten password, SMS codes, update check, profile and
 * avatar, fan info, fans near a point, daily sign-in, feedback, unread-message check and the crash upload.
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.one;
import static apistub.ApiServer.page;
import static apistub.ApiServer.where;

/**
 * Registers the account and fan APIs on the server; each handler reads and writes the server's
 * shared JSON tables in place, so a change made by one request shows in the next read.
 */
class AccountApis {

	static void register(final ApiServer s) {
		s.add("login", r -> {
			// Looks up the first fan whose FansAccount equals the sent value; a missing parameter
			// reads as an empty string.
			JSONObject f = one(s.table("fans"), "FansAccount", r.get("FansAccount"));
			if (f == null) {
				return fail("账号不存在");
			}
			// The password is compared as plain text; a fan with no FansPass field compares as an
			// empty string.
			if (!f.optString("FansPass").equals(r.get("FansPass"))) {
				return fail("密码错误");
			}
			// place stores the sent position on the fan before session builds the reply, so the
			// returned fansInfo already carries it.
			return session(s, place(f, r));
		});
		s.add("mobileWeiboLogin", r -> otherLogin(s, r, "WeiboUid"));
		s.add("mobileQQLogin", r -> otherLogin(s, r, "QQUid"));
		s.add("registerAccount", r -> {
			String acc = r.get("FansAccount").trim();
			// Only the account is trimmed; the password is stored exactly as sent.
			if (acc.isEmpty() || r.get("Password").isEmpty()) {
				return fail("请输入手机号和密码");
			}
			if (one(s.table("fans"), "FansAccount", acc) != null) {
				return fail("该手机号已注册");
			}
			// newFan has already appended the record to the fans table, so both checks above must
			// come before this call.
			JSONObject f = newFan(s).put("FansAccount", acc).put("FansPass", r.get("Password"));
			// The jsessionid is a fresh random UUID that this code does not keep.
			return ok(new JSONObject().put("FansNo", f.optString("FansNo")).put("jsessionid", UUID.randomUUID().toString()));
		});
		// A pre-registration check: ok when no fan has the account, a failure when it is taken.
		s.add("deUser", r -> one(s.table("fans"), "FansAccount", r.get("FansAccount").trim()) == null ? ok(null) : fail("该手机号已注册"));
		s.add("forgotPassword", r -> {
			JSONObject f = one(s.table("fans"), "FansAccount", r.get("fansAccount").trim());
			if (f == null) {
				return fail("该手机号未注册");
			}
			// The new password must be non-empty and equal to its repeat, newPassd; this API's
			// parameter names start in lower case.
			if (r.get("newPass").isEmpty() || !r.get("newPass").equals(r.get("newPassd"))) {
				return fail("两次密码不一致");
			}
			f.put("FansPass", r.get("newPass"));
			return ok(null);
		});
		s.add("sendSmsRegister", r -> {
			String phone = r.get("DesMobile").trim();
			if (phone.isEmpty()) {
				return fail("请输入手机号");
			}
			// the code texted to the phone: the one the app sends, else one made up here
			String code = r.get("ValidateNo").isEmpty() ? String.format("%06d", new Random().nextInt(1000000)) : r.get("ValidateNo");
			// One record per phone: sending again overwrites that phone's code and time rather
			// than adding a record. A made-up code is zero-padded to six digits, so 4821 becomes
			// "004821".
			JSONArray sms = s.table("smsCodes");
			JSONObject rec = one(sms, "DesMobile", phone);
			if (rec == null) {
				sms.put(rec = new JSONObject().put("DesMobile", phone));
			}
			rec.put("ValidateNo", code).put("CreateTime", Tables.nowText(s));
			return ok(Tables.copy(rec));
		});
		s.add("checkAppUpdate", r -> {
			JSONObject latest = null;
			for (JSONObject v : Tables.list(s.table("appVersions"))) {
				// Keeps the highest appVersion under compare, so "1.10" beats "1.9".
				if (latest == null || compare(v.optString("appVersion"), latest.optString("appVersion")) > 0) {
					latest = v;
				}
			}
			JSONObject d = latest == null ? new JSONObject() : Tables.copy(latest);
			// With no versions the reply is an empty object with hasNew 0; otherwise hasNew is 1
			// only when the newest version is above the sent versionName, e.g. "1.10" against
			// "1.9" gives 10 - 9 = 1, so 1.
			return ok(d.put("hasNew", latest != null && compare(latest.optString("appVersion"), r.get("versionName")) > 0 ? 1 : 0));
		});
		s.add("registerNickName", r -> {
			JSONObject f = Tables.fan(s, r.get("FansNo"));
			if (f == null) {
				return fail("用户不存在");
			}
			for (String k : new String[] { "NickName", "FansSogan", "FansSex", "FansAddress" }) {
				// Only the fields present in the request change, and one sent empty is set to "".
				if (r.p.containsKey(k)) {
					f.put(k, r.get(k));
				}
			}
			return ok(new JSONObject().put("fansInfo", info(s, f)));
		});
		s.add("mobileFansImageUploads", r -> {
			JSONObject f = Tables.fan(s, r.get("FansNo"));
			if (f == null || r.files.isEmpty()) {
				return fail(f == null ? "用户不存在" : "没有上传图片");
			}
			// Only the first uploaded file is used, in the order the parts arrived; its field name
			// plus ".jpg" names the stored file.
			Map.Entry<String, byte[]> img = r.files.entrySet().iterator().next();
			f.put("FansFace", s.store(img.getKey() + ".jpg", img.getValue()));
			return ok(new JSONObject().put("FansFace", f.optString("FansFace")));
		});
		s.add("queryFansInfo", r -> {
			JSONObject f = Tables.fan(s, r.get("FansNo"));
			if (f == null) {
				return fail("用户不存在");
			}
			JSONObject info = open(s, f);
			JSONObject dayRec = EventApis.distanceDay(s, Tables.today(s));
			// Distance runs from the fan's stored position to the start point of today's distance
			// record, and is "" when today has none.
			info.put("Distance", dayRec == null ? "" : Tables.km(Tables.metres(f, "Latitude", "Longitude", dayRec, "SLatitude", "SLongitude")));
			return ok(new JSONObject().put("fansInfo", info));
		});
		s.add("queryNearPeople", r -> {
			// The request's coordinates are wrapped under the same field names a fan record uses,
			// so Tables.metres can read both sides alike.
			final JSONObject here = new JSONObject().put("Latitude", r.get("Latitude")).put("Longitude", r.get("Longitude"));
			List<JSONObject> near = new ArrayList<JSONObject>();
			for (JSONObject f : Tables.list(s.table("fans"))) {
				int m = Tables.metres(here, "Latitude", "Longitude", f, "Latitude", "Longitude");
				// Fans for whom metres gives a negative value are left out, as is the fan who
				// asked.
				if (m >= 0 && !f.optString("FansNo").equals(r.get("FansNo"))) {
					near.add(open(s, f).put("Distance", Tables.km(m)).put("m", m));
				}
			}
			// Nearest first, sorted on the helper field "m", which is then removed so the reply
			// only carries the Distance text; paging applies to the sorted list.
			Collections.sort(near, (a, b) -> a.optInt("m") - b.optInt("m"));
			for (JSONObject o : near) {
				o.remove("m");
			}
			return ok(new JSONObject().put("nearPeople", page(Tables.arr(near), r)));
		});
		s.add("payDay", r -> {
			JSONObject f = Tables.fan(s, r.get("FansNo"));
			if (f == null) {
				return fail("用户不存在");
			}
			// the calendar: this month's days, 1 signed, 0 missed (or today unsigned), 2 to come
			LocalDate today = Tables.now(s).toLocalDate();
			JSONArray days = new JSONArray();
			for (LocalDate d = today.withDayOfMonth(1); d.getMonth() == today.getMonth(); d = d.plusDays(1)) {
				// For example, on the 15th, days 1 to 15 are 1 or 0 and days 16 onward are 2.
				days.put(new JSONObject().put("CreateTime", md(d)).put("DayType", signed(s, f, d) ? 1 : d.isAfter(today) ? 2 : 0));
			}
			int run = 0;
			// The streak ends today when today is signed, else yesterday, so an unsigned morning
			// does not reset it: signed on the 12th, 13th and 14th with the 15th unsigned gives 3.
			for (LocalDate d = signed(s, f, today) ? today : today.minusDays(1); signed(s, f, d); d = d.minusDays(1)) {
				run++;
			}
			JSONObject fn = Tables.func(s, "payDay");
			JSONObject t = new JSONObject().put("today", md(today)).put("imageInfo", fn.optString("Content")).put("lianxu", run)
					.put("point", new JSONObject().put("PointAmount", f.optInt("PointAmount")));
			return ok(new JSONObject().put("days", days).put("today", t));
		});
		s.add("signPayDay", r -> {
			JSONObject f = Tables.fan(s, r.get("FansNo"));
			if (f == null) {
				return fail("用户不存在");
			}
			// One sign-in per day.
			if (signed(s, f, Tables.now(s).toLocalDate())) {
				return fail("你今天已经签到了");
			}
			// The reward comes from the payDay function record, 0 when it has no Point.
			int point = Tables.func(s, "payDay").optInt("Point", 0);
			// Day is stored as Tables.today text, and signed compares it with LocalDate.toString,
			// so both must be the same yyyy-MM-dd form.
			s.table("signins").put(new JSONObject().put("FansNo", f.optString("FansNo")).put("Day", Tables.today(s)));
			f.put("PointAmount", f.optInt("PointAmount") + point);
			// The "text" put on the outer reply replaces the empty text that ok sets.
			return ok(new JSONObject().put("point", point)).put("text", "签到成功");
		});
		s.add("saveFeedBack", r -> {
			if (r.get("Content").trim().isEmpty()) {
				return fail("请输入反馈内容");
			}
			s.table("feedbacks").put(new JSONObject().put("FansNo", r.get("FansNo")).put("Content", r.get("Content"))
					.put("Flag", r.get("Flag")).put("CreateTime", Tables.nowText(s)));
			return ok(null);
		});
		s.add("queryNoReadMessage", r -> {
			int n = 0;
			for (JSONObject m : Tables.list(where(s.table("messages"), "ToFansNo", r.get("FansNo")))) {
				// A message without IsRead reads as 0, so it counts as unread; the count goes back
				// in "status".
				n += m.optInt("IsRead") == 0 ? 1 : 0;
			}
			return ok(new JSONObject().put("status", n));
		});
		s.add("adminCrUpload", r -> {
			// Each uploaded file becomes one crash record, stored as a file and also kept as UTF-8
			// text.
			for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
				s.table("crashes").put(new JSONObject().put("Key", e.getKey()).put("URL", s.store("crash.log", e.getValue()))
						.put("Content", new String(e.getValue(), StandardCharsets.UTF_8)).put("CreateTime", Tables.nowText(s)));
			}
			// The records are saved before the empty check; with no files nothing is saved and the
			// reply fails.
			return r.files.isEmpty() ? fail("没有日志") : ok(null);
		});
	}

	/** Third-party login: the fan with this platform's uid, made on first sign-in. */
	static Object otherLogin(ApiServer s, ApiServer.Req r, String uidField) throws Exception {
		String uid = r.get("uid").trim();
		if (uid.isEmpty()) {
			return fail("授权失败");
		}
		// The fan is found by this platform's own uid field, so an equal uid on QQ and Weibo
		// belongs to two different fans.
		JSONObject f = one(s.table("fans"), uidField, uid);
		if (f == null) {
			// Only a first sign-in takes the profile from the platform's parameters; later
			// sign-ins leave it as it is.
			f = newFan(s).put(uidField, uid).put("FansAccount", "").put("NickName", r.get("screen_name")).put("FansSex", r.get("gender"))
					.put("FansSogan", r.get("description")).put("FansAddress", r.get("location"));
		}
		return session(s, place(f, r));
	}

	static JSONObject newFan(ApiServer s) throws Exception {
		// FansNo comes from Tables.newId over the existing fans with prefix "F"; points and
		// experience start at 0.
		JSONObject f = new JSONObject().put("FansNo", Tables.newId(s.table("fans"), "FansNo", "F")).put("NickName", "").put("CreateTime", Tables.nowText(s))
				.put("PointAmount", 0).put("ExpValue", 0);
		s.table("fans").put(f);
		return f;
	}

	/** Keeps the position the app sent with a login. */
	static JSONObject place(JSONObject f, ApiServer.Req r) throws Exception {
		// Both coordinates must be sent; if either is missing the stored position stays.
		if (!r.get("Latitude").isEmpty() && !r.get("Longitude").isEmpty()) {
			f.put("Latitude", r.get("Latitude")).put("Longitude", r.get("Longitude"));
		}
		return f;
	}

	static JSONObject session(ApiServer s, JSONObject f) throws Exception {
		return ok(new JSONObject().put("jsessionid", UUID.randomUUID().toString()).put("fansInfo", info(s, f)));
	}

	/** A fan as the app reads it: no password; days since joining, events joined and posts counted. */
	static JSONObject info(ApiServer s, JSONObject f) throws Exception {
		JSONObject o = Tables.copy(f);
		o.remove("FansPass");
		String no = f.optString("FansNo");
		if (f.has("CreateTime")) {
			// d is the whole number of days between the join date and the server's current date.
			o.put("d", ChronoUnit.DAYS.between(Tables.time(f.optString("CreateTime")).toLocalDate(), Tables.now(s).toLocalDate()));
		}
		// ActAmount is sent as a string, while FootAmount stays a number.
		o.put("ActAmount", String.valueOf(where(s.table("signups"), "FansNo", no).length()));
		o.put("FootAmount", where(s.table("tiebas"), "FansNo", no).length());
		return o;
	}

	/** A fan as other fans see it: without phone number and platform ids. */
	static JSONObject open(ApiServer s, JSONObject f) throws Exception {
		// Built on info, so FansPass is absent here as well.
		JSONObject o = info(s, f);
		for (String k : new String[] { "FansAccount", "QQUid", "WeiboUid" }) {
			o.remove(k);
		}
		return o;
	}

	/**
	 * Scans the fan's sign-ins and matches Day against the date in ISO text.
	 */
	static boolean signed(ApiServer s, JSONObject f, LocalDate d) throws Exception {
		for (JSONObject o : Tables.list(where(s.table("signins"), "FansNo", f.optString("FansNo")))) {
			if (o.optString("Day").equals(d.toString())) {
				return true;
			}
		}
		return false;
	}

	static String md(LocalDate d) {
		// LocalDate.toString is yyyy-MM-dd, so cutting the first five characters leaves MM-dd.
		return d.toString().substring(5);
	}

	/** Compares dotted versions ("1.10" > "1.9"). */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		// Missing parts count as 0, so "1.2" equals "1.2.0"; only the sign of the result matters
		// to callers.
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
			if (p != q) {
				return p - q;
			}
		}
		return 0;
	}

	static int num(String v) {
		try {
			// Non-digits are stripped first, so "3beta" gives 3; an empty or too-long digit string
			// fails to parse and gives 0.
			return Integer.parseInt(v.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
