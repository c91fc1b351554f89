/*
 * Chooses the album that photos go to and uploads them. loadAlbum looks the album up on the HTTP
 * executor, then on the UI executor stores a result with an id in mAlbum if none is set yet;
 * changeAblum replaces mAlbum outright. uploadPhotos needs mAlbum set. It compresses each photo,
 * sends them all with the description, deletes the copies, then reports to the view and posts
 * refresh events. isUploadToExamine decides which album is looked up and which refresh event
 * follows.
 */
package com.braritor.xxt.album.classtime.upload;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.TimeUtil;
import com.evsatro.mothership.utils.io.FileUtil;
import com.braritor.xxt.album.classtime.ClassTimeApi;
import com.braritor.xxt.album.classtime.OnPhotoAlbumsRefreshEvent;
import com.braritor.xxt.album.classtime.event.RequestExamineListRefreshEvent;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.page.OnPhotoListRefreshEvent;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.braritor.xxt.base.upload.manager.UploadManager;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CompressImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Finds the album the photos go to and uploads them, compressed, in one multipart form.
 */
public class UploadPresenter extends UploadContract.Presenter {
    /**
     * A null class id makes every user count as uploading for review.
     */
    private final String mClassId;
    /**
     * Stays null until a lookup returns an album with an id or changeAblum sets one.
     */
    private AlbumInfoBean mAlbum;

    public UploadPresenter(Context context, UploadContract.View view, String classId) {
        super(context, view);
        mClassId = classId;
    }

    @Override
    public boolean isUploadToExamine() {
        UserManager userManager = UserManager.getInstance(getApplicationContext());
        return !(userManager.isHeadTeacher() && mClassId != null
                && mClassId.equals(userManager.getLeadingClassForTec()));
    }

    @Override
    public void loadAlbum() {
        // Read once before the task, so the lookup and the callback use the same answer.
        final boolean toExamine = isUploadToExamine();
        Task.call(new Callable<AlbumInfoBean>() {
            @Override
            public AlbumInfoBean call() throws Exception {
                if (toExamine) {
                    return ClassTimeApi.getExamineAlbumId(mClassId);
                }
                // A null list gives a null result, which the callback reports as a failed load;
                // otherwise the first album is used.
                List<AlbumInfoBean> albums = ClassTimeApi.getPhotoAlbumList(mClassId, "1", "1");
                // An empty list is a success: the class has no album yet.
                return albums == null ? null : albums.isEmpty() ? new AlbumInfoBean() : albums.get(0);
            }
        }, sHTTPExecutor).continueWith(new Continuation<AlbumInfoBean, Void>() {
            @Override
            public Void then(Task<AlbumInfoBean> task) throws Exception {
                // A task that threw also gives null here, so a failed request reads as a failed
                // load.
                AlbumInfoBean album = task.getResult();
                // Fills mAlbum only while it is still null, so an album chosen through changeAblum
                // or an earlier load is kept.
                if (album != null && !Check.isEmpty(album.getAlbumId()) && mAlbum == null) {
                    mAlbum = album;
                }
                // The empty-list placeholder reports success with a null name.
                getView().onLoadAlbumFinish(album != null, toExamine, album == null ? null : album.getName());
                return null;
            }
        }, sUIExecutor);
    }

    @Override
    public void changeAblum(AlbumInfoBean albumInfoBean) {
        // Setting null here makes uploadPhotos refuse until another album is set.
        mAlbum = albumInfoBean;
    }

    @Override
    public boolean uploadPhotos(final ArrayList<String> photoPathList, final String description) {
        final boolean toExamine = isUploadToExamine();
        // The view is kept here: the screen closes as soon as the upload starts.
        final UploadContract.View view = getView();
        if (mAlbum == null) {
            view.onPreUploadFali(toExamine);
            return false;
        }
        // The id is copied now, so a later changeAblum does not redirect an upload that has
        // already started.
        final String albumId = mAlbum.getAlbumId();
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                MultiFormBuilder builder = new MultiFormBuilder()
                        .url(AppConstant.HOST_SEC_URL + ClassTimeApi.CLASSTIME_UPLOAD_PHOTOS_URL)
                        .addParam("tMId", albumId)
                        .addParam("name", description);
                // Collects every copy made so far, so the finally block deletes them even if a
                // later photo or the request fails.
                List<String> compressedList = new ArrayList<>();
                try {
                    for (String path : photoPathList) {
                        String compressed = CompressImageUtil.compressForSelect(path);
                        if (compressed == null) {
                            // A null result here is what the callback reads as a compression
                            // error.
                            return null;
                        }
                        compressedList.add(compressed);
                        builder.addFile("files", TimeUtil.getMillisId() + "."
                                + FileUtil.getFileExtension(compressed), compressed);
                    }
                    // Runs synchronously on the HTTP executor thread.
                    Response response = UploadManager.uploadMultiFormSync(builder.build());
                    try {
                        // Success needs an HTTP success code and a JSON body whose success field
                        // is true; a body without that field throws, and the task fails.
                        return response.isSuccessful()
                                && new JSONObject(response.body().string()).getBoolean("success");
                    } finally {
                        response.close();
                    }
                } finally {
                    // The compressed copies are only for this upload.
                    for (String compressed : compressedList) {
                        FileUtil.deleteFile(compressed);
                    }
                }
            }
        }, sHTTPExecutor).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                // Only the compress step yields null from a task that did not throw, since the
                // HTTP path returns a Boolean or throws.
                if (!task.isFaulted() && task.getResult() == null) {
                    view.onCompressError();
                } else if (Boolean.TRUE.equals(task.getResult())) {
                    view.onUploadSuccess(toExamine);
                    EventBus.getInstance().post(toExamine ? new RequestExamineListRefreshEvent()
                            : new OnPhotoAlbumsRefreshEvent());
                    EventBus.getInstance().post(new OnPhotoListRefreshEvent());
                } else {
                    // Reached for a thrown exception, an HTTP error code, or success false.
                    view.onUploadFail();
                }
                return null;
            }
        }, sUIExecutor);
        // True only means the upload started; its outcome reaches the view later.
        return true;
    }
}
