/*
 * Shows a dialog that records one voice clip through VoiceRecorderTracker and hands its path and
 * duration to an OnRecordListener. The dialog opens in a loading view and switches to the
 * recording view when the tracker reports a start. Success delivers the result and closes the
 * dialog. A failure with the too-short message shows a brief notice, while any other failure shows
 * a toast. Elapsed time is measured from onRecordStart and checked against the limit on each
 * progress callback.
 */
package com.braritor.xxt.clazz.homework.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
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
import butterknife.OnClick;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.R;
import com.braritor.xxt.mine.bridge.chatroom.chatting.base.util.VoiceRecorderTracker;

import java.io.File;

public class RecordDialogFragment extends DialogFragment implements
        VoiceRecorderTracker.OnVoiceRecordListener {

    /**
     * Directory on external storage handed to the tracker for its recordings.
     */
    private static final String VOICE_PATH = Environment.getExternalStorageDirectory() +
            File.separator + "xxt" + File.separator + "voice";
    private static final String TAG        = RecordDialogFragment.class.getSimpleName();
    private static final String ARG_TIME_LIMIT = "time_limit";

    /**
     * 记录结果监听器
     */
    private OnRecordListener mListener;

    /**
     * 录取器，提供操作
     */
    private VoiceRecorderTracker mRecorderTracker;

    /**
     * 应用吐司器
     */
    private Toastor mToastor;

    @Bind(R.id.record_dialog_tv_time)
    TextView       mTvTime;
    @Bind(R.id.record_dialog_iv_volume)
    ImageView      mIvVolume;
    @Bind(R.id.record_dialog_ll_loading)
    LinearLayout   mLlLoading;
    @Bind(R.id.record_dialog_ll_too_short)
    LinearLayout   mLlTooShort;
    @Bind(R.id.record_dialog_rl_recording)
    RelativeLayout mRlRecording;

    /**
     * Wall-clock ms when recording began; onRecordProgress subtracts it to get elapsed time.
     */
    private long mStartTimeMsec;

    /**
     * True from onRecordStart until success, failure or absorb; onDestroyView checks it to decide
     * whether the tracker must be absorbed.
     */
    private boolean mIsRecording;

    private long mTimeLimit;

    private boolean mRecreated;

    public static void showRecordFragment(FragmentManager fragmentManager, long timeLimit,
                                          OnRecordListener listener) {

        RecordDialogFragment fragment = new RecordDialogFragment();
        fragment.mListener = listener;
        fragment.mTimeLimit = timeLimit;
        Bundle args = new Bundle();
        // Only the limit goes into the arguments, so it survives recreation, while the listener
        // stays on this instance alone.
        args.putLong(ARG_TIME_LIMIT, timeLimit);
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_record_dialog, container, false);
        ButterKnife.bind(this, view);

        // Prefers the argument value and falls back to the field set by showRecordFragment.
        if (getArguments() != null) {
            mTimeLimit = getArguments().getLong(ARG_TIME_LIMIT, mTimeLimit);
        }
        mRecreated = savedInstanceState != null;

        loadingModel();

        mRecorderTracker = new VoiceRecorderTracker(VOICE_PATH, this);

        // No title bar, no closing by touching outside, a transparent background, and the screen
        // kept on while the dialog shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        // A recreated dialog has no listener to deliver a result to, so it closes instead.
        if (mRecreated && mListener == null) {
            dismissAllowingStateLoss();
            return;
        }
        // The tracker is created in onCreateView, which runs before this, so it exists when
        // recording starts.
        mRecorderTracker.start();
    }

    @OnClick(R.id.record_dialog_rl_recording)
    public void onViewClicked() {

        mRecorderTracker.stop();
    }

    /**
     * 切换到录音模式
     */
    private void recordingModel() {

        mLlTooShort.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mRlRecording.setVisibility(View.VISIBLE);
    }

    /**
     * 切换到加载模式
     */
    private void loadingModel() {

        mLlLoading.setVisibility(View.VISIBLE);
        mLlTooShort.setVisibility(View.GONE);
        mRlRecording.setVisibility(View.GONE);
    }

    /**
     * 切换到太短模式
     */
    private void tooShortModel() {

        mLlTooShort.setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(View.GONE);
        mRlRecording.setVisibility(View.GONE);

        // The too-short notice stays for 500 ms, then the dialog closes itself on the UI thread.
        HandlerUtil.runOnUiThreadDelay(this::dismissAllowingStateLoss, 500);
    }

    /**
     * 设置音量大小
     *
     * @param volume 音量大小
     */
    @Override
    public void onRecordProgress(double volume) {

        final long currentTime = System.currentTimeMillis();
        final long timeRecorded = currentTime - mStartTimeMsec;
        // With the 600000 ms limit from HomeworkRecordFragment, a callback at 600012 ms elapsed
        // stops the tracker, and the label is still updated in the same call.
        if (timeRecorded >= mTimeLimit) {
            mRecorderTracker.stop();
        }

        mTvTime.setText(HwTimeUtil.formatLongTime(getActivity(), (int) timeRecorded));

        // The volume is truncated to an int and mapped two levels per image. For example, 3.7
        // becomes 3 and shows amp2, and any value outside 0 to 11 shows amp7.
        switch ((int) volume) {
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

        mIsRecording = true;
        mStartTimeMsec = System.currentTimeMillis();
        recordingModel();
    }

    @Override
    public void onRecordSuccess(String path, int duration) {

        mIsRecording = false;
        // With no listener the result is not delivered, but the dialog still closes.
        if (mListener != null) {
            mListener.recordResult(path, duration);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onRecordFail(String errorMsg) {

        mIsRecording = false;
        // Only this exact message selects the too-short view, which closes after a delay; any
        // other text is shown as a toast and the dialog closes at once.
        if (errorMsg.equals("录制时间太短")){
            tooShortModel();
        } else {
            // The toaster is created on first use and kept for later failures.
            if (mToastor == null) {
                mToastor = new Toastor(getActivity());
            }
            mToastor.showToast(errorMsg);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onRecordAbsorb(String path, int duration) {

        mIsRecording = false;
        // Closes without passing anything to the listener.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {

        // Finished recordings have already cleared the flag, so only a recording still in progress
        // is absorbed here.
        if (mIsRecording) {
            mRecorderTracker.absorb();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取结果的接口
     */
    public interface OnRecordListener {

        /**
         * 获取录制结果
         *
         * @param voicePath 语音文件地址
         * @param duration  语音时长
         */
        void recordResult(String voicePath, int duration);
    }

}
