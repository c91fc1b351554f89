/*
 * Builds the chat input bar and hands user actions to a ChatInputPresenter, which must be attached
 * through bindPresenter before the user interacts. It inflates the layout and wires up the text
 * box, record button, mode toggle, emoji layout and extra RecyclerView panel. The presenter calls
 * back through the IChatView methods to switch between text and voice mode and to edit the live
 * Editable of the text box. The keyboard/panel switching library opens the emoji layout from the
 * emotion icon and the extra panel from the add icon. Each touch on the record button goes first
 * to an optional OnRecordMoveListener for drag-to-cancel feedback, then to the presenter, which
 * drives recording.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.base.input;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.utils.Check;
import com.braritor.emotionlibrary.EmotionLayout;
import com.braritor.emotionlibrary.utils.EmotionInitHelper;
import com.braritor.xxt.R;
import com.braritor.xxt.common.view.TipsLengthFilter;
import com.braritor.xxt.mine.bridge.chatroom.chatting.base.util.MotionEventHelper;

/**
 * One instance acts as the emoji, click, touch, text-change and overflow callback for its own
 * child views, so no separate listener objects are created.
 */
public class ChatInputLayout extends LinearLayout implements IChatView, EmotionInitHelper.OnEmotionClickListener,
        View.OnClickListener, View.OnTouchListener, TextWatcher, TipsLengthFilter.OnTextOverFlowListener {

    /**
     * Stays null until bindPresenter runs. onClick checks for this and throws, but the emoji,
     * delete and touch callbacks call it directly.
     */
    private ChatInputPresenter mPresenter;

    private RecyclerView mExtraContainer;
    private EmotionLayout mEmotionLayout;
    private KPSwitchPanelRelativeLayout mKPSPanel;

    private EditText mEdMsg;
    private Button mBtnRecord;
    private ImageView mIvAdd;
    private ImageView mIvEmotion;
    private ImageView mIvVoice;
    private ImageView mIvSend;

    /**
     * Kept from the constructor only to build the Toastor in initView.
     */
    private Context mContext;
    private OnRecordMoveListener mOnRecordMoveListener;

    private Toastor mToastor;


    /**
     * All three constructors call init, so the children exist whether the view is created in code
     * or inflated from XML.
     */
    public ChatInputLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ChatInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the children directly to this LinearLayout,
        // which lets initView find them by id. It must run before initView.
        LayoutInflater.from(getContext()).inflate(R.layout.part_input_layout, this);
        initView();
    }

    /**
     * Links both ways: the presenter receives this view through bindView so that it can call the
     * IChatView methods back.
     */
    public void bindPresenter(ChatInputPresenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindView(this);
    }


    private void initView() {


        mIvSend = (ImageView) findViewById(R.id.input_iv_send);
        mBtnRecord = (Button) findViewById(R.id.input_btn_rcd);
        mBtnRecord.setOnTouchListener(this);

        mIvVoice = (ImageView) findViewById(R.id.input_iv_model);
        mIvVoice.setOnClickListener(this);

        mIvEmotion = (ImageView) findViewById(R.id.input_iv_emotion);
        mEmotionLayout = (EmotionLayout) findViewById(R.id.input_emotion_layout);
        // Emoji taps and the delete icon come back through onEmotionClick and onDeleteIconClick.
        mEmotionLayout.init(this);

        mEdMsg = (EditText) findViewById(R.id.input_ed_msg);
        // The watcher only swaps the add and send icons (see onTextChanged). beforeTextChanged and
        // afterTextChanged do nothing.
        mEdMsg.addTextChangedListener(this);

//        输入长度限制为200字
        mEdMsg.setFilters(new InputFilter[]{new TipsLengthFilter(200, this)});

        mIvAdd = (ImageView) findViewById(R.id.input_iv_add);
        mExtraContainer = (RecyclerView) findViewById(R.id.input_rv_container);
        mKPSPanel = (KPSwitchPanelRelativeLayout) findViewById(R.id.input_panel);
        // onError and OnTextOverFlow use this toast helper, so they depend on initView having run.
        mToastor = new Toastor(mContext);
        // Runs last because attach needs the panel, the text box, both sub-panels and their
        // trigger icons already looked up.
        initKPS();

    }

    @Override
    public void onEmotionClick(CharSequence emotion) {
        // The presenter inserts the emoji into the Editable returned by getEnterContent.
        mPresenter.onClickEmotion(emotion);
    }

    public RecyclerView getExtraContainer() {
        return mExtraContainer;
    }

    public EditText getEditText() {
        return mEdMsg;
    }

    public ImageView getAddButton() {
        return mIvAdd;
    }

    public ImageView getSendButton() {
        return mIvSend;
    }

    public KPSwitchPanelRelativeLayout getPanel() {
        return mKPSPanel;
    }

    @Override
    public void onDeleteIconClick() {
        mPresenter.onClickDelete();
    }

    @Override
    public Editable getEnterContent() {
        // Returns the live Editable rather than a copy of the text. Presenter edits therefore
        // change the text box directly and fire onTextChanged.
        return mEdMsg.getText();
    }

    @Override
    public void onError(String msg) {
        mToastor.showSingletonToast(msg);
    }


    @Override
    public void setVoiceModel() {
        // Voice mode hides the panel and the keyboard, puts the record button in place of the text
        // box and emotion icon, and switches the toggle icon to the keyboard drawable.
        KPSwitchConflictUtil.hidePanelAndKeyboard(mKPSPanel);

        mBtnRecord.setVisibility(VISIBLE);
        mEdMsg.setVisibility(GONE);
        mIvEmotion.setVisibility(GONE);
        mIvVoice.setImageResource(R.drawable.chatting_room_keyboard);
    }

    @Override
    public void setTextModel() {
        // Reverses setVoiceModel. The switching library toggles between panel and keyboard with
        // the text box as target, and the text box, emotion icon and talk drawable come back.
        KPSwitchConflictUtil.switchPanelAndKeyboard(mKPSPanel, mEdMsg);

        mBtnRecord.setVisibility(GONE);
        mEdMsg.setVisibility(VISIBLE);
        mIvEmotion.setVisibility(VISIBLE);
        mIvVoice.setImageResource(R.drawable.chatting_room_talk);
    }

    @Override
    public void onClick(View v) {
        // This is the only place a missing presenter is reported clearly. The message asks the
        // caller to call bindPresenter first.
        if (mPresenter == null) {
            throw new IllegalArgumentException("Presenter不能为null,请调用bindPresenter");
        }
        // Only the mode toggle is handled here. No other view is registered with this click
        // listener.
        switch (v.getId()) {
            case R.id.input_iv_model:
                mPresenter.changeModel();
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener hears about the cancel zone before the presenter reacts. The presenter
        // always returns true, so the button consumes the whole gesture and still receives UP and
        // CANCEL.
        deliverEvent(v, event);
        return mPresenter.onTouchRecord(v, event);
    }

    private void deliverEvent(View v, MotionEvent event) {
        // Only ACTION_MOVE events are checked. onMoveToCancel fires on every move event that
        // MotionEventHelper.isCancel judges to be in the cancel zone, so it can be called many
        // times in one gesture.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (MotionEventHelper.isCancel(v, event)) {
                if (mOnRecordMoveListener != null) {
                    mOnRecordMoveListener.onMoveToCancel();
                }
            }
        }
    }

    /**
     * Optional. With null, drag-to-cancel is simply not reported.
     */
    public void setOnRecordMoveListner(OnRecordMoveListener listener) {
        mOnRecordMoveListener = listener;
    }


    /**
     * TipsLengthFilter calls this when input would go past the 200-character limit set in
     * initView.
     */
    @Override
    public void OnTextOverFlow() {
        mToastor.showSingletonToast("请注意不要超过200字");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing the first character hides the add icon and shows send. Deleting the last
        // character reverses this.
        if (Check.isEmpty(s)) {
            mIvAdd.setVisibility(VISIBLE);
            mIvSend.setVisibility(GONE);
        } else {
            mIvAdd.setVisibility(GONE);
            mIvSend.setVisibility(VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private void initKPS() {
        mKPSPanel.setIgnoreRecommendHeight(true);
        KPSwitchConflictUtil.attach(
                mKPSPanel,
                mEdMsg,
                new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(boolean switchToPanel) {
                        // Switching to a panel clears focus from the text box. Switching back
                        // requests focus so the keyboard returns to it.
                        if (switchToPanel) {
                            mEdMsg.clearFocus();
                        } else {
                            mEdMsg.requestFocus();
                        }
                    }
                },
                new KPSwitchConflictUtil.SubPanelAndTrigger(
                        mEmotionLayout,
                        mIvEmotion),
                new KPSwitchConflictUtil.SubPanelAndTrigger(
                        mExtraContainer,
                        mIvAdd)
        );
    }

    /**
     * Lets the host react while the finger, during recording, is inside the cancel zone.
     */
    public interface OnRecordMoveListener {
        void onMoveToCancel();
    }
}
