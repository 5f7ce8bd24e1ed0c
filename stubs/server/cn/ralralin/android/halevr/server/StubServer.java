// Stand-in for the app's server (on 127.0.0.1:18080), for tests and local runs; not part of the app.
package cn.ralralin.android.halevr.server;

import cn.ralralin.android.halevr.http.Encrypt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipOutputStream;

/**
 * 服务端替身：每个接口都是 POST，参数在 content 字段里（AES 密文 + 其 md5），回答 {ret,msg,data} 也同样包装。
 * 内容来自同目录的 data.json；用户、会话、点赞、收藏、评论、关注、日志只保存在内存里。
 * /img/ 下给出生成的 PNG（或上传的头像），/video/ 下给出 clip.mp4，/apk/ 下给出更新包。
 * 短信网关是一台设备：验证码打印在标准输出上，测试用 lastSmsCode 读取。
 */
public class StubServer {
	public static final int PORT = 18080;
	public static final String BASE = "http://127.0.0.1:" + PORT + "/";
	static final String KEY = "YOUR_AES_KEY_HERE";
	static final int PAGE = 10;
	/** video_file 的顺序：0 流畅、1 高清、2 4K。 */
	static final List<String> QUALITIES = List.of("sd", "hd", "4k");

	static HttpServer server;
	static ExecutorService pool;
	static StubServer state;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in server: " + BASE);
	}

	/** Starts the server with fresh in-memory state; does nothing when it already runs. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		holdVideos(false);
		state = new StubServer(JSON.parseObject(new String(resource("data.json"), StandardCharsets.UTF_8)));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", StubServer::handle);
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.start();
	}

	/**
	 * A stalled network for videos: while held, a /video/ body stops after its first KB, so a
	 * download can be seen midway; when released (or 10 s pass) that connection is dropped, as a
	 * lost network drops it, and the rest comes to a new (range) request. start() releases it.
	 */
	public static void holdVideos(boolean hold) {
		synchronized (StubServer.class) {
			videosHeld = hold;
			StubServer.class.notifyAll();
		}
	}

	static volatile boolean videosHeld;

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			pool.shutdownNow();
			server = null;
		}
	}

	/** The last code "sent" to this phone and not used up yet, or null. */
	public static String lastSmsCode(String phone) {
		StubServer s = state;
		if (s == null) {
			return null;
		}
		synchronized (s) {
			Object[] sms = s.sms.get(phone);
			return sms == null ? null : (String) sms[0];
		}
	}

	/** How many times a log call (5001 share, 5004 view, 5015 download) for this video reached the server. */
	public static int logs(int item, int vid) {
		StubServer s = state;
		synchronized (s) {
			return s.counts.getOrDefault(item + ":" + vid, 0);
		}
	}

	static byte[] resource(String name) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	// ---------------------------------------------------------------- HTTP

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			StubServer s = state;
			Integer item = s.items.get(path.substring(1));
			if (item != null && "POST".equals(ex.getRequestMethod())) {
				Map<String, String> form = form(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
				String json;
				synchronized (s) {
					json = s.answer(item, form, ex);
				}
				String enc = Encrypt.Aes.encrypt(json, KEY);
				send(ex, 200, "text/plain; charset=utf-8", (enc + Encrypt.md5(enc)).getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] file = "GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod()) ? s.file(path) : null;
			if (file == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, path.startsWith("/img/") ? "image/png" : path.startsWith("/video/") ? "video/mp4"
						: "application/vnd.android.package-archive", file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
		} finally {
			ex.close();
		}
	}

	/** Plain 200 with Content-Length, or 206 with Content-Range when a byte range is asked for; no ETag. */
	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		int from = 0, to = body.length - 1;
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null || code != 200 ? "" : range.trim());
		if (m.matches() && !(m.group(1) + m.group(2)).isEmpty()) {
			if (m.group(1).isEmpty()) {
				from = Math.max(0, body.length - Integer.parseInt(m.group(2)));
			} else {
				from = Integer.parseInt(m.group(1));
				to = m.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(m.group(2)));
			}
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		int length = to - from + 1;
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
			ex.sendResponseHeaders(code, -1);
		} else {
			ex.sendResponseHeaders(code, length > 0 ? length : -1);
			if (type.equals("video/mp4") && length > 1024 && videosHeld) {
				ex.getResponseBody().write(body, from, 1024);
				ex.getResponseBody().flush();
				synchronized (StubServer.class) {
					for (long end = System.currentTimeMillis() + 10000; videosHeld && System.currentTimeMillis() < end; ) {
						try {
							StubServer.class.wait(100);
						} catch (InterruptedException e) {
							break;
						}
					}
				}
				// handle() closes the exchange short of its length: the connection drops.
				return;
			}
			ex.getResponseBody().write(body, from, length);
		}
	}

	/** The parts of a multipart/form-data body, each as raw bytes held one char per byte (ISO-8859-1). */
	static Map<String, String> form(String contentType, byte[] body) {
		Map<String, String> parts = new LinkedHashMap<>();
		Matcher b = Pattern.compile("^multipart/.*boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
		if (!b.find()) {
			return parts;
		}
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
			if (name.find()) {
				String value = part.substring(head + 4);
				parts.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
			}
		}
		return parts;
	}


	// ---------------------------------------------------------------- state

	static class Fail extends RuntimeException {
		final int ret;

		Fail(int ret, String msg) {
			super(msg);
			this.ret = ret;
		}
	}

	final JSONObject data;
	final Map<String, Integer> items = new HashMap<>();
	final Map<Integer, JSONObject> users = new LinkedHashMap<>();
	final Map<Integer, String> passwords = new HashMap<>();
	final Map<String, Integer> thirdIds = new HashMap<>();
	final Map<String, Integer> sessions = new HashMap<>();
	final Map<String, Object[]> sms = new HashMap<>();
	final Map<Integer, Set<Integer>> votes = new HashMap<>(), videoPockets = new HashMap<>(), topicPockets = new HashMap<>(), follows = new HashMap<>();
	final Map<String, Integer> counts = new HashMap<>();
	final List<JSONObject> comments = new ArrayList<>();
	final Map<String, byte[]> uploads = new HashMap<>(), images = new HashMap<>();
	final Random random = new Random();
	int nextUid = 1001, nextId = 1;

	StubServer(JSONObject data) {
		this.data = data;
		for (Object u : data.getJSONArray("urls")) {
			JSONArray row = (JSONArray) u;
			if (row.getIntValue(0) > 1003) {
				items.put(row.getString(2), row.getIntValue(0));
			}
		}
	}

	/** Reads the request, runs the call and gives the reply text {ret,msg,data}. */
	String answer(int item, Map<String, String> form, HttpExchange ex) {
		try {
			JSONObject p = new JSONObject();
			String content = form.containsKey("content") ? new String(form.get("content").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
			if (content != null) {
				if (content.length() <= 32 || !Encrypt.md5(content.substring(0, content.length() - 32)).equals(content.substring(content.length() - 32))) {
					throw new Fail(2, "请求签名错误");
				}
				try {
					p = JSON.parseObject(Encrypt.Aes.decrypt(content.substring(0, content.length() - 32), KEY));
				} catch (Exception e) {
					p = null;
				}
				if (p == null) {
					throw new Fail(2, "请求无法解密");
				}
			}
			Object result = call(item, p, form, ex);
			return o("ret", 0, "msg", "成功", "data", result).toJSONString();
		} catch (Fail f) {
			return o("ret", f.ret, "msg", f.getMessage()).toJSONString();
		}
	}

	Object call(int item, JSONObject p, Map<String, String> form, HttpExchange ex) {
		JSONObject me = me(ex);
		switch (item) {
			case 1004: {
				JSONArray urls = new JSONArray();
				for (Object u : data.getJSONArray("urls")) {
					JSONArray row = (JSONArray) u;
					urls.add(o("item", row.get(0), "name", row.get(1), "url", (row.getIntValue(0) <= 1003 ? BASE : "") + row.get(2),
							"interval_update_time", 3600, "remark", ""));
				}
				return o("urls", urls);
			}
			case 2001: { // type 1 最新, 2 排行
				List<JSONObject> list = videos();
				String type = need(p, "type");
				if (!type.equals("1") && !type.equals("2")) {
					throw new Fail(1, "未知的列表类型");
				}
				list.sort(type.equals("1") ? Comparator.comparing((JSONObject v) -> v.getString("time")).reversed()
						: Comparator.comparingInt((JSONObject v) -> views(v)).reversed());
				return o("list", o("data", cards(page(list, p))));
			}
			case 2002: {
				JSONArray sections = new JSONArray();
				for (Object c : data.getJSONArray("categories")) {
					JSONObject cat = (JSONObject) c;
					List<JSONObject> list = ofCategory(cat.getIntValue("cid"));
					sections.add(o("cid", cat.get("cid"), "name", cat.get("name"), "video", cards(list.subList(0, Math.min(4, list.size())))));
				}
				return o("list", o("data", sections));
			}
			case 2003:
				return o("list", o("data", cards(page(ofCategory(num(p, "cid")), p))));
			case 2004: {
				JSONObject v = video(num(p, "vid")), author = creator(v.getIntValue("author_id"));
				JSONArray files = new JSONArray();
				for (int i = 0; i < v.getIntValue("files"); i++) {
					files.add(o("url", "v" + v.get("vid") + "/" + QUALITIES.get(i) + ".mp4"));
				}
				JSONObject detail = card(v);
				detail.putAll(o("vote", votes(v), "is_vote", mark(votes, v.getIntValue("vid"), me), "is_pocket", mine(videoPockets, me, v.getIntValue("vid")),
						"user", o("nickname", author.get("nickname"), "avatar", img(author.getString("avatar")),
								"video_count", byAuthor(author).size(), "view_count", authorViews(author)), "video_file", files));
				return o("list", detail);
			}
			case 2005: {
				JSONObject v = video(num(p, "vid"));
				List<JSONObject> list = videos();
				list.remove(v);
				list.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("cid") == v.getIntValue("cid") ? 0 : 1)
						.thenComparing(Comparator.comparingInt((JSONObject o) -> views(o)).reversed()));
				return o("list", cards(list.subList(0, Math.min(6, list.size()))));
			}
			case 2006: {
				JSONArray list = new JSONArray();
				for (JSONObject c : page(objects("creators"), p)) {
					list.add(o("id", c.get("id"), "nickname", c.get("nickname"), "avatar", img(c.getString("avatar")), "banner", img(c.getString("banner")),
							"fans", fans(c), "video_count", byAuthor(c).size(), "view_count", authorViews(c)));
				}
				return o("list", o("data", list));
			}
			case 3001: {
				JSONArray list = new JSONArray();
				for (JSONObject t : page(objects("topics"), p)) {
					list.add(o("tid", t.get("tid"), "title", t.get("title"), "info", t.get("info"), "img_file", img(t.getString("img"))));
				}
				return o("list", o("data", list));
			}
			case 3002: {
				JSONObject t = topic(num(p, "tid"));
				JSONArray list = new JSONArray();
				for (Object vid : t.getJSONArray("vids")) {
					JSONObject v = video((Integer) vid), author = creator(v.getIntValue("author_id"));
					list.add(o("vid", vid, "title", v.get("title"), "username", author.get("nickname"), "view_count", views(v),
							"avatar", img(v.getString("cover")), "user_avatar", img(author.getString("avatar"))));
				}
				return o("list", o("tid", t.get("tid"), "title", t.get("title"), "info", t.get("info"), "img_file", img(t.getString("img")),
						"is_pocket", mine(topicPockets, me, t.getIntValue("tid")), "video_file", list));
			}
			case 4001: {
				String phone = need(p, "phone");
				useCode(phone, need(p, "code"), false);
				if (byPhone(phone) != null) {
					throw new Fail(1, "该手机号已注册");
				}
				return login(ex, newUser(phone, "用户" + phone.substring(Math.max(0, phone.length() - 4)), null));
			}
			case 4002: {
				JSONObject u = byPhone(need(p, "phone"));
				if (u == null || !need(p, "password").equals(passwords.get(u.getIntValue("uid")))) {
					throw new Fail(1, "手机号或密码错误");
				}
				return login(ex, u);
			}
			case 4003: {
				String phone = need(p, "phone");
				useCode(phone, need(p, "code"), false);
				JSONObject u = byPhone(phone);
				return login(ex, u != null ? u : newUser(phone, "用户" + phone.substring(Math.max(0, phone.length() - 4)), null));
			}
			case 4004:
				useCode(mustLogin(me).getString("mobile"), need(p, "code"), false);
				passwords.put(me.getIntValue("uid"), password(p));
				return o();
			case 4010:
				passwords.put(mustLogin(me).getIntValue("uid"), password(p));
				return o();
			case 4005: {
				String sex = need(p, "sex");
				if (!sex.matches("[012]")) {
					throw new Fail(1, "性别只能是 0、1 或 2");
				}
				mustLogin(me).put("sex", Integer.parseInt(sex));
				return me;
			}
			case 4006: {
				String nickname = need(p, "nickname").trim();
				if (nickname.isEmpty()) {
					throw new Fail(1, "昵称不能为空");
				}
				mustLogin(me).put("nickname", nickname);
				return me;
			}
			case 4007:
				mustLogin(me).put("signature", need(p, "signature"));
				return me;
			case 4012: {
				String birthday = need(p, "birthday");
				if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
					throw new Fail(1, "生日格式应为 yyyy-MM-dd");
				}
				mustLogin(me).put("birthday", birthday);
				return me;
			}
			case 4011: { // 头像：content 里的 img（data URI 的 base64），或一个文件 part
				mustLogin(me);
				byte[] image = null;
				for (Map.Entry<String, String> part : form.entrySet()) {
					if (!part.getKey().equals("content")) {
						image = part.getValue().getBytes(StandardCharsets.ISO_8859_1);
					}
				}
				if (image == null) {
					String img = need(p, "img");
					try {
						image = Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1));
					} catch (IllegalArgumentException e) {
						throw new Fail(1, "图片数据错误");
					}
				}
				if (image.length == 0) {
					throw new Fail(1, "图片数据错误");
				}
				String path = "avatar/u" + me.get("uid") + "_" + (nextId++) + ".png";
				uploads.put(path, image);
				me.put("avatar", img(path));
				return o("path", path);
			}
			case 4008: {
				JSONObject c = creator(num(p, "super_id"));
				return o("id", c.get("id"), "nickname", c.get("nickname"), "info", c.get("info"), "avatar", img(c.getString("avatar")),
						"banner", img(c.getString("banner")), "follower", fans(c), "view_count", authorViews(c), "video_count", byAuthor(c).size(),
						"is_followed", mine(follows, me, c.getIntValue("id")), "video", cards(byAuthor(c)));
			}
			case 4009: {
				JSONArray list = new JSONArray();
				for (Integer id : page(newestFirst(follows, mustLogin(me)), p)) {
					JSONObject c = creator(id);
					list.add(o("uid", id, "follower", o("nickname", c.get("nickname"), "avatar", img(c.getString("avatar")),
							"video_count", byAuthor(c).size(), "view_count", authorViews(c))));
				}
				return o("data", o("data", list));
			}
			case 4013:
				sessions.remove(sid(ex));
				ex.getResponseHeaders().add("Set-Cookie", "sid=; Path=/; Max-Age=0");
				return o();
			case 5001:
			case 5004:
			case 5015: {
				JSONObject v = video(num(p, "vid"));
				String key = item + ":" + v.get("vid");
				counts.merge(key, 1, Integer::sum);
				return o("count", counts.get(key));
			}
			case 5002:
			case 5006: {
				JSONObject v = video(num(p, "vid"));
				toggle(votes, v.getIntValue("vid"), mustLogin(me).getIntValue("uid"), item == 5002, "已经赞过了", "还没有赞过");
				return o("vote", votes(v));
			}
			case 5003:
			case 5005: {
				boolean isVideo = pocketType(p);
				int id = num(p, "vid");
				if (isVideo) {
					video(id);
				} else {
					topic(id);
				}
				toggle(isVideo ? videoPockets : topicPockets, mustLogin(me).getIntValue("uid"), id, item == 5003, "已经收藏过了", "还没有收藏");
				return o();
			}
			case 5007: {
				boolean isVideo = pocketType(p);
				JSONArray list = new JSONArray();
				for (Integer id : page(newestFirst(isVideo ? videoPockets : topicPockets, mustLogin(me)), p)) {
					if (isVideo) {
						JSONObject v = video(id), author = creator(v.getIntValue("author_id"));
						list.add(o("vid", id, "uid", author.get("id"), "resource", o("title", v.get("title"), "author", author.get("nickname"),
								"view_count", views(v), "avatar", img(v.getString("cover")))));
					} else {
						JSONObject t = topic(id);
						list.add(o("vid", id, "resource", o("title", t.get("title"), "avatar", img(t.getString("img")))));
					}
				}
				return o("data", list);
			}
			case 5008: {
				int vid = video(num(p, "id")).getIntValue("vid");
				List<JSONObject> list = new ArrayList<>();
				for (JSONObject c : comments) {
					if (c.getIntValue("vid") == vid) {
						list.add(0, c);
					}
				}
				JSONArray out = new JSONArray();
				for (JSONObject c : page(list, p)) {
					List<JSONObject> replies = replies(c);
					out.add(comment(c, replies.size(), replies.subList(0, Math.min(2, replies.size()))));
				}
				return o("data", out);
			}
			case 5009: {
				JSONObject c = commentById(num(p, "pid"));
				return comment(c, replies(c).size(), page(replies(c), p));
			}
			case 5010:
			case 5011: {
				String content = need(p, "content").trim();
				mustLogin(me);
				JSONObject parent = item == 5011 ? commentById(num(p, "pid")) : video(num(p, "id"));
				if (content.isEmpty()) {
					throw new Fail(1, "内容不能为空");
				}
				JSONObject c = o("id", nextId++, "uid", me.get("uid"), "content", content,
						"time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				if (item == 5010) {
					c.put("vid", parent.get("vid"));
					c.put("replies", new JSONArray());
					comments.add(c);
				} else {
					parent.getJSONArray("replies").add(c);
				}
				return comment(c, 0, Collections.emptyList());
			}
			case 6001: {
				JSONArray list = new JSONArray();
				for (JSONObject b : objects("banners")) {
					int type = b.getIntValue("type"), pid = b.getIntValue("pid");
					JSONObject target = type == 1 ? video(pid) : type == 2 ? topic(pid) : creator(pid);
					list.add(o("type", type, "pid", pid, "uid", type == 1 ? target.getIntValue("author_id") : 0,
							"title", b.get("title"), "avatar", img(b.getString("img"))));
				}
				return o("list", list);
			}
			case 7001: {
				// No text message leaves this process. The code is zero-padded to six digits (42
				// gives 000042) and is kept only in sms until useCode consumes it.
				String phone = need(p, "phone"), code = String.format("%06d", random.nextInt(1000000));
				sms.put(phone, new Object[]{code, System.currentTimeMillis()});
				System.out.println("[SMS] phone " + phone + " type " + p.getString("type") + " code " + code);
				return o();
			}
			case 7002:
				useCode(need(p, "phone"), need(p, "code"), true);
				return o();
			case 7003:
				return mustLogin(me);
			case 7004:
			case 7005: {
				int id = creator(num(p, "super_id")).getIntValue("id");
				toggle(follows, mustLogin(me).getIntValue("uid"), id, item == 7004, "已经关注了", "还没有关注");
				return o();
			}
			case 7006: { // 第三方登录：token 是第三方资料的 JSON，用其中的 unionid/uid/openid 认人
				String platform = need(p, "platform");
				JSONObject profile;
				try {
					profile = JSON.parseObject(need(p, "token"));
				} catch (Exception e) {
					throw new Fail(1, "token 无法读取");
				}
				String id = profile == null ? null : firstOf(profile, "unionid", "uid", "openid");
				if (id == null) {
					throw new Fail(1, "token 里没有用户标识");
				}
				Integer uid = thirdIds.get(platform + ":" + id);
				if (uid == null) {
					String name = firstOf(profile, "name", "screen_name");
					JSONObject u = newUser(null, name != null ? name : platform + "用户", firstOf(profile, "iconurl", "profile_image_url"));
					uid = u.getIntValue("uid");
					thirdIds.put(platform + ":" + id, uid);
				}
				return login(ex, users.get(uid));
			}
			case 8001: {
				JSONObject v = data.getJSONObject("version");
				return o("version", o("version_code", v.get("version_code"), "min_version_code", v.get("min_version_code"),
						"download_link", BASE + "apk/" + v.getString("apk")));
			}
			case 9001: {
				String key = need(p, "key").trim().toLowerCase();
				List<JSONObject> list = new ArrayList<>();
				for (JSONObject v : videos()) {
					if (!key.isEmpty() && v.getString("title").toLowerCase().contains(key)) {
						list.add(v);
					}
				}
				return o("list", o("data", cards(page(list, p))));
			}
			case 9002: {
				JSONArray list = new JSONArray();
				for (Object tag : data.getJSONArray("hot_tags")) {
					list.add(o("name", tag));
				}
				return o("list", list);
			}
			default: // 5012-5014 推送列表：app 没有调用
				throw new Fail(1, "不支持的接口");
		}
	}

	// ---------------------------------------------------------------- helpers

	static JSONObject o(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static JSONObject img(String path) {
		return o("path", path);
	}

	static String need(JSONObject p, String key) {
		String v = p.getString(key);
		if (v == null) {
			throw new Fail(2, "缺少参数 " + key);
		}
		return v;
	}

	static int num(JSONObject p, String key) {
		try {
			return Integer.parseInt(need(p, key).trim());
		} catch (NumberFormatException e) {
			throw new Fail(2, "参数 " + key + " 不是数字");
		}
	}

	static <T> List<T> page(List<T> list, JSONObject p) {
		int offset = p.containsKey("offset") ? num(p, "offset") : 0;
		return offset < 0 || offset >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + PAGE)));
	}

	static String firstOf(JSONObject o, String... keys) {
		for (String k : keys) {
			if (o.getString(k) != null && !o.getString(k).isEmpty()) {
				return o.getString(k);
			}
		}
		return null;
	}

	static String password(JSONObject p) {
		String password = need(p, "password");
		if (password.isEmpty()) {
			throw new Fail(1, "密码不能为空");
		}
		return password;
	}

	static boolean pocketType(JSONObject p) {
		String type = need(p, "type");
		if (!type.equals("1") && !type.equals("2")) {
			throw new Fail(1, "收藏类型只能是 1（视频）或 2（专题）");
		}
		return type.equals("1");
	}

	List<JSONObject> objects(String key) {
		return data.getJSONArray(key).toJavaList(JSONObject.class);
	}

	List<JSONObject> videos() {
		return objects("videos");
	}

	JSONObject find(String key, String idKey, int id, String msg) {
		for (JSONObject o : objects(key)) {
			if (o.getIntValue(idKey) == id) {
				return o;
			}
		}
		throw new Fail(1, msg);
	}

	JSONObject video(int vid) {
		return find("videos", "vid", vid, "视频不存在");
	}

	JSONObject creator(int id) {
		return find("creators", "id", id, "用户不存在");
	}

	JSONObject topic(int tid) {
		return find("topics", "tid", tid, "专题不存在");
	}

	List<JSONObject> ofCategory(int cid) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject v : videos()) {
			if (v.getIntValue("cid") == cid) {
				list.add(v);
			}
		}
		list.sort(Comparator.comparing((JSONObject v) -> v.getString("time")).reversed());
		return list;
	}

	List<JSONObject> byAuthor(JSONObject creator) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject v : videos()) {
			if (v.getIntValue("author_id") == creator.getIntValue("id")) {
				list.add(v);
			}
		}
		return list;
	}

	int views(JSONObject v) {
		return v.getIntValue("views") + counts.getOrDefault("5004:" + v.get("vid"), 0);
	}

	int votes(JSONObject v) {
		return v.getIntValue("votes") + votes.getOrDefault(v.getIntValue("vid"), Collections.emptySet()).size();
	}

	int authorViews(JSONObject creator) {
		int sum = 0;
		for (JSONObject v : byAuthor(creator)) {
			sum += views(v);
		}
		return sum;
	}

	int fans(JSONObject creator) {
		int fans = creator.getIntValue("fans");
		for (Set<Integer> s : follows.values()) {
			fans += s.contains(creator.getIntValue("id")) ? 1 : 0;
		}
		return fans;
	}

	/** One video card (the VideoBean keys). */
	JSONObject card(JSONObject v) {
		return o("vid", v.get("vid"), "author_id", v.get("author_id"), "title", v.get("title"), "info", v.get("info"), "type", v.get("type"),
				"display_format", v.get("display_format"), "definition_type", v.get("definition_type"), "avatar", img(v.getString("cover")),
				"view_count", views(v));
	}

	JSONArray cards(List<JSONObject> list) {
		JSONArray a = new JSONArray();
		for (JSONObject v : list) {
			a.add(card(v));
		}
		return a;
	}

	/** votes maps vid to uids; the other sets map uid to ids. */
	static int mark(Map<Integer, Set<Integer>> map, int vid, JSONObject me) {
		return me != null && map.getOrDefault(vid, Collections.emptySet()).contains(me.getIntValue("uid")) ? 1 : 0;
	}

	static int mine(Map<Integer, Set<Integer>> map, JSONObject me, int id) {
		return me != null && map.getOrDefault(me.getIntValue("uid"), Collections.emptySet()).contains(id) ? 1 : 0;
	}

	static void toggle(Map<Integer, Set<Integer>> map, int key, int value, boolean add, String already, String missing) {
		Set<Integer> set = map.computeIfAbsent(key, k -> new LinkedHashSet<>());
		if (add ? !set.add(value) : !set.remove(value)) {
			throw new Fail(1, add ? already : missing);
		}
	}

	static List<Integer> newestFirst(Map<Integer, Set<Integer>> map, JSONObject me) {
		List<Integer> list = new ArrayList<>(map.getOrDefault(me.getIntValue("uid"), Collections.emptySet()));
		Collections.reverse(list);
		return list;
	}

	JSONObject commentById(int id) {
		for (JSONObject c : comments) {
			if (c.getIntValue("id") == id) {
				return c;
			}
		}
		throw new Fail(1, "评论不存在");
	}

	static List<JSONObject> replies(JSONObject c) {
		return c.getJSONArray("replies").toJavaList(JSONObject.class);
	}

	/** A comment (or reply) as the app shows it: the author's current name and avatar path, and the given replies. */
	JSONObject comment(JSONObject c, int count, List<JSONObject> replies) {
		JSONObject u = users.get(c.getIntValue("uid"));
		JSONArray list = new JSONArray();
		for (JSONObject r : replies) {
			list.add(comment(r, 0, Collections.emptyList()));
		}
		return o("id", c.get("id"), "uid", c.get("uid"), "username", u.get("nickname"), "avatar", u.getJSONObject("avatar").get("path"),
				"time", c.get("time"), "content", c.get("content"), "comment", o("count", count, "data", list));
	}

	// ---------------------------------------------------------------- users, sessions, sms

	static String sid(HttpExchange ex) {
		Matcher m = Pattern.compile("(?:^|;\\s*)sid=([^;]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
		return m.find() ? m.group(1) : "";
	}

	JSONObject me(HttpExchange ex) {
		Integer uid = sessions.get(sid(ex));
		return uid == null ? null : users.get(uid);
	}

	static JSONObject mustLogin(JSONObject me) {
		if (me == null) {
			throw new Fail(3, "请先登录");
		}
		return me;
	}

	/** Opens a session kept by the cookie jar across restarts (30 days). */
	JSONObject login(HttpExchange ex, JSONObject user) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, user.getIntValue("uid"));
		ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/; Max-Age=2592000; HttpOnly");
		return user;
	}

	JSONObject newUser(String phone, String nickname, String avatar) {
		JSONObject u = o("uid", nextUid++, "mobile", phone, "nickname", nickname, "sex", 2, "signature", "",
				"avatar", img(avatar != null ? avatar : "avatar/default.png"));
		users.put(u.getIntValue("uid"), u);
		return u;
	}

	JSONObject byPhone(String phone) {
		for (JSONObject u : users.values()) {
			if (phone != null && phone.equals(u.getString("mobile"))) {
				return u;
			}
		}
		return null;
	}

	/** Checks the code last sent to this phone (valid 10 minutes); used up unless only verified. */
	void useCode(String phone, String code, boolean keep) {
		Object[] sent = phone == null ? null : sms.get(phone);
		if (sent == null || !sent[0].equals(code.trim()) || System.currentTimeMillis() - (Long) sent[1] > 600_000) {
			throw new Fail(1, "验证码错误");
		}
		if (!keep) {
			sms.remove(phone);
		}
	}

	// ---------------------------------------------------------------- files

	/** /img/: an uploaded avatar or a generated picture; /video/: the clip for each quality file of a video; /apk/: the update. */
	byte[] file(String path) throws IOException {
		if (path.startsWith("/img/") && path.length() > 5) {
			String name = path.substring(5);
			synchronized (this) {
				if (uploads.containsKey(name)) {
					return uploads.get(name);
				}
				// Any /img/ name that was not uploaded gets a generated picture, so an image path
				// never answers 404 here. The same name always gives the same colours, because png
				// derives them from the name's hashCode.
				return images.computeIfAbsent(name, StubServer::png);
			}
		}
		Matcher m = Pattern.compile("/video/v(\\d+)/(sd|hd|4k)\\.mp4").matcher(path);
		if (m.matches()) {
			try {
				// Every quality file of every video answers with the same clip, so sd, hd and 4k
				// downloads are byte-identical here. Only the video's files count decides which
				// qualities exist: with files 2, sd and hd are served and 4k gives 404.
				return video(Integer.parseInt(m.group(1))).getIntValue("files") > QUALITIES.indexOf(m.group(2)) ? resource("clip.mp4") : null;
			} catch (Fail | NumberFormatException e) {
				return null;
			}
		}
		if (path.equals("/apk/" + data.getJSONObject("version").getString("apk"))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The update offered here is an empty zip archive. Its download completes, but it
			// holds no app to install.
			new ZipOutputStream(out).close();
			return out.toByteArray();
		}
		return null;
	}

	/** A 160x80 PNG of colour blocks that follow the name. */
	static byte[] png(String name) {
		try {
			int w = 160, h = 80, c = name.hashCode();
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
				for (int y = 0; y < h; y++) {
					z.write(0);
					for (int x = 0; x < w; x++) {
						z.write(new byte[]{(byte) ((c >> 16) + x / 20 * 24), (byte) ((c >> 8) + y / 20 * 40), (byte) c});
					}
				}
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			new DataOutputStream(ihdr).writeInt(w);
			new DataOutputStream(ihdr).writeInt(h);
			ihdr.write(new byte[]{8, 2, 0, 0, 0});
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(body);
		out.writeInt(body.length);
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(body);
		out.writeInt((int) crc.getValue());
	}
}
