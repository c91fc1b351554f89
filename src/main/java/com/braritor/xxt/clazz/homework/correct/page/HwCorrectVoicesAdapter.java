/*
 * Shows a list of student voice rows, each with a play button, a seek bar and current and total
 * time labels, and forwards taps and user drags to a VoiceListener. One adapter instance acts as
 * the click and seek listener for all rows. So each bind stores the row's position and sibling
 * views as tags on the button and seek bar, and the handlers read them back to tell the listener
 * which row and widgets to update. The owner supplies the list and listener; the adapter holds no
 * playback state.
 */
package com.braritor.xxt.clazz.homework.correct.page;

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

public class HwCorrectVoicesAdapter extends RecyclerView.Adapter<HwCorrectVoicesAdapter.ViewHolder>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Null until setVoices is called; getItemCount treats null as an empty list.
     */
    private List<HomeworkVoiceBean> mVoices;
    /**
     * onClick calls this without a null check, so it must be set before a play button can be
     * tapped.
     */
    private VoiceListener mListener;

    @Override
    public HwCorrectVoicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_homework_voice, parent, false);
        return new HwCorrectVoicesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HwCorrectVoicesAdapter.ViewHolder holder, int position) {
        HomeworkVoiceBean voice = mVoices.get(position);
        // Each bind resets the row to zero elapsed time, the full length from voice.getTime(), the
        // play icon and empty progress, because a recycled holder may still show another row's
        // playback state.
        holder.tvStuVoiceCurrentTime
                .setText(HwTimeUtil.formatLongTime(holder.itemView.getContext(), 0));
        holder.tvStuVoiceTotalTime.setText(HwTimeUtil
                .formatLongTime(holder.itemView.getContext(), voice.getTime()));
        holder.ivPlayStuVoice.setImageResource(R.drawable.homework_voice_play);
        holder.sbStuVoiceProgress.setProgress(0);

        // These tags let the shared onClick reach this row's other views and its position; the
        // position is the one current at bind time.
        holder.ivPlayStuVoice.setTag(R.id.tag_tv_total_time, holder.tvStuVoiceTotalTime);
        holder.ivPlayStuVoice.setTag(R.id.tag_tv_current_time, holder.tvStuVoiceCurrentTime);
        holder.ivPlayStuVoice.setTag(R.id.tag_sb_progress, holder.sbStuVoiceProgress);
        holder.ivPlayStuVoice.setTag(R.id.tag_position, position);
        holder.ivPlayStuVoice.setOnClickListener(this);

        // The seek bar carries the same tags plus the play icon, so the drag handler can pass the
        // same widgets as a click.
        holder.sbStuVoiceProgress.setTag(R.id.tag_position, position);
        holder.sbStuVoiceProgress.setTag(R.id.tag_tv_current_time, holder.tvStuVoiceCurrentTime);
        holder.sbStuVoiceProgress.setTag(R.id.tag_tv_total_time, holder.tvStuVoiceTotalTime);
        holder.sbStuVoiceProgress.setTag(R.id.tag_iv_play, holder.ivPlayStuVoice);
        holder.sbStuVoiceProgress.setOnSeekBarChangeListener(this);
    }

    @Override
    public int getItemCount() {
        return mVoices == null ? 0 : mVoices.size();
    }


    public void setListener(VoiceListener listener) {
        mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPlayStuVoice;
        TextView tvStuVoiceCurrentTime;
        SeekBar sbStuVoiceProgress;
        TextView tvStuVoiceTotalTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPlayStuVoice = itemView.findViewById(R.id.homework_voice_iv_play);
            tvStuVoiceCurrentTime = itemView.findViewById(R.id.homework_voice_tv_current_time);
            sbStuVoiceProgress = itemView.findViewById(R.id.homework_voice_sb_progress);
            tvStuVoiceTotalTime = itemView.findViewById(R.id.homework_voice_tv_total_time);
        }
    }

    /**
     * Only replaces the reference; RecyclerView shows the new list after the caller sends a notify
     * call.
     */
    public void setVoices(List<HomeworkVoiceBean> voices) {
        mVoices = voices;
    }

    @Override
    public void onClick(View view) {
        // Only the play button registers this listener, so its id is the one handled case.
        switch (view.getId()) {
            case R.id.homework_voice_iv_play:
                TextView tvTotalTime = (TextView) (view.getTag(R.id.tag_tv_total_time));
                TextView tvCurrentTime = (TextView) (view.getTag(R.id.tag_tv_current_time));
                ImageView ivPlay = (ImageView) view;
                SeekBar sbVoiceProgress = (SeekBar) view.getTag(R.id.tag_sb_progress);
                int position = (int) view.getTag(R.id.tag_position);
                mListener.clickPlayStuVoice(tvCurrentTime, tvTotalTime,
                        ivPlay, sbVoiceProgress, position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls, like the reset in onBindViewHolder, arrive with fromUser
        // false and are ignored, so only user drags reach the listener.
        if (mListener != null && fromUser) {
            TextView tvCurrentTime
                    = (TextView) seekBar.getTag(R.id.tag_tv_current_time);
            TextView tvTotalTime
                    = (TextView) seekBar.getTag(R.id.tag_tv_total_time);
            ImageView ivPlay = (ImageView) seekBar.getTag(R.id.tag_iv_play);
            int position = (int) seekBar.getTag(R.id.tag_position);
            mListener.changeStuVoiceProgress(tvCurrentTime, tvTotalTime,
                    ivPlay, seekBar, position, progress);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Both callbacks receive the row's widgets so the owner can update labels, icon and bar
     * directly; progress is the seek bar's raw value.
     */
    public interface VoiceListener {
        void clickPlayStuVoice(TextView tvCurrentTime, TextView tvTotalTime,
                               ImageView ivPlay, SeekBar sbVoiceProgress, int position);

        void changeStuVoiceProgress(TextView tvCurrentTime,
                                    TextView tvTotalTime, ImageView ivPlay,
                                    SeekBar sbVoiceProgress, int position, int progress);
    }
}
