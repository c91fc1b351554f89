/*
 * Defines the MVP contract between the class photo grid screen and its presenter. The view
 * receives success flags for photo deletion and cover updates, while the presenter answers the
 * permission questions the screen branches on and starts both network actions.
 */
package com.braritor.xxt.album.classtime.grid;

import android.content.Context;

import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

interface PhotoGridContract extends BaseContract {
    interface View extends BaseView<Presenter> {
        void onDeletePhotosFinish(boolean isSuccess);

        void onUpdateAlbumCoverFinish(boolean isSuccess);
    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        @Override
        protected View getDefaultView() {
            // A View whose two callbacks ignore their result.
            return new View() {
                @Override
                public void onDeletePhotosFinish(boolean isSuccess) {

                }

                @Override
                public void onUpdateAlbumCoverFinish(boolean isSuccess) {

                }
            };
        }

        /**
         * True lets a long press open multi-select; false sends each long press through
         * isDeleteEnable.
         */
        abstract boolean isAllDeleteEnable();

        abstract boolean isDeleteEnable(AlbumImageBean albumImageBean);

        abstract boolean isBrowseOnly();

        abstract void updateAlbumCover(String albumId, String coverPath);

        abstract void deletePhotos(String albumId, List<AlbumImageBean> imagesList);
    }
}
