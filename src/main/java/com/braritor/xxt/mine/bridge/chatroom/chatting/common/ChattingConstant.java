/*
 * Holds the chat module's voice-file directory, an xxt/voice folder under external storage,
 * resolved once when the class loads.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common;

import android.os.Environment;

import java.io.File;

/**
 * 封装聊天模块可能会用到的常量.
 */
public class ChattingConstant {
    public static final String VOICE_PATH = Environment.getExternalStorageDirectory() + File.separator + "xxt"
            + File.separator + "voice";
}
