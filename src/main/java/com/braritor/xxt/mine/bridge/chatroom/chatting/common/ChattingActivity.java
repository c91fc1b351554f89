/*
 * Hosts one chat screen, either a private chat or a group chat, inside a single fragment
 * container. The static start methods write the chat name plus either a group id or a receiver id
 * and avatar into the intent. init then asks for storage, camera and audio permissions. Only once
 * all of them are granted does initFragment read those extras back and pick the fragment. If any
 * permission is refused, the activity shows a toast and closes without opening a chat.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.mine.bridge.chatroom.chatting.group.GroupChattingFragment;
import com.braritor.xxt.mine.bridge.chatroom.chatting.single.PrivateChattingFragment;

/**
 * 聊天Activity,用作展示聊天Fragment,包括私聊,群聊.
 */
public class ChattingActivity extends BaseActivity implements MSPermissionCallback {

    /**
     * Created in init before the permission request, so it exists by the time onDenied can use it.
     */
    private Toastor mToastor;
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_CHATTING_NAME = "chatting_name";
    public static final String KEY_RECEIVER_ID = "receiver_id";
    public static final String KEY_SINGLE_RECEIVER_AVATAR = "receiver_avatar";
    /**
     * All three must be granted; a single refusal ends the activity through onDenied.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 群聊时调用,打开聊天窗口
     *
     * @param context
     * @param chattingName 聊天名称
     * @param groupId      群组ID
     */
    public static void startActivity(Context context, String chattingName, long groupId) {
        Intent intent = new Intent(context, ChattingActivity.class);
        // Only the group path writes this extra, and its presence is what makes initFragment
        // choose the group fragment.
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_CHATTING_NAME, chattingName);
        context.startActivity(intent);
    }

    /**
     * 单聊时调用,打开聊天窗口
     *
     * @param context
     * @param chattingName    聊天名称
     * @param receiverId      单聊接收者ID
     * @param receiverAvatar  单聊接收者头像
     */
    public static void startActivity(Context context, String chattingName, String receiverId, String receiverAvatar) {
        context.startActivity(newIntent(context, chattingName, receiverId, receiverAvatar));
    }

    /**
     * 单聊时调用,创建一个Intent,方便外部给Intent设置一些额外的参数
     *
     * @param context
     * @param chattingName
     * @param receiverId
     * @param receiverAvatar
     * @return 创建好的Intent
     */
    public static Intent newIntent(Context context, String chattingName, String receiverId, String receiverAvatar) {
        // No group id is written, so initFragment reads the default -1 and opens a private chat;
        // callers adding extras to this intent must leave KEY_GROUP_ID unset.
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(KEY_CHATTING_NAME, chattingName);
        intent.putExtra(KEY_RECEIVER_ID, receiverId);
        intent.putExtra(KEY_SINGLE_RECEIVER_AVATAR, receiverAvatar);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fake;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mToastor = new Toastor(this);
        // The chat fragment is not created here; creating it waits for the result that arrives in
        // onGrantedAll.
        MSPermissions.request(this, PERMISSIONS, this);
    }

    /**
     * 打开聊天Fragment
     */
    private void initFragment() {

        Fragment fragment;

        String chattingName = getIntent().getStringExtra(
                KEY_CHATTING_NAME);
        long groupId = getIntent().getLongExtra(
                KEY_GROUP_ID, -1);
        String receiverId = getIntent().getStringExtra(KEY_RECEIVER_ID);
        // -1 is the default returned when the group extra is absent, so a group id must not be -1
        // or it opens a private chat instead.
        if (groupId == -1) {
           //私聊
            String receiverAvatar = getIntent().getStringExtra(KEY_SINGLE_RECEIVER_AVATAR);
            fragment = PrivateChattingFragment.newInstance(chattingName, receiverId, receiverAvatar);
        } else {
            //群聊
            fragment = GroupChattingFragment.newInstance(chattingName, groupId);
        }
        // commitAllowingStateLoss lets the transaction go through even if the permission result
        // arrives after the activity's state was saved, where a plain commit would throw.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fake_fl_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onGrantedAll(String[] permissions) {
        // Skips adding the fragment if the activity is already closing.
        if (!isFinishing()) {
            initFragment();
        }
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        mToastor.showToast("权限不足，不能打开家园桥聊天，请重试并允许");
        finish();
    }
}
