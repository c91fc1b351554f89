/*
 * Runs the contact refresh off the main thread. start packs the last update time into an intent,
 * and onHandleIntent queries the records changed since then and saves them with ContactSaver;
 * IntentService handles queued intents one at a time.
 */
package com.braritor.xxt.push.push.strategy.contacts;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class RefreshContactsService extends IntentService {
    private static final String TAG=RefreshContactsService.class.getSimpleName();
    private static final String KEY_LAST_TIME="key_last_time";

    public RefreshContactsService(String name) {
        super(name);
    }

    /**
     * Android creates the service through this no-argument constructor.
     */
    public RefreshContactsService(){
        super(TAG);
    }

    public static void start(Context context,long lastTime){
        Intent starter=new Intent(context,RefreshContactsService.class);
        starter.putExtra(KEY_LAST_TIME,lastTime);
        context.startService(starter);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent: 开始执行通讯录实时更新任务");
        List<NeedRefreshContactsBean> beanList=PushContactsApi.queryContactsForRefresh(this,
                intent.getLongExtra(KEY_LAST_TIME,0));
        ContactSaver.refreshContacts(this,beanList);
    }
}
