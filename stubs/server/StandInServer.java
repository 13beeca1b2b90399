/*
 * STAND-IN, not the real service. A small local replacement for the servers the app talks to and that
 * cannot be had: the API server (api.example, net/URLUtils), the text host (app-config.example) and the
 * course-file servers (Constant.URL_IP, fixed addresses on port 8080, reached through the JVM proxy
 * setting -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=80). All state (users, captchas, SMS codes, orders,
 * feedback, page statistics) lives in memory and is lost at exit. Sign-in is a plain stand-in; billing
 * is too: recharge orders are created and stored but never paid, so no points are ever credited.
 *
 * Start:  java stubs/server/StandInServer.java <course-file-folder>
 * Listens on 127.0.0.1:80. Files it reads and writes in the course-file folder, per request (no restart needed):
 *   standin/version.properties  the newest app version: keys number, description, url, and optional user (then
 *       only that user's version checks get it). Without it every caller gets its own version (no update).
 *   standin/sms/<phone>.txt      the code last "texted" to that phone (also written to the log)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the app's HTTP calls from one shared in-memory state. handle looks the request path up
 * in the api map; for a match it merges the query string and the form body into a sorted field map
 * and runs the handler while holding this object's lock, so the eight pool threads never change
 * the maps at the same time. Each handler returns a reply: an ordered map with rspcode and rspmsg
 * first, which json turns into the response body. Requests mostly name their user by a DES-encoded
 * username in UDID, which des decodes; a few name it directly by UID. Any other path is served as
 * a file under the root folder, with support for a single open-ended byte range.
 */
public class StandInServer {

	static final int OK = 0, FAIL = 2;
	static final String DES_KEY = "00000000"; // the key CommonUtil.jiami_jiekou_params/getVerifyValue use

	static class User { String name, md5, phone; int points; }
	static class Order { String no, user, channel, status = "unpaid"; int amount, integral; }

	final Map<String, User> users = new HashMap<>();
	final Map<String, Integer> captchas = new HashMap<>();   // device UDID -> answer
	final Map<String, String> smsCodes = new HashMap<>();    // phone -> code
	final Map<String, Order> orders = new LinkedHashMap<>();
	final List<String> feedback = new ArrayList<>();
	final Map<String, Integer> stats = new HashMap<>();
	final Map<String, Function<Map<String, String>, Object>> api = new HashMap<>();
	final SecureRandom random = new SecureRandom();
	final Path root;
	int orderSeq;

	StandInServer(Path root) {
		this.root = root;
		api.put("/appman/customer/register", this::register);
		api.put("/appman/customer/login", this::login);
		api.put("/appman/customer/postRegVerify", this::captcha);
		api.put("/appman/customer/checkCaptcha", this::checkCaptcha);
		api.put("/appman/app/sms/sendVcode", p -> sendSms(p.get("phone"), p.get("business")));
		api.put("/appman/customer/info/prefect", this::bindPhone);
		api.put("/appman/customer/password/resetPwdNew", this::resetPwd);
		api.put("/cms/App004Action.action", this::modifyPwd);
		api.put("/appman/customer/integral/query", this::queryPoints);
		api.put("/appman/customer/integral/spend", this::spendPoints);
		api.put("/cms/App005Action.action", this::addPoints);
		api.put("/cms/App013Action.action", this::checkPayFailed);
		api.put("/cms/App011Action.action", this::feedback);
		api.put("/appman/app/reportStat/addPageAccStatHist", this::addStat);
		api.put("/appman/app/reportStat/getPageStatInfoByPageId",
				p -> reply(OK, "", "value", stats.getOrDefault(p.get("pageId"), 0)));
		api.put("/appman/app/version/checkUpdate", this::checkUpdate);
		api.put("/appman/app/appinfo/sales/querySales", this::prices);
		api.put("/appman/payment/alipay/pay", p -> createOrder(p, "alipay"));
		api.put("/appman/payment/wxpay/unifiedorder", p -> createOrder(p, "wxpay"));
	}

	// ---------------------------------------------------------------- accounts

	Object register(Map<String, String> p) {
		String phone = des(p.get("UDID"), false);
		if (phone == null || phone.isEmpty()) return reply(FAIL, "手机号无效");
		if (users.containsKey(phone)) return reply(FAIL, "该手机号已注册");
		if (empty(p.get("UPWD"))) return reply(FAIL, "密码未填写");
		User u = new User();
		u.name = u.phone = phone;
		u.md5 = p.get("UPWD");
		users.put(phone, u);
		return reply(OK, "注册成功");
	}

