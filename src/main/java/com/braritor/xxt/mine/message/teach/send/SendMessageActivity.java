/*
 * Screen where the user writes a message, picks its receivers and one of three message types,
 * attaches photos and sends it. On init it registers for bus events, sets up the title bar and
 * listeners, puts a photo-picker fragment into the layout and preselects the notification type.
 * Picking receivers opens ChooseContactActivity, and the result comes back as a single-contact or
 * group event whose handler stores a matching generator and shows the receiver names. Sending
 * validates the input, then the presenter reads the generator and context back from this view to
 * build and dispatch the message, and the screen closes.
 */
package com.braritor.xxt.mine.message.teach.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.TextViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.seldaro.imagepicker.chosen.DeletablePhotoAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.mine.message.common.constants.MessageConstant;
import com.braritor.xxt.mine.message.teach.choose.ChooseContactActivity;
import com.braritor.xxt.mine.message.teach.common.ChoseGroupCompletedEvent;
import com.braritor.xxt.mine.message.teach.common.ChoseSingleCompletedEvent;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;
import com.braritor.xxt.mine.message.teach.common.manager.ContactsManager;
import com.braritor.xxt.mine.message.teach.utils.GroupMessageGenerator;
import com.braritor.xxt.mine.message.teach.utils.SingleMessageGenerator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's View so the presenter can read back the chosen receiver generator and
 * a Context.
 */
public class SendMessageActivity extends BaseMvpActivity<SendMessagePresenter> implements SendMessageContract.View {

    private static final String TAG = SendMessageActivity.class.getSimpleName();
    /**
     * The bound fields are package-private rather than private because
     * SendMessageActivity$$ViewBinder, in the same package, assigns and clears them directly.
     */
    @Bind(R.id.titlebar_tv_send)
    TextView mTvSend;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mImgBtnBack;
    @Bind(R.id.sendMsg_tv_contentNum)
    TextView mTvMsgContentNum;
    @Bind(R.id.sendMsg_et_msgContent)
    EditText mEtMsgContent;
    @Bind(R.id.sendMsg_tv_receiver)
    TextView mTvReceiver;
    @Bind(R.id.sendMsg_imgBtn_addReceiver)
    ImageView mImgAddReceiver;
    @Bind(R.id.sendMsg_tv_notification)
    TextView mTvNotification;
    @Bind(R.id.sendMsg_tv_notice)
    TextView mTvNotice;
    @Bind(R.id.sendMsg_tv_others)
    TextView mTvOther;
    @Bind(R.id.sendMsg_iv_notification)
    ImageView mIvNotification;
    @Bind(R.id.sendMsg_iv_notice)
    ImageView mIvNotice;
    @Bind(R.id.sendMsg_iv_other)
    ImageView mIvOther;
    private ChosenPhotoFragment mChosenPhotoFragment;
    private DeletablePhotoAdapter mDeletablePhotoAdapter;
    /**
     * Message-type flags. Each chose method sets exactly one of them to true and the other two to
     * false, and doSendMessage maps them to a type code.
     */
    private boolean mIsNotification = false;
    private boolean mIsNotice = false;
    private boolean mIsOthers = false;
    /**
     * At most one generator is non-null after any receiver event, since each event handler nulls
     * the other one. Both are null until the first event arrives.
     */
    private SingleMessageGenerator mSingleMessageGenerator;
    private GroupMessageGenerator mGroupMessageGenerator;

    /**
     * Starts this screen with no extras; all of its state is built in init.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SendMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_send_new_msg;
    }

    /**
     * choseNotification runs after the views and listeners are set up, so a type is already
     * selected; without it, the first tap on send would be rejected for having no type.
     */
    @Override
    protected void init(SendMessagePresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // The guard keeps a repeated init from registering this activity twice. onDestroy
        // unregisters it.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        initViews();
        initListener();
        initChoseFragment();
        choseNotification();
    }

    @Override
    protected SendMessagePresenter onCreatePresenter() {
        return new SendMessagePresenter(this, this);
    }

