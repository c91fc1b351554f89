/*
 * Keeps one shared instance that splits a flat contact list into groups: teachers go into each of
 * their departments, and everyone else goes into their class and each of their student groups.
 * init stores the list, reads the current user's name and taught classes from UserManager, then
 * runs divideContacts. divideContacts fills three ID-keyed maps and two ordered ID lists through
 * addContactsBeanIntoGroup. generateContactsGroupBeanList turns those into GroupContactsBean
 * entries, with sorted classes and departments first and student groups after, then empties the
 * maps. The lookup methods only scan that result, so they give useful answers only after init has
 * run.
 */
package com.braritor.xxt.mine.message.teach.common.manager;

import android.content.Context;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.ClassComparator;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述： 将联系人列表按群组分组
 */
public class ContactsManager {
    private static final String TAG=ContactsManager.class.getSimpleName();
    private static ContactsManager mContactsManager;
   //单独用户联系人列表
    private List<ContactsBean> mAllContacts;
    //群组联系人列表
    private List<GroupContactsBean> mContactsGroupBeanList;
    /**
     * IDs of class and department groups in first-seen order; they are sorted by group name before
     * output.
     */
    private List<String> mClassAndDepartment;
    /**
     * Despite its name, this holds student group IDs, in the order they were first seen, and they
     * are never sorted.
     */
    private List<String> mStudentGroupName;
    //用于临时存储各群组的联系人，key为群组ID
    private Map<String,List<ContactsBean>> contactsMap = new HashMap<>();
    /**
     * Maps a group ID to its name, taken from the first contact that named that ID.
     */
    private Map<String,String> groupNameId =new HashMap<>();
    /**
     * Maps a group ID to its type string: "department", "class" or "学生分组".
     */
    private Map<String,String> groupIdType=new HashMap<>();
    //当前用户
    private String mUserName;
    //当前教师的任教班级
    private String mClassName;
    //当前教师的教研组
    private String mDepartmentName;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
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
     * Each call replaces the result list and both ID lists; the three maps are not reset here
     * because each grouping run empties them when it ends.
     */
    public void init(List<ContactsBean> list, Context context) {
        mAllContacts =list;
        mContactsGroupBeanList =new ArrayList<GroupContactsBean>();
        mClassAndDepartment = new ArrayList<>();
        mStudentGroupName = new ArrayList<>();
        UserManager userManager= UserManager.getInstance(context);
        mUserName= userManager.getUserName();
        StringBuilder stringBuilder=new StringBuilder();
        // Class names are joined with no separator, so classes named X and Y give "XY"; the value
        // is only logged and tested for emptiness later.
        for (int i = 0; i < userManager.getTeacheClazz().size(); i++) {
            stringBuilder.append(((Clazz) userManager.getTeacheClazz().get(i)).getName());
        }
        mClassName= stringBuilder.toString();
        Log.d(TAG,"当前用户名为:"+mUserName);
        Log.d(TAG,"当前任教班级为:"+mClassName);
        divideContacts();
    }

