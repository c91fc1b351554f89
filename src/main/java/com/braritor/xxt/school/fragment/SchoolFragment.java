package com.braritor.xxt.school.fragment;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.album.schlife.SchoolLifeActivity;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.fragment.BaseFragment;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.base.view.BadgeView;
import com.braritor.xxt.bean.SchoolDataBean;
import com.braritor.xxt.bean.generated.SchoolDataBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.event.school.UpdateSchAnnEvent;
import com.braritor.xxt.common.event.school.UpdateSchHonorEvent;
import com.braritor.xxt.common.event.school.UpdateSchHotEvent;
import com.braritor.xxt.common.event.school.UpdateSchLifeEvent;
import com.braritor.xxt.common.event.school.UpdateSchNewsEvent;
import com.braritor.xxt.common.dao.ReadPointManager;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.web.article.H5ArticleActivity;
import com.braritor.xxt.login.LoginStateEvent;
import com.braritor.xxt.school.activity.SchoolCommonListActivity;
import com.braritor.xxt.school.schoolconstant.SchoolConstant;
import com.braritor.xxt.school.util.JsonResolveUtil;
import com.braritor.xxt.school.view.AutoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 学校界面Fragment
 */
public class SchoolFragment extends BaseFragment {
    //    横向轮播图的装入控件
    @Bind(R.id.school_autoscrollvp)
    AutoScrollViewPager mAutoScrollVp;
    //    轮播小点
    @Bind(R.id.school_ll_dots)
    LinearLayout mLlDots;
    @Bind(R.id.school_rl_introduction)
    RelativeLayout mRlSchoolIntro;
    @Bind(R.id.school_rl_news)
    RelativeLayout mRlSchoolNews;
    @Bind(R.id.school_rl_annoucement)
    RelativeLayout mRlSchoolAnnouce;
    @Bind(R.id.school_rl_honor)
    RelativeLayout mRlSchoolHonor;
    @Bind(R.id.school_rl_life)
    RelativeLayout mRlSchoolLife;
    @Bind(R.id.school_rl_education)
    RelativeLayout mRlSchoolEdu;

