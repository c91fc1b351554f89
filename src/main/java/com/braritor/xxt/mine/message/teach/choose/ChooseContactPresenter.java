/*
 * Loads contacts for the screen and checks the final choice. onLoadAllContacts reads the shared
 * contacts store on a worker thread, filling it from the database when it is empty. Then, on the
 * UI thread, it hides the loader and has the view build its pages and listeners. makeSure chooses
 * between group and single-contact sending, validates the selection, posts a completion event on
 * the bus and clears the shared selection.
 */
package com.braritor.xxt.mine.message.teach.choose;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.message.teach.choose.common.SelectedManager;
import com.braritor.xxt.mine.message.teach.common.ChoseGroupCompletedEvent;
import com.braritor.xxt.mine.message.teach.common.ChoseSingleCompletedEvent;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;
import com.braritor.xxt.mine.message.teach.common.manager.ContactsManager;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * @desc:选择联系人的Presenter
 */
public class ChooseContactPresenter extends ChooseContactContract.Presenter {
    private static final String TAG = "ChooseContactPresenter";

    public ChooseContactPresenter(Context context, ChooseContactContract.View view) {
        super(context, view);
    }

    @Override
    void onLoadAllContacts() {
        getView().showLoad("正在加载联系人...");
        final DaoManager daoManager = UserManager.getInstance(getView().obtainContext()).getDaoManager();
        // continueWith runs its continuation whether the task succeeded or failed, so the screen
        // is set up even if the query throws.
        Task.call(new Callable<List<ContactsBean>>() {
            @Override
            public List<ContactsBean> call() throws Exception {
                List<ContactsBean> list = ContactsManager.getInstance().getAllContactList();
                if (Check.isEmpty(list)) {
                    // Queries every stored ContactsBean and seeds the shared manager, so later
                    // opens skip the database.
                    list = daoManager.query(ContactsBean.class).list();
                    getView().getContactManager().init(list, getView().obtainContext());
                }
                return list;
            }
        }, sWorkExecutor).continueWith(new Continuation<List<ContactsBean>, Void>() {
            @Override
            public Void then(Task<List<ContactsBean>> task) throws Exception {
                getView().dismissLoad();
                getView().initViews();
                getView().initListener();
                return null;
            }
        }, sUIExecutor);
    }


    @Override
    boolean makeSure() {
        SelectedManager manager = SelectedManager.getInstance();
        int currentModel = manager.getSelectedModel();
        List<ContactsBean> contactsList = manager.getSelectedContactsList();
        List<GroupContactsBean> groupList = manager.getSelectedGroupList();
        int totalSelectedSize;
        // Model 0 counts selected groups; model 1 counts selected contacts.
        if (currentModel == 0) {
            totalSelectedSize = groupList.size();
        } else {
            totalSelectedSize = contactsList.size();
        }

        // Group mode falls back to single-contact mode when any selected contact lies in no
        // selected group. Example: group A holds x and y and the selected contacts are x and z; z
        // is in no group, so the mode becomes 1 and the count 2. With no selected contacts the
        // mode stays 0.
        if (currentModel == 0) {
            for (ContactsBean contactsBean : contactsList) {
                boolean isContains = false;
                for (GroupContactsBean groupContactsBean : groupList) {
                    if (groupContactsBean.getContactsList().contains(contactsBean)) {
                        isContains = true;
                        break;
                    }
                }

                if (!isContains) {
                    currentModel = 1;
                    totalSelectedSize = contactsList.size();
                    break;
                }
            }
        }


        if (totalSelectedSize == 0) {
            getView().Toast("请至少选择一个收信人");
            return false;
        } else {
            //重要，这儿对群组的id和类型做判断，缺少任一项的群组一律拦截
            if (currentModel == 0) {
                // Stops at the first group whose id or type is empty and names it in a dialog; no
                // event is posted in that case.
                for (int i = 0; i < groupList.size(); i++) {
                    GroupContactsBean bean = groupList.get(i);
                    String groupId = bean.getGroupId();
                    String groupType = bean.getType();
                    String groupName = bean.getGroupName();
                    if (Check.isEmpty(groupId) || Check.isEmpty(groupType)) {
                        String tips = String.format("该分组不允许群发:%s", groupName);
                        getView().showDialogTips(tips);
                        return false;
                    }
                }
                EventBus.getInstance().post(new ChoseGroupCompletedEvent(groupList));
            } else if (currentModel == 1) {
                // The limit of 150 recipients applies only in single-contact mode.
                if(totalSelectedSize > 150){
                    getView().showDialogTips("单次发送联系人数量请不要超过150人");
                    return false;
                }
                EventBus.getInstance().post(new ChoseSingleCompletedEvent(contactsList));
            }
            // Cleared only on success; a rejected selection is kept so the user can adjust it.
            manager.cleanAll();
            return true;
        }
    }
}
