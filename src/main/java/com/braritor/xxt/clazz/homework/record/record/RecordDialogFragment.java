/*
 * Shows a dialog that records one voice clip by driving a VoiceRecorderTracker and switching
 * between loading, recording and too-short panels. showRecordFragment hands in the listener, time
 * limit and file path as plain fields. onCreateView binds the views, shows the loading panel and
 * builds the tracker, and onResume starts recording. From then on, the tracker's callbacks set the
 * flags and pick the panel. A single tap on the recording panel toggles pause and a double tap
 * stops. Progress callbacks stop recording once elapsed time reaches the limit. Success passes
 * path and duration to the listener, and failure or absorb closes the dialog.
 */
package com.braritor.xxt.clazz.homework.record.record;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.common.HwTimeUtil;
import com.braritor.xxt.mine.bridge.chatroom.chatting.base.util.VoiceRecorderTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordDialogFragment extends DialogFragment implements VoiceRecorderTracker.OnVoiceRecordListener {
    private static final String TAG = RecordDialogFragment.class.getSimpleName();

    @Bind(R.id.record_dialog_tv_time)
    TextView mTvTime;
    @Bind(R.id.record_dialog_iv_volume)
    ImageView mIvVolume;
    @Bind(R.id.record_dialog_rl_recording)
    RelativeLayout mRlRecording;
    @Bind(R.id.record_dialog_ll_loading)
    LinearLayout mLlLoading;
    @Bind(R.id.record_dialog_ll_too_short)
    LinearLayout mLlTooShort;
    @Bind(R.id.record_dialog_tv_text)
    TextView mTvText;

    /**
     * Compared with elapsed milliseconds in onRecordProgress, so a limit of zero stops at the
     * first progress callback.
     */
    private long mTimeLimit;
    private String voicePath;

    private GestureDetector mGestureDetector;
    private Toastor mToastor;
    private OnRecordListener mListener;
    private VoiceRecorderTracker mRecorderTracker;
    /**
     * Reset on start and on resume, so onRecordProgress adds only the running segment to the
     * tracker's own duration.
     */
    private long mStartTimeMsec;
    /**
     * mIsPause decides which way a single tap goes, and mIsRecording tells onPause whether there
     * is a recording to absorb.
     */
    private boolean mIsPause, mIsRecording;
    private boolean mRecreated;

    /**
     * These fields are not put in the fragment's arguments, so they live only in this instance and
     * are gone after a restore.
     */
    public static void showRecordFragment(FragmentManager fragmentManager,long timeLimit, OnRecordListener listener,String voiceFilePath) {
        RecordDialogFragment fragment = new RecordDialogFragment();
        fragment.mListener = listener;
        fragment.mTimeLimit=timeLimit;
        fragment.voicePath=voiceFilePath;
        fragment.show(fragmentManager,TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance has lost its listener, limit and path, so it closes without recording.
        mRecreated = savedInstanceState != null;
        if (mRecreated) {
            dismissAllowingStateLoss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_dialog, container, false);
        ButterKnife.bind(this, view);
        mGestureDetector = new GestureDetector(mRlRecording.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {//单击事件
                // The hint describes what the next tap will do, but mIsPause itself only flips
                // when the tracker calls onRecordPause or onRecordResume.
                if (mIsPause) {
                    mTvText.setText("单击黑框暂停录音\n双击黑框结束录音");
                    mRecorderTracker.resume();
                } else {
                    mTvText.setText("单击黑框继续录音\n双击黑框结束录音");
                    mRecorderTracker.pause();
                }
                return true;
            }
            @Override
            public boolean onDoubleTap(MotionEvent e) {//双击事件
                mRecorderTracker.stop();
                return true;
            }
        });
        // Returning true consumes every touch, so the detector sees each full down/up sequence it
        // needs to tell a single tap from a double tap.
        mRlRecording.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            return true;
        });

        loadingModel();
        // The tracker must exist before onResume calls start on it, and it reports to this
        // fragment through the listener callbacks below.
        mRecorderTracker = new VoiceRecorderTracker(voicePath,this);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A restored instance is already dismissing itself in onCreate, so it must not begin a
        // recording.
        if (mRecreated) {
            return;
        }
        // The current local time, formatted as fourteen digits from year to second, is passed to
        // start.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        mRecorderTracker.start(sdf.format(new Date(System.currentTimeMillis())));
    }

    private void recordingModel() {
        mLlTooShort.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mRlRecording.setVisibility(View.VISIBLE);
    }

    private void loadingModel() {
        mLlLoading.setVisibility(View.VISIBLE);
        mLlTooShort.setVisibility(View.GONE);
        mRlRecording.setVisibility(View.GONE);
    }

    private void tooShortModel() {
        mLlTooShort.setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(View.GONE);
        mRlRecording.setVisibility(View.GONE);
        // The too-short panel stays up for 500 ms before the dialog closes.
        HandlerUtil.runOnUiThreadDelay(this::dismissAllowingStateLoss, 500);
    }

    public interface OnRecordListener {
        void recordResult(String filePath, int duration);
    }

    @Override
    public void onRecordProgress(double sound) {
        long currentTime = System.currentTimeMillis();
        // For example, a tracker duration of 3000 plus a segment started 1500 ms ago gives 4500,
        // which stops the recording under a limit of 4000.
        long totalTime = mRecorderTracker.getDuration() + (currentTime - mStartTimeMsec);
        if (totalTime >= mTimeLimit) {
            mRecorderTracker.stop();
        }
        // The time label is still updated after stop is requested, so it shows the value that
        // reached the limit.
        mTvTime.setText(HwTimeUtil.formatLongTime(getActivity(), (int) totalTime));
        // The level is truncated to int, so 5.8 becomes 5 and shows amp3. Each pair from 0 to 11
        // maps to one image, while negatives below -0.99 and anything from 12 upward fall to amp7.
        switch ((int) sound) {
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
    public void onRecordStart() {
        // Set only here and cleared by success, failure and absorb.
        mIsRecording = true;
        mStartTimeMsec = System.currentTimeMillis();
        recordingModel();
    }

    @Override
    public void onRecordPause() {
        mIsPause = true;
    }

    @Override
    public void onRecordResume() {
        mIsPause = false;
        mStartTimeMsec = System.currentTimeMillis();
    }

    @Override
    public void onRecordSuccess(String filePath, int duration) {
        mIsRecording = false;
        if (mListener != null) {
            mListener.recordResult(filePath, duration);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onRecordFail(String errorMsg) {
        mIsRecording = false;
        // Only a message equal to this literal shows the too-short panel. Any other message
        // appears as a toast, created once and reused, and the dialog closes at once.
        if (errorMsg.equals("录制时间太短")) {
            tooShortModel();
        } else {
            if (mToastor == null) {
                mToastor = new Toastor(getActivity());
            }
            mToastor.showToast(errorMsg);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onRecordAbsorb() {
        mIsRecording = false;
        dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsRecording) {
            // Leaving the screen mid-recording asks the tracker to absorb. When onRecordAbsorb
            // arrives, it clears the flag and closes the dialog.
            mRecorderTracker.absorb();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated binder after the view is torn down.
        ButterKnife.unbind(this);
    }
}
