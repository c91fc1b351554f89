/*
 * Reacts to a contacts push whose content is a timestamp. When that time is newer than the stored
 * last update time, it stores it as the new mark and starts RefreshContactsService to fetch the
 * changes since the old mark.
 */
package com.braritor.xxt.push.push.strategy.contacts;

import android.content.Context;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.common.contacts.ContactsManager;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;

/**
 * 刷新通讯录的策略
 */

public class RefreshContactsStrategy extends BaseMessageStrategy{
    private static final String TAG=RefreshContactsStrategy.class.getSimpleName();

    @Override
    public void handleMessage(Context context, PushBean pushBean) {
        //获取最后一次更新通讯录的时间
        long lastUpdateTime=ContactsManager.getInstance(context).getLastUpdateTime();
        // Content that is not a number throws NumberFormatException out of handleMessage.
        long receviceTime= Long.parseLong(pushBean.getContent());
        Log.d(TAG,"开始刷新通讯录的策略, lastUpdateTime = "+lastUpdateTime+
                                                    " receviceTime = "+receviceTime);
        // Pushes not newer than the mark, such as duplicates, are ignored. With a mark of 1000 and
        // content 2000, the mark becomes 2000 and the service queries from 1000.
        if (lastUpdateTime<receviceTime) {
            ContactsManager.getInstance(context).markUpdate(receviceTime);
            RefreshContactsService.start(context, lastUpdateTime);
        }
    }
}
