/*
 * Holds the user on a waiting screen while the contacts sync runs, then opens the requested
 * activity. If ContactsManager already reports a state other than 1, the target opens at once.
 * Otherwise a cancelable progress dialog is shown and the sync service is restarted if no instance
 * is running. EventBus events from the service update the dialog with per-class progress. A
 * completion event opens the target, and any other result restarts the service.
 */
package com.braritor.xxt.common.contacts.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.component.fragment.dialog.MSCommonDialogFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.common.contacts.ContactsManager;
import com.braritor.xxt.common.contacts.SyncContactsEvent;
import com.braritor.xxt.common.contacts.UpdateSyncContactsEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: ContactsSyncLoadingActivity<br>
 * @Description: 通讯录同步过渡Activity<br>
 */
public class ContactsSyncLoadingActivity extends BaseActivity {
    private static final String TAG = "ContactsSyncLoadingActi";
    private DialogFragment mLoadingDialog;
    private static final String KEY_CLASS = "key_class";

    /**
     * This is the activity opened when syncing ends. If it is null, the screen only finishes.
     */
    private Class mTargetActivity;

    public static void startActivity(Context context, Class targetActivity) {
        Intent intent = new Intent(context, ContactsSyncLoadingActivity.class);
        // Class is Serializable, so the target can travel as an extra and is read back with
        // getSerializableExtra in init.
        intent.putExtra(KEY_CLASS, targetActivity);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contacts_sync;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The registration check keeps a repeated init from registering twice. onDestroy
        // unregisters.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        mTargetActivity = (Class) getIntent().getSerializableExtra(KEY_CLASS);
        int state = ContactsManager.getInstance(this).getState();
        // 1: 同步中
        if (state == 1) {
            // Cancelling the dialog only finishes this screen and does not open the target.
            mLoadingDialog = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "通讯录同步中,请稍后...", true,
                    new MSCommonDialogFragment.OnDialogCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
            // State 1 alone does not prove that a sync is running. Without a live service no
            // result event would ever arrive, so a new one is started.
            if (!ContactsSyncService.isAlive(this)) {
                Log.d(TAG, "处于同步中,但是Service不存在,此时重启服务");
                ContactsSyncService.killAndReStartService(this);
            }
        } else {
            goTargetActivityAndKillSelf();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * The service posts state 2 on success and 0 otherwise. Every non-2 result therefore restarts
     * the service, and this screen keeps waiting for the next result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverSyncEvent(SyncContactsEvent syncContactsEvent) {
        // 2: 同步完成
        if (syncContactsEvent.state
                == 2) {
            showToast("同步通讯录完成");
            goTargetActivityAndKillSelf();
        } else {
            showToast("同步通讯录失败,正在重试...");
            ContactsSyncService.killAndReStartService(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverSyncEvent(UpdateSyncContactsEvent updateEvent) {
        // The message is updated only while the dialog is showing. For example, currentNum 3 and
        // totalNum 5 give a message ending in (3/5). If the dialog is not a ProgressDialog, the
        // cast fails and the exception is swallowed.
        if (mLoadingDialog != null && mLoadingDialog.getDialog() != null) {
            try {
                String tips = String.format("通讯录同步中,请稍后...(%s/%s)", String.valueOf(updateEvent.currentNum),
                        String.valueOf(updateEvent.totalNum));
                ((ProgressDialog)mLoadingDialog.getDialog()).setMessage(tips);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is reached both when no sync is running and when a sync completes.
     */
    public void goTargetActivityAndKillSelf() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            // dismiss throws once the activity state has been saved. The fallback dismisses
            // without committing the fragment state.
            e.printStackTrace();
            mLoadingDialog.dismissAllowingStateLoss();
        }

        if (mTargetActivity != null) {

            Intent intent = new Intent(this, mTargetActivity);
            startActivity(intent);

        }
        // finish runs whether or not a target was given, so this screen never stays on the stack
        // under the target.
        finish();
    }
}
