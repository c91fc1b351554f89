/*
 * Holds the UserManager and resolves the current semester id through MineCommonApi's blocking
 * lookups, which may make network requests.
 */
package com.braritor.xxt.mine.common;

import android.content.Context;

import com.braritor.xxt.common.dao.UserManager;

import java.io.IOException;

public class MineBaseModel {

    private static final String TAG = MineBaseModel.class.getSimpleName();
    private UserManager mUserManager;

    public MineBaseModel(Context context) {
        // Uses the application context rather than the caller's context, so the manager is not
        // tied to a short-lived screen.
        mUserManager = UserManager.getInstance(context.getApplicationContext());
    }

    public String getSemesterId(Context context) throws IOException {
        return MineCommonApi.getCurrentSemesterIdSync(context);
    }

    /**
     * Unlike the Context overload, this reuses the manager captured in the constructor.
     */
    public String getSemesterId() throws IOException {
        return MineCommonApi.getCurrentSemesterIdSync(mUserManager);
    }

    protected UserManager getUserManager() {
        return mUserManager;
    }
}
