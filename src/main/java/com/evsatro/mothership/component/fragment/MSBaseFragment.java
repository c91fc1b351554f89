/*
 * Base fragment for lazily built pages. When the lazy view is created, it sets the layout from the
 * subclass's id and creates the toast helper if a context exists. Only then does it call init, so
 * init can already use the content view and toasts.
 */
package com.evsatro.mothership.component.fragment;

import android.os.Bundle;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.utils.HandlerUtil;

public abstract class MSBaseFragment extends MSLazyFragment {

    protected Toastor sToast = null;

    @Override protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(getContentViewId());
        if (sToast == null && getContext() != null) {
            sToast = new Toastor(getContext());
        }
        init(savedInstanceState);

    }

    protected abstract int getContentViewId();

    protected abstract void init(Bundle savedInstanceState);

    public void showToast(final String content) {
        // Posted to the UI thread so callers on any thread can show a toast; with no context the
        // message is dropped.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override public void run() {
                if (getContext() != null) {
                    if (sToast == null) {
                        sToast = new Toastor(getContext());
                    }
                    sToast.showToast(content);
                }
            }
        });
    }
}
