/*
 * Drives the new-message screen by filling, extending and emptying one message list in place, then
 * telling the view when to refresh. The list is created lazily by getNewMsgList and shared by
 * reference with the adapter, so it must exist before any fetch runs. A first load marks every
 * message read and saves that through the repository. Later pages load from the last message's
 * createTime, and an item click loads the full post before asking the view to navigate.
 */
package com.braritor.xxt.clazz.parentcircle.newmessage;

import android.content.Context;
import android.util.Log;

import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.clazz.parentcircle.common.data.repository.IParentCircleRepository;
import com.braritor.xxt.clazz.parentcircle.common.helper.InjectionHelper;

import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  Presenter
 */

public class ParentCircleNewMsgPresenter extends ParentCircleNewMsgContract.Presenter {
    private static final String TAG = ParentCircleNewMsgPresenter.class.getSimpleName();

    private IParentCircleRepository mRepository;

    private String mClassId;
    private List<ParentCircleNewMsgBean> mNewMsgList;
    /**
     * Holds the post from the latest performItemClick until its onComplete passes it to the view.
     */
    private ParentCircleListBean mSinglePostBean;
    /**
     * 本次加载更多新增的消息条数
     */
    private int mAddSize;

    /**
     * @param context context
     * @param view    view
     */
    public ParentCircleNewMsgPresenter(Context context, ParentCircleNewMsgContract.View view) {
        super(context, view);
        mRepository = InjectionHelper.injectParentCircleRepository(mUserManager);
    }

    public String getClassId() {
        return mClassId;
    }

    public void setClassId(String classId) {
        mClassId = classId;
    }

    /**
     * 获取新消息列表
     */
    @Override
    public void fetchParentCircleNewMsg() {
        // mClassId must be set first, because the request is built from it.
        mRepository.fetchParentCircleNewMsgList(mClassId)
                .compose(this.<List<ParentCircleNewMsgBean>>bindUntilEvent(1))
                .subscribe(new DefaultObserver<List<ParentCircleNewMsgBean>>() {
                    @Override
                    public void onNext(List<ParentCircleNewMsgBean> list) {
                        // Clearing and refilling the existing list, instead of assigning a new
                        // one, keeps the adapter's reference valid.
                        mNewMsgList.clear();
                        mNewMsgList.addAll(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows only a successful stream. After an error the messages
                        // are neither marked read nor refreshed.
                        if (isViewNotNull()) {
                            finishReadNewMsg();
                            getView().showNewMsg();
                        }
                    }
                });
    }

    /**
     * 获取更多新消息
     *
     * @param position position
     */
    @Override
    public void fetchMoreNewMsg(final int position) {
        // The cursor is the createTime of the last loaded message and the page size is 10. The
        // list must be non-empty; that holds for footer clicks, since the footer exists only for a
        // non-empty list.
        mRepository.fetchParentCircleNewMsg(mClassId, mNewMsgList.get(mNewMsgList.size() - 1).getCreateTime(), 10)
                .compose(this.<List<ParentCircleNewMsgBean>>bindUntilEvent(1))
                .subscribe(new DefaultObserver<List<ParentCircleNewMsgBean>>() {
                    @Override
                    public void onNext(List<ParentCircleNewMsgBean> list) {
                        // New items are appended after the current last one, so existing positions
                        // stay the same.
                        mNewMsgList.addAll(list);
                        mAddSize = list.size();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (isViewNotNull()) {
                            // Example: a page of 0 items shows the "no more" toast and hides the
                            // footer, while a page of 4 just refreshes the list.
                            if (mAddSize == 0) {
                                getView().showMsg("没有更多消息了!");
                                getView().removeFooter();
                            } else {
                                getView().showNewMsg();
                            }
                        }
                    }
                });
    }

    /**
     * 清除新消息列表
     */
    @Override
    public void performClearAllMsgClick() {
        mRepository.clearAllMsg()
                .subscribe(new DefaultObserver<Class<ParentCircleNewMsgBean>>() {
                    @Override
                    public void onNext(Class<ParentCircleNewMsgBean> result) {
                        // Once the list is empty the adapter reports 0 rows, footer included.
                        mNewMsgList.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (isViewNotNull()) {
                            // The refresh runs before the empty layout is shown, so the cleared
                            // rows disappear too.
                            getView().showNewMsg();
                            getView().showMsg("清除完成!");
                            getView().showEmptyLayout();
                        }
                    }
                });
    }

    /**
     * 每个子列表点击的逻辑
     *
     * @param position position
     */
    @Override
    public void performItemClick(final int position) {
        // position indexes mNewMsgList directly. newMsgBean is final so the observer can read its
        // user id and name later.
        final ParentCircleNewMsgBean newMsgBean = mNewMsgList.get(position);
        mRepository.fetchSinglePost(newMsgBean.getClassId(), newMsgBean.getPostId())
                .subscribe(new DefaultObserver<ParentCircleListBean>() {
                    @Override
                    public void onNext(ParentCircleListBean bean) {
                        mSinglePostBean = bean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        if (isViewNotNull()) {
                            getView().showMsg("加载失败!");
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewNotNull()) {
                            // The message's author is passed to the detail screen as the replyer.
                            getView().navigateToDetailPostActivity(mSinglePostBean, position, newMsgBean.getUserId(), newMsgBean.getUserName());
                        }
                    }
                });
    }

    /**
     * 将未读信息改为已读
     */
    private void finishReadNewMsg() {
        for (ParentCircleNewMsgBean bean : mNewMsgList) {
            // Flags are set on the in-memory beans first, so the list handed to the repository
            // already carries the read state.
            bean.setIsRead(true);
        }
        mRepository.finishReadNewMsg(mNewMsgList);
    }

    /**
     * 设置消息列表
     *
     * @param newMsgList newMsgList
     */
    public void setNewMsgList(List<ParentCircleNewMsgBean> newMsgList) {
        mNewMsgList = newMsgList;
    }

    /**
     * 获取新消息列表
     *
     * @return mNewMsgList
     */
    public List<ParentCircleNewMsgBean> getNewMsgList() {
        if (mNewMsgList == null) {
            // Created lazily so the adapter and the presenter end up sharing one instance.
            mNewMsgList = new ArrayList<>();
        }
        return mNewMsgList;
    }

}
