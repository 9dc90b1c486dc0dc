/*
 * Stand-in for the app's HTTP API server, which can't be had: a small working replacement on port 80 of the address
 * that stubs/hosts gives the app's hosts (127.0.0.1). Every answer is computed from the seed file (records in the API's own
 * field names) and from what the app sends; writes are kept so that the next read shows them.
 * Run on its own: java apistub.ApiServer [seed.json]; tests start it in-process with start(seed).
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

	/** One request as the app sent it: the API name (last path segment), its raw query, its parameters and uploaded files. */
	public static class Req {
		public String api, path, query;
		public final Map<String, String> p = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		public String get(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}

		public int num(String key, int def) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	/** An API: returns the whole JSON reply, a String for an HTML page, or a byte[] for a file. */
	public interface Api {
		Object call(Req r) throws Exception;
	}

	public static final String HOST = "http://api.fanapp.example";

	public final JSONObject db;
	public final List<Req> received = new ArrayList<Req>();
	final Map<String, Api> apis = new HashMap<String, Api>();
	final File uploads;
	private HttpServer http;

	public ApiServer(File seed) throws Exception {
		db = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
		uploads = Files.createTempDirectory("apistub").toFile();
		Routes.register(this);
	}

	public static ApiServer start(File seed) throws Exception {
		ApiServer s = new ApiServer(seed);
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.fanapp.example"), Integer.getInteger("apistub.port", 80)), 50);
		s.http.createContext("/", s::serve);
		s.http.setExecutor(Executors.newCachedThreadPool());
		s.http.start();
		return s;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : "stubs/server/seed.json"));
		System.out.println("API stand-in running");
	}

	public void add(String name, Api api) {
		apis.put(name, api);
	}

	/** The records of a collection of the seed (created empty when the seed has none). */
	public JSONArray table(String name) throws Exception {
		JSONArray a = db.optJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			db.put(name, a);
		}
		return a;
	}

	/** The requests received for an API, oldest first. */
	public synchronized List<Req> received(String api) {
		List<Req> out = new ArrayList<Req>();
		for (Req r : received) {
			if (r.api.equals(api)) {
				out.add(r);
			}
		}
		return out;
	}

	private void serve(HttpExchange ex) {
		int status = 200;
		byte[] body;
		try {
			Req r = parse(ex);
			// a base URL doubled into the path (…/xz/mobile/http://…) is no API
			Api api = r.path.contains("/http:") ? null : apis.get(r.api);
			Object out;
			synchronized (this) {
				received.add(r);
				out = r.path.startsWith("/files/") || r.path.startsWith("/img/") ? file(r) : api == null ? null : api.call(r);
			}
			if (out == null) {
				status = 404;
				body = ("no API " + r.path).getBytes(StandardCharsets.UTF_8);
			} else {
				body = out instanceof byte[] ? (byte[]) out : out.toString().getBytes(StandardCharsets.UTF_8);
				if (out instanceof String) { // a page
					ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		try {
			ex.sendResponseHeaders(status, body.length);
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		} catch (Exception ignored) {
		}
	}

	private Req parse(HttpExchange ex) throws Exception {
		Req r = new Req();
		r.path = ex.getRequestURI().getRawPath();
		r.api = r.path.substring(r.path.lastIndexOf('/') + 1);
		r.query = ex.getRequestURI().getRawQuery();
		form(r, r.query);
		byte[] in = readAll(ex.getRequestBody());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			multipart(r, in, type.substring(type.indexOf("boundary=") + 9));
		} else if (in.length > 0) {
			form(r, new String(in, StandardCharsets.UTF_8));
		}
		return r;
	}

	private static void form(Req r, String s) throws Exception {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				r.p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** multipart/form-data: file parts go to r.files by their field name, plain fields to r.p. */
	private static void multipart(Req r, byte[] in, String boundary) {
		String all = new String(in, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String h = part.substring(0, head);
			String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
			String name = field(h, "name");
			if (name == null) {
				continue;
			}
			if (field(h, "filename") != null) {
				r.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				r.p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String field(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Keeps an uploaded file and returns the URL it is served back at. */
	public String store(String name, byte[] data) throws Exception {
		File f = new File(uploads, System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._]", "_"));
		Files.write(f.toPath(), data);
		return HOST + "/files/" + f.getName();
	}

	/** A file kept by store(), or one of the seed's images under stubs/server/img. */
	byte[] file(Req r) throws Exception {
		File f = new File(uploads, r.api);
		if (!f.exists()) {
			f = new File("stubs/server/img", r.api);
		}
		return f.exists() ? Files.readAllBytes(f.toPath()) : null;
	}

	// ---- reply shapes shared by the APIs

	public static JSONObject ok(Object data) throws Exception {
		JSONObject o = new JSONObject().put("code", 0).put("text", "");
		if (data != null) {
			o.put("data", data);
		}
		return o;
	}

	public static JSONObject fail(String text) throws Exception {
		return new JSONObject().put("code", 1).put("text", text);
	}

	/** The records of a list from BeginIndex, Number of them (all when Number is absent). */
	public static JSONArray page(JSONArray all, Req r) throws Exception {
		int from = r.num("BeginIndex", 0), n = r.num("Number", all.length());
		JSONArray out = new JSONArray();
		for (int i = from; i < all.length() && i < from + n; i++) {
			out.put(all.get(i));
		}
		return out;
	}

	/** The records whose field equals the value sent. */
	public static JSONArray where(JSONArray all, String field, String value) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optString(field).equals(value)) {
				out.put(all.get(i));
			}
		}
		return out;
	}

	/** The first record whose field equals the value, or null. */
	public static JSONObject one(JSONArray all, String field, String value) throws Exception {
		JSONArray a = where(all, field, value);
		return a.length() == 0 ? null : a.getJSONObject(0);
	}
}
