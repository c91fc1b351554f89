/*
 * Tests ChooseContactPresenter.makeSure against the process-wide SelectedManager. The view is a
 * dynamic proxy that records the first argument of every showDialogTips or Toast call into tips
 * and returns null for any method. This lets each test assert the exact tips shown and what is
 * left selected afterwards.
 */
package com.braritor.xxt.mine.message.teach.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.message.teach.choose.common.SelectedManager;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** makeSure: at most 150 single contacts, and no group send with a group missing its id or type. */
@RunWith(RobolectricTestRunner.class)
public class ChooseContactPresenterTest {

    private final List<String> tips = new ArrayList<>();
    private ChooseContactPresenter presenter;
    private final SelectedManager manager = SelectedManager.getInstance();

    @Before
    public void setUp() {
        // A proxy handler returning null for a method with a primitive return type makes Java
        // throw NullPointerException, so this view only works for void or object-returning calls.
        ChooseContactContract.View view = (ChooseContactContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChooseContactContract.View.class}, (p, m, args) -> {
                    if (m.getName().equals("showDialogTips") || m.getName().equals("Toast")) tips.add((String) args[0]);
                    return null;
                });
        presenter = new ChooseContactPresenter(RuntimeEnvironment.getApplication(), view);
        // The manager is a singleton shared across tests, so it is emptied before each one to drop
        // the last test's selections.
        manager.cleanAll();
    }

    @Test
    public void singleSendStopsAbove150Contacts() {
        // Model 1 is the single-contact mode; 151 contacts is one above the limit of 150 named in
        // the tip.
        manager.setSelectedModel(1);
        for (int i = 0; i < 151; i++) manager.select(new ContactsBean("k" + i));
        assertFalse(presenter.makeSure());
        assertEquals(Arrays.asList("单次发送联系人数量请不要超过150人"), tips);
        // A refused makeSure leaves all 151 contacts selected, so the user can trim the list.
        assertEquals(151, manager.getSelectedContactsList().size());

        manager.unSelect(new ContactsBean("k0"));
        // At exactly 150 contacts makeSure passes, and afterwards the selected contacts are
        // cleared.
        assertTrue(presenter.makeSure());
        assertTrue(manager.getSelectedContactsList().isEmpty());
    }

    @Test
    public void groupSendStopsAtAGroupWithoutType() {
        // Model 0 is the group mode. Group sg1 has a null type, and makeSure rejects it with a tip
        // that names the group.
        manager.setSelectedModel(0);
        manager.select(new GroupContactsBean("c1", "class", "一班", Arrays.asList(new ContactsBean("a"))));
        manager.select(new GroupContactsBean("sg1", null, "合唱团", Arrays.asList(new ContactsBean("b"))));
        assertFalse(presenter.makeSure());
        assertEquals(Arrays.asList("该分组不允许群发:合唱团"), tips);
        // Both groups stay selected after the refusal.
        assertEquals(2, manager.getSelectedGroupList().size());
    }
}
