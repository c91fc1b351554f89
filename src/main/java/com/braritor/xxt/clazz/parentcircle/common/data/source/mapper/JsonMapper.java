/*
 * Turns parent-circle server responses into the app's list beans. Post lists take two steps:
 * mapJsonToPostWrapper deserializes the body into a PostListWrapper, and mapPostWrapperToPostList
 * copies each post, with its images, replies and praises, into a ParentCircleListBean tagged with
 * the caller's class id. adaptedToPostHistoryList can then split each post's send time for a
 * personal history view. The smaller JSON helpers read a boolean success flag first and return an
 * empty list when it is false. setDiscussImage and setPraiserImage work on lists that are already
 * mapped, filling blank avatar URLs from local contacts or from the current user.
 */
package com.braritor.xxt.clazz.parentcircle.common.data.source.mapper;

import android.util.Log;

import com.evsatro.mothership.dao.MSDaoService;
import com.google.gson.reflect.TypeToken;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理网络请求的json Data
 */
public class JsonMapper {

    private static final String TAG = JsonMapper.class.getSimpleName();

    /**
     * Reads the ids of deleted posts. getBoolean throws JSONException when success is missing.
     * When success is false, or hadDeletePost reads as "null", an empty list is returned rather
     * than null, so callers can iterate without checks.
     */
    public static List<String> mapJsonToDeletedPostId(String json) throws JSONException {
        Log.d(TAG, "mapJsonToDeletedPostId: " + json);
        List<String> deletedPostIdList;
        JSONObject jsonObject = new JSONObject(json);
        boolean isSuccess = jsonObject.getBoolean("success");
        // getString renders a JSON null as the text "null", so this test covers both a null field
        // and that literal text; a missing key still throws.
        if (isSuccess && !jsonObject.getString("hadDeletePost").equals("null")) {
            JSONArray jsonArray = jsonObject.getJSONArray("hadDeletePost");
            deletedPostIdList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array entry must be an object with an id; a bare string or number here
                // makes the cast throw ClassCastException instead of JSONException.
                JSONObject postJsonObject = (JSONObject) jsonArray.get(i);
                String id = postJsonObject.getString("id");
                deletedPostIdList.add(id);
            }
        } else {
            deletedPostIdList = new ArrayList<>();
        }
        return deletedPostIdList;
    }

    /**
     * Deserializes the whole body with Gsoner; unlike the other helpers, no success flag is
     * checked here.
     */
    public static PostListWrapper mapJsonToPostWrapper(String json) throws JSONException {
        return Gsoner.fromJson(json, PostListWrapper.class);
    }


    /**
     * Copies each server post into a ParentCircleListBean; a null wrapper or a null posts list
     * yields an empty list. The class id is not read from the response: the caller's value is
     * stamped on each post, its images and its replies.
     */
    public static List<ParentCircleListBean> mapPostWrapperToPostList(PostListWrapper postWrapper, String classID) {
        List<ParentCircleListBean> postList = new ArrayList<>();
        if (postWrapper != null) {
            List<PostListWrapper.PostsBean> postsBeanList = postWrapper.getPosts();
            if (postsBeanList != null) {
                for (PostListWrapper.PostsBean listBean : postsBeanList) {
                    ParentCircleListBean item = new ParentCircleListBean();
                    item.setSentText(listBean.getContext());
                    item.setSendTeacherId(listBean.getPublisherId());
                    item.setIsTeacher(listBean.isTeacher());
                    item.setSendTeacherImage(listBean.getPicUrl());
                    item.setSendTeacherName(listBean.getPublisherName());
                    item.setSendTime(listBean.getCreateTime());
                    item.setClazzId(classID);
                    item.setPostId(listBean.getId());
                    // The cast holds because mapToImageGridViewList always returns an ArrayList
                    // that it creates itself.
                    item.setUrls((ArrayList<ImageGridViewBean>)
                            mapToImageGridViewList(listBean.getUrls(), classID, listBean.getId(), listBean.getResolution()));
                    // Reply and praise avatar URLs are copied as given; blank ones are left for
                    // setDiscussImage and setPraiserImage to fill later.
                    item.setDiscussListBeanArrayList(mapToDiscussList(listBean.getReply(), classID));
                    item.setZanListBeanArrayList(mapToZanList(listBean.getPraise()));
                    postList.add(item);
                }
            }
        }
        return postList;
    }

    /**
     * Splits each send time into year, month and day on the beans themselves, then copies the
     * teacher flag, name and avatar of the first post onto the result as a profile header. A null
     * or empty list returns a mapper with none of these set. Each send time must have at least
     * three dash-separated parts, and the day must be followed by a space or by the end of the
     * text.
     */
    public static PersonalPostHistoryMapper adaptedToPostHistoryList(List<ParentCircleListBean> personalPostHistoryList) {
        PersonalPostHistoryMapper postHistoryMapper = new PersonalPostHistoryMapper();
        if (personalPostHistoryList == null || personalPostHistoryList.size() == 0) {
            return postHistoryMapper;
        }
        for (ParentCircleListBean bean : personalPostHistoryList) {

            // For a send time shaped like "YYYY-03-05 10:20", split gives three parts: the month
            // "03" becomes "3", and the day part "05 10:20" is cut at the space to "05".
            String[] ymd = bean.getSendTime().split("-");
            for (String str : ymd) {
                Log.d(TAG, "adaptedToPostHistoryList: " + str);
            }
            bean.setYear(ymd[0]);
            // Only the month loses one leading zero; the day keeps its zero, as in "05".
            if (ymd[1].startsWith("0")) {
                bean.setMonth(ymd[1].substring(1));
            } else {
                bean.setMonth(ymd[1]);
            }

            bean.setDay(ymd[2].split(" ")[0]);
        }
        postHistoryMapper.setPersonalPostHistoryList(personalPostHistoryList);
        // Header values come from the first post alone.
        postHistoryMapper.setTeacher(personalPostHistoryList.get(0).getIsTeacher());
        postHistoryMapper.setUserName(personalPostHistoryList.get(0).getSendTeacherName());
        postHistoryMapper.setUserAvatar(personalPostHistoryList.get(0).getSendTeacherImage());
        return postHistoryMapper;
    }


    /**
     * Builds one image bean per relative URL by prefixing AppConstant.HOST_URL. A single
     * resolution object applies to every image of the post; when it is null, each image gets a
     * width and height of 1. A null URL list gives an empty list.
     */
    private static List<ImageGridViewBean> mapToImageGridViewList(List<String> urlStrList, String classID, String postId, PostListWrapper.PostsBean.ResolutionBean bean) {
        List<ImageGridViewBean> imageGridViewBeanList = new ArrayList<>();
        if (urlStrList != null) {
            for (String str : urlStrList) {
                ImageGridViewBean imageGridViewBean = new ImageGridViewBean(AppConstant.HOST_URL + str, postId, classID);
                if (bean != null) {//有时候返回的bean是null
                    imageGridViewBean.setHeight(bean.getHeight());
                    imageGridViewBean.setWidth(bean.getWidth());
                } else {
                    imageGridViewBean.setWidth(1);
                    imageGridViewBean.setHeight(1);
                }
                imageGridViewBeanList.add(imageGridViewBean);
            }
        }
        return imageGridViewBeanList;
    }


    /**
     * Copies each reply field by field. The reply's own post id is kept, while the class id comes
     * from the caller. A null list gives an empty list.
     */
    private static List<DiscussListBean> mapToDiscussList(List<PostListWrapper.PostsBean.ReplyBean> replyBeanList, String classID) {
        List<DiscussListBean> discussListBeen = new ArrayList<>();
        if (replyBeanList != null) {
            for (PostListWrapper.PostsBean.ReplyBean replyBean : replyBeanList) {
                DiscussListBean discussBean = new DiscussListBean();
                discussBean.setDiscussText(replyBean.getContent());
                discussBean.setClazzId(classID);
                discussBean.setReplyerId(replyBean.getReplyerId());
                discussBean.setReplyerName(replyBean.getReplyerName());
                discussBean.setOwnerId(replyBean.getOwnerId());
                discussBean.setOwnerName(replyBean.getOwnerName());
                discussBean.setDiscussId(replyBean.getId());
                discussBean.setPostId(replyBean.getPostId());
                discussBean.setReplyTime(replyBean.getReplyTime());
                discussBean.setReplyerImage(replyBean.getPicUrl());
                discussListBeen.add(discussBean);
            }
        }
        return discussListBeen;
    }

    /**
     * Fills blank replier avatars from the local contacts table, first by user id and then by user
     * name. If neither matches and the replier is the current user, the avatar comes from
     * UserManager. Replies with a non-empty image are skipped, and an unmatched reply from another
     * user keeps an empty image. Each reply's image must be non-null, since equals is called on
     * it.
     */
    public static void setDiscussImage(List<DiscussListBean> discussBeen, MSDaoService daoService, UserManager userManager) {
        ContactsBean daoBean = null;
        for (DiscussListBean discussBean : discussBeen) {
            if (discussBean.getReplyerImage().equals("")) {
                // limit(1) keeps the query to at most one row, so unique() returns that contact or
                // null even when several contacts share the id.
                daoBean = daoService.query(ContactsBean.class).where(ContactsBeanDao.Properties.UserId.eq(discussBean.getReplyerId())).limit(1).unique();
                if (daoBean == null) {
                    daoBean = daoService.query(ContactsBean.class).where(ContactsBeanDao.Properties.UserName.eq(discussBean.getReplyerName())).limit(1).unique();
                }

                if (daoBean == null) {
                    if (discussBean.getReplyerId().equals(userManager.getUserId())) {
                        discussBean.setReplyerImage(userManager.getUserImage());
                    }

                } else {
                    discussBean.setReplyerImage(daoBean.getPicUrl());
                }
            }

        }

    }

    /**
     * Fills blank praiser avatars from contacts whose user id matches. Every matching contact is
     * visited in order and overwrites the image, so the last match wins. When no contact has the
     * id, the loop body never runs and the image stays empty. Each praise image must be non-null,
     * as equals is called on it.
     */
    public static void setPraiserImage(List<ZanListBean> zanBeen, MSDaoService daoService, UserManager userManager) {
        ContactsBean daoBean = null;
        List<ContactsBean> contactsBeen = null;
        for (ZanListBean zanBean : zanBeen) {
            if (zanBean.getPraiserImage().equals("")) {
                contactsBeen = daoService.query(ContactsBean.class).where(ContactsBeanDao.Properties.UserId.eq(zanBean.getPraiserId())).list();
                for (int i = 0; i < contactsBeen.size(); i++) {
                    daoBean = contactsBeen.get(i);
                    if (daoBean == null) {
                        daoBean = daoService.query(ContactsBean.class).where(ContactsBeanDao.Properties.UserName.eq(zanBean.getPraiserName())).unique();
                    }
                    if (daoBean == null) {
                        if (zanBean.getPraiserId().equals(userManager.getUserId())) {
                            zanBean.setPraiserImage(userManager.getUserImage());
                        }

                    } else {
                        zanBean.setPraiserImage(daoBean.getPicUrl());
                    }

                }


            }

        }

    }


    /**
     * Copies each praise field by field and keeps the response's avatar URL as the praiser image;
     * a null list gives an empty list.
     */
    private static List<ZanListBean> mapToZanList(List<PostListWrapper.PostsBean.PraiseBean> praiseBeen) {
        List<ZanListBean> zanBeen = new ArrayList<>();
        if (praiseBeen != null) {
            for (PostListWrapper.PostsBean.PraiseBean praiseBean : praiseBeen) {
                ZanListBean zanBean = new ZanListBean();
                zanBean.setZanId(praiseBean.getId());
                zanBean.setPostId(praiseBean.getPostId());
                zanBean.setPraiserName(praiseBean.getPraiserName());
                zanBean.setPraiserTime(praiseBean.getPraiserTime());
                zanBean.setPraiserId(praiseBean.getPraiserId());
                zanBean.setPraiserImage(praiseBean.getPicUrl());
                zanBeen.add(zanBean);

            }
        }
        return zanBeen;
    }


    /**
     * Reads horn entries from a nested HornInfoResult object, whose own success flag decides
     * between parsing its result array and returning an empty list. The array is turned back into
     * a string so Gsoner can bind it to List<HornBean>; the TypeToken supplies the generic element
     * type at runtime.
     */
    public static List<HornBean> mapJsonToHornList(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        List<HornBean> hornBeen;
        JSONObject HornInfoResult = jsonObject.getJSONObject("HornInfoResult");
        if (HornInfoResult.getBoolean("success")) {
            JSONArray jsonArray = HornInfoResult.getJSONArray("result");
            hornBeen = Gsoner.fromJson(jsonArray.toString(), new TypeToken<List<HornBean>>() {
            });
        } else {
            hornBeen = new ArrayList<>();
        }
        return hornBeen;

    }

    /**
     * Parses the replies array when success is true and otherwise returns an empty list. Unlike
     * mapToDiscussList, entries are bound directly onto DiscussListBean, so no caller class id is
     * stamped on them.
     */
    public static List<DiscussListBean> mapJsonToDiscussList(String json) throws JSONException {
        Log.d(TAG, "mapJsonToDiscussList: " + json);
        JSONObject jsonObject = new JSONObject(json);
        List<DiscussListBean> discussBeen;
        if (jsonObject.getBoolean("success")) {
            JSONArray jsonArray = jsonObject.getJSONArray("replies");
            discussBeen = Gsoner.fromJson(jsonArray.toString(), new TypeToken<List<DiscussListBean>>() {
            });
        } else {
            discussBeen = new ArrayList<>();
        }
        return discussBeen;

    }

    /**
     * Same pattern for praises: the praises array becomes ZanListBean objects directly, and a
     * false success flag gives an empty list. A missing success or praises key throws
     * JSONException.
     */
    public static List<ZanListBean> mapJsonToPraiseList(String json) throws JSONException {
        Log.d(TAG, "mapJsonToPraiseList: " + json);
        JSONObject jsonObject = new JSONObject(json);
        List<ZanListBean> zanBeen;
        if (jsonObject.getBoolean("success")) {
            JSONArray jsonArray = jsonObject.getJSONArray("praises");
            zanBeen = Gsoner.fromJson(jsonArray.toString(), new TypeToken<List<ZanListBean>>() {
            });
        } else {
            zanBeen = new ArrayList<>();
        }
        return zanBeen;

    }


}
