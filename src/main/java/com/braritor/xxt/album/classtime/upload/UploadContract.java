package com.braritor.xxt.album.classtime.upload;

import android.content.Context;

import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.ArrayList;

/**
 * Contract between the photo upload screen and its presenter.
 */
public interface UploadContract {

    interface View extends BaseContract.BaseView<Presenter> {
        /**
         * albumName is empty when the class has no album yet.
         */
        void onLoadAlbumFinish(boolean isSuccess, boolean isUploadToExamine, String albumName);

        /**
         * No target album is known, so nothing was uploaded.
         */
        void onPreUploadFali(boolean isUploadToExamine);

        void onCompressError();

        void onUploadSuccess(boolean isUploadToExamine);

        void onUploadFail();
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * Uploads of anyone but the head teacher of the class go to its album awaiting review.
         */
        public abstract boolean isUploadToExamine();

        /**
         * Looks up the target album: the review album, or else the newest album of the class.
         */
        public abstract void loadAlbum();

        public abstract void changeAblum(AlbumInfoBean albumInfoBean);

        /**
         * @return false when no target album is known; the upload then does not start
         */
        public abstract boolean uploadPhotos(ArrayList<String> photoPathList, String description);
    }
}
