/*
 * Static helpers over a DaoManager for parent-circle data stored on the device. They delete a post
 * with its image rows, and read a class's posts newest first in pages, filling each post with its
 * images, comments and likes. They also replace or read the stored horn list. insertHornsToTable
 * does its work on a Tasker background thread. The other methods query on the caller's thread.
 */
package com.braritor.xxt.clazz.parentCircle.util;

import android.database.sqlite.SQLiteException;

import com.evsatro.mothership.android.thread.manager.Tasker;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.DiscussListBeanDao;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ImageGridViewBeanDao;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ParentCircleListBeanDao;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.bean.ZanListBeanDao;

import java.util.ArrayList;
import java.util.List;

public class ParentCircleDaoUtil {

    /**
     * Finds the post by both post id and class id. The image rows are deleted by post id alone,
     * whatever their class, even when no post row matched.
     */
    public static void deltePostFormLocat(DaoManager mDaoManager, String classId, String postId) {
        //删除一条帖子，在数据库删除一条数据，删除对应的图片表数据
        ParentCircleListBean parentCircleListBean = mDaoManager.query(ParentCircleListBean.class)
                .where(ParentCircleListBeanDao.Properties.PostId.eq(postId))
                .where(ParentCircleListBeanDao.Properties.ClazzId.eq(classId))
                .unique();
        List<ImageGridViewBean> mImageList = new ArrayList<>();
        if (parentCircleListBean != null) {
            mDaoManager.delete(parentCircleListBean);
        }
        mImageList = mDaoManager.query(ImageGridViewBean.class)
                .where(ImageGridViewBeanDao.Properties.PostId.eq(postId))
                .list();
        for (int i = 0; i < mImageList.size(); i++) {
            ImageGridViewBean imageGridViewBean = mImageList.get(i);
            mDaoManager.delete(imageGridViewBean);
        }
    }

    public static ParentCircleListBean getLatestBean() {


        return null;
    }

    /**
     * 获取一个班级的图片帖子列表
     * @param mDaoManager
     * @param classId
     * @param latestPostBean
     * @param number
     * @param isLoadMore
     * @return
     */
    public static List<ParentCircleListBean> getParentCircleList(DaoManager mDaoManager, String classId, ParentCircleListBean latestPostBean, int number, boolean isLoadMore) {
        List<ParentCircleListBean> parentCircleList;
        List<ImageGridViewBean> Url = new ArrayList<>();
        List<DiscussListBean> discussListBeanArrayList = new ArrayList<>();
        List<ZanListBean> zanListBeanArrayList = new ArrayList<>();
        // A load-more request with a reference post pages backwards from it. With number 10 and a
        // reference sendTime of T, it returns up to 10 posts with sendTime strictly below T,
        // newest first. Posts sharing exactly time T are not returned. Without a reference post,
        // the first 10 are returned.
        if (isLoadMore && latestPostBean != null) {
            parentCircleList = mDaoManager.query(ParentCircleListBean.class)
                    .where(ParentCircleListBeanDao.Properties.ClazzId.eq(classId))
                    .where(ParentCircleListBeanDao.Properties.SendTime.lt(latestPostBean.getSendTime()))
                    .orderDesc(ParentCircleListBeanDao.Properties.SendTime)
                    .limit(number)
                    .list();
        } else {
            parentCircleList = mDaoManager.query(ParentCircleListBean.class)
                    .where(ParentCircleListBeanDao.Properties.ClazzId.eq(classId))
                    .orderDesc(ParentCircleListBeanDao.Properties.SendTime)
                    .limit(number)
                    .list();
        }
        for (int i = 0; i < parentCircleList.size(); i++) {
            ParentCircleListBean mBean = parentCircleList.get(i);
            Url = new ArrayList<>();
            // Images and comments are matched by both post id and class id.
            Url = mDaoManager.query(ImageGridViewBean.class)
                    .where(ImageGridViewBeanDao.Properties.PostId.eq(mBean.getPostId()))
                    .where(ImageGridViewBeanDao.Properties.ClazzId.eq(classId))
                    .list();
            // setUrls takes an ArrayList, so the query's List result is cast.
            mBean.setUrls((ArrayList<ImageGridViewBean>) Url);
            discussListBeanArrayList = new ArrayList<>();
            discussListBeanArrayList = mDaoManager.query(DiscussListBean.class)
                    .where(DiscussListBeanDao.Properties.PostId.eq(mBean.getPostId()))
                    .where(DiscussListBeanDao.Properties.ClazzId.eq(classId))
                    .list();
            mBean.setDiscussListBeanArrayList(discussListBeanArrayList);
            zanListBeanArrayList = new ArrayList<>();
            // Likes are matched by post id only, with no class filter.
            zanListBeanArrayList = mDaoManager.query(ZanListBean.class)
                    .where(ZanListBeanDao.Properties.PostId.eq(mBean.getPostId()))
                    .list();

            mBean.setZanListBeanArrayList(zanListBeanArrayList);
        }
        // The returned beans are the queried posts, now filled in. Each post costs three further
        // queries, so a page of 10 posts takes 31 queries in all.
        return parentCircleList;
    }

    public static void insertHornsToTable(final DaoManager daoManager, final List<HornBean> hornBeanList) {
        // This starts the work and returns at once. A getHornList call made right after may still
        // see the old rows or an empty table.
        new Tasker<String>() {

            @Override
            protected String doInBackground() {

                try {
                    // The table is cleared first so it ends up holding only the new list. The
                    // delete and inserts are not grouped here, so a SQLiteException part-way
                    // leaves only the rows inserted before it.
                    daoManager.deleteAll(HornBean.class);
                    for (HornBean hornBean : hornBeanList) {
                        daoManager.insert(hornBean);
                    }
                } catch (android.database.sqlite.SQLiteException e) {
                    e.printStackTrace();
                }

                return null;
            }

        }.start();
    }

    public static List<HornBean> getHornList(DaoManager daoManager) {
        List<HornBean> hornBeanList = new ArrayList<HornBean>();
        try {
            // If the query throws a SQLiteException, the caller gets the empty list created above
            // rather than null.
            hornBeanList = daoManager.query(HornBean.class).list();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return hornBeanList;
    }
}
