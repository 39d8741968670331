// A small working replacement of the app's own server (api.chatapp.example, pay.chatapp.example,
// api.chat.example, api.voice-assistant.example) for the tests and the start harness: a plain HTTP
// server on 127.0.0.1 that keeps its state in memory. The app reaches it when the system property
// yesai.server holds baseUrl() (see network.client.ApiClient). A request names its user by the
// header "uid" (the login uid); a request without one is the guest's. The endpoints live in
// Accounts, Tokens, Pay and ChatStream.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {

    /** A JSON endpoint: returns the data of BaseResponse{status, data, msg}, or throws Refused. */
    public interface Endpoint {
        Object answer(Call call) throws Refused;
    }

    /** Answers status 1 with this message. */
    public static class Refused extends Exception {
        public Refused(String msg) {
            super(msg);
        }
    }

    /** One request: its form fields (query and url-encoded body) and the user it came from. */
    public static class Call {
        public final HttpExchange exchange;
        public final Map<String, String> form;
        public final String uid;
        public final User user;

        Call(HttpExchange exchange, Map<String, String> form, String uid, User user) {
            this.exchange = exchange;
            this.form = form;
            this.uid = uid;
            this.user = user;
        }

        /** The form field, "" when absent. */
        public String field(String name) {
            String value = form.get(name);
            return value == null ? "" : value;
        }
    }

    public static class User {
        public long token_num;
        public int is_draw = 1;
        public int is_logout;
        /** Free claims: when the next is allowed (epoch ms), how many today, which day, the ads handed out. */
        public long claimAt;
        public int claimsToday;
        long claimDay = java.time.LocalDate.now().toEpochDay();
        final java.util.Set<String> adsOut = new java.util.HashSet<>();
    }

    /**
     * What an endpoint answers to be sent as server-sent events: each event's data is the Base64
     * (UTF-8) of its JSON. beforeLast runs (under the server's lock) just before the last event;
     * with cutAfter >= 0 the connection is cut after that many events.
     */
    public static class Events {
        final List<String> data = new ArrayList<>();
        Runnable beforeLast;
        int cutAfter = -1;
        long delayMs;
    }

    /** What /extra/open answers (OpenBean). */
    public static class Open {
        public AdsData ads_data = new AdsData();
        public List<HomeText> home_text = new ArrayList<>();
        public long show_time;
    }

    public static class AdsData {
        public int ads_firm;
        public String ads_id = "";
        public int ads_type;
        public int is_display_ads;
    }

    public static class HomeText {
        public String icon;
        public String text;

        public HomeText(String icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }

    /** The user of requests that identify none. */
    public static final String GUEST = "guest";

    /** The header that carries the login uid. */
    public static final String UID_HEADER = "uid";

    public final Open open = new Open();
    public final Accounts accounts;
    public final Tokens tokens;
    public final Pay pay;
    public final ChatStream chat;
    /** The signed-in users by uid, and the guest. */
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Map<String, String>> lastForms = new HashMap<>();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, String> refused = new HashMap<>();
    private final Map<String, Integer> failed = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    private ExecutorService executor;

    public AppServer() {
        route("/extra/open", call -> open);
        route("/user/info", call -> {
            Tokens.newDay(call.user);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("token_num", call.user.token_num);
            info.put("is_draw", call.user.is_draw);
            info.put("is_logout", call.user.is_logout);
            return info;
        });
        accounts = new Accounts(this);
        tokens = new Tokens(this);
        pay = new Pay(this);
        chat = new ChatStream(this);
    }

    /** Starts on an ephemeral port of 127.0.0.1 and returns the base URL. */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        DriveServer.attach(this, http);
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public synchronized void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** The user with this uid, made (signed in) on first use. */
    public synchronized User user(String uid) {
        return users.computeIfAbsent(uid, k -> new User());
    }

    /** Starts a session of uid for this user. */
    synchronized void signIn(String uid, User user) {
        users.put(uid, user);
    }

    /** Ends the session of uid; its requests then answer is_logout 1. */
    synchronized void signOut(String uid) {
        users.remove(uid);
    }

    /** The form fields of the last request to path, or null. */
    public synchronized Map<String, String> lastForm(String path) {
        return lastForms.get(path);
    }

    /** The endpoint answers status 1 with msg until accept(path). */
    public synchronized void refuse(String path, String msg) {
        refused.put(path, msg);
    }

    /** The endpoint answers this HTTP status with no body until accept(path). */
    public synchronized void failHttp(String path, int code) {
        failed.put(path, code);
    }

    public synchronized void accept(String path) {
        refused.remove(path);
        failed.remove(path);
    }

    private String uidOf(HttpExchange exchange) {
        String uid = exchange.getRequestHeaders().getFirst(UID_HEADER);
        return uid == null || uid.isEmpty() ? GUEST : uid;
    }

    /** The signed-in user of uid; for a uid with no session (logged out, deleted) a user told so. */
    private User userOf(String uid) {
        User user = users.get(uid);
        if (user != null || uid.equals(GUEST)) return user(uid);
        User gone = new User();
        gone.is_logout = 1;
        gone.is_draw = 0;
        return gone;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange);
        int code = 200;
        String body = "";
        Events events = null;
        synchronized (this) {
            Endpoint endpoint = routes.get(path);
            if (endpoint != null) lastForms.put(path, form);
            if (endpoint == null) {
                code = 404;
            } else if (failed.containsKey(path)) {
                code = failed.get(path);
            } else {
                Map<String, Object> response = new LinkedHashMap<>();
                try {
                    if (refused.containsKey(path)) throw new Refused(refused.get(path));
                    String uid = uidOf(exchange);
                    Object data = endpoint.answer(new Call(exchange, form, uid, userOf(uid)));
                    if (data instanceof Events) events = (Events) data;
                    response.put("status", 0);
                    response.put("data", data);
                    response.put("msg", "success");
                } catch (Refused e) {
                    response.put("status", 1);
                    response.put("msg", e.getMessage());
                }
                if (events == null) body = gson.toJson(response);
            }
        }
        if (events != null) {
            stream(exchange, events);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Sends the events with a fixed length, so a cut stream ends early for the client. */
    private void stream(HttpExchange exchange, Events events) throws IOException {
        List<byte[]> chunks = new ArrayList<>();
        int length = 0;
        for (String data : events.data) {
            byte[] chunk = ("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8);
            chunks.add(chunk);
            length += chunk.length;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        exchange.sendResponseHeaders(200, length);
        OutputStream out = exchange.getResponseBody();
        try {
            for (int i = 0; i < chunks.size(); i++) {
                if (i == events.cutAfter) break;
                if (i == chunks.size() - 1 && events.beforeLast != null) {
                    synchronized (this) {
                        events.beforeLast.run();
                    }
                }
                out.write(chunks.get(i));
                out.flush();
                if (events.delayMs > 0) Thread.sleep(events.delayMs);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), form);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), form);
        }
        return form;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
