/*
 * Fills in the contract by passing initLayout straight to the view from getView, and it keeps no
 * state of its own.
 */
package com.braritor.xxt.mine.attendance.contract;

import android.content.Context;

public class SelectSickTypesPresenter extends SelectSickTypesContract.Presenter {
    public SelectSickTypesPresenter(Context context, SelectSickTypesContract.View view) {
        super(context, view);
    }

    @Override
    public void initLayout() {
        getView().initLayout();
    }
}
