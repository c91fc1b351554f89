/*
 * Shows one homework assignment as a paged list, in a detail mode or a corrected mode chosen by
 * the launching intent. It acts as the view for a presenter that loads the data, plays voice
 * recordings and handles praise and comments in the discussion. The adapter reports clicks through
 * listener callbacks; the activity passes them to the presenter, and the presenter calls back with
 * results that update the adapter or the cached voice views. Playback state lives in
 * mCurrentHwIndex and mCurrentVoiceIndex, which the playback callbacks compare with the position
 * tags on the cached views, so only the row now playing changes. EventBus events from submitting
 * or correcting homework trigger reloads; registration happens in init and ends in onDestroy.
 */
package com.braritor.xxt.clazz.homework.detail;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.assit.InputMethodHelper;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.clazz.homework.common.AudioManagerHelper;
import com.braritor.xxt.clazz.homework.common.HomeworkBean;
import com.braritor.xxt.clazz.homework.common.HwTimeUtil;
import com.braritor.xxt.clazz.homework.common.event.HomeworkCorrectTotalEvent;
import com.braritor.xxt.clazz.homework.common.event.HomeworkModifyCorrectEvent;
import com.braritor.xxt.clazz.homework.common.event.StuSubmitHomeworkEvent;
import com.braritor.xxt.clazz.homework.correct.HomeworkCorrectActivity;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkDetailBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowBean;
import com.braritor.xxt.clazz.homework.detail.contract.HomeworkDetailContract;
import com.braritor.xxt.clazz.homework.detail.contract.HomeworkDetailPresenter;
import com.braritor.xxt.clazz.homework.detail.view.HomeworkDetailAdapter;
import com.braritor.xxt.clazz.homework.member.HomeworkMemberActivity;
import com.braritor.xxt.clazz.homework.submit.HomeworkSubmitActivity;
import com.braritor.xxt.clazz.parentcircle.common.view.ResizeRelativeLayout;
import com.braritor.xxt.clazz.parentcircle.common.view.popup.CommonPopupWindow;
import com.braritor.xxt.clazz.parentcircle.common.view.popup.PopupWindowCreator;
import com.braritor.xxt.common.component.BaseMvpListActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.view.TipsLengthFilter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 作业主页面
// 作业状态显示
public class HomeworkDetailActivity extends BaseMvpListActivity<HomeworkDetailContract.Presenter> implements HomeworkDetailContract.View, HomeworkDetailAdapter.HomeworkDetailListener,View.OnClickListener{

