/*
 * StandInServer: a stand-in replacement for the app's server, which cannot be had.
 *
 * The app talks HTTPS to its server (auth.sv, fupd.sv, publicity.sv, stat.sv, feedback.sv,
 * check.sv, infocol.sv, /mobile/...) and keeps a TLS push socket open to it. This program plays
 * that part on 127.0.0.1 only, for development and tests. It has no canned replies: everything is
 * built from the plain data files in its data directory (default stubs/data, see the header of
 * each file) and from what clients have sent since it started, which it keeps in memory.
 *
 *   java stubs/com/telmevia/standin/StandInServer.java [httpsPort=8443] [pushPort=8444] [dataDir=stubs/data]
 *
 * Then type "publish <title>|<content>", "sync", "error <text>" or "quit" on stdin.
 * In tests: StandInServer s = StandInServer.start(0, 0, new File("stubs/data")); ... s.stop();
 *
 * TLS: the server key is data/standin.p12 (password "standin", CN=127.0.0.1); the app's
 * assets/xdc.bks trusts its certificate. Login passwords arrive RSA-encrypted with the app's
 * assets/tdas_public.key; data/tdas_private.key (PKCS#8) is the private half used to check them.
 *
 * Push frames, both directions: a 40-byte head of short 16656, short type (0 heartbeat, 1 JSON
 * body), short body length, short body length, 32 bytes token (spaces when none), then the UTF-8
 * body. Bodies are {"msgType":K,"notifyContent":S} where K is MSG_PUBLISH, AUTH_KEY_MSG,
 * SOCKET_ERROR or CONN_SUCCESS, the keywords the app's PushBuilder looks for.
 * Only JDK classes are used (JDK 17).
 */
