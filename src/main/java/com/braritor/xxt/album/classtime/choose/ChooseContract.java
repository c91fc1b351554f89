/*
 * Defines the view and presenter pair for picking a class-time album. The presenter loads album
 * pages and creates albums, then reports each outcome to the matching view callback with a success
 * flag.
 */
package com.braritor.xxt.album.classtime.choose;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;

import java.util.List;

public interface ChooseContract {

    interface View extends BaseContract.BaseView<Presenter> {

        /**
         * albumId carries the id returned by creation, and albumName echoes the requested name.
         */
        void onCreateAlbumFinish(boolean isSuccess, String albumId, String albumName);

        void onLoadMoreAlbumFinish(boolean isSuccess, List<AlbumInfoBean> albumInfoBeanList);

        void onRefreshAlbumFinish(boolean isSuccess, List<AlbumInfoBean> albumInfoBeanList);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract List<AlbumInfoBean> getAlbumList();

        public abstract void loadMoreAlbum(int currentPage, int size);

        public abstract void refreshAlbum(int currentPage, int size);

        public abstract void createAlbum(String albumName);
    }
}
