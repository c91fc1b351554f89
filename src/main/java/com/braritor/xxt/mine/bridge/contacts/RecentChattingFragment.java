/*
 * Shows the recent conversations, one row per chat partner, newest first. On init a worker task
 * reads the latest message of each conversation from the local message table and resolves each
 * partner's name and avatar from the contacts. The UI thread then fills the adapter and shows or
 * hides the empty view. Four parallel lists (messages, names, partner ids, avatars) share one
 * index per row and are handed to the adapter by reference, so every change must touch all four at
 * the same position. Incoming and outgoing message events either move an existing row to the top
 * or insert a new one there.
 */
package com.braritor.xxt.mine.bridge.contacts;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.dao.MSDaoService;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.bean.generated.IMMessageBeanDao;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.contacts.dao.TempContactRepository;
import com.braritor.xxt.common.contacts.dao.TempContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.NewIMMsgEvent;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.ChattingActivity;
import com.braritor.xxt.mine.bridge.contacts.adapter.RecentChattingAdapter;
import com.braritor.xxt.mine.bridge.event.OnChattingNewMsgEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 最近聊天
 */

public class RecentChattingFragment extends BaseFragment implements MSClickableAdapter.OnItemClickListener {

    private static final String TAG = RecentChattingFragment.class.getSimpleName();

    @Bind(R.id.recent_rv_message)
    RecyclerView mRvRecentChatting;
    @Bind(R.id.chatting_ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Created once in onSetView over the same list instances, so later in-place edits to those
     * lists only need a notify call.
     */
    private RecentChattingAdapter mRecentChattingAdapter;
    /**
     * mChattingNameList, mMessageList, mToChattingId and mToChattingAvatar describe row i at index
     * i in each list; mToChattingId is what incoming messages are matched against via indexOf.
     */
    private List<String> mChattingNameList;
    private List<IMMessageBean> mMessageList;
    private List<String> mToChattingId;
    private List<String> mToChattingAvatar;
    private MSDaoService mDaoService;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_recent_chatting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Guarded so a repeated init does not register twice; the matching unregister is in
        // onDestroy.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        // Synchronized wrappers, because loadChattingList appends to these lists from the worker
        // thread while the UI thread also reads them.
        mMessageList = Collections.synchronizedList(new ArrayList<IMMessageBean>());
        mChattingNameList = Collections.synchronizedList(new ArrayList<String>());
        mToChattingId = Collections.synchronizedList(new ArrayList<String>());
        mToChattingAvatar = Collections.synchronizedList(new ArrayList<String>());
        // Must be set before the load starts, because queryContactById uses it on the worker
        // thread.
        mDaoService = UserManager.getInstance(getActivity()).getDaoService();
        doLoadRecentChatting();
    }

    /**
     * 加载 recylerview数据
     * */
    private void doLoadRecentChatting() {
        showLoading("正在加载中...");
        // The query and contact lookups run on sWorkExecutor; the continuation runs on sUIExecutor
        // because it touches the adapter and the views.
        Task.call(new Callable<List<IMMessageBean>>() {
            @Override
            public List<IMMessageBean> call() throws Exception {
                return loadChattingList();
            }
        }, sWorkExecutor).continueWith(new Continuation<List<IMMessageBean>, Void>() {
            @Override
            public Void then(Task<List<IMMessageBean>> task) throws Exception {
                // loadChattingList has already appended names, ids and avatars on the worker, and
                // the matching messages are added only here, so the four lists line up again after
                // this step. A null result adds nothing, but onSetView still runs to dismiss the
                // loading indicator.
                if (task.getResult() != null) {
                    mMessageList.addAll(task.getResult());
                }
                onSetView();
                return null;
            }
        }, sUIExecutor);
    }