package com.telmevia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {

	/** Frame head: magic, type, length, length, 32-byte token. */
	public static final int FRAME_MAGIC = 16656;
	public static final int FRAME_HEAD = 40;
	public static final int FRAME_HEARTBEAT = 0;
	public static final int FRAME_JSON = 1;

	private static final String P12_PASSWORD = "standin";
	private static final List<String> SERVICES = List.of("/auth.sv", "/fupd.sv", "/publicity.sv", "/stat.sv",
			"/feedback.sv", "/check.sv", "/infocol.sv");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter VERSION = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	private final File dataDir;
	private final PrivateKey loginKey;
	private final ExecutorService workers = Executors.newCachedThreadPool(daemon("stand-in"));
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(daemon("stand-in-timer"));
	private final HttpsServer https;
	private final SSLServerSocket pushServer;

	/** token -> device session issued by authConn. */
	private final Map<String, Session> sessions = new ConcurrentHashMap<>();
	/** Accounts registered while running, on top of accounts.txt. */
	private final Map<String, String[]> registered = new ConcurrentHashMap<>();
	/** Everything clients sent, by request method name (userLogin, fbSwindleNum, ...). */
	private final Map<String, List<Map<String, String>>> records = new LinkedHashMap<>();
	private final Map<String, byte[]> uploads = new LinkedHashMap<>();
	private final Map<String, Integer> reads = new HashMap<>();
	/** Fraud-database versions seen since start, oldest first. */
	private final List<Snapshot> history = new ArrayList<>();
	private final List<PushConn> conns = new CopyOnWriteArrayList<>();
	private final AtomicLong msgIds = new AtomicLong();

	private static final class Session {
		final String appId, sessionId;

		Session(String appId, String sessionId) {
			this.appId = appId;
			this.sessionId = sessionId;
		}
	}

	/** One state of numbers.txt, impersonation.txt and sms_rules.txt, rows keyed by their id. */
	private static final class Snapshot {
		String version, content;
		Map<String, String[]> numbers, psn, sms;
	}

	public static StandInServer start(int httpsPort, int pushPort, File dataDir) throws Exception {
		return new StandInServer(httpsPort, pushPort, dataDir);
	}

	private StandInServer(int httpsPort, int pushPort, File dataDir) throws Exception {
		this.dataDir = dataDir;
		loginKey = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Files.readAllBytes(file("tdas_private.key").toPath())));
		checkData();
		SSLContext ssl = sslContext();
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", this::handle);
		https.setExecutor(workers);
		https.start();
		pushServer = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket();
		pushServer.setReuseAddress(true);
		pushServer.bind(new InetSocketAddress(loopback, pushPort), 50);
		workers.execute(this::acceptPush);
		timer.scheduleWithFixedDelay(this::pollData, 2, 2, TimeUnit.SECONDS);
		timer.scheduleWithFixedDelay(() -> push(FRAME_HEARTBEAT, null), 30, 30, TimeUnit.SECONDS);
		log("https://127.0.0.1:" + httpsPort() + "  push 127.0.0.1:" + pushPort() + "  data " + dataDir);
	}

	public int httpsPort() {
		return https.getAddress().getPort();
	}

	public int pushPort() {
		return pushServer.getLocalPort();
	}

	public void stop() {
		timer.shutdownNow();
		https.stop(0);
		try {
			pushServer.close();
		} catch (IOException ignored) {
		}
		for (PushConn c : conns) {
			c.close();
		}
		workers.shutdownNow();
	}

	// ------------------------------------------------------------------ public view of the state

	/** Copies of what clients sent under one request method, e.g. "fbSuggestion", oldest first. */
	public List<Map<String, String>> records(String method) {
		synchronized (records) {
			List<Map<String, String>> out = new ArrayList<>();
			for (Map<String, String> r : records.getOrDefault(method, List.of())) {
				out.add(new LinkedHashMap<>(r));
			}
			return out;
		}
	}

	/** Uploaded voice files by stored name. */
	public Map<String, byte[]> uploads() {
		synchronized (records) {
			return new LinkedHashMap<>(uploads);
		}
	}

	/** Number of push connections that passed the token check. */
	public int pushClients() {
		int n = 0;
		for (PushConn c : conns) {
			if (c.appId != null) {
				n++;
			}
		}
		return n;
	}

	/** Forgets every issued token, so the next request with an old one gets result "2". */
	public void expireSessions() {
		sessions.clear();
	}

	/** Current fraud-database version. */
	public String dataVersion() {
		synchronized (history) {
			return history.get(history.size() - 1).version;
		}
	}

	// ------------------------------------------------------------------ push socket

	/** Sends one frame to every authenticated push client; type 0 is a heartbeat (json ignored). */
	public void push(int type, String json) {
		for (PushConn c : conns) {
			if (c.appId != null) {
				try {
					c.send(type, type == FRAME_HEARTBEAT ? null : json);
				} catch (IOException e) {
					c.close();
				}
			}
		}
	}

	/** MSG_PUBLISH: the app shows a notification with this title and content. */
	public void publish(String title, String content) {
		Map<String, Object> msg = new LinkedHashMap<>();
		msg.put("msgId", msgIds.incrementAndGet());
		msg.put("msgType", "1");
		msg.put("title", title);
		msg.put("content", content);
		push(FRAME_JSON, pushBody("MSG_PUBLISH", json(msg)));
	}

	/** AUTH_KEY_MSG: tells the app to sync its fraud database (sent by itself when data changes). */
	public void sync() {
		Map<String, Object> key = new LinkedHashMap<>();
		key.put("itcUpdKey", dataVersion());
		key.put("sysUpdKey", "");
		push(FRAME_JSON, pushBody("AUTH_KEY_MSG", json(key)));
	}

	/** SOCKET_ERROR: the app closes its push connection. */
	public void socketError(String text) {
		push(FRAME_JSON, pushBody("SOCKET_ERROR", text));
	}

	private static String pushBody(String keyword, String notifyContent) {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("msgType", keyword);
		body.put("notifyContent", notifyContent);
		return json(body);
	}

	private final class PushConn {
		final SSLSocket socket;
		volatile String appId, token;

		PushConn(SSLSocket socket) {
			this.socket = socket;
		}

		synchronized void send(int type, String body) throws IOException {
			byte[] raw = body == null ? new byte[0] : body.getBytes(UTF_8);
			if (raw.length > Short.MAX_VALUE) {
				throw new IllegalArgumentException("push body over 32767 bytes");
			}
			byte[] tok = Arrays.copyOf((token == null ? "" : token).getBytes(UTF_8), 32);
			for (int i = 0; i < tok.length; i++) {
				tok[i] = tok[i] == 0 ? (byte) ' ' : tok[i];
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bos);
			out.writeShort(FRAME_MAGIC);
			out.writeShort(type);
			out.writeShort(raw.length);
			out.writeShort(raw.length);
			out.write(tok);
			out.write(raw);
			OutputStream os = socket.getOutputStream();
			os.write(bos.toByteArray());
			os.flush();
		}

		void close() {
			conns.remove(this);
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void acceptPush() {
		while (!pushServer.isClosed()) {
			try {
				SSLSocket s = (SSLSocket) pushServer.accept();
				workers.execute(() -> servePush(s));
			} catch (IOException e) {
				if (!pushServer.isClosed()) {
					log("push accept: " + e);
				}
			}
		}
	}

	/**
	 * The client's first frame is {"appId":...} with the token from authConn in its head; a
	 * token that was not issued to that appId gets SOCKET_ERROR and the connection is closed.
	 * Later empty frames are heartbeats and are answered with one.
	 */
	private void servePush(SSLSocket socket) {
		PushConn c = new PushConn(socket);
		conns.add(c);
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			byte[] head = new byte[FRAME_HEAD];
			while (true) {
				in.readFully(head);
				if ((((head[0] & 0xff) << 8) | (head[1] & 0xff)) != FRAME_MAGIC) {
					log("push: bad frame, closing");
					break;
				}
				byte[] body = new byte[((head[4] & 0xff) << 8) | (head[5] & 0xff)];
				in.readFully(body);
				String token = new String(head, 8, 32, UTF_8).trim();
				String text = new String(body, UTF_8);
				if (c.appId == null) {
					String appId = field(text, "appId");
					Session s = sessions.get(token);
					if (appId == null || s == null || !s.appId.equals(appId)) {
						log("push: refused appId=" + appId);
						c.send(FRAME_JSON, pushBody("SOCKET_ERROR", "推送连接认证失败，token无效"));
						break;
					}
					c.token = token;
					c.appId = appId;
					log("push: connected appId=" + appId);
					c.send(FRAME_JSON, pushBody("CONN_SUCCESS", "推送连接认证成功"));
				} else if (body.length == 0) {
					c.send(FRAME_HEARTBEAT, null);
				} else {
					log("push: ignored " + text);
				}
			}
		} catch (IOException e) {
			// client went away
		} finally {
			c.close();
		}
	}

	// ------------------------------------------------------------------ https

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/tdas/")) {
				path = path.substring(5);
			}
			String query = ex.getRequestURI().getRawQuery();
			Map<String, byte[]> files = new LinkedHashMap<>();
			Map<String, String> p = params(ex, files);
			String method = p.getOrDefault("method", "");
			log(ex.getRequestMethod() + " " + path + (method.isEmpty() ? "" : " " + method));
			if (path.equals("/fupd.sv") && query != null && query.startsWith("/")) {
				updaterFile(ex, query);
			} else if (path.equals("/mobile/program-versons.xml")) {
				send(ex, 200, "text/xml; charset=UTF-8", versionsXml());
			} else if (path.startsWith("/mobile/")) {
				mobileFile(ex, path.substring("/mobile/".length()));
			} else if (!SERVICES.contains(path)) {
				send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
			} else if (path.equals("/auth.sv") && method.equals("authConn")) {
				authConn(ex, p);
			} else if (session(ex, p) == null) {
				if (path.equals("/fupd.sv") || path.equals("/publicity.sv")) {
					send(ex, 403, "text/plain", "token invalid".getBytes(UTF_8));
				} else {
					reply(ex, "2", "token无效，请重新认证", null);
				}
			} else {
				route(ex, path + "?" + method, p, files);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Requests that need a valid token; replies are the JSON the app's packet classes parse. */
	private void route(HttpExchange ex, String call, Map<String, String> p, Map<String, byte[]> files) throws IOException {
		switch (call) {
		case "/auth.sv?userLogin": {
			String[] account = account(p.get("account"));
			String password = decrypt(p.get("password"));
			boolean ok = account != null && password != null && password.equals(account[1]);
			p.put("success", String.valueOf(ok));
			record("userLogin", p);
			reply(ex, ok ? "1" : "0", ok ? "登录成功" : "账号或密码错误", null);
			break;
		}
		case "/auth.sv?userLogout":
			record("userLogout", p);
			reply(ex, "1", "注销成功", null);
			break;
		case "/auth.sv?userRegisterCheck":
			record("userRegisterCheck", p);
			if (empty(p.get("account"))) {
				reply(ex, "0", "账号不能为空", null);
			} else if (account(p.get("account")) != null) {
				reply(ex, "0", "该账号已被注册", null);
			} else {
				reply(ex, "1", "账号可用", null);
			}
			break;
		case "/auth.sv?userRegister": {
			String name = p.get("account");
			String password = decrypt(p.get("password"));
			record("userRegister", p);
			if (empty(name) || account(name) != null) {
				reply(ex, "0", empty(name) ? "账号不能为空" : "该账号已被注册", null);
			} else if (empty(password)) {
				reply(ex, "0", "密码无效", null);
			} else {
				registered.put(name, new String[] { name, password, p.get("displayName"), p.get("userName"),
						p.get("telNum"), p.get("email") });
				reply(ex, "1", "注册成功", null);
			}
			break;
		}
		case "/fupd.sv?itcUpd": {
			checkData();
			byte[] zip = databaseZip(p.getOrDefault("itcVer", ""));
			p.put("served", zip == null ? "none" : dataVersion());
			record("itcUpd", p);
			send(ex, 200, "application/zip", zip == null ? new byte[0] : zip);
			break;
		}
		case "/publicity.sv?getSwindlePublicities":
			send(ex, 200, "application/zip", publicityZip(p.getOrDefault("swindleType", ""),
					number(p.get("curPage"), 1), number(p.get("pageSize"), 10)));
			break;
		case "/stat.sv?addPublicityReadCount": {
			String id = p.getOrDefault("publicityId", "");
			boolean known = false;
			for (String[] a : table("articles.txt", 7)) {
				known |= a[0].equals(id);
			}
			record("addPublicityReadCount", p);
			if (known) {
				synchronized (records) {
					reads.merge(id, 1, Integer::sum);
				}
			}
			reply(ex, known ? "1" : "0", known ? "成功" : "宣传信息不存在", null);
			break;
		}
		case "/stat.sv?addDownCount":
			simple(ex, "addDownCount", p, "appAccount");
			break;
		case "/infocol.sv?colAppLoc":
			simple(ex, "colAppLoc", p, "info");
			break;
		case "/check.sv?addCheckRecord":
			simple(ex, "addCheckRecord", p, "checkNum");
			break;
		case "/feedback.sv?feedbackIntercept":
			simple(ex, "feedbackIntercept", p, "itcNum");
			break;
		case "/feedback.sv?addInterceptRecord":
			simple(ex, "addInterceptRecord", p, "itcNum");
			break;
		case "/feedback.sv?fbSwindleNum":
			simple(ex, "fbSwindleNum", p, "swindleNum");
			break;
		case "/feedback.sv?fbSuggestion":
			if (!empty(p.get("suggestion"))) {
				Map<String, String> r = record("fbSuggestion", p);
				synchronized (records) {
					r.put("suggestionId", String.valueOf(records.get("fbSuggestion").size()));
					r.put("answerFlag", "N");
				}
			}
			reply(ex, empty(p.get("suggestion")) ? "0" : "1", empty(p.get("suggestion")) ? "意见不能为空" : "提交成功", null);
			break;
		case "/feedback.sv?getFbSuggestionByAppId":
			reply(ex, "1", "成功", Map.of("suggestionList", suggestions(p.getOrDefault("appAccount", ""),
					number(p.get("curPage"), 1), number(p.get("pageSize"), 10))));
			break;
		case "/feedback.sv?getSwindleTypes": {
			List<Object> list = new ArrayList<>();
			for (String[] t : table("swindle_types.txt", 2)) {
				list.add(Map.of("code", t[0], "name", t[1]));
			}
			reply(ex, "1", "成功", Map.of("list", list));
			break;
		}
		case "/feedback.sv?fbVoiceFile": {
			byte[] data = files.get("file");
			if (data == null || data.length == 0) {
				reply(ex, "0", "未收到录音文件", null);
				break;
			}
			Map<String, String> r = record("fbVoiceFile", p);
			synchronized (records) {
				String name = uploads.size() + 1 + "_" + p.getOrDefault("file.name", "voice");
				uploads.put(name, data);
				r.put("storedAs", name);
				r.put("fileSize", String.valueOf(data.length));
			}
			reply(ex, "1", "上传成功", null);
			break;
		}
		default:
			send(ex, 404, "text/plain", "unknown request".getBytes(UTF_8));
		}
	}

	/** Records the request; it succeeds when the named parameter is not empty. */
	private void simple(HttpExchange ex, String method, Map<String, String> p, String required) throws IOException {
		if (empty(p.get(required))) {
			reply(ex, "0", "缺少参数" + required, null);
		} else {
			record(method, p);
			reply(ex, "1", "成功", null);
		}
	}

	private void authConn(HttpExchange ex, Map<String, String> p) throws IOException {
		String appId = p.get("appId");
		if (empty(appId)) {
			reply(ex, "0", "缺少appId", null);
			return;
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		String sessionId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(token, new Session(appId, sessionId));
		record("authConn", p);
		Map<String, Object> extra = new LinkedHashMap<>();
		extra.put("token", token);
		extra.put("sessionId", sessionId);
		reply(ex, "1", "认证成功", extra);
	}

	/** A token issued by authConn; a JSESSIONID cookie, when sent, must be that token's session. */
	private Session session(HttpExchange ex, Map<String, String> p) {
		Session s = sessions.get(p.getOrDefault("token", ""));
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
		if (s != null && m.find() && !m.group(1).equals(s.sessionId)) {
			return null;
		}
		return s;
	}

	private String[] account(String name) throws IOException {
		if (empty(name)) {
			return null;
		}
		for (String[] a : table("accounts.txt", 6)) {
			if (a[0].equals(name)) {
				return a;
			}
		}
		return registered.get(name);
	}

	/** The app sends Base64(RSA/PKCS#1 v1.5(password)); null when it cannot be decrypted. */
	private String decrypt(String base64) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, loginKey);
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private Map<String, String> record(String method, Map<String, String> p) {
		Map<String, String> r = new LinkedHashMap<>(p);
		r.remove("token");
		r.remove("method");
		r.remove("password");
		r.put("receivedAt", LocalDateTime.now().format(TIME));
		synchronized (records) {
			records.computeIfAbsent(method, k -> new ArrayList<>()).add(r);
		}
		return r;
	}

	/** The device's own suggestions, newest first; replies.txt answers the ones it matches. */
	private List<Object> suggestions(String appAccount, int curPage, int pageSize) throws IOException {
		List<String[]> rules = table("replies.txt", 2);
		List<Object> mine = new ArrayList<>();
		synchronized (records) {
			List<Map<String, String>> all = records.getOrDefault("fbSuggestion", List.of());
			for (int i = all.size() - 1; i >= 0; i--) {
				Map<String, String> r = all.get(i);
				if (!appAccount.equals(r.get("appAccount"))) {
					continue;
				}
				for (String[] rule : rules) {
					if (!"Y".equals(r.get("answerFlag")) && r.get("suggestion").contains(rule[0])) {
						r.put("answerFlag", "Y");
						r.put("answerContent", rule[1]);
						r.put("answerTime", LocalDateTime.now().format(TIME));
					}
				}
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("suggestionId", r.get("suggestionId"));
				item.put("title", r.getOrDefault("title", ""));
				item.put("suggestion", r.get("suggestion"));
				item.put("createdDate", r.get("receivedAt"));
				item.put("answerFlag", r.get("answerFlag"));
				item.put("answerContent", r.getOrDefault("answerContent", ""));
				item.put("answerTime", r.getOrDefault("answerTime", ""));
				mine.add(item);
			}
		}
		return page(mine, curPage, pageSize);
	}

	// ------------------------------------------------------------------ fraud database (itcUpd)

	private void pollData() {
		try {
			checkData();
		} catch (Exception e) {
			log("data check failed: " + e);
		}
	}

	/**
	 * Re-reads the fraud-database files. When they changed, a new version (the files' newest
	 * modification time as yyyyMMddHHmmss, kept above the previous one) is recorded and
	 * AUTH_KEY_MSG is pushed so connected apps fetch the update. Returns the current version.
	 */
	public String checkData() throws IOException {
		String content = text("numbers.txt") + "\u0000" + text("impersonation.txt") + "\u0000" + text("sms_rules.txt");
		boolean changed;
		synchronized (history) {
			Snapshot last = history.isEmpty() ? null : history.get(history.size() - 1);
			if (last != null && last.content.equals(content)) {
				return last.version;
			}
			long modified = Math.max(file("numbers.txt").lastModified(),
					Math.max(file("impersonation.txt").lastModified(), file("sms_rules.txt").lastModified()));
			String version = LocalDateTime.ofInstant(Instant.ofEpochMilli(modified), ZoneId.systemDefault()).format(VERSION);
			if (last != null && version.compareTo(last.version) <= 0) {
				version = String.valueOf(Long.parseLong(last.version) + 1);
			}
			Snapshot s = new Snapshot();
			s.version = version;
			s.content = content;
			s.numbers = keyed(table("numbers.txt", 8), 0);
			s.psn = keyed(table("impersonation.txt", 7), 1);
			s.sms = keyed(table("sms_rules.txt", 4), 3);
			history.add(s);
			changed = last != null;
			log("fraud database version " + version);
		}
		if (changed) {
			sync();
		}
		return dataVersion();
	}

	private static Map<String, String[]> keyed(List<String[]> rows, int key) {
		Map<String, String[]> map = new LinkedHashMap<>();
		for (String[] r : rows) {
			map.put(r[key], r);
		}
		return map;
	}

	/**
	 * The zip the app unpacks after itcUpd, or null when itcVer is current. From the first-sync
	 * version (or one this server does not know) it holds everything: "bl" (line 1 mode, line 2
	 * version, then number#intertype#remindType#swindleType#personPlace#numPlace#isBlack#swindleID),
	 * "psn" and "sms" (fields joined by ~`~). From a known older version it holds the changes:
	 * "bl" with added listed numbers, "danger" with added danger numbers (number#swindleType#
	 * personPlace#numPlace#isBlack#swindleID#ADD), "bnlUpdate"/"dangerUpdate" with changed (UDP) and
	 * removed (DEL) ones, "psn"/"sms" with added rows and "pnsnUpdate"/"snmsUpdate" with changed
	 * (isUpdate Y, isDelete N) and removed (N, Y) rows.
	 */
	private byte[] databaseZip(String itcVer) throws IOException {
		Snapshot cur, base = null;
		synchronized (history) {
			cur = history.get(history.size() - 1);
			for (Snapshot s : history) {
				base = s.version.equals(itcVer) ? s : base;
			}
		}
		if (cur.version.equals(itcVer)) {
			return null;
		}
		Map<String, StringBuilder> out = new LinkedHashMap<>();
		for (String name : new String[] { "bl", "psn", "sms", "bnlUpdate", "pnsnUpdate", "snmsUpdate", "danger", "dangerUpdate" }) {
			out.put(name, new StringBuilder());
		}
		out.get("bl").append(base == null ? "1" : "2").append('\n').append(cur.version).append('\n');
		if (base == null) {
			cur.numbers.values().forEach(r -> line(out, "bl", "#", r));
			cur.psn.values().forEach(r -> line(out, "psn", "~`~", r));
			cur.sms.values().forEach(r -> line(out, "sms", "~`~", r));
		} else {
			for (String[] r : cur.numbers.values()) {
				String[] old = base.numbers.get(r[0]);
				boolean listed = "Y".equals(r[6]);
				if (old == null) {
					line(out, listed ? "bl" : "danger", "#", listed ? r : danger(r, "ADD"));
				} else if (!Arrays.equals(old, r)) {
					line(out, listed ? "bnlUpdate" : "dangerUpdate", "#", listed ? plus(r, "UDP") : danger(r, "UDP"));
				}
			}
			for (String[] old : base.numbers.values()) {
				if (!cur.numbers.containsKey(old[0])) {
					boolean listed = "Y".equals(old[6]);
					line(out, listed ? "bnlUpdate" : "dangerUpdate", "#", listed ? plus(old, "DEL") : danger(old, "DEL"));
				}
			}
			changes(out, "psn", "pnsnUpdate", base.psn, cur.psn);
			changes(out, "sms", "snmsUpdate", base.sms, cur.sms);
		}
		Map<String, byte[]> entries = new LinkedHashMap<>();
		out.forEach((name, sb) -> {
			if (name.equals("bl") || sb.length() > 0) {
				entries.put(name, sb.toString().getBytes(UTF_8));
			}
		});
		return zip(entries);
	}

	private static void changes(Map<String, StringBuilder> out, String added, String updates,
			Map<String, String[]> base, Map<String, String[]> cur) {
		cur.forEach((key, r) -> {
			String[] old = base.get(key);
			if (old == null) {
				line(out, added, "~`~", r);
			} else if (!Arrays.equals(old, r)) {
				line(out, updates, "~`~", plus(plus(r, "Y"), "N"));
			}
		});
		base.forEach((key, old) -> {
			if (!cur.containsKey(key)) {
				line(out, updates, "~`~", plus(plus(old, "N"), "Y"));
			}
		});
	}

	private static String[] danger(String[] r, String op) {
		return new String[] { r[0], r[3], r[4], r[5], r[6], r[7], op };
	}

	private static String[] plus(String[] r, String field) {
		String[] out = Arrays.copyOf(r, r.length + 1);
		out[r.length] = field;
		return out;
	}

	private static void line(Map<String, StringBuilder> out, String entry, String sep, String[] fields) {
		out.get(entry).append(String.join(sep, fields)).append('\n');
	}

	// ------------------------------------------------------------------ publicity, versions, files

	/** Entry "json" ({"page":..,"publicityList":[..]}) plus one entry per image, named without ".png". */
	private byte[] publicityZip(String type, int curPage, int pageSize) throws IOException {
		List<Object> matching = new ArrayList<>();
		for (String[] a : table("articles.txt", 7)) {
			if (type.isEmpty() || type.equals(a[2])) {
				matching.add(a);
			}
		}
		Map<String, byte[]> entries = new LinkedHashMap<>();
		entries.put("json", null);
		List<Object> items = new ArrayList<>();
		for (Object o : page(matching, curPage, pageSize)) {
			String[] a = (String[]) o;
			List<String> images = new ArrayList<>();
			for (String name : a[4].split(",")) {
				File png = file("images/" + name.trim() + ".png");
				if (!name.trim().isEmpty() && png.isFile()) {
					images.add(name.trim());
					entries.put(name.trim(), Files.readAllBytes(png.toPath()));
				}
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("publicityId", a[0]);
			item.put("createdDate", a[1]);
			item.put("swindleType", a[2].isEmpty() ? null : a[2]);
			item.put("title", a[3]);
			item.put("fileGroupList", List.of(Map.of("fileNames", String.join("#", images), "remark", a[5])));
			synchronized (records) {
				item.put("readCount", String.valueOf(number(a[6], 0) + reads.getOrDefault(a[0], 0)));
			}
			items.add(item);
		}
		Map<String, Object> page = new LinkedHashMap<>();
		page.put("curPage", curPage);
		page.put("pageSize", pageSize);
		page.put("totalCount", matching.size());
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("page", page);
		json.put("publicityList", items);
		entries.put("json", json(json).getBytes(UTF_8));
		return zip(entries);
	}

	/** Both updater XML files live behind fupd.sv?/wccpproxy/mobile/dravotia-updater-service/<name>. */
	private void updaterFile(HttpExchange ex, String query) throws IOException {
		if (query.endsWith("/zcwccp-versons.xml")) {
			send(ex, 200, "text/xml; charset=UTF-8", versionsXml());
		} else if (query.endsWith("/zcwccp-configuration.xml")) {
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<configuration>\n"
					+ "  <ServiceIp>127.0.0.1</ServiceIp>\n"
					+ "  <ServicePort>" + httpsPort() + "</ServicePort>\n"
					+ "  <ServiceSocketPort>" + pushPort() + "</ServiceSocketPort>\n"
					+ "</configuration>\n";
			send(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(UTF_8));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
		}
	}

	private byte[] versionsXml() throws IOException {
		String[] tags = { "name", "versionCode", "versionName", "downloadFileName", "briefIntroduction",
				"downloadDescription", "newdownloadDes" };
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<programs>\n");
		for (String[] p : table("programs.txt", tags.length)) {
			sb.append("  <program>\n");
			for (int i = 0; i < tags.length; i++) {
				sb.append("    <").append(tags[i]).append('>').append(xml(p[i])).append("</").append(tags[i]).append(">\n");
			}
			sb.append("  </program>\n");
		}
		return sb.append("</programs>\n").toString().getBytes(UTF_8);
	}

	/** GET/HEAD of a file in mobile/; a "Range: bytes=a-b" request gets 206 and that slice. */
	private void mobileFile(HttpExchange ex, String name) throws IOException {
		File f = file("mobile/" + name);
		if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
			send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
			return;
		}
		byte[] data = Files.readAllBytes(f.toPath());
		int start = 0, end = data.length - 1, code = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range != null) {
			Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
			if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
				if (m.group(1).isEmpty()) {
					start = Math.max(0, data.length - number(m.group(2), 0));
				} else {
					start = number(m.group(1), Integer.MAX_VALUE);
					end = m.group(2).isEmpty() ? end : Math.min(end, number(m.group(2), end));
				}
			} else {
				start = Integer.MAX_VALUE;
			}
			if (start > end) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				send(ex, 416, "text/plain", "range not satisfiable".getBytes(UTF_8));
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
		}
		String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.getResponseHeaders().set("Content-Length", String.valueOf(end - start + 1));
			ex.sendResponseHeaders(code, -1);
		} else {
			send(ex, code, type, Arrays.copyOfRange(data, start, end + 1));
		}
	}

	// ------------------------------------------------------------------ helpers

	private File file(String name) {
		return new File(dataDir, name);
	}

	private String text(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()), UTF_8);
	}

	/** Rows of a "|"-separated data file; blank lines and lines starting with "#" are skipped. */
	private List<String[]> table(String name, int columns) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : text(name).split("\r?\n")) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f.length < columns) {
				log(name + ": skipped short line: " + line);
				continue;
			}
			for (int i = 0; i < f.length; i++) {
				f[i] = f[i].trim();
			}
			rows.add(Arrays.copyOf(f, columns));
		}
		return rows;
	}

	private static List<Object> page(List<Object> all, int curPage, int pageSize) {
		int from = Math.max(0, (curPage - 1) * Math.max(pageSize, 0));
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
	}

	/** Query and form parameters; multipart file parts go to files (their name as "<part>.name"). */
	private static Map<String, String> params(HttpExchange ex, Map<String, byte[]> files) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
		if (type.startsWith("multipart/") && boundary.find()) {
			multipart(body, boundary.group(1), p, files);
		} else {
			form(new String(body, UTF_8), p);
		}
		return p;
	}

	private static void form(String encoded, Map<String, String> p) {
		if (encoded == null || encoded.isEmpty() || encoded.startsWith("/")) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
			p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
	}

	private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
		byte[] delimiter = ("--" + boundary).getBytes(UTF_8);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delimiter, start);
			int split = indexOf(body, "\r\n\r\n".getBytes(UTF_8), start);
			if (next < 0 || split < 0 || split > next) {
				break;
			}
			String headers = new String(body, start, split - start, UTF_8);
			byte[] content = Arrays.copyOfRange(body, split + 4, Math.max(split + 4, next - 2));
			Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
			Matcher fileName = Pattern.compile(";\\s*filename=\"([^\"]*)\"").matcher(headers);
			if (name.find()) {
				if (fileName.find()) {
					files.put(name.group(1), content);
					p.put(name.group(1) + ".name", fileName.group(1));
				} else {
					p.put(name.group(1), new String(content, UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** {"result":..,"resultMsg":..} plus extra fields, always HTTP 200 as the app requires. */
	private static void reply(HttpExchange ex, String result, String msg, Map<String, Object> extra) throws IOException {
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("result", result);
		out.put("resultMsg", msg);
		if (extra != null) {
			out.putAll(extra);
		}
		send(ex, 200, "application/json; charset=UTF-8", json(out).getBytes(UTF_8));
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

	private static byte[] zip(Map<String, byte[]> entries) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bos)) {
			for (Map.Entry<String, byte[]> e : entries.entrySet()) {
				zip.putNextEntry(new ZipEntry(e.getKey()));
				zip.write(e.getValue());
				zip.closeEntry();
			}
		}
		return bos.toByteArray();
	}

	static String json(Object o) {
		if (o == null) {
			return "null";
		} else if (o instanceof Number || o instanceof Boolean) {
			return o.toString();
		} else if (o instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (e.getValue() != null) {
					sb.append(sb.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
				}
			}
			return sb.append('}').toString();
		} else if (o instanceof Collection) {
			StringBuilder sb = new StringBuilder("[");
			for (Object v : (Collection<?>) o) {
				sb.append(sb.length() > 1 ? "," : "").append(json(v));
			}
			return sb.append(']').toString();
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char c : o.toString().toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	/** The string value of "key" in a flat JSON object, or null. */
	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty() || s.equals("null");
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private SSLContext sslContext() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file("standin.p12"))) {
			ks.load(in, P12_PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, P12_PASSWORD.toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	private static ThreadFactory daemon(String name) {
		return r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		};
	}

	private static void log(String s) {
		System.out.println("[stand-in] " + s);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443,
				args.length > 1 ? Integer.parseInt(args[1]) : 8444, new File(args.length > 2 ? args[2] : "stubs/data"));
		log("stdin commands: publish <title>|<content>, sync, error <text>, quit");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] cmd = line.trim().split("\\s+", 2);
			String arg = cmd.length > 1 ? cmd[1] : "";
			switch (cmd[0]) {
			case "publish":
				server.publish(arg.split("\\|", 2)[0], arg.contains("|") ? arg.split("\\|", 2)[1] : arg);
				break;
			case "sync":
				server.sync();
				break;
			case "error":
				server.socketError(arg);
				break;
			case "quit":
				server.stop();
				return;
			default:
				log("push clients: " + server.pushClients() + ", data version " + server.dataVersion());
			}
		}
		new CountDownLatch(1).await();
	}
}
