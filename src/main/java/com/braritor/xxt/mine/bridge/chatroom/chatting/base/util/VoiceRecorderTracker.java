/*
 * Wraps VoiceRecorder with timing, state flags and amplitude polling, and turns its results into
 * OnVoiceRecordListener events with user-facing messages. start checks external storage, starts
 * the recorder and posts TrackerRunnable on the main looper every POLL_TIME ms. pause and resume
 * add each running stretch to mTotalDuration. stop adds the last stretch, asks the recorder to
 * build its output file, and reports takes shorter than MIN_RECORD_TIME. The recorder's later
 * result arrives through onRecordSuccess or onRecordFail, which pass on the output path and total
 * duration.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.base.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.evsatro.mothership.android.Log;

import java.util.UUID;

public class VoiceRecorderTracker implements VoiceRecorder.RecordListener {

    private static final String TAG = VoiceRecorderTracker.class.getSimpleName();
    private static final String ERROR_SD_CARD = "SD卡不可用";
    private static final String ERROR_TOO_SHORT_MSG = "录制时间太短";
    private static final String ERROR_COMMON = "发生未知错误";

    /**
     * Milliseconds between amplitude reports.
     */
    private static final int POLL_TIME = 300;
    /**
     * Milliseconds. A total below this is reported as too short.
     */
    private static final int MIN_RECORD_TIME = 1000;

    private VoiceRecorder mVoiceRecorder;
    private TrackerRunnable mTrackerRunnable;
    private Handler mUIHandler;
    private OnVoiceRecordListener mOnVoiceRecordListener;

    /**
     * Wall-clock start of the stretch that is currently recording.
     */
    private long mStartRecordTime;
    /**
     * Sum of the finished stretches in milliseconds. A successful start resets it to 0.
     */
    private long mTotalDuration;

    /**
     * mIsPause is set by pause. mOnRecord is true while a stretch is running and keeps polling
     * alive. mIsWorking is true from a successful start until stop.
     */
    private boolean mIsPause;
    private boolean mOnRecord;
    private boolean mIsWorking;

    public VoiceRecorderTracker(String voiceFolderPath,OnVoiceRecordListener listener) {
        this.mVoiceRecorder = new VoiceRecorder(voiceFolderPath,this);
        this.mTrackerRunnable = new TrackerRunnable();
        // Built on the main looper, so progress callbacks run on the UI thread.
        this.mUIHandler = new Handler(Looper.getMainLooper());

        this.mOnVoiceRecordListener = listener;
    }

    //以随机UUID作为录音文件名
    public void start() {
        start(UUID.randomUUID().toString());
    }

    public void start(String name) {

        // Recording starts only when the storage state equals MEDIA_MOUNTED. Otherwise the storage
        // error is reported.
        if (checkSDCard()) {
            boolean isSuccess = mVoiceRecorder.start(name);
            if (!isSuccess) {
                mOnVoiceRecordListener.onRecordFail(ERROR_COMMON);
            } else {
                mTotalDuration = 0;
                mStartRecordTime = System.currentTimeMillis();
                mOnVoiceRecordListener.onRecordStart();
                mOnRecord = true;
                mIsWorking = true;
                // The first amplitude report comes one POLL_TIME after the start.
                mUIHandler.postDelayed(mTrackerRunnable, POLL_TIME);
            }
        } else {
            mOnVoiceRecordListener.onRecordFail(ERROR_SD_CARD);
        }
    }

    private boolean checkSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void stop() {
        Log.d(TAG,"stop");
        // Polling is stopped before the recorder is.
        mUIHandler.removeCallbacks(mTrackerRunnable);
        // A stretch is added only if one is running, because pause already counted its stretch.
        // Example: record 700 ms, pause, resume, record 500 ms, stop gives 1200 ms total.
        if (mOnRecord) {
            long duration = System.currentTimeMillis() - mStartRecordTime;
            mTotalDuration += duration;
        }

        mVoiceRecorder.stop();

        mOnRecord = false;
        mIsWorking = false;
        mIsPause = false;

        // Checked after the flags are reset. A single 800 ms stretch gives 800 < 1000 and reports
        // the too-short message.
        if (isTooShort()) {
            Log.d(TAG,"isTooShort");
            mOnVoiceRecordListener.onRecordFail(ERROR_TOO_SHORT_MSG);
        }
    }

    /**
     * Stops polling and deletes the segments without adding any duration.
     */
    public void absorb() {
        mUIHandler.removeCallbacks(mTrackerRunnable);
        mVoiceRecorder.absorb();
        mOnRecord = false;
        mOnVoiceRecordListener.onRecordAbsorb();
    }

    public void resume() {

        // resume is only valid after pause. Otherwise it throws IllegalStateException.
        if (!mIsPause) {
            throw new IllegalStateException("resume()方法应在pause()之后");
        }

        mIsPause = false;
        boolean isSuccess = mVoiceRecorder.resume();
        if (!isSuccess) {
            mOnVoiceRecordListener.onRecordFail(ERROR_COMMON);
        } else {
            // The new stretch is timed from now, and mTotalDuration keeps the earlier stretches.
            mStartRecordTime = System.currentTimeMillis();
            mOnVoiceRecordListener.onRecordResume();
            mOnRecord = true;
            mUIHandler.postDelayed(mTrackerRunnable, POLL_TIME);
        }
    }

    public void pause() {
        // Requires that start has succeeded and that a stretch is running.
        if (!mIsWorking || !mOnRecord) {
            throw new IllegalStateException("pause()方法应在start()之后，stop()之前,且正在录音的时候调用");
        }

        // The pause flag is set and polling stops before the recorder is paused, even if that
        // pause then fails.
        mIsPause = true;
        mUIHandler.removeCallbacks(mTrackerRunnable);
        boolean isSuccess = mVoiceRecorder.pause();
        if (!isSuccess) {
            mOnVoiceRecordListener.onRecordFail(ERROR_COMMON);
        } else {
            long duration = System.currentTimeMillis() - mStartRecordTime;
            mTotalDuration += duration;
            mOnVoiceRecordListener.onRecordPause();
            mOnRecord = false;
        }
    }

    private boolean isTooShort() {
        return getDuration() < MIN_RECORD_TIME;
    }

    public int getDuration() {
        // Total milliseconds, cast to int.
        return (int) mTotalDuration;
    }

    @Override
    public void onRecordSuccess() {
        Log.d(TAG,"onRecordSuccess");
        // The path is the recorder's joined output file.
        mOnVoiceRecordListener.onRecordSuccess(mVoiceRecorder.getVoicePath(), getDuration());
    }

    @Override
    public void onRecordFail() {
        mOnVoiceRecordListener.onRecordFail(ERROR_COMMON);
    }


    /**
     * Reports amplitude on each tick and reposts itself only while mOnRecord is true.
     */
    private class TrackerRunnable implements Runnable {

        @Override
        public void run() {
            mOnVoiceRecordListener.onRecordProgress(mVoiceRecorder.getAmplitude());
            if (mOnRecord) {
                mUIHandler.postDelayed(this, POLL_TIME);
            }
        }
    }


    /**
     * Callbacks to the UI for the whole recording lifecycle. Failures carry a display message.
     */
    public interface OnVoiceRecordListener {

        void onRecordSuccess(String voicePath, int duration);

        void onRecordFail(String msg);

        void onRecordProgress(double amplitude);

        void onRecordStart();

        void onRecordPause();

        void onRecordResume();

        void onRecordAbsorb();
    }
}