    /**
     * 将单独联系人列表进行分组，分组为教研组，班级，学生分组
     */
    private void divideContacts() {
        // When the contact list is empty, no grouping runs and the fresh, empty result list from
        // init stays as it is.
        if(!Check.isEmpty(mAllContacts)){
            boolean isTeacher;
            for (ContactsBean contactsBean : mAllContacts) {
                // The contact matching the current user name sets the department name; if several
                // match the last one wins, and with no match the earlier value is kept.
                if(contactsBean.getUserName().equals(mUserName)){
                    mDepartmentName=contactsBean.getDepartment();
                    Log.d(TAG, "department:"+mDepartmentName+",class:"+mClassName+",studentGroup:"+mStudentGroupName);
                }
                // Only the exact string "1" marks a teacher; null or any other value sends the
                // contact to the class and student-group branch.
                if(contactsBean.getIsTeacher()==null||!contactsBean.getIsTeacher().equals("1")){
                    isTeacher=false;
                }else {
                    isTeacher=true;
                }
                //如果是老师
                if(isTeacher){
                    String departmentIdStr = contactsBean.getDepartmentId();
                    String departmentNameStr=contactsBean.getDepartment();
                    // A teacher lacking either the department IDs or the names joins no group at
                    // all.
                    if(!Check.isEmpty(departmentIdStr)&& !Check.isEmpty(departmentNameStr) ){
                        String[] departmentIdArray = departmentIdStr.split(",");
                        String[] departmentNameArray = departmentNameStr.split(",");
                        android.util.Log.d(TAG, "divideContacts: "+contactsBean.getUserName()+departmentNameStr);
                        // IDs and names are paired by position, e.g. IDs "3,7" with names
                        // "Math,Physics" put the teacher in group 3 named Math and group 7 named
                        // Physics.
                        for (int i = 0; i < departmentIdArray.length; i++) {
                            String depId = departmentIdArray[i];
                            String depName = departmentNameArray[i];
                            //一个老师有多个教研组，将该老师分别加入每个教研组
                           addContactsBeanIntoGroup(contactsBean,depId,depName,"department");
                        }
                    }
                }else {
                    //如果不是老师，那么就是学生或者家长
                    String className = contactsBean.getClassName();
                    String classId = contactsBean.getClassId();
                    // Every non-teacher joins the group for their class ID, whether or not they
                    // also have student groups.
                    addContactsBeanIntoGroup(contactsBean,classId,className,"class");
                    //处理学生分组
                    if(!Check.isEmpty(contactsBean.getStudentGroupNames())&& !Check.isEmpty(contactsBean.getStudentGroupIds())){
                        //多个学生组
                        String[] studentGroupId = contactsBean.getStudentGroupIds().split(",");
                        String[] studentGroupName = contactsBean.getStudentGroupNames().split(",");
                        // Student groups use the same positional pairing of comma-separated IDs
                        // and names.
                        for (int i = 0; i < studentGroupId.length; i++) {
                            String sgId = studentGroupId[i];
                            String sgName = studentGroupName[i];
                            addContactsBeanIntoGroup(contactsBean,sgId,sgName,"学生分组");
                            }
                    }
                }
            }
            // The fields themselves are passed in, so the clearing at the end of the call empties
            // these fields.
            generateContactsGroupBeanList(groupNameId,groupIdType,contactsMap);
        }
    }

    /**
     * 将老师、学生、家长归类
     * @param contactsBean 传入的联系人javaBean
     * @param groupId  传入的联系人对应的id
     * @param groupName 传入联系人对应的班级名称/教研组
     * @param groupType 传入的联系人对应的群组 类别
     */

    private void addContactsBeanIntoGroup(ContactsBean contactsBean, String groupId, String groupName, String groupType ) {

        // The ID is the only key: the first contact for an ID creates the list and records its
        // name and type, and later contacts just append, keeping the first name and type even if
        // later entries differ.
        List<ContactsBean> contactsBeanList = contactsMap.get(groupId);
        if (contactsBeanList == null){
            //创建该群组的联系人集合
            List<ContactsBean> list = new ArrayList<ContactsBean>();
            list.add(contactsBean);
            android.util.Log.d(TAG, "addContactsBeanIntoGroup: groupname:"+groupName+",groupId:"+groupId);
            // Keyed by ID, so groups that share a name stay separate.
            groupNameId.put(groupId,groupName);
            contactsMap.put(groupId, list);
            groupIdType.put(groupId,groupType);
            // The type decides which ordering list gets the ID; output is built only from these
            // two lists, so an ID of any other type would never be emitted.
            if(groupType.equals("department")||groupType.equals("class")){
                mClassAndDepartment.add(groupId);
            }else if(groupType.equals("学生分组")){
                mStudentGroupName.add(groupId);
            }
        } else {
            contactsBeanList.add(contactsBean);
        }
    }

