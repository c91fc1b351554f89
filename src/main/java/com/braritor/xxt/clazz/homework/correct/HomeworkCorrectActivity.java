/*
 * Screen where a teacher grades student submissions, one pager page each. It starts from either a
 * homework id, in which case the presenter fetches the list and calls back showData or showError,
 * or from a parcelable list carried in the intent. Nothing loads until the storage and audio
 * permissions are all granted, and that is also when the activity registers on the event bus. Each
 * successful grading event marks the matching submission corrected and counts it; on destroy, that
 * count decides which summary event, if any, is posted before unregistering.
 */
package com.braritor.xxt.clazz.homework.correct;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.clazz.homework.common.AudioManagerHelper;
import com.braritor.xxt.clazz.homework.common.event.HomeworkCorrectEvent;
import com.braritor.xxt.clazz.homework.common.event.HomeworkCorrectTotalEvent;
import com.braritor.xxt.clazz.homework.common.event.HomeworkModifyCorrectEvent;
import com.braritor.xxt.clazz.homework.correct.bean.HomeworkCorrectBean;
import com.braritor.xxt.clazz.homework.correct.contract.HomeworkCorrectContract;
import com.braritor.xxt.clazz.homework.correct.contract.HomeworkCorrectPresenter;
import com.braritor.xxt.common.component.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师作业批改Activity
 */