	Object login(Map<String, String> p) {
		User u = users.get(des(p.get("UDID"), false));
		if (u == null) return reply(FAIL, "用户不存在");
		if (!u.md5.equals(p.get("UPWD"))) return reply(FAIL, "密码错误");
		Map<String, Object> data = obj("uid", u.name, "integral", u.points, "phone", u.phone);
		return reply(OK, "登录成功", "encryptedPwd", des(u.md5, true), "data", data);
	}

	Object captcha(Map<String, String> p) {
		int a = 1 + random.nextInt(20), b = 1 + random.nextInt(10), op = random.nextInt(3);
		if (op == 1 && a < b) { int t = a; a = b; b = t; } // no negative answers
		String q = a + (op == 0 ? " + " : op == 1 ? " - " : " × ") + b + " = ?";
		captchas.put(String.valueOf(p.get("UDID")), op == 0 ? a + b : op == 1 ? a - b : a * b);
		return reply(OK, "", "captcha", des(q, true));
	}

	Object checkCaptcha(Map<String, String> p) {
		Integer answer = captchas.remove(String.valueOf(p.get("UDID")));
		if (answer == null || !answer.toString().equals(trim(p.get("captchaResult"))))
			return reply(FAIL, "验证码错误");
		String phone = p.get("phone");
		if ("PASSWORD_RESET".equals(p.get("business")) && !users.containsKey(phone))
			return reply(FAIL, "该手机号未注册");
		return sendSms(phone, p.get("business"));
	}

	Object sendSms(String phone, String business) {
		if (phone == null || !phone.matches("\\d{11}")) return reply(FAIL, "手机号码不正确");
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		log("SMS to " + phone + " (" + business + "): verification code " + code);
		try {
			Files.createDirectories(root.resolve("standin/sms"));
			Files.writeString(root.resolve("standin/sms/" + phone + ".txt"), code);
		} catch (IOException e) {
			log("error: " + e);
		}
		return reply(OK, "发送成功");
	}

	boolean takeSmsCode(String phone, String code) {
		if (code == null || !code.trim().equals(smsCodes.get(phone))) return false;
		smsCodes.remove(phone);
		return true;
	}

	Object bindPhone(Map<String, String> p) {
		User u = users.get(p.get("UID"));
		if (u == null) return reply(FAIL, "用户不存在");
		if (!takeSmsCode(p.get("UPhoneNO"), p.get("UPhoneCheckNO"))) return reply(FAIL, "手机验证码错误");
		u.phone = p.get("UPhoneNO");
		return reply(OK, "绑定成功");
	}

	Object resetPwd(Map<String, String> p) { // the client (ForgetPwdActivity) reads rspcode 1 as success
		User u = users.get(p.get("UPhoneNO"));
		if (u == null) return reply(FAIL, "该手机号未注册");
		if (!takeSmsCode(u.name, p.get("UPhoneCheckNO"))) return reply(FAIL, "手机验证码错误");
		if (empty(p.get("UPWD"))) return reply(FAIL, "密码未填写");
		u.md5 = p.get("UPWD");
		return reply(1, "修改成功");
	}

	Object modifyPwd(Map<String, String> p) {
		User u = users.get(p.get("UID"));
		if (u == null) return reply(FAIL, "用户不存在");
		if (!u.md5.equals(p.get("UPWD1"))) return reply(FAIL, "原密码错误");
		if (empty(p.get("UPWD2"))) return reply(FAIL, "新密码未填写");
		u.md5 = p.get("UPWD2");
		return reply(OK, "修改成功");
	}

	/** The user a request is for: UDID carries the DES-encoded username; else UID names it. */
	User user(Map<String, String> p) {
		User u = users.get(des(p.get("UDID"), false));
		return u != null ? u : users.get(p.get("UID"));
	}

	// ---------------------------------------------------------------- points and billing

	Object queryPoints(Map<String, String> p) {
		User u = user(p);
		return u == null ? reply(FAIL, "用户不存在") : reply(OK, "", "integral", u.points);
	}

	Object spendPoints(Map<String, String> p) {
		User u = user(p);
		if (u == null) return reply(FAIL, "用户不存在");
		int n = toInt(p.get("UIntegarl"));
		if (n < 0) return reply(FAIL, "积分数无效", "integarl", u.points);
		if (n > u.points) return reply(FAIL, "积分不足", "integarl", u.points);
		u.points -= n;
		return reply(OK, "", "integarl", u.points);
	}

