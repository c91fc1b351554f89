/*
 * Base for activities that record a voice note while a button is held down. The touch listener
 * drives a VoiceRecorderTracker and switches among four overlays (recording, cancel, loading, too
 * short). The tracker's callbacks then update those overlays and a volume icon. Subclasses supply
 * startRecord, which runs on each press before recording begins, and initVoiceBtn, the view to
 * listen on; setVoiceBtn can attach further views. The layout must contain the voice_* ids looked
 * up in init, and recordings use VOICE_PATH on external storage.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.mine.bridge.chatroom.chatting.base.util.MotionEventHelper;
import com.braritor.xxt.mine.bridge.chatroom.chatting.base.util.VoiceRecorderTracker;

import java.io.File;

/**
 * 作业的语音录制Activity
 */
public abstract class BaseHomeworkVoiceActivity<P extends BaseContract.BasePresenter> extends BaseMvpActivity<P>
        implements VoiceRecorderTracker.OnVoiceRecordListener, View.OnTouchListener {

    /**
     * Computed once, when the class loads, from the external storage directory.
     */
    public static final String VOICE_PATH = Environment.getExternalStorageDirectory() + File.separator + "xxt" + File.separator + "voice";

    LinearLayout mLlRecording;
    LinearLayout mLlCancel;
    LinearLayout mLlLoading;
    LinearLayout mLlTooShort;
    ImageView mIvVolume;
    private HideCancelLayoutRunnable mHideCancelLayoutRunnable;
    /**
     * Each activity keeps its own tracker, so touch events drive the tracker of the activity
     * they occur in.
     */
    private VoiceRecorderTracker mVoiceRecorderTracker;


    @Override
    protected void init(P presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);

        // The tracker stays null until this line, so init must run before any touch event reaches
        // onTouch.
        mVoiceRecorderTracker = new VoiceRecorderTracker(VOICE_PATH, this);
        mLlRecording = (LinearLayout) findViewById(R.id.voice_ll_recording);
        mLlCancel = (LinearLayout) findViewById(R.id.voice_ll_cancel);
        mLlLoading = (LinearLayout) findViewById(R.id.voice_ll_loading);
        mLlTooShort = (LinearLayout) findViewById(R.id.voice_ll_too_short);
        mIvVolume = (ImageView) findViewById(R.id.voice_iv_volume);
        // A null return leaves no button wired here; a subclass can attach one later with
        // setVoiceBtn.
        View VoiceBtn = initVoiceBtn();
        if (VoiceBtn != null) {
            VoiceBtn.setOnTouchListener(this);
        }


    }

    public void setVoiceBtn(View view){
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // On press, the subclass hook runs first, then the recording overlay appears, then the
        // tracker starts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startRecord();
            recordingModel();
            mVoiceRecorderTracker.start();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // On release or cancel, a pointer in the cancel position (as judged by
            // MotionEventHelper.isCancel) makes the tracker absorb the recording. Otherwise the
            // tracker stops it.
            if (MotionEventHelper.isCancel(view, event))
                mVoiceRecorderTracker.absorb();
            else {
                mVoiceRecorderTracker.stop();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (MotionEventHelper.isCancel(view, event)) {
                // The visibility checks change the overlay only when the pointer crosses the
                // cancel boundary, not on every move event.
                if (mLlCancel.getVisibility() == View.GONE)
                    cancelModel();
            } else if (mLlRecording.getVisibility() == View.GONE) {
                recordingModel();
            }

        }
        // Every event is consumed, so later MOVE, UP and CANCEL events for this gesture keep
        // coming to this listener.
        return true;
    }

    /**
     * Each *Model method leaves at most one overlay visible; successModel hides all of them.
     */
    private void recordingModel() {
        mLlCancel.setVisibility(View.GONE);
        mLlTooShort.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mLlRecording.setVisibility(View.VISIBLE);
    }

    private void loadingModel() {
        mLlLoading.setVisibility(View.VISIBLE);
        mLlCancel.setVisibility(View.GONE);
        mLlTooShort.setVisibility(View.GONE);
        mLlRecording.setVisibility(View.GONE);
    }

    private void tooShortModel() {
        mLlTooShort.setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(View.GONE);
        mLlCancel.setVisibility(View.GONE);
        mLlRecording.setVisibility(View.GONE);
        // After 500 ms only the too-short overlay is hidden; any overlay shown in the meantime is
        // left alone.
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                mLlTooShort.setVisibility(View.GONE);
            }
        }, 500);
    }

    private void cancelModel() {
        mLlTooShort.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mLlCancel.setVisibility(View.VISIBLE);
        mLlRecording.setVisibility(View.GONE);
    }

    private void successModel() {
        mLlTooShort.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mLlCancel.setVisibility(View.GONE);
        mLlRecording.setVisibility(View.GONE);

    }

    @Override
    public void onRecordStart() {
        // Replaces the recording overlay shown on ACTION_DOWN with the loading overlay.
        loadingModel();
    }

    @Override
    public void onRecordProgress(double volume) {
        updateVolumeProgress(volume);
    }

    /**
     * The cast truncates, and each pair of integers gets one image. For example, 5.8 becomes 5 and
     * shows amp3, 12 or more shows amp7, and -0.5 becomes 0 and shows amp1, while -1.2 becomes -1
     * and falls to the default, amp7.
     */
    private void updateVolumeProgress(double signalEMA) {
        switch ((int) signalEMA) {
            case 0:
            case 1:
                mIvVolume.setImageResource(R.drawable.amp1);
                break;
            case 2:
            case 3:
                mIvVolume.setImageResource(R.drawable.amp2);
                break;
            case 4:
            case 5:
                mIvVolume.setImageResource(R.drawable.amp3);
                break;
            case 6:
            case 7:
                mIvVolume.setImageResource(R.drawable.amp4);
                break;
            case 8:
            case 9:
                mIvVolume.setImageResource(R.drawable.amp5);
                break;
            case 10:
            case 11:
                mIvVolume.setImageResource(R.drawable.amp6);
                break;
            default:
                mIvVolume.setImageResource(R.drawable.amp7);
                break;

        }
    }

    @Override
    public void onRecordSuccess(String path, int second) {
        successModel();
    }

    @Override
    public void onRecordFail(String errorMsg) {
        tooShortModel();
    }

    @Override
    public void onRecordAbsorb(String path, int second) {
        // The runnable is created once and reused, so the same instance is scheduled each time and
        // later passed to removeRunable.
        if (mHideCancelLayoutRunnable == null) {
            mHideCancelLayoutRunnable = new HideCancelLayoutRunnable();
        }
        // The cancel overlay stays visible for 500 ms after a discarded recording, then it is
        // hidden.
        HandlerUtil.runOnUiThreadDelay(mHideCancelLayoutRunnable, 500);
    }

    private class HideCancelLayoutRunnable implements Runnable {
        @Override
        public void run() {
            mLlCancel.setVisibility(View.GONE);
            HandlerUtil.removeRunable(mHideCancelLayoutRunnable);
        }
    }

    /**
     * Called on each ACTION_DOWN, before the overlay changes and the tracker starts.
     */
    protected abstract void startRecord();

    /**
     * Called once, from init; it may return null.
     */
    protected abstract View initVoiceBtn();
}
