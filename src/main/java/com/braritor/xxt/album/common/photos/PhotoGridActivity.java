/*
 * Shows the photos of one album in a grid and lets teachers delete photos or pick the album cover.
 * startActivity packs the album and a delete flag into the Intent. init reads them back, fills the
 * title and places a PhotoGridFragment, with this activity as its click and long-click listener. A
 * long click either puts the fragment's MultiSelectController into multi-select mode and shows the
 * bottom bar, or offers a subject teacher the deletion of one photo they created. Delete and cover
 * actions call ClassTimeApi on sHTTPExecutor, handle the answer on sUIExecutor, then leave
 * multi-select mode and post refresh events.
 */
package com.braritor.xxt.album.common.photos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.component.fragment.dialog.MSCommonDialogFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.album.classtime.ClassTimeApi;
import com.braritor.xxt.album.classtime.ClassTimeClassManager;
import com.braritor.xxt.album.classtime.event.RequestAlbumListRefreshEvent;
import com.braritor.xxt.album.common.base.BaseSelectedListFragment;
import com.braritor.xxt.album.common.event.RequestPhotosListRefreshEvent;
import com.braritor.xxt.album.common.util.MultiSelectController;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.dao.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * @TODO 图片列表Activity
 */
public class PhotoGridActivity extends BaseActivity implements BaseSelectedListFragment.OnItemMultiClickListener, ClickableAdapter.OnItemLongClickListener {

    /**
     * Intent extra keys: startActivity writes them and init reads them, so both sides must use
     * these same constants.
     */
    private static final String ALBUM_INFO_KEY = "album_info_key";
    private static final String KEY_DELETE_ENALBE = "DELETE_ENALBE";

    private PhotoGridFragment mPhotoGridFragment;
    private AlbumInfoBean mAlbumInfoBean;
    /**
     * Read from the Intent with a default of false; long-click deletion and the delete permission
     * passed to PhotoPageActivity both require it alongside the teacher-role checks.
     */
    private boolean mIsDeleteEnable;
    private FragmentManager mFragmentManager;

    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;

    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    @Bind(R.id.class_time_photos_ll_bottom)
    LinearLayout mLlBottom;

    private Toastor mToastor;

    private ClassTimeClassManager mClassManager;

    private UserManager mUserManager;

    /**
     * Set after a successful delete so that onDestroy knows the album list screen must reload.
     */
    protected Boolean mIsAlbumListChanged = false;

