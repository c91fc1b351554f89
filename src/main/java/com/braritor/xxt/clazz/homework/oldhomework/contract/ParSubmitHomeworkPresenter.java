/*
 * Backs the parent's homework submission screen. It keeps the homework id, subject name and
 * recorded voice path, validates the entered content and the start and end times, and hands a
 * valid submission to HomeworkSubmitService on the HTTP executor. initBean must be called before
 * any voice method, because that is where the media helper is obtained. Times are built by
 * timeFormAnalyse as HH:mm:ss text and compared by compare_date in the yyyy-MM-dd HH:mm:ss format.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;
import android.media.MediaPlayer;

import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.clazz.homework.submit.service.HomeworkSubmitService;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils.MediaPlayerHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public class ParSubmitHomeworkPresenter extends ParSubmitHomeworkContract.Presenter implements MediaPlayerHelper.OnMediaPlayListener {
    private String mSubjectName;

    private String mHomeworkId;

    private MediaPlayerHelper mMediaHelper;

    /**
     * Path of the recorded voice, set by updateVoicePath. It stays null until a recording exists
     * and is passed to the submit service as it is.
     */
    private String mVoicePath;

    private Context mContext;

    public ParSubmitHomeworkPresenter(Context context, ParSubmitHomeworkContract.View view) {
        super(context, view);
        mContext = context;
    }

    @Override
    public void initSubmitData() {
        getView().initSubmitData();
    }

    @Override
    public void initTitleAndBtn() {
        getView().initTitleAndBtn(mSubjectName, getSystemTime());
    }

    @Override
    public void initBean(String homeworkId, String subjectName) {
        mHomeworkId = homeworkId;
        mSubjectName = subjectName;
        mMediaHelper = MediaPlayerHelper.getInstance();
    }

    @Override
    public void submitHomework(final String content, final String startTime,
                               final String endTime, final ArrayList<String> imaeList) {
        // Read before validation so the worker task can capture it as a final local.
        final String studentId = UserManager.getInstance(mContext).getKidId();
        // The checks run in order and the first failure shows its toast: missing times, then empty
        // content, then an end time that is not strictly after the start.
        if (Check.isEmpty(startTime) || Check.isEmpty(endTime)) {
            getView().showToastInfo("提交作业的时间未填写");
        } else if (Check.isEmpty(content)) {
            getView().showToastInfo("提交作业内容不可为空");
        } else if (!compare_date(startTime, endTime)) {
            getView().showToastInfo("完成时间不可早于开始时间！");
        } else if (Check.isEmpty(content) || Check.isEmpty(startTime) || Check.isEmpty(endTime)) {
            getView().showToastInfo("提交作业的参数不足");
        } else {
            getView().showLoadingDialog();
            // The submit service is started from the HTTP executor and its result is not observed
            // here; the loading dialog is the only feedback.
            Task.call(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    HomeworkSubmitService.startSubmitService(mContext, mHomeworkId, studentId, content,
                            startTime, endTime, mSubjectName, imaeList, mVoicePath, 0);
                    return null;
                }
            }, sHTTPExecutor);
        }
    }

    private String getSystemTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new java.util.Date());
        return date;
    }

    /**
     * Returns true only when DATE1 is strictly earlier than DATE2. Equal times, and any text that
     * does not parse as yyyy-MM-dd HH:mm:ss, give false. For example, a start of 08:00:00 and an
     * end of 09:30:00 on the same day gives true.
     */
    public Boolean compare_date(String DATE1, String DATE2) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return false;
            } else if (dt1.getTime() < dt2.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    @Override
    public String getSystemTimeInfo() {
        return getSystemTime();
    }

    @Override
    public void timeFormAnalyse(int hour, int minute, int type) {
        StringBuilder formHour = new StringBuilder();
        StringBuilder formMinute = new StringBuilder();
        formHour.append(hour);
        formMinute.append(minute);
        // Single digits get a leading zero, so hour 9 and minute 5 become 09 and 05.
        if (hour >= 0 && hour < 10) {
            formHour.insert(0, "0");
        }
        if (minute >= 0 && minute < 10) {
            formMinute.insert(0, "0");
        }
        // The text starts with a space, so it can follow a yyyy-MM-dd date to give the format
        // compare_date parses, for example " 09:05:00".
        StringBuilder result = new StringBuilder(" " + formHour + ":" + formMinute + ":00");
        getView().setTimeText(result.toString(), type);
    }

    @Override
    public void showDateDialog(int SystemDate) {
        getView().showDateDialog(SystemDate);
    }

    @Override
    public void showTimeDialog(int type) {
        getView().showTimeDialog(type);
    }

    @Override
    public void OnPrepared(MediaPlayer mp) {

    }

    @Override
    public void onStart(MediaPlayerHelper helper) {

    }

    @Override
    public void onFinish(MediaPlayerHelper helper) {

    }

    @Override
    public void updateVoicePath(String voicePath) {
        mVoicePath = voicePath;
    }

    @Override
    public void voiceClick() {
        // Stops whatever the helper is playing; only an idle helper starts the recorded voice.
        if (mMediaHelper.isPlaying()) {
            mMediaHelper.stop();
        }else {
            if (mVoicePath != null) {
                // The recorded path is played as given, without a host prefix.
                mMediaHelper.start(mVoicePath,this);
            }else {
                getView().showToastInfo("录音异常，播放失败");
            }
        }
    }

    @Override
    public void startRecord() {
        // Stops playback so that a new recording does not overlap the old voice; initBean must
        // already have set the helper.
        mMediaHelper.stop();
    }
}
