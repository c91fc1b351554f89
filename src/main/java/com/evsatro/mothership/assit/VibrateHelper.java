/*
 * Static helpers that log the request and then vibrate the device through the system Vibrator
 * service, either once for a duration in milliseconds or following an on/off pattern.
 */
package com.evsatro.mothership.assit;

import android.content.Context;
import android.os.Vibrator;

import com.evsatro.mothership.android.Log;

public class VibrateHelper {

    private static final String TAG="MotherShip.VibrateHelper";

    public static void vibrate(Context context,long milliseconds){
        Log.d(TAG,"[vibrate] milliseconds:%d",milliseconds);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);

    }

    /**
     * repeat is the index in pattern to loop from, or -1 to play the pattern once.
     */
    public static void vibrate(Context context,long[] pattern,int repeat){
        Log.d(TAG,"[vibrate] repeat:%d",repeat);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern,repeat);
    }
}
