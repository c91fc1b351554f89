/*
 * Requests submitted homework for one homework id through HomeworkApi. It forwards the resulting
 * list to the view's showData, or any error to showError. The subscription is kept in a field so
 * that onDestroy can cancel it.
 */
package com.braritor.xxt.clazz.homework.correct.contract;

import android.content.Context;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;

import io.reactivex.disposables.Disposable;

public class HomeworkCorrectPresenter extends HomeworkCorrectContract.Presenter {

    private Disposable mDisposable;

    public HomeworkCorrectPresenter(Context context, HomeworkCorrectContract.View view) {
        super(context, view);



    }

    @Override
    public void FetchData(String homeworkID) {
       // Only the latest subscription is kept, and that reference lets onDestroy cancel a request
       // that is still in flight.
       mDisposable= HomeworkApi.fetchSubmittedHomework(homeworkID,false)
                .compose(SchedulerTransformer.autoTransform())
                .subscribe(responseContent -> {
                    getView().showData(responseContent);

                },throwable -> getView().showError());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing an active subscription stops its callbacks from reaching a view that is being
        // torn down.
        if(mDisposable!=null&&!mDisposable.isDisposed())
        {
            mDisposable.dispose();
        }

    }
}
