/*
 * Shows a list of images in a ViewPager that it builds in code, one page per image, starting at a
 * chosen position. newInstance packs the list and position into arguments, onCreate reads them
 * back, and onCreateView builds the adapter and pager from them. The current position is kept in
 * mCurrentPosition, but the pager's own item is read while a pager exists. Listeners are stored in
 * fields so they can be set at any time: they are handed to the adapter when it is created, or at
 * once if it already exists. Page events are forwarded to the outside listener after the position
 * is recorded.
 */
package com.seldaro.imagepicker.display;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatro.mothership.view.MSClickablePagerAdapter;
import com.seldaro.imagepicker.ImageBean;

import java.util.ArrayList;

/**
 * Pages through the given images, one zoomable page each, starting at the given position.
 * Listeners may be set before the view exists; the pages created afterwards get them.
 */
public class DisplayPhotoFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * KEY_POSITION is written both into the arguments and into the saved state, so onCreate can
     * read either bundle with the same key.
     */
    private static final String KEY_IMAGES = "key_images";
    private static final String KEY_POSITION = "key_position";

    private ViewPager mViewPager;
    private DisplayImagePagerAdapter mAdapter;
    private ArrayList<ImageBean> mImages;
    /**
     * Holds the position to open on whenever no pager exists, and is kept in step with the pager's
     * page events and deletions.
     */
    private int mCurrentPosition;

    /**
     * These listeners are held here because they may be set before onCreateView creates the
     * adapter that uses them.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private MSClickablePagerAdapter.OnItemClickListener mOnPhotoClickListener;
    private MSClickablePagerAdapter.OnItemLongClickListener mOnPhotoLongClickListener;

    /**
     * The list travels as a parcelable list in the arguments, so each ImageBean must be
     * Parcelable. The position is not checked against the list size here.
     */
    public static DisplayPhotoFragment newInstance(ArrayList<ImageBean> images, int position) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_IMAGES, images);
        args.putInt(KEY_POSITION, position);
        DisplayPhotoFragment fragment = new DisplayPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mImages = args.getParcelableArrayList(KEY_IMAGES);
        // A missing list becomes an empty one, so the isEmpty check in onCreateView and delete
        // never meet null.
        if (mImages == null) mImages = new ArrayList<>();
        // A saved position wins over the argument one. For example, if the fragment opened at 0
        // and the user swiped to 3 before a rotation, it reopens at 3.
        Bundle state = savedInstanceState != null ? savedInstanceState : args;
        mCurrentPosition = state.getInt(KEY_POSITION, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewPager = new ViewPager(inflater.getContext());
        mAdapter = new DisplayImagePagerAdapter(inflater.getContext(), mImages);
        mAdapter.setOnItemClickListener(mOnPhotoClickListener);
        mAdapter.setOnItemLongClickListener(mOnPhotoLongClickListener);
        mViewPager.setAdapter(mAdapter);
        // False jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        mViewPager.addOnPageChangeListener(this);
        // The starting page is reported as a swipe's page is, so listeners show its state.
        if (!mImages.isEmpty()) onPageSelected(getCurrentPosition());
        return mViewPager;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager's live page rather than the field, so a swipe that has not yet reached
        // onPageSelected is still saved.
        outState.putInt(KEY_POSITION, getCurrentPosition());
    }

    public int getCurrentPosition() {
        // Before onCreateView the field answers; afterwards the pager does.
        return mViewPager != null ? mViewPager.getCurrentItem() : mCurrentPosition;
    }

    /**
     * Removes the image at position and returns how many are left.
     */
    public int delete(int position) {
        // An index outside the list throws IndexOutOfBoundsException from ArrayList.remove before
        // anything else changes.
        mImages.remove(position);
        if (mAdapter != null) {
            // The adapter is given the same list object that was just shortened, so it can redraw
            // the pages without the removed image.
            mAdapter.refresh(mImages);
        }
        // Copies the pager's page after the refresh, so a rebuilt view reopens where the pager was
        // left. A returned count of 0 means no image is left to show.
        mCurrentPosition = getCurrentPosition();
        return mImages.size();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnPhotoClickListener(MSClickablePagerAdapter.OnItemClickListener listener) {
        mOnPhotoClickListener = listener;
        // If the view exists, the adapter gets the listener now; otherwise onCreateView passes the
        // stored one to the new adapter.
        if (mAdapter != null) mAdapter.setOnItemClickListener(listener);
    }

    public void setOnPhotoLongClickListener(MSClickablePagerAdapter.OnItemLongClickListener listener) {
        mOnPhotoLongClickListener = listener;
        if (mAdapter != null) mAdapter.setOnItemLongClickListener(listener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null)
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Recorded before forwarding, so a listener that calls getCurrentPosition before the view
        // exists still sees the new page.
        mCurrentPosition = position;
        if (mOnPageChangeListener != null) mOnPageChangeListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) mOnPageChangeListener.onPageScrollStateChanged(state);
    }
}