    public static void startActivity(Context context, AlbumInfoBean albumInfoBean, boolean isDeleteEnable) {
        Intent intent = new Intent(context, PhotoGridActivity.class);
        intent.putExtra(ALBUM_INFO_KEY, albumInfoBean);
        intent.putExtra(KEY_DELETE_ENALBE, isDeleteEnable);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_photo_grid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //当相册列表有变化时，发送消息通知相册列表刷新
        if (mIsAlbumListChanged) {
            // Posting here rather than after each delete sends one RequestAlbumListRefreshEvent,
            // however many deletes succeeded while the screen was open.
            EventBus.getInstance().post(new RequestAlbumListRefreshEvent());
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mUserManager = UserManager.getInstance(this);
        mClassManager = ClassTimeClassManager.getInstance(this);
        // initTitleBar and initFragment both read mAlbumInfoBean, so the extras must be read
        // before they run; init expects the album extra to be present.
        mAlbumInfoBean = getIntent().getParcelableExtra(ALBUM_INFO_KEY);
        mIsDeleteEnable = getIntent().getBooleanExtra(KEY_DELETE_ENALBE, false);
        mToastor = new Toastor(this);
        initTitleBar();
        initFragment();
    }

    private void initTitleBar() {
        mTvTitle.setText(mAlbumInfoBean.getName());
        mBtnBack.setVisibility(View.VISIBLE);
    }

    private void initFragment() {
        //init gridview fragment
        mPhotoGridFragment = PhotoGridFragment.newInstance(mAlbumInfoBean);
        // The listeners are set before the transaction commits, because the fragment hands the
        // long-click listener to its adapter only when the adapter is built.
        mPhotoGridFragment.setmOnItemLongClickListener(this);
        mPhotoGridFragment.setmOnItemMultiClickListener(this);
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // replace removes any fragment the container already held, so the grid is the only
        // fragment in it.
        ft.replace(R.id.photo_grid_fl_image_grid_container, mPhotoGridFragment);
        ft.commit();
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.class_time_photos_iv_delete)
    public void onClickDelete() {
        // Deletes every photo currently selected in the fragment's MultiSelectController, in one
        // request for the whole list.
        doDeletePhotos(mAlbumInfoBean.getAlbumId(), mPhotoGridFragment.getSelectController().getResult());

    }

    /**
     * Shared by delete and cover updates: each action stores a new progress dialog here, and its
     * continuation dismisses whatever dialog the field holds at that moment.
     */
    MSCommonDialogFragment mProgressDialog;

    private void doDeletePhotos(final String albumId, final List<AlbumImageBean> imageIdsList) {
        mProgressDialog = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在删除...", false);
        // Task.call runs the request on sHTTPExecutor; continueWith then runs on sUIExecutor
        // whether the call returned or threw, so toasts and view changes happen there.
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ClassTimeApi.deletePhotos(albumId, imageIdsList);
            }
        }, sHTTPExecutor).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                mProgressDialog.dismiss();
                // Boolean.TRUE.equals accepts a null result without unboxing it, so false, null
                // and a faulted task all fall to the else branch.
                if (Boolean.TRUE.equals(task.getResult())) {
                    mToastor.showToast("删除成功");
                    mIsAlbumListChanged = true;
                    // Multi-select mode is left first; the refresh event then makes the fragment
                    // clear and reload its list.
                    resetMode();
                    EventBus.getInstance().post(new RequestPhotosListRefreshEvent());
                } else {
                    // A null error means the call finished but reported failure; a non-null error
                    // means it threw, which is reported to the user as a network problem.
                    if (task.getError() == null) {
                        mToastor.showToast("删除失败，请重试");
                    } else {
                        mToastor.showToast("当前网络不可用，请检查您的网络设置");
                    }
                }
                return null;
            }
        }, sUIExecutor);
    }

    @OnClick(R.id.class_time_photos_iv_update_cover)
    public void onClickUpdateAlbumCover() {
        MultiSelectController<AlbumImageBean> controller = mPhotoGridFragment.getSelectController();
        // The selection count decides the case: with 2 photos selected the user is told to pick
        // only one, with 0 to pick at least one, and with exactly 1 that photo becomes the cover.
        if (controller.getCount() > 1) { //大于选择一张
            mToastor.showToast("请只选择一个选项");
        } else if (controller.getCount() < 1) {
            mToastor.showToast("请至少选择一个选项");
        } else {
            // The cover is sent as the chosen image's raw URL, not as an image id.
            updateAlbumCover(mAlbumInfoBean.getAlbumId(), controller.getResult().get(0).getRawUrl());
        }
    }

    private void updateAlbumCover(final String albumId, final String photoUrl) {
        mProgressDialog = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在更新封面", false);
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ClassTimeApi.updateAblumCover(albumId, photoUrl);
            }
        }, sHTTPExecutor).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                mProgressDialog.dismiss();
                if (Boolean.TRUE.equals(task.getResult())) { //更新成功
                    mToastor.showToast("设置成功");
                    // A cover change asks the album list to refresh straight away instead of
                    // through mIsAlbumListChanged, and it does not reload the photo grid.
                    EventBus.getInstance().post(new RequestAlbumListRefreshEvent());
                    resetMode();
                } else {
                    if (task.getError() == null) {
                        mToastor.showToast("设置失败，请稍后重试");
                    } else {
                        mToastor.showToast("当前网络不可用，请检查您的网络设置");
                    }
                }
                return null;
            }
        }, sUIExecutor);
    }

    /**
     * If the Back key is pressed, cancel the selected mode
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The bottom bar is visible only in multi-select mode, so Back then just leaves that mode
        // and consumes the key; otherwise Back is handled as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mLlBottom.getVisibility() == View.VISIBLE)) {
            resetMode();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void resetMode() {
        // Hiding the bar and resetting the controller's mode together keep the bar's visibility in
        // step with the selection mode that onKeyDown relies on.
        mLlBottom.setVisibility(View.GONE);
        // 退出多选模式
        mPhotoGridFragment.getSelectController().setMode(MultiSelectController.NORMAL_SHOW_MODE);
    }


    @Override
    public void onItemClickInNormalMode(View v, int position) {
        // Opens a pager over the fragment's image list at the tapped position; deletion there is
        // allowed only for the head teacher and only when the delete flag is set.
        PhotoPageActivity.startActivity(this, mPhotoGridFragment.getmImageList(), position,
                mClassManager.isHeadTeacherForCurrentClass()&&mIsDeleteEnable);
    }

    @Override
    public void onItemClickInMultiMode(View v, int position) {

    }

    @Override
    public boolean onItemLongClick(View v, int position) {
        // Head teacher: enters multi-select mode with the pressed photo selected and shows the
        // bottom bar. Subject teacher: may delete one photo they created, after confirming. Any
        // other role, or delete disabled: nothing happens.
        if (mIsDeleteEnable && mClassManager.isHeadTeacherForCurrentClass()) {
            // 进入多选模式
            mPhotoGridFragment.getSelectController().setMode(MultiSelectController.MULTI_SELECT_MODE);
            mPhotoGridFragment.getSelectController().selectOrUndo(position);
            mLlBottom.setVisibility(View.VISIBLE);
        } else if (mIsDeleteEnable && mClassManager.isSubjectTeacherForCurrentClass()) {
            final AlbumImageBean focusImageBean = mPhotoGridFragment.getmImageList().get(position);
            // getUserId is the receiver of equals, so a photo without a creator id simply counts
            // as someone else's.
            if (mUserManager.getUserId().equals(focusImageBean.getCreateId())) { //创建者本人
                DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "确定删除这张照片？", new IDialogResultListener<Integer>(){

                    @Override
                    public void onDataResult(Integer result) {
                        // Only the positive button deletes; the single photo is wrapped in a
                        // one-element list so that doDeletePhotos can be reused.
                        if(result==DialogInterface.BUTTON_POSITIVE){ //点击了确定
                            List<AlbumImageBean> deleteTempList = new ArrayList<>();
                            deleteTempList.add(focusImageBean);
                            doDeletePhotos(mAlbumInfoBean.getAlbumId(),deleteTempList);
                        }
                    }
                });
            } else {
                mToastor.showSingletonToast("科任老师只能删除自己上传的照片");
            }
        }
        // Returns true in every branch, so a long click is always consumed, even when it does
        // nothing.
        return true;
    }
}
