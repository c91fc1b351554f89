/*
 * Lets a teacher pick the classes to post to. On start it copies the teacher's classes from
 * UserManager into a name list and a name-to-id map, shows the names through
 * ChoosePostClassAdapter, and registers with the default EventBus. Each CheckBoxUpdateEvent
 * toggles one class name in the selection. The send button turns the selected names into ids,
 * posts a FinishChooseClassEvent and closes the screen. mCheckList is the same list object the
 * adapter reads, so changing it here and notifying the adapter updates the check boxes.
 */
package com.braritor.xxt.clazz.parentCircle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.parentCircle.adapter.ChoosePostClassAdapter;
import com.braritor.xxt.clazz.parentCircle.event.CheckBoxUpdateEvent;
import com.braritor.xxt.clazz.parentCircle.event.FinishChooseClassEvent;
import com.braritor.xxt.common.dao.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @简介 选择发帖班级的界面
 */
public class SelectPostClassActivity extends BaseActivity implements ClickableAdapter.OnItemClickListener {

    @Bind(R.id.titlebar_btn_left)
    ImageButton mBackButton;
    @Bind(R.id.titlebar_tv_title)
    TextView mTitleText;
    @Bind(R.id.titlebar_tv_send)
    TextView mTvFinish;
    @Bind(R.id.parent_circle_post_class_rv)
    RecyclerView mClassListRv;

    private ChoosePostClassAdapter mAdapter;

    private List<String> mClazzList = new ArrayList<>();            //班级列表
    private List<String> mPostClazzList = new ArrayList<>();        //选择发布班级列表
    /**
     * Passed to the adapter by reference and read there at each bind to set the check boxes; it
     * always holds the same names as mPostClazzList because the event handler changes both
     * together.
     */
    private List<String> mCheckList = new ArrayList<>();            //选中的班级
    private ArrayList<String> mPostClazzIdList = new ArrayList<>();      //所选择班级列表的id
    /**
     * Parallel to mClazzIds: the name and the id at the same index come from the same Clazz.
     */
    private String[] mClazzNames;                                   //班级列表名字
    private String[] mClazzIds;                                    //班级列表id
    //key为班级，value为id用于根据班级找id
    private Map<String, String> mClassMap = new HashMap<>();


    /**
     * 启动选择班级的activity
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelectPostClassActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_parent_circle_post_class;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registered before the list is built and unregistered in onDestroy, so this activity
        // receives selection events only while it exists.
        EventBus.getDefault().register(this);
        initTitle();
        getClazzList();
        initRecyclerView();
    }

    /**
     * <p>
     * 获取已有的班级列表
     * mClazzNames 对应班级的名字
     * mClazzIds 对应班级的id
     */
    private void getClazzList() {
        int size = UserManager.getInstance(this).getTeacheClazz().size();
        mClazzNames = new String[size];
        mClazzIds = new String[size];

        // Names are the map keys, so two classes with the same name keep only the later id. For
        // example, names "A" with ids 1 then 2 leave A→2, while mClazzList still lists "A" twice.
        for (int i = 0; i < size; i++) {
            mClazzNames[i] = ((Clazz) UserManager.getInstance(this).getTeacheClazz().get(i)).getName();
            mClazzIds[i] = ((Clazz) UserManager.getInstance(this).getTeacheClazz().get(i)).getId();
            mClassMap.put(mClazzNames[i], mClazzIds[i]);
            mClazzList.add(mClazzNames[i]);
        }

    }


    /**
     * 设置班级列表的adapter
     */
    private void initRecyclerView() {
        mAdapter = new ChoosePostClassAdapter(this, mClazzList, mCheckList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mClassListRv.setLayoutManager(layoutManager);
        mClassListRv.setAdapter(mAdapter);

    }

    private void initTitle() {
        mTitleText.setText("发帖");
        mBackButton.setVisibility(View.VISIBLE);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText("发布");
    }

    /**
     * 返回
     */
    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        finish();
    }

    /**
     * 获取用户选择的班级列表
     */
    @OnClick(R.id.titlebar_tv_send)
    public void finishChooseClazz() {
        // With nothing selected the screen stays open and no event is posted.
        if (mPostClazzList.size() == 0) {
            Toast.makeText(this, "请至少选择一个班级", Toast.LENGTH_SHORT).show();
        } else {
            //获取班级对应的Id
            for (int i = 0; i < mPostClazzList.size(); i++) {
                // Names without a map entry are skipped, so the id list can end up shorter than
                // the name list.
                if (mClassMap.containsKey(mPostClazzList.get(i))) {
                    mPostClazzIdList.add(mClassMap.get(mPostClazzList.get(i)));
                }
            }
            Log.d("TAG", "选择的班级名字 ：" + mPostClazzList.toString());
            Log.d("TAG", "选择的班级Id ：" + mPostClazzIdList.toString());

            // Hands the activity's own name and id lists to the event, then closes the screen.
            EventBus.getDefault().post(new FinishChooseClassEvent(mPostClazzList, mPostClazzIdList));
            finish();

        }
    }

    /**
     * 接收来自adapter 选择的班级
     *
     * @param event
     */
    @Subscribe
    public void receiverChockBoxEvent(CheckBoxUpdateEvent event) {
        // Toggles by name: a first event for "Class 1" adds it to both lists, and a second removes
        // it. remove(Object) drops the first equal entry, and notifyDataSetChanged then rebinds
        // every row so the check boxes match mCheckList.
        if (mPostClazzList.contains(event.mClazz)) {
            mCheckList.remove(event.mClazz);
            mPostClazzList.remove(event.mClazz);
        } else {
            mCheckList.add(event.mClazz);
            mPostClazzList.add(event.mClazz);
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the default bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
