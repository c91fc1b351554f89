/*
 * Builds the discussion list for one homework detail entry. When the praise list is non-empty, row
 * 0 shows all praiser names joined into one text, and each row after it shows one comment.
 * getItemCount and getItemViewType count the praise row only when Check.isEmpty(mPraises) is
 * false, and onBindViewHolder subtracts that row again to index mComments. Comment rows carry
 * their comment index as the view tag, so the shared click handlers can report it with
 * mDetailPosition to the OnItemClickListener.
 */
package com.braritor.xxt.clazz.homework.detail.view;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowCommentBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowPraiseBean;

import java.util.List;

public class HomeworkDiscussAdapter extends RecyclerView.Adapter implements
        View.OnClickListener, View.OnLongClickListener {

    /**
     * Receives comment clicks; when null, clicks are ignored and long clicks return false so the
     * press is not consumed.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Index of the enclosing detail entry, passed back unchanged with every click so the listener
     * knows which entry's comment was touched.
     */
    private int mDetailPosition;

    private List<HomeworkShowPraiseBean> mPraises;

    private List<HomeworkShowCommentBean> mComments;

    /**
     * View type of the single praise row; TYPE_COMMENT is used for every other row.
     */
    private static final int TYPE_PRAISER = 1;

    private static final int TYPE_COMMENT = 2;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public int getDetailPosition() {
        return mDetailPosition;
    }

    public void setDetailPosition(int detailPosition) {
        mDetailPosition = detailPosition;
    }

    public void setPraises(List<HomeworkShowPraiseBean> praises) {
        mPraises = praises;
    }

    public void setComments(List<HomeworkShowCommentBean> comments) {
        mComments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case TYPE_PRAISER:
                // The praise row is inflated with attachToRoot false because RecyclerView adds the
                // item view itself.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_homework_show_discuss_praise, parent, false);
                viewHolder = new PraisesViewHolder(itemView);
                break;
            case TYPE_COMMENT:
                // Comment rows are a plain TextView built in code at 12sp, full width and wrapping
                // height; CommentViewHolder uses that view directly as its text view.
                TextView textView = new TextView(parent.getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new CommentViewHolder(textView);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the praise row, and only when praises exist; with no praises,
        // position 0 is the first comment.
        return position == 0 && !Check.isEmpty(mPraises) ? TYPE_PRAISER : TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // One row for all praises together plus one per comment, e.g. 3 praises and 2 comments
        // give 1 + 2 = 3 rows; null comments count as 0.
        return (Check.isEmpty(mPraises) ? 0 : 1) + (mComments == null ? 0 : mComments.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_PRAISER:
                PraisesViewHolder praisesHolder = (PraisesViewHolder) holder;
                StringBuilder stringBuilder = new StringBuilder();

                // Names are joined with a comma and two spaces, so A, B and C become "A,  B,  C".
                for (int i = 0; i < mPraises.size(); i++) {
                    HomeworkShowPraiseBean bean = mPraises.get(i);
                    if (i == 0) {
                        stringBuilder.append(bean.getPraiserName());
                    } else {
                        stringBuilder.append(",  ").append(bean.getPraiserName());
                    }
                }
                praisesHolder.tvPraiser.setText(stringBuilder);
                break;
            case TYPE_COMMENT:
                // Shifts past the praise row: with praises present, adapter position 3 reads
                // mComments.get(2).
                int realPosition = Check.isEmpty(mPraises) ? position : position - 1;
                CommentViewHolder commentHolder = (CommentViewHolder) holder;
                HomeworkShowCommentBean bean = mComments.get(realPosition);
                String sendDiscussName = bean.getReplierName();
                String replayName = bean.getOwnerName();
                SpannableString sendSpannableString = new SpannableString(sendDiscussName);
                int commentColor = commentHolder.tvComment.getResources().getColor(R.color.homework_show_discuss);
                // The colour span covers the whole replier name, from 0 to its length.
                sendSpannableString.setSpan(new ForegroundColorSpan(commentColor), 0, sendDiscussName
                        .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                //不是回复
                if (Check.isEmpty(bean.getOwnerId())) {
                    // A top-level comment reads "replier:content", with no space after the colon.
                    commentHolder.tvComment.setText(sendSpannableString);
                    commentHolder.tvComment.append(":" + bean.getContent());
                } else { //是回复
                    // A reply reads the replier, the fixed word 回复, the coloured owner name, then
                    // ": " and the content; append keeps the spans already set.
                    commentHolder.tvComment.setText(sendSpannableString);
                    commentHolder.tvComment.append("回复");
                    SpannableString replaySpannableString = new SpannableString(replayName);
                    replaySpannableString.setSpan(new ForegroundColorSpan(commentColor), 0, replayName
                            .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    commentHolder.tvComment.append(replaySpannableString);
                    commentHolder.tvComment.append(": " + bean.getContent());
                }
                //绑定监听
                commentHolder.itemView.setTag(realPosition);
                // The tag holds realPosition, the index into mComments rather than the adapter
                // position, and onClick and onLongClick read it back.
                commentHolder.itemView.setOnClickListener(this);
                commentHolder.itemView.setOnLongClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast expects the Integer tag set in onBindViewHolder; only comment rows get this
            // listener.
            mOnItemClickListener.onCommentClick(mDetailPosition, (Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnItemClickListener == null) {
            return false;
        }
        // Returning true consumes the long press so a normal click does not follow it.
        mOnItemClickListener.onCommentLongClick(mDetailPosition, (Integer) v.getTag());
        return true;
    }

    static class PraisesViewHolder extends RecyclerView.ViewHolder {
        TextView tvPraiser;

        PraisesViewHolder(View itemView) {
            super(itemView);
            tvPraiser = (TextView) itemView.findViewById(R.id.item_homework_show_tv_praiser);
        }
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView tvComment;

        CommentViewHolder(TextView itemView) {
            super(itemView);
            tvComment = itemView;
        }
    }

    /**
     * commentPosition is the index into the comment list, not counting the praise row.
     */
    public interface OnItemClickListener {
        void onCommentClick(int detailPosition, int commentPosition);

        void onCommentLongClick(int detailPosition, int commentPosition);
    }
}
