/*
 * Runs a whole login as one observable chain. It clears cookies and saves the entered details
 * before the request. When the response arrives, it saves user info on the emitting thread, shows
 * a result toast on the main thread, then on an io thread resets contacts and restarts the contact
 * service. Only the success flag is emitted.
 */
package com.braritor.xxt.login;

import android.content.Context;
import android.widget.Toast;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.common.contacts.ContactsManager;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.net.CookieJarHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Login 调度者
 */
class LoginDelegate {
    private final static String TAG = LoginDelegate.class.getSimpleName();

    public static Observable<Boolean> login(Context context, String account, String password) {
        return login(context, account, password, null, null);
    }

    public static Observable<Boolean> login(Context context, String account, String password, String kidId, String userType) {
        //重置本地Cookie
        CookieJarHelper.getCookieJarImpl().getCookieStore().removeAll();
        com.evsatro.mothership.android.Log.d(TAG, "开始登陆:account = " + account + " kidId = " + kidId + " userType = " + userType);
        //登陆信息保存
        LoginInfoSaver.saveInfoBeforeLogin(context, account, password, kidId, userType);
        //发出登陆请求
        return LoginApi.login(account, password, kidId, userType)
                //保存用戶信息
                .doOnNext(bean -> {
                    com.evsatro.mothership.android.Log.d(TAG, "登录成功,准备开始保存数据" + bean.isSuccess());
                    // Runs on whichever thread the request emits on; user info is written only
                    // when the response reports success.
                    saveLoginUserInfoAfterLogin(context, bean.isSuccess(), bean);
                })
                //处理登陆结果
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(bean -> {
                    com.evsatro.mothership.android.Log.d(TAG, "保存数据成功,准备Handle登录结果" + bean.isSuccess());
                    handleLoginResult(context, bean.isSuccess(), bean.getCode());
                })
                //加载通讯录
                .observeOn(Schedulers.io())
                .doOnNext(bean -> {
                    com.evsatro.mothership.android.Log.d(TAG, "Handle登录结果完毕,准备开始加载通讯录"+ bean.isSuccess());
                    if (bean.isSuccess()) {
                        com.evsatro.mothership.android.Log.d(TAG, "开始加载通讯录");
                        //清空联系人数据，保证不与下一端的数据混淆

                        UserManager.getInstance(context).getDaoManager().deleteAll(ContactsBean.class);
                        ContactsManager.getInstance(context).markUpdate(System.currentTimeMillis());
                        LoginGuide.killAndReStartContactService(context);
                    }
                })
                .map(LoginInfoBean::isSuccess);

    }

    /**
     * 处理登陆结果
     */
    private static void handleLoginResult(Context context, boolean isSuccess, int code) {
        String toastContent = null;
        // Unknown codes share the LOGIN_OTHER_ERROR text, e.g. code 7 shows the generic failure
        // message. Code 0 also shows a toast, saying contacts are loading.
        switch (code) {
            case LoginConstants.LOGIN_OTHER_ERROR:
            default:
                toastContent = "登陆失败，请重新登陆";
                break;
            case LoginConstants.LOGIN_SUCCESS:
                toastContent = "正在加载通讯录,请稍后";
                break;
            case LoginConstants.LOGIN_ACCOUNT_ERROR:
                toastContent = "该账号不存在，有需要请联系客服";
                break;
            case LoginConstants.LOGIN_PASSWORD_ERROR:
                toastContent = "账号密码不匹配，请重新输入";
                break;
            case LoginConstants.LOGIN_GRADUATED_ERROR:
                toastContent = "该账号已毕业，暂时无法登陆";
                break;
        }
        Toast.makeText(context, toastContent, Toast.LENGTH_SHORT).show();
    }


    /**
     * 当用户登录成功后，开始保存用户信息
     */
    private static void saveLoginUserInfoAfterLogin(Context context, boolean success, LoginInfoBean loginBean) {
        // Common info is saved first; then both the teacher and parent role beans from the
        // response go to their own save methods.
        if (success) {
            UserInfoBean userInfoBean = loginBean.getUserInfo();
            LoginInfoSaver.saveCommonInfo(context, userInfoBean);
            //自动匹配到的及当前角色信息
            TecUserInfoBean tecUserInfoBean = userInfoBean.getTecUserInfoBean();
            ParUserInfoBean parUserInfoBean = userInfoBean.getParUserInfoBean();
            LoginInfoSaver.trySaveTecUserInfo(context, tecUserInfoBean);
            LoginInfoSaver.trySaveParUserInfo(context, parUserInfoBean);
        }
    }

}
