/*
 * Covers YXYDaoManager over the generated DaoMaster schema: its registration in MSDaoHolder,
 * replace-by-key inserts, and YXYDataBaseHelper's upgrade from schema version 13. The upgrade
 * tests first build an old database by hand with raw SQL and set its version to 13. They then open
 * it through the app's classes, so the upgrade runs on first access. One upgrade keeps the old
 * rows and adds tables; the other meets rows that the new table cannot take.
 */
package com.braritor.xxt.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.bean.generated.DaoMaster;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.contacts.dao.TempContactsBean;
import com.evsatro.mothership.dao.MSDaoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The per-user database behind UserManager: DaoManager over the generated schema. */
@RunWith(RobolectricTestRunner.class)
public class YXYDaoManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void contactIsStoredQueriedAndReplacedByKey() {
        // Constructing the manager registers it in MSDaoHolder under its database name.
        YXYDaoManager dao = new YXYDaoManager(context, "teacher1");
        assertSame(dao, MSDaoHolder.get("teacher1"));

        dao.insert(contact("k1", "u1", "Wang"));
        // Both inserts use the key k1, so the second replaces the first row instead of adding one,
        // and unique() finds exactly one row.
        dao.insert(contact("k1", "u1", "Li"));

        ContactsBean read = dao.query(ContactsBean.class)
                .where(ContactsBeanDao.Properties.UserId.eq("u1")).unique();
        assertEquals("Li", read.getUserName());
    }

    @Test
    public void upgradeFromVersion13KeepsContactsAndAddsNewTables() {
        // Mode 0 is MODE_PRIVATE; the file is created where the helper later opens the same name.
        SQLiteDatabase old = context.openOrCreateDatabase("parent2", 0, null);
        old.execSQL("CREATE TABLE \"ContactsTable\" (\"dbKey\" TEXT PRIMARY KEY NOT NULL, \"userId\" TEXT, \"userName\" TEXT)");
        old.execSQL("INSERT INTO \"ContactsTable\" VALUES ('k2', 'u2', 'Zhao')");
        // The old version number makes the next open through the app's helper run the upgrade
        // path.
        old.setVersion(13);
        old.close();

        YXYDaoManager dao = new YXYDaoManager(context, "parent2");
        ContactsBean kept = dao.loadAll(ContactsBean.class).get(0);
        assertEquals("Zhao", kept.getUserName());
        // className had no column in the old table, so the migrated row holds null there.
        assertNull(kept.getClassName());
        // After the upgrade, the file reports the current schema version.
        assertEquals(DaoMaster.SCHEMA_VERSION,
                ((SQLiteDatabase) dao.getDaoSession().getDatabase().getRawDatabase()).getVersion());

        // TempContactsBean had no table at version 13, so a successful insert shows that the
        // upgrade created it.
        dao.insert(new TempContactsBean("t1", "Sun", "/a.png", "1"));
        assertEquals(1, dao.loadAll(TempContactsBean.class).size());
    }

    @Test
    public void failedRestoreRollsTheUpgradeBackAndKeepsTheOldRows() {
        SQLiteDatabase old = context.openOrCreateDatabase("parent3", 0, null);
        // Unlike the previous test, this old table has no dbKey column.
        old.execSQL("CREATE TABLE \"ContactsTable\" (\"userId\" TEXT, \"userName\" TEXT)");
        old.execSQL("INSERT INTO \"ContactsTable\" VALUES ('u3', 'Qian')");
        old.setVersion(13);
        old.close();

        // The new table's dbKey is NOT NULL and the old rows have none, so the restore fails.
        YXYDataBaseHelper helper = new YXYDataBaseHelper(context, "parent3");
        try {
            // Opening for writing triggers the upgrade, which throws while restoring the rows.
            helper.getWritableDb();
        } catch (SQLException expected) {
            // the upgrade is rolled back
        } finally {
            helper.close();
        }

        // Opens the file directly in read-only mode, bypassing the helper, so no second upgrade
        // runs.
        SQLiteDatabase reopened = SQLiteDatabase.openDatabase(
                context.getDatabasePath("parent3").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = reopened.rawQuery("SELECT userName FROM \"ContactsTable\"", null)) {
            assertTrue("the old contact row is gone", c.moveToFirst());
            assertEquals("Qian", c.getString(0));
        }
        // The version is still 13, so the whole upgrade, including the version change, was undone.
        assertEquals(13, reopened.getVersion());
        reopened.close();
    }

    private static ContactsBean contact(String key, String userId, String name) {
        // Builds a contact with only its key, user id and name set.
        ContactsBean b = new ContactsBean();
        b.setDbKey(key);
        b.setUserId(userId);
        b.setUserName(name);
        return b;
    }
}
