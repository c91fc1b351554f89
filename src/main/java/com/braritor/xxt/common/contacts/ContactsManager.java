/*
 * Keeps two values for contact syncing in a private SharedPreferences file: an integer sync state
 * and the time of the last update. A single lazily built instance wraps the application context,
 * so it never holds on to an Activity.
 */
package com.braritor.xxt.common.contacts;

import android.content.Context;
import android.content.SharedPreferences;

public class ContactsManager {

    private static final String SP_NAME = "sp_contacts";
    private static final String KEY_STATE = "key_state";
    private static final String KEY_LAST_UPDATE_TIME = "key_last_update_time";

    private static ContactsManager mManager;
    private SharedPreferences mSp;
    /**
     * Double-checked lock: the outer test skips locking once the instance exists, and the inner
     * test stops two threads from both building it.
     */
    public static ContactsManager getInstance(Context context){
        if(mManager == null){
            synchronized (ContactsManager.class){
                if(mManager == null){
                    mManager = new ContactsManager(context.getApplicationContext());
                }
            }
        }
        return mManager;
    }

    private ContactsManager(Context context) {
        mSp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor(){
        return mSp.edit();
    }

    public void setState(int state){
        getEditor().putInt(KEY_STATE,state).apply();
    }

    public int getState(){
        // Returns 0 until setState is called; the sync loading screen treats only 1 as a sync in
        // progress.
        return mSp.getInt(KEY_STATE,0);
    }

    public void markUpdate(long time){
        getEditor().putLong(KEY_LAST_UPDATE_TIME,time).apply();
    }

    public long getLastUpdateTime(){
        return mSp.getLong(KEY_LAST_UPDATE_TIME,0);
    }
}
