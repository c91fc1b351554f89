/*
 * Sets up the IM and push SDKs once per process and keeps the device's login, alias and tags on
 * the servers. getInstance builds the singleton, whose constructor runs init: global and push
 * configuration, the receivers, then tryConnectPushServer. That step registers and logs in the
 * current user, uploads only the school tag, or does nothing for a logged-out returning user.
 * Failed login and tag uploads are retried after RETRY_TIME through runnables posted to a handler
 * on a background HandlerThread, and a success cancels the pending retry. A successful tag upload
 * is announced with InitTagsAndAliasSuccessEvent.
 */
package com.braritor.xxt.push;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.im.chat.IMInitHelper;
import com.braritor.im.chat.callback.IMCallback;
import com.braritor.im.chat.helper.login.IMLoginHelper;
import com.braritor.im.chat.helper.user.IMUserHelper;
import com.braritor.im.push.PushHelper;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.dao.LoginConfigManager;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.InitTagsAndAliasSuccessEvent;
import com.braritor.xxt.push.im.receiver.IMMessageReceiver;
import com.braritor.xxt.push.im.receiver.IMStateChangeReceiver;
import com.braritor.xxt.push.push.util.UserAccountManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送初始化辅助类,提供了本APP推送的初始化流程
 * 因为IM 和 推送都属于推送范畴,所以放到一起
 */

public class IMPushHelper {
    private static final String TAG = IMPushHelper.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile IMPushHelper sIMPushHelper;
    /**
     * Always the application context, since getInstance is the only caller of the private
     * constructor and converts it first, so the singleton holds no Activity.
     */
    private Context mContext;
    private UserManager mUserManager;
    //Handler用于重新尝试连接推送和IM服务器
    private Handler mRetryHandler;
    /**
     * The constructor assigns both runnables after init, so a callback started during init can
     * find them still null; the retry paths create them on demand in that case.
     */
    private RetryLoginRunnable mRetryLoginRunnable;
    private RetryPushTagAndAliasRunnable mRetryPushTagAndAliasRunnable;
    //重新尝试连接时间
    private static final int RETRY_TIME = 1000;

    /**
     * Created on first call; only the first caller's context is used, reduced to its application
     * context.
     */
    public static IMPushHelper getInstance(Context context) {
        if (sIMPushHelper == null) {
            synchronized (IMPushHelper.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                if (sIMPushHelper == null) {
                    sIMPushHelper = new IMPushHelper(context.getApplicationContext());
                }
            }
        }
        return sIMPushHelper;
    }

    /**
     * 私有化构造函数
     */
    private IMPushHelper(Context context) {
        mContext = context;
        //初始化UserManager
        mUserManager = UserManager.getInstance(context);

        //初始化重试用的Handler
        HandlerThread handlerThread = new HandlerThread(TAG);
        // The thread must be started before getLooper returns its looper; runnables posted to
        // mRetryHandler then run on this thread, not the main thread.
        handlerThread.start();
        mRetryHandler = new Handler(handlerThread.getLooper());

        //开始初始化
        init(context);

        mRetryLoginRunnable = new RetryLoginRunnable();
        mRetryPushTagAndAliasRunnable = new RetryPushTagAndAliasRunnable();
    }

    /**
     * 初始化推送配置
     * 顺序1,初始化IM和Push的基本配置
     * 顺序2,初始化推送监听
     * 顺序3,尝试连接IM服务器
     */
    private void init(Context context) {
        Log.d(TAG, "开始初始化init:");

        // init converts to the application context again, so it does not rely on the caller having
        // done so.
        final Context appContext = context.getApplicationContext();
        //初始化IM和Push基本配置
        initGlobalConfig(appContext);

        //初始化Push专用配置
        initPushConfig(appContext);

        //初始化推送监听器
        initReceiver(appContext);

        //尝试连接推送IM服务器
        tryConnectPushServer();


    }

