/*
 * Lets the leading teacher pick a student and an absence reason, then sends the result to the
 * attendance list over the event bus. initBeanAndLayout stores the class and type and creates
 * mSelectBean. getRemoteStudentList fills mStudentList, and getSelectBeanInfo copies the chosen
 * student's name and id into mSelectBean. handleSickOrigin or notStartSelectSick then adds the
 * detail and type, posts a TecAttendEvent and closes the view.
 */
package com.braritor.xxt.mine.attendance.contract;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.AttendanceBean;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.attendance.api.AttendanceAPI;
import com.braritor.xxt.mine.attendance.constant.AttendanceConstant;
import com.braritor.xxt.mine.attendance.event.TecAttendEvent;

import java.util.List;
import java.util.concurrent.Callable;

public class TeaSelectStudentPresenter extends TeaSelectStudentContract.Presenter {
    private String mClassId;
    private List<ContactsBean> mStudentList;
    private String mClassName;
    private AttendanceBean mSelectBean;
    private int mType;

    public TeaSelectStudentPresenter(Context context, TeaSelectStudentContract.View view) {
        super(context, view);
    }

    /**
     * @function 进入view时，直接调用，根据班级ID到服务器获取学生信息
     */
    @Override
    public void getRemoteStudentList() {
        // Runs on the HTTP executor and also stores the result in mStudentList, which
        // getSelectBeanInfo later reads by position.
        Task.call(new Callable<List<ContactsBean>>() {
            @Override
            public List<ContactsBean> call() throws Exception {
                mStudentList = AttendanceAPI.getAllStudentByClassId(mClassId);
                return mStudentList;
            }
        }, sHTTPExecutor).continueWith(new Continuation<List<ContactsBean>, Object>() {
            @Override
            public Object then(Task<List<ContactsBean>> task) throws Exception {
                // A failure, an empty result and a loaded list each get their own outcome; only a
                // non-empty list is rendered.
                if (task.isFaulted()) {
                    getView().showToastInfo("获取学生信息失败");
                } else if (!Check.isEmpty(task.getResult())) {
                    getView().onSetView(task.getResult());
                } else getView().showToastInfo("该班级没有对应的学生信息");
                return null;
            }
        }, sUIExecutor);
    }

    /**
     * @function 完成初始化以及布局
     */
    @Override
    public void initBeanAndLayout(String className, String classId, int type) {
        mClassId = classId;
        mClassName = className;
        mSelectBean = new AttendanceBean();
        mType = type;
        getView().initLayout();
    }

    /**
     * @function 获取病假信息，经过Eventbus返回数据
     */
    @Override
    public void handleSickOrigin(String info) {
        // The entered text gets the sick-leave label in front, so info X becomes 病假：X.
        String sickOrigin = "病假：" + info;
        AttendanceBean tempSickBean = new AttendanceBean();
        mSelectBean.setApplyDetail(sickOrigin);
        // TeaAttendListPresenter.getAttendEvent compares this type with its own and ignores the
        // event if they differ.
        mSelectBean.setApplyType(mType);
        EventBus.getInstance().post(new TecAttendEvent(mSelectBean));
        getView().remoteSelf();
    }

    /**
     * @function 记录选中学生的名称与ID，进入选择页面
     */
    @Override
    public void getSelectBeanInfo(int position) {
        // position indexes mStudentList, so the student list must have loaded first.
        mSelectBean.setStudentName(mStudentList.get(position).getStudentName());
        mSelectBean.setStudentId(mStudentList.get(position).getStudentId());
        getView().showSelectSickFragment();
    }

    /**
     * @function 通过Eventbus返回数据
     */
    @Override
    public void notStartSelectSick(int position) {
        AttendanceBean tempOtherBean = new AttendanceBean();
        // position indexes the preset TEC_SELECT_REASON list, and the chosen text is stored
        // unchanged as the detail.
        String applyOrign = AttendanceConstant.TEC_SELECT_REASON.get(position);
        mSelectBean.setApplyDetail(applyOrign);
        mSelectBean.setApplyType(mType);
        EventBus.getInstance().post(new TecAttendEvent(mSelectBean));
        getView().remoteSelf();
    }
}
