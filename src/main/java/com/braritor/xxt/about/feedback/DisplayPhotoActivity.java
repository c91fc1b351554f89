/*
 * Shows a list of image URLs in a paging photo fragment, with a position counter in the title bar
 * and a delete button. A caller starts it through startActivity, which packs the URL list and
 * start index into the intent. init reads them back, builds the fragment and registers this
 * activity as its page, click and long-click listener. mCurrentPosition and mTotalSize are updated
 * by page selection and deletion and feed the "n / total" title; deleting the last photo closes
 * the screen.
 */
package com.braritor.xxt.about.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.base.view.ClickablePagerAdapter;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.display.DisplayPhotoFragment;

import java.util.ArrayList;

public class DisplayPhotoActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, ClickablePagerAdapter.OnItemClickListener, ClickablePagerAdapter.OnItemLongClickListener {
    /**
     * Intent extra keys written by startActivity and read back by init; both sides must use the
     * same key for the hand-off to work.
     */
    private static final String KEY_URL_LIST = "url_list";
    private static final String KEY_CLICK_POSITION = "click_position";
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbLeft;
    @Bind(R.id.titlebar_imgbtn_right)
    ImageButton mIbRight;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    private DisplayPhotoFragment mDisplayPhotoFragment;
    private int mCurrentPosition;
    private int mTotalSize;

    /**
     * 启动Activity
     */
    public static void startActivity(Context context, ArrayList<String> urlList, int currentPosition) {
        Intent intent = new Intent(context, DisplayPhotoActivity.class);
        intent.putStringArrayListExtra(KEY_URL_LIST, urlList);
        intent.putExtra(KEY_CLICK_POSITION, currentPosition);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_display;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> urlList = intent.getStringArrayListExtra(KEY_URL_LIST);
        // Defaults to the first photo when no position extra was passed.
        mCurrentPosition = intent.getIntExtra(KEY_CLICK_POSITION, 0);
        mIbLeft.setVisibility(View.VISIBLE);
        // A missing or empty list counts as zero photos, so the title reads "1 / 0" and no
        // fragment is added.
        mTotalSize = urlList == null ? 0 : urlList.size();
        setTitleText(mCurrentPosition, mTotalSize);
        if (!Check.isEmpty(urlList)) {

            ArrayList<ImageBean> images = new ArrayList<>();
            for (String url : urlList) {
                images.add(new ImageBean(url));
            }
            // The fragment gets the start index so it opens on the tapped photo rather than the
            // first one.
            mDisplayPhotoFragment = DisplayPhotoFragment.newInstance(images, mCurrentPosition);
            mDisplayPhotoFragment.setOnPageChangeListener(this);
            mDisplayPhotoFragment.setOnPhotoLongClickListener(this);
            mDisplayPhotoFragment.setOnPhotoClickListener(this);
            // replace removes any fragment already in display_fl_container before this one is
            // shown under the tag.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.display_fl_container, mDisplayPhotoFragment, "DisplayPhotoFragment").commit();

        }

    }

    /**
     * Turns the zero-based position into a one-based label, e.g. position 2 of 5 gives "3 / 5".
     */
    private void setTitleText(int position, int size) {
        String text = String.valueOf(position + 1) + " / " + String.valueOf(size);
        mTvTitle.setText(text);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d(getClass().getSimpleName(), "position = " + position);
        // Keeps mCurrentPosition in step with the pager so onClickDelete removes the photo that is
        // on screen.
        mCurrentPosition = position;
        setTitleText(position, mTotalSize);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.titlebar_imgbtn_right)
    public void onClickDelete() {
        // delete returns the remaining count, which becomes the new total; this needs the fragment
        // from init, which exists only when the URL list was non-empty.
        mTotalSize = mDisplayPhotoFragment.delete(mCurrentPosition);
        if (mTotalSize == 0) {
            finish();
        } else {
            // mCurrentPosition is left as it was, e.g. deleting at index 1 of 4 shows "2 / 3".
            setTitleText(mCurrentPosition, mTotalSize);
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        return true;
    }

    @Override
    public void onItemClick(int position) {

    }
}
