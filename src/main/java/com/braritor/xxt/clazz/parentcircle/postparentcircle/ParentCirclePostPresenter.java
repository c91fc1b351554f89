/*
 * Holds the state of one post being written and sends it. initDefaultPostClass and
 * performFinishSelectClass fill the list of target class ids. finishPost rejects a post with
 * neither text nor photos, then lets only one send run until onPostError clears the guard. Sending
 * first posts an event carrying a locally built copy of the post, then starts the upload service
 * with the same content, photos and class ids.
 */
package com.braritor.xxt.clazz.parentcircle.postparentcircle;

import android.content.Context;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.clazz.parentcircle.common.event.UpdateImmediatelyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParentCirclePostPresenter extends ParentCirclePostContract.Presenter {

    /**
     * Class ids the post is published to; this list is handed to the upload service.
     */
    private List<String> mPostClassIdList;
    private Context mContext;
    /**
     * The single class id attached to the local copy of the post; it is set by
     * initDefaultPostClass and not by a later class selection.
     */
    private String mClassId;
    /**
     * Set on the first valid post, so later taps do not start a second upload; cleared by
     * onPostError, so a failed post can be sent again.
     */
    private boolean mIsClick = false;

    public ParentCirclePostPresenter(Context context, ParentCirclePostContract.View view) {
        super(context, view);
        mContext = context;
        mPostClassIdList = new ArrayList<>();
    }

    @Override
    public void initTitle() {
        // Only teachers get the class-choice row; every user gets the title.
        if (mUserManager.isTeacher()) {
            getView().showChooseClass();
        }
        getView().initTitle();
    }

    public void setClassId(String classId) {
        mClassId = classId;
    }

    @Override
    public void initDefaultPostClass(String classId, String className) {
        // A teacher starts with the class the screen was opened for and sees its name; any other
        // user posts to the class id mUserManager holds for them.
        if (mUserManager.isTeacher()) {
            mPostClassIdList.add(classId);
            getView().initDefaultPostClass(className);
        } else {
            mPostClassIdList.add(mUserManager.getClazzId());
        }
        setClassId(classId);
    }

    @Override
    public void finishPost(String content, List<String> photoList) {
        if (checkContentAndPhotoList(content, photoList)) {
            getView().showMsg("内容不能为空");
        } else {
            // Repeat taps while a send is running are dropped, and the flag stays set until
            // onPostError clears it.
            if (!mIsClick) {
                mIsClick = true;
                postParentCircle(content, photoList);
            }
        }
    }

    public void onPostError() {
        mIsClick = false;
    }

    @Override
    public void performFinishSelectClass(Map<String, String> classMap) {
        // Names and ids come from the same map, so names are its keys and ids its values; the old
        // id list is replaced, not merged.
        List<String> postClassName = new ArrayList<>();
        postClassName.addAll(classMap.keySet());
        mPostClassIdList.clear();
        mPostClassIdList.addAll(classMap.values());
        getView().refreshPostClassName(PostParentCircleHelper.buildPostClassString(postClassName));
    }

    /**
     * 检查 文字内容 和 图片列表 是否都为空
     *
     * @param content
     * @param photoList
     * @return true: 文字内容 和 图片列表 都为空
     */
    private boolean checkContentAndPhotoList(String content, List<String> photoList) {
        // Text made only of spaces counts as content, because only null and "" are treated as
        // empty.
        return Check.isEmpty(photoList) && (content == null || content.equals(""));
    }

    /**
     * 准备封装好数据(与服务器同步请求的数据), 完成 动态的封装
     * <p>
     * 先调用{@link PostParentCircleHelper#buildParentCircleListBean(String, String, String, String, String, List)}
     * 传递给EventBus, 再启动上传服务, 处理上传即可
     *
     * @param content   动态内容(文字)
     * @param photoList 动态内容(照片)
     */
    private void postParentCircle(String content, List<String> photoList) {
        String postPublisherId;
        // Teachers publish under their own user id, and other users under the kid id from
        // mUserManager.
        if (mUserManager.isTeacher()) {
            postPublisherId = mUserManager.getUserId();
        } else {
            postPublisherId = mUserManager.getKidId();
        }
        // The event goes out before the upload starts, so listeners can show the post before the
        // server confirms it.
        EventBus.getInstance().post(new UpdateImmediatelyEvent(
                PostParentCircleHelper.buildPostClassIdString(mPostClassIdList),
                PostParentCircleHelper.buildParentCircleListBean(content, postPublisherId,
                        mUserManager.getUserName(), mUserManager.getUserImage(), mClassId, photoList)
        ));

        PostParentCircleHelper.startPostService(mContext, postPublisherId, mUserManager.getUserName(),
                content, photoList, mPostClassIdList);
    }
}
