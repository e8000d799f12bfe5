// Stands in for the school's portal server (the PHP API the app reaches through ApiService), which
// cannot be had here: an HTTP server on the JDK's com.sun.net.httpserver with sign-in, OTP, sessions,
// file serving and the admit-card PDF; the data endpoints are answered by PortalStore from its state.
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import portal.PortalStore.Refused;
import portal.PortalStore.Req;

import static portal.PortalStore.num;
import static portal.PortalStore.o;
import static portal.PortalStore.ok;
import static portal.PortalStore.str;

/**
 * Answers the app's HTTP calls on the loopback interface. serve strips the /api/ prefix and parses
 * the query and body into a Req. It then returns a held file, handles sign-in, one-time codes or
 * sign-out itself, or names the caller and passes the request to PortalStore. Sessions and pending
 * codes live only in memory, in maps keyed by random hex tokens, so a restart forgets them.
 * Refusals come back as JSON with success false, under the refusal's own HTTP status, except on
 * the data endpoints, which answer 200.
 */
public final class PortalServer {
    static final String COOKIE = "PHPSESSID";
    static final long OTP_MILLIS = 5 * 60 * 1000;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final PortalStore store;
    private final SecureRandom random = new SecureRandom();
    /** Session id -> {user type, user id}. */
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private final Map<String, Otp> otps = new ConcurrentHashMap<>();
    private volatile String lastOtp;

    private record Otp(String type, int id, String code, long expires) {}

    public PortalServer(int port) throws IOException {
        // Port 0 lets the system pick a free port; baseUrl reads the port actually bound, so the
        // links the store builds point at this server.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::serve);
        http.setExecutor(pool);
        store = new PortalStore(baseUrl());
    }

