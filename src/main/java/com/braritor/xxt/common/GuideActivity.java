/*
 * Shows a swipeable guide of four full-screen images on first start, and otherwise forwards
 * straight to HomeActivity. init runs initSate, initView and initListener in that order. initSate
 * reads the first-start flag, and initView builds the pager only when that flag is set.
 * onPageSelected reveals the enter controls on the last page only, and onDestroy clears the flag
 * so later launches skip the guide.
 */
package com.braritor.xxt.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.home.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
    // 引导图的 drawable 资源 id
    private static final String[] ID_GUIDE_IMAGE = new String[]{"2131165441",
            "2131165442",
            "2131165443",
            "2131165444"};

    @Bind(R.id.guide_pager)
    ViewPager mVpGuidePager;

    private List<View> mViewList;// 所需要加载的Viewlist
    private PagerAdapter mAdapter;// ViewPager相应的适配器
    @Bind(R.id.guide_v_intoapp)
    View mVIntoapp;
    @Bind(R.id.guide_tv_go)
    TextView mTvGo;// 点击进入应用
    private boolean mIsFirst;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initSate();
        initView();
        initListener();
    }

    private void initSate() {
        mIsFirst = UserManager.getInstance(this).isFirstStart();
        // When this is not the first start, skipGuide starts HomeActivity and finishes, but init
        // still goes on to initView and initListener. initView then does nothing because the flag
        // is false.
        if (!mIsFirst) {
            skipGuide();
        }
    }

    private void initView() {
        if (mIsFirst) {// 仅在第一次启动时才显示
            initVpGuide();
        }
    }

    private void initListener() {// 监听
        mTvGo.setOnClickListener(this);
    }

    private void initVpGuide() {
        mViewList = new ArrayList<>();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Each string is wrapped as a drawable-scheme URI so the image loader reads it from
        // resources, giving one ImageView per entry.
        for (String anIdGuideImage : ID_GUIDE_IMAGE) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            CommonImageLoader.displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(anIdGuideImage),imageView,CommonImageLoader.MEMORY_CACHE_OPTIONS);
            mViewList.add(imageView);
        }
        mAdapter = new GuidePagerAdapter(mViewList);
        // A limit of 3 keeps up to three pages alive on each side of the current one, so with four
        // pages none is torn down while swiping.
        mVpGuidePager.setOffscreenPageLimit(3);
        mVpGuidePager.setAdapter(mAdapter);// 设置适配器
        mVpGuidePager.addOnPageChangeListener(this);// 设置页面改变监听器
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared on destroy rather than when the guide appears. This also happens
        // when skipGuide finishes the activity on a later launch.
        UserManager.getInstance(this).setFirstStart(false);
        super.onDestroy();
    }

    /**
     * the performSkip --> guide_v_intoapp、guide_v_skip
     *
     * @param view the clicked view
     */
    @OnClick({R.id.guide_v_skip, R.id.guide_v_intoapp})
    public void performSkip(View view) {
        skipGuide();
    }

    private void skipGuide() {
        HomeActivity.startActivity(this);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {// 滑动时调用

    }

    @Override
    public void onPageSelected(int position) {// 当页面被选中时
        // With four images the last index is 3. Only on that page are the enter view and the go
        // text shown, and swiping back hides them again.
        if (position == ID_GUIDE_IMAGE.length - 1) {
            mVIntoapp.setVisibility(View.VISIBLE);
            mTvGo.setVisibility(View.VISIBLE);
        } else {
            mVIntoapp.setVisibility(View.GONE);
            mTvGo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {// 当滚动状态改变时

    }

    /**
     * This runs for mTvGo because initListener registered this activity on it, so tapping the go
     * text also leaves through skipGuide.
     */
    @Override
    public void onClick(View v) {
        skipGuide();
    }

    /**
     * Serves the prebuilt view list by index. instantiateItem adds the view at that position to
     * the pager and returns the view itself as the page key, which is why isViewFromObject
     * compares by identity. destroyItem removes that same view, and a null list yields zero pages.
     */
    private static class GuidePagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        public GuidePagerAdapter(List<View> viewList) {
            this.mViewList = viewList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {// 删除页卡
            Log.d(getClass().getSimpleName(), "调用删除页" + position);
            container.removeView(mViewList.get(position));// 删除页卡
        }

        @Override
        public Object instantiateItem(View container, int position) { // 这个方法用来实例化页卡
            Log.d(getClass().getSimpleName(), "实例化添加页" + position);
            ((ViewPager) container).addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) { // 判断是否由对象生成界面
            return view == object;
        }

        @Override
        public int getCount() {
            return mViewList != null ? mViewList.size() : 0;
        }
    }

}
