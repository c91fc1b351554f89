/*
 * Adapts a list of HelpBean entries to RecyclerView rows, each inflated from item_rv_help with a
 * question TextView and an answer TextView. Both the row count and the bound text come from the
 * list passed to the constructor, which the adapter keeps by reference.
 */
package com.braritor.xxt.about.help;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableAdapter;

import java.util.List;

public class HelpAdapter extends ClickableAdapter<HelpAdapter.HelpViewHolder> {
    private LayoutInflater mInflater;
    private List<HelpBean> mHelpList;

    // 构造函数
    public HelpAdapter(Context context, List<HelpBean> list) {
        this.mHelpList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindVH(HelpViewHolder holder, int position) {
        // position indexes mHelpList directly, so it must be below getItemCount; for example,
        // position 2 shows the third entry.
        HelpBean help = mHelpList.get(position);
        holder.tvAnswer.setText(help.getAnswer());
        holder.tvQuestion.setText(help.getQuestion());
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // but leaves attaching the row to the RecyclerView itself.
        return new HelpViewHolder(mInflater.inflate(R.layout.item_rv_help, parent, false));
    }

    @Override
    public int getItemCount() {
        return mHelpList.size();
    }


    public static class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion;
        TextView tvAnswer;

        public HelpViewHolder(View itemView) {
            super(itemView);
            // The two text views are looked up once per holder, so rebinding during scrolling only
            // sets their text.
            tvQuestion = (TextView) itemView.findViewById(R.id.help_tv_question);
            tvAnswer = (TextView) itemView.findViewById(R.id.help_tv_answer);
        }
    }

}
