/*
 * Sends a multipart form through UploadMultiFileFormIntentService to a loopback HttpServer and
 * checks both ends. The server handler stores the token header and the raw body. The service
 * publishes an UploadMultiSuccessEvent holding the server's reply text, and the test polls until
 * that event arrives. The form is built with MultiFormBuilder with one header, one param and one
 * file, and travels as the "multi_bean" extra.
 */
package com.braritor.xxt.base.upld.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.upload.bean.event.UploadMultiSuccessEvent;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadMultiFileFormIntentServiceTest {

    /**
     * msg stays null until the success event arrives, which ends the poll loop below.
     */
    public static class Listener {
        String msg;

        @Subscribe
        public void onSuccess(UploadMultiSuccessEvent event) {
            msg = event.getSuccessMsg();
        }
    }

    @Test
    public void uploadsTheFormWithItsFileHeaderAndParams() throws Exception {
        // A two-slot array lets the handler, running on the server's thread, hand results back:
        // slot 0 holds the token header, slot 1 holds the body.
        String[] received = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Reads 4 KB at a time until read returns -1, collecting the whole multipart body.
                for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            }
            received[0] = exchange.getRequestHeaders().getFirst("token");
            // Decoded as UTF-8. The file content and field values are ASCII, so they can be found
            // as plain text among the part headers.
            received[1] = body.toString("UTF-8");
            // The reply text is expected back unchanged as the event's success message.
            byte[] out = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        File photo = File.createTempFile("photo", ".jpg");
        // Known ASCII content, so the body check can find the file's bytes.
        Files.write(photo.toPath(), "photo-bytes".getBytes(StandardCharsets.UTF_8));
        Listener listener = new Listener();
        EventBus.register(listener);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadMultiFileFormIntentService.class)
                    .putExtra("multi_bean", new MultiFormBuilder()
                            .url("http://127.0.0.1:" + server.getAddress().getPort() + "/upload")
                            .addHeader("token", "t-1").addParam("classId", "c7")
                            .addFile("file", "a.jpg", photo.getPath()).build());
            Robolectric.buildService(UploadMultiFileFormIntentService.class, intent).create().startCommand(0, 1);
            // Up to 500 × 20 ms, idling the main looper so that event delivery posted to it can
            // run.
            for (int i = 0; i < 500 && listener.msg == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("{\"success\":true}", listener.msg);
            assertEquals("t-1", received[0]);
            // The file part must carry the name given to addFile as its filename, together with
            // the file's bytes.
            assertTrue(received[1].contains("filename=\"a.jpg\"") && received[1].contains("photo-bytes"));
            // The plain form field comes as its own part, named classId.
            assertTrue(received[1].contains("name=\"classId\"") && received[1].contains("c7"));
        } finally {
            EventBus.unregister(listener);
            server.stop(0);
        }
    }
}
