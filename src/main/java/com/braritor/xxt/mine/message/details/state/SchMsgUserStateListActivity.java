/*
 * Shows the contacts who did or did not receive a message, grouped into expandable sections.
 * startActivity puts the list of AllStateBean groups and a received flag into the intent. init
 * reads both back, hands the groups to UserStateAdapter, expands every group and builds the title
 * from the total number of users. The views come from the ButterKnife fields, and the left
 * title-bar button closes the page.
 */
package com.braritor.xxt.mine.message.details.state;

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

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.braritor.xxt.R;
import com.braritor.xxt.base.component.BaseActivity;

import java.util.ArrayList;

/**
 * Desc:  校讯通 用户状态列表页面
 */

public class SchMsgUserStateListActivity extends BaseActivity {

    private static final String KEY_LIST = "key_list";
    private static final String KEY_IS_RECEIVED = "key_is_received";
    public static final String TAG = SchMsgUserStateListActivity.class.getSimpleName();

    /**
     * 启动本页面
     *
     * @param context    传出的上下文
     * @param list       用户状态分组集合
     * @param isReceived 为true的时候是消息已接收的用户列表. 为false 时候 是未接收的用户列表
     */
    public static void startActivity(Context context, ArrayList<AllStateBean> list, boolean isReceived) {
        Intent intent = new Intent(context, SchMsgUserStateListActivity.class);
        // The groups travel as a parcelable list under KEY_LIST and are read back under the same
        // key in init, so both sides must use the same key.
        intent.putParcelableArrayListExtra(KEY_LIST, list);
        intent.putExtra(KEY_IS_RECEIVED, isReceived);

        context.startActivity(intent);
    }

    /**
     * 标题栏 左侧返回按钮
     */
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbLeft;

    /**
     * 标题栏中间的 内容
     */
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    /**
     * 对应xml中的 RecyclerView 列表, 展示
     */
    @Bind(R.id.msg_rv_list)
    RecyclerView mRvList;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_user_state;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // get intent data
        ArrayList<AllStateBean> list = getIntent().getParcelableArrayListExtra(KEY_LIST);
        //init mRvList
        UserStateAdapter adapter = new UserStateAdapter(list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);
        // Called after setAdapter so the adapter reports the inserted child rows to an attached
        // RecyclerView, and the page opens with every group expanded.
        adapter.expandAll();

        // set titlebar title
        boolean isReceived = getIntent().getBooleanExtra(KEY_IS_RECEIVED, false);
        //因为集合的元素是由ExpandableGroup构成的，单一点的AllState(外层)中还包含了一个集合，所以不能直接通过集合大小，来获取单层集合的table的总数 目
        //必须自己来进行计数
        int size = 0;
        // Counts users, not groups. For two groups holding 3 and 5 users the title shows 8,
        // whereas list.size() would give 2. An empty list gives 0.
        for (int i = 0; i < list.size(); i++) {
            ExpandableGroup group = list.get(i);
            size = size + group.getItemCount();
        }

        String title;
        // A missing extra reads as false, which selects the not-received title.
        if (isReceived) {
            title = String.format("已收到消息联系人列表(%s)", size);
        } else {
            title = String.format("未收到消息联系人列表(%s)", size);
        }
        mTvTitle.setText(title);

        // The back button's click reaches onClickLeft through the binder, which finishes the page.
        mIbLeft.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.titlebar_btn_left})
    public void onClickLeft() {
        finish();
    }

}
