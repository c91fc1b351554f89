/*
 * Sets up app-wide services once, in the main process only. attachBaseContext installs MultiDex
 * before onCreate runs. onCreate then checks the process name and, in the main one, configures in
 * a fixed order: dialogs, crash reporting, image loading, the HTTP stack, IM and push, sharing,
 * analytics, error handling, a database reset for old versions and the eye-protection timer. The
 * session interceptor given to the HTTP stack gets its login request from generateRequest, which
 * builds it from the account stored in UserManager.
 */
package com.braritor.xxt.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.assit.AppHelper;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.network.core.OkHttpCore;
import com.evsatro.mothership.utils.Check;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;
import com.braritor.xxt.R;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.error.GlobalErrorHandler;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.common.net.CookieJarHelper;
import com.braritor.xxt.common.net.SessionInterceptor;
import com.braritor.xxt.common.protect.EyeProtectDialog;
import com.braritor.xxt.common.protect.EyeProtector;
import com.braritor.xxt.common.utils.ShareSDKHelper;
import com.braritor.xxt.push.IMPushHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;

public class YXYApplication extends Application {

    private static RefWatcher sRefWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every process of this app creates its own Application, so setup runs only where
        // isMainProcess reports the main process.
        if (isMainProcess()) {
            Log.d(getClass().getSimpleName(), "初始化");
            initMainProcessComponents();
        } else {
            Log.d(getClass().getSimpleName(), "不初始化");
        }
    }

    private void initMainProcessComponents() {
        String dialog_positive = "确定";
        String dialog_negative = "取消";
        DialogFragmentHelper.init(R.style.Base_AlertDialog, dialog_positive, dialog_negative);
        Log.isPrint = false;
        initBuglyCrashReport();
        initLeakCanary();
        initImageLoader();
        initOkHttpCore();
        initIMAndPush();
        ShareSDKHelper.init(this);
        initMobclickAgent();
        GlobalErrorHandler.init(this);
        checkDataBaseVersion();
        initEyeProtector();// 开启护眼功能
    }

    private void checkDataBaseVersion() {
        // The DaoManager is fetched before the reset so it can be registered again under its
        // database name after MSDaoHolder.removeAll.
        DaoManager daoManager = UserManager.getInstance(this).getDaoManager();
        String versionName = AppHelper.getVersionName(this);
        // The version parts are compared as numbers, one by one. "1.9.9" and "2.0.0" match,
        // "2.0.1" does not. A null version name skips the reset.
        if (versionName != null && AppHelper.compareVersion(versionName, "2.0.0") <= 0) {// 2.0.0 及以下版本：退出登录并重置数据库缓存
            UserManager.getInstance(this).setLogin(false);
            MSDaoHolder.removeAll();
            MSDaoHolder.put(daoManager.getDbName(), daoManager);
        }
    }

    /**
     * 打开护眼功能
     */
    private void initEyeProtector() {
        // The protector is configured with a 60-minute time value. When it fires its prompt
        // callback, the collector it passes is wrapped in an EyeProtectDialog and shown.
        EyeProtector.get()
                .application(this)
                .time(60, TimeUnit.MINUTES)
                .addPromptCallback(collector -> {
                    EyeProtectDialog dialog = new EyeProtectDialog(collector);
                    dialog.showDialogFragment();
                })
                .init();
    }

    /**
     * 判断处于应用的进程中
     */
    private boolean isMainProcess() {
        final String MAIN_PROCESS = "com.braritor.xxt";
        boolean isMain = false;
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        // Finds the first running process named after the package and compares its pid with this
        // one. If no process has that name, the result stays false.
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            if (process.processName.equals(MAIN_PROCESS)) {
                isMain = process.pid == pid;
                break;
            }
        }
        return isMain;
    }

    /**
     * 初始化IM与推送
     */
    private void initIMAndPush() {
        // The returned instance is discarded; the call is made only for the effect of getInstance
        // with the application context.
        IMPushHelper.getInstance(getApplicationContext());
    }

    public UserManager getUserManager() {
        return UserManager.getInstance(this);
    }

    /**
     * 生成会话失效时重新登录的请求，未保存账号时返回 null
     */
    private Request generateRequest() {
        UserManager userManager = UserManager.getInstance(this);
        String account = userManager.getUserAcount();
        Request request = null;
        // With no stored account this block is skipped and the method returns null.
        if (!Check.isEmpty(account)) {
            String pass = userManager.getPassword();
            if (Check.isEmpty(pass)) {
                pass = userManager.getPasswordBackUp();
                Log.d(getClass().getSimpleName(), "使用备份密码");
            }
            String stdId = userManager.getKidId();
            String usertype = userManager.getUserType();
            String loginUrl = AppConstant.HOST_SEC_URL + "/school/user/login.action";
            FormBody.Builder builder = new FormBody.Builder()
                    .add("account", account)
                    .add("password", pass);
            // student_id and userType are added only when both are non-empty. For example,
            // "ParentUser" becomes "1", while a type containing neither Teacher nor Parent is sent
            // unchanged.
            if (!Check.isEmpty(stdId) && !Check.isEmpty(usertype)) {
                builder.add("student_id", stdId);
                // 老师为 "0"，家长为 "1"
                if (usertype.contains("Teacher") || usertype.contains("teacher")) {
                    usertype = "0";
                } else if (usertype.contains("Parent") || usertype.contains("parent")) {
                    usertype = "1";
                }
                builder.add("userType", usertype);
            }
            RequestBody requestBody = builder.build();
            request = new Request.Builder().url(loginUrl).post(requestBody).build();
        }
        return request;
    }

    private void initOkHttpCore() {
        final List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new SessionInterceptor() {
            @Override
            public Request getLoginRequest() {
                return generateRequest();
            }
        });

        // getExternalCacheDir returns null when shared storage is unavailable, and then pathDir
        // keeps its initial value.
        File cacheDir = getExternalCacheDir();
        String pathDir = "";
        if (cacheDir != null) {
            pathDir = cacheDir.getPath();
        }

        InputStream certificate = null;
        try {
            // If the asset cannot be opened, the exception is printed and certificate stays null,
            // so the builder below is built without certificates.
            certificate = getAssets().open("yxy.cer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cache cap works out to 10 × 1024 × 1024 = 10,485,760, that is 10 MiB.
        OkHttpCore.Builder builder = OkHttpCore.getConfigBuilder()
                .cookieJar(CookieJarHelper.createMemoryCookieJar())
                .interceptors(interceptors)
                .readTimeout(20 * 1000)
                .writeTimeout(15 * 1000)
                .connectTimeout(10 * 1000)
                .cachedDir(pathDir).maxCachedSize(10 * 1024 * 1024);
        // Both branches call build(). They differ only in whether the certificate stream is handed
        // to the builder first.
        if (certificate != null) {
            builder.certificates(certificate).build();
        } else {
            builder.build();
        }
    }

    private void initLeakCanary() {
    }

    @Nullable
    public static RefWatcher getRefWatcher() {
        return sRefWatcher;
    }

    /**
     * 跟踪应用crash
     * appId: 在Bugly上注册后获得；
     */
    private void initBuglyCrashReport() {
        String appId = "YOUR_BUGLY_APP_ID";
        boolean isDebug = false;
        if (!isDebug) {
            CrashReport.initCrashReport(getApplicationContext(), appId, isDebug);
        } else {
            Log.v("CrashReport", "isDebug = false, cancel initCrashResport");
        }
    }

    private void initMobclickAgent() {
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(this.getApplicationContext(), "YOUR_UMENG_APP_KEY",
                null, MobclickAgent.EScenarioType.E_UM_NORMAL, false);
        MobclickAgent.startWithConfigure(config);
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void initImageLoader() {
        CommonImageLoader.init(getApplicationContext());
        CommonImageLoader.debug(false);
        // The picker is handed the loader that init just above creates, so this line must follow
        // CommonImageLoader.init.
        CommonImagePicker.init(CommonImageLoader.getImageLoader());
    }

    // 启用 MultiDex
    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate's setup runs.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
