/*
 * Shows a class's parent-circle feed with a collapsible banner of horn items above it and an
 * inline comment bar below it. A refresh reloads the horn items and the posts. Posts are first
 * painted from the local database (up to ten), then getDeletePost runs, and then the first page
 * comes from the network, with the database as the fallback whenever a request fails. Load-more
 * pages anchor on the last post in mParentCircleList, the one list that every load, bus event
 * handler and comment action mutates. Comment actions share mUserClickCommentPostion and
 * mDiscussListBean, which adapter callbacks set and which are read when the send button or the
 * delete dialog completes.
 */
package com.braritor.xxt.clazz.parentCircle.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.assit.BitmapHelper;
import com.evsatro.mothership.assit.InputMethodHelper;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.fragment.BaseListFragment;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.clazz.parentCircle.activity.PostParentCircleActivity;
import com.braritor.xxt.clazz.parentCircle.adapter.ParentCircleListAdapter;
import com.braritor.xxt.clazz.parentCircle.event.DeletePostEvent;
import com.braritor.xxt.clazz.parentCircle.event.PostParentCircleErrorEvent;
import com.braritor.xxt.clazz.parentCircle.event.PostParentCircleSuccessEvent;
import com.braritor.xxt.clazz.parentCircle.event.UpdateImmediatelyEvent;
import com.braritor.xxt.clazz.parentCircle.util.ParentCircleDaoUtil;
import com.braritor.xxt.clazz.parentCircle.util.ParentCircleNetworkUtil;
import com.braritor.xxt.clazz.parentCircle.view.ResizeRelativeLayout;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.school.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/**
 * 家长圈父类，包含有话筒，与评论框的功能
 */
public class ParentCircleCommonFragment extends BaseListFragment implements ParentCircleListAdapter.OnDiscoverLayoutListener, ClickableAdapter.OnItemClickListener {
    /**
     * True until getData first runs. While it is true, getData serves cached posts from the
     * database instead of the network, and doRefresh calls getData directly instead of going
     * through getDeletePost.
     */
    private boolean isFisrstLoad = true;
    @Bind(R.id.parent_circle_layout_empty)
    LinearLayout mLayoutEmpty;
    @Bind(R.id.parent_circle_rs_layout)
    ResizeRelativeLayout mResizeRelativeLayout;
    /**
     * 标题相关
     */
    @Bind(R.id.parent_cirlce_title_bar)
    RelativeLayout mRlTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBackButton;
    /**
     * 底部评论相关
     */
    @Bind(R.id.parent_circle_rv_layout)
    MultiRecyclerViewLayout mMultiRecyclerViewLayout;
    @Bind(R.id.titlebar_tv_title)
    TextView mTitleText;
    @Bind(R.id.titlebar_tv_send)
    TextView mTvPostParentCricle;
    @Bind(R.id.parent_circle_ll_comment)
    LinearLayout mLlComment;
    @Bind(R.id.parent_circle_et_content)
    EditText mEtContent;
    @Bind(R.id.horn_rl_head)
    RelativeLayout mRlHornHead;
    @Bind(R.id.parent_circle_vp_horn)
    AutoScrollViewPager mVpHorn;
    @Bind(R.id.parent_circle_ll_dots)
    LinearLayout mLlDots;
    /**
     * 小喇叭相关
     */
    @Bind(R.id.parent_circle_abl_horn)
    AppBarLayout mAblHorn;
    @Bind(R.id.horn_iv_icon)
    ImageView mIvHornIcon;
    @Bind(R.id.horn_ll_all)
    LinearLayout mLlAll;

    private CommonPagerAdapter mPagerAdapter;
    private ViewPager.OnPageChangeListener mHornPageChangeListener;
    /**
     * Index of the enabled dot in mIvDots. setCurrentDot keeps exactly one dot enabled by swapping
     * against this index.
     */
    private int mHornCurrentIndex;
    private ImageView[] mIvDots;
    private List<HornBean> mHornBeans;
    private List<Fragment> mHornFragments;
    /**
     * False while the horn banner is expanded. expandCollapseHorn toggles it, and
     * refreshAppBarLayoutWhenDatasChanged reads it so a reload keeps the current collapsed or
     * expanded state.
     */
    private boolean isHornCollapsed;

