// Stands in for the game community's server (the real one is not rebuilt), for the app's
// Connection and GameMain. Plain HTTP on the loopback address:
//     java stubs/CommunityServer.java PORT        (from the repo root; Java 17)
// Its data starts from stubs/community.txt. It keeps what the app sends in memory (and prints
// each kept row on stdout) and computes every answer from its data. Its open sessions are also
// written to community-sessions-PORT.txt in the temp folder, so that a restart on the same port
// goes on with them, as a server that was only out of reach would.
// A call is GET /<call>?key=value&... (values URL-encoded UTF-8; Connection adds "sid", the
// session from login, to every call). The answer is UTF-8 text: rows separated by '\n', fields
// by '\t'; row 0 is {code, message} (code "0" = ok), rows 1.. are records.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityServer {

	interface Call {
		List<String[]> answer(Map<String, String> p);
	}

	/** The rows of every kind (user, friend, request, message, game, score, ...). */
	static final Map<String, List<String[]>> data = new HashMap<>();
	/** Open sessions: session key -> user id. */
	static final Map<String, String> sessions = new HashMap<>();
	static Path savedSessions;
	static final Map<String, Call> calls = new HashMap<>();
	static int sessionCount = 0;

	public static void main(String[] args) throws Exception {
		for (String line : Files.readAllLines(Path.of("stubs/community.txt"))) {
			if (!line.isBlank() && !line.startsWith("#")) {
				String[] f = line.split("\t");
				rows(f[0]).add(f);
			}
		}
		savedSessions = Path.of(System.getProperty("java.io.tmpdir"), "community-sessions-" + args[0] + ".txt");
		if (Files.exists(savedSessions)) {
			for (String line : Files.readAllLines(savedSessions)) {
				String[] f = line.split("\t");
				sessions.put(f[0], f[1]);
				sessionCount = Math.max(sessionCount, Integer.parseInt(f[0].substring(1)));
			}
		}

		// --- core: connection, login, profile, scores, achievements (Connection) ---
		calls.put("connect", p -> {
			keep("connect", p.get("game"), p.get("key"), p.get("title"), p.get("code"));
			return ok();
		});
		calls.put("login", p -> {
			String[] user = user(p.get("user"));
			if (user == null) {
				return error("2", "用户不存在");
			}
			String sid = "s" + (++sessionCount);
			sessions.put(sid, user[1]);
			saveSessions();
			keep("login", user[1], sid);
			return ok(new String[] { sid, user[1], user[2] });
		});
		calls.put("profile", p -> {
			String[] user = user(sessions.get(p.get("sid")));
			if (user == null) {
				return error("1", "未登录");
			}
			return ok(new String[] { user[1], user[2], user[4] });
		});
		calls.put("setName", p -> {
			String[] user = user(sessions.get(p.get("sid")));
			if (user == null) {
				return error("1", "未登录");
			}
			user[2] = p.get("name");
			keep("name", user[1], user[2]);
			return ok();
		});
		calls.put("score", p -> {
			String owner = sessions.getOrDefault(p.get("sid"), "guest");
			keep("score", owner, String.valueOf(Integer.parseInt(p.get("score"))), p.get("token"));
			return ok();
		});
		calls.put("postScore", p -> {
			if (user(p.get("user")) == null) {
				return error("2", "用户不存在");
			}
			keep("post", p.get("user"), String.valueOf(Integer.parseInt(p.get("score"))));
			return ok();
		});
		calls.put("achievement", p -> {
			String owner = p.get("user").isEmpty() ? "guest" : p.get("user");
			for (String[] row : rows("achievement")) {
				if (row[1].equals(owner) && row[2].equals(p.get("id"))) {
					return error("3", "已获得该成就");
				}
			}
			keep("achievement", owner, p.get("id"));
			return ok();
		});
		calls.put("logout", p -> {
			String userId = sessions.remove(p.get("sid"));
			if (userId == null) {
				return error("1", "未登录");
			}
			saveSessions();
			keep("logout", userId, p.get("sid"));
			return ok();
		});

		// --- recommended games (GameMain, state 2) ---
		calls.put("games", p -> {
			List<String[]> answer = ok();
			for (String[] row : rows("game")) {
				answer.add(new String[] { row[1], row[2] });
			}
			return answer;
		});

		// --- friends ---
		// A list answers row 1 {count, page} (count: the users of all pages; page: the asked one,
		// kept within 1..last page) and then one row {id, name} a user of that page.
		calls.put("friends", p -> page(friendsOf(self(p)), p));
		calls.put("search", p -> {
			String name = p.getOrDefault("name", ""), phone = p.getOrDefault("phone", "");
			List<String[]> found = new ArrayList<>();
			for (String[] user : rows("user")) {
				if (!user[1].equals(self(p)) && user[2].contains(name) && user[3].contains(phone)) {
					found.add(user);
				}
			}
			return page(found, p);
		});
		calls.put("requests", p -> {
			List<String[]> from = new ArrayList<>();
			for (String[] row : rows("request")) {
				if (row[2].equals(self(p))) {
					from.add(user(row[1]));
				}
			}
			return page(from, p);
		});
		calls.put("user", p -> {
			String[] user = user(p.get("id"));
			return user == null ? error("2", "用户不存在") : ok(new String[] { user[1], user[2], user[4] });
		});
		calls.put("addFriend", p -> {
			String me = self(p), id = p.get("id");
			if (user(id) == null) {
				return error("2", "用户不存在");
			}
			if (id.equals(me) || friendsOf(me).contains(user(id))) {
				return error("4", id.equals(me) ? "不能添加自己为好友" : "你们已经是好友了");
			}
			for (String[] row : rows("request")) {
				if (row[1].equals(me) && row[2].equals(id)) {
					return error("4", "已经发送过好友请求");
				}
			}
			keep("request", me, id);
			return List.<String[]>of(new String[] { "0", "好友请求已发送" });
		});
		calls.put("removeFriend", p -> {
			String me = self(p), id = p.get("id");
			if (!rows("friend").removeIf(f -> f[1].equals(me) && f[2].equals(id) || f[1].equals(id) && f[2].equals(me))) {
				return error("5", "对方不是你的好友");
			}
			System.out.println("unfriend\t" + me + "\t" + id);
			return ok();
		});
		calls.put("accept", p -> {
			String me = self(p), id = p.get("id");
			if (!rows("request").removeIf(r -> r[1].equals(id) && r[2].equals(me))) {
				return error("6", "没有这个好友请求");
			}
			rows("request").removeIf(r -> r[1].equals(me) && r[2].equals(id));
			keep("friend", id, me);
			return ok();
		});

		// --- messages ---
		// messages (box 0 received, 1 sent; page, size) answers row 1 {total, page} as the friend
		// lists do, then {the other user's name, text} a message, the newest first.
		calls.put("messages", p -> {
			String me = self(p);
			if (me == null) {
				return error("1", "未登录");
			}
			boolean sent = "1".equals(p.get("box"));
			List<String[]> box = new ArrayList<>();
			for (String[] row : rows("message")) {
				if ((sent ? row[1] : row[2]).equals(me)) {
					box.add(0, new String[] { row[3], user(sent ? row[2] : row[1])[2], row[4] });
				}
			}
			box.sort((a, b) -> b[0].compareTo(a[0]));
			return page(box, p);
		});
		calls.put("sendMessage", p -> {
			String me = self(p), to = p.get("to"), text = p.getOrDefault("text", "").trim();
			if (me == null) {
				return error("1", "未登录");
			}
			if (user(to) == null) {
				return error("2", "用户不存在");
			}
			if (text.isEmpty()) {
				return error("7", "信息内容不能为空");
			}
			keep("message", me, to, now(), text);
			return error("0", "信息已发送");
		});

		// --- challenges ---
		// A challenge row is {challenge, user id, mode, hours, start, token}; a score uploaded with
		// its token joins it. challenge (mode, hours, key = the session key) answers row 1 {token}.
		calls.put("challenge", p -> {
			String me = self(p);
			if (me == null || !p.get("sid").equals(p.get("key"))) {
				return error("1", "未登录");
			}
			String[] open = latestChallenge(me);
			if (open != null && minutesLeft(open) > 0) {
				long left = minutesLeft(open);
				return error("3001", "你的" + open[3] + "小时挑战还有" + left / 60 + "小时" + left % 60 + "分钟结束,要查看挑战结果吗?");
			}
			String token = "t" + me + "-" + (rows("challenge").size() + 1);
			keep("challenge", me, p.get("mode"), p.get("hours"), now(), token);
			List<String[]> answer = error("0", "挑战已发起");
			answer.add(new String[] { token });
			return answer;
		});
		// challenges: the player's challenges, newest first, one row {hours, start, status} each.
		calls.put("challenges", p -> {
			if (self(p) == null) {
				return error("1", "未登录");
			}
			List<String[]> answer = ok();
			for (String[] row : rows("challenge")) {
				if (row[1].equals(self(p))) {
					answer.add(1, new String[] { row[3], row[4], status(row) });
				}
			}
			return answer;
		});
		// challengeResult: the player's latest challenge, row 1 {hours, start, status}, then
		// {name, best score} of each player who uploaded a score with its token, the best first.
		calls.put("challengeResult", p -> {
			if (self(p) == null) {
				return error("1", "未登录");
			}
			String[] challenge = latestChallenge(self(p));
			if (challenge == null) {
				return error("11", "你还没有发起过挑战");
			}
			Map<String, Integer> best = new HashMap<>();
			for (String[] score : rows("score")) {
				if (score.length > 3 && score[3].equals(challenge[5]) && user(score[1]) != null) {
					best.merge(score[1], Integer.parseInt(score[2]), Math::max);
				}
			}
			List<String[]> answer = ok(new String[] { challenge[3], challenge[4], status(challenge) });
			best.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(
					e -> answer.add(new String[] { user(e.getKey())[2], String.valueOf(e.getValue()) }));
			return answer;
		});

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", CommunityServer::handle);
		server.start();
		System.out.println("community server stand-in on 127.0.0.1:" + args[0]);
	}

	static void handle(HttpExchange exchange) {
		try (exchange) {
			Map<String, String> p = new HashMap<>();
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) {
				for (String pair : query.split("&")) {
					int eq = pair.indexOf('=');
					p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			Call call = calls.get(exchange.getRequestURI().getPath().substring(1));
			List<String[]> answer;
			try {
				answer = call == null ? error("9", "未知的请求") : call.answer(p);
			} catch (RuntimeException e) {
				answer = error("8", "请求有误: " + e);
			}
			StringBuilder text = new StringBuilder();
			for (String[] row : answer) {
				text.append(String.join("\t", row)).append('\n');
			}
			byte[] body = text.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Writes the open sessions, one {session key, user id} a line. */
	static void saveSessions() {
		StringBuilder text = new StringBuilder();
		sessions.forEach((sid, user) -> text.append(sid).append('\t').append(user).append('\n'));
		try {
			Files.writeString(savedSessions, text);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static List<String[]> rows(String kind) {
		return data.computeIfAbsent(kind, k -> new ArrayList<>());
	}

	/** The time now as the data file writes times. */
	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	/** The user's last challenge row, or null. */
	static String[] latestChallenge(String id) {
		String[] latest = null;
		for (String[] row : rows("challenge")) {
			if (row[1].equals(id)) {
				latest = row;
			}
		}
		return latest;
	}

	/** The whole minutes until the challenge ends (its start plus its hours), 0 once ended. */
	static long minutesLeft(String[] challenge) {
		LocalDateTime end = LocalDateTime.parse(challenge[4], TIME).plusHours(Integer.parseInt(challenge[3]));
		return Math.max(0, Duration.between(LocalDateTime.now(), end).toMinutes());
	}

	static String status(String[] challenge) {
		return minutesLeft(challenge) > 0 ? "进行中" : "已结束";
	}

	/** The user row (user, id, name, phone, message) of that id, or null. */
	static String[] user(String id) {
		for (String[] row : rows("user")) {
			if (row[1].equals(id)) {
				return row;
			}
		}
		return null;
	}

	/** Keeps a row the app sent (tabs and line breaks in its fields become spaces) and prints it. */
	static String[] keep(String kind, String... fields) {
		String[] row = new String[fields.length + 1];
		row[0] = kind;
		for (int i = 0; i < fields.length; i++) {
			row[i + 1] = fields[i] == null ? "" : fields[i].replaceAll("[\t\r\n]", " ");
		}
		rows(kind).add(row);
		System.out.println(String.join("\t", row));
		return row;
	}

	/** The logged-in user's id (the session's), or null. */
	static String self(Map<String, String> p) {
		return sessions.get(p.get("sid"));
	}

	/** The user rows of that user's friends, in the order the friendships were made. */
	static List<String[]> friendsOf(String id) {
		List<String[]> friends = new ArrayList<>();
		for (String[] row : rows("friend")) {
			if (row[1].equals(id) || row[2].equals(id)) {
				friends.add(user(row[1].equals(id) ? row[2] : row[1]));
			}
		}
		return friends;
	}

	/** The page p asks for (params page, size) of those users, as the friend lists answer it. */
	static List<String[]> page(List<String[]> users, Map<String, String> p) {
		int size = Integer.parseInt(p.get("size"));
		int last = Math.max(1, (users.size() + size - 1) / size);
		int page = Math.min(Math.max(Integer.parseInt(p.get("page")), 1), last);
		List<String[]> answer = ok(new String[] { String.valueOf(users.size()), String.valueOf(page) });
		for (String[] user : users.subList((page - 1) * size, Math.min(page * size, users.size()))) {
			answer.add(new String[] { user[1], user[2] });
		}
		return answer;
	}

	static List<String[]> ok(String[]... records) {
		List<String[]> answer = new ArrayList<>();
		answer.add(new String[] { "0", "ok" });
		answer.addAll(List.of(records));
		return answer;
	}

	static List<String[]> error(String code, String message) {
		List<String[]> answer = new ArrayList<>();
		answer.add(new String[] { code, message });
		return answer;
	}
}
