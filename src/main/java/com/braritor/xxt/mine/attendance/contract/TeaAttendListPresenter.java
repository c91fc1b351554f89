/*
 * Drives the teacher's attendance list for one class and one check type on the current day.
 * initBeanAndLayout must run first, since it sets the class id, the type and an empty mApplyList.
 * preHandleData then fills mApplyList from the local database (leading class only) or from the
 * server, and the view renders it. mIsUpload, mDaoHasData, an empty or non-empty list and the
 * leading-class check together pick one of eight layouts in showOrHideLayout. Absences arrive as
 * TecAttendEvent, are kept in memory and in the database, and uploadAttendanceInfo sends the list
 * as JSON.
 */
package com.braritor.xxt.mine.attendance.contract;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.google.gson.Gson;
import com.braritor.xxt.bean.AttendanceBean;
import com.braritor.xxt.bean.generated.AttendanceBeanDao;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.attendance.adapter.TecAttendAdapter;
import com.braritor.xxt.mine.attendance.api.AttendanceAPI;
import com.braritor.xxt.mine.attendance.event.TecAttendEvent;
import com.braritor.xxt.mine.bean.AttendJsonBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;

public class TeaAttendListPresenter extends TeaAttendListContract.Presenter {
    /**
     * Check type: 1 gives the morning-check wording in getDialogInfo and any other value gives the
     * noon-check wording; it also filters incoming events and database queries.
     */
    private int mType;
    private String mClazzId;
    private String mClazzName;
    /**
     * Today's absence entries. Positions coming from the view are offset by one, so position 1
     * maps to index 0 (see preShowComfrimDialog and delectAttendanceData).
     */
    private List<AttendanceBean> mApplyList;
    /**
     * Set from the server's uploaded check or by a successful upload, and cleared when rows are
     * loaded from the database.
     */
    private boolean mIsUpload;
    /**
     * Cleared before each database query and when the last entry is deleted; set only when the
     * query finds rows.
     */
    private boolean mDaoHasData;
    private UserManager mUserManager;
    private TecAttendAdapter mTecAttendAdapter;
    private Context mContext;

    public TeaAttendListPresenter(Context context, TeaAttendListContract.View view) {
        super(context, view);
        mUserManager = UserManager.getInstance(context);
        mContext = context;
    }

    @Override
    public void initBeanAndLayout(int type, String clazzName, String clazzId) {
        mType = type;
        mClazzId = clazzId;
        mClazzName = clazzName;
        // Starts empty so that showOrHideLayout and getDialogInfo can run before any data loads.
        mApplyList = new ArrayList<>();
        getView().initLayout(clazzName);
    }

