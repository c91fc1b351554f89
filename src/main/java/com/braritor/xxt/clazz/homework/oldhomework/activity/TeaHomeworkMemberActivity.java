/*
 * Lists the students' homework for one assignment and opens any entry in the detail screen. The
 * launching intent carries the list bean and a type, and the presenter uses them to set the title
 * and to build the adapter, whose item clicks come back here. For the uncommented type, the
 * homework id is also read and a bulk-review button is added to the title bar. Its dialog result
 * arrives in onDataResult, which forwards non-empty text to the presenter. The activity listens on
 * the event bus between init and onDestroy, and finishes when an UpdateHomeworkEvent arrives.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.clazz.homework.oldhomework.adapter.TeaHomeworkInfoAdapter;
import com.braritor.xxt.clazz.homework.oldhomework.bean.TeaHomeworkInfoBean;
import com.braritor.xxt.clazz.homework.oldhomework.contant.HomeworkContant;
import com.braritor.xxt.clazz.homework.oldhomework.contract.TeaHomeworkMemberContract;
import com.braritor.xxt.clazz.homework.oldhomework.contract.TeaHomeworkMemberPresenter;
import com.braritor.xxt.clazz.homework.oldhomework.event.UpdateHomeworkEvent;
import com.braritor.xxt.common.component.BaseMvpActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeaHomeworkMemberActivity extends BaseMvpActivity<TeaHomeworkMemberPresenter> implements
        TeaHomeworkMemberContract.View, MSClickableAdapter.OnItemClickListener,
        IDialogResultListener<String> {


    @Bind(R.id.tea_list_class_name)
    TextView mClassName;
    @Bind(R.id.tea_info_list)
    RecyclerView mRc;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnLeft;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_vs_tv_right)
    ViewStub mVsRight;

    /**
     * These keys are shared by both startActivity overloads (writers) and init (reader).
     */
    private static final String KEY_BEAN = "KEY_LIST";
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_ID = "KEY_ID";

    @Override
    protected TeaHomeworkMemberPresenter onCreatePresenter() {
        return new TeaHomeworkMemberPresenter(this, this);
    }

    @Override
    protected void init(TeaHomeworkMemberPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Registering here lets closeList receive events. The matching unregister is in onDestroy.
        EventBus.getInstance().register(this);
        // Defaults to 0 if the extra is absent, although both startActivity overloads set it.
        int type = getIntent().getIntExtra(KEY_TYPE, 0);
        TeaHomeworkInfoBean teaHomeworkInfoBean = (TeaHomeworkInfoBean) getIntent().getSerializableExtra(KEY_BEAN);
        getPresenter().initBeanAndLayout(type, teaHomeworkInfoBean);
        getPresenter().initHomeworkMemberList();
        getPresenter().initAdapter();
        // Only the uncommented list reads the id. If it was started through the overload without
        // an id, getStringExtra returns null and that null is passed to the presenter.
        if (type == HomeworkContant.TYPE_UNCOMMENTED) {
            String homeworkId = getIntent().getStringExtra(KEY_ID);
            getPresenter().initHomeworkId(homeworkId);
            initAllComment();
        }
    }

    /**
     * The stub must be inflated before findViewById, because titlebar_tv_right exists only
     * afterwards. A ViewStub can be inflated once, so this must run only once, as it does from
     * init.
     */
    private void initAllComment() {
        mVsRight.inflate();
        TextView tvAllComment = (TextView) findViewById(R.id.titlebar_tv_right);
        tvAllComment.setText("一键批阅");
        tvAllComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the activity as the listener sends the entered text to onDataResult.
                DialogFragmentHelper.showInsertDialog(getSupportFragmentManager(), "请输入批阅文字",
                        TeaHomeworkMemberActivity.this, true);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tea_info_list;
    }

    public static void startActivity(Context context, TeaHomeworkInfoBean bean, int type) {
        Intent intent = new Intent(context, TeaHomeworkMemberActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_BEAN, bean);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, TeaHomeworkInfoBean bean, int type, String homeworkId) {
        Intent intent = new Intent(context, TeaHomeworkMemberActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_BEAN, bean);
        intent.putExtra(KEY_ID, homeworkId);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        getPresenter().startDetailActivity(position);
    }

    @Override
    public void initLayout() {
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread for any posted UpdateHomeworkEvent, whatever its contents, and
     * closes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeList(UpdateHomeworkEvent event) {
        finish();
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initHomeworkMemberList(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void initAdapter(List<HomeworkBean> homeworkBeanList, int type) {
        // Each call builds a new adapter and layout manager and replaces any previous ones on the
        // RecyclerView.
        TeaHomeworkInfoAdapter adapter = new TeaHomeworkInfoAdapter(homeworkBeanList, type);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this);
        mRc.setAdapter(adapter);
    }

    @Override
    public void startDetailActivity(HomeworkBean homeworkBean) {
        TeaHomeworkDetailActivity.startActivity(this, homeworkBean);
    }

    @Override
    public void showToastInfo(String content) {
        showToast(content);
    }

    @Override
    public void onDataResult(String result) {
        if (result != null && !result.isEmpty()) {
            getPresenter().uploadAllComment(result);
        } else {
            showToast("批阅内容不可为空");
        }
    }
}
