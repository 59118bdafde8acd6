// Test/dev replacement of the app's HTTP backend (the "mimi" domain of RetrofitUrlManager). Serves
// every endpoint of api/ApiService.java and api.MusicsApi over HTTP on 127.0.0.1, from the
// in-memory State seeded by seed.json. Answers are computed from the request and that state.
//
// Envelope: every JSON answer is HttpResult {code, info, success}. Success is HTTP 200 with
// code 0; a refusal is a non-2xx status whose body is the HttpResult with success false, which is
// what the app's error path (ResponseErrorListenerImpl, RewardResultConsumer) reads.
// Auth: the token that /member/login returns travels back as the cookie "token" (the app's cookie
// jar; login also answers Set-Cookie) or as a "token" header. The signature headers and
// "Content-Encoding: gzip" are ignored.
package mimi.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

import mimi.backend.Req.ApiError;
import mimi.backend.State.Account;
import mimi.backend.State.Comment;
import mimi.backend.State.Consumption;
import mimi.backend.State.Drama;
import mimi.backend.State.Notice;
import mimi.backend.State.Order;
import mimi.backend.State.Reward;
import mimi.backend.State.Sound;

/**
 * A single instance owns the seeded State, the route table and two media caches. The constructor
 * registers each endpoint as a lambda keyed by method and path, and dispatch() runs the matching
 * one while holding the lock on state. Every handler and every test hook that reads or changes
 * state therefore runs one at a time, so the helpers below take no lock of their own. A backend
 * can be started, stopped and started again.
 */
public final class MimiBackend {

    /** Codes in the HttpResult of refusals. */
    public static final int CODE_BAD_PARAM = 100000004;
    public static final int CODE_FORBIDDEN = 100000403;
    public static final int CODE_NOT_FOUND = 100000404;
    public static final int CODE_LOGIN_FAILED = 100010002;
    public static final int CODE_BAD_VCODE = 100010003;
    public static final int CODE_NOT_LOGGED_IN = 100010005;
    /** The app logs out on this code (a token that is unknown or replaced by a later login). */
    public static final int CODE_TOKEN_INVALID = 100010006;
    public static final int CODE_PAY_REFUSED = 200350001;
    /** The app's "not enough coins" code (RewardResultConsumer); also used by buy-drama. */
    public static final int CODE_LOW_BALANCE = 200360006;

    /**
     * Ten minutes (600,000 ms). It is the lifetime of a verification code and of the confirmation
     * that /member/confirm-account grants.
     */
    private static final long CODE_TTL_MS = 10 * 60 * 1000L;
    /**
     * The number of dramas in each page of /site/homepage-flow.
     */
    private static final int HOME_PAGE_SIZE = 10;
    /**
     * A fixed page size for the top-up and purchase histories; these two endpoints ignore any
     * page_size the client sends.
     */
    private static final int FINANCE_PAGE_SIZE = 20;
    /**
     * The most entries that /drama/user-reward-rank lists. The viewer's own position is still
     * searched in the full ranking.
     */
    private static final int RANK_LIMIT = 50;

    /**
     * A route's body. A Raw result is sent as bytes. Any other result, including a String or null,
     * becomes the "info" of a success envelope. Throwing an ApiError becomes a refusal with that
     * error's status and code.
     */
    private interface Handler {
        Object handle(Req r) throws IOException;
    }

    /** A non-JSON answer (audio, images). */
    private static final class Raw {
        final String type;
        /**
         * The bytes are sent as they are. sendRaw() can serve a slice of them for a Range request.
         */
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * A SecureRandom supplies the six-digit verification codes.
     */
    private final SecureRandom random = new SecureRandom();
    private final State state;
    /**
     * The key is the method, one space, then the path, as in "POST /member/login". get() and
     * post() fill the map, and dispatch() builds the same key to look a route up.
     */
    private final Map<String, Handler> routes = new HashMap<>();
    /**
     * Generated WAV bytes per sound id. They are built on the first request for a sound and reused
     * afterwards.
     */
    private final Map<Integer, byte[]> wavCache = new HashMap<>();
    /**
     * The shared placeholder picture. png() fills it on first use.
     */
    private byte[] png;
    private HttpServer server;
    private ExecutorService executor;

    /**
     * State.load() must run before the route registrations, because those lambdas capture the
     * state field. No handler runs until start() is called.
     */
    public MimiBackend() {
        state = State.load();
        site();
        member();
        person();
        drama();
        financial();
        message();
        sound();
    }

