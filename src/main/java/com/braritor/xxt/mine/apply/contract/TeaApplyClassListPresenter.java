/*
 * Lists the teacher's classes with their counts of pending leave requests. tryToQueryClassRedData
 * exits the screen when the teacher has no classes. Otherwise it fetches the current semester id,
 * then the counts for all classes, on the HTTP pool. On the UI executor the result is sorted by
 * class name and handed to the view. preOnItemClick reads mList, so clicks resolve correctly only
 * after that result has arrived.
 */
package com.braritor.xxt.mine.apply.contract;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.ClassComparator;
import com.braritor.xxt.mine.apply.common.ApplyCommonApi;
import com.braritor.xxt.mine.apply.teacher.list.TecClassRedPointBean;
import com.braritor.xxt.mine.common.MineCommonApi;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Description: <教师请假的班级列表Presenter>
 */
public class TeaApplyClassListPresenter extends TeaApplyClassListContracrt.Presenter {

    private UserManager mUserManager;
    /**
     * Sorted class entries that preOnItemClick indexes; set only when the count request completes.
     */
    private List<TecClassRedPointBean> mList;
    private Context mContext;

    public TeaApplyClassListPresenter(Context context, TeaApplyClassListContracrt.View view) {
        super(context, view);
        this.mContext = context;
        mUserManager = UserManager.getInstance(mContext);
    }

    /**
     * 初始化班级列表,获取各个班级的待审批数量。
     */
    private void GetApplyRedPointNumFromNet(final List<Clazz> classList) {
        // The teacher id comes from the UserManager tied to the application context and is read
        // once, before the background chain starts.
        final String teacherId = UserManager.getInstance(getApplicationContext()).getUserId();
        if (!Check.isEmpty(classList)) {
            Task.call(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    // The semester id from this step feeds the count request in the next
                    // continuation.
                    return MineCommonApi.getCurrentSemesterIdSync(mContext);
                }
            }, ExecutorManager.getInstance().getSimpleHttpThreadPool()).
                    continueWith(new Continuation<String, List<TecClassRedPointBean>>() {

                        @Override
                        public List<TecClassRedPointBean> then(Task<String> task) throws Exception {
                            return ApplyCommonApi.getAllApplyRedCount(teacherId, task.getResult(), classList);
                        }
                    }, ExecutorManager.getInstance().getSimpleHttpThreadPool()).
                    continueWith(new Continuation<List<TecClassRedPointBean>, Void>() {
                        @Override
                        public Void then(Task<List<TecClassRedPointBean>> task) throws Exception {
                            // sortClass sorts in place and returns the same list, so the list
                            // given to the view has the same order as mList, which is what
                            // preOnItemClick relies on.
                            mList = sortClass(task.getResult());
                            getView().onSetView(task.getResult());
                            return null;
                        }
                    }, sUIExecutor);

        }
    }

    /**
     * 对班级进行排序
     */
    private List<TecClassRedPointBean> sortClass(List<TecClassRedPointBean> list) {
        Collections.sort(list, new Comparator<TecClassRedPointBean>() {
            @Override
            public int compare(TecClassRedPointBean o1, TecClassRedPointBean o2) {
                // Orders classes by name through ClassComparator.compareStr.
                return ClassComparator.compareStr(o1.getClazz().getName(), o2.getClazz().getName());
            }
        });
        return list;
    }
    @Override
    public void preOnItemClick(int position) {
        // The position is taken as an index into mList in its sorted order.
        String clazzId = mList.get(position).getClazz().getId();
        String clazzName = mList.get(position).getClazz().getName();
        getView().startTecClassApplyActivity(clazzName, clazzId);
    }

    /**
     * 获得教师班级班级红点信息
     */
    @Override
    public void tryToQueryClassRedData() {
        List<Clazz> classList = mUserManager.getTeacheClazz();
        if (!Check.isEmpty(classList)) {
            GetApplyRedPointNumFromNet(classList);
        } else {
            // A teacher with no classes has nothing to show, so the view is told to exit.
            getView().exit();
        }
    }
}
