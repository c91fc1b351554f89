/*
 * Binds sent messages to rows that show the content, send time, a type icon, the receivers' names
 * and a sending-state badge. The adapter keeps the list it was given rather than a copy, so the
 * fragment that owns that list adds or clears items and then notifies this adapter. Holders are
 * inflated from the item layout once and rebound for each position.
 */
package com.braritor.xxt.mine.message.sent;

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
import com.braritor.xxt.mine.message.common.constants.MessageConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 描述：发件箱消息列表适配器
 *
 */
public class SentMsgAdapter extends MSClickableAdapter<SentMsgAdapter.SentMsgViewHolder> {

    public static final String TAG = SentMsgAdapter.class.getSimpleName();
    /**
     * 消息列表
     */
    private List<SchMessageBean> mList;

    /**
     * 构造方法
     *
     * @param msgList 消息列表
     */
    public SentMsgAdapter(List<SchMessageBean> msgList) {
        mList = msgList;
    }

    @Override
    public void onBindVH(SentMsgViewHolder hold, int position) {
        for (int i = 0; i < mList.size(); i++) {
            Log.d(TAG, mList.size() + "当前数量," + mList.get(i).getReceiversName());
        }
        hold.name.setTag(position);
        hold.detail.setTag(position);
        hold.date.setTag(position);
        SchMessageBean bean = mList.get(position);
        bean.getSenderName();
        String detail = bean.getContent();
        String date = bean.getSendTime();

        //设置内容和日期
        if (hold.date.getTag().equals(position) && hold.date.getTag().equals(position)) {
            hold.detail.setText(detail);
            hold.date.setText(date);
        }


        int msgType;
        // An empty type falls back to MESSAGE_TYPE_OTHER, which takes the default icon. A
        // non-numeric type makes Integer.valueOf throw NumberFormatException.
        if (Check.isEmpty(bean.getMessageType())) {
            msgType = MessageConstant.MESSAGE_TYPE_OTHER;
        } else {
            msgType = Integer.valueOf(bean.getMessageType());
        }
        int picId;
        // Known types pick their own icon, with the mission type showing the announcement
        // drawable; any other number, including MESSAGE_TYPE_OTHER, gets the generic icon.
        switch (msgType) {
            case MessageConstant.MESSAGE_TYPE_HOMEWORK:
                picId = R.drawable.message_type_homework;
                break;
            case MessageConstant.MESSAGE_TYPE_NOTIFICATION:
                picId = R.drawable.message_type_notification;
                break;
            case MessageConstant.MESSAGE_TYPE_MISSION:
                picId = R.drawable.message_type_announcement;
                break;
            default:
                picId = R.drawable.message_type_other;
        }
        hold.avatar.setImageResource(picId);
        Log.d(TAG, "发送至:" + bean.getReceiversName() + position);
        if (hold.name.getTag().equals(position))

        {
            hold.name.setText("发送至:" + bean.getReceiversName());
        }


        // Every branch sets both the text and the background because holders are recycled; leaving
        // either one untouched would carry the previous row's badge or label into this row.
        String sendingState = bean.getSendingState();
        // A missing state is shown as sent, the same as state 1 and any unrecognised value.
        if (null == sendingState) {
            hold.state.setText("");
            hold.state.setBackgroundResource(R.drawable.message_send_successfully);
        } else {
            switch (sendingState) {
                //0.发送中 1.发送完成 2.发送失败
                case "0":
                    // While a message is sending, the badge drawable is removed and a text label
                    // takes its place.
                    hold.state.setBackground(null);
                    hold.state.setText("发送中...");
                    break;
                case "1":
                    hold.state.setText("");
                    hold.state.setBackgroundResource(R.drawable.message_send_successfully);
                    break;
                case "2":
                    hold.state.setText("");
                    hold.state.setBackgroundResource(R.drawable.message_send_error);
                    break;
                default:
                    hold.state.setText("");
                    hold.state.setBackgroundResource(R.drawable.message_send_successfully);
                    break;
            }
        }
    }

    @Override
    public SentMsgViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout's params are resolved against it.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_message_common_sent, parent, false);
        return new SentMsgViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The shared list is read each time, so items added by the fragment count as soon as it
        // notifies the adapter.
        return mList.size();
    }

    /**
     * Rebinds every visible row, for callers that changed the shared list in more than one place.
     */
    public void notifyItem() {
        this.notifyDataSetChanged();
    }


    /**
     * 通用消息的ViewHolder
     */
    public static class SentMsgViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        CircleImageView avatar;
        TextView state;
        TextView name;
        TextView date;
        TextView detail;


        /**
         * Child views are looked up once per holder, so binding a recycled row needs no further
         * findViewById calls.
         */
        public SentMsgViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.msg_common_ll);
            avatar = (CircleImageView) itemView.findViewById(R.id.msg_common_civ);
            state = (TextView) itemView.findViewById(R.id.msg_common_iv_status);
            name = (TextView) itemView.findViewById(R.id.msg_common_tv_name);
            date = (TextView) itemView.findViewById(R.id.msg_common_tv_date);
            detail = (TextView) itemView.findViewById(R.id.msg_common_tv_detail);


        }
    }



}
