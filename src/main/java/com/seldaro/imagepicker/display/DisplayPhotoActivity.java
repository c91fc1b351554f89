/*
 * Photo viewer screen started through startActivity with an ImageBean list and a start position as
 * intent extras. It hosts a DisplayPhotoFragment built by ImagePicker.pickIntoPage and keeps a
 * title of the form "n / total" in step with the selected page. Tapping a video page starts local
 * playback. The back icon closes the screen. init reads the intent and adds the fragment before
 * setting up the views, because the title needs the position and size read from the intent.
 */
package com.seldaro.imagepicker.display;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.MSClickablePagerAdapter;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.ImagePicker;
import com.seldaro.imagepicker.R;

import java.util.ArrayList;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

/**
 * 内部的图片浏览器
 */
public class DisplayPhotoActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, MSClickablePagerAdapter.OnItemClickListener {

    private static final String KEY_URL_LIST = "url_list";
    private static final String KEY_CLICK_POSITION = "click_position";
    private static final String KEY_IS_VIDEO = "key_is_video";


    //fragment
    protected DisplayPhotoFragment mDisplayPhotoFragment;

    ImageView mIvIcon;
    TextView mTvTitle;

    /**
     * Set once from the intent list and zero when that list is missing.
     */
    private int mTotalSize;
    private int mCurrentPosition;
    protected ArrayList<ImageBean> mDatas;

    public static void startActivity(Context context, ArrayList<ImageBean> datas, int clickPosition, boolean isVideo) {
        Intent intent = new Intent(context, DisplayPhotoActivity.class);

        // The list must be an ArrayList of Parcelable items to travel as a parcelable list extra.
        intent.putParcelableArrayListExtra(KEY_URL_LIST, datas);
        intent.putExtra(KEY_CLICK_POSITION, clickPosition);
        intent.putExtra(KEY_IS_VIDEO, isVideo);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_photo_display);
        init(savedInstanceState);
    }

    private void initView() {
        mIvIcon = (ImageView) findViewById(R.id.common_iv_left);
        mTvTitle = (TextView) findViewById(R.id.common_tv_title);

        mIvIcon.setImageResource(R.drawable.imagepicker_titlebar_selector_back);
        mIvIcon.setOnClickListener(this);

        setTitleText(mCurrentPosition, mTotalSize);
    }

    private void initFragment() {
        Intent intent = getIntent();

        mDatas = intent.getParcelableArrayListExtra(KEY_URL_LIST);
        mCurrentPosition = intent.getIntExtra(KEY_CLICK_POSITION, 0);
        // With no list the size is zero and no fragment is added, so the container stays empty.
        mTotalSize = mDatas == null ? 0 : mDatas.size();

        if (!Check.isEmpty(mDatas)) {
            mDisplayPhotoFragment = ImagePicker.pickIntoPage(mDatas, mCurrentPosition);
            // This activity is registered for page changes and item clicks before the fragment is
            // committed, so the title and video taps work from the first page.
            mDisplayPhotoFragment.setOnPageChangeListener(this);
            mDisplayPhotoFragment.setOnPhotoClickListener(this);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.display_fl_container, mDisplayPhotoFragment, "DisplayPhotoFragment")
                    .commit();
        }
    }


    protected void init(Bundle savedInstanceState) {
        initFragment();
        initView();
    }


    private void setTitleText(int position, int totalSize) {
        // Position is zero-based, so page index 2 of 5 shows "3 / 5".
        String s = String.valueOf(position + 1) + " / " + String.valueOf(totalSize);
        mTvTitle.setText(s);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored so the current page is kept; the title is refreshed with the unchanged total.
        mCurrentPosition = position;
        setTitleText(position, mTotalSize);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the title bar back icon is handled here.
        if (id == R.id.common_iv_left) {
            finish();
        }
    }

    @Override
    public void onItemClick(int clickPosition) {
        if (mDatas.get(clickPosition).getDataType() == DATA_TYPE_VIDEO) {
            if (mDatas.get(clickPosition).getUri() != null) {
                ImagePicker.playLocalVideo(this, mDatas.get(clickPosition).getUri());
            } else {
                ImagePicker.playLocalVideo(this, "file://" + mDatas.get(clickPosition).getUrl());
            }
        }
    }
}
