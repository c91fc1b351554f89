/*
 * Drives the teacher's homework detail screen from one HomeworkBean, stored by initBeanAndLayout,
 * which the later methods all read. Image URLs come from the bean's image grid entries. The
 * comment area either loads the saved comment or shows the input box, depending on the submit
 * type. Comment fetch and upload run as bolts Tasks on sHTTPExecutor, and their results come back
 * on sUIExecutor to update the view or toast a failure. The voice clip is prepared once during
 * layout setup and is toggled by voiceClick through the shared MediaPlayerHelper, which reports
 * the clip's duration through OnPrepared.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;
import android.media.MediaPlayer;

import bolts.Continuation;
import bolts.Task;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.clazz.homework.oldhomework.api.HomeworkApi;
import com.braritor.xxt.clazz.homework.oldhomework.contant.HomeworkContant;
import com.braritor.xxt.clazz.homework.oldhomework.event.UpdateHomeworkEvent;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils.MediaPlayerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 教师查看作业详情的股类
 */
public class TeaHomeworkDetailPresenter extends TeaHomeworkDetailContract.Presenter implements MediaPlayerHelper.OnMediaPlayListener {
    private Context mContext;
    private HomeworkBean mHomeworkBean;
    /**
     * Shared instance from MediaPlayerHelper.getInstance(). This presenter registers itself as the
     * listener when preparing or starting playback.
     */
    private MediaPlayerHelper mMediaPlayerHelper;
    public TeaHomeworkDetailPresenter(Context context, TeaHomeworkDetailContract.View view) {

        super(context, view);
        this.mContext = context;
        mMediaPlayerHelper = MediaPlayerHelper.getInstance();
    }


    /**
     * Maps each ImageGridViewBean of the bean to its image string, keeping their order. An empty
     * grid list gives an empty result.
     */
    private ArrayList<String> getImageUrls(HomeworkBean bean) {

        List<ImageGridViewBean> imageGridViewBeanList = bean.getImageGridViewBeanList();
        ArrayList<String> imageList = new ArrayList<>();
        for (ImageGridViewBean imageGridViewBean : imageGridViewBeanList) {
            imageList.add(imageGridViewBean.getImage());
        }

        return imageList;
    }



    @Override
    public void initBeanAndLayout(HomeworkBean bean) {

        mHomeworkBean = bean;
        getView().initLayout();
        // Runs after the bean is stored, because it reads the voice path from it.
        initVoiceBtn();
    }

    @Override
    public void initHomeworkDetail() {

        getView().initHomeworkDetal(mHomeworkBean);
    }

    @Override
    public void initHomeworkImage() {

        ArrayList<String> imageUrls = getImageUrls(mHomeworkBean);
        // The image section is filled only when there is at least one image. With none, the view
        // is never asked to show images.
        if(imageUrls.size() != 0){
            getView().initHomeworkImage(imageUrls);
        }
    }

    @Override
    public void initHomeworkComment() {

        // Homework that is already commented fetches the stored comment for this teacher. Any
        // other submit type shows the comment input and submit button instead.
        if(mHomeworkBean.getSubmitType() == HomeworkContant.TYPE_COMMENTED){

            final String teacherId = UserManager.getInstance(mContext).getUserId();
            Task.call(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return HomeworkApi.teaGetHomeworkComment(mHomeworkBean.getHomeworkId(),teacherId);
                }
            },sHTTPExecutor).continueWith(new Continuation<String, Object>() {
                @Override
                public Object then(Task<String> task) throws Exception {

                    if (task.isFaulted() || task.isCancelled()) {
                        getView().showToastInfo("获取评语失败");
                        return null;
                    }
                    // On success, the server's string is shown as the comment text.
                    getView().setHomeworkComment(task.getResult());
                    return null;
                }
            },sUIExecutor);

        }else {
            getView().setCommentBtm();
        }
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public void uplaodComment(final String comment) {

        // Upload happens only when the submit type is 1. For any other value the call does nothing
        // and the view gets no feedback.
        if (mHomeworkBean.getSubmitType() == 1){

            final String teacherId = UserManager.getInstance(mContext).getUserId();
            Task.call(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    String homeworkId = mHomeworkBean.getHomeworkId();
                    return HomeworkApi.uploadComment(comment,homeworkId,teacherId);
                }
            },sHTTPExecutor).continueWith(new Continuation<String, Object>() {
                @Override
                public Object then(Task<String> task) throws Exception {

                    if (task.isFaulted() || task.isCancelled()) {
                        getView().showToastInfo("评语提交失败");
                        return null;
                    }
                    getView().setAfterCommentSuccess(comment);
                    // After the view records the comment, an UpdateHomeworkEvent is posted so its
                    // subscribers can react.
                    EventBus.getInstance().post(new UpdateHomeworkEvent());
                    return null;
                }
            },sUIExecutor);
        }
    }

    @Override
    public void voiceClick() {

        boolean isSuccess = false;
        // A tap toggles playback. While playing, it stops with no toast; otherwise it tries to
        // start.
        if (mMediaPlayerHelper.isPlaying()) {
            mMediaPlayerHelper.stop();
        } else {
            // The start URL is HOST_SEC_URL followed by the bean's voice path. With no path,
            // isSuccess stays false and the failure toast appears.
            if(mHomeworkBean.getmVoicePath() != null){
                isSuccess = mMediaPlayerHelper.start(AppConstant.HOST_SEC_URL + mHomeworkBean.getmVoicePath(), this);
            }

            if (!isSuccess) {
                getView().showToastInfo("发生未知错误(播放语音失败)");
            }
        }
    }

    /**
    * 初始化声音按钮
    * */

    public void initVoiceBtn(){

        final String voicePath = mHomeworkBean.getmVoicePath();
        // With no voice path, the voice control is neither set up nor prepared. Otherwise the view
        // shows the control and the helper prepares the same URL that voiceClick later starts.
        if (voicePath == null) {
            return;
        } else {
            getView().initVoicePath();
            mMediaPlayerHelper.setDateAndPrepare(AppConstant.HOST_SEC_URL + voicePath, this);
        }
    }
    @Override
    public void OnPrepared(MediaPlayer mp) {

        // MediaPlayer.getDuration() gives milliseconds, and the value is passed to the view
        // unchanged.
        getView().setVoiceDuration(mp.getDuration());
    }

    /**
     * Start and finish events are ignored, so the view is not told when playback begins or ends.
     */
    @Override
    public void onStart(MediaPlayerHelper helper) {

    }

    @Override
    public void onFinish(MediaPlayerHelper helper) {

    }
}