    // ------------------------------------------------------------------ lifecycle and test hooks

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public synchronized MimiBackend start(int port) throws IOException {
        // A second start() without a stop() in between is refused.
        if (server != null) throw new IllegalStateException("already started");
        // The server binds only to the loopback address. Port 0 lets the system choose a free
        // port, which port() then reports. A backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // Eight daemon worker threads. Because they are daemons, they do not keep the JVM alive
        // once main() or the test has finished.
        executor = Executors.newFixedThreadPool(8, task -> {
            Thread t = new Thread(task, "backend-replacement");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // One context at "/" sends every path to dispatch(), which does its own routing.
        server.createContext("/", this::dispatch);
        server.start();
        return this;
    }

    public synchronized int port() {
        // port() fails before start(). baseUrl() and abs() call it, so any handler output that
        // contains a URL needs a running server.
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", no path (some of the app's paths are relative). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public synchronized void stop() {
        if (server == null) return;
        // A delay of 0 stops the server at once, and shutdownNow() interrupts any workers still
        // running. Clearing server lets start() create a fresh server and executor later.
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** The last verification code sent to this account (any type), or null. */
    public String lastCode(String account) {
        // The lock is the same one dispatch() holds, so a test never reads the code halfway
        // through a send-vcode request.
        synchronized (state) {
            return state.lastCodes.get(account.trim().toLowerCase());
        }
    }

    /** The last code of one type (0 register, 1 password, 4 new email, 5 email change, 9 reset). */
    public String lastCode(String account, int type) {
        synchronized (state) {
            return state.lastCodes.get(account.trim().toLowerCase() + "#" + type);
        }
    }

    /** Marks a Google Play purchase token paid: verify-google-pay-order then credits its order. */
    public void markPaid(String purchaseToken) {
        synchronized (state) {
            // A token added here is what verify-google-pay-order later accepts as paid. Adding a
            // token does not credit any coins by itself.
            state.paidTokens.add(purchaseToken);
        }
    }

    /** Coins of an account, or -1 for an unknown account. */
    public int balanceOf(String account) {
        synchronized (state) {
            Account a = state.accountByName(account);
            // This reads the stored balance directly, without the viewer rules that userInfo()
            // applies.
            return a == null ? -1 : a.balance;
        }
    }

    public static void main(String[] args) throws Exception {
        // The port comes from the first argument if one is given, otherwise from the system
        // property mimi.backend.port, and otherwise it is 8089.
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("mimi.backend.port", "8089"));
        MimiBackend backend = new MimiBackend().start(port);
        // The shutdown hook stops the server when the JVM exits, for example on Ctrl+C.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("backend replacement listening on " + backend.baseUrl());
        // The latch is never counted down, so the main thread waits here until the process is
        // ended.
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    private void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    /**
     * A request goes through these steps: parse it, find its route, run the handler under the
     * state lock, and write the answer. Any failure becomes a JSON refusal instead of a dropped
     * connection.
     */
    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Handler h = routes.get(r.method + " " + r.path);
            // Only GET falls back to the media files (audio, images, avatars). A POST to such a
            // path reaches the 404 branch below.
            if (h == null && r.method.equals("GET")) h = files(r.path);
            if (h == null) {
                // A path that is registered for the other method gets 405. A path that is not
                // registered at all gets 404. Both carry CODE_NOT_FOUND.
                boolean other = routes.containsKey("GET " + r.path) || routes.containsKey("POST " + r.path);
                throw new ApiError(other ? 405 : 404, CODE_NOT_FOUND, (other ? "Method not allowed: " : "No such endpoint: ") + r.path);
            }
            Object info;
            // Holding the state lock keeps handlers running on different worker threads from
            // interleaving their changes, for example two purchases from the same balance.
            synchronized (state) {
                info = h.handle(r);
            }
            // The answer is written after the lock is released, so a slow client does not block
            // other requests.
            if (info instanceof Raw) sendRaw(ex, (Raw) info);
            else sendJson(ex, 200, envelope(0, info, true));
        } catch (ApiError e) {
            // An ApiError carries its own HTTP status and app code. Its info may be a message
            // string or a map of field errors, as the refusals of /member/regist show.
            sendJson(ex, e.status, envelope(e.code, e.info, false));
        } catch (Exception e) {
            // Any other exception, including a RuntimeException thrown by a handler, becomes HTTP
            // 500 with code 500 and the exception's text as info.
            sendJson(ex, 500, envelope(500, "Server error: " + e, false));
        } finally {
            // The exchange is closed on every path, including after a 416 from sendRaw().
            ex.close();
        }
    }

    private static Map<String, Object> envelope(int code, Object info, boolean success) {
        return obj("code", code, "info", info, "success", success);
    }

    private void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        // The Content-Length is the UTF-8 byte count, not the character count, so non-ASCII text
        // is measured correctly.
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Raw bytes, with single "bytes=a-b" ranges honoured so that players can seek. */
    private static void sendRaw(HttpExchange ex, Raw raw) throws IOException {
        byte[] data = raw.data;
        int from = 0;
        // With no usable Range header, the whole array is sent with status 200.
        int to = data.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        // A header that lists several ranges (it contains a comma) or does not start with "bytes="
        // is ignored, and the full content is sent.
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            // The limit of -1 keeps empty parts. "500-" splits into ["500", ""] and "-500" splits
            // into ["", "500"].
            String[] p = range.substring(6).split("-", -1);
            try {
                if (!p[0].isEmpty()) from = Integer.parseInt(p[0].trim());
                // The end is capped at the last byte. With 1000 bytes, "bytes=900-5000" gives the
                // range 900 to 999.
                if (p.length > 1 && !p[1].isEmpty()) to = Math.min(to, Integer.parseInt(p[1].trim()));
                // This is a suffix range. "bytes=-300" on 1000 bytes sets from to 700, and to
                // stays at 999, so the last 300 bytes are sent.
                if (p[0].isEmpty() && p.length > 1) from = Math.max(0, data.length - Integer.parseInt(p[1].trim()));
                status = 206;
            } catch (NumberFormatException ignored) {
                // When a number cannot be parsed, the start goes back to 0 and the status stays
                // 200, because status = 206 is never reached.
                from = 0;
            }
            // A start beyond the end of the data, or after the range's end, gets 416 with the
            // total length and an empty body (a length of -1).
            if (from > to || from >= data.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // The length is the slice size. "bytes=100-199" sends 100 bytes with status 206.
        ex.sendResponseHeaders(status, to - from + 1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data, from, to - from + 1);
        }
    }

    /**
     * The arguments are key, value pairs. Keys must be Strings. A LinkedHashMap keeps the fields
     * in the order they are written, so the JSON follows the written order.
     */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Seed paths without a scheme are files this server serves. */
    private String abs(String path) {
        // Anything that already has a scheme, and null or an empty string, is passed through
        // unchanged.
        if (path == null || path.isEmpty() || path.contains("://")) return path;
        return baseUrl() + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static ApiError bad(Object info) {
        return new ApiError(400, CODE_BAD_PARAM, info);
    }

    private static ApiError notFound(String what) {
        return new ApiError(404, CODE_NOT_FOUND, what);
    }

    /** The caller, or null when no valid token came (public endpoints treat both as anonymous). */
    private Account viewer(Req r) {
        // A missing, unknown or replaced token all give null here without any error, so public
        // endpoints answer them as anonymous.
        return state.accountByToken(r.token());
    }

    /** The caller; refuses with 401 when no token came or the token is not (or no longer) valid. */
    private Account need(Req r) {
        String token = r.token();
        // A missing token and an invalid token get different codes. Only CODE_TOKEN_INVALID tells
        // the app that its stored session is dead.
        if (token == null) throw new ApiError(401, CODE_NOT_LOGGED_IN, "Please log in");
        Account a = state.accountByToken(token);
        if (a == null) throw new ApiError(401, CODE_TOKEN_INVALID, "Your login has expired. Please log in again");
        return a;
    }

    /** ListDataWithPagination {Datas, pagination{all_count, has_more, index, maxpage, pagesize}}. */
    private static <T> Map<String, Object> page(List<T> all, int page, int size, Function<T, Object> render) {
        // Pages start at 1, and page 0 or a negative page is treated as page 1. A size of 0 or
        // less means 20, and sizes above 100 are cut to 100.
        int p = Math.max(1, page);
        int s = size <= 0 ? 20 : Math.min(size, 100);
        // A page past the end gives an empty list, not an error. For example, 45 items, page 3,
        // size 20 gives items 40 to 44 with has_more false. Page 4 gives nothing.
        int from = Math.min(all.size(), (p - 1) * s);
        int to = Math.min(all.size(), from + s);
        List<Object> data = all.subList(from, to).stream().map(render).collect(Collectors.toList());
        return obj("Datas", data, "pagination", pagination(all.size(), p, s, to < all.size()));
    }

    private static Map<String, Object> pagination(int count, int index, int size, boolean hasMore) {
        // maxpage is the count divided by the size, rounded up, and it is never below 1. 45 items
        // at 20 per page give 3 pages, and 0 items give 1 page.
        return obj("all_count", count, "has_more", hasMore, "index", index, "maxpage", Math.max(1, (count + size - 1) / size), "pagesize", size);
    }

    // ------------------------------------------------------------------ /site

    private void site() {
        get("/site/launch", r -> {
            State.Launch l = state.launch;
            State.Version v = l.newVersion;
            // new_version is null when the seed has no newer version.
            return obj("info", "", "version", l.version, "pic_url", abs(l.picUrl), "sound_url", "",
                    "privacy_data", baseUrl() + "/site/privacy",
                    "new_version", v == null ? null : obj("v", v.v, "download", v.download, "force_download", v.forceDownload, "intro", v.intro, "log", v.log));
        });
        // getPrivacyInfo(@Url) fetches the launch info's privacy_data, which points here.
        get("/site/privacy", r -> {
            State.Privacy p = state.privacy;
            return obj("title", p.title, "content", p.content, "content_for_decline", p.contentForDecline, "content_for_update", p.contentForUpdate,
                    "title_for_update", p.titleForUpdate, "more_content_html", p.moreContentHtml, "modified_time", p.modifiedTime, "url", p.url);
        });
        get("/site/homepage-tabs", r -> obj("tabs", state.homeTabs.stream().map(t -> obj("title", t.title, "url", t.url)).collect(Collectors.toList())));
        // Dramas in their seeded home order; last_sound_id (a first sound of an item) pages on.
        get("/site/homepage-flow", r -> {
            // Only dramas with a positive home position and at least one sound are listed, because
            // homeFlowInfo() reads the first and last sound.
            List<Drama> flow = state.dramas.stream().filter(d -> d.home > 0 && !d.sounds.isEmpty())
                    .sorted(Comparator.comparingInt(d -> d.home)).collect(Collectors.toList());
            int last = r.integer("last_sound_id", 0);
            // If the cursor id matches no item, the start stays at the end and the page is empty.
            // If no cursor is given, the list starts at the beginning.
            int from = last == 0 ? 0 : flow.size();
            for (int i = 0; i < flow.size() && last != 0; i++) if (flow.get(i).sounds.get(0).id == last) from = i + 1;
            List<Drama> rest = flow.subList(from, flow.size());
            Map<String, Object> result = page(rest, 1, HOME_PAGE_SIZE, this::homeFlowInfo);
            // The page's own pagination is replaced so that it counts the whole flow. With 25
            // dramas and a cursor at the 10th, from is 10, the index is 10 / 10 + 1 = 2, and
            // has_more is true because 15 > 10.
            result.put("pagination", pagination(flow.size(), from / HOME_PAGE_SIZE + 1, HOME_PAGE_SIZE, rest.size() > HOME_PAGE_SIZE));
            return result;
        });
    }

    private Map<String, Object> homeFlowInfo(Drama d) {
        // The item links to the drama's first sound, and "newest" names its last sound. Both need
        // a drama that has at least one sound.
        return obj("id", d.id, "elem_id", d.id, "elem_type", 2, "title", d.name, "cover", abs(d.cover),
                "url", "tortetor://sound/" + d.sounds.get(0).id, "more", obj("newest", d.sounds.get(d.sounds.size() - 1).name),
                "outline", outline(d));
    }

    private Map<String, Object> outline(Drama d) {
        return d.outline == null ? null : obj("cover", abs(d.outline.cover), "icon", abs(d.outline.icon), "url", d.outline.url);
    }

    // ------------------------------------------------------------------ /member

    private void member() {
        post("/member/login", r -> {
            Account a = state.accountByName(r.str("account"));
            // An unknown account and a wrong password give the same refusal.
            if (a == null || !a.password.equals(r.str("password"))) {
                throw new ApiError(400, CODE_LOGIN_FAILED, "The email address or password is incorrect");
            }
            // A new login replaces the token, so an older session gets CODE_TOKEN_INVALID.
            a.token = UUID.randomUUID().toString().replace("-", "");
            // The token is sent twice: as a cookie for the app's cookie jar and as "token" in the
            // JSON.
            r.exchange.getResponseHeaders().add("Set-Cookie", "token=" + a.token + "; Path=/");
            return obj("token", a.token, "user", userInfo(a, true));
        });
        post("/member/regist", r -> {
            String account = trim(r.str("account"));
            String username = trim(r.str("username"));
            String password = r.str("password");
            // Field problems are all collected first, so a single 400 reports every invalid field
            // together. The info is this map, keyed by field name.
            Map<String, String> errors = new LinkedHashMap<>();
            if (!isEmail(account)) errors.put("account", "Enter a valid email address");
            else if (state.accountByName(account) != null) errors.put("account", "This email address is already registered");
            String nameError = usernameError(username, null);
            if (nameError != null) errors.put("username", nameError);
            if (password == null || password.length() < 6) errors.put("password", "The password needs at least 6 characters");
            if (!errors.isEmpty()) throw bad(errors);
            // The code is checked only after the fields pass validation, so an invalid form does
            // not use up the registration code.
            takeCode(account, r.str("code"), 0);
            Account a = new Account();
            // The new account id comes from the same counter as every other state.newId() value in
            // this class.
            a.id = (int) state.newId();
            a.account = account;
            a.username = username;
            a.password = password;
            // A relative default. abs() turns it into a URL under /img/, and files() answers any
            // /img/ path with the placeholder PNG.
            a.avatar = "img/avatar/default.png";
            Req.FilePart icon = r.files.get("iconurl");
            if (icon != null) a.avatar = storeAvatar(a.id, icon, "iconurl");
            state.accounts.add(a);
            return "Registration complete";
        });
        // The caller's email address. A missing or invalid token gets 401.
        post("/member/info", r -> obj("email", need(r).account));
        post("/member/send-vcode", r -> {
            int type = r.requiredInt("post_type");
            String account;
            switch (type) {
                case 0:
                case 4:
                    // Type 4 (new email) needs a logged-in caller. Type 0 (registration) does not.
                    if (type == 4) need(r);
                    account = trim(r.required("account"));
                    if (!isEmail(account)) throw bad(Map.of("account", "Enter a valid email address"));
                    // Codes of types 0 and 4 are only sent to addresses that no account uses yet.
                    if (state.accountByName(account) != null) throw bad("This email address is already registered");
                    break;
                case 9:
                    Account owner = state.accountByName(r.required("account"));
                    if (owner == null) throw bad("No account uses this email address");
                    // The code is stored under the account's stored spelling of the address, not
                    // the spelling the caller typed.
                    account = owner.account;
                    break;
                case 1:
                case 5:
                    // Types 1 and 5 always go to the caller's own address. Any "account" parameter
                    // is ignored.
                    account = need(r).account;
                    break;
                default:
                    throw bad("Unknown verification type " + type);
            }
            // A new code replaces any earlier one of the same account and type, so only the latest
            // code is valid.
            issueCode(account, type);
            return "A verification code was sent to " + account;
        });
        post("/member/check-account", r -> {
            String account = trim(r.required("account"));
            String code = r.required("code");
            // This checks the code without consuming it, so the later regist or forget-password
            // call can still take the same code. A code of type 0 or type 9 passes.
            if (!codeMatches(account, code, 0) && !codeMatches(account, code, 9)) {
                throw new ApiError(400, CODE_BAD_VCODE, "The verification code is wrong or has expired");
            }
            return "The verification code is correct";
        });
        post("/member/confirm-account", r -> {
            Account u = need(r);
            // takeCode() consumes a code of type 1 or type 5, trying type 1 first. The type it
            // matched decides which action becomes unlocked.
            int type = takeCode(u.account, r.required("code"), 1, 5);
            // The confirmation stays valid for the same ten minutes as a code. It is kept per user
            // and per type.
            state.confirmations.computeIfAbsent(u.id, k -> new HashMap<>()).put(type, System.currentTimeMillis() + CODE_TTL_MS);
            return "Your account was confirmed";
        });
        post("/member/forget-password", r -> {
            Account a = state.accountByName(r.required("account"));
            if (a == null) throw bad("No account uses this email address");
            String password = r.str("password");
            // The password is checked before the code is taken, so a short password leaves the
            // code usable.
            if (password == null || password.length() < 6) throw bad(Map.of("password", "The password needs at least 6 characters"));
            takeCode(a.account, r.required("code"), 9);
            a.password = password;
            // Clearing the token ends any current session, so its next request gets
            // CODE_TOKEN_INVALID.
            a.token = null;
            return "Your password was reset. Please log in again";
        });
        post("/member/change-password", r -> {
            Account u = need(r);
            // This requires a type 1 confirmation from /member/confirm-account that is less than
            // ten minutes old.
            requireConfirmed(u, 1);
            String first = r.str("password");
            String second = r.str("new_password");
            // Only new_password is checked for length. The "password" field must equal it.
            if (second == null || second.length() < 6) throw bad(Map.of("password", "The password needs at least 6 characters"));
            if (!second.equals(first)) throw bad(Map.of("password", "The two passwords do not match"));
            u.password = second;
            u.token = null;
            // The confirmation is removed so that it allows one change only. requireConfirmed()
            // has already made sure the map exists.
            state.confirmations.get(u.id).remove(1);
            return "Your password was changed. Please log in again";
        });
        post("/member/bind-account", r -> {
            Account u = need(r);
            // The current address must be confirmed with type 5 first. The new address then needs
            // its own type 4 code.
            requireConfirmed(u, 5);
            String account = trim(r.required("account"));
            if (!isEmail(account)) throw bad(Map.of("account", "Enter a valid email address"));
            if (state.accountByName(account) != null) throw bad("This email address is already registered");
            takeCode(account, r.required("code"), 4);
            // The account name changes, so login and accountByName() use the new address from now
            // on.
            u.account = account;
            state.confirmations.get(u.id).remove(5);
            return "Your email address was changed";
        });
        // Form field "username", or multipart part "avatar_file".
        post("/member/update-info", r -> {
            Account u = need(r);
            Req.FilePart avatar = r.files.get("avatar_file");
            // An uploaded avatar takes precedence. A username sent in the same request is ignored.
            if (avatar != null) {
                u.avatar = storeAvatar(u.id, avatar, "avatar_file");
            } else if (r.str("username") != null) {
                String name = trim(r.str("username"));
                String error = usernameError(name, u);
                if (error != null) throw bad(Map.of("username", error));
                u.username = name;
            } else {
                throw bad("Nothing to update");
            }
            return userInfo(u, true);
        });
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private String usernameError(String name, Account self) {
        if (name == null || name.isEmpty()) return "Enter a user name";
        // Code points are counted, so a character outside the Basic Multilingual Plane (such as an
        // emoji) counts as one.
        if (name.codePointCount(0, name.length()) > 20) return "The user name can have at most 20 characters";
        Account other = state.accountByUsername(name);
        // The caller's own account is skipped, so keeping the current name is allowed.
        if (other != null && other != self) return "This user name is already taken";
        return null;
    }

    private String storeAvatar(int userId, Req.FilePart file, String field) {
        if (file.data.length == 0) throw bad(Map.of(field, "The image is empty"));
        // The limit is 5,242,880 bytes.
        if (file.data.length > 5 * 1024 * 1024) throw bad(Map.of(field, "The image is larger than 5 MB"));
        // The path is stored without a leading slash. abs() adds the base URL, and files() strips
        // the "/" from "/avatar/..." to find the same key.
        String path = "avatar/" + userId + "-" + state.newId() + ".jpg";
        state.uploads.put(path, file.data);
        return path;
    }

    private void issueCode(String account, int type) {
        State.Code c = new State.Code();
        // The code is zero-padded to six digits, so a drawn value of 4821 becomes "004821".
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.expiresAt = System.currentTimeMillis() + CODE_TTL_MS;
        String key = account.toLowerCase();
        state.codes.put(key + "#" + type, c);
        // Two test keys are written: one for the latest code of any type, and one per type for
        // lastCode(account, type).
        state.lastCodes.put(key, c.code);
        state.lastCodes.put(key + "#" + type, c.code);
    }

    private boolean codeMatches(String account, String code, int type) {
        State.Code c = state.codes.get(account.toLowerCase() + "#" + type);
        // The submitted code is trimmed, and the address is compared in lower case. A code is
        // accepted only while its expiry time is still in the future.
        return c != null && code != null && c.code.equals(code.trim()) && c.expiresAt > System.currentTimeMillis();
    }

    /** Consumes a matching code of one of the types and answers that type; else refuses. */
    private int takeCode(String account, String code, int... types) {
        for (int type : types) {
            if (codeMatches(account, code, type)) {
                // The code is removed, so it works only once.
                state.codes.remove(account.toLowerCase() + "#" + type);
                return type;
            }
        }
        throw new ApiError(400, CODE_BAD_VCODE, "The verification code is wrong or has expired");
    }

    private void requireConfirmed(Account u, int type) {
        // A user without any confirmations reads the empty map and so gets null, which leads to
        // the 403 below.
        Long until = state.confirmations.getOrDefault(u.id, Map.of()).get(type);
        if (until == null || until < System.currentTimeMillis()) {
            throw new ApiError(403, CODE_FORBIDDEN, "Please confirm your account with a verification code first");
        }
    }

    // ------------------------------------------------------------------ /person

    private void person() {
        get("/person/get-user-info", r -> {
            Account v = viewer(r);
            int id = r.integer("user_id", 0);
            // Without user_id the caller's own profile is returned, and that case needs login. A
            // profile by id can be read anonymously.
            Account a = id == 0 ? need(r) : state.account(id);
            if (a == null) throw notFound("No such user");
            // The balance is shown only when viewers look at their own profile.
            return userInfo(a, v != null && v.id == a.id);
        });
        get("/person/get-subscribed-drama", r -> {
            int id = r.integer("user_id", 0);
            // Another user's subscriptions can be read without login when their user_id is given.
            int userId = id == 0 ? need(r).id : id;
            Account v = viewer(r);
            // Newest subscription first, judged by the time of subscribing.
            List<Drama> list = state.subscriptions.stream().filter(s -> s.userId == userId)
                    .sorted(Comparator.comparingLong((State.Subscription s) -> s.time).reversed())
                    .map(s -> state.drama(s.dramaId)).collect(Collectors.toList());
            return page(list, r.integer("page", 1), r.integer("page_size", 20), d -> dramaInfo(d, v));
        });
        get("/person/drama-bought", r -> {
            Account u = need(r);
            // Purchases map drama id to purchase time. This lists the most recent purchase first.
            List<Drama> list = state.purchases.getOrDefault(u.id, Map.of()).entrySet().stream()
                    .sorted(Map.Entry.<Integer, Long>comparingByValue().reversed())
                    .map(e -> state.drama(e.getKey())).collect(Collectors.toList());
            return page(list, r.integer("page", 1), r.integer("page_size", 20), d -> dramaInfo(d, u));
        });
        // reason: 1 ad, 2 nudity, 3 illegal, 4 self-harm, 5 other; type 6 = a comment.
        post("/person/report", r -> {
            Account u = need(r);
            int id = r.requiredInt("id");
            int reason = r.requiredInt("reason");
            int type = r.integer("type", 0);
            if (reason < 1 || reason > 5) throw bad("Choose a reason");
            // Only reports about a comment (type 6) check that the target exists. Other types
            // store the id unchecked.
            if (type == 6 && state.comment(id) == null) throw notFound("This comment was deleted");
            state.reports.add(new String[]{String.valueOf(u.id), String.valueOf(id), String.valueOf(reason), String.valueOf(type), r.str("content")});
            return "Thank you. We received your report";
        });
    }

    private Map<String, Object> userInfo(Account a, boolean own) {
        // soundnum counts the sounds of every drama this account uploaded, and follownum counts
        // its subscriptions.
        long uploads = state.dramas.stream().filter(d -> d.uploaderId == a.id).mapToLong(d -> d.sounds.size()).sum();
        long follows = state.subscriptions.stream().filter(s -> s.userId == a.id).count();
        return obj("id", a.id, "username", a.username, "iconurl", abs(a.avatar), "avatar", abs(a.avatar),
                "balance", own ? a.balance : 0, "drama_bought_count", state.purchases.getOrDefault(a.id, Map.of()).size(),
                "albumnum", 0, "authenticated", 0, "boardiconurl", "", "confirm", 1, "coverurl", "", "coverurl_new", "",
                "fansnum", 0, "follownum", follows, "icontype", 1, "point", 0, "soundnum", uploads, "sound_url", "",
                "userintro", a.intro, "userintro_audio", 0);
    }

    // ------------------------------------------------------------------ /drama

    private void drama() {
        get("/drama/get-outline", r -> outline(dramaParam(r)));
        get("/drama/episodes-detail", r -> episodesDetail(dramaParam(r), viewer(r), null));
        get("/drama/get-drama-by-sound", r -> {
            Sound s = soundParam(r);
            Account v = viewer(r);
            markSeen(v, s);
            // Opening a drama by a sound records that sound as the viewer's last seen episode
            // before the detail is built, so saw_episode already points at it.
            return episodesDetail(state.drama(s.dramaId), v, s);
        });
        post("/drama/subscribe", r -> {
            Account u = need(r);
            Drama d = dramaParam(r);
            int type = r.requiredInt("type");
            if (type != 0 && type != 1) throw bad("Unknown subscription type " + type);
            // Subscribing twice adds no second record. Unsubscribing removes every matching record
            // and succeeds even when there was none.
            boolean had = state.subscribed(u, d);
            if (type == 1 && !had) {
                State.Subscription s = new State.Subscription();
                s.userId = u.id;
                s.dramaId = d.id;
                s.time = State.now();
                state.subscriptions.add(s);
            } else if (type == 0) {
                state.subscriptions.removeIf(s -> s.userId == u.id && s.dramaId == d.id);
            }
            return obj("msg", type == 1 ? "Subscribed" : "Unsubscribed", "subscribe", type);
        });
        // feed_num: episodes added to subscribed dramas since they were subscribed.
        get("/drama/get-feed-num", r -> {
            Account v = viewer(r);
            int subscribed = 0;
            int feed = 0;
            for (State.Subscription s : state.subscriptions) {
                // An anonymous caller gets 0 for both counts.
                if (v == null || s.userId != v.id) continue;
                subscribed++;
                // Only sounds created after the subscription time count. For example, a
                // subscription at time 1000 and sounds created at 900, 1100 and 1200 give 2.
                for (Sound sound : state.drama(s.dramaId).sounds) if (sound.createTime > s.time) feed++;
            }
            return obj("feed_num", feed, "subscribed_num", subscribed);
        });
        post("/drama/buy-drama", r -> {
            Account u = need(r);
            Drama d = dramaParam(r);
            // The checks run in order: free drama, already bought, then balance. A low balance
            // gets the app's CODE_LOW_BALANCE code.
            if (d.price == 0) throw bad("This drama is free");
            if (state.bought(u, d)) throw bad("You already bought this drama");
            if (u.balance < d.price) throw new ApiError(400, CODE_LOW_BALANCE, "Not enough coins. Please top up");
            u.balance -= d.price;
            long now = State.now();
            state.purchases.computeIfAbsent(u.id, k -> new HashMap<>()).put(d.id, now);
            long tid = state.newId();
            // Type 1 marks a purchase in the spending history. The new transaction id links the
            // history row to this answer.
            state.consumptions.add(state.consumption(u.id, 1, d.id, "Purchase: " + d.name, d.price, now, tid));
            // The link to the first sound is sent as HTML, which Gson leaves unescaped.
            sysMessage(u.id, "Purchase complete", "You bought <a href=\"tortetor://sound/" + d.sounds.get(0).id + "\">" + d.name + "</a> for " + d.price + " coins.");
            return obj("balance", u.balance, "price", d.price, "transaction_id", tid);
        });
        get("/drama/reward-menu", r -> obj(
                "price", state.rewardMenu.stream().map(p -> obj("id", p.id, "price", p.price)).collect(Collectors.toList()),
                "rule", obj("title", state.rewardRule.title, "url", state.rewardRule.url)));
        // A menu entry of price 0 is the custom amount (at least 100 coins).
        post("/drama/reward", r -> {
            Account u = need(r);
            Drama d = dramaParam(r);
            if (!d.rewardable) throw bad("This drama does not accept rewards");
            int rewardId = r.requiredInt("reward_id");
            int price = r.requiredInt("price");
            State.RewardPrice menu = state.rewardMenu.stream().filter(p -> p.id == rewardId).findFirst().orElseThrow(() -> bad("Unknown reward"));
            // A fixed menu entry requires the exact amount. For example, entry 2 priced 500
            // accepts only price=500.
            if (menu.price != 0 && price != menu.price) throw bad("The amount does not match the reward menu");
            if (menu.price == 0 && price < 100) throw bad("A custom reward needs at least 100 coins");
            if (u.balance < price) throw new ApiError(400, CODE_LOW_BALANCE, "Not enough coins. Please top up");
            u.balance -= price;
            Reward rw = new Reward();
            rw.id = state.newId();
            rw.userId = u.id;
            rw.dramaId = d.id;
            rw.coin = price;
            rw.time = State.now();
            state.rewards.add(rw);
            // Type 2 marks a reward. The reward's own id is the transaction id, which
            // /drama/reward-message then needs.
            state.consumptions.add(state.consumption(u.id, 2, d.id, "Reward: " + d.name, price, rw.time, rw.id));
            return obj("message", "Thank you for your reward!", "transaction_id", rw.id);
        });
        post("/drama/reward-message", r -> {
            Account u = need(r);
            int dramaId = r.requiredInt("drama_id");
            long tid = r.lng("transaction_id", 0);
            // The reward must belong to the caller and to the given drama, otherwise the answer is
            // 404.
            Reward rw = state.rewards.stream().filter(x -> x.id == tid && x.userId == u.id && x.dramaId == dramaId)
                    .findFirst().orElseThrow(() -> notFound("No such reward"));
            String message = trim(r.str("message"));
            if (message == null || message.isEmpty()) throw bad("Enter a message");
            if (message.codePointCount(0, message.length()) > 30) throw bad("The message can have at most 30 characters");
            // A later message replaces the earlier one on the same reward.
            rw.message = message;
            return "Your message was sent";
        });
        post("/drama/reward-info", r -> rewardInfo(dramaParam(r)));
        // period 1 = last 7 days, 2 = last 30 days, 3 = all time.
        get("/drama/user-reward-rank", r -> {
            Drama d = dramaParam(r);
            int period = r.requiredInt("period");
            if (period < 1 || period > 3) throw bad("Unknown period " + period);
            // Times are in seconds: 7 × 86,400 = 604,800 for a week. Period 3 starts at 0, which
            // takes every reward.
            long since = period == 1 ? State.now() - 7 * 86400L : period == 2 ? State.now() - 30 * 86400L : 0;
            List<Map<String, Object>> ranking = rewardRanking(d, since);
            Account v = viewer(r);
            Map<String, Object> status = null;
            if (v != null) {
                int position = 0;
                int coin = 0;
                for (int i = 0; i < ranking.size(); i++) {
                    // The position is 1-based and 0 means the viewer is not in the ranking.
                    if ((int) ranking.get(i).get("user_id") == v.id) {
                        position = i + 1;
                        coin = (int) ranking.get(i).get("coin");
                    }
                }
                int remain;
                if (position == 1) remain = 0;
                else if (position > 1) remain = (int) ranking.get(position - 2).get("coin") - coin + 1;
                else remain = ranking.size() < RANK_LIMIT ? 1 : (int) ranking.get(ranking.size() - 1).get("coin") + 1;
                status = obj("coin", coin, "coin_remain", remain, "period", period, "position", position);
            }
            // Only the top RANK_LIMIT entries are returned. user_status is null for an anonymous
            // caller.
            return obj("data", ranking.size() > RANK_LIMIT ? ranking.subList(0, RANK_LIMIT) : ranking, "user_status", status);
        });
    }

    private Drama dramaParam(Req r) {
        Drama d = state.drama(r.requiredInt("drama_id"));
        if (d == null) throw notFound("No such drama");
        return d;
    }

    private Sound soundParam(Req r) {
        Sound s = state.sound(r.requiredInt("sound_id"));
        if (s == null) throw notFound("No such sound");
        return s;
    }

    private void markSeen(Account v, Sound s) {
        if (v != null) state.saw.computeIfAbsent(v.id, k -> new HashMap<>()).put(s.dramaId, s.id);
    }

    /** need_pay: 0 free, 1 must be bought, 2 bought. */
    private Map<String, Object> dramaInfo(Drama d, Account v) {
        Sound last = d.sounds.get(d.sounds.size() - 1);
        // The drama's last seen sound comes from markSeen(). It is empty for anonymous callers.
        Integer sawId = v == null ? null : state.saw.getOrDefault(v.id, Map.of()).get(d.id);
        Sound saw = sawId == null ? null : state.sound(sawId);
        Account uploader = state.account(d.uploaderId);
        long subscribers = state.subscriptions.stream().filter(s -> s.dramaId == d.id).count();
        return obj("id", d.id, "name", d.name, "cover", abs(d.cover), "abstract", d.abstractText, "author", d.author,
                "integrity", d.integrity, "update_period", d.updatePeriod, "newest", last.name, "type_name", d.typeName,
                "user_id", d.uploaderId, "username", uploader == null ? "" : uploader.username,
                "create_time", d.createTime, "lastupdate_time", last.createTime,
                "view_count", d.sounds.stream().mapToInt(s -> s.viewCount).sum(), "subscription_num", subscribers,
                "pay_type", d.price > 0 ? 2 : 0, "price", d.price, "episode_price", 0,
                "need_pay", d.price == 0 ? 0 : state.bought(v, d) ? 2 : 1, "like", state.subscribed(v, d) ? 1 : 0,
                "rewardable", d.rewardable ? 1 : 0, "saw_episode", saw == null ? "" : saw.name, "saw_episode_id", saw == null ? 0 : saw.id,
                "age", 0, "origin", 0, "birthday", 0, "ip", 0, "ipname", "", "ip_id", 0, "organization_id", 0,
                "checked", 1, "catalog", 0, "push", 0, "refined", 0, "show_revenue", 0);
    }

    /** EpisodeInfo. "id" is the sound id too: EpisodeClickListener plays tortetor://sound/<id>. */
    private Map<String, Object> episodeInfo(Sound s, Account v) {
        Drama d = state.drama(s.dramaId);
        Account uploader = state.account(d.uploaderId);
        // state.locked() decides per sound. A locked episode carries the drama's price, and an
        // unlocked one carries 0.
        boolean locked = state.locked(v, s);
        return obj("id", s.id, "sound_id", s.id, "eid", s.order, "drama_id", d.id, "name", s.name, "soundstr", s.title,
                "intro", s.intro, "order", s.order, "type", 0, "date", s.createTime, "create_time", s.createTime,
                "modified_time", s.createTime, "duration", String.valueOf(s.durationMs), "pay_type", d.price > 0 ? 2 : 0,
                "need_pay", locked ? 1 : 0, "price", locked ? d.price : 0, "front_cover", abs(d.cover),
                "user_id", d.uploaderId, "user_name", uploader == null ? "" : uploader.username,
                "download", 0, "checked", "1", "status", 1);
    }

    private Map<String, Object> episodesDetail(Drama d, Account v, Sound current) {
        List<Object> cast = new ArrayList<>();
        for (int i = 0; i < d.cvs.size(); i++) {
            State.CastEntry e = d.cvs.get(i);
            State.Cv cv = state.cv(e.cvId);
            // Cast ids are made up from the drama id: drama 7's second entry gets 702.
            cast.add(obj("id", d.id * 100 + i + 1, "episodeId", 0, "cvId", e.cvId, "main", e.main, "drama_id", d.id, "character", e.character,
                    "cvinfo", cv == null ? null : obj("id", cv.id, "name", cv.name, "icon", abs(cv.icon), "group", cv.group)));
        }
        // A drama whose series is 0 is its own only season. Otherwise every drama with the same
        // series number is listed, sorted by its season value.
        List<Drama> seasons = d.series == 0 ? List.of(d) : state.dramas.stream().filter(x -> x.series == d.series)
                .sorted(Comparator.comparing(x -> x.season)).collect(Collectors.toList());
        List<Object> seasonList = new ArrayList<>();
        for (Drama s : seasons) {
            // Each season has its own last seen sound, looked up per drama id.
            Integer sawId = v == null ? null : state.saw.getOrDefault(v.id, Map.of()).get(s.id);
            seasonList.add(obj("season", s.season == null ? "1" : s.season, "season_name", s.seasonName == null ? s.name : s.seasonName,
                    "drama_id", s.id, "saw_sound_id", sawId == null ? 0 : sawId, "sounds", episodes(s, v)));
        }
        return obj("drama", dramaInfo(d, v),
                "episodes", obj("episode", episodes(d, v), "music", List.of(), "ft", List.of()),
                "cvs", cast, "derivatives", List.of(), "rewardable", d.rewardable ? 1 : 0, "seasons", seasonList,
                // soundEpisodeName is an int in the app's entity: the episode number.
                "soundEpisodeId", current == null ? 0 : current.id, "soundEpisodeName", current == null ? 0 : current.order,
                "reward_info", rewardInfo(d));
    }

    private List<Object> episodes(Drama d, Account v) {
        return d.sounds.stream().map(s -> (Object) episodeInfo(s, v)).collect(Collectors.toList());
    }

    /** Users by coins given to the drama since a time (seconds), most first; message = latest one. */
    private List<Map<String, Object>> rewardRanking(Drama d, long since) {
        // Coins are summed per user. The LinkedHashMap keeps the users in the order of their first
        // reward, before the final sort.
        Map<Integer, int[]> coins = new LinkedHashMap<>();
        Map<Integer, Reward> latest = new HashMap<>();
        // Rewards are walked oldest first, so a later reward overwrites an earlier one in latest.
        state.rewards.stream().filter(x -> x.dramaId == d.id && x.time >= since).sorted(Comparator.comparingLong(x -> x.time)).forEach(x -> {
            coins.computeIfAbsent(x.userId, k -> new int[1])[0] += x.coin;
            // && binds before ||. A user's first reward is always kept, and after that only
            // rewards with a message replace it. The result is the newest reward that has a
            // message, or else the first reward.
            if (x.message != null && !x.message.isEmpty() || !latest.containsKey(x.userId)) latest.put(x.userId, x);
        });
        List<Map<String, Object>> list = new ArrayList<>();
        coins.forEach((userId, c) -> {
            Account a = state.account(userId);
            list.add(obj("user_id", userId, "username", a == null ? "" : a.username, "avatar", a == null ? null : abs(a.avatar),
                    "coin", c[0], "message", latest.get(userId).message));
        });
        // The list is sorted by coins, highest first. The sort is stable, so ties keep the order
        // of each user's first reward.
        list.sort(Comparator.comparingInt(m -> -(int) m.get("coin")));
        return list;
    }

    private Map<String, Object> rewardInfo(Drama d) {
        List<Map<String, Object>> all = rewardRanking(d, 0);
        int total = all.stream().mapToInt(m -> (int) m.get("coin")).sum();
        // The weekly total uses the same seven-day window as period 1 of the user reward rank.
        int week = rewardRanking(d, State.now() - 7 * 86400L).stream().mapToInt(m -> (int) m.get("coin")).sum();
        // rank: the drama's place among dramas by coins received; 0 = none received.
        int rank = 0;
        if (total > 0) {
            rank = 1;
            for (Drama other : state.dramas) {
                // The rank is one plus the number of other dramas with strictly more coins
                // overall. Totals of 900, 500 (this drama) and 500 give rank 2, because ties share
                // a place.
                if (other.id != d.id && state.rewards.stream().filter(x -> x.dramaId == other.id).mapToInt(x -> x.coin).sum() > total) rank++;
            }
        }
        // Up to three top givers.
        return obj("reward_num", total, "one_week_reward_num", week, "rank", rank, "reward_users", all.subList(0, Math.min(3, all.size())));
    }

    // ------------------------------------------------------------------ /financial

    private void financial() {
        get("/financial/balance", r -> obj("balance", need(r).balance));
        get("/financial/topup-menu", r -> {
            Account v = viewer(r);
            State.Tip t = state.walletTip;
            // An anonymous caller sees a balance of 0.
            return obj("balance", v == null ? 0 : v.balance,
                    "menu", state.topupMenu.stream().map(i -> obj("id", i.id, "product_id", i.productId, "num", i.num, "price", i.price))
                            .collect(Collectors.toList()),
                    "tip", t == null ? null : obj("bg_color", t.bgColor, "font_color", t.fontColor, "msg", t.msg, "url", t.url),
                    "trade_agreement", state.tradeAgreement);
        });
        // cid = the menu item's id; info = the order id the app passes to Play as profile id.
        post("/financial/create-google-pay-order", r -> {
            Account u = need(r);
            int cid = r.requiredInt("cid");
            State.WalletItem item = state.topupMenu.stream().filter(i -> i.id == cid).findFirst().orElseThrow(() -> bad("Unknown top-up item " + cid));
            Order o = new Order();
            // For example "GP1700000000-42": the current time plus a new id, so two orders created
            // in the same second still differ.
            o.id = "GP" + State.now() + "-" + state.newId();
            o.userId = u.id;
            o.item = item;
            o.ctime = State.now();
            state.orders.add(o);
            return o.id;
        });
        // Credits only a token that markPaid() marked paid, once, to the order it first verified.
        post("/financial/verify-google-pay-order", r -> {
            Account u = need(r);
            String orderId = r.required("order_id");
            String productId = r.str("purchase_id");
            String token = r.str("purchase_token");
            Order o = state.orders.stream().filter(x -> x.id.equals(orderId)).findFirst().orElseThrow(() -> notFound("No such order"));
            if (o.userId != u.id) throw new ApiError(403, CODE_FORBIDDEN, "This order belongs to another account");
            // The product id is optional. When it is sent, it must match the ordered item.
            if (productId != null && !productId.isEmpty() && !productId.equals(o.item.productId)) {
                throw new ApiError(400, CODE_PAY_REFUSED, "The product does not match the order");
            }
            if (token == null || token.isEmpty()) throw new ApiError(400, CODE_PAY_REFUSED, "The purchase token is missing");
            // Verifying an order again with the token that completed it succeeds without adding
            // coins (num 0). Any other token on a completed order is refused.
            if (o.status == 1) {
                if (token.equals(o.token)) return obj("order_id", o.id, "num", 0, "balance", u.balance, "msg", "This order was already credited");
                throw new ApiError(400, CODE_PAY_REFUSED, "This order was already completed");
            }
            // A token that completed one order cannot complete another.
            if (state.usedTokens.containsKey(token)) throw new ApiError(400, CODE_PAY_REFUSED, "This purchase was already used");
            if (!state.paidTokens.contains(token)) throw new ApiError(400, CODE_PAY_REFUSED, "Google Play reports no payment for this purchase");
            o.status = 1;
            o.token = token;
            o.ctime = State.now();
            // Recording the token here is what the usedTokens check above reads on any later
            // order.
            state.usedTokens.put(token, o.id);
            u.balance += o.item.num;
            sysMessage(u.id, "Top-up complete", o.item.num + " coins were added to your wallet.");
            return obj("order_id", o.id, "num", o.item.num, "balance", u.balance, "msg", o.item.num + " coins were added");
        });
        get("/financial/get-topup-history", r -> {
            Account u = need(r);
            // Pending orders (status not 1) are left out.
            List<Order> list = state.orders.stream().filter(o -> o.userId == u.id && o.status == 1)
                    .sorted(Comparator.comparingLong((Order o) -> o.ctime).reversed()).collect(Collectors.toList());
            // status 1 = completed; only completed orders are listed (the app keeps its own pending rows).
            return page(list, r.integer("page", 1), FINANCE_PAGE_SIZE, o -> obj("id", o.id, "tid", o.id, "price", o.item.price,
                    "num", o.item.num, "ctime", o.ctime, "uid", o.userId, "status", o.status));
        });
        get("/financial/purchase-history", r -> {
            Account u = need(r);
            List<Consumption> list = state.consumptions.stream().filter(c -> c.userId == u.id)
                    .sorted(Comparator.comparingLong((Consumption c) -> c.ctime).thenComparing(c -> Long.parseLong(c.id)).reversed())
                    .collect(Collectors.toList());
            return page(list, r.integer("page", 1), FINANCE_PAGE_SIZE, this::consumptionInfo);
        });
        get("/financial/purchase-detail", r -> {
            Account u = need(r);
            long userId = r.lng("user_id", 0);
            // user_id is optional. When it is sent, it must be the caller's own id.
            if (userId != 0 && userId != u.id) throw new ApiError(403, CODE_FORBIDDEN, "This record belongs to another account");
            String tid = r.required("tid");
            return state.consumptions.stream().filter(c -> c.userId == u.id && c.id.equals(tid)).findFirst()
                    .map(this::consumptionInfo).orElseThrow(() -> notFound("No such record"));
        });
    }

    private Object consumptionInfo(Consumption c) {
        // gift_id carries the drama id only for rewards (type 2).
        return obj("id", c.id, "transaction_id", c.id, "detail", c.detail, "c_time", c.ctime, "gift_id", c.type == 2 ? c.dramaId : 0,
                "coin", c.coin, "num", 1, "type", c.type, "status_msg", "Completed", "live_noble_balance_cost", 0);
    }

    private void sysMessage(int userId, String title, String content) {
        State.SysMessage m = new State.SysMessage();
        // Ids come from the shared counter, which also gives the newest-first order used by
        // /message/get-sys-msg.
        m.id = (int) state.newId();
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.time = State.now();
        state.sysMessages.add(m);
    }

    // ------------------------------------------------------------------ /message

    private void message() {
        get("/message/unread-notice", r -> {
            Account v = viewer(r);
            int comment = unread(v, 1);
            int at = unread(v, 3);
            int like = unread(v, 4);
            // System messages with userId 0 go to everyone. A message counts as unread until
            // /message/get-sys-msg has listed it for this user.
            int sys = v == null ? 0 : (int) visibleSys(v).stream().filter(m -> !sysRead(v).contains(m.id)).count();
            return obj("comment", comment, "at_me", at, "like", like, "sys", sys, "total", comment + at + like + sys,
                    "feed", 0, "feedback", 0, "feedback_last_time", 0, "live_last_time", 0, "msg", 0, "remind", 0, "special", 0);
        });
        get("/message/get-comment-notice", r -> notices(r, 1));
        get("/message/get-at-notice", r -> notices(r, 3));
        get("/message/get-likes", r -> notices(r, 4));
        get("/message/get-sys-msg", r -> {
            Account u = need(r);
            List<State.SysMessage> list = visibleSys(u);
            // Newest first by time, then by id.
            list.sort(Comparator.comparingLong((State.SysMessage m) -> m.time).thenComparingInt(m -> m.id).reversed());
            Map<String, Object> result = page(list, r.integer("page", 1), r.integer("page_size", 20),
                    m -> obj("id", m.id, "title", m.title, "content", m.content, "time", m.time, "isread", sysRead(u).contains(m.id) ? 1 : 0));
            // Only the returned page is marked read, and only after it is rendered, so this answer
            // still shows the old isread values.
            for (Object o : (List<?>) result.get("Datas")) sysRead(u).add((Integer) ((Map<?, ?>) o).get("id"));
            return result;
        });
        // order 0 = newest first, 1 = most liked first; recommend 1 = only the recommended (liked)
        // comments; otherwise the first page also carries the three most liked as "recommends".
        get("/message/get-comments", r -> {
            Account v = viewer(r);
            int elementId = r.requiredInt("e_id");
            int type = r.integer("type", 0);
            int size = r.integer("page_size", 20) <= 0 ? 20 : Math.min(100, r.integer("page_size", 20));
            String lastParam = r.str("last_comment_id");
            List<Comment> tops = state.comments.stream()
                    .filter(c -> c.rootId == 0 && c.elementId == elementId && (type == 0 || c.ctype == 0 || c.ctype == type))
                    .collect(Collectors.toList());
            Comparator<Comment> newest = Comparator.comparingInt((Comment c) -> c.id).reversed();
            Comparator<Comment> liked = Comparator.comparingInt((Comment c) -> -c.likes.size()).thenComparing(newest);
            // recommend=1 lists only comments that have at least one like, most liked first.
            List<Comment> list = r.integer("recommend", 0) == 1
                    ? tops.stream().filter(c -> !c.likes.isEmpty()).sorted(liked).collect(Collectors.toList())
                    : tops.stream().sorted(r.integer("order", 0) == 1 ? liked : newest).collect(Collectors.toList());
            int start = 0;
            if (lastParam != null && !lastParam.isEmpty()) {
                int last = r.integer("last_comment_id", 0);
                start = list.size();
                // The cursor is a comment id. The page starts after it, and an id that is not in
                // the list gives an empty page.
                for (int i = 0; i < list.size(); i++) if (list.get(i).id == last) start = i + 1;
            }
            int end = Math.min(list.size(), start + size);
            boolean more = end < list.size();
            Map<String, Object> comments = obj("Datas", list.subList(start, end).stream().map(c -> commentInfo(c, v, true)).collect(Collectors.toList()),
                    "has_more", more, "pagination", pagination(tops.size(), start / size + 1, size, more));
            List<Comment> recommended = tops.stream().filter(c -> !c.likes.isEmpty()).sorted(liked).collect(Collectors.toList());
            // The three most liked comments are added only on the first page of a normal listing.
            boolean withRecommends = r.integer("recommend", 0) != 1 && start == 0;
            Map<String, Object> recommends = obj(
                    "Datas", withRecommends ? recommended.stream().limit(3).map(c -> commentInfo(c, v, true)).collect(Collectors.toList()) : List.of(),
                    "has_more", withRecommends && recommended.size() > 3);
            return obj("comments", comments, "recommends", recommends);
        });
        post("/message/add", r -> {
            Account u = need(r);
            String content = commentText(r);
            int elementId = r.requiredInt("element_id");
            // Comments can only be posted on a sound id.
            if (state.sound(elementId) == null) throw notFound("No such sound");
            Comment c = newComment(u, content, elementId, r.integer("c_type", 1), 0);
            // The new comment's floor is the highest floor among the other top-level comments on
            // the same sound plus one. Floors 1, 2 and 5 give 6.
            c.floor = 1 + state.comments.stream().filter(x -> x.rootId == 0 && x.elementId == elementId && x != c).mapToInt(x -> x.floor).max().orElse(0);
            return "Your comment was posted";
        });
        post("/message/add-sub", r -> {
            Account u = need(r);
            String content = commentText(r);
            Comment target = state.comment(r.requiredInt("comment_id"));
            if (target == null) throw notFound("This comment was deleted");
            // A reply to a reply is attached to the root comment, so threads are one level deep.
            Comment root = target.rootId == 0 ? target : state.comment(target.rootId);
            if (root == null) throw notFound("This comment was deleted");
            Comment c = newComment(u, content, root.elementId, root.ctype, root.id);
            // The author of the replied comment is notified. If the root's author is a different
            // person, they are notified as well. Nobody is notified about their own action, and
            // nobody twice.
            if (target.userId != u.id) notify(target.userId, 1, u, c);
            if (root != target && root.userId != u.id && root.userId != target.userId) notify(root.userId, 1, u, c);
            return "Your reply was posted";
        });
        // A reply's id also works: the thread of its root comment is answered.
        get("/message/get-sub-comment", r -> {
            Account v = viewer(r);
            Comment c = state.comment(r.requiredInt("comment_id"));
            Comment root = c == null ? null : c.rootId == 0 ? c : state.comment(c.rootId);
            if (root == null) throw notFound("This comment was deleted");
            List<Comment> replies = state.comments.stream().filter(x -> x.rootId == root.id)
                    .sorted(Comparator.comparingInt(x -> x.id)).collect(Collectors.toList());
            return obj("comment", commentInfo(root, v, false),
                    "info", page(replies, r.integer("page", 1), r.integer("page_size", 20), x -> commentInfo(x, v, false)));
        });
        post("/message/del", r -> {
            Account u = need(r);
            Comment c = state.comment(r.requiredInt("comment_id"));
            if (c == null) throw notFound("This comment was already deleted");
            if (c.userId != u.id) throw new ApiError(403, CODE_FORBIDDEN, "You can only delete your own comments");
            // Deleting a top-level comment also deletes its replies. Deleting a reply removes only
            // that reply.
            state.comments.removeIf(x -> x == c || x.rootId == c.id && c.rootId == 0);
            // Notices whose comment is gone are removed, so unread counts drop with the deleted
            // comments.
            state.notices.removeIf(n -> state.comment(n.commentId) == null);
            return "Your comment was deleted";
        });
        post("/message/like", r -> {
            Account u = need(r);
            Comment c = state.comment(r.requiredInt("comment_id"));
            if (c == null) throw notFound("This comment was deleted");
            boolean liked = !c.likes.contains(u.id);
            if (liked) {
                c.likes.add(u.id);
                // Any earlier like notice from the same user on this comment is dropped first, so
                // unliking and liking again leaves a single notice.
                state.notices.removeIf(n -> n.kind == 4 && n.actorId == u.id && n.commentId == c.id);
                if (c.userId != u.id) notify(c.userId, 4, u, c);
            } else {
                // Unliking leaves the earlier notice in place.
                c.likes.remove(u.id);
            }
            return obj("like_status", liked, "msg", liked ? "Liked" : "Like removed");
        });
        post("/message/add-dm", r -> {
            Account u = need(r);
            Sound s = soundParam(r);
            String text = trim(r.str("text"));
            if (text == null || text.isEmpty()) throw bad("Enter some text");
            if (text.codePointCount(0, text.length()) > 100) throw bad("A danmaku can have at most 100 characters");
            long stime = r.lng("stime", 0);
            // stime is in seconds and may not pass the sound's length. With durationMs 90,000,
            // times 0 to 90 are accepted.
            if (stime < 0 || stime * 1000 > s.durationMs) throw bad("The time is outside the sound");
            State.Danmaku d = new State.Danmaku();
            d.id = (int) state.newId();
            d.soundId = s.id;
            d.userId = u.id;
            d.stime = stime;
            d.text = text;
            // These are the defaults when the client omits them: size 25, white, mode 1, the
            // current time and pool 0.
            d.size = r.integer("size", 25);
            d.color = r.integer("color", 0xFFFFFF);
            d.mode = r.integer("mode", 1);
            d.date = r.lng("date", State.now());
            d.pool = r.integer("pool", 0);
            state.danmaku.add(d);
            return "Danmaku sent";
        });
    }

    private String commentText(Req r) {
        String content = trim(r.str("comment_content"));
        if (content == null || content.isEmpty()) throw bad("Enter a comment");
        if (content.codePointCount(0, content.length()) > 500) throw bad("A comment can have at most 500 characters");
        return content;
    }

    /** Adds a comment (rootId 0) or reply, and mention notices for every "@user name" in it. */
    private Comment newComment(Account u, String content, int elementId, int ctype, int rootId) {
        Comment c = new Comment();
        c.id = (int) state.newId();
        c.rootId = rootId;
        c.elementId = elementId;
        c.ctype = ctype;
        c.userId = u.id;
        c.content = content;
        c.ctime = State.now();
        state.comments.add(c);
        // This is a plain substring test. Every other account whose "@" plus username appears in
        // the text gets a mention notice (kind 3).
        for (Account a : state.accounts) if (a.id != u.id && content.contains("@" + a.username)) notify(a.id, 3, u, c);
        return c;
    }

    private void notify(int toUser, int kind, Account actor, Comment c) {
        Notice n = new Notice();
        n.id = (int) state.newId();
        n.toUser = toUser;
        n.kind = kind;
        n.actorId = actor.id;
        n.commentId = c.id;
        n.time = State.now();
        // Notices start unread. notices() marks them read, and /message/unread-notice counts those
        // still unread.
        state.notices.add(n);
    }

    private int unread(Account v, int kind) {
        // Anonymous callers have no notices.
        if (v == null) return 0;
        return (int) state.notices.stream().filter(n -> n.toUser == v.id && n.kind == kind && !n.read).count();
    }

    private List<State.SysMessage> visibleSys(Account u) {
        return state.sysMessages.stream().filter(m -> m.userId == 0 || m.userId == u.id).collect(Collectors.toList());
    }

    private java.util.Set<Integer> sysRead(Account u) {
        // The read set is created on first use and kept in state for that user.
        return state.sysRead.computeIfAbsent(u.id, k -> new java.util.HashSet<>());
    }

    /** One page of notices, newest first, answered as they were and then marked read. */
    private Object notices(Req r, int kind) {
        Account u = need(r);
        // Notices whose comment has been deleted are skipped, and the newest is listed first, by
        // id.
        List<Notice> list = state.notices.stream().filter(n -> n.toUser == u.id && n.kind == kind && state.comment(n.commentId) != null)
                .sorted(Comparator.comparingInt((Notice n) -> n.id).reversed()).collect(Collectors.toList());
        Map<String, Object> result = page(list, r.integer("page", 1), r.integer("page_size", 20), this::commentMessage);
        int p = Math.max(1, r.integer("page", 1));
        // The same clamping as page() is repeated so that exactly the notices on the returned page
        // are marked read.
        int s = r.integer("page_size", 20) <= 0 ? 20 : Math.min(100, r.integer("page_size", 20));
        // Marking happens after page() has rendered them, so this answer still reports them as
        // unread.
        list.stream().skip((long) (p - 1) * s).limit(s).forEach(n -> n.read = true);
        return result;
    }

    /** CommentMessage: c_user = who acted, a_user = who is told; comment_id = the root comment. */
    private Map<String, Object> commentMessage(Notice n) {
        Comment c = state.comment(n.commentId);
        Account actor = state.account(n.actorId);
        Account to = state.account(n.toUser);
        // A comment on an id that is not a sound gets an empty title and no cover.
        Sound s = state.sound(c.elementId);
        Drama d = s == null ? null : state.drama(s.dramaId);
        return obj("id", n.id, "type", n.kind, "c_user_id", actor.id, "c_user_name", actor.username, "aUserId", to.id, "a_user_name", to.username,
                "eId", c.elementId, "title", s == null ? "" : s.title, "front_cover", d == null ? null : abs(d.cover),
                "sub", c.rootId == 0 ? 0 : 1, "comment_id", c.rootId == 0 ? c.id : c.rootId, "isread", n.read ? 1 : 0,
                "comment", commentInfo(c, to, false), "content", c.content, "icon", abs(actor.avatar), "username", actor.username, "time", n.time);
    }

    /** CommentInfo: "id" is the comment's own id, "comment_id" its root's (itself when top-level). */
    private Map<String, Object> commentInfo(Comment c, Account v, boolean withReplies) {
        Account a = state.account(c.userId);
        // Only top-level comments have replies. A reply answers with an empty list and a count of
        // 0.
        List<Comment> replies = c.rootId != 0 ? List.of() : state.comments.stream().filter(x -> x.rootId == c.id)
                .sorted(Comparator.comparingInt(x -> x.id)).collect(Collectors.toList());
        return obj("id", c.id, "comment_id", c.rootId == 0 ? c.id : c.rootId, "comment_content", c.content, "c_type", c.ctype,
                "element_id", c.elementId, "userid", c.userId, "username", a == null ? "" : a.username, "icon", a == null ? null : abs(a.avatar),
                "sub_comment_num", replies.size(), "like_num", c.likes.size(), "liked", v != null && c.likes.contains(v.id) ? 1 : 0,
                "floor", c.floor, "checked", 1, "authenticated", 0, "ctime", c.ctime,
                "subcomments", withReplies ? replies.stream().limit(3).map(x -> commentInfo(x, v, false)).collect(Collectors.toList()) : null);
    }

    // ------------------------------------------------------------------ /sound, media files

    private void sound() {
        // <i><d p="stime,mode,size,color,date,pool,uhash,dmid">text</d>...</i>, stime in seconds.
        get("/sound/get-dm", r -> {
            Sound s = soundParam(r);
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><i>");
            // Lines are ordered by time into the sound. The result is a String, so it is sent as
            // the info of a JSON envelope and not as a raw XML body.
            state.danmaku.stream().filter(d -> d.soundId == s.id).sorted(Comparator.comparingLong(d -> d.stime)).forEach(d ->
                    xml.append("<d p=\"").append(d.stime).append(',').append(d.mode).append(',').append(d.size).append(',').append(d.color)
                            .append(',').append(d.date).append(',').append(d.pool).append(',').append(Integer.toHexString(d.userId * 0x9E3779B1))
                            .append(',').append(d.id).append("\">").append(escapeXml(d.text)).append("</d>"));
            return xml.append("</i>").toString();
        });
        // The music API (api.MusicsApi.getMusic): one Music; a locked sound comes without URLs.
        get("/sound/get-sound", r -> {
            Sound s = soundParam(r);
            Account v = viewer(r);
            Drama d = state.drama(s.dramaId);
            Account uploader = state.account(d.uploaderId);
            boolean locked = state.locked(v, s);
            // Only a playable request counts as a view and moves the viewer's last seen episode.
            if (!locked) {
                s.viewCount++;
                markSeen(v, s);
            }
            // A locked sound gets empty URLs. An open one points at files(), which generates the
            // audio.
            String url = locked ? "" : baseUrl() + "/audio/" + s.id + ".wav";
            return obj("id", String.valueOf(s.id), "soundstr", s.title, "catalog_id", d.name, "username", uploader == null ? "" : uploader.username,
                    "front_cover", abs(d.cover), "duration", s.durationMs, "need_pay", locked ? 1 : 0,
                    "soundurl", url, "soundurl_32", url, "soundurl_64", url, "soundurl_128", url,
                    "view_count", s.viewCount, "all_comments", state.comments.stream().filter(c -> c.elementId == s.id).count(),
                    "create_time", s.createTime, "intro", s.intro);
        });
    }

    private static String escapeXml(String s) {
        // The ampersand is replaced first, so the entities added afterwards are not escaped a
        // second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** GET /audio/<sound id>.wav, /img/... (any generated picture), /avatar/... (uploads). */
    private Handler files(String path) {
        if (path.startsWith("/audio/") && path.endsWith(".wav")) {
            return r -> {
                Sound s;
                try {
                    // The id is the text between "/audio/" and ".wav": "/audio/12.wav" gives 12. A
                    // non-number is answered like an unknown sound.
                    s = state.sound(Integer.parseInt(path.substring(7, path.length() - 4)));
                } catch (NumberFormatException e) {
                    s = null;
                }
                if (s == null) throw notFound("No such sound");
                Sound sound = s;
                // The audio is generated once per sound id and then served from the cache.
                return new Raw("audio/wav", wavCache.computeIfAbsent(sound.id, id -> wav(sound)));
            };
        }
        // Every /img/ path gets the same generated picture.
        if (path.startsWith("/img/")) return r -> new Raw("image/png", png());
        if (path.startsWith("/avatar/")) {
            return r -> {
                // The stored keys have no leading slash, as storeAvatar() writes them.
                byte[] data = state.uploads.get(path.substring(1));
                if (data == null) throw notFound("No such picture");
                return new Raw("image/jpeg", data);
            };
        }
        // Null makes dispatch() answer 404 (or 405).
        return null;
    }

    /** A valid 8 kHz, 8-bit mono PCM WAV: a soft tone whose pitch depends on the sound id. */
    private static byte[] wav(Sound s) {
        int rate = 8000;
        // The length is clamped to between 1 ms and 60 s. For example, 3,000 ms gives 24,000
        // one-byte samples and a file of 24,044 bytes.
        int samples = rate * Math.max(1, Math.min(60_000, s.durationMs)) / 1000;
        // The tone is 220 Hz plus 55 Hz per step of the id modulo 8. Sound 11 plays at 220 + 3 ×
        // 55 = 385 Hz.
        double freq = 220 + (s.id % 8) * 55;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        writeAscii(out, "RIFF");
        // The RIFF size is the file size minus 8: a 36-byte header rest plus the samples.
        writeLe(out, 36 + samples, 4);
        writeAscii(out, "WAVEfmt ");
        writeLe(out, 16, 4);
        // Format 1 is PCM, on one channel. With one byte per sample, the byte rate equals the
        // sample rate, and the block align is 1.
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, rate, 4);
        writeLe(out, rate, 4);
        writeLe(out, 1, 2);
        writeLe(out, 8, 2);
        writeAscii(out, "data");
        writeLe(out, samples, 4);
        // Unsigned 8-bit samples are centred on 128, and an amplitude of 40 keeps every value
        // between 88 and 168.
        for (int i = 0; i < samples; i++) out.write(128 + (int) (40 * Math.sin(2 * Math.PI * freq * i / rate)));
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
        // The value is written low byte first (little-endian), as WAV requires: 16 with 4 bytes
        // becomes 10 00 00 00.
        for (int i = 0; i < bytes; i++) out.write((value >>> (8 * i)) & 0xff);
    }

    private byte[] png() {
        // The picture is built on first use and then reused. It is called from handlers, which
        // hold the state lock.
        if (png == null) {
            try {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0x6A8CAF);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", out);
                png = out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return png;
    }
}
