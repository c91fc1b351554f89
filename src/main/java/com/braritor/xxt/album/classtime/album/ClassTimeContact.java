/*
 * Declares the MVP contract for the class-time album screen: the Presenter answers permission and
 * class-selection queries and starts album renames and deletions, and the View receives each
 * request's outcome as one boolean.
 */
package com.braritor.xxt.album.classtime.album;

import android.content.Context;

import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

interface ClassTimeContact extends BaseContract {

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * Callbacks of this fallback View do nothing, so outcomes delivered through it are
         * dropped.
         */
        @Override
        protected View getDefaultView() {
            return new View() {
                @Override
                public void onEditAlbumNameFinish(boolean isSuccess) {

                }

                @Override
                public void onDeleteAlbumsFinish(boolean isSuccess) {

                }
            };
        }

        abstract boolean isUploadEnable();
        abstract boolean isEditEnable();
        abstract boolean isExamineEnable();
        abstract boolean isChangeClassEnable();
        abstract boolean isBrowseOnly();

        /**
         * targetIndex points into getClassIdList and getClassNameList at once, so both lists must
         * line up.
         */
        abstract void changeClass(int targetIndex);

        abstract List<String> getClassNameList();
        abstract List<String> getClassIdList();
        abstract String getCurrentClassId();
        abstract String getCurrentClassName();
        abstract void editPhotoAlbumName(String albumId,String newAlbumName);
        abstract void deletePhotoAlbums(List<AlbumInfoBean> deleteList);
        abstract void deleteVideoAlbums(List<AlbumInfoBean> deleteList);

    }

    /**
     * ClassTimePresenter passes false on a failed request as well as on an unsuccessful reply.
     */
    interface View extends BaseView<Presenter> {
        void onEditAlbumNameFinish(boolean isSuccess);
        void onDeleteAlbumsFinish(boolean isSuccess);
    }
}
