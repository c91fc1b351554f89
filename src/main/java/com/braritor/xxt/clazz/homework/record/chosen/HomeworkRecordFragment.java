/*
 * Lets the user build a list of voice clips, either by recording one or by picking local audio,
 * and plays them back inside the list. The clips live in mVoices, which VoiceAdapter holds by
 * reference, so every change here is followed by an adapter notify call. The adapter reports taps
 * and seek-bar drags, and the fragment remembers which row's controls are active. The callbacks
 * from MediaPlayerHelper then update those controls. The start row is hidden once the list reaches
 * the size limit taken from the arguments.
 */
package com.braritor.xxt.clazz.homework.record.chosen;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.clazz.homework.common.AudioManagerHelper;
import com.braritor.xxt.clazz.homework.common.HwTimeUtil;
import com.braritor.xxt.clazz.homework.record.Constants;
import com.braritor.xxt.clazz.homework.record.VoiceBean;
import com.braritor.xxt.clazz.homework.record.local.VoiceListActivity;
import com.braritor.xxt.clazz.homework.record.record.RecordDialogFragment;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils.MediaPlayerHelper;

import java.util.ArrayList;

/**
 * 布置  语音作业 填选--的页面
 */

public class HomeworkRecordFragment extends BaseFragment
        implements MediaPlayerHelper.OnMediaPlayListener, MediaPlayerHelper.OnProgressChangeListener,
        RecordDialogFragment.OnRecordListener, VoiceAdapter.VoiceClickListener {
    /**
     * Filled by the generated ViewBinder, which also routes clicks on this row to onViewClicked.
     */
    @Bind(R.id.homework_record_ll_start)
    LinearLayout mLlStartRecord;

    @Bind(R.id.homework_record_rv_chosen)
    RecyclerView mRvChosen;

    private static final String KEY_MAX_SIZE = "KEY_MAX_SIZE";
    /**
     * The order matters: index 0 matches POSITION_RECORD and index 1 matches POSITION_LOCAL, which
     * onChoseTypeResult switches on.
     */
    private static final String[] DIALOG_ITEMS =
            new String[] {"录音", "上传本地音频"};
    /**
     * Sent with VoiceListActivity and checked again in onActivityResult.
     */
    private static final int REQUEST_CODE = 17;
    private static final int POSITION_RECORD = 0;
    private static final int POSITION_LOCAL = 1;

    /**
     * Upper bound for mVoices, either 1 or Integer.MAX_VALUE, as set in newInstance.
     */
    private int mMaxSize;

    /**
     * A seek target in milliseconds for a clip that is still loading, with -1 meaning none.
     * changeVoiceProgress sets it and onStart applies it.
     */
    private int mSeekTo = -1;

    private ArrayList<VoiceBean> mVoices;
    private VoiceAdapter mAdapter;

    /**
     * The controls of the row being played. They stay null until the first play or drag, which is
     * why pauseVoice and onFinish check for null.
     */
    private SeekBar mSbVoiceProgress;
    private TextView mTvVoiceCurrentTime;
    private ImageView mIvVoicePlay;
    /**
     * True from OnPrepared until onFinish; it gates progress updates and resuming without a
     * reload.
     */
    private boolean mIsVoicePrepared;
    private MediaPlayerHelper mPlayerHelper;

    /**
     * Index into mVoices of the loaded clip, or -1 when none is loaded.
     */
    private int mCurrentVoicePosition = -1;

    /**
     * For example, any type other than TYPE_MULTI stores 1, so a single clip hides the start row.
     */
    public static HomeworkRecordFragment newInstance(int type) {
        HomeworkRecordFragment instance = new HomeworkRecordFragment();
        Bundle args = new Bundle();
        // TYPE_MULTI allows any number of voices; every other type allows only one.
        args.putInt(KEY_MAX_SIZE, type == Constants.TYPE_MULTI ? Integer.MAX_VALUE : 1);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_homework_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // This requires creation through newInstance; a fragment without arguments would fail
        // here.
        mMaxSize = getArguments().getInt(KEY_MAX_SIZE);
        mVoices = new ArrayList<>();
        mPlayerHelper = MediaPlayerHelper.getInstance();

        mRvChosen.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new VoiceAdapter();
        // The adapter shares this very list, so later changes appear once it is notified.
        mAdapter.setVoices(mVoices);
        mAdapter.setListener(this);
        mRvChosen.setAdapter(mAdapter);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Paired with resetAudioManager in onPauseLazy.
        AudioManagerHelper.initIsInCommunication(getActivity());
    }

    /**
     * Collects file paths in list order, or returns an empty list when nothing has been chosen.
     */
    public ArrayList<String> getVoicePaths() {
        ArrayList<String> paths = new ArrayList<>(3);
        for (VoiceBean voice : mVoices) {
            paths.add(voice.getFilePath());
        }
        return paths;
    }

    @OnClick(R.id.homework_record_ll_start)
    public void onViewClicked() {
        // Pausing first keeps a clip from playing on under the dialog.
        pauseVoice();
        // The index of the chosen item comes back to onChoseTypeResult.
        DialogFragmentHelper.showListDialog(getFragmentManager(),null,DIALOG_ITEMS,this::onChoseTypeResult,true);
    }

    private void onChoseTypeResult(int position) {
        switch (position) {
            case POSITION_RECORD:
                mPlayerHelper.stop();
                // The recorder reports the new file back through recordResult.
                RecordDialogFragment.showRecordFragment(getFragmentManager(),
                        600000L, this,
                        Constants.getVoicePath(getActivity()));
                break;
            case POSITION_LOCAL:
                mPlayerHelper.stop();
                // Hands over the limit and the current list; the selection that comes back
                // replaces the list in onActivityResult.
                VoiceListActivity.startForResult(this, REQUEST_CODE, mMaxSize, mVoices);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, or any other request code, leaves the list untouched.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //取值，更新UI
            mVoices.clear();
            // Replaces rather than appends, because the result holds the whole selection.
            mVoices.addAll(data.<VoiceBean>getParcelableArrayListExtra(Constants.KEY_SELECTED_VOICE));
            mAdapter.notifyDataSetChanged();
            // With a limit of 1 and one clip returned, the row is hidden; an empty result shows it
            // again.
            mLlStartRecord.setVisibility(mVoices.size() >= mMaxSize ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void recordResult(String filePath, int duration) {
        //加到 recycleView 中
        VoiceBean voiceBean = new VoiceBean(filePath, duration);
        // Appends and then notifies the last index: with two clips already present, the new one is
        // inserted at index 2.
        mVoices.add(voiceBean);
        mAdapter.notifyItemInserted(mVoices.size() - 1);
        if (mVoices.size() >= mMaxSize) {
            mLlStartRecord.setVisibility(View.GONE);
        }
    }

    //暂停语音
    public void pauseVoice() {

        // With no row played yet there is nothing to pause.
        if (mIvVoicePlay != null) {
            mPlayerHelper.pause();
            mIvVoicePlay.setImageResource(R.drawable.homework_voice_play);
        }

    }

    @Override
    public void OnPrepared(MediaPlayer mp) {
        mIsVoicePrepared = true;
    }

    @Override
    public void onStart(MediaPlayerHelper helper) {
        // A seek stored for a clip that was still loading is applied only now that playback has
        // begun, and then cleared.
        mIvVoicePlay.setImageResource(R.drawable.homework_voice_pause);
        //拖动滚动条的时候改变进度
        if (mSeekTo != -1) {
            mPlayerHelper.seekTo(mSeekTo);
            mSeekTo = -1;
        }
    }

    @Override
    public void onFinish(MediaPlayerHelper helper) {
        // Clearing the position makes the next tap on this row load the file again.
        if (mIsVoicePrepared) {
            mIsVoicePrepared = false;
            mCurrentVoicePosition = -1;
        }

        if (mTvVoiceCurrentTime != null) {
            mTvVoiceCurrentTime.setText(HwTimeUtil.formatLongTime(getActivity(), 0));
            mIvVoicePlay.setImageResource(R.drawable.homework_voice_play);
            mSbVoiceProgress.setProgress(0);
        }
    }

    @Override
    public void onProgressChange(int positionMilliseconds) {
        // Skipped until prepared, since mCurrentVoicePosition may not yet point at a loaded clip.
        if (mIsVoicePrepared) {
            int currentVoiceTime = positionMilliseconds;

            int totalTime = mVoices.get(mCurrentVoicePosition).getDuration();

            // Multiplying before dividing keeps integer precision: with max 100, 3000 ms played
            // and a 12000 ms clip, the bar shows 100*3000/12000 = 25.
            mSbVoiceProgress.setProgress(mSbVoiceProgress.getMax() * currentVoiceTime / totalTime);

            mTvVoiceCurrentTime.setText(HwTimeUtil.formatLongTime(getActivity(), currentVoiceTime));
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Leaving the screen pauses playback and undoes the audio setup made in onResumeLazy.
        pauseVoice();
        AudioManagerHelper.resetAudioManager(getActivity());
    }

    //播放
    @Override
    public void clickVoice(TextView tvCurrentTime, ImageView ivPlay, SeekBar sbProgress, int position) {
        //同一条语音
        if (mCurrentVoicePosition == position) {
            //正在播放
            if (mPlayerHelper.isPlaying()) {
                // For the clip already loaded, a tap toggles between pause and resume.
                mPlayerHelper.pause();
                mIvVoicePlay.setImageResource(R.drawable.homework_voice_play);
                return;
            }
            //准备好没有播放
            if (mIsVoicePrepared) {
                // Resumes the loaded source without reloading the file.
                mPlayerHelper.start(this);
                mIvVoicePlay.setImageResource(R.drawable.homework_voice_pause);
                return;
            }
            //没有准备好会直接跳下去
        }
        // A different clip, or the same one not yet prepared, is loaded afresh. This row's
        // controls become the ones the callbacks update.
        String dataSource = mVoices.get(position).getFilePath();
        mPlayerHelper.stop();
        mSbVoiceProgress = sbProgress;
        mTvVoiceCurrentTime = tvCurrentTime;
        mIvVoicePlay = ivPlay;
        mCurrentVoicePosition = position;

        mPlayerHelper.start(dataSource, this, this);
    }

    //滚动条调节
    @Override
    public void changeVoiceProgress(TextView tvCurrentTime, ImageView ivPlay, SeekBar sbProgress, int position, int progress) {
        // The drag is turned into milliseconds: a 20000 ms clip with progress 50 of max 100 seeks
        // to 20000*50/100 = 10000.
        int totalTime = mVoices.get(position).getDuration();
        int currentTime;
        //计算seek 位置
        currentTime = totalTime * progress / sbProgress.getMax();
        //直接拖动
        if (position == mCurrentVoicePosition && mPlayerHelper.seekTo(currentTime)) {
            // The player accepted the seek directly, so nothing is reloaded.
        } else if (position == mCurrentVoicePosition && mIsVoicePrepared) {
            // The clip is loaded and prepared but seekTo returned false, so playback resumes
            // before seeking.
            mPlayerHelper.start(this);
            mPlayerHelper.seekTo(currentTime);
            mIvVoicePlay.setImageResource(R.drawable.homework_voice_pause);
        } else {
            // For another clip, the seek is kept in mSeekTo until onStart, because the file is
            // still loading.
            mPlayerHelper.stop();
            mSbVoiceProgress = sbProgress;
            mTvVoiceCurrentTime = tvCurrentTime;
            mIvVoicePlay = ivPlay;
            mCurrentVoicePosition = position;
            String dataSource = mVoices.get(position).getFilePath();
            mSeekTo = currentTime;
            mPlayerHelper.start(dataSource, this, this);
        }
    }

    //删除语音数据
    @Override
    public void deleteVoice(int position) {
        // Stopping first ends any playback before its clip is removed.
        mPlayerHelper.stop();

        mVoices.remove(position);
        // A full rebind refreshes the position tags each row holds, so later taps map to the right
        // index.
        mAdapter.notifyDataSetChanged();
        // Removing a clip always drops the list below the limit, so the start row is shown again.
        mLlStartRecord.setVisibility(View.VISIBLE);
    }


}