    /**
     * Keeps the fragment's adapter for the back-button handling and places the fragment in the
     * container. commit is asynchronous, so the fragment may not be attached yet when init
     * returns.
     */
    private void initChoseFragment() {
        mChosenPhotoFragment = CommonImagePicker.pickForImageDeletableChosen(this, 9, 4, 2);
        // The cast requires the deletable picker to supply a DeletablePhotoAdapter; any other
        // adapter type throws ClassCastException here.
        mDeletablePhotoAdapter = (DeletablePhotoAdapter) mChosenPhotoFragment.getAdapter();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.send_msg_fl_container, mChosenPhotoFragment)
                .commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        // Resets the shared ContactsManager singleton whenever the screen is destroyed, including
        // after a send, since doSendMessage calls finish.
        ContactsManager.getInstance().clean();
    }

    private void initViews() {
        mTvTitle.setText("编辑通知");
        mTvSend.setVisibility(View.VISIBLE);
        mImgBtnBack.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mEtMsgContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole current text, not the changed span. Past 500 characters the
                // label stays at 500/500 and a long toast appears on every further change, but the
                // text is not cut. For example, pasting 520 characters shows 500/500 and the
                // toast, while 480 characters shows 480/500.
                int currentNum = mEtMsgContent.getText().toString().length();
                if (currentNum > 500) {
                    mTvMsgContentNum.setText("500/500");
                    Toast.makeText(SendMessageActivity.this, "通知内容过长", Toast.LENGTH_LONG).show();
                } else {
                    mTvMsgContentNum.setText(currentNum + "/500");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The title-bar back arrow finishes the screen at once, unlike the system back in
        // onBackPressed, which first leaves photo delete mode.
        mImgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendMessageActivity.this.finish();
            }
        });

        // The add icon and the receiver label both open the contact chooser. Its result arrives
        // later through one of the bus events handled below.
        mImgAddReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseContactActivity.startActivity(SendMessageActivity.this);
            }
        });

        mTvReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseContactActivity.startActivity(SendMessageActivity.this);
            }
        });

        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    /**
     * Makes the three type labels act as a radio group: the view id decides which chose method
     * runs, and any other id does nothing.
     */
    @OnClick({R.id.sendMsg_tv_notice, R.id.sendMsg_tv_notification, R.id.sendMsg_tv_others})
    public void onClickRadioButton(View view) {
        switch (view.getId()) {
            case R.id.sendMsg_tv_notification:
                choseNotification();
                break;
            case R.id.sendMsg_tv_notice:
                choseNotice();
                break;
            case R.id.sendMsg_tv_others:
                choseOther();
        }
    }

    /**
     * Marks notification as the chosen type: only its check icon is visible, only its label uses
     * the pressed background and text style, and only its flag is true. choseNotice and choseOther
     * do the same for their own label.
     */
    private void choseNotification() {
        mIvNotification.setVisibility(View.VISIBLE);
        mIvNotice.setVisibility(View.GONE);
        mIvOther.setVisibility(View.GONE);

        mTvNotification.setBackground(getBaseContext().getResources().getDrawable(R.drawable.message_type_press));
        mTvNotice.setBackground(getBaseContext().getResources().getDrawable(R.drawable.message_type_normal));
        mTvOther.setBackground(getBaseContext().getResources().getDrawable(R.drawable.message_type_normal));

        TextViewCompat.setTextAppearance(mTvNotification, R.style.message_text_type_press);
        TextViewCompat.setTextAppearance(mTvNotice, R.style.message_text_type_normal);
        TextViewCompat.setTextAppearance(mTvOther, R.style.message_text_type_normal);
        mIsNotification = true;
        mIsNotice = false;
        mIsOthers = false;
    }

    private void choseNotice() {
        mIvNotification.setVisibility(View.GONE);
        mIvNotice.setVisibility(View.VISIBLE);
        mIvOther.setVisibility(View.GONE);

        mTvNotification.setBackground(getBaseContext().getResources().getDrawable(R.drawable.message_type_normal));
        mTvNotice.setBackground(getBaseContext().getResources().getDrawable(R.drawable.message_type_press));
        mTvOther.setBackground(getBaseContext().getResources().getDrawable(R.drawable.message_type_normal));

        TextViewCompat.setTextAppearance(mTvNotification, R.style.message_text_type_normal);
        TextViewCompat.setTextAppearance(mTvNotice, R.style.message_text_type_press);
        TextViewCompat.setTextAppearance(mTvOther, R.style.message_text_type_normal);
        mIsNotification = false;
        mIsNotice = true;
        mIsOthers = false;
    }

    private void choseOther() {
        mIvNotification.setVisibility(View.GONE);
        mIvNotice.setVisibility(View.GONE);
        mIvOther.setVisibility(View.VISIBLE);

        mTvNotification.setBackground(getBaseContext().getResources().getDrawable(R.drawable.message_type_normal));
        mTvNotice.setBackground(getBaseContext().getResources().getDrawable(R.drawable.message_type_normal));
        mTvOther.setBackground(getBaseContext().getResources().getDrawable(R.drawable.message_type_press));

        TextViewCompat.setTextAppearance(mTvNotification, R.style.message_text_type_normal);
        TextViewCompat.setTextAppearance(mTvNotice, R.style.message_text_type_normal);
        TextViewCompat.setTextAppearance(mTvOther, R.style.message_text_type_press);
        mIsNotification = false;
        mIsNotice = false;
        mIsOthers = true;
    }

    /**
     * True only when none of the three type flags is set.
     */
    private boolean isNotChose() {
        return !(mIsNotification || mIsNotice || mIsOthers);
    }

    /**
     * The checks run in order and stop at the first failure, showing a toast: empty receiver
     * label, then no type chosen, then empty message text. The receiver check reads the label,
     * which the event handlers fill with the generator's names or clear when the list is empty.
     */
    private void sendMessage() {

        if (Check.isEmpty(mTvReceiver.getText().toString())) {
            Toast.makeText(this, "请添加联系人", Toast.LENGTH_LONG).show();
        } else if (isNotChose()) {
            Toast.makeText(this, "请勾选通知类型", Toast.LENGTH_LONG).show();
        } else if (Check.isEmpty(mEtMsgContent.getText().toString())){
            Toast.makeText(this,"请编辑通知内容",Toast.LENGTH_LONG).show();
        } else {
            doSendMessage();
        }
    }

    private void doSendMessage() {
        // message type codes: 2 notification, 3 notice, 4 other
        int type = MessageConstant.MESSAGE_TYPE_NOTIFICATION;
        // Exactly one flag is set once init has run, so the order of these tests does not change
        // the result. If no flag were set, the default assigned above would stay.
        if (mIsNotice) {
            type = MessageConstant.MESSAGE_TYPE_MISSION;
        } else if (mIsNotification) {
            type = MessageConstant.MESSAGE_TYPE_NOTIFICATION;
        } else if (mIsOthers) {
            type = MessageConstant.MESSAGE_TYPE_OTHER;
        }
        String content = mEtMsgContent.getText().toString();
        List<String> uriList;
        // Without the picker fragment an empty list is passed, so the presenter never receives a
        // null photo list.
        if (mChosenPhotoFragment != null) {
            uriList = mChosenPhotoFragment.getChosenPhotoList();
        } else {
            uriList = new ArrayList<>();
        }
        // The presenter picks the single or group generator through this view's getters and starts
        // the sending service. The toast and finish run right after that call returns.
        mPresenter.sendMessage(content, uriList, type);
        showToast("已发送");
        finish();
    }


    /**
     * Tests for null first, so a bean with no teacher value returns false instead of throwing.
     * Only the exact string 1 counts; 0 or true give false.
     */
    public boolean isTeacher(ContactsBean contactsBean) {
        return contactsBean.getIsTeacher() != null && contactsBean.getIsTeacher().equals("1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChoseSingleCompletedEvent(ChoseSingleCompletedEvent event) {
        // The presenter builds a single message whenever this generator is non-null, so the group
        // one must be cleared. It is cleared even when the list below is empty, and then the
        // receiver label is cleared as well.
        mGroupMessageGenerator = null;

        // The list is logged before the empty check, so it must be non-null here.
        List<ContactsBean> contactsBeanList = event.contactsList;
        Log.d(TAG, "onReceiveChoseSingleCompletedEvent:" + contactsBeanList.toString());
        if (!Check.isEmpty(contactsBeanList)) {
            mSingleMessageGenerator = new SingleMessageGenerator(this, contactsBeanList);
            mTvReceiver.setText(mSingleMessageGenerator.getNameStr());
        } else {
            mTvReceiver.setText("");
            showToast("发生错误,请重试!");
        }
    }

    /**
     * Mirrors the single-contact handler. Clearing the single generator makes the presenter take
     * the group branch, and an empty list clears the receiver label so that sendMessage refuses to
     * send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChoseGroupCompletedEvent(ChoseGroupCompletedEvent event) {
        mSingleMessageGenerator = null;
        List<GroupContactsBean> groupList = event.groupList;
        Log.d(TAG, "onReceiveChoseGroupCompletedEvent:" + groupList.toString());
        if (!Check.isEmpty(groupList)) {
            mGroupMessageGenerator = new GroupMessageGenerator(this, groupList);
            mTvReceiver.setText(mGroupMessageGenerator.getNameStr());
        } else {
            mTvReceiver.setText("");
            showToast("发生错误,请重试!");
        }

    }

    /**
     * While the photo adapter is in delete mode, back only leaves that mode and redraws every
     * photo cell from 0 to the photo count; a second back then closes the screen. The adapter is
     * set in init, so it is non-null here.
     */
    @Override
    public void onBackPressed() {
        if (mDeletablePhotoAdapter.isDeleteModel()) {
            mDeletablePhotoAdapter.setDeleteModel(false);
            mDeletablePhotoAdapter
                    .notifyItemRangeChanged(0, mChosenPhotoFragment.getPhotoSize());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Read by the presenter; null unless the last receiver event carried a non-empty group list.
     */
    @Override
    public GroupMessageGenerator getGroupMessageGenerator() {
        return mGroupMessageGenerator;
    }

    /**
     * The presenter takes the single-message branch whenever this is non-null. It is null unless
     * the last receiver event carried a non-empty contact list.
     */
    @Override
    public SingleMessageGenerator getSingleMessageGenerator() {
        return mSingleMessageGenerator;
    }

    /**
     * Returns the activity itself, which the presenter uses to start SendMessageService.
     */
    @Override
    public Context obtainContext() {
        return this;
    }
}
