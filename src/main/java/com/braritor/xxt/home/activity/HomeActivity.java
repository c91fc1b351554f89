/*
 * Runs the app's home screen: a ViewPager of three fragments (school list, mine, class) kept in
 * step with a bottom tab bar, a title bar whose left button opens a slide-in drawer menu, and a
 * pop-up menu. init builds everything in a fixed order, making the fragments before the pager and
 * tabs that use them, and then asks the server whether a newer version exists. Tab taps and page
 * swipes both pass through showFragmentIfLogined, which lets pages 1 and 2 open only after login
 * and otherwise starts login and snaps the selection back. Event-bus subscriptions react to login,
 * logout, identity change and push setup by restarting eye protection, moving pages or syncing
 * messages. Identity and semester lists are cached in fields and fetched again when they are
 * empty.
 */
package com.braritor.xxt.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.evsatro.mothership.assit.AppHelper;
import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.utils.Check;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braritor.im.chat.helper.login.IMLoginHelper;
import com.braritor.xxt.R;
import com.braritor.xxt.about.DevelopActivity;
import com.braritor.xxt.about.feedback.FeedbackActivity;
import com.braritor.xxt.about.help.HelpActivity;
import com.braritor.xxt.about.setting.SettingActivity;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.download.DownloadService;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.bean.IdentitiesBean;
import com.braritor.xxt.bean.SemestersBean;
import com.braritor.xxt.clazz.ClassFragment;
import com.braritor.xxt.clazz.personaldata.changepassword.ChangePasswordActivity;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.dialog.UpdateDialogFragment;
import com.braritor.xxt.common.event.GiveUpLoginEvent;
import com.braritor.xxt.common.event.IdentityChangeEvent;
import com.braritor.xxt.common.event.InitTagsAndAliasSuccessEvent;
import com.braritor.xxt.common.event.LoginOutEvent;
import com.braritor.xxt.common.net.api.CheckUpdateApi;
import com.braritor.xxt.common.net.bean.UpdateBean;
import com.braritor.xxt.common.protect.EyeProtector;
import com.braritor.xxt.common.utils.ShareSDKHelper;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.common.view.CommonTabBean;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;
import com.braritor.xxt.home.adapter.HomeMenuAdapter;
import com.braritor.xxt.home.adapter.MenuItem;
import com.braritor.xxt.home.constant.HomeConstant;
import com.braritor.xxt.home.constant.UpdateIgnoreManager;
import com.braritor.xxt.home.datamodel.SwitchApi;
import com.braritor.xxt.home.view.PopMenu;
import com.braritor.xxt.login.LoginGuide;
import com.braritor.xxt.login.LoginStateEvent;
import com.braritor.xxt.mine.common.MineCommonApi;
import com.braritor.xxt.mine.common.MineFragment;
import com.braritor.xxt.push.IMPushHelper;
import com.braritor.xxt.push.push.offline.SyncOfflineMessageHelper;
import com.braritor.xxt.school.fragment.SchoolListFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements View.OnClickListener,ClickableAdapter.OnItemClickListener {


    private final String TAG = getClass().getSimpleName();

    private static final int CODE_REQUEST_SHARE = 1;
    /**
     * Storage write permission, requested through MSPermissions.request before downloading an
     * update APK and before sharing.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The bound fields are package-private because the generated binder in the same package
     * assigns them directly during bind.
     */
    @Bind(R.id.main_vp_pager)
    ViewPager mViewPager;
    @Bind(R.id.main_slide_tab_layout)
    CommonTabLayout mCommonTabLayout;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnMenu;
    @Bind(R.id.main_dl_drawer)
    DrawerLayout mDlMenu;
    @Bind(R.id.main_rv_menu)
    RecyclerView mRvMenu;
    @Bind(R.id.main_rl_menu)
    RelativeLayout mRlMenu;

    private PopMenu popMenu;
    /**
     * Pages 0 and 1 of the pager. initFrgaments either finds them by tag after a recreation or
     * creates them fresh.
     */
    private Fragment mSchoolFragment;
    private Fragment mMineFragment;

    /**
     * Typed as ClassFragment rather than Fragment because onPageSelected calls
     * checkClasstimeExaminePhoto on it when page 2 is shown.
     */
    private ClassFragment mClassFragment;

    private List<IdentitiesBean> mIdentitiesList;   // 身份列表(保存以后避免每次都要申请)
    private List<SemestersBean> mSemestersList; // 学期列表
    private FragmentManager mFragmentManager;
    private UserManager mUserManager;
    /**
     * The user id the cached identity list belongs to. changeIdentity fetches again when the
     * current user id differs from it.
     */
    private String mUserId;
    private Toastor mToastor;

    private List<MenuItem> mMenuItemList;   // 侧滑菜单的条目列表

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mToastor = new Toastor(this);
        // The guard keeps the same subscriber from being registered a second time. onDestroy
        // unregisters it.
        if(!EventBus.getInstance().isRegistered(this)){
            EventBus.getInstance().register(this);
        }
        mTvTitle.setText(getSchoolName());
        mBtnMenu.setVisibility(View.VISIBLE);
        // Kept in a field because changeIdentity, changeSemester and the identity dialog later
        // pass it to SwitchApi and LoginGuide.
        mUserManager = UserManager.getInstance(this);
        // Order matters here. initViewPager reads the fragments made by initFrgaments, and
        // initMenu reads the mMenuItemList filled by initMenuData.
        initFrgaments();
        initViewPager();
        initCommonTabLayout();
        initPopMenu();
        checkUpdateVersion();
        initMenuData();
        initMenu();
        fitDrawerLayoutToStatBar();
        startEyeProtect();
    }

    /**
     * Cancel and then restart, so eye protection follows the new identity. A switch to a teacher
     * leaves it stopped, and a non-teacher identity starts it again.
     */
    @Subscribe
    public void onIdentityChange(IdentityChangeEvent event){
        EyeProtector.get().cancel();
        startEyeProtect();
    }

    /**
     * After logout, startEyeProtect sees isLogin false and returns, so protection stays cancelled.
     */
    @Subscribe
    public void onLoginOut(LoginOutEvent event){
        EyeProtector.get().cancel();
        startEyeProtect();
    }

    private void startEyeProtect(){
        UserManager userManager = UserManager.getInstance(this);
        // Protection runs only for a logged-in user who is not a teacher. Everyone else returns
        // without touching the protector.
        if(!userManager.isLogin() || userManager.isTeacher()){
            return;
        }
        EyeProtector.get().start();
    }

    /**
     * Asks the server for the latest version for the current school. The update dialog opens only
     * when that version is newer than both the install and the stored ignore version. Network
     * errors are dropped without any message.
     */
    private void checkUpdateVersion() {

        // 检测新版本
        CheckUpdateApi.checkVersion(SchoolInfoManager.getInstance(this).getSchoolId(), new com.braritor.xxt.common.net.Callback<UpdateBean>() {

            @Override
            public void onSuccess(final UpdateBean bean) {
                // With no bean there is no server version to compare, so nothing is shown.
                if (bean == null) {
                    return;
                }
                String now = AppHelper.getVersionName(HomeActivity.this);
                String server = bean.getVersion();
                Log.d(TAG, "onSuccess: version = " + server);
                Log.d(TAG, "onSuccess: getOldestVersion = " + bean.getOldestVersion());
                String ignore = UpdateIgnoreManager.getInstance(HomeActivity.this).getKeyIgnore();
                Log.d(TAG, "onSuccess: ignore = " + ignore);
                // Versions are compared part by part as numbers. For example, "1.9.0" against
                // "1.10.0" is negative, so the prompt goes on. Equal or newer installs stop here.
                if (now == null || server == null || AppHelper.compareVersion(now, server) >= 0) {
                    return;
                }
                // Stops when the server version is not newer than the stored ignore version. For
                // example, server 2.1.0 against ignore 2.1.0 compares to 0, so that release is not
                // offered.
                if (AppHelper.compareVersion(server, ignore) <= 0) {
                    return;
                }
                showUploadDialog(bean);
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    /**
     * isCancelable becomes false when the installed version is older than the bean's oldest
     * version. For example, installed 1.2.0 against oldest 1.5.0 compares negative, so the dialog
     * is created as non-cancelable.
     */
    private void showUploadDialog(final UpdateBean bean) {
        boolean isCancelable = true;
        String now = AppHelper.getVersionName(HomeActivity.this);
        if (AppHelper.compareVersion(now, bean.getOldestVersion()) < 0) {
            isCancelable = false;
        }
        final UpdateDialogFragment fragment = UpdateDialogFragment.newInstance(bean.getVersion(),
                bean.getDetail(), isCancelable);
        fragment.setOnDialogListener(new UpdateDialogFragment.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // The download writes to external storage, so it starts only after every
                // permission in PERMISSIONS is granted. On denial a toast asks the user to allow
                // the permission and tap download again.
                MSPermissions.request(
                        HomeActivity.this, PERMISSIONS, new MSPermissionCallback() {

                            @Override
                            public void onGrantedAll(String[] permissions) {
                                // The file name is a fixed prefix, then the server version, then
                                // .apk. The URL is HOST_SEC_URL followed by the bean's relative
                                // url, and the file is saved under SAVE_PATH plus apk.
                                DownloadService.startService(
                                        HomeActivity.this,
                                        "优校云"+bean.getVersion()+".apk",
                                        AppConstant.HOST_SEC_URL
                                                + bean.getUrl(),
                                        AppConstant.SAVE_PATH + "apk");
                            }

                            @Override
                            public void onDenied(String[] permissions, boolean[] grantedResult) {
                                mToastor.showToast("更新失败，请允许权限，再次点击下载");
                            }
                        });
            }

            @Override
            public void onCancel() {
                fragment.dismiss();
            }
        });
        // The tag identifies this dialog inside the support fragment manager.
        fragment.show(getSupportFragmentManager(), "upload_fragment");
    }

    private void initPopMenu() {
        popMenu = new PopMenu(this);
        popMenu.addItems(new String[]{"切换学期", "切换身份"});
        // position indexes the two strings added just above. Any other position falls to default
        // and does nothing.
        popMenu.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    changeIdentity();
                    break;
                case 1:
                    changeSemester();
                    break;
                default:
                    break;
            }
        });
        // Taps on the title-bar left button go to onClick, which opens the drawer.
        mBtnMenu.setOnClickListener(this);
    }

    private void initCommonTabLayout() {

        // TITLES, SELECTED_ICONS and UN_SELECTED_ICONS are read with the same index, so both icon
        // arrays must be at least as long as TITLES.
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        for (int i = 0; i < HomeConstant.TITLES.length; i++) {
            tabEntityList.add(new CommonTabBean(HomeConstant.TITLES[i], HomeConstant.SELECTED_ICONS[i], HomeConstant.UN_SELECTED_ICONS[i]));
        }

        mCommonTabLayout.setTabData(tabEntityList);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 最后一个标签跳转相应的Activity
                if(position == HomeConstant.TITLES.length - 1){
                    if(isLogin()){
                        mCommonTabLayout.setCurrentTab(mViewPager.getCurrentItem());
                        // One specific school id opens its own resources page, and every other
                        // school opens the shared web page.
                        if(SchoolInfoManager.getInstance(HomeActivity.this).getSchoolId().equals("f85565816b234a88ae18b33f12fb83a7")){
                            H5LongKouXiResourcesActivity.startActivity(HomeActivity.this);
                        }else{
                            CommonWebViewProgressActivity.startActivity(HomeActivity.this, "学习园地", "http://www.learning-garden.example/wenxue/index.html");
                        }
                    }else{
                        LoginGuide.login(HomeActivity.this);
                        mCommonTabLayout.setCurrentTab(mViewPager.getCurrentItem());
                    }
                    return;
                }
                // On refusal the tab goes back to the page still showing, which keeps the tab bar
                // and pager matched.
                if (showFragmentIfLogined(position)) {
                    mViewPager.setCurrentItem(position);
                } else {
                    mCommonTabLayout.setCurrentTab(mViewPager.getCurrentItem());
                }
            }

            @Override
            public void onTabReselect(int position) {
                com.evsatro.mothership.android.Log.d(TAG, "onTabReselect position = " + position);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through the same login gate as taps. When refused, the pager snaps
                // back to the tab that is still highlighted.
                if (showFragmentIfLogined(position)) {
                    mCommonTabLayout.setCurrentTab(position);
                    // 班级那里
                    if(position == 2){
                        Log.d(TAG, "onPageSelected: ");
                        mClassFragment.checkClasstimeExaminePhoto();
                    }
                } else {
                    mViewPager.setCurrentItem(mCommonTabLayout.getCurrentTab());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A limit of 4 covers all three pages, so no fragment is destroyed while it is off screen.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Maps a page index to its title and keeps the menu button visible on each known page. An
     * unknown index leaves title null, which TextView shows as empty text.
     */
    private void onChangeTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = getSchoolName();
                mBtnMenu.setVisibility(View.VISIBLE);
                break;
            case 1:
                title = "我的";
                mBtnMenu.setVisibility(View.VISIBLE);
                break;
            case 2:
                title = "班级";
                mBtnMenu.setVisibility(View.VISIBLE);
                break;
            case 3:
                title = "关于";
                mBtnMenu.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        mTvTitle.setText(title);
    }

    /**
     * Falls back to a fixed app name when the stored school name is empty.
     */
    private String getSchoolName() {
        String name = SchoolInfoManager.getInstance(this).getSchoolName();
        if (Check.isEmpty(name)) {
            name = "优校云";
        }
        return name;
    }

    /**
     * Both the tab listener and the page listener call this gate. Pages 0 and 3 always open. Pages
     * 1 and 2 open only when logged in; otherwise login starts and false is returned so the caller
     * restores the previous selection. Any other index returns false with no side effect. On true
     * the title is updated here.
     */
    private boolean showFragmentIfLogined(int position) {
        boolean result;
        switch (position) {
            case 0:
            case 3:
                onChangeTitle(position);
                result = true;
                break;
            case 1:
            case 2:
                if (isLogin()) {
                    onChangeTitle(position);
                    result = true;
                } else {
                    LoginGuide.login(this);
                    result = false;
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * 选择学期
     */
    private void showChooseSemesters() {
        if (mSemestersList == null || mSemestersList.size() == 0) {
            return;
        }
        String title = "请选择学期";
        // Names are copied in list order, so the index the dialog returns also indexes
        // mSemestersList. For example, picking the second name stores the id of
        // mSemestersList.get(1).
        String[] semesters = new String[mSemestersList.size()];
        for (int i = 0; i < mSemestersList.size(); i++) {
            semesters[i] = mSemestersList.get(i).getSemestersName();
        }

        DialogFragmentHelper.showListDialog(mFragmentManager, title, semesters, result -> {
            mUserManager.setCurrentSemestersId(mSemestersList.get(result).getSemestersId());
            Toast.makeText(HomeActivity.this, "您当前选择" + semesters[result] + "", Toast.LENGTH_SHORT).show();
        }, true);
    }


    /**
     * 选择身份
     */
    private void showChooseIdentities() {
        if (mIdentitiesList == null || mIdentitiesList.size() == 0) {
            return;
        }
        String title = "请选择切换至哪个账号";
        String[] identities = new String[mIdentitiesList.size()];
        for (int i = 0; i < mIdentitiesList.size(); i++) {
            identities[i] = mIdentitiesList.get(i).getUserName();
        }
        // The chosen index maps back into mIdentitiesList the same way. Loading is dismissed after
        // both success and failure.
        DialogFragmentHelper.showListDialog(mFragmentManager, title, identities, result -> {
            showLoading("正在切换身份,请稍后...");
            Toast.makeText(HomeActivity.this, "您当前选择" + identities[result] + "!", Toast.LENGTH_SHORT).show();
            mDlMenu.closeDrawer(Gravity.START);
            // The switch reuses the stored account and password together with the chosen
            // identity's user id and user type.
            LoginGuide.switchIdentities(HomeActivity.this, mUserManager.getUserAcount(), mUserManager.getPassword(),
                    mIdentitiesList.get(result).getUserId(), mIdentitiesList.get(result).getUserType()).compose(SchedulerTransformer.autoTransform()).subscribe(isSuccess -> {
                if (isSuccess) {
                    // Subscribers, this activity included, react to the new identity. Then the IM
                    // register and login runs again for it.
                    EventBus.getInstance().post(new IdentityChangeEvent());
                    onLoginIMServer();
                } else {
                    showToast("切换身份失败(请重试)");
                }
                dismissLoading();
            });
        }, true);
    }

    private boolean isLogin() {
        return UserManager.getInstance(HomeActivity.this).isLogin();
    }

    /**
     * List order defines the page indexes: 0 school list, 1 mine, 2 class. The position switches
     * in this class rely on that order.
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mSchoolFragment);
        fragments.add(mMineFragment);
        fragments.add(mClassFragment);
        CommonPagerAdapter adapter = new CommonPagerAdapter(mFragmentManager, fragments);
        mViewPager.setAdapter(adapter);
    }

    /**
     * After a recreation the fragment manager may already hold fragments under the tags in
     * HomeConstant.TAG. Reusing them avoids a second copy; otherwise new instances are made.
     */
    private void initFrgaments() {
        mFragmentManager = getSupportFragmentManager();

        mSchoolFragment = mFragmentManager.findFragmentByTag(HomeConstant.TAG[0]);
        if (mSchoolFragment == null) {
            mSchoolFragment = new SchoolListFragment();
        }

        mMineFragment = mFragmentManager.findFragmentByTag(HomeConstant.TAG[1]);
        if (mMineFragment == null) {
            mMineFragment = new MineFragment();
        }

        // The cast requires that the fragment stored under TAG[2] is a ClassFragment.
        mClassFragment = (ClassFragment)mFragmentManager.findFragmentByTag(HomeConstant.TAG[2]);
        if (mClassFragment == null) {
            mClassFragment = new ClassFragment();
        }
    }

    public static void startActivity(Context context) {
        Intent i = new Intent(context, HomeActivity.class);
        context.startActivity(i);
    }

    private void onLoginIMServer() {
        IMPushHelper.getInstance(this).registerAndLogin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_left:
                mDlMenu.openDrawer(Gravity.START);
                break;
            default:
                break;
        }
    }

    /**
     * When login is abandoned while a login-only page (1 or 2) is current, both the tab bar and
     * the pager return to page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGiveUpLoginEvent(GiveUpLoginEvent giveUpLoginEvent){
        int currentPosition = mViewPager.getCurrentItem();
        if(currentPosition==1 || currentPosition==2){
            mCommonTabLayout.setCurrentTab(0);
            mViewPager.setCurrentItem(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLoginStateEvent(LoginStateEvent event) {
        // Acts only on a successful login and only once the pager field is set.
        if (event.isLoginSuccess && !Check.isNull(mViewPager)) {
            onChangeTitle(mViewPager.getCurrentItem());
            int currentPosition = mViewPager.getCurrentItem();
            //在学校那里登陆成功 转到我的那里
            if(currentPosition==0){
                mCommonTabLayout.setCurrentTab(1);
                mViewPager.setCurrentItem(1);
            }else if(currentPosition==3){
                //在关于  转到班级那里
                mCommonTabLayout.setCurrentTab(2);
                mViewPager.setCurrentItem(2);
            }
            //重新登录之后清空当前的学期
            MineCommonApi.clearCurrentSemesterId();
            // Replacing the list with an empty one makes changeSemester fetch again for the new
            // login instead of showing the previous user's semesters.
            mSemestersList = new ArrayList<>();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so the destroyed activity receives no more events.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the launcher home screen through ACTION_MAIN with CATEGORY_HOME. Every key,
        // back included, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSetTagsAndAliasSuccessEvent(InitTagsAndAliasSuccessEvent event) {
        com.evsatro.mothership.android.Log.i(TAG, "上传TAG成功,开始拉取消息");

        // Once push tags and alias are set, offline messages are pulled.
        SyncOfflineMessageHelper.sync(this);
    }


    /**
     * 初始化侧滑菜单栏
     */
    private void initMenuData() {
        mMenuItemList = new ArrayList<>();

        // titles and resIds are parallel arrays. Index 2 is an empty entry with icon 0, and
        // onItemClick has no case for it, so it acts as a gap. The indexes here must match the
        // cases in onItemClick.
        String[] titles = new String[]{"身份切换", "学期切换", "", "使用说明", "修改密码", "意见反馈", "分享APP", "技术支持", "系统设置", "选课报名"};
        int[] resIds = new int[]{R.drawable.home_menu_change,R.drawable.home_menu_semester, 0,R.drawable.home_menu_use, R.drawable.home_menu_password,
        R.drawable.home_menu_back,R.drawable.home_menu_share, R.drawable.home_menu_support, R.drawable.home_item_settings,R.drawable.home_item_course};

        for (int i = 0; i < titles.length; i++) {
            mMenuItemList.add(new MenuItem(resIds[i], titles[i]));
        }

    }

    /**
     * 初始化侧滑菜单小项
     */
    private void initMenu() {

        HomeMenuAdapter adapter = new HomeMenuAdapter(this, mMenuItemList);
        adapter.setOnItemClickListener(this);
        mRvMenu.setLayoutManager(new LinearLayoutManager(this));
        mRvMenu.setAdapter(adapter);

        // Alpha 235 of 255 makes the drawer panel about 92% opaque. The scrim color has alpha 0,
        // so content behind the open drawer is not dimmed.
        mRlMenu.getBackground().setAlpha(235);
        mDlMenu.setScrimColor(0x00FFFFFF);
    }

    /**
     * 4.4及以上设置透明状态栏, 让侧滑菜单全屏显示
     */
    private void fitDrawerLayoutToStatBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // The translucent-status flag is OR'ed into the existing flags, so flags already set
            // stay set.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {   // 低于5.0 使用填充式
                mDlMenu.setFitsSystemWindows(true);
                mDlMenu.setClipToPadding(false);
            }
        }
    }

    /**
     * 切换身份
     */
    private void changeIdentity() {

        UserManager userManager = UserManager.getInstance(getApplicationContext());
        String id = userManager.getUserId();
        if (mUserId == null || !mUserId.equals(id) || mIdentitiesList == null || mIdentitiesList.size() == 0) {   // 第一次执行或者用户已经更改，或者是当前信息表没有信息
            mUserId = id;
            // mUserId is updated before the request. A failed or empty fetch therefore leaves an
            // empty list, and the size check fetches again on the next call.
            mIdentitiesList = new ArrayList<>();
            SwitchApi.getIdentities(mUserManager, new com.braritor.xxt.common.net.Callback<List<IdentitiesBean>>() {
                @Override
                public void onSuccess(List<IdentitiesBean> list) {
                    mIdentitiesList.clear();
                    mIdentitiesList.addAll(list);
                    if (mIdentitiesList.size() > 0) {
                        showChooseIdentities();
                    } else {
                        Toast.makeText(HomeActivity.this, "当前没有其他身份选择", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    Toast.makeText(HomeActivity.this, "获取身份列表失败!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            showChooseIdentities();
        }

        // The pop-up is dismissed whether or not a fetch started. The choice dialog opens later
        // from the callback.
        popMenu.dismiss();
    }

    /**
     * 切换学期
     */
    private void changeSemester() {
        // Only a null or empty list triggers a fetch, and a successful login empties the cache in
        // onReceiveLoginStateEvent. An empty reply or an error also leaves the list empty, so the
        // next call asks again.
        if (mSemestersList == null || mSemestersList.size() == 0) {
            mSemestersList = new ArrayList<>();
            SwitchApi.getSemesters(mUserManager, new com.braritor.xxt.common.net.Callback<List<SemestersBean>>() {
                @Override
                public void onSuccess(List<SemestersBean> list) {
                    mSemestersList.addAll(list);
                    if (mSemestersList.size() > 0) {
                        showChooseSemesters();
                    } else {
                        Toast.makeText(HomeActivity.this, "当前没有学期!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    Toast.makeText(HomeActivity.this, "获取学期列表失败！", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            showChooseSemesters();
        }
        popMenu.dismiss();
    }
    private void shareInternal(){
        String content = "优校云是一个基于移动互联网的智慧教育互动平台。一站式的信息管理；便捷的通讯平台；活跃的家校互动；独一的成长记录；高效的移动办公；大量的教育热讯，丰富的云端资源";
        String title = "优校云分享";
        String url = "https://www.school-app.example/school/downloadApp/";
        // Any exception from ShareSDKHelper becomes a toast instead of propagating.
        try{
            ShareSDKHelper.share(this, title, url, null, content);
        }catch (Exception e){
            showToast("分享失败");
        }
    }

    /**
     * Positions follow the entries built in initMenuData. The identity, semester, password and
     * course entries need login and start login otherwise. Help, feedback, tech support and
     * settings open directly, and sharing first asks for storage permission. Position 2 and any
     * unknown position do nothing.
     */
    @Override
    public void onItemClick(View v, int position) {
        switch (position){
            case 0:
                // 判断是否有登录 没登录转登录
                if (UserManager.getInstance(this).isLogin()) {
                    changeIdentity();
                } else {
                    LoginGuide.login(this);
                }
                break;
            case 1:
                // 判断是否有登录 没登录转登录
                if (UserManager.getInstance(this).isLogin()) {
                    changeSemester();
                } else {
                    LoginGuide.login(this);
                }
                break;
            case 3:
                HelpActivity.startActivity(this);
                break;
            case 4:
                if (UserManager.getInstance(this).isLogin()) {
                    ChangePasswordActivity.startActivity(this);
                } else {
                    LoginGuide.login(this);
                }
                break;
            case 5:
                FeedbackActivity.startActivity(this);
                break;
            case 6:
                //内部分享
                MSPermissions.request(this, PERMISSIONS, new MSPermissionCallback() {
                    @Override
                    public void onGrantedAll(String[] permissions) {
                        shareInternal();
                    }

                    @Override
                    public void onDenied(String[] permissions, boolean[] grantedResult) {
                        Toast.makeText(HomeActivity.this, "权限不足无法分享，请重试并允许权", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 7:
                DevelopActivity.startActivity(this);
                break;
            case 8:
                SettingActivity.startActivity(this);
                break;
            case 9:
                if (UserManager.getInstance(this).isLogin()) {
                    H5CourseRegistrationActivity.startActivity(this);
                } else {
                    LoginGuide.login(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the login flag, password and semester ids, logs out of IM, stops the contact service
     * and clears the DAO store before opening login. LoginOutEvent is posted last, so subscribers
     * such as onLoginOut already see the logged-out state.
     */
    public void loginOut(View view) {
        UserManager userManager = UserManager.getInstance(this);
        userManager.setLogin(false);
        userManager.setPassword(null);
        MineCommonApi.clearCurrentSemesterId();
        IMLoginHelper.loginOut();
        LoginGuide.forceKillContactService(this);
        UserManager.getInstance(this).setCurrentSemestersId(null);
        MSDaoHolder.removeAll();
        LoginGuide.login(this);
        EventBus.getInstance().post(new LoginOutEvent());
    }
}
