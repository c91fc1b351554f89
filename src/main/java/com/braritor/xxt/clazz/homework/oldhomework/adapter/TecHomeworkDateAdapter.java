/*
 * Lists homework by creation time for one row per HomeworkBean. Each row shows a "MM月dd日" date
 * with its weekday, the number of students who submitted, the total number of students, and the
 * hour and minute. All date text is cut from getCreatTime at fixed positions, which assumes the
 * "yyyy-MM-dd HH:mm:ss" layout.
 */
package com.braritor.xxt.clazz.homework.oldhomework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.HomeworkBean;

import java.util.Calendar;
import java.util.List;

public class TecHomeworkDateAdapter extends ClickableRecyclerAdapter<TecHomeworkDateAdapter.TecHomeworkDateViewHolder> {

    private List<HomeworkBean> mHomeworkList;

    @Override
    public void onBindVH(TecHomeworkDateViewHolder holder, int position) {
        HomeworkBean homeworkBean = mHomeworkList.get(position);
        // The month-day text and the weekday are joined with no space, giving "MM月dd日星期X".
        String date = getMonthDay(homeworkBean.getCreatTime())+ getWeekByDateStr(homeworkBean.getCreatTime());
        holder.mDay.setText(date);
        // String.valueOf converts the counts first, because passing an int to setText would be
        // taken as a resource id.
        holder.mSubmitCount.setText(String.valueOf(homeworkBean.getCountOfSubmitStudent()));
        holder.mAllcount.setText(String.valueOf(homeworkBean.getCountOfAllStudent()));
        // Index 10 is the space after the date, so this yields " HH:mm" with a leading space, from
        // characters 10 to 15.
        holder.mTime.setText(homeworkBean.getCreatTime().substring(10,16));
    }

    @Override
    public TecHomeworkDateViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homeworkdata_techer, parent, false);
        TecHomeworkDateViewHolder viewHolder = new TecHomeworkDateViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mHomeworkList.size();
    }

    public TecHomeworkDateAdapter(List<HomeworkBean> mHomeworkList) {
        this.mHomeworkList = mHomeworkList;
    }

    private String getDate(String oldDate) {
        String newDate;
        newDate=oldDate.substring(5);
        return newDate;
    }
    /**
     * 根据日期获得星期
     */
    public static String getWeekByDateStr(String strDate) {
        int year = Integer.parseInt(strDate.substring(0, 4));
        int month = Integer.parseInt(strDate.substring(5, 7));
        int day = Integer.parseInt(strDate.substring(8, 10));
        Calendar c = Calendar.getInstance();

        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, day);

        String week = "";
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

    // "yyyy-MM-dd HH:mm:ss" -> "MM月dd日"
    private String getMonthDay(String creatTime){
        // For a 19-character "yyyy-MM-dd HH:mm:ss", delete(0,5) leaves "MM-dd HH:mm:ss". Then
        // delete(5,14) removes " HH:mm:ss" to leave "MM-dd". replace(2,3) swaps the dash for "月",
        // and append adds "日".
        StringBuilder date = new StringBuilder(creatTime);
        date.delete(0,5);
        date.delete(5,14);
        date.replace(2,3,"月");
        date.append("日");
        return date.toString();
    }

    public static class TecHomeworkDateViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_homework_day_tv)
        TextView mDay;
        @Bind(R.id.item_homework_submitcount_tec)
        TextView mSubmitCount;
        @Bind(R.id.item_homework_allcount_tec)
        TextView mAllcount;
        @Bind(R.id.item_homework_time)
        TextView mTime;
        public TecHomeworkDateViewHolder(View itemView) {
            super(itemView);
            // Fills the four @Bind fields, so item_homeworkdata_techer must contain every one of
            // their ids.
            ButterKnife.bind(this, itemView);
        }
    }

}
