package com.evsatro.mothership.dao.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.Query;

/**
 * A built query run on subscribe (on the scheduler, if one is given). Each run takes the query's
 * copy for its own thread, as greenDAO queries are bound to a thread.
 */
public class Rx2Query<T> extends Rx2Base {

    private final Query<T> mQuery;

    public Rx2Query(Query<T> query) {
        mQuery = query;
    }

    public Rx2Query(Query<T> query, Scheduler scheduler) {
        super(scheduler);
        mQuery = query;
    }

    public Observable<List<T>> list() {
        return wrap(new Callable<List<T>>() {
            @Override
            public List<T> call() throws Exception {
                return mQuery.forCurrentThread().list();
            }
        });
    }

    /**
     * Emits the one matching entity, or completes without an item when none matches.
     */
    public Observable<T> unique() {
        return wrap(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                T entity = mQuery.forCurrentThread().unique();
                if (entity != null) {
                    emitter.onNext(entity);
                }
                emitter.onComplete();
            }
        }));
    }
}
