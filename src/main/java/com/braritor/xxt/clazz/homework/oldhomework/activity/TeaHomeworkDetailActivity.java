/*
 * Shows one student's homework to a teacher and lets the teacher write a review comment for it.
 * The student's HomeworkBean arrives in the launching intent. init hands it to the presenter and
 * then asks the presenter to fill the screen, and the presenter calls back into the View methods
 * here to set texts, images, the voice row and the comment area. Taps on back, comment and voice
 * play all reach onViewClicked. Comment text is checked for emptiness before the presenter uploads
 * it, and setAfterCommentSuccess updates the screen once the upload succeeds.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.clazz.homework.oldhomework.contract.TeaHomeworkDetailContract;
import com.braritor.xxt.clazz.homework.oldhomework.contract.TeaHomeworkDetailPresenter;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.image.CommonImagePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TeaHomeworkDetailActivity extends BaseMvpActivity<TeaHomeworkDetailPresenter> implements
        TeaHomeworkDetailContract.View {
    /**
     * The intent extra key, written by startActivity and read in init. Both must use this same
     * key.
     */
    private static String KEY_HOMEWORKBEAN = "KEY_HOMEWORKBEAN";

    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnLeft;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.homework_detail_civ_msgtype)
    CircleImageView mCivMsgtype;
    @Bind(R.id.homework_detail_tv_type)
    TextView mSubjectName;
    @Bind(R.id.homework_detail_tv_time)
    TextView mTvTime;
    @Bind(R.id.homework_detail_img_msgstate)
    TextView mMsgstate;
    @Bind(R.id.homework_detail_tv_msgcontent)
    TextView mHomeworkContent;
    @Bind(R.id.top_homework_beginTime)
    TextView mBeginTime;
    @Bind(R.id.top_homework_endTime)
    TextView mEndTime;
    @Bind(R.id.top_homework_all_time)
    TextView mAllTime;
    @Bind(R.id.top_homework_class_average)
    TextView mClassAverage;
    @Bind(R.id.par_homework_tv_comment)
    TextView mTvComment;
    @Bind(R.id.titlebar_btn_selectAll)
    Button mRightBu;
    @Bind(R.id.homework_detail_do_comment)
    ImageButton mDetailDoComment;
    @Bind(R.id.homework_detail_comment_rl)
    RelativeLayout mCommentRl;
    @Bind(R.id.homework_detail_rl_stu_voice)
    RelativeLayout mRlVoice;
    @Bind(R.id.homework_detail_stu_voice_time)
    TextView mVoiceDuration;


    @Override
    protected TeaHomeworkDetailPresenter onCreatePresenter() {
        return new TeaHomeworkDetailPresenter(this, this);
    }

    @Override
    protected void init(TeaHomeworkDetailPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // The bean is given to the presenter before the three calls that follow. Those calls take
        // no arguments, so they get nothing else from the activity.
        getPresenter().initBeanAndLayout((HomeworkBean) getIntent().getSerializableExtra(KEY_HOMEWORKBEAN));
        getPresenter().initHomeworkDetail();
        getPresenter().initHomeworkImage();
        getPresenter().initHomeworkComment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tea_homework_detail_new;
    }

    @Override
    public void initLayout() {
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void initHomeworkDetal(HomeworkBean homeworkBean) {
        mTvTitle.setText("学生作业详情");
        CommonImageLoader.displayImage(AppConstant.HOST_SEC_URL + homeworkBean.getImageUrl(),
                mCivMsgtype, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        mSubjectName.setText(homeworkBean.getStudentName());
        mAllTime.setText(homeworkBean.getMyAverageTime());
        // The end time fills both mEndTime and the header time view mTvTime, so the two always
        // show the same value.
        mEndTime.setText(homeworkBean.getEngTime());
        mBeginTime.setText(homeworkBean.getBeginTime());
        mClassAverage.setText(homeworkBean.getClassAverageTime());
        mTvTime.setText(homeworkBean.getEngTime());
        mHomeworkContent.setText(homeworkBean.getContent());
    }

    @Override
    public void initHomeworkImage(ArrayList<String> imageUrl) {
        // The two number arguments are passed to the picker unchanged. The resulting fragment only
        // displays the given image URLs.
        ChosenPhotoFragment chosenPhotoFragment = CommonImagePicker
                .pickForExhibition(this, imageUrl,4, 5);
        // replace swaps out whatever is already in the photo container, so a repeated call does
        // not stack fragments. commitAllowingStateLoss commits even after state is saved, where
        // commit would throw, at the risk of the change being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.homework_detail_fl_photos,chosenPhotoFragment).commitAllowingStateLoss();
    }


    @Override
    protected void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public void setHomeworkComment(String comment) {
        mTvComment.setText(comment);
    }

    @Override
    public void setCommentBtm() {
        mCommentRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAfterCommentSuccess(String comment) {
        showToast("批阅成功");
        mTvComment.setText(comment);
        mRightBu.setVisibility(View.GONE);
        mDetailDoComment.setVisibility(View.GONE);
    }

    /**
     * The only entry point that puts the bean in the intent. Starting the activity any other way
     * leaves init with a null bean.
     */
    public static void startActivity(Context context,HomeworkBean bean){
        Intent intent = new Intent(context,TeaHomeworkDetailActivity.class);
        intent.putExtra(KEY_HOMEWORKBEAN,bean);
        context.startActivity(intent);
    }


    /**
     * The three ids match the listeners set in the view binder. The switch dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.homework_detail_do_comment,R.id.titlebar_btn_left,R.id.homework_detail_stu_voice_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.homework_detail_do_comment:
                // The dialog result is checked here: null or "" shows a toast and nothing is
                // uploaded. Whitespace-only text is not empty, so it is uploaded.
                DialogFragmentHelper.showInsertDialog(getSupportFragmentManager(), "请输入批阅文字", new IDialogResultListener<String>() {
                    @Override
                    public void onDataResult(String result) {
                        if (result != null && !result.isEmpty()) {
                            getPresenter().uplaodComment(result);
                        } else {
                            showToast("批阅内容不可为空");
                        }
                    }},true);
                break;
            case R.id.homework_detail_stu_voice_play:
                getPresenter().voiceClick();
                break;
        }
    }

    @Override
    public void initVoicePath() {
        mRlVoice.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVoiceDuration(int duration) {
        // milliseconds rounded to the nearest second
        duration = (duration + 500) / 1000;
        // For example, 1499 ms becomes 1999 / 1000 = 1, shown as "1s". 1500 ms becomes 2000 / 1000
        // = 2, shown as "2s". Anything below 500 ms shows "0s".
        mVoiceDuration.setText(duration + "s");
    }

    @Override
    public void showToastInfo(String msg) {
        showToast(msg);
    }
}
