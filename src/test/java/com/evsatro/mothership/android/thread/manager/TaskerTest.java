/*
 * Tests Tasker, whose doInBackground runs off the main thread and whose onPostExecute runs on it.
 * The first test starts two jobs and binds one of them to a LifeCycleBinder's DESTORY event. It
 * waits until both background runs are done, posts the event, then pumps the main looper and
 * expects only the unbound job's result. The second test installs a default uncaught exception
 * handler and expects the exception thrown in doInBackground to arrive as the cause of what the
 * handler receives. The earlier handler is restored afterwards.
 */
package com.evsatro.mothership.android.thread.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskerTest {

    @Test
    public void resultReachesMainThreadUnlessItsLifeEventCancelledIt() throws Exception {
        final List<String> results = new ArrayList<>();
        final Thread main = Thread.currentThread();
        // Counts down once per background run, so the destroy event is posted only after both jobs
        // have produced their values but before the main looper has delivered them.
        final CountDownLatch ran = new CountDownLatch(2);
        LifeCycleBinder binder = new LifeCycleBinder();
        class Job extends Tasker<String> {
            final String name;
            Job(String name) { this.name = name; }
            @Override protected String doInBackground() {
                assertNotSame(main, Thread.currentThread());
                ran.countDown();
                return name;
            }
            @Override protected void onPostExecute(String result) {
                assertEquals(main, Thread.currentThread());
                results.add(result);
            }
        }
        new Job("kept").start();
        new Job("dropped").bindLifeCycle(binder, LifeCycleBinder.DESTORY).start();
        ran.await(5, TimeUnit.SECONDS);
        binder.postLifeEvent(LifeCycleBinder.DESTORY);
        // Polls at most 50 times, 10 ms apart (about half a second), idling the main looper each
        // time so that posted results run. The loop stops as soon as any result is present.
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        assertEquals("kept", results.get(0));
    }

    @Test
    public void anExceptionInTheBackgroundReachesTheUncaughtExceptionHandler() throws Exception {
        final List<Throwable> caught = new ArrayList<>();
        final CountDownLatch failed = new CountDownLatch(1);
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // The handler records getCause(), so the test expects the background error to reach it
            // wrapped inside another throwable.
            caught.add(e.getCause());
            failed.countDown();
        });
        try {
            final IllegalStateException error = new IllegalStateException("disk full");
            new Tasker<String>() {
                @Override protected String doInBackground() {
                    throw error;
                }
            }.start();
            failed.await(5, TimeUnit.SECONDS);
            assertEquals(1, caught.size());
            assertEquals(error, caught.get(0));
        } finally {
            // Restored in finally, so later tests get the previous handler back even when an
            // assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }
}
