// Stand-in for the app's API server (the real one can't be had): state is kept in memory, seeded
// from seed.json beside this file. It serves POST /api (the request codes of shared/API.md),
// GET /v3/games (the games feed), GET /files/<name> (the images that posts and games name, the
// posts' .mp4 videos and the how-to-work page) and GET /games/<name>.html (a small page per game).
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {
    private static final Map<Integer, ApiServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE_SIZE = 10, LEVELS = 10;

    // The shapes of seed.json; Post, Game and Note also serve as live state.
    static final class Seed {
        Map<String, String> config;
        List<Category> categories;
        List<Post> posts;
        List<Game> games;
        List<Note> notices;
    }
    static final class Category { String id, name; }
    static final class Post { String id, cat_id, image, video; int views, likes, shares; }
    static final class Game { String name, wall, page; }
    static final class Note {
        String text, created_date;
        Note(String text, String date) { this.text = text; this.created_date = date; }
    }
    static final class User {
        String id, name, email, phone = "", token, referrer;
        final List<Credit> credits = new ArrayList<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
        final List<Note> events = new ArrayList<>();
    }
    record Credit(String title, BigDecimal amount, String date) { }
    record Withdrawal(String detail, String method, BigDecimal amount, String status, String date) { }

    private final int port;
    private final String base;
    private final HttpServer http;
    private final ExecutorService pool;
    private final String seedText;

    // State: everything below is replaced by reset() and guarded by this object's monitor.
    private Seed seed;
    private final Map<String, User> users = new LinkedHashMap<>();      // by user_id
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> bySocial = new HashMap<>();         // by social_type:social_id
    private final Set<String> likes = new HashSet<>();                  // user_id/post_id
    private int nextUserId;

    private ApiServer(int port) throws IOException {
        this.port = port;
        this.base = "http://127.0.0.1:" + port;
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            seedText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "apistub-" + port);
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port, or returns the one this JVM already runs there. */
    public static synchronized ApiServer start(int port) {
        ApiServer s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new ApiServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    /** Drops all state and reseeds from seed.json. */
    public synchronized void reset() {
        seed = GSON.fromJson(seedText, Seed.class);
        users.clear();
        byToken.clear();
        bySocial.clear();
        likes.clear();
        nextUserId = 1001;
    }

    public void stop() {
        synchronized (ApiServer.class) {
            RUNNING.remove(port, this);
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8723;
        start(port);
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/api");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            boolean get = method.equals("GET");
            if (path.equals("/api")) {
                if (!method.equals("POST")) {
                    send(ex, 405, "text/plain", "POST only");
                    return;
                }
                Map<String, String> params = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String json;
                synchronized (this) {
                    json = GSON.toJson(api(params));
                }
                send(ex, 200, "application/json; charset=utf-8", json);
            } else if (get && path.equals("/v3/games")) {
                String json;
                synchronized (this) {
                    json = GSON.toJson(Map.of("games", games()));
                }
                send(ex, 200, "application/json; charset=utf-8", json);
            } else if (get && path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (get && path.startsWith("/games/") && path.endsWith(".html")) {
                String page;
                synchronized (this) {
                    page = gamePage(path.substring("/games/".length(), path.length() - ".html".length()));
                }
                if (page == null) send(ex, 404, "text/plain", "Not found");
                else send(ex, 200, "text/html; charset=utf-8", page);
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The form's fields. The app sends the request code first as "code"; a second "code" is a
     *  param (the referral code of 10114 and 10004): the request code goes under "#code". */
    private static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k.equals("code") && !out.containsKey("#code") ? "#code" : k, v);
        }
        return out;
    }

    /** Images and the how-to-work page come from files/ beside this class; every .mp4 a post names
     *  is one tiny placeholder (files/placeholder.mp4, an 'ftyp' box only): the app's player
     *  stand-in never decodes video. */
    private void file(HttpExchange ex, String name) throws IOException {
        String resource = name;
        if (name.endsWith(".mp4")) {
            boolean named;
            synchronized (this) {
                named = seed.posts.stream().anyMatch(p -> name.equals(p.video));
            }
            resource = named ? "placeholder.mp4" : null;
        } else if (!name.matches("[A-Za-z0-9_-]+\\.(png|jpg|html)")) {
            resource = null;
        }
        byte[] bytes = null;
        if (resource != null) {
            try (InputStream in = ApiServer.class.getResourceAsStream("files/" + resource)) {
                if (in != null) bytes = in.readAllBytes();
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "Not found");
            return;
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg";
        send(ex, 200, type, bytes);
    }

    private List<Object> games() {
        List<Object> out = new ArrayList<>();
        for (Game g : seed.games) {
            out.add(row("name", Map.of("en", g.name), "assets", Map.of("wall", base + "/files/" + g.wall),
                    "url", base + "/games/" + g.page + ".html"));
        }
        return out;
    }

    private String gamePage(String page) {
        for (Game g : seed.games) {
            if (!g.page.equals(page)) continue;
            String name = g.name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>\n"
                    + "<body style=\"background:#222;color:#eee;font-family:sans-serif;text-align:center\">\n"
                    + "<h1>" + name + "</h1>\n<p>Tap anywhere to score. Score: <span id=\"score\">0</span></p>\n"
                    + "<script>var s=0;document.body.onclick=function(){document.getElementById('score').textContent=++s;};</script>\n"
                    + "</body></html>\n";
        }
        return null;
    }

    // ---- /api ----

    private Map<String, Object> api(Map<String, String> p) {
        String code = p.getOrDefault("#code", "");
        User u = byToken.get(p.getOrDefault("token", ""));
        switch (code) {
            case "10108":
                return answer("1", "data", row("banner", seed.config.get("banner"),
                        "fullscreen", seed.config.get("fullscreen"), "video", seed.config.get("video"),
                        "how_to_work", base + "/files/" + seed.config.get("how_to_work")));
            case "10114":
                return signIn(p);
            case "10100": {
                List<Object> data = new ArrayList<>();
                for (Category c : seed.categories) data.add(row("id", c.id, "name", c.name));
                return answer("1", "data", data);
            }
            case "10101":
                return posts(p, u);
            case "10115":
                return answer("1", "data", row("click", seed.config.get("click")));
            case "10113": case "10004": case "10102": case "10103": case "10116": case "10109":
            case "10105": case "10106": case "10107": case "10110": case "10111": case "10112":
                return u == null ? fail("Session expired, please sign in again") : userApi(code, u, p);
            default:
                return fail("Unknown request code");
        }
    }

    private Map<String, Object> userApi(String code, User u, Map<String, String> p) {
        switch (code) {
            case "10113":
                return answer("1", "data", row("user_id", u.id, "name", u.name, "email", u.email, "phone", u.phone));
            case "10004": {
                User ref = users.get(p.getOrDefault("code", "").trim());
                if (ref == null || ref == u || isUpline(u, ref)) return fail("Invalid referral code");
                u.phone = p.getOrDefault("phone", "").trim();
                if (!ref.id.equals(u.referrer)) setReferrer(u, ref);
                return answer("1", "msg", "Referral code applied");
            }
            case "10102": {
                Post post = post(p);
                if (post == null) return fail("Post not found");
                if (!likes.add(u.id + "/" + post.id)) return fail("Already liked");
                post.likes++;
                return answer("1", "msg", "Liked");
            }
            case "10103": {
                Post post = post(p);
                if (post == null) return fail("Post not found");
                post.views++;
                u.credits.add(new Credit("Video View", new BigDecimal(seed.config.get("view_reward")), now()));
                return answer("1", "msg", "View counted");
            }
            case "10116": {
                Post post = post(p);
                if (post == null) return fail("Post not found");
                post.shares++;
                return answer("1", "msg", "Share counted");
            }
            case "10109": {
                BigDecimal amount = amount(p.get("amount"));
                if (amount == null) return fail("Invalid amount");
                String title = p.getOrDefault("title", "").trim();
                if (title.isEmpty()) title = "Bonus";
                u.credits.add(new Credit(title, amount, now()));
                String msg = "Rs." + money(amount) + " credited";
                u.events.add(new Note(msg + ": " + title, now()));
                return answer("1", "msg", msg);
            }
            case "10105":
                return history(u, p.getOrDefault("type", ""));
            case "10106":
                return answer("1", "data", row("balance", money(balance(u))));
            case "10107": {
                BigDecimal amount = amount(p.get("amount"));
                if (amount == null) return fail("Enter a valid amount");
                if (amount.compareTo(balance(u)) > 0) return fail("Insufficient balance");
                String method = p.getOrDefault("method", ""), detail = p.getOrDefault("detail", "");
                u.withdrawals.add(new Withdrawal(detail, method, amount, "0", now()));
                u.events.add(new Note("Withdrawal of Rs." + money(amount) + " requested", now()));
                return answer("1", "msg", "Withdrawal request submitted");
            }
            case "10110": {
                List<Object> team = new ArrayList<>();
                for (List<User> level : levels(u)) {
                    BigDecimal earning = BigDecimal.ZERO;
                    for (User m : level) for (Credit c : m.credits) earning = earning.add(c.amount());
                    team.add(row("total", String.valueOf(level.size()), "earning", money(earning)));
                }
                return answer("1", "data", row("team", team));
            }
            case "10111": {
                int level;
                try {
                    level = Integer.parseInt(p.getOrDefault("level", "").trim());
                } catch (NumberFormatException e) {
                    level = 0;
                }
                if (level < 1 || level > LEVELS) return fail("Invalid level");
                List<Object> data = new ArrayList<>();
                for (User m : levels(u).get(level - 1)) data.add(row("name", m.name, "phone", m.phone, "email", m.email));
                return answer("1", "data", data);
            }
            default: { // 10112: the seed's notices and this user's events, newest first
                List<Note> notes = new ArrayList<>(seed.notices);
                notes.addAll(u.events);
                Collections.reverse(notes);   // later-written first among equal dates (the sort is stable)
                notes.sort(Comparator.comparing((Note n) -> n.created_date).reversed());
                List<Object> data = new ArrayList<>();
                for (Note n : notes) data.add(row("text", n.text, "created_date", n.created_date));
                return answer("1", "data", data);
            }
        }
    }

    private Map<String, Object> signIn(Map<String, String> p) {
        if (p.getOrDefault("recaptcha", "").isBlank()) return fail("Verification failed, please try again");
        String socialId = p.getOrDefault("social_id", "").trim(), type = p.getOrDefault("social_type", "").trim();
        if (socialId.isEmpty()) return fail("Sign-in failed: no account id");
        User u = bySocial.get(type + ":" + socialId);
        boolean isNew = u == null;
        if (isNew) {
            u = new User();
            u.id = String.valueOf(nextUserId++);
            u.name = p.getOrDefault("name", "");
            u.email = p.getOrDefault("email", "");
            users.put(u.id, u);
            bySocial.put(type + ":" + socialId, u);
            User ref = users.get(p.getOrDefault("code", "").trim());
            if (ref != null && ref != u) setReferrer(u, ref);
        }
        if (u.token != null) byToken.remove(u.token);
        byte[] raw = new byte[16];
        RANDOM.nextBytes(raw);
        StringBuilder token = new StringBuilder();
        for (byte b : raw) token.append(String.format("%02x", b));
        u.token = token.toString();
        byToken.put(u.token, u);
        return answer("1", "data", row("token", u.token, "user_id", u.id, "name", u.name, "email", u.email,
                "phone", u.phone, "is_signup", isNew ? "1" : "0"));
    }

    private Map<String, Object> posts(Map<String, String> p, User u) {
        int page;
        try {
            page = Integer.parseInt(p.getOrDefault("page", "0").trim());
        } catch (NumberFormatException e) {
            return fail("Invalid page");
        }
        if (page < 0) return fail("Invalid page");
        String cat = p.getOrDefault("cat_id", "");
        List<Post> all = seed.posts.stream().filter(x -> x.cat_id.equals(cat)).toList();
        List<Object> data = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            Post x = all.get(i);
            data.add(row("id", x.id, "video", base + "/files/" + x.video, "image", base + "/files/" + x.image,
                    "views", String.valueOf(x.views), "likes", String.valueOf(x.likes), "shares", String.valueOf(x.shares),
                    "you_liked", u != null && likes.contains(u.id + "/" + x.id) ? 1 : 0));
        }
        return answer("1", "data", data);
    }

    private Map<String, Object> history(User u, String type) {
        List<Object> data = new ArrayList<>();
        if (type.equals("1")) {
            for (Credit c : u.credits) data.add(row("title", c.title(), "amount", money(c.amount()), "created_date", c.date()));
        } else if (type.equals("2")) {
            for (Withdrawal w : u.withdrawals) {
                data.add(row("detail", w.detail(), "status", w.status(), "created_date", w.date(),
                        "amount", money(w.amount()), "method", w.method()));
            }
        } else {
            return fail("Invalid type");
        }
        Collections.reverse(data);   // written in time order: newest first
        return answer("1", "data", data);
    }

    // ---- state helpers ----

    private Post post(Map<String, String> p) {
        String id = p.getOrDefault("post_id", "");
        return seed.posts.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    private void setReferrer(User u, User ref) {
        u.referrer = ref.id;
        ref.events.add(new Note((u.name.isEmpty() ? "A new member" : u.name) + " joined with your referral code", now()));
    }

    /** Whether u is ref or above it in ref's referral chain (then u referred by ref would make a loop). */
    private boolean isUpline(User u, User ref) {
        for (User x = ref; x != null; x = x.referrer == null ? null : users.get(x.referrer)) {
            if (x == u) return true;
        }
        return false;
    }

    /** Members at depths 1..LEVELS below u: depth 1 are the users u referred. */
    private List<List<User>> levels(User u) {
        List<List<User>> out = new ArrayList<>();
        Set<String> above = Set.of(u.id);
        for (int d = 1; d <= LEVELS; d++) {
            List<User> at = new ArrayList<>();
            Set<String> ids = new HashSet<>();
            for (User x : users.values()) {
                if (x.referrer != null && above.contains(x.referrer)) {
                    at.add(x);
                    ids.add(x.id);
                }
            }
            out.add(at);
            above = ids;
        }
        return out;
    }

    /** Credits less withdrawals that did not fail (status "2"). */
    private static BigDecimal balance(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Credit c : u.credits) sum = sum.add(c.amount());
        for (Withdrawal w : u.withdrawals) if (!w.status().equals("2")) sum = sum.subtract(w.amount());
        return sum;
    }

    /** A positive amount of sane size, or null. */
    private static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s == null ? "" : s.trim());
            return v.signum() > 0 && v.scale() <= 8 && v.precision() - v.scale() <= 12 ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Money travels with two decimals, e.g. "0.05". */
    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> answer(String status, String key, Object value) {
        return row("status", status, key, value);
    }

    private static Map<String, Object> fail(String msg) {
        return answer("0", "msg", msg);
    }
}
