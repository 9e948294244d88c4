/*
 * Stand-in for the app's HTTP servers, which can't be had here: the video catalogue (search, hot
 * words, suggestions, ranking, album detail and episode lists), the update service and APK
 * download, the user centre (login, auto-login, captcha, registration, QR TV login), cloud
 * favourites and play history, feedback, server time, loading picture, pictures, voice clips and
 * the statistics and log collectors. The app finds it through the setting
 * "tvcontroller.api.base" (assets/domaincontrol.properties or a Java system property).
 *
 * Loopback only. Every answer is computed from the data file (stubs/data/catalog.json) and from
 * what earlier calls stored in memory.
 *
 * Start: java -cp target/classes:<gson.jar> com.sohu.tvcontroller.stub.StubServer [port] [data]
 * (port 0 = a free port; default 18080 and stubs/data/catalog.json). Tests use start/stop/hits.
 */
package com.sohu.tvcontroller.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {

	public static final String DEFAULT_DATA = "stubs/data/catalog.json";
	private static final long CAPTCHA_LIFETIME_MS = 10 * 60 * 1000L;

	private static StubServer sRunning;

	private final HttpServer mServer;
	private final JsonObject mData;
	private final List<JsonObject> mAlbums = new ArrayList<JsonObject>();
	private final Map<Long, JsonObject> mVideoAlbum = new HashMap<Long, JsonObject>();
	private final Map<Long, JsonObject> mVideos = new HashMap<Long, JsonObject>();
	private final Map<String, JsonObject> mUsers = new LinkedHashMap<String, JsonObject>();
	private final Map<String, String> mTokens = new HashMap<String, String>();
	private final Map<String, String[]> mCaptchas = new HashMap<String, String[]>();
	private final Map<String, String> mAuthorisedGids = new LinkedHashMap<String, String>();
	private final Map<String, List<JsonObject>> mFavourites = new HashMap<String, List<JsonObject>>();
	private final Map<String, Map<Long, JsonObject>> mHistory = new HashMap<String, Map<Long, JsonObject>>();
	private final List<JsonObject> mFeedback = new ArrayList<JsonObject>();
	private final Map<String, byte[]> mVoices = new HashMap<String, byte[]>();
	private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();
	private final SecureRandom mRandom = new SecureRandom();
	private long mNextId = 1;

	private StubServer(int port, String dataFile) throws IOException {
		try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			mData = JsonParser.parseReader(reader).getAsJsonObject();
		}
		for (JsonElement e : mData.getAsJsonArray("albums")) {
			JsonObject album = e.getAsJsonObject();
			mAlbums.add(album);
			for (JsonElement v : album.getAsJsonArray("videos")) {
				mVideoAlbum.put(v.getAsJsonObject().get("vid").getAsLong(), album);
				mVideos.put(v.getAsJsonObject().get("vid").getAsLong(), v.getAsJsonObject());
			}
		}
		for (JsonElement e : mData.getAsJsonArray("users")) {
			JsonObject user = e.getAsJsonObject().deepCopy();
			user.addProperty("md5", md5(user.get("password").getAsString()));
			mUsers.put(user.get("passport").getAsString().toLowerCase(Locale.ROOT), user);
		}
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.setExecutor(Executors.newFixedThreadPool(4));
		mServer.createContext("/", this::handle);
	}

	// ---------------------------------------------------------------- start / stop / test access

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		String data = args.length > 1 ? args[1] : DEFAULT_DATA;
		System.out.println("LISTENING " + start(port, data));
	}

	/**
	 * Starts the server on 127.0.0.1 (port 0 = a free port) and returns its base address, e.g.
	 * "http://127.0.0.1:41234". A running server is stopped first.
	 */
	public static synchronized String start(int port, String dataFile) throws IOException {
		stop();
		StubServer server = new StubServer(port, dataFile);
		server.mServer.start();
		sRunning = server;
		return baseUrl();
	}

	public static synchronized void stop() {
		if (sRunning != null) {
			sRunning.mServer.stop(0);
			sRunning = null;
		}
	}

	public static synchronized String baseUrl() {
		return sRunning == null ? null
				: "http://127.0.0.1:" + sRunning.mServer.getAddress().getPort();
	}

	/**
	 * Requests seen so far whose path starts with pathPrefix: each a map of the query and form
	 * parameters plus "_path" and "_method".
	 */
	public static List<Map<String, String>> hits(String pathPrefix) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		StubServer server = sRunning;
		if (server != null) {
			synchronized (server) {
				for (Map<String, String> hit : server.mHits) {
					if (hit.get("_path").startsWith(pathPrefix)) {
						result.add(hit);
					}
				}
			}
		}
		return result;
	}

	// ---------------------------------------------------------------- dispatch

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				q.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + mServer.getAddress().getPort());
			synchronized (this) {
				Map<String, String> hit = new LinkedHashMap<String, String>(q);
				hit.put("_path", path);
				hit.put("_method", method);
				mHits.add(hit);
				route(ex, method, path, q, body, base);
			}
		} catch (RuntimeException e) {
			send(ex, 500, "application/json", envelope(500, "server error: " + e, null).toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void route(HttpExchange ex, String method, String path, Map<String, String> q, byte[] body, String base)
			throws IOException {
		if (path.startsWith("/img/")) {
			send(ex, 200, "image/png", placeholderPng(path.substring(5)));
		} else if (path.startsWith("/voice/")) {
			voice(ex, method, path.substring(7), body, base);
		} else if (path.startsWith("/download/")) {
			download(ex, path.substring(10));
		} else if (path.startsWith("/play/")) {
			playlist(ex, path.substring(6));
		} else if (path.startsWith("/log/")) {
			String kind = path.substring(5);
			boolean known = kind.equals("action") || kind.equals("vv") || kind.equals("quality")
					|| kind.equals("behavior");
			json(ex, known ? 200 : 404, ott(known ? 200 : 404, known ? "recorded" : "no such log", null));
		} else if (path.equals("/user/authcode")) {
			captcha(ex, q);
		} else if (path.equals("/api/feedback")) {
			json(ex, 200, feedback(method, q));
		} else if (path.equals("/debug/hits")) {
			json(ex, 200, new Gson().toJsonTree(hits(q.containsKey("path") ? q.get("path") : "/")));
		} else if (path.equals("/debug/state")) {
			json(ex, 200, debugState());
		} else {
			JsonElement answer = answer(path, q, base);
			if (answer == null) {
				json(ex, 404, envelope(404, "no such path: " + path, null));
			} else {
				json(ex, 200, answer);
			}
		}
	}

	private JsonElement answer(String path, Map<String, String> q, String base) {
		switch (path) {
		case "/api/update": return update(q, base);
		case "/api/loading": return loading(base);
		case "/api/time": return time();
		case "/stat/bd": return ott(200, "recorded", null);
		case "/api/search/hot": return hotWords();
		case "/api/search/suggest": return suggest(q, base);
		case "/api/search": return search(q, base);
		case "/api/rank/categories": return categories(base);
		case "/api/rank/list": return rankList(q, base);
		case "/api/album/detail": return albumDetail(q, base);
		case "/api/video/detail": return videoDetail(q, base);
		case "/api/album/videos": return albumVideos(q, base, false);
		case "/api/album/videos_by_month": return albumVideos(q, base, true);
		case "/user/login": return login(q, base);
		case "/user/autologin": return autoLogin(q, base);
		case "/user/register": return register(q, base);
		case "/v2/qrcode/login": return qrLogin(q, base);
		case "/cloud/fav/list": return favList(q, base);
		case "/cloud/fav/add": return favAdd(q);
		case "/cloud/fav/add_batch": return favAddBatch(q);
		case "/cloud/fav/delete": return favDelete(q);
		case "/cloud/fav/check": return favCheck(q);
		case "/cloud/history/list": return historyList(q, base);
		case "/cloud/history/add": return historyAdd(q);
		case "/cloud/history/add_batch": return historyAddBatch(q);
		case "/cloud/history/delete": return historyDelete(q);
		case "/cloud/history/clear": return historyClear(q);
		default: return null;
		}
	}

	// ---------------------------------------------------------------- update, loading, time

	private JsonObject update(Map<String, String> q, String base) {
		String sver = q.get("sver");
		if (isEmpty(sver)) {
			return ott(400, "sver missing", null);
		}
		JsonObject u = mData.getAsJsonObject("update");
		String latest = u.get("latestver").getAsString();
		int upgrade = compareVersions(sver, latest) >= 0 ? 0
				: compareVersions(sver, u.get("min_sver").getAsString()) < 0 ? 2 : 1;
		JsonObject data = new JsonObject();
		data.addProperty("upgrade", upgrade);
		data.addProperty("isInsideApp", 1);
		data.addProperty("latestver", latest);
		data.addProperty("updateurl", base + "/download/" + u.get("apk").getAsString());
		data.addProperty("updatetip", upgrade == 0 ? "" : u.get("updatetip").getAsString());
		return ott(200, "ok", data);
	}

	private void download(HttpExchange ex, String name) throws IOException {
		JsonObject u = mData.getAsJsonObject("update");
		if (!name.equals(u.get("apk").getAsString())) {
			json(ex, 404, envelope(404, "no such file", null));
			return;
		}
		// The archive holds only assets/version.txt, with no AndroidManifest.xml or code, so
		// Android's package installer cannot install it, unlike a real app package. A client can
		// only read the versionName line from it.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("assets/version.txt"));
			zip.write(("versionName=" + u.get("latestver").getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		send(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
	}

	/** "<vid>/<definition>.m3u8": a one-segment HLS playlist as long as the video. */
	private void playlist(HttpExchange ex, String name) throws IOException {
		String[] parts = name.split("/");
		JsonObject v = mVideos.get(longOf(parts[0]));
		if (v == null || parts.length != 2 || !parts[1].endsWith(".m3u8")) {
			json(ex, 404, envelope(404, "no such video", null));
			return;
		}
		// The single segment line is relative, so a player resolves it to
		// /play/<vid>/<definition>.ts. route() sends that path back here, and the check above
		// answers it with 404 because it does not end in .m3u8. So no media ever plays, unlike an
		// HLS source, which has to serve the segments its playlist lists.
		String m3u8 = "#EXTM3U\n#EXT-X-TARGETDURATION:" + v.get("len").getAsInt() + "\n#EXTINF:"
				+ v.get("len").getAsInt() + ",\n" + parts[1].replace(".m3u8", ".ts") + "\n#EXT-X-ENDLIST\n";
		send(ex, 200, "application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject loading(String base) {
		JsonObject l = mData.getAsJsonObject("loading");
		JsonObject loading = new JsonObject();
		loading.addProperty("id", l.get("id").getAsInt());
		loading.addProperty("type", l.get("type").getAsInt());
		loading.addProperty("skin", l.get("skin").getAsInt());
		loading.addProperty("chat_room", l.get("chat_room").getAsString());
		loading.addProperty("url", pic(base, l.get("pic").getAsString(), "ver"));
		loading.addProperty("update_time", now());
		JsonObject data = new JsonObject();
		data.add("loading", loading);
		data.addProperty("status", "200");
		data.addProperty("message", "ok");
		return ott(200, "ok", data);
	}

	private JsonObject time() {
		JsonObject data = new JsonObject();
		data.addProperty("status", "200");
		data.addProperty("time", String.valueOf(System.currentTimeMillis()));
		return ott(200, "ok", data);
	}

	private JsonObject feedback(String method, Map<String, String> q) {
		if (!"POST".equals(method)) {
			return ott(405, "POST only", null);
		}
		if (isEmpty(q.get("content"))) {
			return ott(400, "content missing", null);
		}
		JsonObject item = new JsonObject();
		long id = mNextId++;
		item.addProperty("id", id);
		item.addProperty("content", q.get("content"));
		item.addProperty("passport", q.containsKey("passport") ? q.get("passport") : "");
		item.addProperty("time", now());
		mFeedback.add(item);
		JsonObject answer = ott(200, "feedback " + id + " received", null);
		answer.addProperty("data", String.valueOf(id));
		return answer;
	}

	// ---------------------------------------------------------------- catalogue

	private JsonObject hotWords() {
		JsonArray hotList = new JsonArray();
		for (JsonElement w : mData.getAsJsonArray("hotwords")) {
			JsonObject name = new JsonObject();
			name.addProperty("tv_name", w.getAsString());
			hotList.add(name);
		}
		JsonArray hints = new JsonArray();
		for (JsonObject album : byPlayCount(mAlbums).subList(0, Math.min(3, mAlbums.size()))) {
			JsonObject hint = new JsonObject();
			hint.addProperty("tipName", album.get("title").getAsString());
			hints.add(hint);
		}
		JsonObject data = new JsonObject();
		data.add("hotKey", hotList.size() > 0 ? hotList.get(0) : null);
		data.add("hotList", hotList);
		data.add("hints", hints);
		return envelope(200, "OK", data);
	}

	private JsonObject suggest(Map<String, String> q, String base) {
		String key = q.get("key");
		if (isEmpty(key)) {
			return envelope(400, "key missing", null);
		}
		JsonArray albums = new JsonArray();
		for (JsonObject album : byPlayCount(mAlbums)) {
			if (contains(album.get("title").getAsString(), key) && albums.size() < 10) {
				JsonObject s = new JsonObject();
				s.addProperty("album_id", album.get("sid").getAsLong());
				s.addProperty("video_id", firstVideo(album).get("vid").getAsLong());
				s.addProperty("pic", pic(base, album.get("pic").getAsString(), "hor"));
				s.addProperty("album_title", album.get("title").getAsString());
				s.addProperty("cid", album.get("cid").getAsInt());
				albums.add(s);
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("count", albums.size());
		data.add("albums", albums);
		return envelope(200, "OK", data);
	}

	private JsonObject search(Map<String, String> q, String base) {
		String key = q.get("key");
		if (isEmpty(key)) {
			return envelope(400, "key missing", null);
		}
		int cid = intParam(q, "cid", -1);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject album : mAlbums) {
			boolean match = contains(album.get("title").getAsString(), key) || contains(album.get("actor").getAsString(), key);
			for (JsonElement v : album.getAsJsonArray("videos")) {
				match |= contains(v.getAsJsonObject().get("title").getAsString(), key);
			}
			if (match && (cid == -1 || cid == album.get("cid").getAsInt())) {
				found.add(album);
			}
		}
		if (intParam(q, "order", 1) == 1) {
			found = byPlayCount(found);
		}
		boolean withVideos = intParam(q, "with_videos", 1) == 1;
		JsonArray albums = new JsonArray();
		List<JsonObject> page = page(found, q);
		for (int i = 0; i < page.size(); i++) {
			JsonObject album = page.get(i);
			JsonObject a = new JsonObject();
			a.addProperty("cid", album.get("cid").getAsInt());
			a.addProperty("cate_code", album.get("cate_code").getAsString());
			a.addProperty("album_id", album.get("sid").getAsString());
			a.addProperty("latest_video_count", album.getAsJsonArray("videos").size());
			a.addProperty("total_video_count", album.getAsJsonArray("videos").size());
			a.addProperty("year", album.get("year").getAsString());
			a.addProperty("video_id", firstVideo(album).get("vid").getAsLong());
			a.addProperty("play_count", album.get("play_count").getAsString());
			a.addProperty("album_title", album.get("title").getAsString());
			a.addProperty("album_desc", album.get("desc").getAsString());
			a.addProperty("main_actor", album.get("actor").getAsString());
			a.addProperty("score", album.get("score").getAsString());
			a.addProperty("fee", album.get("fee").getAsInt());
			a.addProperty("position", i);
			addPics(a, base, album);
			if (withVideos) {
				JsonArray videos = new JsonArray();
				for (JsonElement e : album.getAsJsonArray("videos")) {
					JsonObject v = e.getAsJsonObject();
					JsonObject sv = new JsonObject();
					sv.addProperty("video_id", v.get("vid").getAsString());
					sv.addProperty("tv_id", v.get("vid").getAsString());
					sv.addProperty("video_title", v.get("title").getAsString());
					sv.addProperty("video_order", v.get("order").getAsInt());
					sv.addProperty("albumTitle", album.get("title").getAsString());
					sv.addProperty("albumId", album.get("sid").getAsString());
					sv.addProperty("cid", album.get("cid").getAsInt());
					sv.addProperty("cate_code", album.get("cate_code").getAsString());
					sv.addProperty("site", "1");
					sv.addProperty("year", year(v));
					sv.addProperty("month", month(v));
					sv.addProperty("video_period", v.get("date").getAsString());
					sv.addProperty("picUrl", pic(base, album.get("pic").getAsString() + "-" + v.get("order").getAsInt(), "hor"));
					videos.add(sv);
				}
				a.add("videos", videos);
			}
			albums.add(a);
		}
		JsonObject data = new JsonObject();
		data.addProperty("count", found.size());
		data.add("albums", albums);
		return envelope(200, "OK", data);
	}

	private JsonObject categories(String base) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : mData.getAsJsonArray("categories")) {
			list.add(e.getAsJsonObject());
		}
		list.sort(Comparator.comparingInt(c -> c.get("priority").getAsInt()));
		JsonArray codes = new JsonArray();
		for (JsonObject c : list) {
			JsonObject code = c.deepCopy();
			code.addProperty("icon", base + "/img/" + c.get("icon").getAsString() + ".png");
			codes.add(code);
		}
		JsonObject data = new JsonObject();
		data.add("cate_codes", codes);
		return ott(200, "ok", data);
	}

	private JsonObject rankList(Map<String, String> q, String base) {
		int cateCode = intParam(q, "cate_code", -1);
		List<JsonObject> inCategory = new ArrayList<JsonObject>();
		for (JsonObject album : mAlbums) {
			if (album.get("cate_code").getAsInt() == cateCode) {
				inCategory.add(album);
			}
		}
		if (inCategory.isEmpty()) {
			return ott(404, "no such category: " + cateCode, null);
		}
		List<JsonObject> ranked = byPlayCount(inCategory);
		List<JsonObject> page = page(ranked, q);
		JsonArray albums = new JsonArray();
		for (JsonObject album : page) {
			JsonObject v = latestVideo(album);
			JsonObject r = new JsonObject();
			r.addProperty("album_id", album.get("sid").getAsLong());
			r.addProperty("album_title", album.get("title").getAsString());
			r.addProperty("video_id", v.get("vid").getAsLong());
			r.addProperty("video_title", v.get("title").getAsString());
			r.addProperty("tv_id", v.get("vid").getAsString());
			r.addProperty("site", 1);
			r.addProperty("count", album.get("play_count").getAsLong());
			r.addProperty("priority", ranked.indexOf(album) + 1);
			r.addProperty("cate_code", cateCode);
			addPics(r, base, album);
			albums.add(r);
		}
		JsonObject column = new JsonObject();
		column.addProperty("cate_code", cateCode);
		column.addProperty("count", ranked.size());
		column.add("albums", albums);
		JsonArray columns = new JsonArray();
		columns.add(column);
		JsonObject data = new JsonObject();
		data.add("cate_codes", columns);
		data.addProperty("status", "200");
		return ott(200, "ok", data);
	}

	private JsonObject albumDetail(Map<String, String> q, String base) {
		JsonObject album = album(longParam(q, "sid"));
		if (album == null) {
			return envelope(404, "no such album: " + q.get("sid"), null);
		}
		JsonObject d = new JsonObject();
		d.addProperty("sid", album.get("sid").getAsLong());
		d.addProperty("cid", album.get("cid").getAsInt());
		d.addProperty("cate_code", album.get("cate_code").getAsString());
		d.addProperty("album_title", album.get("title").getAsString());
		d.addProperty("album_desc", album.get("desc").getAsString());
		d.addProperty("main_actor", album.get("actor").getAsString());
		d.addProperty("actor", album.get("actor").getAsString());
		d.addProperty("director", album.get("director").getAsString());
		d.addProperty("area", album.get("area").getAsString());
		d.addProperty("year", album.get("year").getAsString());
		d.addProperty("publish_time", firstVideo(album).get("date").getAsString());
		d.addProperty("score", album.get("score").getAsFloat());
		d.addProperty("total_video_count", album.getAsJsonArray("videos").size());
		d.addProperty("current_video_count", album.getAsJsonArray("videos").size());
		d.addProperty("isTrailer", 0);
		addPics(d, base, album);
		TreeMap<String, TreeSet<String>> months = new TreeMap<String, TreeSet<String>>(Collections.reverseOrder());
		for (JsonElement e : album.getAsJsonArray("videos")) {
			months.computeIfAbsent(year(e.getAsJsonObject()), y -> new TreeSet<String>(Collections.reverseOrder()))
					.add(month(e.getAsJsonObject()));
		}
		JsonArray yms = new JsonArray();
		for (Map.Entry<String, TreeSet<String>> ym : months.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("year", ym.getKey());
			o.add("ms", new Gson().toJsonTree(new ArrayList<String>(ym.getValue())));
			yms.add(o);
		}
		d.add("yms", yms);
		return envelope(200, "OK", d);
	}

	private JsonObject videoDetail(Map<String, String> q, String base) {
		long vid = longParam(q, "vid");
		JsonObject v = mVideos.get(vid);
		if (v == null) {
			return envelope(404, "no such video: " + q.get("vid"), null);
		}
		JsonObject album = mVideoAlbum.get(vid);
		JsonObject d = new JsonObject();
		d.addProperty("sid", album.get("sid").getAsString());
		d.addProperty("album_title", album.get("title").getAsString());
		d.addProperty("video_title", v.get("title").getAsString());
		d.addProperty("tv_id", vid);
		d.addProperty("site", 1);
		d.addProperty("episode", v.get("order").getAsString());
		d.addProperty("video_order", v.get("order").getAsString());
		d.addProperty("year", year(v));
		d.addProperty("month", month(v));
		d.addProperty("period", v.get("date").getAsString());
		d.addProperty("issue_time", v.get("date").getAsString());
		d.addProperty("actor", album.get("actor").getAsString());
		d.addProperty("tv_length", v.get("len").getAsString());
		d.addProperty("desc", album.get("desc").getAsString());
		d.addProperty("video_hor_pic", pic(base, album.get("pic").getAsString() + "-" + v.get("order").getAsInt(), "hor"));
		d.addProperty("videoImage", pic(base, album.get("pic").getAsString(), "ver"));
		return envelope(200, "OK", d);
	}

	/**
	 * Episodes of one album, by play order (desc=1 reverses it), one page; byMonth keeps only the
	 * given year and month. with_urls=1 adds play addresses.
	 */
	private JsonObject albumVideos(Map<String, String> q, String base, boolean byMonth) {
		JsonObject album = album(longParam(q, "sid"));
		if (album == null) {
			return envelope(404, "no such album: " + q.get("sid"), null);
		}
		List<JsonObject> videos = new ArrayList<JsonObject>();
		for (JsonElement e : album.getAsJsonArray("videos")) {
			JsonObject v = e.getAsJsonObject();
			if (!byMonth || (year(v).equals(q.get("year")) && intOf(month(v)) == intParam(q, "month", -1))) {
				videos.add(v);
			}
		}
		videos.sort(Comparator.comparingInt(v -> v.get("order").getAsInt()));
		if (intParam(q, "desc", 0) == 1) {
			Collections.reverse(videos);
		}
		boolean withUrls = intParam(q, "with_urls", 1) == 1;
		JsonArray list = new JsonArray();
		for (JsonObject v : page(videos, q)) {
			String picName = album.get("pic").getAsString() + "-" + v.get("order").getAsInt();
			JsonObject o = new JsonObject();
			o.addProperty("video_id", v.get("vid").getAsLong());
			o.addProperty("tv_id", v.get("vid").getAsLong());
			o.addProperty("video_title", v.get("title").getAsString());
			o.addProperty("video_sub_name", v.get("date").getAsString());
			o.addProperty("video_desc", album.get("desc").getAsString());
			o.addProperty("tv_desc", album.get("desc").getAsString());
			o.addProperty("video_order", v.get("order").getAsString());
			o.addProperty("video_period", v.get("date").getAsString());
			o.addProperty("year", year(v));
			o.addProperty("month", month(v));
			o.addProperty("tv_length", v.get("len").getAsInt());
			o.addProperty("site", 1);
			o.addProperty("video_status", 1);
			o.addProperty("hor_pic", pic(base, picName, "hor"));
			o.addProperty("hor_big_pic", pic(base, picName, "hor"));
			o.addProperty("ver_big_pic", pic(base, picName, "ver"));
			if (withUrls) {
				o.addProperty("url_nor", base + "/play/" + v.get("vid").getAsString() + "/nor.m3u8");
				o.addProperty("url_high", base + "/play/" + v.get("vid").getAsString() + "/high.m3u8");
				o.addProperty("url_super", base + "/play/" + v.get("vid").getAsString() + "/super.m3u8");
			}
			list.add(o);
		}
		JsonObject data = new JsonObject();
		data.addProperty("album_id", album.get("sid").getAsLong());
		data.addProperty("album_title", album.get("title").getAsString());
		data.addProperty("count", videos.size());
		data.addProperty("size", list.size());
		data.add("videos", list);
		return envelope(200, "OK", data);
	}

	// ---------------------------------------------------------------- user centre

	private JsonObject login(Map<String, String> q, String base) {
		String passport = q.get("passport");
		if (isEmpty(passport) || isEmpty(q.get("password"))) {
			return userCenter(1, "passport or password missing", null);
		}
		JsonObject user = mUsers.get(passport.toLowerCase(Locale.ROOT));
		if (user == null || !user.get("md5").getAsString().equalsIgnoreCase(q.get("password"))) {
			return userCenter(3, "wrong passport or password", null);
		}
		String token = newToken();
		mTokens.put(key(user), token);
		return userCenter(0, "ok", userJson(user, token, base));
	}

	private JsonObject autoLogin(Map<String, String> q, String base) {
		JsonObject user = isEmpty(q.get("passport")) ? null : mUsers.get(q.get("passport").toLowerCase(Locale.ROOT));
		if (user == null) {
			return userCenter(1, "no such user", null);
		}
		String token = mTokens.get(key(user));
		if (token == null || !token.equals(q.get("token"))) {
			return userCenter(2, "token expired", null);
		}
		return userCenter(0, "ok", userJson(user, token, base));
	}

	private void captcha(HttpExchange ex, Map<String, String> q) throws IOException {
		String gid = q.get("gid");
		if (isEmpty(gid)) {
			json(ex, 200, userCenter(1, "gid missing", null));
			return;
		}
		String code = String.format(Locale.ROOT, "%04d", mRandom.nextInt(10000));
		mCaptchas.put(gid, new String[] {code, String.valueOf(System.currentTimeMillis())});
		send(ex, 200, "image/png", digitsPng(code));
	}

	/**
	 * Status 0 added, 1 parameter missing, 3 malformed passport or short password, 4 passport
	 * taken, 100 no captcha for this gid or expired, 101 wrong captcha.
	 */
	private JsonObject register(Map<String, String> q, String base) {
		String passport = q.get("passport");
		String password = q.get("password");
		if (isEmpty(passport) || isEmpty(password) || isEmpty(q.get("gid"))) {
			return userCenter(1, "parameter missing", null);
		}
		String[] captcha = mCaptchas.get(q.get("gid"));
		if (captcha == null || System.currentTimeMillis() - Long.parseLong(captcha[1]) > CAPTCHA_LIFETIME_MS) {
			return userCenter(100, "captcha expired", null);
		}
		if (!captcha[0].equalsIgnoreCase(q.get("authcode"))) {
			return userCenter(101, "wrong captcha", null);
		}
		passport = passport.toLowerCase(Locale.ROOT);
		if (!passport.matches("[a-z0-9_.]{4,16}@[a-z0-9.-]+") || password.length() < 6) {
			return userCenter(3, "malformed passport or password", null);
		}
		if (mUsers.containsKey(passport)) {
			return userCenter(4, "passport taken", null);
		}
		mCaptchas.remove(q.get("gid"));
		long uid = 1000;
		for (JsonObject u : mUsers.values()) {
			uid = Math.max(uid, u.get("uid").getAsLong());
		}
		JsonObject user = new JsonObject();
		user.addProperty("passport", passport);
		user.addProperty("uid", uid + 1);
		user.addProperty("nickname", passport.substring(0, passport.indexOf('@')));
		user.addProperty("vip_level", "0");
		user.addProperty("vip_expire", "");
		user.addProperty("md5", md5(password));
		mUsers.put(passport, user);
		return userCenter(0, "ok", userJson(user, null, base));
	}

	/**
	 * A logged-in phone authorises the TV that shows gid: bare {status, data:{user,status,msg}}.
	 */
	private JsonObject qrLogin(Map<String, String> q, String base) {
		JsonObject root = new JsonObject();
		JsonObject user = isEmpty(q.get("passport")) ? null : mUsers.get(q.get("passport").toLowerCase(Locale.ROOT));
		if (isEmpty(q.get("gid"))) {
			root.addProperty("status", 1);
			root.addProperty("msg", "gid missing");
		} else if (user == null || !user.get("md5").getAsString().equalsIgnoreCase(q.get("password"))) {
			root.addProperty("status", 3);
			root.addProperty("msg", "wrong passport or password");
		} else {
			mAuthorisedGids.put(q.get("gid"), key(user));
			String token = newToken();
			JsonObject data = new JsonObject();
			data.add("user", userJson(user, token, base));
			data.addProperty("status", 0);
			data.addProperty("msg", "authorised");
			root.addProperty("status", 0);
			root.addProperty("msg", "authorised");
			root.add("data", data);
		}
		return root;
	}

	private JsonObject userJson(JsonObject user, String token, String base) {
		boolean vip = !"0".equals(user.get("vip_level").getAsString())
				&& user.get("vip_expire").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date())) >= 0;
		JsonObject u = new JsonObject();
		u.addProperty("user_id", user.get("uid").getAsLong());
		u.addProperty("passport", user.get("passport").getAsString());
		u.addProperty("nickname", user.get("nickname").getAsString());
		u.addProperty("avator", base + "/img/avatar-" + user.get("uid").getAsString() + ".png");
		u.addProperty("mobile", "");
		u.addProperty("email", user.get("passport").getAsString());
		u.addProperty("birthday", "");
		u.addProperty("gender", 0);
		u.addProperty("utype", 0);
		u.addProperty("token", token == null ? "" : token);
		u.addProperty("vip_level", vip ? user.get("vip_level").getAsString() : "0");
		u.addProperty("vip_expire", user.get("vip_expire").getAsString());
		u.addProperty("jifen", 0);
		u.addProperty("dengji", 1);
		return u;
	}

	// ---------------------------------------------------------------- cloud favourites

	/**
	 * The user when passport and uid match a logged-in user (and token, when checkToken), else null.
	 */
	private JsonObject session(Map<String, String> q, boolean checkToken) {
		JsonObject user = isEmpty(q.get("passport")) ? null : mUsers.get(q.get("passport").toLowerCase(Locale.ROOT));
		if (user == null || !user.get("uid").getAsString().equals(q.get("uid"))) {
			return null;
		}
		String token = mTokens.get(key(user));
		if (token == null || (checkToken && !token.equals(q.get("token")))) {
			return null;
		}
		return user;
	}

	private JsonObject favList(Map<String, String> q, String base) {
		JsonObject user = session(q, false);
		if (user == null) {
			return cloud(403, "not logged in");
		}
		List<JsonObject> favs = newestFirst(favourites(user));
		JsonArray videos = new JsonArray();
		for (JsonObject f : page(favs, q)) {
			JsonObject v = mVideos.get(f.get("vid").getAsLong());
			JsonObject album = mVideoAlbum.get(f.get("vid").getAsLong());
			JsonObject a = new JsonObject();
			a.addProperty("album_id", album.get("sid").getAsLong());
			a.addProperty("cate_code", album.get("cate_code").getAsInt());
			a.addProperty("album_title", album.get("title").getAsString());
			JsonObject attachment = new JsonObject();
			attachment.addProperty("favorite_id", f.get("fid").getAsString());
			attachment.addProperty("status", 1);
			String picName = album.get("pic").getAsString() + "-" + v.get("order").getAsInt();
			JsonObject r = new JsonObject();
			r.add("album", a);
			r.addProperty("video_id", v.get("vid").getAsLong());
			r.addProperty("video_title", v.get("title").getAsString());
			r.addProperty("episode", v.get("order").getAsString());
			r.addProperty("period", v.get("date").getAsString());
			r.addProperty("hor_small_pic", pic(base, picName, "hor"));
			r.addProperty("hor_big_pic", pic(base, picName, "hor"));
			r.addProperty("actor", album.get("actor").getAsString());
			r.add("attachment", attachment);
			r.addProperty("video_url", base + "/play/" + v.get("vid").getAsString() + "/nor.m3u8");
			r.addProperty("time_length", v.get("len").getAsLong());
			videos.add(r);
		}
		return cloudList(favs.size(), videos);
	}

	private JsonObject favAdd(Map<String, String> q) {
		JsonObject user = session(q, true);
		if (user == null) {
			return cloud(403, "not logged in");
		}
		JsonObject fav = addFavourite(user, longParam(q, "vid"), System.currentTimeMillis());
		JsonObject added = new JsonObject();
		added.addProperty("status", fav == null ? 0 : 1);
		added.addProperty("favorite_id", fav == null ? "0" : fav.get("fid").getAsString());
		JsonObject answer = cloud(200, fav == null ? "no such video" : "ok");
		answer.getAsJsonObject("data").add("data", added);
		return answer;
	}

	private JsonObject favAddBatch(Map<String, String> q) {
		JsonObject user = session(q, true);
		if (user == null) {
			return cloud(403, "not logged in");
		}
		String[] entries = q.containsKey("vs") ? q.get("vs").split(";") : new String[0];
		String[] times = q.containsKey("create_times") ? q.get("create_times").split(";") : new String[0];
		int added = 0;
		for (int i = 0; i < entries.length; i++) {
			long time = i < times.length ? longOf(times[i]) : 0;
			if (addFavourite(user, longOf(entries[i].split("\\|")[0]), time > 0 ? time : System.currentTimeMillis()) != null) {
				added++;
			}
		}
		return cloud(200, added + " added");
	}

	private JsonObject favDelete(Map<String, String> q) {
		JsonObject user = session(q, true);
		if (user == null) {
			return cloud(403, "not logged in");
		}
		String fid = q.get("fid");
		boolean removed = favourites(user).removeIf(f -> f.get("fid").getAsString().equals(fid));
		return cloud(removed ? 200 : 404, removed ? "deleted" : "no such favourite");
	}

	private JsonObject favCheck(Map<String, String> q) {
		JsonObject user = session(q, true);
		if (user == null) {
			return cloud(403, "not logged in");
		}
		JsonObject fav = findFavourite(user, longParam(q, "vid"));
		JsonObject check = new JsonObject();
		check.addProperty("is_favorite", fav == null ? 0 : 1);
		check.addProperty("favorite_id", fav == null ? "0" : fav.get("fid").getAsString());
		JsonObject answer = cloud(200, "ok");
		answer.getAsJsonObject("data").add("data", check);
		return answer;
	}

	private List<JsonObject> favourites(JsonObject user) {
		return mFavourites.computeIfAbsent(key(user), k -> new ArrayList<JsonObject>());
	}

	private JsonObject findFavourite(JsonObject user, long vid) {
		for (JsonObject f : favourites(user)) {
			if (f.get("vid").getAsLong() == vid) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Adds vid (known videos only) or returns the favourite it already has; null for an unknown vid.
	 */
	private JsonObject addFavourite(JsonObject user, long vid, long time) {
		if (!mVideos.containsKey(vid)) {
			return null;
		}
		JsonObject fav = findFavourite(user, vid);
		if (fav == null) {
			fav = new JsonObject();
			fav.addProperty("fid", mNextId++);
			fav.addProperty("vid", vid);
			fav.addProperty("time", time);
			favourites(user).add(fav);
		}
		return fav;
	}

	// ---------------------------------------------------------------- cloud play history

	private JsonObject historyList(Map<String, String> q, String base) {
		JsonObject user = session(q, false);
		if (user == null) {
			return cloud(403, "not logged in");
		}
		List<JsonObject> records = newestFirst(new ArrayList<JsonObject>(history(user).values()));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
		JsonArray videos = new JsonArray();
		for (JsonObject h : page(records, q)) {
			JsonObject v = mVideos.get(h.get("vid").getAsLong());
			JsonObject album = mVideoAlbum.get(h.get("vid").getAsLong());
			JsonObject a = new JsonObject();
			a.addProperty("album_id", album.get("sid").getAsString());
			a.addProperty("cate_code", album.get("cate_code").getAsString());
			a.addProperty("album_title", album.get("title").getAsString());
			a.addProperty("album_hor_pic", pic(base, album.get("pic").getAsString(), "hor"));
			JsonObject attachment = new JsonObject();
			attachment.addProperty("play_time", h.get("play_time").getAsString());
			attachment.addProperty("add_time", format.format(new Date(h.get("time").getAsLong())));
			attachment.addProperty("hid", h.get("hid").getAsString());
			JsonObject r = new JsonObject();
			r.add("album", a);
			r.add("attachment", attachment);
			r.addProperty("video_id", v.get("vid").getAsLong());
			r.addProperty("video_title", v.get("title").getAsString());
			r.addProperty("video_hor_pic", pic(base, album.get("pic").getAsString() + "-" + v.get("order").getAsInt(), "hor"));
			r.addProperty("episode", v.get("order").getAsString());
			r.addProperty("period", v.get("date").getAsString());
			r.addProperty("tv_id", v.get("vid").getAsLong());
			r.addProperty("site", 1);
			r.addProperty("year", year(v));
			r.addProperty("month", month(v));
			r.addProperty("video_url", base + "/play/" + v.get("vid").getAsString() + "/nor.m3u8");
			videos.add(r);
		}
		return cloudList(records.size(), videos);
	}

	private JsonObject historyAdd(Map<String, String> q) {
		if (session(q, false) == null) {
			return cloud(403, "not logged in");
		}
		boolean stored = putHistory(session(q, false), longParam(q, "vid"), q.get("play_time"), System.currentTimeMillis());
		return cloud(stored ? 200 : 404, stored ? "ok" : "no such video");
	}

	private JsonObject historyAddBatch(Map<String, String> q) {
		JsonObject user = session(q, false);
		if (user == null) {
			return cloud(403, "not logged in");
		}
		int stored = 0;
		for (String entry : q.containsKey("vs") ? q.get("vs").split(";") : new String[0]) {
			String[] f = entry.split("\\|");
			long time = f.length > 2 ? longOf(f[2]) : 0;
			if (f.length > 1 && putHistory(user, longOf(f[0]), f[1], time > 0 ? time : System.currentTimeMillis())) {
				stored++;
			}
		}
		return cloud(200, stored + " stored");
	}

	private JsonObject historyDelete(Map<String, String> q) {
		JsonObject user = session(q, false);
		if (user == null) {
			return cloud(403, "not logged in");
		}
		int removed = 0;
		for (String entry : q.containsKey("vs") ? q.get("vs").split(";") : new String[0]) {
			removed += history(user).remove(longOf(entry.split("\\|")[0])) != null ? 1 : 0;
		}
		return cloud(removed > 0 ? 200 : 404, removed + " deleted");
	}

	private JsonObject historyClear(Map<String, String> q) {
		JsonObject user = session(q, false);
		if (user == null) {
			return cloud(403, "not logged in");
		}
		history(user).clear();
		return cloud(200, "cleared");
	}

	private Map<Long, JsonObject> history(JsonObject user) {
		return mHistory.computeIfAbsent(key(user), k -> new HashMap<Long, JsonObject>());
	}

	/**
	 * One record per video; a later watch replaces an earlier one, an older one is ignored.
	 */
	private boolean putHistory(JsonObject user, long vid, String playTime, long time) {
		if (!mVideos.containsKey(vid)) {
			return false;
		}
		JsonObject old = history(user).get(vid);
		if (old == null || old.get("time").getAsLong() <= time) {
			JsonObject h = new JsonObject();
			h.addProperty("hid", old == null ? mNextId++ : old.get("hid").getAsLong());
			h.addProperty("vid", vid);
			h.addProperty("play_time", String.valueOf(longOf(playTime)));
			h.addProperty("time", time);
			history(user).put(vid, h);
		}
		return true;
	}

	// ---------------------------------------------------------------- voice clips

	private void voice(HttpExchange ex, String method, String name, byte[] body, String base) throws IOException {
		if ("PUT".equals(method) || "POST".equals(method)) {
			if (name.isEmpty() || body.length == 0) {
				json(ex, 400, ott(400, "name or body missing", null));
				return;
			}
			mVoices.put(name, body);
			JsonObject answer = ott(200, "stored", null);
			answer.addProperty("data", base + "/voice/" + name);
			json(ex, 200, answer);
		} else if (mVoices.containsKey(name)) {
			send(ex, 200, "audio/amr", mVoices.get(name));
		} else {
			json(ex, 404, ott(404, "no such clip", null));
		}
	}

	// ---------------------------------------------------------------- envelopes and helpers

	/** Catalogue envelope {status, statusText, data}. */
	private static JsonObject envelope(int status, String text, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("statusText", text);
		o.add("data", data);
		return o;
	}

	/** OTT envelope {status, message, data}. */
	private static JsonObject ott(int status, String message, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("message", message);
		o.add("data", data);
		return o;
	}

	/** User-centre envelope {status:200, data:{status, msg, data:{user, status, msg}}}. */
	private static JsonObject userCenter(int status, String msg, JsonObject user) {
		JsonObject inner = new JsonObject();
		inner.addProperty("status", status);
		inner.addProperty("msg", msg);
		if (user != null) {
			JsonObject data = new JsonObject();
			data.add("user", user);
			data.addProperty("status", status);
			data.addProperty("msg", msg);
			inner.add("data", data);
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", 200);
		o.add("data", inner);
		return o;
	}

	/** Cloud envelope {status:200, data:{status, msg}}; 200 inside means done. */
	private static JsonObject cloud(int status, String msg) {
		JsonObject inner = new JsonObject();
		inner.addProperty("status", status);
		inner.addProperty("msg", msg);
		JsonObject o = new JsonObject();
		o.addProperty("status", 200);
		o.add("data", inner);
		return o;
	}

	/** Cloud list envelope {status:200, data:{status:0, total, videos}}. */
	private static JsonObject cloudList(int total, JsonArray videos) {
		JsonObject answer = cloud(0, "ok");
		answer.getAsJsonObject("data").addProperty("total", total);
		answer.getAsJsonObject("data").add("videos", videos);
		return answer;
	}

	private JsonObject debugState() {
		JsonObject o = new JsonObject();
		o.add("users", new Gson().toJsonTree(mUsers.keySet()));
		o.add("tokens", new Gson().toJsonTree(mTokens));
		Map<String, String> captchas = new HashMap<String, String>();
		for (Map.Entry<String, String[]> c : mCaptchas.entrySet()) {
			captchas.put(c.getKey(), c.getValue()[0]);
		}
		o.add("captchas", new Gson().toJsonTree(captchas));
		o.add("authorised_gids", new Gson().toJsonTree(mAuthorisedGids));
		JsonArray feedback = new JsonArray();
		mFeedback.forEach(feedback::add);
		o.add("feedback", feedback);
		return o;
	}

	private JsonObject album(long sid) {
		for (JsonObject album : mAlbums) {
			if (album.get("sid").getAsLong() == sid) {
				return album;
			}
		}
		return null;
	}

	private static JsonObject firstVideo(JsonObject album) {
		return album.getAsJsonArray("videos").get(0).getAsJsonObject();
	}

	private static JsonObject latestVideo(JsonObject album) {
		JsonArray videos = album.getAsJsonArray("videos");
		return videos.get(videos.size() - 1).getAsJsonObject();
	}

	/** Play count descending, then sid ascending. */
	private static List<JsonObject> byPlayCount(List<JsonObject> albums) {
		List<JsonObject> sorted = new ArrayList<JsonObject>(albums);
		sorted.sort(Comparator.comparingLong((JsonObject a) -> -a.get("play_count").getAsLong())
				.thenComparingLong(a -> a.get("sid").getAsLong()));
		return sorted;
	}

	/** Newest "time" first, then the newest id. */
	private static List<JsonObject> newestFirst(List<JsonObject> records) {
		List<JsonObject> sorted = new ArrayList<JsonObject>(records);
		sorted.sort(Comparator.comparingLong((JsonObject r) -> -r.get("time").getAsLong())
				.thenComparingLong(r -> -(r.has("fid") ? r.get("fid") : r.get("hid")).getAsLong()));
		return sorted;
	}

	/** The page "page" (from 1) of "page_size" items (default 20). */
	private static <T> List<T> page(List<T> list, Map<String, String> q) {
		int size = Math.max(1, intParam(q, "page_size", 20));
		int from = (Math.max(1, intParam(q, "page", 1)) - 1) * size;
		return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
	}

	private static void addPics(JsonObject o, String base, JsonObject album) {
		String name = album.get("pic").getAsString();
		for (String size : new String[] {"big", "middle", "small"}) {
			o.addProperty("hor_" + size + "_pic", pic(base, name, "hor"));
			o.addProperty("ver_" + size + "_pic", pic(base, name, "ver"));
		}
		o.addProperty("ver_43_pic", pic(base, name, "43"));
	}

	private static String pic(String base, String name, String shape) {
		return base + "/img/" + name + "_" + shape + ".png";
	}

	private static String year(JsonObject video) {
		return video.get("date").getAsString().substring(0, 4);
	}

	private static String month(JsonObject video) {
		return video.get("date").getAsString().substring(5, 7);
	}

	private static String key(JsonObject user) {
		return user.get("passport").getAsString().toLowerCase(Locale.ROOT);
	}

	private String newToken() {
		return Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	/** Dotted numeric versions: "1.10" > "1.9"; missing parts count as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long d = (i < x.length ? longOf(x[i]) : 0) - (i < y.length ? longOf(y[i]) : 0);
			if (d != 0) {
				return d < 0 ? -1 : 1;
			}
		}
		return 0;
	}

	private static boolean contains(String text, String key) {
		return text.toLowerCase(Locale.ROOT).contains(key.trim().toLowerCase(Locale.ROOT));
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static int intParam(Map<String, String> q, String name, int fallback) {
		return q.containsKey(name) ? (int) longOf(q.get(name)) : fallback;
	}

	private static long longParam(Map<String, String> q, String name) {
		return longOf(q.get(name));
	}

	private static int intOf(String s) {
		return (int) longOf(s);
	}

	private static long longOf(String s) {
		try {
			return s == null ? 0 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				String k = i < 0 ? pair : pair.substring(0, i);
				String v = i < 0 ? "" : pair.substring(i + 1);
				try {
					q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
				} catch (IllegalArgumentException | IOException e) {
					q.put(k, v);
				}
			}
		}
		return q;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
		send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	// ---------------------------------------------------------------- pictures

	/** name_shape.png: hor 320x180, ver 180x240, 43 240x180, else 120x120; colour from the name. */
	private static byte[] placeholderPng(String file) throws IOException {
		String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
		int w = 120;
		int h = 120;
		if (name.endsWith("_hor")) {
			w = 320;
			h = 180;
		} else if (name.endsWith("_ver")) {
			w = 180;
			h = 240;
		} else if (name.endsWith("_43")) {
			w = 240;
			h = 180;
		}
		int colour = 0xff000000 | (name.hashCode() & 0x7f7f7f) | 0x404040;
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				image.setRGB(x, y, (x + y) / 16 % 2 == 0 ? colour : colour & 0xffdfdfdf);
			}
		}
		return png(image);
	}

	/** 5x7 dot patterns of the digits 0-9, one row per 5 bits. */
	private static final int[][] DIGITS = {
		{14, 17, 19, 21, 25, 17, 14}, {4, 12, 4, 4, 4, 4, 14}, {14, 17, 1, 2, 4, 8, 31}, {31, 2, 4, 2, 1, 17, 14},
		{2, 6, 10, 18, 31, 2, 2}, {31, 16, 30, 1, 1, 17, 14}, {6, 8, 16, 30, 17, 17, 14}, {31, 1, 2, 4, 8, 8, 8},
		{14, 17, 17, 14, 17, 17, 14}, {14, 17, 17, 15, 1, 2, 12}};

	/** The captcha digits drawn 4x scaled on a light background, without fonts. */
	private static byte[] digitsPng(String code) throws IOException {
		int scale = 4;
		BufferedImage image = new BufferedImage(code.length() * 6 * scale + 2 * scale, 11 * scale, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, 0xf0f0e0);
			}
		}
		for (int i = 0; i < code.length(); i++) {
			int[] rows = DIGITS[code.charAt(i) - '0'];
			for (int r = 0; r < 7; r++) {
				for (int c = 0; c < 5; c++) {
					if ((rows[r] >> (4 - c) & 1) == 1) {
						for (int dy = 0; dy < scale; dy++) {
							for (int dx = 0; dx < scale; dx++) {
								image.setRGB(scale * (1 + i * 6 + c) + dx, scale * (2 + r) + dy, 0x203080);
							}
						}
					}
				}
			}
		}
		return png(image);
	}

	private static byte[] png(BufferedImage image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
