/*
 * Exercises UserManager's setters for a teacher's classes and a parent's children. The results are
 * read back from the per-user database that getDaoServiceByName opens. The manager field is taken
 * from the singleton when each test instance is built. The after-hook clears that singleton and
 * MSDaoHolder, so tests do not share a user.
 */
package com.braritor.xxt.common.dao;

import static org.junit.Assert.assertEquals;

import com.braritor.xxt.bean.Child;
import com.braritor.xxt.bean.Clazz;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.dao.MSDaoService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The logged-in user's data kept by UserManager in that user's own database. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * JUnit builds a new instance for each test, after the previous test's after-hook has cleared
     * the singleton, so each test gets a new manager.
     */
    private final UserManager manager = UserManager.getInstance(RuntimeEnvironment.getApplication());

    /** UserManager and MSDaoHolder are process-wide; later tests get their own. */
    @After
    public void forgetUser() throws Exception {
        Field instance = UserManager.class.getDeclaredField("userManager");
        instance.setAccessible(true);
        instance.set(null, null);
        MSDaoHolder.removeAll();
    }

    @Test
    public void teacherClassesAreSortedAndStoredInTheTeachersDatabase() {
        manager.setTeacher(true);
        manager.setUserId("t100");
        // c2 is given before c1, so the sorting can be seen.
        manager.setTeacheClazz(new ArrayList<>(Arrays.asList(
                new Clazz("c2", "二年级2班", null, "g2"), new Clazz("c1", "二年级1班", null, "g2"))));

        // After sorting, the class that was listed second comes first.
        assertEquals("二年级1班", manager.getTeacheClazz().get(0).getName());
        // The teacher's database is named by the user id, t100.
        MSDaoService teacherDb = manager.getDaoServiceByName("t100");
        assertEquals(2, teacherDb.loadAll(Clazz.class).size());
        // With the teacher flag set, the default service is the same one that is named by the user
        // id.
        assertEquals(teacherDb, manager.getDaoService());
    }

    @Test
    public void parentsChildrenAreReplacedInTheKidsDatabase() {
        manager.setTeacher(false);
        manager.setKidId("k7");
        manager.setChilds(Arrays.asList(new Child("k7", "Xiaoming"), new Child("k8", "Xiaohong")));
        // The second call replaces the first list instead of adding to it, which leaves one stored
        // child.
        manager.setChilds(Arrays.asList(new Child("k7", "Xiaoming")));

        // A parent's children live in the database named by the kid id, k7.
        List<Child> stored = manager.getDaoServiceByName("k7").loadAll(Child.class);
        assertEquals(1, stored.size());
        assertEquals("Xiaoming", manager.getChilds().get(0).getName());
    }
}
