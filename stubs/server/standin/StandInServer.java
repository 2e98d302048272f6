/*
 * Stand-in for the operator's back end (its self-care API: sign-in, billing, orders, Skymedia,
 * promotions, eSIM, loans), which can't be had here. A small HTTP server on 127.0.0.1 that answers
 * every endpoint the app's network/SkyRequest calls, in the shape SkyRequest and util/JSONParse
 * read, from the request and its own state (seeded from stubs/server/seed.json), and the pictures
 * that data names with plain ones of one colour. Tests and the start command run it in-process; a
 * person runs it alone with `main`.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** The port that the app's base_url, base and literal_host_override resources name. */
    public static final int PORT = 18080;
    public static final int OK = 1000;
    public static final int TOKEN_EXPIRED = 1002;

    /** An endpoint: answers one request, or throws Fail for an error the app is told about. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An error answer: error_code and message, as the app reads them. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its endpoint name, the rest of the path, and the query and form parameters. */
    public class Call {
        public final String method;
        public final String name;
        public final String rest;
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Call(String method, String name, String rest, Map<String, String> params, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.name = name;
            this.rest = rest;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String key) throws Fail {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                throw new Fail(1001, "Missing parameter " + key);
            }
            return value;
        }

        public String opt(String key, String fallback) {
            String value = params.get(key);
            return value == null ? fallback : value;
        }

        /** The phone number of the Skytel session: the "token" parameter or header, or the access-token header. */
        public String phone() throws Fail {
            String token = params.get("token");
            if (token == null && headers.containsKey("token")) {
                token = headers.get("token").get(0);
            }
            if (token == null && headers.containsKey("access-token")) {
                token = headers.get("access-token").get(0).split("#")[0];
            }
            String phone = token == null ? null : sessions.get(token);
            if (phone == null) {
                throw new Fail(TOKEN_EXPIRED, "Session expired, please log in again");
            }
            return phone;
        }

        /** The Skytel account of the session. */
        public JSONObject account() throws Exception {
            return accounts().getJSONObject(phone());
        }

        /** The Skymedia contract of the session: the "token" parameter given at skymediaLogin. */
        public JSONObject contract() throws Exception {
            String token = params.get("token");
            String contract = token == null ? null : sessions.get(token);
            if (contract == null || !contracts().has(contract)) {
                throw new Fail(TOKEN_EXPIRED, "Session expired, please log in again");
            }
            return contracts().getJSONObject(contract);
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, Handler> routes = new HashMap<>();
    /** The whole state: seed.json, changed by the requests. */
    public final JSONObject state;
    /** token -> phone number or contract number */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** phone, e-mail or contract -> the last code "sent" to it by SMS or e-mail */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** e-mail -> the last link "sent" to it */
    private final Map<String, String> links = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public StandInServer(int port) throws Exception {
        state = new JSONObject();
        reset();
        AccountApi.register(this);
        HomeApi.register(this);
        UsageApi.register(this);
        PackagesApi.register(this);
        ShopApi.register(this);
        PaymentApi.register(this);
        SkymediaApi.register(this);
        PromoApi.register(this);
        RegisterApi.register(this);
        on("images", call -> picture(call.rest));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
    }

    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer(PORT);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in server on http://127.0.0.1:" + PORT + "/ (Ctrl-C stops it)");
    }

    /** Back to the seed: state, sessions and codes. Tests call it before each test. */
    public synchronized void reset() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        for (String key : new ArrayList<>(iterable(state.keys()))) {
            state.remove(key);
        }
        for (String key : iterable(seed.keys())) {
            state.put(key, seed.get(key));
        }
        sessions.clear();
        codes.clear();
        links.clear();
    }

    private static List<String> iterable(java.util.Iterator<String> keys) {
        List<String> list = new ArrayList<>();
        keys.forEachRemaining(list::add);
        return list;
    }

    public void on(String name, Handler handler) {
        if (routes.put(name, handler) != null) {
            throw new IllegalStateException("Two answers for " + name);
        }
    }

    public JSONObject accounts() throws Exception {
        return state.getJSONObject("accounts");
    }

    public JSONObject contracts() throws Exception {
        return state.getJSONObject("contracts");
    }

    /** Opens a session for a phone or contract and returns its token. */
    public String newSession(String owner) {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        sessions.put(token, owner);
        return token;
    }

    /** "Sends" a code by SMS or e-mail: keeps it and writes it to the log. */
    public String sendCode(String to) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(to, code);
        System.out.println("[stand-in] code " + code + " sent to " + to);
        return code;
    }

    /** The last code sent to a phone, e-mail or contract; tests read it as the user reads the SMS. */
    public String lastCode(String to) {
        return codes.get(to);
    }

    /** "E-mails" a link that ends in a new code: keeps both and writes the link to the log. */
    public String sendLink(String to, String address) {
        String link = address + sendCode(to);
        links.put(to, link);
        System.out.println("[stand-in] link " + link + " sent to " + to);
        return link;
    }

    /** The last link e-mailed to an address, as the user finds it in the mail. */
    public String lastLink(String to) {
        return links.get(to);
    }

    /** Checks and uses up a code sent to a phone, e-mail or contract. */
    public void checkCode(String to, String code) throws Fail {
        if (code == null || !code.equals(codes.get(to))) {
            throw new Fail(1001, "The code does not match");
        }
        codes.remove(to);
    }

    public static JSONObject ok(Object result) throws Exception {
        return new JSONObject().put("error_code", OK).put("message", "Амжилттай").put("result", result == null ? JSONObject.NULL : result);
    }

    /** The picture at /images/<name>: a plain PNG of one colour, taken from the name. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[640 * 320];
        Arrays.fill(pixels, java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 256f, 0.45f, 0.85f));
        image.setRGB(0, 0, 640, 320, pixels, 0, 640);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        String answerType = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/(api/)?", "");
            int slash = path.indexOf('/');
            String name = slash < 0 ? path : path.substring(0, slash);
            String rest = slash < 0 ? "" : path.substring(slash + 1);
            byte[] body = read(exchange.getRequestBody());
            Map<String, String> params = new HashMap<>();
            decode(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(body, StandardCharsets.UTF_8), params);
            }
            Map<String, List<String>> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), new ArrayList<>(v)));
            Handler handler = routes.get(name);
            Object reply;
            if (handler == null) {
                status = 404;
                reply = new JSONObject().put("error_code", 404).put("message", "No such endpoint: " + name);
            } else {
                try {
                    synchronized (this) {
                        reply = handler.handle(new Call(exchange.getRequestMethod(), name, rest, params, headers, body));
                    }
                } catch (Fail fail) {
                    reply = new JSONObject().put("error_code", fail.code).put("message", fail.getMessage());
                }
            }
            if (reply instanceof byte[]) {
                answerType = "image/png";
                answer = (byte[]) reply;
                reply = answerType;
            } else {
                answer = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
            }
            System.out.println("[stand-in] " + exchange.getRequestMethod() + " /" + path + " " + params + " -> " + reply);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", answerType);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void decode(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static JSONArray array(JSONObject object, String key) throws Exception {
        if (!object.has(key)) {
            object.put(key, new JSONArray());
        }
        return object.getJSONArray(key);
    }
}
