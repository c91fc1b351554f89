/*
 * Parses server JSON responses for a class's circle of posts and stores them in the local database
 * through DaoManager, inserting posts, images, comments and likes only when no row with the same
 * id is already there. Avatars for posters, commenters and likers come from locally stored
 * contacts first, falling back to the JSON or to the current user's image. The comment and like
 * methods return lists read back from the database after inserting, so they include rows saved by
 * earlier calls. The horn method only converts JSON to beans. The class has no fields, so calls
 * share state only through the database.
 */
package com.braritor.xxt.clazz.parentCircle.util;

import android.util.Log;

import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.bean.ContactsBeanDao;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.DiscussListBeanDao;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ImageGridViewBeanDao;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ParentCircleListBeanDao;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.bean.ZanListBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长圈json解析
 */
public class ParentCircleJsonUtil {

    /**
     * 解析返回帖子删除列表
     *
     * @param mDaoManager DaoManager
     * @param json        String
     * @param clazzId     String
     * @throws Exception 异常
     */
    public static void solveDeletePost(DaoManager mDaoManager, String json, String clazzId) throws Exception {
        // Deletes locally stored posts whose ids the server lists as deleted. Nothing happens
        // unless success is true and hadDeletePost is present.
        JSONArray deletePostArray;
        ParentCircleListBean mParentCircleListBean = new ParentCircleListBean();
        JSONObject rootJsonObject = new JSONObject(json);
        // A JSON null comes back from getString as the text "null", so this comparison skips a
        // null list. A missing success or hadDeletePost key still throws JSONException out of the
        // method.
        if (rootJsonObject.getBoolean("success") && !rootJsonObject.getString("hadDeletePost").equals("null")) {
            deletePostArray = rootJsonObject.getJSONArray("hadDeletePost");
            for (int j = 0; j < deletePostArray.length(); j++) {
                // Each entry must be a JSON object, or the cast throws ClassCastException. Only
                // its id is read, and the removal is delegated to ParentCircleDaoUtil, scoped to
                // clazzId.
                JSONObject mPostJsonObject = (JSONObject) deletePostArray.get(j);
                String hadDeletePostId = mPostJsonObject.getString("id");
                ParentCircleDaoUtil.deltePostFormLocat(mDaoManager, clazzId, hadDeletePostId);
            }
        }
    }

