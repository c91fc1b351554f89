/*
 * Supplies the rows of a popup list menu from a list of title strings, reusing recycled row views
 * through a holder stored as the view tag. Each row shows its string, and the first two positions
 * also get a fixed background icon.
 */
package com.braritor.xxt.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;

import java.util.List;

/**
 * 名称：popwindow菜单项adapters
 *
 */

public class PopMenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mItemList;
    public PopMenuAdapter(Context context, List<String> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to an item only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopMenuViewHolder holder;
        // A new row is inflated and its holder stored as the tag; a recycled row gets that holder
        // back from getTag, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_menu, null);
            holder = new PopMenuViewHolder();
            convertView.setTag(holder);
            holder.logoIv = (ImageView) convertView.findViewById(R.id.pop_menu_item_iv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.pop_menu_item_tv);
        } else {
            holder = (PopMenuViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(mItemList.get(position));

        // Only positions 0 and 1 set an icon; a recycled view bound at a higher position keeps
        // whatever background it had before.
        if(position == 0){
            holder.logoIv.setBackgroundResource(R.drawable.pop_menu_switch_term);
        }else if(position == 1){
            holder.logoIv.setBackgroundResource(R.drawable.pop_menu_switch_identity);
        }

        return convertView;
    }

    class PopMenuViewHolder {
        ImageView logoIv;
        TextView titleTv;
    }
}
