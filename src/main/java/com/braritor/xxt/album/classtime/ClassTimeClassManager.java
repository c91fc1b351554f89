/*
 * Process-wide cache of the class names and ids the current user can view in class time, read
 * lazily from UserManager. A teacher with at least one taught class gets all of those classes and
 * defaults to the first one. Anyone else gets a single entry for their own class. The current
 * class can be overridden with the setters, and the role checks compare it with UserManager's led
 * class. clear drops the cached values and the singleton, so the next getInstance builds a fresh
 * one.
 */
package com.braritor.xxt.album.classtime;

import android.content.Context;

import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.dao.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ClassTimeClassManager {
    private static ClassTimeClassManager sClassManager;
    /**
     * Null means not yet resolved; getClassName then fills in the default on its next call, unless
     * setClassName has set a value first.
     */
    private String className;

    private String classId;
    private List<String> classNameList;
    private List<String> classIdList;
    private UserManager mUserManager;

    private ClassTimeClassManager(Context context) {
        mUserManager = UserManager.getInstance(context);
    }

    /**
     * 单例模式
     *
     * @param context 上下文
     * @return 班级管理的实例对象
     */
    public static ClassTimeClassManager getInstance(Context context) {
        // The first call builds the instance from the application context, so the singleton does
        // not keep an Activity alive.
        if (sClassManager == null) {
            synchronized (ClassTimeClassManager.class) {
                if (sClassManager == null) {
                    sClassManager = new ClassTimeClassManager(context.getApplicationContext());
                }
            }
        }
        return sClassManager;
    }

    /**
     * 清除资源
     */
    public void clear() {
        // After clearing, every getter on this instance re-reads UserManager. Because the static
        // reference is also nulled, the next getInstance creates a new object, while holders of
        // this one keep using it.
        className = null;
        classId = null;
        if (classNameList != null) {
            classNameList.clear();
            classNameList = null;
        }
        if (classIdList != null) {
            classIdList.clear();
            classIdList = null;
        }
        sClassManager = null;
    }

    /**
     * 获得班级名称的列表，如果是老师的话返回一个老师所带班级列表，否则就返回一个当前学生所在班级的列表
     *
     * @return 班级名称的列表
     */
    public List<String> getClassNameList() {
        if (classNameList == null) {
            classNameList = new ArrayList<>();
            // Falls back to the user's own class when the user is not a teacher or the
            // taught-class list is null or empty.
            if (mUserManager.getTeacheClazz() == null || mUserManager.getTeacheClazz().size() <= 0 || !mUserManager.isTeacher()) {
                classNameList.add(mUserManager.getClazzName());
                return classNameList;
            }
            int size = mUserManager.getTeacheClazz().size();
            for (int i = 0; i < size; i++) {
                // For example, a teacher with three taught classes gets their three names in list
                // order. Each element is cast to Clazz.
                classNameList.add(((Clazz) mUserManager.getTeacheClazz().get(i)).getName());
            }
        }
        return classNameList;
    }

    /**
     * 获得班级的id列表，如果是老师的话返回一个老师所带班级的id列表，否则就返回一个当前学生所在班级的id列表
     *
     * @return 班级id的列表
     */
    public List<String> getClassIdList() {
        if (classIdList == null) {
            classIdList = new ArrayList<>();
            // Uses the same condition and order as getClassNameList, so index i in both lists
            // refers to the same class.
            if (mUserManager.getTeacheClazz() == null || mUserManager.getTeacheClazz().size() <= 0 || !mUserManager.isTeacher()) {
                classIdList.add(mUserManager.getClazzId());
                return classIdList;
            }
            int size = mUserManager.getTeacheClazz().size();
            for (int i = 0; i < size; i++) {
                classIdList.add(((Clazz) mUserManager.getTeacheClazz().get(i)).getId());
            }
        }
        return classIdList;
    }

    /**
     * 获得当前班级的名，如果是老师的话就返回第一个班的名称，如果是学生的话返回当前所在班级的名字
     *
     * @return 班级名的名字
     */
    public String getClassName() {
        if (className == null) {
            if (mUserManager.getTeacheClazz() == null || mUserManager.getTeacheClazz().size() <= 0 || !mUserManager.isTeacher()) {
                className = mUserManager.getClazzName();
                return className;
            }
            // Defaults to the first taught class, the same entry as index 0 of the name and id
            // lists.
            className = ((Clazz) mUserManager.getTeacheClazz().get(0)).getName();
        }
        return className;
    }

    /**
     * 设置班级名称
     *
     * @param clazzName 班级名字
     */
    public void setClassName(String clazzName) {
        className = clazzName;
    }

    /**
     * 获得当前班级的ID，如果是老师的话就返回所带班级的列表的第一个班的id，如果是学生的话返回当前所在班级的id
     *
     * @return 班级的id
     */
    public String getClassId() {
        if (classId == null) {
            if (mUserManager.getTeacheClazz() == null || mUserManager.getTeacheClazz().size() <= 0 || !mUserManager.isTeacher()) {
                classId = mUserManager.getClazzId();
                return classId;
            }
            classId = ((Clazz) mUserManager.getTeacheClazz().get(0)).getId();
        }
        return classId;
    }

    /**
     * 设置当前班级ID
     *
     * @param clazzId 班级id
     */
    public void setClassId(String clazzId) {
        classId = clazzId;
    }

    /**
     * 判断当前班级的老师是不是班主任
     *
     * @return true 当前是班主任
     */
    public boolean isHeadTeacherForCurrentClass() {
        // getClassId may first resolve and cache the default class. The result is true only when
        // the user is a head teacher and the current class id equals the class they lead.
        return mUserManager.isHeadTeacher() && getClassId().equals(mUserManager.getLeadingClassForTec());
    }

    /**
     * 判断当前用户是不是当前班级的科任老师（是老师但不是当前班级的班主任）
     *
     * @return true 当前是科任老师
     */
    public boolean isSubjectTeacherForCurrentClass() {
        // True for any teacher who does not lead the current class. For example, a head teacher
        // who switches to a class other than their own is treated as a subject teacher there.
        return mUserManager.isTeacher() && (!mUserManager.isHeadTeacher() || !getClassId().equals(mUserManager.getLeadingClassForTec()));
    }


}
