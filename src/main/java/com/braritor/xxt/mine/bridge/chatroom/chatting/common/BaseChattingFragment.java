/*
 * Base chat-room screen: it wires the input bar, an extra-actions grid, the message list and the
 * voice-recording overlays. It turns user actions into calls to the abstract doSendText,
 * doSendImage and doSendVoice, which a subclass implements. init runs after the views are bound:
 * it registers with the event bus, sets the audio route from a stored setting, then builds the
 * input bar and the message list. The list and its adapter share mMessageList. Recorder callbacks
 * switch the overlays, playback callbacks animate the tapped bubble, and onDestroy restores audio,
 * releases the player and unregisters from the bus.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.EmojiUtil;
import com.evsatro.mothership.utils.HandlerUtil;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.ImageBean;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.dao.CommonSettingManager;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.mine.bridge.chatroom.ChattingRoomDisplayActivity;
import com.braritor.xxt.mine.bridge.chatroom.chatting.base.input.ChatInputLayout;
import com.braritor.xxt.mine.bridge.chatroom.chatting.base.input.ChatInputPresenter;
import com.braritor.xxt.mine.bridge.chatroom.chatting.base.util.VoiceRecorderTracker;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.adapter.ChattingMessageAdapter;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.adapter.ExtraContainerAdapter;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils.MediaPlayerHelper;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils.RecyclerViewAssist;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself as the listener to the input presenter, the input layout, the extras
 * adapter, the message adapter and the media player, so all their events end up in the methods
 * below.
 */