    /**
     * 解析家长圈数据
     *
     * @param mDaoManager  DaoManager
     * @param mUserManager UserManager
     * @param json         String
     * @param clazzId      String
     * @throws Exception 异常
     */
    public static void solveParentCircleList(DaoManager mDaoManager, UserManager mUserManager, String json, String clazzId) throws Exception {
        //解析帖子
        JSONArray rootJsonArray = null;
        // For each post in the response the method fills a post bean, stores its images, inserts
        // the post or refreshes its avatar, then stores its replies and likes. Nothing is
        // returned; callers read the results back from the database.
        JSONObject rootJsonObject = null;
        JSONArray discussJsonArray = null; //评论JSON对象里的jsonarray数组
        JSONArray zanJsonArray = null;  //点赞list
        JSONArray jsonArray = null;
        JSONObject mDiscussJsonObject = null;

        JSONObject mZanJsonObject = null;
        JSONArray imageJsonArray = null;
        // Logs the full response body at debug level under the tag TAG.
        Log.d("TAG", "帖子的json数据 ：" + json);
        List<ParentCircleListBean> mParentCircleBeanList = new ArrayList<>();
        List<ImageGridViewBean> imageList = new ArrayList<ImageGridViewBean>();
        rootJsonObject = new JSONObject(json);
        if (rootJsonObject.getBoolean("success")) {
            // A JSON null posts value reads as the text "null" and ends the method with nothing
            // stored. When success is false, nothing is stored either.
            if (!rootJsonObject.getString("posts").equals("null")) {
                rootJsonArray = rootJsonObject.getJSONArray("posts");
            } else {
                return;
            }
            for (int i = 0; i < rootJsonArray.length(); i++) {
                jsonArray = new JSONArray();
                ParentCircleListBean mParentCircleListBean = new ParentCircleListBean(); //家长圈帖子的bean
                ParentCircleListBean mStudentBean = new ParentCircleListBean();
                // From here on, rootJsonObject holds the current post rather than the response
                // root, so every later get reads fields of that post.
                rootJsonObject = rootJsonArray.getJSONObject(i);
                //将解析到的数据放到ParentCircleListBean中
                mParentCircleListBean.setSentText(rootJsonObject.getString("context"));
                mParentCircleListBean.setSendTeacherId(rootJsonObject.getString("publisherId"));
                mParentCircleListBean.setIsTeacher(rootJsonObject.getBoolean("teacher"));
                // The poster's avatar prefers the picUrl of a locally stored contact with the same
                // user id. This lets a stored contact picture override the one sent with the post.
                ContactsBean bean = (ContactsBean) mDaoManager.query(ContactsBean.class)
                        .where(ContactsBeanDao.Properties.UserId.eq(mParentCircleListBean.getSendTeacherId())).limit(1).unique();
                if (bean != null) {
                    mParentCircleListBean.setSendTeacherImage(bean.getPicUrl());
                } else {
                    // Without a matching contact, the post's own picUrl is used as sent. It is not
                    // prefixed with HOST_URL, unlike image paths.
                    mParentCircleListBean.setSendTeacherImage(rootJsonObject.getString("picUrl"));
                }
                mParentCircleListBean.setSendTeacherName(rootJsonObject.getString("publisherName"));
                mParentCircleListBean.setSendTime(rootJsonObject.getString("createTime"));
                mParentCircleListBean.setClazzId(clazzId);
                mParentCircleListBean.setPostId(rootJsonObject.getString("id"));
                imageJsonArray = rootJsonObject.getJSONArray("urls"); //返回帖子的图片json
                if (imageJsonArray != null) {
                    for (int j = 0; j < (imageJsonArray.length()); j++) {
                        // Image paths are made absolute by prefixing AppConstant.HOST_URL. The
                        // bean also carries the post id and clazzId.
                        ImageGridViewBean image = new ImageGridViewBean(AppConstant.HOST_URL + imageJsonArray.getString(j), rootJsonObject.getString("id"), clazzId);

                        // Only a post with exactly one image uses the server's resolution. For
                        // example, a single image with resolution height "480" and width "640"
                        // gets 480 by 640, while each image of a three-image post, or of a post
                        // without a resolution object, gets 1 by 1. A non-numeric height or width
                        // makes Integer.valueOf throw NumberFormatException, which leaves the
                        // method.
                        if (j == 0 && imageJsonArray.length() == 1) { //说明只有一个图片
                            if (rootJsonObject.optJSONObject("resolution") != null) { //首先判断resolution是否为空
                                String height = "1";
                                String width = "1";
                                if (rootJsonObject.getJSONObject("resolution").getString("height") != null
                                        && rootJsonObject.getJSONObject("resolution").getString("width") != null) {
                                    height = rootJsonObject.getJSONObject("resolution").getString("height");
                                    width = rootJsonObject.getJSONObject("resolution").getString("width");
                                }
                                image.setHeight(new Integer(Integer.valueOf(height).intValue()));
                                image.setWidth(new Integer(Integer.valueOf(width).intValue()));
                            } else {
                                image.setHeight(1);
                                image.setWidth(1);
                            }
                        } else {
                            image.setHeight(1);
                            image.setWidth(1);
                        }
                        // An image is inserted only when no row with the same full URL exists for
                        // this class. It is added to imageList either way.
                        List<ImageGridViewBean> imageGrids = mDaoManager.query(ImageGridViewBean.class)
                                .where(ImageGridViewBeanDao.Properties.Image.eq(AppConstant.HOST_URL + imageJsonArray.getString(j)))
                                .where(ImageGridViewBeanDao.Properties.ClazzId.eq(clazzId)).list();
                        if (imageGrids.size() <= 0) {
                            mDaoManager.insert(image);
                        }
                        imageList.add(image);
                    }
                }
                //将解析的图片列表放入帖子bean
                mParentCircleListBean.setUrls(imageList);
                //去除了重复的帖子，只更新头像
                List<ParentCircleListBean> pclb = mDaoManager.query(ParentCircleListBean.class).
                        where(ParentCircleListBeanDao.Properties.PostId.eq(mParentCircleListBean.getPostId())). //判断本地是否有这个帖子id
                                where(ParentCircleListBeanDao.Properties.ClazzId.eq(clazzId)).list();
                // For an existing post, only the poster image is refreshed; text and time stay as
                // first stored. Rows whose image already matches are not written again.
                if (pclb.size() > 0) { //说明PostId在本地已存在,就更新
                    for (int j = 0; j < pclb.size(); j++) {
                        ParentCircleListBean pc = pclb.get(j);
                        if (!pc.getSendTeacherImage().equals(mParentCircleListBean.getSendTeacherImage())) {
                            pc.setSendTeacherImage(mParentCircleListBean.getSendTeacherImage());
                            mDaoManager.insert(pc);
                        }
                    }
                } else { //说明本地还没有,就插入
                    mDaoManager.insert(mParentCircleListBean);
                }
                // Every post must carry reply and praise arrays. A missing key throws
                // JSONException after this post, its images and all earlier posts have already
                // been stored.
                discussJsonArray = rootJsonObject.getJSONArray("reply");
                for (int j = 0; j < discussJsonArray.length(); j++) {
                    DiscussListBean mDiscussBean = new DiscussListBean();
                    mDiscussJsonObject = discussJsonArray.getJSONObject(j);
                    mDiscussBean.setDiscussText(mDiscussJsonObject.getString("content"));
                    mDiscussBean.setOwnerId(mDiscussJsonObject.getString("ownerId"));
                    mDiscussBean.setOwnerName(mDiscussJsonObject.getString("ownerName"));
                    mDiscussBean.setReplyerId(mDiscussJsonObject.getString("replyerId"));
                    mDiscussBean.setClazzId(clazzId);
                    mDiscussBean.setReplyerName(mDiscussJsonObject.getString("replyerName"));
                    // The replier's avatar is looked up by contact user id, then by user name.
                    // Failing both, it is the current user's own image when the replier id matches
                    // the logged-in id, and an empty string otherwise. The same order is used for
                    // likes below and in the two list parsers.
                    ContactsBean discussContactsBean = (ContactsBean) mDaoManager.query(ContactsBean.class)
                            .where(ContactsBeanDao.Properties.UserId.eq(mDiscussBean.getReplyerId())).limit(1).unique();
                    if (discussContactsBean == null) { //首先查找本地id对应的用户信息，没有则再通过用户名查找
                        discussContactsBean = (ContactsBean) mDaoManager.query(ContactsBean.class)
                                .where(ContactsBeanDao.Properties.UserName.eq(mDiscussBean.getReplyerName())).limit(1).unique();
                    }
                    if (discussContactsBean == null) { //都没有则设置默认图片
                        if (mDiscussBean.getReplyerId().equals(mUserManager.getUserId())) {
                            mDiscussBean.setReplyerImage(mUserManager.getUserImage());
                        } else {
                            mDiscussBean.setReplyerImage("");
                        }
                    } else {
                        mDiscussBean.setReplyerImage(discussContactsBean.getPicUrl());
                    }
                    mDiscussBean.setDiscussId(mDiscussJsonObject.getString("id"));
                    mDiscussBean.setPostId(mDiscussJsonObject.getString("postId"));
                    mDiscussBean.setReplyTime(mDiscussJsonObject.getString("replyTime"));
                    //去除相同的评论
                    List<DiscussListBean> dlb = mDaoManager.query(DiscussListBean.class).
                            where(DiscussListBeanDao.Properties.DiscussId.eq(mDiscussBean.getDiscussId())). //判断本地是否有这个评论id
                                    where(DiscussListBeanDao.Properties.ClazzId.eq(clazzId)).list();
                    // Comments are deduplicated by comment id within this class. An existing
                    // comment is never updated, so its stored avatar stays as first saved.
                    if (dlb.size() <= 0) {
                        mDaoManager.insert(mDiscussBean);
                    }
                }
                //找到赞（praise）列表
                zanJsonArray = rootJsonObject.getJSONArray("praise");
                for (int k = 0; k < zanJsonArray.length(); k++) {
                    ZanListBean mZanBean = new ZanListBean();
                    mZanJsonObject = zanJsonArray.getJSONObject(k);
                    mZanBean.setZanId(mZanJsonObject.getString("id"));
                    mZanBean.setPostId(mZanJsonObject.getString("postId"));
                    mZanBean.setPraiserName(mZanJsonObject.getString("praiserName"));
                    mZanBean.setPraiserTime(mZanJsonObject.getString("praiserTime"));
                    mZanBean.setPraiserId(mZanJsonObject.getString("praiserId"));
                    // Each liker's avatar follows the same contact lookup order as the replier
                    // avatar above.
                    ContactsBean pariseContactsBean = (ContactsBean) mDaoManager.query(ContactsBean.class)
                            .where(ContactsBeanDao.Properties.UserId.eq(mZanBean.getPraiserId())).limit(1).unique();
                    if (pariseContactsBean == null) { //首先查找本地id对应的用户信息，没有则再通过用户名查找
                        pariseContactsBean = (ContactsBean) mDaoManager.query(ContactsBean.class)
                                .where(ContactsBeanDao.Properties.UserName.eq(mZanBean.getPraiserName())).limit(1).unique();
                    }
                    if (pariseContactsBean == null) { //都没有则设置默认图片
                        if (mZanBean.getPraiserId().equals(mUserManager.getUserId())) {
                            mZanBean.setPraiserImage(mUserManager.getUserImage());
                        } else {
                            mZanBean.setPraiserImage("");
                        }
                    } else {
                        mZanBean.setPraiserImage(pariseContactsBean.getPicUrl());
                    }
                    // Likes are deduplicated by like id alone, with no class filter, unlike
                    // comments and posts.
                    List<ZanListBean> pb = mDaoManager.query(ZanListBean.class).
                            where(ZanListBeanDao.Properties.ZanId.eq(mZanBean.getZanId())).list();
                    if (pb.size() <= 0) {
                        mDaoManager.insert(mZanBean);
                    }

                }
            }
        }
    }

