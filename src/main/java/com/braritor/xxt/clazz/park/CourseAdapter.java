/*
 * Binds a list of CourseBean items to rows showing subject, description and image, for a
 * RecyclerView whose click handling comes from ClickableAdapter. The list is held by reference and
 * read on every bind and count, so it must be non-null, and changes to it show only after the
 * adapter is notified.
 */
package com.braritor.xxt.clazz.park;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableAdapter;

import java.util.List;

/**
 * 学习园地Adapter
 */
public class CourseAdapter extends ClickableAdapter<CourseAdapter.CourseViewHolder> {

    private List<CourseBean> mCourseList;
    private LayoutInflater mInflater;

    public CourseAdapter(Context context,List<CourseBean> courses){
        mInflater = LayoutInflater.from(context);
        this.mCourseList = courses;
    }


    @Override
    public void onBindVH(CourseViewHolder holder, int position) {
        // position indexes the list directly, so row order is list order; getDrawableId must
        // return a drawable resource id for setImageResource.
        CourseBean course = mCourseList.get(position);
        holder.tvSubjectName.setText(course.getSubject());
        holder.tvSubjectContent.setText(course.getContent());
        holder.ivSubjectPhoto.setImageResource(course.getDrawableId());
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rv_park_subject, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mCourseList.size();
    }

    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubjectName;
        TextView tvSubjectContent;
        ImageView ivSubjectPhoto;
        /**
         * Looks up the three views once per holder, so rebinding a recycled row only sets its text
         * and image.
         */
        public CourseViewHolder(View itemView) {
            super(itemView);
            ivSubjectPhoto = (ImageView) itemView.findViewById(R.id.park_iv_image);
            tvSubjectName = (TextView) itemView.findViewById(R.id.park_tv_title);
            tvSubjectContent = (TextView) itemView.findViewById(R.id.park_tv_info);
        }
    }
}
