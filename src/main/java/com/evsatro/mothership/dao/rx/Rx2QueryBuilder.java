/*
 * Wraps a greenDAO `QueryBuilder` so callers can chain query settings and then either run the
 * query directly or get an `Rx2Query`. Every chaining method changes the one shared builder and
 * returns this same wrapper. Calls therefore build up state, and order terms are applied in call
 * order. Terminal methods build or run a query from the builder's state at that moment, on the
 * calling thread. `rx()` and `rxPlain()` build a `Query` and wrap it, with or without the io
 * scheduler.
 */
package com.evsatro.mothership.dao.rx;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.CloseableListIterator;
import org.greenrobot.greendao.query.CountQuery;
import org.greenrobot.greendao.query.CursorQuery;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class Rx2QueryBuilder<T> {
    private QueryBuilder<T> mQueryBuilder;

    public Rx2QueryBuilder(QueryBuilder<T> queryBuilder) {
        mQueryBuilder = queryBuilder;
    }

    public Rx2QueryBuilder<T> distinct() {
        mQueryBuilder.distinct();
        return this;
    }

    public Rx2QueryBuilder<T> preferLocalizedStringOrder() {
        mQueryBuilder.preferLocalizedStringOrder();
        return this;
    }

    public Rx2QueryBuilder<T> stringOrderCollation(String collation) {
        mQueryBuilder.stringOrderCollation(collation);
        return this;
    }

    /**
     * All conditions passed here are combined with AND, and repeated `where` calls add further AND
     * terms.
     */
    public Rx2QueryBuilder<T> where(WhereCondition cond, WhereCondition... condMore) {
        mQueryBuilder.where(cond, condMore);
        return this;
    }

    /**
     * The OR group formed from these conditions is added as one more term, combined with AND
     * alongside the other `where` terms.
     */
    public Rx2QueryBuilder<T> whereOr(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        mQueryBuilder.whereOr(cond1, cond2, condMore);
        return this;
    }

    /**
     * Only creates a combined condition and does not add it to the builder; pass the result to
     * `where` or `whereOr` to apply it.
     */
    public WhereCondition or(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        return mQueryBuilder.or(cond1, cond2, condMore);
    }

    public WhereCondition and(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        return mQueryBuilder.and(cond1, cond2, condMore);
    }

    /**
     * Returns the `Join` rather than this wrapper, so conditions on the joined entity are set on
     * that `Join`.
     */
    public <J> Join<T, J> join(Class<J> entityClass, Property destinationProperty) {
        return mQueryBuilder.join(entityClass, destinationProperty);
    }

    public <J> Join<T, J> join(Property sourceProperty, Class<J> destinationEntityClass) {
        return mQueryBuilder.join(sourceProperty, destinationEntityClass);
    }

    public <J> Join<T, J> join(Property sourceProperty, Class<J> destinationEntityClass,
                               Property destinationProperty) {
        return mQueryBuilder.join(sourceProperty, destinationEntityClass, destinationProperty);
    }

    /**
     * `sourceJoin` chains a further join off an existing one, which allows multi-table paths.
     */
    public <J> Join<T, J> join(Join<?, T> sourceJoin, Property sourceProperty,
                               Class<J> destinationEntityClass, Property destinationProperty) {
        return mQueryBuilder.join(sourceJoin, sourceProperty, destinationEntityClass,
                destinationProperty);
    }

    /**
     * Each call appends ascending order terms after any already added, so earlier calls take
     * precedence in sorting.
     */
    public Rx2QueryBuilder<T> orderAsc(Property... properties) {
        mQueryBuilder.orderAsc(properties);
        return this;
    }

    public Rx2QueryBuilder<T> orderDesc(Property... properties) {
        mQueryBuilder.orderDesc(properties);
        return this;
    }

    public Rx2QueryBuilder<T> orderCustom(Property property, String customOrderForProperty) {
        mQueryBuilder.orderCustom(property, customOrderForProperty);
        return this;
    }

    public Rx2QueryBuilder<T> orderRaw(String rawOrder) {
        mQueryBuilder.orderRaw(rawOrder);
        return this;
    }

    public Rx2QueryBuilder<T> limit(int limit) {
        mQueryBuilder.limit(limit);
        return this;
    }

    /**
     * greenDAO requires a limit to be set whenever an offset is used.
     */
    public Rx2QueryBuilder<T> offset(int offset) {
        mQueryBuilder.offset(offset);
        return this;
    }

    /**
     * The built `Query` holds the current conditions, and later changes to this builder do not
     * alter it.
     */
    public Query<T> build() {
        return mQueryBuilder.build();
    }

    public CursorQuery buildCursor() {
        return mQueryBuilder.buildCursor();
    }

    public DeleteQuery<T> buildDelete() {
        return mQueryBuilder.buildDelete();
    }

    public CountQuery<T> buildCount() {
        return mQueryBuilder.buildCount();
    }

    /**
     * Runs the query immediately on the calling thread and loads every matching entity into the
     * list.
     */
    public List<T> list() {
        return mQueryBuilder.list();
    }

    /**
     * Builds the query now and returns an `Rx2Query` whose observables subscribe on
     * `Schedulers.io()`.
     */
    public Rx2Query<T> rx() {
        return new Rx2Query<>(mQueryBuilder.build(), Schedulers.io());
    }

    /**
     * Builds the query now, but the returned `Rx2Query` has no scheduler, so the work runs on the
     * subscriber's thread.
     */
    public Rx2Query<T> rxPlain() {
        return new Rx2Query<>(mQueryBuilder.build());
    }

    /**
     * `LazyList` loads entities from an open cursor as they are accessed and must be closed when
     * no longer needed.
     */
    public LazyList<T> listLazy() {
        return mQueryBuilder.listLazy();
    }

    public LazyList<T> listLazyUncached() {
        return mQueryBuilder.listLazyUncached();
    }

    public CloseableListIterator<T> listIterator() {
        return mQueryBuilder.listIterator();
    }

    /**
     * Returns null when nothing matches, and greenDAO throws if more than one row matches.
     */
    public T unique() {
        return mQueryBuilder.unique();
    }

    public T uniqueOrThrow() {
        return mQueryBuilder.uniqueOrThrow();
    }

    public long count() {
        return mQueryBuilder.count();
    }
}