    /**
     * 解析赞列表
     *
     * @param mDaoManager  DaoManager
     * @param mUserManager UserManager
     * @param postId       String
     * @param json         String
     * @param clazzId      String
     * @return List
     * @throws JSONException 异常
     */
    public static List<ZanListBean> solvePariseList(DaoManager mDaoManager, UserManager mUserManager, String postId, String json, String clazzId) throws JSONException {
        // Stores the likes from a like-list response, then returns every stored like for postId in
        // ascending praise time. The list comes from the database, so it also holds likes stored
        // earlier, for example by solveParentCircleList. It is returned even when success is
        // false.
        JSONArray rootJsonArray;
        JSONObject rootJsonObject;
        List<ZanListBean> mPraiserList = new ArrayList<>();
        rootJsonObject = new JSONObject(json);
        if (Boolean.valueOf(rootJsonObject.getBoolean("success"))) {
            // In this response the likes sit under praises, not under praise as in the post list.
            rootJsonArray = rootJsonObject.getJSONArray("praises");
            for (int i = 0; i < rootJsonArray.length(); i++) {
                ZanListBean mZanBean = new ZanListBean();
                // rootJsonObject is reused for the current like, so the response root is no longer
                // reachable after this line.
                rootJsonObject = rootJsonArray.getJSONObject(i);
                mZanBean.setZanId(rootJsonObject.getString("id"));
                mZanBean.setPostId(rootJsonObject.getString("postId"));
                mZanBean.setPraiserName(rootJsonObject.getString("praiserName"));
                mZanBean.setPraiserTime(rootJsonObject.getString("praiserTime"));
                mZanBean.setPraiserId(rootJsonObject.getString("praiserId"));
                ContactsBean bean = (ContactsBean) mDaoManager.query(ContactsBean.class)
                        .where(ContactsBeanDao.Properties.UserId.eq(mZanBean.getPraiserId())).limit(1).unique();
                // Same fallback as for posts: contact by id, then by name, then the current user's
                // image or an empty string.
                if (bean == null) { //首先查找本地id对应的用户信息，没有则再通过用户名查找
                    bean = (ContactsBean) mDaoManager.query(ContactsBean.class)
                            .where(ContactsBeanDao.Properties.UserName.eq(mZanBean.getPraiserName())).limit(1).unique();
                }
                if (bean == null) { //都没有则设置默认图片
                    if (mZanBean.getPraiserId().equals(mUserManager.getUserId())) {
                        mZanBean.setPraiserImage(mUserManager.getUserImage());
                    } else {
                        mZanBean.setPraiserImage("");
                    }
                } else {
                    mZanBean.setPraiserImage(bean.getPicUrl());
                }
                List<ZanListBean> ziList = mDaoManager.query(ZanListBean.class).
                        where(ZanListBeanDao.Properties.ZanId.eq(mZanBean.getZanId())).list();
                // Deduplication is by like id only, matching the post parser, so a like already
                // saved from the post list is not inserted twice.
                if (ziList.size() <= 0) {
                    mDaoManager.insert(mZanBean);
                }
            }
        }
        //按点赞时间升序排序
        mPraiserList = mDaoManager.query(ZanListBean.class).
                where(ZanListBeanDao.Properties.PostId.eq(postId)).
                orderAsc(ZanListBeanDao.Properties.PraiserTime).list();
        return mPraiserList;
    }

