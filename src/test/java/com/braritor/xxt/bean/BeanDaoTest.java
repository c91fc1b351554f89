package com.braritor.xxt.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** greenDAO 2 schema of com.braritor.xxt.bean on a real SQLite file. */
@RunWith(RobolectricTestRunner.class)
public class BeanDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void commentsAreQueriedByPostAndClass() {
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(context, "b.db", null)
                .getWritableDatabase()).newSession();
        session.insert(comment("p1", "c1", "hi"));
        session.insert(comment("p1", "c2", "other class"));
        session.insert(comment("p2", "c1", "other post"));

        List<DiscussListBean> list = session.getDiscussListBeanDao().queryBuilder()
                .where(DiscussListBeanDao.Properties.PostId.eq("p1"),
                        DiscussListBeanDao.Properties.ClazzId.eq("c1")).list();
        assertEquals(1, list.size());
        assertEquals("hi", list.get(0).getDiscussText());
        assertTrue(list.get(0).getLId() != null);
    }

    @Test
    public void upgradeFromAnOlderVersionDropsAndRecreatesTables() {
        SQLiteDatabase old = context.openOrCreateDatabase("u.db", 0, null);
        old.execSQL("CREATE TABLE \"SCHOOL_DATA_BEAN\" (\"informid\" TEXT PRIMARY KEY NOT NULL)");
        old.execSQL("INSERT INTO \"SCHOOL_DATA_BEAN\" VALUES ('old')");
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, "u.db", null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        SchoolDataBeanDao dao = new DaoMaster(db).newSession().getSchoolDataBeanDao();
        assertEquals(0, dao.count());
        dao.insert(new SchoolDataBean("n1", "t", "/p", "2017", "1", true, -1));
        assertEquals(-1, dao.queryBuilder().where(SchoolDataBeanDao.Properties.Type.eq("1")).unique().getReadState());
    }

    private static DiscussListBean comment(String postId, String clazzId, String text) {
        DiscussListBean b = new DiscussListBean("u1", "name");
        b.setPostId(postId);
        b.setClazzId(clazzId);
        b.setDiscussText(text);
        return b;
    }
}
