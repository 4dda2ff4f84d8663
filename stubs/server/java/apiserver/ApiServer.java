/*
 * Stand-in for the app's own API server, for tests and the start command (the real one cannot be
 * had). It runs on the JDK's HTTP server on a free port of 127.0.0.1 and serves every endpoint the
 * app calls, under the paths the app uses once its hosts are replaced by baseUrl():
 * hf/app/..., hf/Upload/..., hf/message/smsCode, rpStat/... (matched case-insensitively).
 * Answers use the envelope {state, msg, data}: 0 success, 101 not logged in, 601 WeChat account
 * not bound, other values a failure with msg. Read-only answers come from the data file (see
 * Catalog); users, the one session cookie ("sid"), SMS codes (printed on stdout, since no phone
 * exists), favourites, feedback, uploads and assessment plans are kept per instance.
 * It also serves what its answers link to: generated images (img/...), audio (audio/...),
 * uploaded files (upload/...) and small H5 pages (h5/...).
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Each request runs on one of the pool's threads, but only parsing happens outside the lock:
 * recording and routing run inside synchronized(this), as do the test accessors, so every state
 * map below is touched by one thread at a time and plain HashMaps suffice.
 */
public class ApiServer {

    /**
     * matches() needs the whole string: eleven digits, a leading 1, then 3 to 9, so "13800001234"
     * passes and "12800001234" or a 12-digit number fails.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    /**
     * The same name is written by route in Set-Cookie and read back by session(), so changing it
     * here changes both.
     */
    private static final String COOKIE = "sid";

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Catalog catalog;
    private final Random random = new Random();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Keyed by the random id sent in the cookie; entries are never removed, and logout only clears
     * a session's fields, so the cookie stays usable afterwards.
     */
    private final Map<String, Session> sessions = new HashMap<>();
    /**
     * Keyed by the trimmed mobile number; the linked map keeps creation order, which is the order
     * loginByWeChat scans for an openid.
     */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * Codes waiting to be used: useCode removes an entry when it matches, and a new sendCode
     * replaces the old one, so only the newest code for a number works.
     */
    private final Map<String, String> activeCodes = new HashMap<>();
    /**
     * Unlike activeCodes, an entry here survives its use, so lastSmsCode can still answer after a
     * login.
     */
    private final Map<String, String> lastCodes = new HashMap<>();
    /**
     * Keyed by the generated file name, which route looks up under upload/ after lower-casing the
     * path.
     */
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    /**
     * Keyed by pathKey, so requests("rpStat/appPV") finds a request sent to "/rpstat/apppv" as
     * well.
     */
    private final Map<String, List<Request>> recorded = new LinkedHashMap<>();
    /**
     * Starts from the data file and is swapped whole by setLatestVersion; update sends a deep copy
     * of it.
     */
    private JsonObject latest;

    private ApiServer() throws IOException {
        // Port 0 lets the system pick a free port; the backlog 0 asks for the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // The base URL is only known once the socket is bound, which is why binding comes before
        // the catalog is loaded with it.
        catalog = Catalog.load(base);
        latest = catalog.latestVersion();
        // Pool threads are daemons, so they alone do not keep a JVM running.
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        // The executor has to be set before start(); the single "/" context sends every path to
        // handle, and route does the dispatching.
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a fresh server (state from the data file) on a free port of 127.0.0.1. */
    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            // Wrapped unchecked so callers of start() need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:41234/ (the value for -Dixrovio.api). */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        // stop(0) does not wait for exchanges in progress, and shutdownNow interrupts the pool
        // threads; all state lives in this instance, so a new start() begins again from the data
        // file.
        http.stop(0);
        pool.shutdownNow();
    }

    /** Starts the server alone and prints its base URL; it runs until the process is ended. */
    public static void main(String[] args) {
        System.out.println(start().baseUrl());
    }

    // ---------------------------------------------------------------- accessors for tests

