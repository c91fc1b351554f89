/*
 * Shows a teacher's classes, each with the number of applications still waiting for review, and
 * opens a class's application screen on tap. On init it registers for events and reads the
 * teacher's classes; with none it shows a toast and finishes the host activity. Otherwise one
 * counting task per class runs on the work executor, the counts are gathered together, and the
 * list is built on the UI executor. An UpdateApplyBVEvent reruns the whole query, and the
 * registration is dropped in onDestroy.
 */
package com.braritor.xxt.mine.apply.teacher.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.BaseFragment;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.bean.generated.ApplyBeanDao;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.event.UpdateApplyBVEvent;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.apply.common.ApplyConstant;
import com.braritor.xxt.mine.apply.teacher.clazz.TecClassApplyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师申请班级模块 -> 某班级的班级列表界面
 */
public class TecApplyClassListFragment extends BaseFragment implements MSClickableAdapter.OnItemClickListener{

    @Bind(R.id.class_rv_list)
    RecyclerView mRecyclerView;
    /**
     * Same list the adapter shows, so onItemClick positions index into it; it is replaced on every
     * reload.
     */
    private List<TecClassRedPointBean> mList;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_class_list;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        EventBus.getInstance().register(this);
        tryToQueryClassRedData();
    }

    /**
     * 从数据库查询各班级待审核的申请数量
     */
    private void tryToQueryClassRedData() {
        List<Clazz> classList = UserManager.getInstance(getContext()).getTeacheClazz();
        if (!Check.isEmpty(classList)) {
            doQueryAllClassAndRedPointNumFromLocal(classList);
        } else {
            exit();
        }
    }

    /**
     * 发现没有班级信息,则退出
     */
    private void exit() {
        showToast("暂无班级数据,返回上级模块");
        getActivity().finish();
    }

    /**
     * 异步查询班级申请待审核数据列表
     *
     */
    private void doQueryAllClassAndRedPointNumFromLocal(List<Clazz> classList) {
        List<Task<TecClassRedPointBean>> list = new ArrayList<>();

        if (!Check.isEmpty(classList)) {
            for (Clazz clazz:classList){
                list.add(generateQueryClassRedPointEntityTask(clazz));
            }
        }

        // whenAllResult keeps the results in the order of the tasks, one per class; if any count
        // task fails, the joined task is faulted and only a toast is shown, so onSetView is not
        // called and the old list stays in place.
        Task.whenAllResult(list).continueWith(new Continuation<List<TecClassRedPointBean>, Void>() {
            @Override
            public Void then(Task<List<TecClassRedPointBean>> task) throws Exception {
                if (task.isFaulted()) {
                    showToast("查询班级数据失败");
                    return null;
                }
                List<TecClassRedPointBean> list = task.getResult();
                if (!Check.isEmpty(list))
                    onSetView(task.getResult());
                else {
                    exit();
                }
                return null;
            }
        }, sUIExecutor);
    }


    /**
     * 设置UI
     * @param list 各班级及其待审核的申请数量
     */
    private void onSetView(List<TecClassRedPointBean> list) {
        this.mList = list;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        // A fresh adapter is built on each reload instead of updating the old one, which keeps it
        // in step with mList.
        TecClassListAdapter adapter = new TecClassListAdapter(list);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 构建 统计单个班级待审核申请数量的 Task
     * @param clazz --> 班级 Bean
     */
    private Task<TecClassRedPointBean> generateQueryClassRedPointEntityTask(final Clazz clazz) {
        return Task.call(new Callable<TecClassRedPointBean>() {
             @Override
             public TecClassRedPointBean call() throws Exception {
                 // Counts ApplyBean rows whose ClazzId matches this class and whose ApplyStatus
                 // equals the waiting status constant.
                 long num = CommonDao.queryCount(TecApplyClassListFragment.this.getContext(), ApplyBean.class,
                         ApplyBeanDao.Properties.ClazzId.eq(clazz.getId()),ApplyBeanDao.Properties.ApplyStatus.eq(ApplyConstant.APPLY_STATUS_WAIT));

                 // The long count goes through a string into an int; a count above
                 // Integer.MAX_VALUE would throw NumberFormatException and fault this task.
                 TecClassRedPointBean bean = new TecClassRedPointBean(clazz, Integer.parseInt(String.valueOf(num)));
                 return bean;
             }
         }, sWorkExecutor);
    }




    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter built over mList, so it maps straight to the same
        // class entry.
        String classId = mList.get(position).getClazz().getId();
        String className = mList.get(position).getClazz().getName();

        TecClassApplyActivity.startActivity(getContext(),className,classId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Runs on the main thread, so the class list is read again and the counts are recomputed with
     * fresh tasks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateApplyBVEvent(UpdateApplyBVEvent event){
        //再次查询数据库并刷新界面
        tryToQueryClassRedData();
    }
}
