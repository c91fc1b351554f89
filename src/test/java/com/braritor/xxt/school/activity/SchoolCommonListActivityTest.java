/*
 * Checks the school tab's list screen against SchoolServer, with the current school set to s1
 * before each test. open launches SchoolCommonListActivity for a list type through its starter and
 * rebuilds it from the captured intent. rows waits until the list shows the expected count and
 * holds steady. Type 2 is the notice list, pinned rows first, whose rows open H5ArticleActivity.
 * Type 1 is the news list. The badge test runs SchoolListPresenter with a view that records only
 * the unread notice count.
 */
package com.braritor.xxt.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.SchoolDataBean;
import com.braritor.xxt.bean.generated.SchoolDataBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.web.article.H5ArticleActivity;
import com.braritor.xxt.school.contract.SchoolListContract;
import com.braritor.xxt.school.contract.SchoolListPresenter;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.SchoolServer;

/** The school tab's news and notice lists (pinned first), and an article opened from one. */
@RunWith(RobolectricTestRunner.class)
public class SchoolCommonListActivityTest {
    private SchoolServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SchoolServer.start();
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        SchoolInfoManager.getInstance(RuntimeEnvironment.getApplication()).setSchoolInfo("s1", "实验小学");
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    private static Activity open(int type) {
        Activity from = Robolectric.setupActivity(Activity.class);
        SchoolCommonListActivity.startActivity(from, type);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(SchoolCommonListActivity.class, intent).setup().get();
    }

    /**
     * Each turn advances the looper clock 20 ms and sleeps 10 ms. The list is ready when the
     * adapter holds exactly count items and its first and last rows are bound, on five turns in a
     * row, within 300 turns.
     */
    private static RecyclerView rows(Activity a, int count) throws InterruptedException {
        RecyclerView rv = ((MultiRecyclerViewLayout) a.findViewById(R.id.school_rvl_parent)).getMultiRecyclerView();
        // Laid out rows, unchanged for a few turns (the notices' read states come in a second pass).
        for (int i = 0, steady = 0; i < 300 && steady < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            boolean ready = rv.getAdapter() != null && rv.getAdapter().getItemCount() == count
                    && rv.findViewHolderForAdapterPosition(0) != null && rv.findViewHolderForAdapterPosition(count - 1) != null;
            // Any turn that is not ready resets the steady count to zero.
            steady = ready ? steady + 1 : 0;
        }
        // If the wait ran out, this fails with the real item count.
        assertEquals(count, rv.getAdapter().getItemCount());
        return rv;
    }

    /** Runs the main looper (its clock too) until done, for at most 300 turns. */
    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Reads a bound row only, which rows has ensured for the first and last positions.
     */
    private static String title(RecyclerView rv, int row) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.teaching_tv_title))
                .getText().toString();
    }

    @Test
    public void noticesListPinnedFirstAndOpenTheirArticle() throws Exception {
        // Type 2 opens the notice list.
        Activity a = open(2);
        assertEquals("校园公告", ((TextView) a.findViewById(R.id.titlebar_tv_title)).getText().toString());
        RecyclerView rv = rows(a, 2);
        assertEquals("关于元旦放假的通知", title(rv, 0));
        assertEquals("冬季校服征订", title(rv, 1));

        // Row 1 is article a4; the click opens it by a URL ending in that article id.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(H5ArticleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/school/article/getArticle.action?articleId=a4"));
    }

    @Test
    public void theNoticeBadgeCountsUnreadNoticesNotTheCarouselRows() throws Exception {
        // A one-element array lets the view callback pass the badge count back.
        Long[] badge = {null};
        SchoolListPresenter tab = new SchoolListPresenter(RuntimeEnvironment.getApplication(), new SchoolListContract.View() {
            public void setSchoolAnnBV(Long num) { badge[0] = num; }
            public void initSchoolPhotoPager() { }
            public void inflateAutoScrollViewPager(List<SchoolDataBean> list) { }
            public void initSchoolPhotoPagerListener() { }
            public void showToastInfo(String info) { }
        });
        tab.initSchoolPhotoPagerDatas(); // the tab keeps its 3 carousel rows beside the notices
        // Waits until at least three carousel rows of type viewpager are stored in the
        // SchoolDataBean table.
        until(() -> UserManager.getInstance(RuntimeEnvironment.getApplication()).getDaoManager()
                .query(SchoolDataBean.class).where(SchoolDataBeanDao.Properties.Type.eq("viewpager")).count() >= 3);
        rows(open(2), 2); // both notices stored unread
        // With three carousel rows and two unread notices in the table, the badge must read 2, so
        // the count cannot include the carousel rows.
        tab.showSchoolAnnBV();
        until(() -> badge[0] != null);
        assertEquals(Long.valueOf(2), badge[0]);
    }

    @Test
    public void newsListShowsOnlyNews() throws Exception {
        // Type 1 opens the news list, whose two rows are both news.
        RecyclerView rv = rows(open(1), 2);
        assertEquals("我校举行秋季运动会", title(rv, 0));
        assertEquals("一年级开展读书节活动", title(rv, 1));
    }
}
