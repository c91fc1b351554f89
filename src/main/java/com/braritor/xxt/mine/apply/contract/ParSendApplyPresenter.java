/*
 * Drives a parent's leave-request form. initLayout fills the form with the date held in mCalendar
 * and the stored student and parent names. setApplyBean or handleEvent records the leave reason,
 * and preShowDataDialog replaces the start date. preSubmitApply checks the inputs before opening
 * the password dialog. A matching password builds the full reason text and calls doSendApply. That
 * method compresses the chosen images on a background task, then uploads a multipart form and
 * reports the outcome only through EventBus success or error events.
 */
package com.braritor.xxt.mine.apply.contract;

import android.content.Context;

import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.io.FileUtil;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.base.upload.bean.event.UploadMultiErrorEvent;
import com.braritor.xxt.base.upload.bean.event.UploadMultiSuccessEvent;
import com.braritor.xxt.base.upload.bean.multi.FileBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.braritor.xxt.base.upload.manager.UploadManager;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.image.CompressImagesHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Description: <家长发送请假申请Control><br>
 */
public class ParSendApplyPresenter extends ParSendApplyContract.Presenter {

    /**
     * Start date of the leave, initially now. initLayout formats it, preShowDataDialog replaces
     * it, and getTimeDivide counts the end date from it.
     */
    private Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
    private UserManager mUserManager;
    /**
     * Leave reason set by setApplyBean or handleEvent; while it is empty, preSubmitApply refuses
     * to continue, and generateReason inserts it after reasonPartOne.
     */
    private String mApplyReason;
    /**
     * Text sent as the "reason" parameter. handlePasswordConfrim sets it just before doSendApply,
     * so a direct doSendApply call sends whatever was built last, or the empty initial value.
     */
    private String mAllReason = "";

    public ParSendApplyPresenter(Context context, ParSendApplyContract.View view) {
        super(context, view);
        mUserManager = UserManager.getInstance(context);
    }

    @Override
    public void setApplyBean(String type) {
        this.mApplyReason = type;
    }

    @Override
    public void initLayout() {
        getView().initLayout(getData(mCalendar), getStudentName(), getParentName());
    }

    //格式化Calendar为字符串
    private String getData(Calendar calendar) {
        Date date = calendar.getTime();
        // Pattern gives zero-padded year, month and day joined by dashes; both the form date and
        // the computed end date use it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(date);
    }

    private String getStudentName(){
        String studentName = mUserManager.getUserName();
        // Null or empty names become "", so the view never receives null here.
        if(Check.isEmpty(studentName)){
            studentName = "";
        }
        return studentName;
    }
    private String getParentName(){
        String parentName = mUserManager.getParentName();
        if(Check.isEmpty(parentName)){
            parentName = "";
        }
        return parentName;
    }

    @Override
    public void preSubmitApply() {
        // The reason is checked before the signature typed in the view, so only the first missing
        // field is reported; only when both are present does the password dialog open, which later
        // leads to handlePasswordConfrim.
        if(Check.isEmpty(mApplyReason)){
            getView().showToastInfo("请假失败，病假概况不能为空");
        }else if(Check.isEmpty(getView().getParentName())){
            getView().showToastInfo("请假失败，家长签名不能为空");
        }else{
            getView().showPasswordDialog();
        }
    }

    @Override
    public void handleEvent(String applyReason) {
        this.mApplyReason = applyReason;
    }

    @Override
    public String preShowDataDialog(Calendar calendar) {
        this.mCalendar = calendar;
        return getData(mCalendar);
    }

    @Override
    public void handlePasswordConfrim(String reasonStudentName, String reasonPartOne,
                                      String etReason, String dayNum, String time, String reasonPartTwo,
                                      String password, ArrayList<String> chosenList, String type) {
        String localPsw = getUserPsw();
        // Compares the typed password with the one UserManager stores; an empty stored password
        // rejects every input.
        if (!Check.isEmpty(localPsw) && password.equals(localPsw)) {
            mAllReason = generateReason(reasonStudentName, reasonPartOne, etReason,
                    dayNum, time, reasonPartTwo, "♂"+getView().getParentName());
            doSendApply(type, chosenList);
        } else {
            getView().showToastInfo("输入密码错误!");
        }
    }

    private String getUserPsw() {
        return mUserManager.getPassword();
    }

    private String generateReason(String reasonStudentName, String reasonPartOne,
                                  String etReason, String dayNum, String time,
                                  String reasonPartTwo, String parentName) {
        // Pieces join in this fixed order. With dayNum "一天" and time T the middle reads
        // mApplyReason + etReason + "请假一天" + "(T)", followed by reasonPartTwo and "♂" plus the
        // parent name.
        return reasonStudentName + reasonPartOne + mApplyReason +
                etReason + getTimeContent(dayNum) +
                getTimeDivide(dayNum, time) + reasonPartTwo+parentName;
    }

