/*
 * Flat adapter that shows one row per UserStateBean with a round avatar and the user's name.
 * onCreateVH inflates the row, and the holder caches its two views. onBindVH fills them from the
 * list entry at the same position, and getItemCount reports the list size. The list is kept by
 * reference, so changes made to it elsewhere appear once the adapter is notified.
 */
package com.braritor.xxt.mine.message.details.state;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.constant.AppConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

@Deprecated
public class SchUserStateAdapter extends MSClickableAdapter<SchUserStateAdapter.UserStateViewHolder> {

    private ArrayList<UserStateBean> mList;

    public SchUserStateAdapter(ArrayList<UserStateBean> list) {

        mList = list;
    }

    @Override
    public void onBindVH(UserStateViewHolder holder, int position) {

        UserStateBean bean = mList.get(position);
        String name = bean.getUserName();
        // picUrl is treated as a path appended to AppConstant.HOST_URL.
        String avatar = AppConstant.HOST_URL + bean.getPicUrl();

        holder.name.setText(name);
        // The placeholder is set before loading so a recycled row does not keep showing the
        // previous user's picture while the new one loads.
        holder.civ.setImageResource(R.drawable.app_default_boy);
        CommonImageLoader.displayImage(avatar, holder.civ, CommonImageLoader.DOUBLE_CACHE_OPTIONS);

    }

    @Override
    public UserStateViewHolder onCreateVH(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // No parent is given, so the item root's layout_* attributes from the XML are not applied
        // to the row.
        View view = inflater.inflate(R.layout.item_rv_msg_state, null);

        return new UserStateViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    public static class UserStateViewHolder extends RecyclerView.ViewHolder {

        CircleImageView civ;    // 头像

        TextView name;      // 用户名称

        public UserStateViewHolder(View itemView) {
            super(itemView);

            civ = (CircleImageView) itemView.findViewById(R.id.msg_civ_avatar);
            name = (TextView) itemView.findViewById(R.id.msg_tv_name);
        }
    }
}