    /**
     * Intent extra keys. The homework travels as a Parcelable and the mode as an int, and init
     * reads both back.
     */
    private static final String HOMEWORK_DEMAND = "HOMEWORK";
    private static final String TYPE = "TYPE";
    /**
     * Every branch tests only for TYPE_DETAIL, so any other value behaves as the corrected mode.
     */
    private static final int TYPE_DETAIL = 1;
    private static final int TYPE_CORRECTED = 2;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnLeft;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.homework_detail_rs_layout)
    ResizeRelativeLayout mResizeRelativeLayout;
    @Bind(R.id.parent_circle_ll_comment)
    LinearLayout mRlComment;
    @Bind(R.id.parent_circle_et_content)
    EditText mEtComment;
    @Bind(R.id.homework_detail_iv_do_homework)
    ImageView mIvStuDoHomework;
    /**
     * Length in milliseconds of the student recording last reported by the presenter. It is the
     * divisor for the seek bar progress.
     */
    private int mStuDuration;
    /**
     * Views of the student voice row most recently reported or clicked. They stay null until one
     * of those happens.
     */
    private SeekBar mSbVoiceProgress;
    private TextView mTvVoiceTotalTime, mTvVoiceCurrentTime;
    private ImageView mIvVoicePlay;
    private HomeworkBean mHomeworkDemand;
    private int mType;
    //当前播放语音的位置
    private int mCurrentHwIndex = -3;
    /**
     * Index of the recording inside the current homework. It is set to -1 while a teacher voice is
     * current.
     */
    private int mCurrentVoiceIndex = -1;
    /**
     * Position of the discussion picked from its popup or comment. Praise, comment sending and the
     * scroll in show() use it.
     */
    private int mDiscussPosition;
    private View mVTeaVoice;
    private int mDiscussCommentPosition = -1;//讨论区最后一级的position
    private HomeworkDetailAdapter mAdapter;
    private boolean mIsTeacher;
    /**
     * The student's own submission. It stays null until it is fetched, and onViewClicked uses that
     * to choose between first submission and modification.
     */
    private HomeworkDetailBean mMyHomework;
    /**
     * Created lazily, the first time a delayed scroll is needed.
     */
    private Handler mHandler;

    /**
     * Both starters build the same intent and differ only in the TYPE extra.
     */
    public static void startDetailActivity(Context context, HomeworkBean data) {
        Intent intent = new Intent(context, HomeworkDetailActivity.class);
        intent.putExtra(HOMEWORK_DEMAND, data);
        intent.putExtra(TYPE, TYPE_DETAIL);
        context.startActivity(intent);
    }

    public static void startCorrectedActivity(Context context, HomeworkBean data) {
        Intent intent = new Intent(context, HomeworkDetailActivity.class);
        intent.putExtra(HOMEWORK_DEMAND, data);
        intent.putExtra(TYPE, TYPE_CORRECTED);
        context.startActivity(intent);
    }

    @Override
    protected void init(HomeworkDetailContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Registers before any fetch so submit and correct events are received. onDestroy
        // unregisters.
        EventBus.register(this);
        mHomeworkDemand = getIntent().getParcelableExtra(HOMEWORK_DEMAND);
        mIsTeacher = UserManager.getInstance(this).isTeacher();
        // The presenter gets the homework before updateAlreadyReadState or fetchMyHomework can
        // run.
        getPresenter().setHomeworkDemand(mHomeworkDemand);
        // A missing TYPE extra falls back to the detail mode.
        mType = getIntent().getIntExtra(TYPE, TYPE_DETAIL);
        mBtnLeft.setVisibility(View.VISIBLE);
        if (mType == TYPE_DETAIL) {
            mTvTitle.setText("作业详情");
            // Teachers get neither the do-homework button nor a fetch of their own submission. For
            // students, the read state is reported each time the page opens in detail mode.
            if (!mIsTeacher) {
                initStuDetailView();
                getPresenter().updateAlreadyReadState();
            }
        } else {
            mTvTitle.setText("已批改");
        }

        mResizeRelativeLayout.setmOnResizeChangeListener(new ResizeRelativeLayout.OnResizeChangeListener() {
            @Override
            public void show() {
                // While the comment bar is shown, it takes the place of the do-homework button.
                mIvStuDoHomework.setVisibility(View.GONE);
                mRlComment.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mMultiRecyclerView.getLayoutManager();
                Rect rVVisibleRect = new Rect();
                mMultiRecyclerView.getLocalVisibleRect(rVVisibleRect);
                // Turns the discussion position into a child index. The item count minus the
                // presenter's show count is the offset of the rows ahead of the discussions, and
                // the first visible position is subtracted. Example: 12 items, 10 shown, so the
                // offset is 2; position 5 becomes adapter row 7, and with row 4 first visible that
                // is child 3.
                View itemView = mMultiRecyclerView.getChildAt(mDiscussPosition - layoutManager.findFirstVisibleItemPosition() + mAdapter.getItemCount()
                        - getPresenter().getHomeworkShowCount());
                // getChildAt returns null when the row is off screen, and then no scroll happens.
                if (itemView != null) {
                    // Example: item bottom 900, visible bottom 1000, bar height 150 gives 900 −
                    // 850 = 50, so the row is hidden behind the bar and is scrolled 50 pixels
                    // after the delay. A negative value means space is left over and the scroll
                    // happens at once.
                    final int scrollY = itemView.getBottom() - (rVVisibleRect.bottom - mRlComment.getHeight());
                    // 向上滚动立即执行，否则延迟200ms执行
                    if (scrollY <= 0) {
                        mMultiRecyclerView.scrollBy(0, scrollY);
                    } else {
                        if (mHandler == null) {
                            mHandler = new Handler();
                        }
                        mHandler.postDelayed(() -> {
                            mMultiRecyclerView.scrollBy(0, scrollY);
                        }, 200);
                    }
                }
            }

            @Override
            public void hide() {
                // 学生且提交类型不为2时显示做作业按钮
                if (!mIsTeacher && mHomeworkDemand.getSubmitType() != HomeworkBean.SUBMIT_TYPE_CORRECTED) {
                    mIvStuDoHomework.setVisibility(View.VISIBLE);
                }
                mRlComment.setVisibility(View.GONE);

            }
        });
        // Limits comments to 150 characters. Input past the limit triggers the toast from the
        // filter's callback.
        mEtComment.setFilters(new InputFilter[]{new TipsLengthFilter(150,
                () -> sToast.showSingletonToast("评论不能超过150个字!"))});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets up the audio mode on each resume; onPause resets it.
        AudioManagerHelper.initIsInCommunication(this);
    }

    private void initStuDetailView() {
        // NOT_SUBMITTED only shows the button. NOT_CORRECTED has no break, so it shows the button
        // and then runs the CORRECTED branch, which loads the student's own homework. Any other
        // value leaves the view unchanged.
        switch (mHomeworkDemand.getSubmitType()) {
            case HomeworkBean.SUBMIT_TYPE_NOT_SUBMITTED:
                mIvStuDoHomework.setVisibility(View.VISIBLE);
                break;
            case HomeworkBean.SUBMIT_TYPE_NOT_CORRECTED:
                mIvStuDoHomework.setVisibility(View.VISIBLE);
            case HomeworkBean.SUBMIT_TYPE_CORRECTED:
                // setMyHomework or getMyHomeworkFail dismisses this loading dialog.
                showLoading("加载中...");
                getPresenter().fetchMyHomework();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_homework_detail;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The detail adapter gets the homework and the teacher flag as they are when this runs.
        // The corrected adapter gets neither.
        if (mType == TYPE_DETAIL) {
            mAdapter = new HomeworkDetailAdapter(mHomeworkDemand, mIsTeacher);
        } else {
            mAdapter = new HomeworkDetailAdapter();
        }
        mAdapter.setHomeworkDetailListener(this);
        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.homework_show_rvl;
    }

    @Override
    protected void doLoreMore(int pNo, int pSize) {
        if (mType == TYPE_DETAIL) {
            // Loading more and refreshing call the same fetch for each mode and differ only in the
            // last flag, which is true for a refresh.
            getPresenter().fetchHomeworkList(pNo, pSize, false);
        } else {
            getPresenter().fetchCorrectedHomework(pNo, pSize, false);
        }
    }

    @Override
    protected void doRefresh(int pNo, int pSize) {
        if (mType == TYPE_DETAIL) {
            getPresenter().fetchHomeworkList(pNo, pSize, true);
        } else {
            getPresenter().fetchCorrectedHomework(pNo, pSize, true);
        }
    }

    @Override
    public void toDoRefreshFinish(List<HomeworkShowBean> datas) {
        // A refresh replaces the adapter's list with the fetched page, then passes the count on to
        // the base class.
        mAdapter.setHomeworkShowData(datas);
        doRefreshFinish(datas.size());
    }

    @Override
    public void toDoLoadMoreFinish(int size) {
        // Only the count comes back here, and the adapter list is not touched.
        doLoadMoreFinish(size);
    }

    @Override
    protected HomeworkDetailContract.Presenter onCreatePresenter() {
        return new HomeworkDetailPresenter(this, this);
    }

    /**
     * 播放时更新进度
     */
    @Override
    public void longVoiceProgressChange(int msec) {
        // Updates only when the cached seek bar belongs to the recording now playing. Both its
        // homework tag and its voice tag must match the current indices.
        if (mSbVoiceProgress != null && mCurrentHwIndex == (int) mSbVoiceProgress.getTag(R.id.tag_homework_position)
                && mCurrentVoiceIndex == (int) mSbVoiceProgress.getTag(R.id.tag_position)) {
            mIvVoicePlay.setImageResource(R.drawable.homework_voice_pause);
            // Progress is the fraction played, scaled to the bar. Example: max 100, 3000 ms played
            // of 12000 gives 100 * 3000 / 12000 = 25.
            mSbVoiceProgress.setProgress(mSbVoiceProgress.getMax() * msec / mStuDuration);
            mTvVoiceCurrentTime.setText(HwTimeUtil.formatLongTime(HomeworkDetailActivity.this, msec));
        }
    }

    /**
     * 获取数据时更新学生语音长度
     */
    @Override
    public void updateLongVoiceTotalTime(int msec) {
        // Stores the duration even when the cached views belong to another row, so the next
        // progress update divides by the right length.
        mStuDuration = msec;
        if ((int) mIvVoicePlay.getTag(R.id.tag_homework_position) == mCurrentHwIndex
                && (int) mIvVoicePlay.getTag(R.id.tag_position) == mCurrentVoiceIndex) {
            mTvVoiceTotalTime.setText(HwTimeUtil.formatLongTime(HomeworkDetailActivity.this, msec));
        }
    }

    @Override
    public void showToastInfo(String msg) {
        showToast(msg);
    }

    @Override
    public void clickCorrected() {
        // Opens this same activity again in corrected mode for the same homework.
        startCorrectedActivity(this, mHomeworkDemand);
    }

    @Override
    public void clickNotCorrected() {
        HomeworkCorrectActivity.startActivity(this, mHomeworkDemand.getId());
    }

    @Override
    public void clickFinished() {
        // The flag is true here and false in clickUnfinished, so one member screen lists either
        // group.
        HomeworkMemberActivity.startActivity(this, mHomeworkDemand.getId(), true);
    }

    @Override
    public void clickUnfinished() {
        HomeworkMemberActivity.startActivity(this, mHomeworkDemand.getId(), false);
    }

    /**
     * 学生展示语音时点击排名时使用
     */
    @Override
    public void clickStuRanking() {
        // Both the begin and the end time of the student's fetched submission must be present, or
        // the ranking page is not opened.
        if (Check.isEmpty(mMyHomework.getEndTime()) || Check.isEmpty(mMyHomework.getBeginTime())) {
            sToast.showSingletonToast("没有提交完成时间，无法查看排名");
            return;
        }
        HomeworkMemberActivity.startActivity(this, mHomeworkDemand.getId(), true);
    }

    @Override
    public void clickModifyComment(int position) {
        getPresenter().modifyComment(position, this);
    }

    @Override
    public void longClickDemandContent(String content) {
        // Copies the homework text as plain text with no label. Nothing happens if the clipboard
        // service is unavailable.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(null, content);
            clipboard.setPrimaryClip(clip);
            showToast("复制成功");
        }
    }

    /**
     * 点击"新动态"，不做处理
     */
    @Override
    public void clickNewMsg() {

    }


    @Override
    public void setMyHomework(HomeworkDetailBean bean) {
        dismissLoading();
        mMyHomework = bean;
        mAdapter.setMyHomework(mMyHomework);
        // notifyDataSetChanged redraws every row with the fetched submission.
        mMultiRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void getMyHomeworkFail() {
        dismissLoading();
        showToast("获取数据失败");
        // A failed fetch closes the page instead of showing it without the student's submission.
        finish();
    }

    /**
     * 播放暂停状态
     */
    @Override
    public void longVoicePause() {
        // Pause and start only swap the play icon, and only on the row whose tags match the
        // current indices.
        if ((int) mIvVoicePlay.getTag(R.id.tag_homework_position) == mCurrentHwIndex
                && (int) mIvVoicePlay.getTag(R.id.tag_position) == mCurrentVoiceIndex) {
            mIvVoicePlay.setImageResource(R.drawable.homework_voice_play);
        }
    }

    /**
     * 播放开始状态
     */
    @Override
    public void longVoiceStart() {
        if ((int) mIvVoicePlay.getTag(R.id.tag_homework_position) == mCurrentHwIndex
                && (int) mIvVoicePlay.getTag(R.id.tag_position) == mCurrentVoiceIndex) {
            mIvVoicePlay.setImageResource(R.drawable.homework_voice_pause);
        }
    }

    /**
     * 播放结束状态
     */
    @Override
    public void longVoiceStop() {
        if (mIvVoicePlay != null && (int) mIvVoicePlay.getTag(R.id.tag_homework_position) == mCurrentHwIndex
                && (int) mIvVoicePlay.getTag(R.id.tag_position) == mCurrentVoiceIndex) {
            // On stop, the current row goes back to zero time, the play icon and empty progress.
            clearPlayVoiceStatus();
        }


    }

    @Override
    public void teaVoiceStart() {
        // The teacher voice icon animates through its AnimationDrawable background, only for the
        // current homework. The voice index is not checked, because clickTeaVoice sets it to -1.
        if (mVTeaVoice != null && (int) mVTeaVoice.getTag(R.id.tag_homework_position) == mCurrentHwIndex) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mVTeaVoice.getBackground();
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    @Override
    public void teaVoiceStop() {
        if (mVTeaVoice != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mVTeaVoice.getBackground();
            if (animationDrawable.isRunning()) {
                // Selects frame 0 before stopping, so the icon rests on its first frame.
                animationDrawable.selectDrawable(0);
                animationDrawable.stop();
            }
        }
    }

    @Override
    public void updateStuVoiceView(TextView currentTimeV, TextView totalTimeV, ImageView voicePlayIV, SeekBar seekBar) {
        // The adapter reports the views of the student voice row it bound, so later callbacks
        // update those views.
        mTvVoiceCurrentTime = currentTimeV;
        mTvVoiceTotalTime = totalTimeV;
        mIvVoicePlay = voicePlayIV;
        mSbVoiceProgress = seekBar;

    }

    @Override
    public void updateTeaVoiceView(View playIV) {
        mVTeaVoice = playIV;
    }

    /**
     * 清空播放语音的状态
     */
    private void clearPlayVoiceStatus() {
        // Each assignment in this class sets all four voice views together, so checking the
        // current-time view covers the other three.
        if (mTvVoiceCurrentTime != null) {
            mTvVoiceCurrentTime.setText(HwTimeUtil.formatLongTime(this, 0));
            mIvVoicePlay.setImageResource(R.drawable.homework_voice_play);
            mSbVoiceProgress.setProgress(0);
        }
    }

    /**
     * 点语音播放或拖动进度条时停止另一个语音的播放
     */
    @Override
    public void clickLongVoice(TextView currentTime, TextView totalTime, ImageView playView, SeekBar seekBar, int hwIndex, int voiceIndex) {
        // Switching to another recording first resets the old row, which the cached views still
        // point to. Only then do the cached views and indices move to the clicked row.
        if (hwIndex != mCurrentHwIndex || mCurrentVoiceIndex != voiceIndex) {
            clearPlayVoiceStatus();
        }
        // true marks a student recording. clickTeaVoice passes false with voice index 0.
        getPresenter().playOrStopHomeworkVoice(hwIndex, voiceIndex, true);
        mSbVoiceProgress = seekBar;
        mTvVoiceTotalTime = totalTime;
        mTvVoiceCurrentTime = currentTime;
        mIvVoicePlay = playView;
        mCurrentHwIndex = hwIndex;
        mCurrentVoiceIndex = voiceIndex;
    }

    /**
     * 长语音拖动进度条
     */
    @Override
    public void longVoiceProgressChanged(TextView currentTime, TextView totalTime, ImageView ivPlay, SeekBar seekBar, int hwIndex, int voiceIndex, int progress) {
        // Seeks first, then resets the previous row if the drag is on another recording, and makes
        // the dragged row current.
        getPresenter().longVoiceSeekTo(hwIndex, voiceIndex, progress);
        if (hwIndex != mCurrentHwIndex || mCurrentVoiceIndex != voiceIndex) {
            clearPlayVoiceStatus();
        }
        mSbVoiceProgress = seekBar;
        mTvVoiceTotalTime = totalTime;
        mTvVoiceCurrentTime = currentTime;
        mIvVoicePlay = ivPlay;
        mCurrentHwIndex = hwIndex;
        mCurrentVoiceIndex = voiceIndex;

    }

    @Override
    public void clickTeaVoice(int hwIndex, View playIV) {
        // Makes the teacher voice current with voice index -1, so student-row callbacks no longer
        // match. clearPlayVoiceStatus then resets the student row that was shown.
        mCurrentHwIndex = hwIndex;
        mCurrentVoiceIndex = -1;
        getPresenter().playOrStopHomeworkVoice(hwIndex, 0, false);
        mVTeaVoice = playIV;
        clearPlayVoiceStatus();
    }

    @Override
    public void clickDiscuss(View v, int position) {
        // The popup is built before its praise label is set. The label shows the cancel text when
        // the presenter reports this discussion as already praised.
        CommonPopupWindow commonPopupWindow = showPW(v);
        mDiscussPosition = position;
        // -1 makes the next sent comment a reply to the discussion itself, not to one of its
        // comments.
        mDiscussCommentPosition = -1;
        commonPopupWindow.getTextView(R.id.parent_circle_tv_praise_text).setText(getPresenter().isHasPraised(position) ? "取消" : "赞");
        commonPopupWindow.show();
    }

    @Override
    public void clickDiscussComment(int discussPosition, int commentPosition) {
        mDiscussPosition = discussPosition;
        mDiscussCommentPosition = commentPosition;
        // Tapping your own comment offers copy and delete. Tapping someone else's opens the reply
        // bar aimed at that comment.
        if (getPresenter().isMyDiscussComment(discussPosition, commentPosition)) {
            showCopyOrDeleteDialog(discussPosition, commentPosition, true);
        } else {
            showCommentLayout();
        }
    }

    @Override
    public void longClickDiscussComment(int discussPosition, int commentPosition) {
        // A long press always shows the dialog, and delete is offered only for the user's own
        // comment.
        showCopyOrDeleteDialog(discussPosition, commentPosition, getPresenter().isMyDiscussComment(discussPosition, commentPosition));
    }

    private CommonPopupWindow showPW(View v) {
        // The popup holds a praise item and a comment item, both routed to onClick in this
        // activity.
        return PopupWindowCreator.selectNormalMode().layoutId(R.layout.activity_parent_circle_popmenu)
                .focusable(true).outsideTouchable(true).
                        animationStyle(android.R.style.Animation_Dialog).update(true).
                        showAtLeft(v).clickListener(R.id.parent_circle_ll_praise_layout, this)
                .clickListener(R.id.comment_layout, this)
                .build(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the two popup items. Praise acts on the mDiscussPosition set by clickDiscuss.
        switch (v.getId()) {
            case R.id.comment_layout:
                showCommentLayout();
                break;
            case R.id.parent_circle_ll_praise_layout:
                showLoading("正在加载中...");
                getPresenter().giveOrCancelPraise(mDiscussPosition);

        }
    }


    private void showCommentLayout() {
        // Shows the bar and focuses the field before asking for the soft keyboard.
        mRlComment.setVisibility(View.VISIBLE);
        mEtComment.requestFocus();
        InputMethodHelper.showSoftInput(mEtComment);
        InputMethodHelper.toggleSoftInput(this);
    }

    private void sendComment() {
        // The text is read here because the field is cleared below, before the presenter is
        // called.
        String string = mEtComment.getText().toString();
        if (mEtComment.getText().toString().equals("")) {
            showToast("评论不能为空");
        } else {
            if (InputMethodHelper.isActive(this)) {
                InputMethodHelper.hideSoftInput(mEtComment);
            }
            mRlComment.setVisibility(View.GONE);
            mEtComment.setText("");
            showLoading("正在加载中");
            // -1 sends a reply to the discussion; otherwise the reply goes to that comment.
            // Example: after clickDiscussComment(2, 4) the call is sendDiscussComment(2, 4, text).
            if (mDiscussCommentPosition == -1) {
                getPresenter().sendDiscussComment(mDiscussPosition, string);
            } else {
                getPresenter().sendDiscussComment(mDiscussPosition, mDiscussCommentPosition, string);
            }
        }
    }

    @OnClick({R.id.homework_detail_iv_do_homework, R.id.parent_circle_btn_send, R.id.titlebar_btn_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.homework_detail_iv_do_homework:
                // With a fetched submission the student edits it; otherwise the first-submission
                // screen opens.
                if (mMyHomework != null) {
                    HomeworkSubmitActivity.startModifyActivity(this, mHomeworkDemand.getId(), mHomeworkDemand.getSubjectName(),
                            mHomeworkDemand.getRequirements(), mMyHomework);
                } else {
                    HomeworkSubmitActivity.startFirstActivity(this, mHomeworkDemand.getId(), mHomeworkDemand.getSubjectName(),
                            mHomeworkDemand.getRequirements());
                }
                break;
            case R.id.parent_circle_btn_send:
                sendComment();
                break;
            case R.id.titlebar_btn_left:
                finish();
                break;
        }
    }


    private void showCopyOrDeleteDialog(int discussPosition, int commentPosition, boolean isAble) {
        String[] items;
        // The item order fixes the which index: 0 copies, 1 deletes, and item 1 exists only when
        // isAble is true.
        if (!isAble) {
            items = new String[]{"复制"};
        } else {
            items = new String[]{"复制", "删除"};
        }
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        String content = getPresenter().getCommentContent(discussPosition, commentPosition);
                        ClipData clip = ClipData.newPlainText(null, content);
                        clipboard.setPrimaryClip(clip);
                        showToast("复制成功");
                    }
                    break;
                case 1:
                    showLoading("正在加载中");
                    getPresenter().deleteMyDiscussComment(discussPosition, commentPosition);
                    break;
            }
        });
        listDialog.show();
    }

    @Override
    public void notifyDiscussDataChanged(int position) {
        // Dismisses the loading shown for praise, sending or deleting, and redraws that
        // discussion.
        dismissLoading();
        mAdapter.notifyDiscussDataChanged(position);
    }

    @Override
    public void discussFail(String e) {
        dismissLoading();
        showToast(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitHomeworkEvent(StuSubmitHomeworkEvent event) {
        // A successful submission reloads the student's own homework, which ends in setMyHomework.
        if (event.isSuccess) {
            getPresenter().fetchMyHomework();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void correctedHomeworkEvent(HomeworkCorrectTotalEvent event) {
        // Example: marked "3", event correctTotal 2 and notCorrectTotal 4 give marked 5, unmarked
        // 4 and submitted 9.
        if (mHomeworkDemand.getId().equals(event.homeworkId) && event.correctTotal > 0) {
            // parseInt throws NumberFormatException if the stored count is not an integer string.
            int countOfMarked = Integer.parseInt(mHomeworkDemand.getMarkedCount());
            int countOfNotCorrected = event.notCorrectTotal;
            countOfMarked += event.correctTotal;
            mHomeworkDemand.setMarkedCount(countOfMarked + "");
            mHomeworkDemand.setUnMarkedCount(countOfNotCorrected + "");
            mHomeworkDemand.setCountOfSubmitStudent(String.valueOf(countOfMarked + countOfNotCorrected));
            // Row 0 is redrawn with the new counts, then a pre-refresh reloads the list.
            mMultiRecyclerView.getAdapter().notifyItemChanged(0);
            mMultiLayout.beginPreRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyCorrection(HomeworkModifyCorrectEvent event) {
        // Any change to a correction reloads the list.
        mMultiLayout.beginPreRefresh();
    }

    @Override
    protected void onPause() {
        // Stops playback before the base pause, and resets the audio mode after it.
        getPresenter().stopVoice();
        super.onPause();
        AudioManagerHelper.resetAudioManager(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base destroy, matching the registration in init.
        EventBus.unregister(this);
        super.onDestroy();
    }
}
