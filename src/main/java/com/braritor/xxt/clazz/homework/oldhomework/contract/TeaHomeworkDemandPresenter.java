/*
 * Drives the teacher's homework demand screen. It shows the demand with the user's avatar, its
 * images and voice note, fetches the submission counts, and opens member lists or the ranking web
 * page. initBeanAndLayout must run first, because every other method reads the stored bean. The
 * counts arrive asynchronously and are kept in mInfoBean, and startDetailActivity does nothing
 * until they have loaded. The voice is prepared when the detail is shown so that OnPrepared can
 * report its duration, and voiceClick toggles playback.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;
import android.media.MediaPlayer;

import bolts.Continuation;
import bolts.Task;

import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.clazz.homework.oldhomework.activity.TeaHomeworkMemberActivity;
import com.braritor.xxt.clazz.homework.oldhomework.api.HomeworkApi;
import com.braritor.xxt.clazz.homework.oldhomework.bean.TeaHomeworkInfoBean;
import com.braritor.xxt.clazz.homework.oldhomework.contant.HomeworkContant;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils.MediaPlayerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TeaHomeworkDemandPresenter extends TeaHomeworkDemandContract.Presenter implements MediaPlayerHelper.OnMediaPlayListener {
    private Context mContext;
    private HomeworkBean mHomeworkBean;
    private MediaPlayerHelper mMediaPlayerHelper;
    /**
     * Submission counts from initHomeworkNumberInfo; null until that request succeeds.
     */
    private TeaHomeworkInfoBean mInfoBean;

    public TeaHomeworkDemandPresenter(Context context, TeaHomeworkDemandContract.View view) {
        super(context, view);
        mContext = context;
        mMediaPlayerHelper = MediaPlayerHelper.getInstance();
    }

    @Override
    public void initBeanAndLayout(HomeworkBean homeworkBean) {
        mHomeworkBean = homeworkBean;
        getView().initLayout();
    }

    @Override
    public void initHomeworkDemandDetail() {
        String imageurl = UserManager.getInstance(mContext).getUserImage();
        getView().initHomeworkDemandDetail(mHomeworkBean, imageurl);
        // Preparing the voice here lets its duration appear along with the rest of the detail.
        initVoiceBtn();
    }

    @Override
    public void initImagePicker() {
        ArrayList<String> urls = getImageUrls();
        // The image picker is set up only when the demand has images.
        if (urls.size() != 0)
            getView().initImagePicker(urls);
    }

    @Override
    public void initHomeworkNumberInfo() {
        Task.call(new Callable<TeaHomeworkInfoBean>() {
            @Override
            public TeaHomeworkInfoBean call() throws Exception {
                return HomeworkApi.getHomeworkInfoList("classId", mHomeworkBean.getHomeworkId());
            }
        }, sHTTPExecutor)
                .continueWith(new Continuation<TeaHomeworkInfoBean, Object>() {
                    @Override
                    public Object then(Task<TeaHomeworkInfoBean> task) throws Exception {
                        // On failure mInfoBean keeps its previous value, so the member lists stay
                        // unavailable if nothing had loaded before.
                        if (task.isFaulted()) {
                            getView().showToastInfo("获取作业信息失败");
                            return null;
                        }
                        mInfoBean = task.getResult();
                        getView().initHomeworkNumberInfo(mInfoBean);
                        return null;
                    }
                },sUIExecutor);
    }

    private ArrayList<String> getImageUrls() {
        List<ImageGridViewBean> imageGridViewBeanList = mHomeworkBean.getImageGridViewBeanList();
        ArrayList<String> list = new ArrayList<>();
        for (ImageGridViewBean bean : imageGridViewBeanList) {
            list.add(bean.getImage());
        }
        return list;
    }

    @Override
    public void startDetailActivity(int type) {
        // Clicks made before the counts arrive are ignored.
        if (mInfoBean == null) {
            return;
        }
        // 0, 1 and 2 map to the unsubmitted, uncommented and commented lists. A zero count shows a
        // toast instead of opening an empty list. Only the uncommented list also receives the
        // homework id.
        switch (type) {
            case 0:
                if (mInfoBean.getUnCommittedCount() == 0) {
                    getView().showToastInfo("暂无作业未提交！");
                } else {
                    TeaHomeworkMemberActivity.
                            startActivity(mContext, mInfoBean, HomeworkContant.TYPE_UNSUBMITTED);
                }
                break;
            case 1:
                if (mInfoBean.getUnMarkingCount() == 0) {
                    getView().showToastInfo("暂无作业未批阅！");
                } else {
                    TeaHomeworkMemberActivity.
                            startActivity(mContext, mInfoBean, HomeworkContant.TYPE_UNCOMMENTED,mHomeworkBean.getHomeworkId());
                }
                break;
            case 2:
                if (mInfoBean.getMarkingCount() == 0) {
                    getView().showToastInfo("暂无作业已批阅！");
                } else {
                    TeaHomeworkMemberActivity.
                            startActivity(mContext, mInfoBean, HomeworkContant.TYPE_COMMENTED);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void startRankingListActivity() {
        // The ranking page is a web page under HOST_URL, addressed by the homework id in the query
        // string.
        CommonWebViewProgressActivity.startActivity(mContext,"作业排行榜",AppConstant.HOST_URL + "/school/mobile-zy-log/?homeworkId=" + mHomeworkBean.getHomeworkId());
    }

    @Override
    public void voiceClick() {
        boolean isSuccess = false;
        // Any current playback is stopped; only an idle helper starts the demand voice.
        if (mMediaPlayerHelper.isPlaying()) {
            mMediaPlayerHelper.stop();
        }else {
            // A null path or a failed start both end in the playback error toast.
            if (mHomeworkBean.getmVoicePath() != null) {
                isSuccess = mMediaPlayerHelper.start(AppConstant.HOST_SEC_URL + mHomeworkBean.getmVoicePath(), this);
            }
            if (!isSuccess) {
                getView().showToastInfo("发生未知错误(播放语音失败)");
            }
            }
    }
    /**
     * Without a voice path nothing is prepared, so no duration is ever reported.
     */
    public void initVoiceBtn() {
        String path = mHomeworkBean.getmVoicePath();
        if (path != null) {
            getView().initVoicePath(0);
            mMediaPlayerHelper.setDateAndPrepare(AppConstant.HOST_SEC_URL + path,this);
        }
    }

    @Override
    public void OnPrepared(MediaPlayer mp) {
        // Every prepare callback is taken as this demand's voice, since it is the only one this
        // presenter prepares.
        getView().setVoiceDuration(mp.getDuration());
    }

    @Override
    public void onStart(MediaPlayerHelper helper) {
    }

    @Override
    public void onFinish(MediaPlayerHelper helper) {

    }
}
