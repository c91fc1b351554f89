/*
 * Full-screen pager over the chosen photo paths that lets the user step through them and delete
 * the photo on screen. The path list and starting index arrive through the intent built by
 * startActivity. init sets up the title bar and, for a non-empty list, a DisplayPhotoFragment
 * whose page changes update mCurrentPosition and the "n / total" title. Deleting posts an
 * OnChosenPhotoDeleteEvent with the current index so the upload screen removes the same entry,
 * then removes it from the pager and closes once none are left.
 */
package com.braritor.xxt.album.classtime.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.MSClickablePagerAdapter;
import com.seldaro.imagepicker.display.DisplayPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.image.CommonImagePicker;

import java.util.ArrayList;

public class DisplayUploadPhotosActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        MSClickablePagerAdapter.OnItemLongClickListener, MSClickablePagerAdapter.OnItemClickListener {
    private static final String KEY_URL_LIST = "url_list";
    private static final String KEY_CLICK_POSITION = "click_position";

    @Bind(R.id.display_fl_container)
    FrameLayout mFlContainer;
    @Bind(R.id.part_title_bar_simple_rv)
    RelativeLayout mRvTitleBar;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbLeft;
    @Bind(R.id.titlebar_imgbtn_right)
    ImageButton mIbRight;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    private DisplayPhotoFragment mDisplayPhotoFragment;
    /**
     * Zero-based index of the page on screen; it starts from the intent and is then updated by
     * onPageSelected.
     */
    private int mCurrentPosition;
    /**
     * Photo count as last known: the list size at start, then the remaining count returned by the
     * fragment's delete.
     */
    private int mTotalSize;

    public static void startActivity(Context context, ArrayList<String> urlList, int currentPosition) {
        Intent intent = new Intent(context, DisplayUploadPhotosActivity.class);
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
        mCurrentPosition = intent.getIntExtra(KEY_CLICK_POSITION, 0);
        mIbRight.setVisibility(View.VISIBLE);
        mIbRight.setImageResource(R.drawable.class_time_delete);
        mIbLeft.setVisibility(View.VISIBLE);
        mRvTitleBar.setBackgroundColor(getResources().getColor(R.color.black));
        mFlContainer.setBackgroundColor(getResources().getColor(R.color.transparent_background));
        // urlList.size() runs before the emptiness check below, so the list extra must be present.
        mTotalSize = urlList.size();
        setTitleText(mCurrentPosition,mTotalSize);
        if (!Check.isEmpty(urlList)) {
            mDisplayPhotoFragment = CommonImagePicker.pickIntoPage(urlList, mCurrentPosition);
            mDisplayPhotoFragment.setOnPageChangeListener(this);
            mDisplayPhotoFragment.setOnPhotoLongClickListener(this);
            mDisplayPhotoFragment.setOnPhotoClickListener(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.display_fl_container,
                    mDisplayPhotoFragment, "DisplayPhotoFragment").commit();
        }
    }

    private void setTitleText(int position,int size){
        // The title is one-based, so position 0 of 3 photos reads "1 / 3".
        String text = String.valueOf(position+1)+" / "+String.valueOf(size);
        mTvTitle.setText(text);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d(getClass().getSimpleName(), "position = " + position);
        mCurrentPosition = position;
        setTitleText(position,mTotalSize);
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
        // The event is posted before the local delete, so both lists drop the item at the same
        // index while they still match.
        EventBus.getInstance().post(new OnChosenPhotoDeleteEvent(mCurrentPosition));
         // delete returns the remaining count; deleting the only photo gives 0, and the screen
         // finishes.
         mTotalSize = mDisplayPhotoFragment.delete(mCurrentPosition);
        if (mTotalSize==0){
            finish();
        }else {
        setTitleText(mCurrentPosition,mTotalSize);
        }
    }


    @Override
    public boolean onItemLongClick(int position) {
        // Returning true consumes long presses, so nothing else reacts to them.
        return true;
    }

    @Override
    public void onItemClick(int position) {

    }
}