public class HomeworkCorrectActivity extends BaseMvpActivity<HomeworkCorrectContract.Presenter> implements HomeworkCorrectContract.View,
        MSPermissionCallback {
    /**
     * Same string as KEY_HOMEWORK_ID, so the list launcher's write and the list read in
     * onGrantedAll meet on that one key.
     */
    private static final String KEY_HOMEWORK = "HOMEWORK_ID";
    /**
     * All of these must be granted before any data loads; any denial closes the screen.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private static final String KEY_HOMEWORK_ID = "HOMEWORK_ID";
    // 通过作业ID从网络获取数据进来的方式
    private static final int TYPE_FIRST = 0x01;
    // 直接传入Parcelable作业数据进来的方式
    private static final int TYPE_SECOND = 0x02;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnLeft;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.homework_correct_vp_show)
    ViewPager mVpShow;
    @Bind(R.id.homework_correct_vs_empty)
    ViewStub mVsEmpty;
    /**
     * The adapter holds the same list reference, and correctHomeworkEvent changes its beans in
     * place; it stays null until onGrantedAll or showData fills it.
     */
    private List<HomeworkCorrectBean> mData;
    private String mHomeworkId;
    // 批改的总数
    private int mCorrectedTotal;
    // 返回进来的 Type值
    private int mType;

    /**
     * Launching with the data already in hand sets mType to TYPE_SECOND, so no fetch runs and
     * grading does not auto-advance the pager.
     */
    public static void startActivity(Context context, ArrayList<HomeworkCorrectBean> homework) {
        Intent intent = new Intent(context, HomeworkCorrectActivity.class);
        intent.putParcelableArrayListExtra(KEY_HOMEWORK_ID, homework);
        context.startActivity(intent);
    }

    /**
     * Launching by id makes the presenter fetch the submissions, and the pager moves to the next
     * page after each successful grading.
     */
    public static void startActivity(Context context, String homeworkId) {
        Intent intent = new Intent(context, HomeworkCorrectActivity.class);
        intent.putExtra(KEY_HOMEWORK_ID, homeworkId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_homework_correct;
    }

    @Override
    protected HomeworkCorrectContract.Presenter onCreatePresenter() {
        return new HomeworkCorrectPresenter(this, this);
    }

    @Override
    protected void init(HomeworkCorrectContract.Presenter presenter, Bundle savedInstanceState) {
        // The permission request comes last; all loading waits for onGrantedAll or ends in
        // onDenied.
        super.init(presenter, savedInstanceState);
        // 软键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 权限 第一步判断
        MSPermissions.request(this, PERMISSIONS, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with resetAudioManager in onPause, so the audio setup is applied for each
        // foreground period.
        AudioManagerHelper.initIsInCommunication(this);
    }

    /**
     * 权限全部授予时的回调
     */
    @Override
    public void onGrantedAll(String[] permissions) {
        // Registering here rather than in init means grading events are only received once both
        // permissions are granted.
        EventBus.register(this);
        // 从Intent中取出homeworkId
        mHomeworkId = getIntent().getStringExtra(KEY_HOMEWORK_ID);

        // An empty id means the list launcher was used, because getStringExtra returns null when
        // the key holds a list. In that case the list is read from the intent and shown at once.
        if (Check.isEmpty(mHomeworkId)) {
            // 从Intent中取出作业数据
            mData = getIntent().getParcelableArrayListExtra(KEY_HOMEWORK);
            initViewPager();
            mType = TYPE_SECOND;
        } else {
            // 通过作业ID获取数据
            showLoading("正在获取学生作业...");
            // The loading dialog shown above is dismissed by showData or showError.
            getPresenter().FetchData(mHomeworkId);
            mType = TYPE_FIRST;
        }

        mTvTitle.setText("批改详情");
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        showToast("权限不足，无法打开，请重试并允许");
        finish();
    }

    @Override
    public void showToastInfo(String msg) {
        showToast(msg);
    }

    /**
     * Presenter callback after a fetch by id; it replaces mData and rebuilds the pager.
     */
    @Override
    public void showData(List<HomeworkCorrectBean> data) {
        dismissLoading();
        mData = data;
        initViewPager();
    }

    /**
     * 初始化ViewPager，用于展示
     */
    private void initViewPager() {
        // A new adapter is built on every call, so its fragment cache starts empty. An empty list
        // gives 0 pages, and making the stub visible inflates the empty view.
        HomeworkCorrectAdapter adapter = new HomeworkCorrectAdapter(getSupportFragmentManager());
        adapter.setData(mData);
        mVpShow.setAdapter(adapter);
        // 如果数据为空 展示空View 用户也没有作业可以批改
        if (Check.isEmpty(mData)) {
            mVsEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showError() {
        // mCorrectedTotal is still 0 at this point, so onDestroy posts nothing and never reads
        // mData.
        dismissLoading();
        showToast("获取学生作业失败，请检查网络链接");
        finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 重置音频状态
        AudioManagerHelper.resetAudioManager(this);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
        }
    }

    /**
     * 作业批改完成之后的事件
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void correctHomeworkEvent(HomeworkCorrectEvent event) {
        boolean isAdd = false;
        if (event.isSuccess) {
            // Only a matching bean that is still NOT_CORRECTED is flipped, so a repeated event is
            // not counted twice. For example, if submission a succeeds twice, the first event
            // raises the total to 1 and the second finds it CORRECTED and leaves the total at 1.
            for (HomeworkCorrectBean bean : mData) {
                if (bean.getId().equals(event.homeworkSubmitId) && bean.getType() == HomeworkCorrectBean.NOT_CORRECTED) {
                    bean.setType(HomeworkCorrectBean.CORRECTED);
                    isAdd = true;
                    break;
                }
            }

            if (isAdd) {
                mCorrectedTotal++;
                // Only fetch-by-id sessions auto-advance. On the last of 3 pages (index 2),
                // nextItem is 3, which is not below the count of 3, so a toast is shown instead of
                // moving.
                if (mType != TYPE_SECOND) {
                    int nextItem = mVpShow.getCurrentItem() + 1;
                    if (mVpShow.getAdapter().getCount() > nextItem) {
                        mVpShow.setCurrentItem(nextItem, true);
                    } else {
                        sToast.showSingletonToast("没有下一页了");
                    }
                }
            }
        }


    }

    @Override
    protected void onDestroy() {
        // Nothing is posted if nothing was graded. A fetch-by-id session reports totals: 5 beans
        // with 2 graded this session post correctTotal 2 and notCorrectTotal 3. A passed-in-list
        // session posts only the marker event.
        if (mCorrectedTotal > 0) {
            if (mType == TYPE_FIRST) {
                EventBus.getInstance().post(new HomeworkCorrectTotalEvent(mHomeworkId, mCorrectedTotal, mData.size() - mCorrectedTotal));
            } else {
                EventBus.getInstance().post(new HomeworkModifyCorrectEvent());
            }
        }
        // This activity subscribes to neither summary type, so posting them just before
        // unregistering does not deliver them back here.
        EventBus.unregister(this);
        super.onDestroy();
    }
}
