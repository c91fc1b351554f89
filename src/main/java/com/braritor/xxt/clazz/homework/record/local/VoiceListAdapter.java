/*
 * Shows the scanned audio files as rows with a name, a last-modified time and a check icon, and
 * turns row taps into selection requests for its listener. The selection list is the caller's own
 * list object. The adapter never edits it and only reads it to draw the check state and to enforce
 * the limit. After the listener changes the list, the adapter redraws every row.
 */
package com.braritor.xxt.clazz.homework.record.local;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsatro.mothership.utils.TimeUtil;
import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.record.VoiceBean;

import java.util.Date;
import java.util.List;

public class VoiceListAdapter extends RecyclerView.Adapter<VoiceListAdapter.ViewHolder> implements View.OnClickListener {
    private List<VoiceBean> mVoices;
    /**
     * May be null; every read checks for that, and when it is null no row shows as checked and the
     * limit is not applied.
     */
    private List<VoiceBean> mSelectVoicePaths;
    private OnSelectedChangeListener mListener;
    private int mMaxSize;

    public VoiceListAdapter(List<VoiceBean> selectVoicePaths, OnSelectedChangeListener listener, int maxSize) {
        mSelectVoicePaths = selectVoicePaths;
        mListener = listener;
        mMaxSize = maxSize;
    }

    /**
     * 取得列表集合对象
     *
     * @return List对象
     */
    public List<VoiceBean> getVoices() {
        return mVoices;
    }

    public void setVoices(List<VoiceBean> voices) {
        mVoices = voices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_record_local, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VoiceBean voice = mVoices.get(position);
        holder.tvName.setText(voice.getFileName());
        holder.tvLastModified.setText(TimeUtil.dateToString(new Date(voice.getLastModified()), "yyyy-MM-dd HH:mm"));
        boolean isChecked = mSelectVoicePaths != null && mSelectVoicePaths.contains(voice);
        holder.ivSelect.setImageResource(isChecked ? R.drawable.homework_check_box_checked :
                R.drawable.homework_check_box_unchecked);
        // The position is stored as the row's tag so the one shared onClick can find the tapped
        // voice. It is rewritten on every bind because a recycled row takes a new position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setVoices is called, so onBindViewHolder never reads a null list.
        return mVoices == null ? 0 : mVoices.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        boolean isChecked = mSelectVoicePaths != null && mSelectVoicePaths.contains(mVoices.get(position));
        //未选中且已达到最大数量时提示超出，否则切换选中状态
        if (!isChecked && mSelectVoicePaths != null && mSelectVoicePaths.size() >= mMaxSize) {
            // With a limit of 3 and three files selected, tapping an unchecked row only reports
            // overflow, while tapping a checked row still goes through and deselects it.
            if (mListener != null) {
                mListener.onOverFlow();
            }
        } else {
            if (mListener != null) {
                mListener.onSelectedChanged(position, !isChecked);
            }
            // Every row is rebound because the listener may have changed the shared selection list
            // that the icons are drawn from.
            this.notifyDataSetChanged();
        }
    }

    public interface OnSelectedChangeListener {
        void onSelectedChanged(int position, boolean isSetSelected);

        void onOverFlow();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvLastModified;
        private ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_homework_record_tv_name);
            tvLastModified = (TextView) itemView.findViewById(R.id.item_homework_record_tv_last_modified);
            ivSelect = (ImageView) itemView.findViewById(R.id.item_homework_record_iv_select);
        }
    }
}
