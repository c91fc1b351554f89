/*
 * Shows the recipients of a message as expandable groups, titled as either received or not
 * received with a count. startActivity packs the groups, count and received flag into the intent,
 * and init reads them back, builds a UserStateAdapter, expands every group and sets the title. The
 * back button closes the screen.
 */
package com.braritor.xxt.mine.message.detail.state;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseActivity;

import java.util.ArrayList;

/**
 * 消息详情里显示 已收到/未收到消息联系人列表 Activity
 */
public class SchMsgUserStateListActivity extends BaseActivity {

    /**
     * These keys are shared by startActivity and init; changing one side alone loses the extra.
     */
    private static final String KEY_LIST = "key_list";
    private static final String KEY_IS_RECEIVED = "key_is_received";
    private static final String KEY_COUNT = "key_COUNT";
    public static final String TAG = SchMsgUserStateListActivity.class.getSimpleName();
    @Bind(R.id.msg_rv_list)
    RecyclerView mRvList;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbLeft;

    /**
     * 启动Activity
     *
     * @param context    Context对象
     * @param list       所有联系人List
     * @param count      数目
     * @param isReceived 是否为已阅点击进入 true 为已阅进入 / false 为未阅进入
     */
    public static void startActivity(Context context, ArrayList<AllStateBean> list, int count, boolean isReceived) {
        Intent intent = new Intent(context, SchMsgUserStateListActivity.class);
        // The groups travel as a parcelable list, which works because AllStateBean inherits
        // Parcelable from ExpandableGroup and UserStateBean implements it.
        intent.putParcelableArrayListExtra(KEY_LIST, list);
        intent.putExtra(KEY_IS_RECEIVED, isReceived);
        intent.putExtra(KEY_COUNT, count);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_user_state;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ArrayList<AllStateBean> list = getIntent().getParcelableArrayListExtra(KEY_LIST);
        // A missing flag falls back to false, so the screen then uses the not-received title.
        boolean isReceived = getIntent().getBooleanExtra(KEY_IS_RECEIVED, false);
        UserStateAdapter adapter = new UserStateAdapter(list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);
        // expandAll runs after the adapter is attached so every group opens with its recipients
        // visible from the start.
        adapter.expandAll();
        // The count shown comes from the caller, not from the list size; with count 5 and
        // isReceived true the title reads "已收到消息联系人列表(5)".
        int size = getIntent().getIntExtra(KEY_COUNT, 0);
        String title;
        if (isReceived) {
            title = String.format("已收到消息联系人列表(%s)",size);
        } else {
            title = String.format("未收到消息联系人列表(%s)", size);
        }
        mTvTitle.setText(title);
        mIbLeft.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickLeft() {
        finish();
    }
}
