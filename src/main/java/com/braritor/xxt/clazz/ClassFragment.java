/*
 * Shows the class home screen. The header holds a role-dependent background, the user's name and
 * the avatar, and below it sit entry tiles whose handlers admit or refuse the user by role.
 * Red-dot badges on the tiles follow ReadPointManager flags, which are re-read on each lazy
 * resume. Bus events also update them, and opening class time, file sharing or teaching land
 * clears that tile's flag. The parent-circle badge instead shows a count read from the local store
 * on an IO thread and applied on the UI thread. Bus registration starts in init and ends in
 * onDestroyViewLazy, and both Rx subscriptions are disposed in onDestroy.
 */
package com.braritor.xxt.clazz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.Check;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.braritor.xxt.album.classtime.ClassTime;
import com.braritor.xxt.album.classtime.album.ClassTimeActivity;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.rx.RxSchedulers;
import com.braritor.xxt.base.view.BadgeView;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.clazz.parentcircle.ParentCircleEntryActivity;
import com.braritor.xxt.clazz.parentcircle.common.data.source.local.ParentCircleLocalStore;
import com.braritor.xxt.clazz.parentcircle.common.event.UpdateNewMsgEvent;
import com.braritor.xxt.clazz.personaldata.PersonalDataActivity;
import com.braritor.xxt.clazz.schedule.ScheduleMainActivity;
import com.braritor.xxt.clazz.teaching.common.TeachingLandMainActivity;
import com.braritor.xxt.common.component.BaseRxFragment;
import com.braritor.xxt.common.contacts.ContactsManager;
import com.braritor.xxt.common.contacts.ContactsSyncLoadingActivity;
import com.braritor.xxt.common.dao.ReadPointManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.ChangePersonalPhotoEvent;
import com.braritor.xxt.common.event.IdentityChangeEvent;
import com.braritor.xxt.common.event.UpdateClassTimeEvent;
import com.braritor.xxt.common.event.UpdateParCircleEvent;
import com.braritor.xxt.common.event.UpdateShareFileEvent;
import com.braritor.xxt.common.event.school.UpdateSchLandingEvent;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.login.LoginStateEvent;
import com.braritor.xxt.mine.share.common.ShareFileMainActivity;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级Fragment.
 */
public class ClassFragment extends BaseRxFragment {
    private static final String TAG = ClassFragment.class.getSimpleName();
    /**
     * These four views are filled in by the view binder before init runs, and initHeadLayout and
     * initBadgeView rely on them.
     */
    @Bind(R.id.class_iv_file_share)
    ImageView mIvFile;
    @Bind(R.id.class_civ_avator)
    CircleImageView mCivAvator;
    @Bind(R.id.class_tv_name)
    TextView mTvUserName;
    @Bind(R.id.class_iv_background)
    ImageView mIvBackground;

    private ReadPointManager mReadPointManager;
    /**
     * Holds the tile badges in a fixed order, read by the index constants below. initBadgeView
     * must add them in exactly that order.
     */
    private List<BadgeView> mBadgeViews;
    /**
     * Positions in mBadgeViews: class time at 0, parent circle at 1 and teaching land at 2.
     */
    public static final int CLASS_TIME_BADGE = 0;
    public static final int PARENT_CIRCLE_BADGE = 1;
    public static final int TEACHING_LAND_BADGE = 2;

