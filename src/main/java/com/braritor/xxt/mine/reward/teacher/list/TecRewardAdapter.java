/*
 * Binds TecRewardBean rows into RecyclerView items that show a student's photo, name, star rating
 * and a short verdict derived from the star count. The adapter keeps a reference to the caller's
 * list rather than a copy. refresh swaps that reference and redraws every item, and getItemCount
 * reads the same list, so it must not be null.
 */
package com.braritor.xxt.mine.reward.teacher.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.image.CommonImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 老师班级表现中的列表适配器
 * 界面
 *
 */
public class TecRewardAdapter extends ClickableAdapter<TecRewardAdapter.TeacherRewardViewHolder> {


    private LayoutInflater mInflater;
    private List<TecRewardBean> mRewardList;

    private Context mContext;

    public TecRewardAdapter(Context context, List<TecRewardBean> list) {
        mRewardList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Caches the four child views of item_tv_reward_teacher so binding does not repeat
     * findViewById.
     */
    public static class TeacherRewardViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civStudent;
        TextView tvName;
        RatingBar rbStar;
        TextView tvRewardContent;

        public TeacherRewardViewHolder(View itemView) {
            super(itemView);
            civStudent = (CircleImageView) itemView.findViewById(R.id.reward_civ_student);
            tvName = (TextView) itemView.findViewById(R.id.reward_tv_student_name);
            tvRewardContent = (TextView) itemView.findViewById(R.id.reward_tv_content);
            rbStar = (RatingBar) itemView.findViewById(R.id.reward_rb_star);
        }
    }

    @Override
    public void onBindVH(TeacherRewardViewHolder holder, int pos) {
        TecRewardBean item = mRewardList.get(pos);
        holder.rbStar.setRating(item.getStar());
        holder.tvRewardContent.setText(getRewardContent(item.getStar()));
        holder.tvName.setText(item.getStudentName());
        // The bean's picture path is appended to HOST_URL, so the server value is expected to be a
        // path relative to that host.
        String url = AppConstant.HOST_URL + item.getStudentPicUrl();
        CommonImageLoader.displayImage(url, holder.civStudent, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }

    /**
     * Builds a prefix plus a verdict. The prefix is 综合表现 for one hard-coded school id and 综合评价
     * otherwise, and stars 5 down to 1 each add a fixed phrase; for example, star 4 at any other
     * school gives 综合评价:真棒. Any other star value, such as 0, returns the prefix alone.
     */
    private String getRewardContent(int star) {
        // The school id is looked up again on every bind, not once per adapter.
        String schlId = SchoolInfoManager.getInstance(mContext).getSchoolId();
        String content;
        if (!Check.isEmpty(schlId) && schlId.equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
            // 该学校显示为 综合表现
            content = "综合表现:";
        } else {
            content = "综合评价:";
        }
        switch (star) {
            case 5:
                content += "非常优秀";
                break;
            case 4:
                content += "真棒";
                break;
            case 3:
                content += "不错哦";
                break;
            case 2:
                content += "继续保持";
                break;
            case 1:
                content += "要加油哦";
                break;
        }
        return content;

    }

    @Override
    public TeacherRewardViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return new TeacherRewardViewHolder(
                mInflater.inflate(R.layout.item_tv_reward_teacher,
                        parent, false));
    }

    @Override
    public int getItemCount() {
        return mRewardList.size();
    }

    /**
     * Replaces the list reference rather than copying it, and redraws all rows with no per-item
     * change notification.
     */
    public void refresh(List<TecRewardBean> list) {
        mRewardList = list;
        this.notifyDataSetChanged();
    }
}
