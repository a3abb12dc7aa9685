/*
 * Stand-in for the app's own backend: the HTTP API that
 * src/main/java/ir/mimelin/android/data/api/ApiService.kt declares, which can't be had here.
 * It keeps users, tokens, profiles and purchases in memory and computes every answer from the
 * requests it has had. Catalogues the app only reads (internet packages, charities) are its own
 * small data; a bill's amount comes from its payment id (thousands of rial before the last 5 digits);
 * an inquiry tells its price in toman, as the app reads it, and paying it charges that in rial.
 *
 * The bank gateway is a billing service, so its stand-in answers unpaid: a purchase's payment URL
 * points at this server (/pay/<identifier>) and visiting it leaves the transaction unpaid; the
 * in-app (MPL) validation answers unpaid too. Wallet credit pays for real. Only a test's own Java
 * call adds credit (addCredit) or reports a bank payment as paid (markPaid).
 * SMS codes (sign-up, password reset) are printed and kept for lastCode(phone).
 *
 * Errors: {"error": <int>, "description": <text>}; 400 bad request (1xx), 403 forbidden (2xx),
 * 404 not found (3xx), 401 missing or unknown token, 500 anything else.
 *
 * Start: java -cp "target/test-classes:target/libs/*" stubserver.StubServer [port]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every HTTP request is routed while holding this object's monitor, and every public test method
 * is synchronized on it too, so the maps below are touched by one thread at a time even though
 * requests arrive on a pool.
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 8765;
    /**
     * Page size that page() uses for the invitee and transaction lists.
     */
    private static final int PAGE = 10;
    /**
     * The per-JVM instance handed out by ensureStarted; guarded by the class lock, which stop()
     * also takes.
     */
    private static StubServer shared;

    /**
     * HTML escaping is off, so characters such as < and = in texts and URLs reach the client
     * unescaped in the JSON.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Source of SMS codes, tokens, bank tracking numbers and pins.
     */
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;

    /**
     * Keyed by phone; insertion order is registration order, which invitees() relies on to list
     * invitees in sign-up order.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * Tokens never expire; only logout removes one, and a user can hold many at once.
     */
    private final Map<String, String> tokens = new HashMap<>();    // access token -> phone
    private final Map<String, String> sms = new HashMap<>();       // phone -> last code sent
    /**
     * Keyed by identifier; insertion order is creation order, which the history listing and
     * lastTransaction use to find the newest.
     */
    private final Map<String, Tx> txs = new LinkedHashMap<>();
    /**
     * Entries are never removed, even when the owner deletes the id, so a deleted id can't be
     * claimed again.
     */
    private final Map<String, String> idOwners = new HashMap<>();  // referral id (also deleted) -> phone
    /**
     * Keys are billId + "/" + paymentId; pay() adds one when a bill transaction is paid.
     */
    private final Set<String> paidBills = new HashSet<>();         // billId/paymentId
    /**
     * Defaults that reset() restores; a handshake below latestBuild is told to update, and one
     * below minimumBuild that the build is deprecated.
     */
    private int latestBuild = 226, minimumBuild = 200;
    /**
     * One counter shared by transaction, message and recurrent-payment ids and incremented before
     * use, so the first id is 10000001 and ids never repeat, even across reset().
     */
    private long serial = 10000000;

    /**
     * One account per phone. code and resetCode hold the pending SMS codes and are cleared once
     * used. credit is the spendable wallet balance in rial, allTime the sum ever added, and
     * blocked the sum that withdrawals moved out of credit.
     */
    private static final class User {
        final String phone;
        String password, name = "", referrer = "", code, resetCode;
        boolean verified;
        long credit, allTime, blocked;
        final List<Map<String, Object>> favorites = new ArrayList<>();
        final Map<String, Map<String, Object>> ibans = new LinkedHashMap<>();
        final List<String> ids = new ArrayList<>(), deletedIds = new ArrayList<>(), shortcuts = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>(), recurrent = new ArrayList<>();
        final Map<String, String> push = new HashMap<>();

        User(String phone) { this.phone = phone; }
    }

    /**
     * A purchase or withdrawal with its price in rial. The gateway, bank ids and payedAt stay
     * empty until pay() fills them; the init call sets mplToken and validate clears it.
     */
    private static final class Tx {
        String id, tracking, phone, type, description, issuedAt, payUrl, mplToken;
        long price;
        Map<String, Object> info;
        boolean payed;
        String gateway = "", bankTrackingId = "", trace = "", payedAt = "";
    }

    /**
     * Thrown anywhere in routing to end the request: status is the HTTP status and code the error
     * number sent in the JSON body.
     */
    private static final class Err extends RuntimeException {
        final int status, code;

        Err(int status, int code, String description) {
            super(description);
            this.status = status;
            this.code = code;
        }
    }

    private StubServer(int port) throws IOException {
        // Binds the loopback interface only; backlog 0 leaves the queue length to the system
        // default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Daemon threads let the JVM exit after tests even when stop() is never called.
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        // A single context for "/" sends every path to handle, which does its own routing.
        http.createContext("/", this::handle);
        http.start();
    }

    // ================================================================ Java API for tests

    public static StubServer start(int port) throws IOException {
        // Each call binds a new server; a port already in use makes HttpServer.create throw
        // IOException.
        return new StubServer(port);
    }

    /** One server per JVM on DEFAULT_PORT, started on first use and reused by every test class. */
    public static synchronized StubServer ensureStarted() {
        // Checked under the class lock, so concurrent first callers still start only one server.
        if (shared == null) {
            try {
                shared = start(DEFAULT_PORT);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server can't listen on " + DEFAULT_PORT, e);
            }
        }
        return shared;
    }

    public void stop() {
        // Delay 0 closes the listener at once; the class lock is then taken so that ensureStarted
        // starts a fresh server once this one is gone.
        http.stop(0);
        pool.shutdownNow();
        synchronized (StubServer.class) {
            if (shared == this) shared = null;
        }
    }

    public String baseUrl() {
        // Uses the bound port, which matters when start was given port 0 and the system picked
        // one.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last SMS code (sign-up verification or password reset) sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return sms.get(phone);
    }

    /** Registers and verifies a user directly and returns a fresh access token (token type Bearer). */
    public synchronized String newUser(String phone, String password) {
        // Creates the user when the phone is new and otherwise overwrites the existing password.
        // No SMS is sent, and each call adds a token while earlier ones stay valid.
        User u = users.get(phone);
        if (u == null) users.put(phone, u = new User(phone));
        u.password = password;
        u.verified = true;
        return newToken(phone);
    }

    /** Adds wallet credit (rial) to a user; only tests do this. */
    public synchronized void addCredit(String phone, long rial) {
        // Throws IllegalArgumentException for an unknown phone; raising allTime as well keeps it
        // the sum of everything ever credited.
        User u = known(phone);
        u.credit += rial;
        u.allTime += rial;
    }

    public synchronized long credit(String phone) {
        return known(phone).credit;
    }

    /** The identifier of the user's newest transaction, or null. */
    public synchronized String lastTransaction(String phone) {
        String last = null;
        // txs is in creation order, so the last match is the newest.
        for (Tx t : txs.values()) if (t.phone.equals(phone)) last = t.id;
        return last;
    }

    public synchronized boolean isPaid(String identifier) {
        Tx t = txs.get(identifier);
        return t != null && t.payed;
    }

    /** The bank reports the transaction paid (gateway, or MPL for card to card); only tests do this. */
    public synchronized void markPaid(String identifier) {
        Tx t = txs.get(identifier);
        if (t == null) throw new IllegalArgumentException("no transaction " + identifier);
        // A transaction already paid is left as it is. A card-to-card transfer is recorded under
        // the in-app gateway name and anything else under the web gateway name, which json()
        // reports as payedViaMPL true or false.
        if (!t.payed) pay(t, t.type.equals("moneyTransfer") ? "parsianMPL" : "parsian");
    }

    public synchronized void addMessage(String phone, String title, String body) {
        message(known(phone), title, body);
    }

    /** The build the handshake offers as an update, and the oldest build it still supports. */
    public synchronized void setVersions(int latest, int minimum) {
        latestBuild = latest;
        minimumBuild = minimum;
    }

    /** The form fields of the user's last notification/id request. */
    public synchronized Map<String, String> pushFields(String phone) {
        // A copy, so a test can't change what the server keeps.
        return new HashMap<>(known(phone).push);
    }

    /** Forgets every user, token and transaction. */
    public synchronized void reset() {
        // serial is left as is, so transaction and message ids created after a reset don't repeat
        // earlier ones.
        users.clear();
        tokens.clear();
        sms.clear();
        txs.clear();
        idOwners.clear();
        paidBills.clear();
        latestBuild = 226;
        minimumBuild = 200;
    }

    public static void main(String[] args) throws IOException {
        // The optional first argument is the port; one that isn't a number throws
        // NumberFormatException before anything binds.
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server listening on " + s.baseUrl());
    }

    /**
     * For the Java test API: an unknown phone is an IllegalArgumentException here, not an HTTP
     * error.
     */
    private User known(String phone) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return u;
    }

    // ================================================================ HTTP

    private final class Req {
        /**
         * method is upper-cased so is() can compare it exactly; host feeds base().
         */
        final String method, host, auth;
        final String[] seg;
        /**
         * Query and form-body fields; opt() prefers these over json.
         */
        final Map<String, String> f = new HashMap<>();
        JsonObject json = new JsonObject();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            host = ex.getRequestHeaders().getFirst("Host");
            auth = ex.getRequestHeaders().getFirst("Authorization");
            // Leading and trailing slashes are stripped, so "/user/info/" gives the segments user
            // and info, and "/" gives none.
            String p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            seg = p.isEmpty() ? new String[0] : p.split("/");
            // The query is read first and a form body second, so a body field overwrites a query
            // field of the same name.
            form(ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // Only a non-blank body sent with a JSON content type is parsed as JSON; any other
            // body, even one with no content type, is read as form fields.
            if (type != null && type.contains("json") && !body.trim().isEmpty()) {
                try {
                    json = gson.fromJson(body, JsonObject.class);
                } catch (JsonParseException e) {
                    // Malformed JSON ends the request with 400 before routing begins.
                    throw new Err(400, 100, "بدنه درخواست نادرست است");
                }
            } else {
                form(body);
            }
        }

        private void form(String s) throws UnsupportedEncodingException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                // A pair without "=" becomes a key with an empty value; e.g. "a=1&b" gives a → "1"
                // and b → "".
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                f.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        /** Method and path match; "*" in the pattern matches any one segment. */
        boolean is(String m, String pattern) {
            String[] p = pattern.split("/");
            if (!method.equals(m) || p.length != seg.length) return false;
            for (int i = 0; i < p.length; i++) if (!p[i].equals("*") && !p[i].equals(seg[i])) return false;
            return true;
        }

        String opt(String k) {
            String v = f.get(k);
            // A JSON null counts as absent; JSON values are read as strings, so 5 and "5" give the
            // same.
            if (v == null && json.has(k) && !json.get(k).isJsonNull()) v = json.get(k).getAsString();
            // Missing values come back as "" rather than null, and present ones are trimmed, so
            // callers test isEmpty().
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = opt(k);
            // Blank or whitespace-only values count as missing.
            if (v.isEmpty()) throw new Err(400, 100, "فیلد " + k + " لازم است");
            return v;
        }

        long positive(String k) {
            try {
                // Zero, negative and non-numeric values all end in the same 400; e.g. "0", "-5"
                // and "1e3" are refused, while "250" gives 250.
                long v = Long.parseLong(need(k));
                if (v > 0) return v;
            } catch (NumberFormatException ignored) {
            }
            throw new Err(400, 100, "مقدار " + k + " نادرست است");
        }

        String base() {
            // The Host header is echoed so that payment, download and ticket URLs point at the
            // address the client used; without the header, the bound loopback port is used.
            return "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + "/";
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads until the stream ends; the body is decoded as UTF-8 whatever charset the request
        // names.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            // Parsing happens outside the lock; only routing, which touches the shared state, runs
            // under it.
            Req r = new Req(ex);
            synchronized (this) {
                body = route(r);
            }
        } catch (Err e) {
            status = e.status;
            body = map("error", e.code, "description", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = map("error", 500, "description", "خطای سرور");
        }
        // Only the payment page returns a String, and it is sent as HTML; every other result is
        // serialised to JSON.
        boolean html = body instanceof String;
        byte[] out = (html ? (String) body : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        // The exact byte length is sent, so the response has a fixed length rather than chunks.
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /**
     * Tries each method and path in turn and returns the first match's answer. Routes before the
     * user(r) call need no token and those after it do, so an unknown path without a valid token
     * answers 401 rather than 404.
     */
    private Object route(Req r) {
        // ---------------------------------------------------------------- accounts
        if (r.is("POST", "auth/register")) {
            // opt gives "" when no referral id is sent, which skips the referrer check below.
            String phone = phone(r.need("phone")), password = r.need("password"), ref = r.opt("referid");
            User u = users.get(phone);
            // An unverified number may register again: the password and referrer are replaced and
            // a new code is sent.
            if (u != null && u.verified) throw new Err(400, 101, "این شماره قبلا ثبت‌نام شده است");
            // With no referral id, idOwners gives null and users.get(null) gives null, so owner
            // stays null.
            User owner = users.get(idOwners.get(ref));
            // The id must still be among its owner's current ids; an id its owner deleted stays in
            // idOwners but is refused here.
            if (!ref.isEmpty() && (owner == null || !owner.ids.contains(ref)))
                throw new Err(404, 302, "شناسه معرف یافت نشد");
            if (u == null) users.put(phone, u = new User(phone));
            u.password = password;
            u.referrer = ref;
            u.code = sms(phone, "کد تایید");
            return ok("کد تایید پیامک شد");
        }
        if (r.is("POST", "auth/register/resend")) {
            User u = registered(r.need("phone"), false);
            if (u.verified) throw new Err(400, 101, "این شماره قبلا تایید شده است");
            u.code = sms(u.phone, "کد تایید");
            return ok("کد تایید دوباره پیامک شد");
        }
        if (r.is("POST", "auth/register/verify")) {
            User u = registered(r.need("phone"), false);
            if (u.verified) throw new Err(400, 101, "این شماره قبلا تایید شده است");
            // The code must match the latest one sent; clearing it afterwards means it can't be
            // used twice.
            if (!r.need("code").equals(u.code)) throw new Err(400, 102, "کد تایید نادرست است");
            u.verified = true;
            u.code = null;
            message(u, "خوش آمدید", "ثبت‌نام شما انجام شد.");
            return ok("ثبت‌نام انجام شد");
        }
        if (r.is("POST", "auth/login")) {
            // Only the password grant is accepted; client_id and client_secret must be present,
            // but their values are not checked.
            if (!r.need("grant_type").equals("password")) throw new Err(400, 100, "grant_type باید password باشد");
            r.need("client_id");
            r.need("client_secret");
            User u = registered(r.need("username"), true);
            if (!r.need("password").equals(u.password)) throw new Err(403, 201, "رمز عبور نادرست است");
            // The refresh token is not stored and expires_in is not enforced; only the access
            // token is kept.
            return map("access_token", newToken(u.phone), "refresh_token", hex(16), "expires_in", 86400,
                    "token_type", "Bearer");
        }
        if (r.is("POST", "auth/logout")) {
            // Called first so an unknown token gets 401 instead of passing.
            user(r);
            tokens.remove(token(r));
            return ok("خارج شدید");
        }
        if (r.is("POST", "auth/password/forgot")) {
            User u = registered(r.need("phone"), true);
            // Needs a verified account; the reset code is kept apart from the sign-up code, though
            // lastCode returns whichever was sent last.
            u.resetCode = sms(u.phone, "کد بازیابی رمز");
            return ok("کد بازیابی پیامک شد");
        }
        if (r.is("PUT", "auth/password/change/token")) {
            User u = registered(r.need("phone"), true);
            if (!r.need("token").equals(u.resetCode)) throw new Err(400, 102, "کد بازیابی نادرست است");
            u.password = r.need("password");
            u.resetCode = null;
            return ok("رمز عبور تغییر کرد");
        }
        if (r.is("PUT", "auth/password/change")) {
            User u = user(r);
            if (!r.need("oldpass").equals(u.password)) throw new Err(403, 201, "رمز عبور فعلی نادرست است");
            u.password = r.need("password");
            return ok("رمز عبور تغییر کرد");
        }
        if (r.is("POST", "handshake")) {
            int build;
            try {
                build = Integer.parseInt(r.need("buildNumber"));
            } catch (NumberFormatException e) {
                throw new Err(400, 100, "شماره ساخت نادرست است");
            }
            String bundle = r.need("bundleId");
            // With the defaults 226 and 200, build 210 gets update true and deprecation false,
            // build 150 gets both true, and build 226 gets neither.
            boolean update = build < latestBuild, deprecation = build < minimumBuild;
            // The deprecation text takes precedence over the update text.
            String text = deprecation ? "این نسخه دیگر پشتیبانی نمی‌شود، لطفا به‌روز کنید"
                    : update ? "نسخه تازه آماده است" : "";
            return map("success", true, "data", map("versionCheck", map("update", update, "deprecation", deprecation,
                    "message", text, "url", r.base() + "download/" + bundle + "-" + latestBuild + ".apk",
                    "uri", "market://details?id=" + bundle)));
        }

        // ---------------------------------------------------------------- catalogues and inquiries
        if (r.is("GET", "services/mobile/internet/*/*/*")) {
            // The path is services/mobile/internet/<operator>/<simType>/<phone>: only the phone is
            // checked, and any operator and SIM type get the same catalogue.
            phone(r.seg[5]);
            List<Object> categories = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : packages(r.seg[3], r.seg[4]).entrySet())
                categories.add(map("period", e.getKey(), "packages", e.getValue()));
            return map("success", true, "data", map("categories", categories));
        }
        if (r.is("GET", "services/bill/inquiry/*/*")) {
            long[] bill = bill(r.seg[3], r.seg[4]);
            // The price is sent in toman, the rial amount divided by 10; e.g. 17000 rial → "1700".
            return map("success", true, "data", map("info",
                    map("type", BILL_TYPES[(int) bill[0]], "typeId", bill[0], "price", String.valueOf(bill[1] / 10))));
        }
        if (r.is("GET", "services/bills/inquiry/phone/*/*")) {
            // digits drops the leading 0. A number whose next digit is 9 gets bill type 5 and any
            // other gets type 4, and that digit is put second-to-last in the bill id so that
            // bill() reads it back.
            String digits = phone(r.seg[5]).substring(1), type = digits.startsWith("9") ? "5" : "4";
            // Hashing the number keeps the two amounts the same for a given phone across calls.
            int h = Math.abs(digits.hashCode());
            List<Object> bills = new ArrayList<>();
            // The third column is the amount in thousands of rial: 5 to 54 for the first term and
            // 20 to 99 for the second.
            String[][] terms = {{"01", "میان‌دوره", String.valueOf(5 + h % 50)},
                    {"02", "پایان‌دوره", String.valueOf(20 + h / 50 % 80)}};
            for (String[] t : terms) {
                // e.g. for 09121234567 the bill id is 912123456750, and a first-term amount of 17
                // gives payment id 1740100, which bill() turns into 17000 rial, shown as 1700
                // toman, under type 5.
                String billId = digits + type + "0", paymentId = t[2] + "4" + t[0] + "00";
                // Bills already paid are left out before bill() is called, since it would refuse
                // them with 400.
                if (!paidBills.contains(billId + "/" + paymentId))
                    bills.add(map("billId", billId, "paymentId", paymentId, "persianDescription", "قبض " + t[1],
                            "price", String.valueOf(bill(billId, paymentId)[1] / 10)));
            }
            return map("success", true, "data", map("bills", bills));
        }
        if (r.is("GET", "products/charity/*")) {
            int type;
            try {
                // seg[2] is the charity type; a non-numeric type answers 400 and an unknown number
                // an empty list.
                type = Integer.parseInt(r.seg[2]);
            } catch (NumberFormatException e) {
                throw new Err(400, 100, "نوع نادرست است");
            }
            List<Object> list = new ArrayList<>();
            for (String[] c : CHARITIES) if (Integer.parseInt(c[1]) == type) list.add(charity(c));
            return map("success", true, "data", map("charities", list));
        }
        // Needs no token; the page never marks the transaction paid, since only markPaid does.
        if (r.is("GET", "pay/*")) {
            Tx t = txs.get(r.seg[1]);
            if (t == null) throw new Err(404, 302, "تراکنش یافت نشد");
            return "<html><body dir=\"rtl\"><h3>درگاه بانک (جایگزین)</h3><p>تراکنش " + t.id
                    + ": پرداخت انجام نشد.</p></body></html>";
        }

        // ---------------------------------------------------------------- everything below needs a user
        User u = user(r);
        if (r.is("GET", "user/info")) return map("success", true, "data", profile(u));
        if (r.is("PUT", "user/info")) {
            u.name = r.need("name");
            return ok("ذخیره شد");
        }
        // Replaces the stored fields with the query and form fields of this request only; fields
        // sent as JSON aren't kept.
        if (r.is("POST", "notification/id")) {
            u.push.clear();
            u.push.putAll(r.f);
            return map("success", true);
        }

        // IBANs
        if (r.is("PUT", "user/bank/iban") || r.is("POST", "user/bank/iban")) {
            // Spaces are stripped and letters upper-cased, so "ir12 3456" and "IR123456" name the
            // same entry.
            String iban = r.need("iban").replace(" ", "").toUpperCase();
            // PUT adds a new IBAN and POST edits an existing one; both need all four fields, and
            // an edit replaces the stored entry whole.
            boolean add = r.method.equals("PUT");
            if (add && u.ibans.containsKey(iban)) throw new Err(400, 105, "این شبا قبلا ثبت شده است");
            if (!add && !u.ibans.containsKey(iban)) throw new Err(404, 302, "شبا یافت نشد");
            u.ibans.put(iban, map("iban", iban, "fname", r.need("fname"), "lname", r.need("lname"), "bank", r.need("bank")));
            return ok(add ? "شبا افزوده شد" : "شبا ویرایش شد");
        }
        if (r.is("DELETE", "user/bank/iban")) {
            if (u.ibans.remove(r.need("iban").replace(" ", "").toUpperCase()) == null)
                throw new Err(404, 302, "شبا یافت نشد");
            return ok("شبا حذف شد");
        }

        // favourite numbers
        if (r.is("PUT", "user/favoriteNumbers") || r.is("PATCH", "user/favoriteNumbers")
                || r.is("DELETE", "user/favoriteNumbers")) {
            // Entries are matched by the number as phone() validated it. PUT adds, PATCH replaces
            // in place keeping the position, and DELETE removes; every branch builds n first, so
            // DELETE still reads the optional fields.
            String number = phone(r.need("phoneNumber"));
            Map<String, Object> old = null;
            for (Map<String, Object> n : u.favorites) if (n.get("phoneNumber").equals(number)) old = n;
            if (r.method.equals("PUT") && old != null) throw new Err(400, 105, "این شماره قبلا ثبت شده است");
            if (!r.method.equals("PUT") && old == null) throw new Err(404, 302, "شماره یافت نشد");
            // class defaults to "mobile" when absent.
            Map<String, Object> n = map("phoneNumber", number, "class", r.opt("class").isEmpty() ? "mobile" : r.opt("class"),
                    "provider", r.opt("provider"), "nickname", r.opt("nickname"));
            if (r.method.equals("PUT")) u.favorites.add(n);
            else if (r.method.equals("PATCH")) u.favorites.set(u.favorites.indexOf(old), n);
            else u.favorites.remove(old);
            // Answers with the whole list after the change.
            return map("success", true, "data", map("favoriteNumbers", u.favorites));
        }

        // referral ids and invitees
        if (r.is("PUT", "user/referid")) {
            String id = r.need("referid");
            // Ids are unique across all users and, since idOwners keeps deleted ones, can never be
            // reused.
            if (idOwners.containsKey(id)) throw new Err(400, 105, "این شناسه قبلا گرفته شده است");
            idOwners.put(id, u.phone);
            u.ids.add(id);
            return ok("شناسه افزوده شد");
        }
        if (r.is("DELETE", "user/referid")) {
            String id = r.need("referid");
            if (!u.ids.remove(id)) throw new Err(404, 302, "شناسه یافت نشد");
            // Kept as deleted so that invitees who signed up with it still count for this user.
            u.deletedIds.add(id);
            return ok("شناسه حذف شد");
        }
        if (r.is("GET", "user/invitees")) {
            List<Object> list = new ArrayList<>();
            // One entry per current id, then one bucket with an empty referId that counts the
            // invitees of all deleted ids together.
            for (String id : u.ids) list.add(invite(id, Collections.singletonList(id)));
            return map("success", true, "data", map("invitees", list,
                    "inviteesForDeletedReferIds", Collections.singletonList(invite("", u.deletedIds))));
        }
        if (r.is("GET", "user/invitees/deleted/all") || r.is("GET", "user/invitees/*")) {
            // The four-segment path is deleted/all and lists invitees of deleted ids; the
            // three-segment one lists a single current id, which must belong to the user.
            List<String> ids = r.seg.length == 4 ? u.deletedIds : Collections.singletonList(r.seg[2]);
            if (r.seg.length == 3 && !u.ids.contains(r.seg[2])) throw new Err(404, 302, "شناسه یافت نشد");
            List<Object> items = new ArrayList<>();
            // An invitee with no name is shown by phone; levelOneInviteesCount counts those the
            // invitee invited directly, under current or deleted ids.
            for (User i : invitees(ids))
                items.add(map("name", i.name.isEmpty() ? i.phone : i.name,
                        "levelOneInviteesCount", invitees(allIds(i)).size(), "creditRialFromThisUser", 0));
            return map("success", true, "data", map("info", map("invitees", page(items, r))));
        }

        // messages
        if (r.is("GET", "user/message")) return map("success", true, "data", map("messages", u.messages));
        if (r.is("GET", "user/message/*")) {
            for (Map<String, Object> m : u.messages)
                if (m.get("identifier").equals(r.seg[2])) {
                    // Opening a message marks it read, which lowers the unread count in the
                    // profile.
                    m.put("isRead", true);
                    return map("success", true, "data", map("messages", Collections.singletonList(m)));
                }
            throw new Err(404, 302, "پیام یافت نشد");
        }

        // shortcuts
        if (r.is("POST", "user/shortcuts")) {
            // Only the user's own transactions can become shortcuts; adding one twice keeps a
            // single entry.
            Tx t = own(u, r.need("transactionId"));
            if (!u.shortcuts.contains(t.id)) u.shortcuts.add(t.id);
            return shortcuts(u);
        }
        // A DELETE for an unknown id ends in 404 here; a successful removal falls through to the
        // next line, which answers with the remaining list.
        if (r.is("DELETE", "user/shortcuts/*") && !u.shortcuts.remove(r.seg[2]))
            throw new Err(404, 302, "میانبر یافت نشد");
        if (r.is("GET", "user/shortcuts") || r.is("DELETE", "user/shortcuts/*")) return shortcuts(u);

        // purchases
        if (r.is("POST", "transaction/mobile/topup")) {
            String operator = r.need("operator"), to = r.opt("transferredTo");
            long price = r.positive("priceRial");
            // parseBoolean is true only for "true" in any case; any other value means a PIN
            // purchase, which needs no type or mobile.
            boolean direct = Boolean.parseBoolean(r.need("isdirect"));
            String type = direct ? r.need("type") : "", mobile = direct ? phone(r.need("mobile")) : "";
            // transferredTo, when given, replaces the operator in the stored info; the amazing
            // flag is set when the type contains that word in any case.
            Map<String, Object> info = map("operator", to.isEmpty() ? operator : to, "pin", "", "isDirect", direct,
                    "amazing", type.toLowerCase().contains("amazing"), "simcardNumber", mobile, "type", type);
            return payment(u, tx(r, u, "topUp", price, direct ? "شارژ مستقیم " + mobile : "خرید کد شارژ", info));
        }
        if (r.is("POST", "transaction/mobile/internet")) {
            String operator = r.need("operator"), simType = r.need("simType"), id = r.need("packageId");
            String mobile = phone(r.need("mobile"));
            // The catalogue is rebuilt for the same operator and SIM type, whose ids embed both,
            // so an id from another operator isn't found.
            for (List<Map<String, Object>> category : packages(operator, simType).values())
                for (Map<String, Object> p : category)
                    if (p.get("id").equals(id)) {
                        Map<String, Object> info = map("operator", operator, "phone", mobile, "name", p.get("title"),
                                "packageId", id, "simType", simType);
                        // The catalogue price already includes tax, so that is what is charged.
                        long price = Long.parseLong((String) p.get("priceWithTaxRial"));
                        return payment(u, tx(r, u, "mobileInternetPackage", price, "بسته اینترنت " + p.get("title"), info));
                    }
            throw new Err(404, 302, "بسته یافت نشد");
        }
        if (r.is("POST", "transaction/bill/utility")) {
            String billId = r.need("billid"), paymentId = r.need("paymentid");
            // Refuses malformed ids and bills already paid; the full rial amount is charged,
            // though the inquiry shows toman.
            long[] bill = bill(billId, paymentId);
            Map<String, Object> info = map("billId", billId, "paymentId", paymentId, "billTypeId", String.valueOf(bill[0]));
            return payment(u, tx(r, u, "bill", bill[1], "پرداخت قبض " + BILL_TYPES[(int) bill[0]], info));
        }
        if (r.is("POST", "transaction/goodwill/charity")) {
            long toman = r.positive("amountToman");
            String[] c = charity(r.need("charityId"));
            Map<String, Object> info = map("charityType", Integer.parseInt(c[1]), "charityId", c[0], "charityName", c[2]);
            // The amount arrives in toman and is stored in rial; e.g. 5000 toman → 50000 rial.
            return payment(u, tx(r, u, "charity", toman * 10, "نیکوکاری " + c[2], info));
        }
        // Wallet top-ups can't be paid from the wallet because payable() excludes them; only
        // markPaid completes one, and pay() then adds the amount to credit.
        if (r.is("POST", "transaction/credit/add"))
            return payment(u, tx(r, u, "addCredit", r.positive("amountToman") * 10, "افزایش اعتبار", map("isViaIPG", true)));
        if (r.is("POST", "transaction/transferMoney/cardToCard/blind")) {
            Map<String, Object> info = map("kind", "cardToCard", "source", "", "senderName", u.name, "destination", "",
                    "receiverName", "", "sent", false, "devilered", false);
            // A blind card-to-card transfer has no price; the card details stay empty, and sent
            // and delivered flip to true when it is paid.
            return payment(u, tx(r, u, "moneyTransfer", 0, "کارت به کارت", info));
        }
        if (r.is("POST", "transaction/credit/withdrawal")) {
            String iban = r.need("iban").replace(" ", "").toUpperCase();
            long amount = r.positive("amountRial");
            if (!u.ibans.containsKey(iban)) throw new Err(404, 302, "شبا یافت نشد");
            if (amount > u.credit) throw new Err(400, 103, "اعتبار کافی نیست");
            // The amount leaves credit at once and is held in blocked; the withdrawal transaction
            // itself is never marked paid.
            u.credit -= amount;
            u.blocked += amount;
            return transactions(Collections.singletonList(tx(r, u, "withdrawal", amount, "برداشت از اعتبار", map("iban", iban))), 1);
        }
        if (r.is("POST", "pay/credit")) {
            Tx t = own(u, r.need("identifier"));
            // Checked in this order: already paid, not payable from the wallet, then balance; e.g.
            // a 54500 rial package with 50000 rial credit answers 400 with code 103.
            if (t.payed) throw new Err(400, 104, "این تراکنش قبلا پرداخت شده است");
            if (!payable(t)) throw new Err(400, 104, "این تراکنش با اعتبار پرداختنی نیست");
            if (t.price > u.credit) throw new Err(400, 103, "اعتبار کافی نیست");
            u.credit -= t.price;
            pay(t, "credit");
            return transactions(Collections.singletonList(t), 1);
        }
        if (r.is("POST", "mpl/parsian/init")) {
            Tx t = own(u, r.need("identifier"));
            if (t.payed) throw new Err(400, 104, "این تراکنش قبلا پرداخت شده است");
            // A fresh token replaces any earlier one for the same transaction; 12 bytes give 24
            // hex characters.
            t.mplToken = hex(12);
            // The expiry is reported, but validate doesn't check it.
            return map("success", true, "data", map("token", t.mplToken,
                    "expiryDate", date(System.currentTimeMillis() + 15 * 60000),
                    "type", t.type.equals("moneyTransfer") ? "cardToCard" : "purchase"));
        }
        if (r.is("POST", "mpl/parsian/validate")) {
            Tx t = own(u, r.need("identifier"));
            // A missing or mismatched token answers 400; the matching one is cleared, so each
            // token works once.
            if (t.mplToken == null || !t.mplToken.equals(r.need("token"))) throw new Err(400, 102, "توکن نادرست است");
            t.mplToken = null; // the bank stand-in reports the payment unpaid
            return transactions(Collections.singletonList(t), 1);
        }

        // history
        if (r.is("GET", "transaction")) {
            // Each pair maps a query flag to a transaction type; with no flag set, every type is
            // listed.
            String[][] kinds = {{"topup", "topUp"}, {"mobileinternet", "mobileInternetPackage"}, {"bill", "bill"},
                    {"charity", "charity"}, {"addcredit", "addCredit"}, {"withdrawal", "withdrawal"},
                    {"moneyTransfer", "moneyTransfer"}, {"airlineTicket", "airlineTicket"}};
            Set<String> types = new HashSet<>();
            for (String[] k : kinds) if (Boolean.parseBoolean(r.opt(k[0]))) types.add(k[1]);
            // Empty lists both paid and unpaid transactions, "true" only paid ones, and any other
            // value only unpaid ones.
            String success = r.opt("successOnly");
            List<Tx> list = new ArrayList<>();
            // Inserting at the front reverses creation order, so the newest comes first; the total
            // counts the filtered list before paging.
            for (Tx t : txs.values())
                if (t.phone.equals(u.phone) && (success.isEmpty() || Boolean.parseBoolean(success) == t.payed) && (types.isEmpty() || types.contains(t.type)))
                    list.add(0, t);
            return transactions(page(list, r), list.size());
        }
        // own() answers 404 for another user's transaction just as for a missing one.
        if (r.is("GET", "transaction/*")) return transactions(Collections.singletonList(own(u, r.seg[1])), 1);
        if (r.is("GET", "airline/generateTicketDownloadLink/*")) {
            Tx t = txs.get(r.seg[2]);
            // Only the user's own transactions of type airlineTicket get a link; anything else is
            // 404.
            if (t == null || !t.phone.equals(u.phone) || !t.type.equals("airlineTicket"))
                throw new Err(404, 302, "بلیت یافت نشد");
            return map("success", true, "data", map("url", r.base() + "airline/ticket/" + t.id + ".pdf"));
        }

        // recurrent charity
        if (r.is("POST", "schedule/payment/recurrent/charity")) {
            String[] c = charity(r.need("charityId"));
            // The schedule id comes from the shared serial; period and priceRial must be positive
            // and are stored as int.
            Map<String, Object> created = map("id", String.valueOf(++serial), "period", (int) r.positive("period"),
                    "priceRial", (int) r.positive("priceRial"), "notifyOnPayment", Boolean.parseBoolean(r.opt("notifyOnPayment")),
                    "notifyOnLowCredit", Boolean.parseBoolean(r.opt("notifyOnLowCredit")),
                    "transaction", map("charity", map("id", c[0])));
            u.recurrent.add(created);
            // the app shows the first payment of the answer as the one it created
            return map("success", true, "data", map("recurrentPayments", Collections.singletonList(created)));
        }
        // seg[4] is the schedule id. Both PATCH and DELETE apply the notify flags that are
        // present, so a flag left out keeps its value; DELETE also removes the entry.
        if (r.is("PATCH", "schedule/payment/recurrent/all/*") || r.is("DELETE", "schedule/payment/recurrent/all/*")) {
            for (Iterator<Map<String, Object>> it = u.recurrent.iterator(); it.hasNext(); ) {
                Map<String, Object> p = it.next();
                if (!p.get("id").equals(r.seg[4])) continue;
                if (r.method.equals("DELETE")) it.remove();
                for (String k : new String[]{"notifyOnPayment", "notifyOnLowCredit"})
                    if (!r.opt(k).isEmpty()) p.put(k, Boolean.parseBoolean(r.opt(k)));
                return recurrent(u);
            }
            throw new Err(404, 302, "برنامه پرداخت یافت نشد");
        }
        if (r.is("GET", "schedule/payment/recurrent/charity")) return recurrent(u);

        // Error code 300 marks an unknown route, unlike 302 for a missing record.
        throw new Err(404, 300, "مسیر یافت نشد");
    }

    // ================================================================ accounts

    private String sms(String phone, String what) {
        // Five digits with leading zeros; e.g. 42 → "00042".
        String code = String.format("%05d", random.nextInt(100000));
        // One entry per phone, so a reset code replaces a pending sign-up code in lastCode.
        sms.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + ": " + what + " " + code);
        return code;
    }

    private User registered(String phone, boolean mustBeVerified) {
        User u = users.get(phone);
        if (u == null) throw new Err(404, 301, "کاربری با این شماره یافت نشد");
        if (mustBeVerified && !u.verified) throw new Err(403, 202, "شماره هنوز تایید نشده است");
        return u;
    }

    private String newToken(String phone) {
        // 24 random bytes give a 48-character hex token.
        String t = hex(24);
        tokens.put(t, phone);
        return t;
    }

    private static String token(Req r) {
        String a = r.auth == null ? "" : r.auth.trim();
        // Takes what follows the last space, so "Bearer abc" and a bare "abc" both give "abc"; a
        // missing header gives "", which matches no token.
        return a.substring(a.lastIndexOf(' ') + 1);
    }

    private User user(Req r) {
        String phone = tokens.get(token(r));
        if (phone == null) throw new Err(401, 401, "ابتدا وارد شوید");
        return users.get(phone);
    }

    private static String phone(String s) {
        // A 0 followed by 7 to 10 digits, 8 to 11 characters in all; e.g. 09121234567 passes,
        // while +989121234567 and 9121234567 don't.
        if (!s.matches("0\\d{7,10}")) throw new Err(400, 100, "شماره تلفن نادرست است");
        return s;
    }

    private Map<String, Object> profile(User u) {
        int unread = 0;
        for (Map<String, Object> m : u.messages) if (!(Boolean) m.get("isRead")) unread++;
        // Direct invitees include those who used deleted ids; the "all" count also follows their
        // invitees down every level.
        List<User> direct = invitees(allIds(u));
        return map("name", u.name, "referrer", u.referrer, "mainReferralLink", u.ids.isEmpty() ? "" : link(u.ids.get(0)),
                "credit", map("current", u.credit, "allTime", u.allTime, "blockedCredit", u.blocked),
                "favoriteNumbers", u.favorites, "ibans", new ArrayList<>(u.ibans.values()), "ids", u.ids,
                "invitees", map("direct", direct.size(), "all", everyone(u).size()),
                "messages", map("unread", unread, "all", u.messages.size()), "verificationStatus", "unverified");
    }

    private void message(User u, String title, String body) {
        // Newest first; isRead starts false and GET user/message/<id> sets it.
        u.messages.add(0, map("identifier", String.valueOf(++serial), "time", date(System.currentTimeMillis()),
                "title", title, "body", body, "isRead", false));
    }

    // ================================================================ referrals

    private static String link(String id) {
        return "https://app.example/r/" + id;
    }

    private static List<String> allIds(User u) {
        List<String> ids = new ArrayList<>(u.ids);
        ids.addAll(u.deletedIds);
        return ids;
    }

    /** Verified users who signed up with one of these ids, in sign-up order. */
    private List<User> invitees(List<String> ids) {
        List<User> list = new ArrayList<>();
        // Only verified users count, in registration order, so an unverified sign-up with a
        // referral id is not an invitee yet.
        for (User i : users.values()) if (i.verified && !i.referrer.isEmpty() && ids.contains(i.referrer)) list.add(i);
        return list;
    }

    /** Everyone invited by the user, directly or through their invitees. */
    private Set<User> everyone(User u) {
        // A breadth-first walk; the seen set stops a user from being counted or expanded twice.
        Set<User> seen = new HashSet<>();
        List<User> todo = new ArrayList<>(invitees(allIds(u)));
        while (!todo.isEmpty()) {
            User i = todo.remove(0);
            if (seen.add(i)) todo.addAll(invitees(allIds(i)));
        }
        return seen;
    }

    private Map<String, Object> invite(String id, List<String> ids) {
        List<User> direct = invitees(ids);
        int all = direct.size();
        // e.g. two direct invitees, one of whom invited three people, give directInviteesCount 2
        // and inviteesCount 5.
        for (User i : direct) all += everyone(i).size();
        return map("referId", id, "referalLink", id.isEmpty() ? "" : link(id), "directInviteesCount", direct.size(),
                "inviteesCount", all);
    }

    // ================================================================ catalogues

    private static final String[] BILL_TYPES = {"نامعلوم", "آب", "برق", "گاز", "تلفن ثابت", "تلفن همراه",
            "عوارض شهرداری", "نامعلوم", "مالیات", "جریمه رانندگی"};

    /** {type id, amount in rial}; the type is the bill id's second-to-last digit. */
    private long[] bill(String billId, String paymentId) {
        if (!billId.matches("\\d{6,18}") || !paymentId.matches("\\d{6,18}"))
            throw new Err(400, 100, "شناسه قبض یا پرداخت نادرست است");
        if (paidBills.contains(billId + "/" + paymentId)) throw new Err(400, 104, "این قبض قبلا پرداخت شده است");
        // Everything before the last five digits is thousands of rial: "1234500000" gives 12345 ×
        // 1000 = 12345000 rial and "100000" gives 1000; with at most 18 digits, the product fits
        // in a long.
        long amount = Long.parseLong(paymentId.substring(0, paymentId.length() - 5)) * 1000;
        // A prefix of only zeros gives 0 and is refused.
        if (amount <= 0) throw new Err(400, 100, "شناسه پرداخت نادرست است");
        // The type is a single digit from 0 to 9, so it always indexes one of BILL_TYPES' ten
        // entries.
        return new long[]{billId.charAt(billId.length() - 2) - '0', amount};
    }

    // {id, type, name, title, description}
    private static final String[][] CHARITIES = {
            {"101", "0", "خیریه کودکان", "کودکان", "یاری به کودکان بی‌سرپرست"},
            {"102", "0", "بنیاد درمان", "درمان", "کمک به درمان بیماران"},
            {"201", "1", "نذر", "نذر", "ادای نذر"},
            {"202", "1", "زکات", "زکات", "پرداخت زکات"},
            {"301", "2", "یاری دانش‌آموزان", "دانش‌آموزان", "کمک به تحصیل دانش‌آموزان"},
            {"302", "2", "کمک به سالمندان", "سالمندان", "یاری به سالمندان"}};

    private static String[] charity(String id) {
        for (String[] c : CHARITIES) if (c[0].equals(id)) return c;
        throw new Err(404, 302, "خیریه یافت نشد");
    }

    private static Map<String, Object> charity(String[] c) {
        return map("id", c[0], "name", c[2], "type", Integer.parseInt(c[1]), "description", c[4],
                "link", "https://charity.example/" + c[0], "title", c[3]);
    }

    // {days, megabytes, nightly megabytes, price in rial before tax}
    private static final int[][] PACKAGES = {{1, 500, 0, 50000}, {1, 2048, 0, 120000}, {7, 3072, 1024, 250000},
            {7, 7168, 0, 450000}, {30, 10240, 5120, 700000}, {30, 30720, 0, 1500000}};

    /** The packages of an operator and SIM type by period label; ids are operator-simType-n. */
    private static Map<String, List<Map<String, Object>>> packages(String operator, String simType) {
        // Categories keep the order in which they first appear: daily, weekly, monthly.
        Map<String, List<Map<String, Object>>> categories = new LinkedHashMap<>();
        for (int i = 0; i < PACKAGES.length; i++) {
            int[] p = PACKAGES[i];
            // 1 day maps to the daily label, 7 to weekly, and anything else to monthly.
            String period = p[0] == 1 ? "یک روزه" : p[0] == 7 ? "هفتگی" : "ماهانه";
            String volume = volume(p[1]), title = volume + " " + period;
            if (!categories.containsKey(period)) categories.put(period, new ArrayList<Map<String, Object>>());
            // Ids number from 1 in PACKAGES order; e.g. the third entry for operator X and SIM
            // type Y is "X-Y-3". Tax adds 9% in long arithmetic, so 50000 becomes 54500 and
            // 1500000 becomes 1635000.
            categories.get(period).add(map("id", operator + "-" + simType + "-" + (i + 1), "title", title,
                    "volume", volume, "nightly_volume", p[2] == 0 ? "" : volume(p[2]), "operator", operator,
                    "period", period, "type", simType, "priceWithTaxRial", String.valueOf(p[3] * 109L / 100)));
        }
        return categories;
    }

    private static String volume(int mb) {
        // Whole gigabytes from 1024 MB up, by integer division; e.g. 500 → 500 MB and 3072 → 3 GB.
        return mb < 1024 ? mb + " مگابایت" : mb / 1024 + " گیگابایت";
    }

    // ================================================================ transactions

    private Tx tx(Req r, User u, String type, long price, String description, Map<String, Object> info) {
        Tx t = new Tx();
        t.id = String.valueOf(++serial);
        // The tracking number is the id with a fixed prefix.
        t.tracking = "7030" + t.id;
        t.phone = u.phone;
        t.type = type;
        t.price = price;
        t.description = description;
        t.info = info;
        t.issuedAt = date(System.currentTimeMillis());
        // The payment URL uses the request's host, so it reaches this server at the address the
        // client used.
        t.payUrl = r.base() + "pay/" + t.id;
        txs.put(t.id, t);
        return t;
    }

    private Tx own(User u, String id) {
        Tx t = txs.get(id);
        if (t == null || !t.phone.equals(u.phone)) throw new Err(404, 302, "تراکنش یافت نشد");
        return t;
    }

    private static boolean payable(Tx t) {
        // Wallet top-ups, transfers, withdrawals and tickets can't be paid with credit; every
        // other type can.
        return !Arrays.asList("addCredit", "moneyTransfer", "withdrawal", "airlineTicket").contains(t.type);
    }

    private Map<String, Object> payment(User u, Tx t) {
        // sufficientCredit is false whenever the wallet can't pay the type, whatever the balance.
        return map("success", true, "data", map("paymentUrl", t.payUrl, "identifier", t.id,
                "payableViaCredit", payable(t), "sufficientCredit", payable(t) && u.credit >= t.price));
    }

    /** Marks a transaction paid through a gateway ("parsian", "parsianMPL") or the wallet ("credit"). */
    private void pay(Tx t, String gateway) {
        t.payed = true;
        t.gateway = gateway;
        t.payedAt = date(System.currentTimeMillis());
        // Wallet payments get no bank tracking or trace numbers.
        t.bankTrackingId = gateway.equals("credit") ? "" : digits(12);
        t.trace = gateway.equals("credit") ? "" : digits(6);
        // Recording the bill makes inquiries hide it and bill() refuse it.
        if (t.type.equals("bill")) paidBills.add(t.info.get("billId") + "/" + t.info.get("paymentId"));
        // A PIN top-up gets its 16-digit code only once it is paid.
        if (t.type.equals("topUp") && !(Boolean) t.info.get("isDirect")) t.info.put("pin", digits(16));
        if (t.type.equals("moneyTransfer")) {
            t.info.put("sent", true);
            t.info.put("devilered", true);
        }
        // Paying a wallet top-up credits the wallet and raises allTime as well.
        if (t.type.equals("addCredit")) {
            User u = users.get(t.phone);
            u.credit += t.price;
            u.allTime += t.price;
        }
    }

    private Map<String, Object> json(Tx t) {
        // info is nested under the transaction type, e.g. {"topUp": {...}}; the price is sent as a
        // string of rial.
        return map("issuedAt", t.issuedAt, "identifier", t.id, "priceRial", String.valueOf(t.price),
                "persianDescription", t.description, "payUrl", t.payUrl, "transactionType", t.type,
                "internalTrackingNumber", t.tracking,
                "paymentDetails", map("payed", t.payed, "payedViaCredit", t.gateway.equals("credit"),
                        "payedButReturned", false, "payedViaMPL", t.gateway.equals("parsianMPL"),
                        "bankTrackingId", t.bankTrackingId, "bankTraceNumber", t.trace, "paymentGateway", t.gateway,
                        "payedAt", t.payedAt),
                "info", map(t.type, t.info));
    }

    private Map<String, Object> transactions(List<Tx> list, int total) {
        List<Object> out = new ArrayList<>();
        for (Tx t : list) out.add(json(t));
        return map("success", true, "data", map("transactions", out, "totalTransactionsCount", total));
    }

    private Map<String, Object> shortcuts(User u) {
        List<Object> out = new ArrayList<>();
        for (String id : u.shortcuts) out.add(json(txs.get(id)));
        return map("success", true, "data", map("shortcuts", out));
    }

    private static Map<String, Object> recurrent(User u) {
        return map("success", true, "data", map("recurrentPayments", u.recurrent));
    }

    // ================================================================ helpers

    /** Page number "page" (from 0) of ten. */
    private static <T> List<T> page(List<T> list, Req r) {
        int page;
        try {
            // A missing page means the first; a non-number or a negative page answers 400. e.g.
            // with 23 items, page 0 gives 10, page 2 gives 3, and page 5 an empty list.
            page = r.opt("page").isEmpty() ? 0 : Integer.parseInt(r.opt("page"));
        } catch (NumberFormatException e) {
            page = -1;
        }
        if (page < 0) throw new Err(400, 100, "شماره صفحه نادرست است");
        int from = Math.min(list.size(), page * PAGE);
        // Copied out of the subList view so that the result doesn't depend on the source list.
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value; insertion order sets the field order in the JSON.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String info) {
        return map("success", true, "info", info);
    }

    private static String date(long millis) {
        // A new formatter on each call; UTC with milliseconds and a literal Z.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        // Two hex characters per byte.
        for (int i = 0; i < bytes; i++) s.append(String.format("%02x", random.nextInt(256)));
        return s.toString();
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        // The digits may start with 0.
        for (int i = 0; i < n; i++) s.append(random.nextInt(10));
        return s.toString();
    }
}
