/*
 * Binds a flat list of recipients to rows showing a round avatar and the user name. Each row gets
 * a default avatar first and then the server image, built from the host URL and the bean's picture
 * path.
 */
package com.braritor.xxt.mine.message.detail.state;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

@Deprecated
public class SchUserStateAdapter extends MSClickableAdapter<SchUserStateAdapter.UserStateViewHolder> {

    /**
     * Must not be null, since getItemCount calls size on it directly.
     */
    private ArrayList<UserStateBean> mList;


    public SchUserStateAdapter(ArrayList<UserStateBean> list)
    {
        mList=list;
    }

    @Override
    public void onBindVH(UserStateViewHolder holder, int position) {

        UserStateBean bean=mList.get(position);
        String name = bean.getUserName();
        // The avatar path is relative and is prefixed with the host, the same way photo URLs are
        // built in the presenter.
        String avatar= AppConstant.HOST_URL+bean.getPicUrl();
        holder.name.setText(name);
        // The default image is set before the asynchronous load so a recycled row does not keep
        // the previous user's avatar while loading.
        holder.civ.setImageResource(R.drawable.app_default_boy);
        CommonImageLoader.displayImage(avatar, holder.civ, CommonImageLoader.DOUBLE_CACHE_OPTIONS);

    }

    @Override
    public UserStateViewHolder onCreateVH(ViewGroup parent, int viewType) {


        // Each row inflates item_rv_msg_state; the holder looks up the avatar and name views once.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_msg_state,null);

        return new UserStateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class UserStateViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civ;
        TextView name;


        public UserStateViewHolder(View itemView) {
            super(itemView);
            civ = (CircleImageView) itemView.findViewById(R.id.msg_civ_avatar);
            name = (TextView) itemView.findViewById(R.id.msg_tv_name);
        }
    }
}
