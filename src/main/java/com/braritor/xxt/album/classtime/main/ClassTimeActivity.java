/*
 * Shows the class-time album as two tabs, photo albums at index 0 and video albums at index 1, for
 * the class held in the shared ClassTimeClassManager. Title-bar buttons and a bottom action bar
 * are recomputed from the current tab, the user's role and each fragment's MultiSelectController.
 * Long press by a head teacher enters select mode; the bottom bar then offers rename (photos
 * only), delete and cancel. Network work runs through bolts Task on sHTTPExecutor with results
 * handled on sUIExecutor. Switching class or deleting posts RequestAlbumListRefreshEvent so the
 * fragments reload rather than patching their lists.
 */
package com.braritor.xxt.album.classtime.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.component.fragment.dialog.MSCommonDialogFragment;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.album.classtime.ClassTimeApi;
import com.braritor.xxt.album.classtime.ClassTimeClassManager;
import com.braritor.xxt.album.classtime.event.RequestAlbumListRefreshEvent;
import com.braritor.xxt.album.classtime.examine.ExaminePhotoActivity;
import com.braritor.xxt.album.classtime.upload.ClassTimeUploadActivity;
import com.braritor.xxt.album.common.AlbumConstant;
import com.braritor.xxt.album.common.base.AlbumActivity;
import com.braritor.xxt.album.common.base.AlbumGridFragment;
import com.braritor.xxt.album.common.base.BaseSelectedListFragment;
import com.braritor.xxt.album.common.photos.PhotoGridActivity;
import com.braritor.xxt.album.common.util.MultiSelectController;
import com.braritor.xxt.album.common.video.VideoListActivity;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.dao.LastUpdateTimeManager;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ClassTimeActivity extends AlbumActivity {
    @Bind(R.id.class_time_rl_bottom)
    RelativeLayout mRlBottom;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;
    @Bind(R.id.class_time_iv_edit)
    ImageView mIvEdit;
    @Bind(R.id.titlebar_imgbtn_right_second)
    ImageButton mImgBtnExamine;//审核照片
    @Bind(R.id.titlebar_imgbtn_right)
    ImageButton mImgBtnAdd;//上传图片、视频
    @Bind(R.id.titlebar_iv_down)
    ImageView mIvDownArrow;

    /**
     * Singleton whose current class id and name drive the title, uploads, examine and deletes;
     * onDestroy clears it.
     */
    private ClassTimeClassManager mClassManager;
    private UserManager mUserManager;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ClassTimeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the shared class before starting this screen, then opens the examine screen on top of
     * it. If examineClassId is not in the id list, indexOf gives -1 and nothing starts. Example:
     * ids [a, b] and examineClassId b give position 1, so the name comes from index 1 of the name
     * list.
     */
    public static void startActivityAndGoExamine(Context context, String examineClassId) {
        Intent intent = new Intent(context, ClassTimeActivity.class);
        ClassTimeClassManager classManager = ClassTimeClassManager.getInstance(context);
        int position = classManager.getClassIdList().indexOf(examineClassId);
        if (position != -1) {
            classManager.setClassId(examineClassId);
            classManager.setClassName(classManager.getClassNameList().get(position));
            context.startActivity(intent);
            ExaminePhotoActivity.startActivity(context, examineClassId);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout._activity_class_time_album;
    }

    /**
     * getDaoManager needs mUserManager, which only initTitleBar assigns, so initTitleBar must
     * already have run when this line executes.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mToastor = new Toastor(this);
        mDaoManager = mUserManager.getDaoManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause pair up so analytics times each visit.
        MobclickAgent.onPageStart("班级时光");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("班级时光");
    }

    /**
     * Views are bound first because every line below reads a bound field.
     */
    @Override
    protected void initTitleBar() {
        ButterKnife.bind(this);
        mUserManager = UserManager.getInstance(this);

        mClassManager = ClassTimeClassManager.getInstance(this);
        mTvTitle.setText(mClassManager.getClassName());
        mBtnBack.setVisibility(View.VISIBLE);
        mImgBtnAdd.setVisibility(View.VISIBLE);
        // Examine is shown unconditionally here; refreshTitleBtn at the end narrows it by tab and
        // role.
        mImgBtnExamine.setVisibility(View.VISIBLE);
        mImgBtnExamine.setImageResource(R.drawable.class_time_examine);
        mImgBtnAdd.setImageResource(R.drawable.class_time_add);
        // The down arrow marks the title as a class switcher, which switchClass only allows for
        // teachers.
        if (!UserManager.getInstance(this).isTeacher()) {
            mIvDownArrow.setVisibility(View.GONE);
        }
        refreshTitleBtn();
    }

    /**
     * Tab 1 hides upload and examine; tab 0 shows upload and shows examine only to teachers. Any
     * other index leaves both untouched.
     */
    private void refreshTitleBtn() {
        if (mViewPager.getCurrentItem() == 1) {
            mImgBtnAdd.setVisibility(View.GONE);
            mImgBtnExamine.setVisibility(View.GONE);
        } else if (mViewPager.getCurrentItem() == 0) {
            mImgBtnAdd.setVisibility(View.VISIBLE);
            if (mUserManager.isTeacher()) {
                mImgBtnExamine.setVisibility(View.VISIBLE);
            } else {
                mImgBtnExamine.setVisibility(View.GONE);
            }
        }
        // Runs after the tab rules so this single school's override wins: non-teachers there never
        // see upload, even on tab 0.
        if (SchoolInfoManager.getInstance(this).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
            //最后单独处理该学校
            if (!mUserManager.isTeacher()) {
                //家长不能上传照片
                mImgBtnAdd.setVisibility(View.GONE);
            }
        }
    }

    private DaoManager mDaoManager;
    private Toastor mToastor;
    private ClassTimeVideoFragment mVideoFragment;
    private ClassTimePhotoFragment mPhotoFragment;

    /**
     * The add order fixes tab indices, photos 0 and videos 1, which every getCurrentItem check in
     * this class assumes.
     */
    @NonNull
    @Override
    protected List<Fragment> initFragmentsList() {
        List<Fragment> fragments = new ArrayList<>();
        mPhotoFragment = new ClassTimePhotoFragment();
        mPhotoFragment.setmOnItemMultiClickListener(new BaseSelectedListFragment.OnItemMultiClickListener() {
            @Override
            public void onItemClickInMultiMode(View view, int position) {
            }

            @Override
            public void onItemClickInNormalMode(View view, int position) {
                // In normal mode a tap opens the tapped photo album; taps in select mode do
                // nothing here.
                PhotoGridActivity.startActivity(ClassTimeActivity.this, mPhotoFragment.getAlbumList().get(position), true);
            }
        });
        mPhotoFragment.setmOnItemLongClickListener(new ClickableAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                // Only the head teacher enters select mode, with the pressed item
                // selected. Subject teachers get a toast; anyone else gets no feedback. Returning
                // true consumes the long press in every case.
                if (mClassManager.isHeadTeacherForCurrentClass()) {
                    //进入多选模式
                    mPhotoFragment.getSelectController().setMode(MultiSelectController.MULTI_SELECT_MODE);
                    // Toggles the pressed item; because the mode is now select, refreshBottomRv
                    // then shows the bottom bar.
                    mPhotoFragment.getSelectController().selectOrUndo(position);
                    refreshBottomRv(mViewPager.getCurrentItem());
                } else if (mClassManager.isSubjectTeacherForCurrentClass()) {
                    mToastor.showSingletonToast("只有班主任才可以删除相册");
                }
                return true;
            }
        });
        fragments.add(mPhotoFragment);
        mVideoFragment = new ClassTimeVideoFragment();
        mVideoFragment.setmOnItemMultiClickListener(new BaseSelectedListFragment.OnItemMultiClickListener() {
            @Override
            public void onItemClickInMultiMode(View view, int position) {

            }

            @Override
            public void onItemClickInNormalMode(View view, int position) {
                VideoListActivity.startActivity(ClassTimeActivity.this, mVideoFragment.getAlbumList().get(position));
            }
        });
        // Same role rules as the photo tab; only the toast text differs.
        mVideoFragment.setmOnItemLongClickListener(new ClickableAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                if (mClassManager.isHeadTeacherForCurrentClass()) {
                    //进入多选模式
                    mVideoFragment.getSelectController().setMode(MultiSelectController.MULTI_SELECT_MODE);
                    mVideoFragment.getSelectController().selectOrUndo(position);
                    refreshBottomRv(mViewPager.getCurrentItem());
                } else if (mClassManager.isSubjectTeacherForCurrentClass()) {
                    mToastor.showSingletonToast("只有班主任才可以删除视频库");
                }
                return true;
            }
        });
        fragments.add(mVideoFragment);
        return fragments;
    }

    /**
     * 弹出班级切换框
     * 班级切换只针对老师
     */
    @OnClick(R.id.titlebar_ll_title)
    public void switchClass() {
        // Non-teachers get no dialog and no feedback.
        if (UserManager.getInstance(this).isTeacher()) {
            showChangeClassDialog();
        }
    }

    @OnClick(R.id.titlebar_imgbtn_right_second)
    public void onClickExamine() {
        ExaminePhotoActivity.startActivity(this, mClassManager.getClassId());
    }

    @OnClick(R.id.titlebar_imgbtn_right)
    public void onClickUpload() {
        ClassTimeUploadActivity.startActivity(this, mClassManager.getClassId());
    }

    @OnClick(R.id.class_time_tv_cancel)
    public void cancleMultiMode() {
        // Leaves select mode on the visible tab only and hides the bar directly; the
        // other tab's selection is untouched.
        AlbumGridFragment fragment;//当前相册
        if (mViewPager.getCurrentItem() == 0) {
            fragment = mPhotoFragment;
        } else {
            fragment = mVideoFragment;
        }
        fragment.getSelectController().setMode(MultiSelectController.NORMAL_SHOW_MODE);
        mRlBottom.setVisibility(View.GONE);
    }

    /**
     * Shared by rename and delete; each continuation dismisses whatever dialog this field holds
     * when it completes.
     */
    MSCommonDialogFragment mProgressDilog;

    @OnClick(R.id.class_time_iv_edit)
    public void onClickEditAlbumName() {
            // Always reads the photo tab's selection; the edit icon that calls this is visible
            // only on tab 0. Exactly one item must be selected: with 2 selected the first toast
            // shows, with 0 the second.
            final MultiSelectController<AlbumInfoBean> controller = mPhotoFragment.getSelectController();
            if (controller.getCount() > 1) {
                mToastor.showToast("请只选择一个选项");
            } else if (controller.getCount() < 1) {
                mToastor.showToast("请至少选择一个选项");
            } else {
                //输入新名字
                DialogFragmentHelper.showInsertDialog(getSupportFragmentManager(), "请输入新名字", new IDialogResultListener<String>() {
                    @Override
                    public void onDataResult(final String result) {
                        if (Check.isEmpty(result)) {
                            mToastor.showToast("名字不能为空");
                        } else {
                            // Only tab 0 applies the new name; tab 1 and other indices do nothing.
                            switch (mViewPager.getCurrentItem()) {
                                case 0:
                                    AlbumInfoBean bean = controller.getResult().get(0); //获得当前选中的相册
                                    editPhotoAlbumName(bean.getAlbumId(), result);
                                    break;
                                case 1:
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }, true);
            }
    }

    /**
     * The API call runs on the HTTP executor and the continuation on the UI executor, so views and
     * toasts are touched only on the main thread. A true result means success; false with no error
     * gives the retry toast; a thrown exception leaves getResult null, so Boolean.TRUE.equals
     * fails and getError selects the network toast.
     */
    private void editPhotoAlbumName(final String albumId, final String newName) {
        mProgressDilog = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在修改...", false);
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ClassTimeApi.editPhotoAlbumName(albumId, newName);
            }
        }, sHTTPExecutor).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                mProgressDilog.dismiss();
                if (Boolean.TRUE.equals(task.getResult())) {
                    mToastor.showToast("修改成功");
                    MultiSelectController<AlbumInfoBean> controller = mPhotoFragment.getSelectController();
                    // Takes the first selected item at completion time rather than looking up
                    // albumId.
                    AlbumInfoBean bean = controller.getResult().get(0); //获得当前选中的相册
                    bean.setName(newName);
                    // Saving the new name locally and notifying that row's index redraws the grid
                    // without a reload.
                    mDaoManager.update(bean);
                    mPhotoFragment.notifyItemSelectedStateChanged(controller.indexOfSource(bean));
                    // Leaves select mode and hides the bottom bar once the rename is done.
                    cancleMultiMode();
                } else {
                    if (task.getError() == null) {
                        mToastor.showToast("修改失败，请重试");
                    } else {
                        mToastor.showToast("当前网络不可用，请检查您的网络设置");
                    }
                }
                return null;
            }
        }, sUIExecutor);
    }

    @OnClick(R.id.class_time_iv_delete)
    public void deleteAlbums() {
        // The progress dialog opens before the tab is checked; each branch's continuation
        // dismisses it.
        mProgressDilog = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在删除...");
        switch (mViewPager.getCurrentItem()) {
            case 0:
                Task.call(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return ClassTimeApi.deletePhotoAlbum(mPhotoFragment.getSelectController().getResult());
                    }
                }, sHTTPExecutor).continueWith(new Continuation<Boolean, Void>() {
                    @Override
                    public Void then(Task<Boolean> task) throws Exception {
                        mProgressDilog.dismiss();
                        if (Boolean.TRUE.equals(task.getResult())) {
                            // The event makes the lists reload from source instead of removing the
                            // deleted albums here.
                            EventBus.getInstance().post(new RequestAlbumListRefreshEvent());
                            cancleMultiMode();
                            mToastor.showToast("删除成功");
                        } else {
                            if (task.getError() == null) {
                                mToastor.showToast("删除失败，请重试");
                            } else {
                                mToastor.showToast("当前网络不可用，请检查您的网络设置");
                            }
                        }
                        return null;
                    }
                }, sUIExecutor);
                break;
            case 1:
                Task.call(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return ClassTimeApi.deleteVideoAlbum(mVideoFragment.getSelectController().getResult());
                    }
                }, sHTTPExecutor).continueWith(new Continuation<Boolean, Void>() {
                    @Override
                    public Void then(Task<Boolean> task) throws Exception {
                        mProgressDilog.dismiss();
                        if (Boolean.TRUE.equals(task.getResult())) {
                            EventBus.getInstance().post(new RequestAlbumListRefreshEvent());
                            cancleMultiMode();
                        } else {
                            if (task.getError() == null) {
                                mToastor.showToast("删除失败，请重试");
                            } else {
                                mToastor.showToast("当前网络不可用，请检查您的网络设置");
                            }
                        }
                        return null;
                    }
                }, sUIExecutor);
                break;
        }
    }

    /**
     * 切换班级的dialog
     */
    private void showChangeClassDialog() {
        // The dialog returns an index that is used on both the id list and the name list, so the
        // two must stay parallel. Example: choosing entry 2 sets the id at index 2 of the id list
        // and the name at index 2 of the name list, then the event reloads the albums for that
        // class.
        DialogFragmentHelper.showListDialog(getSupportFragmentManager(),
                "选择班级",
                mClassManager.getClassNameList().toArray(new String[mClassManager.getClassNameList().size()]),
                new IDialogResultListener<Integer>() {
                    @Override
                    public void onDataResult(Integer result) {
                        mClassManager.setClassId(mClassManager.getClassIdList().get(result));
                        mClassManager.setClassName(mClassManager.getClassNameList().get(result));
                        mTvTitle.setText(mClassManager.getClassNameList().get(result));
                        EventBus.getInstance().post(new RequestAlbumListRefreshEvent());
                    }
                }, true);
    }


    @Override
    protected String[] getTabNamesArray() {
        return AlbumConstant.CLASS_TIME_TAB_TEXT;
    }

    /**
     * Each tab has its own controller, so the bottom bar and title buttons are recomputed on every
     * tab change.
     */
    @Override
    protected void onPageSelected(int position) {
        refreshBottomRv(position);
        refreshTitleBtn();
    }

    /**
     * Only the photo tab offers rename. Any index other than 0 or 1 leaves controller null, which
     * hides the bar.
     */
    private void refreshBottomRv(int pagePosition) {
        MultiSelectController<AlbumInfoBean> controller = null;
        switch (pagePosition) {
            case 0:
                controller = mPhotoFragment.getSelectController();
                mIvEdit.setVisibility(View.VISIBLE);
                break;
            case 1:
                controller = mVideoFragment.getSelectController();
                mIvEdit.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (Check.isNull(controller) || !controller.isSelectMode()) {
            //不在多选模式时隐藏底部栏
            mRlBottom.setVisibility(View.GONE);
        } else {
            mRlBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A first back press while selecting only leaves select mode; a press in normal mode closes
     * the screen.
     */
    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        AlbumGridFragment fragment;//当前相册
        if (mViewPager.getCurrentItem() == 0)
            fragment = mPhotoFragment;
        else
            fragment = mVideoFragment;

        MultiSelectController<AlbumInfoBean> controller = fragment.getSelectController();
        if (!Check.isNull(controller) && controller.isSelectMode()) {
            //退出多选模式
            controller.setMode(MultiSelectController.NORMAL_SHOW_MODE);
            refreshBottomRv(mViewPager.getCurrentItem());
        } else {
            finish();
        }
    }

    /**
     * Returning true consumes the hardware back key, so leaving select mode does not also finish
     * the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlbumGridFragment fragment;//当前相册
            if (mViewPager.getCurrentItem() == 0)
                fragment = mPhotoFragment;
            else
                fragment = mVideoFragment;
            MultiSelectController controller = fragment.getSelectController();
            if (controller.isSelectMode()) {
                //退出多选模式
                controller.setMode(MultiSelectController.NORMAL_SHOW_MODE);
                refreshBottomRv(mViewPager.getCurrentItem());
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // The shared class selection is reset before teardown, and the last-use time is recorded
        // for the class-time feature.
        mClassManager.clear();
        super.onDestroy();
        LastUpdateTimeManager.getInstance(this).updateClassTimeLastUseTime();
        ButterKnife.unbind(this);
    }
}
