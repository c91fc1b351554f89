/*
 * Shows a paged homework list whose behaviour changes with whether the current user is a teacher
 * or a student. The base list activity drives refresh and load-more through doRefresh and
 * doLoreMore. The presenter fetches data and calls back refreshFinish, refreshError,
 * loadMoreFinish or loadMoreError. The presenter's total list is the shared state: the adapter is
 * given that list, and each row click indexes into it by position. EventBus events from other
 * screens change entries in that list and redraw the affected rows. The activity registers with
 * the bus in init and unregisters in onDestroy.
 */
package com.braritor.xxt.clazz.homework.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.view.util.ScreenUtil;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.clazz.homework.common.HomeworkBean;
import com.braritor.xxt.clazz.homework.common.event.HomeworkCorrectTotalEvent;
import com.braritor.xxt.clazz.homework.common.event.StuSubmitHomeworkEvent;
import com.braritor.xxt.clazz.homework.common.event.StuUpdateRankEvent;
import com.braritor.xxt.clazz.homework.common.event.TeaUploadHomeworkEvent;
import com.braritor.xxt.clazz.homework.common.event.UpdateStuHomeworkRedCountEvent;
import com.braritor.xxt.clazz.homework.common.event.UpdateTeaHomeworkRedCountEvent;
import com.braritor.xxt.clazz.homework.correct.HomeworkCorrectActivity;
import com.braritor.xxt.clazz.homework.detail.HomeworkDetailActivity;
import com.braritor.xxt.clazz.homework.main.contract.HomeworkMainContract;
import com.braritor.xxt.clazz.homework.main.contract.HomeworkMainPresenter;
import com.braritor.xxt.clazz.homework.main.view.HomeworkMainAdapter;
import com.braritor.xxt.clazz.homework.main.view.HomeworkMainDecoration;
import com.braritor.xxt.clazz.homework.member.HomeworkMemberActivity;
import com.braritor.xxt.clazz.homework.upload.HomeworkUploadActivity;
import com.braritor.xxt.common.component.BaseMvpListActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkMainActivity extends BaseMvpListActivity<HomeworkMainContract.Presenter> implements HomeworkMainContract.View, HomeworkMainAdapter.OnItemClickListener {

    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIBLeft;
    @Bind(R.id.homework_main_iv_upload)
    ImageView mIvUpload;
    @Bind(R.id.homework_main_vs_empty)
    ViewStub mVsEmpty;

    /**
     * The decoration is created on the first refresh, is given the presenter's date list, and has
     * its cache cleared whenever rows change.
     */
    private HomeworkMainDecoration mDecoration;
    private boolean mIsTeacher;
    /**
     * 是否添加装饰
     */
    public boolean mIsAddDecoration;

    /**
     * No extras are passed; init reads the user's role from UserManager.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HomeworkMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_homework_main;
    }

    @Override
    protected void init(HomeworkMainContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        EventBus.register(this);
        mSize = 5;
        mIBLeft.setVisibility(View.VISIBLE);
        mTvTitle.setText("查看作业");
        UserManager userManager = UserManager.getInstance(this);
        // The role decides the adapter mode, the upload button, student read-marking and which
        // red-count event onDestroy posts.
        mIsTeacher = userManager.isTeacher();
        if (mIsTeacher) { // 老师可添加作业
            mIvUpload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same page name, so the time
        // spent on this screen is measured as one span.
        MobclickAgent.onPageStart("作业");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("作业");
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        HomeworkMainAdapter adapter = new HomeworkMainAdapter(mIsTeacher);
        adapter.setOnItemClickListener(this);
        // The adapter is given the presenter's list. Later edits in this activity change entries
        // of that list and then notify the adapter.
        adapter.setHomework(mPresenter.getTotalList());
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.homework_list_rvl;
    }

    @Override
    protected void doLoreMore(int currentPage, int size) {
        // The page arguments are not used; the presenter keeps its own paging, and false asks it
        // for the next page instead of a reload.
        mPresenter.fetchData(false);
    }

    @Override
    protected void doRefresh(int currentPage, int size) {
        // The flag ensures the decoration is added only once; without it, every pull-to-refresh
        // would stack another decoration. The 20dp offset becomes 60px at density 3.
        if (!mIsAddDecoration) {
            int offset = ScreenUtil.dpToPxInt(this, 20);
            mDecoration = new HomeworkMainDecoration(this, offset, mPresenter.getDateList());
            mMultiRecyclerView.addItemDecoration(mDecoration);
            mIsAddDecoration = true;
        }
        mPresenter.fetchData(true);
    }

    @Override
    protected HomeworkMainContract.Presenter onCreatePresenter() {
        return new HomeworkMainPresenter(this, this);
    }

    @Override
    public void refreshFinish(int size) {
        // Row data may have changed completely, so layout values cached by the decoration are
        // dropped before the list redraws.
        mDecoration.clearCache();
        doRefreshFinish(size);
        // The empty-state stub is shown only when the refreshed list has no entries. Showing a
        // ViewStub for the first time inflates its layout.
        if (mPresenter.getTotalList().size() <= 0)
            mVsEmpty.setVisibility(View.VISIBLE);
        else {
            mVsEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshError() {
        // A failed refresh is finished with zero new items. When old rows remain, load-more is
        // enabled again so paging can continue.
        doRefreshFinish(0);
        if (mPresenter.getTotalList().size() <= 0)
            mVsEmpty.setVisibility(View.VISIBLE);
        else {
            mMultiLayout.setLoadMoreEnable(true);
            mVsEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMoreFinish(int size) {
        doLoadMoreFinish(size);
    }

    @Override
    public void loadMoreError() {
        doLoadMoreFinish(0);
        // Load-more is enabled again after a failed page so that another attempt can be made.
        mMultiLayout.setLoadMoreEnable(true);
    }

    @Override
    public void showToastMsg(String content) {
        showToast(content);

    }


    @OnClick({R.id.titlebar_btn_left, R.id.homework_main_iv_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left: {
                finish();
                break;
            }
            case R.id.homework_main_iv_upload:
                HomeworkUploadActivity.startActivity(this);
                break;
        }
    }

    @Override
    public void onClickUnfinished(int position) {
        // The adapter position indexes the presenter's list directly, so adapter rows must match
        // list entries one to one.
        String homeworkId = mPresenter.getTotalList().get(position).getId();
        HomeworkMemberActivity.startActivity(this, homeworkId, false);
    }

    @Override
    public void onClickFinished(int position) {
        String homeworkId = mPresenter.getTotalList().get(position).getId();
        HomeworkMemberActivity.startActivity(this, homeworkId, true);
    }

    @Override
    public void onClickItem(int position) {
        HomeworkBean item = mPresenter.getTotalList().get(position);
        HomeworkDetailActivity.startDetailActivity(this, item);
        // Only students get read-marking. The first time an unread item is opened it is marked
        // read in place, and just that row is redrawn.
        if (!mIsTeacher && !item.isRead()) {
            mPresenter.getTotalList().get(position).setIsRead(true);
            mMultiRecyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void onClickCorrecting(int position) {
        HomeworkCorrectActivity.startActivity(this, mPresenter.getTotalList().get(position).getId());
    }

    @Override
    public void onClickDeleteHomework(final int position) {
        // The submitted count arrives as a string. "3" parses to 3 and selects the warning text; a
        // non-numeric value leaves 0 and gives the plain prompt.
        int submitStuCount = 0;
        try {
            String countOfSubmitStudent = mPresenter.getTotalList().get(position).getCountOfSubmitStudent();
            submitStuCount = Integer.valueOf(countOfSubmitStudent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String s = submitStuCount > 0 ? "是否确认删除作业？(已经有学生提交作业)" : "是否确认删除作业？";
        // The lambda runs with the dialog's button result. It acts only on the positive button and
        // uses the position captured at click time.
        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), s, (Integer result) -> {
            if (result == DialogInterface.BUTTON_POSITIVE) {
                mPresenter.teaDeleteHomework(position);
                // A deletion shifts every later row, so the decoration cache is cleared and the
                // whole list is redrawn instead of a single item.
                mDecoration.clearCache();
                mMultiRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClickRanking(int position) {
        HomeworkMemberActivity.startActivity(this, mPresenter.getTotalList().get(position).getId(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStuRanking(StuUpdateRankEvent event) {
        // The presenter returns the index of the updated row, so only that row is redrawn.
        int position = mPresenter.updateStuRanking(event.homeworkId, event.ranking, event.totalSubmit);
        mMultiRecyclerView.getAdapter().notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitHomeworkEvent(StuSubmitHomeworkEvent event) {
        if (event.isSuccess) {
            int position = mPresenter.updateStuSubmitType(event.homeworkId);
            mMultiRecyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void correctedHomeworkEvent(HomeworkCorrectTotalEvent event) {
        if (event.correctTotal > 0) {
            List<HomeworkBean> data = mPresenter.getTotalList();
            // Every entry whose id matches is updated. For example, marked "2" with correctTotal 3
            // and notCorrectTotal 1 gives marked 5, unmarked 1 and submitted 6.
            for (int i = 0; i < data.size(); i++) {
                HomeworkBean item = data.get(i);
                if (item.getId().equals(event.homeworkId)) {
                    // 已批改数加上本次批改数，提交数为已批改与未批改之和
                    int markCount = Integer.parseInt(item.getMarkedCount());
                    int unCorrectCount = event.notCorrectTotal;
                    markCount += event.correctTotal;
                    item.setMarkedCount(markCount + "");
                    item.setUnMarkedCount(unCorrectCount + "");
                    item.setCountOfSubmitStudent(String.valueOf(markCount + unCorrectCount));
                    mMultiRecyclerView.getAdapter().notifyItemChanged(i);
                }
            }
            // Posted once per event with a positive correctTotal, after the loop, whether or not
            // any entry matched.
            EventBus.getInstance().post(new UpdateTeaHomeworkRedCountEvent());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadEvent(TeaUploadHomeworkEvent event) {
        // A successful upload reloads from the first page, as a refresh does, but does not add the
        // decoration again.
        if (event.isSuccess)
            mPresenter.fetchData(true);

    }

    @Override
    protected void onDestroy() {
        if (mIsTeacher) { // 当是老师时
            // Each role posts its own red-count event. Posting happens before unregistering.
            EventBus.getInstance().post(new UpdateTeaHomeworkRedCountEvent());
        } else { // 当是学生时
            EventBus.getInstance().post(new UpdateStuHomeworkRedCountEvent());
        }
        // Matches the registration in init, so no further bus events reach this activity after it
        // is destroyed.
        EventBus.unregister(this);
        super.onDestroy();
    }
}
