/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers the app's method codes from the request and from backend.json, and serves
 * the image files under /awards/, /common/ and /products/. The tests and the start command run it.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Backend {
    /** The setting that UrlServer reads. */
    public static final String SERVER_PROPERTY = "priroto.server";

    /** The home feeds by method code: they need no login and are kept per cybercafe. */
    private static final Map<String, String> FEEDS = Map.of("100014", "members", "100015", "activities", "100016", "banners");

    private final JSONObject data;
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> mixCodes = new HashMap<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    /** The 12 prizes of the lucky draw, in AwardId order from 1. */
    private final JSONArray awards;
    private final Random random = new Random();

    /**
     * Starts the server once per JVM on a free port and points priroto.server at it.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty(SERVER_PROPERTY) != null) {
            return;
        }
        Backend backend = new Backend();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", backend::handle);
        server.start();
        System.setProperty(SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("backend.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Object account : data.getJSONArray("accounts")) {
                accounts.put(((JSONObject) account).getString("Account"), (JSONObject) account);
            }
            awards = data.getJSONArray("awards");
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/App/Invoke")) {
            Map<String, String> query = new HashMap<>();
            // The parameters are URL-decoded as any server does, so an unencoded '+' becomes a space.
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            JSONObject request = JSON.parseObject(new String(Base64.getDecoder().decode(query.get("json")), StandardCharsets.UTF_8));
            send(exchange, 200, "application/json", JSON.toJSONString(invoke(query.get("method"), request)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        InputStream image = path.matches("/(awards|common|products)/[\\w.-]+") ? Backend.class.getResourceAsStream("img" + path) : null;
        if (image == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            try (InputStream in = image) {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
        }
    }

    private JSONObject invoke(String method, JSONObject request) {
        if ("100001".equals(method)) {
            if (!accounts.containsKey(request.getString("UserAccount"))) {
                return refused("用户不存在");
            }
            String mixCode = UUID.randomUUID().toString().substring(0, 8);
            mixCodes.put(request.getString("UserAccount"), mixCode);
            return ok(new JSONObject().fluentPut("Result", mixCode));
        }
        if ("100002".equals(method)) {
            String name = request.getString("UserAccount");
            JSONObject account = accounts.get(name);
            if (account == null || !md5(account.getString("Password") + mixCodes.get(name)).equals(request.getString("UserPassword"))) {
                return refused("用户名或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, account);
            return ok(new JSONObject().fluentPut("Token", token).fluentPut("UserId", account.getString("UserId")));
        }
        if ("100006".equals(method)) {
            JSONArray images = new JSONArray();
            for (Object award : awards) {
                images.add(new JSONObject().fluentPut("AwardId", ((JSONObject) award).get("AwardId")).fluentPut("Img", ((JSONObject) award).get("Img")));
            }
            return ok(new JSONObject().fluentPut("Count", images.size()).fluentPut("Data", images));
        }
        if (FEEDS.containsKey(method)) {
            JSONArray found = new JSONArray();
            for (Object item : data.getJSONArray(FEEDS.get(method))) {
                if (((JSONObject) item).getString("Cybercafe").equals(request.getString("CybercafeId"))) {
                    found.add(item);
                }
            }
            return ok(new JSONObject().fluentPut("Count", found.size()).fluentPut("Data", found));
        }
        JSONObject account = tokens.get(request.getString("Token"));
        if (account == null) {
            return refused("登录已失效，请重新登录");
        }
        switch (method) {
            case "100003":
                JSONObject profile = new JSONObject();
                for (String key : new String[]{"Identity", "Birthday", "Score", "Name", "Phone", "Account", "Gender", "HeadImg", "CostCash"}) {
                    profile.put(key, account.get(key));
                }
                return ok(profile);
            case "100010":
                String mixCode = mixCodes.get(account.getString("Account"));
                if (!md5(account.getString("Password") + mixCode).equals(request.getString("Password"))) {
                    return refused("原密码错误");
                }
                account.put("Password", request.getString("NewPassword"));
                return ok(new JSONObject().fluentPut("Result", "修改成功"));
            case "100007":
                return ok(new JSONObject().fluentPut("CostNow", account.get("CostNow")).fluentPut("Score", account.get("Score"))
                        .fluentPut("OnlineTime", account.get("OnlineTime")));
            case "100017":
                return ok(page(onlineRecords(account, Long.parseLong(request.getString("BTime")),
                        Long.parseLong(request.getString("ETime"))), request));
            case "100011":
                return ok(page(dated(records(account, "Purchases"), request), request));
            case "100008":
                return ok(page(dated(records(account, "Recharges"), request), request));
            case "100009":
                return ok(page(records(account, "Orders"), request));
            case "100004":
                // A prize drawn at random goes to the front of the account's prize records.
                JSONObject drawn = new JSONObject().fluentPut("AwardId", awards.getJSONObject(random.nextInt(awards.size())).getString("AwardId"))
                        .fluentPut("Date", String.valueOf(System.currentTimeMillis())).fluentPut("IsOver", "0");
                account.put("GiftRecords", records(account, "GiftRecords").fluentAdd(0, drawn));
                return ok(prize(drawn));
            case "100005":
                JSONArray prizes = new JSONArray();
                for (Object record : records(account, "GiftRecords")) {
                    prizes.add(prize((JSONObject) record));
                }
                // Count is a string in this answer.
                return ok(page(prizes, request).fluentPut("Count", String.valueOf(prizes.size())));
            default:
                return refused("未知的方法 " + method);
        }
    }

    /**
     * A prize record (AwardId, Date, IsOver) with its prize's name, level and picture.
     */
    private JSONObject prize(JSONObject record) {
        return new JSONObject(new HashMap<>(awards.getJSONObject(record.getIntValue("AwardId") - 1))).fluentPutAll(record);
    }

    private static JSONArray records(JSONObject account, String key) {
        JSONArray records = account.getJSONArray(key);
        return records == null ? new JSONArray() : records;
    }

    /**
     * The page that PageIndex (from 1) and PageSize ask for, with the count of all records.
     */
    private static JSONObject page(JSONArray records, JSONObject request) {
        int size = request.getIntValue("PageSize");
        int from = Math.max(0, (request.getIntValue("PageIndex") - 1) * size);
        return new JSONObject().fluentPut("Count", records.size())
                .fluentPut("Data", records.subList(Math.min(from, records.size()), Math.min(from + size, records.size())));
    }

    /**
     * The records whose Date (yyyy-MM-dd) lies from the day of BTime to the day of ETime, both
     * timestamps; an empty one leaves that side open.
     */
    private static JSONArray dated(JSONArray records, JSONObject request) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String from = request.getString("BTime");
        String to = request.getString("ETime");
        String fromDay = from.isEmpty() ? "" : day.format(Long.parseLong(from));
        String toDay = to.isEmpty() ? "" : day.format(Long.parseLong(to));
        JSONArray found = new JSONArray();
        for (Object item : records) {
            String date = ((JSONObject) item).getString("Date");
            if (date.compareTo(fromDay) >= 0 && (toDay.isEmpty() || date.compareTo(toDay) <= 0)) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * The online records (kept as days before today) that begin from the day of from to the end
     * of the day of to, both timestamps.
     */
    private static JSONArray onlineRecords(JSONObject account, long from, long to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray found = new JSONArray();
        for (Object item : records(account, "OnlineRecords")) {
            JSONObject record = (JSONObject) item;
            Calendar begin = Calendar.getInstance();
            begin.add(Calendar.DATE, -record.getIntValue("DaysAgo"));
            begin.set(Calendar.HOUR_OF_DAY, record.getIntValue("Hour"));
            begin.set(Calendar.MINUTE, 0);
            long start = begin.getTimeInMillis();
            if (start >= from && start < to + 24 * 3600 * 1000L) {
                found.add(new JSONObject().fluentPut("CybercafeName", record.get("CybercafeName"))
                        .fluentPut("BTime", format.format(start))
                        .fluentPut("ETime", format.format(start + record.getIntValue("Minutes") * 60000L))
                        .fluentPut("Score", record.get("Score")));
            }
        }
        return found;
    }

    private static JSONObject ok(Object result) {
        return new JSONObject().fluentPut("ErrorCode", "000000").fluentPut("Ask", 1).fluentPut("ErrorMessage", "")
                .fluentPut("ResultCode", result);
    }

    private static JSONObject refused(String message) {
        return new JSONObject().fluentPut("ErrorCode", "000001").fluentPut("Ask", 0).fluentPut("ErrorMessage", message);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
