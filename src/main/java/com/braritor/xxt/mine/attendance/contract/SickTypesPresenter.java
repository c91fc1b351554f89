/*
 * Handles picking sick types. A fever temperature pick rewrites the shared
 * AttendanceConstant.SICK_TYPE_LIST in place, and confirming joins the chosen names with "、" and
 * hands the text to the view.
 */
package com.braritor.xxt.mine.attendance.contract;

import android.content.Context;

import com.braritor.xxt.mine.attendance.constant.AttendanceConstant;

import java.util.List;

public class SickTypesPresenter extends SickTypesContract.Presenter {
    private String mFeverTem;

    public SickTypesPresenter(Context context, SickTypesContract.View view) {
        super(context, view);
    }

    @Override
    public void initLayout() {
        getView().initLayout();
    }



    @Override
    public void preFeverClick(int position) {
        // position indexes FEVER_TEM_LITS, so it must be between 0 and 6. For example, position 2
        // picks "38℃", and index 1 becomes "发烧(38℃)".
        mFeverTem = AttendanceConstant.FEVER_TEM_LITS.get(position);
        // The list is static, so every user of it sees this change until recoverFeverTypeList sets
        // index 1 back.
        AttendanceConstant.SICK_TYPE_LIST.set(1,"发烧("+ mFeverTem + ")");
        getView().changeAdapter(mFeverTem);
    }

    @Override
    public void recoverFeverTypeList() {
        AttendanceConstant.SICK_TYPE_LIST.set(1,"发烧");
    }

    @Override
    public void preTypeConfrim(List<String> selectPositions) {
        StringBuilder builder = new StringBuilder();
        // An empty selection only shows a toast, and TypeConfrim is not called.
        if(selectPositions.size()==0) {
            getView().showToastInfo("至少选择一种病假类型");
        }  else {
            for (int i= 0;i<selectPositions.size();i++) {
                if(i == 0) {
                    builder.append(selectPositions.get(i));
                } else {
                    builder.append("、"+selectPositions.get(i));
                }
            }
            getView().TypeConfrim(builder.toString());
        }
    }
}