    private List<View> mScrollViews;
    private int mCurrentIndex;
    private ImageView[] mIvDots;
    private PagerAdapter mPagerAdapter;
    private ReadPointManager mReadPointManager;
    private List<SchoolDataBean> mDataList = new ArrayList<>();
    private UserManager mUserManager;
    private List<BadgeView> mBadgeViews;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_school;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initVariables();
        initView();
    }


    @OnClick({R.id.school_rl_introduction, R.id.school_rl_news, R.id.school_rl_annoucement
            , R.id.school_rl_honor, R.id.school_rl_life, R.id.school_rl_education})
    public void moduleOnClick(View view) {
        switch (view.getId()) {
            case R.id.school_rl_introduction:
                String schoolId = getSchoolId();
                String url = AppConstant.HOST_SEC_URL + "/school/article/getIntroduction.action?schoolId=" + schoolId;
                H5ArticleActivity.startActivity(getActivity(),
                        url, getSchoolName() + "校园简介", null,
                        "校园简介", url);
                break;
            case R.id.school_rl_news:
                SchoolCommonListActivity.startActivity(getActivity(), SchoolConstant.SCHOOL_NEWS);
                mReadPointManager.setSchNews(false);
                break;
            case R.id.school_rl_annoucement:
                SchoolCommonListActivity.startActivity(getActivity(), SchoolConstant.SCHOOL_ANNOUNCEMENT);
                break;
            case R.id.school_rl_honor:
                SchoolCommonListActivity.startActivity(getActivity(), SchoolConstant.SCHOOL_HONOR);
                mReadPointManager.setSchHonor(false);
                break;
            case R.id.school_rl_life:
                SchoolLifeActivity.startActivity(getActivity());
                mReadPointManager.setSchLife(false);
                break;
            case R.id.school_rl_education:
                SchoolCommonListActivity.startActivity(getActivity(), SchoolConstant.SCHOOL_EDUCATION);
                mReadPointManager.setSchHot(false);
                break;
        }
    }

    private void initView() {
        initBadgeView();
        initSchoolPhotoPagerDatas();
    }

    private void initBadgeView() {

        View schoolNews = findViewById(R.id.school_iv_news);
        BadgeView bvSchoolNews = new BadgeView(getActivity(), schoolNews);
        mBadgeViews.add(bvSchoolNews);

        View schoolAnn = findViewById(R.id.school_iv_annoucement);
        BadgeView bvSchoolAnn = new BadgeView(getActivity(), schoolAnn);
        mBadgeViews.add(bvSchoolAnn);
        showSchoolAnnBV();

        View schoolHonor = findViewById(R.id.school_iv_honor);
        BadgeView bvSchoolHonor = new BadgeView(getActivity(), schoolHonor);
        mBadgeViews.add(bvSchoolHonor);

        View schoolLife = findViewById(R.id.school_iv_life);
        BadgeView bvSchoolLife = new BadgeView(getActivity(), schoolLife);
        mBadgeViews.add(bvSchoolLife);

        View schoolHot = findViewById(R.id.school_iv_education);
        BadgeView bvSchoolHot = new BadgeView(getActivity(), schoolHot);
        mBadgeViews.add(bvSchoolHot);

        for (int i = 0; i < mBadgeViews.size(); i++) {
            if (i != 1) {
                mBadgeViews.get(i).setWidth(mBadgeViews.get(1).dipToPixels(10));
                mBadgeViews.get(i).setHeight(mBadgeViews.get(1).dipToPixels(10));
            }
        }
    }

    private void showSchoolAnnBV() {
        Task.call(new Callable<Long>() {
            @Override
            public Long call() throws Exception {

                DaoManager daoManager = UserManager.getInstance(getActivity()).getDaoManager();

                QueryBuilder queryBuilder = daoManager.query(SchoolDataBean.class);
                queryBuilder.where(SchoolDataBeanDao.Properties.ReadState.eq("0"));
                return queryBuilder.count();
            }
        }, sWorkExecutor).continueWith(new Continuation<Long, Void>() {
            @Override
            public Void then(Task<Long> task) throws Exception {
                Long unread = task.getResult();
                Log.d("SchoolFrag", "未读校园公告数:" + unread);
                BadgeView bvSchoolAnn = mBadgeViews.get(1);
                if (unread != null && unread > 0) {
                    bvSchoolAnn.setText(String.valueOf(unread));
                    bvSchoolAnn.show();
                } else {
                    bvSchoolAnn.setText("0");
                    bvSchoolAnn.hide();
                }
                return null;
            }
        }, sUIExecutor);
    }

    /**
     * 初始化
     */
    private void initVariables() {
        mUserManager = UserManager.getInstance(getActivity());
        mReadPointManager = ReadPointManager.getInstance(getActivity());
        mScrollViews = new ArrayList<>();
        mBadgeViews = new ArrayList<>();
        mPagerAdapter = new PagerAdapter() {

            @Override
            public Object instantiateItem(View container, int position) {
                ((AutoScrollViewPager) container).addView(mScrollViews.get(position)
                        , 0);
                return mScrollViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return mScrollViews != null ? mScrollViews.size() : 0;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (position < mScrollViews.size())
                    container.removeView(mScrollViews.get(position));
            }
        };
    }

    /**
     * 初始化轮播小点
     *
     * @param views 轮播图的View集合
     */
    private void initDots(List views) {

        mIvDots = new ImageView[views.size()];

        for (int i = 0; i < mScrollViews.size(); i++) {
            mIvDots[i] = new ImageView(getActivity());
            mIvDots[i].setPadding(5, 5, 5, 5);
            mIvDots[i].setImageResource(R.drawable.dots_selector);
            mLlDots.addView(mIvDots[i]);
            mIvDots[i].setEnabled(true);
        }

        mCurrentIndex = 0;
        mIvDots[mCurrentIndex].setEnabled(false);
    }

    /**
     * 登录成功后清除掉上一个账号的校园轮播图的数据，并重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateEvent(LoginStateEvent event) {
        if (event.isLoginSuccess) {
            if (!Check.isNull(mLlDots)) {

                mDataList.clear();

                mScrollViews.clear();

                mLlDots.removeAllViews();

                mPagerAdapter.notifyDataSetChanged();

                initSchoolPhotoPagerDatas();
            }
        }
    }

    /**
     * 发送校园轮播图数据的网络请求
     */
    private void initSchoolPhotoPagerDatas() {
        final Map<String, String> params = new HashMap<>();
        params.put("schoolId", getSchoolId());
        params.put("type", "news");
        params.put("pageSize", "5");
        params.put("pageNumber", "1");

        final RequestCall call = new PostFormBuilder()
                .params(params)
                .url(AppConstant.HOST_SEC_URL + "/school/photo/getViewPager.action")
                .build();

        call.doScene(new UISceneCallback() {

            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                String resultStr = response.body().string();
                try {
                    mDataList.addAll(JsonResolveUtil.
                            resolveSchoolDataList("viewpager", resultStr, getActivity()));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    return mDataList;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                try {
                    mDataList = mUserManager.getDaoManager().
                            query(SchoolDataBean.class)
                            .where(SchoolDataBeanDao.Properties.Type.eq("viewpager"))
                            .list();
                } catch (SQLiteException sqlException) {
                    sqlException.printStackTrace();
                }
                if (mDataList == null || mDataList.size() == 0) {
                    Toast.makeText(getActivity(), "获取校园新闻失败，请检查网络。",
                            Toast.LENGTH_LONG).show();
                } else {
//                    扩展轮播图
                    inflateAutoScrollViewPager(mDataList);
                    initSchoolPhotoPager();
                }
            }

            @Override
            public void onResponse(Object response) {
                if (mDataList == null || mDataList.size() <= 0) {
                    Toast.makeText(getActivity(), "获取校园新闻失败!",
                            Toast.LENGTH_LONG).show();
                } else {
//                    扩展轮播图
                    inflateAutoScrollViewPager(mDataList);
                    initSchoolPhotoPager();
                    refreshDataBase();
                }
            }
        });

    }

    /**
     * 为轮播图加载View
     */
    private void inflateAutoScrollViewPager(List<SchoolDataBean> datas) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        for (int i = 0; i < datas.size(); i++) {
            View scrollView = layoutInflater
                    .inflate(R.layout.school_autoscrollvp_layout, null);
            ImageView iv = (ImageView) scrollView.findViewById(R.id.school_iv_scroll);
            iv.setImageResource(R.drawable.school_list_picture_default);
            CommonImageLoader.displayImage(
                    AppConstant.HOST_URL + datas.get(i).getPath(), iv,
                    CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            mScrollViews.add(scrollView);
        }
    }

    /**
     * 对控件{@link AutoScrollViewPager} 进行初始化
     */
    private void initSchoolPhotoPager() {
        mAutoScrollVp.setAdapter(mPagerAdapter);
        mAutoScrollVp.startAutoScroll();
        mAutoScrollVp.setInterval(5000);
        mAutoScrollVp.setOffscreenPageLimit(3);
        initDots(mScrollViews);
        initSchoolPhotoPagerListener();
    }

    /**
     * 设置轮播图的滑动监听器
     */
    private void initSchoolPhotoPagerListener() {
        mAutoScrollVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        MobclickAgent.onPageStart("校园页面");
        checkBadgeViews();
    }


    private void checkBadgeViews() {
        if (isRemoving() || Check.isNull(getView()) || Check.isNull(mReadPointManager) || mBadgeViews.size() != 5) {
            return;
        }
        if (mReadPointManager.getSchNews()) {
            mBadgeViews.get(0).show();
        } else {
            mBadgeViews.get(0).hide();
        }
        //0和1是校园新闻和校园公告
        if (mReadPointManager.getSchHonor()) {
            mBadgeViews.get(2).show();
        } else {
            mBadgeViews.get(2).hide();
        }
        if (mReadPointManager.getSchLife()) {
            mBadgeViews.get(3).show();
        } else {
            mBadgeViews.get(3).hide();
        }
        if (mReadPointManager.getSchHot()) {
            mBadgeViews.get(4).show();
        } else {
            mBadgeViews.get(4).hide();
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        MobclickAgent.onPageEnd("校园页面");
    }

    /**
     * 选中指定位置的轮播小点
     *
     * @param position 被选中的小点位置
     */
    private void setCurrentDot(int position) {
        if (position < 0 || position > mScrollViews.size() - 1 || mCurrentIndex == position) {
            return;
        }

        mIvDots[position].setEnabled(false);
        mIvDots[mCurrentIndex].setEnabled(true);

        mCurrentIndex = position;
    }


    /**
     * 更新校园轮播数据和校园公告
     */
    private void refreshDataBase() {
        new Tasker<String>() {
            @Override
            protected String doInBackground() {
                try {
                    SchoolDataBeanDao.createTable(mUserManager.getDaoManager().
                            getDaoSession().getDatabase(), true);
                    List<SchoolDataBean> oldSchoolAnnList =
                            mUserManager.getDaoManager().query(SchoolDataBean.class)
                                    .where(SchoolDataBeanDao.Properties.Type.eq("notice")).list();
                    mUserManager.getDaoManager().deleteAll(SchoolDataBean.class);
                    for (SchoolDataBean schoolData : mDataList) {
                        mUserManager.getDaoManager().insert(schoolData);
                    }
                    if (oldSchoolAnnList != null && oldSchoolAnnList.size() > 0) {
                        for (SchoolDataBean schoolData : oldSchoolAnnList) {
                            mUserManager.getDaoManager().insert(schoolData);
                        }
                    }
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.start();
    }


    public String getSchoolId() {
        return SchoolInfoManager.getInstance(getActivity()).getSchoolId();
    }

    public String getSchoolName() {
        return SchoolInfoManager.getInstance(getActivity()).getSchoolName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateSchAnnBVEvent(UpdateSchNewsEvent event) {
        mBadgeViews.get(0).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateSchAnnBVEvent(UpdateSchAnnEvent updateSchAnnBV) {
        showSchoolAnnBV();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateSchAnnBVEvent(UpdateSchHonorEvent event) {
        mBadgeViews.get(2).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateSchLifeEvent(UpdateSchLifeEvent updateSchLifeBV) {
        mBadgeViews.get(3).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateSchAnnBVEvent(UpdateSchHotEvent event) {
        mBadgeViews.get(4).show();
    }

}
