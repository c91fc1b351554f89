/*
 * Runs the network request builders against a JDK HttpServer on a free loopback port, created anew
 * for each test. The server echoes the method, raw query and body, so each test can see exactly
 * how parameters were encoded. The Result callback records the response, the error, the last
 * progress value and whether delivery happened on the main thread. Its await method pumps the main
 * looper until something arrives. The tests cover GET query encoding, a form POST through Rx, a
 * multipart upload with progress, and a 500 answer whose body fails JSON parsing and lands in
 * onError.
 */
package com.evsatro.mothership.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsatro.mothership.network.builder.GetBuilder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.StringUICallback;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.evsatro.mothership.network.parser.GsonParser;
import com.evsatro.mothership.network.rx.StringParseMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestCallTest {

    private HttpServer mServer;
    private String mBase;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, and the actual port is read back into mBase
        // only after start.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the method, the query and the request body; /error answers 500 "oops".
        mServer.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole request body is read, 4096 bytes at a time, before any answer is written.
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            }
            boolean error = exchange.getRequestURI().getPath().equals("/error");
            // Example: GET /get?name=a%20b with no body answers "GET name=a%20b " with a trailing
            // space. A POST without a query string answers with "null" in the middle, because
            // getRawQuery returns null.
            byte[] out = (error ? "oops" : exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
                    + " " + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact byte count of the UTF-8 answer, not its character
            // count.
            exchange.sendResponseHeaders(error ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    /**
     * Callback that records whatever arrives. With a null parser it returns the raw body string,
     * so T must be String in that case; otherwise it uses the given GsonParser.
     */
    private static final class Result<T> extends UISceneCallback<T> {
        final GsonParser<T> parser;
        T response;
        Exception error;
        float progress;
        boolean onMain;

        Result(GsonParser<T> parser) {
            this.parser = parser;
        }

        @Override public T parseNetworkResponse(Response r) throws IOException {
            return parser != null ? parser.parseNetworkResponse(r) : (T) r.body().string();
        }
        @Override public void inProgress(float p) { progress = p; }
        /**
         * onMain is set on each delivery, so it reflects the thread of the last callback.
         */
        @Override public void onError(Call call, Exception e) { error = e; onMain = Looper.myLooper() == Looper.getMainLooper(); }
        @Override public void onResponse(T r) { response = r; onMain = Looper.myLooper() == Looper.getMainLooper(); }

        /**
         * Polls at most 500 times, 10 ms apart (about 5 seconds), idling the main looper so posted
         * callbacks can run. It stops early once a response or an error is set. It does not fail
         * on timeout; the assertions that follow catch that case.
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && response == null && error == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void getSendsParamsInQueryAndAnswersOnMainThread() throws Exception {
        Result<String> result = new Result<>(null);
        new GetBuilder().url(mBase + "/get").addParams("name", "a b").build().doScene(result);
        result.await();
        // The space is sent as %20. The trailing space comes from the empty GET body.
        assertEquals("GET name=a%20b ", result.response);
        assertTrue(result.onMain);
    }

    @Test
    public void formPostThroughRx() {
        // blockingFirst waits on the test thread for the first mapped value, so this test does no
        // looper pumping.
        String answer = new PostFormBuilder().url(mBase + "/form").addParams("k", "v").addParams("n", "1").build()
                .doSceneWithRx(new StringParseMapper()).blockingFirst();
        // A form POST has no query string, hence "null". The body joins the params as k=v&n=1, in
        // the order they were added.
        assertEquals("POST null k=v&n=1", answer);
    }

    @Test
    public void fileUploadSendsMultipartAndReportsProgress() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        try (FileWriter w = new FileWriter(file)) {
            w.write("file-content");
        }
        Result<String> result = new Result<>(null);
        new PostFormBuilder().url(mBase + "/upload").addParams("k", "v").addFile("files", "a.txt", file.getPath())
                .build().doScene(result);
        result.await();
        // The full response is the failure message. The multipart body must carry both the part's
        // file name and the file contents.
        assertTrue(result.response, result.response.contains("filename=\"a.txt\"") && result.response.contains("file-content"));
        // The last progress value reported must be exactly 1.
        assertEquals(1f, result.progress, 0f);
    }

    @Test
    public void errorStatusBodyThatDoesNotParseReachesOnError() throws Exception {
        Result<Map> result = new Result<>(new GsonParser<>(Map.class));
        new GetBuilder().url(mBase + "/error").build().doScene(result);
        result.await();
        // "oops" is not JSON, so the Gson parse error, and not the 500 status itself, is what
        // onError is expected to receive.
        assertTrue(String.valueOf(result.error), result.error instanceof com.google.gson.JsonSyntaxException);
        assertTrue(result.onMain);
    }
}
