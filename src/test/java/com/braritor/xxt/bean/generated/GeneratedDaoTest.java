/*
 * Opens greenDAO sessions over SQLite files created by DaoMaster.DevOpenHelper under Robolectric
 * and checks two generated DAOs. One test queries chat messages by sender and read status, ordered
 * by receive time. The other checks that a score row's ScoreStatus flags and read status come back
 * after the session cache is cleared.
 */
package com.braritor.xxt.bean.generated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.bean.StudentScoreBean;
import com.braritor.xxt.mine.score.parent.bean.ScoreStatus;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** greenDAO 3 schema of com.braritor.xxt.bean.generated on a real SQLite file. */
@RunWith(RobolectricTestRunner.class)
public class GeneratedDaoTest {

    private DaoSession open(String name) {
        // Each test passes its own file name, so rows inserted by one test never show up in the
        // other.
        Database db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    @Test
    public void unreadChatMessagesAreQueriedBySenderAndReadStatus() {
        DaoSession session = open("g.db");
        session.insert(message("m1", "a", 0, 3L));
        session.insert(message("m2", "a", 1, 2L));
        session.insert(message("m3", "b", 0, 1L));

        // Only m1 is from sender a and has read status 0. m2 is read and m3 is from b, so exactly
        // one row is expected.
        List<IMMessageBean> unread = session.getIMMessageBeanDao().queryBuilder()
                .where(IMMessageBeanDao.Properties.SenderUserId.eq("a"),
                        IMMessageBeanDao.Properties.ReadStatus.eq(0))
                .orderDesc(IMMessageBeanDao.Properties.ReceiveTime).list();
        assertEquals(1, unread.size());
        assertEquals("m1", unread.get(0).getMessageId());
    }

    @Test
    public void scoreStatusFlagsSurviveTheDatabase() {
        DaoSession session = open("s.db");
        StudentScoreBean score = new StudentScoreBean("s1", "e1", "exam", "2017-06-01", "math", "90",
                "80", "99", "40", "3", 0, true, new ScoreStatus(1, 0, 0));
        session.insert(score);
        // clear() empties the session's cached entities, so the query below rebuilds the bean from
        // the stored row instead of returning the inserted object.
        session.clear();

        StudentScoreBean read = session.getStudentScoreBeanDao().queryBuilder()
                .where(StudentScoreBeanDao.Properties.SubjectName.eq("math")).unique();
        // ScoreStatus(1, 0, 0) is expected back as showAverage true and showRank false.
        assertTrue(read.isShowAverage());
        assertFalse(read.isShowRank());
        assertEquals(Integer.valueOf(0), read.getReadStatus());
    }

    /**
     * Builds a message with only the fields the query filters and orders on.
     */
    private static IMMessageBean message(String id, String sender, int read, long time) {
        IMMessageBean b = new IMMessageBean(id);
        b.setSenderUserId(sender);
        b.setReadStatus(read);
        b.setReceiveTime(time);
        return b;
    }
}
