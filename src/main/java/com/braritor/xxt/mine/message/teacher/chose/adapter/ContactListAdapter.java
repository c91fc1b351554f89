/*
 * Binds a flat, sectioned contact list to a ListView and exposes it as a SectionIndexer. Sections
 * arrive as two parallel lists: mFriendsSections holds each section's title and mFriendsPositions
 * holds the list position of that section's first contact. getView uses getSectionForPosition and
 * getPositionForSection so that a header appears only on a section's first row. It reads each
 * row's check state from the shared SelectedManager.
 */
package com.braritor.xxt.mine.message.teacher.chose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.mine.message.teacher.chose.SelectedManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

/**
 * 联系人列表数据适配器
 *
 *
 */
public class ContactListAdapter extends BaseAdapter implements SectionIndexer {
    private List<ContactsBean> mDatas;
    private Context mContext;
    /**
     * Must be sorted ascending and be as long as mFriendsSections, because the binary search in
     * getSectionForPosition depends on that order.
     */
    private List<Integer> mFriendsPositions;
    private List<String> mFriendsSections;

    public ContactListAdapter(Context context, List<ContactsBean> list, List<String> sections, List<Integer> positions) {
        this.mContext = context;
        this.mDatas = list;
        this.mFriendsSections = sections;
        this.mFriendsPositions = positions;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        ContactListViewHolder holder;
        // section is -1 when position lies before the first section start, and
        // getPositionForSection(-1) returns -1, so such a row gets no header.
        int section = getSectionForPosition(position);
        if (convertView == null) {
            holder = new ContactListViewHolder();
            convertView = LayoutInflater.from(
                    mContext).inflate(R.layout.item_contact_child_list, null);
            holder.mTvHeader = (TextView) convertView.findViewById(R.id.contact_child_tv_header);
            holder.mTvname = (TextView) convertView.findViewById(R.id.contact_child_tv_name);
            holder.mTvNum = (TextView) convertView.findViewById(R.id.contact_child_tv_num);
            holder.mCiv = (CircleImageView) convertView.findViewById(R.id.contact_child_iv_image);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.contact_child_cb);
            convertView.setTag(holder);
        } else {
            holder = (ContactListViewHolder) convertView.getTag();
        }

        ContactsBean bean = mDatas.get(position);
        if (bean.getIsTeacher() != null && bean.getIsTeacher().equals("1")) {
            if (bean.getUserName().equals("客服")) {
                holder.mTvname.setText("客服");
            } else {
                holder.mTvname.setText(bean.getUserName() + "(" + bean.getSubject() + "老师" + ")");
            }
        } else {
            holder.mTvname.setText(bean.getStudentName());
        }
        holder.mTvNum.setVisibility(View.GONE);
        CommonImageLoader.displayImage(AppConstant.HOST_URL + mDatas.get(position).getPicUrl(), holder.mCiv, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        // The check state is set from SelectedManager on every bind, so a recycled row never keeps
        // the previous contact's tick.
        holder.mCheckBox.setChecked(SelectedManager.getInstance().isSelected(bean));
        // 每个分组的第一项显示分组标题
        if (getPositionForSection(section) == position) {
            holder.mTvHeader.setVisibility(View.VISIBLE);
            holder.mTvHeader.setText(mFriendsSections.get(section));
        } else {
            holder.mTvHeader.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // A new array is built on each call.
        return mFriendsSections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range indexes return -1 instead of throwing.
        if (sectionIndex < 0 || sectionIndex >= mFriendsSections.size()) {
            return -1;
        }
        return mFriendsPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // binarySearch returns the matching index, or -(insertion point)-1 when there is no match.
        // -index-2 then gives the insertion point minus 1, which is the last section that starts
        // before position. Example: starts [0,3,7] with position 5 give -3 and then section 1,
        // while position 3 matches index 1 directly.
        int index = Arrays.binarySearch(mFriendsPositions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    public class ContactListViewHolder {
        private TextView mTvHeader;
        private TextView mTvname;
        private TextView mTvNum;
        private CheckBox mCheckBox;
        private CircleImageView mCiv;

        public CheckBox getCheckBox() {
            return mCheckBox;
        }

        public void setCheckBox(CheckBox mCheckBox) {
            this.mCheckBox = mCheckBox;
        }
    }
}
