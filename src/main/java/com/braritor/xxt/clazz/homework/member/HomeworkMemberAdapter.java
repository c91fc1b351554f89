/*
 * Feeds homework members into a RecyclerView, one row per member with an avatar, a name and, on
 * the finished list, a completion time. setMembers only stores the list, so the caller must notify
 * afterwards. A teacher sees every member's name and avatar. Other users see their own row in full
 * and every other row as a numbered placeholder name over the default logo.
 */
package com.braritor.xxt.clazz.homework.member;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.member.bean.HomeworkMemberBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.annotation.Nullable;

public class HomeworkMemberAdapter extends RecyclerView.Adapter<HomeworkMemberAdapter.ViewHolder> {
    private List<HomeworkMemberBean> mMembers;
    private boolean mIsFinished;
    private boolean mIsTeacher;
    private String mStudentId;

    /**
     * studentId may be null, in which case the equals check in onBindViewHolder never matches it.
     */
    public HomeworkMemberAdapter(boolean isFinished, boolean isTeacher, @Nullable String studentId) {
        mIsFinished = isFinished;
        mIsTeacher = isTeacher;
        mStudentId = studentId;
    }

    public void setMembers(List<HomeworkMemberBean> members) {
        mMembers = members;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_homework_member, parent, false);
        return new ViewHolder(view, mIsFinished);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeworkMemberBean bean = mMembers.get(position);
        // Rows are recycled, so the avatar is reset to the app logo first. Otherwise a hidden row
        // could keep the previous member's picture.
        holder.ivAvatar.setImageResource(R.mipmap.app_logo_icon);
        if (mIsTeacher) {
            holder.tvName.setText(bean.getName());
            CommonImageLoader.displayImage(AppConstant.HOST_URL + bean.getAvatar(),
                    holder.ivAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        } else if (bean.getStudentId().equals(mStudentId)) {
            holder.tvName.setText(bean.getName());
            CommonImageLoader.displayImage(AppConstant.HOST_URL + bean.getAvatar(),
                    holder.ivAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        } else {
            String hiddenName = holder.tvName.getContext().getResources()
                    .getString(R.string.homework_member_name);
            // The placeholder number is the 1-based position; for example, position 0 is formatted
            // as 1.
            holder.tvName.setText(String.format(hiddenName, position + 1));
        }

        if (mIsFinished) {
            if (bean.getFinishTime() > 0) {
                String timeText = holder.tvName.getContext().getResources()
                        .getString(R.string.homework_member_time);
                // The raw finish time is divided by 3600 before formatting, so 5400 becomes 1.5. A
                // value of 0 or less is shown as a no-submission label instead.
                holder.tvTime.setText(String.format(timeText, bean.getFinishTime() / 60.0 / 60));
            } else {
                holder.tvTime.setText("无提交");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setMembers supplies a list, so no row binds against a null list.
        return mMembers == null ? 0 : mMembers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivAvatar;
        TextView tvName;
        TextView tvTime;

        /**
         * The time view is hidden once here, when the holder is created, because the flag is fixed
         * for the adapter's life. Binding never changes its visibility.
         */
        ViewHolder(View itemView, boolean isFinish) {
            super(itemView);
            ivAvatar = (CircleImageView) itemView
                    .findViewById(R.id.item_homework_member_iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.item_homework_member_tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.item_homework_member_tv_time);
            if (!isFinish) {
                tvTime.setVisibility(View.GONE);
            }
        }
    }
}
