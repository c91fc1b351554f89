/*
 * Parent-facing screen for one homework item: the teacher's requirement, optional teacher and
 * student voice clips, the student's submission with time statistics, and the teacher's comment.
 * It receives a HomeworkBean and an int state through intent extras and hands both to
 * ParHomeworkDetailPresenter during init. The display is filled through the contract View methods
 * implemented here, such as showTeacherDemand or setStuVoiceDuration. Every click goes through
 * onViewClicked to a presenter action. Deletion is confirmed in a dialog before the presenter
 * posts it, and a successful delete closes the screen. Whether the state equals
 * HomeworkContant.TYPE_UNSUBMITTED decides which cards and title buttons appear.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.view.util.ScreenUtil;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.clazz.homework.oldhomework.contant.HomeworkContant;
import com.braritor.xxt.clazz.homework.oldhomework.contract.ParHomeworkDetailContract;
import com.braritor.xxt.clazz.homework.oldhomework.contract.ParHomeworkDetailPresenter;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 家长详细作业显示界面
 */
public class ParHomeworkDetailActivity extends BaseMvpActivity<ParHomeworkDetailPresenter> implements ParHomeworkDetailContract.View {

    /**
     * Extra keys shared by startActivity, which writes them, and init, which reads them, so both
     * sides always use the same strings.
     */
    private static String KEY_HOMEWOEK = "KEY_HOMEWOEK";
    private static String KEY_TYPE = "KEY_TYPE";
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.homework_detail_civ_msgtype)//头像
    CircleImageView mDetailCivMsgtype;
    @Bind(R.id.homework_detail_tv_type)//科目名称
    TextView mSubjectName;
    @Bind(R.id.homework_detail_tv_time)//作业时间
    TextView mDetailTvTime;
    @Bind(R.id.homework_detail_img_msgstate)//状态
    TextView mDetailImgMsgstate;
    @Bind(R.id.homework_detail_tv_msgcontent)
    TextView mHomeworkContent;//老师的作业要求和内容

    @Bind(R.id.top_homework_beginTime)//开始完成作业时间
    TextView mBeginTime;
    @Bind(R.id.top_homework_endTime)//完成作业时间
    TextView mEndTime;
    @Bind(R.id.top_homework_all_time)// 完成作业所花时间
    TextView mAllTime;
    @Bind(R.id.top_homework_class_average)//班级平均所花时间
    TextView mClassAverage;
    @Bind(R.id.homework_detail_cv_time_collection)//学生的作业时间统计cardview
    CardView mCvTimeCollection;
    @Bind(R.id.homework_detail_stu_homeworkcontent)//学生的作业内容
    TextView mStuHomeworkcontent;
    @Bind(R.id.homework_detail_stu_cardview)//学生的作业内容Cardview
    CardView mStuCardview;
    @Bind(R.id.par_homework_tv_comment)//老师评语
    TextView mTvComment;

    @Bind(R.id.titlebar_btn_left)//标题栏左侧按钮
    ImageButton mBtnLeft;
    @Bind(R.id.titlebar_btn_selectAll)//标题栏右侧按钮
    Button mBtnRight;
    @Bind(R.id.homework_detail_ib)//学生的作业排行榜
    ImageButton mDetailIb;
    @Bind(R.id.homework_detail_do_homework_bu)//去做作业的按钮
    ImageView mDoHomeworkBu;
    @Bind(R.id.homework_detail_rl_unupload)
    RelativeLayout mUnuploadRL;



    @Bind(R.id.homework_detail_rl_tea_voice)//播放老师作业要求语音
    RelativeLayout mRlTeaVoice;
    @Bind(R.id.homework_detail_tea_voice_time)//老师语音作业要求时间
            TextView mTeaVoiceDuration;
    @Bind(R.id.homework_detail_cv_demand)
    CardView mCvDemand;

    @Bind(R.id.homework_detail_rl_stu_voice)//学生作业语音
            RelativeLayout mRlStuVoice;

    @Bind(R.id.homework_detail_stu_voice_time)//学生作业语音时长
            TextView mStuVoiceDuration;

    /**
     * Gives the intent's bean and type to the presenter first. It then asks the presenter for
     * avatar, title and buttons, card visibility, teacher requirement and stored student homework,
     * in that order.
     */
    @Override
    protected void init(ParHomeworkDetailPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        HomeworkBean homeworkDemandBean = (HomeworkBean) getIntent().getSerializableExtra(KEY_HOMEWOEK);
        // A missing type extra falls back to 0, and a missing bean extra reaches initBean as null.
        int type = getIntent().getIntExtra(KEY_TYPE, 0);
        getPresenter().initBean(homeworkDemandBean, type);//初始化Bean
        getPresenter().showAvatar();//显示头像
        getPresenter().initTitleAndButton();//初始化标题栏和按钮
        getPresenter().showOrHideCardView();//是否显示作业统计和学生做完的作业
        getPresenter().showHomeworkDemand();//显示老师的作业要求
        getPresenter().showRemoteStuHomework();//服务器显示学生作业
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected ParHomeworkDetailPresenter onCreatePresenter() {
        return new ParHomeworkDetailPresenter(this, this);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_homework_detail_new;
    }

    @Override
    public void showDelectHomeworkInfo(String info) {
        showToast(info);
    }

    @Override
    public void showAvator(String avator) {
        CommonImageLoader.displayImage(avator, mDetailCivMsgtype, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }




    /**
     * Shows the images in the container with resource id id, replacing any fragment already there.
     * An empty list leaves the container unchanged. The list itself must not be null, because
     * size() is called on it.
     */
    @Override
    public void showHomeworkImageList(ArrayList<String> homeworkImageList, int id) {
        if (homeworkImageList.size() != 0) {
            ChosenPhotoFragment chosenPhotoFragment = CommonImagePicker.pickForExhibition(this,
                    homeworkImageList, 4, 2);
            // commitAllowingStateLoss lets the replacement go through even after the activity has
            // saved its state, at the cost of the change not being restored with that state.
            getSupportFragmentManager().beginTransaction().replace(id, chosenPhotoFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Fills the time statistics and the student's content from a single bean. These views sit in
     * the cards that showOrHideCardView hides for TYPE_UNSUBMITTED.
     */
    @Override
    public void showStudentHomework(HomeworkBean homeworkBean) {
        mAllTime.setText(homeworkBean.getMyAverageTime());
        mBeginTime.setText(homeworkBean.getBeginTime());
        mEndTime.setText(homeworkBean.getEngTime());
        mClassAverage.setText(homeworkBean.getClassAverageTime());
        mStuHomeworkcontent.setText(homeworkBean.getContent());
    }

    @Override
    public void showOrHideCardView(int state) {
        if (state == HomeworkContant.TYPE_UNSUBMITTED) {
            mStuCardview.setVisibility(View.GONE);
            mCvTimeCollection.setVisibility(View.GONE);
            // Unsubmitted homework hides both student cards. The new LinearLayout params copy the
            // requirement card's current params, then set its margins to 13, 10, 13 and 50 dp
            // (left, top, right, bottom), converted to pixels for this screen.
            LinearLayout.LayoutParams layoutParamsDemand = new LinearLayout.LayoutParams(mCvDemand.getLayoutParams());
            layoutParamsDemand.setMargins(ScreenUtil.dpToPxInt(this, 13), ScreenUtil.dpToPxInt(this, 10),
                    ScreenUtil.dpToPxInt(this, 13), ScreenUtil.dpToPxInt(this, 50));
            mCvDemand.setLayoutParams(layoutParamsDemand);
        } else {
            mStuCardview.setVisibility(View.VISIBLE);
            mCvTimeCollection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTeacherComment(String evaluation) {
        mTvComment.setText(evaluation);
    }

    @Override
    public void showTeacherDemand(HomeworkBean homeworkBean) {
        // The label is the subject name followed by 作业 (homework), the same text
        // initTitleAndButton puts in the title bar.
        mSubjectName.setText(homeworkBean.getSubjectName() + "作业");
        mDetailTvTime.setText(homeworkBean.getCreatTime());
        mHomeworkContent.setText(homeworkBean.getContent());
    }

    /**
     * Entry point for other screens. It packs the serialized bean and the state into extras under
     * the keys that init reads back.
     */
    public static void startActivity(Context context, HomeworkBean homeworkBean, int type) {
        Intent intent = new Intent(context, ParHomeworkDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_HOMEWOEK, homeworkBean);
        bundle.putInt(KEY_TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * Dispatches on the clicked view's id across all six bound ids. An id without a case does
     * nothing.
     */
    @OnClick({R.id.titlebar_btn_left, R.id.titlebar_btn_selectAll, R.id.homework_detail_ib, R.id.homework_detail_do_homework_bu, R.id.homework_detail_tea_voice_play, R.id.homework_detail_stu_voice_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            // The right title button is hidden for unsubmitted homework once initTitleAndButton
            // has run, so this branch is reached only for other states.
            case R.id.titlebar_btn_selectAll:
                getPresenter().deleteHomeworkData();
                break;
            case R.id.homework_detail_ib://作业排行榜
                getPresenter().startRankListActivity();
                break;
            case R.id.homework_detail_do_homework_bu://跳转到家长提交界面
                getPresenter().startParSubmitActivity();
                break;
            case R.id.homework_detail_tea_voice_play:
                getPresenter().teaVoiceClick();
                break;
            case R.id.homework_detail_stu_voice_play:
                getPresenter().stuVoiceClick();
                break;

        }
    }

    //删除作业数据
    @Override
    public void delectHomeworkData() {
        // Asks for confirmation first. The listener sends the delete request through the presenter
        // only when the dialog reports Activity.RESULT_OK; any other result leaves the homework in
        // place.
        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "确认删除改作业吗？"
                , new IDialogResultListener<Integer>() {
                    @Override
                    public void onDataResult(Integer result) {
                        if (result == Activity.RESULT_OK) {
                            getPresenter().delectHomeworkDataPost();
                        }
                    }
                });
    }

    @Override
    public void delectHomeworkSuccess() {
        // Closes the screen after a successful delete, because the homework it shows no longer
        // exists.
        showToast("作业删除成功！");
        finish();
    }

    @Override
    public void startRankListActivity(HomeworkBean homeworkBean) {
        // Opens the ranking as a web page titled 作业排行榜. The address is AppConstant.HOST_URL, then
        // a fixed path, then the homework id as the homeworkId query parameter.
        CommonWebViewProgressActivity.startActivity(this, "作业排行榜", AppConstant.HOST_URL + "/school" +
                "/mobile-zy-log?homeworkId=" + homeworkBean.getHomeworkId());

    }

    @Override
    public void startParSubmitActivity(HomeworkBean homeworkBean) {
        ParSubmitHomeworkActivity.startActivity(this, homeworkBean.getHomeworkId(), homeworkBean.getSubjectName());
        // finish removes this detail screen, so going back from the submit screen does not return
        // here.
        finish();

    }

    /**
     * The left button is always shown and closes the screen. Unsubmitted homework shows the
     * unupload area and hides the right button. Any other state turns the right button into a
     * delete button labelled 删除. The unupload area is made visible only in the unsubmitted branch.
     */
    @Override
    public void initTitleAndButton(HomeworkBean homeworkBean, int state) {
        mTvTitle.setText(homeworkBean.getSubjectName() + "作业");
        mBtnLeft.setVisibility(View.VISIBLE);
        if (state == HomeworkContant.TYPE_UNSUBMITTED) {
            mUnuploadRL.setVisibility(View.VISIBLE);
            mBtnRight.setVisibility(View.GONE);
        } else {
            mBtnRight.setText("删除");
            mBtnRight.setVisibility(View.VISIBLE);
        }

    }

    @Override

    public void initVoicePath() {
        mRlTeaVoice.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTeaVoiceDuration(int duration) {
        // Rounds a duration in thousandths of a second to the nearest whole second by adding 500
        // before integer division. For example, 2499 gives 2s, 2500 gives 3s, and anything under
        // 500 gives 0s.
        int time = (duration + 500) / 1000;
        mTeaVoiceDuration.setText(time + "s");
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    public void setStuVoiceDuration(int duration) {
        // Unlike the teacher row, the student voice row is made visible here together with its
        // duration, using the same rounding as setTeaVoiceDuration.
        mRlStuVoice.setVisibility(View.VISIBLE);
        int time = (duration + 500) / 1000;
        mStuVoiceDuration.setText(time + "s");
    }

}
