/*
 * Signs a user in and prepares the app for that session. login clears stored cookies and records
 * the entered credentials, then chains three Bolts steps. The first sends the login request on the
 * HTTP pool. The second, on the work pool, saves the returned user info and shows a toast chosen
 * by the server's code. The third, only on success, wipes cached contacts and restarts the contact
 * sync service. The returned task resolves to whether the server accepted the login.
 */
package com.braritor.xxt.login.delegate;

import android.content.Context;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.contacts.ContactsManager;
import com.braritor.xxt.common.contacts.component.ContactsSyncService;
import com.braritor.xxt.common.net.CookieJarHelper;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.login.api.LoginApi;
import com.braritor.xxt.login.bean.LoginInfoBean;
import com.braritor.xxt.login.bean.info.ParUserInfoBean;
import com.braritor.xxt.login.bean.info.TecUserInfoBean;
import com.braritor.xxt.login.bean.info.UserInfoBean;
import com.braritor.xxt.login.dao.LoginInfoSaver;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class LoginDelegate {

    private static final String TAG = LoginDelegate.class.getSimpleName();

    /**
     * Signs in with account and password only; kidId and userType are passed on as null.
     */
    public static Task<Boolean> login(final Context context, final String account, final String password) {
        return login(context, account, password, null, null);
    }

    public static Task<Boolean> login(final Context context, final String account, final String password, final String kidId, final String userType) {
        // Cookies from a previous session are dropped before the request so that they are not sent
        // with it.
        CookieJarHelper.getCookieJarImpl().getCookieStore().removeAll();
        Log.d(TAG, "开始登陆:account = " + account + " kidId = " + kidId + " userType = " + userType);
        Executor httpExecutor = ExecutorManager.getInstance().getSimpleHttpThreadPool();
        Executor workExecutor = ExecutorManager.getInstance().getWorkThreadPool();

        // Credentials are stored before the request runs, so they are kept even when the login
        // fails.
        LoginInfoSaver.saveInfoBeforeLogin(context, account, password, kidId, userType);

        return Task.call(new Callable<LoginInfoBean>() {
            @Override
            public LoginInfoBean call() throws Exception {
                return LoginApi.login(account, password, kidId, userType);
            }
        }, httpExecutor)
                .continueWith(new Continuation<LoginInfoBean, Boolean>() {
                    @Override
                    public Boolean then(Task<LoginInfoBean> task) throws Exception {
                        LoginInfoBean bean = task.getResult();
                        // A null bean is handled with code -1, which falls to the default failure
                        // message, and the chain then carries false.
                        if (bean == null) {
                            handleLoginResult(context, false, -1);
                            return false;
                        }
                        Log.d(TAG, "登录成功,准备开始保存数据" + bean.isSuccess());
                        boolean isSuccess = bean.isSuccess();
                        // User info is written before the toast is shown and before the contact
                        // step runs.
                        saveLoginUserInfoAfterLogin(context, isSuccess, task.getResult());
                        Log.d(TAG, "保存数据成功,准备Handle登录结果" + isSuccess);
                        handleLoginResult(context, isSuccess, bean.getCode());
                        return isSuccess;
                    }
                }, workExecutor)
                .continueWith(new Continuation<Boolean, Boolean>() {
                    @Override
                    public Boolean then(Task<Boolean> task) throws Exception {
                        // Unboxes the Boolean produced by the previous step.
                        boolean isSuccess = task.getResult();
                        Log.d(TAG, "Handle登录结果完毕,准备开始加载通讯录" + isSuccess);
                        if (isSuccess) {
                            Log.d(TAG, "开始加载通讯录");
                            // Old contact rows are deleted and an update time is stamped before
                            // the sync service restarts, so the service starts from an empty
                            // contacts table.
                            UserManager.getInstance(context).getDaoManager().deleteAll(ContactsBean.class);
                            ContactsManager.getInstance(context).markUpdate(System.currentTimeMillis());
                            ContactsSyncService.killAndReStartService(context);
                        }
                        return isSuccess;
                    }
                }, workExecutor);
    }

    /**
     * The message depends only on code, and isSuccess is not read. For example, code 2 shows the
     * password-mismatch text, while code 0 tells the user that contacts are loading.
     */
    private static void handleLoginResult(final Context context, boolean isSuccess, int code) {
        String content;
        switch (code) {
            case 0:
                content = "正在加载通讯录,请稍后";
                break;
            case 1:
                content = "该账号不存在，有需要请联系客服";
                break;
            case 2:
                content = "账号密码不匹配，请重新输入";
                break;
            case 3:
                content = "该账号已毕业，暂时无法登陆";
                break;
            default:
                content = "登陆失败，请重新登陆";
                break;
        }


        final String toastMessage = content;
        // Continuations run on the work pool, so the toast is posted to the UI thread.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Nothing is saved for a rejected login. On success, the shared fields are saved first, and
     * then the teacher part and the parent part are each passed to their own try-save method.
     */
    private static void saveLoginUserInfoAfterLogin(final Context context, boolean success, LoginInfoBean loginBean) {
        if (success) {
            UserInfoBean userInfoBean = loginBean.getUserInfo();
            LoginInfoSaver.saveCommonInfo(context, userInfoBean);

            TecUserInfoBean tecUserInfoBean = userInfoBean.getTecUserInfoBean();
            ParUserInfoBean parUserInfoBean = userInfoBean.getParUserInfoBean();

            LoginInfoSaver.trySaveTecUserInfo(context, tecUserInfoBean);
            LoginInfoSaver.trySaveParUserInfo(context, parUserInfoBean);
        }
    }

}