    /**
     * 获取考勤信息
     */
    @Override
    public void getRemoteApplyList() {
        // Three steps: ask the server on the HTTP executor whether today's check is uploaded,
        // fetch the list only if it is, then store the flag and redraw on the UI executor.
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return AttendanceAPI.unLeadingIsUpload
                        (mClazzId, getDate(), mType);
            }
        }, sHTTPExecutor).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                Boolean result = false;
                // Only an explicit TRUE triggers the fetch; a null result counts as not uploaded.
                if (Boolean.TRUE.equals(task.getResult())) {
                    // This fetch reports through a callback, so the flag returned below does not
                    // wait for it; the callback updates the list and layout by itself.
                    AttendanceAPI.getAttendanceList(mClazzId,
                            getDate(), mType, new Callback<List<AttendanceBean>>() {
                                @Override
                                public void onSuccess(List<AttendanceBean> applyBeanList) {
                                    // An empty reply leaves mApplyList unchanged, so the layout
                                    // stays on an empty-list branch.
                                    if (!Check.isEmpty(applyBeanList)) {
                                        mApplyList = applyBeanList;
                                        getView().initRC(applyBeanList);
                                        showOrHideLayout();
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e) {
                                    getView().showToastInfo("考勤信息获取失败，请检查网络连接");
                                }
                            });
                    result = true;
                }
                return result;
            }
        }, sHTTPExecutor).continueWith(new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                mIsUpload = task.getResult();
                showOrHideLayout();
                return null;
            }
        }, sUIExecutor);
    }

    private String getDate() {
        // Builds the year-month-day key sent to the server and stored as ApplyDay. A new formatter
        // is made on each call because getDate runs on several executors and SimpleDateFormat is
        // not thread-safe.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new Date());
        return date;
    }

    /**
     * @function 根据逻辑判断现在应该展示第几个Layout界面
     */
    private void showOrHideLayout() {
        // Empty list, leading class: uploaded gives the first layout, otherwise local data gives
        // the second and no local data the third. Empty list, other class: fourth or fifth by
        // upload state. Non-empty list: the leading class gets sixth or seventh by upload state,
        // and any other class gets the eighth. For example, a leading class that is not uploaded,
        // with no rows and mDaoHasData false, gets thirdLayout.
        if (Check.isEmpty(mApplyList)) {
            if (isLeadingClass()) {
                if (mIsUpload) {
                    //已经上报，且没有缺勤，状态：是本班班级，刚进入页面，没有缺勤信息
                    getView().fristLayout();
                } else {
                    // 没有上报，但是数据库中已经保存本地数据，状态：是本班班级，刚进入页面，保存之前的缺勤信息
                    if (mDaoHasData) {
                        getView().secondLayout();
                        // 没有上报，数据库中没有本地数据，本环境中也没有缺勤信息
                    } else
                        getView().thirdLayout();
                }
            } else {
                if (mIsUpload) {
                    //已经上报，且没有缺勤信息，状态：不是本班班级，刚进入页面，没有缺勤信息
                    getView().fourthLayout();
                } else {
                    //没有上报，且没有缺勤信息，状态：不是本班班级，刚进入页面，没有缺勤信息
                    getView().fifithLayout();
                }
            }
        } else {
            if (isLeadingClass()) {
                //已经上报，有过缺勤信息，状态：是本班班级，刚进入，有上报信息，展示上报信息
                if (mIsUpload) {
                    getView().sixthLayout();
                } else {
                    //有缺勤还没有上报，数据库加载完成，展示缺勤信息
                    getView().seventhLayout();
                }
            } else {
                // 不是本班班级，有缺勤信息，展示缺勤信息
                getView().eigthLayout();
            }
        }
    }

    /**
     * @function 是不是本班班级
     */
    private boolean isLeadingClass() {
        boolean isLeadingClass = false;
        // mClazzId must already be set by initBeanAndLayout. A null leading-class id from
        // UserManager yields false.
        if (mClazzId.equals(mUserManager.getLeadingClassForTec())) {
            isLeadingClass = true;
        }
        return isLeadingClass;
    }

    private String getDialogInfo() {
        StringBuilder result = new StringBuilder();
        // For example, mType 1 with three entries gives 晨检考勤为【缺勤3人】, and an empty list gives 【全勤】.
        if (mType == 1) {
            result.append("晨检考勤为");
        } else result.append("午检考勤为");

        if (mApplyList.size() == 0) {
            result.append("【全勤】");
        } else result.append("【缺勤" + mApplyList.size() + "人】");
        return result.toString();
    }

    @Override
    public void addDuty() {
        // Only the leading-class teacher may open the student picker; anyone else gets a toast.
        if (isLeadingClass())
            getView().startSelectStudentFragment(mClazzName, mClazzId, mType);
        else getView().showToastInfo("只有班主任才有提交考勤的权限");
    }

    /**
     * @function 只有班主任才能上报数据，否则不弹出dialog
     */
    @Override
    public void preUploadAttendance() {
        if (isLeadingClass()) {
            getView().showDialog(getDialogInfo());
        } else getView().showToastInfo("只有班主任才有上报考勤的权限");
    }

    /**
     * @function 根据网络返回结果，判断是否刷新页面，上传考勤信息
     */
    @Override
    public void uploadAttendanceInfo() {
        // The JSON is built before the request, so later edits to mApplyList do not change this
        // upload.
        String jsonData = generateJsonData();
        AttendanceAPI.uploadAttendanceList(jsonData,mClazzId, getDate(),
                mType, new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            // After this, showOrHideLayout treats the list as uploaded and
                            // preShowComfrimDialog no longer offers deletion.
                            mIsUpload=true;
                            getView().
                                    showUploadSuccesssDialog(mClazzName, mType);
                        } else   getView().showToastInfo("考勤信息上报失败，请检查网络连接");
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                      getView().showToastInfo("考勤信息上报失败，请检查网络连接");
                    }
                });
    }

    private String generateJsonData() {
        List<AttendJsonBean> attendJsonBeanList = new ArrayList<AttendJsonBean>();
        // A null or empty list is sent as an empty JSON array.
        String result = "[]";
        if (!Check.isEmpty(mApplyList)) {
            for(AttendanceBean bean : mApplyList) {
                AttendJsonBean attendJsonBean = new AttendJsonBean();
                attendJsonBean.setStudentId(bean.getStudentId());
                attendJsonBean.setStudentName(bean.getStudentName());
                // The apply detail text goes into the content field; the class name comes from
                // this presenter, not from the bean.
                attendJsonBean.setContent(bean.getApplyDetail());
                attendJsonBean.setClassName(mClazzName);
                attendJsonBeanList.add(attendJsonBean);
            }
            Gson gson = new Gson();
            result = gson.toJson(attendJsonBeanList).toString();
        }
        return result;
    }

    /**
     * @function 未上报时，弹出删除缺勤信息的确认对话框
     */
    @Override
    public void preShowComfrimDialog(int position) {
        // Position 0 is excluded because rows are offset by one (position 2 maps to index 1).
        // Nothing happens once uploaded.
        if (mIsUpload == false && position != 0)
            getView().showConfrimDialog(mApplyList.get(position - 1).getStudentName(), position);
    }

    @Override
    public void delectAttendanceData(int position) {
        // Deletes the database row first, then the in-memory entry, using the same one-based
        // position. The layout is redrawn only when the list becomes empty.
        CommonDao.delete(mContext, mApplyList.get(position - 1));
        mApplyList.remove(position - 1);
        if (mApplyList.size() == 0) {
            mDaoHasData = false;
            showOrHideLayout();
        }
    }

    /**
     * @function 获得请假事件，将获得的bean与班级ID，日期封装进bean
     */
    @Override
    public void getAttendEvent(TecAttendEvent tecAttendEvent) {
        // Events for the other check type are ignored.
        if (tecAttendEvent.mApplyBean.getApplyType() == mType) {
            final AttendanceBean applyBean = tecAttendEvent.mApplyBean;
            // Stamps today's day key, the type and the class so the stored row matches the filters
            // in queryTodayListFromDao.
            applyBean.setApplyDay(getDate());
            applyBean.setApplyType(mType);
            applyBean.setClassId(mClazzId);
            if (!Check.isEmpty(mApplyList)) {
                Iterator<AttendanceBean> iterator = mApplyList.iterator();
                while (iterator.hasNext()) {
                    AttendanceBean apply = iterator.next();
                    // Removes any earlier entry with the same student name, in memory and in the
                    // database, so each name appears at most once; matching is by name, not by id.
                    if (apply.getStudentName().equals(applyBean.getStudentName())) {
                        iterator.remove();
                        CommonDao.delete(mContext,apply);
                    }
                }
                mApplyList.add(applyBean);
                getView().initRC(mApplyList);
                showOrHideLayout();
            } else {
                // For a null or empty list, starts a fresh list holding only this entry.
                mApplyList = new ArrayList<>();
                mApplyList.add(applyBean);
                getView().initRC(mApplyList);
                showOrHideLayout();
            }
            // Inserted on both branches after the in-memory update, so the entry is found again by
            // later database queries for the same day, type and class.
            CommonDao.insert(mContext, applyBean);
        }
    }

    /**
     * @function 从数据库中查询当天本班对应类型的缺勤信息
     */
    private boolean queryTodayListFromDao(final String day, final int type) {
        // The query runs on the work executor. The UI step fills mApplyList, sets mDaoHasData and
        // redraws when rows were found, and otherwise asks the server.
        mDaoHasData = false;
        Task.call(new Callable<List<AttendanceBean>>() {
            @Override
            public List<AttendanceBean> call() throws Exception {
                // All three conditions must match: today's day key, the requested type and this
                // class.
                return CommonDao.query(mContext, AttendanceBean.class,
                        AttendanceBeanDao.Properties.ApplyDay.eq(day),
                        AttendanceBeanDao.Properties.ApplyType.eq(type),
                        AttendanceBeanDao.Properties.ClassId.eq(mClazzId));
            }
        }, sWorkExecutor).continueWith(new Continuation<List<AttendanceBean>, Object>() {

            @Override
            public Object then(Task<List<AttendanceBean>> task) throws Exception {
                if (!Check.isEmpty(task.getResult())) {
                    mApplyList = task.getResult();
                    getView().initRC(mApplyList);
                    mDaoHasData = true;
                    // Locally saved rows count as not yet uploaded, which leads to the seventh
                    // layout for the leading class.
                    mIsUpload = false;
                    showOrHideLayout();
                } else getRemoteApplyList();
                return null;
            }
        }, sUIExecutor);
        return mDaoHasData;
    }
    /**
     * @function  先从数据库中查询，如果有信息就直接渲染，但是内存中判断状态没有上报，如果没有缺勤信息，就联网请求
     */

    @Override
    public void preHandleData() {
        // Only the leading class reads the database first; other classes go straight to the
        // server.
        if (isLeadingClass()) {
            queryTodayListFromDao(getDate(),mType);
        }
        else   getRemoteApplyList();
    }
}
