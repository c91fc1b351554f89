/*
 * Shows a class's photos awaiting review in a multi-select grid, loading pages from the network
 * only. newInstance stores the class id in the arguments, and init reads it back. Each page
 * request runs on sHTTPExecutor, and its outcome goes to the grid's callback on sUIExecutor. A
 * refresh event empties the grid and asks the base grid to refresh.
 */
package com.braritor.xxt.album.classtime.examine;

import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.braritor.xxt.album.classtime.ClassTimeApi;
import com.braritor.xxt.album.classtime.event.RequestExamineListRefreshEvent;
import com.braritor.xxt.album.common.photos.PhotoGridFragment;
import com.braritor.xxt.album.common.util.MultiSelectController;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.dao.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;

public class ExamPhotoFragment extends PhotoGridFragment {
    private static final String KEY_ALBUM_ID = "key_album_id";
    private static final String KEY_CLASS_ID = "key_class_id";

    private String mAlbumId;
    private String mClassId;
    private UserManager userManager;

    /**
     * Use this factory, because init reads the class id from the arguments it sets.
     */
    public static ExamPhotoFragment newInstance(String classId) {
        ExamPhotoFragment examPhotoFragment = new ExamPhotoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CLASS_ID, classId);
        examPhotoFragment.setArguments(args);
        return examPhotoFragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Sets the base grid's starting page number to 1 for this list.
        mStartPageNum = 1;
        userManager = UserManager.getInstance(this.getActivity());
        mClassId = getArguments().getString(KEY_CLASS_ID);
        // Lets several photos be selected at once.
        mSelectController.setMode(MultiSelectController.MULTI_SELECT_MODE);
    }

    @Override
    protected void getImageListFromNet(final int currentPage, final int pageSize, final Callback<List<AlbumImageBean>> callback) {
        Task
                .call(new Callable<List<AlbumImageBean>>() {
                    @Override
                    public List<AlbumImageBean> call() throws Exception {
                        return ClassTimeApi.getExaminePhotoList(mClassId, currentPage, pageSize);
                    }
                }, sHTTPExecutor)
                .continueWith(new Continuation<List<AlbumImageBean>, Void>() {
                    @Override
                    public Void then(Task<List<AlbumImageBean>> task) throws Exception {
                        // Only a thrown error goes to onError here, so an empty list still counts
                        // as success, unlike the album presenter's content-based check.
                        if (task.getError() == null) {
                            callback.onSuccess(task.getResult());
                        } else {
                            callback.onError(null, task.getError());
                        }
                        return null;
                    }
                }, sUIExecutor);
    }

    @Override
    protected List<AlbumImageBean> getImageListFromLocalByAlbumId(String albumId) {
        // Review photos have no local copy, so the grid gets an empty list and relies on the
        // network.
        return new ArrayList<>();
    }

    @Subscribe
    public void onExamineLiseRefresh(RequestExamineListRefreshEvent event) {
        // Clearing the list and notifying the adapter first removes the stale photos from the
        // screen before onRefresh reloads them.
        mImageList.clear();
        mMultiRecyclerView.getAdapter().notifyDataSetChanged();
        onRefresh();
    }

}
