/*
 * Presenter for the review screen. It checks the view's input, reports empty cases through view
 * callbacks and runs network requests. A delete first looks up the class's review album and then
 * deletes from it. A move sends photos to the album last passed to chooseAlbum.
 */
package com.braritor.xxt.album.classtime.examine;

import android.content.Context;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.album.common.bean.AlbumImageBean;

import java.util.List;

class ExaminePresenter extends ExamineContract.Presenter {

    /**
     * Null until chooseAlbum runs, and sumitExamine refuses to send until then.
     */
    private String mAlbumId;//相册id

    public ExaminePresenter(Context context, ExamineContract.View view) {
        super(context, view);
    }

    //删除相片列表
    @Override
    protected void deleteExamineAlbumPhotos(String classId, List <AlbumImageBean> selectdResult) {
        if (Check.isEmpty(selectdResult)) {
            getView().onDeletedPhotoNull();
            return;
        }
        // The start callback comes before the request, so the view's dialog exists when a finish
        // callback dismisses it.
        getView().onDeleteRequestStart();
        deleteInternal(classId, selectdResult);
    }

    private void deleteInternal(String classId, List <AlbumImageBean> selectdResult) {
        // The delete needs the review album's id, so the lookup must finish first; an error in
        // either step reaches the error handler as onDeleteFinish(false).
        ExamineApi.getExamineAlbum(classId).flatMap((bean) -> {//获取审阅相册
            return ExamineApi.deletePhotos(bean.getAlbumId(),
                    selectdResult);//删除相片列表
        }).compose(SchedulerTransformer.autoTransform()).compose(bindToLifecycle()).subscribe(((booleanBean -> {
            getView().onDeleteFinish(booleanBean.isSuccess());
        })), (throwable -> {
            getView().onDeleteFinish(false);
        }));
    }

    //审核按钮的点击
    @Override
    public void sumitExamine(List <AlbumImageBean> photos) {
        // The album check runs first. With no album and no photos, only onExamineAlbumNull fires.
        if (Check.isNull(mAlbumId)) {
            getView().onExamineAlbumNull();
            return;
        }
        if (Check.isEmpty(photos)) {
            getView().onExaminePhotoNull();
            return;
        }
        getView().onExamineRequestStart();
        examineInternal(photos);
    }

    private void examineInternal(List <AlbumImageBean> photos) {
        // A single request moves all the photos into mAlbumId, and its boolean reply drives
        // onExamineFinish.
        ExamineApi.examinePhotos(mAlbumId, photos).compose(SchedulerTransformer.autoTransform())
                .compose(bindToLifecycle()).subscribe(((booleanBean -> {
            getView().onExamineFinish(booleanBean.isSuccess());
        })), (throwable -> {
            getView().onExamineFinish(false);
        }));
    }

    @Override
    public void chooseAlbum(String albumId) {
        // This only records the id; nothing is sent until sumitExamine.
        mAlbumId = albumId;
    }

}
