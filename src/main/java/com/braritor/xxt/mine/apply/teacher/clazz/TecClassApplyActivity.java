/*
 * Hosts the class leave-approval screen. startActivity puts the class name and id into the intent,
 * and init reads them back to build TecClassApplyFragment, set the title and show the back button.
 */
package com.braritor.xxt.mine.apply.teacher.clazz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseActivity;

public class TecClassApplyActivity extends BaseActivity {
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;

    /**
     * Keys shared by startActivity, which writes the extras, and init, which reads them.
     */
    private static final String KEY_CLASS_NAME = "key_class_name";
    private static final String KEY_CLASS_ID = "key_class_id";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fake_bar_simple;
    }
    @Override
    protected void init (Bundle savedInstanceState){
        super.init(savedInstanceState);
        Fragment fragment = TecClassApplyFragment.newInstance(getIntent().getStringExtra(KEY_CLASS_ID),
                getIntent().getStringExtra(KEY_CLASS_NAME));
        mBtnBack.setVisibility(View.VISIBLE);
        // If the name extra is missing, getStringExtra returns null and string concatenation shows
        // the text "null" before the suffix.
        mTvTitle.setText(getIntent().getStringExtra(KEY_CLASS_NAME) + "请假批阅");
        // replace swaps out whatever fragment the container holds for the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fake_fl_container, fragment)
                .commit();
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onBackClick(){
        finish();
    }
    /**
     * The class name comes before the class id here, while TecClassApplyFragment.newInstance takes
     * the id first.
     */
    public static void startActivity(Context context,
            String className, String classId) {

        Intent i = new Intent(context, TecClassApplyActivity.class);
        i.putExtra(KEY_CLASS_NAME, className);
        i.putExtra(KEY_CLASS_ID, classId);
        context.startActivity(i);
    }
}
