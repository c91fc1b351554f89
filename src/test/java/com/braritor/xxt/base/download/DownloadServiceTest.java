/*
 * Runs DownloadService end to end against a JDK HttpServer on a free loopback port. startService
 * only records an intent; Robolectric builds the service from that intent and starts it, and the
 * test then polls, idling the main looper, until a result shows. The success case checks the file
 * bytes, the caller code carried back by a DownloadCompletedEvent through the app's EventBus, and
 * a posted notification. The failure case checks the notification title when the server answers
 * 404.
 */
package com.braritor.xxt.base.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.download.event.DownloadCompletedEvent;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * EventBus subscriber. completedFor stays 0 until the event arrives, which is why the poll
     * loop stops on a nonzero value and why the caller code used is 42 rather than 0.
     */
    public static class Caller {
        int completedFor;

        @Subscribe
        public void onCompleted(DownloadCompletedEvent event) {
            completedFor = event.getFromHashCode();
        }
    }

    @Test
    public void downloadsToTheFileThenNotifiesAndTellsTheCaller() throws Exception {
        byte[] data = new byte[5000];
        // i * 7 wraps when cast to byte; for example i = 40 gives 280, stored as 24. The content
        // is therefore not uniform, and a truncated or shifted file fails the array comparison.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        // Port 0 lets the OS pick a free port, which is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/report.txt", exchange -> {
            // The fixed length is declared before the body, so the response carries exactly 5000
            // bytes.
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(data);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // A fresh temp directory per run, so an old report.txt cannot satisfy the check.
        File dir = Files.createTempDirectory("dl").toFile();
        Caller caller = new Caller();
        EventBus.register(caller);
        try {
            DownloadService.startService(app, "report.txt",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.txt", dir.getPath(), 42);
            // startCommand(0, 1) passes no flags and start id 1, running the service's handling of
            // the recorded intent.
            Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            // Up to 500 × 20 ms, about 10 s. Each idle runs posts queued for the main thread, such
            // as event delivery.
            for (int i = 0; i < 500 && caller.completedFor == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(42, caller.completedFor);
            assertArrayEquals(data, Files.readAllBytes(new File(dir, "report.txt").toPath()));
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
        } finally {
            // Unregistered in finally, so the subscriber does not stay registered after this test,
            // even when an assertion fails.
            EventBus.unregister(caller);
            server.stop(0);
        }
    }

    @Test
    public void aFileTheServerDoesNotHaveNotifiesTheFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // 404 for every path
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        try {
            DownloadService.startService(app, "gone.txt", "http://127.0.0.1:" + server.getAddress().getPort() + "/files/gone.txt",
                    Files.createTempDirectory("dl").toString(), 42);
            Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // With no event to wait on, this loop polls until any notification is posted.
            for (int i = 0; i < 500 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The first posted notification is expected to carry the failure title.
            assertEquals("下载失败:", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        } finally {
            server.stop(0);
        }
    }
}
