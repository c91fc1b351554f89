/*
 * Loads one user's post history for one class in pages of ten and keeps it in a single mapper
 * whose list the view reads. getPostHistoryList creates that mapper on its first call, so it must
 * run before either fetch, and setUserId and setClassId supply the query keys. fetchPostHistory
 * asks for the first page at offset zero and replaces the list contents in place.
 * fetchMorePostHistory appends the next page, using the current list size as the offset. When each
 * request ends, the view is told how many rows exist or how many were added. performChangeYear
 * reads the year of the row above the first visible one and updates the view's year label only
 * when that year changes.
 */
package com.braritor.xxt.clazz.parentcircle.personalhistory;

import android.content.Context;
import android.util.Log;

import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.clazz.parentcircle.common.data.repository.IParentCircleRepository;
import com.braritor.xxt.clazz.parentcircle.common.data.source.mapper.PersonalPostHistoryMapper;
import com.braritor.xxt.clazz.parentcircle.common.helper.InjectionHelper;

import io.reactivex.observers.DefaultObserver;

public class PersonalPostHistoryPresenter extends PersonalPostHistoryContract.Presenter {
    private static final String TAG = PersonalPostHistoryPresenter.class.getSimpleName();
    /**
     * Used as the page limit for both the first load and later loads, and sent to the repository
     * as a string.
     */
    private static final int PAGE_SIZE = 10;

    private IParentCircleRepository mRepository;
    private PersonalPostHistoryMapper mMapper;
    private String mUserId;
    private String mClassId;
    /**
     * Number of rows the last load-more added, passed to the view so it knows how many new rows to
     * show; it is zero after a failed load.
     */
    private int mAddSize = 0;
    /**
     * Last year passed to the view; it starts empty, so the first row with a non-empty year always
     * triggers a change.
     */
    private String mCacheYear = "";

    public PersonalPostHistoryPresenter(Context context, PersonalPostHistoryContract.View view) {
        super(context, view);
        mRepository = InjectionHelper.injectParentCircleRepository(mUserManager);
    }

    @Override
    public void fetchPostHistory() {
        // Offset "0" and limit "10" ask for the first page, whatever is already loaded.
        mRepository
                .fetchPersonalPostHistory(mUserId, mClassId, "0", PAGE_SIZE + "")
                .compose(this.<PersonalPostHistoryMapper>bindUntilEvent(1))
                .subscribe(new DefaultObserver<PersonalPostHistoryMapper>() {

                    @Override
                    public void onNext(PersonalPostHistoryMapper value) {
                        mMapper.setUserAvatar(value.getUserAvatar());
                        mMapper.setUserName(value.getUserName());
                        mMapper.setTeacher(value.isTeacher());
                        // Clearing and refilling the existing list, instead of taking value's
                        // list, keeps the same list object that callers of getPostHistoryList
                        // already hold.
                        mMapper.getPersonalPostHistoryList().clear();
                        mMapper.getPersonalPostHistoryList().addAll(value.getPersonalPostHistoryList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        if (isViewNotNull()) {
                            getView().showMsg("获取数据失败, 请检查网络是否已经连接!");
                            // The view still gets the current row count, so it can leave its
                            // refreshing state even though no new data arrived.
                            getView().showPostHistory(mMapper.getPersonalPostHistoryList().size());
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: size: " + mMapper.getPersonalPostHistoryList().size());
                        if (isViewNotNull()) {
                            getView().showPostHistory(mMapper.getPersonalPostHistoryList().size());
                        }
                    }
                });
    }

    @Override
    public void fetchMorePostHistory() {
        // The offset is the number of rows already held: with 10 rows loaded it sends offset "10"
        // and limit "10", which is the 11th to 20th rows.
        mRepository.fetchPersonalPostHistory(mUserId, mClassId, mMapper.getPersonalPostHistoryList().size() + "", PAGE_SIZE + "")
                .compose(this.<PersonalPostHistoryMapper>bindUntilEvent(1))
                .subscribe(new DefaultObserver<PersonalPostHistoryMapper>() {
                    @Override
                    public void onNext(PersonalPostHistoryMapper value) {
                        mMapper.getPersonalPostHistoryList().addAll(value.getPersonalPostHistoryList());
                        // Records how many rows this page added so that onComplete can pass the
                        // count on.
                        mAddSize = value.getPersonalPostHistoryList().size();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewNotNull()) {
                            getView().showMsg("加载失败, 请检查网络是否已经连接!");
                            mAddSize = 0;
                            getView().showLoadMoreList(mMapper.getPersonalPostHistoryList(), mAddSize);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewNotNull()) {
                            getView().showLoadMoreList(mMapper.getPersonalPostHistoryList(), mAddSize);
                        }
                    }
                });

    }

    @Override
    public void performChangeYear(int firstRow) {
        // Row zero has no row above it, so there is no year to read.
        if (firstRow == 0) {
            return ;
        }
        // For example, firstRow 3 reads the year of the row at index 2. If that year differs from
        // mCacheYear, the view gets it and it is cached, so scrolling within one year sends no
        // repeated updates.
        if (!isPostEmpty() && !isTheSameYear(mMapper.getPersonalPostHistoryList().get(firstRow - 1).getYear())) {
            String changeYear = mMapper.getPersonalPostHistoryList().get(firstRow - 1).getYear();
            getView().changeYear(changeYear);
            mCacheYear = changeYear;
        }
    }

    private boolean isPostEmpty() {
        return mMapper.getPersonalPostHistoryList().size() == 0;
    }

    private boolean isTheSameYear(String year) {
        return mCacheYear.equals(year);
    }

    /**
     * Lazily creates the one mapper that both fetch methods fill; returning the same instance each
     * time lets the view and this presenter share one list.
     */
    public PersonalPostHistoryMapper getPostHistoryList() {
        if (mMapper == null) {
            mMapper = new PersonalPostHistoryMapper();
        }
        return mMapper;
    }

    public void setClassId(String classId) {
        mClassId = classId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

}
