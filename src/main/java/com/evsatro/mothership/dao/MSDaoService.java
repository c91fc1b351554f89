/*
 * Declares the persistence operations a caller can run against greenDAO entities, keyed by an
 * entity instance or entity class. Synchronous methods return results directly, and
 * `runInTx`/`callInTx` group work into one transaction. The `rx` methods return RxJava Observables
 * instead. Array overloads emit `Object[]`, iterable overloads emit the same `Iterable` type, and
 * class-based deletes emit the class. `rxQuery` hands back an `Rx2QueryBuilder`, which builds the
 * query before it runs.
 */
package com.evsatro.mothership.dao;

import com.evsatro.mothership.dao.rx.Rx2QueryBuilder;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;

public interface MSDaoService {

    <T> long insert(T entity);

    <T> void update(T entity);

    <T> void delete(T entity);

    <T> void deleteAll(Class<T> entityClass);

    <T> List<T> loadAll(Class<T> entityClass);

    <T> QueryBuilder<T> query(Class<T> entityClass);

    void runInTx(Runnable runnable);

    <V> V callInTx(Callable<V> callable) throws Exception;

    void close();

    <T> Observable<T> rxInsertSyn(T entities);

    <T> Observable<T> rxInsert(T entities);

    <T> Observable<T> rxUpdate(T entities);

    <T> Observable<T> rxUpdateSync(T entities);

    <T> Observable<T> rxDelete(T entity);

    <T> Observable<T> rxDeleteSync(T entity);

    <T> Observable<Object[]> rxInsertSync(T... entities);

    <T> Observable<Iterable<T>> rxInsertSync(Iterable<T> entities);

    <T> Observable<Object[]> rxUpdateSync(T... entities);

    <T> Observable<Iterable<T>> rxUpdateSync(Iterable<T> entities);

    <T> Observable<Object[]> rxDeleteInTxSync(T... entities);

    <T> Observable<Iterable<T>> rxDeleteInTxSync(Iterable<T> entities);

    <T> Observable<Object[]> rxInsert(T... entities);

    <T> Observable<Iterable<T>> rxInsert(Iterable<T> entities);

    <T> Observable<Object[]> rxUpdate(T... entities);

    <T> Observable<Iterable<T>> rxUpdate(Iterable<T> entities);

    <T> Observable<Object[]> rxDeleteInTx(T... entities);

    <T> Observable<Iterable<T>> rxDeleteInTx(Iterable<T> entities);

    <T> Observable<Class<T>> rxDeleteAll(Class<T> entityClass);

    <T> Observable<Class<T>> rxDeleteAllSync(Class<T> entityClass);

    <T> Observable<List<T>> rxLoadAll(Class<T> entityClass);

    <T> Observable<List<T>> rxLoadAllSync(Class<T> entityClass);

    <T> Rx2QueryBuilder<T> rxQuery(Class<T> entityClass);

}
