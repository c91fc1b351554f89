/*
 * Holds the signed-in user's profile, role flags and related lists for the app. Single values live
 * in a private SharedPreferences file. Most string getters read a value once and cache it in a
 * field, and each setter updates the field and the stored value together. The role checks read
 * preferences again on every call. getDaoService picks a per-user database by role: the user id
 * for teachers and the kid id for anyone else. The children, class, department and student-group
 * lists go through that database, so those ids should be set before those lists are stored or
 * loaded.
 */
package com.braritor.xxt.common.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.dao.MSDaoService;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.bean.Child;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.bean.Department;
import com.braritor.xxt.bean.StudentGroup;
import com.braritor.xxt.clazz.teaching.common.GradeBean;
import com.braritor.xxt.common.utils.ClassComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserManager {
    private static final String TAG = UserManager.class.getSimpleName();

    private final static String PREFERENCES_NAME = "myapplication";

    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static UserManager userManager;

    private Context context;

    /**
     * Starts true so the first isFirstStart call reads the stored flag; once it turns false it is
     * no longer read from preferences.
     */
    private boolean isFirstStart = true;

    private boolean isLogin = false;

    private boolean isTeacher = false;
    private boolean isHeadTeacher = false;
    private boolean isAdministrator = false;

    private String userId;
    private String userName;
    private String userImage;
    private String parentName;
    private String userType;
    private String userAcount;
    private String resetPwUserAccount;
    private String password;
    private String passwordBackUp;
    private String gradeId;
    private String leadingClass;
    private String examinAlbumId;
    private String clazzName;
    private String clazzId;
    private String kidId;
    private String teachSubject;
    private String address;
    private String idCard;
    private String birthday;
    private String phone;
    private String housePhone;
    private String urgentPhone;
    private String email;
    private String sex;
    private String position;

    private List<GradeBean> gradeList;

    private String msgTime;

    private List<Child> childs;
    private List<Clazz> teacheClazz;
    private List<Department> departMents;
    private List<StudentGroup> tecStudentGroups;

    private List<String> parStudentGroupIds;//家长的班组id
    private List<String> parStudentGroupNames;//家长的班组名字

    private MSDaoService daoService;

    private String groupTab = "2";

    /**
     * Kept only in memory, so it is null after a restart until a caller sets it again.
     */
    private String currentSemestersId = null;

    /**
     * Static and overwritten by every getDaoService call, so it holds the name of the database
     * chosen most recently, not one fixed per user.
     */
    public static String dbName;

    private SharedPreferences userPreferences;

    public String getCurrentSemestersId() {
        return currentSemestersId;
    }

    public void setCurrentSemestersId(String currentSemestersId) {
        this.currentSemestersId = currentSemestersId;
    }

    public static String getDbName() {
        return dbName;
    }

    public static void setDbName(String dbName) {
        UserManager.dbName = dbName;
    }

    /**
     * 是否第一次启动
     *
     * @return
     */
    public boolean isFirstStart() {
        // The stored flag is read only while the cached value is still true. For example, after
        // setFirstStart(false) or a stored false, later calls return false at once without
        // touching preferences.
        if (isFirstStart) {
            isFirstStart = userPreferences.getBoolean("first_start", true);
        }
        return isFirstStart;
    }

    /**
     * 分组tab的选择状态
     * @return
     */
    public String getGroupTab() {
        return groupTab;
    }

    public void setGroupTab(String tab) {
    }

    public void setFirstStart(boolean isFirstStart) {
        getEditor().putBoolean("first_start", isFirstStart).apply();
        this.isFirstStart = isFirstStart;
    }


    /**
     * 得到当前的用户身份
     *
     * @return
     */
    public String getUserType() {
        // A null field means the value has not been loaded yet. If nothing is stored the result
        // stays null, and the lookup repeats on the next call.
        if (userType == null) {
            userType = userPreferences.getString("userType", null);
        }
        return userType;
    }

    /**
     * 设置用户身份
     *
     * @param userType
     */
    public void setUserType(String userType) {
        getEditor().putString("userType", userType).apply();
        this.userType = userType;
    }

    private UserManager(Context context) {
        // Keeps the application context rather than the caller's, so this long-lived singleton
        // does not hold on to a short-lived Activity.
        this.context = context.getApplicationContext();
        userPreferences = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context is used only on the first call, when the instance is built. Contexts passed on
     * later calls are ignored.
     */
    public static synchronized UserManager getInstance(Context context) {
        if (userManager == null) {
            synchronized (UserManager.class) {
                if (userManager == null) {
                    userManager = new UserManager(context.getApplicationContext());
                }
            }
        }
        return userManager;
    }

    /**
     * 是否登录
     *
     * @return
     */
    public boolean isLogin() {
        // Reads the stored flag on every call, so the field only mirrors the last value read and
        // never acts as a cache.
        isLogin = userPreferences.getBoolean("isLogin", false);
        return isLogin;
    }

    /**
     * 设置为登录状态
     *
     * @param isLogin
     */
    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
        getEditor().putBoolean("isLogin", isLogin).apply();
    }

    /**
     * Returns a fresh editor each time, so every setter applies its own single change. apply()
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    private SharedPreferences.Editor getEditor() {
        return userPreferences.edit();
    }


    /**
     * 初始化消息时间
     *
     * @param time
     */
    public void setMsgTime(String time) {
        this.msgTime = time;
        // Uses the user id itself as the preference key, so each user keeps a separate message
        // time. The user id must therefore be set before this is called.
        getEditor().putString(getUserId(), time).apply();
    }

    /**
     * 得到消息初始化时间
     *
     * @return
     */
    public String getMsgTime() {
        // Reads the preference under the current user id rather than the msgTime field, so
        // switching users switches the result.
        return userPreferences.getString(getUserId(), null);
    }

    /**
     * 是否是老师
     *
     * @return
     */
    public boolean isTeacher() {
        isTeacher = userPreferences.getBoolean("isTeacher", false);
        return isTeacher;
    }

    /**
     * 设置是否为老师
     *
     * @param isTeacher
     */
    public void setTeacher(boolean isTeacher) {
        getEditor().putBoolean("isTeacher", isTeacher).apply();
        this.isTeacher = isTeacher;
    }

    /**
     * 是否是班主任
     *
     * @return
     */
    public boolean isHeadTeacher() {
        isHeadTeacher = userPreferences.getBoolean("isHeadTeacher", false);
        return isHeadTeacher;
    }

    /**
     * 设置是否为班主任
     *
     * @param isHeadTeacher
     */
    public void setHeadTeacher(boolean isHeadTeacher) {
        Log.d(TAG, "setHeadTeacher:" + isHeadTeacher);
        getEditor().putBoolean("isHeadTeacher", isHeadTeacher).apply();
        this.isHeadTeacher = isHeadTeacher;
    }

    /**
     * 是否是行政老师
     *
     * @return
     */
    public boolean isAdministrator() {
        isAdministrator = userPreferences.getBoolean("isAdministrator", false);
        return isAdministrator;
    }

    /**
     * 设置是否为行政老师
     *
     * @param isAdministrator
     */
    public void setAdministrator(boolean isAdministrator) {
        getEditor().putBoolean("isAdministrator", isAdministrator).apply();
        this.isAdministrator = isAdministrator;
    }


    /**
     * 建议使用getDaoService().方法来获得daoManager
     *
     * @return
     */
    @Deprecated
    public DaoManager getDaoManager() {
        // The cast succeeds for services built here, because YXYDaoManager extends DaoManager. A
        // service of any other type registered in MSDaoHolder would throw ClassCastException.
        return (DaoManager) getDaoService();
    }

    public MSDaoService getDaoService() {
        // Picks the database by role. A teacher with user id "u1" gets database "u1". A parent
        // with kid id "k9" gets "k9". If the chosen id is null, the name falls back to "default".
        if (isTeacher())
            dbName = getUserId();
        else
            dbName = getKidId();
        if (dbName == null)
            dbName = "default";
        Log.d(TAG, "目前的数据库名称是:" + dbName);
        // Reuses a service already registered under this name in MSDaoHolder. Otherwise a new
        // YXYDaoManager is created for that name. Either way it is stored in the shared daoService
        // field.
        daoService = MSDaoHolder.get(dbName);
        if (daoService == null) {
            Log.d(TAG, "为null;创建数据库是:" + dbName);
            daoService = new YXYDaoManager(context, dbName);
        } else
            Log.d(TAG, "不为null;数据库是:" + dbName);
        return daoService;

    }

    /**
     * Uses the given name directly and changes neither the static dbName nor the daoService field,
     * so the current user's database choice is untouched.
     */
    public MSDaoService getDaoServiceByName(String dbName) {
        MSDaoService daoService = MSDaoHolder.get(dbName);
        if (daoService == null) {
            daoService = new YXYDaoManager(context, dbName);
        }
        return daoService;

    }


    public MSDaoService getDefaultDaoService() {

        String dbName = "default";

        // Unlike getDaoServiceByName, this writes the shared daoService field, replacing whatever
        // getDaoService stored there.
        daoService = MSDaoHolder.get(dbName);
        if (daoService == null) {
            daoService = new YXYDaoManager(context, dbName);
        }
        return daoService;

    }

    /**
     * 建议使用getDaoServiceByName().方法来获得daoManager
     *
     * @param dbName：账号
     * @return
     */
    public DaoManager getDaoManagerByName(String dbName) {
        return (DaoManager) getDaoServiceByName(dbName);
    }

    /**
     * 建议使用getDaoService().方法来获得daoManager
     * 获取的即为本地默认的Dao
     *
     * @return
     */
    @Deprecated
    public DaoManager getDefaultDaoManager() {
        return (DaoManager) getDefaultDaoService();
    }

    /**
     * 得到官方身份userId
     *
     * @return
     */
    public String getUserId() {
        if (userId == null) {
            userId = userPreferences.getString("userId", null);
        }
        return userId;
    }

    /**
     * 设置官方身份userId
     *
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
        getEditor().putString("userId", userId).apply();
    }

    /**
     * 得到用户账号
     *
     * @return
     */
    public String getUserAcount() {
        if (userAcount == null) {
            userAcount = userPreferences.getString("account", null);
        }
        return userAcount;
    }

    /**
     * 设置用户账号
     *
     * @param userAcount
     */
    public void setUserAcount(String userAcount) {
        this.userAcount = userAcount;
        getEditor().putString("account", userAcount).apply();
    }

    /**
     * 得到用户密码
     *
     * @return
     */
    public String getPassword() {
        if (password == null) {
            password = userPreferences.getString("password", null);
        }
        return password;
    }

    /**
     * 备份用户密码
     *
     * @param password
     */
    public void setPasswordBackUp(String password) {
        this.passwordBackUp = password;
        getEditor().putString("passwordBackUp", password).apply();
    }

    public String getPasswordBackUp() {
        if (passwordBackUp == null) {
            passwordBackUp = userPreferences.getString("passwordBackUp", null);
        }
        return passwordBackUp;
    }

    /**
     * 设置用户密码
     *
     * @param password
     */
    public void setPassword(String password) {
        this.password = password;
        getEditor().putString("password", password).apply();
    }

    public String getExaminAlbumId() {
        if (examinAlbumId == null) {
            examinAlbumId = userPreferences.getString("examinAlbumId", null);
        }
        return examinAlbumId;
    }

    public void setExaminAlbumId(String examinAlbumId) {
        this.examinAlbumId = examinAlbumId;
        getEditor().putString("examinAlbumId", examinAlbumId).apply();
    }

    public String getUserName() {
        if (userName == null) {
            userName = userPreferences.getString("userName", null);
        }
        return userName;
    }

    /**
     * 设置用户的名字
     *
     * @param userName
     */
    public void setUserName(String userName) {
        getEditor().putString("userName", userName).apply();
        this.userName = userName;
    }

    public String getUserImage() {
        if (userImage == null) {
            userImage = userPreferences.getString("userImage", null);
        }
        return userImage;
    }

    /**
     * 设置用户的头像image
     *
     * @param userImage
     */
    public void setUserImage(String userImage) {
        this.userImage = userImage;
        getEditor().putString("userImage", userImage).apply();
    }


    public String getParentName() {
        if (parentName == null) {
            parentName = userPreferences.getString("parentName", null);
        }
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
        getEditor().putString("parentName", parentName).apply();
    }

    public String getResetPwUserAccount() {
        if (resetPwUserAccount == null) {
            resetPwUserAccount = userPreferences.getString("resetPwUserAccount", null);
        }
        return resetPwUserAccount;
    }

    public void setResetPwUserAccount(String resetPwUserAccount) {
        this.resetPwUserAccount = resetPwUserAccount;
        getEditor().putString("resetPwUserAccount", resetPwUserAccount).apply();
    }

    public String getAddress() {
        if (address == null) {
            address = userPreferences.getString("address", null);
        }
        return address;
    }


    /**
     * 设置家庭住址
     *
     * @param address
     */
    public void setAddress(String address) {
        this.address = address;
        getEditor().putString("address", address).apply();
    }

    public String getClazzName() {
        if (clazzName == null) {
            clazzName = userPreferences.getString("clazzName", null);
        }
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
        getEditor().putString("clazzName", clazzName).apply();
    }

    public String getClazzId() {
        if (clazzId == null) {
            clazzId = userPreferences.getString("clazzId", null);
        }
        return clazzId;
    }

    /**
     * 设置班级的id
     *
     * @param clazzId
     */
    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
        getEditor().putString("clazzId", clazzId).apply();
    }


    /**
     * 得到身份证
     *
     * @return
     */
    public String getIdCard() {
        if (idCard == null) {
            idCard = userPreferences.getString("idCard", null);
        }
        return idCard;
    }

    /**
     * 设置身份证
     *
     * @param idCard
     */
    public void setIdCard(String idCard) {
        this.idCard = idCard;
        getEditor().putString("idCard", idCard).apply();
    }

    /**
     * 得到生日
     *
     * @return
     */
    public String getBirthday() {
        if (birthday == null) {
            birthday = userPreferences.getString("birthday", null);
        }
        return birthday;
    }

    /**
     * 设置生日
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
        getEditor().putString("birthday", birthday).apply();
    }

    /**
     * 得到用户电话
     *
     * @return
     */
    public String getPhone() {
        if (phone == null) {
            phone = userPreferences.getString("phone", null);
        }
        return phone;
    }

    /**
     * 设置用户电话
     *
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
        getEditor().putString("phone", phone).apply();
    }

    public String getHousePhone() {
        if (housePhone == null) {
            housePhone = userPreferences.getString("housePhone", null);
        }
        return housePhone;
    }

    /**
     * 设置用户的固定电话
     *
     * @param housePhone
     */
    public void setHousePhone(String housePhone) {
        this.housePhone = housePhone;
        getEditor().putString("housePhone", housePhone).apply();
    }

    public String getUrgentPhone() {
        if (urgentPhone == null) {
            urgentPhone = userPreferences.getString("urgentPhone", null);
        }
        return urgentPhone;
    }

    public void setUrgentPhone(String urgentPhone) {
        this.urgentPhone = urgentPhone;
        getEditor().putString("urgentPhone", urgentPhone).apply();
    }

    /**
     * 得到用户Email
     *
     * @return
     */
    public String getEmail() {
        if (email == null) {
            email = userPreferences.getString("email", null);
        }
        return email;
    }

    /**
     * 设置用户的Email
     *
     * @param email
     */
    public void setEmail(String email) {
        this.email = email;
        getEditor().putString("email", email).apply();

    }


    /**
     * 得到用户的性别
     *
     * @return
     */
    public String getSex() {
        if (sex == null) {
            sex = userPreferences.getString("sex", null);
        }
        return sex;
    }

    /**
     * 设置用户的性别
     *
     * @param sex
     */

    public void setSex(String sex) {
        this.sex = sex;
        getEditor().putString("sex", sex).apply();
    }

    /**
     * 得到孩子id
     *
     * @return
     */
    public String getKidId() {
        if (kidId == null) {
            kidId = userPreferences.getString("kidId", null);
        }
        return kidId;
    }

    /**
     * 设置孩子id
     *
     * @param kidId
     */
    public void setKidId(String kidId) {
        this.kidId = kidId;
        getEditor().putString("kidId", kidId).apply();
    }

    /**
     * 得到该教师科目
     *
     * @return
     */
    public String getTeachSubject() {
        if (teachSubject == null) {
            teachSubject = userPreferences.getString("teachSubject", null);
        }
        return teachSubject;
    }

    /**
     * 设置老师科目
     *
     * @param teachSubject
     */
    public void setTeachSubject(String teachSubject) {
        this.teachSubject = teachSubject;
        getEditor().putString("teachSubject", teachSubject).apply();
    }


    /**
     * 得到老师职位
     *
     * @return
     */
    public String getPosition() {
        if (position == null) {
            position = userPreferences.getString("position", null);
        }
        return position;
    }

    /**
     * 设置老师职位
     *
     * @param position
     */
    public void setPosition(String position) {
        this.position = position;
        getEditor().putString("position", position).apply();
    }

    /**
     * 得到所有的孩子信息
     *
     * @return
     */
    public List<Child> getChilds() {
        // Always loads every Child row from the current user's database and replaces the field, so
        // the field is never used as a cache.
        DaoManager mDaoManager = getDaoManager();
        childs = mDaoManager.loadAll(Child.class);
        return childs;
    }

    /**
     * 设置所有孩子的信息。会将之前的数据删除。
     *
     * @param childes
     */
    public void setChilds(List<Child> childes) {
        this.childs = childes;
        DaoManager mDaoManager = getDaoManager();
        // Deletes all existing Child rows before inserting the new ones, so the table ends up
        // holding exactly the given list. A null list leaves the table empty.
        mDaoManager.deleteAll(Child.class);
        if (childes != null) {
            int N = childes.size();
            for (int i = 0; i < N; i++) {
                Child c = childes.get(i);
                mDaoManager.insert(c);
            }
        }
    }


    /**
     * 得到老师所教的班级
     *
     * @return
     */
    public List<Clazz> getTeacheClazz() {
        // The cached list is reloaded from the database whenever Check.isEmpty reports it empty,
        // so an empty result is queried again on every call.
        if (Check.isEmpty(teacheClazz)) {
            teacheClazz = getDaoManager().query(Clazz.class).list();
        }
        return teacheClazz;
    }

    /**
     * 设置老师所教的班级
     *
     * @param teacheClazzs
     */

    public void setTeacheClazz(List<Clazz> teacheClazzs) {
        Log.d("setTeacheClazz", String.valueOf(teacheClazzs));
        // Empty input returns before anything changes. Unlike setChilds, existing rows are not
        // deleted first, so the given classes are inserted next to whatever is already stored.
        if (Check.isEmpty(teacheClazzs))
            return;
        // Sorts the caller's own list in place by class name using ClassComparator, so the caller
        // also sees the reordered list. The cache and the database inserts follow this order.
        Collections.sort(teacheClazzs, new Comparator<Clazz>() {
            @Override
            public int compare(Clazz clazz1, Clazz clazz2) {
                return ClassComparator.compareStr(clazz1.getName(), clazz2.getName());
            }
        });
        this.teacheClazz = teacheClazzs;
        // Each insert calls getDaoManager again, which chooses the database afresh and logs for
        // every element.
        for (Clazz c : teacheClazzs) {
            getDaoManager().insert(c);
        }
    }

    /**
     * 获取到所有的部门和人员的信息
     *
     * @return
     */
    public List<Department> getDepartMents() {
        if (Check.isEmpty(departMents)) {
            departMents = getDaoManager().query(Department.class).list();
        }
        return departMents;
    }

    /**
     * 设置所有部分和人员的信息
     *
     * @param departments
     */
    public void setDepartMents(List<Department> departments) {
        // Empty input returns early, leaving both the cached list and the database as they were.
        if (Check.isEmpty(departments))
            return;
        this.departMents = departments;
        for (Department d : departments) {
            getDaoManager().insert(d);
        }
    }

    /**
     * 获取年级列表
     *
     * @return 年级列表
     */
    public List<GradeBean> getGradeList() {
        // Kept only in memory and never written to preferences or the database, so it is null
        // after a restart until set again.
        return gradeList;
    }

    /**
     * 设置年级列表
     *
     * @param gradeList 年级列表
     */
    public void setGradeList(List<GradeBean> gradeList) {
        this.gradeList = gradeList;
    }

    /**
     * 设置这个家长的所属年级
     *
     * @param gradeId
     */
    public void setGradeIdForPar(String gradeId) {
        this.gradeId = gradeId;
        // A null or empty id updates the field only. The previously stored id stays in preferences
        // and is what a fresh instance will read.
        if (!Check.isEmpty(gradeId))
            getEditor().putString("gradeId", gradeId).apply();
    }

    /**
     * 得到该家长所属年级
     *
     * @return
     */
    public String getGradeIdForPar() {
        if (gradeId == null) {
            // Defaults to "" rather than null, so after the first read the field is non-null and
            // preferences are not read again.
            gradeId = userPreferences.getString("gradeId", "");
        }
        return gradeId;
    }

    /**
     * 设置该老师领导的班级id
     *
     * @param leadingClass
     */
    public void setLeadingClassForTec(String leadingClass) {
        this.leadingClass = leadingClass;
        getEditor().putString("leading_class", leadingClass).apply();
    }

    /**
     * 获得该老师领导的班级id
     *
     * @return
     */
    public String getLeadingClassForTec() {
        if (leadingClass == null) {
            // Same "" default as the grade id, so a missing value is read from preferences only
            // once.
            leadingClass = userPreferences.getString("leading_class", "");
        }
        return leadingClass;
    }

    /**
     * 获取教师班组信息
     *
     * @return
     */
    public List<StudentGroup> getTecStudentGroups() {
        if (Check.isEmpty(tecStudentGroups))
            tecStudentGroups = getDaoManager().query(StudentGroup.class).list();
        return tecStudentGroups;
    }

    /**
     * 设置教师班组信息
     *
     * @param tecStudentGroups
     */
    public void setTecStudentGroups(List<StudentGroup> tecStudentGroups) {
        // Unlike the other list setters, the field is assigned before the empty check. Empty input
        // therefore clears the cache, and the next get reloads from the database.
        this.tecStudentGroups = tecStudentGroups;
        if (Check.isEmpty(tecStudentGroups))
            return;
        for (StudentGroup c : tecStudentGroups) {
            getDaoManager().insert(c);
        }
    }

    /**
     * 设置家长的班组id
     *
     * @param ids
     */
    public void setStudentGroupIds(List<String> ids) {
        this.parStudentGroupIds = ids;
        if (!Check.isEmpty(ids)) {
            // Stored as one comma-joined string; for example ["3","7"] is stored as "3,7". An
            // empty or null list removes the key, so a later read gets an empty list.
            String idsStr = transformList2Str(ids);
            getEditor().putString("student_group_ids", idsStr).apply();
        } else {
            getEditor().remove("student_group_ids").apply();
        }
    }

    /**
     * 设置家长的班组名
     *
     * @param studentGroupName
     */
    public void setStudentGroupNames(List<String> studentGroupName) {
        this.parStudentGroupNames = studentGroupName;
        if (!Check.isEmpty(studentGroupName)) {
            String namesStr = transformList2Str(studentGroupName);
            getEditor().putString("student_group_names", namesStr).apply();
        } else {
            getEditor().remove("student_group_names").apply();
        }
    }

    /**
     * 获取家长班组id
     *
     * @return
     */
    public List<String> getStudentGroupIds() {
        // When the cache is empty, the stored string is parsed again. With no stored key, the
        // result is a new empty list rather than null.
        if (Check.isEmpty(parStudentGroupIds)) {
            String idsStr = userPreferences.getString("student_group_ids", null);
            parStudentGroupIds = transformStr2List(idsStr);
        }
        return parStudentGroupIds;
    }

    /**
     * 获取家长的班组名
     *
     * @return
     */
    public List<String> getStudentGroupNames() {
        if (Check.isEmpty(parStudentGroupNames)) {
            String namesStr = userPreferences.getString("student_group_names", null);
            parStudentGroupNames = transformStr2List(namesStr);
        }
        return parStudentGroupNames;
    }

    private String transformList2Str(List<String> list) {
        String s = "";
        if (Check.isEmpty(list))
            return s;
        // Builds on List.toString. For ["a", "b"], toString gives "[a, b]". Cutting the first
        // character leaves "a, b]", cutting the last leaves "a, b", and removing every space gives
        // "a,b".
        String str = list.toString();
        str = str.substring(1, str.length());
        s = str.substring(0, str.length() - 1);
        s = s.replace(" ", "");
        return s;
    }

    private List<String> transformStr2List(String str) {
        List<String> result = new ArrayList<String>();
        if (Check.isEmpty(str))
            return result;
        // Splits on commas, so "3,7" gives ["3","7"]. A null or empty string returns the empty
        // list created above.
        String datas[] = str.split(",");
        for (String data : datas) {
            result.add(data);
        }
        return result;
    }
}