    private void onSetView() {
        dismissLoading();
        // The adapter is built only on the first call; if mRvRecentChatting is null, the adapter
        // is kept but not attached.
        if (mRecentChattingAdapter == null) {
            mRecentChattingAdapter = new RecentChattingAdapter(mChattingNameList, mMessageList, mToChattingAvatar);
            mRecentChattingAdapter.setOnItemClickListener(this);
            if (mRvRecentChatting != null) {
                mRvRecentChatting.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRvRecentChatting.setAdapter(mRecentChattingAdapter);
            }
        }
        // The empty view shows if either list is empty. For example, a load that found messages
        // but no contact record for any of their partners leaves both lists empty.
        if (Check.isEmpty(mMessageList) || Check.isEmpty(mChattingNameList)) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    /**
     * 显示空页面
     */
    private void showEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空页面
     */
    private void hideEmpty() {
        mLlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in init, so the fragment stops receiving events once it
        // is destroyed.
        EventBus.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewIMMsgEvent(NewIMMsgEvent event) {
        // For an incoming message the sender is the partner, so the sender id is the row key.
        IMMessageBean bean = event.getMessageBean();
        String senderId = bean.getSenderUserId();
        onHandleNewMessage(senderId, bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendMessage(OnChattingNewMsgEvent event) {
        IMMessageBean bean = event.getMessageBean();
        String receiverId = bean.getReceiverUserId();
        String senderId = bean.getSenderUserId();
        UserManager userManager = UserManager.getInstance(getContext());
        String myUserId;
        boolean isTeacher = userManager.isTeacher();
        if (isTeacher) {
            myUserId = userManager.getUserId();
        } else {
            myUserId = userManager.getKidId();
        }
        boolean isMySender = senderId.equals(myUserId);
        if (isMySender) {
            onHandleNewMessage(receiverId, bean);
        } else {
            onHandleNewMessage(senderId, bean);
        }
    }

    /**
     * 处理新消息
     */
    public void onHandleNewMessage(final String queryKeyUserId, final IMMessageBean bean) {
        // Recreates any list that is still null so the method also works before init has created
        // them.
        if (mChattingNameList == null) {
            mChattingNameList = Collections.synchronizedList(new ArrayList<String>());
        }
        if (mMessageList == null) {
            mMessageList = Collections.synchronizedList(new ArrayList<IMMessageBean>());
        }
        if (mToChattingId == null) {
            mToChattingId = Collections.synchronizedList(new ArrayList<String>());
        }
        if (mToChattingAvatar == null) {
            mToChattingAvatar = Collections.synchronizedList(new ArrayList<String>());
        }
        Log.d(TAG + "#onHandleNewMessage", "mChattingNameList" + mChattingNameList.toString());
        Log.d(TAG + "#onHandleNewMessage", "mMessageList" + mMessageList.toString());
        Log.d(TAG + "#onHandleNewMessage", "mToChattingId" + mToChattingId.toString());
        // The empty view is hidden up front because a row is about to be added; the not-found
        // branch shows it again if no messages remain.
        hideEmpty();
        // indexOf returns -1 when this partner has no row yet, which leads to the asynchronous
        // contact lookup below.
        int position = mToChattingId.indexOf(queryKeyUserId);
        if (position >= 0) {
            try {
                // Moves the row to the top: it is removed at its old position from all four lists,
                // then reinserted at 0 with the new message and the same name and avatar. Example:
                // ids [a, b, c] and a message for c give position 2, then [c, a, b].
                mMessageList.remove(position);
                mToChattingId.remove(position);
                String chattingName = mChattingNameList.remove(position);
                String chattingAvatar = mToChattingAvatar.remove(position);
                if (mRecentChattingAdapter != null) {
                    // Removal and insertion are reported separately, so the adapter sees the row
                    // leave its old position and a row appear at 0.
                    mRecentChattingAdapter.notifyItemRemoved(position);
                }
                mChattingNameList.add(0, chattingName);
                mMessageList.add(0, bean);
                mToChattingId.add(0, queryKeyUserId);
                mToChattingAvatar.add(0, chattingAvatar);
                if (mRecentChattingAdapter != null) {
                    mRecentChattingAdapter.notifyItemInserted(0);
                } else {
                    onSetView();
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                showToast("发生错误");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Unknown partner: the contact is resolved on the worker thread, then the row is
            // inserted at the top on the UI thread.
            Task.call(new Callable<ContactsBean>() {
                @Override
                public ContactsBean call() throws Exception {
                    return queryContactById(queryKeyUserId);
                }
            }, sWorkExecutor).continueWith(new Continuation<ContactsBean, Void>() {
                @Override
                public Void then(Task<ContactsBean> task) throws Exception {
                    ContactsBean contactsBean = task.getResult();
                    // 找不到联系人时不加入，避免各数据源长度不一致
                    if (contactsBean == null) {
                        if (Check.isEmpty(mMessageList)) {
                            showEmpty();
                        }
                        return null;
                    }
                    try {
                        mMessageList.add(0, bean);
                        // An isTeacher value of "1" selects the user name; any other value selects
                        // the student name.
                        mChattingNameList.add(0, contactsBean.getIsTeacher().equals("1") ? contactsBean.getUserName() : contactsBean.getStudentName());
                        mToChattingId.add(0, queryKeyUserId);
                        mToChattingAvatar.add(0, contactsBean.getPicUrl());
                        if (mRecentChattingAdapter != null) {
                            mRecentChattingAdapter.notifyItemInserted(0);
                        } else {
                            onSetView();
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        showToast("发生错误");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }, sUIExecutor);
        }
    }

    /**
     * 获取最近聊天页面的数据
     * 1. 从数据库中查询出跟自己聊天的信息
     * 2. 根据senderUserId或者 receiverUserId 判断对聊的人是谁
     * 3. 获取那个用户的信息，分别装入数据源中
     */
    private List<IMMessageBean> loadChattingList() {
        // The current user's chat id is the user id for a teacher and the kid id otherwise; it
        // decides which side of each message is the partner.
        UserManager userManager = UserManager.getInstance(getContext());
        String myChattingId;
        boolean isTeacher = userManager.isTeacher();
        if (isTeacher) {
            myChattingId = userManager.getUserId();
        } else {
            myChattingId = userManager.getKidId();
        }
        List<IMMessageBean> messageList = new ArrayList<>();
        // Keeps a message only if no other message between the same two users, in either
        // direction, has a later receiveTime, giving each conversation's latest message with the
        // newest conversation first. Example: a to b at 10, b to a at 20 and a to c at 15 give b
        // to a at 20, then a to c at 15. Messages that share the latest time all survive, and the
        // contains check below filters them.
        String sql =
                "select *\n" +
                        "from IMMessageTable t where not exists\n" +
                        "    (select 1 from IMMessageTable where ((receiverUserId=t.receiverUserId and senderUserId=t.senderUserId) or(senderUserId=t.receiverUserId and receiverUserId=t.senderUserId))\n" +
                        "            and receiveTime>t.receiveTime) order by receiveTime desc";
        Log.d(TAG, "sql = " + sql);
        // The cursor is closed in the finally block even if reading a column throws.
        Cursor cursor = UserManager.getInstance(getContext()).getDaoManager().getDaoSession().getDatabase()
                .rawQuery(sql, null);
        try {
        // Column indexes are resolved once from the DAO's column names, not once per row.
        int receiverIdIndex = cursor.getColumnIndex(IMMessageBeanDao.Properties.ReceiverUserId.columnName);
        int senderIdIdIndex = cursor.getColumnIndex(IMMessageBeanDao.Properties.SenderUserId.columnName);
        int contentTypeIndex = cursor.getColumnIndex(IMMessageBeanDao.Properties.ContentType.columnName);
        int contentIndex = cursor.getColumnIndex(IMMessageBeanDao.Properties.Content.columnName);
        int receiveTimeIndex = cursor.getColumnIndex(IMMessageBeanDao.Properties.ReceiveTime.columnName);
        int readStatusIndex = cursor.getColumnIndex((IMMessageBeanDao.Properties.ReadStatus.columnName));
        int receiverNickNameIndex = cursor.getColumnIndex(IMMessageBeanDao.Properties.ReceiverNickName.columnName);
        int receiverAvatarUrlIndex = cursor.getColumnIndex(IMMessageBeanDao.Properties.ReceiverAvatarUrl.columnName);
        int senderNickNameIndex = cursor.getColumnIndex(IMMessageBeanDao.Properties.SenderNickName.columnName);
        int senderAvatarUrlIndex = cursor.getColumnIndex(IMMessageBeanDao.Properties.SenderAvatarUrl.columnName);

        if (cursor.moveToFirst()) {
            do {
                IMMessageBean bean = new IMMessageBean();
                String id;
                String receiverId = cursor.getString(receiverIdIndex);
                bean.setReceiverUserId(receiverId);
                String senderId = cursor.getString(senderIdIdIndex);
                bean.setSenderUserId(senderId);
                bean.setContent(cursor.getString(contentIndex));
                bean.setContentType(cursor.getInt(contentTypeIndex));
                bean.setReceiveTime(cursor.getLong(receiveTimeIndex));
                bean.setReadStatus(cursor.getInt(readStatusIndex));
                String senderNickName = cursor.getString(senderNickNameIndex);
                bean.setSenderNickName(senderNickName);
                String senderAvatarUrl = cursor.getString(senderAvatarUrlIndex);
                bean.setSenderAvatarUrl(senderAvatarUrl);
                String receiverNickName = cursor.getString(receiverNickNameIndex);
                bean.setReceiverNickName(receiverNickName);
                String receiverAvatarUrl = cursor.getString(receiverAvatarUrlIndex);
                bean.setReceiverAvatarUrl(receiverAvatarUrl);
                Log.d(TAG, "查询到的消息是:" + bean.toString());
                // If this user received the message, the partner is the sender; otherwise it is
                // the receiver.
                if (myChattingId.equals(receiverId)) {
                    id = senderId;
                } else {
                    id = receiverId;
                }
                // A partner already present is skipped, and one with no contact found is dropped,
                // so a row is added only when all four values are known. The three lists are
                // filled here, while the messages are returned and added on the UI thread.
                if (!mToChattingId.contains(id)) {
                    ContactsBean contactsBean = queryContactById(id);
                    if (contactsBean != null) {
                        mToChattingAvatar.add(contactsBean.getPicUrl());
                        mChattingNameList.add(contactsBean.getIsTeacher().equals("1") ? contactsBean.getUserName() : contactsBean.getStudentName());
                        messageList.add(bean);
                        mToChattingId.add(id);
                    }
                }
            } while (cursor.moveToNext());
        }
        } finally {
            cursor.close();
        }
        return messageList;
    }

    /**
     * 查询联系人
     *
     * @param id userId or stuid
     */
    private ContactsBean queryContactById(String id) {
        // Matches either a user id or a student id and takes the first hit.
        List<ContactsBean> list = mDaoService.query(ContactsBean.class).whereOr(
                ContactsBeanDao.Properties.UserId.eq(id),
                ContactsBeanDao.Properties.StudentId.eq(id))
                .limit(1).list();
        ContactsBean bean;
        if (!Check.isEmpty(list)) {
            bean = list.get(0);
        } else if (id.contains("kefu")) {
            bean = new ContactsBean();
            bean.setPicUrl("/schoolUpload/userPic/客服.png");
            bean.setUserName("客服");
            bean.setIsTeacher("1");
        } else {
            // Otherwise falls back to temporary contacts, which may yield null.
            bean = queryTempContact(id);
        }
        return bean;
    }

    private ContactsBean queryTempContact(String id) {
        // Reached from the worker thread through queryContactById, so the synchronous fetch does
        // not block the UI.
        TempContactsBean tempBean = TempContactRepository.fetchTempContactByIdSync(getActivity(), id);
        ContactsBean bean = null;
        if (tempBean != null) {
            bean = new ContactsBean();
            // Type "0" becomes a teacher contact with user name and user id; any other type
            // becomes a student contact with student name and student id.
            if (tempBean.getType().equals("0")) {
                bean.setIsTeacher("1");
                bean.setUserName(tempBean.getName());
                bean.setUserId(tempBean.getId());
            } else {
                bean.setIsTeacher("0");
                bean.setStudentName(tempBean.getName());
                bean.setStudentId(tempBean.getId());
            }
            bean.setPicUrl(tempBean.getPicUrl());
        }
        return bean;
    }


    @Override
    public void onItemClick(View view, int position) {
        try {
            // The position indexes the same row in all four lists.
            IMMessageBean bean = mMessageList.get(position);
            // An unread message (status 0) is marked read only on this in-memory bean and its row
            // is redrawn; a null status is left alone.
            if (bean.getReadStatus() != null && bean.getReadStatus() == 0) {
                bean.setReadStatus(1);
                mRecentChattingAdapter.notifyItemChanged(position);
            }
            // Opens the chat with the name, partner id and avatar taken from the same index.
            ChattingActivity.startActivity(getActivity(), mChattingNameList.get(position), mToChattingId.get(position), mToChattingAvatar.get(position));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
