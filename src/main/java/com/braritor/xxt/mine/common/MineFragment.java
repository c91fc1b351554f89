package com.braritor.xxt.mine.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.Check;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.view.BadgeView;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.bean.ExamBean;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.bean.generated.ExamBeanDao;
import com.braritor.xxt.bean.generated.IMMessageBeanDao;
import com.braritor.xxt.bean.generated.SchMessageBeanDao;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.common.event.UpdateStuHomeworkRedCountEvent;
import com.braritor.xxt.clazz.homework.common.event.UpdateTeaHomeworkRedCountEvent;
import com.braritor.xxt.clazz.homework.main.HomeworkMainActivity;
import com.braritor.xxt.clazz.personaldata.PersonalDataActivity;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.contacts.ContactsManager;
import com.braritor.xxt.common.contacts.ContactsSyncLoadingActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.ChangePersonalPhotoEvent;
import com.braritor.xxt.common.event.IdentityChangeEvent;
import com.braritor.xxt.common.event.UpdateApplyBVEvent;
import com.braritor.xxt.common.event.UpdateBridgeBVEvent;
import com.braritor.xxt.common.event.UpdateExamBVEvent;
import com.braritor.xxt.common.event.UpdateMessageBVEvent;
import com.braritor.xxt.common.event.UpdateScoreBVEvent;
import com.braritor.xxt.common.event.UpdateScoreBVEventTemp;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.login.LoginStateEvent;
import com.braritor.xxt.mine.apply.common.ApplyCommonApi;
import com.braritor.xxt.mine.apply.common.ApplyMainActivity;
import com.braritor.xxt.mine.apply.teacher.list.TecClassRedPointBean;
import com.braritor.xxt.mine.bridge.contacts.MineBridgeActivity;
import com.braritor.xxt.mine.message.main.SchMessageMainActivity;
import com.braritor.xxt.mine.reward.common.RewardMainActivity;
import com.braritor.xxt.mine.score.ScoreMainActivity;
import com.braritor.xxt.mine.score.common.api.ScoreApi;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = MineFragment.class.getSimpleName();
    @Bind(R.id.mine_rl_head)
    RelativeLayout mRlHead;
    @Bind(R.id.mine_rl_message)
    RelativeLayout mRlMessage;
    @Bind(R.id.mine_rl_score)
    RelativeLayout mRlScore;
    @Bind(R.id.mine_rl_reward)
    RelativeLayout mRlReward;
    @Bind(R.id.mine_rl_bridge)
    RelativeLayout mRlBridge;
    @Bind(R.id.mine_rl_apply)
    RelativeLayout mRlApply;
    @Bind(R.id.mine_rl_homework)
    RelativeLayout mRlHomework;
    @Bind(R.id.mine_tv_name)
    TextView mTvName;
    @Bind(R.id.mine_civ_avator)
    CircleImageView mCirAvator;
    @Bind(R.id.mine_iv_message)
    ImageView mIvMessage;
    @Bind(R.id.mine_iv_reward)
    ImageView mIvReward;
    @Bind(R.id.mine_iv_apply)
    ImageView mIvApply;
    @Bind(R.id.mine_iv_score)
    ImageView mIvScore;
    @Bind(R.id.mine_iv_bridge)
    ImageView mIvBridge;
    @Bind(R.id.mine_iv_homework)
    ImageView mIvHomework;
    @Bind(R.id.mine_iv_background)
    ImageView mIvBackground;
    private Toastor mToastor;
    private BadgeView mBvMessage;
    private BadgeView mBvScore;
    private BadgeView mBvReward;
    private BadgeView mBvApply;
    private BadgeView mBvBridge;
    private BadgeView mBvHomework;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // 注册事件
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        mToastor = new Toastor(getActivity());
        initListener();
        initBadgeView();
        initHeadLayout();
        queryAndShowAllBadgeView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        MobclickAgent.onPageStart("我的页面");
        checkBadgeView();
    }

    private void checkBadgeView() {
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        MobclickAgent.onPageEnd("我的页面");
    }

    /**
     * 初始化头部信息
     */
    private void initHeadLayout() {
        if (UserManager.getInstance(getActivity()).isTeacher()) {
            CommonImageLoader.displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.mine_class_head_bg_teacher)), mIvBackground, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        } else {
            CommonImageLoader.displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.mine_class_head_bg_student)), mIvBackground, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        }

        mTvName.setText(getUserName());
        CommonImageLoader.displayImage(getUserAvatar(), mCirAvator, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }


    /**
     * 获取用户头像
     */
    private String getUserAvatar() {
        return UserManager.getInstance(getActivity()).getUserImage();
    }

    /**
     * 获取用户名称
     */
    private String getUserName() {
        String realName = UserManager.getInstance(getActivity()).getUserName();
        if (Check.isEmpty(realName)) {
            realName = "";
        }
        return realName;
    }


    private void initListener() {
        mCirAvator.setOnClickListener(this);
        mRlMessage.setOnClickListener(this);
        mRlMessage.setOnClickListener(this);
        mRlScore.setOnClickListener(this);
        mRlReward.setOnClickListener(this);
        mRlBridge.setOnClickListener(this);
        mRlApply.setOnClickListener(this);
        mRlHomework.setOnClickListener(this);
    }


    /**
     * 初始化小红点
     */
    private void initBadgeView() {
        mBvMessage = new BadgeView(getActivity(), mIvMessage);
        mBvScore = new BadgeView(getActivity(), mIvScore);
        mBvReward = new BadgeView(getActivity(), mIvReward);
        mBvApply = new BadgeView(getActivity(), mIvApply);
        mBvBridge = new BadgeView(getActivity(), mIvBridge);
        mBvHomework = new BadgeView(getActivity(), mIvHomework);


        mBvMessage.hide();
        mBvScore.hide();
        mBvReward.hide();
        mBvApply.hide();
        mBvBridge.hide();
        mBvHomework.hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //个人头像
            case R.id.mine_civ_avator:
                PersonalDataActivity.startActivity(getActivity());
                break;
            case R.id.mine_rl_apply:
                if (!isTeacher()) {
                    ApplyMainActivity.startActivity(getActivity());
                } else {
                    if (!isEmptyClassList()) {
                        ApplyMainActivity.startActivity(getActivity());
                    } else {
                        showToast("您无任何任教班级,无法进入该模块");
                    }
                }
                break;
            case R.id.mine_rl_bridge:

                final int _state = ContactsManager.getInstance(getContext()).getState();
                // 通讯录同步中时先进入同步等待页
                if (_state == 1) {
                    ContactsSyncLoadingActivity.startActivity(getContext(), MineBridgeActivity.class);
                } else {
                    MineBridgeActivity.startActivity(getActivity());
                }

                break;
            case R.id.mine_rl_homework:

                HomeworkMainActivity.startActivity(getActivity());
                break;
            case R.id.mine_rl_message:
                String userId = getUserId();
                if (userId.equals("kefu001")) {
                    //不展示校园通知
                    mToastor.showToast("您当前没有权限访问该模块");
                    return;
                }
                int state = ContactsManager.getInstance(getContext()).getState();
                if (state == 1) {
                    ContactsSyncLoadingActivity.startActivity(getContext(), SchMessageMainActivity.class);
                } else {
                    SchMessageMainActivity.startActivity(getContext());
                }
                break;
            case R.id.mine_rl_reward:
                if (isAdministrator()) {
                    mToastor.showToast("您当前没有权限访问该模块");
                    return;
                }
                if (!isTeacher()) {
                    RewardMainActivity.startActivity(getActivity());
                } else {
                    if (!isEmptyClassList()) {
                        RewardMainActivity.startActivity(getActivity());

                    } else {
                        showToast("您无任何任教班级,无法进入该模块");
                    }
                }

                break;
            case R.id.mine_rl_score:
                if (isAdministrator()) {
                    mToastor.showToast("您当前没有权限访问该模块");
                    return;
                }
                if (!isTeacher()) {
                    ScoreMainActivity.startActivity(getActivity());
                } else {
                    if (!isEmptyClassList()) {
                        ScoreMainActivity.startActivity(getActivity());
                    } else {
                        showToast("您无任何任教班级,无法进入该模块");
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveIdentityChangeEvent(LoginStateEvent event) {
        if (event.isLoginSuccess) {
            initHeadLayout();
            queryAndShowAllBadgeView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessageEvent(UpdateMessageBVEvent event) {
        //设置  校园通知  红点
        queryAndShowSchoolMessageCount();

        Log.d(TAG, "更新校园通知红点");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBridegeEvent(UpdateBridgeBVEvent event) {
        queryAndShowUnReadeBridgeCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveIdentityChangeEvent(IdentityChangeEvent event) {
        initHeadLayout();
        queryAndShowAllBadgeView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveScoreEvent(UpdateScoreBVEvent bean) {
        queryAndShowScoreCountForPar();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveScoreTempEvent(UpdateScoreBVEventTemp tempEvent) {
        if (mBvScore.getVisibility() == View.VISIBLE) {
            String countText = mBvScore.getText().toString();
            int count = Integer.valueOf(countText);
            count++;
            mBvScore.setText(String.valueOf(count));
        } else {
            mBvScore.setVisibility(View.VISIBLE);
            mBvScore.setText(String.valueOf(1));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveScoreEvent(UpdateExamBVEvent bean) {
        Log.d(TAG, "收到查询考试事件");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePersonalPhotoEvent(ChangePersonalPhotoEvent event) {
        CommonImageLoader.displayImage(getUserAvatar(), mCirAvator, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveApplyEvent(UpdateApplyBVEvent event) {
        queryAndShowUnCheckApply();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHomeworkEvent(UpdateStuHomeworkRedCountEvent event) {
        queryAndShowHomeworkCountForPar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHomeworkEvent(UpdateTeaHomeworkRedCountEvent event) {
        queryAndShowHomeworkCountForTea();
    }

    /***
     * 显示各页面小红点的数目
     */
    private void queryAndShowAllBadgeView() {
        boolean isTeacher = UserManager.getInstance(getActivity()).isTeacher();
        if (isTeacher) {
            if (mBvReward != null) {
                mBvReward.hide();
            }
            queryAndShowHomeworkCountForTea();
        } else {
            if (mBvApply != null) {
                mBvApply.hide();
            }
            queryAndShowScoreCountForPar();
            queryAndShowHomeworkCountForPar();
        }
        queryAndShowUnCheckApply();
        queryAndShowSchoolMessageCount();
        queryAndShowUnReadeBridgeCount();
        queryAndShowNewFileCount();
    }

    /***
     * 显示老师未批改的作业的数目
     */
    @SuppressLint("CheckResult")
    private void queryAndShowHomeworkCountForTea() {
        final UserManager userManager = UserManager.getInstance(getActivity());
        HomeworkApi.teaGetNotCorrectedCount(userManager.getUserId())
                .compose(SchedulerTransformer.autoTransform())
                .subscribe(integer -> {
                    if (mBvHomework != null) {
                        mBvHomework.setText(String.valueOf(integer));
                        if (integer.intValue() > 0) {
                            mBvHomework.show();
                        } else {
                            mBvHomework.hide();
                        }
                    }
                }, throwable -> showToast("获取作业未批改数量失败"));
    }


    /***
     * 显示家长未阅读的作业的数目
     */
    @SuppressLint("CheckResult")
    private void queryAndShowHomeworkCountForPar() {

        final UserManager userManager = UserManager.getInstance(getActivity());
        HomeworkApi.stuGetNotReadCount(userManager.getKidId())
                .compose(SchedulerTransformer.autoTransform())
                .subscribe(integer -> {
                    if (mBvHomework != null) {
                        mBvHomework.setText(String.valueOf(integer));
                        if (integer.intValue() > 0) {
                            mBvHomework.show();
                        } else {
                            mBvHomework.hide();
                        }
                    }
                }, throwable -> showToast("获取作业未阅数量失败"));
    }

    /***
     * 显示未读消息的数目
     */
    private void queryAndShowUnReadeBridgeCount() {
        //查询未读通信信息
        Task.call(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                DaoManager daoManager = UserManager.
                        getInstance(getActivity()).getDaoManager();
                QueryBuilder<IMMessageBean> builder = daoManager.query(IMMessageBean.class);
                builder.where(IMMessageBeanDao.Properties.ReadStatus.eq("0"));
                long count = builder.count();
                return count;
            }
        }, sWorkExecutor).continueWith(new Continuation<Long, Void>() {
            @Override
            public Void then(Task<Long> task) throws Exception {
                Long result = task.getResult();

                if (result == null || result <= 0) {
                    mBvBridge.setText("0");
                    mBvBridge.hide();
                } else {

                    mBvBridge.setText(String.valueOf(result));
                    mBvBridge.show();
                }
                return null;
            }
        }, sUIExecutor);

    }

    /***
     * 显示未读校园通知的数目
     */
    private void queryAndShowSchoolMessageCount() {
        //查询未读校园通知
        Task.call(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                DaoManager daoManager = UserManager.
                        getInstance(getActivity()).getDaoManager();
                QueryBuilder<SchMessageBean> builder = daoManager.query(SchMessageBean.class);
                builder.where(SchMessageBeanDao.Properties.ReadState.eq("0"));
                long count = builder.count();
                return count;
            }
        }, sWorkExecutor).continueWith(new Continuation<Long, Void>() {
            @Override
            public Void then(Task<Long> task) throws Exception {
                Long result = task.getResult();
                Log.d(TAG, "builder.count" + result);
                if (result == null || result <= 0) {

                    mBvMessage.setText("0");
                    mBvMessage.hide();

                } else {
                    Log.d(TAG, result + "未读");
                    mBvMessage.setText(String.valueOf(result));
                    mBvMessage.show();
                }
                return null;
            }
        }, sUIExecutor);

    }

    /***
     *显示未查询成绩的数目为家长
     */
    private void queryAndShowScoreCountForPar() {
        android.util.Log.d(TAG, "queryAndShowScoreCountForPar: 查询未阅");
        final UserManager userManager = UserManager.
                getInstance(getActivity());
        Task.call(new Callable<Integer>() {
                      @Override
                      public Integer call() throws Exception {
                          //查询未读新成绩数目
                          return ScoreApi.getNoReadCount(MineCommonApi.getCurrentSemesterIdSync(userManager), userManager.getKidId(), userManager.getClazzId());
                      }
                  }, sWorkExecutor)
                .continueWith(new Continuation<Integer, Void>() {
                    @Override
                    public Void then(Task<Integer> task) throws Exception {
                        Integer result = task.getResult();
                        android.util.Log.d(TAG, "then: " + result);
                        if (result != null && result > 0) {

                                mBvScore.setText(String.valueOf(result));
                                mBvScore.show();

                        } else {
                            mBvScore.setText("0");
                            mBvScore.hide();
                        }

                        return null;
                    }
                }, sUIExecutor);

    }

    private void queryAndShowExamCountForTec() {
        Task.call(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                DaoManager manager =
                        UserManager.getInstance(getActivity()).getDaoManager();
                return manager.query(ExamBean.class).where(ExamBeanDao.Properties.ReadStatus.notEq("1")).count();
            }
        }, sWorkExecutor).continueWith(new Continuation<Long, Void>() {
            @Override
            public Void then(Task<Long> task) throws Exception {
                Long result = task.getResult();
                if (result == null || result <= 0) {
                    mBvScore.setText("0");
                    mBvScore.hide();
                } else {
                    mBvScore.setText(String.valueOf(result));
                    mBvScore.show();
                }

                return null;
            }
        }, sUIExecutor);
    }

    /***
     * 显示未审核的请假条的数目
     */
    private void queryAndShowUnCheckApply() {
        final String teacherId = UserManager.getInstance(getContext())
                .getUserId();
        final List<Clazz> clazzList = UserManager.getInstance(getContext()).getTeacheClazz();
        Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return MineCommonApi.getCurrentSemesterIdSync(getContext());
            }
        }, sHTTPExecutor).continueWith(new Continuation<String, List<TecClassRedPointBean>>() {
            @Override
            public List<TecClassRedPointBean> then(Task<String> task) throws Exception {

                return ApplyCommonApi.getAllApplyRedCount(teacherId, task.getResult(), clazzList);
            }
        }, sHTTPExecutor).continueWith(new Continuation<List<TecClassRedPointBean>, Void>() {
            @Override
            public Void then(Task<List<TecClassRedPointBean>> task) throws Exception {
                List<TecClassRedPointBean> result = task.getResult();
                int redResult = 0;
                if (!Check.isEmpty(result)) {
                    for (TecClassRedPointBean redPointBean : result) {
                        redResult += redPointBean.getRedPointNum();
                    }
                    Log.d("请假条返回的红点", "红点" + redResult);
                }

                if (redResult > 0) {
                    mBvApply.setText(String.valueOf(redResult));
                    mBvApply.show();
                } else {
                    mBvApply.setText("0");
                    mBvApply.hide();
                }
                return null;
            }
        }, sUIExecutor);
    }

    private void queryAndShowNewFileCount() {
        //todo 显示文件助手未读的消息数目
    }

    /**
     * 判断当前用户是否为老师
     */
    private boolean isTeacher() {
        return UserManager.getInstance(getActivity()).isTeacher();
    }

    /**
     * 获取用户id
     */
    private String getUserId() {
        return UserManager.getInstance(getActivity()).getUserId();
    }

    /**
     * 判断当前用户是否为管理员
     */
    private boolean isAdministrator() {
        return UserManager.getInstance(getActivity()).isAdministrator();
    }

    /**
     * 判断当前用户所管理的班级
     *
     * @return 返回为false说明当前用户管理了班级,返回为true说明当前用户没有管理班级
     */
    private boolean isEmptyClassList() {
        UserManager userManager = UserManager.getInstance(getContext());
        List<Clazz> clazzList = userManager.getTeacheClazz();
        if (clazzList == null || clazzList.size() == 0) {
            return true;
        }
        return false;
    }

}
