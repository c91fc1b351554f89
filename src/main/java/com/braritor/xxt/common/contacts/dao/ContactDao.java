/*
 * Writes lists of contact rows through the current user's MSDaoService. Each method wraps its loop
 * in a single runInTx call, so a whole list is written as one transaction. saveMutilContactsList
 * mixes inserts, deletes and updates in one pass, choosing the action for each bean.
 */
package com.braritor.xxt.common.contacts.dao;

import android.content.Context;

import com.evsatro.mothership.dao.MSDaoService;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

class ContactDao {

    public static void insertContactsList(Context context, final List<ContactsBean> contactsList) {
        final MSDaoService daoService = UserManager.getInstance(context).getDaoService();
        // The service is captured as final so the anonymous Runnable can use it inside the
        // transaction.
        daoService.runInTx(new Runnable() {
            @Override
            public void run() {
                for (ContactsBean bean : contactsList) {
                    daoService.insert(bean);
                }

            }
        });
    }

    /**
     * Each bean is passed to delete as a whole; the DAO decides how it matches the stored row.
     */
    public static void deleteContactsList(Context context, final List<ContactsBean> contactsList) {
        final MSDaoService baseDaoService = UserManager.getInstance(context).getDaoService();
        baseDaoService.runInTx(new Runnable() {
            @Override
            public void run() {
                for (ContactsBean contactsBean : contactsList) {
                    baseDaoService.delete(contactsBean);
                }
            }
        });
    }

    public static void updateContactsList(Context context, final List<ContactsBean> contactsList) {
        final MSDaoService baseDaoService = UserManager.getInstance(context).getDaoService();
        baseDaoService.runInTx(new Runnable() {
            @Override
            public void run() {
                for (ContactsBean contactsBean : contactsList) {
                    baseDaoService.update(contactsBean);
                }
            }
        });
    }

    public static void saveMutilContactsList(Context context, final List<MultiContactsBean> multiContactsList) {
        final MSDaoService baseDaoService = UserManager.getInstance(context).getDaoService();
        baseDaoService.runInTx(new Runnable() {
            @Override
            public void run() {
                for (MultiContactsBean multiContactsBean : multiContactsList) {
                    // Beans are handled in list order, so an insert and a later delete of the same
                    // row take effect in that order. An operation value matching none of the three
                    // constants is skipped without error.
                    switch (multiContactsBean.getOperation()) {
                        case MultiContactsBean.OPERATION_INSERT:
                            baseDaoService.insert(multiContactsBean.getContactsBean());
                            break;
                        case MultiContactsBean.OPERATION_DELETE:
                            baseDaoService.delete(multiContactsBean.getContactsBean());
                            break;
                        case MultiContactsBean.OPERATION_UPDATE:
                            baseDaoService.update(multiContactsBean.getContactsBean());
                            break;
                    }
                }

            }
        });
    }
}
