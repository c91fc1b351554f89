/*
 * Shows one homework's details and its member counts, and passes the user's taps on to a
 * presenter. The HomeworkBean arrives as an Intent extra from startActivity, and init hands it to
 * the presenter before requesting detail, images and counts. The View methods only write the
 * values they receive into the bound views. An UpdateHomeworkEvent from the event bus makes the
 * screen request the counts again.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.clazz.homework.oldhomework.bean.TeaHomeworkInfoBean;
import com.braritor.xxt.clazz.homework.oldhomework.contant.HomeworkContant;
import com.braritor.xxt.clazz.homework.oldhomework.contract.TeaHomeworkDemandContract;
import com.braritor.xxt.clazz.homework.oldhomework.contract.TeaHomeworkDemandPresenter;
import com.braritor.xxt.clazz.homework.oldhomework.event.UpdateHomeworkEvent;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.image.CommonImagePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师作业端作业要求界面
 */

public class TeaHomeworkDemandActivity extends BaseMvpActivity<TeaHomeworkDemandContract.Presenter>
        implements TeaHomeworkDemandContract.View {

    /**
     * Intent extra key written by startActivity and read back in init. Without the extra,
     * getSerializableExtra returns null and that null reaches the presenter.
     */
    private static String HOMEWORKBEAN_DETAIL = "HOMEWORKBEAN_DETAIL";

    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnLeft;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.homework_detail_tv_type)
    TextView mSubjectName;  // 作业类型
    @Bind(R.id.homework_detail_tv_time)
    TextView mTvTime;  // 作业发布时间
    @Bind(R.id.homework_detail_ib)
    ImageButton homeworkDetailIb;  // 作业排行榜跳转按钮
    @Bind(R.id.homework_detail_tv_msgcontent)
    TextView mHomeworkContent; // 作业内容
    @Bind(R.id.tv_number_un_upload)
    TextView mNumberUnUpload;// 未收到作业成员
    @Bind(R.id.homework_detail_unupload_member)
    CardView mUnuploadMemberCV;
    @Bind(R.id.tv_number_un_commented)
    TextView mNumberUnCommented; // 未批阅成员
    @Bind(R.id.homework_detail_cv_member)
    CardView mUncommentedCV; // 未批阅条目
    @Bind(R.id.tv_number_received)
    TextView mNumberReceived;// 已批阅成员
    @Bind(R.id.homework_detail_cv_member_unread)
    CardView mCommentCV;// 已批阅条目
    @Bind(R.id.homework_detail_civ_msgtype)
    CircleImageView mCivMsgtype;
    @Bind(R.id.titlebar_btn_selectAll)
    Button mButnRight;// 右侧按钮，删除作业
    @Bind(R.id.homework_detail_voice_play)
    ImageButton mDetailVoicePlay;   // 语音播放按钮
    @Bind(R.id.homework_detail_tea_rl)
    RelativeLayout mDetailVoiceRl;  // 语音播放条目
    @Bind(R.id.homework_detail_voice_time)
    TextView mVoiceDuration;   // 语音时长


    @Override
    protected TeaHomeworkDemandContract.Presenter onCreatePresenter() {
        return new TeaHomeworkDemandPresenter(this, this);
    }

    /**
     * Registration happens before any data request, so an update event posted while the counts
     * load still arrives here. It is paired with the unregister in onDestroy.
     */
    @Override
    protected void init(TeaHomeworkDemandContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        EventBus.getInstance().register(this);
        HomeworkBean bean = (HomeworkBean) getIntent().getSerializableExtra(HOMEWORKBEAN_DETAIL);
        getPresenter().initBeanAndLayout(bean);
        getPresenter().initHomeworkDemandDetail();
        getPresenter().initImagePicker();
        getPresenter().initHomeworkNumberInfo();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from init, so the bus stops calling updateData on a destroyed
        // activity.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_homework_newdetail;
    }

    @Override
    public void initLayout() {
        mBtnLeft.setVisibility(View.VISIBLE);
        // The delete button gets its label but stays GONE, so it takes no layout space.
        mButnRight.setText("删除");
        mButnRight.setVisibility(View.GONE);

    }

    @Override
    public void initHomeworkDemandDetail(HomeworkBean bean, String photo) {
        mTvTitle.setText("作业详情");
        mSubjectName.setText(bean.getSubjectName());
        mHomeworkContent.setText(bean.getContent());
        mTvTime.setText(bean.getCreatTime());
        CommonImageLoader.displayImage(photo,mCivMsgtype,CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }


    @Override
    public void initImagePicker(ArrayList<String> imgs) {
        // 作业图片展示fragment
        ChosenPhotoFragment mFragment =
                CommonImagePicker.pickForExhibition(this,imgs, 4, 2);

        // 图片fragment 添加到布局中
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace, not add, so a repeat call swaps the fragment instead of stacking another one.
        // commitAllowingStateLoss still commits after state is saved, but this change may then be
        // lost on restore.
        fragmentManager.beginTransaction()
                .replace(R.id.homework_detail_fl_photos, mFragment)
                .commitAllowingStateLoss();

    }

    @Override
    public void initHomeworkNumberInfo(TeaHomeworkInfoBean teaHomeworkInfoBean) {
        // Each count gets the suffix 人; a marking count of 3 shows as "3人". The marked count goes
        // to mNumberReceived, the unmarked count to mNumberUnCommented and the uncommitted count
        // to mNumberUnUpload.
        mNumberReceived.setText(teaHomeworkInfoBean.getMarkingCount() + "人");
        mNumberUnCommented.setText(teaHomeworkInfoBean.getUnMarkingCount() + "人");
        mNumberUnUpload.setText(teaHomeworkInfoBean.getUnCommittedCount() + "人");
    }

    public static void startActivity(Context context, HomeworkBean bean){
        Intent intent = new Intent(context,TeaHomeworkDemandActivity.class);
        intent.putExtra(HOMEWORKBEAN_DETAIL,bean);
        context.startActivity(intent);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the count refresh can touch views.
     * The event's contents are not read; any UpdateHomeworkEvent reloads the counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateHomeworkEvent updateHomeworkEvent){
        getPresenter().initHomeworkNumberInfo();
    }


    @OnClick({R.id.homework_detail_ib, R.id.homework_detail_unupload_member,R.id.titlebar_btn_left,R.id.homework_detail_cv_member
            ,R.id.homework_detail_cv_member_unread,R.id.homework_detail_voice_play})
    public void onViewClicked(View view) {
        // These six ids are the ones given listeners by the binder. homework_detail_cv_member maps
        // to TYPE_UNCOMMENTED and homework_detail_cv_member_unread to TYPE_COMMENTED.
        switch (view.getId()) {
            case R.id.homework_detail_ib:
                getPresenter().startRankingListActivity();
                break;
            case R.id.homework_detail_unupload_member:
                getPresenter().startDetailActivity(HomeworkContant.TYPE_UNSUBMITTED);
                break;

            case R.id.titlebar_btn_left:
                this.finish();
                break;

            case R.id.homework_detail_cv_member:
                getPresenter().startDetailActivity(HomeworkContant.TYPE_UNCOMMENTED);
                break;

            case R.id.homework_detail_cv_member_unread:
                getPresenter().startDetailActivity(HomeworkContant.TYPE_COMMENTED);
                break;
            case R.id.homework_detail_voice_play:
                getPresenter().voiceClick();
                break;

        }
    }

    @Override
    public void showToastInfo(String error) {
        showToast(error);
    }

    @Override
    public void initVoicePath(int duration) {
        // Only reveals the voice row; the length text comes from setVoiceDuration.
        mDetailVoiceRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVoiceDuration(int duration) {
        // Treats duration as milliseconds and rounds to the nearest second by adding 500 before
        // integer division. 1499 gives 1999/1000 = 1, 1500 gives 2000/1000 = 2, and anything under
        // 500 shows "0s".
        int secs = (duration + 500) / 1000;
        mVoiceDuration.setText(secs + "s");
    }
}
