/*
 * Shows a teacher's published homework for one class as a paged list with pull-to-refresh and
 * load-more, backed by a list the presenter owns. newInstance stores the class id in the
 * arguments, and init reads it back and hands it to the presenter. The adapter is given the
 * presenter's list, and onSetHomeworkData edits that same list, clearing it first on refresh, then
 * reports the page size to the base class. Taps open details, long presses lead to a confirm
 * dialog and then deletion, the submit button leads to uploading, and a SubHomeworkSuccessEvent
 * starts a refresh.
 */
package com.braritor.xxt.clazz.homework.oldhomework.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.clazz.homework.oldhomework.activity.TeaHomeworkDemandActivity;
import com.braritor.xxt.clazz.homework.oldhomework.adapter.TecHomeworkDateAdapter;
import com.braritor.xxt.clazz.homework.oldhomework.contract.TeaHomeworkListFraContract;
import com.braritor.xxt.clazz.homework.oldhomework.contract.TeaHomeworkListFraPresenter;
import com.braritor.xxt.clazz.homework.oldhomework.event.SubHomeworkSuccessEvent;
import com.braritor.xxt.clazz.homework.upload.HomeworkUploadActivity;
import com.braritor.xxt.common.component.BaseMvpListFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师的作业历史列表视图
 */
public class TeaHomeworkListFragment extends BaseMvpListFragment<TeaHomeworkListFraPresenter>
        implements TeaHomeworkListFraContract.View, MSClickableAdapter.OnItemClickListener, MSClickableAdapter.OnItemLongClickListener {
    /**
     * newInstance writes under this key and init reads under it.
     */
    private static String KEY_CLAZZID = "KEY_HOMEWORK_CLAZZID";
    @Bind(R.id.file_ll_empty)
    LinearLayout mLlEmpty;

    @Bind(R.id.homework_submit_bu)
    ImageView mSubmitBu;

    @Override
    protected TeaHomeworkListFraPresenter onCreatePresenter() {
        // The presenter owns the homework list that the adapter shows.
        return new TeaHomeworkListFraPresenter(getActivity(), this);
    }

    @Override
    protected void init(TeaHomeworkListFraPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // The guard keeps a repeated init from registering the same object twice.
        if (!EventBus.getInstance().isRegistered(this))
            EventBus.getInstance().register(this);

//        初始化
        String classId = getArguments().getString(KEY_CLAZZID);
        getPresenter().initBean(classId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_homework_teacher_datelist;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter receives the presenter's list object, which onSetHomeworkData edits in
        // place.
        TecHomeworkDateAdapter tecHomeworkDateAdapter = new TecHomeworkDateAdapter(getPresenter().getHomeworkList());
        tecHomeworkDateAdapter.setOnItemClickListener(this);
        tecHomeworkDateAdapter.setOnLongClickListener(this);
        return tecHomeworkDateAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * @return 返回RecyclerView在视图中的id
     */
    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.file_mrvl_layout;
    }

    /**
     * 请求加载更多数据
     *
     * @param currentPage 当前排在末尾的数据的页号
     * @param size        一页包含的数据条目数目
     */
    @Override
    protected void doLoreMore(int currentPage, int size) {
        // Passing false marks a load-more, so onSetHomeworkData appends the page instead of
        // clearing the list.
        getPresenter().getRemoteHomeworkList(currentPage, size, false);
    }

    /**
     * 请求刷新
     *
     * @param currentPage 当前排在首位的数据的页号
     * @param size        一页包含的数据条目数目
     */
    @Override
    protected void doRefresh(int currentPage, int size) {
        // Passing true marks a refresh, so onSetHomeworkData clears the list before adding the
        // page.
        getPresenter().getRemoteHomeworkList(currentPage, size, true);
    }

    /**
     * recycleview的点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        getPresenter().preStartDetailActivity(position);
    }

    /**
     * recycleview的长按事件
     */
    @Override
    public boolean onItemLongClick(View view, int position) {
        // Deletion waits for the confirm dialog that the presenter leads to through
        // showDelectHomeworkDialog.
        getPresenter().preStartDelectHomework(position);
        return false;
    }

    /**
     * @param classId 班级id
     * @return 返回TeaHomeworkListFragment的实例
     */
    public static TeaHomeworkListFragment newInstance(String classId) {
        // Fragments should be built here so that init finds the class id in the arguments.
        TeaHomeworkListFragment fragment = new TeaHomeworkListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLAZZID, classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 隐藏空界面
     */
    private void hideEmpty() {
        mLlEmpty.setVisibility(View.GONE);
    }

    /**
     * 显示空界面
     */
    private void showEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetHomeworkData(List<HomeworkBean> homeworkBeanList, boolean isRefresh) {
        // size counts only the incoming page, taken before merging. For example, a refresh
        // returning 3 items clears the list, adds 3 and reports doRefreshFinish(3), while a
        // load-more returning 0 items keeps the list and reports doLoadMoreFinish(0).
        int size = homeworkBeanList.size();
        if (isRefresh) {
            getPresenter().getHomeworkList().clear();
        }

        getPresenter().getHomeworkList().addAll(homeworkBeanList);

        if (isRefresh) {
            doRefreshFinish(size);
        } else {
            doLoadMoreFinish(size);
        }

        // The check uses the merged list, so an empty load-more page leaves the empty view hidden
        // when earlier pages had items.
        if (getPresenter().getHomeworkList().size() == 0)
            showEmpty();
        else
            hideEmpty();
    }

    /**
     * 当教师提交完一个新的作业时刷新列表
     *
     * @param event 作业提交成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHomeworkList(SubHomeworkSuccessEvent event) {
        // Begins a refresh through the base class's list layout, so a newly submitted homework
        // shows up.
        mMultiLayout.beginPreRefresh();
    }

    /**
     * 启动作业上传界面
     */
    @Override
    public void startUploadActivity(String curriculaVariableId) {
        HomeworkUploadActivity.startActivity(getActivity());
    }

    @OnClick(R.id.homework_submit_bu)
    public void onViewClicked() {
        // The click is handed to the presenter rather than opening the upload screen directly.
        getPresenter().preStartUploadActivity();
    }

    @Override
    public void showDelectHomeworkDialog(final int position) {
        // The dialog listener captures position, so the delete applies to the row that was
        // long-pressed even though the answer arrives later.
        DialogFragmentHelper.showConfirmDailog(getFragmentManager(), "确定要删除该条已发布的作业吗？", new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {
                // Only the positive button deletes; any other result leaves the list unchanged.
                if (result == DialogInterface.BUTTON_POSITIVE)
                    getPresenter().postDelectHomework(position);
            }
        });
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    public void startDetailActivity(HomeworkBean homeworkBean) {
        TeaHomeworkDemandActivity.startActivity(getActivity(), homeworkBean);
    }

    @Override
    public void onRefreshAfterDelect() {
        // After a delete the whole list is reloaded, so rows and their positions are rebuilt
        // rather than adjusted in place.
        onRefresh();
    }
}
