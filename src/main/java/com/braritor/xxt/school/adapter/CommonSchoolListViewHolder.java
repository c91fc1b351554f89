/*
 * Holds the four views of one school list row, looked up by id once when the holder is built so
 * binding does not search the view tree again. The adapter reads them through the getters. The
 * setters only swap the stored reference and do not change the row layout.
 */
package com.braritor.xxt.school.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;

public class CommonSchoolListViewHolder extends RecyclerView.ViewHolder {
    private TextView itemTvTitle;
    private TextView itemTvTime;
    private ImageView itemIv;
    private ImageView itemTopIv;

    /**
     * The inflated layout must contain all four ids, because findViewById returns null for an id
     * it cannot find and binding would then dereference null.
     */
    public CommonSchoolListViewHolder(View v) {
        super(v);
        itemIv = (ImageView) v.findViewById(R.id.teaching_iv_photo);
        itemTvTitle = (TextView) v.findViewById(R.id.teaching_tv_title);
        itemTvTime = (TextView) v.findViewById(R.id.teaching_tv_time);
        itemTopIv = (ImageView) v.findViewById(R.id.teaching_iv_top);

    }

    public TextView getItemTvTime() {
        return itemTvTime;
    }

    public void setItemTvTime(TextView itemTvTime) {
        this.itemTvTime = itemTvTime;
    }

    public ImageView getItemIv() {
        return itemIv;
    }

    public void setItemIv(ImageView itemIv) {
        this.itemIv = itemIv;
    }

    public TextView getItemTvTitle() {
        return itemTvTitle;
    }

    public void setItemTvTitle(TextView itemTvTitle) {
        this.itemTvTitle = itemTvTitle;
    }

    public ImageView getItemTopIv() {
        return itemTopIv;
    }

    public void setItemTopIv(ImageView itemTopIv) {
        this.itemTopIv = itemTopIv;
    }


}
