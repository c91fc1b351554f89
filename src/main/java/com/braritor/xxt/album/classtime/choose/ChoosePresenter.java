/*
 * Loads a class's photo albums in pages and creates new albums, keeping the loaded albums in one
 * shared list. Each request makes its network call on sHTTPExecutor and handles the result on
 * sUIExecutor, where it updates the list and calls the view. The class id is looked up again for
 * every request.
 */
package com.braritor.xxt.album.classtime.choose;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.album.classtime.ClassTimeApi;
import com.braritor.xxt.album.classtime.ClassTimeClassManager;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ChoosePresenter extends ChooseContract.Presenter {
    /**
     * Shared album list: refresh replaces it and load-more appends to it, so after a 3-album
     * refresh and a 2-album second page it holds 5.
     */
    private List<AlbumInfoBean> mAlbumList = new ArrayList<>();

    public ChoosePresenter(Context context, ChooseContract.View view) {
        super(context, view);
    }

    @Override
    public List<AlbumInfoBean> getAlbumList() {
        return mAlbumList;
    }

    @Override
    public void loadMoreAlbum(final int currentPage, final int size) {
        Task
                .call(new Callable<List<AlbumInfoBean>>() {
                    @Override
                    public List<AlbumInfoBean> call() throws Exception {
                        // Page number and size are sent as strings, so page 2 with size 20 becomes
                        // "2" and "20".
                        return ClassTimeApi.getPhotoAlbumList(getClassId(), currentPage + "", size + "");
                    }
                }, sHTTPExecutor)
                .continueWith(new Continuation<List<AlbumInfoBean>, Void>() {
                    @Override
                    public Void then(Task<List<AlbumInfoBean>> task) throws Exception {
                        // Success is judged only by a non-empty result, so an empty page counts as
                        // a failure and leaves the list unchanged.
                        boolean isSuccess = !Check.isEmpty(task.getResult());
                        if (isSuccess) {
                            mAlbumList.addAll(task.getResult());
                        }
                        // The view receives only this page's albums, while the full list comes
                        // from getAlbumList.
                        getView().onLoadMoreAlbumFinish(isSuccess, task.getResult());
                        return null;
                    }
                }, sUIExecutor);
    }

    @Override
    public void refreshAlbum(final int currentPage, final int size) {
        Task
                .call(new Callable<List<AlbumInfoBean>>() {
                    @Override
                    public List<AlbumInfoBean> call() throws Exception {
                        return ClassTimeApi.getPhotoAlbumList(getClassId(), currentPage + "", size + "");
                    }
                }, sHTTPExecutor)
                .continueWith(new Continuation<List<AlbumInfoBean>, Void>() {
                    @Override
                    public Void then(Task<List<AlbumInfoBean>> task) throws Exception {
                        boolean isSuccess = !Check.isEmpty(task.getResult());
                        // The list is cleared only on success, so a failed or empty refresh keeps
                        // the albums already shown.
                        if (isSuccess) {
                            mAlbumList.clear();
                            mAlbumList.addAll(task.getResult());
                        }
                        getView().onRefreshAlbumFinish(isSuccess, task.getResult());
                        return null;
                    }
                }, sUIExecutor);
    }

    @Override
    public void createAlbum(final String albumName) {
        Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return ClassTimeApi.createPhotoAlbum(albumName, getClassId());
            }
        }, sHTTPExecutor).continueWith(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) throws Exception {
                // A non-null returned id counts as success, and the requested name is passed back
                // with it.
                boolean isSuccess = !Check.isNull(task.getResult());
                getView().onCreateAlbumFinish(isSuccess, task.getResult(), albumName);
                return null;
            }
        }, sUIExecutor);
    }

    /**
     * Reads the current class id from the shared class manager when the call runs, inside the
     * background callable.
     */
    private String getClassId() {
        return ClassTimeClassManager.getInstance(getApplicationContext()).getClassId();
    }
}
