/*
 * Lists HomeworkBeans as student rows. Each row shows the name, the end time, and an avatar loaded
 * from AppConstant.HOST_SEC_URL plus the bean's image path. The state label comes from the type
 * given to the constructor, not from the bean, so every row shows the same label.
 */
package com.braritor.xxt.clazz.homework.oldhomework.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeaHomeworkInfoAdapter extends ClickableRecyclerAdapter<TeaHomeworkInfoAdapter.TeaHomeworkInfoViewHolder> {

    private List<HomeworkBean> mInfoList;
    /**
     * mType is 1 for "待批阅" and 2 for "已批阅". Any other value leaves mState as the layout or an
     * earlier bind set it.
     */
    private int mType;


    @Override
    public void onBindVH(TeaHomeworkInfoViewHolder holder, int position) {
        holder.mName.setText(mInfoList.get(position).getStudentName());
        holder.mTime.setText(mInfoList.get(position).getEngTime());
        Log.d("图片的路径", "路径" + ImageDownloader.Scheme.HTTP.wrap(mInfoList.get(position).getImageUrl()));
        // The image path is always appended to HOST_SEC_URL, with no check for an absolute URL.
        CommonImageLoader.displayImage(AppConstant.HOST_SEC_URL + mInfoList.get(position).getImageUrl(), holder.mCircleImage, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        switch (mType) {
            case 1:
                holder.mState.setText("待批阅");
                holder.mState.setTextColor(0XFF00FF00);
                break;
            case 2:
                holder.mState.setText("已批阅");
                holder.mState.setTextColor(0XFF00FF00);
                break;
        }
    }

    @Override
    public TeaHomeworkInfoViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tea_homework_info, parent, false);
        TeaHomeworkInfoViewHolder holder = new TeaHomeworkInfoViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    public TeaHomeworkInfoAdapter(List<HomeworkBean> mInfoList,int type) {
        this.mInfoList = mInfoList;
        mType = type;
    }


    /**
     * The holder is package-private, so only code in this package can refer to it by name.
     */
    static class TeaHomeworkInfoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tea_info_circle_image)
        CircleImageView mCircleImage;
        @Bind(R.id.tea_info_name)
        TextView mName;
        @Bind(R.id.tea_info_state)
        TextView mState;
        @Bind(R.id.tea_info_time)
        TextView mTime;

        public TeaHomeworkInfoViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
