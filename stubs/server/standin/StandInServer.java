package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-ins, on loopback, for the two servers that can't be had here:
 * <ul>
 * <li>{@code ad PORT APP_KEY APP_SECRET}: the ad server that FoxMutualWindowTm asks
 * (POST /index/sdk/serving). It checks the app key and the request's SHA-1 signature; a good
 * request gets an ad for its slot whose page (/page...) and report addresses (/report/...) point
 * back here, a bad one gets {} (no ad). Each report is logged.</li>
 * <li>{@code update PORT APP_ID APP_SECRET VERSION_CODE DOWNLOAD_URL}: the update service that
 * UpdateChecker asks (GET /update). It knows that one app, refuses (403) any other id or a wrong
 * secret, and answers the app's latest version code and download address.</li>
 * </ul>
 * Run: {@code java stubs/server/standin/StandInServer.java ad 8701 demo-app-key demo-app-secret}
 */
public class StandInServer {
    /** What the ads that follow say; only tests change them. */
    public static volatile boolean closeButton = true;
    public static volatile String pagePath = "/page?slot=";
    /** Every report received, as "exposure device_id=...". */
    public static final List<String> reports = new CopyOnWriteArrayList<>();

    private static final String PAGE = "<html><body style=\"margin:0\">"
            + "<div style=\"position:absolute;top:70%;width:100%;height:30%;background:#fc6\">Stand-in ad</div><script>"
            + "function floatViewClick(){TAHandler.jumpToLand(location.href)}"
            + "function closeViewClick(){TAHandler.close()}"
            + "function backClick(){TAHandler.close()}"
            + "TAHandler.showFloatView(0,70,100,30);TAHandler.showCloseView(90,64,8,5)</script></body></html>";

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[1]);
        if ("ad".equals(args[0])) {
            startAd(port, args[2], args[3]);
        } else {
            startUpdate(port, Integer.parseInt(args[2]), args[3], Integer.parseInt(args[4]), args[5]);
        }
        System.out.println(args[0] + " stand-in on http://127.0.0.1:" + port);
    }

    public static HttpServer startAd(int port, final String appKey, final String appSecret) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final String base = "http://127.0.0.1:" + port;
        server.createContext("/index/sdk/serving", exchange -> {
            Map<String, String> form = parse(body(exchange));
            String signature = sha1("appSecret=" + appSecret + "&md=" + form.get("md") + "&nonce=" + form.get("nonce")
                    + "&timestamp=" + form.get("timestamp"));
            boolean good = appKey.equals(form.get("appKey")) && signature.equals(form.get("signature"));
            System.out.println("ad request for slot " + form.get("adslotId") + (good ? "" : ": bad key or signature, no ad"));
            respond(exchange, 200, good ? String.format("{\"data\":{\"sdkType\":true,\"activityUrl\":\"%s%s%s\","
                    + "\"visibleOfCloseButton\":%b,\"reportExposureUrl\":\"%s/report/exposure\",\"reportClickUrl\":\"%s/report/click\"}}",
                    base, pagePath, form.get("adslotId"), closeButton, base, base) : "{}");
        });
        server.createContext("/page", exchange -> respond(exchange, 200, PAGE));
        server.createContext("/report/", exchange -> {
            String report = exchange.getRequestURI().getPath().substring("/report/".length()) + " " + body(exchange);
            reports.add(report);
            System.out.println("report " + report);
            respond(exchange, 200, "ok");
        });
        server.start();
        return server;
    }

    public static HttpServer startUpdate(int port, final int appId, final String appSecret, final int versionCode,
                                         final String downloadUrl) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/update", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            boolean known = String.valueOf(appId).equals(query.get("appid")) && appSecret.equals(query.get("appSecret"));
            System.out.println("update check from app " + query.get("appid") + " at version " + query.get("versionCode")
                    + (known ? "" : ": refused"));
            respond(exchange, known ? 200 : 403, known
                    ? "{\"versionCode\":" + versionCode + ",\"downloadUrl\":\"" + downloadUrl + "\"}" : "{\"error\":\"refused\"}");
        });
        server.start();
        return server;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                values.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void respond(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
