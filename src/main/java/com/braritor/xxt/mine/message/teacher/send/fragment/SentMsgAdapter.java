/*
 * Binds sent messages into list rows. Each row shows the content, the send time, a "发送至:" line
 * with the receiver names, an icon chosen by message type, and a status cell driven by the sending
 * state. The adapter keeps a reference to the list passed to its constructor, so the owner adds to
 * or clears that list and then calls a notify method. getItemCount follows the list's current
 * size. Rows are inflated from item_message_common_sent in onCreateVH and filled in onBindVH.
 */
package com.braritor.xxt.mine.message.teacher.send.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.bean.SchMessageBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 用于显示发送消息列表的适配器
 */
public class SentMsgAdapter extends MSClickableAdapter<SentMsgAdapter.SentMsgViewHolder> {

    public static final String TAG = SentMsgAdapter.class.getSimpleName();
    /**
     * Backed directly by the caller's list: TecSendMsgFragment passes its mMessageList here, so
     * additions made there appear once the adapter is notified.
     */
    private List<SchMessageBean> mList;

    public SentMsgAdapter(List<SchMessageBean> list) {
        mList = list;
    }

    @Override
    public void onBindVH(SentMsgViewHolder holder, int position) {

        for (int i = 0; i < mList.size(); i++) {
            Log.d(TAG, mList.size() + "当前数量," + mList.get(i).getReceiversName());
        }

        // Each text view is tagged with the position being bound before its text is set.
        holder.name.setTag(position);
        holder.detail.setTag(position);
        holder.date.setTag(position);

        SchMessageBean bean = mList.get(position);
        bean.getSenderName();
        String detail = bean.getContent();
        String date = bean.getSendTime();

        //防止数据错位的标志
        if (holder.date.getTag().equals(position) && holder.date.getTag().equals(position)) {
            holder.detail.setText(detail);
            holder.date.setText(date);
        }

        // Type 4 is the fallback for an empty type, and the switch maps it to the "other" icon,
        // like any value other than 1 to 3. A non-numeric type makes Integer.valueOf throw
        // NumberFormatException.
        int type = 4;
        if (!Check.isEmpty(bean.getMessageType())) {
            type = Integer.valueOf(bean.getMessageType());
        }

        int defaultImg;
        switch (type) {

            //作业通知
            case 1:
                defaultImg = R.drawable.message_type_homework;
                break;
            //校园通知
            case 2:
                defaultImg = R.drawable.message_type_notification;
                break;
            //班级公告
            case 3:
                defaultImg = R.drawable.message_type_announcement;
                break;
            //其他
            default:
                defaultImg = R.drawable.message_type_other;
                break;
        }

        holder.avatar.setImageResource(defaultImg);

        //判断发送的状态并显示
        Log.d(TAG, "发送至:" + bean.getReceiversName() + position);
        if (holder.name.getTag().equals(position)) {
            holder.name.setText("发送至:" + bean.getReceiversName());
        }

        // A null state is drawn like "1", with the success drawable and empty text, so a message
        // without a state displays as sent.
        String state = bean.getSendingState();
        if (state == null) {
            holder.state.setText("");
            holder.state.setBackgroundResource(R.drawable.message_send_successfully);
        } else {
            switch (state) {
                //发送中
                case "0":
                    // Removes any status drawable left from an earlier bind, because RecyclerView
                    // reuses holders from rows that were in other states.
                    holder.state.setBackground(null);
                    holder.state.setText("发送中...");
                    break;
                //发送成功
                case "1":
                    holder.state.setText("");
                    holder.state.setBackgroundResource(R.drawable.message_send_successfully);
                    break;
                //发送失败
                case "2":
                    holder.state.setText("");
                    holder.state.setBackgroundResource(R.drawable.message_send_error);
                    break;
                default:
                    holder.state.setText("");
                    holder.state.setBackgroundResource(R.drawable.message_send_successfully);
                    break;
            }
        }
    }

    @Override
    public SentMsgViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_common_sent, parent, false);
        return new SentMsgViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Rebinds every row; use this after bulk changes to the shared list.
     */
    public void notifyItem() {
        notifyDataSetChanged();
    }


    /**
     * Holds the row's views, looked up once per inflated row so that binding does not repeat
     * findViewById calls.
     */
    public static class SentMsgViewHolder extends RecyclerView.ViewHolder{
        CircleImageView avatar;
        TextView name;
        TextView state;
        TextView date;
        TextView detail;
        LinearLayout ll;

        public SentMsgViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.msg_common_ll);
            avatar = (CircleImageView)itemView.findViewById(R.id.msg_common_civ);
            state = (TextView)itemView.findViewById(R.id.msg_common_iv_status);
            name = (TextView)itemView.findViewById(R.id.msg_common_tv_name);
            date = (TextView)itemView.findViewById(R.id.msg_common_tv_date);
            detail = (TextView)itemView.findViewById(R.id.msg_common_tv_detail);
        }
    }
}
