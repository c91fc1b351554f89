/*
 * Splits a flat contact list into groups and keeps only the groups that match the current user.
 * init stores the list and reads the user's name and teaching classes from UserManager.
 * divideContacts then files each contact into id-keyed maps: teachers under each of their
 * departments, everyone else under their class. generateContactsGroupBeanList orders the ids by
 * group name, keeps the groups whose name appears in the user's class or department text, and then
 * empties the maps. One shared instance holds all of this state between calls.
 */
package com.braritor.xxt.mine.message.teacher.common.manager;

import android.content.Context;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.ClassComparator;
import com.braritor.xxt.mine.message.teacher.common.bean.GroupContactsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsManager {

    /**
     * Created lazily by getInstance, so every caller works on the same lists and maps.
     */
    private static ContactsManager mContactsManager;

    private List<ContactsBean> mAllContacts;
    private List<GroupContactsBean> mContactsGroupBeanList;

    private String mUserName;
    private String mClassName;
    private String mDepartmentName;

    /**
     * The three maps share the group id as key and hold working data only while divideContacts
     * runs, because generateContactsGroupBeanList clears them at the end.
     */
    private Map<String, List<ContactsBean>> contactsMap = new HashMap<>();
    private Map<String, String> groupNameId = new HashMap<>();
    private Map<String, String> groupIdType = new HashMap<>();


    private final static String TAG = ContactsManager.class.getSimpleName();

    /**
     * Creates the instance on the first call only; later calls return that same object.
     */
    public static ContactsManager getInstance() {
        if (mContactsManager == null) {
            synchronized (ContactsManager.class) {
                if (mContactsManager == null) {
                    mContactsManager = new ContactsManager();
                }
            }
        }
        return mContactsManager;
    }


    /**
     * mDatas is stored by reference, not copied, so clean() later empties the caller's list as
     * well. mDepartmentName is not reset here, so it keeps a value from an earlier call if the
     * user is not found in the new data.
     */
    public void init(List<ContactsBean> mDatas, Context context) {
        mAllContacts = mDatas;
        mContactsGroupBeanList = new ArrayList<>();
        UserManager userManager = UserManager.getInstance(context);
        mUserName = userManager.getUserName();
        //get teacher class , if has two or more
        StringBuilder stringBuilder = new StringBuilder();
        // Class names are joined with no separator; for example "Grade1" and "Grade2" give
        // "Grade1Grade2", and the later contains() check still finds each name.
        for (int i = 0; i < userManager.getTeacheClazz().size(); i++) {
            stringBuilder.append(((Clazz) userManager.getTeacheClazz().get(i)).getName());
        }
        mClassName = stringBuilder.toString();
        Log.d(TAG, "当前用户名为:" + mUserName);
        Log.d(TAG, "当前任教班级为:" + mClassName);
        divideContacts();
    }

    private void divideContacts() {
        // With an empty or null list nothing is grouped, and mContactsGroupBeanList stays the
        // empty list created in init.
        if (!Check.isEmpty(mAllContacts)) {
            for (ContactsBean contactsBean : mAllContacts) {
                // Every bean with the user's name overwrites mDepartmentName, so the last match
                // wins; the value is the raw comma-joined department text.
                if (contactsBean.getUserName().equals(mUserName)) {
                    mDepartmentName = contactsBean.getDepartment();
                    Log.d(TAG, "department:" + mDepartmentName + ",class:" + mClassName);
                }
                // Only the exact string "1" counts as a teacher; null or any other value sends the
                // contact to the class branch.
                boolean isTeacher = contactsBean.getIsTeacher() != null && contactsBean.getIsTeacher().equals("1");
                if (isTeacher) {
                    //为老师则根据department Id分组
                    String departmentIdStr = contactsBean.getDepartmentId();
                    String departmentNameStr = contactsBean.getDepartment();
                    // A teacher with no department id or no department name is not put in any
                    // group.
                    if (Check.isEmpty(departmentIdStr) || Check.isEmpty(departmentNameStr)) {
                        continue;
                    }
                    String[] departmentIdArr = departmentIdStr.split(",");
                    String[] departmentNameArr = departmentNameStr.split(",");

                    // Ids and names are paired by position. For example, "10,12" with "Math,Grade
                    // 3" adds the bean to group 10 named Math and to group 12 named Grade 3.
                    for (int i = 0; i < departmentIdArr.length; i++) {

                        String departmentId = departmentIdArr[i];
                        String departmentName = departmentNameArr[i];
                        addContactsBeanIntoGroup(contactsBean, departmentId, departmentName, "department");
                    }
                } else {
                    //为学生则根据class分组
                    String className = contactsBean.getClassName();
                    String classId = contactsBean.getClassId();
                    addContactsBeanIntoGroup(contactsBean, classId, className, "class");

                }

            }
            generateContactsGroupBeanList(groupNameId, groupIdType, contactsMap);
        }


    }

    /**
     * Groups are keyed by id. Name and type are recorded only when an id is first seen, so later
     * beans with that id keep the first name. Two ids that share a name stay separate groups. The
     * last argument holds the group type, "department" or "class".
     */
    private void addContactsBeanIntoGroup(ContactsBean contactsBean, String groupId, String groupName, String departmentName) {
        List<ContactsBean> contactsList = contactsMap.get(groupId);
        if (contactsList == null) {
            contactsList = new ArrayList<ContactsBean>();
            contactsList.add(contactsBean);
            groupNameId.put(groupId, groupName);
            contactsMap.put(groupId, contactsList);
            groupIdType.put(groupId, departmentName);
        } else
            contactsList.add(contactsBean);
    }

    /**
     * The parameters are the instance's own maps, so the clear calls at the end empty the
     * manager's fields.
     */
    private void generateContactsGroupBeanList(Map<String, String> groupNameAndId, Map<String, String> groupIdType,
                                               Map<String, List<ContactsBean>> contactsMap) {
        if (mContactsGroupBeanList == null) {
            mContactsGroupBeanList = new ArrayList<>();
        }
        // The list is cleared in place, so anyone holding the list from getContactsGroupBeanList
        // sees it rebuilt.
        mContactsGroupBeanList.clear();
        Log.i(TAG, "generateContactsGroupBeanList");
        /**
         * sort groupSet according to class
         */
        List<String> treeSet = new ArrayList<>();
        //collect group ids, then sort them by their names with ClassComparator
        for (String groupId : groupNameAndId.keySet()) {
            treeSet.add(groupId);
        }
        final Map<String, String> idName = groupNameAndId;
        final ClassComparator classComparator = new ClassComparator();
        // Ids are compared through their group names, so the order is whatever ClassComparator
        // gives for those names.
        Collections.sort(treeSet, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return classComparator.compare(idName.get(lhs), idName.get(rhs));
            }
        });

        for (String groupId : treeSet) {
            String groupName = groupNameAndId.get(groupId);
            //add group
            if (Check.isEmpty(mClassName) && Check.isEmpty(mDepartmentName)) continue;

            // This is a substring test on the joined text. With mClassName "Grade1Grade2", a group
            // named "Grade2" is kept and a group named "Grade3" is dropped.
            if ((!Check.isEmpty(mClassName) && mClassName.contains(groupName))
                    || (!Check.isEmpty(mDepartmentName) && mDepartmentName.contains(groupName))) {
                List<ContactsBean> contactsBeanList = contactsMap.get(groupId);
                String fieldOfGroup = groupIdType.get(groupId);
                GroupContactsBean group = new GroupContactsBean(groupId,
                        fieldOfGroup, groupName, contactsBeanList);


                mContactsGroupBeanList.add(group);

            }
        }

        //clear temp data
        groupNameAndId.clear();
        groupIdType.clear();
        contactsMap.clear();
    }


    /**
     * Returns the internal list itself, so changes made by the caller change the manager's state.
     */
    public List<GroupContactsBean> getContactsGroupBeanList() {
        return mContactsGroupBeanList;
    }


    public List<ContactsBean> getAllContactList() {
        return mAllContacts;
    }

    /**
     * Both lists are emptied in place, which also empties the list first passed to init. The
     * per-group contact lists inside the group beans are left as they are.
     */
    public void clean() {
        if (mContactsGroupBeanList != null)
            mContactsGroupBeanList.clear();
        if (mAllContacts != null) {
            mAllContacts.clear();
        }
    }
}
