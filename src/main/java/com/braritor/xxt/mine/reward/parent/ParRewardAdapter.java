/*
 * Binds a list of reward records to grid items that show a star rating, a teacher label and a
 * comment line built from the star count. The label is the record's position, or its subject when
 * position is empty. The comment prefix depends on the school id read from SchoolInfoManager. The
 * list is held by reference and replaced wholesale by refresh, which redraws every item.
 */
package com.braritor.xxt.mine.reward.parent;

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
import com.braritor.xxt.common.dao.SchoolInfoManager;

import java.util.List;

public class ParRewardAdapter extends ClickableAdapter<ParRewardAdapter.ParentRewardViewHolder> {

    private List<ParRewardBean> mRewardList;
    private LayoutInflater mInflater;
    private Context mContext;

    public ParRewardAdapter(Context context,List<ParRewardBean> rewardList) {
        this.mRewardList = rewardList;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public void onBindVH(ParentRewardViewHolder holder, int position) {
        // getItemCount reads this same list, so RecyclerView only hands in positions inside it as
        // long as the list is swapped only through refresh.
        ParRewardBean bean = mRewardList.get(position);
        holder.rbStarNum.setRating(bean.getStartNum());
        String name = bean.getPosition();
        // Same position-then-subject fallback as the fragment's onItemClick, so the grid label and
        // the details page show the same text.
        if(Check.isEmpty(name)){
            name = bean.getSubject();
        }
        holder.tvTeacherName.setText(name);

        //根据评价和学校   设置相关的内容
        String rewardContent = getRewardContent(bean.getStartNum());
        holder.tvRewardContent.setText(rewardContent);
    }

    /**
     * Returns prefix plus phrase, e.g. 3 stars at any school other than the matched one gives the
     * first prefix followed by the three-star phrase. The school id is read again for every bound
     * item.
     */
    private String getRewardContent(int startNum) {
        String rewardContent ;
        String schoolId = SchoolInfoManager.getInstance(mContext).getSchoolId();
        // Any school id other than this exact one, including an empty id, takes the first prefix.
        if (Check.isEmpty(schoolId) ||! schoolId.equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4") ){
            //其他学校
            rewardContent = "综合评价:";
        }else {
            //指定学校
            rewardContent = "综合表现:";
        }

        // Only 1 to 5 add a phrase; 0 (Gson's default when "star" is missing) or any other value
        // falls to default and returns the prefix alone.
        switch (startNum) {
            case 1:
                rewardContent+="要加油哦";
                break;
            case 2:
                rewardContent+="继续保持";
                break;
            case 3:
                rewardContent+="不错哦";
                break;
            case 4:
                rewardContent+="真棒";
                break;
            case 5:
                rewardContent+="非常优秀";
                break;
            default:
                break;
        }
        return rewardContent;
    }

    @Override
    public ParentRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's own layout_ attributes are not resolved against the
        // RecyclerView parent.
        return new ParentRewardViewHolder(mInflater.inflate(R.layout.item_rv_reward_parent, null, false));
    }

    @Override
    public int getItemCount() {
        return mRewardList.size();
    }

    /**
     * 刷新列表
     *
     * @param rewardList
     */
    public void refresh(List<ParRewardBean> rewardList) {
        // Stores the new list by reference and redraws every item through notifyDataSetChanged,
        // with no per-item change events.
        this.mRewardList = rewardList;
        notifyDataSetChanged();
    }

    /**
     * Looks up the three child views once per inflated item, so onBindVH only sets values.
     */
    public static class ParentRewardViewHolder extends RecyclerView.ViewHolder {

        TextView tvTeacherName;
        TextView tvRewardContent;
        RatingBar rbStarNum;

        public ParentRewardViewHolder(View itemView) {
            super(itemView);
            tvTeacherName = (TextView) itemView.findViewById(R.id.reward_tv_teacher_name);
            tvRewardContent = (TextView) itemView.findViewById(R.id.reward_tv_content);
            rbStarNum = (RatingBar) itemView.findViewById(R.id.reward_rb_star);
        }
    }
}
