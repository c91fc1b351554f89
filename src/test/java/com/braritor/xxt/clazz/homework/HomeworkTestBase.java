package com.braritor.xxt.clazz.homework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.network.builder.PostFormBuilder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.SchoolServer;

/** The stand-in server and a login stored the way the app stores it, for the tests of screens that need a user (homework, leave, messages, rewards). */
public abstract class HomeworkTestBase {
    protected SchoolServer server;
    protected UserManager user;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start();
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = server.url();
        user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        user.setCurrentSemestersId("sem2");
        SchoolInfoManager.getInstance(RuntimeEnvironment.getApplication()).setSchoolInfo("s1", "实验小学");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        java.lang.reflect.Field f = UserManager.class.getDeclaredField("userManager");
        f.setAccessible(true);
        f.set(null, null);
        MSDaoHolder.removeAll();
    }

    /** kidId null: the teacher t1 (13800000001); else the parent p1 (13800000002) as that child's. */
    protected void login(String kidId) throws Exception {
        PostFormBuilder b = new PostFormBuilder().url(server.url() + "/school/user/login.action")
                .addParams("password", "123456").addParams("account", kidId == null ? "13800000001" : "13800000002");
        if (kidId != null) b.addParams("student_id", kidId);
        b.build().doSceneSync();
        user.setTeacher(kidId == null);
        user.setUserId(kidId == null ? "t1" : "p1");
        if (kidId != null) user.setKidId(kidId);
    }

    /** Polls done for about 20 s, idling the main looper before each poll: a busy machine may take seconds for one step. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static final ExecutorService IO_THREADS = Executors.newCachedThreadPool();
    private static AtomicInteger ioInFlight = new AtomicInteger();

    /** From here on the app's io work (RxSchedulers.io()) runs through a scheduler that counts its tasks in flight, for settle(); RxJavaPlugins.reset() ends it. */
    public static void countIoWork() {
        AtomicInteger inFlight = ioInFlight = new AtomicInteger();
        Scheduler io = Schedulers.from(task -> {
            inFlight.incrementAndGet();
            IO_THREADS.execute(() -> {
                try {
                    task.run();
                } finally {
                    inFlight.decrementAndGet();
                }
            });
        });
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
    }

    /** Waits until no io work counted by countIoWork() is queued or running and the main looper is idle. */
    public static void settle() throws Exception {
        waitFor(() -> ioInFlight.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The first list under v, depth first (e.g. a MultiRecyclerView, which has no id). */
    public static RecyclerView firstList(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    /** The list's row, once the list holds count rows and that one is laid out. */
    public static android.view.View row(RecyclerView rv, int count, int row) throws Exception {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        rv.scrollToPosition(row);
        waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    public static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The activity the given one started last, created and shown; its intent parcelled as a device does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        android.os.Parcel p = android.os.Parcel.obtain();
        shadowOf(from).getNextStartedActivity().writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent i = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }
}
