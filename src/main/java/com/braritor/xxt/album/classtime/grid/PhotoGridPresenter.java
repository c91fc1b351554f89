/*
 * Decides what the current user may do in the photo grid and forwards delete and cover-change
 * requests to ClassTimeGridApi, reporting results back to the view. Each permission check reads
 * UserManager at call time rather than caching the role. The class id given at construction
 * matters only for the whole-album delete check. Both network calls go through
 * SchedulerTransformer.autoTransform and bindToLifecycle, and an error is reported to the same
 * view callback as a false success flag.
 */
package com.braritor.xxt.album.classtime.grid;

import android.content.Context;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.braritor.xxt.album.classtime.OnPhotoAlbumsRefreshEvent;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

class PhotoGridPresenter extends PhotoGridContract.Presenter {
    private UserManager mUserManager;
    private String mClassId;
    //for delete , teacher or class head teacher
    //for browse , parent or student

    public PhotoGridPresenter(Context context, PhotoGridContract.View view,String classId) {
        super(context, view);
        mUserManager = UserManager.getInstance(context);
        mClassId = classId;
    }

    @Override
    boolean isBrowseOnly() {
        return !mUserManager.isTeacher();
    }

    @Override
    boolean isAllDeleteEnable() {
        // Deleting everything needs both the head-teacher role and this grid's class being the one
        // that teacher leads; mClassId must be non-null because equals is invoked on it.
        return mUserManager.isHeadTeacher()&&mClassId.equals(mUserManager.getLeadingClassForTec());
    }

    @Override
    boolean isDeleteEnable(AlbumImageBean target) {
        // A single photo can be deleted only by a teacher whose user id equals the photo's creator
        // id, so a teacher cannot delete another uploader's photo this way.
        return mUserManager.isTeacher() &&
                mUserManager.getUserId().equals(target.getCreateId());
    }

    @Override
    void deletePhotos(String albumId, List<AlbumImageBean> albumImageBeans) {
        // Errors map to onDeletePhotosFinish(false), so the view hears about a failed request as
        // well as a finished one.
        ClassTimeGridApi.deletePhotos(albumId,albumImageBeans).compose(SchedulerTransformer.autoTransform())
                .compose(bindToLifecycle()).subscribe(
                        booleanBean -> getView().onDeletePhotosFinish(booleanBean.isSuccess()),
                        throwable -> getView().onDeletePhotosFinish(false));
    }

    @Override
    void updateAlbumCover(String albumId, String imagePath) {
        ClassTimeGridApi.updateAblumCover(albumId, imagePath).compose(SchedulerTransformer.autoTransform())
                .compose(bindToLifecycle()).subscribe(booleanBean -> {
                    // On success an OnPhotoAlbumsRefreshEvent is posted before the view callback,
                    // so album lists subscribed elsewhere can reload with the new cover.
                    if (booleanBean.isSuccess()) {
                        EventBus.getInstance().post(new OnPhotoAlbumsRefreshEvent());
                    }
                    getView().onUpdateAlbumCoverFinish(booleanBean.isSuccess());
                }, throwable -> getView().onUpdateAlbumCoverFinish(false));

    }
}
