/*
 * Concrete presenter that only passes the context and view to ClassTimeContract.Presenter.
 */
package com.braritor.xxt.album.classtime.main;

import android.content.Context;

public class ClassTimePresenter extends ClassTimeContract.Presenter {

    public ClassTimePresenter(Context context, ClassTimeContract.View mView) {
        super(context, mView);
    }
}
