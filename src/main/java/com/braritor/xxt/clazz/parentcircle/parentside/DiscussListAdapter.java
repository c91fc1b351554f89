/*
 * Binds a list of comment beans into a RecyclerView, one text row per comment. The commenter's
 * name, and for a reply to someone else also the owner's name, is drawn in a blue span before the
 * comment text. The adapter keeps the list it was given at construction. detailRefeshData replaces
 * that list's contents in place before redrawing, while refreshData only redraws.
 */
package com.braritor.xxt.clazz.parentcircle.parentside;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.clazz.parentcircle.common.view.PCommonViewHolder;

import java.util.List;

/**
 * Description: 朋友圈 家长回复的评论列表的适配器
 */
public class DiscussListAdapter extends ClickableRecyclerAdapter<PCommonViewHolder> {

    private static final String TAG = DiscussListAdapter.class.getSimpleName();
    /**
     * The list handed to the constructor, stored by reference, so detailRefeshData's changes also
     * reach the caller's list; a null list makes getItemCount report zero.
     */
    private List<DiscussListBean> mDiscussList;


    public DiscussListAdapter(List<DiscussListBean> discussListBean) {
        mDiscussList = discussListBean;
    }

    /**
     * 刷新页面数据
     */
    public void refreshData(List<DiscussListBean> listBean) {
        Log.d(TAG, "refreshData: size :" + listBean.size());
        notifyDataSetChanged();
    }

    public void detailRefeshData(List<DiscussListBean> listBeans) {
        // Clearing before addAll leaves the list empty if listBeans is this same list object.
        mDiscussList.clear();
        mDiscussList.addAll(listBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDiscussList == null ? 0 : mDiscussList.size();
    }

    @Override
    public void onBindVH(PCommonViewHolder holder, int position) {
        DiscussListBean item = mDiscussList.get(position);

        TextView textView = holder.getTextView(R.id.discuss_text);

        String sendDiscussName = item.getReplyerName();
        String replayName;
        replayName = item.getOwnerName();
        SpannableString sendSpannableString = new SpannableString(sendDiscussName);
        SpannableString replaySpannableString = new SpannableString(replayName);
        // The span runs from 0 to the name's length with an exclusive end, so the text appended
        // after the name does not take on the color.
        sendSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#336699")), 0, sendDiscussName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        replaySpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#336699")), 0, replayName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // With different owner and replyer ids the row reads like "Name1回复Name2: text"; with equal
        // ids it is just "Name1:text", with no space after the colon. getOwnerId must not be null
        // here.
        if (!item.getOwnerId().equals(item.getReplyerId())) {
            textView.setText(sendSpannableString);
            textView.append("回复");
            textView.append(replaySpannableString);
            textView.append(": " + item.getDiscussText());
        } else {
            textView.setText(sendSpannableString);
            textView.append(":" + item.getDiscussText());

        }
    }

    @Override
    public PCommonViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_circle_comment, parent, false);
        return new PCommonViewHolder(view);
    }
}
