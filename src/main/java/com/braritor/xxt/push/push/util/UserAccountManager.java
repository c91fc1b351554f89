/*
 * Collects push-notification tags for the logged-in user. init clears cached state and requests
 * all linked accounts from the server. onSuccess derives one tag set per account, and the combined
 * set is handed to a single listener on the UI thread. Per-account sets are kept in a map keyed by
 * the teacher's userId or the student's kidId, readable through getUserIdTagsMap. One process-wide
 * instance exists, built from the application context.
 */
package com.braritor.xxt.push.push.util;

import android.content.Context;
import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.bean.StudentGroup;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.push.push.api.PushApi;
import com.braritor.xxt.push.push.bean.UserAccountInfoBean;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

/**
 * 用户账号和标签管理器
 * <p>
 * 用户登录时就从服务器获取到用户的所有账号,生成标签.
 * <p/>
 */
public class UserAccountManager {
    private static final String TAG = "UserAccountManager";
    /**
     * Lazily created shared instance, guarded by double-checked locking in getInstance.
     */
    private static UserAccountManager mManager;

    /**
     * 标签集合
     */
    private Set<String> mTags;

    /**
     * Only one listener is held; each init call replaces the previous one.
     */
    private OnUserAccountInfoChangeListener mListeners;
    private List<UserAccountInfoBean> mUserAccountInfoList;

    /**
     * 以Id作为key的一个Map.标签
     */
    private Map<String, Set<String>> mUserIdTagsMap;
    /**
     * 网络请求失败时的重试次数
     */
    private int mRetaryCounter = 0;
    private Context mContext;


    public static UserAccountManager getInstance(Context context) {
        if (mManager == null) {
            synchronized (UserAccountManager.class) {//保证异步处理安全操作。解决多线程安全问题
                if (null == mManager) {//多次判断是为了避免不必要的同步
                    // The application context is stored, so the shared instance never holds on to
                    // an Activity passed in.
                    mManager = new UserAccountManager(context.getApplicationContext());
                }
            }
        }

        return mManager;
    }

    private UserAccountManager(Context context) {
        mContext = context;
        mTags = new HashSet<>();
        mUserIdTagsMap = new ConcurrentHashMap<>();
    }

    /**
     * 初始化数据和请求
     *
     * @param listener 监听
     */
    public void init(OnUserAccountInfoChangeListener listener) {
        mListeners = listener;
        mRetaryCounter = 0;
        String loginAccount = UserManager.getInstance(mContext).getUserAcount();
        // clean runs before the check, so tags from a previous login are dropped and the check
        // sees the set just emptied.
        clean();
        Log.d(TAG, "登录账户为:" + loginAccount);
        if (Check.isEmpty(mTags))
            loadUserInfoFromNet(loginAccount);
        else notifyAllListener(mTags);
    }