    /**
     * 发送请假申请
     */
    public void doSendApply(String type, ArrayList<String> chosenList) {
        final MultiFormBuilder builder = new MultiFormBuilder();
        String studentId = getStudentId();
        String parentId = getParentId();
        // The ids are checked before the loading dialog is shown, so a missing id ends with only a
        // toast.
        if (Check.isEmpty(studentId)) {
            getView().showToastInfo("发生未知错误(学生id为空),请假失败");
            return;
        } else if (Check.isEmpty(parentId)) {
            getView().showToastInfo("发生未知错误(家长id为空),请假失败");
            return;
        }
        getView().showLoadingDialog("正在发送请假申请...");
        // applyTime is today's date from getCurrentTime, not the chosen start date; the ids are
        // read from UserManager a second time here.
        builder.url(AppConstant.HOST_SEC_URL + "/school/leave/sendLeave.action").
                addParam("type", type).addParam("reason", mAllReason).addParam(
                "applyTime", getCurrentTime()).addParam("studentId", getStudentId()).
                addParam("parentId", getParentId());
        // The builder is built only in onPostExecute, after the compressed files are added, so the
        // upload has to start there and not after addTask returns.
        ExecutorManager.getInstance().addTask(new Tasker<List<String>>() {
            @Override
            protected List<String> doInBackground() {
                return CompressImagesHelper.compress(chosenList);
            }

            @Override
            protected void onPostExecute(List<String> data) {
                super.onPostExecute(data);
                // A null or empty compression result sends the form with no file parts.
                if (!Check.isEmpty(data)) {
                    for (String path : data) {
                        File file = new File(path);
                        builder.addFile("files", file.getName(), file.getPath());
                    }
                }
                UploadManager.uploadMultiForm(builder.build(), new UploadManager.OnUploadListener<MultiFormBean>() {
                    @Override
                    public void onUpload(float progress) {

                    }

                    @Override
                    public void onSuccess(MultiFormBean uploadBean, String result) {
                        // Compressed copies are deleted after success and after error alike;
                        // callers learn the result only from the posted event.
                        clearCacheFiles(uploadBean);
                        EventBus.getInstance().post(new UploadMultiSuccessEvent(result));
                    }

                    @Override
                    public void onError(MultiFormBean uploadBean) {
                        clearCacheFiles(uploadBean);
                        EventBus.getInstance().post(new UploadMultiErrorEvent(uploadBean));
                    }
                });
            }
        });
    }

    /**
     * 拼接请假天数描述
     */
    public String getTimeContent(String dayNum) {
        return "请假" + dayNum;
    }

    /**
     * 获得请假的起止时间
     */
    public String getTimeDivide(String dayNum, String tvTime) {
        String result;
        // The three single-period choices show only the given time; every other choice also shows
        // an end date computed from mCalendar.
        if (dayNum.equals("一上午") || dayNum.equals("一下午") || dayNum.equals("一天")) {
            result = "(" + tvTime + ")";
        } else {
            // Advances a copy of mCalendar, so the presenter's stored date stays the start date.
            Calendar endCalendar = (Calendar) mCalendar.clone();
            // Example: "两天" gives 1 from getTimeDayNum, so the end date is one day after the start
            // date.
            endCalendar.add(Calendar.DAY_OF_MONTH, getTimeDayNum(dayNum));
            result = "(" + tvTime + "至" + getData(endCalendar) + ")";
        }
        return result;
    }

    /**
     * 获得结束日期相对开始日期推后的天数
     */
    public int getTimeDayNum(String dayNumText) {
        // Order matters because "两天半" also contains "两": it must be matched first to give 2 rather
        // than 1. "一天半" gives 1, "三天" gives 2, and unmatched text keeps the default 1.
        int dayNum = 1;
        if (dayNumText.contains("一天半")) {
            dayNum = 1;
        } else if (dayNumText.contains("两天半")) {
            dayNum = 2;
        } else if (dayNumText.contains("两")) {
            dayNum = 1;
        } else if (dayNumText.contains("三")) {
            dayNum = 2;
        }
        return dayNum;
    }

    private String getStudentId() {
        String kidId = mUserManager.getKidId();
        return kidId;
    }

    private String getParentId() {
        String userId = mUserManager.getUserId();
        return userId;
    }

    private String getCurrentTime() {
        Date date = new Date(System.currentTimeMillis());
        // Uses the default locale, unlike getData, which fixes Locale.CHINA.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    private static void clearCacheFiles(MultiFormBean uploadBean) {
        // Removes each file path listed in the uploaded form bean from storage.
        List<FileBean> filesList = uploadBean.getFiles();
        if (!Check.isEmpty(filesList)) {
            for (FileBean bean : filesList) {
                FileUtil.deleteFile(bean.getFilePath());
            }
        }
    }
}