	Object addPoints(Map<String, String> p) { // credits an order only once it is paid: never, here
		User u = users.get(p.get("UID"));
		if (u == null) return reply(FAIL, "用户不存在");
		Order o = orders.get(p.get("UpayNo"));
		if (o == null || !o.user.equals(u.name)) return reply(FAIL, "订单不存在", "integarl", u.points);
		return reply(FAIL, "订单未支付", "integarl", u.points);
	}

	Object checkPayFailed(Map<String, String> p) {
		User u = users.get(p.get("UID"));
		if (u == null) return reply(FAIL, "用户不存在");
		long unpaid = orders.values().stream().filter(o -> o.user.equals(u.name)).count();
		return reply(OK, "无已支付未到账订单（未支付订单" + unpaid + "笔）", "integarl", u.points);
	}

	Object prices(Map<String, String> p) {
		List<Object> list = new ArrayList<>();
		for (String s : "6:1.0,18:1.1,30:1.2,50:1.25,98:1.5,198:2.0".split(",")) {
			String[] pr = s.trim().split(":");
			list.add(obj("price", Integer.parseInt(pr[0]), "priceRate", Double.parseDouble(pr[1])));
		}
		return reply(OK, "", "data", obj("list", list, "alipay", 1, "cardpay", 0, "wechatpay", 1, "liyupay", 0));
	}

