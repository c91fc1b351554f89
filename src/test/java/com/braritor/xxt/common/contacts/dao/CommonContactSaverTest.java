/*
 * Checks that CommonContactSaver writes parent and teacher contacts into the logged-in teacher's
 * database. Each contact is parsed from lenient JSON with Gson, and the rows are read back through
 * the UserManager's DAO service. The after-hook resets the UserManager singleton by reflection and
 * empties MSDaoHolder, so the next test opens its own user.
 */
package com.braritor.xxt.common.contacts.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.common.dao.UserManager;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The synced contacts as they land in the teacher's database. */
@RunWith(RobolectricTestRunner.class)
public class CommonContactSaverTest {

    /** UserManager and MSDaoHolder are process-wide; later tests get their own. */
    @After
    public void forgetUser() throws Exception {
        // The static field is private, so reflection opens it before setting it to null.
        Field instance = UserManager.class.getDeclaredField("userManager");
        instance.setAccessible(true);
        instance.set(null, null);
        MSDaoHolder.removeAll();
    }

    @Test
    public void contactsAreStoredWithTheirKeysClassNamesAndFlags() {
        Context context = RuntimeEnvironment.getApplication();
        UserManager user = UserManager.getInstance(context);
        // The teacher flag and the user id choose the database that the contacts land in.
        user.setTeacher(true);
        user.setUserId("t9");
        // Class c1 is stored first, so the saver can look up its name for a parent whose clazzId
        // is c1.
        user.setTeacheClazz(new ArrayList<>(Collections.singletonList(new Clazz("c1", "一年级1班", null, null))));

        Gson gson = new Gson();
        // Gson's fromJson reads leniently, which lets it accept the single quotes and the unquoted
        // keys.
        CommonContactSaver.insertParContacts(context, Arrays.asList(gson.fromJson(
                "{parentId:'p1',studentId:'s1',clazzId:'c1',parentName:'Wang',studentGroupIds:['g1','g 2']}",
                ParContactBean.class)));
        CommonContactSaver.insertTecContacts(context, Arrays.asList(gson.fromJson(
                "{id:'t2',name:'Li',isHeadTeacher:true,position:['head']}", TecContactBean.class)));

        ContactsBean parent = user.getDaoService().query(ContactsBean.class)
                .where(ContactsBeanDao.Properties.UserId.eq("p1")).unique();
        // The key joins parentId and studentId: p1 followed by s1 gives p1s1.
        assertEquals("p1s1", parent.getDbKey());
        assertEquals("一年级1班", parent.getClassName());
        // Group ids are joined with commas, and the space inside 'g 2' is dropped, giving g1,g2.
        assertEquals("g1,g2", parent.getStudentGroupIds());
        // Parents are flagged with the string 0 and teachers with 1, which is how the teacher row
        // is found below.
        assertEquals("0", parent.getIsTeacher());
        ContactsBean teacher = user.getDaoService().query(ContactsBean.class)
                .where(ContactsBeanDao.Properties.IsTeacher.eq("1")).unique();
        // The boolean isHeadTeacher and the one-item position list are stored as the strings 1 and
        // head.
        assertEquals("1", teacher.getIsHeadTeacher());
        assertEquals("head", teacher.getPosition());
    }
}
