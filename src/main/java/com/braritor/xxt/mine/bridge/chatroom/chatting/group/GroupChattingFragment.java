/*
 * Group chat screen built on the shared chatting fragment. It reads the group id from its
 * arguments, enters that group through the group chat helper, and sends text, voice and image
 * messages to it. Each send parses the returned IM message into a bean, marks it read, appends it
 * to mMessageList and stores it through CommonDao. Incoming NewIMMsgEvent messages are appended
 * with no sender check. Scrolling loads no history, and list changes here only append to
 * mMessageList.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.group;

import android.os.Bundle;
import android.widget.Toast;

import cn.jpush.im.android.api.model.Message;

import com.evsatro.mothership.android.Log;
import com.braritor.im.chat.helper.chat.IMGroupChatHelper;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.common.event.NewIMMsgEvent;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.BaseChattingFragment;
import com.braritor.xxt.push.im.uilts.IMParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class GroupChattingFragment extends BaseChattingFragment {
    private static final String KEY_CHATTING_NAME = "chatting_name";
    private static final String KEY_RECEIVER_ID = "group_id";

    private long mGroupId;

    /**
     * The name and group id go into the arguments bundle, so they survive fragment re-creation;
     * init reads the id back.
     */
    public static GroupChattingFragment newInstance(String chattingName, long groupId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CHATTING_NAME, chattingName);
        bundle.putLong(KEY_RECEIVER_ID, groupId);
        GroupChattingFragment fragment = new GroupChattingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // getArguments() is null unless the fragment was built with setArguments, as newInstance
        // does.
        mGroupId = getArguments().getLong(KEY_RECEIVER_ID);
        IMGroupChatHelper.enter(mGroupId);
    }

    @Override
    protected void onScrolled(int firstVisibleItemPosition, int lastVisibleItemPosition) {

    }


    @Override
    protected void doSendVoice(String path, int duration) {
        Log.d(getClass().getSimpleName(), "doSendVoice:Path =  " + path + " Duration = " + duration);
        try {
            Message message = IMGroupChatHelper.send(mGroupId, new File(path), duration);
            IMMessageBean imMessageBean = IMParser.parseVoiceContent(message);
            doAfterSend(imMessageBean);
        } catch (FileNotFoundException e) {
            Log.e(getClass().getSimpleName(), "doSendVoice: file not found " + path, e);
            Toast.makeText(getContext(), "发送消息失败,请重新发送", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void doSendImage(List<String> selectedImagesPath) {
        Log.d(getClass().getSimpleName(), "doSendImage:  " + selectedImagesPath.toString());
        // Each path is sent on its own. A missing file shows a toast and skips only that image,
        // and the remaining paths are still sent.
        for (String path : selectedImagesPath) {
            try {
                Message message = IMGroupChatHelper.send(mGroupId, new File(path));
                IMMessageBean imMessageBean = IMParser.parseImageContent(message);
                doAfterSend(imMessageBean);
            } catch (FileNotFoundException e) {
                Log.e(getClass().getSimpleName(), "doSendImage: file not found " + path, e);
                Toast.makeText(getContext(), "发送消息失败,请重新发送", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void doSendText(String msg) {
        Log.d(getClass().getSimpleName(), "doSendText:  " + msg);
        Message message = IMGroupChatHelper.send(mGroupId, msg);
        IMMessageBean bean = IMParser.parseTextContent(message);
        doAfterSend(bean);
    }

    private void doAfterSend(IMMessageBean bean) {
        // Own sent messages are stored with read status 1 before being listed and persisted.
        bean.setReadStatus(1);
        notifyMessageList(bean);
        CommonDao.insert(getContext(), bean);
    }

    private void notifyMessageList(IMMessageBean bean) {
        mMessageList.add(bean);
    }

    /**
     * No ThreadMode is given, so EventBus delivers this on the posting thread, and every event is
     * appended whichever chat it belongs to.
     */
    @Subscribe
    public void onReceiveIMTextMsg(NewIMMsgEvent event) {
        notifyMessageList(event.getMessageBean());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
