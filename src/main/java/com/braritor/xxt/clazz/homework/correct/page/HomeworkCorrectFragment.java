/*
 * Shows one student's submitted homework as a card and lets the teacher grade it with a star
 * rating, a text comment, an optional recorded voice comment, and the excellent and public flags.
 * init reads the HomeworkCorrectBean from the arguments, fills the views, passes the student and
 * teacher voices to the presenter, and locks or unlocks the inputs through updateViewStatus,
 * depending on whether the bean is CORRECTED. Tapping the correct button copies the inputs into
 * mData and calls submitCorrection. The result comes back as a HomeworkCorrectEvent on the main
 * thread, which ends the loading state. Playback callbacks from the presenter update only the
 * student voice row whose widgets the adapter last handed over.
 */
package com.braritor.xxt.clazz.homework.correct.page;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.TimeUtil;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.clazz.homework.common.HomeworkFileBean;
import com.braritor.xxt.clazz.homework.common.HomeworkVoiceBean;
import com.braritor.xxt.clazz.homework.common.HwTimeUtil;
import com.braritor.xxt.clazz.homework.common.event.HomeworkCorrectEvent;
import com.braritor.xxt.clazz.homework.correct.bean.HomeworkCorrectBean;
import com.braritor.xxt.clazz.homework.record.Constants;
import com.braritor.xxt.clazz.homework.record.record.RecordDialogFragment;
import com.braritor.xxt.common.component.BaseMvpFragment;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.image.CommonImagePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 作业批改 页面 整一张卡片的内容
 */
