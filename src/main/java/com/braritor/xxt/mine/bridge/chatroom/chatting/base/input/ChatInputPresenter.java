/*
 * Connects the chat input view to voice recording. It tracks whether input is in text or voice
 * mode and inserts or deletes emoji in the view's Editable. It also turns record-button touches
 * into start, finish or discard calls on a VoiceRecorderTracker. bindView must run, as
 * ChatInputLayout.bindPresenter does, before any method that uses mView.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.base.input;

import android.view.MotionEvent;
import android.view.View;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.mine.bridge.chatroom.chatting.base.util.EmotionTextHelper;
import com.braritor.xxt.mine.bridge.chatroom.chatting.base.util.MotionEventHelper;
import com.braritor.xxt.mine.bridge.chatroom.chatting.base.util.VoiceRecorderTracker;

public class ChatInputPresenter {

    private static final String TAG = ChatInputPresenter.class.getSimpleName();

    /**
     * These mode markers are only compared with each other. mCurrentModel starts at TEXT_MODEL.
     */
    private static final int TEXT_MODEL = 1110;
    private static final int VOICE_MODEL = 291;

    private IChatView mView;
    private VoiceRecorderTracker mVoiceRecorderTracker;
    private int mCurrentModel = TEXT_MODEL;

    /**
     * The tracker is built at once, and the folder path goes down to VoiceRecorder, which creates
     * the folder if it is missing.
     */
    public ChatInputPresenter(String voiceFolderPath,VoiceRecorderTracker.OnVoiceRecordListener listener){
        mVoiceRecorderTracker = new VoiceRecorderTracker(voiceFolderPath,listener);
    }


    void bindView(IChatView view) {
        this.mView = view;
    }

    void onClickEmotion(CharSequence emotion) {
        EmotionTextHelper.insert(mView.getEnterContent(), emotion);
    }

    void onClickDelete() {
        EmotionTextHelper.delete(mView.getEnterContent());
    }

    /**
     * Flips the mode: text becomes voice with setVoiceModel, and voice becomes text with
     * setTextModel. Any other value changes nothing.
     */
    void changeModel() {
        if (mCurrentModel == TEXT_MODEL) {
            mCurrentModel = VOICE_MODEL;
            mView.setVoiceModel();
        } else if (mCurrentModel == VOICE_MODEL) {
            mCurrentModel = TEXT_MODEL;
            mView.setTextModel();
        }
    }

    /**
     * DOWN starts recording. UP or CANCEL finishes the recording, unless
     * MotionEventHelper.isCancel puts the pointer in the cancel zone, in which case it is
     * discarded. Returning true keeps the whole gesture on this view.
     */
    boolean onTouchRecord(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e(TAG, "event down");
            startRecord();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                event.getAction() == MotionEvent.ACTION_UP) {
            Log.e(TAG, "event up or cancel");
            if (MotionEventHelper.isCancel(v, event)) {
                Log.e(TAG, "放弃录制");
                absorbRecord();
            } else {
                Log.e(TAG, "完成录制");
                finishRecord();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.e(TAG, "event move");
        }
        return true;
    }

    private void startRecord() {
        mVoiceRecorderTracker.start();
    }

    private void finishRecord() {
        mVoiceRecorderTracker.stop();
    }

    /**
     * Deletes the segments recorded so far instead of building an output file.
     */
    private void absorbRecord() {
        mVoiceRecorderTracker.absorb();
    }


}
