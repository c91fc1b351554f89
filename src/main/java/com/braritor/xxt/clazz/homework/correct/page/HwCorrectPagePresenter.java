/*
 * Plays teacher and student homework voices through one shared MediaPlayerHelper and submits a
 * correction to the server. A single current track, named by mPlayingVoiceIndex together with
 * mIsPlayStuVoice, is tracked. The helper's prepared, start, finish and progress callbacks come
 * back here and become view updates for that track. Voice lists must be set with updateVoicePath
 * before a click or seek, because both read the url from them by index. The submission result is
 * posted on the EventBus rather than sent to the view.
 */
package com.braritor.xxt.clazz.homework.correct.page;

import android.content.Context;
import android.media.MediaPlayer;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.common.HomeworkVoiceBean;
import com.braritor.xxt.clazz.homework.common.event.HomeworkCorrectEvent;
import com.braritor.xxt.clazz.homework.correct.bean.HomeworkCorrectBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils.MediaPlayerHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HwCorrectPagePresenter extends HwCorrectPageContract.Presenter
        implements MediaPlayerHelper.OnMediaPlayListener,
        MediaPlayerHelper.OnProgressChangeListener {

    private MediaPlayerHelper mMediaHelper;
    private List<HomeworkVoiceBean> mTeaVoicePath;
    private List<HomeworkVoiceBean> mStuVoicePath;
    /**
     * mIsPlayStuVoice and mPlayingVoiceIndex together name the current track; the callbacks use
     * them to choose which view update to send.
     */
    private boolean mIsPlayStuVoice;
    private int mPlayingVoiceIndex;
    /**
     * True from OnPrepared until onFinish; a paused student voice resumes without reloading only
     * while this holds.
     */
    private boolean mIsVoicePrepare;
    /**
     * -1 means no pending seek; otherwise it is a position applied once a freshly loaded student
     * voice starts.
     */
    private int mSeekTo = -1;
    private Disposable mDisposable;

    public HwCorrectPagePresenter(Context appContext, HwCorrectPageContract.View view) {
        super(appContext, view);
        mMediaHelper = MediaPlayerHelper.getInstance();
    }

    @Override
    public void voiceClick(int index, boolean isTeacher) {
        // A click on the current track toggles it: a playing teacher voice stops, a playing
        // student voice pauses, and a paused but prepared student voice resumes.
        if (mPlayingVoiceIndex == index && mIsPlayStuVoice == !isTeacher) {
            if (mMediaHelper.isPlaying()) {
                if (isTeacher) {
                    mMediaHelper.stop();
                } else {
                    mMediaHelper.pause();
                    getView().stuVoicePause(index);
                }
                return;
            }
            if (!isTeacher && mIsVoicePrepare) {
                mMediaHelper.start(this);
                getView().stuVoiceStart(index);
                return;
            }
        }
        // Any other click, e.g. student 2 while student 0 plays, stops the current track and loads
        // the new one from its url; only student voices also register the progress listener.
        mMediaHelper.stop();
        mPlayingVoiceIndex = index;
        mIsPlayStuVoice = !isTeacher;
        String path;
        if (isTeacher) {
            path = mTeaVoicePath.get(index).getUrl();
        } else {
            path = mStuVoicePath.get(index).getUrl();
        }
        if (isTeacher) {
            mMediaHelper.start(path, this);
        } else {
            mMediaHelper.start(path, this, this);
        }
    }

    @Override
    public void stuVoiceSeekTo(int index, int seekTo) {
        // If the seek targets the current, prepared student voice, playback resumes and the seek
        // is repeated after start. Otherwise the voice is loaded from scratch and the position
        // waits in mSeekTo until onStart.
        if (mIsPlayStuVoice && mPlayingVoiceIndex == index && mMediaHelper.seekTo(seekTo)
                && mIsVoicePrepare) {
            mMediaHelper.start(this);
            mMediaHelper.seekTo(seekTo);
            getView().stuVoiceStart(index);
        } else {
            mMediaHelper.stop();
            mSeekTo = seekTo;
            mPlayingVoiceIndex = index;
            mIsPlayStuVoice = true;
            String path = mStuVoicePath.get(index).getUrl();
            mMediaHelper.start(path, this, this);
        }
    }

    @Override
    public void voiceStop() {
        mMediaHelper.stop();
        if (mIsPlayStuVoice) {
            getView().stuVoiceFinish(mPlayingVoiceIndex);
        } else {
            getView().teaVoiceStop();
        }
    }

    @Override
    public void updateVoicePath(List<HomeworkVoiceBean> voices, boolean isTeacher) {
        if (isTeacher) {
            mTeaVoicePath = voices;
        } else {
            mStuVoicePath = voices;
        }
    }

    @Override
    public void submitCorrection(HomeworkCorrectBean data, String commentId) {
        HomeworkVoiceBean voiceBean = data.getCommentVoice();
        int time = 0;
        String path = null;
        if (voiceBean != null) {
            path = voiceBean.getUrl();
            // A url starting with http is not sent again, so only a non-http path is passed on,
            // together with its duration in time; with no voice, path stays null and time 0.
            if (path.startsWith("https") || path.startsWith("http")) {
                path = null;
            }
            time = voiceBean.getTime();
        }

        UserManager userManager = UserManager.getInstance(getApplicationContext());

        // The disposable is kept so onDestroy can cancel a request still in flight. Success posts
        // a HomeworkCorrectEvent with the server's result and error posts one with false, both for
        // the same item id.
        mDisposable = HomeworkApi.postCorrection(data.getEvaluateId(),
                commentId, data.getId(), userManager.getUserId(), data.getCommentScore(),
                data.getCommentContent(), path, time, data.isPublic(), data.isExcellent())
                .compose(SchedulerTransformer.autoTransform())
                .subscribe(isSuccess -> {
                    EventBus.getInstance().post(new HomeworkCorrectEvent(isSuccess, data.getId()));
                }, throwable -> {
                    EventBus.getInstance().post(new HomeworkCorrectEvent(false, data.getId()));
                });
    }

    @Override
    public void OnPrepared(MediaPlayer mp) {
        mIsVoicePrepare = true;
        if (mIsPlayStuVoice) {
            // Only student rows show a total time, taken in milliseconds from the prepared player.
            getView().updateStuVoiceTotalTime(mPlayingVoiceIndex, mp.getDuration());
        }
    }

    @Override
    public void onStart(MediaPlayerHelper helper) {
        if (!mIsPlayStuVoice) {
            getView().teaVoiceStart();
        } else {
            getView().stuVoiceStart(mPlayingVoiceIndex);

            // Applies a seek requested before the voice was loaded, then clears it so a later
            // start does not jump back.
            if (mSeekTo != -1) {
                mMediaHelper.seekTo(mSeekTo);
                mSeekTo = -1;
            }
        }
    }

    @Override
    public void onFinish(MediaPlayerHelper helper) {
        mIsVoicePrepare = false;
        if (mIsPlayStuVoice) {
            getView().stuVoiceFinish(mPlayingVoiceIndex);
        } else {
            getView().teaVoiceStop();
        }
    }

    @Override
    public void onProgressChange(int progress) {
        // Reports progress against whatever index is current; the progress listener is registered
        // only for student voices.
        getView().updateStuVoiceProgress(mPlayingVoiceIndex, progress);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
