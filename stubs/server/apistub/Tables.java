/*
 * Part of the stand-in for the app's HTTP API server (see ApiServer): helpers shared by AccountApis, EventApis and
 * MediaApis. The server's clock is -Dapistub.now, else the seed's "now" ("yyyy-MM-dd HH:mm"), else the real time.
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class Tables {
	static final DateTimeFormatter MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	static LocalDateTime now(ApiServer s) {
		String v = System.getProperty("apistub.now", s.db.optString("now", ""));
		return v.isEmpty() ? LocalDateTime.now().withSecond(0).withNano(0) : time(v);
	}

	static String nowText(ApiServer s) {
		return now(s).format(MIN);
	}

	static String today(ApiServer s) {
		return now(s).toLocalDate().toString();
	}

	/** "yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd" (start of that day). */
	static LocalDateTime time(String v) {
		v = v.trim();
		return v.length() <= 10 ? LocalDate.parse(v).atStartOfDay() : LocalDateTime.parse(v.substring(0, 16), MIN);
	}

	/** Minutes from a to b. */
	static long minutes(LocalDateTime a, LocalDateTime b) {
		return ChronoUnit.MINUTES.between(a, b);
	}

	static String day(JSONObject o, String field) {
		String v = o.optString(field);
		return v.length() >= 10 ? v.substring(0, 10) : v;
	}

	static JSONObject copy(JSONObject o) throws Exception {
		return o == null ? null : new JSONObject(o.toString());
	}

	static List<JSONObject> list(JSONArray a) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	static JSONArray arr(List<JSONObject> l) {
		JSONArray a = new JSONArray();
		for (JSONObject o : l) {
			a.put(o);
		}
		return a;
	}

	/** The records, newest first by a date field. */
	static JSONArray newest(JSONArray a, final String field) throws Exception {
		List<JSONObject> l = list(a);
		Collections.sort(l, (x, y) -> y.optString(field).compareTo(x.optString(field)));
		return arr(l);
	}

	/** The records whose date field falls on the day. */
	static JSONArray onDay(JSONArray a, String field, String day) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject o : list(a)) {
			if (day(o, field).equals(day)) {
				out.put(o);
			}
		}
		return out;
	}

	static JSONArray first(JSONArray a, int n) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < a.length() && i < n; i++) {
			out.put(a.get(i));
		}
		return out;
	}

	/** The list's header (star face and words) from the seed's "funcs", by API name. */
	static JSONObject func(ApiServer s, String api) throws Exception {
		JSONObject f = ApiServer.one(s.table("funcs"), "Api", api);
		return f == null ? new JSONObject() : f;
	}

	/** data of a paged list: TotalNumber, func and the page under key. */
	static JSONObject paged(ApiServer s, ApiServer.Req r, String key, JSONArray all) throws Exception {
		return new JSONObject().put("TotalNumber", all.length()).put("func", func(s, r.api)).put(key, ApiServer.page(all, r));
	}

	static JSONObject fan(ApiServer s, String fansNo) throws Exception {
		return ApiServer.one(s.table("fans"), "FansNo", fansNo);
	}

	/** A copy of the record with the poster's NickName and FansFace filled in from "fans" when missing. */
	static JSONObject withFan(ApiServer s, JSONObject o) throws Exception {
		JSONObject c = copy(o), f = fan(s, o.optString("FansNo"));
		if (f != null) {
			for (String k : new String[] { "NickName", "FansFace", "FansSex", "FansLevel", "FansAddress", "FansSogan" }) {
				if (!c.has(k)) {
					c.put(k, f.optString(k));
				}
			}
		}
		return c;
	}

	static JSONArray withFans(ApiServer s, JSONArray a) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject o : list(a)) {
			out.put(withFan(s, o));
		}
		return out;
	}

	/** How many comments of that kind (CommentType in "comments", which CommentApis writes) are on the id. */
	static int comments(ApiServer s, String kind, String id) throws Exception {
		int n = 0;
		for (JSONObject c : list(s.table("comments"))) {
			n += kind.equals(c.optString("CommentType")) && id.equals(c.optString("ObjId")) ? 1 : 0;
		}
		return n;
	}

	/** Copies of the records with field set to their comment count. */
	static JSONArray counted(ApiServer s, JSONArray a, String field, String kind, String idField) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject o : list(a == null ? new JSONArray() : a)) {
			out.put(copy(o).put(field, comments(s, kind, o.optString(idField))));
		}
		return out;
	}

	/** Adds one to a count field (kept as the seed has it: number or text). */
	static void inc(JSONObject o, String field) throws Exception {
		int n = o.optInt(field, 0) + 1;
		o.put(field, o.opt(field) instanceof String ? String.valueOf(n) : (Object) n);
	}

	/** Metres between two points (haversine), or -1 when either has no position. */
	static int metres(JSONObject a, String latA, String lonA, JSONObject b, String latB, String lonB) {
		double la = a.optDouble(latA), oa = a.optDouble(lonA), lb = b.optDouble(latB), ob = b.optDouble(lonB);
		if (Double.isNaN(la) || Double.isNaN(oa) || Double.isNaN(lb) || Double.isNaN(ob)) {
			return -1;
		}
		double dLat = Math.toRadians(lb - la), dLon = Math.toRadians(ob - oa);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(la)) * Math.cos(Math.toRadians(lb)) * Math.pow(Math.sin(dLon / 2), 2);
		return (int) Math.round(12742000 * Math.asin(Math.sqrt(h)));
	}

	/** A new id: the prefix and the first free number (three digits). */
	static String newId(JSONArray a, String field, String prefix) throws Exception {
		int n = a.length() + 1;
		while (ApiServer.one(a, field, String.format("%s%03d", prefix, n)) != null) {
			n++;
		}
		return String.format("%s%03d", prefix, n);
	}

	static String km(int m) {
		return m < 0 ? "" : m < 1000 ? m + "m" : String.format(Locale.ROOT, "%.1fKm", m / 1000f);
	}
}
