/*
 * Checks the choices and, when some are chosen, builds one text from them and posts it as a
 * SickOrignEvent on the shared EventBus, then closes the view. When Check.isEmpty reports no
 * choices, it only shows a toast, and the screen stays open.
 */
package com.braritor.xxt.mine.attendance.contract;

import android.content.Context;
import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.mine.attendance.event.SickOrignEvent;

import java.util.List;

public class SickOriginPresenter extends SickOriginContract.Presenter {
    public SickOriginPresenter(Context context, SickOriginContract.View view) {
        super(context, view);
    }

    @Override
    public void initLayout() {
        getView().initLayout();
    }

    @Override
    public void preConfrimBtn(List<String > results,String frontResult) {
        if(Check.isEmpty(results)) {
            getView().showToastInfo("确定之前请选择相关选项");
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(frontResult);
            // With frontResult "A" and results [x, y], the text becomes "Ax、y". Nothing separates
            // frontResult from the first item, and "、" goes before every later item.
            for (int i= 0;i<results.size();i++) {
                if(i!=0) {
                    builder.append("、"+results.get(i));
                } else {
                    builder.append(results.get(0));
                }
            }
            EventBus.getInstance().post(new SickOrignEvent(builder.toString()));
            Log.d("已经发送相关信息","已将发送相关信息收到了");
            getView().finishActivity();
        }

    }
}
