/*
 * Screen for writing a class-circle post from text and chosen photos or a video. init registers on
 * the event bus, fills in any text passed in, has the presenter set up the title and the default
 * class, then adds the photo picker fragment. getPostErrorIntent reopens the screen with a failed
 * post's text and photos. Tapping send hands the text and chosen paths to the presenter and shows
 * a loading state. The screen then waits for the upload's success event, which closes it, or its
 * error event, which clears the loading state and allows sending again. Selected classes arrive as
 * an event from the class-choice screen.
 */
package com.braritor.xxt.clazz.parentcircle.postparentcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.clazz.parentcircle.common.event.FinishChooseClassEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostErrorEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostSuccessEvent;
import com.braritor.xxt.clazz.parentcircle.selectpostclass.SelectPostClassActivity;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.image.CommonImagePicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Descrip: 发表动态界面
 */

public class PostParentCircleActivity
        extends BaseMvpActivity<ParentCirclePostPresenter>
        implements ParentCirclePostContract.View {

    @Bind(R.id.titlebar_btn_left)
    ImageButton mIvBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.jzq_context)
    EditText mEtContent;
    @Bind(R.id.titlebar_tv_send)
    TextView mTvFinish;
    @Bind(R.id.parent_circle_post_class_tv)
    TextView mTvPostClass;
    @Bind(R.id.parent_circle_post_class_rv)
    RelativeLayout mRlChooseClass;

    /**
     * 照片选择
     */
    private ChosenPhotoFragment mChosenPhotoFragment;

    private static final String TAG = "PostParentCircleActivit";

    /**
     * Intent extra keys: the class id and name come from startActivity, and the content and photo
     * list come from getPostErrorIntent.
     */
    private static final String KEY_CLASS_ID = "class_id_key";
    private static final String KEY_CLASS_NAME = "class_name_key";
    private static final String KEY_POST_CONTENT = "post_content_key";
    private static final String KEY_POST_PHOTO_LIST = "post_photo_list_key";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_post_parent_circle;
    }

    @Override
    protected void init(ParentCirclePostPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Registered before anything can start an upload, so this post's success or error event is
        // not missed; it is unregistered in onDestroy.
        EventBus.register(this);
        initContent();
        // 给presenter层 传递班级数据, 处理 选择班级布局显示隐藏的情况
        getPresenter().initTitle();
        // Either extra can be null, for example when the screen is opened through
        // getPostErrorIntent or the one-argument startActivity.
        getPresenter().initDefaultPostClass(getIntent().getStringExtra(KEY_CLASS_ID),
                getIntent().getStringExtra(KEY_CLASS_NAME));
        // 初始化 图片选择器
        initSelectPhotoFragment();
    }

    /**
     * 当请求上传失败时, 跳转到 当前界面, 初始化 mEtContent 的值
     */
    private void initContent() {
        // Among the starters here, only getPostErrorIntent puts this extra, so a new post starts
        // without text.
        mEtContent.setText(getIntent().getStringExtra(KEY_POST_CONTENT));
    }

    /**
     * 初始化 图片选择器
     * 图片选择器 是自定义Fragment
     */
    private void initSelectPhotoFragment() {
        mChosenPhotoFragment = CommonImagePicker.pickForImageDeletableChosen(this, 9, 4, 2);
        // Started from getPostErrorIntent, the fragment starts with the failed post's photos.
        List<String> postPhotoList = getIntent().getStringArrayListExtra(KEY_POST_PHOTO_LIST);
        // The photos go into the fragment's arguments before the fragment is added below, so they
        // are in place when it starts.
        if (postPhotoList != null) {
            mChosenPhotoFragment.getArguments().putParcelableArrayList(ChosenPhotoFragment.KEY_DATAS,
                    CommonImagePicker.convertUrlsToImageBeans(postPhotoList));
        }
        // The chosen list that onPostFinish reads later comes from this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.post_parent_circle_fl_container, mChosenPhotoFragment).commit();
    }

    @Override
    protected ParentCirclePostPresenter onCreatePresenter() {
        return new ParentCirclePostPresenter(this, this);
    }

    @Override
    public void showChooseClass() {
        mRlChooseClass.setVisibility(View.VISIBLE);
    }

    @Override
    public void initTitle() {
        mTvTitle.setText("发布班级圈");
        mIvBack.setVisibility(View.VISIBLE);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText("完成");
    }

    @Override
    public void initDefaultPostClass(String defaultClassName) {
        mTvPostClass.setText(defaultClassName);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void refreshPostClassName(String classNames) {
        mTvPostClass.setText(classNames);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        finish();
    }

    /**
     * 去执行 界面的内容上传交互
     */
    @OnClick(R.id.titlebar_tv_send)
    public void onPostFinish() {
        List<String> photoList = mChosenPhotoFragment.getChosenPhotoList();
        // A single chosen item that is a video gets its preview image appended, so the upload
        // carries two paths; a video without a preview image is sent alone.
        if (photoList.size() == 1 && PostParentCircleHelper.checkVideoType(photoList.get(0))) {
            // 单个视频时附带视频预览图
            String thumb = CommonImagePicker.getVideoThumbnail(this, photoList.get(0));
            Log.d(TAG, "onPostFinish: thumb = " + thumb);
            if (thumb != null) {
                photoList.add(thumb.replace("file://", ""));
            }
        }

        String content = mEtContent.getText().toString();
        getPresenter().finishPost(content, photoList);
        // This matches the condition under which the presenter sends, so loading is shown only for
        // a post that is not empty; content is never null here because it comes from the EditText.
        if (!content.isEmpty() || !photoList.isEmpty()) {
            showLoading("正在发布...");
        }
    }

    /**
     * 跳转到 选择班级界面
     */
    @OnClick(R.id.parent_circle_post_class_rv)
    public void chooseClass() {
        SelectPostClassActivity.startActivity(PostParentCircleActivity.this);
    }

    /**
     * Runs on the main thread because it ends in an update of the class-name label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverChooseClass(FinishChooseClassEvent event) {
        getPresenter().performFinishSelectClass(event.getClassMap());
    }

    /**
     * Passes no class name, so the presenter receives null for it.
     */
    public static void startActivity(Context context, String classId) {
        Intent starter = new Intent(context, PostParentCircleActivity.class);
        starter.putExtra(KEY_CLASS_ID, classId);
        context.startActivity(starter);
    }

    public static void startActivity(Context context, String classId, String className) {
        Intent starter = new Intent(context, PostParentCircleActivity.class);
        starter.putExtra(KEY_CLASS_ID, classId);
        starter.putExtra(KEY_CLASS_NAME, className);
        context.startActivity(starter);
    }

    /**
     * 封装信息, 在重新发布时候的意图
     *
     * @param context
     * @param content
     * @param photoList
     * @return
     */
    public static Intent getPostErrorIntent(Context context, String content, List<String> photoList) {
        // Carries no class id or name, so the reopened screen gets null for both.
        Intent intent = new Intent(context, PostParentCircleActivity.class);
        intent.putExtra(KEY_POST_CONTENT, content);
        // photoList must be an ArrayList for this cast to succeed.
        intent.putStringArrayListExtra(KEY_POST_PHOTO_LIST, (ArrayList<String>) photoList);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    /**
     * 处理 发布错误的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePostErrorEvent(UploadPostErrorEvent event) {
        Log.d(TAG, "onReceivePostErrorEvent: ");
        // Clearing the presenter's guard lets the user tap send again with the text and photos
        // still on screen.
        getPresenter().onPostError();
        dismissLoading();
        showMsg(event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePostSuccessEvent(UploadPostSuccessEvent event) {
        Log.d(TAG, "onReceivePostSuccessEvent: ");
        dismissLoading();
        // Only success closes the screen; an error keeps it open for another try.
        finish();
    }
}
