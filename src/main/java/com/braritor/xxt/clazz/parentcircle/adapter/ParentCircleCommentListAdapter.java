/*
 * Backs the comment list on a parent-circle post detail view, with one row per discussion entry
 * showing avatar, name line, text and time. The avatar source depends on three things: whether the
 * entry has a replier image, whether the replier is the current user or the post's sending
 * teacher, and whether the stored image equals the current user's image. The name line colors the
 * replier and, when the owner differs, adds "回复" and the owner. Avatars load with the no-cache
 * options.
 */
package com.braritor.xxt.clazz.parentCircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

/**
 * @简介 家长圈评论列表adapter
 */
public class ParentCircleCommentListAdapter extends BaseAdapter {

    private Context mContext;
    private List<DiscussListBean> mDiscussList;
    private UserManager mUserManager;
    private ParentCircleListBean mParentCircleListBean;

    public ParentCircleCommentListAdapter(Context context, ParentCircleListBean list) {
        mContext = context;
        mDiscussList = list.getDiscussListBeanArrayList();
        mParentCircleListBean = list;
        // Looked up once here and used for the current user's id and image in every row.
        mUserManager = UserManager.getInstance(context);
    }


    @Override
    public int getCount() {
        return mDiscussList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDiscussList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailCommentViewHolder holder;

        // Inflates only when no view is recycled, and stores the four child views in a holder tag
        // for reuse.
        if (convertView == null) {
            holder = new DetailCommentViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parent_circle_detail_comment, null);
            holder.mPhotoImageView = (ImageView) convertView.findViewById(R.id.item_parent_circle_replay_photo);
            holder.mTvName = (TextView) convertView.findViewById(R.id.item_parent_circle_replay_name);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.item_parent_circle_replay_contant);
            holder.mTvSentTime = (TextView) convertView.findViewById(R.id.item_parent_circle_relay_time);
            convertView.setTag(holder);
        } else {
            holder = (DetailCommentViewHolder) convertView.getTag();
        }

        DiscussListBean mDiscussListBean = mDiscussList.get(position);
        // With no replier image, the current user's own image is passed unchanged if the replier
        // is the current user; anyone else gets a null image URI.
        if (mDiscussListBean.getReplyerImage() == null) {
            if (mDiscussListBean.getReplyerId().equals(mUserManager.getUserId())) {
                CommonImageLoader.displayImage(mUserManager.getUserImage(), holder.mPhotoImageView, CommonImageLoader.NO_CACHE_OPTIONS);
            } else {
                CommonImageLoader.displayImage(null, holder.mPhotoImageView, CommonImageLoader.NO_CACHE_OPTIONS);
            }
        } else {
            // A replier image identical to the current user's image string is passed as it is when
            // the replier sent the post; every other stored image is appended to HOST_URL. For
            // image "/img/t.png" from a different replier, the loader gets HOST_URL followed by
            // "/img/t.png".
            if (mParentCircleListBean.getSendTeacherId().equals(mDiscussListBean.getReplyerId())) {
                if (mDiscussListBean.getReplyerImage().equals(mUserManager.getUserImage())) {
                    CommonImageLoader.displayImage(mUserManager.getUserImage(), holder.mPhotoImageView, CommonImageLoader.NO_CACHE_OPTIONS);
                } else {
                    CommonImageLoader.displayImage(AppConstant.HOST_URL + mDiscussListBean.getReplyerImage(), holder.mPhotoImageView, CommonImageLoader.NO_CACHE_OPTIONS);
                }
            } else {
                CommonImageLoader.displayImage(AppConstant.HOST_URL + mDiscussListBean.getReplyerImage(), holder.mPhotoImageView, CommonImageLoader.NO_CACHE_OPTIONS);
            }
        }

        TextView disscussTv = holder.mTvContent;
        TextView mTvName = holder.mTvName;
        String sendDiss = mDiscussListBean.getReplyerName();
        String replayDiss = mDiscussListBean.getOwnerName();

        SpannableString sendS = new SpannableString(sendDiss);
        SpannableString replayS = new SpannableString(replayDiss);

        //用SpannableString改变名字的颜色
        sendS.setSpan(new ForegroundColorSpan(Color.parseColor("#336699")), 0, sendDiss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        replayS.setSpan(new ForegroundColorSpan(Color.parseColor("#336699")), 0, replayDiss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Ids are compared with equals, so the owner id must be non-null. Replier "Li" answering
        // owner "Wang" shows "Li回复Wang", while a self-reply shows just "Li".
        if (!mDiscussListBean.getOwnerId().equals(mDiscussListBean.getReplyerId())) {
            mTvName.setText(sendS);
            mTvName.append("回复");
            mTvName.append(replayS);
        } else {
            mTvName.setText(sendS);
        }
        // Text and time go to their own views here, unlike the single-line format of
        // DisscussListAdapter.
        disscussTv.setText(mDiscussListBean.getDiscussText());
        holder.mTvSentTime.setText(mDiscussListBean.getReplyTime());


        return convertView;
    }

    static class DetailCommentViewHolder {
        TextView mTvContent;
        TextView mTvSentTime;
        TextView mTvName;
        ImageView mPhotoImageView;
    }
}
