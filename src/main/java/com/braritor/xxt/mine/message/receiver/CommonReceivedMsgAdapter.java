package com.braritor.xxt.mine.message.receiver;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.SmallBadgeView;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.mine.message.common.constants.MessageConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommonReceivedMsgAdapter extends MSClickableAdapter<CommonReceivedMsgAdapter.ReceivedMsgViewHolder> {

    private static final int TYPE_UN_READ = 0;
    private static final int TYPE_READ = 1;

    private List<SchMessageBean> mList;

    public CommonReceivedMsgAdapter(List<SchMessageBean> list) {
        mList = list;
    }

    @Override
    public void onBindVH(ReceivedMsgViewHolder holder, int position) {
        SchMessageBean bean = mList.get(position);
        String name = bean.getSenderName();
        String detail = bean.getContent();
        String date = bean.getSendTime();
        holder.detail.setText(detail);
        holder.date.setText(date);
        holder.name.setText(name);
        int type = bean.getMessageType()==null?MessageConstant.MESSAGE_TYPE_OTHER:Integer.valueOf(bean.getMessageType());
        int imageId;
        switch (type){
            case MessageConstant.MESSAGE_TYPE_HOMEWORK:
                imageId = R.drawable.message_type_homework;
                break;
            case MessageConstant.MESSAGE_TYPE_NOTIFICATION:
                imageId = R.drawable.message_type_notification;
                break;
            case MessageConstant.MESSAGE_TYPE_MISSION:
                imageId = R.drawable.message_type_announcement;
                break;
            default:
                imageId = R.drawable.message_type_other;
        }
        holder.avatar.setImageResource(imageId);
    }

    @Override
    public int getItemViewType(int position) {
        SchMessageBean bean = mList.get(position);
        String state = bean.getReceiversName();
        Log.d("CommonReceivedAdapter", "state = " + state);
        return Check.isEmpty(state) ? TYPE_UN_READ : state.equals("1") ? TYPE_UN_READ : TYPE_READ;
    }

    @Override
    public ReceivedMsgViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_common_received, null);
        return viewType == TYPE_UN_READ ? new RedPointReceivedMsgViewHolder(view) : new ReceivedMsgViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ReceivedMsgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        CircleImageView avatar;
        TextView name;
        TextView date;
        TextView detail;

        public ReceivedMsgViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.msg_common_ll);
            avatar = (CircleImageView) itemView.findViewById(R.id.msg_common_civ);
            name = (TextView) itemView.findViewById(R.id.msg_common_tv_name);
            date = (TextView) itemView.findViewById(R.id.msg_common_tv_date);
            detail = (TextView) itemView.findViewById(R.id.msg_common_tv_detail);
        }
    }

    public static class RedPointReceivedMsgViewHolder extends ReceivedMsgViewHolder {

        public RedPointReceivedMsgViewHolder(View itemView) {
            super(itemView);
            SmallBadgeView smallBadgeView = new SmallBadgeView(avatar.getContext(), avatar);
            smallBadgeView.show();
        }
    }
}
