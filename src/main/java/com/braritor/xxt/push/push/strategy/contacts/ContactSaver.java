/*
 * Turns pushed contact-change records into MultiContactsBean entries and writes them in one batch
 * through the inherited saveMultiContacts. refreshContacts maps each record with
 * generateMultiContactsBean, which picks the teacher or parent conversion by scope, so each record
 * must already carry the matching contact bean.
 */
package com.braritor.xxt.push.push.strategy.contacts;

import android.content.Context;

import com.braritor.xxt.common.contacts.dao.CommonContactSaver;
import com.braritor.xxt.common.contacts.dao.MultiContactsBean;

import java.util.ArrayList;
import java.util.List;

public class ContactSaver extends CommonContactSaver {
    private static final String TAG=ContactSaver.class.getSimpleName();

    /**
     * An empty list still reaches saveMultiContacts as an empty batch.
     */
    public static void refreshContacts(Context context,List<NeedRefreshContactsBean> beanList){
        List<MultiContactsBean> multiContactsList=new ArrayList<>();
        for (NeedRefreshContactsBean bean:beanList){
            multiContactsList.add(generateMultiContactsBean(context,bean));
        }
        saveMultiContacts(context,multiContactsList);
    }

    private static MultiContactsBean generateMultiContactsBean(Context context,NeedRefreshContactsBean bean){
        MultiContactsBean multiContactsBean=new MultiContactsBean();
        multiContactsBean.setOperation(bean.getOperation());
        // Any scope other than SCOPE_TEACHER, unknown codes included, takes the parent path, which
        // also needs the context.
        if (bean.getScope()==PushContactsApi.SCOPE_TEACHER){
            multiContactsBean.setContactsBean(generateContactBeanForTec(bean.getTecContactBean()));
        }else {
            multiContactsBean.setContactsBean(generateContactsBeanForPar(context,bean.getParContactBean()));
        }
        return multiContactsBean;
    }

}
