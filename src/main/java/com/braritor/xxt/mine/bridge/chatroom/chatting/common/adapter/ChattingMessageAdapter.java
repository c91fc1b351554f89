/*
 * Turns a caller-owned list of chat messages into RecyclerView rows, with one header row at
 * position 0 and message i at position i + 1. getItemViewType picks a row type from who sent the
 * message, whether an own message is marked failed, and its content type. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills in the text, image or voice content,
 * the avatar and an optional send time. Click and long-click events on message content go to one
 * OnChattingLayoutClickListener set from outside. The list is read but never modified here, so
 * callers change it and then notify the adapter.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.evsatro.mothership.android.Log;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.emotionlibrary.utils.EmotionTextTranslator;
import com.braritor.xxt.R;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.utils.URLClickSpanHelper;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.header.LoadingHeaderViewHolder;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.header.TipsHeaderViewHolder;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.msg.BaseImgViewHolder;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.msg.BaseTextViewHolder;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.msg.BaseViewHolder;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.msg.BaseVoiceViewHolder;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.msg.ErrorImgViewHolder;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.msg.ErrorTextViewHolder;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.msg.ErrorVoiceViewHolder;
import com.braritor.xxt.mine.bridge.chatroom.utils.TempHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 聊天信息适配器,从外界传进来一个List集合,不对List进行改动
 */