    /**
     * 根据群组名称、ID、类型和联系人生成群组联系人JavaBean并加入mContactsGroupBeanList，完成后清空传入的映射。
     * 班级和教研组按名称排序在前，学生分组在后。
     * @param groupNameAndId  key 群组ID  value 群组名称
     * @param groupIdType key 群组ID  value 群组类别
     * @param contactsMap key 群组ID  value 班级/教研组 联系人列表
     */
    private void generateContactsGroupBeanList(Map<String,String> groupNameAndId ,Map<String,String> groupIdType,Map<String,List<ContactsBean>> contactsMap) {
        if(mContactsGroupBeanList ==null){
            mContactsGroupBeanList =new ArrayList<GroupContactsBean>();
        }
        mContactsGroupBeanList.clear();
        Log.i(TAG, "generateContactsGroupBeanList");
        List<String> groupNameList=new ArrayList<>();
        // Copied into a final local so the anonymous comparator can read it.
        final Map<String,String> idName=groupNameAndId;
        final ClassComparator classComparator=new ClassComparator();
        // Class and department IDs are ordered by comparing their names with ClassComparator;
        // student group IDs are then appended unsorted.
        Collections.sort(mClassAndDepartment, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return classComparator.compare(idName.get(lhs), idName.get(rhs));
            }
        });
        groupNameList.addAll(mClassAndDepartment);
        Log.d(TAG,"mStudentGroupName:"+mStudentGroupName);
        groupNameList.addAll(mStudentGroupName);
        Log.d(TAG,"groupNameList:"+groupNameList);
        // Despite its name, groupNameList holds group IDs.
        for (String groupId: groupNameList) {
            // This test does not depend on groupId, so it skips every group or none; groups are
            // built when a taught class name, a department name or any student group exists.
            if (Check.isEmpty(mClassName) && Check.isEmpty(mDepartmentName) && Check.isEmpty(mStudentGroupName)) {
                continue;
            }
            String groupName= groupNameAndId.get(groupId);
            List<ContactsBean> contactsList=contactsMap.get(groupId);
            String groupType=groupIdType.get(groupId);
            GroupContactsBean groupContactsBean=new GroupContactsBean(groupId,groupType,groupName,contactsList);
            mContactsGroupBeanList.add(groupContactsBean);
        }
        android.util.Log.d(TAG, "generateContactsGroupBeanList: "+ mContactsGroupBeanList.toString());
        // Clearing removes only the map entries; these calls do nothing to the contact lists
        // themselves.
        groupNameAndId.clear();
        groupIdType.clear();
        contactsMap.clear();
    }

    /**
     * 返回群组联系人集合
     * @return 群组联系人集合
     */
    public List<GroupContactsBean> getContactsGroupBeanList() {
        // Returns the field itself, so callers see later clears and refills.
        return mContactsGroupBeanList;
    }

    /**
     * 通过群组ID，返回该群组所有联系人列表
     * @param groupId 群组ID
     * @return 该群组联系人列表，找不到时返回null
     */
    public  List<ContactsBean> getContactListByGroupId(String groupId){
        // A linear scan returns the list of the first bean whose ID matches; the empty list made
        // here is never returned, and no match gives null.
        List<ContactsBean> contactsList=new ArrayList<>();
        for (GroupContactsBean groupContactsBean : mContactsGroupBeanList) {
            if (groupContactsBean.getGroupId().equals(groupId)){
                contactsList=groupContactsBean.getContactsList();
                return contactsList;
            }
        }
        return null;
    }
    /**
     * 通过群组名称，返回该群组所有联系人列表
     * @param groupName 群组名称
     * @return 该群组联系人列表，找不到时返回null
     */
    public  List<ContactsBean> getContactListByGroupName(String groupName){
        // Names can repeat across IDs, so this returns the first match in output order, with
        // classes and departments before student groups.
        Log.d(TAG, "mContactsGroupBeanList"+ mContactsGroupBeanList);
        List<ContactsBean> contactsList=new ArrayList<>();
        for (GroupContactsBean groupContactsBean : mContactsGroupBeanList) {
            Log.d(TAG, "groupContactsBean.getGroupName():"+groupContactsBean.getGroupName());
            if (groupContactsBean.getGroupName().equals(groupName)){
                contactsList=groupContactsBean.getContactsList();
                return contactsList;
            }
        }
        return null;
    }

    /**
     * 返回所有联系人
     * @return 所有联系人列表
     */
    public List<ContactsBean> getAllContactList() {
        // This is the same list object that was passed to init.
        return mAllContacts;
    }

    /**
     * 清空群组联系人列表和所有联系人列表
     */
    public void clean() {
        // mAllContacts is the list passed to init, so clearing it also empties the caller's list;
        // the user, class and department fields keep their values.
        if(mContactsGroupBeanList !=null){
            mContactsGroupBeanList.clear();
        }
        if(mAllContacts !=null){
            mAllContacts.clear();
        }
    }
}
