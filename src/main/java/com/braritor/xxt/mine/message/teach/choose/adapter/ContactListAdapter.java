/*
 * Backs a RecyclerView list of contacts, one row per ContactsBean, through the
 * ClickableRecyclerAdapter hooks onCreateVH and onBindVH. Each bind sets the display name, the
 * avatar, and a checkbox whose state comes from the SelectedManager singleton. A row click flips
 * that checkbox before passing the click on to the base class.
 */
package com.braritor.xxt.mine.message.teach.choose.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.mine.message.teach.choose.common.SelectedManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description: 年级/班级 联系人列表adapter <br>
 */
public class ContactListAdapter extends ClickableRecyclerAdapter<ContactListAdapter.ViewHolder> {

    private List<ContactsBean> mContacts;

    public ContactListAdapter(List<ContactsBean> contacts) {
        this.mContacts = contacts;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mContacts == null ? 0 : mContacts.size();
    }

    @Override
    public void onBindVH(ViewHolder holder, int position) {
        ContactsBean bean = mContacts.get(position);
        // isTeacher "1" shows userName with the subject and 老师 in brackets, or only 客服 when that
        // is the userName. Anything else, null included, shows the student name. A teacher's
        // userName must be non-null.
        if (bean.getIsTeacher() != null) {
            if (bean.getIsTeacher().equals("1")) {
                if(bean.getUserName().equals("客服")){
                    holder.mTvName.setText("客服");
                }else {
                    holder.mTvName.setText(bean.getUserName() + "(" + bean.getSubject() + "老师)");
                }
            }
            else {
                holder.mTvName.setText(bean.getStudentName());
            }
        }
        else {
            holder.mTvName.setText(bean.getStudentName());
        }
        // The app logo is set first so that a recycled row does not keep the previous contact's
        // picture while the new one loads.
        holder.mCiv.setImageResource(R.mipmap.app_logo_icon);
        CommonImageLoader.displayImage(AppConstant.HOST_URL + mContacts.get(position).getPicUrl(),holder.mCiv, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        // Checked state is read from SelectedManager on every bind, so a rebind replaces whatever
        // a click left on the checkbox with what the manager holds.
        holder.mCheckBox.setChecked(SelectedManager.getInstance().isSelected(bean));
    }

    @Override
    public ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_child_list,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onClick(View v) {
        // The click flips only the on-screen checkbox. Because the flip happens before
        // super.onClick, code reached through the base class sees the new checked state.
        CheckBox cb = (CheckBox) v.findViewById(R.id.contact_child_cb);
        cb.setChecked(!cb.isChecked());
        super.onClick(v);
    }

    /**
     * Caches the four views of item_contact_child_list once per row and hides the number view for
     * the holder's whole life.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvNum;
        CircleImageView mCiv;
        CheckBox mCheckBox;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.contact_child_tv_name);
            mTvNum = (TextView) itemView.findViewById(R.id.contact_child_tv_num);
            mCiv = (CircleImageView) itemView.findViewById(R.id.contact_child_iv_image);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.contact_child_cb);

            //班级只显示名字即可，因此做这个操作
            mTvNum.setVisibility(View.GONE);
        }
    }
}
