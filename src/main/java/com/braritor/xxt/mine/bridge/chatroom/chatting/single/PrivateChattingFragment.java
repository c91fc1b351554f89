/*
 * One-to-one chat screen built on the shared chatting fragment. init reads the receiver id, title
 * and avatar from the arguments, clears that sender's notifications, enters the private chat, and
 * fills the list with unread messages, or with a page of history if there are none. Scrolling to
 * the top pages older history from IMDao. Sent messages and incoming NewIMMsgEvent messages from
 * this receiver are appended to mMessageList, stored as read, and set mHasNewMessage. onDestroy
 * uses that flag to post the last message to the chat home page.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.single;

import android.os.Bundle;
import android.widget.Toast;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.utils.io.FileUtil;
import com.braritor.im.chat.helper.chat.IMPrivateChatHelper;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.NewIMMsgEvent;
import com.braritor.xxt.common.image.CompressImagesHelper;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.BaseChattingFragment;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.db.IMDao;
import com.braritor.xxt.mine.bridge.chatroom.utils.TempHelper;
import com.braritor.xxt.mine.bridge.event.OnChattingNewMsgEvent;
import com.braritor.xxt.push.IMPushHelper;
import com.braritor.xxt.push.im.uilts.IMNotificationHelper;
import com.braritor.xxt.push.im.uilts.IMParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateChattingFragment extends BaseChattingFragment {
    private final static String TAG = PrivateChattingFragment.class.getSimpleName();
    private static final String KEY_CHATTING_NAME = "chatting_name";
    private static final String KEY_RECEIVER_ID = "receiver_id";
    private static final String KEY_RECEIVER_AVATAR = "receiver_avatar";
    /**
     * Size handed to every history query made by onLoadHistoryMessage.
     */
    private static final int QUERY_SIZE = 8;

    //聊天对象id
    private String mReceiverId;
    /**
     * 有新消息时,退出时通知聊天主页面有新消息需要更新
     */
    private boolean mHasNewMessage;

    /**
     * The arguments bundle keeps the name, receiver id and avatar URL across re-creation; init
     * reads all three back.
     */
    public static PrivateChattingFragment newInstance(String chattingName, String receiverId, String avatarUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CHATTING_NAME, chattingName);
        bundle.putString(KEY_RECEIVER_ID, receiverId);
        bundle.putString(KEY_RECEIVER_AVATAR, avatarUrl);
        PrivateChattingFragment fragment = new PrivateChattingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mReceiverId = getArguments().getString(KEY_RECEIVER_ID);
        //进入聊天先清除掉该聊天对象的推送通知
        IMNotificationHelper.getInstance(getActivity()).cleanNotificationBySenderId(mReceiverId);
        Log.d(getClass().getSimpleName(), "ReceiverId = " + mReceiverId);
        String mChattingName = getArguments().getString(KEY_CHATTING_NAME);
        getTitleTextView().setText(mChattingName);
        // Paired with IMPrivateChatHelper.exit in onDestroy.
        IMPrivateChatHelper.enter(mReceiverId);
        // The avatar goes into a static field on TempHelper, so it is shared process-wide rather
        // than held by this fragment.
        TempHelper.mAvatar = getArguments().getString(KEY_RECEIVER_AVATAR);
        //第一次进入时先加载未读消息,没有未读消息则加载历史记录
        onLoadAllUnreadOrHistoryMessage();
    }

    //加载所有未读消息
    private void onLoadAllUnreadOrHistoryMessage() {
        // Our side of the conversation: a teacher uses the user id, anyone else the kid id.
        String peopleId;
        UserManager userManager = UserManager.getInstance(getContext());
        boolean isTeacher = userManager.isTeacher();
        if (isTeacher) {
            peopleId = userManager.getUserId();
        } else {
            peopleId = userManager.getKidId();
        }
        List<IMMessageBean> allUnreadMessageList = IMDao.queryAllUnreadMessage(getActivity(), peopleId, mReceiverId);
        // The list is reversed in place before being prepended, so the last row returned by the
        // query is shown first.
        Collections.reverse(allUnreadMessageList);
        if (allUnreadMessageList.size() != 0) {
            // Passing true here jumps to the bottom once the unread batch is inserted.
            onSetMessageList(allUnreadMessageList, true);
            //更新每条等于未读状态的信息为已读
            updateUnReadMessage(allUnreadMessageList);
        } else {
            //加载历史记录 autoScroll
            onLoadHistoryMessage(true);
        }
    }

    /**
     * Marks each given bean read and writes it back with one update per bean; unread rows not
     * passed in are left as they are.
     */
    private void updateUnReadMessage(List<IMMessageBean> unReadMessageList) {
        DaoManager manager = UserManager.getInstance(getActivity()).getDaoManager();
        for (IMMessageBean imMessageBean : unReadMessageList) {
            imMessageBean.setReadStatus(1);
            manager.update(imMessageBean);
        }
    }

    @Override
    protected void onScrolled(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        // When the first visible position reaches 0, another page is loaded; an empty page makes
        // onSetMessageList set hasMore to false.
        if (firstVisibleItemPosition == 0) {
            onLoadHistoryMessage(false);
        }
    }

    /**
     * isInit only controls scrolling: true on first entry jumps to the bottom, and false while
     * paging skips the scroll.
     */
    private void onLoadHistoryMessage(boolean isInit) {
        //加载历史数据的开始时刻,如果没有消息列表(无未读记录,第一次进入,时间为当前时间)
        long startTime;
        if (mMessageList.size() == 0) {
            startTime = System.currentTimeMillis();
        } else {
            // Otherwise paging continues from the receive time of the oldest shown message at
            // index 0, so each query reaches further back.
            startTime = mMessageList.get(0).getReceiveTime();
        }


        //我方的聊天id(老师为用户id,家长为孩子id)
        String childId;
        UserManager userManager = UserManager.getInstance(getContext());
        boolean isTeacher = userManager.isTeacher();
        if (isTeacher) {
            childId = userManager.getUserId();
        } else {
            childId = userManager.getKidId();
        }
        List<IMMessageBean> historyMessageList = IMDao.queryHistoryMessage(getActivity(), childId, mReceiverId, startTime, QUERY_SIZE);
        Collections.reverse(historyMessageList);
        onSetMessageList(historyMessageList, isInit);
    }

    /**
     * A non-empty batch keeps hasMore true and is prepended, so 8 older rows on a 5-message list
     * become indexes 0-7 and push the old ones to 8-12. An empty batch sets hasMore false and
     * refreshes adapter position 0, the header row.
     */
    private void onSetMessageList(List<IMMessageBean> messageList, boolean autoScroll) {
        if (messageList.size() != 0) {
            mChattingMessageAdapter.setHasMore(true);
            mMessageList.addAll(0, messageList);
            mChattingMessageAdapter.notifyItemRangeInserted(0, messageList.size());
            if (autoScroll) {
                // With the header at position 0, mMessageList.size() is the last adapter position.
                getMessageRecyclerView().scrollToPosition(mMessageList.size());
            }
        } else {
            mChattingMessageAdapter.setHasMore(false);
            mChattingMessageAdapter.notifyItemChanged(0);
        }

    }

    @Override
    protected void doSendVoice(String path, int duration) {
        Log.d(getClass().getSimpleName(), "doSendVoice:Path =  " + path + " Duration = " + duration);
        try {
            Message message = IMPrivateChatHelper.send(mReceiverId, new File(path), duration);
            IMMessageBean imMessageBean = IMParser.parseVoiceContent(message);
            doAfterSend(imMessageBean);
        } catch (FileNotFoundException e) {
            Toast.makeText(getActivity(), "发送消息失败,请重新发送", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "发送消息失败,请重新发送", Toast.LENGTH_SHORT).show();
            IMPushHelper.getInstance(getActivity()).loginAndUploadTag();

        }
    }

    /**
     * Works in two phases. Placeholder beans for the original paths are shown at once; then
     * compression runs in the Tasker background step, and onPostExecute sends each compressed
     * file. Sent beans point back at the original path and are stored through CommonDao. Only the
     * placeholders are in mMessageList, and the sent beans are not added to it.
     */
    @Override
    protected void doSendImage(final List<String> selectedImagesPath) {
        Log.d(getClass().getSimpleName(), "doSendImage:  " + selectedImagesPath.toString());
        //先将图片显示在聊天界面
        List<IMMessageBean> beans = new ArrayList<>();
        for (String path : selectedImagesPath) {
            IMMessageBean tmpBean = generateTempImgIMBean(path);
            beans.add(tmpBean);
        }
        notifyAllMessageList(beans);
        //发送图片前压缩图片
        new Tasker<List<String>>() {
            @Override
            protected List<String> doInBackground() {
                // A null result counts as total failure in onPostExecute.
                return CompressImagesHelper.compress(selectedImagesPath);
            }

            @Override
            protected void onPostExecute(List<String> compressedImages) {
                if (compressedImages != null) {
                    // Keeps the compressed file last passed to send, so the catch block can delete
                    // that one copy.
                    String errorCompressedImage = null;
                    try {
                        // Both lists are indexed by i, so compressedImages must hold one entry per
                        // selected path, in the same order.
                        for (int i = 0; i < selectedImagesPath.size(); i++) {
                            errorCompressedImage = compressedImages.get(i);
                            Message message = IMPrivateChatHelper.send(mReceiverId, new File(compressedImages.get(i)));
                            // The result code is not checked, so the compressed temp copy is
                            // deleted whether sending succeeded or failed.
                            message.setOnSendCompleteCallback(new BasicCallback() {
                                @Override
                                public void gotResult(int code, String response) {
                                    //发送完成后删除压缩后的临时图片
                                    ImageContent tmpImg = (ImageContent) message.getContent();
                                    FileUtil.deleteFile(tmpImg.getLocalPath());
                                }
                            });
                            IMMessageBean imMessageBean = IMParser.parseImageContent(message);

                            //将消息中的路径替换成原图路径
                            imMessageBean.setImageLocalPath(selectedImagesPath.get(i));
                            imMessageBean.setImageThumbnailPath(selectedImagesPath.get(i));
                            // Set per sent image, so onDestroy reports this chat even if a later
                            // image fails.
                            mHasNewMessage = true;
                            imMessageBean.setReadStatus(1);
                            Log.d(getClass().getSimpleName(), "Parse IM MessageBean:  " + imMessageBean.toString());
                            CommonDao.insert(getContext(), imMessageBean);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "发送消息失败,请重新发送", Toast.LENGTH_SHORT).show();
                        IMPushHelper.getInstance(getActivity()).loginAndUploadTag();
                        //如果发送出错,删除该图片
                        FileUtil.deleteFile(errorCompressedImage);
                    }
                } else {
                    showToast("发送图片失败,请重试");
                }
            }
        }.start();
    }


    //生成图片消息的临时imMesssageBean
    private IMMessageBean generateTempImgIMBean(String path) {
        IMMessageBean bean = new IMMessageBean();
        bean.setImageLocalPath(path);
        bean.setImageThumbnailPath(path);
        bean.setReadStatus(1);
        bean.setFromOrTo(0);
        bean.setReceiveTime(System.currentTimeMillis());
        bean.setContentType(2);
        bean.setMessageStatus(1);
        return bean;
    }

    @Override
    public void doSendText(String msg) {
        try {
            Log.d(getClass().getSimpleName(), "doSendText:  " + msg, "receiverId:" + mReceiverId);
            Message message = IMPrivateChatHelper.send(mReceiverId, msg);
            IMMessageBean bean = IMParser.parseTextContent(message);
            doAfterSend(bean);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "发送消息失败,请重新发送", Toast.LENGTH_SHORT).show();
            IMPushHelper.getInstance(getActivity()).loginAndUploadTag();
        }
    }

    /**
     * Sets mHasNewMessage so onDestroy reports this chat, marks the bean read, shows it, then
     * persists it. The list update runs before the insert, so the message appears even if storing
     * throws.
     */
    private void doAfterSend(IMMessageBean bean) {
        mHasNewMessage = true;
        bean.setReadStatus(1);
        Log.d(getClass().getSimpleName(), "Parse IM MessageBean:  " + bean.toString());
        notifyMessageList(bean);
        CommonDao.insert(getContext(), bean);

    }

    /**
     * Appends a batch, notifies its positions (after the header row) as inserted, then scrolls to
     * the end.
     */
    private void notifyAllMessageList(List<IMMessageBean> beans) {
        // Adapter positions are one past list indexes because of the header row. With 3 messages
        // and 2 new beans, list indexes 3-4 are notified as adapter positions 4-5.
        int positionStart = mMessageList.size();
        mMessageList.addAll(beans);
        mChattingMessageAdapter.notifyItemRangeInserted(positionStart + 1, beans.size());
        final int position = mMessageList.size();
        // The new size is the last adapter position, e.g. 5 after the batch above.
        getMessageRecyclerView().scrollToPosition(position);
    }

    private void notifyMessageList(IMMessageBean bean) {
        mMessageList.add(bean);
        // After the add, size() is the new bean's adapter position: a bean at index 4 sits at
        // position 5.
        mChattingMessageAdapter.notifyItemInserted(mMessageList.size());
        final int position = mMessageList.size();
        getMessageRecyclerView().scrollToPosition(position);

    }

    /**
     * Delivered on the main thread because it changes the adapter and scrolls the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveIMTextMsg(NewIMMsgEvent event) {
        IMMessageBean messageBean = event.getMessageBean();
        //只处理当前聊天对象发来的消息
        if (!messageBean.getSenderUserId().equals(mReceiverId)) {
            return;
        }

        mHasNewMessage = true;
        notifyMessageList(event.getMessageBean());
        //接收后更新消息为已读
        messageBean.setReadStatus(1);
        DaoManager daoManager = UserManager.getInstance(getActivity()).getDaoManager();
        daoManager.insert(messageBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMPrivateChatHelper.exit();
        //只有在有新消息时才通知聊天主页面更新
        if (mHasNewMessage) {
            // The list is non-empty here, since each path that sets mHasNewMessage adds to
            // mMessageList first; the last entry is posted as the newest message.
            EventBus.getInstance().post(new OnChattingNewMsgEvent(mMessageList.get(mMessageList.size() - 1)));
        }

    }
}