	Object createOrder(Map<String, String> p, String channel) {
		User u = user(p);
		if (u == null) return reply(FAIL, "请先登录");
		Order o = new Order();
		o.no = String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", new Date(), ++orderSeq);
		o.user = u.name;
		o.channel = channel;
		o.amount = toInt(p.get("UAmt"));
		o.integral = toInt(p.get("Integral"));
		if (o.amount <= 0 || o.integral <= 0) return reply(FAIL, "金额无效");
		orders.put(o.no, o);
		log("order " + o.no + " " + channel + " user " + o.user + " " + o.amount + " yuan, " + o.integral + " points: unpaid");
		if (channel.equals("alipay")) {
			String info = "out_trade_no=" + o.no + "&total_amount=" + o.amount + "&subject=" + enc(o.integral + "积分");
			return reply(OK, "", "data", info, "out_trade_no", o.no);
		}
		String partner = "0000000000";
		String nonce = Long.toHexString(random.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000);
		String sign = md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
				+ "&prepayid=wx" + o.no + "&timestamp=" + ts).toUpperCase();
		return reply(OK, "", "data", obj("partnerid", partner, "prepayid", "wx" + o.no, "noncestr", nonce,
				"timestamp", ts, "package", "Sign=WXPay", "sign", sign), "out_trade_no", o.no);
	}

	// ---------------------------------------------------------------- feedback, statistics, version

	Object feedback(Map<String, String> p) {
		String info = trim(p.get("FeedBackInfo"));
		if (info.isEmpty()) return reply(FAIL, "反馈内容为空");
		feedback.add(p.get("UID") + ": " + info);
		log("feedback #" + feedback.size() + " from " + p.get("UID") + ": " + info);
		return reply(OK, "提交成功");
	}

	Object addStat(Map<String, String> p) {
		if (empty(p.get("PageId"))) return reply(FAIL, "PageId为空");
		stats.merge(p.get("PageId"), Math.max(0, toInt(p.get("DCount"))), Integer::sum);
		return reply(OK, "");
	}

	Object checkUpdate(Map<String, String> p) {
		Properties v = new Properties();
		Path f = root.resolve("standin/version.properties");
		if (Files.isRegularFile(f)) try (Reader r = Files.newBufferedReader(f)) { v.load(r); } catch (IOException e) { log("error: " + e); }
		if (v.getProperty("user") != null && !v.getProperty("user").equals(des(p.get("UDID"), false))) v.clear();
		String number = v.getProperty("number");
		return reply(OK, "", "data", obj("number", number != null ? toInt(number) : toInt(p.get("CodeNum")),
				"description", v.getProperty("description", ""),
				"download_url", v.getProperty("url", "")));
	}

	// ---------------------------------------------------------------- HTTP

	void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			Function<Map<String, String>, Object> f = api.get(path);
			if (f != null) {
				Map<String, String> p = form(ex);
				String body;
				synchronized (this) { body = json(f.apply(p)); }
				log(ex.getRequestMethod() + " " + path + " " + p + " -> " + body);
				send(ex, 200, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/yinsi/value.txt")) {
				send(ex, 200, "text/plain;charset=UTF-8",
						"test_helper2012".getBytes(StandardCharsets.UTF_8));
			} else {
				serveFile(ex, path);
			}
		} catch (RuntimeException e) {
			log("error: " + e);
			throw e;
		}
	}

	void serveFile(HttpExchange ex, String path) throws IOException {
		Path f = root.resolve(path.replaceFirst("^/+", "")).normalize();
		if (!f.startsWith(root) || !Files.isRegularFile(f)) {
			log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> 404");
			send(ex, 404, "text/plain", "not found".getBytes());
			return;
		}
		long len = Files.size(f), from = 0;
		String range = ex.getRequestHeaders().getFirst("Range");
		int status = 200;
		if (range != null && range.trim().matches("bytes=\\d+-")) {
			from = Long.parseLong(range.trim().substring(6, range.trim().length() - 1));
			if (from >= len) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
				send(ex, 416, "text/plain", new byte[0]);
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (len - 1) + "/" + len);
		}
		log(ex.getRequestMethod() + " " + ex.getRequestURI() + (range != null ? " " + range : "") + " -> " + status + ", " + (len - from) + " bytes");
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(status, head ? -1 : len - from == 0 ? -1 : len - from);
		if (head) return;
		try (InputStream in = Files.newInputStream(f); OutputStream out = ex.getResponseBody()) {
			in.skipNBytes(from);
			in.transferTo(out);
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
	}

	/** Form fields of the body (POST) and the query string; a field sent without a value reads as "". */
	static Map<String, String> form(HttpExchange ex) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> m = new TreeMap<>();
		for (String part : ((q == null ? "" : q) + "&" + body).split("&")) {
			if (part.isEmpty()) continue;
			int i = part.indexOf('=');
			m.put(dec(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : dec(part.substring(i + 1)));
		}
		return m;
	}

	// ---------------------------------------------------------------- helpers

	/** The app's DES form: DES/ECB/PKCS5 with its key, each byte as a signed decimal followed by "_". */
	static String des(String s, boolean encode) {
		if (s == null || s.isEmpty()) return null;
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(encode ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes(), "DES"));
			if (!encode) {
				String[] v = s.split("_");
				byte[] b = new byte[v.length];
				for (int i = 0; i < v.length; i++) b[i] = Byte.parseByte(v[i]);
				return new String(c.doFinal(b), StandardCharsets.UTF_8);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : c.doFinal(s.getBytes(StandardCharsets.UTF_8))) sb.append(b).append('_');
			return sb.toString();
		} catch (Exception e) {
			return null; // not in the DES form (e.g. a device id): no user
		}
	}

	static Map<String, Object> reply(int code, String msg, Object... more) {
		Map<String, Object> m = obj("rspcode", code, "rspmsg", msg);
		m.putAll(obj(more));
		return m;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String json(Object v) {
		if (v instanceof Map<?, ?> m) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			m.forEach((k, x) -> j.add(json(k) + ":" + json(x)));
			return j.toString();
		}
		if (v instanceof List<?> l) {
			StringJoiner j = new StringJoiner(",", "[", "]");
			l.forEach(x -> j.add(json(x)));
			return j.toString();
		}
		if (v instanceof Number || v instanceof Boolean) return v.toString();
		if (v == null) return "null";
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : v.toString().toCharArray()) {
			if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
			else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
			else sb.append(ch);
		}
		return sb.append('"').toString();
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static int toInt(String s) {
		try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; }
	}

	static boolean empty(String s) { return s == null || s.trim().isEmpty(); }
	static String trim(String s) { return s == null ? "" : s.trim(); }
	static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
	static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
	static void log(String s) { System.out.println("[stand-in] " + s); }

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java stubs/server/StandInServer.java <course-file-folder>");
			System.exit(2);
		}
		Path root = Paths.get(args[0]).toAbsolutePath().normalize();
		StandInServer state = new StandInServer(root);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		ExecutorService pool = Executors.newFixedThreadPool(8);
		server.createContext("/", state::handle);
		server.setExecutor(pool);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			server.stop(0);
			pool.shutdownNow();
			log("stopped");
		}));
		server.start();
		log("ready on http://127.0.0.1:80, course files from " + root);
	}
}
