// Stand-in for the portal's servers, which can't be had here: one JDK HTTP server answering every host the app calls.
package com.renledex.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the portal's servers, which can't be reached from here: the JSON APIs of
 * api.portal.example, the api3.* guild hosts and api.chat.example, the web pages (bbs.*, wy.*,
 * article URLs), downloads.example and the image host. One JDK HTTP server on port 80 (HTTPS on 443
 * for the API hosts, which take no plain HTTP, and the forum sign-on) answers each route that the app calls with the JSON
 * shape its parser reads. Answers are computed from an in-memory store seeded from
 * stubs/portal-data.json; the app finds the server through -Djdk.net.hosts.file=stubs/hosts.
 * System properties: stubs.data, stubs.keystore, stubs.port, stubs.sslPort.
 */
public final class StubServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final String IMG = "http://img.portal.example/";
	/** A user may belong to this many guilds at most. */
	static final int MAX_GUILDS = 3;
	/** Holds a Runnable that stops a copy of this server loaded by another class loader. */
	private static final String STOP_KEY = "renledex.stubs.stop";
	/**
	 * Keys are lower-cased both by on() and by handle's lookup, so route names match
	 * case-insensitively; a key registered twice keeps the later route.
	 */
	private static final Map<String, Route> ROUTES = new HashMap<>();
	private static final Random RANDOM = new Random();
	/** Serialises the handlers; not the class lock, which stop() holds while it waits for them. */
	private static final Object LOCK = new Object();
	private static HttpServer http;
	private static HttpsServer https;
	private static Store store;

	interface Route {
		Object answer(Req q) throws Exception;
	}

	/** Binds port 80 and, when the build's key store exists, 443; a second call does nothing. */
	public static synchronized void start() throws IOException {
		if (http != null) {
			return;
		}
		// Each Robolectric sandbox loads its own copy of this class; the one starting now takes the ports.
		Object other = System.getProperties().get(STOP_KEY);
		if (other instanceof Runnable) {
			((Runnable) other).run();
		}
		// The data file is read once per start and never written back: every change lives only in
		// this in-memory store.
		store = Store.load(Paths.get(System.getProperty("stubs.data", "stubs/portal-data.json")));
		http = HttpServer.create(new InetSocketAddress(Integer.getInteger("stubs.port", 80)), 64);
		http.createContext("/", StubServer::handle);
		// Handlers run side by side (the store is guarded by LOCK), so a paced download blocks no other call.
		http.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
		http.start();
		Path keys = Paths.get(System.getProperty("stubs.keystore", "target/stubs/server.jks"));
		if (Files.isRegularFile(keys)) {
			try (InputStream in = new FileInputStream(keys.toFile())) {
				KeyStore ks = KeyStore.getInstance("JKS");
				ks.load(in, "changeit".toCharArray());
				// Pinned to the JDK's provider: Robolectric may put Conscrypt first.
				KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
				kmf.init(ks, "changeit".toCharArray());
				SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
				ssl.init(kmf.getKeyManagers(), null, null);
				// The JDK's TLS tables fail to initialise (ExceptionInInitializerError in NamedGroup)
				// while Conscrypt answers first for EC parameters, so they are built with it set aside.
				Provider first = Security.getProviders()[0];
				boolean aside = !first.getName().startsWith("SUN");
				if (aside) {
					Security.removeProvider(first.getName());
				}
				try {
					ssl.createSSLEngine();
				} finally {
					if (aside) {
						Security.insertProviderAt(first, 1);
					}
				}
				https = HttpsServer.create(new InetSocketAddress(Integer.getInteger("stubs.sslPort", 443)), 64);
				https.setHttpsConfigurator(new HttpsConfigurator(ssl));
				https.createContext("/", StubServer::handle);
				https.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
				https.start();
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException("HTTPS stand-in: " + e, e);
			}
		} else {
			// Without HTTPS every api* host gets handle's 403, so only the web pages, images and
			// downloads answer.
			System.err.println("StubServer: no key store at " + keys + ", HTTPS not served");
		}
		System.getProperties().put(STOP_KEY, (Runnable) StubServer::stop);
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
		if (https != null) {
			https.stop(0);
			https = null;
		}
		System.getProperties().remove(STOP_KEY);
	}

	/** The live store, for assertions. */
	public static synchronized Store store() {
		return store;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("StubServer listening; stop with Ctrl-C");
	}

	// ---- HTTP plumbing ----

	static void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		boolean paced = false;
		try {
			Req q = new Req(ex);
			// Only the answer is built under LOCK; the write loop below runs outside it, so a
			// paced download never holds up other requests.
			synchronized (LOCK) {
				if (q.host.startsWith("api") && !(ex instanceof HttpsExchange)) {
					// The API hosts take calls over HTTPS only, as they carry the user's session.
					code = 403;
					body = GSON.toJson(em(403, "HTTPS only", "")).getBytes(StandardCharsets.UTF_8);
				} else if (q.host.startsWith("api")) {
					// The route name comes from the action parameter, else from r, in the query or
					// the form alike: ...?r=appapi/game/downrecord looks up
					// appapi/game/downrecord.
					String key = q.s("action").isEmpty() ? q.s("r") : q.s("action");
					Route route = ROUTES.get(key.toLowerCase(Locale.ROOT));
					Object out = route == null ? null : route.answer(q);
					if (route == null) {
						code = 404;
						out = em(404, "no stand-in route for " + key, "");
					}
					// A String answer, such as the empty one for a missing article, is sent as it
					// stands; anything else goes through Gson, where a null answer becomes the
					// text null.
					body = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
				} else if (q.host.startsWith("img.") || q.path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
					type = q.path.endsWith(".amr") ? "audio/amr" : "image/png";
					// Uploaded bytes are served back by their path; any other image is a generated
					// one-colour PNG whose colour comes from the path's hash, so a path always
					// keeps its colour.
					body = store.uploads.containsKey(q.path) ? store.uploads.get(q.path) : png(q.path.hashCode());
				} else if (q.host.startsWith("downloads.")) {
					type = "application/vnd.android.package-archive";
					JsonObject g = store.find("games", "appId", q.s("VerID"));
					// 64 KB, its first line naming the package; sent paced (below) and from "Range: bytes=N-" on.
					body = Arrays.copyOf(("stand-in package VerID=" + q.s("VerID") + " " + s(g, "appName") + "\n")
							.getBytes(StandardCharsets.UTF_8), 65536);
					paced = true;
					ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + q.s("VerID") + ".apk\"");
					// String.valueOf turns an absent Range header into the text null, which does
					// not match, so the file starts at 0.
					Matcher range = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
					int from = range.find() ? Integer.parseInt(range.group(1)) : 0;
					// A start of 0 or one past the end sends the whole file with 200; Range:
					// bytes=8192- gives 206, Content-Range bytes 8192-65535/65536 and 57344 bytes.
					if (from > 0 && from < body.length) {
						code = 206;
						ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
						body = Arrays.copyOfRange(body, from, body.length);
					}
				} else if (q.host.startsWith("bbs.") && q.s("r").equals("user/app")) {
					// The forum's sign-on: a session cookie when the name and password MD5 match the store, then on to the page asked for.
					JsonObject u = store.find("users", "username", q.s("username"));
					if (u != null && s(u, "password").equalsIgnoreCase(q.s("password"))) {
						// The session id is random and stored nowhere, so no later request is
						// checked against it.
						ex.getResponseHeaders().add("Set-Cookie", "bbs_sid=" + Long.toHexString(RANDOM.nextLong()) + "; Path=/; HttpOnly");
					}
					// The redirect is sent whether or not the sign-on matched; a failed one simply
					// gets no cookie.
					code = 302;
					ex.getResponseHeaders().add("Location", q.s("urls"));
					type = "text/html; charset=utf-8";
					body = new byte[0];
				} else {
					type = "text/html; charset=utf-8";
					body = page(q).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			code = 500;
			type = "text/plain; charset=utf-8";
			body = ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8);
			e.printStackTrace();
		}
		ex.getResponseHeaders().add("Content-Type", type);
		// By the JDK's rule a length of 0 means chunked encoding, so empty bodies (the redirect,
		// an empty String answer) go out as an empty chunked stream.
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			// A paced file goes out in 4 KB pieces 100 ms apart, so that a download shows its progress.
			for (int at = 0; at < body.length; at += paced ? 4096 : body.length) {
				out.write(body, at, Math.min(paced ? 4096 : body.length, body.length - at));
				out.flush();
				if (paced) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}
	}

	/** A request: host without port, path, and the query, form or multipart parameters. */
	static final class Req {
		final String host;
		final String path;
		final Map<String, String> p = new LinkedHashMap<>();
		final Map<String, byte[]> files = new HashMap<>();

		Req(HttpExchange ex) throws IOException {
			String h = ex.getRequestHeaders().getFirst("Host");
			// Host api.portal.example:443 becomes api.portal.example; a request without a Host
			// header counts as localhost and gets a plain page.
			host = (h == null ? "localhost" : h).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
			path = ex.getRequestURI().getPath();
			form(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
			if (ct.startsWith("multipart/") && b.find()) {
				// ISO-8859-1 maps each byte to one char and back, so file parts come through the
				// text split unchanged when multipart turns them back into bytes.
				multipart(new String(body, StandardCharsets.ISO_8859_1), b.group(1));
			} else {
				form(new String(body, StandardCharsets.UTF_8));
			}
		}

		private void form(String s) {
			if (s == null) {
				return;
			}
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (!kv.isEmpty()) {
					p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
				}
			}
		}

		private void multipart(String all, String boundary) {
			for (String part : all.split(Pattern.quote("--" + boundary))) {
				int split = part.indexOf("\r\n\r\n");
				// The look-behind keeps filename="..." from being read as the part's name.
				Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(part);
				if (split < 0 || !name.find() || name.start() > split) {
					continue;
				}
				String data = part.substring(split + 4).replaceFirst("\r\n$", "");
				byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
				if (part.substring(0, split).contains("filename=")) {
					files.put(name.group(1), bytes);
				} else {
					p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
				}
			}
		}

		private static String dec(String s) {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		}

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		int i(String k, int def) {
			try {
				return Integer.parseInt(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	/** Collections of JSON objects (and a few single objects) under the data file's keys. */
	public static final class Store {
		final JsonObject root;
		final Map<String, byte[]> uploads = new HashMap<>();
		final Map<String, Integer> searches = new LinkedHashMap<>();
		/**
		 * Ids come from one counter shared by all collections, 100001, 100002 and so on, starting
		 * again on each load.
		 */
		private int seq = 100000;

		Store(JsonObject root) {
			this.root = root;
		}

		static Store load(Path file) throws IOException {
			Store st = new Store(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
			for (JsonObject g : st.all("games")) {
				String id = s(g, "appId");
				def(g, "appPic", IMG + "game/" + id + ".png");
				def(g, "appType", s(st.find("categories", "typeId", s(g, "typeId")), "typeName"));
				def(g, "appUrl", "http://downloads.example/down.aspx?VerID=" + id);
				def(g, "appDownRecord", "https://api.portal.example/index.php?r=appapi/game/downrecord&appId=" + id);
				def(g, "appScreens", IMG + "screen/" + id + "-1.png;" + IMG + "screen/" + id + "-2.png");
				def(g, "appForum", "http://bbs.gamehub.example/forum-" + id + ".html");
				def(g, "strategyPic", IMG + "strategy/" + id + ".png");
				def(g, "strategyName", s(g, "appName") + " guide");
			}
			for (JsonObject u : st.all("users")) {
				def(u, "avatar", IMG + "avatar/" + s(u, "uid") + ".png");
				def(u, "avatarBg", IMG + "avatarbg/" + s(u, "uid") + ".png");
			}
			for (JsonObject f : st.all("favourites")) {
				def(f, "key", s(f, "uid") + "/" + s(f, "kind") + "/" + s(f, "targetId"));
			}
			for (JsonObject x : st.all("guildFahao")) {
				def(x, "total", String.valueOf(x.getAsJsonArray("codes").size()));
			}
			return st;
		}

		private static void def(JsonObject o, String k, String v) {
			if (!o.has(k)) {
				o.addProperty(k, v);
			}
		}

		JsonArray arr(String c) {
			if (!root.has(c)) {
				root.add(c, new JsonArray());
			}
			return root.getAsJsonArray(c);
		}

		public List<JsonObject> all(String c) {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : arr(c)) {
				list.add(e.getAsJsonObject());
			}
			return list;
		}

		public List<JsonObject> where(String c, Predicate<JsonObject> f) {
			return all(c).stream().filter(f).collect(Collectors.toList());
		}

		/** The first object whose field k, as text, equals v. */
		public JsonObject find(String c, String k, Object v) {
			// Matching is on text: find("users", "uid", 5) finds a uid stored as 5 or "5", but not
			// one stored as 5.0.
			return all(c).stream().filter(o -> s(o, k).equals(String.valueOf(v))).findFirst().orElse(null);
		}

		public JsonObject add(String c, JsonObject o) {
			arr(c).add(o);
			return o;
		}

		public int remove(String c, Predicate<JsonObject> f) {
			int n = 0;
			for (Iterator<JsonElement> it = arr(c).iterator(); it.hasNext(); ) {
				if (f.test(it.next().getAsJsonObject())) {
					it.remove();
					n++;
				}
			}
			return n;
		}

		public JsonObject one(String key) {
			return root.getAsJsonObject(key);
		}

		String id() {
			return String.valueOf(++seq);
		}
	}

	// ---- JSON and data helpers ----

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int n(JsonObject o, String k) {
		try {
			return (int) Double.parseDouble(s(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean b(JsonObject o, String k) {
		return "true".equals(s(o, k)) || "1".equals(s(o, k));
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
		}
		return o;
	}

	static JsonObject with(JsonObject base, Object... kv) {
		JsonObject o = base.deepCopy();
		obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
		return o;
	}

	/** The errcode/msg/data envelope that ErrorMsgBean and ResultM read. */
	static JsonObject em(int errcode, String msg, Object data) {
		return obj("errcode", errcode, "msg", msg, "data", data);
	}

	static JsonObject status(Object st) {
		return obj("status", st);
	}

	static List<String> strings(JsonObject o, String k) {
		List<String> l = new ArrayList<>();
		if (o != null && o.has(k)) {
			o.getAsJsonArray(k).forEach(e -> l.add(e.isJsonPrimitive() ? e.getAsString() : e.toString()));
		}
		return l;
	}

	static <T> List<T> page(List<T> list, Req q) {
		int size = q.i("pageSize", 10);
		size = size <= 0 ? 10 : size;
		// page=3 with pageSize=10 gives rows 20 to 29; page 0 or below starts at row 0, a pageSize
		// of 0 or below becomes 10, and the long keeps page times size from overflowing.
		long from = Math.max(0, (long) (q.i("page", 1) - 1) * size);
		return from >= list.size() ? new ArrayList<>() : list.subList((int) from, (int) Math.min(list.size(), from + size));
	}

	static <T> List<T> sorted(List<T> list, Comparator<T> c) {
		List<T> l = new ArrayList<>(list);
		l.sort(c);
		return l;
	}

	static boolean has(String text, String keyword) {
		return text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
	}

	static String now() {
		// Fixed-width text, so comparing two of these strings orders them by time, which routes
		// rely on when they use compareTo on start and end times.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String secs(String date) {
		try {
			return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() / 1000);
		} catch (ParseException e) {
			return date;
		}
	}

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", x));
		}
		return hex.toString();
	}

	/** A 16x16 PNG of one colour. */
	static byte[] png(int rgb) throws IOException {
		byte[] raw = new byte[16 * 49];
		for (int i = 0; i < raw.length; i++) {
			int x = i % 49;
			// Each of the 16 rows is 49 bytes: filter byte 0, then 16 pixels of red, green and
			// blue; (x - 1) % 3 of 0 shifts by 16 to take the red byte.
			raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[]{8, 2, 0, 0, 0}).array());
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw);
		}
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(t);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** A plain page naming what was asked; an article's URL shows the article. */
	static String page(Req q) {
		String url = "http://" + q.host + q.path;
		JsonObject a = store.all("news").stream().filter(n -> s(n, "url").equals(url)).findFirst().orElse(null);
		String title = a != null ? s(a, "title") : q.host + q.path;
		return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
				+ (a != null ? s(a, "content") : "<p>Stand-in page for " + url + (q.p.isEmpty() ? "" : " " + q.p) + "</p>")
				+ "</body></html>";
	}

	static void on(Route r, String... keys) {
		for (String k : keys) {
			ROUTES.put(k.toLowerCase(Locale.ROOT), r);
		}
	}

	// ---- games, articles and comments ----

	static JsonObject game(Object appId) {
		return store.find("games", "appId", appId);
	}

	static List<JsonObject> accountsOf(JsonObject g) {
		return store.where("accounts", a -> s(a, "appId").equals(s(g, "appId")));
	}

	/** A game in the superset of the App* beans' fields, as seen by uid. */
	static JsonObject app(JsonObject g, String uid) {
		boolean collected = store.find("favourites", "key", uid + "/game/" + s(g, "appId")) != null;
		// isHave and gift_nums come from the game's gift-bag accounts; isCollect is 1 when uid has
		// the favourite key uid/game/appId.
		return with(g, "isHave", !accountsOf(g).isEmpty(), "gift_nums", String.valueOf(accountsOf(g).size()),
				"isCollect", collected ? 1 : 0);
	}

	static List<JsonObject> apps(List<JsonObject> games, String uid) {
		return games.stream().map(g -> app(g, uid)).collect(Collectors.toList());
	}

	static JsonObject console(JsonObject g) {
		return obj("game_id", s(g, "appId"), "game_name", s(g, "appName"), "game_logo", s(g, "appPic"), "size", s(g, "appSize"),
				"down_times", s(g, "appDownCount"), "down_url", s(g, "appUrl"), "game_type", s(g, "appType"),
				"is_fahao", !accountsOf(g).isEmpty(), "iscrack", b(g, "iscrack"));
	}

	static List<JsonObject> byHot() {
		return sorted(store.all("games"), Comparator.comparingInt(g -> n(g, "hot")));
	}

	static JsonObject strategyTile(JsonObject g) {
		return obj("appId", s(g, "appId"), "strategyName", s(g, "strategyName"), "strategyPic", s(g, "strategyPic"));
	}

	static List<JsonObject> strategyGames() {
		return store.where("games", g -> !store.where("news", a -> s(a, "appId").equals(s(g, "appId"))
				&& !"news".equals(s(a, "kind"))).isEmpty());
	}

	static JsonObject article(JsonObject a, String uid) {
		boolean collected = store.find("favourites", "key", uid + "/news/" + s(a, "newsId")) != null;
		return obj("id", s(a, "newsId"), "newsId", s(a, "newsId"), "title", s(a, "title"), "discription", s(a, "discription"),
				"content", s(a, "content"), "date", secs(s(a, "date") + " 00:00:00"), "isCollect", collected ? 1 : 0,
				"comment_num", String.valueOf(store.where("comments", c -> s(c, "newsId").equals(s(a, "newsId"))).size()));
	}

	static List<JsonObject> articles(String appId, String kind, Req q) {
		List<JsonObject> l = store.where("news", a -> s(a, "appId").equals(appId) && s(a, "kind").equals(kind));
		return page(sorted(l, Comparator.comparing((JsonObject a) -> s(a, "date")).reversed()), q).stream()
				.map(a -> article(a, q.s("uid"))).collect(Collectors.toList());
	}

	/** A comment with its author and the comment it replies to (AppComment; NewsComment, whose date is in seconds). */
	static JsonObject comment(JsonObject c) {
		JsonObject u = user(s(c, "uid"));
		JsonObject r = store.find("comments", "commentId", s(c, "fid"));
		JsonObject ru = r == null ? null : user(s(r, "uid"));
		return obj("commentId", s(c, "commentId"), "uid", s(c, "uid"), "username", s(u, "username"), "avatar", s(u, "avatar"),
				"content", s(c, "content"), "date", c.has("newsId") ? secs(s(c, "date")) : s(c, "date"), "up", s(c, "up"),
				"commentCount", String.valueOf(store.where("comments", x -> s(x, "fid").equals(s(c, "commentId"))).size()),
				"buid", s(r, "uid"), "busername", s(ru, "username"), "bavatar", s(ru, "avatar"), "bcontent", s(r, "content"));
	}

	static List<JsonObject> comments(String key, String id, Req q) {
		List<JsonObject> l = store.where("comments", c -> s(c, key).equals(id));
		return page(sorted(l, Comparator.comparing((JsonObject c) -> s(c, "date")).reversed()), q).stream()
				.map(StubServer::comment).collect(Collectors.toList());
	}

	/** Stores a comment (fid: the comment replied to) and tells the replied-to user. */
	static JsonObject addComment(String key, String id, Req q, String fidParam, String noticeType) {
		JsonObject u = user(q.s("uid"));
		if (u == null || q.s("content").isEmpty()) {
			return obj("status", 0);
		}
		JsonObject c = store.add("comments", obj("commentId", store.id(), key, id, "uid", q.s("uid"), "content", q.s("content"),
				"fid", q.s(fidParam), "date", now(), "up", 0));
		JsonObject r = store.find("comments", "commentId", q.s(fidParam));
		JsonObject g = key.equals("appId") ? game(id) : game(s(store.find("news", "newsId", id), "appId"));
		if (r != null && !s(r, "uid").equals(q.s("uid"))) {
			notice(s(r, "uid"), noticeType, s(u, "username") + " replied to your comment", q.s("uid"), obj("appId", s(g, "appId"),
					"appName", s(g, "appName"), "newsId", key.equals("newsId") ? id : ""));
		}
		if (key.equals("appId")) {
			store.add("trends", obj("id", store.id(), "uid", q.s("uid"), "type", "3", "appId", id, "comment", q.s("content"), "date", now()));
		}
		return obj("status", 1, "commentId", s(c, "commentId"), "date", key.equals("newsId") ? secs(s(c, "date")) : s(c, "date"));
	}

	static JsonObject praise(Req q) {
		JsonObject c = store.find("comments", "commentId", q.s("commentId"));
		if (c == null || user(q.s("uid")) == null) {
			return status(0);
		}
		List<String> by = strings(c, "praisedBy");
		// Each uid can praise a comment once; a repeat returns 2 and leaves up unchanged.
		if (by.contains(q.s("uid"))) {
			return status(2);
		}
		by.add(q.s("uid"));
		c.add("praisedBy", GSON.toJsonTree(by));
		c.addProperty("up", n(c, "up") + 1);
		return status(1);
	}

	/** Adds a favourite once: 1 added, 2 already there, 0 unknown user or item. */
	static JsonObject favourite(String uid, String kind, String targetId, boolean exists) {
		String key = uid + "/" + kind + "/" + targetId;
		if (user(uid) == null || !exists) {
			return status(0);
		}
		if (store.find("favourites", "key", key) != null) {
			return status(2);
		}
		store.add("favourites", obj("id", store.id(), "uid", uid, "kind", kind, "targetId", targetId, "key", key));
		return status(1);
	}

	static List<JsonObject> favourites(Req q, String kind) {
		return page(store.where("favourites", f -> s(f, "uid").equals(q.s("uid")) && s(f, "kind").equals(kind)), q);
	}

	// ---- gift-bag accounts ----

	static JsonObject account(Object id) {
		return store.find("accounts", "accountId", id);
	}

	static JsonObject code(JsonObject a, int i) {
		JsonElement c = a.getAsJsonArray("codes").get(i);
		return c.isJsonObject() ? c.getAsJsonObject() : obj("number", c.getAsString(), "password", "");
	}

	static JsonObject accountBase(JsonObject a) {
		JsonObject g = game(s(a, "appId"));
		int total = a.getAsJsonArray("codes").size();
		// accountRemain is the share of codes not yet given, to one decimal: 20 codes with 5 given
		// give 750 / 10.0, so "75.0%"; no codes gives "0.0%", as the divisor is at least 1.
		return obj("accountId", s(a, "accountId"), "accountName", s(a, "accountName"), "accountStatus", n(a, "accountStatus"),
				"appId", s(a, "appId"), "appName", s(g, "appName"), "appPic", s(g, "appPic"), "accountCount", String.valueOf(total),
				"accountRemain", Math.round((total - n(a, "given")) * 1000.0 / Math.max(total, 1)) / 10.0 + "%",
				"accountReserveCount", String.valueOf(store.where("reserves", r -> s(r, "accountId").equals(s(a, "accountId"))).size()));
	}

	static List<JsonObject> accountList(List<JsonObject> l, Req q) {
		return page(l, q).stream().map(StubServer::accountBase).collect(Collectors.toList());
	}

	static boolean accountMatches(JsonObject a, String keyword) {
		return has(s(a, "accountName") + " " + s(game(s(a, "appId")), "appName"), keyword);
	}

	/** Hands this device the next unused code: result 1 code, 0 not open yet, 2 none left. */
	static JsonObject grab(Req q) {
		JsonObject a = account(q.s("accountId"));
		if (a == null) {
			return obj("result", 0, "msg", "No such gift bag");
		}
		if (n(a, "accountStatus") == 0 || s(a, "startTime").compareTo(now()) > 0) {
			return obj("result", 0, "time", s(a, "startTime"), "msg", "");
		}
		JsonObject mine = store.all("obtained").stream().filter(o -> s(o, "accountId").equals(s(a, "accountId"))
				&& s(o, "deviceId").equals(q.s("deviceId"))).findFirst().orElse(null);
		// A device gets one code per account: later grabs return the same record, and given
		// indexes the next unused code in list order.
		if (mine == null) {
			int given = n(a, "given");
			if (given >= a.getAsJsonArray("codes").size()) {
				return obj("result", 2, "msg", "All codes are gone");
			}
			a.addProperty("given", given + 1);
			mine = store.add("obtained", with(code(a, given), "id", store.id(), "accountId", s(a, "accountId"),
					"deviceId", q.s("deviceId"), "time", now()));
		}
		return obj("result", 1, "number", s(mine, "number"), "password", s(mine, "password"), "time", s(mine, "time"));
	}

	/** Re-issues one of the codes already handed out ("tao"). */
	static JsonObject tao(Req q) {
		JsonObject a = account(q.s("accountId"));
		if (a == null || n(a, "given") == 0) {
			return obj("result", 0, "time", s(a, "accountTime"), "msg", "Nothing to re-issue yet");
		}
		// Picks at random among the codes already handed out, so the code may be one that another
		// device holds.
		JsonObject c = code(a, RANDOM.nextInt(n(a, "given")));
		return obj("result", 1, "number", s(c, "number"), "password", s(c, "password"), "time", now());
	}

	// ---- users, friends, letters and notices ----

	static JsonObject user(Object uid) {
		return store.find("users", "uid", uid);
	}

	static JsonObject byName(String username) {
		return store.find("users", "username", username);
	}

	/** The user whose name and password MD5 match, or null. */
	static JsonObject auth(Req q) {
		JsonObject u = byName(q.s("username"));
		return u != null && s(u, "password").equalsIgnoreCase(q.s("password")) ? u : null;
	}

	static boolean friends(String a, String b) {
		return !store.where("friends", f -> s(f, "uid").equals(a) && s(f, "fuid").equals(b)
				|| s(f, "uid").equals(b) && s(f, "fuid").equals(a)).isEmpty();
	}

	static List<JsonObject> friendsOf(String uid) {
		return store.where("users", u -> friends(uid, s(u, "uid")));
	}

	static double distance(JsonObject u, Req q) {
		double dx = parse(s(u, "longitude")) - parse(q.s("longitude"));
		double dy = parse(s(u, "latitude")) - parse(q.s("latitude"));
		// A flat approximation: degree differences times 111000 m, rounded, so 0.01 degrees of
		// longitude apart gives 1110; missing coordinates count as 0.
		return Math.round(Math.sqrt(dx * dx + dy * dy) * 111000.0);
	}

	static double parse(String d) {
		try {
			return Double.parseDouble(d);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** UserM: the friend-screen user. */
	static JsonObject userM(JsonObject u, String viewer) {
		String name = s(u, "username");
		return obj("uid", n(u, "uid"), "username", name, "avatar", s(u, "avatar"), "bio", s(u, "bio"), "gender", n(u, "gender"),
				"isFriend", friends(viewer, s(u, "uid")), "firstspell", name.isEmpty() ? "" : name.substring(0, 1).toUpperCase(Locale.ROOT),
				"spell", name.toLowerCase(Locale.ROOT));
	}

	/** User: the older list user (isFriend as 0/1). */
	static JsonObject oldUser(JsonObject u, String viewer) {
		return obj("result", 1, "uid", s(u, "uid"), "userName", s(u, "username"), "avatar", s(u, "avatar"), "avatarBg", s(u, "avatarBg"),
				"bio", s(u, "bio"), "isFriend", friends(viewer, s(u, "uid")) ? 1 : 0,
				"leaveMsgCount", String.valueOf(store.where("letters", l -> s(l, "fid").equals(s(u, "uid"))).size()));
	}

	static List<JsonObject> others(String viewer, Predicate<JsonObject> f) {
		return store.where("users", u -> !s(u, "uid").equals(viewer) && f.test(u));
	}

	static List<String> games(JsonObject u) {
		List<String> l = strings(u, "playing");
		l.addAll(strings(u, "played"));
		return l;
	}

	static void notice(String toUid, String type, String note, String authorId, JsonObject extra) {
		store.add("notices", with(extra, "id", store.id(), "uid", toUid, "type", type, "note", note, "authorid", authorId,
				"date", now(), "isNew", "1"));
	}

	/** Sends one friend request: 1 sent, 2 already friends, 0 not possible. */
	static int request(String uid, String fuid, String note) {
		JsonObject from = user(uid);
		if (from == null || user(fuid) == null || uid.equals(fuid)) {
			return 0;
		}
		if (friends(uid, fuid)) {
			return 2;
		}
		store.remove("friendRequests", r -> s(r, "uid").equals(uid) && s(r, "fuid").equals(fuid) && s(r, "state").equals("pending"));
		store.add("friendRequests", obj("id", store.id(), "uid", uid, "fuid", fuid, "note", note, "date", now(), "state", "pending", "read", false));
		notice(fuid, "friend", s(from, "username") + " wants to add you as a friend" + (note.isEmpty() ? "" : ": " + note), uid, obj());
		return 1;
	}

	/** Answers a friend request from fuid to uid: "1" done, "2" already friends, "0" none pending. */
	static String answer(Req q, boolean agree) {
		String uid = q.s("uid");
		String fuid = q.s("fuid");
		if (agree && friends(uid, fuid)) {
			return "2";
		}
		List<JsonObject> pending = store.where("friendRequests", r -> s(r, "uid").equals(fuid) && s(r, "fuid").equals(uid)
				&& s(r, "state").equals("pending"));
		if (pending.isEmpty()) {
			return "0";
		}
		pending.forEach(r -> {
			r.addProperty("state", agree ? "agreed" : "refused");
			r.addProperty("read", true);
		});
		store.where("notices", x -> s(x, "uid").equals(uid) && s(x, "type").equals("friend") && s(x, "authorid").equals(fuid))
				.forEach(x -> x.addProperty("isNew", "0"));
		if (agree) {
			store.add("friends", obj("uid", uid, "fuid", fuid));
			store.add("trends", obj("id", store.id(), "uid", uid, "type", "2", "fuid", fuid, "date", now()));
			store.add("trends", obj("id", store.id(), "uid", fuid, "type", "2", "fuid", uid, "date", now()));
		}
		return "1";
	}

	static boolean between(JsonObject l, String a, String b) {
		return s(l, "uid").equals(a) && s(l, "fid").equals(b) || s(l, "uid").equals(b) && s(l, "fid").equals(a);
	}

	static JsonObject trend(JsonObject t) {
		JsonObject u = user(s(t, "uid"));
		JsonObject f = user(s(t, "fuid"));
		JsonObject g = game(s(t, "appId"));
		return obj("type", s(t, "type"), "uid", s(t, "uid"), "username", s(u, "username"), "avatar", s(u, "avatar"), "bio", s(u, "bio"),
				"fuid", s(t, "fuid"), "fusername", s(f, "username"), "friendAvatar", s(f, "avatar"), "appId", s(t, "appId"),
				"gameName", s(g, "appName"), "gameIcon", s(g, "appPic"), "gameDetail", s(g, "appIntroduction"),
				"downloadUrl", s(g, "appUrl"), "packages", s(g, "appPackageName"), "comment", s(t, "comment"), "date", secs(s(t, "date")));
	}

	// ---- guilds ----

	static JsonObject guild(Object gid) {
		return store.find("guilds", "guild_id", gid);
	}

	static List<JsonObject> members(String gid) {
		return store.where("members", m -> s(m, "guild_id").equals(gid));
	}

	static JsonObject member(String gid, String uid) {
		return members(gid).stream().filter(m -> s(m, "uid").equals(uid)).findFirst().orElse(null);
	}

	/** 2 president, 1 vice president, 0 member, -1 not a member. */
	static int rule(String gid, String uid) {
		JsonObject m = member(gid, uid);
		return m == null ? -1 : n(m, "rule");
	}

	static List<JsonObject> guildsOf(String uid) {
		return store.where("guilds", g -> member(s(g, "guild_id"), uid) != null);
	}

	static int level(JsonObject g) {
		// Integer division: activity 2500 gives level 3, and the capacity used elsewhere, 50 + 10
		// times level, is then 80.
		return 1 + n(g, "activity") / 1000;
	}

	static List<JsonObject> signsToday(String gid) {
		String today = now().substring(0, 10);
		return store.where("signs", x -> s(x, "guild_id").equals(gid) && s(x, "date").startsWith(today));
	}

	static List<JsonObject> batches(String gid) {
		return store.where("guildFahao", x -> s(x, "guild_id").equals(gid));
	}

	/** A guild (Guild bean keys) as seen by viewer. */
	static JsonObject guildJson(JsonObject g, String viewer) {
		String gid = s(g, "guild_id");
		JsonObject owner = user(s(g, "uid"));
		int rule = rule(gid, viewer);
		// The president gets all nine flags set, a vice president five, and everyone else,
		// non-members included, two.
		int[] manage = rule == 2 ? new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1} : rule == 1 ? new int[]{1, 1, 1, 1, 0, 0, 0, 0, 1}
				: new int[]{0, 0, 0, 1, 0, 0, 0, 0, 1};
		// gift_nums of a guild's game: the guild's gift bags of that game (the cell's gift icon lists them)
		List<JsonObject> games = strings(g, "games").stream().map(StubServer::game).filter(x -> x != null)
				.map(x -> with(app(x, viewer), "gift_nums", String.valueOf(batches(gid).stream()
						.filter(b -> s(fahao(s(b, "ft_id")), "appId").equals(s(x, "appId"))).count()))).collect(Collectors.toList());
		boolean signed = signsToday(gid).stream().anyMatch(x -> s(x, "uid").equals(viewer));
		return with(g, "mnums", String.valueOf(members(gid).size()), "level", String.valueOf(level(g)),
				"mmax", String.valueOf(50 + 10 * level(g)), "activity", s(g, "activity"), "gift_nums", String.valueOf(batches(gid).size()),
				"gift_all_count", String.valueOf(games.size()), "today_sign", String.valueOf(signsToday(gid).size()),
				"username", s(owner, "username"), "user_avatar", s(owner, "avatar"), "gameCount", String.valueOf(games.size()),
				"games", games, "role", String.valueOf(rule), "rule", Math.max(rule, 0), "manage", manage,
				"is_otherguild", rule < 0 && guildsOf(viewer).size() >= MAX_GUILDS, "is_sign", signed, "tag", "guild" + gid,
				"haveNew", rule >= 1 && !store.where("applications", x -> s(x, "guild_id").equals(gid)).isEmpty());
	}

	static List<JsonObject> guildList(List<JsonObject> l, String viewer) {
		return l.stream().map(g -> guildJson(g, viewer)).collect(Collectors.toList());
	}

	/** The short guild card (UsrCenterGuildBean, GuildApplyedGiftbagBean keys). */
	static JsonObject guildCard(JsonObject g) {
		String gid = s(g, "guild_id");
		return obj("guild_id", gid, "guild_name", s(g, "name"), "img", s(g, "avatar"), "level", String.valueOf(level(g)),
				"introduction", s(g, "intro"), "member_nums", String.valueOf(members(gid).size()),
				"member_max", String.valueOf(50 + 10 * level(g)), "fahao_nums", String.valueOf(batches(gid).size()));
	}

	static JsonObject memberJson(JsonObject m) {
		JsonObject u = user(s(m, "uid"));
		return obj("uid", s(m, "uid"), "username", s(u, "username"), "user_avatar", s(u, "avatar"), "role", s(m, "rule"),
				"activity", s(m, "activity"), "msg", m.has("msg") ? s(m, "msg") : s(u, "bio"), "online_time", s(u, "lastLogin"));
	}

	/**
	 * Runs an operation of a guild officer (rule >= least; 0 any member). A refusal is errcode -1,
	 * which the sign-in handlers read as failure.
	 */
	static JsonObject officer(Req q, int least, Function<JsonObject, JsonObject> op) {
		JsonObject g = guild(q.s("gid"));
		if (g == null) {
			return em(-1, "Guild does not exist", "");
		}
		// rule gives -1 for non-members, so least 0 admits any member and no one else.
		return rule(q.s("gid"), q.s("uid")) < least ? em(-1, "You are not allowed to do this", "") : op.apply(g);
	}

	static List<String> appIds(String gamesJson) {
		List<String> l = new ArrayList<>();
		try {
			// games is a JSON array of objects with appId; unparsable text gives no ids, and ids
			// of unknown games are dropped.
			JsonParser.parseString(gamesJson).getAsJsonArray().forEach(e -> l.add(s(e.getAsJsonObject(), "appId")));
		} catch (RuntimeException e) {
			// no games
		}
		l.removeIf(id -> game(id) == null);
		return l;
	}

	/** Keeps an uploaded file part and returns its URL on the image host, or def. */
	static String upload(Req q, String name, String ext, String def) {
		byte[] data = q.files.get(name);
		if (data == null || data.length == 0) {
			return def;
		}
		String path = "/upload/" + name + "-" + store.id() + ext;
		store.uploads.put(path, data);
		return IMG + path.substring(1);
	}

	/** A user named by uid or by user name. */
	static JsonObject who(String idOrName) {
		JsonObject u = user(idOrName);
		return u != null ? u : byName(idOrName);
	}

	// ---- guild gift bags ----

	static JsonObject fahao(Object id) {
		return store.find("fahao", "id", id);
	}

	static JsonObject batch(String gid, String ftId) {
		return batches(gid).stream().filter(x -> s(x, "ft_id").equals(ftId)).findFirst().orElse(null);
	}

	/** Apply state of a gift bag for a guild: 0 not started, 1 can apply, 2 applied, 3 ended. */
	static int applyState(JsonObject f, String gid) {
		if (gid != null && batch(gid, s(f, "id")) != null) {
			return 2;
		}
		if (s(f, "start_time").compareTo(now()) > 0) {
			return 0;
		}
		// A gift bag whose pool holds fewer codes than per_guild counts as ended (3), since no
		// guild could get a full share.
		return s(f, "end_time").compareTo(now()) < 0 || strings(f, "codes").size() < n(f, "per_guild") ? 3 : 1;
	}

	/** The guild that uid leads, if any. */
	static String ledGuild(String uid) {
		return store.all("members").stream().filter(m -> s(m, "uid").equals(uid) && n(m, "rule") == 2)
				.map(m -> s(m, "guild_id")).findFirst().orElse(null);
	}

	static JsonObject applyBean(JsonObject f, int remain, int state) {
		return obj("id", s(f, "id"), "title", s(f, "title"), "logo", s(f, "logo"), "hot", s(f, "hot"), "cost_activity", s(f, "cost_activity"),
				"description", s(f, "description"), "remain", remain, "status", state, "end_time", s(f, "end_time"),
				"apply_limit", f.get("apply_limit"));
	}

	static JsonObject managementBean(JsonObject f, JsonObject batch) {
		return obj("ft_id", s(f, "id"), "title", s(f, "title"), "logo", s(f, "logo"), "game_id", s(f, "appId"),
				"total", s(batch == null ? f : batch, batch == null ? "per_guild" : "total"),
				"remain_nums", String.valueOf(batch == null ? strings(f, "codes").size() : strings(batch, "codes").size()),
				"apply_time", s(batch, "apply_time"));
	}

	/** Member state of a guild's gift bag: 0 not started, 1 can get, 2 got, 3 none left. */
	static int claimState(JsonObject f, JsonObject batch, String uid) {
		if (batch == null || s(f, "start_time").compareTo(now()) > 0) {
			return 0;
		}
		if (!store.where("cards", c -> s(c, "uid").equals(uid) && s(c, "ft_id").equals(s(f, "id"))
				&& s(c, "guild_id").equals(s(batch, "guild_id"))).isEmpty()) {
			return 2;
		}
		return strings(batch, "codes").isEmpty() ? 3 : 1;
	}

	// ---- the routes ----

	static {
		// start-up, home and game lists
		on(q -> store.one("config"), "getConfig");
		on(q -> store.one("upgrade"), "queryRenledexVersionV2");
		on(q -> apps(store.all("games"), q.s("uid")), "getAllAppV2");
		on(q -> {
			JsonObject u = byName(q.s("username"));
			if (u == null) {
				return em(1, "Unknown user", "");
			}
			List<String> playing = strings(u, "playing");
			for (String pkg : q.s("packages").split(",")) {
				JsonObject g = store.find("games", "appPackageName", pkg);
				if (g != null && !playing.contains(s(g, "appId"))) {
					playing.add(s(g, "appId"));
				}
			}
			u.add("playing", GSON.toJsonTree(playing));
			return em(0, "ok", "");
		}, "and/andgame/CollectUserGames");
		on(q -> store.root.get("slides"), "appapi/game/indexpic");
		on(q -> store.root.get("homeNews"), "appapi/home/IndexArticle");
		on(q -> {
			Comparator<JsonObject> c = "2".equals(q.s("type")) ? Comparator.comparingInt(g -> n(g, "hot"))
					: Comparator.comparing((JsonObject g) -> s(g, "appGrade")).reversed();
			return sorted(store.all("games"), c).stream().limit(4).collect(Collectors.toList());
		}, "getRecommendV2");
		on(q -> store.all("categories").stream().map(c -> with(c, "typeCount", String.valueOf(
				store.where("games", g -> s(g, "typeId").equals(s(c, "typeId"))).size()))).collect(Collectors.toList()),
				"appapi/game/recommendclass", "appapi/zq/typeclassify");
		on(q -> {
			List<JsonObject> l = store.where("games", g -> s(g, "typeId").equals(q.s("typeId")));
			Comparator<JsonObject> c = "new".equals(q.s("sort")) ? Comparator.comparing((JsonObject g) -> s(g, "appUpdateTime")).reversed()
					: "rec".equals(q.s("sort")) ? Comparator.comparing((JsonObject g) -> s(g, "appGrade")).reversed()
					: Comparator.comparingInt(g -> n(g, "hot"));
			return apps(page(sorted(l, c), q), q.s("uid"));
		}, "getTypeV3");
		on(q -> apps(page(byHot(), q), q.s("uid")), "appapi/game/gethotgame");
		on(q -> apps(page(sorted(store.all("games"), Comparator.comparing((JsonObject g) -> s(g, "appUpdateTime")).reversed()), q), q.s("uid")),
				"getLatestV2");
		on(q -> page(sorted(store.where("games", g -> g.has("beta")), Comparator.comparing((JsonObject g) -> s(g.getAsJsonObject("beta"), "date"))), q)
				.stream().map(g -> with(app(g, ""), "appUpdateTime", s(g.getAsJsonObject("beta"), "date"), "appStatus",
						s(g.getAsJsonObject("beta"), "status"), "appStatusID", s(g.getAsJsonObject("beta"), "statusId"),
						"appVersion", s(g, "appVersionName"), "appTypeId", n(g, "typeId"))).collect(Collectors.toList()),
				"appapi/game/gettestlist1");
		on(q -> page(sorted(store.where("games", g -> g.has("kaifu")), Comparator.comparing((JsonObject g) -> s(g, "kaifu"))), q)
				.stream().map(g -> with(app(g, ""), "appUpdateTime", s(g, "kaifu"))).collect(Collectors.toList()), "appapi/game/openserver1");
		on(q -> page(store.all("subjects"), q), "appapi/appsubject/subjectlist");
		on(q -> apps(page(strings(store.find("subjects", "subjectId", q.s("subjectId")), "appIds").stream().map(StubServer::game)
				.collect(Collectors.toList()), q), q.s("uid")), "appapi/appsubject/subjectgamelist");
		on(q -> {
			String k = q.s("keyword");
			if (!k.isEmpty()) {
				store.searches.merge(k, 1, Integer::sum);
			}
			return apps(page(store.where("games", g -> has(s(g, "appName"), k)
					&& (q.s("typeId").isEmpty() || s(g, "typeId").equals(q.s("typeId")))), q), q.s("uid"));
		}, "appapi/game/acceptoperation", "queryAppNameV2");
		on(q -> {
			Map<String, Integer> counts = new LinkedHashMap<>(store.searches);
			strings(store.root, "hotSearch").forEach(k -> counts.merge(k, 0, Integer::sum));
			return sorted(new ArrayList<>(counts.entrySet()), Map.Entry.<String, Integer>comparingByValue().reversed()).stream()
					.limit(10).map(e -> obj("keyword", e.getKey())).collect(Collectors.toList());
		}, "appapi/zq/hotsearch");
		on(q -> {
			JsonObject g = game(q.s("appId").isEmpty() ? q.s("game_id") : q.s("appId"));
			return g == null ? obj("appId", 0) : with(app(g, q.s("uid")), "appVersion", s(g, "appVersionName"),
					"appStatus", g.has("beta") ? s(g.getAsJsonObject("beta"), "status") : "");
		}, "getAppDetailV2", "appapi/single/GetGameDetailById");
		on(q -> em(0, "", page(store.where("games", g -> b(g, "console")), q).stream().map(StubServer::console)
				.collect(Collectors.toList())), "appapi/single/GetGameList");
		on(q -> {
			JsonObject g = game(q.s("appId"));
			if (g != null) {
				g.addProperty("appDownCount", n(g, "appDownCount") + 1);
			}
			return em(g == null ? 1 : 0, g == null ? "Unknown game" : "ok", s(g, "appDownCount"));
		}, "appapi/game/downrecord");
		on(q -> {
			Map<String, Integer> players = new HashMap<>();
			store.all("users").forEach(u -> games(u).forEach(id -> players.merge(id, 1, Integer::sum)));
			return apps(page(sorted(new ArrayList<>(players.keySet()), Comparator.comparing((String id) -> players.get(id)).reversed())
					.stream().map(StubServer::game).filter(g -> g != null).collect(Collectors.toList()), q), q.s("uid"));
		}, "user/otherplaygames");

		// comments and favourites
		on(q -> addComment("appId", q.s("appId"), q, "fid", "gameComment"), "appapi/zq/AddCommnet", "appapi/single/comment");
		on(q -> comments("appId", q.s("appId").isEmpty() ? q.s("game_id") : q.s("appId"), q),
				"appapi/zq/CommentsList", "appapi/single/CommentList");
		on(StubServer::praise, "appapi/single/AddPraise", "appapi/zq/addpraise", "appapi/zq/addzqcommentup");
		on(q -> favourite(q.s("uid"), "game", q.s("appId"), game(q.s("appId")) != null), "appapi/game/collecgames");
		on(q -> favourite(q.s("uid"), "news", q.s("newsId"), store.find("news", "newsId", q.s("newsId")) != null), "appapi/zq/addcollect");
		on(q -> favourites(q, "news").stream().map(f -> with(article(store.find("news", "newsId", s(f, "targetId")), q.s("uid")),
				"id", s(f, "id"))).collect(Collectors.toList()), "appapi/zq/collectlist");
		on(q -> favourites(q, "game").stream().map(f -> with(app(game(s(f, "targetId")), q.s("uid")), "id", s(f, "id")))
				.collect(Collectors.toList()), "appapi/game/gamecollectlist");
		on(q -> status(store.remove("favourites", f -> s(f, "id").equals(q.s("id"))) > 0 ? 1 : 0), "appapi/zq/deletecollect");

		// articles and strategies
		on(q -> articles(q.s("appId"), "news", q), "appapi/zq/NewsList");
		on(q -> articles(q.s("appId"), "strategy", q), "appapi/zq/guide");
		on(q -> articles(q.s("appId"), "2".equals(q.s("type")) ? "strategy" : "news", q), "appapi/single/GetArticleList");
		on(q -> {
			JsonObject a = store.find("news", "newsId", q.s("newsId"));
			return a == null ? "" : article(a, q.s("uid"));
		}, "appapi/zq/getarticlebyid", "appapi/zq/artdetail");
		on(q -> {
			JsonObject r = addComment("newsId", q.s("newsId"), q, "fuid", "newsComment");
			return store.find("news", "newsId", q.s("newsId")) == null ? status(0) : r;
		}, "appapi/zq/articlecomment");
		on(q -> comments("newsId", q.s("newsId"), q), "appapi/zq/commentlist");
		on(q -> page(strategyGames(), q).stream().map(StubServer::strategyTile).collect(Collectors.toList()), "appapi/zq/gamesguide");
		on(q -> page(strategyGames().stream().filter(g -> has(s(g, "strategyName"), q.s("keyword"))).collect(Collectors.toList()), q)
				.stream().map(StubServer::strategyTile).collect(Collectors.toList()), "appapi/zq/guidesearch");
		on(q -> {
			JsonObject g = game(q.s("appId"));
			String base = "http://www.portal.example/";
			return g == null ? "" : obj("databaseUrl", base + "db/" + q.s("appId") + ".html", "strategyUrl", base + "strategy/" + q.s("appId")
					+ ".html", "encyclopediaUrl", base + "wiki/" + q.s("appId") + ".html", "forumUrl", s(g, "appForum"));
		}, "appapi/zq/gamesguidedetail");
		on(q -> page(store.where("news", a -> s(a, "appId").equals(q.s("appId")) && !"news".equals(s(a, "kind"))
				&& has(s(a, "title"), q.s("keyword"))), q).stream().map(a -> obj("id", s(a, "newsId"), "searchTitle", s(a, "title"),
				"appName", s(game(s(a, "appId")), "appName"))).collect(Collectors.toList()), "appapi/zq/soso");
		on(q -> page(store.where("games", g -> !store.where("news", a -> s(a, "appId").equals(s(g, "appId")) && "db".equals(s(a, "kind")))
				.isEmpty()), q).stream().map(g -> obj("appId", s(g, "appId"), "appName", s(g, "appName"), "appPic", s(g, "appPic"),
				"appType", s(g, "appType"), "appRating", s(g, "appGrade"), "dbOrient", "0",
				"dbUrl", "http://www.portal.example/db/" + s(g, "appId") + ".html")).collect(Collectors.toList()), "appapi/baodian/dataclump");
		on(q -> {
			List<JsonObject> l = store.where("news", a -> s(a, "appId").equals(q.s("appId")) && "db".equals(s(a, "kind")));
			return l.isEmpty() && q.i("page", 1) == 1 ? obj("dbUrl", "http://www.portal.example/db/" + q.s("appId") + ".html")
					: obj("dbUrl", "", "dbList", page(l, q).stream().map(a -> article(a, "")).collect(Collectors.toList()));
		}, "appapi/zq/FloatWindowData");

		// gift-bag accounts
		on(q -> accountList(store.where("accounts", a -> s(a, "accountStatus").equals(q.s("accountStatus"))
				&& (q.s("accountType").isEmpty() || s(a, "accountType").equals(q.s("accountType")))), q), "getAccountListV3");
		on(q -> {
			List<String> ids = q.s("strategyids").isEmpty() ? null : Arrays.asList(q.s("strategyids").split(","));
			return accountList(store.where("accounts", a -> s(a, "accountStatus").equals(q.s("accountStatus"))
					&& (ids == null || ids.contains(s(a, "appId")))), q);
		}, "getAccountListV2New");
		on(q -> store.root.get("accountSlides"), "appapi/fahao/getfahaopic");
		on(q -> {
			List<JsonObject> hits = store.where("accounts", a -> accountMatches(a, q.s("keyword")));
			boolean found = !hits.isEmpty();
			List<JsonObject> l = found ? hits : store.where("accounts", a -> n(a, "accountStatus") == 1);
			return obj("isFind", found, "result", accountList(l, q));
		}, "queryGetAccountV3");
		on(q -> accountList(store.where("accounts", a -> q.s("appId").isEmpty() ? accountMatches(a, q.s("keyword"))
				: s(a, "appId").equals(q.s("appId"))), q), "queryGetAccountV2");
		on(q -> {
			JsonObject a = account(q.s("accountId"));
			return a == null ? "" : accountBase(a);
		}, "appapi/fahao/getaccountbyid");
		on(q -> {
			JsonObject a = account(q.s("accountId"));
			JsonObject g = game(s(a, "appId"));
			return a == null ? obj() : obj("accountType", s(a, "accountType"), "accountContent", s(a, "accountContent"),
					"accountTime", s(a, "accountTime"), "appUrl", s(g, "appUrl"), "appSize", s(g, "appSize"), "appDownRecord", s(g, "appDownRecord"));
		}, "getAccountDetailV2");
		on(StubServer::grab, "qiangAccountNumber");
		on(StubServer::tao, "taoAccountNumber");
		on(q -> {
			if (account(q.s("accountId")) == null) {
				return obj("result", 0);
			}
			store.remove("reserves", r -> s(r, "accountId").equals(q.s("accountId")) && s(r, "deviceId").equals(q.s("deviceId")));
			if ("true".equals(q.s("reserve"))) {
				store.add("reserves", obj("accountId", q.s("accountId"), "deviceId", q.s("deviceId"), "uuid", q.s("uuid"), "date", now()));
			}
			return obj("result", 1);
		}, "reserveAccount");
		on(q -> page(sorted(store.where("obtained", o -> s(o, "deviceId").equals(q.s("deviceId"))),
				Comparator.comparing((JsonObject o) -> s(o, "time")).reversed()), q).stream()
				.map(o -> with(accountBase(account(s(o, "accountId"))), "accountStatus", 3, "number", s(o, "number"),
						"password", s(o, "password"), "accountObtainTime", s(o, "time"))).collect(Collectors.toList()), "getUserAccountListV2");
		on(q -> obj("result", store.remove("obtained", o -> s(o, "deviceId").equals(q.s("deviceId"))
				&& s(o, "accountId").equals(q.s("accountId"))) > 0 ? "1" : "0"), "appapi/fahao/deluseraccount");

		// login, register and profiles
		on(q -> {
			JsonObject u = auth(q);
			if (u == null) {
				return obj("result", 0);
			}
			u.addProperty("lastLogin", now());
			return obj("result", 1, "uid", s(u, "uid"), "avatar", s(u, "avatar"), "avatarBg", s(u, "avatarBg"), "bio", s(u, "bio"));
		}, "user/login");
		on(q -> {
			String name = q.s("username");
			String mail = q.s("mail");
			if (!name.matches("[A-Za-z0-9_]{3,15}")) {
				return obj("result", -1);
			}
			if (byName(name) != null) {
				return obj("result", -3);
			}
			if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return obj("result", -4);
			}
			if (store.find("users", "mail", mail) != null) {
				return obj("result", -6);
			}
			// The new uid is one above the highest, so with uids 1 to 42 the user gets 43. The
			// password is stored as the MD5 of what was sent, while login and the forum sign-on
			// compare what they are sent with the stored value, so they expect the MD5.
			int uid = store.all("users").stream().mapToInt(u -> n(u, "uid")).max().orElse(0) + 1;
			store.add("users", obj("uid", uid, "username", name, "password", md5(q.s("password")), "mail", mail, "gender", 0, "sex", "0",
					"bio", "", "province", "", "city", "", "avatar", IMG + "avatar/" + uid + ".png", "avatarBg", IMG + "avatarbg/" + uid + ".png",
					"lastLogin", now(), "deviceId", q.s("deviceId")));
			return obj("result", 1);
		}, "user/register");
		on(q -> {
			JsonObject viewer = auth(q);
			JsonObject u = q.s("vuid").isEmpty() ? viewer : user(q.s("vuid"));
			if (u == null) {
				return obj("result", 0);
			}
			String uid = s(u, "uid");
			// A visit counts only when a signed-in viewer looks at someone else; a repeat visit
			// replaces the older one.
			if (viewer != null && !s(viewer, "uid").equals(uid)) {
				store.remove("visits", v -> s(v, "uid").equals(uid) && s(v, "vuid").equals(s(viewer, "uid")));
				store.add("visits", obj("uid", uid, "vuid", s(viewer, "uid"), "date", now()));
			}
			return obj("uid", uid, "username", s(u, "username"), "avatar", s(u, "avatar"), "bio", s(u, "bio"), "province", s(u, "province"),
					"city", s(u, "city"), "gender", n(u, "gender"), "isFriend", viewer != null && friends(s(viewer, "uid"), uid),
					"trendCount", String.valueOf(store.where("trends", t -> s(t, "uid").equals(uid)).size()),
					"favouriteCount", String.valueOf(store.where("favourites", f -> s(f, "uid").equals(uid)).size()),
					"visitorCount", String.valueOf(store.where("visits", v -> s(v, "uid").equals(uid)).size()),
					"playingGamesCount", String.valueOf(strings(u, "playing").size()), "playedGamesCount", String.valueOf(strings(u, "played").size()),
					"activity", String.valueOf(store.where("members", m -> s(m, "uid").equals(uid)).stream().mapToInt(m -> n(m, "activity")).sum()));
		}, "and/anduser/userindex");
		on(q -> {
			JsonObject u = user(q.s("uid"));
			return u == null ? "" : obj("uid", s(u, "uid"), "username", s(u, "username"), "avatar", s(u, "avatar"), "avatarBg", s(u, "avatarBg"),
					"bio", s(u, "bio"), "sex", s(u, "sex"), "province", s(u, "province"), "city", s(u, "city"), "birthday", s(u, "birthday"),
					"mobile", s(u, "mobile"), "degress", s(u, "degress"), "integral", s(u, "integral"), "gold", s(u, "gold"),
					"magic", s(u, "magic"), "lastLogin", s(u, "lastLogin"));
		}, "appapi/user/info");
		on(q -> {
			JsonObject u = user(q.s("uid"));
			if (u == null || !s(u, "password").equalsIgnoreCase(q.s("password"))) {
				return obj("result", "0", "msg", "Wrong user or password");
			}
			for (String k : new String[]{"bio", "province", "city", "birthday", "mobile", "sex"}) {
				// Only fields present in the request change; gender then follows sex as a number,
				// and the avatar changes only when an avatar file part is sent.
				if (q.p.containsKey(k)) {
					u.addProperty(k, q.s(k));
				}
			}
			u.addProperty("gender", n(u, "sex"));
			u.addProperty("avatar", upload(q, "avatar", ".png", s(u, "avatar")));
			return obj("result", "1", "msg", "Saved");
		}, "appapi/user/mod");
		on(q -> {
			String uid = q.s("uid");
			List<JsonObject> l = store.where("trends", t -> s(t, "uid").equals(uid) || friends(uid, s(t, "uid")));
			return page(sorted(l, Comparator.comparing((JsonObject t) -> s(t, "date")).reversed()), q).stream()
					.map(StubServer::trend).collect(Collectors.toList());
		}, "appapi/friend/TrendsList");
		on(q -> {
			store.where("trends", t -> friends(q.s("uid"), s(t, "uid"))).forEach(t -> t.addProperty("read", true));
			return status(1);
		}, "appapi/friend/ChangeTrendsStat");
		on(q -> page(sorted(store.where("visits", v -> s(v, "uid").equals(q.s("uid"))), Comparator.comparing((JsonObject v) -> s(v, "date"))
				.reversed()), q).stream().map(v -> with(userM(user(s(v, "vuid")), q.s("uid")), "visitDate", s(v, "date")))
				.collect(Collectors.toList()), "and/anduser/GetVisitUserList");
		on(q -> {
			JsonObject u = auth(q);
			if (u == null) {
				return status("0");
			}
			store.remove("visits", v -> s(v, "uid").equals(s(u, "uid")));
			return status("1");
		}, "and/anduser/ClearVisitUserList");
		on(q -> page(strings(user(q.s("uid")), "played"), q).stream().map(StubServer::game).filter(g -> g != null)
				.map(g -> obj("appId", s(g, "appId"), "appName", s(g, "appName"), "appPic", s(g, "appPic"))).collect(Collectors.toList()),
				"and/andgame/GetUserPlayGames");
		on(q -> page(strings(user(q.s("uid")), "playing"), q).stream().map(StubServer::game).filter(g -> g != null)
				.map(g -> obj("appId", s(g, "appId"), "appName", s(g, "appName"), "appPic", s(g, "appPic"))).collect(Collectors.toList()),
				"and/andgame/GetUserPlayingGames");

		// friends
		on(q -> page(friendsOf(q.s("uid")), q).stream().map(u -> userM(u, q.s("uid"))).collect(Collectors.toList()), "and/andfriend/FriendList");
		on(q -> page(sorted(others(q.s("uid"), u -> !friends(q.s("uid"), s(u, "uid"))), Comparator.comparingDouble(u -> distance(u, q))), q)
				.stream().map(u -> with(userM(u, q.s("uid")), "distance", String.valueOf(distance(u, q)))).collect(Collectors.toList()),
				"and/andfriend/GetInterestFriend");
		on(q -> {
			List<JsonObject> l = sorted(store.where("friendRequests", r -> s(r, "fuid").equals(q.s("uid")) && s(r, "state").equals("pending")
					&& !b(r, "read")), Comparator.comparing((JsonObject r) -> s(r, "date")).reversed());
			JsonObject from = l.isEmpty() ? null : user(s(l.get(0), "uid"));
			return l.isEmpty() ? obj("noticeCount", 0) : with(userM(from, q.s("uid")), "noticeCount", l.size(), "note", s(l.get(0), "note"));
		}, "and/andfriend/GetUserNewFriendNoticeCount");
		on(q -> {
			if ("2".equals(q.s("type"))) {
				store.where("friendRequests", r -> s(r, "fuid").equals(q.s("uid"))).forEach(r -> r.addProperty("read", true));
			} else {
				store.where("notices", x -> s(x, "uid").equals(q.s("uid"))).forEach(x -> x.addProperty("isNew", "0"));
			}
			return status(1);
		}, "appapi/friend/ChangeNoticeStat");
		on(q -> page(sorted(store.where("friendRequests", r -> s(r, "fuid").equals(q.s("uid"))), Comparator.comparing((JsonObject r) ->
				s(r, "date")).reversed()), q).stream().map(r -> with(userM(user(s(r, "uid")), q.s("uid")), "notifyId", s(r, "id"),
				"type", s(r, "state").equals("pending") ? "friend" : s(r, "state"), "note", s(r, "note"))).collect(Collectors.toList()),
				"and/andfriend/GetUserNewFriendNoticeList");
		on(q -> {
			JsonObject u = auth(q);
			if (u == null) {
				return status("0");
			}
			store.remove("friendRequests", r -> s(r, "fuid").equals(s(u, "uid")));
			return status("1");
		}, "and/andfriend/ClearUserNewFirentNoticeList");
		on(q -> status(answer(q, true)), "appapi/friend/AgreeRequest");
		on(q -> {
			String st = answer(q, false);
			store.remove("notices", x -> s(x, "id").equals(q.s("notifyId")) && s(x, "uid").equals(q.s("uid")));
			return status(st);
		}, "appapi/friend/RefuseRequest");
		on(q -> page(friendsOf(q.s("uid")), q).stream().map(u -> oldUser(u, q.s("uid"))).collect(Collectors.toList()), "appapi/friend/FriendList1");
		on(q -> {
			String uid = q.s("uid");
			if ("2".equals(q.s("type"))) {
				return page(sorted(others(uid, u -> q.i("gender", 0) == 0 || n(u, "gender") == q.i("gender", 0)),
						Comparator.comparingDouble(u -> distance(u, q))), q).stream().map(u -> with(userM(u, uid), "distance",
						String.valueOf(distance(u, q)), "gamesCount", String.valueOf(games(u).size()))).collect(Collectors.toList());
			}
			return page(others(uid, u -> has(s(u, "username"), q.s("keywords"))), q).stream().map(u -> oldUser(u, uid))
					.collect(Collectors.toList());
		}, "appapi/friend/FriendSearch");
		on(q -> page(store.where("games", g -> has(s(g, "appName"), q.s("keywords"))), q).stream().map(g -> obj("appId", s(g, "appId"),
				"gameName", s(g, "appName"), "gameIcon", s(g, "appPic"), "playerCount", String.valueOf(store.where("users", u ->
						games(u).contains(s(g, "appId"))).size()))).collect(Collectors.toList()), "appapi/friend/GameSearch");
		on(q -> page(others(q.s("uid"), u -> games(u).contains(q.s("appId"))), q).stream().map(u -> obj("uid", s(u, "uid"),
				"username", s(u, "username"), "avatar", s(u, "avatar"), "district", s(u, "province") + " " + s(u, "city"),
				"playCount", String.valueOf(games(u).size()))).collect(Collectors.toList()), "appapi/friend/GamePlayer");
		on(q -> {
			List<String> mine = games(user(q.s("uid")));
			return page(others(q.s("uid"), u -> games(u).stream().anyMatch(mine::contains)), q).stream().map(u -> with(userM(u, q.s("uid")),
					"gamesCount", String.valueOf(games(u).stream().filter(mine::contains).count()))).collect(Collectors.toList());
		}, "and/andgame/GetRelationUser");
		on(q -> page(others(q.s("uid"), u -> !friends(q.s("uid"), s(u, "uid"))), q).stream().map(u -> oldUser(u, q.s("uid")))
				.collect(Collectors.toList()), "appapi/friend/recommendfriend");
		on(q -> {
			int best = 0;
			for (String fuid : q.s("fuid").split(",")) {
				int st = request(q.s("uid"), fuid.trim(), q.s("note"));
				best = st == 1 || best == 1 ? 1 : Math.max(best, st);
			}
			return status(best);
		}, "appapi/friend/FriendRequest");
		on(q -> status(store.remove("friends", f -> s(f, "uid").equals(q.s("uid")) && s(f, "fuid").equals(q.s("fuid"))
				|| s(f, "uid").equals(q.s("fuid")) && s(f, "fuid").equals(q.s("uid"))) > 0 ? 1 : 0),
				"appapi/friend/removefriend", "and/andfriend/removefriend");

		// notices and letters
		on(q -> page(sorted(store.where("notices", x -> s(x, "uid").equals(q.s("uid"))), Comparator.comparing((JsonObject x) -> s(x, "date"))
				.reversed()), q).stream().map(x -> with(x, "author", s(user(s(x, "authorid")), "username"))).collect(Collectors.toList()),
				"appapi/friend/NoticeList");
		on(q -> status(store.remove("notices", x -> s(x, "id").equals(q.s("notifyId")) && s(x, "uid").equals(q.s("uid"))) > 0 ? "1" : "0"),
				"appapi/friend/DeleteNotice");
		on(q -> {
			String uid = q.s("uid");
			Map<String, JsonObject> latest = new LinkedHashMap<>();
			sorted(store.where("letters", l -> s(l, "uid").equals(uid) || s(l, "fid").equals(uid)), Comparator.comparing((JsonObject l) ->
					s(l, "date")).reversed()).forEach(l -> latest.putIfAbsent(s(l, "uid").equals(uid) ? s(l, "fid") : s(l, "uid"), l));
			return page(new ArrayList<>(latest.entrySet()), q).stream().map(e -> {
				JsonObject f = user(e.getKey());
				boolean unread = !store.where("letters", l -> s(l, "uid").equals(e.getKey()) && s(l, "fid").equals(uid) && !b(l, "read")).isEmpty();
				return obj("messageId", s(e.getValue(), "id"), "content", s(e.getValue(), "content"), "date", s(e.getValue(), "date"),
						"isNew", unread ? "1" : "0", "type", "pm", "title", s(f, "username"), "msgtoid", e.getKey(),
						"tousername", s(f, "username"), "avatar", s(f, "avatar"));
			}).collect(Collectors.toList());
		}, "appapi/friend/PmList");
		on(q -> {
			store.where("letters", l -> s(l, "uid").equals(q.s("fuid")) && s(l, "fid").equals(q.s("uid"))).forEach(l -> l.addProperty("read", true));
			return status("1");
		}, "appapi/friend/Pmreadstatus");
		on(q -> status(store.remove("letters", l -> between(l, q.s("uid"), q.s("fuid"))) > 0 ? "1" : "0"), "appapi/friend/PmDelete");
		on(q -> {
			List<JsonObject> l = new ArrayList<>(page(sorted(store.where("letters", x -> between(x, q.s("uid"), q.s("fid"))),
					Comparator.comparing((JsonObject x) -> s(x, "date")).thenComparing(x -> n(x, "id")).reversed()), q));
			// The newest page is picked first, then reversed to read oldest to newest; equal dates
			// fall back to id.
			Collections.reverse(l);
			l.stream().filter(x -> s(x, "fid").equals(q.s("uid"))).forEach(x -> x.addProperty("read", true));
			return l.stream().map(x -> obj("id", s(x, "id"), "uid", s(x, "uid"), "avatar", s(user(s(x, "uid")), "avatar"),
					"content", s(x, "content"), "date", secs(s(x, "date")))).collect(Collectors.toList());
		}, "appapi/friend/PmView");
		on(q -> {
			if (user(q.s("uid")) == null || user(q.s("fuid")) == null || q.s("content").isEmpty()) {
				return status(0);
			}
			store.add("letters", obj("id", store.id(), "uid", q.s("uid"), "fid", q.s("fuid"), "content", q.s("content"), "date", now(), "read", false));
			return status(1);
		}, "appapi/friend/SendPm");
		on(q -> status(store.remove("letters", l -> s(l, "id").equals(q.s("pmid"))
				&& (s(l, "uid").equals(q.s("uid")) || s(l, "fid").equals(q.s("uid")))) > 0 ? 1 : 0), "appapi/friend/PmContentDelete");

		// mobile binding
		on(q -> {
			if (user(q.s("uid")) == null || !q.s("phone").matches("1\\d{10}")) {
				return em(1, "Invalid phone number", "");
			}
			String code = String.format("%04d", RANDOM.nextInt(10000));
			store.remove("mobileCodes", c -> s(c, "uid").equals(q.s("uid")));
			store.add("mobileCodes", obj("uid", q.s("uid"), "phone", q.s("phone"), "code", code));
			// The code goes back in the reply's message; nothing is sent to the phone.
			return em(0, "Verification code sent to " + q.s("phone") + ": " + code, "");
		}, "user/GetMobileCode");
		on(q -> {
			JsonObject c = store.find("mobileCodes", "uid", q.s("uid"));
			if (c == null || !s(c, "phone").equals(q.s("phone")) || !s(c, "code").equals(q.s("code"))) {
				return em(1, "Wrong verification code", "");
			}
			user(q.s("uid")).addProperty("mobile", q.s("phone"));
			store.remove("mobileCodes", x -> x == c);
			return em(0, "Mobile number bound", "");
		}, "user/BindingMobile");
		on(q -> with(em(0, "", ""), "status", s(user(q.s("uid")), "mobile").isEmpty() ? 0 : 1), "user/IsBindMobile");

		// guilds
		on(q -> obj("errcode", 0, "msg", "", "data", guildList(guildsOf(q.s("uid")), q.s("uid"))), "guild/user/myguild");
		on(q -> em(0, "", guildsOf(q.s("uid")).stream().map(StubServer::guildCard).collect(Collectors.toList())),
				"guild/user/usercentermyguild");
		on(q -> {
			JsonObject g = guild(q.s("gid"));
			return g == null ? em(-1, "Guild does not exist", null) : em(0, "", guildJson(g, q.s("uid")));
		}, "guild/guild/guildinfo");
		on(q -> officer(q, 0, g -> {
			String gid = q.s("gid");
			// Once per calendar day per member, judged by the date prefix; each sign-in adds 10 to
			// both the guild's and the member's activity.
			if (signsToday(gid).stream().anyMatch(x -> s(x, "uid").equals(q.s("uid")))) {
				return with(em(1, "Already signed in today", ""), "sign_nums", String.valueOf(signsToday(gid).size()));
			}
			store.add("signs", obj("guild_id", gid, "uid", q.s("uid"), "date", now()));
			g.addProperty("activity", n(g, "activity") + 10);
			JsonObject m = member(gid, q.s("uid"));
			m.addProperty("activity", n(m, "activity") + 10);
			return with(em(0, "Signed in, +10 activity", ""), "sign_nums", String.valueOf(signsToday(gid).size()));
		}), "guild/user/sign");
		on(q -> {
			if (guild(q.s("gid")) == null || q.s("content").isEmpty()) {
				return em(1, "Nothing to report", "");
			}
			store.add("reports", obj("guild_id", q.s("gid"), "uid", q.s("uid"), "content", q.s("content"), "date", now()));
			return em(0, "Report received", "");
		}, "guild/guild/report");
		on(q -> officer(q, 0, g -> {
			if (rule(q.s("gid"), q.s("uid")) == 2) {
				return em(1, "The president cannot quit; dissolve the guild instead", "");
			}
			store.remove("members", m -> s(m, "guild_id").equals(q.s("gid")) && s(m, "uid").equals(q.s("uid")));
			return em(0, "You left " + s(g, "name"), "");
		}), "guild/user/exitguild");
		on(q -> {
			JsonObject g = guild(q.s("gid"));
			String uid = q.s("uid");
			if (g == null || user(uid) == null) {
				return em(-1, "Guild does not exist", "");
			}
			if (member(q.s("gid"), uid) != null) {
				return em(1, "You are already a member", "");
			}
			if (guildsOf(uid).size() >= MAX_GUILDS) {
				return em(1, "You are in too many guilds", "");
			}
			if (members(q.s("gid")).size() >= 50 + 10 * level(g)) {
				return em(1, "The guild is full", "");
			}
			// A guild with verify set queues an application for an officer's audit instead of
			// adding the member.
			if (b(g, "verify")) {
				store.remove("applications", a -> s(a, "guild_id").equals(q.s("gid")) && s(a, "uid").equals(uid));
				store.add("applications", obj("guild_id", q.s("gid"), "uid", uid, "msg", q.s("valid_msg"), "date", now()));
				return em(0, "Application sent, waiting for approval", "");
			}
			store.add("members", obj("guild_id", q.s("gid"), "uid", uid, "rule", 0, "activity", 0, "join_time", now()));
			return em(0, "Welcome to " + s(g, "name"), "");
		}, "guild/user/applyjoinguild");
		on(q -> officer(q, 2, g -> {
			String gid = q.s("gid");
			store.remove("guilds", x -> x == g);
			for (String c : new String[]{"members", "applications", "signs", "guildFahao"}) {
				store.remove(c, x -> s(x, "guild_id").equals(gid));
			}
			store.remove("rooms", x -> s(x, "roomId").equals(gid));
			return em(0, s(g, "name") + " was dissolved", "");
		}), "guild/guild/dissolve");
		on(q -> officer(q, 1, g -> {
			g.add("notice", obj("title", q.s("title"), "content", q.s("content"), "url", q.s("url")));
			return em(0, "Notice published", "");
		}), "guild/guild/updatenotice");
		on(q -> sorted(members(q.s("gid")), Comparator.comparingInt((JsonObject m) -> n(m, "rule")).reversed()).stream()
				.map(StubServer::memberJson).collect(Collectors.toList()), "guild/user/guildmember");
		on(q -> officer(q, 2, g -> {
			JsonObject m = member(q.s("gid"), q.s("to_uid"));
			int amount = q.i("activity", 0);
			if (m == null || amount <= 0 || amount > n(g, "activity")) {
				return em(1, "Cannot give that much activity", "");
			}
			m.addProperty("activity", n(m, "activity") + amount);
			g.addProperty("activity", n(g, "activity") - amount);
			return em(0, "Gave " + amount + " activity", "");
		}), "guild/user/giveactivity");
		on(q -> officer(q, 1, g -> {
			// An officer can only remove a member of lower rank: a vice president can remove
			// ordinary members but not another vice president.
			if (rule(q.s("gid"), q.s("to_uid")) < 0 || rule(q.s("gid"), q.s("to_uid")) >= rule(q.s("gid"), q.s("uid"))) {
				return em(1, "You cannot remove this member", "");
			}
			store.remove("members", m -> s(m, "guild_id").equals(q.s("gid")) && s(m, "uid").equals(q.s("to_uid")));
			return em(0, "Member removed", "");
		}), "guild/user/guildremovemember");
		on(q -> officer(q, 2, g -> {
			JsonObject m = member(q.s("gid"), q.s("to_uid"));
			if (m == null || n(m, "rule") == 2) {
				return em(1, "Not a member", "");
			}
			m.addProperty("rule", "unset".equals(q.s("op")) ? 0 : 1);
			return em(0, "unset".equals(q.s("op")) ? "Vice president removed" : "Vice president set", "");
		}), "guild/user/setadmin");
		on(q -> page(store.where("applications", a -> s(a, "guild_id").equals(q.s("gid"))), q).stream()
				.map(a -> with(memberJson(with(a, "rule", -1)), "msg", s(a, "msg"))).collect(Collectors.toList()), "guild/user/guildapplylist");
		on(q -> officer(q, 1, g -> {
			if (store.remove("applications", a -> s(a, "guild_id").equals(q.s("gid")) && s(a, "uid").equals(q.s("to_uid"))) == 0) {
				return em(1, "No such application", "");
			}
			if ("true".equals(q.s("ispass"))) {
				store.add("members", obj("guild_id", q.s("gid"), "uid", q.s("to_uid"), "rule", 0, "activity", 0, "join_time", now()));
			}
			return em(0, "true".equals(q.s("ispass")) ? "Accepted" : "Refused", "");
		}), "guild/user/auditmember");
		on(q -> {
			JsonObject g = guild(q.s("gid"));
			List<JsonObject> ms = members(q.s("gid"));
			String today = now().substring(0, 10);
			String dayAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L));
			String weekAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 7 * 86400000L));
			// Rank is one plus the number of guilds with more activity, so ties share a rank;
			// seven_members counts members whose last login is more than a week old, a missing one
			// included.
			return g == null ? obj() : obj("sort", String.valueOf(1 + store.where("guilds", x -> n(x, "activity") > n(g, "activity")).size()),
					"activity", s(g, "activity"), "member_nums", String.valueOf(ms.size()),
					"today_members", String.valueOf(ms.stream().filter(m -> s(m, "join_time").startsWith(today)).count()),
					"today_sign", String.valueOf(signsToday(q.s("gid")).size()),
					"one_members", String.valueOf(ms.stream().filter(m -> s(user(s(m, "uid")), "lastLogin").compareTo(dayAgo) >= 0).count()),
					"seven_members", String.valueOf(ms.stream().filter(m -> s(user(s(m, "uid")), "lastLogin").compareTo(weekAgo) < 0).count()));
		}, "guild/guild/guilddata");
		on(q -> guildList(page(store.where("guilds", g -> has(s(g, "name"), q.s("keyword")) || strings(g, "games").stream()
				.anyMatch(id -> has(s(game(id), "appName"), q.s("keyword")))), q), q.s("uid")), "guild/guild/search");
		on(q -> guildList(sorted(store.all("guilds"), Comparator.comparing((JsonObject g) -> !b(g, "hot"))
				.thenComparing(g -> -n(g, "activity"))).stream().limit(6).collect(Collectors.toList()), q.s("uid")), "guild/guild/hotsearch");
		on(q -> page(store.where("games", g -> has(s(g, "appName"), q.s("keyword"))), q), "guild/game/searchgame");
		on(q -> byHot().stream().limit(8).collect(Collectors.toList()), "guild/game/recommendgame");
		on(q -> {
			String uid = q.s("uid");
			String name = q.s("name");
			List<String> games = appIds(q.s("games"));
			if (user(uid) == null) {
				return em(1, "Please log in", "");
			}
			if (name.length() < 3 || name.length() > 10 || q.s("intro").isEmpty() || games.isEmpty()) {
				return em(1, "Name (3-10), intro and games are needed", "");
			}
			if (store.find("guilds", "name", name) != null) {
				return em(1, "That guild name is taken", "");
			}
			if (ledGuild(uid) != null) {
				return em(1, "You already lead a guild", "");
			}
			String gid = store.id();
			store.add("guilds", obj("guild_id", gid, "name", name, "avatar", upload(q, "avatar", ".png", IMG + "guild/" + gid + ".png"),
					"intro", q.s("intro"), "verify", "true".equals(q.s("verify")), "activity", 0, "uid", uid, "games", games, "hot", false,
					"create_time", now().substring(0, 10), "notice", obj("title", "", "content", "", "url", "")));
			store.add("members", obj("guild_id", gid, "uid", uid, "rule", 2, "activity", 0, "join_time", now()));
			// The chat room shares the guild's id, so chat checks room membership through guild
			// membership.
			store.add("rooms", obj("roomId", gid, "roomName", name));
			return em(0, "Guild " + name + " created", gid);
		}, "guild/guild/create");
		on(q -> officer(q, 2, g -> {
			List<String> games = appIds(q.s("games"));
			if (q.s("intro").isEmpty() || games.isEmpty()) {
				return em(1, "Intro and games are needed", "");
			}
			g.addProperty("intro", q.s("intro"));
			g.addProperty("verify", "true".equals(q.s("verify")));
			g.add("games", GSON.toJsonTree(games));
			g.addProperty("avatar", upload(q, "avatar", ".png", s(g, "avatar")));
			return em(0, "Guild updated", "");
		}), "guild/guild/update");
		on(q -> {
			Comparator<JsonObject> c = "yx".equals(q.s("sort")) ? Comparator.comparingInt((JsonObject g) -> n(g, "activity")).reversed()
					: "rq".equals(q.s("sort")) ? Comparator.comparingInt((JsonObject g) -> members(s(g, "guild_id")).size()).reversed()
					: Comparator.comparing((JsonObject g) -> s(g, "create_time")).reversed();
			return guildList(page(sorted(store.all("guilds"), c), q), q.s("uid"));
		}, "guild/guild/list");
		on(q -> {
			Map<String, Integer> count = new HashMap<>();
			store.all("guilds").forEach(g -> strings(g, "games").forEach(id -> count.merge(id, 1, Integer::sum)));
			return sorted(new ArrayList<>(count.keySet()), Comparator.comparing((String id) -> count.get(id)).reversed()).stream()
					.map(StubServer::game).filter(g -> g != null).collect(Collectors.toList());
		}, "guild/guild/playinggames");
		on(q -> {
			JsonObject g = guild(q.s("gid"));
			return g == null ? em(-1, "Guild does not exist", "") : em(0, "", obj("guild_name", s(g, "name"), "img", s(g, "avatar"),
					"activity", n(g, "activity"), "level", level(g), "create_time", s(g, "create_time"),
					"min_activity", (level(g) - 1) * 1000, "max_activity", level(g) * 1000));
		}, "guild/guild/guildrule");
		on(q -> em(0, "", store.one("privileges")), "guild/privileges/info");

		// guild gift bags
		on(q -> {
			if (!q.s("guild_id").isEmpty()) {
				return em(0, "", page(batches(q.s("guild_id")).stream().filter(x -> q.s("appId").isEmpty()
						|| s(fahao(s(x, "ft_id")), "appId").equals(q.s("appId"))).collect(Collectors.toList()), q).stream().map(x -> {
					JsonObject f = fahao(s(x, "ft_id"));
					return obj("id", s(f, "id"), "title", s(f, "title"), "logo", s(f, "logo"), "remain", strings(x, "codes").size(),
							"status", claimState(f, x, q.s("uid")));
				}).collect(Collectors.toList()));
			}
			String lead = ledGuild(q.s("uid"));
			return em(0, "", page(store.where("fahao", f -> has(s(game(s(f, "appId")), "appName") + " " + s(f, "title"), q.s("game_name"))), q)
					.stream().map(f -> obj("id", s(f, "id"), "title", s(f, "title"), "logo", s(f, "logo"), "remain", strings(f, "codes").size(),
							"guild_nums", store.where("guildFahao", x -> s(x, "ft_id").equals(s(f, "id"))).size(),
							"status", applyState(f, lead))).collect(Collectors.toList()));
		}, "guild/fahao/getfahaolist");
		// hot gift bags, shown as their game's tile; a tap opens the gift bag's apply screen by its id
		on(q -> em(0, "", sorted(store.all("fahao"), Comparator.comparing((JsonObject f) -> !b(f, "hot"))).stream()
				.filter(f -> game(s(f, "appId")) != null).limit(4).map(f -> obj("id", s(f, "id"), "title", s(game(s(f, "appId")), "appName"),
						"img", s(game(s(f, "appId")), "appPic"))).collect(Collectors.toList())), "guild/fahao/gethotguildfahao");
		on(q -> {
			List<JsonObject> l = store.where("guildFahao", x -> s(x, "ft_id").equals(q.s("ft_id"))).stream()
					.map(x -> guild(s(x, "guild_id"))).filter(g -> g != null).collect(Collectors.toList());
			return em(0, "", obj("result", page(l, q).stream().map(StubServer::guildCard).collect(Collectors.toList()), "count", l.size()));
		}, "guild/fahao/getappliedfahaoguild");
		on(q -> {
			String gid = q.s("guild_id");
			int type = q.i("type", 1);
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject f : store.all("fahao")) {
				JsonObject x = batch(gid, s(f, "id"));
				boolean ended = s(f, "end_time").compareTo(now()) < 0;
				// type 1: the guild's batch is open with codes left; 3: its gift bag has ended or
				// the batch is empty; 2: not applied for and open to apply.
				if (type == 1 && x != null && !ended && !strings(x, "codes").isEmpty() || type == 3 && x != null && (ended
						|| strings(x, "codes").isEmpty()) || type == 2 && x == null && applyState(f, gid) == 1) {
					l.add(managementBean(f, x));
				}
			}
			return em(0, "", page(l, q));
		}, "guild/fahao/getfahaolistbyguildid");
		on(q -> {
			// A time of "null" counts as none; type 1 asks for cards newer than time, other types
			// for ones at or before it, ten at most, newest first.
			String time = q.s("time").equals("null") ? "" : q.s("time");
			boolean newer = q.i("type", 1) == 1;
			List<JsonObject> l = sorted(store.where("cards", c -> s(c, "uid").equals(q.s("uid")) && (time.isEmpty() || (newer
					? s(c, "get_time").compareTo(time) > 0 : s(c, "get_time").compareTo(time) <= 0))),
					Comparator.comparing((JsonObject c) -> s(c, "get_time")).reversed());
			return em(0, "", l.stream().limit(10).map(c -> obj("id", s(c, "id"), "title", s(c, "title"), "logo", s(c, "logo"),
					"card_no", s(c, "card_no"), "get_time", s(c, "get_time"))).collect(Collectors.toList()));
		}, "guild/fahao/getmyguildcard");
		on(q -> store.remove("cards", c -> s(c, "id").equals(q.s("id")) && s(c, "uid").equals(q.s("uid"))) > 0 ? em(0, "Deleted", "") : em(1, "No such card", ""),
				"guild/fahao/delguildcard");
		on(q -> {
			JsonObject f = fahao(q.s("id"));
			return f == null ? em(1, "No such gift bag", "") : em(0, "", applyBean(f, strings(f, "codes").size(), applyState(f, ledGuild(q.s("uid")))));
		}, "guild/fahao/getguildapplyfahaodetail");
		on(q -> {
			JsonObject f = fahao(q.s("id"));
			JsonObject x = batch(q.s("guild_id"), q.s("id"));
			if (f == null || x == null) {
				return em(1, "This guild has no such gift bag", "");
			}
			return em(0, "", obj("fahao", applyBean(f, strings(x, "codes").size(), claimState(f, x, q.s("uid"))),
					"guild", guildCard(guild(q.s("guild_id")))));
		}, "guild/fahao/getfahaodetail");
		on(q -> {
			JsonObject f = fahao(q.s("ft_id"));
			JsonObject x = batch(q.s("guild_id"), q.s("ft_id"));
			if (f == null || x == null || member(q.s("guild_id"), q.s("uid")) == null) {
				return em(1, "Only members of a guild with this gift bag can get a code", obj("card_no", ""));
			}
			JsonObject had = store.all("cards").stream().filter(c -> s(c, "uid").equals(q.s("uid")) && s(c, "ft_id").equals(q.s("ft_id"))
					&& s(c, "guild_id").equals(q.s("guild_id"))).findFirst().orElse(null);
			if (had != null) {
				return em(1, "You already have a code", obj("card_no", s(had, "card_no")));
			}
			List<String> codes = strings(x, "codes");
			if (codes.isEmpty()) {
				return em(1, "All codes are gone", obj("card_no", ""));
			}
			String card = codes.remove(0);
			x.add("codes", GSON.toJsonTree(codes));
			store.add("cards", obj("id", store.id(), "uid", q.s("uid"), "ft_id", q.s("ft_id"), "guild_id", q.s("guild_id"), "card_no", card,
					"get_time", now(), "title", s(f, "title"), "logo", s(f, "logo"), "deviceId", q.s("deviceId")));
			return em(0, "Your code: " + card, obj("card_no", card));
		}, "guild/fahao/getnumber");
		on(q -> {
			JsonObject g = guild(q.s("guild_id"));
			return g == null ? em(-1, "Guild does not exist", "") : em(0, "", strings(g, "games").stream().map(StubServer::game)
					.filter(x -> x != null).map(x -> obj("game_id", s(x, "appId"), "game_name", s(x, "appName"), "logo", s(x, "appPic")))
					.collect(Collectors.toList()));
		}, "guild/guild/getGameByGuildId");
		on(q -> em(0, "", page(store.where("fahao", f -> s(f, "appId").equals(q.s("appId"))), q).stream().map(f -> obj("id", s(f, "id"),
				"title", s(f, "title"), "logo", s(f, "logo"), "remain", strings(f, "codes").size(), "status", applyState(f, q.s("guild_id"))))
				.collect(Collectors.toList())), "guild/fahao/getFahaobyGameId");
		on(q -> {
			JsonObject f = fahao(q.s("ft_id"));
			String gid = ledGuild(q.s("uid"));
			JsonObject g = guild(gid);
			if (f == null || g == null) {
				return em(1, "Only a guild president can apply", "");
			}
			int state = applyState(f, gid);
			if (state != 1) {
				return em(1, state == 2 ? "Your guild has already applied" : state == 0 ? "Applications are not open yet" : "No gift bags left", "");
			}
			if (n(g, "activity") < n(f, "cost_activity")) {
				return em(1, "Not enough guild activity (" + s(f, "cost_activity") + " needed)", "");
			}
			List<String> pool = strings(f, "codes");
			// applyState returned 1, so the pool holds at least per_guild codes, and the first
			// per_guild of them move into the guild's batch.
			List<String> mine = new ArrayList<>(pool.subList(0, n(f, "per_guild")));
			pool.subList(0, mine.size()).clear();
			f.add("codes", GSON.toJsonTree(pool));
			g.addProperty("activity", n(g, "activity") - n(f, "cost_activity"));
			store.add("guildFahao", obj("id", store.id(), "ft_id", s(f, "id"), "guild_id", gid, "codes", mine, "total", mine.size(),
					"apply_time", now()));
			return em(0, mine.size() + " codes of " + s(f, "title") + " for " + s(g, "name"), "");
		}, "guild/fahao/guildapplyfahao");

		// guild chat
		on(q -> {
			JsonObject u = who(q.s("uid"));
			// uid may be a uid or a user name; the room's id is a guild id, so only that guild's
			// members may send.
			if (store.find("rooms", "roomId", q.s("roomId")) == null || u == null || member(q.s("roomId"), s(u, "uid")) == null) {
				return em(1, "You are not in this chat room", "");
			}
			long time = System.currentTimeMillis();
			JsonObject m = store.add("chatMessages", obj("keyNo", store.id(), "msgId", q.s("msgId"), "roomId", q.s("roomId"), "uid", s(u, "uid"),
					"baidu_uid", q.s("baidu_uid"), "content", q.s("content"), "content_type", q.i("content_type", 0), "time", time,
					"file", upload(q, "file", ".amr", "")));
			return em(0, "sent", obj("keyNo", s(m, "keyNo"), "time", time, "msgId", q.s("msgId")));
		}, "chat/chat/Chatsend");
		on(q -> {
			if (who(q.s("uid")) == null) {
				return em(1, "Unknown user", "");
			}
			store.remove("bindings", x -> s(x, "uid").equals(q.s("uid")));
			store.add("bindings", obj("uid", q.s("uid"), "baidu_uid", q.s("baidu_uid"), "channel_id", q.s("channal_id")));
			return em(0, "bound", "");
		}, "chat/chat/UserIdBind");
		on(q -> em(0, "", store.where("rooms", r -> member(s(r, "roomId"), s(who(q.s("uid")), "uid")) != null)), "chat/chat/ChatRoomList");
	}

	private StubServer() {
	}
}