    private static final String KEY_CALSS_ID = "class_id";
    private static final String KEY_IS_TEACHER = "is_teacher";
    /**
     * Page size sent to the server as a string. The database fallbacks use a separate literal 10,
     * so the two must be changed together.
     */
    private static final String POST_SIZE = "10";

    private static final String TAG = ParentCircleCommonFragment.class.getSimpleName();

    private UserManager mUserManager;

    private List<ParentCircleListBean> mParentCircleList = new ArrayList<>();
    private String mClazzId;
    private DaoManager mDaoManager;
    private DialogFragment mLoadDialogFragment;
    private ParentCircleListAdapter mAdapter;

    /**
     * Stores the class id and teacher flag in the arguments. init reads both back under the same
     * keys, so the fragment must be created through this method or given those keys.
     */
    public static ParentCircleCommonFragment newIntance(String classId, boolean isTeacher) {

        ParentCircleCommonFragment parentCircleCommonFragment = new ParentCircleCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CALSS_ID, classId);
        bundle.putBoolean(KEY_IS_TEACHER, isTeacher);
        parentCircleCommonFragment.setArguments(bundle);
        return parentCircleCommonFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_parent_circle_parent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registers for the bus events handled below only when not already registered.
        // onDestroyViewLazy unregisters.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        mUserManager = UserManager.getInstance(getActivity());
        mDaoManager = mUserManager.getDaoManager();
        mClazzId = getArguments().getString(KEY_CALSS_ID);
        mHornBeans = new ArrayList<>();
        mHornFragments = new ArrayList<>();

