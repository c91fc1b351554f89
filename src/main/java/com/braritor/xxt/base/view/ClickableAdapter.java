/*
 * Adapter base that installs click and long-click handlers on each bound item view, then hands
 * binding to the subclass's onBindVH.
 */
package com.braritor.xxt.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目可点击、可长按的 RecyclerView Adapter
 * 子类实现 onCreateViewHolder 和 onBindVH;点击时以当下的 adapter 位置回调
 */
public abstract class ClickableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Handlers are replaced on every bind but read the listener fields at click time, so
        // setters called after binding still take effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when clicked, since the bound position goes stale after
                // moves or inserts without a rebind; NO_POSITION, as during removal, skips the
                // callback.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                // With no listener or no position the press is not consumed; otherwise the
                // listener's result decides.
                return mOnItemLongClickListener != null && pos != RecyclerView.NO_POSITION
                        && mOnItemLongClickListener.onItemLongClick(v, pos);
            }
        });
        onBindVH(holder, position);
    }

    public abstract void onBindVH(VH holder, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
}
