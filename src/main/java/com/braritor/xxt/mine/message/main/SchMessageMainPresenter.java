/*
 * Concrete presenter for the notice main contract; it only forwards its context and view to the
 * base presenter.
 */
package com.braritor.xxt.mine.message.main;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;

public class SchMessageMainPresenter extends SchMessageMainContract.Presenter{

    public SchMessageMainPresenter(Context context, BaseContract.BaseView view) {
        super(context, view);
    }
}
