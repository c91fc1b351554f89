/*
 * Keeps live activities in a strong list and the one last marked current in a weak reference.
 * remove also clears that marker when the removed activity is the current one, so getCurrActivity
 * then returns null rather than an activity that is going away.
 */
package com.braritor.xxt.common.protect;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前存活的Activity容器，记录最近一个onResume的Activity，护眼提示显示在它上面
 */
public class ActivityCollector {

    private final List<Activity> mActivities = new ArrayList<>();
    private WeakReference<Activity> mCurrActivity;

    public void add(Activity activity) {
        mActivities.add(activity);
    }

    public void remove(Activity activity) {
        mActivities.remove(activity);
        if (getCurrActivity() == activity) {
            mCurrActivity = null;
        }
    }

    public void setCurrActivity(Activity activity) {
        mCurrActivity = new WeakReference<>(activity);
    }

    public Activity getCurrActivity() {
        return mCurrActivity == null ? null : mCurrActivity.get();
    }
}
