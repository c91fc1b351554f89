/*
 * Base activity whose onCreate sets the layout from getContentViewId, creates a Toastor and then
 * calls init, so subclasses give a layout id and do their setup in init with the views already
 * inflated. showToast hands the message to HandlerUtil.runOnUiThread and creates the Toastor there
 * if it is still null, which covers calls made before onCreate.
 */
package com.evsatro.mothership.component.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.utils.HandlerUtil;

public abstract class MSBaseActivity extends AppCompatActivity {

    protected Toastor sToast;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        if(sToast == null){
            sToast=new Toastor(this);
        }
        init(savedInstanceState);
    }

    protected void showToast(final String content) {

        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sToast == null) {
                    sToast = new Toastor(MSBaseActivity.this);
                }
                sToast.showToast(content);
            }
        });

    }

    protected abstract int getContentViewId();

    protected abstract void init(Bundle savedInstanceState);

}
