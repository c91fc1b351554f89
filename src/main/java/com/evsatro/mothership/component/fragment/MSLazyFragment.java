/*
 * Defers building a fragment's content until it is visible. onCreateView returns an empty
 * FrameLayout host and calls onCreateViewLazy only if the visible hint is already set; otherwise
 * setUserVisibleHint does it later. mInit and mStarted decide which lifecycle calls are passed on
 * as Lazy callbacks. onDestroyView clears both, so a recreated view waits for visibility again.
 * setContentView depends on the inflater and host that onCreateView stores, so it belongs in
 * onCreateViewLazy or later.
 */
package com.evsatro.mothership.component.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment that builds its content only when first shown to the user: onCreateViewLazy runs at
 * once when the fragment is visible, or when a ViewPager first makes it the visible page. The
 * ...Lazy lifecycle calls reach subclasses only after that, and onFragmentStartLazy/StopLazy tell
 * when the page comes into or leaves view.
 */
public abstract class MSLazyFragment extends Fragment {

    private LayoutInflater mInflater;
    private FrameLayout mRootView;
    private View mContentView;
    private Bundle mSavedInstanceState;
    /**
     * True once onCreateViewLazy has run for the current view; cleared in onDestroyView.
     */
    private boolean mInit;
    /**
     * Set by each start callback and cleared by each stop callback, so a start is not reported
     * again while the fragment is already started.
     */
    private boolean mStarted;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mSavedInstanceState = savedInstanceState;
        mRootView = new FrameLayout(inflater.getContext());
        // A fragment shown directly keeps the default hint of true and builds now; an off-screen
        // ViewPager page has false and waits for setUserVisibleHint.
        if (getUserVisibleHint()) {
            initLazy();
        }
        return mRootView;
    }

    private void initLazy() {
        mInit = true;
        onCreateViewLazy(mSavedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager can set the hint before onCreateView; with no host there is nothing to build
        // yet, and onCreateView reads the hint itself.
        if (mRootView == null) {
            return;
        }
        if (isVisibleToUser && !mInit) {
            initLazy();
            // If the page becomes visible after onResume has already run, the lazy resume it
            // missed is delivered here.
            if (isResumed()) {
                onResumeLazy();
            }
        }
        // Example: swiping to this page passes true and starts it, and swiping away passes false
        // and stops it, but only once the page is built.
        if (mInit) {
            if (isVisibleToUser && !mStarted) {
                mStarted = true;
                onFragmentStartLazy();
            } else if (!isVisibleToUser && mStarted) {
                mStarted = false;
                onFragmentStopLazy();
            }
        }
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // On return from the background, only a page that is both built and the visible one is
        // restarted.
        if (mInit && !mStarted && getUserVisibleHint()) {
            mStarted = true;
            onFragmentStartLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mInit && mStarted) {
            mStarted = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInit) {
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mInit) {
            onDestroyViewLazy();
        }
        // Reset so that a view recreated later, for example on a back-stack return, builds again
        // on visibility.
        mInit = false;
        mStarted = false;
        mRootView = null;
        mContentView = null;
    }

    public void setContentView(int layoutResID) {
        // Inflates with the host as parent so layout params apply, but without attaching;
        // setContentView(View) adds it.
        setContentView(mInflater.inflate(layoutResID, mRootView, false));
    }

    public void setContentView(View view) {
        // Replaces any earlier content, so a second call swaps the view.
        mRootView.removeAllViews();
        mRootView.addView(view);
        mContentView = view;
    }

    public View getContentView() {
        return mContentView;
    }

    public View findViewById(int id) {
        // Searches only the content view, not the host, and returns null before any content is
        // set.
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    public Context getApplicationContext() {
        return getActivity() == null ? null : getActivity().getApplicationContext();
    }
}
