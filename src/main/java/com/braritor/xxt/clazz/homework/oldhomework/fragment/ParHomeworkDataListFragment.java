/*
 * Shows a parent's homework history as a single list, with a presenter loading the data and the
 * fragment drawing it. init registers the fragment on the app event bus, then asks the presenter
 * to prepare the layout and load the homework, which arrives through onSetHomeworkData. A tap on a
 * row goes to the presenter by position, and opening details takes a bean through
 * startDetailActivity. A HomeworkUpdateEvent reloads the data, and onDestroy undoes the bus
 * registration.
 */
package com.braritor.xxt.clazz.homework.oldhomework.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.clazz.homework.oldhomework.activity.ParHomeworkDetailActivity;
import com.braritor.xxt.clazz.homework.oldhomework.adapter.ParentHomeworkAdapter;
import com.braritor.xxt.clazz.homework.oldhomework.contract.ParHomeworkDataListContract;
import com.braritor.xxt.clazz.homework.oldhomework.contract.ParHomeworkDataListPresenter;
import com.braritor.xxt.clazz.homework.oldhomework.event.HomeworkUpdateEvent;
import com.braritor.xxt.common.component.BaseMvpFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业历史列表
 */
public class ParHomeworkDataListFragment extends
        BaseMvpFragment<ParHomeworkDataListPresenter> implements ParHomeworkDataListContract.View, MSClickableAdapter.OnItemClickListener {

    /**
     * These fields are filled by the matching ViewBinder's bind and nulled by its unbind.
     */
    @Bind(R.id.file_mrvl_layout)
    RecyclerView mRecyclerview;
    @Bind(R.id.homework_submit_bu)
    ImageButton mButton;
    @Bind(R.id.file_ll_empty)
    LinearLayout mEmpty;

    public ParHomeworkDataListFragment() {
    }

    @Override
    protected ParHomeworkDataListPresenter onCreatePresenter() {
        // The presenter gets the host activity and this fragment as its view.
        return new ParHomeworkDataListPresenter(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register in init, so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void init(ParHomeworkDataListPresenter presenter, Bundle saveInstanceState) {
        super.init(presenter, saveInstanceState);
        // Registration is what lets updateHomeworkList receive HomeworkUpdateEvent.
        EventBus.getInstance().register(this);
        // Layout setup is requested before the data load, so the list has its layout manager by
        // the time an adapter is attached.
        getPresenter().initLayout();
        getPresenter().initHomeworkData();

    }

    /**
     * 获取层布局ID
     *
     * @return 返回布局Id
     */
    @Override
    protected int getContentViewId() {
        return com.braritor.xxt.R.layout.fragment_homework_parent;
    }

    /**
     * recycleview的点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // Only the row position is passed; mapping it to a homework is left to the presenter.
        getPresenter().startDetailActivity(position);
    }

    @Override
    public void initLayout() {
        // The submit button stays hidden in this list, though its icon is still set below.
        mButton.setVisibility(View.GONE);
        //创建默认的线性LayoutManager
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mButton.setImageResource(R.drawable.homeworkdetail_detail);
    }

    @Override
    public void startDetailActivity(HomeworkBean homeworkBean) {
        // The bean's submit type is passed as a separate argument to the detail screen.
        ParHomeworkDetailActivity.startActivity(getActivity(), homeworkBean, homeworkBean.getSubmitType());
    }

    @Override
    public void onSetHomeworkData(List<HomeworkBean> homeworkBeanList) {
        // The list must not be null. An empty list shows the empty view and removes the
        // current adapter.
        if (homeworkBeanList.size() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
            mRecyclerview.setAdapter(null);
        } else {
            // INVISIBLE, unlike GONE, keeps the empty view's space in the layout.
            mEmpty.setVisibility(View.INVISIBLE);
            // A fresh adapter is built on every update instead of refreshing the old one.
            ParentHomeworkAdapter parentHomeworkAdapter = new ParentHomeworkAdapter(homeworkBeanList, 1);
            // Row taps come back to onItemClick.
            parentHomeworkAdapter.setOnItemClickListener(this);
            mRecyclerview.setAdapter(parentHomeworkAdapter);
        }
    }

    /**
     * Delivered on the main thread, so the reload starts on the UI thread whatever thread posted
     * the event; each event triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomeworkList(HomeworkUpdateEvent event) {
        getPresenter().initHomeworkData();
    }
}
