/*
 * Loads the pending leave requests of the class set by initBean, one page per call, through a
 * single Bolts task on the HTTP pool. On the UI executor the page replaces or extends mApplyList.
 * A copy of the whole list then goes to the work executor, which replaces that class's cached rows
 * in the local database. Clicks open details in head-teacher mode or plain teacher mode.
 */
package com.braritor.xxt.mine.apply.contract;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.bean.generated.ApplyBeanDao;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.apply.common.ApplyCommonApi;
import com.braritor.xxt.mine.apply.common.ApplyConstant;
import com.braritor.xxt.mine.apply.common.details.ApplyDetailsType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Description: <教师未审批的请假Presenter><br>
 */
public class TeaApplyUnCheckPresenter extends TeaApplyUnCheckContract.Presenter {

    /**
     * List shared with the view through getApplyBeanList; onSuccess and preOnItemClick use it
     * directly, so it must be created first.
     */
    private List<ApplyBean> mApplyList;
    private UserManager mUserManager;

    private Context mContext;

    private String mClassId;

    public TeaApplyUnCheckPresenter(Context context, TeaApplyUnCheckContract.View view) {
        super(context, view);
        mUserManager = UserManager.getInstance(context);
        this.mContext = context;
    }

    @Override
    public List<ApplyBean> getApplyBeanList() {
        if (Check.isEmpty(mApplyList)) {
            mApplyList = new ArrayList<>();
        }
        return mApplyList;
    }

    @Override
    public void preOnItemClick(int position) {
        ApplyBean applyBean = mApplyList.get(position);
        String applyTeacherId = applyBean.getTeacherId();
        String userId = mUserManager.getUserId();
        // Head-teacher mode needs all three: the user is a head teacher, both ids are non-null,
        // and they match. Example: a head teacher opening a request with another teacher's id gets
        // TEACHER_WAITING.
        if(mUserManager.isHeadTeacher()&&userId!=null&&applyTeacherId!=null&&userId.equals(applyTeacherId)){
            getView().startApplyDetailsActivity(applyBean,ApplyDetailsType.HEAD_TEACHER_WATING);
        }else{
            getView().startApplyDetailsActivity(applyBean,ApplyDetailsType.TEACHER_WAITING);
        }
    }

    @Override
    public void initBean(String clazzId) {
        this.mClassId = clazzId;
    }

    /**
     * 获取教师的班级List
     */
    public List<Clazz> getClassList(){
       return mUserManager.getTeacheClazz();
    }

    /**
     * 将请假列表放入数据库中
     */
    private void cleanAndInsertDB(final List<ApplyBean> list){
        // Existing rows for mClassId are read first and deleted inside one transaction; the new
        // rows are inserted afterwards, outside that transaction.
        final DaoManager daoManager = mUserManager.getDaoManager();
        final List<ApplyBean> applyList = CommonDao.query(mContext,ApplyBean.class,
                ApplyBeanDao.Properties.ClazzId.eq(mClassId));
        daoManager.runInTx(new Runnable() {
            @Override
            public void run() {
                for (ApplyBean bean : applyList) {
                    daoManager.delete(bean);
                }
            }
        });
        // Every bean passed in is inserted, which is the whole accumulated list rather than only
        // the latest page.
        for (ApplyBean bean : list){
            daoManager.insert(bean);
        }
    }

    private Task<List<ApplyBean>> generateTask(final String className,final String classId,
                                               final String status,final int pageNum,final int size){
        Task<List<ApplyBean>> task = Task.call(new Callable<List<ApplyBean>>() {
            @Override
            public List<ApplyBean> call() throws Exception {
                return ApplyCommonApi.getLeaveList(className,classId,status,pageNum,size);
            }
        },ExecutorManager.getInstance().getSimpleHttpThreadPool());
        return task;
    }

    /**
     * 根据班级Id查询未审批的请假条
     */
    @Override
    public void getAllLeaveList(final int pageNum, final int size,final boolean isRefresh) {
        List<Clazz> clazzs = getClassList();
        if (Check.isEmpty(clazzs)) {
            getView().showToastInfo("获取教师班级失败,请重试!");
            return;
        }
        // If no class matches mClassId, the request is still sent, with an empty class name.
        String className ="";
        clazzLoop:for (Clazz clazz : clazzs){
            if(clazz.getId().equals(mClassId)){
                className = clazz.getName();
                break clazzLoop;
            }
        }
        Task<List<ApplyBean>> task = generateTask(className,mClassId, String.valueOf(ApplyConstant.APPLY_STATUS_WAIT),pageNum,size);
        task.continueWith(new Continuation<List<ApplyBean>, List<ApplyBean>>() {
                    @Override
                    public List<ApplyBean> then(Task<List<ApplyBean>> task) throws Exception {
                        // A faulted Bolts task yields a null result, so either check sends the
                        // view the finish callback with 0 and no toast.
                        List<ApplyBean> list = task.getResult();
                        if (task.isFaulted() || list == null) {
                            if (isRefresh) {
                                getView().toDoRefreshFinish(0);
                            } else {
                                getView().toDoLoadMoreFinish(0);
                            }
                            return null;
                        }
                        onSuccess(list,isRefresh);
                        // The copy is made on the UI thread, so the database step on the worker
                        // thread never iterates the list the adapter uses.
                        return new ArrayList<>(mApplyList);
                    }
                }, sUIExecutor).continueWith(new Continuation<List<ApplyBean>, Void>() {
            @Override
            public Void then(Task<List<ApplyBean>> task) throws Exception {
                // Stores a copy of the whole accumulated list, not just this page, so after
                // load-more the cache holds every loaded page.
                if (task.getResult() != null) {
                    cleanAndInsertDB(task.getResult());
                }
                return null;
            }
        },sWorkExecutor);
    }

    /**
     * 异步请求完成
     */
    private void onSuccess(List<ApplyBean> list,boolean isRefresh){
        int size = list.size();
        getView().hideEmpty();
        if(isRefresh){
            mApplyList.clear();
        }
        mApplyList.addAll(list);
        if(isRefresh){
            getView().toDoRefreshFinish(size);
        }else{
            getView().toDoLoadMoreFinish(size);
        }
        if(mApplyList.size()==0){
            getView().showEmpty();
        }
    }
}