        // Teachers get no title bar, so the back and publish buttons inside it do nothing for
        // them.
        isTeacher = getArguments().getBoolean(KEY_IS_TEACHER);
        if (!isTeacher) {//如果不是住老师，就加载标题栏
            initTitle();
        } else {
            mRlTitle.setVisibility(View.GONE);
        }
        initListener();
    }

    /**
     * Replaces mParentCircleList with a new empty list and passes it to the new adapter. Later
     * loads and event handlers clear this field, append to it and remove from it.
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        mParentCircleList = new ArrayList<>();
        mAdapter = new ParentCircleListAdapter(getActivity(), mClazzId, mParentCircleList, false, getChildFragmentManager());
        mAdapter.setOnDiscoverLayoutListener(this);
        mAdapter.setOnItemClickListener(this);
        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.parent_circle_rv_layout;
    }

    /**
     * Asks for the next page at an offset equal to the number of posts already held, anchored on
     * the last post. For example, with 10 posts loaded it sends offset 10 and passes the post at
     * index 9. It relies on the list holding at least one post.
     */
    @Override
    protected void doLoreMore(int currentPage, int size) {
        //加载更多
        loadData(mParentCircleList.size(), mParentCircleList.get(mParentCircleList.size() - 1));
    }

    /**
     * The horn banner reloads on every refresh. On the first refresh, getData shows cached posts
     * and clears isFisrstLoad. It then runs getDeletePost, which on success or failure calls
     * getData again, and that call now loads page 0 from the network. Later refreshes start at
     * getDeletePost, so each one also ends in that network load.
     */
    @Override
    protected void doRefresh(int currentPage, int size) {
        loadHornDataFromNet();
        if (isFisrstLoad) {
            Log.d("TAG", "第一次加载");
            getData();
        } else {
            getDeletePost();//请求数据的操作
        }

    }

    private void initTitle() {
        String title = "家长圈";
        mTitleText.setText(title);
        mBackButton.setVisibility(View.VISIBLE);

        mTvPostParentCricle.setVisibility(View.VISIBLE);
        // The publish button is hidden for one fixed school id and shown for every other school.
        if (!SchoolInfoManager.getInstance(getActivity()).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
            mTvPostParentCricle.setVisibility(View.VISIBLE);
            mTvPostParentCricle.setText("发布");
        } else {
            mTvPostParentCricle.setVisibility(View.GONE);
        }
    }

    /**
     * 设置软件盘是否显示的监听事件
     */
    private void initListener() {
        // Shows the comment bar on the layout's show callback and hides it on hide. Closing the
        // keyboard therefore also hides an unsent comment bar, while the typed text stays in
        // mEtContent.
        mResizeRelativeLayout.setmOnResizeChangeListener(new ResizeRelativeLayout.OnResizeChangeListener() {
            @Override
            public void show() {
                mLlComment.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                mLlComment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Collapsing sets the pager and dots weights to zero, drops weightSum to 1.2, shrinks the app
     * bar to its collapsed height and hides both views. Expanding restores weights 3 and 0.8
     * within a sum of 5, which leaves 5 - 3 - 0.8 = 1.2 for the rest of mLlAll, the same weight
     * that remains when collapsed.
     */
    @OnClick(R.id.horn_rl_head)
    public void expandCollapseHorn() {

        if (!isHornCollapsed) {
            mAblHorn.setBackground(getResources().getDrawable(R.drawable.horn_bg_close));
            mIvHornIcon.setImageResource(R.drawable.horn_icon_close);
            mLlAll.setWeightSum(1.2f);
            LinearLayout.LayoutParams vpHornParams = (LinearLayout.LayoutParams) mVpHorn.getLayoutParams();
            vpHornParams.weight = 0f;
            mVpHorn.setLayoutParams(vpHornParams);
            LinearLayout.LayoutParams llDotsParams = (LinearLayout.LayoutParams) mLlDots.getLayoutParams();
            llDotsParams.weight = 0f;
            mLlDots.setLayoutParams(llDotsParams);
            CoordinatorLayout.LayoutParams ablHornParams = (CoordinatorLayout.LayoutParams) mAblHorn.getLayoutParams();
            ablHornParams.height = getResources().getDimensionPixelOffset(R.dimen.horn_appbarlayout_collapse);
            mAblHorn.setLayoutParams(ablHornParams);
            mVpHorn.setVisibility(View.GONE);
            mLlDots.setVisibility(View.GONE);
            isHornCollapsed = true;
        } else {
            mAblHorn.setBackground(getResources().getDrawable(R.drawable.horn_bg_open));
            mIvHornIcon.setImageResource(R.drawable.horn_icon_open);
            mLlAll.setWeightSum(5f);
            LinearLayout.LayoutParams vpHornParams = (LinearLayout.LayoutParams) mVpHorn.getLayoutParams();
            vpHornParams.weight = 3f;
            mVpHorn.setLayoutParams(vpHornParams);
            LinearLayout.LayoutParams llDotsParams = (LinearLayout.LayoutParams) mLlDots.getLayoutParams();
            llDotsParams.weight = 0.8f;
            mLlDots.setLayoutParams(llDotsParams);
            CoordinatorLayout.LayoutParams ablHornParams = (CoordinatorLayout.LayoutParams) mAblHorn.getLayoutParams();
            ablHornParams.height = getResources().getDimensionPixelOffset(R.dimen.horn_appbarlayout_height);
            mAblHorn.setLayoutParams(ablHornParams);
            mVpHorn.setVisibility(View.VISIBLE);
            mLlDots.setVisibility(View.VISIBLE);
            isHornCollapsed = false;
        }
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.titlebar_tv_send)
    public void postParentCircle() {
        PostParentCircleActivity.startActivity(getActivity(), mClazzId);
    }

    private void getDeletePost() {
        //异步请求已经删除了的帖子，并保存在本地
        ParentCircleNetworkUtil.getDeletePost(mDaoManager, mClazzId, new Callback<String>() {
            // Success and failure both continue to getData, so the post load happens whatever this
            // request returns.
            @Override
            public void onSuccess(String s) {
                //请求成功得到数据，接着请求第一页的数据
                getData();
            }

            @Override
            public void onError(Call call, Exception e) {
                //如果网络请求异常,通过先加载本地的数据
                getData();
            }
        });
    }

    /**
     * 从本地数据库和网络中加载第一，二级评论的数据
     */
    private void getData() {

        // On the first call it shows up to ten cached posts as a refresh and then chains
        // getDeletePost, which calls back here with the flag already cleared. Every later call
        // loads page 0 from the network and replaces the list, falling back to the same ten cached
        // posts on error.
        if (isFisrstLoad) {
            isFisrstLoad = false;
            List<ParentCircleListBean> tempList = ParentCircleDaoUtil.getParentCircleList(mDaoManager, mClazzId, null, 10, false);
            if (tempList == null) {
                tempList = new ArrayList<>();
            }
            addDataToList(tempList, true);//从本地加载完数据
            getDeletePost();//再从网络获取最新数据
        } else {
            //网络加载家长圈的的信息状态
            ParentCircleNetworkUtil.getPostList(mUserManager, mClazzId, 0 + "", POST_SIZE, null, false, new Callback<List<ParentCircleListBean>>() {
                @Override
                public void onSuccess(List<ParentCircleListBean> parentCircleListBeen) {
                    List<ParentCircleListBean> tempList;
                    if (parentCircleListBeen == null) {
                        tempList = new ArrayList<>();
                    } else {
                        tempList = parentCircleListBeen;
                    }
                    addDataToList(tempList, true);//从网络获取完数据
                }

                @Override
                public void onError(Call call, Exception e) {
                    List<ParentCircleListBean> tempList;
                    tempList = ParentCircleDaoUtil.getParentCircleList(mDaoManager, mClazzId, null, 10, false);
                    if (tempList == null) {
                        tempList = new ArrayList<>();
                    }
                    addDataToList(tempList, true);//从本地再加载一遍
                }
            });
        }
    }

    /**
     * Clears the old horn state before the request. On success it appends the server items,
     * rebuilds the pager and dots and caches the items; an empty result shrinks the bar to zero
     * height. On error it falls back to cached items and shows a toast only when none are cached.
     */
    private void loadHornDataFromNet() {

        resetHornDatas();
        ParentCircleNetworkUtil.getHornList(mUserManager,
                mUserManager.getUserId(), new Callback<List<HornBean>>() {
                    @Override
                    public void onSuccess(List<HornBean> hornBeen) {
                        if (hornBeen.size() != 0) {
                            // The bar height is restored before the pager is rebuilt, keeping the
                            // current collapse state.
                            refreshAppBarLayoutWhenDatasChanged(false);
                            mHornBeans.addAll(hornBeen);
                            initHorns();
                            ParentCircleDaoUtil.insertHornsToTable(mDaoManager, mHornBeans);
                        } else {
                            refreshAppBarLayoutWhenDatasChanged(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        mHornBeans.addAll(ParentCircleDaoUtil.getHornList(mDaoManager));
                        if (mHornBeans == null || mHornBeans.size() == 0) {
                            refreshAppBarLayoutWhenDatasChanged(true);
                            Toast.makeText(getActivity(), "获取小喇叭数据失败,请检查网络。", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            refreshAppBarLayoutWhenDatasChanged(false);
                            initHorns();
                        }
                    }
                });

    }

    /**
     * initHornDots sizes its dot array from mHornFragments, so the fragments must be built first.
     */
    private void initHorns() {
        initHornFragments();
        initHornViewPager();
        initHornDots();
    }

    /**
     * Builds a new list instead of clearing the old one, with one HornFragment per bean in
     * mHornBeans order.
     */
    private void initHornFragments() {
        mHornFragments = new ArrayList<>();
        for (int i = 0; i < mHornBeans.size(); i++) {
            mHornFragments.add(HornFragment.newInstance(
                    mHornBeans.get(i)));
        }
    }

    /**
     * Auto-scrolls every 5000 ms and keeps three pages off screen. A listener left from an earlier
     * load is removed before the new one is added, so each reload leaves exactly one dot-updating
     * listener on the pager. The dot follows the position reported while scrolling, not only on
     * page selection.
     */
    private void initHornViewPager() {
        mPagerAdapter = new CommonPagerAdapter(getFragmentManager(), mHornFragments);
        mVpHorn.setAdapter(mPagerAdapter);
        mVpHorn.startAutoScroll();
        mVpHorn.setInterval(5000);
        mVpHorn.setOffscreenPageLimit(3);
        if (mHornPageChangeListener != null) {
            mVpHorn.removeOnPageChangeListener(mHornPageChangeListener);
        }
        mHornPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                setCurrentDot(position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mVpHorn.addOnPageChangeListener(mHornPageChangeListener);
    }

    /**
     * Adds one dot per horn fragment to mLlDots and enables only the first. Both callers reach
     * here only with at least one item, which index 0 needs.
     */
    private void initHornDots() {
        mIvDots = new ImageView[mHornFragments.size()];
        for (int i = 0; i < mHornFragments.size(); i++) {
            mIvDots[i] = new ImageView(getActivity());
            mIvDots[i].setPadding(3, 3, 3, 3);
            mIvDots[i].setImageResource(R.drawable.dots_horn_selector);
            mLlDots.addView(mIvDots[i]);
            mIvDots[i].setEnabled(false);
        }
        mHornCurrentIndex = 0;
        mIvDots[mHornCurrentIndex].setEnabled(true);
    }

    /**
     * Ignores out-of-range positions and the already current one; otherwise it enables the new dot
     * and disables the old one. For example, with three dots and index 0, position 2 enables dot
     * 2, disables dot 0 and stores 2.
     */
    private void setCurrentDot(int position) {
        if (position < 0 || position > mHornFragments.size() - 1
                || mHornCurrentIndex == position) {
            return;
        }

        mIvDots[position].setEnabled(true);
        mIvDots[mHornCurrentIndex].setEnabled(false);

        mHornCurrentIndex = position;
    }

    /**
     * A height of 0 hides the bar when there are no horn items. Otherwise the height and
     * background follow isHornCollapsed, using the same values expandCollapseHorn applies.
     */
    private void refreshAppBarLayoutWhenDatasChanged(boolean isEmpty) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAblHorn
                .getLayoutParams();
        if (!isEmpty) {
            if (isHornCollapsed) {
                params.height = getResources().getDimensionPixelOffset(
                        R.dimen.horn_appbarlayout_collapse);
                mAblHorn.setBackground(getResources().getDrawable(
                        R.drawable.horn_bg_close));
            } else {
                params.height = getResources().getDimensionPixelOffset(
                        R.dimen.horn_appbarlayout_height);
                mAblHorn.setBackground(getResources().getDrawable(
                        R.drawable.horn_bg_open));
            }
        } else {
            params.height = 0;
        }
        mAblHorn.setLayoutParams(params);
    }

    /**
     * Runs before each horn request. The callbacks append with addAll and addView, so without this
     * reset a refresh would duplicate beans and dots.
     */
    private void resetHornDatas() {
        mHornFragments.clear();
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }
        mHornBeans.clear();
        mLlDots.removeAllViews();
    }

    /**
     * 从本地数据库和网络中加载一级评论的数据
     *
     * @param postCount 已经加载的数据的数量
     */
    private void loadData(int postCount, final ParentCircleListBean mBean) {
        //网络加载家长圈的的信息状态
        ParentCircleNetworkUtil.getPostList(mUserManager, mClazzId, postCount + "", POST_SIZE, mBean, true, new Callback<List<ParentCircleListBean>>() {
            @Override
            public void onSuccess(List<ParentCircleListBean> parentCircleListBeen) {
                List<ParentCircleListBean> tempList;
                if (parentCircleListBeen == null) {
                    tempList = new ArrayList<>();
                } else {
                    tempList = parentCircleListBeen;
                }
                addDataToList(tempList, false);//从网络获取完数据
            }

            // On failure the database supplies up to ten cached posts after mBean, mirroring the
            // anchor the network request used. Both paths append to the list instead of replacing
            // it.
            @Override
            public void onError(Call call, Exception e) {
                List<ParentCircleListBean> tempList;
                tempList = ParentCircleDaoUtil.getParentCircleList(mDaoManager, mClazzId, mBean, 10, true);
                if (tempList == null) {
                    tempList = new ArrayList<>();
                }
                addDataToList(tempList, false);//从本地再加载一遍
            }
        });

    }

    /**
     * @param list
     * @param isRefresh true是刷新。false是加载更多
     */
    private void addDataToList(List<ParentCircleListBean> list, boolean isRefresh) {
        // Passes the count of items just received, not the list total, to the refresh or load-more
        // finish call. The empty layout follows the total instead. For example, a load-more
        // returning 0 items with 10 already held reports 0 but keeps the empty layout hidden.
        int size = list.size();
        if (isRefresh) {
            mParentCircleList.clear();
        }
        mParentCircleList.addAll(list);

        //刷新相关
        if (isRefresh) {
            doRefreshFinish(size);
        } else {
            doLoadMoreFinish(size);
        }

        //网络加载完成后的判断
        if (mParentCircleList.size() > 0) {
            Log.d("TAG", "mParentCircleList的数量 ：" + mParentCircleList.size());
            hideEmptyLayout();
        } else {
            showEmptyLayout();
        }


    }

    /**
     * When the event's tMid contains this class id, puts the event's post at the top of the list,
     * marks it with the event's teacher flag, then calls onRefreshFinish(true) on the list layout.
     */
    @Subscribe
    public void onUpdateImmediately(UpdateImmediatelyEvent event) {
        if (event.tMid.contains(mClazzId)) {
            List<ParentCircleListBean> list = new ArrayList<>();
            list.add(event.parentCircleListBean);
            ParentCircleListBean tempBean = event.parentCircleListBean;
            tempBean.setIsTeacher(event.isTeacher);
            mParentCircleList.add(0, tempBean);
            mMultiRecyclerViewLayout.onRefreshFinish(true);
        }
    }

    /**
     * Notifies about the first class id in the event. Then, if any listed class is this one, it
     * removes the entry at index 0, the position where onUpdateImmediately places new posts.
     */
    @Subscribe
    public void onReceiverPostErrorEvent(PostParentCircleErrorEvent event) {
        showPostErrorNotification(event.getmClazzIdList().get(0), event.getmContent(), event.getImagePathList());
        for (int i = 0; i < event.getmClazzIdList().size(); i++) {
            if (event.getmClazzIdList().get(i).equals(mClazzId)) {
                mParentCircleList.remove(0);
                mMultiRecyclerViewLayout.onRefreshFinish(true);
                break;
            }
        }
    }

    /**
     * For a matching class it removes the top entry and reloads through getData. Since the first
     * load is done by then, that call fetches page 0 from the network.
     */
    @Subscribe
    public void onReceiverPostSuccessEvent(PostParentCircleSuccessEvent event) {
        for (int i = 0; i < event.mClazzIdList.size(); i++) {
            if (event.mClazzIdList.get(i).equals(mClazzId)) {
                mParentCircleList.remove(0);
                getData();
                break;
            }
        }
    }

    private void showPostErrorNotification(String clazzId, String postContent, ArrayList<String> list) {
        String title = "【家长圈】";
        String content = "您有一条家长圈发布失败了";
        //得到通知管理器
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        //创建通知管理器
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity());
        builder.setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setColor(Color.parseColor("#FFCCCCCC"))
                .setLargeIcon(BitmapHelper.drawableToBitmap(getActivity().getResources().getDrawable(R.mipmap.app_logo_icon)))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);

        //点击跳转页面
        Intent intent = new Intent(getActivity(), PostParentCircleActivity.class);
        // These extras carry the failed post's class, text and photo paths to
        // PostParentCircleActivity when the notification is tapped.
        intent.putExtra("clazzId", clazzId);
        intent.putExtra("postContent", postContent);
        intent.putStringArrayListExtra("photoList", list);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 1 with FLAG_UPDATE_CURRENT and notification id 1 are fixed, so a newer
        // failure replaces the earlier notification and its extras instead of adding another.
        PendingIntent contentIntent = PendingIntent.getActivity(getActivity(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        //发送通知
        notificationManager.notify(1, builder.build());
    }

    /**
     * mLayoutEmpty is null after the binder's unbind, so these helpers skip the change in that
     * case.
     */
    private void showEmptyLayout() {
        if (mLayoutEmpty != null) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyLayout() {
        if (mLayoutEmpty != null) {
            mLayoutEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes the bus registration made in init and releases the adapter's resources.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getInstance().unregister(this);
        mAdapter.freeResource();
    }

    /**
     * 特定用户的评论
     */
    private int mUserClickCommentPostion;
    /**
     * Null when the comment targets the post itself (onCommentClick), and the chosen discussion
     * for a reply or a delete. doSendComment passes it on with the post found at
     * mUserClickCommentPostion.
     */
    private DiscussListBean mDiscussListBean;
    private DialogFragment mDeleteDialogFragment;
    /**
     * Opens the comment bar for a comment on the post at position and clears any previous
     * discussion target. Unlike onReplyUserClick, it also toggles the soft input.
     */
    @Override
    public void onCommentClick(int position) {
        mDiscussListBean = null;
        mLlComment.setVisibility(View.VISIBLE);
        mEtContent.requestFocus();
        InputMethodHelper.showSoftInput(mEtContent);
        InputMethodHelper.toggleSoftInput(getActivity());
        mUserClickCommentPostion = position;
    }

    @Override
    public void onReplyUserClick(DiscussListBean bean, int position) {
        mDiscussListBean = bean;
        mLlComment.setVisibility(View.VISIBLE);
        mEtContent.requestFocus();
        InputMethodHelper.showSoftInput(mEtContent);
        mUserClickCommentPostion = position;
    }

    /**
     * Stores the discussion and post position, then asks for confirmation; only a dialog result of
     * -1 starts the delete. Returns true to report the long click as handled.
     */
    @Override
    public boolean onDeleteLongClick(final DiscussListBean bean, int position) {
        mDiscussListBean = bean;
        //弹出提示进行删除
        mDeleteDialogFragment = DialogFragmentHelper.showConfirmDailog(getFragmentManager(), "是否删除该评论", new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {
                if (result == -1) {
                    doDeleteComment(mDiscussListBean);
                }
            }
        });
        mUserClickCommentPostion = position;
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        //此处没用
    }

    /**
     * Set from the arguments in init and decides whether the title bar is shown.
     */
    private boolean isTeacher;
    @OnClick(R.id.parent_circle_btn_send)
    public void onSendClick() {
        // Hides the keyboard and comment bar before sending, using the target chosen by the last
        // comment or reply click.
        if (InputMethodHelper.isActive(getActivity())) {
            InputMethodHelper.hideSoftInput(mEtContent);
        }
        mLlComment.setVisibility(View.GONE);
        doSendComment(mDiscussListBean);
    }

    /**
     * Reads the post at mUserClickCommentPostion, so a comment or reply click must come first.
     * Blank input sends nothing and shows no dialog. The field is cleared before the request, so
     * the typed text is gone whatever the outcome. After a successful post, the post's discussion
     * list is fetched again and replaced in place, and only that position is updated in the
     * adapter. Every callback path dismisses the progress dialog.
     */
    public void doSendComment(DiscussListBean discussListBean) {
        final ParentCircleListBean parentCircleBean = mParentCircleList.get(mUserClickCommentPostion);
        if (!mEtContent.getText().toString().equals("")) {
            String disscuss = mEtContent.getText().toString();
            mEtContent.setText("");
            mLoadDialogFragment = DialogFragmentHelper.showProgress(getFragmentManager(), "正在加载中...", false);
            ParentCircleNetworkUtil.postDiscuss(parentCircleBean, discussListBean, mUserManager.getUserId(), mUserManager.getUserName(), disscuss, new Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    //评论成功后，在请求一下讨论列表，但是不刷新原来的列表的UI
                    ParentCircleNetworkUtil.getDisscuss(mUserManager, parentCircleBean, new Callback<List<DiscussListBean>>() {
                        @Override
                        public void onSuccess(List<DiscussListBean> discussListBeans) {
                            mLoadDialogFragment.dismiss();
                            parentCircleBean.getDiscussListBeanArrayList().clear();
                            parentCircleBean.getDiscussListBeanArrayList().addAll(discussListBeans);
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                            mAdapter.onCommentChange(mUserClickCommentPostion);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            mLoadDialogFragment.dismiss();
                            Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onError(Call call, Exception e) {
                    mLoadDialogFragment.dismiss();
                    Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * On success, removes the comment from the post at mUserClickCommentPostion, deletes it from
     * the local database and updates that position in the adapter. A failure only shows a toast.
     */
    private void doDeleteComment(final DiscussListBean bean) {

        ParentCircleNetworkUtil.deleteDiscuss(bean, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                mParentCircleList.get(mUserClickCommentPostion).getDiscussListBeanArrayList().remove(bean);
                mDaoManager.delete(bean);
                Toast.makeText(getActivity(), "删除评论成功", Toast.LENGTH_SHORT).show();
                mAdapter.onCommentChange(mUserClickCommentPostion);
            }

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(getActivity(), "删除评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes the post at the event's position from the database and from the list, then reloads
     * through getData. The position indexes mParentCircleList as it stands when the event arrives.
     */
    @Subscribe
    public void onReceiverDeletePostEvent(DeletePostEvent event) {
        if (mClazzId.equals(event.mClazzId)) {
            mDaoManager.delete(mParentCircleList.get(event.mPosition));
            mParentCircleList.remove(event.mPosition);
            getData();
        }
    }


}
