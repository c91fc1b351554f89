/*
 * Hosts SickTypesFragment for choosing symptoms, under a title bar whose back button closes the
 * screen. init hands layout setup to the presenter's initLayout. The view's initLayout shows the
 * back button, sets the multi-select title and places a new fragment into the frame. Every touch
 * is checked with the fragment first, and the activity drops the event when the fragment declines
 * it.
 */
package com.braritor.xxt.mine.attendance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.mine.attendance.contract.SelectSickTypesContract;
import com.braritor.xxt.mine.attendance.contract.SelectSickTypesPresenter;
import com.braritor.xxt.mine.attendance.fragment.SickTypesFragment;

public class SelectSickTypesActivity extends BaseMvpActivity<SelectSickTypesPresenter> implements SelectSickTypesContract.View {

    @Bind(R.id.sick_type_fl)
    FrameLayout mTypeFl;
    /**
     * Used as the request code for startActivityForResult, so the caller receives this value as
     * requestCode in onActivityResult.
     */
    private static int KEY_RESULTCODE = 100;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBackBu;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    private SickTypesFragment mSickTypesFragment;



    @Override
    protected SelectSickTypesPresenter onCreatePresenter() {
        return new SelectSickTypesPresenter(this, this);
    }

    @Override
    protected void init(SelectSickTypesPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        getPresenter().initLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_attendance_sicktype;
    }

    public static void startSelelctActivity(Activity activity) {
        Intent i = new Intent(activity, SelectSickTypesActivity.class);
        // Only an Activity can receive a result, which is why this method takes an Activity rather
        // than a Context.
        activity.startActivityForResult(i, KEY_RESULTCODE);
    }
    @OnClick(R.id.titlebar_btn_left)
    public void onViewClicked(View view) {
        // Only the back button is wired to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
        }
    }


    public void setSickTitle(){
        // This replaces the multi-select heading that initLayout sets.
        mTvTitle.setText("症状起因");
    }

    @Override
    public void initLayout() {
        mBackBu.setVisibility(View.VISIBLE);
        mTvTitle.setText("选择症状(可多选)");
        mSickTypesFragment = new SickTypesFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in sick_type_fl, so calling this again leaves one
        // fragment, and mSickTypesFragment points at the new one.
        transaction.replace(R.id.sick_type_fl, mSickTypesFragment).commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Until initLayout creates the fragment, every event goes through normal dispatch. After
        // that, a false answer from the fragment makes this method return false, and no view
        // receives the event.
        if (mSickTypesFragment != null) {
            if (!mSickTypesFragment.dispatchTouchEvent())
                return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
