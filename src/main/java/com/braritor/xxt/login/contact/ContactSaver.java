/*
 * Writes parsed contact replies into local storage through the insert methods inherited from
 * CommonContactSaver, and reports a boolean for success.
 */
package com.braritor.xxt.login.contact;

import android.content.Context;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.common.contacts.dao.CommonContactSaver;

import java.util.List;

class ContactSaver extends CommonContactSaver {

    private static final String TAG = ContactSaver.class.getSimpleName();

    /**
     * 保存全部
     */
    public static boolean saveAllContacts(Context context, List<WholeContactBean> result) {
        boolean isSuccess;
        // An empty list counts as success, since there is nothing to save.
        if (Check.isEmpty(result)) {
            isSuccess = true;
        } else {
            Log.d(TAG, "加载通讯录成功,开始保存联系人");
            isSuccess = true;
            for (WholeContactBean bean : result) {
                // &= does not short-circuit, so every bean is still saved after one fails. For
                // results true, false, true the flag goes true, false, false.
                isSuccess &= saveAllContact(context, bean);
            }
        }
        return isSuccess;
    }

    public static boolean saveAllContact(Context context, WholeContactBean result) {
        boolean isSuccess;
        if (result == null) {
            isSuccess = false;
        } else {
            isSuccess = result.isSuccess();
            Log.d(TAG, "返回的Api状态是:" + isSuccess);
            // Only a reply whose success flag is true is written, with parent contacts inserted
            // before teacher contacts.
            if (isSuccess) {
                Log.d(TAG, "返回数据成功,开始解析");
                insertParContacts(context, result.getParentContacts());
                insertTecContacts(context, result.getTeacherContacts());
            }
        }
        return isSuccess;
    }
}
