/*
 * Serves the panel's JSON API from in-memory lists. handle reads each exchange into a Req holding
 * the query, the session cookie token and the form or multipart fields. route strips the /api/v1
 * prefix, matches method and path through on, and calls a handler that changes the lists and
 * returns nested maps, which json serializes. A Fail sets the HTTP status of a JSON error body,
 * and any other runtime exception gives 500. Sessions are keyed by cookie token and hold a user id
 * and an admin id separately. Every balance change goes through txn, which records the new
 * balance.
 */
package com.valvinor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the panel's real /api/v1 backend, written for development and tests.
 *
 * All state (accounts, orders, balances, top-ups, notifications, support chats) is kept in memory
 * and is lost when the server stops. It listens on 127.0.0.1 only and uses nothing but the JDK.
 *
 * Run: {@code java stubs/com/valvinor/stub/StubServer.java [port]} (default 8080, 0 = ephemeral),
 * or in-process from tests: {@code StubServer s = StubServer.start(0); ... s.stop();}.
 *
 * Seeded accounts: demo / demo123 (balance 25.00) and admin / admin123 (role "admin").
 * Every request is handled while holding the lock of the StubServer instance, so tests that tweak
 * state from another thread can synchronize on the instance too.
 */
public final class StubServer {

    // ------------------------------------------------------------------ state tests may tweak

    /** One catalog entry of GET /smm/services; rate is per 1000. */
    public record Service(int id, String name, String category, double rate, int min, int max, boolean refill) {}

    /** The SMM catalog; tests may clear it or add entries. */
    public final List<Service> services = Collections.synchronizedList(new ArrayList<>());
    /** Reported by /config and /otp/products; when false the OTP catalog is empty and buying fails. */
    public volatile boolean otpEnabled = true;
    /** The OTP check call on which the SMS code "arrives". */
    public volatile int checksUntilCode = 3;

    // ------------------------------------------------------------------ internal model

    static final class User { int id; String username, email, password, role = "user", status = "active"; double balance; Instant created = Instant.now(); }
    static final class SmmOrder { int id, userId, serviceId, quantity, remains; String serviceName, category, link, status = "pending"; double charge; Instant created = Instant.now(); }
    static final class OtpOrder { int id, userId, checks; String product, country, phone, status = "pending", smsCode = "", smsText = ""; double price; Instant created = Instant.now(), expires; }
    static final class Stock { String product, country, name, iso, dial; double price; int count; }
    static final class Txn { int id, userId; double amount, newBalance; String type, notes; Instant created = Instant.now(); }
    static final class Topup { int id, userId; double amount; String method, paymentType, txnId, notes, adminNotes = "", screenshotUrl = "", status = "pending"; Instant created = Instant.now(), decided; }
    static final class Note { int id, userId; String type, title, message; boolean read; Instant created = Instant.now(); }
    static final class Msg { int id; String senderType, senderName, text; Instant created = Instant.now(); }
    static final class Chat { String uid, name, email, ref; final List<Msg> msgs = new ArrayList<>(); }
    static final class Session { Integer userId, adminId; }

    private final List<User> users = new ArrayList<>();
    private final List<SmmOrder> smmOrders = new ArrayList<>();
    private final List<OtpOrder> otpOrders = new ArrayList<>();
    private final List<Stock> stock = new ArrayList<>();
    private final List<Txn> txns = new ArrayList<>();
    private final List<Topup> topups = new ArrayList<>();
    private final List<Note> notes = new ArrayList<>();
    private final Map<String, Chat> chats = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Integer> googleTokens = new HashMap<>();
    private int nextUser = 1, nextSmm = 1001, nextOtp = 2001, nextTxn = 1, nextTopup = 1, nextNote = 1, nextMsg = 1, nextTicket = 1001;

    private static final String[][] METHODS = { // key, label, kind, account_type, address
        {"bkash", "bKash", "manual", "personal", "01700-000001"},
        {"nagad", "Nagad", "manual", "personal", "01800-000002"},
        {"binance", "Binance Pay", "crypto", "pay_id", "356201984"},
        {"usdt_trc20", "USDT (TRC20)", "crypto", "wallet", "TVa1nR9stubWa11etAddr3ssXyZ7qK2mP4"},
    };
    private static final String[][] PRODUCTS = { // key, name, color, base price
        {"whatsapp", "WhatsApp", "#25D366", "0.80"}, {"telegram", "Telegram", "#229ED9", "0.60"},
        {"google", "Google", "#4285F4", "0.50"}, {"facebook", "Facebook", "#1877F2", "0.45"},
        {"instagram", "Instagram", "#E1306C", "0.55"}, {"tiktok", "TikTok", "#111111", "0.40"},
    };
    private static final String[][] COUNTRIES = { // key, name, iso, dial code, price factor
        {"usa", "United States", "US", "+1", "1.5"}, {"uk", "United Kingdom", "GB", "+44", "1.3"},
        {"india", "India", "IN", "+91", "0.8"}, {"indonesia", "Indonesia", "ID", "+62", "0.7"},
    };
    private static final int PAGE = 20;
    private static final SecureRandom RNG = new SecureRandom();

