/*
 * Builds a greenDAO session backed by real SQLite in the Robolectric app's database directory and
 * wraps it in Rx2DaoSession. It then inserts two download records and queries them through
 * Rx2QueryBuilder's rx streams, blocking for each result. A status notEq filter must return only
 * the unfinished record. A unique query that matches no row must emit nothing.
 */
package com.evsatro.mothership.dao;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.evsatro.mothership.dao.rx.Rx2DaoSession;
import com.evsatro.mothership.dao.rx.Rx2QueryBuilder;
import com.evsatro.mothership.network.manager.DownloadStatus;

import java.util.Collections;
import java.util.List;

import org.greenrobot.daoexample.bean.DownLoadRecord;
import org.greenrobot.daoexample.dao.DaoSession;
import org.greenrobot.daoexample.dao.DownLoadRecordDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Rx2DaoTest {

    @Test
    public void rxQueryRunsOnIoThreadAgainstSqlite() {
        Database db = new StandardDatabase(SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("rx2.db"), null));
        // Passing true makes greenDAO create the table only if it does not exist yet, so a
        // database file left in place does not make this step fail.
        DownLoadRecordDao.createTable(db, true);
        // The session is built by hand with a session identity scope and one DaoConfig, for
        // DownLoadRecordDao only.
        Rx2DaoSession session = new Rx2DaoSession(new DaoSession(db, IdentityScopeType.Session,
                Collections.singletonMap(DownLoadRecordDao.class, new DaoConfig(db, DownLoadRecordDao.class))));
        // A null key lets SQLite assign the row id. Of the two records, only the second carries a
        // status other than completed.
        session.insert(new DownLoadRecord(null, "u1", "/a", 10, 10, DownloadStatus.DOWNLOAD_STATUS_COMPLETED));
        session.insert(new DownLoadRecord(null, "u2", "/b", 10, 3, DownloadStatus.DOWNLOAD_STATUS_ERROR));

        // The query is built here and listed on an io thread, where greenDAO needs its own copy.
        List<DownLoadRecord> unfinished = new Rx2QueryBuilder<>(session.queryBuilder(DownLoadRecord.class))
                .where(DownLoadRecordDao.Properties.Status.notEq(DownloadStatus.DOWNLOAD_STATUS_COMPLETED)).rx().list().blockingFirst();
        assertEquals(1, unfinished.size());
        assertEquals("u2", unfinished.get(0).getUrl());
        // count() counts emitted items, so 0 means the unique stream completed without emitting
        // any record for a URL that no row has.
        assertEquals(0, (long) new Rx2QueryBuilder<>(session.queryBuilder(DownLoadRecord.class))
                .where(DownLoadRecordDao.Properties.Url.eq("none")).rx().unique().count().blockingGet());
        db.close();
    }
}
