/*
 * Contract between the photo review screen and its presenter. The presenter deletes or submits
 * photos of the album under review and chooses an album for a class. View declares start and
 * finish callbacks for delete and review requests, with the finish ones carrying a success flag,
 * plus callbacks for when no album or no photos are found.
 */
package com.braritor.xxt.album.classtime.examine;

import android.content.Context;

import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

interface ExamineContract
{
    /**
     * Extends BaseView typed on this contract's Presenter, tying each view to the presenter
     * declared below.
     */
    interface View extends BaseContract.BaseView<Presenter>
    {

        /**
         * 删除完成
         */
        void onDeleteFinish(boolean isSuccess);

        /**
         * 审核完成
         */
        void onExamineFinish(boolean isSuccess);

        /**
         * 删除请求发出
         */
        void onDeleteRequestStart();

        /**
         * 审核请求发送
         */
        void onExamineRequestStart();

        /**
         * 没有发现待审核相册
         */
        void onExamineAlbumNull();

        /**
         * 没有需要审核的照片
         */
        void onExaminePhotoNull();

        /**
         * 没有需要删除的照片
         */
        void onDeletedPhotoNull();
    }

    /**
     * An abstract class rather than an interface, so it inherits BasePresenter and its constructor
     * taking a context and a view.
     */
    abstract class Presenter extends BaseContract.BasePresenter<View>
    {
        /**
         * Hands the context and view straight to BasePresenter.
         */
        public Presenter(Context mContext, View mView)
        {
            super(mContext, mView);
        }

        /**
         * 删除照片
         * @param examineAlbumId 正在审核的相册id
         * @param deleteImgs 需要删除的照片
         */
        protected abstract void deleteExamineAlbumPhotos(String examineAlbumId, List<AlbumImageBean> deleteImgs);

        /**
         * 提交审核中的照片
         *
         * @param examineImgs
         */
        public abstract void sumitExamine(List<AlbumImageBean> examineImgs);

        /**
         * Takes a class id, whereas the delete operation takes an album id and the submit
         * operation takes only the photo list.
         */
        public abstract void chooseAlbum(String classId);
    }
}