    private HttpServer server;
    private ExecutorService pool;

    // ------------------------------------------------------------------ lifecycle

    /** Starts a server on 127.0.0.1:port (0 = ephemeral) with freshly seeded state. */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        s.seed();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080);
        System.out.println("stub backend on " + s.url());
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ test helpers

    public synchronized void setBalance(String username, double amount) { need(username).balance = r2(amount); }

    public synchronized double balance(String username) { return need(username).balance; }

    public synchronized void addNotification(String username, String title, String message) { note(need(username), "system", title, message); }

    private User need(String username) {
        User u = byLogin(username);
        if (u == null) throw new IllegalArgumentException("no user " + username);
        return u;
    }

    // ------------------------------------------------------------------ seed

    private void seed() {
        Object[][] svc = {
            {101, "Instagram Followers [Real]", "Instagram Followers", 2.50, 100, 10000, true},
            {102, "Instagram Likes [Instant]", "Instagram Likes", 0.90, 50, 50000, false},
            {103, "Facebook Page Likes", "Facebook", 3.20, 100, 20000, true},
            {104, "YouTube Views [High Retention]", "YouTube Views", 1.80, 500, 100000, false},
            {105, "TikTok Followers", "TikTok", 2.10, 100, 25000, true},
            {106, "Telegram Members [Channel]", "Telegram", 1.40, 100, 30000, false},
            {107, "Twitter Followers", "X / Twitter", 4.00, 50, 5000, true},
            {108, "Spotify Plays", "Spotify", 0.60, 1000, 1000000, false},
        };
        for (Object[] r : svc) services.add(new Service((int) r[0], (String) r[1], (String) r[2], (double) r[3], (int) r[4], (int) r[5], (boolean) r[6]));
        for (int i = 0; i < PRODUCTS.length; i++) {
            for (int j = 0; j < COUNTRIES.length; j++) {
                if (i % 2 == 1 && j == 3) continue; // odd products get 3 countries, even ones 4
                Stock st = new Stock();
                st.product = PRODUCTS[i][0]; st.country = COUNTRIES[j][0]; st.name = COUNTRIES[j][1];
                st.iso = COUNTRIES[j][2]; st.dial = COUNTRIES[j][3];
                st.price = r2(Double.parseDouble(PRODUCTS[i][3]) * Double.parseDouble(COUNTRIES[j][4]));
                st.count = (i == 2 && j == 3) ? 0 : 10 + (i * 7 + j * 13) % 40; // google/indonesia is sold out
                stock.add(st);
            }
        }
        User admin = newUser("admin", "admin@example.com", "admin123");
        admin.role = "admin";
        admin.created = Instant.now().minus(Duration.ofDays(90));
        User demo = newUser("demo", "demo@example.com", "demo123");
        demo.balance = 25.00;
        demo.created = Instant.now().minus(Duration.ofDays(30));
        welcome(demo);
    }

    private User newUser(String username, String email, String password) {
        User u = new User();
        u.id = nextUser++; u.username = username; u.email = email; u.password = password;
        users.add(u);
        return u;
    }

    private void welcome(User u) {
        note(u, "system", "Welcome to Valvinor Panel", "Your account is ready. Add funds to place your first order.");
    }

    // ------------------------------------------------------------------ HTTP plumbing

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg, null, false, false); this.code = code; }
    }

    static final class Req {
        String method, path, token, p;
        Session sess;
        int status = 200;
        final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        final Map<String, Integer> files = new HashMap<>();
        final List<String[]> outHeaders = new ArrayList<>();
        final List<String> args = new ArrayList<>();

        String q(String k) { return query.getOrDefault(k, "").trim(); }
        String f(String k) { return form.getOrDefault(k, "").trim(); }
        int page() { return Math.max(1, toInt(q("page"), 1)); }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req q = new Req();
        int code;
        Object body;
        try {
            read(ex, q);
            synchronized (this) { body = route(q); }
            code = q.status;
        } catch (Fail f) {
            code = f.code;
            body = m("success", false, "error", f.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            body = m("success", false, "error", "Stub server error: " + e);
        }
        byte[] out = body == null ? new byte[0] : json(body).getBytes(UTF_8);
        for (String[] h : q.outHeaders) ex.getResponseHeaders().add(h[0], h[1]);
        if (body != null) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        ex.close();
    }

    private static void read(HttpExchange ex, Req q) throws IOException {
        q.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        URI uri = ex.getRequestURI();
        q.path = uri.getPath();
        parseForm(uri.getRawQuery(), q.query);
        for (String line : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : line.split(";")) {
                String t = c.trim();
                if (t.startsWith("session=")) q.token = t.substring(8);
            }
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(ct);
        if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") && b.find()) parseMultipart(raw, b.group(1), q);
        else if (raw.length > 0) parseForm(new String(raw, UTF_8), q.form);
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    /** Text parts go to q.form (decoded as UTF-8); file parts are recorded in q.files as name -> size. */
    private static void parseMultipart(byte[] raw, String boundary, Req q) {
        String all = new String(raw, ISO_8859_1); // one char per byte, so byte offsets survive
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            if (part.startsWith("--")) break;
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), body = part.substring(split + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            if (file != null) q.files.put(name, body.length());
            else q.form.put(name, new String(body.getBytes(ISO_8859_1), UTF_8));
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** Matches the method and a path pattern in which a "*" segment matches any one segment (collected in q.args). */
    private static boolean on(Req q, String method, String pattern) {
        if (!q.method.equals(method)) return false;
        String[] want = pattern.split("/"), got = q.p.split("/", -1);
        if (want.length != got.length) return false;
        q.args.clear();
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("*") && !got[i].isEmpty()) q.args.add(got[i]);
            else if (!want[i].equals(got[i])) return false;
        }
        return true;
    }

    // ------------------------------------------------------------------ routes

    private Object route(Req q) {
        if (!q.path.startsWith("/api/v1/")) throw new Fail(404, "Not found.");
        q.p = q.path.substring(7);
        if (q.p.length() > 1 && q.p.endsWith("/")) q.p = q.p.substring(0, q.p.length() - 1);
        q.sess = q.token == null ? null : sessions.get(q.token);

        if (on(q, "GET", "/config")) return m("success", true, "site_name", "Valvinor Panel", "currency", "USD", "smm_enabled", true, "otp_enabled", otpEnabled);
        // auth
        if (on(q, "POST", "/auth/signup")) return signup(q);
        if (on(q, "POST", "/auth/login")) {
            String input = q.f("input").isEmpty() ? q.f("username") : q.f("input");
            User u = byLogin(input);
            if (u == null || !u.password.equals(q.form.getOrDefault("password", ""))) throw new Fail(400, "Invalid username or password.");
            signIn(q, u, false);
            return m("success", true, "user", userJson(u));
        }
        if (on(q, "POST", "/auth/logout")) return signOut(q, false);
        if (on(q, "GET", "/me")) {
            User u = sessionUser(q, false);
            return u == null ? m("success", true, "authenticated", false) : m("success", true, "authenticated", true, "user", userJson(u));
        }
        if (on(q, "GET", "/auth/google/start")) {
            String loc = "valvinor://auth?error=Google%20sign-in%20failed";
            if (!q.q("fail").equals("1")) {
                User u = byLogin("google_user");
                if (u == null) { u = newUser("google_user", "google_user@gmail.com", hex(16)); welcome(u); }
                String tok = hex(24);
                googleTokens.put(tok, u.id);
                loc = "valvinor://auth?token=" + tok;
            }
            q.status = 302;
            q.outHeaders.add(new String[]{"Location", loc});
            return null;
        }
        if (on(q, "POST", "/auth/google/exchange")) {
            Integer id = googleTokens.remove(q.f("token"));
            if (id == null || user(id) == null) throw new Fail(400, "Invalid or expired Google token.");
            signIn(q, user(id), false);
            return m("success", true, "user", userJson(user(id)));
        }
        // SMM
        if (on(q, "GET", "/smm/services")) {
            List<Object> out = new ArrayList<>();
            synchronized (services) {
                for (Service s : services) out.add(m("service", s.id(), "name", s.name(), "category", s.category(), "rate", s.rate(), "min", s.min(), "max", s.max(), "refill", s.refill()));
            }
            return m("success", true, "services", out);
        }
        if (on(q, "GET", "/smm/orders")) {
            User u = requireUser(q);
            return m("success", true, "orders", page(mine(smmOrders, o -> o.userId == u.id), q).stream().map(this::smmJson).toList());
        }
        if (on(q, "POST", "/smm/orders")) return placeSmm(q, requireUser(q));
        if (on(q, "POST", "/smm/orders/*/cancel")) {
            User u = requireUser(q);
            SmmOrder o = find(smmOrders, x -> x.id == toInt(q.args.get(0), -1) && x.userId == u.id, "Order not found.");
            if (!o.status.equals("pending")) throw new Fail(400, "This order can no longer be cancelled.");
            o.status = "cancelled";
            txn(u, o.charge, "refund", "Refund for SMM order #" + o.id);
            return m("success", true, "message", "Order cancelled and refunded.", "refunded", o.charge);
        }
        // OTP
        if (on(q, "GET", "/otp/products")) {
            List<Object> products = new ArrayList<>(), featured = new ArrayList<>();
            if (otpEnabled) {
                for (String[] p : PRODUCTS) {
                    Map<String, Object> j = productJson(p);
                    products.add(j);
                    if (p[0].equals("whatsapp") || p[0].equals("telegram")) featured.add(j);
                }
            }
            return m("success", true, "enabled", otpEnabled, "markup", 10, "products", products, "featured", featured);
        }
        if (on(q, "GET", "/otp/products/*/countries")) {
            List<Object> out = new ArrayList<>();
            for (Stock s : stock) {
                if (otpEnabled && s.product.equalsIgnoreCase(q.args.get(0))) out.add(m("country", s.country, "name", s.name, "iso", s.iso, "price", s.price, "count", s.count));
            }
            return m("success", true, "countries", out);
        }
        if (on(q, "GET", "/otp/orders")) {
            User u = requireUser(q);
            return m("success", true, "orders", page(mine(otpOrders, o -> o.userId == u.id), q).stream().map(this::otpJson).toList());
        }
        if (on(q, "POST", "/otp/orders")) return buyOtp(q, requireUser(q));
        if (on(q, "POST", "/otp/orders/*/check") || on(q, "POST", "/otp/orders/*/cancel") || on(q, "POST", "/otp/orders/*/finish")) {
            User u = requireUser(q);
            OtpOrder o = find(otpOrders, x -> x.id == toInt(q.args.get(0), -1) && x.userId == u.id, "Order not found.");
            return otpAction(q.p.substring(q.p.lastIndexOf('/') + 1), u, o);
        }
        // wallet & top-ups
        if (on(q, "GET", "/wallet")) {
            User u = requireUser(q);
            double spent = 0;
            for (Txn t : txns) {
                if (t.userId != u.id) continue;
                if (t.type.equals("order") || t.type.equals("otp")) spent -= t.amount;
                if (t.type.equals("refund")) spent -= t.amount;
            }
            return m("success", true, "balance", u.balance, "spent", r2(spent),
                "transactions", mine(txns, t -> t.userId == u.id).stream().map(t -> m("id", t.id, "amount", t.amount, "transaction_type", t.type, "notes", t.notes, "new_balance", t.newBalance, "created_at", iso(t.created))).toList(),
                "topups", mine(topups, t -> t.userId == u.id).stream().map(this::topupJson).toList());
        }
        if (on(q, "GET", "/topup/methods")) {
            List<Object> out = new ArrayList<>();
            for (String[] mt : METHODS) out.add(m("key", mt[0], "label", mt[1], "kind", mt[2], "account_type", mt[3]));
            return m("success", true, "methods", out);
        }
        if (on(q, "GET", "/topup/address/*")) {
            requireUser(q);
            String[] mt = method(q.args.get(0));
            if (mt == null) throw new Fail(404, "Unknown payment method.");
            return m("success", true, "method", mt[0], "address", mt[4]);
        }
        if (on(q, "POST", "/topup/request")) return submitTopup(q, requireUser(q));
        if (on(q, "GET", "/topup/requests")) {
            User u = requireUser(q);
            return m("success", true, "requests", mine(topups, t -> t.userId == u.id).stream().map(this::topupJson).toList());
        }
        // notifications
        if (on(q, "GET", "/notifications")) {
            User u = requireUser(q);
            List<Note> list = mine(notes, n -> n.userId == u.id);
            return m("success", true, "notifications", list.stream().map(n -> m("id", n.id, "type", n.type, "title", n.title, "message", n.message, "is_read", n.read, "created_at", iso(n.created))).toList(),
                "unread", list.stream().filter(n -> !n.read).count());
        }
        // support chat (guests and users)
        if (on(q, "POST", "/support/start")) {
            if (q.f("message").isEmpty()) throw new Fail(400, "Message is required.");
            User u = sessionUser(q, false);
            Chat c = new Chat();
            c.uid = hex(8);
            c.name = !q.f("name").isEmpty() ? q.f("name") : u != null ? u.username : "Guest";
            c.email = !q.f("email").isEmpty() ? q.f("email") : u != null ? u.email : "";
            c.ref = "T-" + nextTicket++;
            chats.put(c.uid, c);
            msg(c, "visitor", c.name, q.f("message"));
            return m("success", true, "chat_uid", c.uid, "agent_assigned", false, "ticket_ref", c.ref);
        }
        if (on(q, "POST", "/support/*/send")) {
            Chat c = chat(q.args.get(0));
            if (q.f("message").isEmpty()) throw new Fail(400, "Message is required.");
            return m("success", true, "id", msg(c, "visitor", c.name, q.f("message")).id);
        }
        if (on(q, "GET", "/support/*/messages")) {
            Chat c = chat(q.args.get(0));
            int since = toInt(q.q("since"), 0), last = since;
            List<Object> out = new ArrayList<>();
            for (Msg x : c.msgs) {
                last = Math.max(last, x.id);
                if (x.id > since) out.add(m("id", x.id, "sender_type", x.senderType, "sender_name", x.senderName, "message", x.text, "image_url", "", "created_at", iso(x.created)));
            }
            return m("success", true, "status", "active", "messages", out, "last_id", last, "agent_assigned", false);
        }
        // admin
        if (on(q, "POST", "/admin/login")) {
            User u = byLogin(q.f("username"));
            if (u == null || !u.role.equals("admin") || !u.password.equals(q.form.getOrDefault("password", ""))) throw new Fail(400, "Invalid admin credentials.");
            signIn(q, u, true);
            return m("success", true, "admin", userJson(u));
        }
        if (on(q, "POST", "/admin/logout")) return signOut(q, true);
        if (on(q, "GET", "/admin/me")) {
            User a = sessionUser(q, true);
            return a == null ? m("success", true, "authenticated", false) : m("success", true, "authenticated", true, "admin", userJson(a));
        }
        if (q.p.startsWith("/admin/")) {
            if (sessionUser(q, true) == null) throw new Fail(401, "Please sign in.");
            Object r = admin(q);
            if (r != null) return r;
        }
        throw new Fail(404, "Not found.");
    }

    private Object signup(Req q) {
        String name = q.f("username"), email = q.f("email"), pw = q.form.getOrDefault("password", ""), pw2 = q.form.getOrDefault("confirm_password", "");
        if (name.isEmpty() || email.isEmpty() || pw.isEmpty() || pw2.isEmpty()) throw new Fail(400, "All fields are required.");
        if (!pw.equals(pw2)) throw new Fail(400, "Passwords do not match.");
        if (pw.length() < 6) throw new Fail(400, "Password must be at least 6 characters.");
        if (users.stream().anyMatch(u -> u.username.equalsIgnoreCase(name))) throw new Fail(400, "Username already taken.");
        if (users.stream().anyMatch(u -> u.email.equalsIgnoreCase(email))) throw new Fail(400, "Email already registered.");
        welcome(newUser(name, email, pw));
        return m("success", true, "message", "Account created. Please sign in.");
    }

    private Object placeSmm(Req q, User u) {
        int sid = toInt(q.f("service_id"), -1);
        Service s;
        synchronized (services) { s = services.stream().filter(x -> x.id() == sid).findFirst().orElse(null); }
        if (s == null) throw new Fail(400, "Service not found.");
        if (q.f("link").isEmpty()) throw new Fail(400, "Link is required.");
        int qty = toInt(q.f("quantity"), 0);
        if (qty < s.min() || qty > s.max()) throw new Fail(400, "Quantity must be between " + s.min() + " and " + s.max() + ".");
        double charge = r2(s.rate() * qty / 1000.0);
        if (u.balance < charge) throw new Fail(400, "Insufficient balance.");
        SmmOrder o = new SmmOrder();
        o.id = nextSmm++; o.userId = u.id; o.serviceId = s.id(); o.serviceName = s.name(); o.category = s.category();
        o.link = q.f("link"); o.quantity = qty; o.remains = qty; o.charge = charge;
        smmOrders.add(o);
        txn(u, -charge, "order", "SMM order #" + o.id);
        note(u, "order", "Order #" + o.id + " placed", s.name() + " x " + qty + " for $" + money(charge) + ".");
        return m("success", true, "order_id", o.id, "charged", charge, "message", "Order placed successfully!");
    }

    private Object buyOtp(Req q, User u) {
        if (!otpEnabled) throw new Fail(400, "Virtual numbers are currently unavailable.");
        String product = q.f("product"), country = q.f("country");
        Stock st = stock.stream().filter(s -> s.product.equalsIgnoreCase(product)
            && (s.country.equalsIgnoreCase(country) || s.iso.equalsIgnoreCase(country))).findFirst().orElse(null);
        if (st == null) throw new Fail(400, "Country not available.");
        if (st.count <= 0) throw new Fail(400, "No numbers available.");
        if (u.balance < st.price) throw new Fail(400, "Insufficient balance.");
        OtpOrder o = new OtpOrder();
        o.id = nextOtp++; o.userId = u.id; o.product = st.product; o.country = st.country; o.price = st.price;
        o.phone = st.dial + " 555 01" + String.format("%02d", o.id % 100);
        o.expires = o.created.plus(Duration.ofMinutes(20));
        st.count--;
        otpOrders.add(o);
        txn(u, -st.price, "otp", "OTP order #" + o.id + " (" + st.product + ", " + st.name + ")");
        return m("success", true, "order_id", o.id, "phone", o.phone, "charged", st.price, "expires", iso(o.expires), "message", "Number reserved. Waiting for the SMS…");
    }

    private Object otpAction(String action, User u, OtpOrder o) {
        switch (action) {
            case "check" -> {
                if (o.status.equals("pending") && ++o.checks >= checksUntilCode) {
                    o.status = "received";
                    o.smsCode = String.format("%06d", (o.id * 7919L + 123457) % 1000000);
                    o.smsText = "Your " + o.product + " code is " + o.smsCode + ". Do not share it.";
                }
                return m("success", true, "status", o.status, "sms_code", o.smsCode, "sms_text", o.smsText, "phone", o.phone, "order", otpJson(o));
            }
            case "cancel" -> {
                if (!o.status.equals("pending") || !o.smsCode.isEmpty()) throw new Fail(400, "This order can no longer be cancelled.");
                o.status = "cancelled";
                txn(u, o.price, "refund", "Refund for OTP order #" + o.id);
                return m("success", true, "status", "cancelled", "refunded", o.price, "message", "Order cancelled. $" + money(o.price) + " refunded.");
            }
            default -> {
                if (!o.status.equals("received")) throw new Fail(400, "Nothing to finish yet.");
                o.status = "finished";
                return m("success", true, "status", "finished", "message", "Order finished.");
            }
        }
    }

    /** Adds a sale made at a time to each revenue period that began at or before it. */
    private static void addRevenue(double[] periods, Instant[] since, Instant at, double amount) {
        for (int i = 0; i < since.length; i++) if (!at.isBefore(since[i])) periods[i] += amount;
    }

    private Object submitTopup(Req q, User u) {
        double amount;
        try { amount = Double.parseDouble(q.f("amount")); } catch (NumberFormatException e) { amount = 0; }
        if (!(amount >= 1)) throw new Fail(400, "Minimum amount is 1.");
        String txnId = q.f("transaction_id");
        if (txnId.isEmpty()) throw new Fail(400, "Transaction ID is required.");
        String[] mt = method(q.f("payment_method"));
        if (mt == null) throw new Fail(400, "Unknown payment method.");
        if (topups.stream().anyMatch(t -> t.txnId.equalsIgnoreCase(txnId))) throw new Fail(400, "This transaction ID was already submitted.");
        Topup t = new Topup();
        t.id = nextTopup++; t.userId = u.id; t.amount = r2(amount); t.method = mt[0]; t.txnId = txnId;
        t.paymentType = q.f("payment_type").isEmpty() ? "manual" : q.f("payment_type");
        t.notes = q.f("notes");
        if (q.files.containsKey("screenshot")) t.screenshotUrl = "/uploads/" + t.id + ".png";
        topups.add(t);
        return m("success", true, "message", "Top-up request submitted. It will be reviewed shortly.", "status", "pending", "id", t.id);
    }

    private Object admin(Req q) {
        if (on(q, "GET", "/admin/stats")) {
            Instant weekAgo = Instant.now().minus(Duration.ofDays(7));
            // Revenue since the start of today (UTC), over the last 7 and the last 30 days.
            Instant[] since = {Instant.now().truncatedTo(ChronoUnit.DAYS), weekAgo, Instant.now().minus(Duration.ofDays(30))};
            double[] periods = new double[since.length];
            long total = 0, active = 0, done = 0, refunded = 0, oTotal = 0, oActive = 0, oDone = 0, oRefunded = 0, pending = 0, newUsers = 0;
            double rev = 0, oRev = 0, pendingAmt = 0, credited = 0;
            for (SmmOrder o : smmOrders) {
                total++;
                switch (o.status) {
                    case "pending", "processing", "in progress" -> active++;
                    case "completed" -> done++;
                    case "cancelled", "refunded" -> refunded++;
                    default -> { }
                }
                if (!o.status.equals("cancelled") && !o.status.equals("refunded")) { rev += o.charge; addRevenue(periods, since, o.created, o.charge); }
            }
            for (OtpOrder o : otpOrders) {
                oTotal++;
                switch (o.status) {
                    case "pending" -> oActive++;
                    case "received", "finished" -> oDone++;
                    case "cancelled" -> oRefunded++;
                    default -> { }
                }
                if (!o.status.equals("cancelled")) { oRev += o.price; addRevenue(periods, since, o.created, o.price); }
            }
            for (Topup t : topups) {
                if (t.status.equals("pending")) { pending++; pendingAmt += t.amount; }
                if (t.status.equals("approved") && t.decided.isAfter(weekAgo)) credited += t.amount;
            }
            for (User u : users) if (!u.role.equals("admin") && u.created.isAfter(weekAgo)) newUsers++;
            return m("success", true,
                "users", m("total", users.stream().filter(u -> !u.role.equals("admin")).count(), "new_7d", newUsers),
                "smm", m("total", total, "active", active, "completed", done, "refunded", refunded, "revenue", r2(rev), "cost", r2(rev * 0.8)),
                "otp", m("total", oTotal, "active", oActive, "completed", oDone, "refunded", oRefunded, "revenue", r2(oRev), "cost", r2(oRev * 0.8)),
                "topups", m("pending", pending, "pending_amount", r2(pendingAmt), "credited_7d", r2(credited)),
                "revenue", m("today", r2(periods[0]), "week", r2(periods[1]), "month", r2(periods[2])));
        }
        if (on(q, "GET", "/admin/topups")) {
            String st = q.q("status");
            List<Topup> list = mine(topups, t -> st.isEmpty() || st.equals("all") || t.status.equals(st));
            List<Object> out = new ArrayList<>();
            for (Topup t : page(list, q)) {
                Map<String, Object> j = topupJson(t);
                User u = user(t.userId);
                j.put("user_id", t.userId);
                j.put("username", u == null ? "" : u.username);
                j.put("email", u == null ? "" : u.email);
                j.put("notes", t.notes);
                j.put("admin_notes", t.adminNotes);
                j.put("screenshot_url", t.screenshotUrl);
                out.add(j);
            }
            return m("success", true, "requests", out, "total", list.size());
        }
        if (on(q, "POST", "/admin/topups/*/status")) {
            Topup t = find(topups, x -> x.id == toInt(q.args.get(0), -1), "Top-up request not found.");
            String st = q.f("status");
            if (!st.equals("approved") && !st.equals("rejected")) throw new Fail(400, "Status must be approved or rejected.");
            if (!t.status.equals("pending")) throw new Fail(400, "This request was already processed.");
            t.status = st; t.adminNotes = q.f("notes"); t.decided = Instant.now();
            User u = user(t.userId);
            if (st.equals("approved")) {
                txn(u, t.amount, "topup", "Top-up #" + t.id + " (" + t.method + ")");
                note(u, "payment", "Top-up approved", "$" + money(t.amount) + " has been added to your balance.");
                return m("success", true, "message", "Top-up approved.");
            }
            note(u, "payment", "Top-up rejected", "Your top-up of $" + money(t.amount) + " was rejected." + (t.adminNotes.isEmpty() ? "" : " " + t.adminNotes));
            return m("success", true, "message", "Top-up rejected.");
        }
        if (on(q, "GET", "/admin/users")) {
            String needle = q.q("q").toLowerCase(Locale.ROOT);
            List<User> list = users.stream().filter(u -> u.username.toLowerCase(Locale.ROOT).contains(needle) || u.email.toLowerCase(Locale.ROOT).contains(needle)).toList();
            return m("success", true, "users", page(list, q).stream().map(this::userJson).toList(), "total", list.size());
        }
        if (on(q, "GET", "/admin/orders")) {
            String st = q.q("status");
            List<Object> out = new ArrayList<>();
            int total;
            if (q.q("type").equals("otp")) {
                List<OtpOrder> list = mine(otpOrders, o -> st.isEmpty() || o.status.equals(st));
                total = list.size();
                for (OtpOrder o : page(list, q)) {
                    double cost = r2(o.price * 0.8);
                    out.add(m("id", o.id, "user_id", o.userId, "username", name(o.userId), "product", o.product, "country", o.country,
                        "user_price", o.price, "api_cost", cost, "profit", r2(o.price - cost), "status", o.status, "sms_code", o.smsCode, "created_at", iso(o.created)));
                }
            } else {
                List<SmmOrder> list = mine(smmOrders, o -> st.isEmpty() || o.status.equals(st));
                total = list.size();
                for (SmmOrder o : page(list, q)) {
                    double cost = r2(o.charge * 0.8);
                    out.add(m("id", o.id, "user_id", o.userId, "username", name(o.userId), "service_name", o.serviceName, "category", o.category,
                        "link", o.link, "quantity", o.quantity, "remains", o.remains, "total_user_price", o.charge, "api_cost", cost,
                        "profit", r2(o.charge - cost), "status", o.status, "created_at", iso(o.created)));
                }
            }
            return m("success", true, "orders", out, "total", total);
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private User user(int id) { return users.stream().filter(u -> u.id == id).findFirst().orElse(null); }

    private String name(int id) { User u = user(id); return u == null ? "" : u.username; }

    private User byLogin(String input) {
        String s = input == null ? "" : input.trim();
        return users.stream().filter(u -> u.username.equalsIgnoreCase(s) || u.email.equalsIgnoreCase(s)).findFirst().orElse(null);
    }

    private User sessionUser(Req q, boolean admin) {
        Integer id = q.sess == null ? null : admin ? q.sess.adminId : q.sess.userId;
        return id == null ? null : user(id);
    }

    private User requireUser(Req q) {
        User u = sessionUser(q, false);
        if (u == null) throw new Fail(401, "Please sign in.");
        return u;
    }

    private void signIn(Req q, User u, boolean admin) {
        if (q.sess == null) {
            q.token = hex(16);
            q.sess = new Session();
            sessions.put(q.token, q.sess);
        }
        if (admin) q.sess.adminId = u.id; else q.sess.userId = u.id;
        q.outHeaders.add(new String[]{"Set-Cookie", "session=" + q.token + "; Path=/; HttpOnly"});
    }

    private Object signOut(Req q, boolean admin) {
        if (q.sess != null) {
            if (admin) q.sess.adminId = null; else q.sess.userId = null;
            if (q.sess.userId == null && q.sess.adminId == null) {
                sessions.remove(q.token);
                q.outHeaders.add(new String[]{"Set-Cookie", "session=; Path=/; Max-Age=0; HttpOnly"});
            }
        }
        return m("success", true, "message", "Signed out.");
    }

    private Chat chat(String uid) {
        Chat c = chats.get(uid);
        if (c == null) throw new Fail(404, "Chat not found.");
        return c;
    }

    private Msg msg(Chat c, String type, String sender, String text) {
        Msg x = new Msg();
        x.id = nextMsg++; x.senderType = type; x.senderName = sender; x.text = text;
        c.msgs.add(x);
        return x;
    }

    private void txn(User u, double amount, String type, String notes) {
        u.balance = r2(u.balance + amount);
        Txn t = new Txn();
        t.id = nextTxn++; t.userId = u.id; t.amount = r2(amount); t.type = type; t.notes = notes; t.newBalance = u.balance;
        txns.add(t);
    }

    private void note(User u, String type, String title, String message) {
        Note n = new Note();
        n.id = nextNote++; n.userId = u.id; n.type = type; n.title = title; n.message = message;
        notes.add(n);
    }

    private static String[] method(String key) {
        for (String[] mt : METHODS) if (mt[0].equalsIgnoreCase(key)) return mt;
        return null;
    }

    private Map<String, Object> productJson(String[] p) {
        double price = Double.MAX_VALUE;
        int qty = 0;
        for (Stock s : stock) if (s.product.equals(p[0])) { price = Math.min(price, s.price); qty += s.count; }
        return m("product", p[0], "name", p[1], "price", price == Double.MAX_VALUE ? 0.0 : price, "qty", qty, "icon", p[0], "color", p[2]);
    }

    private Map<String, Object> userJson(User u) {
        return m("id", u.id, "username", u.username, "email", u.email, "balance", u.balance, "role", u.role, "status", u.status, "created_at", iso(u.created));
    }

    private Map<String, Object> smmJson(SmmOrder o) {
        return m("id", o.id, "service_id", o.serviceId, "service_name", o.serviceName, "category", o.category, "link", o.link,
            "quantity", o.quantity, "total_user_price", o.charge, "status", o.status, "remains", o.remains, "created_at", iso(o.created));
    }

    private Map<String, Object> otpJson(OtpOrder o) {
        return m("id", o.id, "product", o.product, "country", o.country, "phone", o.phone, "user_price", o.price, "status", o.status,
            "sms_code", o.smsCode, "sms_text", o.smsText, "expires_at", iso(o.expires), "created_at", iso(o.created));
    }

    private Map<String, Object> topupJson(Topup t) {
        return m("id", t.id, "amount", t.amount, "payment_method", t.method, "status", t.status, "transaction_id", t.txnId, "created_at", iso(t.created));
    }

    /** Matching items, newest first. */
    private static <T> List<T> mine(List<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) if (keep.test(all.get(i))) out.add(all.get(i));
        return out;
    }

    private static <T> List<T> page(List<T> all, Req q) {
        int from = Math.min(all.size(), (q.page() - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static <T> T find(List<T> all, Predicate<T> p, String notFound) {
        return all.stream().filter(p).findFirst().orElseThrow(() -> new Fail(404, notFound));
    }

    private static int toInt(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; }
    }

    static double r2(double x) { return Math.round(x * 100) / 100.0; }

    private static String money(double x) { return String.format(Locale.US, "%.2f", x); }

    private static String iso(Instant t) { return t == null ? null : t.truncatedTo(ChronoUnit.SECONDS).toString(); }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RNG.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    // ------------------------------------------------------------------ tiny JSON writer

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof String s) {
            quote(sb, s);
        } else if (o instanceof Boolean || o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
            sb.append(o);
        } else if (o instanceof Number n) {
            double d = n.doubleValue();
            sb.append(Double.isFinite(d) ? BigDecimal.valueOf(d).toPlainString() : "null");
        } else if (o instanceof Map<?, ?> map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Iterable<?> it) {
            sb.append('[');
            boolean first = true;
            for (Object x : it) {
                if (!first) sb.append(',');
                first = false;
                write(sb, x);
            }
            sb.append(']');
        } else {
            quote(sb, o.toString());
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                case '\b' -> sb.append("\\b");
                case '\f' -> sb.append("\\f");
                default -> {
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
            }
        }
        sb.append('"');
    }
}
