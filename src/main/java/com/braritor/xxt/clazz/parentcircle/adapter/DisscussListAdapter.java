/*
 * Renders each discussion entry of a parent-circle post as one line of text in a ListView. The
 * replier's name is colored and, when the replier differs from the owner, is followed by "回复" and
 * the owner's colored name, then the discussion text. Rows come from the list the post bean
 * returns. replaceData clears and refills that same list object instead of swapping in a new one.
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
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.ParentCircleListBean;

import java.util.ArrayList;
import java.util.List;

public class DisscussListAdapter extends BaseAdapter {

    private Context mContext;
    private List<DiscussListBean> mDiscussList = new ArrayList<DiscussListBean>();
    private ParentCircleListBean mBean;

    public DisscussListAdapter(Context context, ParentCircleListBean parentCircleListBean) {
        mContext = context;
        mBean = parentCircleListBean;
        mDiscussList = mBean.getDiscussListBeanArrayList();
    }

    /**
     * Does not notify the list view; the new rows appear only after notifyDataSetChanged is
     * called.
     */
    public void replaceData(List<DiscussListBean> list) {
        mDiscussList.clear();
        mDiscussList.addAll(list);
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
        DisscussViewHolder mViewHolder;
        // Inflates a row only when no recycled view is given, and caches its TextView in the tag
        // so reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parent_circle_comment, null);
            mViewHolder = new DisscussViewHolder();
            mViewHolder.mDiscussText = (TextView) convertView.findViewById(R.id.discuss_text);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (DisscussViewHolder) convertView.getTag();
        }

        DiscussListBean currentDiscuss = mDiscussList.get(position);
        TextView disscussTv = mViewHolder.mDiscussText;
        String sendDiss = currentDiscuss.getReplyerName();
        String replayDiss = currentDiscuss.getOwnerName();

        SpannableString sendS = new SpannableString(sendDiss);
        SpannableString replayS = new SpannableString(replayDiss);

        //用SpannableString改变名字的颜色
        sendS.setSpan(new ForegroundColorSpan(Color.parseColor("#336699")), 0, sendDiss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        replayS.setSpan(new ForegroundColorSpan(Color.parseColor("#336699")), 0, replayDiss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Ids are compared with equals, so the owner id must be non-null. For owner id "7",
        // replier id "3", replier "Li", owner "Wang" and text "ok", the row reads "Li回复Wang: ok";
        // when both ids match it reads "Li:ok".
        if (!currentDiscuss.getOwnerId().equals(currentDiscuss.getReplyerId())) {
            disscussTv.setText(sendS);
            disscussTv.append("回复");
            disscussTv.append(replayS);
            disscussTv.append(": " + currentDiscuss.getDiscussText());
        } else {
            disscussTv.setText(sendS);
            disscussTv.append(":" + currentDiscuss.getDiscussText());
        }
        return convertView;
    }

    static class DisscussViewHolder {
        TextView mDiscussText;
    }
}
