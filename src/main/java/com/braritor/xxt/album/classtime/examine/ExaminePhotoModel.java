/*
 * Supplies review photos for one class to the selectable list. Refresh and load-more both fetch a
 * page from ExamineApi with the page number and size the list passes in.
 */
package com.braritor.xxt.album.classtime.examine;

import com.seldaro.imagepicker.list.base.BaseListModel;
import com.braritor.xxt.album.common.bean.AlbumImageBean;

import java.util.List;

class ExaminePhotoModel extends BaseListModel <AlbumImageBean> {

    /**
     * Fixed at construction; every page request is scoped to this class.
     */
    private String mClassId;

    public ExaminePhotoModel(String classId) {
        mClassId = classId;
    }

    @Override
    public List <AlbumImageBean> onPreRefresh() throws Throwable {
        // Always returns null; nothing is supplied ahead of the network refresh.
        return null;
    }

    @Override
    public List <AlbumImageBean> onLoadMore(int currentPage, int size) throws Throwable {
        return ExamineApi.getExaminePhotoList(mClassId, currentPage, size);
    }

    @Override
    public List <AlbumImageBean> onRefresh(int currentPage, int size) throws Throwable {
        return ExamineApi.getExaminePhotoList(mClassId, currentPage, size);
    }
}
