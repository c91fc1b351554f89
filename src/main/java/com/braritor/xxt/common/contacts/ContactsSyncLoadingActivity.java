/*
 * Shows a loading screen while contacts sync, then opens the screen that the caller passed in.
 * startActivity puts the target class in the Intent; init reads the stored sync state from
 * ContactsManager. If a sync is running, it shows a cancellable progress dialog and makes sure the
 * contact service runs; otherwise it forwards at once. EventBus events then drive the rest:
 * progress events update the dialog text, and a result event either forwards or restarts the
 * service. Cancelling the dialog finishes without opening the target.
 */
package com.braritor.xxt.common.contacts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.evsatro.mothership.component.fragment.dialog.MSCommonDialogFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.login.LoginGuide;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsSyncLoadingActivity extends BaseActivity {

    private static final String TAG = "ContactsSyncLoadingActi";
    private Class mTargetActivity;
    private static final String KEY_CLASS = "key_class";
    private DialogFragment mLoadingDialog;
    public static void startActivity(Context context, Class targetActivity) {
        Intent intent = new Intent(context, ContactsSyncLoadingActivity.class);
        intent.putExtra(KEY_CLASS,targetActivity);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contacts_sync;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The guard keeps a repeated init from registering this activity twice; onDestroy undoes
        // it.
        if (!EventBus.getInstance().isRegistered(this)){
            EventBus.getInstance().register(this);
        }
        // A Class is Serializable, so it comes back from the extra as is; it is null when the
        // activity was started without one, and then goTargetActivityAndKillSelf only finishes.
        mTargetActivity = (Class) getIntent().getSerializableExtra(KEY_CLASS);
        int state = ContactsManager.getInstance(this).getState();
        // Only state 1 waits for the sync; 0, the default, and any other value go straight on.
        if(state == 1){
            mLoadingDialog = DialogFragmentHelper.showProgress(getSupportFragmentManager(),"通讯录同步中,请稍后...",true, new MSCommonDialogFragment.OnDialogCancelListener() {
                @Override
                public void onCancel() {
                    finish();
                }
            });
            LoginGuide.startContactServiceIfNotExit(ContactsSyncLoadingActivity.this);
        }else{
            goTargetActivityAndKillSelf();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Both handlers run on the main thread, so they can touch the dialog and show toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverSyncEvent(SyncContactsEvent event){
        // Only state 2 counts as success; any other state restarts the contact service and keeps
        // the dialog up.
        if(event.state == 2){
            showToast("同步通讯录完成");
            goTargetActivityAndKillSelf();
        }else{
            showToast("同步通讯录失败,正在重试...");
            LoginGuide.killAndReStartContactService(ContactsSyncLoadingActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverSyncEvent(UpdateSyncContactsEvent event){
        if(mLoadingDialog != null){
            // getDialog is null before the fragment builds its dialog or after it is dismissed.
            // The cast assumes a ProgressDialog, and a failure there is only logged.
            if(mLoadingDialog.getDialog() != null){
                try {
                    // For currentNum 30 and totalNum 120 the message ends in "(30/120)".
                    String tips = String.format("通讯录同步中,请稍后...(%s/%s)",String.valueOf(event.currentNum),String.valueOf(event.totalNum));
                    ((ProgressDialog)mLoadingDialog.getDialog()).setMessage(tips);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    public void goTargetActivityAndKillSelf(){
        // dismiss can throw once the activity has saved its state, so the catch falls back to
        // dismissAllowingStateLoss.
        try {
            if(mLoadingDialog != null){
                mLoadingDialog.dismiss();
            }
        } catch (Exception e){
            e.printStackTrace();
            mLoadingDialog.dismissAllowingStateLoss();
        }
        if(mTargetActivity != null){
            Intent intent = new Intent(this,mTargetActivity);
            startActivity(intent);
        }
        // Finishes in every case, so the loading screen does not stay on the back stack.
        finish();
    }
}
