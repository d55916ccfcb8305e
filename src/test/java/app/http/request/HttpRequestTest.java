/*
 * Runs real HTTP exchanges against an in-process JDK HttpServer on a free loopback port. The
 * handler echoes method, Content-Type, raw query and body into the response and stores the body in
 * lastBody, so each assertion reads what HttpRequest actually sent. The callback tags each result
 * with the thread it arrived on, and Wait.until holds the test until the expected number of
 * results is recorded. Each test gets a fresh server, started in setUp and stopped in tearDown.
 */
package app.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import support.Wait;

/** HttpRequest against a loopback server that answers with what it was sent; /missing answers 404. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler thread and read by the test thread, hence volatile.
     */
    private volatile String lastBody;
    private final List<String> results = new ArrayList<>();
    private final HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String url, Object result) {
            // Records which thread delivered the result; every expected success starts with main.
            results.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + result);
        }

        @Override
        public void onError(String url, Throwable error) {
            results.add("error " + error.getMessage());
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when base is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The echo joins method, Content-Type, raw query and body with spaces; a missing
            // header or query prints null, so a bare GET reads GET null null followed by a space.
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + exchange.getRequestURI().getRawQuery() + " " + lastBody).getBytes(StandardCharsets.UTF_8);
            // Only the path /missing gets 404; the echo body is still sent, yet HttpRequest
            // reports an error.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        // A quote, & and = in one value test escaping, the two-character city tests UTF-8, and 7
        // tests a non-string value.
        params.put("name", "a \"b\"&c=d");
        params.put("city", "北京");
        params.put("n", 7);
        return params;
    }

    @Test
    public void postsSendTheirBodyAndAnswerOnTheMainThread() throws Exception {
        HttpRequest request = new HttpRequest();
        request.postBytes(base + "/bytes", "raw".getBytes(), "text/plain", callback);
        request.postForm(base + "/form", params(), callback);
        request.postJson(base + "/json", params(), callback);
        // Nothing has arrived right after the calls return, which shows delivery is asynchronous.
        assertTrue(results.isEmpty());
        Wait.until(() -> results.size() == 3);
        assertEquals("main POST text/plain null raw", results.get(0));
        // Traced: space becomes +, the quote %22, & %26 and = %3D; each character of the city
        // becomes three UTF-8 bytes, %E5%8C%97 and %E4%BA%AC; 7 stays 7.
        assertEquals("main POST application/x-www-form-urlencoded null name=a+%22b%22%26c%3Dd&city=%E5%8C%97%E4%BA%AC&n=7", results.get(1));
        // In JSON the quotes are backslash-escaped, the city stays as plain text and n stays the
        // number 7.
        assertEquals("main POST application/json null {\"name\":\"a \\\"b\\\"&c=d\",\"city\":\"北京\",\"n\":7}", results.get(2));
    }

    @Test
    public void non200AndBadUrlEndInOneError() throws Exception {
        HttpRequest request = new HttpRequest();
        request.postBytes(base + "/missing", new byte[0], "text/plain", callback);
        request.get(base + "/missing", callback);
        request.postJson("no-scheme/path", params(), callback);
        Wait.until(() -> results.size() >= 3);
        // Exactly three: each failing call reports once and does not also succeed.
        assertEquals(3, results.size());
        // A non-200 status becomes an error whose message is the url followed by response status
        // is 404.
        assertEquals("error " + base + "/missing response status is 404", results.get(0));
        assertTrue(results.get(1).startsWith("error ") && results.get(1).endsWith("response status is 404"));
        // A url with no scheme fails before any connection, with the URL parser's no protocol
        // message.
        assertTrue(results.get(2).startsWith("error no protocol"));
    }

    @Test
    public void getWithAndWithoutParams() throws Exception {
        HttpRequest request = new HttpRequest();
        request.get(base + "/plain", callback);
        request.getWithParams(base + "/query", params(), callback);
        Wait.until(() -> results.size() == 2);
        // A plain GET sends no Content-Type, no query and no body.
        assertEquals("main GET null null ", results.get(0));
        assertEquals("main GET null name=a+%22b%22%26c%3Dd&city=%E5%8C%97%E4%BA%AC&n=7 ", results.get(1));
    }

    @Test
    public void downloadSavesTheBodyAndReportsTheOutcome() throws Exception {
        File saved = File.createTempFile("download", ".txt");
        HttpRequest.downloadFile(base + "/file?id=3", saved.getPath(), callback);
        // Read before waiting, because the file already holds the body when downloadFile returns;
        // the echo shows the download is a POST with application/json carrying the query id=3.
        assertEquals("POST application/json id=3 ", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        HttpRequest.downloadFile(base + "/missing", saved.getPath(), callback);
        HttpRequest.downloadFile(base + "/file", saved.getParent() + "/no-such-dir/x", callback);
        Wait.until(() -> results.size() == 3);
        assertEquals("main " + saved.getPath(), results.get(0));
        assertEquals("error " + base + "/missing response status is 404", results.get(1));
        // An unwritable path yields an error whose message begins with that path.
        assertTrue(results.get(2).startsWith("error " + saved.getParent() + "/no-such-dir/x"));
    }

    @Test
    public void uploadSendsTheFileAndItsParamsAsMultipartAndReportsTheOutcome() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "file body".getBytes());
        HashMap<String, Object> params = new HashMap<>();
        params.put("user", "u1");
        new HttpRequest().uploadFile(base + "/upload", file.getPath(), params, callback);
        // A missing file ends in one error whose message begins with its path.
        new HttpRequest().uploadFile(base + "/upload", file.getPath() + ".gone", params, callback);
        Wait.until(() -> results.size() == 2);
        // The success result is the echo, whose body is lastBody, sent with the boundary *****.
        assertEquals("main POST multipart/form-data; boundary=***** null " + lastBody, results.get(0));
        assertTrue(results.get(1).startsWith("error " + file.getPath() + ".gone"));
        // The whole body is one file part: name and filename are both the file's own name, the
        // user param rides inside its Content-Disposition, and the body ends with the closing
        // boundary.
        assertEquals("--*****\r\nContent-Disposition: form-data; name=\"" + file.getName() + "\"; filename=\"" + file.getName()
                + "\"; user=\"u1\"\r\nContent-Type: application/octet-stream\r\n\r\nfile body\r\n--*****--\r\n", lastBody);
    }
}
