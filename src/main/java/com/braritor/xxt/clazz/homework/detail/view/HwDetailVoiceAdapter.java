/*
 * Lists the voice recordings of one homework item, each row with a play button, a seek bar and
 * current and total time labels, and hands all playback work to a VoiceListener. Binding resets a
 * row to zero progress and the play icon, then stores the row's sibling views, its position and
 * mHomeworkIndex as tags on the button and seek bar, so the shared onClick and onProgressChanged
 * handlers can pass the right views to the listener. mCurrentVoiceIndex records the row last
 * clicked or dragged; when that row is bound again, updateStuVoiceView lets the listener redraw
 * its live state over the reset values.
 */
package com.braritor.xxt.clazz.homework.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.common.HomeworkVoiceBean;
import com.braritor.xxt.clazz.homework.common.HwTimeUtil;

import java.util.List;

/**
 * Description :作业回复语音adapter
 */

public class HwDetailVoiceAdapter extends RecyclerView.Adapter<HwDetailVoiceAdapter.ViewHolder> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Held as given; getItemCount treats null as an empty list.
     */
    private List<HomeworkVoiceBean> mVoices;
    /**
     * -1 marks no row as current, since positions start at 0 and none can match.
     */
    private int mCurrentVoiceIndex = -1;

    /**
     * Index of the owning homework, copied into each row's tags and passed with every listener
     * call.
     */
    private int mHomeworkIndex;

    private VoiceListener mListener;

    public int getHomeworkIndex() {
        return mHomeworkIndex;
    }

    public void setHomeworkIndex(int homeworkIndex) {
        mHomeworkIndex = homeworkIndex;
    }

    public void setVoices(List<HomeworkVoiceBean> voices) {
        mVoices = voices;
    }

    public void setCurrentVoiceIndex(int currentVoiceIndex) {
        mCurrentVoiceIndex = currentVoiceIndex;
    }

    public void setListener(VoiceListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_voice, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeworkVoiceBean voice = mVoices.get(position);
        //加载数据
        holder.tvVoiceCurrentTime.setText(HwTimeUtil.formatLongTime(holder.itemView.getContext(), 0));
        // Each bind first shows the idle state (zero elapsed, full length, play icon, empty bar)
        // because a recycled holder may still show another voice's playback.
        holder.tvVoiceTotalTime.setText(HwTimeUtil.formatLongTime(holder.itemView.getContext(), voice.getTime()));
        // 默认显示为播放
        holder.ivPlayVoice.setImageResource(R.drawable.homework_voice_play);
        holder.sbVoiceProgress.setProgress(0);
        // Item 中语音播放按钮的处理
        holder.ivPlayVoice.setTag(R.id.tag_tv_total_time, holder.tvVoiceTotalTime);
        // Tags keyed by resource ids let the one shared click handler find this row's labels, seek
        // bar, position and homework index without a holder reference.
        holder.ivPlayVoice.setTag(R.id.tag_tv_current_time, holder.tvVoiceCurrentTime);
        holder.ivPlayVoice.setTag(R.id.tag_sb_progress, holder.sbVoiceProgress);
        holder.ivPlayVoice.setTag(R.id.tag_position, position);
        holder.ivPlayVoice.setTag(R.id.tag_homework_position, mHomeworkIndex);
        holder.ivPlayVoice.setOnClickListener(this);
        // Item 中语音进度条的处理
        SeekBar sbProgress = holder.sbVoiceProgress;
        // The seek bar gets the same tags plus the play button, so a drag can also update the
        // button.
        sbProgress.setTag(R.id.tag_position, position);
        sbProgress.setTag(R.id.tag_homework_position, mHomeworkIndex);
        sbProgress.setTag(R.id.tag_tv_current_time, holder.tvVoiceCurrentTime);
        sbProgress.setTag(R.id.tag_tv_total_time, holder.tvVoiceTotalTime);
        sbProgress.setTag(R.id.tag_iv_play, holder.ivPlayVoice);
        sbProgress.setOnSeekBarChangeListener(this);

        // 当Item的语音播放时，更新其View的显示
        if (position == mCurrentVoiceIndex && mListener != null) {
            // Runs after the reset above, so the listener's update of the playing row wins; with
            // no listener the row stays idle.
            mListener.updateStuVoiceView(holder.tvVoiceCurrentTime,
                    holder.tvVoiceTotalTime, holder.ivPlayVoice, holder.sbVoiceProgress, mHomeworkIndex);
        }
    }

    @Override
    public int getItemCount() {
        return mVoices == null ? 0 : mVoices.size();
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing happens and mCurrentVoiceIndex is left unchanged.
        if (mListener == null)
            return;
        switch (v.getId()) {
            case R.id.homework_voice_iv_play:
                // Marks the clicked row as current so a later rebind of it calls
                // updateStuVoiceView.
                mCurrentVoiceIndex = (Integer) v.getTag(R.id.tag_position);
                mListener.clickPlayStuVoice((TextView) v.getTag(R.id.tag_tv_current_time),
                        (TextView) v.getTag(R.id.tag_tv_total_time), (ImageView) v,
                        (SeekBar) v.getTag(R.id.tag_sb_progress), mHomeworkIndex, mCurrentVoiceIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded; setProgress calls such as the reset in onBindViewHolder
        // report fromUser false and are ignored.
        if (mListener != null && fromUser) {
            mCurrentVoiceIndex = (Integer) seekBar.getTag(R.id.tag_position);
            mListener.changeStuVoiceProgress((TextView) seekBar.getTag(R.id.tag_tv_current_time),
                    (TextView) seekBar.getTag(R.id.tag_tv_total_time), (ImageView) seekBar.getTag(R.id.tag_iv_play),
                    seekBar, mHomeworkIndex, mCurrentVoiceIndex, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPlayVoice;
        TextView tvVoiceCurrentTime;
        SeekBar sbVoiceProgress;
        TextView tvVoiceTotalTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder; onClick recognises the play button by its id
            // homework_voice_iv_play.
            ivPlayVoice = (ImageView) itemView.findViewById(R.id.homework_voice_iv_play);
            tvVoiceCurrentTime = (TextView) itemView.findViewById(R.id.homework_voice_tv_current_time);
            sbVoiceProgress = (SeekBar) itemView.findViewById(R.id.homework_voice_sb_progress);
            tvVoiceTotalTime = (TextView) itemView.findViewById(R.id.homework_voice_tv_total_time);
        }
    }

    /**
     * 对语音进行监听
     */
    public interface VoiceListener {
        /**
         * Callbacks receive the row's views directly; voiceIndex is the row position and progress
         * is the seek bar value the user dragged to.
         */
        void changeStuVoiceProgress(TextView homeworkVoiceTvCurrentTime,
                                    TextView homeworkVoiceTvTotalTime,
                                    ImageView homeworkVoiceIvPlay,
                                    SeekBar homeworkVoiceSbProgress,
                                    int homeworkIndex, int voiceIndex,
                                    int progress);

        void clickPlayStuVoice(TextView homeworkVoiceTvCurrentTime,
                               TextView homeworkVoiceTvTotalTime,
                               ImageView homeworkVoiceIvPlay,
                               SeekBar homeworkVoiceSbProgress, int homeworkIndex,
                               int voiceIndex);

        void updateStuVoiceView(TextView homeworkVoiceTvCurrentTime,
                                TextView homeworkVoiceTvTotalTime,
                                ImageView homeworkVoiceIvPlay,
                                SeekBar homeworkVoiceSbProgress,
                                int homeworkIndex);
    }

}
