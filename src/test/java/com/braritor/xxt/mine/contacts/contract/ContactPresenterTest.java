/*
 * Tests ContactPresenter against a recording view: every callback appends to mShown, so tests wait
 * for a given count and then compare the sequence. initData sorts the list in place and builds
 * section letters, their first positions and a letter-to-position index. searchContacts reports
 * matches or a no-result message. await sleeps and drains the main looper until enough callbacks
 * have been recorded.
 */
package com.braritor.xxt.mine.contacts.contract;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.braritor.xxt.common.contacts.dao.ContactsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contacts' letter index (pinyin initials, others under "#" last) and the search over names, subjects and titles. */
@RunWith(RobolectricTestRunner.class)
public class ContactPresenterTest {
    private final List<String> mShown = new ArrayList<>();
    private final ContactsContract.View mView = new ContactsContract.View() {
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public void showContacts() { mShown.add("contacts"); }
        public void showSearchResult(List<ContactsBean> list) { for (ContactsBean b : list) mShown.add(b.getUserName()); }
        public void showToastInfo(String info) { mShown.add(info); }
    };

    /**
     * A contact is a teacher (isTeacher "1") when teacherName is given, otherwise a student known
     * only by studentName.
     */
    private static ContactsBean contact(String teacherName, String subject, String studentName) {
        ContactsBean b = new ContactsBean();
        b.setIsTeacher(teacherName != null ? "1" : "0");
        b.setUserName(teacherName);
        b.setSubject(subject);
        b.setStudentName(studentName);
        return b;
    }

    /**
     * At most 200 rounds of about 10 ms each; there is no assert, so a timeout shows up in the
     * assertions that follow.
     */
    private void await(int size) throws InterruptedException {
        for (int i = 0; i < 200 && mShown.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void groupsByPinyinInitialWithOthersLast() throws Exception {
        ContactPresenter presenter = new ContactPresenter(RuntimeEnvironment.getApplication(), mView);
        List<ContactsBean> list = new ArrayList<>(Arrays.asList(contact(null, null, "李明"), contact("王芳", "语文", null),
                contact(null, null, "2号"), contact("客服", null, null), contact(null, null, "陈晨"), contact(null, null, "李华")));
        // The six names sort by initial to C, K, L, L, W and then the digit-led one under "#", so
        // the sections start at 0, 1, 2, 4 and 5, with the two L names taking positions 2 and 3.
        presenter.initData(list);
        await(1);
        assertEquals(Arrays.asList("C", "K", "L", "W", "#"), presenter.getSections());
        assertEquals(Arrays.asList(0, 1, 2, 4, 5), presenter.getPositions());
        assertEquals("李华", list.get(2).getStudentName());
        assertEquals("2号", list.get(5).getStudentName());
        // The index maps a letter to its first position, W to 4.
        assertEquals(Integer.valueOf(4), presenter.getIndexer().get("W"));
    }

    @Test
    public void aContactWithoutANameStillShowsTheListWithoutAHalfBuiltIndex() throws Exception {
        ContactPresenter presenter = new ContactPresenter(RuntimeEnvironment.getApplication(), mView);
        // The second contact has an empty student name.
        List<ContactsBean> list = new ArrayList<>(Arrays.asList(contact(null, null, "李明"), contact(null, null, "")));
        presenter.initData(list);
        await(1);
        // The list is still shown, but sections and positions stay empty rather than holding a
        // partial index.
        assertEquals(Arrays.asList("contacts"), mShown);
        assertEquals(Arrays.asList(), presenter.getSections());
        assertEquals(Arrays.asList(), presenter.getPositions());
    }

    @Test
    public void searchFindsTeachersBySubjectOrTitleAndToastsOnNoMatch() throws Exception {
        ContactPresenter presenter = new ContactPresenter(RuntimeEnvironment.getApplication(), mView);
        List<ContactsBean> list = Arrays.asList(contact("王芳", "语文", null), contact(null, null, "李明"), contact("陈刚", "数学", null));
        // The subject matches one teacher, adding one entry.
        presenter.searchContacts("语文", list);
        await(1);
        // The title character matches both teachers but not the student, adding two entries in
        // list order.
        presenter.searchContacts("老", list);
        await(3);
        // No contact matches, so the no-result message is recorded as the fourth entry.
        presenter.searchContacts("张", list);
        await(4);
        assertEquals(Arrays.asList("王芳", "王芳", "陈刚", "没有找到联系人"), mShown);
    }
}