public class HomeworkCorrectFragment
    extends BaseMvpFragment<HwCorrectPageContract.Presenter>
    implements HwCorrectPageContract.View,
    View.OnClickListener,
    View.OnLongClickListener,
    RecordDialogFragment.OnRecordListener,
    CompoundButton.OnCheckedChangeListener,
    HwCorrectVoicesAdapter.VoiceListener {
    /**
     * The bound fields are package-private so that the ViewBinder can assign them. They are usable
     * only between its bind and unbind.
     */
    @Bind(R.id.homework_correct_tv_content)
    TextView mTvContent;
    @Bind(R.id.item_homework_correct_fl_images)
    FrameLayout mFlImages;
    @Bind(R.id.item_homework_correct_tv_name)
    TextView mTvName;
    @Bind(R.id.item_homework_correct_rb_rating)
    RatingBar mRbRating;
    @Bind(R.id.item_homework_correct_fl_comment_voice)
    FrameLayout mFlCommentVoice;
    @Bind(R.id.item_homework_correct_tv_comment_voice)
    TextView mTvPlayCommentVoice;
    @Bind(R.id.item_homework_correct_iv_comment_voice)
    ImageView mIvCommentVoice;
    @Bind(R.id.item_homework_correct_tv_voice_record)
    TextView mTvTeaVoiceRecord;
    @Bind(R.id.item_homework_correct_et_comment)
    EditText mEtComment;
    @Bind(R.id.item_homework_correct_cb_excellent)
    CheckBox mCbExcellent;
    @Bind(R.id.item_homework_correct_cb_public)
    CheckBox mCbPublic;
    @Bind(R.id.item_homework_correct_tv_correct)
    TextView mTvCorrect;
    @Bind(R.id.item_homework_correct_rv_voices)
    RecyclerView mRvStuVoices;
    @Bind(R.id.item_homework_correct_civ_avatar)
    CircleImageView mCivAvatar;
    @Bind(R.id.item_homework_correct_tv_submit_time)
    TextView mTvSubmitTime;
    @Bind(R.id.item_homework_correct_tv_finish_time)
    TextView mTvFinishTime;
    /**
     * Holds the last visibility hint, so setUserVisibleHint stops playback only when the page goes
     * from visible to hidden.
     */
    public boolean mIsVisibleOnce;
    /**
     * These are the widgets of the student voice row the teacher last played or seeked. The
     * adapter hands them over through clickPlayStuVoice or changeStuVoiceProgress. The stuVoice
     * callbacks compare their position with the tag on mIvStuPlayVoice, so only that row is
     * updated.
     */
    private SeekBar mSbStuVoiceProgress;
    private TextView mTvStuVoiceTotalTime;
    private TextView mTvStuVoiceCurrentTime;
    private ImageView mIvStuPlayVoice;
    private HomeworkCorrectBean mData;// 代表当前页面的这张作业的数据，从外面传递进来
    /**
     * This key carries the bean from newInstance to init.
     */
    private static final String HOMEWORK_CORRECT_BEAN = "HOMEWORK_CORRECT_BEAN";
    // 当前若是某个历史删除了老师的语音评论，以后添加的时候要修改,之前删除的这条语音的id
    private String mVoiceId;
    // 评语输入框原本的KeyListener，解除锁定时恢复
    private KeyListener mCommentKeyListener;
    /**
     * 创建一个新实例
     *
     * @param bean 实体bean类
     * @return 实例
     */
    public static HomeworkCorrectFragment newInstance(HomeworkCorrectBean bean) {
        HomeworkCorrectFragment instance = new HomeworkCorrectFragment();
        Bundle args = new Bundle();
        // The bean travels as a Parcelable argument, and init reads it back only while mData is
        // still null.
        args.putParcelable(HOMEWORK_CORRECT_BEAN, bean);
        args.putBoolean("intent_boolean_lazyLoad", false);
        instance.setArguments(args);
        return instance;
    }
    @Override
    protected int getContentViewId() {
        return R.layout.item_homework_correct;
    }

    /**
     * 页面不可见时停止播放语音
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guard means a hidden hint reaches voiceStop only after a visible one. For example,
        // true then false stops playback, but false then false does not.
        if (mIsVisibleOnce && !isVisibleToUser) {
            getPresenter().voiceStop();
        }
        mIsVisibleOnce = isVisibleToUser;
    }

    /**
     * Copies the card's inputs into mData and submits them along with mVoiceId, which is the id of
     * an uploaded voice comment the teacher deleted, if there was one. The inputs are locked at
     * once and the button is disabled until correctHomeworkEvent enables it again.
     */
    public void handleCorrecting() {
        String comment = mEtComment.getText().toString();
        if (Check.isEmpty(comment)) {
            // An empty comment is replaced with 已阅 and written back into the box, so the teacher
            // sees the text that was actually sent.
            comment = "已阅";
            mEtComment.setText(comment);
        }
        mData.setCommentContent(comment);// 设置评语
        // The score is stored out of 100, as stars times 20. For example, 4 stars gives 80, the
        // inverse of the division by 20 in init.
        mData.setCommentScore(mRbRating.getRating() * 20);// 设置评分
        mData.setPublic(mCbPublic.isChecked());
        mData.setExcellent(mCbExcellent.isChecked());
        getPresenter().submitCorrection(mData, mVoiceId);
        updateViewStatus(true);
        mTvCorrect.setEnabled(false);
    }

    /**
     * Passing true locks the grading inputs and false unlocks them. Either way, the comment box is
     * reset from mData.getCommentContent(). The record button is visible only when the card is
     * unlocked and no teacher voice exists.
     */
    public void updateViewStatus(boolean correcting) {
        if (mData != null) {
            mTvTeaVoiceRecord.setVisibility(correcting || mData.getCommentVoice() != null ? View.GONE : View.VISIBLE);
            mRbRating.setIsIndicator(correcting);
            mEtComment.setText(mData.getCommentContent());
            if (correcting) {
                // Setting a null KeyListener is what makes the EditText read-only, so the original
                // listener is saved first. The null check keeps a second lock from overwriting the
                // saved listener with null.
                if (mEtComment.getKeyListener() != null) {
                    mCommentKeyListener = mEtComment.getKeyListener();
                }
                mEtComment.setKeyListener(null);
                mEtComment.setFocusable(false);
            } else if (mCommentKeyListener != null) {
                mEtComment.setKeyListener(mCommentKeyListener);
                mEtComment.setFocusable(true);
                mEtComment.setFocusableInTouchMode(true);
            }
            mCbExcellent.setEnabled(!correcting);
            mCbPublic.setEnabled(!correcting);
            // 设置背景
            mTvCorrect.setBackgroundResource(correcting ? R.drawable.shape_homework_correct_btn_corrected : R.drawable.shape_homework_correct_btn_not_corrected);
            mTvCorrect.setText(correcting ? "已批改" : "批改");
        }
    }

    @Override
    protected void init(HwCorrectPageContract.Presenter presenter, Bundle saveInstanceState) {
        super.init(presenter, saveInstanceState);
        EventBus.register(this);
        // The arguments are read only while mData is null, so a recreated view keeps the bean this
        // instance already holds, including local edits such as a newly recorded voice.
        if (mData == null) {
            mData = getArguments().getParcelable(HOMEWORK_CORRECT_BEAN);
        }
        if (mData != null) {
            mTvContent.setText(mData.getContent());
            // 显示作业的图片
            if (!Check.isEmpty(mData.getPhotoUrls())) {
                mFlImages.setVisibility(View.VISIBLE);
                showImages();
            } else {
                mFlImages.setVisibility(View.GONE);
            }
            List<HomeworkVoiceBean> stuVoices = mData.getVoiceUrls();
            // 显示学生的录音作业,
            if (!Check.isEmpty(stuVoices)) {
                // Student voices go to the presenter with false and the teacher's comment voice
                // with true. voiceClick uses the same flag to tell the two apart.
                getPresenter().updateVoicePath(stuVoices, false);
                HwCorrectVoicesAdapter voicesAdapter = new HwCorrectVoicesAdapter();
                voicesAdapter.setListener(this);
                voicesAdapter.setVoices(stuVoices);
                mRvStuVoices.setAdapter(voicesAdapter);
                mRvStuVoices.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mRvStuVoices.setNestedScrollingEnabled(false);
            }
            // 显示老师的语音评论
            HomeworkVoiceBean commentVoice = mData.getCommentVoice();
            if (commentVoice != null) {
                mFlCommentVoice.setVisibility(View.VISIBLE);
                // The presenter takes a list, so the single comment voice is wrapped in a
                // one-element list.
                List<HomeworkVoiceBean> voices = new ArrayList<>(1);
                voices.add(commentVoice);
                getPresenter().updateVoicePath(voices, true);
                setTeaVoiceLength(commentVoice.getTime());
            }
            // Click plays the teacher voice and long click offers to delete it. The listeners are
            // attached even when there is no voice yet, so a voice recorded later works without
            // registering them again.
            mFlCommentVoice.setOnClickListener(this);
            mFlCommentVoice.setOnLongClickListener(this);

            mTvName.setText(mData.getStudentName());// 名字
            // getPicUrl is appended to HOST_URL, so it is treated as a path on that host.
            CommonImageLoader.displayImage(AppConstant.HOST_URL + mData.getPicUrl(), mCivAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            // 提交时间
            mTvSubmitTime.setText(TimeUtil.dateToString(TimeUtil.stringToDate(mData.getCreateTime()), "yyyy-MM-dd HH:mm"));
            // 完成时间 // 将long转为小时
            double hour = mData.getFinishTime() / 60.0 / 60.0 / 1000.0;
            Log.d("HomeworkCorrectFragment", mData.getFinishTime() + " " + hour);
            // A finish time of exactly zero is shown as not submitted instead of 0.00 hours.
            if (hour == 0) {
                mTvFinishTime.setText("作业完成用时: 未提交");
            } else {
                mTvFinishTime.setText(String.format(Locale.CHINA, "作业完成用时:%.2f小时", hour));
            }
            // Converts the stored score back to stars by dividing by 20, so 80 becomes 4.0. A null
            // score starts the bar at 5 stars.
            mRbRating.setRating(mData.getCommentScore() == null ? 5 : mData.getCommentScore() / 20f);
            mEtComment.setText(mData.getCommentContent() == null ? "" : mData.getCommentContent());
            mCbPublic.setChecked(mData.isPublic());
            mCbExcellent.setChecked(mData.isExcellent());
            // The listener is attached after setChecked, so restoring a saved excellent flag does
            // not force public on.
            mCbExcellent.setOnCheckedChangeListener(this);// 设置监听
            mTvCorrect.setOnClickListener(this);
            mTvTeaVoiceRecord.setOnClickListener(this);
            // An already CORRECTED bean opens locked, and any other type opens editable.
            updateViewStatus(mData.getType() == HomeworkCorrectBean.CORRECTED);
        }
    }

    /**
     * Only ticking excellent forces public on. Unticking it leaves public unchanged.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) { // 选择精品作业时，默认勾选可见
            mCbPublic.setChecked(true);
        }
    }

    @Override
    protected HwCorrectPageContract.Presenter onCreatePresenter() {
        return new HwCorrectPagePresenter(getActivity(), this);
    }

    private void showImages() {
        // Collects the image URLs and shows them in a ChosenPhotoFragment added as a child of the
        // images frame. commitAllowingStateLoss lets the transaction run even after the state has
        // been saved.
        List<HomeworkFileBean> images = mData.getPhotoUrls();
        ArrayList<String> photoUrls = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            photoUrls.add(images.get(i).getUrl());
        }
        ChosenPhotoFragment chosenPhotoFragment = CommonImagePicker.pickForExhibition(getActivity(), photoUrls, 5, 2);
        // 显示
        getChildFragmentManager().beginTransaction().add(R.id.item_homework_correct_fl_images, chosenPhotoFragment).commitAllowingStateLoss();
    }
    @Override
    public void showToastInfo(String string) {
        showToast(string);
    }

    @Override
    public void teaVoiceStart() {
        // The background of mIvCommentVoice must be an AnimationDrawable, or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable) mIvCommentVoice.getBackground();
        drawable.start();
    }
    @Override
    public void teaVoiceStop() {
        AnimationDrawable drawable = (AnimationDrawable) mIvCommentVoice.getBackground();
        // The animation is rewound to its first frame only when it is running, so the icon rests
        // in the same state after each playback.
        if (drawable.isRunning()) {
            drawable.selectDrawable(0);
            drawable.stop();
        }
    }
    @Override
    public void stuVoiceFinish(int position) {
        // The position tag shows which row the stored widgets belong to. Events for other
        // positions are ignored because their widgets are not held.
        if ((Integer) mIvStuPlayVoice.getTag(R.id.tag_position) == position) {
            mSbStuVoiceProgress.setProgress(0);
            mTvStuVoiceCurrentTime.setText(HwTimeUtil.formatLongTime(getActivity(), 0));
            mIvStuPlayVoice.setImageResource(R.drawable.homework_voice_play);
        }
    }
    @Override
    public void stuVoiceStart(int position) {
        if ((Integer) mIvStuPlayVoice.getTag(R.id.tag_position) == position) {
            mIvStuPlayVoice.setImageResource(R.drawable.homework_voice_pause);
        }
    }
    @Override
    public void stuVoicePause(int position) {
        if ((Integer) mIvStuPlayVoice.getTag(R.id.tag_position) == position) {
            mIvStuPlayVoice.setImageResource(R.drawable.homework_voice_play);
        }
    }
    @Override
    public void updateStuVoiceProgress(int position, int progress) {
        if ((Integer) mIvStuPlayVoice.getTag(R.id.tag_position) == position) {
            // Maps the playback position onto the seek bar's range. For example, with max 100,
            // total 20000 and progress 5000, this gives 25. Multiplying before dividing keeps
            // integer precision. A total of zero is skipped, which avoids dividing by zero until
            // updateStuVoiceTotalTime has stored a length.
            int totalTime = mData.getVoiceUrls().get(position).getTime();
            if (totalTime > 0) {
                mSbStuVoiceProgress.setProgress(mSbStuVoiceProgress.getMax() * progress / totalTime);
                mTvStuVoiceCurrentTime.setText(HwTimeUtil.formatLongTime(getActivity(), progress));
            }
        }
    }
    @Override
    public void updateStuVoiceTotalTime(int position, int totalTime) {
        if ((Integer) mIvStuPlayVoice.getTag(R.id.tag_position) == position) {
            // The measured length is saved into the bean, so the progress and seek calculations
            // can use it.
            mData.getVoiceUrls().get(position).setTime(totalTime);
            mTvStuVoiceTotalTime.setText(HwTimeUtil.formatLongTime(getActivity(), totalTime));
        }
    }
    @Override
    public void clickPlayStuVoice(TextView tvCurrentTime, TextView tvTotalTime, ImageView ivPlayVoice, SeekBar sbVoiceProgress, int position) {
        // Remembers this row's widgets so that later presenter callbacks for this position update
        // it.
        getPresenter().voiceClick(position, false);
        mSbStuVoiceProgress = sbVoiceProgress;
        mTvStuVoiceTotalTime = tvTotalTime;
        mTvStuVoiceCurrentTime = tvCurrentTime;
        mIvStuPlayVoice = ivPlayVoice;
    }
    @Override
    public void changeStuVoiceProgress(TextView tvCurrentTime, TextView tvTotalTime, ImageView ivPlayVoice, SeekBar sbVoiceProgress, int position, int progress) {
        // Maps the seek bar back to a playback position, the inverse of updateStuVoiceProgress.
        // For example, total 20000, progress 50 and max 100 gives 10000. When the length is still
        // unknown, the seek is dropped and the widgets are not stored.
        int totalTime = mData.getVoiceUrls().get(position).getTime();
        if (totalTime > 0) {
            getPresenter().stuVoiceSeekTo(position, totalTime * progress / sbVoiceProgress.getMax());
            mSbStuVoiceProgress = sbVoiceProgress;
            mTvStuVoiceTotalTime = tvTotalTime;
            mTvStuVoiceCurrentTime = tvCurrentTime;
            mIvStuPlayVoice = ivPlayVoice;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_homework_correct_fl_comment_voice:
                getPresenter().voiceClick(0, true);
                break;
            case R.id.item_homework_correct_tv_correct:
                // A card that is already CORRECTED only shows a toast. Otherwise the loading shown
                // here stays until correctHomeworkEvent dismisses it.
                boolean correcting = mData.getType() == HomeworkCorrectBean.CORRECTED;
                if (correcting) {
                    showToast("该作业已批改");
                } else {
                    showLoading("正在提交数据...");
                    handleCorrecting();
                }
                break;
            case R.id.item_homework_correct_tv_voice_record:
                // Any playing voice is stopped before the record dialog opens. The dialog's result
                // arrives in recordResult.
                getPresenter().voiceStop();
                RecordDialogFragment.showRecordFragment(getFragmentManager(), 60000L, this, Constants.getDefaultVoicePath());
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed on a corrected card, so deletion is
        // offered only while the card is editable.
        if (mData.getType() == HomeworkCorrectBean.CORRECTED) {
            return false;
        }
        DialogFragmentHelper.showConfirmDailog(getFragmentManager(), "是否确认删去语音?", result -> {
            if (result == DialogInterface.BUTTON_POSITIVE) {
                HomeworkVoiceBean voiceBean = mData.getCommentVoice();
                // The id is kept only when the homework has an evaluation id, no id is saved yet,
                // and the URL starts with http, which also covers https. A local recording path
                // never qualifies, and a later deletion does not overwrite an id already saved.
                if (!Check.isEmpty(mData.getEvaluateId())
                    && Check.isEmpty(mVoiceId)
                    && (voiceBean.getUrl().startsWith("https") || voiceBean.getUrl().startsWith("http"))) {
                    // 记录被删除的已上传语音评论的id
                    mVoiceId = voiceBean.getId();
                }
                // Clears the teacher voice in the presenter and the bean, then swaps the player
                // for the record button.
                getPresenter().updateVoicePath(null, true);
                mData.setCommentVoice(null);
                mFlCommentVoice.setVisibility(View.GONE);
                mTvTeaVoiceRecord.setVisibility(View.VISIBLE);
            }
        });
        return true;
    }
    /**
     * 设置老师语音评论的时长
     */
    private void setTeaVoiceLength(int totalTime) {
        String txt = HwTimeUtil.formatShortTime(getActivity(), totalTime);
        mTvPlayCommentVoice.setText(txt);
    }

    @Override
    public void recordResult(String path, int time) {
        // A null path means the recording failed. The new bean holds only the local path and its
        // length, with no id, so deleting it later never sets mVoiceId.
        if (path != null) {
            HomeworkVoiceBean voiceBean = new HomeworkVoiceBean();
            voiceBean.setUrl(path);
            voiceBean.setTime(time);
            mData.setCommentVoice(voiceBean);
            setTeaVoiceLength(time);
            mFlCommentVoice.setVisibility(View.VISIBLE);
            mTvTeaVoiceRecord.setVisibility(View.GONE);
            List<HomeworkVoiceBean> voices = new ArrayList<>(1);
            voices.add(voiceBean);
            getPresenter().updateVoicePath(voices, true);
        } else {
            showToast("录音失败");
        }
    }
    @Override
    protected void onDestroyViewLazy() {
        // Balances the EventBus.register in init, so a recreated view does not leave an extra
        // subscription.
        super.onDestroyViewLazy();
        EventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void correctHomeworkEvent(HomeworkCorrectEvent event) {
        // Correction events reach every page, so matching homeworkSubmitId against this bean's id
        // makes only this card react.
        if (mData.getId().equals(event.homeworkSubmitId)) {
            dismissLoading();
            mTvCorrect.setEnabled(true);
            if (!event.isSuccess) {
                showToast("上传批改数据失败");
            } else {
                showToast("批改成功");
            }
            // The lock now follows mData's type. CORRECTED keeps the inputs locked, and any other
            // type unlocks them for another attempt after a failure.
            updateViewStatus(mData.getType() == HomeworkCorrectBean.CORRECTED);
        }
    }
}
