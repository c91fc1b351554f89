/*
 * Shows a full-screen dialog where the user picks a start time and an end time, each as month,
 * day, hour and minute in the current year, and passes both back through DialogOnClickListener.
 * showTimePicker adds the fragment. onCreateView inflates the layout, binds views through
 * ViewHolder and fills the eight string fields from the argument strings or from the current time.
 * Each row opens its own TimePickerDropDownPopup, built on the first tap, and a pick writes back
 * into the string field and the row's TextView. A month pick rebuilds that side's day list and may
 * clamp the day, which the day popup picks up when it next opens.
 */
package com.braritor.xxt.clazz.homework.timepicker;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 时间选择器
 */
public class TimePickerDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = TimePickerDialogFragment.class.getSimpleName();

    /**
     * Argument keys for the initial start and end strings; initData reads both back from the
     * arguments Bundle.
     */
    private static final String KEY_START_TIME = "KEY_START_TIME";
    private static final String KEY_END_TIME = "KEY_END_TIME";
    /**
     * Current picks as unpadded decimal strings such as "3" or "15". Popup positions come from
     * these through Integer.valueOf, so each must hold a number once initData has run.
     */
    private String startMonth;
    private String startDay;
    private String startHour;
    private String startMinute;
    private String endMonth;
    private String endDay;
    private String endHour;
    private String endMinute;

    /**
     * Rebuilt on every initView call; onClick and the popup callbacks reach the views only through
     * it.
     */
    private ViewHolder mViewHolder;
    /**
     * Not stored in the arguments, so a fragment that Android recreates itself has no listener
     * until setDialogOnClickListener is called.
     */
    private DialogOnClickListener mListener;


    /**
     * Inflated once and kept, so a later onCreateView returns this same view instead of a new one.
     */
    private View mContentView;
    /**
     * Each popup is created on the first tap of its row and reused afterwards; its initial
     * position comes from the field value at that moment.
     */
    private TimePickerDropDownPopup mStartMonthPopup;
    private TimePickerDropDownPopup mStartDayPopup;
    private TimePickerDropDownPopup mStartHourPopup;
    private TimePickerDropDownPopup mStartMinutePopup;
    private TimePickerDropDownPopup mEndMonthPopup;
    private TimePickerDropDownPopup mEndDayPopup;
    private TimePickerDropDownPopup mEndHourPopup;
    private TimePickerDropDownPopup mEndMinutePopup;

    /**
     * Reuses a fragment already registered under TAG, so the listener and times given here only
     * take effect when a new fragment is built. The add is skipped when the activity is finishing
     * or the fragment is already added, so repeated calls do not stack dialogs.
     * commitAllowingStateLoss lets the add go through even after state is saved. The found or new
     * fragment is returned either way.
     */
    public static TimePickerDialogFragment showTimePicker(AppCompatActivity activity, DialogOnClickListener listener,
                                                          @Nullable String initialStartTime, @Nullable String initialEndTime) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        TimePickerDialogFragment fragment = (TimePickerDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = newInstance(listener, initialStartTime, initialEndTime);
        }
        if (!activity.isFinishing() && fragment != null && !fragment.isAdded()) {
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * The times go into the arguments Bundle, which survives recreation; the listener is set
     * directly on the instance.
     */
    private static TimePickerDialogFragment newInstance(DialogOnClickListener listener, String initialStartTime, String initialEndTime) {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.mListener = listener;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_START_TIME, initialStartTime);
        bundle.putString(KEY_END_TIME, initialEndTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDialogOnClickListener(DialogOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.HomeworkTimePickerDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists. It places the window at the origin and stretches it
        // to the full display size in pixels, so the layout can cover the whole screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.y = 0;
            lp.x = 0;
            lp.width = getScreenWidth();
            lp.height = getScreenHeight();
            getDialog().getWindow().setAttributes(lp);
        }
    }

    /*获取屏幕宽高*/
    private int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A touch outside the dialog window cancels the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The window background is transparent, so only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.homework_time_picker_popup, container, false);
        }
        // initView runs on every onCreateView, so the texts and fields are reset from the
        // arguments each time the view is created.
        initView();

        return mContentView;
    }

    private void initView() {
        // Order matters: views must be bound before initData writes text into them.
        mViewHolder = new ViewHolder(mContentView);
        initClick();
        initData();
    }

    private void initClick() {
        mViewHolder.mFlContainer.setOnClickListener(this);
        mViewHolder.mBtnConfirm.setOnClickListener(this);
        mViewHolder.mRlStartMonth.setOnClickListener(this);
        mViewHolder.mRlStartDay.setOnClickListener(this);
        mViewHolder.mRlStartHour.setOnClickListener(this);
        mViewHolder.mRlStartMinute.setOnClickListener(this);
        mViewHolder.mRlEndMonth.setOnClickListener(this);
        mViewHolder.mRlEndDay.setOnClickListener(this);
        mViewHolder.mRlEndHour.setOnClickListener(this);
        mViewHolder.mRlEndMinute.setOnClickListener(this);
    }

    private void initData() {
        // Both strings must be non-empty, as Check.isEmpty decides, to be used. If either one is
        // empty, both sides fall back to the current time.
        Bundle bundle = getArguments();
        String initialStartTime = bundle.getString(KEY_START_TIME);
        String initialEndTime = bundle.getString(KEY_END_TIME);

        if (Check.isEmpty(initialStartTime) || Check.isEmpty(initialEndTime)) {
            initDataWithoutInitialData();
        } else {
            initDataByInitialData(initialStartTime, initialEndTime);
        }

        // The day lists depend on startMonth and endMonth, so they are built only after those
        // fields are set. Each list holds "1" up to whatever DateUtil.getDaysByYearMonth returns
        // for that month in the current year.
        mDayStartList = getDayList(
                DateUtil.getDaysByYearMonth(DateUtil.getCurrentYear(), Integer.valueOf(startMonth)));
        mDayEndList = getDayList(
                DateUtil.getDaysByYearMonth(DateUtil.getCurrentYear(), Integer.valueOf(endMonth)));
    }

    /**
     * Expects each string as year-month-day, a space, then hour:minute, e.g. "Y-03-05 08:07" for
     * any year Y. The year is ignored, and Integer.valueOf drops leading zeros, so that example
     * stores month "3", day "5", hour "8" and minute "7". A string missing the space or a
     * separator throws ArrayIndexOutOfBoundsException; a non-numeric part throws
     * NumberFormatException.
     */
    private void initDataByInitialData(String initialStartTime, String initialEndTime) {
        String[] startArgs = initialStartTime.split(" ");
        String[] startYearMonthDay = startArgs[0].split("-");
        String[] startHourMin = startArgs[1].split(":");
        mViewHolder.mTvStartMonth.setText(startMonth = String.valueOf(Integer.valueOf(startYearMonthDay[1])));
        mViewHolder.mTvStartDay.setText(startDay = String.valueOf(Integer.valueOf(startYearMonthDay[2])));
        mViewHolder.mTvStartHour.setText(startHour = String.valueOf(Integer.valueOf(startHourMin[0])));
        mViewHolder.mTvStartMinute.setText(startMinute = String.valueOf(Integer.valueOf(startHourMin[1])));

        String[] endArgs = initialEndTime.split(" ");
        String[] endYearMonthDay = endArgs[0].split("-");
        String[] endHourMin = endArgs[1].split(":");
        mViewHolder.mTvEndMonth.setText(endMonth = String.valueOf(Integer.valueOf(endYearMonthDay[1])));
        mViewHolder.mTvEndDay.setText(endDay = String.valueOf(Integer.valueOf(endYearMonthDay[2])));
        mViewHolder.mTvEndHour.setText(endHour = String.valueOf(Integer.valueOf(endHourMin[0])));
        mViewHolder.mTvEndMinute.setText(endMinute = String.valueOf(Integer.valueOf(endHourMin[1])));
    }

    /**
     * Start and end both take the current month, day, hour and minute, so the two times begin
     * equal.
     */
    private void initDataWithoutInitialData() {
        mViewHolder.mTvStartMonth.setText(startMonth = String.valueOf(DateUtil.getCurrentMonth()));   //开始月份
        mViewHolder.mTvStartDay.setText(startDay = String.valueOf(DateUtil.getCurrentDay()));         //开始天
        mViewHolder.mTvStartHour.setText(startHour = String.valueOf(DateUtil.getCurrentHour()));      //开始时
        mViewHolder.mTvStartMinute.setText(startMinute = String.valueOf(DateUtil.getCurrentMinute()));//开始分

        mViewHolder.mTvEndMonth.setText(endMonth = String.valueOf(DateUtil.getCurrentMonth()));
        mViewHolder.mTvEndDay.setText(endDay = String.valueOf(DateUtil.getCurrentDay()));
        mViewHolder.mTvEndHour.setText(endHour = String.valueOf(DateUtil.getCurrentHour()));
        mViewHolder.mTvEndMinute.setText(endMinute = String.valueOf(DateUtil.getCurrentMinute()));
    }


    /**
     * Day choices for each side, from "1" up to the month's length. They are replaced whenever a
     * month is picked and handed to the day popup each time it opens.
     */
    private List<String> mDayStartList;
    private List<String> mDayEndList;

    /**
     * Builds "1" through days as strings, e.g. 3 gives ["1","2","3"]; zero or a negative number
     * gives an empty list.
     */
    private List<String> getDayList(int days) {
        List<String> array = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            array.add(i + "");
        }
        return array;
    }

    /**
     * Set when a month change clamped the day. The next opening of the day popup moves its
     * selection to the shown day and clears the flag.
     */
    private boolean isOverStartDay;
    /**
     * Same role as isOverStartDay, for the end day.
     */
    private boolean isOverEndDay;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.time_picker_btn_confirm) {
            // Both strings are composed with DateUtil.getCurrentYear, so the user chooses only
            // month, day, hour and minute.
            String startTime = DateUtil.compose(
                    String.valueOf(DateUtil.getCurrentYear()), startMonth, startDay, startHour, startMinute);
            String endTime = DateUtil.compose(
                    String.valueOf(DateUtil.getCurrentYear()), endMonth, endDay, endHour, endMinute);
            // With no listener, a confirm tap neither validates nor dismisses. Otherwise, a pair
            // that DateUtil.isTimeExpendError flags shows a toast and keeps the dialog open. Only
            // an accepted pair reaches onConfirm, and the dialog is dismissed after that call.
            if (mListener != null) {
                if (DateUtil.isTimeExpendError(startTime, endTime)) {
                    Toast.makeText(getActivity(), "时间选择错误，开始时间不允许大于等于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    mListener.onConfirm(startTime, endTime);
                    dismiss();
                }
            }

        } else if (viewId == R.id.picker_spinner_rl_start_month) {
            if (mStartMonthPopup == null) {
                // The MONTHS position is the month minus one, e.g. month 3 opens on position 2.
                // Every popup takes the start-month row's width as measured at its first tap.
                mStartMonthPopup = new TimePickerDropDownPopup(getActivity(),
                        Arrays.asList(DateUtil.MONTHS), Integer.valueOf(startMonth) - 1, (s, position) -> {
                    mViewHolder.mTvStartMonth.setText(startMonth = s);
                    // A month pick rebuilds the day list and clamps the day if it no longer
                    // exists. For example, moving from day "31" to a month whose list ends at "30"
                    // sets the day to "30" and raises isOverStartDay.
                    mDayStartList = getDayList(
                            DateUtil.getDaysByYearMonth(DateUtil.getCurrentYear(), Integer.valueOf(s)));
                    if (Integer.valueOf(mDayStartList.get(mDayStartList.size() - 1)) < Integer.valueOf(startDay)) {
                        mViewHolder.mTvStartDay.setText(startDay = mDayStartList.get(mDayStartList.size() - 1));
                        isOverStartDay = true;
                    }
                }, mViewHolder.mRlStartMonth.getWidth());

            }
            mStartMonthPopup.showPopupWindow(mViewHolder.mRlStartMonth);
        } else if (viewId == R.id.picker_spinner_rl_start_day) {
            if (mStartDayPopup == null) {
                mStartDayPopup = new TimePickerDropDownPopup(getActivity(),
                        mDayStartList, Integer.valueOf(startDay) - 1, (s, position) -> {
                    mViewHolder.mTvStartDay.setText(startDay = s);
                }, mViewHolder.mRlStartMonth.getWidth());
            }
            // The list is passed on each opening because a month pick may have replaced it since
            // the popup was built.
            mStartDayPopup.setDataList(mDayStartList);
            // The popup's selection moves only after a clamp; otherwise it keeps its own last
            // pick. After a clamp to "30", position 29 is selected.
            if (isOverStartDay) {
                mStartDayPopup.setSelectedPos(Integer.valueOf(startDay) - 1);
                isOverStartDay = false;
            }

            mStartDayPopup.showPopupWindow(mViewHolder.mRlStartDay);
        } else if (viewId == R.id.picker_spinner_rl_start_hour) {
            if (mStartHourPopup == null) {
                mStartHourPopup = new TimePickerDropDownPopup(getActivity(),
                        Arrays.asList(DateUtil.HOURS), Integer.valueOf(startHour), (s, position) -> {
                    mViewHolder.mTvStartHour.setText(startHour = s);
                }, mViewHolder.mRlStartMonth.getWidth());
            }
            mStartHourPopup.showPopupWindow(mViewHolder.mRlStartHour);
        } else if (viewId == R.id.picker_spinner_rl_start_minute) {
            if (mStartMinutePopup == null) {
                mStartMinutePopup = new TimePickerDropDownPopup(getActivity(),
                        Arrays.asList(DateUtil.MINUTES), Integer.valueOf(startMinute), (s, position) -> {
                    mViewHolder.mTvStartMinute.setText(startMinute = s);
                }, mViewHolder.mRlStartMonth.getWidth());
            }
            mStartMinutePopup.showPopupWindow(mViewHolder.mRlStartMinute);
        } else if (viewId == R.id.picker_spinner_rl_end_month) {
            if (mEndMonthPopup == null) {
                mEndMonthPopup = new TimePickerDropDownPopup(getActivity(),
                        Arrays.asList(DateUtil.MONTHS), Integer.valueOf(endMonth) - 1, (s, position) -> {
                    mViewHolder.mTvEndMonth.setText(endMonth = s);

                    // Same rebuild and clamp as on the start side, using mDayEndList and
                    // isOverEndDay.
                    mDayEndList = getDayList(
                            DateUtil.getDaysByYearMonth(DateUtil.getCurrentYear(), Integer.valueOf(s)));
                    if (Integer.valueOf(mDayEndList.get(mDayEndList.size() - 1)) < Integer.valueOf(endDay)) {
                        mViewHolder.mTvEndDay.setText(endDay = mDayEndList.get(mDayEndList.size() - 1));
                        isOverEndDay = true;
                    }
                }, mViewHolder.mRlStartMonth.getWidth());
            }
            mEndMonthPopup.showPopupWindow(mViewHolder.mRlEndMonth);
        } else if (viewId == R.id.picker_spinner_rl_end_day) {
            if (mEndDayPopup == null) {
                mEndDayPopup = new TimePickerDropDownPopup(getActivity(),
                        mDayEndList, Integer.valueOf(endDay) - 1, (s, position) -> {
                    mViewHolder.mTvEndDay.setText(endDay = s);
                }, mViewHolder.mRlStartMonth.getWidth());
            }
            // The list refresh and clamp handling mirror the start-day branch.
            mEndDayPopup.setDataList(mDayEndList);
            if (isOverEndDay) {
                mEndDayPopup.setSelectedPos(Integer.valueOf(endDay) - 1);
                isOverEndDay = false;
            }
            mEndDayPopup.showPopupWindow(mViewHolder.mRlEndDay);
        } else if (viewId == R.id.picker_spinner_rl_end_hour) {
            if (mEndHourPopup == null) {
                mEndHourPopup = new TimePickerDropDownPopup(getActivity(),
                        Arrays.asList(DateUtil.HOURS), Integer.valueOf(endHour), (s, position) -> {
                    mViewHolder.mTvEndHour.setText(endHour = s);
                }, mViewHolder.mRlStartMonth.getWidth());
            }
            mEndHourPopup.showPopupWindow(mViewHolder.mRlEndHour);
        } else if (viewId == R.id.picker_spinner_rl_end_minute) {
            if (mEndMinutePopup == null) {
                mEndMinutePopup = new TimePickerDropDownPopup(getActivity(),
                        Arrays.asList(DateUtil.MINUTES), Integer.valueOf(endMinute), (s, position) -> {
                    mViewHolder.mTvEndMinute.setText(endMinute = s);
                }, mViewHolder.mRlStartMonth.getWidth());
            }
            mEndMinutePopup.showPopupWindow(mViewHolder.mRlEndMinute);
        } else if (viewId == R.id.time_picker_fl_container) {
            // A click on the container itself closes the dialog without calling the listener.
            dismiss();
        }
    }

    /**
     * Receives the composed start and end strings only after they pass the confirm-time check.
     */
    public interface DialogOnClickListener {
        void onConfirm(String startTime, String endTime);
    }

    /**
     * Finds each view once by id; the casts require the layout's view types to match these fields.
     */
    static class ViewHolder {
        FrameLayout mFlContainer;

        TextView mTvStartMonth;
        RelativeLayout mRlStartMonth;
        TextView mTvStartDay;
        RelativeLayout mRlStartDay;
        TextView mTvStartHour;
        RelativeLayout mRlStartHour;
        TextView mTvStartMinute;
        RelativeLayout mRlStartMinute;

        TextView mTvEndMonth;
        RelativeLayout mRlEndMonth;
        TextView mTvEndDay;
        RelativeLayout mRlEndDay;
        TextView mTvEndHour;
        RelativeLayout mRlEndHour;
        TextView mTvEndMinute;
        RelativeLayout mRlEndMinute;

        Button mBtnConfirm;

        ViewHolder(View view) {
            this.mFlContainer = (FrameLayout) view.findViewById(R.id.time_picker_fl_container);
            this.mTvStartMonth = (TextView) view.findViewById(R.id.picker_spinner_tv_start_month);
            this.mRlStartMonth = (RelativeLayout) view.findViewById(R.id.picker_spinner_rl_start_month);
            this.mTvStartDay = (TextView) view.findViewById(R.id.picker_spinner_tv_start_day);
            this.mRlStartDay = (RelativeLayout) view.findViewById(R.id.picker_spinner_rl_start_day);
            this.mTvStartHour = (TextView) view.findViewById(R.id.picker_spinner_tv_start_hour);
            this.mRlStartHour = (RelativeLayout) view.findViewById(R.id.picker_spinner_rl_start_hour);
            this.mTvStartMinute = (TextView) view.findViewById(R.id.picker_spinner_tv_start_minute);
            this.mRlStartMinute = (RelativeLayout) view.findViewById(R.id.picker_spinner_rl_start_minute);

            this.mTvEndMonth = (TextView) view.findViewById(R.id.picker_spinner_tv_end_month);
            this.mRlEndMonth = (RelativeLayout) view.findViewById(R.id.picker_spinner_rl_end_month);
            this.mTvEndDay = (TextView) view.findViewById(R.id.picker_spinner_tv_end_day);
            this.mRlEndDay = (RelativeLayout) view.findViewById(R.id.picker_spinner_rl_end_day);
            this.mTvEndHour = (TextView) view.findViewById(R.id.picker_spinner_tv_end_hour);
            this.mRlEndHour = (RelativeLayout) view.findViewById(R.id.picker_spinner_rl_end_hour);
            this.mTvEndMinute = (TextView) view.findViewById(R.id.picker_spinner_tv_end_minute);
            this.mRlEndMinute = (RelativeLayout) view.findViewById(R.id.picker_spinner_rl_end_minute);

            this.mBtnConfirm = (Button) view.findViewById(R.id.time_picker_btn_confirm);
        }
    }
}
