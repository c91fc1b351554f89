/*
 * Lays out a week timetable as a flat, row-major grid whose row width is weekdayCount + 1. Row 0
 * holds an empty corner cell and one weekday header per day; each later row starts with a lesson
 * label followed by one course cell per day. Courses are mapped to grid positions once in the
 * constructor and looked up by position while binding, with today's courses drawn in red.
 */
package com.braritor.xxt.clazz.schedule.common;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsatro.mothership.utils.TimeUtil;
import com.braritor.xxt.R;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter {
    private static final String TAG = CourseAdapter.class.getSimpleName();
    /**
     * Type 0 is also compared against position in getItemViewType, where it stands for position 0.
     */
    private static final int TYPE_PLACE_HOLDER = 0;
    private static final int TYPE_WEEKDAY = 1;
    private static final int TYPE_SECTION = 2;
    private static final int TYPE_COURSE = 3;
    private int mWeekdayCount;
    private int mMorningSectionCount;
    private int mAfternoonSectionCount;
    /**
     * Maps grid position to the course shown there; positions with no entry bind as blank course
     * cells.
     */
    private SparseArray<CourseBean> mCourseSparseArray;
    /**
     * Read once at construction, so the highlight does not move if the day changes while the
     * adapter lives.
     */
    private String mCurrentWeekday;

    public CourseAdapter(int weekdayCount, List<CourseBean> courseBeanList) {
        this(weekdayCount, 4, 3, courseBeanList);
    }

    /**
     * Counts must be set before computePositionOfCourse, which uses them for row width and bounds;
     * setWeekdayCount throws for values outside 1 to 7.
     */
    public CourseAdapter(int weekdayCount, int morningSectionCount, int afternoonSectionCount, List<CourseBean> courseBeanList) {
        this.setWeekdayCount(weekdayCount);
        this.setMorningSectionCount(morningSectionCount);
        this.setAfternoonSectionCount(afternoonSectionCount);
        this.mCourseSparseArray = new SparseArray<>();
        computePositionOfCourse(courseBeanList);
        this.mCurrentWeekday = TimeUtil.getCurrentDayOfWeekChinese();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // The corner cell reuses the weekday layout and is left blank when bound.
            case TYPE_PLACE_HOLDER:
            case TYPE_WEEKDAY:
                view = mInflater.inflate(R.layout.item_rv_course_week, parent, false);
                holder = new WeekViewHolder(view);
                break;
            case TYPE_SECTION:
                view = mInflater.inflate(R.layout.item_rv_course_section, parent, false);
                holder = new SectionViewHolder(view);
                break;
            case TYPE_COURSE:
                view = mInflater.inflate(R.layout.item_rv_course_course, parent, false);
                holder = new CourseViewHolder(view);
                break;
            default:
                view = mInflater.inflate(R.layout.item_rv_course_course, parent, false);
                holder = new CourseViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        switch (type) {
            case TYPE_PLACE_HOLDER:
                ((WeekViewHolder) holder).tvWeek.setText("");
                break;
            case TYPE_WEEKDAY:
                ((WeekViewHolder) holder).tvWeek.setText(getWeeByPosition(position));
                break;
            case TYPE_SECTION:
                Spannable s = new SpannableStringBuilder(getSectionByPosition(position));
                // Offsets assume a one-digit lesson number: in "lesson 3" the word spans 0 to 6
                // and the digit 7 to 8.
                s.setSpan(new AbsoluteSizeSpan(10, true), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                s.setSpan(new AbsoluteSizeSpan(15, true), 7, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                s.setSpan(new ForegroundColorSpan(0xff141414), 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                ((SectionViewHolder) holder).tvSection.setText(s);
                break;
            case TYPE_COURSE:
                final CourseBean courseBean = mCourseSparseArray.get(position);
                if (courseBean == null) {
                    ((CourseViewHolder) holder).tvCourse.setText("");
                    break;
                }
                // Week numbers 1 to weekdayCount map to the same label as the header columns, e.g.
                // week 3 gives 周三; the color is reset otherwise because holders are recycled
                // between cells.
                if (getWeeByPosition(courseBean.getWeek()).contains(mCurrentWeekday)) {//设置当天课程颜色
                    ((CourseViewHolder) holder).tvCourse.setTextColor(0xffc72d2d);
                } else {
                    ((CourseViewHolder) holder).tvCourse.setTextColor(((CourseViewHolder) holder).defaultTextColors);
                }
                ((CourseViewHolder) holder).tvCourse.setText(courseBean.getName());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra column for lesson labels and one extra row for headers: (5 + 1) × (4 + 3 + 1)
        // = 48 by default.
        return (mWeekdayCount + 1) * (mMorningSectionCount + mAfternoonSectionCount + 1);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == TYPE_PLACE_HOLDER) {
            type = TYPE_PLACE_HOLDER;
        } else if (position <= mWeekdayCount) {
            type = TYPE_WEEKDAY;
        } else if (position % (mWeekdayCount + 1) == 0) {
            type = TYPE_SECTION;
        } else {
            type = TYPE_COURSE;
        }
        return type;
    }

    /**
     * Takes the column as position modulo the row width, so a grid position and a plain day number
     * give the same label; column 0 gives just 周.
     */
    private String getWeeByPosition(int position) {
        String week = "周";
        switch (position % (mWeekdayCount + 1)) {
            case 1:
                week += "一";
                break;
            case 2:
                week += "二";
                break;
            case 3:
                week += "三";
                break;
            case 4:
                week += "四";
                break;
            case 5:
                week += "五";
                break;
            case 6:
                week += "六";
                break;
            case 7:
                week += "日";
                break;
            default:
                break;
        }
        return week;
    }

    private String getSectionByPosition(int position) {
        // Row index from a label position: with 5 days, position 12 gives 13 / 6 = 2. The + 1
        // never reaches the next multiple since the row width is at least 2.
        return "lesson " + (position + 1) / (mWeekdayCount + 1);
    }

    @Deprecated
    private CourseBean getCourseByPosition(int position) {
        return mCourseSparseArray.get(position);
    }

    private void computePositionOfCourse(List<CourseBean> courseBeanList) {
        // Courses past the last day or the last lesson are skipped; a later course with the same
        // day and lesson replaces the earlier one in the array.
        for (CourseBean courseBean : courseBeanList) {
            if (courseBean.getWeek() > mWeekdayCount || courseBean.getSection() > mMorningSectionCount + mAfternoonSectionCount) {
                continue;
            }
            // Row is the lesson, column the day: day 2, lesson 3 with 5 days lands at 3 × 6 + 2 =
            // 20.
            int position = courseBean.getSection() * (mWeekdayCount + 1) + courseBean.getWeek();
            mCourseSparseArray.put(position, courseBean);
        }
    }

    public void setWeekdayCount(int weekdayCount) {
        // Limited to 1 to 7 because getWeeByPosition only has labels for seven days. Course
        // positions are computed with the count from construction, so changing it later leaves
        // them keyed to the old row width.
        if (weekdayCount > 7 || weekdayCount < 1) {
            throw new IllegalArgumentException("每周不能超过 7 天或少于 1 天");
        }
        this.mWeekdayCount = weekdayCount;
    }

    public void setMorningSectionCount(int morningSectionCount) {
        this.mMorningSectionCount = morningSectionCount;
    }


    public void setAfternoonSectionCount(int afternoonSectionCount) {
        this.mAfternoonSectionCount = afternoonSectionCount;
    }

    private static class WeekViewHolder extends RecyclerView.ViewHolder {
        TextView tvWeek;

        public WeekViewHolder(View itemView) {
            super(itemView);
            tvWeek = (TextView) itemView.findViewById(R.id.course_tv_week);
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView tvSection;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tvSection = (TextView) itemView.findViewById(R.id.course_tv_section);
        }
    }

    private static class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView tvCourse;
        ColorStateList defaultTextColors;

        public CourseViewHolder(View itemView) {
            super(itemView);
            tvCourse = (TextView) itemView.findViewById(R.id.course_tv_course);
            // Saved at creation so a recycled cell can drop today's red color and go back to the
            // layout's colors.
            defaultTextColors = tvCourse.getTextColors();
        }
    }
}
