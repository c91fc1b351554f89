/*
 * Lists HomeworkBeans as rows. Each row shows the subject name followed by "作业" and the creation
 * date with its weekday name. When the adapter is built with type 1, a review label derived from
 * submitType is also shown. The date is the first ten characters of getCreatTime, read as
 * "yyyy-MM-dd", and getWeekByDateStr turns it into a Chinese weekday name through Calendar. itemIv
 * is bound but this class never writes to it.
 */
package com.braritor.xxt.clazz.homework.oldhomework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.HomeworkBean;

import java.util.Calendar;
import java.util.List;

public class ParentHomeworkAdapter extends ClickableRecyclerAdapter<ParentHomeworkAdapter.ParentHomeworkAdapterViewHolder> {

    private List<HomeworkBean> mHomeworkList;
    /**
     * Only the value 1 changes behaviour, by adding the status label. Every other value takes the
     * plain branch.
     */
    private int mType;

    @Override
    public void onBindVH(ParentHomeworkAdapterViewHolder holder, int position) {
        HomeworkBean homeworkBean = mHomeworkList.get(position);
        if (mType == 1) {
            holder.itemNameTv.setText(homeworkBean.getSubjectName() + "作业");
            // substring(0, 10) keeps the "yyyy-MM-dd" part of the creation time, and the weekday
            // follows after one space. A creation time shorter than 10 characters throws
            // StringIndexOutOfBoundsException.
            holder.itemHomeworkTime.setText(homeworkBean.getCreatTime().substring(0, 10) + " " + getWeekByDateStr(homeworkBean.getCreatTime().substring(0, 10)));
            // Only submitType 1 and 2 show a label. For other values, itemIssubmitTv is cleared so a
            // recycled holder shows nothing from its last row.
            switch (homeworkBean.getSubmitType()) {
                case 1:
                    holder.itemIssubmitTv.setText("待批阅");
                    // 0XFF00FF00 is an ARGB colour, opaque green, and both labels use it. The
                    // default branch clears the text but leaves the colour as it was.
                    holder.itemIssubmitTv.setTextColor(0XFF00FF00);
                    break;
                case 2:
                    holder.itemIssubmitTv.setText("已批阅");
                    holder.itemIssubmitTv.setTextColor(0XFF00FF00);
                    break;
                default:
                    holder.itemIssubmitTv.setText("");
                    break;
            }
        } else {
            // This branch never touches itemIssubmitTv, so that view keeps whatever its layout or
            // an earlier bind gave it.
            holder.itemNameTv.setText(homeworkBean.getSubjectName() + "作业");
            holder.itemHomeworkTime.setText(homeworkBean.getCreatTime().substring(0, 10)+ " " + getWeekByDateStr(homeworkBean.getCreatTime().substring(0, 10)));
        }

    }

    @Override
    public ParentHomeworkAdapterViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_homework, parent, false);

        ParentHomeworkAdapterViewHolder viewHolder = new ParentHomeworkAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {

        return mHomeworkList.size();
    }

    public ParentHomeworkAdapter(List<HomeworkBean> mHomeworkList,int type) {
        this.mHomeworkList = mHomeworkList;
        mType = type;
    }

    /**
     * 根据日期获得星期
     */
    public static String getWeekByDateStr(String strDate) {
        // Year, month and day are read from the fixed positions 0–4, 5–7 and 8–10, so the
        // separators can be any character. A non-digit in those ranges throws
        // NumberFormatException.
        int year = Integer.parseInt(strDate.substring(0, 4));
        int month = Integer.parseInt(strDate.substring(5, 7));
        int day = Integer.parseInt(strDate.substring(8, 10));
        // The instance starts at the current time in the default zone, and only the date fields
        // are replaced. Calendar recomputes only on get, so setting the month before the day does
        // not clip the day to the current month's length.
        Calendar c = Calendar.getInstance();

        c.set(Calendar.YEAR, year);
        // Calendar.MONTH counts from zero, so "03" becomes 2, which is March.
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, day);

        String week = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the switch maps each value to
        // its Chinese name. The empty default is returned only for a value outside that range.
        int weekIndex = c.get(Calendar.DAY_OF_WEEK);

        switch (weekIndex) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }
        return week;
    }

    public static class ParentHomeworkAdapterViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_homework_iv)
        ImageView itemIv;
        @Bind(R.id.item_homework_name_tv)
        TextView itemNameTv;
        @Bind(R.id.item_homework_issubmit_tv)
        TextView itemIssubmitTv;
        @Bind(R.id.item_homework_time)
        TextView itemHomeworkTime;

        public ParentHomeworkAdapterViewHolder(View itemView) {
            super(itemView);
            // Fills the four @Bind fields, so item_homework must contain all four ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
