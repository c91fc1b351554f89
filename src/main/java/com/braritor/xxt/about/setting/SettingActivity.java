/*
 * Runs the settings screen. On start it fills in the title, the in-call audio switch, the cache
 * size and the installed version, and it asks the server in the background whether a newer version
 * exists, which shows or hides a marker. Tapping the update row repeats that check behind a
 * progress dialog; when the server version is newer, it stores the download URL and version and
 * offers a dialog that starts a download. Tapping the clean row wipes the cache and file
 * directories plus the image loader caches on a worker executor, then recounts their size and
 * shows it on the UI executor. mLoadingFragment is shared with the update callbacks so either
 * outcome can close the progress dialog.
 */
package com.braritor.xxt.about.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.assit.AppHelper;
import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.R;
import com.braritor.xxt.base.download.DownloadService;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.CommonSettingManager;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.VersionManager;
import com.braritor.xxt.common.dialog.UpdateDialogFragment;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.net.api.CheckUpdateApi;
import com.braritor.xxt.common.net.bean.UpdateBean;

import java.util.concurrent.Callable;

import okhttp3.Call;

public class SettingActivity extends BaseActivity {

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    @Bind(R.id.titlebar_btn_left)
    ImageButton mIvBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.setting_iv_new_point)
    ImageView mIvNewPoint;
    @Bind(R.id.setting_tv_current_version)
    TextView mTvCurrentVersion;
    @Bind(R.id.setting_tv_cache_num)
    TextView mTvCacheNum;
    @Bind(R.id.setting_s_audio)
    Switch mSAudio;
    /**
     * Holds the progress dialog from the latest doCheckUpdate call and is null until the first
     * call, which dismissDialog allows for.
     */
    private DialogFragment mLoadingFragment;
    private CommonSettingManager mCommonSettingManager;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Fetched before the view helpers because initSAudio reads the stored audio preference
        // from it.
        mCommonSettingManager = CommonSettingManager.getInstance(this);
        initView();
        initSAudio();
        initCacheView();
        initCurrentVersionView();
    }

    private void initView() {
        mTvTitle.setText("系统设置");
        mIvBack.setVisibility(View.VISIBLE);
    }

    private void initSAudio() {
        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not write the value back to the manager.
        mSAudio.setChecked(mCommonSettingManager.isPlayAudioInCall());
        mSAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCommonSettingManager.setPlayAudioInCall(isChecked);
            }
        });
    }

    private void initCurrentVersionView() {
        // The installed version name is shown at once; the server check below only decides whether
        // the new-version marker is visible.
        String currentVersionName = AppHelper.getVersionName(this);
        mTvCurrentVersion.setText(currentVersionName);
        CheckUpdateApi.checkVersion(getSchoolId(), new com.braritor.xxt.common.net.Callback<UpdateBean>() {
            @Override
            public void onSuccess(UpdateBean result) {
                // A null result hides the marker just like a result that is not newer, while
                // onError leaves the marker as it was.
                if (result != null) {
                    // The server version counts as newer when its dot-separated parts, compared as
                    // numbers, are greater than those of the installed version.
                    if (AppHelper.compareVersion(AppHelper.getVersionName(SettingActivity.this), result.getVersion()) < 0) {
                        mIvNewPoint.setVisibility(View.VISIBLE);
                    } else {
                        mIvNewPoint.setVisibility(View.GONE);
                    }
                } else {
                    mIvNewPoint.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Call request, Exception e) {

            }
        });
    }

    private void initCacheView() {
        // Starts the size count and ignores the returned task; the text view is filled in when
        // that task finishes.
        calculateAndSetView();
    }

    @OnClick(R.id.setting_rl_check_update)
    public void onClickCheckUpdate() {
        getSchoolId();
        // Both this manual check and the background one in initCurrentVersionView send the school
        // ID held by SchoolInfoManager.
        doCheckUpdate(getSchoolId());
    }

    @OnClick(R.id.setting_rl_clean)
    public void onClickCleanCache() {
        // Deletion runs on sWorkExecutor so the UI thread does no file I/O, and the recount that
        // follows makes the shown size reflect what is left.
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                DataCleanUtil.cleanExternalCache(getApplicationContext());
                DataCleanUtil.cleanInternalCache(getApplicationContext());
                DataCleanUtil.cleanFiles(getApplicationContext());
                CommonImageLoader.cleanDoubleCache();
                return null;
            }
        }, sWorkExecutor).continueWithTask(new Continuation<Object, Task<Long>>() {
            @Override
            public Task<Long> then(Task<Object> task) throws Exception {
                return calculateAndSetView();
            }
        }, sWorkExecutor);
    }

    /**
     * Sums four directory sizes on the worker executor, writes the formatted total into
     * mTvCacheNum on the UI executor, and returns the same total as the task's result.
     */
    private Task<Long> calculateAndSetView() {
        return Task.call(new Callable<Long>() {
                             @Override
                             public Long call() throws Exception {
                                 long cache = 0L;
                                 // One try covers all four sums, so sizes added before an
                                 // exception are still returned; for example, 2 MB counted from
                                 // the external cache before a later directory throws is shown as
                                 // 2 MB.
                                 try {
                                     cache += DataCleanUtil.getFileSizeFromDirectory(getApplicationContext().getExternalCacheDir());
                                     cache += DataCleanUtil.getFileSizeFromDirectory(getApplicationContext().getCacheDir());
                                     cache += DataCleanUtil.getFileSizeFromDirectory(getApplicationContext().getFilesDir());
                                     cache += DataCleanUtil.getFileSizeFromDirectory(CommonImageLoader.getDiskCache().getDirectory());
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                                 return cache;
                             }
                         }, sWorkExecutor
        ).continueWith(new Continuation<Long, Long>() {
            // Runs on sUIExecutor because it writes to a view.
            @Override
            public Long then(Task<Long> task) throws Exception {
                Long inner_cache = task.getResult();
                // A faulted or cancelled counting task gives a null result, which is shown as
                // zero.
                if (inner_cache == null) {
                    inner_cache = 0L;
                }
                mTvCacheNum.setText(DataCleanUtil.getFormatSize(inner_cache.longValue()));
                return inner_cache;
            }
        }, sUIExecutor);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }


    public void doCheckUpdate(final String schoolId) {
        // The dialog is kept in mLoadingFragment so that both callbacks below can close it.
        mLoadingFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在检查升级...", true);
        CheckUpdateApi.checkVersion(schoolId, new com.braritor.xxt.common.net.Callback<UpdateBean>() {
            @Override
            public void onSuccess(final UpdateBean result) {
                dismissDialog();
                if (result != null
                        && AppHelper.compareVersion(AppHelper.getVersionName(SettingActivity.this), result.getVersion()) < 0) {
                    // The URL and version are saved before the dialog appears, so they stay stored
                    // even if the user cancels the download.
                    VersionManager.getInstance(SettingActivity.this).saveNewAppUrl(result.getUrl());
                    VersionManager.getInstance(SettingActivity.this).saveNewAppVersion(result.getVersion());
                    // 弹出对话框
                    showUploadDialog(result);
                } else {
                    // Reached both when the server returns nothing and when its version is not
                    // newer; in both cases the new-version marker is hidden.
                    Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                    mIvNewPoint.setVisibility(View.GONE);
                }
                // String.valueOf logs the word null when no result came back.
                Log.d(TAG, String.valueOf(result));
            }

            @Override
            public void onError(Call request, final Exception e) {
                // Unlike onSuccess, which dismisses directly, the error path posts the dismissal
                // through HandlerUtil.runOnUiThread.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }

        });
    }

    private void showUploadDialog(final UpdateBean result) {
        final UpdateDialogFragment fragment = UpdateDialogFragment.newInstance(result.getVersion(),
                result.getDetail(), true);
        fragment.setOnDialogListener(new UpdateDialogFragment.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // The file name is a fixed prefix, the server version and .apk, so version 2.1
                // ends in 2.1.apk; the server's relative URL is appended to
                // AppConstant.HOST_SEC_URL, and the file is saved under AppConstant.SAVE_PATH plus
                // apk.
                DownloadService.startService(SettingActivity.this, "优校云" + result.getVersion() + ".apk",
                        AppConstant.HOST_SEC_URL + result.getUrl(), AppConstant.SAVE_PATH + "apk");
                fragment.dismiss();
            }

            @Override
            public void onCancel() {
                fragment.dismiss();
            }
        });
        fragment.show(getSupportFragmentManager(), "upload_fragment");
    }

    private void dismissDialog() {
        // The check covers taps on clean or back paths where no update check has started yet.
        if (mLoadingFragment != null) {
            mLoadingFragment.dismiss();
        }
    }

    private String getSchoolId() {
        return SchoolInfoManager.getInstance(this).getSchoolId();
    }
}