    /**
     * A separate 10dp dot on the file-share icon, kept outside mBadgeViews and shown from the
     * share-file flag.
     */
    private BadgeView mBvFile;
    /**
     * Subscription to the photo-review check. It is disposed only in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Subscription to the parent-circle count query. It is replaced on each query and disposed in
     * onDestroy.
     */
    private Disposable mPCDisposable;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_class;
    }

    /**
     * Order matters here: mBadgeViews and mReadPointManager must exist before initBadgeView fills
     * the list. The parent-circle query returns early unless the list is non-empty and the manager
     * is set.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The check keeps a second init on the same instance from registering twice with the bus.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        initHeadLayout();
        mBadgeViews = new ArrayList<>();
        mReadPointManager = ReadPointManager.getInstance(getContext());
        initBadgeView();
        queryAndShowPCBadgeView();
    }

    /**
     * Loads the unread parent-circle messages and turns their number into the badge at index 1. A
     * query still running is disposed first, so only the newest result reaches the badge.
     */
    private void queryAndShowPCBadgeView() {
        if (Check.isNull(mBadgeViews) || mBadgeViews.size() < 1 || Check.isNull(mReadPointManager)) {
            return;
        }
        ParentCircleLocalStore localStore = new ParentCircleLocalStore(UserManager.getInstance(getContext()));
        if (mPCDisposable != null) {
            mPCDisposable.dispose();
        }
        mPCDisposable = localStore.rxFetchParentCircleNewMsg()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui())
                .subscribeWith(new DisposableObserver<List<ParentCircleNewMsgBean>>() {

                    @Override
                    public void onNext(List<ParentCircleNewMsgBean> parentCircleNewMsgBeans) {
                        // Runs on the UI thread. For example, 3 messages set the tag to 3 and show
                        // the badge with the text "3". 0 messages clear the parent-circle flag and
                        // hide the badge.
                        BadgeView badgeView = mBadgeViews.get(PARENT_CIRCLE_BADGE);
                        if (badgeView != null) {
                            int count = parentCircleNewMsgBeans.size();
                            badgeView.setTag(count);
                            if (count == 0) {
                                mReadPointManager.setParCircle(false);
                                badgeView.hide();
                            } else {
                                badgeView.setText(String.valueOf(count));
                                badgeView.show();
                            }
                            Log.d(TAG, "onNext: " + count);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a read error the badge is left as it was and a toast is shown.
                        showToast("家长圈红点消息读取失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * refreshBadgeViews first sets the three badges from their stored flags. The async
     * parent-circle query then overrides badge 1 with the live count once it arrives.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        MobclickAgent.onPageStart("班级页面");
        refreshBadgeViews();
        checkBadgeView();
        queryAndShowPCBadgeView();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        MobclickAgent.onPageEnd("班级页面");
    }

    /**
     * Ends the bus registration made in init. Handlers stop firing once the view is destroyed,
     * while the Rx subscriptions live on until onDestroy.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * 初始化头部布局.
     */
    private void initHeadLayout() {
        // Picks the header background by role, teacher or not, and loads it as a drawable resource
        // through the image loader.
        if (UserManager.getInstance(getActivity()).isTeacher()) {
            CommonImageLoader.displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.mine_class_head_bg_teacher)), mIvBackground,
                    CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        } else {
            CommonImageLoader.displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.mine_class_head_bg_student)), mIvBackground,
                    CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        }
        mTvUserName.setText(getUserName());
        CommonImageLoader.displayImage(getUserAvator(), mCivAvator, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }

    private String getUserAvator() {
        return UserManager.getInstance(getActivity()).getUserImage();
    }

    /**
     * Gives an empty string in place of an empty or null name, so the name view never shows
     * "null".
     */
    private String getUserName() {
        String userName = UserManager.getInstance(getActivity()).getUserName();
        if (Check.isEmpty(userName)) {
            return "";
        }
        return userName;
    }

    /**
     * Rebuilds the whole header, background included, after the identity changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveIdentityChangeEvent(IdentityChangeEvent event) {
        initHeadLayout();
    }

    /**
     * Despite its name, this overload handles login-state events and redraws the header only after
     * a successful login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveIdentityChangeEvent(LoginStateEvent event) {
        if (event.isLoginSuccess) {
            initHeadLayout();
        }
    }

    /**
     * Shows the file dot without touching the stored flag. The next resume runs checkBadgeView,
     * which can hide it again if the flag is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveShareFileEvent(UpdateShareFileEvent event) {
        if (mBvFile != null) {
            mBvFile.show();
        }
    }

    /**
     * Reloads only the avatar image. Name and background stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePersonalPhotoEvent(ChangePersonalPhotoEvent event) {
        CommonImageLoader.displayImage(getUserAvator(), mCivAvator, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }

    /**
     * 进入班级时光首页.
     */
    @OnClick(R.id.class_rl_time)
    public void onClassTime() {
        if (isAdministrator()) {
            showToast("您当前没有权限访问该模块");
        } else if (!isTeacher()) {
            ClassTime.start(getActivity());
            mReadPointManager.setClassTime(false);
        } else {
            if (!isEmptyClassList()) {
                ClassTimeActivity.start(getActivity());
                mReadPointManager.setClassTime(false);
            } else {
                showToast("您无任何任教班级,无法进入该模块");
            }
        }
    }

    /**
     * 进入个人信息页面.
     */
    @OnClick(R.id.class_civ_avator)
    public void onClickPhoto() {
        PersonalDataActivity.startActivity(getActivity());
    }


    /**
     * 文件共享.
     */
    @OnClick(R.id.class_rl_file_share)
    public void onClickPark() {
        if (!isTeacher()) {
            ShareFileMainActivity.startActivity(getActivity());
            ReadPointManager.getInstance(getContext()).setShareFile(false);
        } else {
            if (!isEmptyClassList()) {
                ShareFileMainActivity.startActivity(getActivity());
                ReadPointManager.getInstance(getContext()).setShareFile(false);
            } else {
                showToast("您无任何任教班级,无法进入该模块");
            }
        }
    }

    /**
     * 学校教学园地入口.
     */
    @OnClick(R.id.class_rl_teaching)
    public void onClickTeachingLand() {
        if (isAdministrator()) {
            showToast("您当前没有权限访问该模块");
        } else if (!isTeacher()) {
            TeachingLandMainActivity.startActivity(getActivity());
            mReadPointManager.setTeachingLand(false);
        } else {
            if (!isEmptyClassList()) {
                TeachingLandMainActivity.startActivity(getActivity());
                mReadPointManager.setTeachingLand(false);
            } else {
                showToast("您无任何任教班级,无法进入该模块");
            }
        }
    }

    /**
     * 班级圈入口.
     */
    @OnClick(R.id.class_rl_discover)
    public void onClickParentCircle() {
        if (isAdministrator()) {
            showToast("您当前没有权限访问该模块");
        } else if (!isTeacher()) {
            doGoParCircleActivity();
        } else {
            if (!isEmptyClassList()) {
                doGoParCircleActivity();
            } else {
                showToast("您无任何任教班级,无法进入该模块");
            }
        }
    }

    /**
     * The sync screen is given the parent-circle entry class as the screen to open next, so the
     * user still reaches the circle after syncing.
     */
    private void doGoParCircleActivity() {
        ContactsManager manager = ContactsManager.getInstance(getContext());
        // 状态为 1 时先进入通讯录同步页面
        if (manager.getState() == 1) {
            ContactsSyncLoadingActivity.startActivity(getContext(), ParentCircleEntryActivity.class);
        } else {
            ParentCircleEntryActivity.startActivity(getActivity());
        }
    }

    /**
     * 课表入口.
     */
    @OnClick(R.id.class_rl_schdule)
    public void onClickSchedule() {
        if (isAdministrator()) {
            showToast("您当前没有权限访问该模块");
        } else if (!isTeacher()) {
            ScheduleMainActivity.startActivity(getActivity());
        } else {
            if (!isEmptyClassList()) {
                ScheduleMainActivity.startActivity(getActivity());
            } else {
                showToast("您无任何任教班级,无法进入该模块");
            }
        }
    }

    /**
     * 成长之树入口.
     */
    @OnClick(R.id.class_rl_tree)
    public void onClickHomework() {
        // Shows only a coming-soon toast and opens no screen.
        showToast("敬请期待");
    }

    /**
     * 当前用户是否是管理员.
     *
     * @return true 管理员
     */
    private boolean isAdministrator() {
        return UserManager.getInstance(getActivity()).isAdministrator();
    }

    /**
     * Creates each badge against its tile icon. Parent circle has no fixed size, so it can grow to
     * fit its count text, while the others are 10dp dots.
     */
    private void initBadgeView() {
        mBvFile = new BadgeView(getActivity(), mIvFile);
        // Hidden until checkBadgeView reads the share-file flag on resume.
        mBvFile.hide();
        mBvFile.setWidth(mBvFile.dipToPixels(10));
        mBvFile.setHeight(mBvFile.dipToPixels(10));

        // 初始化班级时光红点
        View classTimeView = findViewById(R.id.class_iv_time);
        BadgeView badgeView = new BadgeView(getActivity(), classTimeView);
        mBadgeViews.add(badgeView);
        badgeView.setWidth(badgeView.dipToPixels(10));
        badgeView.setHeight(badgeView.dipToPixels(10));

        // 初始化班级圈红点
        View parentCircleView = findViewById(R.id.class_iv_discover);
        BadgeView partCircleBadgeView = new BadgeView(getActivity(), parentCircleView);
        mBadgeViews.add(partCircleBadgeView);

        // 初始化学校教学园地
        View teachingLandView = findViewById(R.id.class_iv_teaching);
        BadgeView teachingLandBadgeView = new BadgeView(getActivity(), teachingLandView);
        mBadgeViews.add(teachingLandBadgeView);
        teachingLandBadgeView.setWidth(teachingLandBadgeView.dipToPixels(10));
        teachingLandBadgeView.setHeight(teachingLandBadgeView.dipToPixels(10));
    }

    /**
     * Reads the flag from the singleton again on every call. A null mBvFile leaves nothing shown
     * or hidden.
     */
    private void checkBadgeView() {
        boolean isShowFile = ReadPointManager.getInstance(getContext()).getShareFile();
        if (isShowFile && mBvFile != null) {
            mBvFile.show();
        } else if (mBvFile != null) {
            mBvFile.hide();
        }
    }


    /**
     * Returns early while the fragment is being removed, has no view yet, or lacks the manager.
     * Any list size other than 3 also returns, which keeps the index lookups below within range.
     */
    private void refreshBadgeViews() {
        if (isRemoving() || Check.isNull(getView()) || Check.isNull(mReadPointManager)) {
            return;
        }

        if (mBadgeViews.size() != 3) {
            return;
        }
        if (mReadPointManager.getClassTime()) {
            mBadgeViews.get(CLASS_TIME_BADGE).show();
        } else {
            mBadgeViews.get(CLASS_TIME_BADGE).hide();
        }
        if (mReadPointManager.getParCircle()) {
            mBadgeViews.get(PARENT_CIRCLE_BADGE).show();
        } else {
            mBadgeViews.get(PARENT_CIRCLE_BADGE).hide();
        }
        if (mReadPointManager.getTeachingLand()) {
            mBadgeViews.get(TEACHING_LAND_BADGE).show();
        } else {
            mBadgeViews.get(TEACHING_LAND_BADGE).hide();
        }

    }

    /**
     * 任教班级列表是否为空.
     *
     * @return 真则为空
     */
    private boolean isEmptyClassList() {
        UserManager manager = UserManager.getInstance(getContext());
        List<Clazz> clazzList = manager.getTeacheClazz();
        if (clazzList == null || clazzList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前角色是否是老师.
     *
     * @return true 老师
     */
    private boolean isTeacher() {
        return UserManager.getInstance(getActivity()).isTeacher();
    }

    /**
     * Runs the store query again, so the badge can show a new count or hide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateParCircleNewMsgEvent(UpdateNewMsgEvent event) {
        queryAndShowPCBadgeView();
    }

    /**
     * Shows badge 1 without setting its text or flag. The next resume or count query sets it back
     * from the stored data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateParCircleEvent(UpdateParCircleEvent event) {
        if (mBadgeViews != null) {
            BadgeView badgeView = mBadgeViews.get(PARENT_CIRCLE_BADGE);
            if (badgeView != null) {
                com.evsatro.mothership.android.Log.d(TAG, "家长圈红点更新成功");
                badgeView.show();
            } else {
                com.evsatro.mothership.android.Log.d(TAG, "家长圈红点更新失败");
            }
        }
    }

    /**
     * Shows the teaching-land dot only. The stored flag is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateTeachingLandEvent(UpdateSchLandingEvent event) {
        if (mBadgeViews != null) {
            BadgeView badgeView = mBadgeViews.get(TEACHING_LAND_BADGE);
            if (badgeView != null) {
                badgeView.show();
            }
        }
    }

    /**
     * Shows the class-time dot only. The stored flag is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateClassTime(UpdateClassTimeEvent event) {
        if (mBadgeViews != null) {
            BadgeView badgeView = mBadgeViews.get(CLASS_TIME_BADGE);
            if (badgeView != null) {
                badgeView.show();
            }
        }
    }

    //是否有老师待审核照片
    public void checkClasstimeExaminePhoto() {
        Log.d(TAG, "checkClasstimeExaminePhoto: ");
        UserManager manager = UserManager.getInstance(getActivity());
        String leadingClassId = manager.getLeadingClassForTec();//班主任所带班级id
        boolean isHeadTeacher = manager.isHeadTeacher();//是否是班主任
        if (!isHeadTeacher) {//不是班主任
            Log.d(TAG, "!isHeadTeacher: ");
            return;
        }
        if (Check.isEmpty(leadingClassId)) {
            Log.d(TAG, ":!leadingClassId ");
            return;
        }

        mDisposable = ClassTime.getIsNeedExamine(leadingClassId)
                .compose(SchedulerTransformer.autoTransform())
                .subscribe(booleanBean -> {
                    // A successful response means there are photos waiting for review, so a
                    // confirmation dialog opens. Errors are only logged.
                    if (booleanBean.isSuccess()) {
                        gotoClasstimeExamine(leadingClassId);
                        Log.d(TAG, "isSuccess: ");
                    }
                }, throwable -> Log.e(TAG, "checkClasstimeExaminePhoto: ", throwable));
    }

    /**
     * Opens the class-time review for this class only when the positive button is pressed. Any
     * other answer just closes the dialog.
     */
    private void gotoClasstimeExamine(String classId) {
        DialogFragmentHelper.showConfirmDailog(getFragmentManager(), "你有未审核的照片，请前往时光影音审核照片！", result -> {
            if (result == DialogInterface.BUTTON_POSITIVE) {
                ClassTime.startAndGoExamine(getActivity(), classId);
            }
        });
    }

    /**
     * Disposes both subscriptions so their callbacks no longer touch this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mPCDisposable != null) {
            mPCDisposable.dispose();
        }
    }
}
