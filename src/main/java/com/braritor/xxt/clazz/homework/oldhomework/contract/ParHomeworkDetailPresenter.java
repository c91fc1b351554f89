/*
 * Drives the parent-side homework detail screen. It shows the teacher's demand, loads the kid's
 * own submission and any teacher comment over the network, deletes the submission, and plays the
 * two voice notes. initBean must run first, because almost every method reads the stored demand
 * bean and type. Network calls run on sHTTPExecutor, and their continuations update the view on
 * sUIExecutor. Playback waits on two readiness flags that are set in a fixed order: the teacher
 * voice is prepared first, and the student voice is prepared only once the teacher voice is ready
 * or absent.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;
import android.media.MediaPlayer;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.clazz.homework.oldhomework.api.HomeworkApi;
import com.braritor.xxt.clazz.homework.oldhomework.contant.HomeworkContant;
import com.braritor.xxt.clazz.homework.oldhomework.event.HomeworkUpdateEvent;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils.MediaPlayerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ParHomeworkDetailPresenter extends ParHomeworkDetailContract.Presenter
        implements MediaPlayerHelper.OnMediaPlayListener {
    private HomeworkBean mHomeworkDemand;
    /**
     * The kid's own submission. It stays null until showRemoteStuHomework succeeds, so student
     * photos, the comment, the student voice and deletion all depend on that load.
     */
    private HomeworkBean mStuHomeworkBean;
    private UserManager mUserManager;
    private MediaPlayerHelper mMediaPlayer;
    /**
     * Becomes true once the teacher voice duration is known, or at once when the demand has no
     * voice path. OnPrepared reads it to decide which voice a prepare callback belongs to.
     */
    private boolean mIsGetTeaVoiceTime;
    /**
     * Becomes true once the student voice is prepared or known to be absent. playVoice refuses to
     * play until both flags are true.
     */
    private boolean mIsGetStuVoiceTime;
    /**
     * Homework state passed in by initBean. It is compared with HomeworkContant.TYPE_COMMENTED to
     * decide whether a comment is fetched, and it is forwarded to the view for title and card
     * layout.
     */
    private int mType;
    /**
     * Records which voice was started last, and is updated only after a successful start. It lets
     * a second click on the same voice stop it instead of restarting it.
     */
    private boolean mIsPlayingTeaVoice;

    public ParHomeworkDetailPresenter(Context context, ParHomeworkDetailContract.View view) {
        super(context, view);
        mUserManager = UserManager.getInstance(getApplicationContext());
        mMediaPlayer = MediaPlayerHelper.getInstance();
    }

    @Override
    public void showAvatar() {
        getView().showAvator(mUserManager.getUserImage());
    }

    @Override
    public void showHomeworkDemand() {
        getView().showTeacherDemand(mHomeworkDemand);
        showHomeworkImageList(mHomeworkDemand, R.id.homework_par_detail_rv_photos);
        initTeaVoiceBtn();
    }

    @Override
    public void initBean(HomeworkBean homeworkBean, int type) {
        mHomeworkDemand = homeworkBean;
        mType = type;
    }

    @Override
    public void showHomeworkImageList(HomeworkBean homeworkBean, int id) {
        ArrayList<String> urls = getImageUrls(homeworkBean);
        getView().showHomeworkImageList(urls, id);
    }

    @Override
    public void showRemoteStuHomework() {
        Task.call(new Callable<HomeworkBean>() {
            @Override
            public HomeworkBean call() throws Exception {
                // This is a blocking request run on the HTTP executor; an exception thrown here
                // faults the task, which the continuation then checks.
                return HomeworkApi.parGetAloneHomework("classId", UserManager.getInstance(getApplicationContext()).getKidId(), mHomeworkDemand.getHomeworkId());
            }
        },sHTTPExecutor)
                .continueWith(new Continuation<HomeworkBean, Object>() {
                    @Override
                    public Object then(Task<HomeworkBean> task) throws Exception {
                        mStuHomeworkBean = task.getResult();
                        // Either a fault or a null body ends here with a toast, leaving the
                        // student photos, comment and voice unset.
                        if (task.isFaulted() || mStuHomeworkBean == null) {
                            getView().showToastInfo("获取作业失败");
                            return null;
                        }
                        getView().showStudentHomework(mStuHomeworkBean);
                        showHomeworkImageList(mStuHomeworkBean,R.id.homework_detail_stu_photos);
                        // The comment is requested only after the submission loads, because the
                        // request uses the submission's homework id.
                        showTeacherComment();
                        // If the teacher voice is already ready, the student voice is prepared
                        // now; otherwise OnPrepared does it once the teacher voice finishes
                        // preparing.
                        if (mIsGetTeaVoiceTime)
                            initStuVoiceBtn();
                        return null;
                    }
                },sUIExecutor);
    }

    @Override
    public void showTeacherComment() {
        // Only commented homework has a comment to fetch; every other type shows the placeholder
        // text straight away.
        if (mType == HomeworkContant.TYPE_COMMENTED) {
            Task.call(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return HomeworkApi.parGetHomeworkComment(mStuHomeworkBean.getHomeworkId());
                }
            },sHTTPExecutor)
                    .continueWith(new Continuation<String, Object>() {
                        @Override
                        public Object then(Task<String> task) throws Exception {
                            // A null result shows the same placeholder text as uncommented
                            // homework.
                            if (task.getResult() != null)
                                getView().showTeacherComment(task.getResult());
                            else
                                getView().showTeacherComment("暂无批阅");
                            return null;
                        }
                    }, sUIExecutor);
        }else {
            getView().showTeacherComment("暂无批阅");
        }
    }

    private ArrayList<String> getImageUrls(HomeworkBean homeworkBean) {
        List<ImageGridViewBean> imageGridViewBeanList = homeworkBean.getImageGridViewBeanList();
        ArrayList<String> list = new ArrayList<>();
        // A null image list yields an empty list instead of null, so the view always receives a
        // list.
        if (imageGridViewBeanList != null)
            for (ImageGridViewBean bean : imageGridViewBeanList) {
                list.add(bean.getImage());
            }
        return list;
    }

    @Override
    public void showOrHideCardView() {
        getView().showOrHideCardView(mType);
    }

    @Override
    public void delectHomeworkDataPost() {
        Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Uses the loaded submission's id, so this must follow a successful
                // showRemoteStuHomework.
                return HomeworkApi.parDelectHomework(mStuHomeworkBean.getHomeworkId(), mUserManager.getKidId());
            }
        },sHTTPExecutor)
                .continueWith(new Continuation<String, Object>() {
                    @Override
                    public Object then(Task<String> task) throws Exception {
                        if (task.isFaulted()) {
                            getView().showToastInfo("删除作业失败");
                            return null;
                        }
                        getView().delectHomeworkSuccess();
                        // After the view is told, a HomeworkUpdateEvent is posted so subscribers
                        // elsewhere can react to the deletion.
                        EventBus.getInstance().post(new HomeworkUpdateEvent());
                        return null;
                    }
                },sUIExecutor);
    }

    @Override
    public void deleteHomeworkData() {
        // Only asks the view; the network deletion itself is sent by delectHomeworkDataPost.
        getView().delectHomeworkData();
    }

    @Override
    public void startRankListActivity() {
        getView().startRankListActivity(mHomeworkDemand);
    }

    @Override
    public void startParSubmitActivity() {
        getView().startParSubmitActivity(mHomeworkDemand);
    }

    @Override
    public void initTitleAndButton() {
        getView().initTitleAndButton(mHomeworkDemand,mType);
    }

    @Override
    public String hasComment() {
        return null;
    }

    @Override
    public void teaVoiceClick() {
        playVoice(mHomeworkDemand.getmVoicePath(), true);
    }

    @Override
    public void stuVoiceClick() {
        // Ignored until the submission has loaded.
        if (mStuHomeworkBean != null)
            playVoice(mStuHomeworkBean.getmVoicePath(), false);
    }

    private void playVoice(String voicePath, boolean isPlayTeaVoice) {
        // Both voices must have finished preparing, or be known to be absent, before any playback;
        // otherwise a please-retry toast is shown.
        if (mIsGetStuVoiceTime && mIsGetTeaVoiceTime) {
            boolean isSuccess = false;
            // Clicking the voice that is playing stops it, and any other click starts the clicked
            // voice. For example, if the teacher voice is playing and the student button is
            // clicked, isPlayTeaVoice is false and mIsPlayingTeaVoice is true, so the student
            // voice is started.
            if (mMediaPlayer.isPlaying() && isPlayTeaVoice == mIsPlayingTeaVoice) {
                mMediaPlayer.stop();
            }else {
                // An empty path leaves isSuccess false, so a missing voice note is reported as a
                // playback failure.
                if (!Check.isEmpty(voicePath)) {
                    isSuccess = mMediaPlayer.start(AppConstant.HOST_SEC_URL + voicePath, this);
                }
                if (!isSuccess) {
                    getView().showToastInfo("发生未知错误(播放语音失败)");
                } else {
                    mIsPlayingTeaVoice = isPlayTeaVoice;
                }
            }
        }else {
            getView().showToastInfo("语音暂未初始化完成，请稍后再试");
        }
    }

    private void initTeaVoiceBtn() {
        String path = mHomeworkDemand.getmVoicePath();
        // With a voice path, the view is set up and the player prepares the audio so that
        // OnPrepared can report its duration; with no path, the teacher side is marked ready
        // immediately.
        if (!Check.isEmpty(path)) {
            getView().initVoicePath();
            mMediaPlayer.setDateAndPrepare(AppConstant.HOST_SEC_URL + path, this);
        } else {
            mIsGetTeaVoiceTime = true;
        }
    }

    private void initStuVoiceBtn() {
        // Does nothing while the submission is null; showRemoteStuHomework calls this again after
        // loading. Otherwise it follows the teacher pattern: prepare when a path exists, or mark
        // ready at once.
        if (mStuHomeworkBean != null) {
            String voicePath = mStuHomeworkBean.getmVoicePath();
            if (!Check.isEmpty(voicePath)) {
                mMediaPlayer.setDateAndPrepare(AppConstant.HOST_SEC_URL + voicePath, this);
            } else {
                mIsGetStuVoiceTime = true;
            }
        }
    }

    @Override
    public void OnPrepared(MediaPlayer mp) {
        // The first prepare callback is taken as the teacher voice, because the student voice is
        // never prepared before the teacher flag is set. That callback then chains into preparing
        // the student voice.
        if (!mIsGetTeaVoiceTime) {
            mIsGetTeaVoiceTime = true;
            getView().setTeaVoiceDuration(mp.getDuration());
            initStuVoiceBtn();
        }else if(!mIsGetStuVoiceTime){
            mIsGetStuVoiceTime = true;
            getView().setStuVoiceDuration(mp.getDuration());
        }
    }

    @Override
    public void onStart(MediaPlayerHelper helper) {

    }

    @Override
    public void onFinish(MediaPlayerHelper helper) {

    }
}