    /** The last SMS code issued for a mobile number (used or not), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Requests received on a path such as "rpStat/appPV" or "hf/app/home/data.html", oldest first. */
    public synchronized List<Request> requests(String path) {
        // Uses the same key as handle, so case and a leading slash do not matter; the copy means
        // later requests do not change a list already handed out.
        List<Request> list = recorded.get(pathKey(path));
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** Feedback stored by app/Other/feedback.html, oldest first. */
    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Sets the latest app version that app/Home/update.html compares the app's _v with. */
    public synchronized void setLatestVersion(String lastVer, String described) {
        // Only last_ver takes part in the comparison in update; version_described goes to the app
        // as given.
        latest = new JsonObject();
        latest.addProperty("last_ver", lastVer);
        latest.addProperty("version_described", described);
    }

    /** One received request: its parameters are the query, the form or multipart fields, or the
     * fields of a JSON body (nested ones as "attr.k1.click_type"). */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            // Copied before wrapping, so the caller's map can change afterwards without touching
            // this record; order is the query's fields first, then the body's.
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
            // The raw body as text; empty for multipart requests, whose parts are in params
            // instead.
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    public static final class Feedback {
        public final String content;
        /** The img_list parameter as sent. */
        public final String imgList;
        /** Mobile number of the logged-in user who sent it, or null. */
        public final String mobile;

        Feedback(String content, String imgList, String mobile) {
            this.content = content;
            this.imgList = imgList;
            this.mobile = mobile;
        }
    }

    // ---------------------------------------------------------------- state types

    private static final class Session {
        final String id;
        /**
         * Non-null while a user is logged in on this session; api resolves the current Account
         * from it.
         */
        String mobile;
        /**
         * Set by a WeChat login whose openid is bound to no account, and cleared by any login,
         * bind or logout; bindWeChat needs it on the same session.
         */
        String pendingOpenid;

        Session(String id) {
            this.id = id;
        }
    }

    private static final class Account {
        final String mobile;
        String nickname;
        /**
         * An empty string means no avatar has been set, and userInfo then sends the catalog's
         * default one.
         */
        String headUrl = "";
        String openid;
        /**
         * Null until a plan is generated, in which case userInfo sends the catalog's link for a
         * user without a plan.
         */
        String assessLink;
        /**
         * One map per generated plan: each question's param with its answer, plus cid.
         */
        final List<Map<String, String>> plans = new ArrayList<>();
        /** Favourites as {b_type, b_id}, newest first. */
        final List<String[]> favourites = new ArrayList<>();

        Account(String mobile) {
            this.mobile = mobile;
            // The default nickname is the fixed prefix plus the last four digits, e.g. 13800001234
            // gives the prefix followed by 1234.
            this.nickname = "用户" + mobile.substring(mobile.length() - 4);
        }
    }

    private static final class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Reply {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        /**
         * Must be set before handle sends the reply, since handle reads its length; json and
         * binary always set it.
         */
        byte[] body;
        /**
         * Filled only by route, for a new session on a successful hf/ call.
         */
        String setCookie;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            // The path is decoded so percent-encoded paths still match, while the query is parsed
            // from the raw form so an encoded '&' inside a value does not split it.
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Upload> files = new HashMap<>();
            // The query is read first, so a body field with the same name overwrites the query's
            // value.
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8);
            // Multipart is checked by content type first; otherwise a body that looks like a JSON
            // object is read as JSON whatever its type, and anything else as a form. The text is
            // cleared so a recorded Request holds no binary data.
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, type, params, files);
                text = "";
            } else if (text.trim().startsWith("{")) {
                // reports post raw JSON under a form content type
                try {
                    // Nested objects become dotted names, e.g. {"attr":{"k1":{"click_type":"2"}}}
                    // gives attr.k1.click_type = 2.
                    flatten(new JsonParser().parse(text), "", params);
                } catch (RuntimeException e) {
                    // not JSON after all: keep the raw body only
                }
            } else if (body.length > 0) {
                parseForm(text, params);
            }
            List<String> cookies = new ArrayList<>();
            // Every Cookie header's values are gathered, since a request may carry several, and
            // session() reads them all.
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if ("cookie".equalsIgnoreCase(h.getKey())) {
                    cookies.addAll(h.getValue());
                }
            }
            // Recording comes before routing, so even a request that then fails or gets 404 shows
            // up in requests().
            synchronized (this) {
                recorded.computeIfAbsent(pathKey(path), k -> new ArrayList<>())
                        .add(new Request(ex.getRequestMethod(), path, params, text));
                reply = route(pathKey(path), params, files, cookies);
            }
        } catch (Exception e) {
            // Any exception in parsing or routing becomes a 500 carrying the usual envelope with
            // state 500; the trace goes to stderr.
            e.printStackTrace();
            reply = json(envelope(500, "server error", null));
            reply.status = 500;
        }
        if (reply.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", reply.setCookie);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        // For sendResponseHeaders, -1 means no body, while 0 would mean a chunked body of unknown
        // length, so an empty reply must use -1.
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        // Closing the response stream ends the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Lower-case path without the leading slash. */
    private static String pathKey(String path) {
        // E.g. "/Hf/App/Home/Data.html" becomes "hf/app/home/data.html"; every switch case below
        // is therefore written in lower case.
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.toLowerCase(Locale.ROOT);
    }

    private Reply route(String key, Map<String, String> p, Map<String, Upload> files, List<String> cookies) {
        // Served files, pages and reports are answered without any session; only hf/ paths reach
        // the API below.
        if (key.startsWith("img/")) {
            return image(key);
        } else if (key.startsWith("audio/")) {
            return binary("audio/wav", silentWav());
        } else if (key.startsWith("upload/")) {
            // Upload names are generated in lower case only, which this lookup with a lower-cased
            // key relies on.
            Upload u = uploads.get(key.substring("upload/".length()));
            return u == null ? notFound() : binary(u.contentType, u.bytes);
        } else if (key.startsWith("h5/")) {
            return page(key);
        } else if (key.startsWith("rpstat/")) {
            return report(key);
        } else if (!key.startsWith("hf/")) {
            return notFound();
        }
        // Uploads carry no cookie and get none; every other hf/ call gets the session cookie the
        // first time it comes without a known one.
        Session session = session(cookies);
        String setCookie = null;
        if (session == null && !key.startsWith("hf/upload/")) {
            // Two random longs in hex without padding, so the id has up to 32 hex digits.
            session = new Session(Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
            sessions.put(session.id, session);
            setCookie = COOKIE + "=" + session.id + "; Path=/; HttpOnly";
        }
        Reply reply = json(api(key.substring("hf/".length()), p, files, session));
        // The cookie is attached only to a 200 reply; an API path api does not know gives null,
        // hence a 404 without it.
        if (reply.status == 200) {
            reply.setCookie = setCookie;
        }
        return reply;
    }

    /** The session named by the request's cookies; one with a user or a pending WeChat login wins. */
    private Session session(List<String> cookieHeaders) {
        // The first known session is kept, and a later one replaces it only when the kept one is
        // empty and the later one has a user or a pending WeChat login; e.g. "sid=a; sid=b" with a
        // anonymous and b logged in gives b.
        Session found = null;
        for (String header : cookieHeaders) {
            for (String pair : header.split(";")) {
                String[] nv = pair.trim().split("=", 2);
                Session s = nv.length == 2 && COOKIE.equals(nv[0].trim()) ? sessions.get(nv[1].trim()) : null;
                if (s != null && (found == null || found.mobile == null && found.pendingOpenid == null
                        && (s.mobile != null || s.pendingOpenid != null))) {
                    found = s;
                }
            }
        }
        return found;
    }

    private JsonObject api(String path, Map<String, String> p, Map<String, Upload> files, Session session) {
        // Null for an anonymous session or when session is null, as for uploads; handlers that
        // need a user answer 101 then.
        Account user = session == null || session.mobile == null ? null : accounts.get(session.mobile);
        switch (path) {
            case "app/home/data.html":
                return ok(catalog.home());
            case "app/home/update.html":
                // A missing _v counts as version 0, so the update is offered whenever last_ver has
                // a non-zero part.
                return update(p.getOrDefault("_v", ""));
            case "app/house/condition.html":
                return ok(catalog.conditions());
            case "app/house/find.html":
                return orFail(catalog.find(p), "房源类型不正确");
            case "app/house/citydetail.html":
                return orFail(catalog.cityDetail(p.get("id")), "暂无该城市概况");
            case "app/house/themedetail.html":
                return orFail(catalog.themeDetail(p.get("id")), "主题不存在");
            case "app/content/headline.html":
                return ok(catalog.headlines(Catalog.intParam(p, "page", 1), Catalog.intParam(p, "size", 10)));
            case "app/content/news.html":
                return ok(catalog.news(Catalog.intParam(p, "page", 1), Catalog.intParam(p, "size", 10)));
            case "app/content/wiki.html":
                return orFail(catalog.wiki(p.get("type")), "暂无该国家的百科");
            case "app/lesson/list.html":
                return ok(catalog.lessonList());
            case "app/lesson/series.html":
                // Favourites of series and lessons share b_type 4, so the same id check serves
                // both.
                return orFail(catalog.seriesDetail(p.get("id"), isFavourite(user, "4", p.get("id"))), "系列课不存在");
            case "app/lesson/detail.html":
                return orFail(catalog.lessonDetail(p.get("id"), isFavourite(user, "4", p.get("id"))), "课程不存在");
            case "app/user/favorite.html":
                return user == null ? notLoggedIn() : toggleFavourite(user, p.get("b_type"), p.get("b_id"));
            case "app/user/favoritelist.html":
                return user == null ? notLoggedIn() : favouriteList(user, p);
            case "app/user/info.html":
                return user == null ? notLoggedIn() : ok(userInfo(user));
            case "app/user/edit.html":
                return user == null ? notLoggedIn() : edit(user, p.get("nickname"), p.get("head_url"));
            case "app/user/logout.html":
                // Needs no login and keeps the session, so its cookie can be used for the next
                // login.
                session.mobile = null;
                session.pendingOpenid = null;
                return envelope(0, "已退出登录", null);
            case "app/user/verify.html":
                return user == null ? notLoggedIn() : envelope(0, "已登录", null);
            case "app/verify/smscode.html":
            // The SMS service path shares the handler with the app's own verify path.
            case "message/smscode":
                return sendCode(p.get("mobile_num"));
            case "app/login/mobile.html":
                return loginByMobile(session, p.get("mobile_num"), p.get("vcode"));
            case "app/login/wx.html":
                return loginByWeChat(session, p.get("wx_key"));
            case "app/login/wxbindmobile.html":
                return bindWeChat(session, p.get("mobile_num"), p.get("vcode"));
            case "app/other/feedback.html":
                return storeFeedback(user, p.get("content"), p.get("img_list"));
            case "upload/headimg.html":
            case "upload/img.html":
                return storeUpload(files.get("upfile"));
            case "app/assess/gethousequestion":
                return assessQuestions(user);
            case "app/assess/generateplan":
                return generatePlan(session, user, p);
            case "app/home/getappwindows":
                JsonObject windows = ok(catalog.appWindows());
                // This answer carries a code field next to state, both 0.
                windows.addProperty("code", 0);
                return windows;
            default:
                // Null makes json answer 404.
                return null;
        }
    }

    // ---------------------------------------------------------------- envelopes

    private static JsonObject envelope(int state, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        // fail and notLoggedIn pass null, so their answers have no data key at all.
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(0, "ok", data);
    }

    private static JsonObject fail(String msg) {
        return envelope(1, msg, null);
    }

    private static JsonObject orFail(JsonElement data, String msg) {
        return data == null ? fail(msg) : ok(data);
    }

    private static JsonObject notLoggedIn() {
        return envelope(101, "未登录", null);
    }

    private Reply json(JsonObject answer) {
        if (answer == null) {
            return notFound();
        }
        Reply r = new Reply();
        r.body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private Reply notFound() {
        Reply r = json(envelope(404, "not found", null));
        r.status = 404;
        return r;
    }

    // ---------------------------------------------------------------- version

    /** The app shows its update dialog whenever data.android is there, so it is sent only to an
     * older app. */
    private JsonObject update(String appVersion) {
        JsonObject data = new JsonObject();
        // E.g. _v "1.2.9" against last_ver "1.2.10" compares 9 with 10, so the app is older and
        // gets data.android.
        if (compareVersions(appVersion, Catalog.str(latest, "last_ver")) < 0) {
            data.add("android", latest.deepCopy());
        }
        return ok(data);
    }

    private static int compareVersions(String a, String b) {
        // Splitting on runs of non-digits makes "1.2" and "1.2.0" equal, since missing parts count
        // as 0.
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(number(x, i), number(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            // A part that is empty (e.g. from a leading "v") or too large for an int also counts
            // as 0.
            return 0;
        }
    }

    // ---------------------------------------------------------------- login

    private JsonObject sendCode(String mobile) {
        mobile = mobile == null ? "" : mobile.trim();
        if (!MOBILE.matcher(mobile).matches()) {
            return fail("请输入正确的手机号");
        }
        // Zero-padded to six digits, e.g. 4321 becomes "004321".
        String code = String.format("%06d", random.nextInt(1000000));
        activeCodes.put(mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("[ApiServer] SMS code for " + mobile + ": " + code);
        return envelope(0, "验证码已发送", null);
    }

    /** True when the code is the one issued for the number; a matching code is used up. */
    private boolean useCode(String mobile, String code) {
        // Both the number and the code are trimmed before the lookup, so " 004321 " still matches.
        if (mobile == null || code == null || !code.trim().equals(activeCodes.get(mobile.trim()))) {
            return false;
        }
        activeCodes.remove(mobile.trim());
        return true;
    }

    private Account account(String mobile) {
        // An account is made the first time a number logs in or binds successfully; trimming keeps
        // " 138..." and "138..." the same account.
        return accounts.computeIfAbsent(mobile.trim(), Account::new);
    }

    private JsonObject loginByMobile(Session session, String mobile, String code) {
        if (!useCode(mobile, code)) {
            return fail("验证码错误或已失效");
        }
        session.mobile = account(mobile).mobile;
        session.pendingOpenid = null;
        return envelope(0, "登录成功", null);
    }

    /** wx_key is "accessToken:openid"; the openid is the WeChat identity. */
    private JsonObject loginByWeChat(Session session, String wxKey) {
        if (wxKey == null || wxKey.trim().isEmpty()) {
            return fail("微信授权失败");
        }
        // The text after the last ':' is the openid; without a colon lastIndexOf gives -1, so the
        // whole key is used, e.g. "tok:abc" gives "abc" and "abc" gives "abc".
        String openid = wxKey.substring(wxKey.lastIndexOf(':') + 1).trim();
        for (Account a : accounts.values()) {
            if (openid.equals(a.openid)) {
                session.mobile = a.mobile;
                session.pendingOpenid = null;
                return envelope(0, "登录成功", null);
            }
        }
        // The app is then expected to send the mobile number and a code to wxbindmobile on this
        // same session.
        session.pendingOpenid = openid;
        return envelope(601, "微信账号未绑定手机号", null);
    }

    private JsonObject bindWeChat(Session session, String mobile, String code) {
        if (session.pendingOpenid == null) {
            return fail("请先使用微信登录");
        }
        if (!useCode(mobile, code)) {
            return fail("验证码错误或已失效");
        }
        Account a = account(mobile);
        // Binding overwrites any openid the account already had.
        a.openid = session.pendingOpenid;
        session.mobile = a.mobile;
        session.pendingOpenid = null;
        return envelope(0, "绑定成功", null);
    }

    // ---------------------------------------------------------------- user

    private JsonObject userInfo(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("f_head_url", a.headUrl.isEmpty() ? catalog.defaultAvatar() : a.headUrl);
        o.addProperty("f_nickname", a.nickname);
        o.addProperty("f_mobile_num", a.mobile);
        // The three counts are numbers in the JSON, while f_assess_num is sent as a string.
        o.addProperty("f_house_collect_num", count(a, "1"));
        o.addProperty("f_old_house_collect_num", count(a, "3"));
        o.addProperty("f_lessons_num", count(a, "4"));
        o.addProperty("f_assess_jump_link", a.assessLink == null ? catalog.assessLink(false) : a.assessLink);
        o.addProperty("f_assess_num", String.valueOf(a.plans.size()));
        return o;
    }

    private JsonObject edit(Account a, String nickname, String headUrl) {
        // A null nickname leaves it unchanged; a blank one fails before anything is stored, so
        // head_url is not applied either.
        if (nickname != null && nickname.trim().isEmpty()) {
            return fail("昵称不能为空");
        }
        if (nickname != null) {
            a.nickname = nickname.trim();
        }
        if (headUrl != null) {
            a.headUrl = headUrl.trim();
        }
        return envelope(0, "修改成功", null);
    }

    // ---------------------------------------------------------------- favourites

    private static int count(Account a, String type) {
        int n = 0;
        for (String[] f : a.favourites) {
            n += f[0].equals(type) ? 1 : 0;
        }
        return n;
    }

    private static boolean isFavourite(Account a, String type, String id) {
        if (a == null || id == null) {
            return false;
        }
        for (String[] f : a.favourites) {
            // The id is trimmed here because toggleFavourite stores trimmed ids.
            if (f[0].equals(type) && f[1].equals(id.trim())) {
                return true;
            }
        }
        return false;
    }

    /** b_type 1 new house, 3 second-hand house, 4 series or lesson; adds or removes. */
    private JsonObject toggleFavourite(Account a, String type, String id) {
        type = type == null ? "" : type.trim();
        id = id == null ? "" : id.trim();
        JsonObject house = catalog.house(id);
        // && binds before ||: types 1 and 3 need a house whose own type matches, so type 3 with a
        // new-house id fails; type 4 needs a series or a lesson with that id.
        boolean exists = ("1".equals(type) || "3".equals(type)) && house != null && house.get("type").getAsString().equals(type)
                || "4".equals(type) && (catalog.series(id) != null || catalog.lesson(id) != null);
        if (!exists) {
            return fail("收藏对象不存在");
        }
        JsonObject data = new JsonObject();
        if (isFavourite(a, type, id)) {
            for (int i = 0; i < a.favourites.size(); i++) {
                // Only the first matching entry is removed; toggling never adds a duplicate, so
                // there is only one.
                if (a.favourites.get(i)[0].equals(type) && a.favourites.get(i)[1].equals(id)) {
                    a.favourites.remove(i);
                    break;
                }
            }
            data.addProperty("is_collect", 0);
            return envelope(0, "已取消收藏", data);
        }
        // Inserted at the front, which keeps the list newest first.
        a.favourites.add(0, new String[]{type, id});
        data.addProperty("is_collect", 1);
        return envelope(0, "收藏成功", data);
    }

    private JsonObject favouriteList(Account a, Map<String, String> p) {
        String type = p.getOrDefault("type", "").trim();
        if (!"1".equals(type) && !"3".equals(type) && !"4".equals(type)) {
            return fail("收藏类型不正确");
        }
        List<String> ids = new ArrayList<>();
        int lessons = 0;
        int series = 0;
        // The two lesson totals count every type-4 favourite whatever type was asked for; an id
        // that is not a series counts as a lesson.
        for (String[] f : a.favourites) {
            if (f[0].equals(type)) {
                ids.add(f[1]);
            }
            if (f[0].equals("4")) {
                if (catalog.series(f[1]) != null) {
                    series++;
                } else {
                    lessons++;
                }
            }
        }
        JsonArray list = new JsonArray();
        // Only the ids of the asked type are paged, 20 per page unless size says otherwise, while
        // total is the count before paging.
        for (String id : Catalog.page(ids, Catalog.intParam(p, "page", 1), Catalog.intParam(p, "size", 20))) {
            list.add("4".equals(type) ? catalog.lessonRow(id) : catalog.houseRow(catalog.house(id)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", ids.size());
        data.addProperty("total_lesson_1", lessons);
        data.addProperty("total_lesson_2", series);
        data.add("list", list);
        return ok(data);
    }

    // ---------------------------------------------------------------- feedback, uploads

    private JsonObject storeFeedback(Account user, String content, String imgList) {
        if (content == null || content.trim().isEmpty()) {
            return fail("请填写反馈内容");
        }
        // Content is stored trimmed, img_list as sent, and a logged-out sender gets a null mobile.
        feedback.add(new Feedback(content.trim(), imgList == null ? "" : imgList, user == null ? null : user.mobile));
        return envelope(0, "感谢您的反馈", null);
    }

    private JsonObject storeUpload(Upload file) {
        if (file == null || file.bytes.length == 0) {
            return fail("未收到文件");
        }
        // E.g. the first upload of a PNG gets a name like f1_3fa2.png; a content type without
        // "png" gets .jpg.
        String name = "f" + (uploads.size() + 1) + "_" + Integer.toHexString(random.nextInt(0x10000))
                + (file.contentType.contains("png") ? ".png" : ".jpg");
        uploads.put(name, file);
        JsonObject data = new JsonObject();
        data.addProperty("url", base + "upload/" + name);
        return envelope(0, "上传成功", data);
    }

    // ---------------------------------------------------------------- assessment

    private JsonObject assessQuestions(Account user) {
        JsonObject data = new JsonObject();
        // Tells the app whether the caller is logged in, which decides whether it must ask for a
        // mobile number and code.
        data.addProperty("has_mobile", user != null);
        data.addProperty("is_jump", 0);
        data.add("data", catalog.assessQuestions());
        return ok(data);
    }

    /** Every question's param must be answered; a logged-out caller logs in with mobile_num and
     * vcode. The plan becomes the user's assess link. */
    private JsonObject generatePlan(Session session, Account user, Map<String, String> p) {
        Map<String, String> answers = new LinkedHashMap<>();
        // All answers are checked first, so a missing answer fails before a login code is used up.
        for (JsonElement q : catalog.assessQuestions()) {
            String param = Catalog.str(q.getAsJsonObject(), "param");
            String answer = p.getOrDefault(param, "").trim();
            if (answer.isEmpty()) {
                return fail("请完成全部问题");
            }
            answers.put(param, answer);
        }
        if (user == null) {
            // Without a user, mobile_num and vcode log the caller in: no number gives 101, a wrong
            // code fails, a right one sets the session's user.
            if (p.get("mobile_num") == null) {
                return notLoggedIn();
            }
            if (!useCode(p.get("mobile_num"), p.get("vcode"))) {
                return fail("验证码错误或已失效");
            }
            user = account(p.get("mobile_num"));
            session.mobile = user.mobile;
        }
        // cid is stored with the answers, empty when absent, but is not required.
        answers.put("cid", p.getOrDefault("cid", ""));
        user.plans.add(answers);
        user.assessLink = catalog.assessLink(true);
        return envelope(0, "评估完成", null);
    }

    // ---------------------------------------------------------------- reports

    /** rpStat/...: accepted (and recorded by handle); cgiKey answers a key. */
    private Reply report(String key) {
        switch (key) {
            case "rpstat/cgikey":
                // A new random key on every call.
                return json(ok(new JsonPrimitive(Long.toHexString(random.nextLong()))));
            case "rpstat/appactive":
            case "rpstat/apppv":
            case "rpstat/appclick":
            case "rpstat/apptime":
                return json(envelope(0, "ok", null));
            default:
                return notFound();
        }
    }

    // ---------------------------------------------------------------- request parsing

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        // E.g. "a=1&b&&c=x%20y" gives a=1, b="", c="x y"; a repeated name keeps the last value,
        // and URLDecoder turns '+' into a space.
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] nv = pair.split("=", 2);
            into.put(URLDecoder.decode(nv[0], "UTF-8"), nv.length > 1 ? URLDecoder.decode(nv[1], "UTF-8") : "");
        }
    }

    private static void flatten(JsonElement e, String prefix, Map<String, String> into) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                flatten(f.getValue(), prefix.isEmpty() ? f.getKey() : prefix + "." + f.getKey(), into);
            }
        } else if (e.isJsonPrimitive()) {
            // A top-level primitive ends up under the empty name; JSON nulls are dropped and
            // arrays are kept as JSON text.
            into.put(prefix, e.getAsString());
        } else if (e.isJsonArray()) {
            into.put(prefix, e.toString());
        }
    }

    /** multipart/form-data: text parts go to params, file parts (with a filename) to files. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, Upload> files) {
        // The boundary may be quoted or bare; without one nothing is read.
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return;
        }
        // ISO-8859-1 maps each char to one byte, so the delimiter matches the raw body byte for
        // byte.
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // A delimiter directly followed by "--" is the closing one.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            // The part's header block has to end before the next delimiter, otherwise parsing
            // stops.
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            // Math.max keeps the range from going negative when a part is shorter than the CRLF it
            // should end with.
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            // Any filename attribute, even an empty one, makes the part a file; storeUpload then
            // turns down a file with no bytes.
            if (name != null && filename != null) {
                files.put(name, new Upload(ct.find() ? ct.group(1).trim() : "application/octet-stream", content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String field) {
        // The "[; ]" before the field keeps "name" from matching inside "filename", whose "name"
        // follows an 'e'.
        Matcher m = Pattern.compile("(?i)[; ]" + field + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- served files and pages

    private static Reply binary(String contentType, byte[] bytes) {
        Reply r = new Reply();
        r.contentType = contentType;
        r.body = bytes;
        return r;
    }

    /** img/<name>: a small solid-colour PNG, its colour taken from the name. */
    private static Reply image(String key) {
        // Only the low 24 bits of the name's hash are used as RGB, so the same name always gets
        // the same colour.
        int rgb = key.hashCode() & 0xFFFFFF;
        int w = 32;
        int h = 20;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            // Each scanline starts with filter byte 0 (no filter), as PNG requires.
            raw.write(0);
            for (int x = 0; x < w; x++) {
                // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so these shifts
                // write red, green and blue.
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        // deflate may need several rounds to drain the compressed data into the 4096-byte buffer.
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        // IHDR holds the width and height as big-endian ints (one byte each suffices for 32 and
        // 20, but not above 255), then bit depth 8, colour type 2 (RGB) and no interlace.
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return binary("image/png", png.toByteArray());
    }

    /**
     * Each chunk is length, type, data and a CRC-32 over type and data, per the PNG format.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        // Big-endian, as PNG needs.
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** Half a second of 8 kHz 8-bit mono silence. */
    private static byte[] silentWav() {
        // 4000 one-byte samples at 8000 Hz last half a second; the RIFF size is the 36 header
        // bytes after it plus the data.
        int samples = 4000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeIntLE(out, 36 + samples);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeIntLE(out, 16);
        out.write(1);
        out.write(0); // PCM
        out.write(1);
        out.write(0); // mono
        writeIntLE(out, 8000);
        // The byte rate equals the sample rate because each sample is one byte.
        writeIntLE(out, 8000);
        out.write(1);
        out.write(0); // block align
        out.write(8);
        out.write(0); // bits per sample
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeIntLE(out, samples);
        for (int i = 0; i < samples; i++) {
            // 0x80 is the midpoint of unsigned 8-bit PCM, i.e. silence.
            out.write(0x80);
        }
        return out.toByteArray();
    }

    private static void writeIntLE(ByteArrayOutputStream out, int v) {
        // Little-endian, as the WAV header needs.
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }

    /** h5/...: a plain page; a house page (h5/house/<id>.html) offers the favourite toggle. */
    private Reply page(String key) {
        String title = key;
        String extra = "";
        // key is already lower-cased here, so the id in the match is lower case.
        Matcher m = Pattern.compile("h5/house/(\\w+)\\.html").matcher(key);
        if (m.matches() && catalog.house(m.group(1)) != null) {
            JsonObject h = catalog.house(m.group(1));
            title = Catalog.str(h, "title");
            // The link's mixed-case path still works, since route lower-cases every path before
            // matching.
            extra = "<p>" + escape(Catalog.str(h, "total_prices") + Catalog.str(h, "price_unit") + " · " + Catalog.str(h, "summarize")) + "</p>"
                    + "<p><a id=\"favorite\" href=\"/hf/app/User/favorite.html?b_type=" + h.get("type").getAsInt()
                    + "&amp;b_id=" + Catalog.str(h, "id") + "\">收藏</a></p>";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + extra + "</body></html>";
        return binary("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        // '&' is replaced first so the entities added by the later replacements are not escaped
        // again; quotes are left, as the result only goes into element text.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