public abstract class BaseChattingFragment extends BaseFragment implements VoiceRecorderTracker.OnVoiceRecordListener,
        MSClickableAdapter.OnItemClickListener, ChatInputLayout.OnRecordMoveListener,
        ChattingMessageAdapter.OnChattingLayoutClickListener, MediaPlayerHelper.OnMediaPlayListener {
    /**
     * These fields are package-visible rather than private because
     * BaseChattingFragment$$ViewBinder, in the same package, assigns them directly.
     */
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIvBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.chatting_rl_root)
    KPSwitchRootRelativeLayout mRootView;
    @Bind(R.id.chatting_input_layout)
    ChatInputLayout mInputLayout;
    @Bind(R.id.chatting_rv_msg)
    RecyclerView mRvChattingMsg;
    /**
     * The four overlay layouts below are switched by the *Model methods, and each of those methods
     * leaves at most one of them visible.
     */
    @Bind(R.id.voice_ll_recording)
    LinearLayout mLlRecording;
    @Bind(R.id.voice_ll_cancel)
    LinearLayout mLlCancel;
    @Bind(R.id.voice_ll_loading)
    LinearLayout mLlLoading;
    @Bind(R.id.voice_ll_too_short)
    LinearLayout mLlTooShort;
    @Bind(R.id.voice_iv_volume)
    ImageView mIvVolume;
    private RecyclerView mRvExtraContainer;
    private ChatInputPresenter mPrivatePresenter;
    private static final String TAG = BaseChattingFragment.class.getSimpleName();
    private HideCancelLayoutRunnable mHideCancelLayoutRunnable;
    /**
     * This is the same list instance the adapter was built on, so whatever subclasses put here is
     * what the list shows and what getAllImageList scans.
     */
    protected List<IMMessageBean> mMessageList;
    protected ChattingMessageAdapter mChattingMessageAdapter;
    /**
     * Request code for the local image picker. The camera uses the literal 1, and onActivityResult
     * tells the two apart by these values.
     */
    private static final int REQUEST_CODE_CHOOSE = 0x111;
    private MediaPlayerHelper mMediaPlayerHelper;
    private AudioManager mAudioManager;

    /**
     * Background animation of the voice bubble tapped last. It is started and stopped from the
     * media player's onStart and onFinish callbacks.
     */
    private AnimationDrawable mAnimationDrawable = null;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_chatting_private;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mIvBack.setVisibility(View.VISIBLE);
        // The guard keeps a second run of init on the same instance from registering twice.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        initManager();
        initAudioSetting();
        initChattingInputLayout();
        initChattingMsg();
        // The root must be focusable in touch mode to receive key events; without focus the
        // back-key listener below never fires.
        mRootView.setFocusable(true);
        mRootView.setFocusableInTouchMode(true);
        mRootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "Panel Visible:" + (mInputLayout.getPanel().getVisibility() == View.VISIBLE));
                // A back press while the panel is open closes the panel and keyboard and returns
                // true to consume it. In every other case false lets the activity handle back as
                // usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK
                        && mInputLayout.getPanel().getVisibility() == View.VISIBLE) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mInputLayout.getPanel());
                    Log.d(TAG, "Panel Visible:" + (mInputLayout.getPanel().getVisibility() == View.VISIBLE));
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initManager() {
        mMediaPlayerHelper = MediaPlayerHelper.getInstance();
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 初始化音频播放设置
     */
    private void initAudioSetting() {
        // With the setting on, playback goes to communication mode with the speakerphone off; with
        // it off, normal mode with the speakerphone on. Either way the volume keys adjust the
        // voice-call stream.
        boolean isInCall = CommonSettingManager.getInstance(getContext()).isPlayAudioInCall();
        mAudioManager.setMode(isInCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(!isInCall);
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * 重置音频播放设置
     */
    private void resetAudioSetting() {
        // Undoes initAudioSetting: normal mode, speakerphone on, and the volume keys back to the
        // default stream. It is called from onDestroy because the mode set on AudioManager
        // outlives this fragment.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(true);
        getActivity().setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetAudioSetting();
        // From here on mMediaPlayerHelper is null, and the animation reference is dropped as well.
        if (mMediaPlayerHelper != null) {
            mMediaPlayerHelper.recycle();
            mMediaPlayerHelper = null;
        }
        if (mAnimationDrawable != null) {
            mAnimationDrawable = null;
        }
        //注销事件总线
        EventBus.getInstance().unregister(this);
    }

    public RecyclerView getMessageRecyclerView() {
        return mRvChattingMsg;
    }

    public TextView getTitleTextView() {
        return mTvTitle;
    }

    private void initChattingInputLayout() {
        // The input layout delegates to this presenter, which receives the voice path constant and
        // this fragment.
        mPrivatePresenter = new ChatInputPresenter(ChattingConstant.VOICE_PATH, this);
        mInputLayout.bindPresenter(mPrivatePresenter);
        mInputLayout.setOnRecordMoveListner(this);
        mInputLayout.getSendButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageText = mInputLayout.getEditText().getText().toString();
                Log.d(TAG, "当前准备发送文字的长度为：" + messageText.length() + EmojiUtil.isContainEmoji(messageText));
                // length() counts UTF-16 chars, so an emoji outside the basic plane counts as two.
                // For example, 199 letters plus one such emoji makes 201: a toast is shown and the
                // text stays in the box.
                if (messageText.length() > 200) {
                    showToast("当前文字长度:" + messageText.length() + ",已超过限制长度");
                } else {
                    // The text is sent first, and the box is cleared only after doSendText
                    // returns.
                    doSendText(mInputLayout.getEditText().getText().toString());
                    mInputLayout.getEditText().setText("");
                }
            }
        });
        // The cast requires the fragment's context to be an Activity. Whenever the keyboard shows
        // or hides, the list scrolls to position mMessageList.size() so the newest messages stay
        // in view.
        KeyboardUtil.attach((Activity) getContext(), mInputLayout.getPanel(), new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if (mRvChattingMsg != null) {
                    mRvChattingMsg.scrollToPosition(mMessageList.size());
                }
            }
        });
        initAddContainer();
    }

    private void initAddContainer() {
        mRvExtraContainer = mInputLayout.getExtraContainer();
        // The extras grid shows four items per row; onItemClick maps each item's position to an
        // action.
        mRvExtraContainer.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        ExtraContainerAdapter adapter = new ExtraContainerAdapter();
        adapter.setOnItemClickListener(this);
        mRvExtraContainer.setAdapter(adapter);
    }

    /**
     * 处理点击相应
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Position 0 opens the local image picker under REQUEST_CODE_CHOOSE, and position 1 starts
        // DisplayCameraPhotoActivity with request code 1. Any other position does nothing.
        if (position == 0) {
            CommonImagePicker.pickLocalImage(this, REQUEST_CODE_CHOOSE, 9);
        } else if (position == 1) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(getContext(), DisplayCameraPhotoActivity.class);
                startActivityForResult(intent, 1);
            } else {
                showToast("启动拍照失败");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A "photo_path" extra becomes a one-element list for doSendImage, and a missing
                // path is ignored without a toast. A non-OK result or null data shows the failure
                // toast instead.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path = data.getStringExtra("photo_path");
                    if (path != null) {
                        List<String> list = new ArrayList<>();
                        list.add(path);
                        doSendImage(list);
                    }
                } else {
                    showToast("拍照失败");
                }
                break;
            case REQUEST_CODE_CHOOSE:
                if (resultCode == Activity.RESULT_OK) {
                    // Each picked ImageBean is reduced to its url, in the picker's order, and all
                    // of them are sent in a single doSendImage call.
                    List<ImageBean> imageList = data.getParcelableArrayListExtra(CommonImagePicker.KEY_SELECTED_IMAGES_BEAN);

                    List<String> paths = new ArrayList<>();
                    for (ImageBean imageBean : imageList) {
                        paths.add(imageBean.getUrl());
                    }

                    doSendImage(paths);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送文本消息
     *
     * @param text
     */
    protected abstract void doSendText(String text);

    /**
     * 发送图片列表
     *
     * @param paths
     */
    protected abstract void doSendImage(List<String> paths);

    /**
     * 发送语音消息
     *
     * @param path
     * @param duration
     */
    protected abstract void doSendVoice(String path, int duration);


    private void initChattingMsg() {
        mMessageList = new ArrayList<>();
        // The adapter holds mMessageList itself, so the fragment and the adapter must keep working
        // on the same instance.
        mChattingMessageAdapter = new ChattingMessageAdapter(getActivity(), mMessageList);
        mChattingMessageAdapter.setOnChattingLayoutClickListener(this);
        mRvChattingMsg.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvChattingMsg.setAdapter(mChattingMessageAdapter);
        mRvChattingMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event passes the current first and last visible positions to the
                // subclass.
                BaseChattingFragment.this.onScrolled(RecyclerViewAssist.getFirstVisiblePosition(recyclerView),
                        RecyclerViewAssist.getLastVisiblePosition(recyclerView));
            }
        });
        mRvChattingMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the list closes the panel and keyboard. Returning false
                // leaves the touch to the RecyclerView, so scrolling and item clicks still work.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mInputLayout.getPanel());
                }
                return false;
            }
        });
    }


    /*---------------------------- Message Listener ----------------------------*/

    /**
     * 列表滑动回调
     *
     * @param firstVisiblePosition
     * @param lastVisiblePosition
     */
    protected abstract void onScrolled(int firstVisiblePosition, int lastVisiblePosition);

    /*---------------------------- OnChattingLayoutClickListener ----------------------------*/


    @Override
    public void onClickTextContent(int position, String content) {

    }

    @Override
    public boolean onLongClickTextContent(int position, String content) {
        // The text is copied with a null label, and returning true consumes the long press.
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, content));
        showToast("已复制内容至粘贴板");
        return true;
    }

    @Override
    public void onClickImageContent(int position, String localPath, String thumbPath) {
        // The tapped image's index in the full list is found by comparing localPath, then
        // thumbPath, with each entry; with no match the viewer opens at index 0. Example: entries
        // [a, b, c] and a tap with localPath null and thumbPath "b" give index 1.
        ArrayList<String> messagePathList = getAllImageList();
        int currentPosition = 0;
        for (int i = 0; i < messagePathList.size(); i++) {
            if (localPath != null && localPath.equals(messagePathList.get(i))) {
                currentPosition = i;
                break;
            } else if (thumbPath != null && thumbPath.equals(messagePathList.get(i))) {
                currentPosition = i;
                break;
            }
        }
        ChattingRoomDisplayActivity.startActivity(getActivity(), messagePathList, currentPosition);
    }

    private ArrayList<String> getAllImageList() {
        ArrayList<String> pathList = new ArrayList<>();
        // Only messages with content type 2 count. Each one adds its local path, or its thumbnail
        // path when the local one is null or empty, so the list follows message order and matches
        // the lookup in onClickImageContent.
        for (IMMessageBean bean : mMessageList) {
            if (bean.getContentType() != null && bean.getContentType() == 2) {
                String path = bean.getImageLocalPath();
                Log.d(TAG, "大图路径:" + path);
                if (path == null || path.equals("")) {
                    path = bean.getImageThumbnailPath();
                    Log.d(TAG, "小图路径:" + path);
                }
                pathList.add(path);
            }
        }

        return pathList;
    }

    @Override
    public boolean onLongClickImageContent(int position, String localPath, String thumbPath) {
        return false;
    }

    @Override
    public void onClickVoiceContent(View view, int position, String voicePath, int duration) {
        Log.d(TAG, "VoicePath = " + voicePath + " Duration=" + duration);
        // Tapping the bubble whose path is already playing stops it, so a tap works as a toggle.
        // Any other path starts new playback with this fragment as the listener.
        if (Check.isEmpty(voicePath)) {
            showToast("播放失败(无法找到语音资源)");
        } else if (voicePath.equals(mMediaPlayerHelper.getPlayingPath())) {
            mMediaPlayerHelper.stop();
        } else {
            boolean isStart = mMediaPlayerHelper.start(voicePath, this);
            //如果播放失败
            if (!isStart) {
                showToast("发生未知错误(播放语音失败)");
                mMediaPlayerHelper.stop();
            }
            // The bubble view's background must be an AnimationDrawable, or the cast throws. It is
            // kept so that onStart and onFinish can drive it.
            mAnimationDrawable = (AnimationDrawable) view.getBackground();
        }
    }

    @Override
    public boolean onLongClickVoiceContent(View view, int position, String voicePath, int duration) {
        return false;
    }

    /*---------------------------- OnRecordMoveListener ----------------------------*/
    @Override
    public void onMoveToCancel() {
        Log.d(TAG, "onMoveToCancel:");
        cancelModel();
    }

    /**
     * Overlay states: loading after recording starts, recording while progress arrives, too-short
     * and cancel shown for 500 ms, and success hides all of them.
     */
    private void recordingModel() {
        mLlCancel.setVisibility(View.GONE);
        mLlTooShort.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mLlRecording.setVisibility(View.VISIBLE);
    }

    private void loadingModel() {
        mLlLoading.setVisibility(View.VISIBLE);
        mLlCancel.setVisibility(View.GONE);
        mLlTooShort.setVisibility(View.GONE);
        mLlRecording.setVisibility(View.GONE);
    }

    private void tooShortModel() {
        mLlTooShort.setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(View.GONE);
        mLlCancel.setVisibility(View.GONE);
        mLlRecording.setVisibility(View.GONE);
        // Each call posts a new Runnable that hides only the too-short layout after 500 ms.
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                mLlTooShort.setVisibility(View.GONE);
            }
        }, 500);
    }

    private void cancelModel() {
        mLlTooShort.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mLlCancel.setVisibility(View.VISIBLE);
        mLlRecording.setVisibility(View.GONE);
        // A single runnable is created lazily and reused, so repeated cancels post the same
        // object.
        if (mHideCancelLayoutRunnable == null) {
            mHideCancelLayoutRunnable = new HideCancelLayoutRunnable();
        }
        HandlerUtil.runOnUiThreadDelay(mHideCancelLayoutRunnable, 500);
    }

    private void successModel() {
        mLlTooShort.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mLlCancel.setVisibility(View.GONE);
        mLlRecording.setVisibility(View.GONE);
    }

    private class HideCancelLayoutRunnable implements Runnable {
        @Override
        public void run() {
            mLlCancel.setVisibility(View.GONE);
            HandlerUtil.removeRunable(mHideCancelLayoutRunnable);
        }
    }

    /*---------------------------- VoiceRecordListener ----------------------------*/
    @Override
    public void onRecordStart() {
        Log.d(TAG, "onRecordStart");
        // Starting shows the loading overlay; the first progress callback swaps it for the
        // recording overlay.
        loadingModel();
    }

    @Override
    public void onRecordPause() {

    }

    @Override
    public void onRecordResume() {

    }

    @Override
    public void onRecordProgress(double sound) {
        Log.d(TAG, "Sound = " + sound);
        recordingModel();
        updateVolumeProgress(sound);
    }

    private void updateVolumeProgress(double signalEMA) {
        // The level is truncated to an int, and each image covers two levels. For example, 3.7
        // becomes 3 and shows amp2, 11.9 shows amp6, and 12 or more shows amp7.
        switch ((int) signalEMA) {
            case 0:
            case 1:
                mIvVolume.setImageResource(R.drawable.amp1);
                break;
            case 2:
            case 3:
                mIvVolume.setImageResource(R.drawable.amp2);
                break;
            case 4:
            case 5:
                mIvVolume.setImageResource(R.drawable.amp3);
                break;
            case 6:
            case 7:
                mIvVolume.setImageResource(R.drawable.amp4);
                break;
            case 8:
            case 9:
                mIvVolume.setImageResource(R.drawable.amp5);
                break;
            case 10:
            case 11:
                mIvVolume.setImageResource(R.drawable.amp6);
                break;
            default:
                mIvVolume.setImageResource(R.drawable.amp7);
                break;
        }
    }


    @Override
    public void onRecordSuccess(String path, int duration) {
        Log.d(TAG, "onRecordSuccess");
        // All overlays are hidden before the path and duration are handed to the subclass.
        successModel();
        doSendVoice(path, duration);
    }

    @Override
    public void onRecordFail(String errorMsg) {
        Log.d(TAG, "onRecordFail:" + errorMsg);
        // Every failure shows the too-short layout, whatever errorMsg says.
        tooShortModel();
    }

    @Override
    public void onRecordAbsorb() {
        Log.d(TAG, "onRecordAbsorb:");
        cancelModel();
    }

    /*---------------------------- OnMediaPlayListener ----------------------------*/

    @Override
    public void onStart(MediaPlayerHelper helper) {
        // The field is null until a voice bubble has been tapped, so nothing animates before that.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

    @Override
    public void onFinish(MediaPlayerHelper helper) {
        if (mAnimationDrawable != null) {
            // The animation is rewound to its first frame before stopping, so the bubble goes back
            // to its idle image.
            mAnimationDrawable.selectDrawable(0);
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void OnPrepared(MediaPlayer mp) {

    }
}
