/*
 * Tests SelectedManager's cascading unselect on three groups. Groups g1 and g2 share contact b,
 * and g3 shares no member with them. Selecting all three gives four distinct contacts, a, b, c and
 * d, because b is counted once.
 */
package com.braritor.xxt.mine.message.teach.choose.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;

import java.util.Arrays;

import org.junit.Test;

/** Deselecting cascades: a group takes its members and every group sharing one; a contact its groups. */
public class SelectedManagerTest {

    private final ContactsBean a = new ContactsBean("a"), b = new ContactsBean("b"), c = new ContactsBean("c"), d = new ContactsBean("d");
    private final GroupContactsBean g1 = new GroupContactsBean("c1", "class", "一班", Arrays.asList(a, b));
    private final GroupContactsBean g2 = new GroupContactsBean("sg1", "学生分组", "合唱团", Arrays.asList(b, c));
    private final GroupContactsBean g3 = new GroupContactsBean("c2", "class", "二班", Arrays.asList(d));

    @Test
    public void unselectingAGroupDropsItsMembersAndEveryGroupSharingOne() {
        SelectedManager m = new SelectedManager();
        // Selecting the groups also selects their members, with the shared b added only once.
        m.selectGroupList(Arrays.asList(g1, g2, g3));
        assertEquals(4, m.getSelectedContactsList().size());
        // Dropping g1 removes a and b. Group g2 goes too because it holds b, yet its other member
        // c stays selected with g3 and d.
        assertTrue(m.unSelect(g1));
        assertEquals(Arrays.asList(g3), m.getSelectedGroupList());
        assertEquals(Arrays.asList(c, d), m.getSelectedContactsList());
    }

    @Test
    public void unselectingAContactDropsOnlyTheGroupsHoldingIt() {
        SelectedManager m = new SelectedManager();
        m.selectGroupList(Arrays.asList(g1, g2, g3));
        // Removing b drops both groups holding it but keeps their other members a and c; g3 is
        // untouched.
        assertTrue(m.unSelect(b));
        assertFalse(m.isSelected(g1) || m.isSelected(g2));
        assertTrue(m.isSelected(g3));
        assertEquals(Arrays.asList(a, c, d), m.getSelectedContactsList());
    }
}
