/*
 * Renders the comments of one parent-circle post as RecyclerView rows, one row per entry of the
 * post's discuss list. The constructor keeps both the whole post bean and its discuss list, and
 * reads the current user from UserManager. onBindVH passes each entry through four helpers that
 * fill the avatar, the name line, the text and the time of a row. The post bean is read only in
 * initAvatar, to compare the post's sending teacher with the comment's author.
 */
package com.braritor.xxt.clazz.parentcircle.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.clazz.parentcircle.common.view.PCommonViewHolder;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.util.List;

public class ParentCircleCommentListAdapter extends ClickableRecyclerAdapter<ParentCircleCommentListAdapter.DetailCommentViewHolder> {

    /**
     * Kept for initAvatar, which compares the post's sending teacher with each comment's author.
     */
    private ParentCircleListBean mParentCircleListBean;
    /**
     * Holds the list object the bean returned at construction, so rows reflect changes to that
     * object; a list the bean later replaces is not seen here.
     */
    private List<DiscussListBean> mDiscussList;
    private UserManager mUserManager;

    public ParentCircleCommentListAdapter(Context context, ParentCircleListBean bean) {
        mDiscussList = bean.getDiscussListBeanArrayList();
        mParentCircleListBean = bean;
        mUserManager = UserManager.getInstance(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindVH is never reached with a null list.
        return mDiscussList == null ? 0 : mDiscussList.size();
    }

    @Override
    public void onBindVH(DetailCommentViewHolder holder, int position) {
        DiscussListBean mDiscussListBean = mDiscussList.get(position);
        initAvatar(holder, mDiscussListBean);
        initSendTextName(holder, mDiscussListBean);
        initContent(holder, mDiscussListBean);
        initSendTime(holder, mDiscussListBean);
    }

    /**
     * Chooses the avatar source: an empty replyer image falls back to the current user's image
     * only when the replyer is that user, otherwise null is passed. A non-empty image is prefixed
     * with HOST_URL, except when the replyer is the post's sending teacher and the stored image
     * equals the user's own image string, which is used as it is.
     */
    private void initAvatar(DetailCommentViewHolder holder, DiscussListBean bean) {
        if (bean.getReplyerImage().equals("")) {
            if (bean.getReplyerId().equals(mUserManager.getUserId())) {
                CommonImageLoader.displayImage(mUserManager.getUserImage(), holder.mPhotoImageView, CommonImageLoader.NO_CACHE_OPTIONS);
            } else
                CommonImageLoader.displayImage(null, holder.mPhotoImageView, CommonImageLoader.NO_CACHE_OPTIONS);
        } else {
            if (mParentCircleListBean.getSendTeacherId().equals(bean.getReplyerId())) {
                if (bean.getReplyerImage().equals(mUserManager.getUserImage())) {
                    CommonImageLoader.displayImage(mUserManager.getUserImage(), holder.mPhotoImageView, CommonImageLoader.NO_CACHE_OPTIONS);

                } else
                    CommonImageLoader.displayImage(AppConstant.HOST_URL + bean.getReplyerImage(), holder.mPhotoImageView, CommonImageLoader.NO_CACHE_OPTIONS);

            } else
                CommonImageLoader.displayImage(AppConstant.HOST_URL + bean.getReplyerImage(), holder.mPhotoImageView, CommonImageLoader.NO_CACHE_OPTIONS);
        }
    }

    /**
     * Builds the name line with both names coloured over their full length. For a replyer "A" and
     * owner "B" with different ids the row reads "A回复B"; when the ids match, only "A" is shown.
     */
    private void initSendTextName(DetailCommentViewHolder holder, DiscussListBean bean) {
        SpannableString sendSpannableString = new SpannableString(bean.getReplyerName());
        SpannableString replaySpannableString = new SpannableString(bean.getOwnerName());
        sendSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#336699")), 0, bean.getReplyerName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        replaySpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#336699")), 0, bean.getOwnerName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (!bean.getOwnerId().equals(bean.getReplyerId())) {
            holder.mTvName.setText(sendSpannableString);
            // Appending after setText keeps the coloured replyer span at the start and adds the
            // plain reply word between the two names.
            holder.mTvName.append("回复");
            holder.mTvName.append(replaySpannableString);
        } else {
            holder.mTvName.setText(sendSpannableString);
        }
    }

    private void initContent(DetailCommentViewHolder holder, DiscussListBean bean) {
        holder.mTvContent.setText(bean.getDiscussText());
    }

    private void initSendTime(DetailCommentViewHolder holder, DiscussListBean bean) {
        holder.mTvSentTime.setText(bean.getReplyTime());
    }

    @Override
    public DetailCommentViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_parent_circle_detail_comment, parent, false);
        return new DetailCommentViewHolder(view);
    }

    /**
     * Looks up the four row views once at creation so rebinding a recycled row does no further
     * lookups.
     */
    static class DetailCommentViewHolder extends PCommonViewHolder {
        ImageView mPhotoImageView;
        TextView mTvName;
        TextView mTvContent;
        TextView mTvSentTime;
        public DetailCommentViewHolder(View itemView) {
            super(itemView);
            mPhotoImageView = getImageView(R.id.item_parent_circle_replay_photo);
            mTvName = getTextView(R.id.item_parent_circle_replay_name);
            mTvContent = getTextView(R.id.item_parent_circle_replay_contant);
            mTvSentTime = getTextView(R.id.item_parent_circle_relay_time);
        }
    }
}
