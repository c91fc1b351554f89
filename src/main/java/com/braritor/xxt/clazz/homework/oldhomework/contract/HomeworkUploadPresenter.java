/*
 * Drives the homework publishing screen. It keeps the chosen class, chosen subject, photo list and
 * recorded voice clip, and hands them to HomeworkUploadService once the input checks pass.
 * initBeanAndLayout must run first, because it creates the media helper that voiceClick and
 * startRecord use. Choosing a new class clears the subject state and fetches that class's subjects
 * off the main thread; the first subject fetched becomes the default. The media listener callbacks
 * do nothing.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;
import android.media.MediaPlayer;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.homework.oldhomework.api.HomeworkApi;
import com.braritor.xxt.clazz.homework.oldhomework.bean.TeaSubject;
import com.braritor.xxt.clazz.homework.oldhomework.service.HomeworkUploadService;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils.MediaPlayerHelper;
import com.braritor.xxt.mine.common.MineCommonApi;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DefaultObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeworkUploadPresenter extends HomeworkUploadContract.Presenter implements MediaPlayerHelper.OnMediaPlayListener {

    private ArrayList<String> mSelectedPhoto;
    private Context mContext;
    private List<Clazz> mClazzes;
    private Clazz mSelectClazz;
    private List<TeaSubject> mSubject;
    /**
     * Null until a subject list for the current class arrives or the user picks a subject.
     * uploadHomework refuses to run while it is null.
     */
    private TeaSubject mSelectSubject;
    private MediaPlayerHelper mMediaHelper;
    private String mVoicePath;
    private int mVoiceDuration;


    public HomeworkUploadPresenter(Context context, HomeworkUploadContract.View view) {
        super(context, view);
        mContext = context;

    }


    @Override
    public void initBeanAndLayout() {
        mSelectedPhoto = new ArrayList<>();
        getView().initLayout();
        mMediaHelper = MediaPlayerHelper.getInstance();
    }

    private String getSystemTime() {
        // The caller keeps only the first 10 characters, the yyyy-MM-dd part. The 12-hour hour
        // field and the padding therefore never reach the upload.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    hh:mm:ss", Locale.CHINA);
        String date = sDateFormat.format(new Date());
        return date;
    }

    @Override
    public void selectClazz() {
        // Classes are read from UserManager once and then cached. A null or empty result becomes
        // an empty list, so the view always gets a non-null list.
        if (mClazzes == null)
            mClazzes = UserManager.getInstance(getApplicationContext()).getTeacheClazz();
        if (Check.isEmpty(mClazzes)) {
            mClazzes = new ArrayList<>();
        }
        getView().updateClazzList(mClazzes);

    }


    @Override
    public void setSelectedClazz(int position) {
        if (!Check.isEmpty(mClazzes)) {
            // position must lie within the cached list; an out-of-range position throws.
            Clazz clazz = mClazzes.get(position);
            // Picking the same class again does nothing. A new class resets both subject fields,
            // clears the shown subject list and starts a fresh fetch.
            if (mSelectClazz != clazz) {
                mSelectClazz = clazz;
                mSubject = null;
                mSelectSubject = null;
                getView().updateSubjectList(null, false);
                selectSubject();
            }

        }
    }

    @Override
    public void setSelectSubject(int position) {
        if (!Check.isEmpty(mSubject)) {
            // Ignored while no subjects are loaded.
            mSelectSubject = mSubject.get(position);
        }
    }

    @Override
    public void uploadHomework(String homeworkContent, String homeworkLimit, ArrayList<String> photo) {
        String teacherId = UserManager.getInstance(mContext).getUserId();
        String publisherName = UserManager.getInstance(mContext).getUserName();
        mSelectedPhoto=new ArrayList<>();
        // The fresh list made just above is replaced at once. The stored photo list is whatever
        // the caller passed, which may be null.
        mSelectedPhoto = photo;

        // Checks run in order: content, then class, then subject. The first failing check shows
        // its toast, and nothing is uploaded.
        if (Check.isEmpty(homeworkContent)) {
            getView().showToastInfo("作业内容不能为空");
        } else if (mSelectClazz == null) {
            getView().showToastInfo("发送班级不能为空");
        } else if (mSelectSubject == null) {
            getView().showToastInfo("该班主任没有在该班级任教");
        } else {
            getView().showLoadingDialog("正在发布作业数据···");
            // With no recording, mVoicePath stays null and mVoiceDuration stays 0 when they are
            // passed on.
            HomeworkUploadService.startUploadService(mContext, homeworkContent,
                    homeworkLimit,
                    mSelectSubject.getCurriculavariableId(),
                    // date part (yyyy-MM-dd) of the current time
                    getSystemTime().substring(0, 10),
                    teacherId,
                    0,
                    publisherName,
                    mSelectClazz.getId(),
                    mSelectSubject.getCurriculavariableName(),
                    mSelectedPhoto,
                    mVoicePath,
                    mVoiceDuration);
        }
    }

    @Override
    public void selectSubject() {
        if (mSelectClazz != null) {
            // The class is captured here so that onNext can spot a result that arrives after the
            // user switched class.
            final Clazz clazz = mSelectClazz;
            // The semester id and the subject list are both fetched inside the observable body.
            // SchedulerTransformer and bindToLifecycle then decide the threads and tie delivery to
            // the presenter's lifecycle.
            Observable.create((ObservableOnSubscribe<List<TeaSubject>>) e -> {
                String currentSemesterId = MineCommonApi.getCurrentSemesterIdSync(getApplicationContext());
                if (currentSemesterId != null) {
                    e.onNext(HomeworkApi.teaGetSubjectList(currentSemesterId, clazz.getId()));
                } else {
                    e.onNext(HomeworkApi.teaGetSubjectList(null, clazz.getId()));
                }
            }).compose(SchedulerTransformer.autoTransform())
                    .compose(bindToLifecycle())
                    .subscribe(new DefaultObserver<List<TeaSubject>>() {
                        @Override
                        public void onNext(List<TeaSubject> teaSubjects) {
                            // A result for a class that is no longer selected is dropped. Without
                            // this check, it would overwrite the subjects of the newer choice.
                            if (clazz != mSelectClazz) {
                                return;
                            }
                            mSubject = teaSubjects;
                            // A null or empty list leaves mSelectSubject null, so uploads stay
                            // blocked. The list is still passed to the view with the pop window
                            // flag on.
                            if (!Check.isEmpty(teaSubjects)) {
                                mSelectSubject = teaSubjects.get(0);
                            }
                            getView().updateSubjectList(teaSubjects, true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error, including a failed semester id lookup, ends in this same
                            // toast.
                            getView().showToastInfo("该班主任不在该班级任教");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            getView().showToastInfo("请先选择班级");
        }
    }

    @Override
    public void updateVoicePath(String voicePath, int duration) {
        mVoicePath = voicePath;
        mVoiceDuration = duration;
    }

    @Override
    public void voiceClick() {
        // A tap stops playback if a clip is playing. Otherwise it plays the stored clip, or shows
        // a toast if none is stored.
        if (mMediaHelper.isPlaying()) {
            mMediaHelper.stop();
        } else if (mVoicePath != null) {
            mMediaHelper.start(mVoicePath, this);
        } else {
            getView().showToastInfo("录音异常，播放失败");
        }
    }

    @Override
    public void startRecord() {
        // Stops any playback before a new recording starts.
        mMediaHelper.stop();
    }


    @Override
    public void OnPrepared(MediaPlayer mp) {

    }

    @Override
    public void onStart(MediaPlayerHelper helper) {

    }

    @Override
    public void onFinish(MediaPlayerHelper helper) {

    }
}
