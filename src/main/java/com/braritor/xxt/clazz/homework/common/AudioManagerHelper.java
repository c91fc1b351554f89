/*
 * Sets the platform AudioManager for voice playback from a stored setting: with in-call playback
 * on, it uses communication mode with the speakerphone off, otherwise normal mode with the
 * speakerphone on. resetAudioManager restores normal mode with the speaker on, the same state as
 * the non-call branch.
 */
package com.braritor.xxt.clazz.homework.common;

import android.content.Context;
import android.media.AudioManager;

import com.braritor.xxt.common.dao.CommonSettingManager;

public class AudioManagerHelper {
    /**
     * 初始化音乐需要的AudioManager
     *
     * @param context
     */
    public static void initIsInCommunication(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean isInCall = CommonSettingManager.getInstance(context).isPlayAudioInCall();

        // getSystemService can return null, and then the audio state is left unchanged.
        if (audioManager != null) {
            if (isInCall) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }

            audioManager.setSpeakerphoneOn(!isInCall);
        }
    }

    /**
     * 恢复为默认播放音乐
     *
     * @param context
     */
    public static void resetAudioManager(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }
}
