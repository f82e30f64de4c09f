package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's backend, which cannot be had here: it answers every call of
 * net.APIService on loopback from a data file (stubs/data/api.json), in the BaseResponse envelope.
 * What the calls change (password, my courses, used coupons, orders, device reports, issued tokens
 * and csrf tokens) is kept in memory. A POST whose csrf_token was not issued here is answered with
 * 40009; a successful POST uses its csrf token up and carries a fresh one. Each request is logged
 * with its answer code.
 */
public class ApiStubServer implements HttpHandler {
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject db;
    private final Set<String> tokens = new HashSet<>();
    private final Set<String> csrfTokens = new HashSet<>();
    private final Set<String> usedCoupons = new HashSet<>();
    public final List<Map<String, String>> deviceReports = new ArrayList<>();
    public final List<Map<String, String>> orders = new ArrayList<>();
    private String password;
    private int nextOrderId;
    private String issuedCsrf;
    private HttpServer server;

    public ApiStubServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            db = gson.fromJson(reader, JsonObject.class);
        }
        password = db.get("password").getAsString();
        nextOrderId = db.get("next_order_id").getAsInt();
    }

    /**
     * Listens on a free loopback port and returns it; requests are handled one at a time on the
     * server's own thread, so the state needs no locks.
     */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String call = method + " " + exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = parse("POST".equals(method) ? read(exchange.getRequestBody()) : null);
        issuedCsrf = null;
        JsonObject answer = answer(call, query, form);
        int status = 200;
        if (answer == null) {
            status = 404;
            answer = reply(40400, "接口不存在");
        } else if ("POST".equals(method) && answer.get("code").getAsInt() == 0) {
            csrfTokens.remove(query.get("csrf_token"));
            answer.addProperty("csrf_token", issueCsrf());
        }
        System.out.println("[api] " + call + " (csrf_token=" + query.get("csrf_token") + ") -> "
                + answer.get("code") + " " + answer.get("msg").getAsString()
                + (issuedCsrf == null ? "" : ", new csrf_token " + issuedCsrf));
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String call, Map<String, String> query, Map<String, String> form) {
        if (call.startsWith("POST ") && !csrfTokens.contains(query.get("csrf_token"))) {
            return reply(40009, "csrf_token无效");
        }
        switch (call) {
            case "GET news":
                return news(number(query.get("page")), number(query.get("page_size")));
            case "GET home":
                return ok(db.get("home"));
            case "GET personal":
                return ok(db.get("personal"));
            case "GET video/last":
                return ok(db.get("last_video"));
            case "GET contact":
                return ok(db.get("contact"));
            case "GET chapter/mine":
                return myChapters(query.get("module"));
            case "GET csrf":
                return ok(object("csrf_token", issueCsrf()));
            case "GET token/refresh": {
                JsonObject data = object("token", issue(tokens));
                data.addProperty("csrf_code_value", issueCsrf());
                return ok(data);
            }
            case "POST login/token":
                if (!tokens.remove(form.get("token"))) {
                    return reply(40010, "token无效，请重新登录");
                }
                return ok(object("token", issue(tokens)));
            case "POST device/commit":
                deviceReports.add(form);
                return ok(null);
            case "POST coupon/exchange":
                return exchangeCoupon(form.get("coupon_id"));
            case "POST password/reset":
                return resetPassword(form.get("old_password"), form.get("new_password"), form.get("re_password"));
            case "POST order/submit":
                return submitOrder(form);
            default:
                return null;
        }
    }

    /** One page of the article list: items (page - 1) * size up to page * size. */
    private JsonObject news(int page, int size) {
        if (page < 1 || size < 1) {
            return reply(40001, "page 与 page_size 须为正整数");
        }
        JsonArray articles = db.getAsJsonArray("articles");
        JsonArray items = new JsonArray();
        for (long i = (long) (page - 1) * size; i < Math.min((long) page * size, articles.size()); i++) {
            items.add(articles.get((int) i));
        }
        JsonObject data = object("current_page", page);
        data.add("data", items);
        return ok(data);
    }

    private JsonObject myChapters(String module) {
        JsonArray course = new JsonArray();
        JsonArray titles = db.getAsJsonObject("chapters").getAsJsonArray(String.valueOf(module));
        if (titles != null) {
            for (JsonElement title : titles) {
                course.add(object("title", title.getAsString()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("course", course);
        return ok(data);
    }

    /** Grants the coupon's days and adds its courses, module by module, to my chapters. */
    private JsonObject exchangeCoupon(String couponId) {
        JsonObject coupon = couponId == null ? null : db.getAsJsonObject("coupons").getAsJsonObject(couponId);
        if (coupon == null) {
            return reply(42001, "优惠券不存在");
        }
        if (!usedCoupons.add(couponId)) {
            return reply(42002, "优惠券已兑换");
        }
        JsonObject chapters = db.getAsJsonObject("chapters");
        for (Map.Entry<String, JsonElement> module : coupon.getAsJsonObject("courses").entrySet()) {
            if (!chapters.has(module.getKey())) {
                chapters.add(module.getKey(), new JsonArray());
            }
            JsonArray mine = chapters.getAsJsonArray(module.getKey());
            for (JsonElement title : module.getValue().getAsJsonArray()) {
                if (!mine.contains(title)) {
                    mine.add(title);
                }
            }
        }
        return ok(object("days", coupon.get("days").getAsString()));
    }

    private JsonObject resetPassword(String oldPassword, String newPassword, String rePassword) {
        if (!password.equals(oldPassword)) {
            return reply(41001, "原密码错误");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return reply(41002, "新密码不能为空");
        }
        if (!newPassword.equals(rePassword)) {
            return reply(41003, "两次输入的新密码不一致");
        }
        password = newPassword;
        return ok(null);
    }

    /** Keeps the order's fields under a new id. */
    private JsonObject submitOrder(Map<String, String> form) {
        if (form.get("package_id") == null || form.get("package_id").isEmpty()) {
            return reply(43001, "请选择套餐");
        }
        int id = nextOrderId++;
        form.put("id", String.valueOf(id));
        orders.add(form);
        return ok(object("id", id));
    }

    private String issueCsrf() {
        issuedCsrf = issue(csrfTokens);
        return issuedCsrf;
    }

    private String issue(Set<String> issued) {
        String token = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        issued.add(token);
        return token;
    }

    private JsonObject ok(JsonElement data) {
        JsonObject answer = reply(0, "ok");
        answer.add("data", data);
        return answer;
    }

    private JsonObject reply(int code, String msg) {
        JsonObject answer = object("code", code);
        answer.addProperty("msg", msg);
        answer.addProperty("time", System.currentTimeMillis() / 1000);
        return answer;
    }

    private static JsonObject object(String name, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }

    private static JsonObject object(String name, Number value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Form or query text (a=1&b=2) to a map; a name without a value maps to "". */
    private static Map<String, String> parse(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