    public void start() { http.start(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/"; }

    /** The last one-time code issued (the real server mails it; this one prints it). */
    public String lastOtp() { return lastOtp; }

    /** The push token last registered by a user, or null. */
    public String fcmToken(String userType, int userId) { JsonObject a = store.account(userType, userId); return a == null ? null : str(a, "fcm_token"); }

    public static void main(String[] args) throws IOException {
        PortalServer server = new PortalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Portal stand-in serving " + server.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            Req r = new Req(ex.getRequestMethod(), path, form(ex.getRequestURI().getRawQuery()));
            readBody(r, ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            if (path.startsWith("files/")) {
                byte[] f = store.file(path.substring("files/".length()));
                if (f == null) throw new Refused(404, "File not found");
                send(ex, 200, type(path), f);
                return;
            }
            JsonObject reply;
            switch (path) {
                case "auth_login.php": r.post(); reply = login(r, ex); break;
                case "verify_otp.php": r.post(); reply = verifyOtp(r, ex); break;
                case "resend_otp.php": r.post(); reply = resendOtp(r); break;
                case "auth_logout.php": {
                    r.post();
                    String sid = cookie(ex);
                    if (sid != null) sessions.remove(sid);
                    ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=deleted; Path=/; Max-Age=0");
                    reply = ok("message", "Signed out");
                    break;
                }
                case "admit_card_pdf.php":
                    identify(r, ex);
                    // The lock matches the one handle takes on the store, so a PDF built from the
                    // fee, exam and student rows cannot interleave with a write.
                    synchronized (store) { send(ex, 200, "application/pdf", store.admitCardPdf(store.student(r), r.i("exam_id"))); }
                    return;
                default:
                    identify(r, ex);
                    // The data endpoints' callbacks read a refusal from a 2xx body with success false.
                    try { reply = store.handle(r); } catch (Refused e) { reply = o("success", false, "message", e.getMessage()); }
            }
            send(ex, 200, "application/json; charset=utf-8", PortalStore.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Refused e) {
            send(ex, e.code, "application/json; charset=utf-8", PortalStore.GSON.toJson(o("success", false, "message", e.getMessage())).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", PortalStore.GSON.toJson(o("success", false, "message", "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- identity

    /**
     * The caller is the session of the cookie set at sign-in (a cookie of an ended session is refused,
     * and identity headers must then match it). Without a cookie, the X-User-Type / X-User-Id headers
     * the app sends name the caller (as after an app restart, or the admit-card download).
     */
    private void identify(Req r, HttpExchange ex) {
        String sid = cookie(ex), ht = ex.getRequestHeaders().getFirst("X-User-Type"), hi = ex.getRequestHeaders().getFirst("X-User-Id");
        String[] who;
        if (sid != null) {
            who = sessions.get(sid);
            if (who == null) throw new Refused(401, "Your session has ended. Please sign in again.");
            if (ht != null && !ht.equals(who[0]) || hi != null && !hi.equals(who[1])) throw new Refused(403, "The request does not match the signed-in user");
        } else if (ht != null && hi != null && hi.matches("\\d+") && store.account(ht, Integer.parseInt(hi)) != null) {
            who = new String[] {ht, hi};
        } else {
            throw new Refused(401, "Please sign in");
        }
        r.type = who[0];
        r.uid = Integer.parseInt(who[1]);
    }

    private static String cookie(HttpExchange ex) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
            }
        return null;
    }

    private String token(int bytes) {
        StringBuilder sb = new StringBuilder();
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private JsonObject signIn(HttpExchange ex, String type, JsonObject account) {
        String sid = token(16);
        sessions.put(sid, new String[] {type, String.valueOf(num(account, "id"))});
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/; HttpOnly");
        return ok("message", "Signed in", "user_type", type, "profile", store.loginProfile(type, account));
    }

    private JsonObject login(Req r, HttpExchange ex) {
        String type = r.s("user_type"), login = r.s("login"), pw = r.s("password");
        if (login == null || login.isBlank() || pw == null || pw.isEmpty()) throw new Refused(400, "Enter your login and password");
        JsonObject a;
        synchronized (store) { a = store.findLogin(type, login.trim()); }
        if (a == null || !pw.equals(str(a, "password"))) throw new Refused(401, "Invalid login or password");
        if (!PortalStore.bool(a, "otp_required")) return signIn(ex, type, a);
        // success stays false here: the app signs in at once on success and only looks at otp_required otherwise.
        return issueOtp(type, a, "A verification code was sent to your email");
    }

    private JsonObject issueOtp(String type, JsonObject a, String message) {
        // A code is always six digits; %06d pads a draw of 4217 to "004217".
        String token = token(16), code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(token, new Otp(type, num(a, "id"), code, System.currentTimeMillis() + OTP_MILLIS));
        lastOtp = code;
        System.out.println("[portal] one-time code for " + str(a, "email") + ": " + code);
        String email = str(a, "email");
        return o("success", false, "otp_required", true, "otp_token", token, "message", message,
                "email_hint", email.charAt(0) + "***" + email.substring(email.indexOf('@')));
    }

    private JsonObject verifyOtp(Req r, HttpExchange ex) {
        Otp otp = r.s("otp_token") == null ? null : otps.get(r.s("otp_token"));
        if (otp == null) throw new Refused(400, "This verification has ended. Please sign in again.");
        if (System.currentTimeMillis() > otp.expires()) throw new Refused(400, "The code has expired. Request a new one.");
        if (!otp.code().equals(r.s("otp_code"))) throw new Refused(400, "Incorrect code");
        otps.remove(r.s("otp_token"));
        return signIn(ex, otp.type(), store.account(otp.type(), otp.id()));
    }

    private JsonObject resendOtp(Req r) {
        // Removing the old entry before issuing a new one means only the newest token and code can
        // complete the sign-in.
        Otp old = r.s("otp_token") == null ? null : otps.remove(r.s("otp_token"));
        if (old == null) throw new Refused(400, "This verification has ended. Please sign in again.");
        JsonObject reply = issueOtp(old.type(), store.account(old.type(), old.id()), "A new code was sent to your email");
        reply.addProperty("success", true);
        reply.remove("otp_required");
        return reply;
    }

    // ---------------------------------------------------------------- bodies and replies

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String p : raw.split("&")) {
                String[] kv = p.split("=", 2);
                m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return m;
    }

    /** Reads a JSON, form or multipart body into the request's fields and uploads. */
    private static void readBody(Req r, String contentType, byte[] body) {
        if (contentType == null || body.length == 0) return;
        if (contentType.startsWith("application/json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) throw new Refused(400, "A JSON object was expected");
            r.body = e.getAsJsonObject();
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.ISO_8859_1)).forEach(r.body::addProperty);
        } else if (contentType.startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (!b.find()) throw new Refused(400, "Multipart boundary missing");
            // ISO-8859-1 maps each byte to one char and back, so the bytes of a binary upload
            // survive the split on the boundary unchanged.
            String text = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + b.group(1);
            for (String part : text.split(Pattern.quote(delim))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head), data = part.substring(head + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                Matcher ct = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
                if (!name.find()) continue;
                if (file.find()) r.uploads.put(name.group(1), new PortalStore.Upload(file.group(1), ct.find() ? ct.group(1) : null, data.getBytes(StandardCharsets.ISO_8859_1)));
                else r.body.addProperty(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String type(String path) {
        String e = PortalStore.ext(path);
        return switch (e) {
            case "pdf" -> "application/pdf";
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "txt" -> "text/plain";
            default -> "application/octet-stream";
        };
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