public class ChattingMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ChattingMessageAdapter.class.getSimpleName();
    /**
     * Held by reference from the constructor; entries are read at index position - 1.
     */
    private List<IMMessageBean> mMessageBeanList;

    /**
     * Own avatar address, read once from UserManager when the adapter is built.
     */
    private String mRightAvatar;

    // 表示数据是否还有更多
    private boolean mHasMore;

    // 记录已经显示过时间的消息的时间
    //这个Set可能会越来越大
    private Set<Long> mLastVisibleTimes;
    /**
     * Formats every shown send time as year-month-day plus hours:minutes:seconds, and is used only
     * by getFormattedTime.
     */
    private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Row types returned by getItemViewType. LEFT rows are messages from the other party, RIGHT
     * rows are the user's own, and RIGHT_ERROR rows are own messages whose status is 0 or null.
     * TYPE_OTHER covers any message that matches none of these.
     */
    private final int TYPE_HEADER_LOADING = 1;
    private final int TYPE_HEADER_NO_MORE = 2;
    private final int TYPE_TEXT_MSG_LEFT = 3;
    private final int TYPE_AUDIO_MSG_LEFT = 4;
    private final int TYPE_IMG_MSG_LEFT = 5;
    private final int TYPE_TEXT_MSG_RIGHT = 6;
    private final int TYPE_AUDIO_MSG_RIGHT = 7;
    private final int TYPE_IMG_MSG_RIGHT = 8;
    private final int TYPE_TEXT_MSG_RIGHT_ERROR = 9;
    private final int TYPE_AUDIO_MSG_RIGHT_ERROR = 10;
    private final int TYPE_IMG_MSG_RIGHT_ERROR = 11;
    private final int TYPE_OTHER = 12;

    /**
     * ChattingLayout里的三个ViewHolder(TextViewHolder,VoiceViewHolder,ImageViewHolder)会触发这一组方法
     * 点击
     * 长按
     */
    public interface OnChattingLayoutClickListener {
        /**
         * position in every callback is the adapter position, which is one more than the message's
         * index in the list because of the header row.
         */
        void onClickTextContent(int position, String text);

        boolean onLongClickTextContent(int position, String text);

        /**
         * duration is the message's stored voice duration, not the seconds value shown in the row.
         */
        void onClickVoiceContent(View ivAudio, int position, String voicePath, int duration);

        boolean onLongClickVoiceContent(View ivAudio, int position, String voicePath, int duration);

        void onClickImageContent(int position, String localPath, String thumbPath);

        boolean onLongClickImageContent(int position, String localPath, String thumbPath);
    }

    private OnChattingLayoutClickListener mOnChattingLayoutClickListener;

    /**
     * 外界设置ChattingLayout里Item的点击监听器
     *
     * @param onChattingLayoutClickListener
     */
    public void setOnChattingLayoutClickListener(OnChattingLayoutClickListener onChattingLayoutClickListener) {
        // Must be set before rows are bound, because a row bound while the listener is null gets
        // no click or long-click handlers from this adapter.
        this.mOnChattingLayoutClickListener = onChattingLayoutClickListener;
    }

    public ChattingMessageAdapter(Context context, List<IMMessageBean> messageBeanList) {
        mMessageBeanList = messageBeanList;
        mRightAvatar = UserManager.getInstance(context).getUserImage();
        // Starts empty, and send times are added as rows are bound, so which rows show a time
        // depends on the order in which rows were bound.
        mLastVisibleTimes = new HashSet<>();
    }

    public void setHasMore(boolean hasMore) {
        // Only changes which header type position 0 reports; the header redraws after the caller
        // notifies the adapter.
        this.mHasMore = hasMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both header types share one layout. Left and right messages differ by layout, while
        // error rows reuse the right-side layouts with the Error holder classes.
        if (viewType == TYPE_HEADER_LOADING) {
            return new LoadingHeaderViewHolder(inflater.inflate(R.layout.item_home_bridge_header, parent, false));
        } else if (viewType == TYPE_HEADER_NO_MORE) {
            return new TipsHeaderViewHolder(inflater.inflate(R.layout.item_home_bridge_header, parent, false));
        } else if (viewType == TYPE_TEXT_MSG_LEFT) {
            return new BaseTextViewHolder(inflater.inflate(R.layout.item_home_bridge_chat_msg_text_left, parent, false));
        } else if (viewType == TYPE_IMG_MSG_LEFT) {
            return new BaseImgViewHolder(inflater.inflate(R.layout.item_home_bridge_chat_msg_img_left, parent, false));
        } else if (viewType == TYPE_AUDIO_MSG_LEFT) {
            return new BaseVoiceViewHolder(inflater.inflate(R.layout.item_home_bridge_chat_msg_audio_left, parent, false));
        } else if (viewType == TYPE_TEXT_MSG_RIGHT) {
            return new BaseTextViewHolder(inflater.inflate(R.layout.item_home_bridge_chat_msg_text_right, parent, false));
        } else if (viewType == TYPE_IMG_MSG_RIGHT) {
            return new BaseImgViewHolder(inflater.inflate(R.layout.item_home_bridge_chat_msg_img_right, parent, false));
        } else if (viewType == TYPE_AUDIO_MSG_RIGHT) {
            return new BaseVoiceViewHolder(inflater.inflate(R.layout.item_home_bridge_chat_msg_audio_right, parent, false));
        } else if (viewType == TYPE_TEXT_MSG_RIGHT_ERROR) {
            return new ErrorTextViewHolder(inflater.inflate(R.layout.item_home_bridge_chat_msg_text_right, parent, false));
        } else if (viewType == TYPE_IMG_MSG_RIGHT_ERROR) {
            return new ErrorImgViewHolder(inflater.inflate(R.layout.item_home_bridge_chat_msg_img_right, parent, false));
        } else if (viewType == TYPE_AUDIO_MSG_RIGHT_ERROR) {
            return new ErrorVoiceViewHolder(inflater.inflate(R.layout.item_home_bridge_chat_msg_audio_right, parent, false));
        }

        // TYPE_OTHER gets an empty holder, and onBindViewHolder returns early for it.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder == null) {
            return;
        }

        int itemType = getItemViewType(position);

        // Header and TYPE_OTHER rows have no message content, so they return before the cast to
        // BaseViewHolder.
        if (itemType == TYPE_HEADER_LOADING || itemType == TYPE_HEADER_NO_MORE || itemType == TYPE_OTHER) {
            return;
        }
        final BaseViewHolder viewHolder = (BaseViewHolder) holder;

        final IMMessageBean message = mMessageBeanList.get(position - 1);
        Log.e(TAG, String.valueOf(message));

        if (itemType == TYPE_TEXT_MSG_LEFT || itemType == TYPE_TEXT_MSG_RIGHT || itemType == TYPE_TEXT_MSG_RIGHT_ERROR) {
            initTextMsg(holder, position, message);
        } else if (itemType == TYPE_IMG_MSG_LEFT || itemType == TYPE_IMG_MSG_RIGHT || itemType == TYPE_IMG_MSG_RIGHT_ERROR) {
            initImgMsg(holder, position, message);
        } else if (itemType == TYPE_AUDIO_MSG_LEFT || itemType == TYPE_AUDIO_MSG_RIGHT || itemType == TYPE_AUDIO_MSG_RIGHT_ERROR) {
            initAudioMsg(holder, position, message);
        }

        String avatarPath;
        // Every RIGHT type, failed or not, shows the user's own avatar; left rows build the other
        // party's avatar from AppConstant.HOST_URL and TempHelper.mAvatar.
        if (itemType == TYPE_TEXT_MSG_RIGHT || itemType == TYPE_IMG_MSG_RIGHT || itemType == TYPE_AUDIO_MSG_RIGHT
                || itemType == TYPE_TEXT_MSG_RIGHT_ERROR || itemType == TYPE_IMG_MSG_RIGHT_ERROR
                || itemType == TYPE_AUDIO_MSG_RIGHT_ERROR) {
            // 自己的头像
            avatarPath = mRightAvatar;
        } else {
            // 对方的头像
            avatarPath = AppConstant.HOST_URL + TempHelper.mAvatar;
        }
        CommonImageLoader.displayImage(avatarPath, viewHolder.ivAvatar,
                CommonImageLoader.DOUBLE_CACHE_OPTIONS);

        // 设置发送时间
        long currentTime = message.getReceiveTime();
        long preTime;
        // The first message, at position 1, has no predecessor, so preTime is 0 and the 30-second
        // gap test below passes for any timestamp later than 30 seconds after the epoch.
        if (position - 2 >= 0) {
            preTime = mMessageBeanList.get(position - 2).getReceiveTime();
        } else {
            preTime = 0;
        }

        String time = null;
        boolean isNeedTime = true;
        long t;
        // The loop is skipped when this exact time is already in the set, leaving isNeedTime true,
        // so a row whose time is already recorded, for example on a second bind, keeps showing it.
        // Otherwise the first recorded time that differs but lies within five minutes sets
        // isNeedTime to false.
        Iterator<Long> it = mLastVisibleTimes.iterator();

        //只比较已经有时间显示的Time,如果说已经有显示时间的Time与当前相差5分钟内,则不显示该条信息的Time
        while (it.hasNext() && !mLastVisibleTimes.contains(currentTime)) {
            t = it.next();
            if (currentTime == t) {
                break;
            }
            if (Math.abs(currentTime - t) != 0 && Math.abs(currentTime - t) < 5 * 60 * 1000) {
                isNeedTime = false;
                break;
            }
        }

        //与前一条消息间隔超过30秒,或者与已显示时间的消息都不在5分钟内,显示该条信息的Time
        if (currentTime - preTime > 30 * 1000 || isNeedTime) {
            // Example: a time is shown for 10:00:00 and the previous message is at 10:01:50. A
            // message at 10:02:00 is then 10 seconds after it and within five minutes of the shown
            // time, so no time appears. A message at 10:03:00 following one at 10:02:00 is 60
            // seconds later, so its time is shown and recorded.
            time = getFormattedTime(currentTime);
            mLastVisibleTimes.add(currentTime);
        }

        if (time == null) {
            viewHolder.tvTime.setVisibility(View.GONE);
        } else {
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(time);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The header type follows mHasMore: a loading header while more history may exist, and a
        // tips header once it does not.
        if (position == 0) {
            if (!mHasMore) {
                return TYPE_HEADER_NO_MORE;
            } else {
                return TYPE_HEADER_LOADING;
            }
        } else {
            IMMessageBean message = mMessageBeanList.get(position - 1);

            // A null status counts as 0, which marks an own message as failed.
            int messageStatus = 0;
            if (message.getMessageStatus() != null) {
                messageStatus = message.getMessageStatus();
            }

            int msgType = message.getContentType();

            // fromOrTo 1 is the other party's message shown on the left, and 0 is an own message
            // shown on the right; contentType 1, 2 and 3 are text, image and voice. For example,
            // an own image with status 0 becomes TYPE_IMG_MSG_RIGHT_ERROR, and with status 1 it
            // becomes TYPE_IMG_MSG_RIGHT.
            if (message.getFromOrTo() != null && message.getFromOrTo() == 1) {
                if (msgType == 1) {
                    return TYPE_TEXT_MSG_LEFT;
                } else if (msgType == 2) {
                    return TYPE_IMG_MSG_LEFT;
                } else if (msgType == 3) {
                    return TYPE_AUDIO_MSG_LEFT;
                }
            } else if (message.getFromOrTo() != null && message.getFromOrTo() == 0) {
                if (messageStatus == 0) {
                    if (msgType == 1) {
                        return TYPE_TEXT_MSG_RIGHT_ERROR;
                    } else if (msgType == 2) {
                        return TYPE_IMG_MSG_RIGHT_ERROR;
                    } else if (msgType == 3) {
                        return TYPE_AUDIO_MSG_RIGHT_ERROR;
                    }
                } else {
                    if (msgType == 1) {
                        return TYPE_TEXT_MSG_RIGHT;
                    } else if (msgType == 2) {
                        return TYPE_IMG_MSG_RIGHT;
                    } else if (msgType == 3) {
                        return TYPE_AUDIO_MSG_RIGHT;
                    }
                }
            }
        }
        // Reached for a null fromOrTo or an unknown content type; such rows bind to an empty view.
        return TYPE_OTHER;
    }


    /**
     * 初始化语音消息.
     *
     * @param holder
     * @param position
     * @param message
     */
    private void initAudioMsg(final RecyclerView.ViewHolder holder, int position, IMMessageBean message) {
        final BaseVoiceViewHolder viewHolder = (BaseVoiceViewHolder) holder;
        // The stored duration is divided by 1000 and truncated for the label, so 2999 shows as 2s.
        int duration = message.getVoiceDuration() / 1000;
        // Bubble width grows with the square root of the seconds: 10s gives sqrt(80000) + 80 = 362
        // pixels, 60s gives 772, and from 61s on the result exceeds 775 and is capped there.
        int length = (int) (Math.sqrt(duration * 2000 * 4) + 80);
        if (length > 775) {
            length = 775;
        }
        LayoutParams lp = viewHolder.rlAudioBackground.getLayoutParams();
        lp.width = length;
        viewHolder.rlAudioBackground.setLayoutParams(lp);

        viewHolder.tvAudioTime.setText(String.valueOf(duration) + "s");

        // Handlers are attached only when a listener is set. Each captures this bind's position,
        // path and duration, and a later bind of the same holder with a listener replaces them.
        if (mOnChattingLayoutClickListener != null) {
            final int pos = position;
            final String voicePath = message.getVoiceLocalPath();
            final int dur = message.getVoiceDuration();
            viewHolder.rlAudioBackground.setFocusableInTouchMode(false);
            viewHolder.rlAudioBackground.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    android.util.Log.d(TAG, "onLoadMoreMsgClick: 点击语音");
                    mOnChattingLayoutClickListener.onClickVoiceContent(viewHolder.ivAudio, pos, voicePath, dur);
                }
            });
            viewHolder.rlAudioBackground.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The return value comes from the listener and tells the view whether the long
                    // click was consumed.
                    return mOnChattingLayoutClickListener.onLongClickVoiceContent(viewHolder.ivAudio, pos, voicePath, dur);
                }
            });
        }
    }

    /**
     * 初始化图片消息.
     *
     * @param holder
     * @param position
     * @param message
     */
    private void initImgMsg(RecyclerView.ViewHolder holder, int position, IMMessageBean message) {
        final BaseImgViewHolder viewHolder = (BaseImgViewHolder) holder;
        // The thumbnail is loaded through the file scheme, so getImageThumbnailPath must be a
        // local file path.
        CommonImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(message
                        .getImageThumbnailPath()), viewHolder.ivImg,
                CommonImageLoader.DOUBLE_CACHE_OPTIONS);

        // Click and long click pass both the full image path and the thumbnail path, while the row
        // itself displays only the thumbnail.
        if (mOnChattingLayoutClickListener != null) {
            final int pos = position;
            final String localPath = message.getImageLocalPath();
            final String thumbPath = message.getImageThumbnailPath();
            viewHolder.ivImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnChattingLayoutClickListener.onClickImageContent(pos, localPath, thumbPath);
                }
            });
            viewHolder.ivImg.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnChattingLayoutClickListener.onLongClickImageContent(pos, localPath, thumbPath);
                }
            });
        }
    }

    /**
     * 初始化文本消息.
     *
     * @param holder
     * @param position
     * @param message
     */
    private void initTextMsg(RecyclerView.ViewHolder holder, int position, IMMessageBean message) {
        final BaseTextViewHolder viewHolder = (BaseTextViewHolder) holder;

        String messageString = message.getContent();

        // Emoticon codes in the text are turned into images first, and the URL spans below are
        // then placed on that builder.
        SpannableStringBuilder sb = EmotionTextTranslator.textToFace(viewHolder.tvMessageContent, messageString);

        // LinkMovementMethod is needed for the clickable URL spans to receive touches.
        viewHolder.tvMessageContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Deal with url simple
        List<URLClickSpanHelper.URLClickSpanBean> urlSpanList = URLClickSpanHelper
                .getAllURLClickSpan(messageString);
        // Span offsets come from getAllURLClickSpan run on the raw message string;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        for (URLClickSpanHelper.URLClickSpanBean urlClickSpanBean : urlSpanList) {
            sb.setSpan(urlClickSpanBean.getUrlClickSpan(), urlClickSpanBean.getStart(),
                    urlClickSpanBean.getEnd(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder.tvMessageContent.setText(sb);

        if (mOnChattingLayoutClickListener != null) {
            final int pos = position;
            final String text = messageString;
            // The whole text view also reports clicks and long clicks, passing the raw message
            // string rather than the styled text.
            viewHolder.tvMessageContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnChattingLayoutClickListener.onClickTextContent(pos, text);
                }
            });
            viewHolder.tvMessageContent.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnChattingLayoutClickListener.onLongClickTextContent(pos, text);
                }
            });
        }
    }

    private String getFormattedTime(long timeStamp) {
        return mSdf.format(new Date(timeStamp));
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still yields a count of 1 and shows only
        // the header.
        int count = mMessageBeanList.size();
        count += 1;
        return count;
    }
}