    /**
     * 尝试连接推送IM服务器
     */
    private void tryConnectPushServer() {
        // Three outcomes: a logged-in user registers and logs in, a device with no saved account
        // uploads only the school tag, and a logged-out returning user uploads nothing.
        if (mUserManager.isLogin()) {
            //用户处于登录状态,开始注册和登陆
            Log.d(TAG, "tryConnectPushServer没有注册过,开始注册和登陆");
            registerAndLogin();
        } else {
            //用户未登录
            LoginConfigManager configManager = LoginConfigManager.getInstance(mContext);
            if (Check.isEmpty(configManager.getAccount())) {
                //没有用户登录过,仅仅上传学校TAG
                setPushSchoolTag(mContext);
                Log.d(TAG, "没有用户登录过,只上传学校id");
            } else {
                //有用户登录过,但是已经处于退出状态,为了保留上次用户的推送配置,所以不上传任何TAG
                Log.d(TAG, "有用户登录过,但是已经处于退出状态,为了保留上次用户的推送配置,所以不上传任何TAG");
            }

        }
    }

    /**
     * 首先进行注册IM,没有注册成功IM无法进行任何操作
     */
    public void registerAndLogin() {
        //注册成功或者用户已存在时进行登陆
        //获取用户的标识
        final String phone;
        // The same id is both IM user name and password, here and in loginAndUploadTag; teachers
        // use their user id, everyone else the current kid's id.
        if (mUserManager.isTeacher()) {
            phone = mUserManager.getUserId();
        } else {
            phone = mUserManager.getKidId();
        }
        IMLoginHelper.register(phone, phone, new IMCallback<Integer>() {
            @Override
            public void onResult(boolean isSuccess, Integer errorCode) {
                //注册成功后进行登陆
                Log.d(TAG, "注册结果:" + isSuccess);
                // A new registration and the already-existing case both go on to login; every
                // other failure ends the flow with only a log line.
                if (isSuccess) {
                    loginAndUploadTag();
                } else if (errorCode == 898001) {
                    //服务器已经存在导致注册失败,进行登陆
                    loginAndUploadTag();
                } else {
                    //其他状态,注册失败
                    Log.d(TAG, "注册失败");
                }
            }
        });

    }

    private void uploadNickNameAndAvatar() {
        //登录成功后上传NickName
        Log.d(TAG, "判断是否需要上传名字和头像");
        Log.d(TAG, "需要上传nickname");
        // Sets the current user name as nickname on the locally cached user info and sends it;
        // only the nickname is changed, and the result is only logged.
        UserInfo myInfo = IMUserHelper.getMyUserInfoFromLocal();
        myInfo.setNickname(mUserManager.getUserName());
        IMUserHelper.updateNickName(myInfo, new IMCallback<Void>() {
            @Override
            public void onResult(boolean isSuccess, Void aVoid2) {
                //上传NickName结果
                Log.d(TAG, "上传NickName完毕,结果是:" + isSuccess);

            }
        });
    }

