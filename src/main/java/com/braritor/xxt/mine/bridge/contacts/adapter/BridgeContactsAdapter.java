/*
 * Binds a flat list of contacts into rows of a RecyclerView, reusing the contacts row layout with
 * its phone field and letter header hidden. A caller supplies the list through setContactList, the
 * framework builds holders in onCreateVH, and onBindVH fills each holder's name and avatar from
 * the contact at that position. Teachers show their user name with a subject suffix, other
 * contacts show the student name, and a teacher named "客服" gets a bare name and skips the default
 * avatar.
 */
package com.braritor.xxt.mine.bridge.contacts.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.util.List;

/**
 * 通讯录的适配器
 */
public class BridgeContactsAdapter extends ClickableRecyclerAdapter<BridgeContactsAdapter.ViewHolder> {

    /**
     * Stays null until setContactList is called; getItemCount treats null as an empty list.
     */
    private List<ContactsBean> mContactList;

    /**
     * Only swaps the reference and does not notify the adapter, so the caller must trigger a
     * refresh afterwards.
     */
    public void setContactList(List<ContactsBean> contactList) {
        mContactList = contactList;
    }


    @Override
    public void onBindVH(ViewHolder holder, int position) {
        ContactsBean bean = mContactList.get(position);
        if (bean.getIsTeacher().equals("1")) {
            String stringName = bean.getUserName();
            // A teacher whose user name is exactly "客服" shows that name alone, with no subject
            // suffix. The method returns early, so no sex-based default avatar is set for this
            // row.
            if (stringName.equals("客服")) {
                holder.tvName.setText(stringName);
                CommonImageLoader.displayImage(AppConstant.HOST_URL + bean.getPicUrl(),
                        holder.ivAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
                return;
            }
            String subject = "(" + bean.getSubject() + "老师)";
            holder.tvName.setText(stringName + subject);
        } else {
            holder.tvName.setText(bean.getStudentName());
        }

        // Any sex value other than "男" falls to the girl drawable. The default is set before the
        // remote picture is requested into the same view.
        if (bean.getSex().equals("男")) {
            holder.ivAvatar.setImageResource(R.drawable.app_default_boy);
        } else {
            holder.ivAvatar.setImageResource(R.drawable.app_default_girl);
        }

        CommonImageLoader.displayImage(AppConstant.HOST_URL + bean.getPicUrl(),
                holder.ivAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }

    @Override
    public ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return mContactList == null ? 0 : mContactList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView tvName, mobileTel;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.friends_item_photo);
            tvName = (TextView) itemView.findViewById(R.id.friends_item_name);
            mobileTel = (TextView) itemView.findViewById(R.id.friends_item_tel);
            // The phone field and the index header are hidden for every row because this list is
            // not grouped by letter.
            mobileTel.setVisibility(View.GONE);

            //隐藏索引标题
            itemView.findViewById(R.id.friends_item_header_parent).setVisibility(View.GONE);
        }

    }
}
