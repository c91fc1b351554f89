/*
 * Lets a user record one voice clip and play it back. The start area opens RecordDialogFragment
 * with a ten-minute limit. Its recordResult callback stores the path and duration and swaps the
 * start area for the player row. Playback goes through the MediaPlayerHelper instance from
 * getInstance, whose callbacks OnPrepared, onStart, onProgressChange and onFinish keep the play
 * icon, seek bar and time labels in step. mIsVoicePrepared and mSeekTo carry playback state
 * between those callbacks, and the clear button resets the clip to none.
 */
package com.braritor.xxt.clazz.homework.common;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils.MediaPlayerHelper;

public class HomeworkRecordFragment extends BaseFragment implements
        MediaPlayerHelper.OnMediaPlayListener,
        MediaPlayerHelper.OnProgressChangeListener,
        RecordDialogFragment.OnRecordListener,
        SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.homework_voice_iv_play)
    protected ImageView mIvPlay;
    @Bind(R.id.homework_voice_tv_current_time)
    protected TextView  mTvCurrentTime;
    @Bind(R.id.homework_voice_sb_progress)
    protected SeekBar   mSbProgress;
    @Bind(R.id.homework_voice_tv_total_time)
    protected TextView  mTvTotalTime;
    @Bind(R.id.homework_record_ll_voice)
    protected LinearLayout mLlVoice;
    @Bind(R.id.homework_record_ll_start)
    protected LinearLayout mLlStartRecord;

    private MediaPlayerHelper mPlayerHelper;

    /**
     * Pending seek position in ms, applied by onStart once playback begins; -1 means nothing is
     * pending.
     */
    private int                 mSeekTo = -1;
    /**
     * Set by OnPrepared and cleared by updateVoice and onFinish. While false, playing loads
     * mVoicePath afresh instead of resuming.
     */
    private boolean             mIsVoicePrepared;
    protected String            mVoicePath;
    protected     int           mDuration;

    public static HomeworkRecordFragment newInstance() {

        return new HomeworkRecordFragment();
    }

    public String getVoicePath() {

        return mVoicePath;
    }

    public int getDuration() {

        return mDuration;
    }

    @Override
    protected int getContentViewId() {

        return R.layout.fragment_homework_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        super.init(savedInstanceState);

        mSbProgress.setOnSeekBarChangeListener(this);
        // Listeners are passed on each start call rather than registered here.
        mPlayerHelper = MediaPlayerHelper.getInstance();
    }

    @Override
    protected void onResumeLazy() {

        super.onResumeLazy();
        AudioManagerHelper.initIsInCommunication(getActivity());
    }

    @OnClick({R.id.homework_record_ll_start, R.id.homework_voice_iv_play, R
            .id.homework_voice_iv_voice_clear})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.homework_record_ll_start:
                // 10 * 60 * 1000 gives the dialog a limit of 600000 ms.
                pauseVoice();
                RecordDialogFragment.showRecordFragment(getFragmentManager(), 10 * 60 * 1000, this);
                break;
            case R.id.homework_voice_iv_play:
                PlayOrStopVoice();
                break;
            case R.id.homework_voice_iv_voice_clear:
                pauseVoice();
                updateVoice(null, 0);
                mLlVoice.setVisibility(View.GONE);
                mLlStartRecord.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void recordResult(String path, int duration) {

        // updateVoice clears the prepared flag, so the first play of the new clip loads it from
        // the new path instead of resuming the old one.
        updateVoice(path, duration);
        mLlVoice.setVisibility(View.VISIBLE);
        mTvTotalTime.setText(HwTimeUtil.formatLongTime(getActivity(), duration));
        mTvCurrentTime.setText(R.string.homework_correct_stu_current_time);
        mSbProgress.setProgress(0);
        mLlStartRecord.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only drags count, so the setProgress calls in onProgressChange, which report fromUser
        // false, never feed back into a seek.
        if (fromUser) {
            // Converts bar units to ms. With mDuration 60000, progress 25 and max 100, this is
            // 60000 * 25 / 100 = 15000.
            final int msec = mDuration * progress / seekBar.getMax();
            // When the helper cannot seek, the target is kept in mSeekTo. A prepared clip is
            // resumed and sought at once. Otherwise the clip is loaded from the path, and onStart
            // applies the pending seek.
            if (!mPlayerHelper.seekTo(msec)) {
                mSeekTo = msec;
                if (mIsVoicePrepared && mPlayerHelper.start(this)) {
                    mIvPlay.setImageResource(R.drawable.homework_voice_pause);
                    mPlayerHelper.seekTo(msec);
                    mSeekTo = -1;
                } else {
                    mPlayerHelper.start(mVoicePath, this, this);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void updateVoice(String path, int duration) {

        mIsVoicePrepared = false;
        mVoicePath = path;
        mDuration = duration;
    }

    public void pauseVoice() {

        mPlayerHelper.pause();
        mIvPlay.setImageResource(R.drawable.homework_voice_play);
    }

    private void PlayOrStopVoice() {

        if (mPlayerHelper.isPlaying()) {
            mPlayerHelper.pause();
            mIvPlay.setImageResource(R.drawable.homework_voice_play);
        } else {
            // A prepared clip resumes at once, and the icon changes here. An unprepared one is
            // loaded from the path, and its icon changes later in onStart.
            if (mIsVoicePrepared) {
                mPlayerHelper.start(this);
                mIvPlay.setImageResource(R.drawable.homework_voice_pause);
            } else {
                mPlayerHelper.start(mVoicePath, this, this);
            }
        }
    }

    @Override
    public void OnPrepared(MediaPlayer mp) {

        mIsVoicePrepared = true;
    }

    @Override
    public void onStart(MediaPlayerHelper helper) {

        mIvPlay.setImageResource(R.drawable.homework_voice_pause);
        if (mSeekTo != -1) {
            mPlayerHelper.seekTo(mSeekTo);
            mSeekTo = -1;
        }
    }

    @Override
    public void onFinish(MediaPlayerHelper helper) {

        // Clearing the prepared flag makes the next play reload the clip from its path.
        mIsVoicePrepared = false;
        mSbProgress.setProgress(0);
        mTvCurrentTime.setText(HwTimeUtil.formatLongTime(getActivity(), 0));
        mIvPlay.setImageResource(R.drawable.homework_voice_play);
    }

    @Override
    public void onProgressChange(int msec) {

        // Maps ms back to bar units. With max 100, msec 15000 and mDuration 60000, the bar moves
        // to 25.
        mSbProgress.setProgress(mSbProgress.getMax() * msec / mDuration);
        mTvCurrentTime.setText(HwTimeUtil.formatLongTime(getActivity(), msec));
    }

    @Override
    protected void onPauseLazy() {

        super.onPauseLazy();
        pauseVoice();
        AudioManagerHelper.resetAudioManager(getActivity());
    }
}
