/*
 * Shows attendance management for one class: a title bar with a back button above a frame holding
 * TecAttendTabFragment. startTecAttendActivity puts the class name and id into the intent. init
 * hands layout setup to the presenter. initLayout sets the title from its argument, reads the two
 * extras back and passes them to the tab fragment it creates.
 */
package com.braritor.xxt.mine.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.mine.attendance.contract.TeaAttendancesContract;
import com.braritor.xxt.mine.attendance.contract.TeaAttendancesPresenter;
import com.braritor.xxt.mine.attendance.fragment.TecAttendTabFragment;

public class TeaAttendancesActivity extends BaseMvpActivity<TeaAttendancesPresenter> implements TeaAttendancesContract.View {

    @Bind(R.id.titlebar_btn_left)
    ImageButton mBackBu;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.activity_attend_fl)
    FrameLayout mAttendFl;
    /**
     * Intent extra keys that startTecAttendActivity writes and initLayout reads, so the two
     * methods must use the same constants.
     */
    private static final String KEY_CLASS_NAME = "key_class_name";
    private static final String KEY_CLASS_ID = "key_class_id";

    @Override
    protected TeaAttendancesPresenter onCreatePresenter() {
        return new TeaAttendancesPresenter(this, this);
    }

    @Override
    protected void init(TeaAttendancesPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        getPresenter().initLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tec_attend;
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onViewClicked() {
        finish();
    }

    /**
     * 启动教师端考勤管理Activitys
     *
     * @param context
     */
    public static void startTecAttendActivity(Context context, String className, String classId) {
        // This works from any Context because no result is expected.
        Intent i = new Intent(context, TeaAttendancesActivity.class);
        i.putExtra(KEY_CLASS_NAME, className);
        i.putExtra(KEY_CLASS_ID, classId);
        context.startActivity(i);
    }

    @Override
    public void initLayout(String dataInfo) {
        // The title comes from the argument passed in, not from the class-name extra.
        mTvTitle.setText(dataInfo);
        mBackBu.setVisibility(View.VISIBLE);
        // getStringExtra returns null when the activity was started without these extras, and that
        // null is passed on to the fragment.
        String className = getIntent().getStringExtra(KEY_CLASS_NAME);
        String classId = getIntent().getStringExtra(KEY_CLASS_ID);
        // replace drops any fragment already in the frame, so calling initLayout again leaves only
        // the newest tab fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_attend_fl, TecAttendTabFragment.newInstance(className, classId)).commit();
    }
}