    /**
     * 登陆IM推送服务器,并上传TAG和别名
     */
    public void loginAndUploadTag() {
        final String username;
        //获取用户的标识
        if (mUserManager.isTeacher()) {
            username = mUserManager.getUserId();
        } else {
            username = mUserManager.getKidId();
        }
        Log.d(TAG, " 开始登陆,用户是:" + username);
        // Login runs asynchronously; setTagsAndAlias at the end of this method starts right away
        // rather than waiting for this result.
        IMLoginHelper.login(username, username, new IMCallback<Integer>() {
            @Override
            public void onResult(boolean isLoginSuccess, Integer errorCode) {
                if (isLoginSuccess) {
                    //回调成功
                    if (mRetryLoginRunnable != null) {
                        // Cancels a queued retry so it does not start one more login after this
                        // success.
                        mRetryHandler.removeCallbacks(mRetryLoginRunnable);
                    }
                    Log.d(TAG, "登陆成功,IM服务器连接成功");
                    uploadNickNameAndAvatar();
                } else if (errorCode == 801003) {
                    //如果因为用户不存在登录失败,就需要重新走注册和登录的流程
                    Log.d(TAG, "登陆失败,用户不存在,准备重新注册与登陆");
                    registerAndLogin();
                } else if (errorCode == 871201) {
                    //如果因为超时登录失败,就重新启动登陆倒计时
                    Log.d(TAG, "登陆超时");
                    if (mRetryLoginRunnable == null) {
                        mRetryLoginRunnable = new RetryLoginRunnable();
                    }
                    // Reposts the runnable after RETRY_TIME milliseconds on the retry thread; each
                    // retry calls loginAndUploadTag again, which also repeats the tag upload.
                    mRetryHandler.postDelayed(mRetryLoginRunnable, RETRY_TIME);
                } else {
                    //其他原因登录失败,仅仅输出日志
                    Log.d(TAG, "登陆失败");
                }
            }
        });

        //上传当前设备的JPush TAG和别名,使app能够接收指定设备的推送
        Log.d(TAG, "判断是否已经上传TAG");
        Log.d(TAG, "准备设置Tag和别名");
        setTagsAndAlias();
    }

