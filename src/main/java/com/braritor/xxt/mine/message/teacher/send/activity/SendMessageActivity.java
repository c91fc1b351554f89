/*
 * Composes a message and hands it to a background service. Recipients are chosen in
 * ChooseContactActivity, and the selection comes back as EventBus events; each event builds either
 * a single or a group message generator and fills the receiver text. The user picks one of four
 * types, enters text counted against 500 characters, and adds photos through a
 * SelectPhotoFragment. Send checks the receiver, the type, the content and emoji, in that order.
 * It then builds a SchMessageBean with whichever generator is set, starts SendMessageService with
 * it and finishes the screen. Registration with EventBus happens in init and is undone in
 * onDestroy.
 */
package com.braritor.xxt.mine.message.teacher.send.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.example.lpermission.dialog.CommonDialogFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.component.BaseActivity;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.base.display.chosen.SelectPhotoFragment;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.evsatro.mothership.utils.EmojiUtil;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.mine.message.teacher.chose.ChooseContactActivity;
import com.braritor.xxt.mine.message.teacher.common.ChoseGroupCompletedEvent;
import com.braritor.xxt.mine.message.teacher.common.ChoseSingleCompletedEvent;
import com.braritor.xxt.mine.message.teacher.common.bean.GroupContactsBean;
import com.braritor.xxt.mine.message.teacher.common.manager.ContactsManager;
import com.braritor.xxt.mine.message.teacher.send.activity.util.GroupMessageGenerator;
import com.braritor.xxt.mine.message.teacher.send.activity.util.SingleMessageGenerator;
import com.braritor.xxt.mine.message.teacher.send.service.SendMessageService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendMessageActivity extends BaseActivity {
    /**
     * 跳转
     * 
     * @param context
     */
    public static void startActivity(Context context) {
        // No extras are passed, because all message state is gathered on this screen itself.
        Intent intent = new Intent(context, SendMessageActivity.class);
        context.startActivity(intent);
    }

    private static final String TAG = SendMessageActivity.class.getSimpleName();
    /**
     * The bound fields are package-private so that the view binder in this package can assign
     * them.
     */
    @Bind(R.id.titlebar_tv_send) TextView mTvSend;
    @Bind(R.id.titlebar_tv_title) TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left) ImageButton mImgBtnBack;
    @Bind(R.id.sendMsg_tv_contentNum) TextView mTvMsgContentNum;
    @Bind(R.id.sendMsg_et_msgContent) EditText mEtMsgContent;
    @Bind(R.id.sendMsg_tv_receiver) TextView mTvReceiver;
    @Bind(R.id.sendMsg_imgBtn_addReceiver) ImageView mImgAddReceiver;
    @Bind(R.id.sendMsg_rg_notificationType) RadioGroup mRgType;
    @Bind(R.id.sendMsg_rb_homework) RadioButton mRbHomework;
    @Bind(R.id.sendMsg_rb_annoucement) RadioButton mRbAnnoucement;
    @Bind(R.id.sendMsg_rb_notification) RadioButton mRbNotification;
    @Bind(R.id.sendMsg_rb_others) RadioButton mRbOthers;

    // 以上为控件。以下为成员变量


    private ChosenPhotoFragment mChosenPhotoFragment;
    /**
     * This field is created in init and used without a null check in onBackPressed, so init must
     * run before the first back press.
     */
    private SelectPhotoFragment mSelectPhotoFragment;

    /**
     * Each receiver event clears the other generator, so at most one of these is non-null after
     * any event. Which one is set decides single versus group sending in doSendMessage.
     */
    private GroupMessageGenerator mGroupMessageGenerator;
    private SingleMessageGenerator mSingleMessageGenerator;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_send_new_msg;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The guard keeps a repeated init on the same instance from registering a second time.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        // The views are set up before listeners attach to them, and the photo fragment is added
        // last.
        initViews();
        initListener();
        initChoseFragment();
    }

    private void initChoseFragment() {
        mSelectPhotoFragment = SelectPhotoFragment.newInstance(4, 9, 5, true);
        // replace drops any fragment already in the container. commit only schedules the
        // transaction, so the fragment is not yet attached when init returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.send_msg_fl_container, mSelectPhotoFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register call in init. ContactsManager is reached through
        // a shared instance, so cleaning it here ties its state to this screen's lifetime.
        EventBus.getInstance().unregister(this);
        ContactsManager.getInstance().clean();
    }

    // ======================================================================================================
    //
    // init
    //
    // ======================================================================================================

    private void initViews() {
        mTvTitle.setText("编辑通知");
        mTvSend.setVisibility(View.VISIBLE);
        mImgBtnBack.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mEtMsgContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is read from the field rather than from s, and it counts UTF-16
                // chars. At 42 chars the counter shows "42/500". At 501 chars it shows "500/500"
                // and a toast appears on every further change. The text itself is not trimmed, so
                // a longer text can still reach sendMessage.
                int currentNum = mEtMsgContent.getText().toString().length();
                if (currentNum > 500) {
                    mTvMsgContentNum.setText("500/500");
                    Toast.makeText(SendMessageActivity.this, "通知内容过长", Toast.LENGTH_LONG).show();
                } else {
                    mTvMsgContentNum.setText(currentNum + "/" + 500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        mImgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls finish directly, bypassing onBackPressed, so photo delete mode is not
                // exited first.
                finish();
            }
        });
        mImgAddReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen recipients do not come back through onActivityResult. They arrive
                // through the two @Subscribe handlers below.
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

    @OnClick({R.id.sendMsg_tv_homework, R.id.sendMsg_tv_notification, R.id.sendMsg_tv_annoucement,
            R.id.sendMsg_tv_others})
    public void onClickRadioButton(View v) {
        // Each label checks its own radio button, and any other id falls through to the default
        // branch and does nothing.
        switch (v.getId()) {
            case R.id.sendMsg_tv_homework:
                mRbHomework.setChecked(true);
                break;
            case R.id.sendMsg_tv_notification:
                mRbNotification.setChecked(true);
                break;
            case R.id.sendMsg_tv_annoucement:
                mRbAnnoucement.setChecked(true);
                break;
            case R.id.sendMsg_tv_others:
                mRbOthers.setChecked(true);
                break;
            default:
                break;
        }
    }

    // ==============================================================================================================
    //
    // biz
    //
    // ==============================================================================================================

    private void sendMessage() {
        // 验证收件人
        String receiver = mTvReceiver.getText().toString();
        // The receiver check reads the displayed text. The event handlers set that text from the
        // generator's names, or clear it when a selection comes back empty.
        if (Check.isEmpty(receiver)) {
            Toast.makeText(this, "请添加联系人", Toast.LENGTH_LONG).show();
            return;
        }

        // 验证类型
        int checkedId = mRgType.getCheckedRadioButtonId();
        // -1 is the value RadioGroup returns when no button is checked.
        if (checkedId == -1) {
            Toast.makeText(this, "请勾选通知类型", Toast.LENGTH_LONG).show();
            return;
        }
        // 验证内容
        if (Check.isEmpty(mEtMsgContent.getText().toString())) {
            Toast.makeText(this, "请编辑通知内容", Toast.LENGTH_LONG).show();
            return;
        }
        if (EmojiUtil.isContainEmoji(mEtMsgContent.getText().toString())) {
            // An emoji in the content is reported in a dialog rather than a toast.
            DialogFragmentHelper.showTips(getSupportFragmentManager(), "发送内容不允许包含表情");
            return;
        }

        doSendMessage();
    }

    private void doSendMessage() {

        // 构造SchMessageBean对象 defaultType = 1 表示作业
        int msgType = 1;
        // The numbering does not follow the check order: homework is 1, notification 2,
        // announcement 3 and others 4. The initial 1 is kept only if the checked id belongs to
        // none of these buttons.
        if (mRbHomework.isChecked()) {
            msgType = 1;
        } else if (mRbAnnoucement.isChecked()) {
            msgType = 3;
        } else if (mRbNotification.isChecked()) {
            msgType = 2;
        } else if (mRbOthers.isChecked()) {
            msgType = 4;
        }
        String content = mEtMsgContent.getText().toString();
        List<String> urls;
        // If the fragment is null, an empty list is used, so buildMsg never receives null photos
        // from here.
        if (mSelectPhotoFragment != null) {
            urls = mSelectPhotoFragment.getChosenPhotoList();
        } else {
            urls = new ArrayList<>();
        }
        SchMessageBean bean;
        // The single generator wins when it is set; otherwise the group generator builds the bean.
        if (mSingleMessageGenerator != null) {
            bean = singleMessageBean(content, urls, msgType);
        } else {
            bean = groupMessageBean(content, urls, msgType);
        }
        // Sending itself happens in the service. "已发送" is shown and the screen closes right away,
        // before any result from the service.
        SendMessageService.startService(SendMessageActivity.this, bean);
        showToast("已发送");
        finish();

    }

    /**
     * 群发消息时生成 SchMessageBean
     * 
     * @param urls
     * @return
     */
    private SchMessageBean groupMessageBean(String content, List<String> urls, int msgType) {
        return mGroupMessageGenerator.buildMsg(content, urls, msgType);
    }

    /**
     * 单发消息时生成 SchMessageBean
     * 
     * @param urls
     * @return
     */
    private SchMessageBean singleMessageBean(String content, List<String> urls, int msgType) {
        return mSingleMessageGenerator.buildMsg(content, urls, msgType);
    }

    private void dismissDialogFragment(CommonDialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    /**
     * 判断是否为老师
     * 
     * @param contactsBean
     * @return
     */
    public boolean isTeacher(ContactsBean contactsBean) {
        // Returns true only when getIsTeacher is exactly "1". A null or any other string, such as
        // "0", gives false.
        if (contactsBean.getIsTeacher() != null && contactsBean.getIsTeacher().equals("1")) {
            return true;
        }
        return false;
    }



    // ==============================================================================================================
    //
    // eventbus
    //
    // ==============================================================================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChoseSingleCompletedEvent(ChoseSingleCompletedEvent event) {
        // The group generator is cleared before the list is checked. With an empty list the
        // previous single generator is kept and the receiver text is cleared.
        mGroupMessageGenerator = null;
        List<ContactsBean> list = event.contactsList;
        Log.d(TAG, "onReceiveChoseSingleCompletedEvent:" + list.toString());
        if (!Check.isEmpty(list)) {
            // A fresh generator is built on each event, so a new selection replaces the previous
            // one instead of adding to it.
            mSingleMessageGenerator = new SingleMessageGenerator(SendMessageActivity.this, list);
            mTvReceiver.setText(mSingleMessageGenerator.getNameStr());
        } else {
            mTvReceiver.setText("");
            showToast("发生错误,请重试!");
        }
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, so the handlers can update
     * mTvReceiver even when an event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChoseGroupCompletedEvent(ChoseGroupCompletedEvent event) {
        // This mirrors the single-contact handler: the single generator is always cleared, and an
        // empty group list keeps the previous group generator and clears the receiver text.
        mSingleMessageGenerator = null;
        List<GroupContactsBean> list = event.groupList;
        Log.d(TAG, "onReceiveChoseGroupCompletedEvent:" + list.toString());
        if (!Check.isEmpty(list)) {
            mGroupMessageGenerator = new GroupMessageGenerator(this, list);
            mTvReceiver.setText(mGroupMessageGenerator.getNameStr());
        } else {
            mTvReceiver.setText("");
            showToast("发生错误,请重试!");
        }
    }



    @Override
    public void onBackPressed() {
        // While the photo fragment is in delete mode, back only leaves that mode. Otherwise it
        // closes the screen as usual.
        if (mSelectPhotoFragment.checkIsDeleteModel()) {
            mSelectPhotoFragment.exitDeleteModel();
        } else {
            super.onBackPressed();
        }
    }
}