    /**
     * 解析评论列表
     *
     * @param mDaoManager  DaoManager
     * @param mUserManager UserManager
     * @param json         String
     * @param postId       String
     * @param clazzId      String
     * @return List
     * @throws JSONException 异常
     */
    public static List<DiscussListBean> solveDisscussList(DaoManager mDaoManager, UserManager mUserManager, String json, String postId, String clazzId) throws JSONException {
        // Stores comments from a reply-list response the same way the post parser does, then
        // returns all stored comments for postId in clazzId. Unlike solvePariseList, the read-back
        // happens only when success is true, so a failed response returns an empty list.
        JSONObject rootJsonObject;
        JSONArray rootJsonArray;
        List<DiscussListBean> mDiscussList = new ArrayList<>();
        rootJsonObject = new JSONObject(json);
        if (Boolean.valueOf(rootJsonObject.getBoolean("success"))) {
            // Here the comments sit under replies, while the post response nests them under reply.
            rootJsonArray = rootJsonObject.getJSONArray("replies");
            for (int i = 0; i < rootJsonArray.length(); i++) {
                DiscussListBean mDiscussBean = new DiscussListBean();
                rootJsonObject = rootJsonArray.getJSONObject(i);
                mDiscussBean.setDiscussText(rootJsonObject.getString("content"));
                mDiscussBean.setOwnerId(rootJsonObject.getString("ownerId"));
                mDiscussBean.setOwnerName(rootJsonObject.getString("ownerName"));
                mDiscussBean.setReplyerId(rootJsonObject.getString("replyerId"));
                mDiscussBean.setClazzId(clazzId);
                mDiscussBean.setReplyerName(rootJsonObject.getString("replyerName"));
                ContactsBean bean = (ContactsBean) mDaoManager.query(ContactsBean.class)
                        .where(ContactsBeanDao.Properties.UserId.eq(mDiscussBean.getReplyerId())).limit(1).unique();
                // Replier avatar fallback matches the post parser: contact by id, then by name,
                // then the current user's image or an empty string.
                if (bean == null) { //首先查找本地id对应的用户信息，没有则再通过用户名查找
                    bean = (ContactsBean) mDaoManager.query(ContactsBean.class)
                            .where(ContactsBeanDao.Properties.UserName.eq(mDiscussBean.getReplyerName())).limit(1).unique();
                }
                if (bean == null) { //都没有则设置默认图片
                    if (mDiscussBean.getReplyerId().equals(mUserManager.getUserId())) {
                        mDiscussBean.setReplyerImage(mUserManager.getUserImage());
                    } else {
                        mDiscussBean.setReplyerImage("");
                    }
                } else {
                    mDiscussBean.setReplyerImage(bean.getPicUrl());
                }
                mDiscussBean.setDiscussId(rootJsonObject.getString("id"));
                mDiscussBean.setPostId(rootJsonObject.getString("postId"));
                mDiscussBean.setReplyTime(rootJsonObject.getString("replyTime"));
                //去除相同的评论
                List<DiscussListBean> dlb = mDaoManager.query(DiscussListBean.class).
                        where(DiscussListBeanDao.Properties.DiscussId.eq(mDiscussBean.getDiscussId()))
                        .where(DiscussListBeanDao.Properties.ClazzId.eq(clazzId)).list(); //判断本地是否有这个评论id
                // An existing comment with the same id in this class is kept unchanged, including
                // its avatar.
                if (dlb.size() <= 0) {
                    mDaoManager.insert(mDiscussBean);
                }

            }
            // No sort order is requested here, unlike the like list.
            mDiscussList = mDaoManager.query(DiscussListBean.class).
                    where(DiscussListBeanDao.Properties.PostId.eq(postId)).
                    where(DiscussListBeanDao.Properties.ClazzId.eq(clazzId)).
                    list();
        }
        return mDiscussList;
    }

    /**
     * 解析喇叭列表
     *
     * @param jsonResult String
     * @return List
     * @throws JSONException 异常
     */
    public static List<HornBean> solveHornList(String jsonResult) throws JSONException {
        // Converts a horn list response, which nests its success flag and result array inside a
        // HornInfoResult object, into HornBean objects without touching the database. A false
        // success returns an empty list. A missing HornInfoResult, success or result key throws
        // JSONException.
        List<HornBean> hornBeanList = new ArrayList<>();
        JSONObject resultObject = new JSONObject(jsonResult).getJSONObject("HornInfoResult");
        if (resultObject.getBoolean("success")) {
            JSONArray resultArray = resultObject.getJSONArray("result");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject hornObject = resultArray.getJSONObject(i);
                // Each element is serialized back to text and handed to Gsoner.fromJson. That
                // mapper fills the bean's fields, not key reads in this method.
                HornBean hornBean = Gsoner.fromJson(hornObject.toString(), HornBean.class);
                hornBeanList.add(hornBean);
            }
        }
        return hornBeanList;
    }
}
