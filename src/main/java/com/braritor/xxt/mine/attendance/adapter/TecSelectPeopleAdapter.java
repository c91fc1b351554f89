/*
 * Lists contacts as rows with a name and a round avatar, one row per ContactsBean, inflated from
 * item_select_people. onBindVH sets the student name and loads the avatar from a URL formed by
 * joining AppConstant.HOST_URL with the bean's picUrl. The holder binds its two views through
 * ButterKnife in its constructor, before any bind.
 */
package com.braritor.xxt.mine.attendance.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.image.CommonImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TecSelectPeopleAdapter extends ClickableRecyclerAdapter<TecSelectPeopleAdapter.SelectPeopleViewHolder>{
    /**
     * Kept by reference from the constructor, so the row count follows the caller's list.
     */
    private List<ContactsBean> mContactsBean;


    public TecSelectPeopleAdapter(List<ContactsBean> contactsBeanList){
        mContactsBean = contactsBeanList;
    }
    @Override
    public void onBindVH(SelectPeopleViewHolder holder, int position) {
        // The row shows the contact's student name, taken from the bean at this position.
        holder.mPeopleName.setText(mContactsBean.get(position).getStudentName());
        Log.d("头像路径",AppConstant.HOST_URL+mContactsBean.get(position).getPicUrl());
        // Plain string joining adds no separator, so picUrl must already carry whatever path form
        // HOST_URL expects after it.
        CommonImageLoader.displayImage(AppConstant.HOST_URL+mContactsBean.get(position).getPicUrl(),holder.mCivAvator,
                CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }

    @Override
    public SelectPeopleViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_people,parent,false);
        SelectPeopleViewHolder selectPeopleViewHolder = new SelectPeopleViewHolder(view);
        return selectPeopleViewHolder;
    }

    @Override
    public int getItemCount() {
        // One row per contact, so an empty list shows no rows.
        return mContactsBean.size();
    }

    public static class  SelectPeopleViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.mine_civ_avator)
        CircleImageView mCivAvator;
        @Bind(R.id.select_people_name)
        TextView mPeopleName;


        /**
         * Binding in the constructor means mCivAvator and mPeopleName are set before onBindVH uses
         * them.
         */
        public SelectPeopleViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
