/*
 * Defines the two halves of the message detail screen's MVP pair. The View gives the presenter the
 * message bean and the user id, and takes back photos, member receipt groups, error state, loading
 * dialogs and card visibility. The Presenter is built from a context and that view, and must
 * supply member loading, photo loading and the sorting of photo beans into URL strings.
 */
package com.braritor.xxt.mine.message.detail;

import android.content.Context;

import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.mine.message.detail.state.AllStateBean;
import com.braritor.xxt.mine.message.detail.state.SchMsgPhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName:SchMessageDetailsContract
 */

public interface SchMessageDetailsContract {
    interface View extends BaseContract.BaseView<Presenter>{

        /**
         * 联网获取到网络信息时候设置图片列表显示
         * @param beans
         */
        void onSetSuccessViewFromNet(List<SchMsgPhotoBean> beans);

        /**
         * 设置图片列表显示
         */
        void onSetPhotosView(ArrayList<String> urlList);

        /**
         * 数据获取失败时,进行界面相关的设置
         */
        void onSetErrorView();

        /**
         * 设置详情相关信息
         * @param list
         */
        void onSetDetailsView(List<AllStateBean> list);

        /**
         * 获取对应的messageBean信息
         * @return
         */
        SchMessageBean getSchMessageBean();
        /**
         * Takes an Android View visibility constant such as VISIBLE or GONE for the member card.
         * The next method does the same for the unread member card.
         */
        void controlMemberView(int visibility);
        void controlMemberUnReadView(int visibility);

        void showLoad(String str);
        void dismissLoad();

        String getUserId_2();
    }
    abstract class Presenter extends BaseContract.BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * 加载列表详情数据
         */
        abstract void loadMemberDetails();

        /**
         * 加载图片列表详情数据
         */
        abstract void loadPhotosDetails();

        /**
         * 图片排序并转换为url列表
         * @param beans
         */
        abstract List<String> sortAndConvertUrl(List<SchMsgPhotoBean> beans);
    }
}
