/*
 * Writes parsed contact replies to local storage through insert helpers inherited from
 * CommonContactSaver. It reports whether every reply was marked successful.
 */
package com.braritor.xxt.login.dao;

import android.content.Context;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.common.contacts.dao.CommonContactSaver;
import com.braritor.xxt.login.bean.contact.WholeContactBean;

import java.util.List;

public class ContactSaver extends CommonContactSaver {
    private static final String TAG=ContactSaver.class.getSimpleName();
    /**
     * An empty list counts as success. Otherwise each bean is saved and the results are combined
     * with &=, which does not short-circuit, so later beans are still stored after a failure.
     * Results true, false, true give false.
     */
    public static boolean saveAllContacts(Context context, List<WholeContactBean> wholeContactBeanList) {
        boolean flag = true;
        if (Check.isEmpty(wholeContactBeanList)) {
            return flag;
        } else {
            Log.d(TAG,"加载通讯录成功,开始保存联系人");
            for (WholeContactBean wholeContactBean : wholeContactBeanList) {
                flag &= saveAllContact(context, wholeContactBean);
            }
        }
        return flag;

    }

    /**
     * A null bean, or one whose success is false, returns false and inserts nothing.
     */
    public static boolean saveAllContact(Context context, WholeContactBean wholeContactBean) {
        boolean flag = false;
        if (wholeContactBean==null){
            return flag;
        }else {
            flag = wholeContactBean.isSuccess();
            Log.d(TAG,"返回的Api状态是:"+flag);
            if (flag){
                Log.d(TAG,"返回数据成功,开始解析");
                insertParContacts(context,wholeContactBean.getParentContacts());
                insertTecContacts(context,wholeContactBean.getTeacherContacts());
            }
        }
        return flag;
    }

}
