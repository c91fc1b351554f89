/*
 * Holds the selection state for the class-picking screen. getClassInfo copies each class name from
 * mUserManager into mClassNameList, the same list the adapter displays. performCheck and
 * performCheckAll keep mClassMap, from name to id, in step with the checkboxes and ask the view to
 * redraw. performFinishSelect posts the map in a FinishChooseClassEvent and closes the screen, or
 * shows a prompt when nothing is selected. A row position indexes both mClassNameList and
 * getTeacheClazz(), so the two must stay in the same order.
 */
package com.braritor.xxt.clazz.parentcircle.selectpostclass;

import android.content.Context;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.clazz.parentcircle.common.event.FinishChooseClassEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 *     选择发送班级Activity的Presenter
 * </p>
 */
public class SelectPostClassPresenter extends SelectPostClassContract.Presenter {

    /**TAG*/
    private static final String TAG = SelectPostClassPresenter.class.getSimpleName();

    /**班级数据*/
    private Map<String,String> mClassMap = new HashMap<>();
    /**班级名称*/
    private List<String> mClassNameList = new ArrayList<>();

    public SelectPostClassPresenter(Context context, SelectPostClassContract.View view) {
        super(context, view);
    }

    /**
     * 获取班级列表
     * @return 班级列表
     */
    public List<String> getClassList() {
        return mClassNameList;
    }

    /**
     * 获取班级信息
     */
    @Override
    public void getClassInfo() {
        // Appends without clearing, so a second call would list every class twice.
        for (int i = 0; i < mUserManager.getTeacheClazz().size(); i++) {
            String className = mUserManager.getTeacheClazz().get(i).getName();
            mClassNameList.add(className);
        }
    }

    /**
     * checkBox选择后执行的操作
     * @param isCheck 是否被选中
     * @param position 选中的位置
     */
    @Override
    public void performCheck(boolean isCheck, int position) {
        if (isCheck) {
            // Example: checking position 2 puts the name of class 2 mapped to its id; checking it
            // again only overwrites the same key.
            mClassMap.put(mUserManager.getTeacheClazz().get(position).getName(), mUserManager.getTeacheClazz().get(position).getId());
        } else {
            mClassMap.remove(mUserManager.getTeacheClazz().get(position).getName());
        }
        //刷新checkBoxLayout布局
        getView().refreshCheckBoxLayout(position);
    }

    /**
     * 执行全选
     * @param isCheckAll 是否全选
     */
    @Override
    public void performCheckAll(boolean isCheckAll) {
        if (isCheckAll) {
            // Clearing first leaves the map holding exactly the current classes, with nothing left
            // over from earlier single checks.
            mClassMap.clear();
            for (int i = 0; i < mUserManager.getTeacheClazz().size(); i++) {
                mClassMap.put(mUserManager.getTeacheClazz().get(i).getName(), mUserManager.getTeacheClazz().get(i).getId());
            }
        } else {
            mClassMap.clear();
        }

        //刷新整个checkBoxLayout布局
        getView().refreshCheckBoxLayout();
    }

    /**
     * 完成发布班级选择
     */
    @Override
    public void performFinishSelect() {
        // With nothing selected the screen stays open and only the prompt is shown.
        if (mClassMap.isEmpty()) {
            getView().showMsg("请至少选择一个班级");
        } else {
            // The event carries this map object itself; the post comes before finishActivity so
            // listeners get the selection before the screen closes.
            EventBus.getInstance().post(new FinishChooseClassEvent(mClassMap));
            getView().finishActivity();
        }
    }
}
