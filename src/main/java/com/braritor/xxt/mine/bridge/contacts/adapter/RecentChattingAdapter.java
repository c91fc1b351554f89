package com.braritor.xxt.mine.bridge.contacts.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.emotionlibrary.utils.EmotionTextTranslator;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.base.view.SmallBadgeView;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists recent conversations. Unread ones use a separate view type that carries a badge on the
 * avatar.
 */
public class RecentChattingAdapter extends ClickableRecyclerAdapter<RecentChattingAdapter.MessageViewHolder> {
    private static final String TAG = RecentChattingAdapter.class.getSimpleName();
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_BADGE = 1;

    /**
     * mChattingName, mChattingAvatar and mMessageList are parallel and indexed by the same
     * position. The name and avatar lists must be at least as long as the message list.
     */
    private List<String> mChattingName;
    private List<String> mChattingAvatar;
    private List<IMMessageBean> mMessageList;
    /**
     * This pattern gives text such as "yyyy-MM-dd HH:mm". The CHINA locale keeps the digits and
     * layout fixed whatever the device language.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public RecentChattingAdapter(List<String> chattingName, List<IMMessageBean> messageList, List<String> chattingAvatar) {
        mMessageList = messageList;
        mChattingName = chattingName;
        mChattingAvatar = chattingAvatar;
    }

    @Override
    public MessageViewHolder onCreateVH(ViewGroup parent, int viewType) {
        MessageViewHolder holder;
        // The badge is attached only when the holder is created. This relies on RecyclerView
        // reusing holders only for the same view type, so a read row never gets a badged holder.
        if (viewType == TYPE_BADGE) {
            holder = new MessageBadgeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rv_recent_chatting, parent, false));
        } else {
            holder = new MessageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rv_recent_chatting, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    @Override
    public void onBindVH(MessageViewHolder holder, int position) {
        IMMessageBean bean = mMessageList.get(position);
        // receiveTime is passed to Date as epoch milliseconds.
        holder.tvTime.setText(mSimpleDateFormat.format(new Date(bean.getReceiveTime())));
        CommonImageLoader.displayImage(AppConstant.HOST_URL + mChattingAvatar.get(position), holder.civAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        // Type 1 is text with emotion codes turned into display text. Types 2 and 3 show fixed
        // placeholders for pictures and voice.
        switch (bean.getContentType()) {
            case 1:
                holder.tvContent.setText(EmotionTextTranslator.faceToText(bean.getContent()));
                break;
            case 2:
                holder.tvContent.setText("[图片]");
                break;
            case 3:
                holder.tvContent.setText("[语音]");
                break;
        }
        holder.tvUserName.setText(mChattingName.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // A null read status counts as read, so only an explicit 0 shows the badge.
        IMMessageBean bean = mMessageList.get(position);
        // 未读消息显示小红点
        return bean.getReadStatus() != null && bean.getReadStatus().equals(0) ? TYPE_BADGE : TYPE_NORMAL;
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent, tvUserName, tvTime;
        CircleImageView civAvatar;

        public MessageViewHolder(View itemView) {
            super(itemView);
            civAvatar = (CircleImageView) itemView.findViewById(R.id.recent_civ_photo);
            tvUserName = (TextView) itemView.findViewById(R.id.recent_tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.recent_tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.recent_tv_time);
        }
    }


    public static class MessageBadgeViewHolder extends MessageViewHolder {

        public MessageBadgeViewHolder(View itemView) {
            super(itemView);
            // The badge is tied to the avatar view and lasts for the holder's lifetime. It is
            // never hidden on rebind.
            SmallBadgeView smallBadgeView = new SmallBadgeView(civAvatar.getContext(), civAvatar);
            smallBadgeView.show();
        }
    }
}
