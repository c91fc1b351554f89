/*
 * Presenter for a homework detail screen: it loads the user's own submission and pages of other
 * submissions (either shown or teacher-corrected) into a shared list, and it handles praise,
 * replies and reply deletion against items addressed by list position. It also marks the homework
 * as read and opens the correcting screen for one item. It plays short and long voice clips
 * through a shared MediaPlayerHelper, keeping its own play state in fields that the player
 * callbacks and the play and seek methods read and update. setHomeworkDemand must run before any
 * fetch, read-state or demand-voice call, since these dereference the stored homework.
 */
package com.braritor.xxt.clazz.homework.detail.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.common.HomeworkBean;
import com.braritor.xxt.clazz.homework.common.HomeworkVoiceBean;
import com.braritor.xxt.clazz.homework.common.event.StuUpdateRankEvent;
import com.braritor.xxt.clazz.homework.correct.HomeworkCorrectActivity;
import com.braritor.xxt.clazz.homework.correct.bean.HomeworkCorrectBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkDetailBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowCommentBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowPraiseBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils.MediaPlayerHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 描述：作业详情的Presenter
 */
public class HomeworkDetailPresenter extends HomeworkDetailContract.Presenter
        implements MediaPlayerHelper.OnMediaPlayListener, MediaPlayerHelper.OnProgressChangeListener {
    /**
     * voiceType holds one of these two values, chosen by the caller on each play or seek; the
     * player callbacks branch on it to decide which view updates to make.
     */
    private static final int TYPE_VOICE_SHORT = 1;    // 短语音
    private static final int TYPE_VOICE_LONG = 2;     // 长语音

    /**
     * A refresh replaces this list and a load-more appends to it. Each position-based method
     * indexes into whatever list was loaded last, so a load-more presumes an earlier refresh has
     * already set it.
     */
    private List<HomeworkShowBean> mData;              // 要显示的数据
    private HomeworkBean mHomeworkDemand;             // 作业内容
    /**
     * Null when the server returns no submission. Voice requests with hwIndex -1 dereference it.
     */
    private HomeworkDetailBean mMyHomework;           // 自己的作业内容

    private MediaPlayerHelper mPlayerHelper;
    /**
     * Seek target as a percentage, held until onStart applies it once to a freshly started long
     * voice; -1 means no seek is pending.
     */
    private int mProgress = -1;
    /**
     * Starts at -3 so it matches none of the real index codes: >= 0 for list items, -1 for the
     * user's own homework and -2 for the demand.
     */
    private int mCurrentHwIndex = -3;
    /**
     * The URL this presenter last asked for. Unlike the helper's playing path, it is kept after a
     * pause, which is how a later tap can be recognised as a resume.
     */
    private String mPlayingPath;
    /**
     * Set by OnPrepared. It is cleared on finish, on each fresh start and in stopVoice, and it
     * gates both resume and direct seeking.
     */
    private boolean mIsVoicePrepared;
    private int voiceType;
    /**
     * Converts percentage progress into milliseconds for seekTo. It is only meaningful after
     * OnPrepared has run for a long voice.
     */
    private int mLongVoiceDuration;   // 长语音的总时长，毫秒

    public HomeworkDetailPresenter(Context context, HomeworkDetailContract.View view) {
        super(context, view);
        // A shared singleton, so any other user of the helper can change what getPlayingPath
        // reports.
        mPlayerHelper = MediaPlayerHelper.getInstance();
    }

    @Override
    public void setHomeworkDemand(HomeworkBean homeworkDemand) {
        mHomeworkDemand = homeworkDemand;
    }

    /**
     * 获取自己提交的作业
     */
    @SuppressLint("CheckResult")
    @Override
    public void fetchMyHomework() {
        // An empty student name in the response stands for "no submission found". The view is then
        // told null, and mMyHomework is cleared so that later voice calls see the same state.
        UserManager userManager = UserManager.getInstance(getApplicationContext());
        HomeworkApi.fetchMySubmittedHomework(mHomeworkDemand.getId(), userManager.getKidId())
                .compose(SchedulerTransformer.<HomeworkDetailBean>autoTransform())
                .compose(this.<HomeworkDetailBean>bindToLifecycle())
                .subscribe(myHomework -> {
                    if (Check.isEmpty(myHomework.getStudentName())) {
                        mMyHomework = null;     // 没有找到自己提交的作业，赋值为null
                        getView().setMyHomework(null);
                    } else {
                        mMyHomework = myHomework;
                        getView().setMyHomework(myHomework);

                        // 更新时间排名和所有提交数
                        if (!Check.isEmpty(mMyHomework.getTimeRank()) && !Check.isEmpty(mMyHomework.getTotalSubmit())) {
                            EventBus.getInstance().post(new StuUpdateRankEvent(mHomeworkDemand.getId(), mMyHomework.getTimeRank(), mMyHomework.getTotalSubmit()));
                        }
                    }
                }, throwable -> {
                    // 获取失败
                    getView().getMyHomeworkFail();
                });
    }

    /**
     * 获取掌上互动作业列表
     *
     * @param currentPage
     * @param size
     * @param isRefresh   true表示是刷新，false表示是加载更多
     */
    @SuppressLint("CheckResult")
    @Override
    public void fetchHomeworkList(int currentPage, int size, boolean isRefresh) {
        // The offset is page times size, so page 2 with size 10 requests items from offset 20.
        // Page numbering therefore starts at 0.
        HomeworkApi.fetchHomeworkShow(mHomeworkDemand.getId(), currentPage * size, size)
                .compose(SchedulerTransformer.<List<HomeworkShowBean>>autoTransform())
                .compose(this.<List<HomeworkShowBean>>bindToLifecycle())
                .subscribe(data -> {
                    // On refresh, the list is replaced and the view gets the whole list. On
                    // load-more, only the count of new items is reported, and the view is expected
                    // to read them back through this presenter.
                    if (isRefresh) {
                        mData = data;
                        getView().toDoRefreshFinish(data);
                    } else {
                        mData.addAll(data);
                        getView().toDoLoadMoreFinish(data.size());
                    }
                }, throwable -> getView().showToastInfo("获取数据失败，请检查网络连接"));
    }

    /**
     * 获取老师点评
     *
     * @param currentPage
     * @param size
     * @param isRefresh   true表示是刷新，false表示是加载更多
     */
    @SuppressLint("CheckResult")
    @Override
    public void fetchCorrectedHomework(int currentPage, int size, boolean isRefresh) {
        // This uses the same paging and the same mData handling as fetchHomeworkList, so switching
        // between the two lists replaces the data on the next refresh.
        HomeworkApi.fetchCorrectedHomework(mHomeworkDemand.getId(), currentPage * size, size)
                .compose(SchedulerTransformer.<List<HomeworkShowBean>>autoTransform())
                .compose(this.<List<HomeworkShowBean>>bindToLifecycle())
                .subscribe(data -> {
                    if (isRefresh) {
                        mData = data;
                        getView().toDoRefreshFinish(data);
                    } else {
                        mData.addAll(data);
                        getView().toDoLoadMoreFinish(data.size());
                    }
                }, throwable -> getView().showToastInfo("获取数据失败，请检查网络连接"));
    }

    /**
     * 当前用户是否已点赞
     *
     * @param position
     */
    @Override
    public boolean isHasPraised(int position) {
        // A null praise list means nobody has praised the item. Otherwise the check matches the
        // current user id against each praiser id.
        List<HomeworkShowPraiseBean> praises = mData.get(position).getHomeworkPraises();
        if (praises == null) {
            return false;
        }
        UserManager userManager = UserManager.getInstance(getApplicationContext());
        String userId = userManager.getUserId();

        for (HomeworkShowPraiseBean bean : praises) {
            if (userId.equals(bean.getPraiserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 点赞或取消点赞
     *
     * @param position
     */
    @Override
    public void giveOrCancelPraise(int position) {
        // Toggles the praise. If the user has already praised, it finds that praise's id and
        // cancels it; otherwise it sends a new praise with the user's role, id and name. Because
        // isHasPraised returned true, the lookup below finds a non-null praiseId.
        HomeworkDetailBean bean = mData.get(position).getHomeworkDetail();
        UserManager userManager = UserManager.getInstance(getApplicationContext());
        if (isHasPraised(position)) {
            // 查找点赞ID
            String praiseId = null;
            String userId = userManager.getUserId();
            List<HomeworkShowPraiseBean> praises = mData.get(position).getHomeworkPraises();
            for (HomeworkShowPraiseBean praiseBean : praises) {
                if (praiseBean.getPraiserId().equals(userId)) {
                    praiseId = praiseBean.getId();
                    break;
                }
            }
            cancelPraise(bean.getHomeworkSubmitId(), praiseId, position);
        } else {
            // 改为点赞
            givePraise(bean.getHomeworkSubmitId(), userManager.isTeacher(), userManager.getUserId(), userManager.getUserName(), position);
        }
    }

    /**
     * 取消点赞
     *
     * @param homeworkSubmitId
     * @param praiseId
     * @param position
     */
    @SuppressLint("CheckResult")
    private void cancelPraise(String homeworkSubmitId, String praiseId, final int position) {
        // On success, only the local praise with the same id is removed. A successful reply still
        // ends in discussFail if no local entry carries that id.
        HomeworkApi.cancelPraiseHomeworkShow(homeworkSubmitId, praiseId)
                .compose(SchedulerTransformer.<Boolean>autoTransform())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(isSuccess -> {
                    if (isSuccess) {
                        List<HomeworkShowPraiseBean> praises = mData.get(position).getHomeworkPraises();
                        for (HomeworkShowPraiseBean bean : praises) {
                            if (bean.getId().equals(praiseId)) {
                                // Returning right after the remove means the for-each loop never
                                // advances over the modified list.
                                praises.remove(bean);    // 删除点赞数据
                                // 更新列表
                                getView().notifyDiscussDataChanged(position);
                                return;
                            }
                        }
                        getView().discussFail("取消点赞失败");
                    } else {
                        getView().discussFail("取消点赞失败");
                    }
                }, throwable -> getView().discussFail("取消点赞失败"));
    }

    /**
     * 点赞
     *
     * @param homeworkSubmitId
     * @param isTeacher
     * @param praiserId
     * @param praiserName
     * @param position
     */
    @SuppressLint("CheckResult")
    private void givePraise(String homeworkSubmitId, boolean isTeacher, String praiserId, String praiserName, final int position) {
        // The server returns the new praise, which is appended locally so the count updates
        // without a refetch.
        HomeworkApi.praiseHomeworkShow(homeworkSubmitId, isTeacher, praiserId, praiserName)
                .compose(SchedulerTransformer.<HomeworkShowPraiseBean>autoTransform())
                .compose(this.<HomeworkShowPraiseBean>bindToLifecycle())
                .subscribe(praise -> {
                    // The item is looked up by position when the response arrives, so it reads
                    // whatever list mData holds at that moment. A missing praise list is created
                    // and stored on the item first.
                    HomeworkShowBean showBean = mData.get(position);
                    List<HomeworkShowPraiseBean> praises = showBean.getHomeworkPraises();
                    if (praises == null) {
                        praises = new ArrayList<>();
                        showBean.setHomeworkPraises(praises);
                    }
                    praises.add(praise);
                    // 更新列表
                    getView().notifyDiscussDataChanged(position);
                }, throwable -> getView().discussFail("点赞失败"));
    }


    /**
     * 发表评论
     *
     * @param discussPosition
     * @param content
     */
    @Override
    public void sendDiscussComment(int discussPosition, String content) {
        // A reply index of -1 marks a top-level comment, so the owner fields are sent as -1 and
        // null.
        sendDiscussComment(discussPosition, -1, content);
    }

    /**
     * 回复
     *
     * @param discussPosition
     * @param discussCommentPosition
     * @param content
     */
    @SuppressLint("CheckResult")
    @Override
    public void sendDiscussComment(final int discussPosition, final int discussCommentPosition, String content) {
        HomeworkShowBean bean = mData.get(discussPosition);
        UserManager userManager = UserManager.getInstance(getApplicationContext());
        String homeworkSubmitId = bean.getHomeworkDetail().getHomeworkSubmitId();
        // 我的信息
        boolean replierIsTeacher = userManager.isTeacher();
        String replierId = userManager.getUserId();
        String replierName = userManager.getUserName();
        // 被评论的人的信息
        int ownerUserType = -1;
        // These stay at their defaults (type -1 and nulls) unless a reply index is given. With an
        // index, they are copied from the replier of that comment, so the new comment addresses
        // that person.
        String ownerId = null;
        String ownerName = null;
        if (discussCommentPosition >= 0) {
            HomeworkShowCommentBean commentBean = bean.getHomeworkReplies().get(discussCommentPosition);
            ownerUserType = commentBean.getReplierUserType();
            ownerId = commentBean.getReplierId();
            ownerName = commentBean.getReplierName();
        }

        HomeworkApi.replyHomeworkShow(homeworkSubmitId, replierIsTeacher, replierId, replierName, ownerUserType, ownerId, ownerName, content)
                .compose(SchedulerTransformer.<HomeworkShowCommentBean>autoTransform())
                .compose(this.<HomeworkShowCommentBean>bindToLifecycle())
                .subscribe(comment -> {
                    // This creates the reply list when the item has none, then appends the comment
                    // the server returned and refreshes that row.
                    HomeworkShowBean showBean = mData.get(discussPosition);
                    List<HomeworkShowCommentBean> comments = showBean.getHomeworkReplies();
                    if (comments == null) {
                        comments = new ArrayList<>();
                        showBean.setHomeworkReplies(comments);
                    }
                    comments.add(comment);
                    // 更新列表
                    getView().notifyDiscussDataChanged(discussPosition);
                }, throwable -> getView().discussFail("评论失败"));
    }

    /**
     * Compares the replier of the given comment with the current user id, and presumes the item's
     * reply list exists.
     */
    @Override
    public boolean isMyDiscussComment(int discussPosition, int discussCommentPosition) {
        UserManager userManager = UserManager.getInstance(getApplicationContext());
        String replierId = mData.get(discussPosition).getHomeworkReplies().get(discussCommentPosition).getReplierId();
        return userManager.getUserId().equals(replierId);
    }

    /**
     * The reply id is read before the request, so after the response the local comment is found by
     * id rather than by its possibly shifted position.
     */
    @SuppressLint("CheckResult")
    @Override
    public void deleteMyDiscussComment(final int discussPosition, final int discussCommentPosition) {
        HomeworkShowBean showBean = mData.get(discussPosition);
        final String replyId = showBean.getHomeworkReplies().get(discussCommentPosition).getId();
        HomeworkApi.deleteHomeworkShowReply(showBean.getHomeworkDetail().getHomeworkSubmitId(), replyId)
                .compose(SchedulerTransformer.<Boolean>autoTransform())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(isSuccess -> {
                    if (isSuccess) {
                        List<HomeworkShowCommentBean> comments = showBean.getHomeworkReplies();
                        for (HomeworkShowCommentBean bean : comments) {
                            if (bean.getId().equals(replyId)) {
                                // As in cancelPraise, the loop returns immediately after removing,
                                // and a missing local match is still reported as a failure.
                                comments.remove(bean);    // 删除评论数据
                                // 更新列表
                                getView().notifyDiscussDataChanged(discussPosition);
                                return;
                            }
                        }
                        getView().discussFail("删除评论失败");
                    } else {
                        getView().discussFail("删除评论失败");
                    }
                }, throwable -> getView().discussFail("删除评论失败"));

    }

    /**
     * Assumes both positions are valid for the current mData and that the reply list is non-null.
     */
    @Override
    public String getCommentContent(int discussPosition, int discussCommentPosition) {
        HomeworkShowCommentBean comment = mData.get(discussPosition).getHomeworkReplies().get(discussCommentPosition);
        return comment.getContent();
    }

    /**
     * 更新是否已读状态
     */
    @SuppressLint("CheckResult")
    @Override
    public void updateAlreadyReadState() {
        // The request is sent only while the homework is unread, and the local flag is set only
        // when the server answers true. Errors are ignored, so a later call tries again.
        if (!mHomeworkDemand.isRead()) {
            // 未读的情况下请求更新已读状态
            UserManager userManager = UserManager.getInstance(getApplicationContext());
            HomeworkApi
                    .stuSetAlreadyRead(mHomeworkDemand.getId(), userManager.getKidId())
                    .compose(SchedulerTransformer.<Boolean>autoTransform())
                    .compose(this.<Boolean>bindToLifecycle())
                    .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    mHomeworkDemand.setIsRead(true);
                                }
                            },
                            throwable -> {
                                // 获取数据失败，不处理
                            });
        }
    }

    /**
     * 重新编辑点评内容
     *
     * @param position
     */
    @Override
    public void modifyComment(int position, Context context) {
        // Copies one list item's submission and its existing teacher comment, voice, score,
        // visibility and excellence into a single correction entry marked NOT_CORRECTED, then
        // opens the correcting screen with a one-item list.
        HomeworkDetailBean detailBean = mData.get(position).getHomeworkDetail();
        HomeworkCorrectBean correctBean = new HomeworkCorrectBean();
        correctBean.setId(detailBean.getHomeworkSubmitId());
        correctBean.setContent(detailBean.getContent());
        correctBean.setPhotoUrls(detailBean.getStuPhotoUrls());
        correctBean.setVoiceUrls(detailBean.getStuVoiceUrls());
        correctBean.setPicUrl(detailBean.getPicUrl());
        correctBean.setStudentName(detailBean.getStudentName());
        correctBean.setType(HomeworkCorrectBean.NOT_CORRECTED);
        correctBean.setCommentContent(detailBean.getComment());

        correctBean.setCommentVoice(detailBean.getTeaVoiceUrls());
        correctBean.setCommentScore(Float.valueOf(detailBean.getScore()));

        correctBean.setPublic(detailBean.isOpen());
        correctBean.setExcellent(detailBean.getExcellent() == HomeworkDetailBean.EXCELLENT);
        correctBean.setEvaluateId(detailBean.getEvaluateId());

        correctBean.setCreateTime(detailBean.getCreateTime());

        // Finish time is end minus begin in milliseconds. For example, begin 10:00:00 and end
        // 10:05:30 gives 330000. If either parse fails, the value stays 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long finishTime = 0;
        try {
            finishTime = sdf.parse(detailBean.getEndTime()).getTime() - sdf.parse(detailBean.getBeginTime()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        correctBean.setFinishTime(finishTime);

        ArrayList<HomeworkCorrectBean> list = new ArrayList<HomeworkCorrectBean>();
        list.add(correctBean);

        HomeworkCorrectActivity.startActivity(context, list);
    }

    /**
     * 获取作业列表的总数
     */
    @Override
    public int getHomeworkShowCount() {
        // Returns 0 before the first refresh has set mData.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Once preparation is done, resume and direct seek become possible. For a long voice, the
     * duration is stored and sent to the view so the seek bar can show total time.
     */
    @Override
    public void OnPrepared(MediaPlayer mp) {
        mIsVoicePrepared = true;
        if (voiceType == TYPE_VOICE_LONG) {
            // 长语音
            mLongVoiceDuration = mp.getDuration();
            getView().updateLongVoiceTotalTime(mLongVoiceDuration);
        }
    }

    /**
     * 开始播放
     *
     * @param helper
     */
    @Override
    public void onStart(MediaPlayerHelper helper) {
        // For a long voice, any pending seek is applied once and then cleared. For example, a
        // duration of 200000 ms with progress 25 seeks to 50000 ms. A progress of 0 is not
        // applied, since playback already starts there.
        switch (voiceType) {
            case TYPE_VOICE_SHORT:
                getView().teaVoiceStart();
                break;

            case TYPE_VOICE_LONG:
                getView().longVoiceStart();
                if (mProgress > 0) {
                    mPlayerHelper.seekTo(mLongVoiceDuration * mProgress / 100);
                    mProgress = -1;
                }
                break;
        }
    }

    @Override
    public void onFinish(MediaPlayerHelper helper) {
        // Both the short-voice and long-voice views are told to stop, because this callback does
        // not check voiceType.
        mIsVoicePrepared = false;
        // 通知老师语音停止
        getView().teaVoiceStop();

        // 通知长语音停止
        getView().longVoiceStop();
    }

    /**
     * A short voice only re-signals that playback is running. A long voice forwards the progress
     * to its seek bar.
     */
    @Override
    public void onProgressChange(int progress) {
        switch (voiceType) {
            case TYPE_VOICE_SHORT:
                getView().teaVoiceStart();
                break;

            case TYPE_VOICE_LONG:
                getView().longVoiceProgressChange(progress);
                break;
        }
    }

    /**
     * 播放或停止家长或者老师的语音
     *
     * @param hwIndex
     * @param voiceIndex  家长之间的语音播放才用到，老师给的点评语音为-1
     * @param isLongVoice true表示长语音，false表示老师的点评语音
     */
    @Override
    public void playOrStopHomeworkVoice(int hwIndex, int voiceIndex, boolean isLongVoice) {
        // voiceType is set before the player starts, so the callbacks triggered by this start
        // branch on the new type.
        voiceType = isLongVoice ? TYPE_VOICE_LONG : TYPE_VOICE_SHORT;

        String url = null;
        // hwIndex >= 0 picks a list item, -2 the demand's own voice and -1 the user's own
        // submission. For a long voice, voiceIndex selects the student clip. Any other negative
        // index leaves url null and does nothing.
        if (hwIndex >= 0) {
            // 播放列表中作业的语音
            HomeworkDetailBean homeworkDetail = mData.get(hwIndex).getHomeworkDetail();
            if (isLongVoice) {
                // 长语音
                url = homeworkDetail.getStuVoiceUrls().get(voiceIndex).getUrl();
            } else {
                // 老师给的点评语音
                url = homeworkDetail.getTeaVoiceUrls().getUrl();
            }
        } else if (hwIndex == -2) {
            // 老师、家长播放作业问题下面的短语音（一定是短语音）
            url = mHomeworkDemand.getVoiceUrls().getUrl();
        } else if (hwIndex == -1) {
            // 家长播放作业的语音（不一定）
            if (isLongVoice) {
                // 长语音
                url = mMyHomework.getStuVoiceUrls().get(voiceIndex).getUrl();
            } else {
                // 老师给的点评语音
                url = mMyHomework.getTeaVoiceUrls().getUrl();
            }
        }

        if (url != null) {
            // If the same URL is requested under a different index, the player is stopped first.
            // Otherwise playOrStopVoice would treat the tap as a pause or resume of the other
            // item's clip.
            if (hwIndex != mCurrentHwIndex && url.equals(mPlayingPath)) {
                // 不是同一个作业对应的，但是引用地址相同，为了防止两个道具使用相同语音的情况，播放哪个，哪个都不对了...
                mPlayerHelper.stop();
            }
            mCurrentHwIndex = hwIndex;
            playOrStopVoice(url);
        }
    }

    /**
     * 播放或停止语音
     *
     * @param url
     */
    private void playOrStopVoice(String url) {
        // A tap on the clip the helper reports as playing pauses a long voice (so its position is
        // kept) or stops a short one. A tap on the last requested long clip that is still prepared
        // but no longer playing resumes it. Any other tap starts the URL from the beginning and
        // waits for OnPrepared.
        if (url != null && url.equals(mPlayerHelper.getPlayingPath())) {
            // 正在播放的和点击的这个是同一条，说明用户想停止播放这段语音
            if (voiceType == TYPE_VOICE_LONG) {
                // 如果是长语音，由于可能点击暂停，不能直接调用停止，只调用暂停
                getView().longVoicePause();
                mPlayerHelper.pause();
            } else {
                // 如果是短语音的话，直接停止即可
                mPlayerHelper.stop();
            }
        } else if (mPlayingPath != null && mPlayingPath.equals(url)
                && voiceType == TYPE_VOICE_LONG && mIsVoicePrepared) {
            // 正在播放的，和即将要播放的，是同一条，说明是暂停后点击开始的
            mPlayerHelper.start(this);
            getView().longVoiceStart();
        } else {
            // 点击新的一条，或之前播放的是短语音
            mIsVoicePrepared = false;
            mPlayerHelper.start(url, this, this);
        }
        // This is recorded in every branch, including stop and pause, and is what enables a later
        // resume of the same long clip.
        mPlayingPath = url;
    }

    /**
     * 长语音滚动条更改了
     *
     * @param hwIndex
     * @param voiceIndex
     * @param progress   百分比
     */
    @Override
    public void longVoiceSeekTo(int hwIndex, int voiceIndex, int progress) {
        // Seeking always concerns a long clip, so the type is forced before any start. URL
        // selection follows the same hwIndex codes as playOrStopHomeworkVoice.
        voiceType = TYPE_VOICE_LONG;
        // 家长播放其它家长的语音（一定是长语音），点击播放按钮，hwIndex == 当前作业的索引，voiceIndex == 当前长语音的索引
        // 家长播放自己的语音（不一定），点击播放按钮，hwIndex == -1，voiceIndex == 当前长语音的索引
        // 老师播放作业下面的语音，（一定是短语音），点击播放按钮，hwIndex == -2，voiceIndex == -1

        // 老师、家长播放作业语音
        // 点击右边加载按钮，hwIndex == 当前作业的索引，voiceIndex == -1
        // 点击粉色播放区域，hwIndex == -2, voiceIndex == -1

        String url = null;
        if (hwIndex >= 0) {
            // 家长播放其它家长的语音
            url = mData.get(hwIndex).getHomeworkDetail().getStuVoiceUrls().get(voiceIndex).getUrl();
        } else if (hwIndex == -2) {
            // 老师播放作业问题
            url = mHomeworkDemand.getVoiceUrls().getUrl();
        } else if (hwIndex == -1) {
            // 家长播放自己的语音（不一定）
            url = mMyHomework.getStuVoiceUrls().get(voiceIndex).getUrl();
        }

        if (url != null) {
            // When the same clip is already prepared, the seek is applied directly. If the player
            // refuses, it is started again, the seek is applied after the start, and the view is
            // told that playback began.
            if (mIsVoicePrepared && mPlayingPath != null && mPlayingPath.equals(url)) {
                // 点击的两次，是同一个
                if (!mPlayerHelper.seekTo(mLongVoiceDuration * progress / 100)) {

                    // 如果此时播放器没有在播放会返回false，需要重新开始播放
                    mPlayerHelper.start(this);
                    // mLongVoiceDuration comes from the earlier OnPrepared, so the percentage
                    // converts to the correct millisecond offset.
                    mPlayerHelper.seekTo(mLongVoiceDuration * progress / 100);
                    getView().longVoiceStart();
                }
            } else {
                if (hwIndex != mCurrentHwIndex && url.equals(mPlayingPath)) {
                    // 不是同一个作业对应的，但是引用地址相同，为了防止两个道具使用相同语音的情况，播放哪个，哪个都不对了...
                    mPlayerHelper.stop();
                }
                mCurrentHwIndex = hwIndex;
                // For a clip that is not yet prepared, the percentage is stored and the clip is
                // started. onStart then seeks once the duration is known, for example 40 percent
                // of 150000 ms gives 60000 ms.
                mProgress = progress;
                mIsVoicePrepared = false;
                mPlayingPath = url;
                mPlayerHelper.start(url, this, this);
            }
        }
    }

    /**
     * 关闭播放器
     */
    @Override
    public void stopVoice() {
        // Clearing the path and the prepared flag makes the next tap start its clip from the
        // beginning rather than resume.
        mIsVoicePrepared = false;
        mPlayingPath = null;
        mPlayerHelper.stop();
    }

}
