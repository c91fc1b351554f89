/*
 * Lists the contact groups the logged-in user can browse and opens a ContactsListActivity with the
 * members of the tapped group. initData builds the rows in a fixed order that onItemClick depends
 * on: customer service, teachers, the user's student groups (counted in studentGroupNum), then
 * class names. The first row opens a one-entry list built locally. Other rows start a query on
 * sWorkExecutor and continue on sUIExecutor, where the loading dialog shown before the query is
 * dismissed. mDaoManager is set in initData and used by the teacher and class queries.
 */
package com.braritor.xxt.mine.bridge.contacts;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.bean.StudentGroup;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.bridge.contacts.adapter.GroupAdapter;
import com.braritor.xxt.mine.bridge.utils.KeFuHelper;
import com.braritor.xxt.mine.message.teach.common.manager.ContactsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 家园桥分组列表
 */

public class GroupListFragment extends BaseFragment implements MSClickableAdapter.OnItemClickListener {
    @Bind(R.id.group_rv_list)
    RecyclerView mRvGroup;

    /**
     * 装载所有联系人分组名称集合
     */
    private List<String> mGroupNameList;

    private static final String TAG = GroupListFragment.class.getSimpleName();

    private DaoManager mDaoManager;

    /**
     * Number of student-group rows, which sit right after the two fixed rows; onItemClick uses it
     * to tell group rows from class rows.
     */
    private int studentGroupNum;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_group;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mRvGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        initData();
    }

    private void initData() {
        UserManager userManager = UserManager.getInstance(getContext());
        mDaoManager = userManager.getDaoManager();
        mGroupNameList = new ArrayList<>();
        // Icon ids are kept in step with mGroupNameList, one per row at the same index, so every
        // add to one list is paired with an add to the other.
        List<Integer> resIdList = new ArrayList<>();
        // The customer-service and teacher rows are at positions 0 and 1 for every role.
        mGroupNameList.add("客服");
        resIdList.add(R.drawable.contact_group_subject);
        mGroupNameList.add("老师");
        resIdList.add(R.drawable.contact_group_subject);
        studentGroupNum = 0;
        // A teacher gets one row per student group and then one row per taught class, all with the
        // class icon.
        if (userManager.isTeacher()) {
            if (!Check.isEmpty(userManager.getTecStudentGroups())) {
                for (StudentGroup studentGroup : userManager.getTecStudentGroups()) {
                    mGroupNameList.add(studentGroup.getName());
                    studentGroupNum++;
                    resIdList.add(R.drawable.contact_group_class);
                }
            }
            // Only null is checked here, so an empty class list simply adds no rows.
            if (userManager.getTeacheClazz() != null) {
                for (Clazz clazz : userManager.getTeacheClazz()) {
                    mGroupNameList.add(clazz.getName());
                    resIdList.add(R.drawable.contact_group_class);
                }
            }
        } else {
            // Other users get their student-group names and then exactly one row for their own
            // class, added whatever getClazzName returns.
            if (!Check.isEmpty(userManager.getStudentGroupNames())) {
                for (String name : userManager.getStudentGroupNames()) {
                    mGroupNameList.add(name);
                    studentGroupNum++;
                    resIdList.add(R.drawable.contact_group_class);
                }
            }
            mGroupNameList.add(userManager.getClazzName());
            Log.e(TAG, " clazz name  " + userManager.getClazzName());
            resIdList.add(R.drawable.contact_group_class);
        }
        GroupAdapter mAdapter = new GroupAdapter(mGroupNameList, resIdList);
        mRvGroup.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Example: a teacher with 2 student groups and 3 classes has studentGroupNum 2. Position 3
        // is below 2 + 2 and queries a student group, while position 4 falls to the class branch.
        if (position == 0) {
            ArrayList<ContactsBean> keFuContacts = getAllKeFuContactList();
            ContactsListActivity.startActivity(getActivity(), keFuContacts);
        } else {
            // The dialog shown here is dismissed in the continuation on both the failure and the
            // success path.
            showLoading("正在查询联系人数据...");
            Task<List<ContactsBean>> queryTask = null;
            // The row text doubles as the query key, so group and class names must match the
            // values stored with the contacts.
            String queryKey = mGroupNameList.get(position);
            // 1 : 代表老师数据
            if (position == 1) {
                Log.d(TAG, "查询老师" + queryKey);
                queryTask = doQueryTeacherContacts();
            } else if (position < studentGroupNum + 2) {
                queryTask = doQueryStuGroupContactsByGroupName(queryKey);
                Log.d(TAG, "查询学生分组" + queryKey);
            } else {
                Log.d(TAG, "查询班级:" + queryKey);
                queryTask = doQueryClassContactsByClassName(queryKey);
            }
            if (queryTask != null) {
                // continueWith runs the callback after success and after failure alike, on
                // sUIExecutor, while the query itself ran on sWorkExecutor.
                queryTask.continueWith(new Continuation<List<ContactsBean>, Void>() {
                    @Override
                    public Void then(Task<List<ContactsBean>> task) throws Exception {
                        // On failure the error is only logged and no screen opens.
                        if (task.isFaulted()) {
                            Log.e(TAG, "查询联系人失败 " + task.getError());
                            dismissLoading();
                            return null;
                        }
                        // The result is copied into an ArrayList because the parcelable Intent
                        // extra in ContactsListActivity.startActivity takes an ArrayList.
                        ArrayList<ContactsBean> contacts = new ArrayList<>();
                        contacts.addAll(task.getResult());
                        Log.d(TAG, contacts.toString());
                        ContactsListActivity.startActivity(getActivity(), contacts);
                        dismissLoading();
                        return null;
                    }
                }, sUIExecutor);
            }
        }
    }

    private Task<List<ContactsBean>> doQueryTeacherContacts() {
        return Task.call(new Callable<List<ContactsBean>>() {
            @Override
            public List<ContactsBean> call() throws Exception {
                // Selects every stored contact whose IsTeacher equals "1", the same marker
                // BridgeContactsFragment checks.
                return mDaoManager.query(ContactsBean.class).where(ContactsBeanDao.Properties.IsTeacher.eq("1")).list();
            }
        }, sWorkExecutor);
    }

    private Task<List<ContactsBean>> doQueryClassContactsByClassName(final String className) {
        return Task.call(new Callable<List<ContactsBean>>() {
            @Override
            public List<ContactsBean> call() throws Exception {
                // Matches the class name exactly against each contact's ClassName.
                return mDaoManager.query(ContactsBean.class).where(ContactsBeanDao.Properties.ClassName.eq(className)).list();
            }
        }, sWorkExecutor);
    }

    private Task<List<ContactsBean>> doQueryStuGroupContactsByGroupName(final String groupName) {
        return Task.call(new Callable<List<ContactsBean>>() {
            @Override
            public List<ContactsBean> call() throws Exception {
                // ContactsManager is filled on demand: when its list is empty, all contacts are
                // loaded from the database and passed to init before filtering by group name.
                ContactsManager contactsManager = ContactsManager.getInstance();
                List<ContactsBean> list = ContactsManager.getInstance().getAllContactList();
                if (Check.isEmpty(list)) {
                    DaoManager daoManager = UserManager.getInstance(getActivity()).getDaoManager();
                    list = daoManager.query(ContactsBean.class).list();
                    contactsManager.init(list, getActivity());
                }
                return contactsManager.getContactListByGroupName(groupName);
            }
        }, sWorkExecutor);
    }


    /**
     * 生成客服联系人列表以跳转
     */
    public ArrayList<ContactsBean> getAllKeFuContactList() {
        // Always a single entry from KeFuHelper, so row 0 needs no query or loading dialog.
        ArrayList<ContactsBean> keFuList = new ArrayList<>();
        keFuList.add(KeFuHelper.getKeFuContact());
        return keFuList;
    }
}
