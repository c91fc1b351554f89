/*
 * Fills a ListView of contacts grouped under letter sections and drives a pinned section header.
 * The caller passes three lists: the contacts, the section titles, and each section's first
 * position in the contacts list, with matching indexes. The SectionIndexer methods map positions
 * to sections with a binary search over those start positions. getView uses them to show the
 * inline header only on a section's first row. The scroll callback asks a PinnedHeaderListView to
 * reconfigure, and that view then calls getPinnedHeaderState and configurePinnedHeader for the
 * pinned header.
 */
package com.braritor.xxt.mine.bridge.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.PinnedHeaderListView;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.image.CommonImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

/**
 * 好友列表Adapter 按字母分组 显示头像
 */
@Deprecated
public class ContactsListAdapter extends BaseAdapter
        implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter,
        AbsListView.OnScrollListener {


    /**
     * Is set only to -1 in this class, so the early-return check in getPinnedHeaderState depends
     * only on a negative position.
     */
    private int mLocationPosition = -1;

    private LayoutInflater inflater;
    private List<ContactsBean> mDatas;//所有数据(对象)
    private List<String> mFriendsSections;//分组标志 如 A，B...
    /**
     * Must be in ascending order, because getSectionForPosition runs a binary search over it.
     */
    private List<Integer> mFriendsPositions;//分组标志在数据中的对应的位置（与mFriendsSections中的对象一一对应）

    public class Holder {
        LinearLayout mHeaderParent;
        private TextView name, mHeaderText, mobileTel;
        private CircleImageView photo;
    }


    /**
     * 构造函数
     */
    public ContactsListAdapter(Context context, List<ContactsBean> datas,
                               List<String> friendsSections,
                               List<Integer> friendsPositions) {
        this.inflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.mFriendsSections = friendsSections;
        this.mFriendsPositions = friendsPositions;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        int section = getSectionForPosition(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_contacts, parent, false);
            holder.mHeaderParent = (LinearLayout) convertView
                    .findViewById(R.id.friends_item_header_parent);
            holder.mHeaderText = (TextView) convertView
                    .findViewById(R.id.friends_item_header_text);
            holder.name = (TextView) convertView.findViewById(R.id.friends_item_name);
            holder.mobileTel = (TextView) convertView.findViewById(R.id.friends_item_tel);
            holder.photo = (CircleImageView) convertView
                    .findViewById(R.id.friends_item_photo);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The header row is shown only when this position is the start of its section. For
        // example, with start positions [0,3,7], rows 0, 3 and 7 show their letter and all other
        // rows hide it.
        if (getPositionForSection(section) == position) {
            holder.mHeaderParent.setVisibility(View.VISIBLE);
            holder.mHeaderText.setText(mFriendsSections.get(section));
        } else {
            holder.mHeaderParent.setVisibility(View.GONE);
        }

        // 设置view
        holder.mobileTel.setVisibility(View.GONE);
        ContactsBean bean = mDatas.get(position);
        if (bean.getIsTeacher().equals("1")) {
            if (bean.getUserName().equals("客服")) {
                holder.name.setText("客服");
            } else {
                holder.name.setText(bean.getUserName() + "(" + bean.getSubject() + "老师)");
            }
        } else {
            holder.name.setText(bean.getStudentName());
        }
        // The phone text is filled in even though the view was hidden just above.
        holder.mobileTel.setText(mDatas.get(position).getPhone());
        CommonImageLoader.displayImage(AppConstant.HOST_URL
                        + mDatas.get(position).getPicUrl(), holder.photo,
                CommonImageLoader.DOUBLE_CACHE_OPTIONS);

        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // State 0 is returned for a negative position.
        if (position < 0 || (mLocationPosition != -1 && mLocationPosition == position)) {
            return 0;
        }

        mLocationPosition = -1;
        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        // Returns 2 when the position is the last row before the next section starts. With starts
        // [0,3,7], position 2 gives section 0, and the next start is 3, so the result is 2. In the
        // last section the next start is -1, so the result is always 1.
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            //当前分组的最后一项
            return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        System.out.println("调用头:configurePinnedHeader");
        int section = getSectionForPosition(position);
        // A section of -1 comes from an out-of-range position and leaves the header text
        // unchanged.
        if (section != -1) {
            String title = (String) getSections()[section];
            System.out.println("title:" + title);
            ((TextView) header.findViewById(R.id.friends_list_header_text)).setText(title);
        }
    }

    @Override
    public Object[] getSections() {
        System.out.println("头字母" + mFriendsSections);
        return mFriendsSections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // An out-of-range section, including the one after the last, returns -1.
        // getPinnedHeaderState relies on this to detect the final section.
        if (section < 0 || section >= mFriendsSections.size()) {
            return -1;
        }
        return mFriendsPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }

        int index = Arrays.binarySearch(mFriendsPositions.toArray(), position);
        // A miss returns -(insertion point) - 1, and converting it to insertion point - 1 gives
        // the section that started before the position. With starts [0,3,7], position 5 gives -3,
        // and -(-3) - 2 = 1.
        return index >= 0 ? index : -index - 2;
    }


}
