/*
 * Binds a shared list of new-message beans to a RecyclerView as message rows followed by one
 * optional "more" footer row. getItemCount and getItemViewType agree that the footer sits at index
 * size(). It exists only while the list is non-empty and the footer flag is set. Message rows show
 * avatar, name and relative time, plus either a comment or a praise icon and either the post image
 * or the post text. A footer click reports its position to the registered listener, and hideFooter
 * switches the footer off for good.
 */
package com.braritor.xxt.clazz.parentcircle.newmessage;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.clazz.parentcircle.common.view.PCommonViewHolder;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ParentCircleNewMsgAdapter extends ClickableRecyclerAdapter<PCommonViewHolder> {

    private static final int TYPE_FOOTER = 0;//脚布局
    private static final int TYPE_MESSAGE = 1;//消息布局
    /**
     * Starts true; hideFooter is the only place that changes it, and it only ever sets it to
     * false.
     */
    private boolean isFooterEnabled = true;// 是否包含脚布局

    /**
     * The same list object the caller passes in. The activity hands over the presenter's list, so
     * presenter edits appear after a notify call.
     */
    private List<ParentCircleNewMsgBean> mNewMsgList;
    private LayoutInflater mLayoutInflater;
    /**
     * 加载更多消息监听
     */
    private OnMoreMessageClickListener mListener;

    /**
     * @param newMsgList newMsgList
     * @param context    context
     */
    public ParentCircleNewMsgAdapter(List<ParentCircleNewMsgBean> newMsgList, Context context) {
        mNewMsgList = newMsgList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 设置加载更多消息监听
     *
     * @param listener listener
     */
    public void setOnLoadMoreListener(OnMoreMessageClickListener listener) {
        mListener = listener;
    }

    /**
     * @param holder   holder
     * @param position position
     */
    @Override
    public void onBindVH(PCommonViewHolder holder, int position) {
        // Dispatches on the same type rule that onCreateVH uses, so each holder cast below matches
        // the holder built for that type.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_MESSAGE:
                initMessageViewHolder(holder, position);
                break;
            case TYPE_FOOTER:
                initFooterViewHolder(holder, position);
                break;
            default:
                break;
        }
    }

    /**
     * 根据position设置item layout
     *
     * @param holder   holder
     * @param position position
     */
    private void initMessageViewHolder(PCommonViewHolder holder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder.convertViewHolder();
        ParentCircleNewMsgBean bean = mNewMsgList.get(position);
        // Type 1 shows the reply text and hides the praise icon, and every other type does the
        // reverse. Both branches set visibility explicitly because a recycled holder keeps
        // whatever the previous row set.
        if (bean.getType() == 1) {
            messageViewHolder.setViewGone(messageViewHolder.mIvPraiseIndicator);
            messageViewHolder.setViewVisible(messageViewHolder.mTvComment);
            messageViewHolder.mTvComment.setText(bean.getReplyContext());
            initCommentLayout(messageViewHolder, bean);
            return;
        }
        messageViewHolder.setViewGone(messageViewHolder.mTvComment);
        messageViewHolder.setViewVisible(messageViewHolder.mIvPraiseIndicator);
        initCommentLayout(messageViewHolder, bean);
    }

    /**
     * 根据bean数据设置item layout
     *
     * @param messageViewHolder messageViewHolder
     * @param bean              bean
     */
    private void initCommentLayout(MessageViewHolder messageViewHolder, ParentCircleNewMsgBean bean) {
        initImage(bean.getUserPic(), messageViewHolder.mCivAvatar);
        messageViewHolder.mTvName.setText(bean.getUserName());
        messageViewHolder.mTvSendTime.setText(DynamicalTimeHelper.getPassTime(bean.getCreateTime()));
        // A non-empty post picture wins over the post text; an empty string selects the text view
        // instead.
        if (!bean.getPostPic().equals("")) {
            messageViewHolder.setViewVisible(messageViewHolder.mImPostImage);
            messageViewHolder.setViewGone(messageViewHolder.mTvPostContent);
            initImage(bean.getPostPic(), messageViewHolder.mImPostImage);
            return;
        }
        messageViewHolder.setViewGone(messageViewHolder.mImPostImage);
        messageViewHolder.setViewVisible(messageViewHolder.mTvPostContent);
        messageViewHolder.mTvPostContent.setText(bean.getPostContext());
    }

    /**
     * 通过图片url以及ImageView载入图片
     *
     * @param url       url
     * @param imageView imageView
     */
    private void initImage(String url, ImageView imageView) {
        Log.d("----------", "initImage: " + url);
        // Values starting with "http" are used as they are. Anything else is prefixed with
        // AppConstant.HOST_URL.
        if (url.startsWith("http")) {
            CommonImageLoader.displayImage(url, imageView, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        } else {
            CommonImageLoader.displayImage(AppConstant.HOST_URL + url, imageView, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        }
    }

    /**
     * @param holder   holder
     * @param position position
     */
    private void initFooterViewHolder(final PCommonViewHolder holder, final int position) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder.convertViewHolder();
        // mListener is read at click time, so a listener set after this row was bound still
        // receives the click.
        footerViewHolder.mLlMoreMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // position is the footer's own adapter position, which equalled the list size
                    // when it was bound.
                    mListener.onLoadMoreMsgClick(position);
                }
            }
        });
    }

    /**
     * @param parent   parent
     * @param viewType viewType
     * @return PCommonViewHolder
     */
    @Override
    public PCommonViewHolder onCreateVH(ViewGroup parent, int viewType) {
        PCommonViewHolder holder = null;
        View view;
        // An unknown viewType leaves holder null.
        switch (viewType) {
            case TYPE_MESSAGE:
                view = mLayoutInflater.inflate(R.layout.item_parent_circle_new_msg_rv_praise_and_comment, parent, false);
                holder = new MessageViewHolder(view);
                break;
            case TYPE_FOOTER:
                view = mLayoutInflater.inflate(R.layout.item_rv_parent_circle_new_msg_more, parent, false);
                holder = new FooterViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * 产生item类型
     *
     * @param position position
     * @return int
     */
    @Override
    public int getItemViewType(int position) {
        // An empty or null list reports TYPE_MESSAGE here, but getItemCount is 0 in that case, so
        // no row is ever requested.
        if (mNewMsgList == null || mNewMsgList.size() == 0) {
            return TYPE_MESSAGE;
        }
        // Example: with 3 messages, positions 0 to 2 are messages and position 3 is the footer
        // while it is enabled.
        if (position == mNewMsgList.size() && isFooterEnabled) {
            return TYPE_FOOTER;
        }
        return TYPE_MESSAGE;
    }

    /**
     * @return itemCount
     */
    @Override
    public int getItemCount() {
        // Example: 3 messages give 4 rows with the footer and 3 rows after hideFooter. An empty or
        // null list gives 0 either way.
        int itemCount = (mNewMsgList == null || mNewMsgList.size() == 0) ? 0 : mNewMsgList.size() + 1;
        if (!isFooterEnabled && itemCount > 0) {
            itemCount--;
        }
        return itemCount;
    }

    /**
     * 隐藏footer
     */
    public void hideFooter() {
        isFooterEnabled = false;
        // A full refresh lets the row count drop by one without a targeted removal call.
        notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    public interface OnMoreMessageClickListener {
        /**
         * 加载更多事件
         * @param position position
         */
        void onLoadMoreMsgClick(int position);
    }

    /**
     * MessageViewHolder
     */
    private static class MessageViewHolder extends PCommonViewHolder {
        /**
         * Each view is assigned once in the constructor from its id in the message layout and
         * reused on every bind.
         */
        private CircleImageView mCivAvatar;
        private TextView mTvName;
        private ImageView mIvPraiseIndicator;
        private TextView mTvComment;
        private TextView mTvSendTime;
        private ImageView mImPostImage;
        private TextView mTvPostContent;

        /**
         * 初始化参数
         *
         * @param itemView itemView
         */
        public MessageViewHolder(View itemView) {
            super(itemView);
            mCivAvatar = (CircleImageView) getView(R.id.parent_circle_new_msg_civ_praise_avatar);
            mTvName = getTextView(R.id.parent_circle_new_msg_tv_user_name);
            mIvPraiseIndicator = getImageView(R.id.parent_circle_new_msg_iv_praise);
            mTvComment = getTextView(R.id.parent_circle_new_msg_tv_comment);
            mTvSendTime = getTextView(R.id.parent_circle_new_msg_tv_praise_time);
            mImPostImage = getImageView(R.id.parent_circle_new_msg_iv_post_img);
            mTvPostContent = getTextView(R.id.parent_circle_new_msg_tv_post_content);
        }
    }

    /**
     * FooterViewHolder
     */
    private static class FooterViewHolder extends PCommonViewHolder {
        private LinearLayout mLlMoreMsg;

        /**
         * 初始化参数
         *
         * @param itemView itemView
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            // The clickable area that triggers the load-more callback.
            mLlMoreMsg = getLinearLayout(R.id.parent_circle_new_msg_ll_more_msg);
        }
    }

}
