/*
 * Tests DownloadManager's resume and repeat handling against a local HttpServer that serves a
 * fixed 3000-byte payload. Listener records the byte count reported by onPrepare and any error,
 * and releases a latch on completion or error. Its run method starts a DownLoadTask that writes
 * f.bin into a temp directory and waits up to 10 seconds. The first test breaks the first answer
 * after 1000 bytes, resumes from the bytes on disk with a Range request, and then expects a third
 * start to be refused. The second test expects a finished file to be refused on each later start
 * without any further request.
 */
package com.evsatro.mothership.network.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.evsatro.mothership.network.core.OkHttpCore;
import com.evsatro.mothership.network.exception.FileNameRepeatException;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Filled with i cast to byte, so the values repeat every 256 bytes and a resume from the wrong
     * offset shows up in assertArrayEquals.
     */
    private static final byte[] DATA = new byte[3000];

    static {
        for (int i = 0; i < DATA.length; i++) DATA[i] = (byte) i;
    }

    private static final class Listener implements DownloadListener {
        final CountDownLatch done = new CountDownLatch(1);
        Exception error;
        /**
         * Stays -1 until onPrepare runs, then holds the byte count that onPrepare passes as
         * already downloaded.
         */
        long prepared = -1;

        @Override public void onPrepare(long downloaded, long total) { prepared = downloaded; }
        @Override public void onStart() { }
        @Override public void onDownloading(long downloaded, long total) { }
        @Override public void onPause() { }
        @Override public void onCancel() { }
        @Override public void onCompleted() { done.countDown(); }
        @Override public void onError(Exception e) { error = e; done.countDown(); }

        /**
         * Uses the manager singleton. assertTrue fails the test if neither onCompleted nor onError
         * fires within 10 seconds.
         */
        Listener run(String url, File dir) throws InterruptedException {
            DownloadManager.INSTANCE(RuntimeEnvironment.getApplication()).downLoad(new DownLoadTask(url, dir.getPath(), "f.bin", this));
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void brokenDownloadResumesFromTheBytesOnDiskThenRepeatIsRefused() throws Exception {
        // A one-element array so the lambda can count requests.
        final int[] calls = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The first answer breaks off after 1000 of its 3000 bytes; later ones honour Range.
        server.createContext("/f", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Strips all non-digits from the header, so "bytes=1000-" gives 1000. No header means
            // a start from 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // Declares the full remainder, for example 200 with 3000 bytes on the first call, and
            // 206 with 2000 bytes when resuming from 1000.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, DATA.length - from);
            try (OutputStream os = exchange.getResponseBody()) {
                // The post-increment makes only the first call see 0, so the first call writes
                // 1000 of its declared 3000 bytes and every later call writes the whole remainder.
                os.write(DATA, from, calls[0]++ == 0 ? 1000 : DATA.length - from);
            } catch (Exception ignored) {
                // the broken answer
            }
            // Closing the exchange ends the answer even when the body was cut short.
            exchange.close();
        });
        server.start();
        // The broken answer ends in a read timeout.
        OkHttpCore.getConfigBuilder().readTimeout(500).build();
        File dir = Files.createTempDirectory("dl").toFile();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f";
        try {
            assertTrue(new Listener().run(url, dir).error != null);
            // The 1000 bytes received before the break stay on disk.
            assertEquals(1000, new File(dir, "f.bin").length());

            Listener resumed = new Listener().run(url, dir);
            assertEquals(null, resumed.error);
            // onPrepare reports 1000 as already downloaded, so the resume starts from the bytes on
            // disk.
            assertEquals(1000, resumed.prepared);
            assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "f.bin").toPath()));

            assertTrue(new Listener().run(url, dir).error instanceof FileNameRepeatException);
            // Only two requests reached the server, so the refused third start never sent one.
            assertEquals(2, calls[0]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void finishedFileStartedAgainIsRefusedEachTimeWithoutARangeRequest() throws Exception {
        final StringBuilder ranges = new StringBuilder();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/g", exchange -> {
            // getFirst returns null when there is no Range header, which is appended as the text
            // "null".
            ranges.append(exchange.getRequestHeaders().getFirst("Range")).append(' ');
            exchange.sendResponseHeaders(200, DATA.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(DATA);
            }
        });
        server.start();
        File dir = Files.createTempDirectory("dl").toFile();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/g";
        try {
            assertEquals(null, new Listener().run(url, dir).error);
            assertTrue(new Listener().run(url, dir).error instanceof FileNameRepeatException);
            assertTrue(new Listener().run(url, dir).error instanceof FileNameRepeatException);
            // Exactly one request was made, without Range; both refused starts sent nothing.
            assertEquals("null ", ranges.toString());
        } finally {
            server.stop(0);
        }
    }
}
