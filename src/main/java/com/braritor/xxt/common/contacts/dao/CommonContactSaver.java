/*
 * Turns parent and teacher contacts from the server into ContactsBean rows and hands them to
 * ContactDao to insert, delete or update. Parent and teacher beans each go through one converter,
 * so insert, delete and update all build rows the same way, with the same dbKey and flags. List
 * fields such as groups, departments and subjects are flattened into comma-joined strings by
 * getStrFromList. A parent's class name comes from the current user: for a teacher, from the
 * matching taught class; for anyone else, from their own class.
 */
package com.braritor.xxt.common.contacts.dao;

import android.content.Context;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.dao.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CommonContactSaver {
    private static final String TAG = CommonContactSaver.class.getSimpleName();

    /* 将数组转成  str */
    private static String getStrFromList(List<String> list) {
        // Joins through List.toString and then strips the brackets and every space. For ["a", "b
        // c"], toString gives "[a, b c]", the first substring gives "a, b c]", and the second
        // gives "a,bc". Spaces inside items are lost too. An empty list gives "".
        String result;
        if (Check.isEmpty(list)) {
            result = "";
        } else {
            String strArray = list.toString();
            // Passing length as the end index keeps everything after the opening bracket.
            strArray = strArray.substring(1, strArray.length());//去头
            result = strArray.substring(0, strArray.length() - 1).replace(" ", "");//去尾
        }
        return result;
    }

    /**
     * 保存家长通讯录
     *
     * @param context
     * @param parentContacts
     */
    protected static void insertParContacts(Context context, List<ParContactBean> parentContacts) {
        // An empty list does nothing, so the DAO never opens a transaction for it.
        if (!Check.isEmpty(parentContacts)) {
            Log.d(TAG, "开始保存家长通讯录");
            List<ContactsBean> allContacts = new ArrayList<ContactsBean>();
            for (ParContactBean parentContact : parentContacts) {
                ContactsBean contactsBean = generateContactsBeanForPar(context, parentContact);
                allContacts.add(contactsBean);
            }
            ContactDao.insertContactsList(context, allContacts);
        }
    }

    /**
     * 保存教师通讯录
     *
     * @param context
     * @param teacherContacts
     */
    protected static void insertTecContacts(Context context, List<TecContactBean> teacherContacts) {
        if (!Check.isEmpty(teacherContacts)) {
            Log.d(TAG, "开始保存教师通讯录");
            // Despite the variable name, every teacher in the list is converted, not only head
            // teachers.
            List<ContactsBean> headTecContacts = generateContactsListForTec(teacherContacts);
            ContactDao.insertContactsList(context, headTecContacts);
        }
    }

    /**
     * 删除tec
     *
     * @param context
     * @param teacherContacts
     */
    protected static void deleteTecContacts(Context context, List<TecContactBean> teacherContacts) {
        if (!Check.isEmpty(teacherContacts)) {
            Log.d(TAG, "deleteTecContacts: 开始删除教师通讯录");
            // Rows to delete are rebuilt with the same converter as insert, so each bean carries
            // the same dbKey it was stored under.
            List<ContactsBean> tecContactsList = generateContactsListForTec(teacherContacts);
            ContactDao.deleteContactsList(context, tecContactsList);
        }
    }

    /**
     * 删除par
     *
     * @param context
     * @param parentContacts
     */
    protected static void deleteParContacts(Context context, List<ParContactBean> parentContacts) {
        if (!Check.isEmpty(parentContacts)) {
            Log.d(TAG, "deleteParContacts: 开始删除家长通讯录");
            List<ContactsBean> parContactsList = genertaContactsListForPar(context, parentContacts);
            ContactDao.deleteContactsList(context, parContactsList);
        }
    }

    protected static void updateTecContacts(Context context, List<TecContactBean> tecList) {
        if (!Check.isEmpty(tecList)) {
            Log.d(TAG, "updateTecContacts: 开始修改教室通讯录");
            List<ContactsBean> tecContactsList = generateContactsListForTec(tecList);
            ContactDao.updateContactsList(context, tecContactsList);
        }
    }

    protected static void updateParContacts(Context context, List<ParContactBean> parList) {
        if (!Check.isEmpty(parList)) {
            Log.d(TAG, "updateParContacts: 开始修改家长通讯录");
            List<ContactsBean> parContactsList = genertaContactsListForPar(context, parList);
            ContactDao.updateContactsList(context, parContactsList);
        }
    }

    /**
     * The beans already hold both the row and its operation, so they pass to the DAO without
     * conversion.
     */
    protected static void saveMultiContacts(Context context, List<MultiContactsBean> multiContactsByOperationList) {
        if (!Check.isEmpty(multiContactsByOperationList)) {
            Log.d(TAG, "saveMultiContacts: 开始保存多种类型的通讯录");
            ContactDao.saveMutilContactsList(context, multiContactsByOperationList);
        }
    }


    protected static List<ContactsBean> generateContactsListForTec(List<TecContactBean> tecContact) {
        List<ContactsBean> list = new ArrayList<ContactsBean>();
        for (TecContactBean bean : tecContact) {
            ContactsBean contactsBean = generateContactBeanForTec(bean);
            list.add(contactsBean);
        }
        return list;
    }

    protected static List<ContactsBean> genertaContactsListForPar(Context context, List<ParContactBean> list) {
        List<ContactsBean> contactsBeanList = new ArrayList<ContactsBean>();
        for (ParContactBean bean : list) {
            ContactsBean contactsBean = generateContactsBeanForPar(context, bean);
            contactsBeanList.add(contactsBean);
        }
        return contactsBeanList;
    }

    /**
     * 生成单个家长
     *
     * @param context
     */
    protected static ContactsBean generateContactsBeanForPar(Context context, ParContactBean parentContact) {
        // UserManager is looked up for every parent, and isTeacher and the class list are read
        // again each time.
        Log.d(TAG, "生成单个家长" + "信息");
        ContactsBean contactsBean = new ContactsBean();
        // Marks the row as a parent with the string "0"; teacher rows use "1".
        contactsBean.setIsTeacher("0");
        // The key combines parent id and student id, so one parent is stored once for each student
        // they are listed under.
        contactsBean.setDbKey(parentContact.getParentId() + parentContact.getStudentId());
        contactsBean.setClassId(parentContact.getClazzId());
        contactsBean.setLastUpdate(parentContact.getLastUpdate());


        contactsBean.setUserId(parentContact.getParentId());
        contactsBean.setUserName(parentContact.getParentName());
        contactsBean.setPhone(parentContact.getParentPhone());
        contactsBean.setParentSex(parentContact.getParentSex());
        contactsBean.setParentType(parentContact.getParentType());

        contactsBean.setPicUrl(parentContact.getPicUrl());
        contactsBean.setStudentId(parentContact.getStudentId());
        contactsBean.setStudentIdCard(parentContact.getStudentIdCard());
        contactsBean.setStudentName(parentContact.getStudentName());
        contactsBean.setSex(parentContact.getStudentSex());
        //兴趣小组

        String studentGroupIds = getStrFromList(parentContact.getStudentGroupIds());
        String studentgGroupName = getStrFromList(parentContact.getStudentGroupNames());
        contactsBean.setStudentGroupIds(studentGroupIds);
        contactsBean.setStudentGroupNames(studentgGroupName);

        //兴趣小组完
        UserManager userManager = UserManager.getInstance(context);
        // A teacher may teach several classes. The first taught class whose id equals the
        // contact's class id supplies the name; with no match, the class name stays unset.
        if (userManager.isTeacher()) {
            List<Clazz> teacheClazz = userManager.getTeacheClazz();
            if (!Check.isEmpty(teacheClazz)) {
                for (Clazz clazz : teacheClazz) {
                    if (clazz.getId().equals(parentContact.getClazzId())) {
                        contactsBean.setClassName(clazz.getName());
                        break;
                    }
                }
            }
        } else {
            // A non-teacher user sees contacts from their own class, so that class name is used
            // for all of them.
            String clazzName = userManager.getClazzName();
            contactsBean.setClassName(clazzName);
        }
        Log.d(TAG, "生成单个家长成功:" + contactsBean.toString());
        return contactsBean;
    }


    /**
     * 生成单个教师通ContactBean
     */
    protected static ContactsBean generateContactBeanForTec(TecContactBean tecBean) {
        Log.d(TAG, "生成单个教师通讯录");
        ContactsBean contactsBean = new ContactsBean();

        // Teachers are keyed by their id alone, so each teacher has one row, whatever classes they
        // teach.
        contactsBean.setDbKey(tecBean.getId());
        contactsBean.setIsTeacher("1");


        contactsBean.setUserId(tecBean.getId());
        contactsBean.setClassId(tecBean.getClassId());
        List<String> department = tecBean.getDepartment();
        String de = getStrFromList(department);
        contactsBean.setDepartment(de);

        //部门ID
        List<String> departmentId = tecBean.getDepartmentId();
        String deId = getStrFromList(departmentId);
        contactsBean.setDepartmentId(deId);

        //上次更新时间
        contactsBean.setLastUpdate(tecBean.getLastUpdate());

        contactsBean.setUserName(tecBean.getName());
        contactsBean.setPhone(tecBean.getPhone());
        contactsBean.setPicUrl(tecBean.getPicUrl());
        // The joined list set further down replaces this value. A null position list gives "" here,
        // as it does below.
        contactsBean.setPosition(getStrFromList(tecBean.getPosition()));
        contactsBean.setSex(tecBean.getSex());
        contactsBean.setStudentName(tecBean.getStudentName());

        List<String> subject = tecBean.getSubject();
        String su = getStrFromList(subject);
        contactsBean.setSubject(su);

        List<String> position = tecBean.getPosition();
        String positionStr = getStrFromList(position);
        contactsBean.setPosition(positionStr);

        // The boolean is stored as the string "1" or "0", like isTeacher.
        if (tecBean.isHeadTeacher()) {
            contactsBean.setIsHeadTeacher("1");
        } else {
            contactsBean.setIsHeadTeacher("0");
        }

        // The classes a teacher teaches are also stored as a comma-joined string, in list order.
        List<String> teachClazz = tecBean.getTeacherClass();
        String teachClazzStr = getStrFromList(teachClazz);
        contactsBean.setTeacherClass(teachClazzStr);

        Log.d(TAG, "生成单个教师通讯录成功:" + contactsBean.toString());
        return contactsBean;
    }
}
