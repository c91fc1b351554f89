/*
 * Serves one fixed JSON day with five homework entries from a loopback HttpServer on every path,
 * points HOST_SEC_URL at it, and checks what HomeworkApi.fetchMainList returns for that day.
 */
package com.braritor.xxt.clazz.homework.common;

import static org.junit.Assert.assertEquals;

import com.braritor.xxt.common.constant.AppConstant;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list's parser drops deleted homework, resets a bad requirement to "0" and reads voice time from file names. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkApiTest {

    @Test
    public void mainListDropsDeletedAndMendsRequirementAndVoiceTime() throws Exception {
        String json = "{\"result\":{\"resultList\":[{\"date\":\"2026-12-16\",\"oneDayData\":["
                + "{\"id\":\"a\",\"deleteMark\":1},{\"id\":\"b\",\"deleteMark\":2},"
                + "{\"id\":\"c\",\"requirements\":\"1.5\",\"voiceUrls\":[{\"fileName\":\"12_x.amr\"}]},"
                + "{\"id\":\"d\",\"voiceUrls\":[{\"fileName\":\"rec.amr\"}]},{\"id\":\"e\",\"requirements\":\"3\"}]}]}}";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        try {
            // Only HOST_SEC_URL is pointed here, so the list request is expected to use that host.
            AppConstant.HOST_SEC_URL = "http://127.0.0.1:" + server.getAddress().getPort();
            // blockingFirst waits for the first emission. get(0) is the single day in the reply.
            List<HomeworkBean> day = HomeworkApi.fetchMainList("2026-12-16", "t1", true).blockingFirst().get(0).getOneDayData();
            // a and b carry deleteMark 1 and 2 and are dropped, leaving c, d and e in that order.
            assertEquals(3, day.size());
            assertEquals("c", day.get(0).getId());
            // c's requirement "1.5" comes back as "0", and its file name 12_x.amr gives time 12.
            assertEquals("0", day.get(0).getRequirements());
            assertEquals(12, day.get(0).getVoiceUrls().getTime());
            // d has no requirement and gets "0". Its file rec.amr has no leading number, so its
            // time is 0.
            assertEquals("0", day.get(1).getRequirements());
            assertEquals(0, day.get(1).getVoiceUrls().getTime());
            // e's whole-number requirement "3" is kept.
            assertEquals("3", day.get(2).getRequirements());
        } finally {
            server.stop(0);
        }
    }
}
