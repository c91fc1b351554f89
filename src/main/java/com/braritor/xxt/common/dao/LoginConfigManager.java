/*
 * Stores the login account, password and remember flag as plain entries in the "remember_password"
 * preferences file, read and written through a lazily opened SharedPreferences.
 */
package com.braritor.xxt.common.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记住密码,保存当前输入的登录账号和密码
 */
public class LoginConfigManager {
    private static final String SP_NAME = "remember_password";
    /**
     * volatile plus the double-checked lock in getInstance means a thread that sees a non-null
     * instance also sees it fully built.
     */
    private static volatile LoginConfigManager sLoginConfigManager;
    private Context mContext;
    private SharedPreferences mSharedPreferences;

    public static LoginConfigManager getInstance(Context context){
        if(sLoginConfigManager == null){
            synchronized (LoginConfigManager.class) {
                if(sLoginConfigManager == null) {
                    sLoginConfigManager = new LoginConfigManager(context.getApplicationContext());
                }
            }
        }
        return sLoginConfigManager;
    }

    /**
     * Public, so code may also build its own instances; each one opens the same preferences file
     * by name.
     */
    public LoginConfigManager(Context context){
        mContext=context;
    }

    /**
     * Opened on first access rather than in the constructor, then kept for later calls.
     */
    private SharedPreferences getSharePreferences(){
        if(mSharedPreferences == null){
            //字段: account, password, isRemember
            mSharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public String getAccount(){
        // Returns an empty string, not null, when no account has been saved; getPassword does the
        // same.
        return getSharePreferences().getString("account","");
    }

    public void setAccount(String account){
        getSharePreferences().edit().putString("account",account).apply();
    }

    public String getPassword(){
        return getSharePreferences().getString("password","");
    }

    public void setPassword(String password){
        getSharePreferences().edit().putString("password",password).apply();
    }

    public boolean isRemember(){
        // false when the flag has never been written.
        return getSharePreferences().getBoolean("isRemember", false);
    }

    public void setRemember(boolean isRemember){
        getSharePreferences().edit().putBoolean("isRemember", isRemember).apply();
    }
}
