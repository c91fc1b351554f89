/*
 * Shows teaching articles in a RecyclerView, one row per bean with its title, creation time and
 * image. It reads the list given to the constructor directly, so a caller that changes that list
 * in place changes what is displayed. Rows are filled in onBindVH, an override from
 * ClickableAdapter, which also carries the click listener.
 */
package com.braritor.xxt.clazz.teaching.common.article;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.util.List;

/**
 * Describe: 教学园文章链接的适配器
 * Part of the <code>com.braritor.xxt.clazz.teaching.common.article<code> package.
 */
public class TeachingArticleAdapter extends
        ClickableAdapter<TeachingArticleAdapter.TeachingViewHolder> {
    private List<TeachingArticleBean> mArticleList;
    private LayoutInflater mInflater;

    public TeachingArticleAdapter(Context context, List<TeachingArticleBean> list) {
        this.mInflater = LayoutInflater.from(context);
        // The list is stored by reference, not copied. It must not be null, and its size is what
        // getItemCount reports.
        this.mArticleList = list;
    }

    @Override
    public TeachingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TeachingViewHolder holder = new TeachingViewHolder(mInflater.inflate(R.layout.item_rv_teaching_article, parent, false));
        return holder;
    }

    @Override
    public void onBindVH(TeachingViewHolder holder, int position) {
        TeachingArticleBean bean = mArticleList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTime.setText(bean.getCreateTime());
        // Image paths are relative and get AppConstant.HOST_URL in front; DOUBLE_CACHE_OPTIONS is
        // passed as the loader's display options.
        CommonImageLoader.displayImage(AppConstant.HOST_URL + bean.getImageUrl(), holder.ivPhoto,
                CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }

    @Override
    public int getItemCount() {
        return mArticleList.size();
    }

    public static class TeachingViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        ImageView ivPhoto;

        public TeachingViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding a row makes no findViewById calls.
            tvTitle = (TextView) itemView.findViewById(R.id.teaching_tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.teaching_tv_time);
            ivPhoto = (ImageView) itemView.findViewById(R.id.teaching_iv_photo);
        }
    }
}
