/*
 * Binds a list of MenuItem entries into a RecyclerView row by row, each row showing an icon, a
 * title, a fixed arrow image and a divider line. onCreateViewHolder picks one of two row layouts
 * from the view type that getItemViewType derives from the position. onBindVH then fills the
 * shared MenuItemHolder fields from the item at that position. The list is kept by reference, so
 * its current size drives getItemCount.
 */
package com.braritor.xxt.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableAdapter;

import java.util.List;

/**
 * 首页菜单的Adapter
 *
 */

public class HomeMenuAdapter extends ClickableAdapter<HomeMenuAdapter.MenuItemHolder>{

    private static final String TAG="HomeMenuAdapter";
    private static final int TYPE_IN_NORMAL=0x0;
    private static final int TYPE_NORMAL=0x1;

    /**
     * Only the row at index 2 uses the in-normal layout; every other index, including 0 and 1,
     * gets TYPE_NORMAL.
     */
    private static final int POSITION_IN_NORMAL=0x2;



    private List<MenuItem> mMenuItemList;
    private LayoutInflater mInflater;


    public HomeMenuAdapter(Context context,List<MenuItem> menuItemList) {
        mInflater=LayoutInflater.from(context);
        mMenuItemList=menuItemList;
    }


    @Override
    public MenuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder class wraps either layout and looks up the same four ids, so onBindVH
        // expects both layouts to provide them.
        if (viewType==TYPE_IN_NORMAL){
            return new MenuItemHolder(mInflater.inflate(R.layout.item_home_menu_in_normal,parent,false));
        }
        return new MenuItemHolder(mInflater.inflate(R.layout.item_home_menu,parent,false));
    }

    @Override
    public int getItemViewType(int position) {
        if (position== POSITION_IN_NORMAL){
            return TYPE_IN_NORMAL;
        }else {
            return TYPE_NORMAL;
        }

    }

    @Override
    public int getItemCount() {
        return mMenuItemList.size();
    }

    @Override
    public void onBindVH(MenuItemHolder holder, int position) {
        MenuItem menuItem=mMenuItemList.get(position);


        Log.d(TAG, "onBindImageVH: "+position+menuItem.getmResId()+menuItem.getmTitle());
        holder.icon.setImageResource(menuItem.getmResId());

        holder.title.setText(menuItem.getmTitle());
        // The divider shows only at index 1 and at the last index; with three items, for example,
        // rows 1 and 2 show it and row 0 hides it. GONE is set explicitly because a recycled
        // holder keeps the visibility from the row it last showed.
        if (position==1|| position==mMenuItemList.size()-1){
            holder.line.setVisibility(View.VISIBLE);
        }else {
            holder.line.setVisibility(View.GONE);
        }
        holder.go.setImageResource(R.drawable.menu_item_go);

    }



    public static class MenuItemHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        ImageView go;
        View line;

        /**
         * Child views are looked up once per inflated row, so binding does not repeat
         * findViewById.
         */
        public MenuItemHolder(View itemView) {
            super(itemView);

            icon=(ImageView)itemView.findViewById(R.id.item_home_logo);
            title=(TextView)itemView.findViewById(R.id.item_home_text);
            go=(ImageView)itemView.findViewById(R.id.item_home_goto);
            line=itemView.findViewById(R.id.item_home_line);
        }
    }
}
