/*
 * Shows each voice clip as a row with a play button, seek bar, times and a delete button, and
 * forwards user actions to a VoiceClickListener. Each bind stores the row's position and sibling
 * views as tags on its play button and seek bar. The adapter itself serves as the single click and
 * seek listener and reads those tags back. The list is held by reference, so its owner must notify
 * the adapter after changing it.
 */
package com.braritor.xxt.clazz.homework.record.chosen;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.common.HwTimeUtil;
import com.braritor.xxt.clazz.homework.record.VoiceBean;

import java.util.List;

/**
 * recycleview 语音的adapter
 */
public class VoiceAdapter extends RecyclerView.Adapter<VoiceAdapter.ViewHolder> implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Callers receive the row's views so that playback state can be drawn on the row being played.
     */
    public interface VoiceClickListener {
        void clickVoice(TextView tvCurrentTime, ImageView ivPlay, SeekBar sbProgress, int position);

        void changeVoiceProgress(TextView tvCurrentTime, ImageView ivPlay, SeekBar sbProgress, int position, int progress);

        void deleteVoice(int position);

    }

    private List<VoiceBean> mVoices;
    private VoiceClickListener mListener;

    public void setVoices(List<VoiceBean> voices) {
        // The reference is stored, not copied.
        mVoices = voices;
    }

    public void setListener(VoiceClickListener listener) {
        mListener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_homework_record_chosen, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        VoiceBean voiceBean = mVoices.get(position);
        //初始化默认状态
        holder.ivPlay.setImageResource(R.drawable.homework_voice_play);
        holder.tvCurrentTime.setText(HwTimeUtil.formatLongTime(holder.itemView.getContext(), 0));
        holder.tvTotalTime.setText(HwTimeUtil.formatLongTime(holder.itemView.getContext(), voiceBean.getDuration()));
        holder.mSbProgress.setProgress(0);
        //tag标签
        holder.ivPlay.setTag(R.id.tag_tv_current_time,holder.tvCurrentTime);
        holder.ivPlay.setTag(R.id.tag_sb_progress,holder.mSbProgress);
        // The position is captured at bind time, so it stays correct only while the list is
        // rebound after removals.
        holder.ivPlay.setTag(R.id.tag_position,position);
        holder.ivPlay.setOnClickListener(this);
        SeekBar seekBar = holder.mSbProgress;
        seekBar.setTag(R.id.tag_position,position);
        seekBar.setTag(R.id.tag_tv_current_time, holder.tvCurrentTime);
        seekBar.setTag(R.id.tag_iv_play, holder.ivPlay);
        seekBar.setOnSeekBarChangeListener(this);
        // A plain tag without a key, read back with getTag() in onClick.
        holder.ivDelete.setTag(position);
        holder.ivDelete.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mVoices == null ? 0 : mVoices.size();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser check ignores the fragment's own setProgress calls during playback, which
        // would otherwise turn into seeks.
        if (mListener != null && fromUser) {
            mListener.changeVoiceProgress((TextView) seekBar.getTag(R.id.tag_tv_current_time), (ImageView) seekBar.getTag(R.id.tag_iv_play), seekBar, (Integer) seekBar.getTag(R.id.tag_position), progress);
        }
    }

    /**
     * Nothing happens at touch start or stop; seeking follows each change in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        // Play and delete buttons share this listener, and the view id tells them apart.
        switch (v.getId()) {
            case R.id.homework_voice_iv_play:
                mListener.clickVoice((TextView)v.getTag(R.id.tag_tv_current_time),(ImageView)v,(SeekBar)v.getTag(R.id.tag_sb_progress),(Integer)v.getTag(R.id.tag_position));
                break;
            case R.id.homework_voice_iv_voice_clear:
                mListener.deleteVoice((Integer) v.getTag());
                break;
            default:
                break;
        }
    }

    /**
     * Caches the row's child views so binding avoids repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPlay;
        TextView tvCurrentTime;
        SeekBar mSbProgress;
        TextView tvTotalTime;
        ImageView ivDelete;
        public ViewHolder(View itemView) {
            super(itemView);

            ivPlay = (ImageView) itemView.findViewById(R.id.homework_voice_iv_play);
            tvCurrentTime = (TextView) itemView.findViewById(R.id.homework_voice_tv_current_time);
            mSbProgress = (SeekBar) itemView.findViewById(R.id.homework_voice_sb_progress);
            tvTotalTime = (TextView) itemView.findViewById(R.id.homework_voice_tv_total_time);
            ivDelete = (ImageView) itemView.findViewById(R.id.homework_voice_iv_voice_clear);
        }
    }
}