    /**
     * 设置推送的学校TAG
     */
    private void setPushSchoolTag(Context context) {

        //设置学校TAG
        String schoolId = SchoolInfoManager.getInstance(mContext).getSchoolId();
        // The key is fetched only to be logged.
        String identifyKey = PushHelper.getIdentifyKey(context);
        Log.e(TAG, "设备的RegisterId是:" + identifyKey);
        //注意,上传的是Set<String>,所以将学校id放到一个元素为1的集合当中
        Set<String> tags = new HashSet<>();
        // E.g. school id "S1" uploads the tag set {S1}; no alias is set on this path.
        tags.add(schoolId);
        Log.d(TAG, "准备设置推送的学校TAG:" + schoolId);
        PushHelper.setTags(context, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String desc, Set<String> tags) {
                Log.d(TAG, "设置推送完毕");
                // A nonzero code is only logged; this path has no retry.
                if (code == 0) {
                    Log.d(TAG, "initPushTag Success = " + desc + tags.toString());
                } else {
                    Log.d(TAG, "initPushTag fail : code = " + code);
                }
            }
        });
    }

    /**
     * Does nothing unless the user is logged in, so a retry that fires after logout ends quietly.
     */
    private void setTagsAndAlias() {
        //设置别名和TAG
        if (mUserManager.isLogin()) {
            //登录成功之后才会设置TAG
            UserManager.getInstance(mContext);
            //根据身份进行上传不同的信息ID
            final String alias;
            if (mUserManager.isTeacher()) {
                //如果登录身份是老师就上传老师ID
                alias = mUserManager.getUserId();
            } else {
                //否则上传当前登陆孩子的ID
                alias = mUserManager.getKidId();
            }
            PushHelper.getIdentifyKey(mContext);

            //创建完全的用户标签
            final Set<String> pushTags = new HashSet<>();

            //开始设置tag
            Log.d(TAG, "准备设置推送的设备TAG和别名");

            //加入学校标签
            String schoolId = SchoolInfoManager.getInstance(mContext).getSchoolId();
            Log.d(TAG, "当前学校id为" + schoolId);
            Log.d(TAG, "开始上传设备TAG和别名");
            // An empty school id is left out instead of being added as a tag.
            if (!Check.isEmpty(schoolId)) {
                pushTags.add(schoolId);
            }

            //加入用户标签
            UserAccountManager.getInstance(mContext).init(new UserAccountManager.OnUserAccountInfoChangeListener() {
                // The upload happens inside onTagsChange, adding the reported tags to the school
                // tag; e.g. school "S1" and tags {a, b} upload {S1, a, b}. The set is built once
                // per setTagsAndAlias call and captured here.
                @Override
                public void onTagsChange(Set<String> tags) {
                    if (!Check.isEmpty(tags)) {
                        pushTags.addAll(tags);
                    }
                    //设置别名和TAG
                    uploadAliasAndTagsIntoJPush(alias, pushTags);
                }
            });

        }
    }

    private void uploadAliasAndTagsIntoJPush(final String alias, Set<String> pushTags) {
        Log.d(TAG, "当前tag为：" + pushTags.toString());
        PushHelper.setTagsAndAlias(mContext, alias, pushTags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                if (code == 0) {
                    //上传成功
                    Log.d(TAG, "上传成功:setTagsAndAlias : code:" + code + " alias:" + alias + " tags:" + tags.toString());
                    // Clears a queued retry before the success event is posted.
                    if (mRetryPushTagAndAliasRunnable != null) {
                        mRetryHandler.removeCallbacks(mRetryPushTagAndAliasRunnable);
                    }
                    //使用事件通知用户TAG上传成功
                    EventBus.getInstance().post(new InitTagsAndAliasSuccessEvent());

                } else {
                    // A failed upload reruns the whole setTagsAndAlias after RETRY_TIME, so the
                    // alias and tags are rebuilt from the current user state.
                    retryUploadTagsAndAlias();
                    //上传失败
                    Log.d(TAG, "上传失败,等待重试" + alias + ",code:" + code);
                }

            }
        });
    }

    private void retryUploadTagsAndAlias() {
        // Created on demand when the upload fails before the constructor has assigned it.
        if (mRetryPushTagAndAliasRunnable == null) {
            mRetryPushTagAndAliasRunnable = new RetryPushTagAndAliasRunnable();
        }
        mRetryHandler.postDelayed(mRetryPushTagAndAliasRunnable, RETRY_TIME);
    }

    /**
     * 初始化推送配置
     */
    private void initGlobalConfig(Context context) {
        //初始化极光全局配置
        IMInitHelper.init(context);
        //关闭极光的debug模式
        IMInitHelper.setDebug(false);

        //设置通知提示方式
        JMessageClient.setNotificationMode(0);

    }

    /**
     * 初始化接收器
     */
    private void initReceiver(Context context) {
        //初始化IM消息接收器
        new IMMessageReceiver(context);
        //初始化IM相关事件接收器
        new IMStateChangeReceiver(context);
    }

    /**
     * 初始化推送
     */
    private void initPushConfig(Context context) {
        // The SDK is initialised before the registration id is read; the id is only logged.
        PushHelper.init(context);
        //获取设备的RegisterId
        String identifyKey = PushHelper.getIdentifyKey(mContext);
        Log.d(TAG, "initPushConfig:设备的RegisterId是:" + identifyKey);
    }

    @Deprecated
    public void cleanTagAndAlias() {
        // Uses the school id as both alias and only tag, and just logs the result.
        String schoolId = SchoolInfoManager.getInstance(mContext).getSchoolId();
        final Set<String> pushTags = new HashSet<>();
        pushTags.add(schoolId);
        PushHelper.setTagsAndAlias(mContext, schoolId, pushTags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Log.d(TAG, "setTagsAndAlias : code:" + code + " alias:" + alias + " tags:" + tags.toString());
            }
        });
    }

    /**
     * Posted by loginAndUploadTag when login times out; runs on the retry thread and restarts the
     * whole login-plus-tag flow.
     */
    public class RetryLoginRunnable implements Runnable {
        @Override
        public void run() {
            Log.d(TAG, "RetryLoginRunnable开始重新登陆");
            loginAndUploadTag();
        }
    }

    /**
     * Posted after a failed tag upload; reruns setTagsAndAlias on the retry thread.
     */
    public class RetryPushTagAndAliasRunnable implements Runnable {
        @Override
        public void run() {
            Log.d(TAG, "RetryPushTagAndAliasRunnable开始上传TAG和别名");
            setTagsAndAlias();
        }
    }

}