    /**
     * 从网络上拉去数据 并且进行缓存
     *
     * @param loginAccount 此时的登录账户
     */
    private void loadUserInfoFromNet(final String loginAccount) {
        Log.d(TAG, "loadUserInfoFromNet:从网络获取数据");
        PushApi.getAllAccountsTags(loginAccount, new Callback<List<UserAccountInfoBean>>() {
            @Override
            public void onSuccess(List<UserAccountInfoBean> response) {
                Log.d(TAG, "onSuccess网络获取成功");
                // Resetting here gives a later failure a fresh set of retries.
                mRetaryCounter = 0;
                UserAccountManager.this.onSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "onError网络获取失败");
                // Counter values 0 through 3 each schedule a retry, so one request can run at most
                // five times, one second apart. After the fifth failure nothing more happens and
                // the listener is never called.
                if (mRetaryCounter <= 3) {//未超过重试上限时延迟1秒重试
                    HandlerUtil.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            loadUserInfoFromNet(loginAccount);
                        }
                    }, 1000);
                    mRetaryCounter++;
                }

            }

        });
    }


    private void onSuccess(List<UserAccountInfoBean> list) {
        Log.d(TAG, " 解析完毕:" + list.toString());
        // The list is stored by reference, so a later clean() empties this same list object.
        mUserAccountInfoList = list;
        for (UserAccountInfoBean bean : list) {
            Set<String> userTags = new HashSet<>();//得到用户接收推送的标签
            // A null or non-"teacher" userType is handled as a student.
            boolean isTeacher = bean.getUserType() != null && bean.getUserType().equals("teacher");
            String userId = isTeacher ?//拿到用户ID:老师用userId,学生用kidId
                    bean.getUserId() :
                    bean.getKidId();
            // Every account contributes its own id as a tag; for a student this is kidId.
            userTags.add(userId);
            //TODO 这几个暂时都使用的是Id,而不是TSchoolId(校讯通id)
            String schoolId = bean.getSchoolId();//得到这个账户关联的学校信息
            if (!Check.isEmpty(schoolId))
                userTags.add(schoolId);
            List<String> departments = bean.getDepartmentList();//得到老师所在的部门,如果是学生,该字段为空
            if (!Check.isEmpty(departments)) {
                for (String departmentId : departments) {
                    if (!Check.isEmpty(departmentId))
                        userTags.add(departmentId);
                }
            }
            // Group ids are added only for students, even if a teacher bean carries groups.
            List<StudentGroup> studentGroup = bean.getStudentGroupList();//得到分组,只有学生才添加
            if (!Check.isEmpty(studentGroup)) {
                if (!isTeacher) {
                    for (StudentGroup stuGroup : studentGroup) {
                        String studentGroupId = stuGroup.getId();
                        Log.d(TAG, "studentGroupId:" + studentGroupId);
                        userTags.add(studentGroupId);
                    }
                }

            }
            List<UserAccountInfoBean.ClassInfoBean> classInfoBeanList = bean.getClassInfo();//得到班级信息
            if (!Check.isEmpty(classInfoBeanList)) {
                for (UserAccountInfoBean.ClassInfoBean classInfoBean : classInfoBeanList) {
                    String classId = classInfoBean.getId();
                    String gradeId = classInfoBean.getTScGradeId();
                    // Class ids are tags only for students; a teacher's classes contribute only
                    // grade tags.
                    if (!Check.isEmpty(classId) && !isTeacher)//如果是学生 就把它的班级id添加进去
                        userTags.add(classId);
                    if (!Check.isEmpty(gradeId) && !Check.isEmpty(schoolId)) {
                        //得到某一个年级
                        String gradleSchoolId = schoolId + gradeId;
                        userTags.add(gradleSchoolId);
                    }
                }
            }
            // Accounts with the same id overwrite each other in the map, while mTags keeps the
            // union of all their tags.
            mUserIdTagsMap.put(userId, userTags);
            mTags.addAll(userTags);
            com.evsatro.mothership.android.Log.d(TAG, "mTag:" + mTags.toString());
        }
        // The live mTags set is passed rather than a copy, so a later clean() also empties the set
        // the listener received.
        notifyAllListener(mTags);
    }

    /**
     * 对外界更新通知
     *
     * @param tags 更新
     */
    private void notifyAllListener(final Set<String> tags) {
        Log.d(TAG, "notifyAllListener:通知外部更新:" + tags.toString());

        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs on the UI thread, so one set or
                // cleared in the meantime is the one used.
                if (null != mListeners) {
                    mListeners.onTagsChange(tags);
                }
            }
        });

    }

    /**
     * Returns the live map; clean() empties it in place.
     */
    public Map<String, Set<String>> getUserIdTagsMap() {
        return mUserIdTagsMap;
    }

    /**
     * Clears the collections in place instead of replacing them, so any holder of the returned map
     * or a notified tag set sees them emptied.
     */
    public void clean() {
        if (null != mTags)
            mTags.clear();
        if (null != mUserIdTagsMap)
            mUserIdTagsMap.clear();
        if (null != mUserAccountInfoList)
            mUserAccountInfoList.clear();
    }

    public interface OnUserAccountInfoChangeListener {
        void onTagsChange(Set<String> tags);
    }


}
