/*
 * A full-screen pager over image locations passed as strings, opened at a chosen index, where the
 * user can page through the images and long-press to save the current one. Nothing is shown until
 * write-storage permission is granted. onGrantedAll then reads the intent extras, mounts the photo
 * fragment and sets the "n / total" title, while a denial closes the screen. mCurrentPosition
 * follows page changes, so a save targets the image on screen. Saving runs on an IO scheduler and
 * reports its result in a toast on the UI thread, and onDestroy disposes the pending work.
 */
package com.braritor.xxt.clazz.homework.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.assit.BitmapHelper;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.utils.io.FileUtil;
import com.evsatro.mothership.view.MSClickablePagerAdapter;
import com.seldaro.imagepicker.display.DisplayPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.rx.RxSchedulers;
import com.braritor.xxt.clazz.parentcircle.common.DefaultListener;
import com.braritor.xxt.clazz.parentcircle.common.view.popup.CommonPopupWindow;
import com.braritor.xxt.clazz.parentcircle.common.view.popup.ICommonPopupWindow;
import com.braritor.xxt.clazz.parentcircle.common.view.popup.PopupWindowCreator;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.image.CommonImagePicker;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

public class LongClickToSaveImageActivity extends BaseActivity
        implements MSClickablePagerAdapter.OnItemLongClickListener,
        MSClickablePagerAdapter.OnItemClickListener, View.OnClickListener, MSPermissionCallback {

    private ArrayList<String> mPhotoList;
    private static final String KEY_CLICK_POSITION = "click_position_key";
    private static final String KEY_PHOTO_LIST = "photo_list_key";
    private int mCurrentPosition;
    private int mTotalSize;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbLeft;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    private Disposable mDisposable;
    private ICommonPopupWindow mCommonPopupWindow;

    /**
     * Entry point for callers. The list and the start index travel as intent extras under the two
     * keys above, which initListAndPosition reads back.
     */
    public static void startActivity(Context context, ArrayList<String> photos, int position) {
        Intent intent = new Intent(context, LongClickToSaveImageActivity.class);
        intent.putExtra(KEY_CLICK_POSITION, position);
        intent.putStringArrayListExtra(KEY_PHOTO_LIST, photos);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_parent_circle_long_click_to_save_image;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Views are filled only once the result arrives in onGrantedAll or onDenied, so nothing
        // that uses mPhotoList may run before then.
        MSPermissions.request(this, PERMISSIONS, this);
    }

    @Override
    public void onGrantedAll(String[] grantedPermissions) {
        initListAndPosition();
        initFragment();
        mIbLeft.setVisibility(View.VISIBLE);
        // Taken after the list is read; the page listener reuses it for every title update.
        mTotalSize = mPhotoList.size();
        setTitleText(mCurrentPosition, mTotalSize);
    }

    @Override
    public void onDenied(String[] deniedPermissions, boolean[] shouldShowRationale) {
        showToast("权限不足，无法打开");
        finish();
    }


    private void initListAndPosition() {
        mPhotoList = getIntent().getStringArrayListExtra(KEY_PHOTO_LIST);
        // Defaults to the first image when no index was passed.
        mCurrentPosition = getIntent().getIntExtra(KEY_CLICK_POSITION, 0);
    }

    private void initFragment() {
        // The fragment is created at the start index. Tap, long-press and page events come back to
        // this activity through the listeners set below.
        DisplayPhotoFragment mImageInfoFragment = CommonImagePicker.pickIntoPage(mPhotoList, mCurrentPosition);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.parent_circle_fl_container, mImageInfoFragment)
                .commit();
        mImageInfoFragment.setOnPhotoClickListener(this);
        mImageInfoFragment.setOnPhotoLongClickListener(this);
        mImageInfoFragment.setOnPageChangeListener(new DefaultListener.DefaultViewPagerListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Kept in step with the pager so that saveImage and the title both use the page on
                // screen.
                mCurrentPosition = position;
                setTitleText(position, mTotalSize);
            }
        });
    }

    private void setTitleText(int position, int size) {
        // Position is 0-based while the title is 1-based: index 2 of 5 shows "3 / 5".
        String title = String.valueOf(position + 1) + " / " + String.valueOf(size);
        mTvTitle.setText(title);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @Override
    public boolean onItemLongClick(int position) {
        // The popup is built on the first long press and reused afterwards.
        if (mCommonPopupWindow == null) {
            mCommonPopupWindow = buildPW();
        }
        mCommonPopupWindow.show();
        // Returning true marks the long press as handled.
        return true;
    }

    private CommonPopupWindow buildPW() {
        // Width is the screen width less 45 dp. The save item's click goes to this activity's
        // onClick, and the popup closes itself after a click.
        return PopupWindowCreator.selectNormalMode()
                .layoutId(R.layout.popup_display_action) //资源文件
                .width(CommonPopupWindow.CommonPopupWindowHelper.getDisplayMetrics(this).widthPixels -
                        CommonPopupWindow.CommonPopupWindowHelper.dpToPx(this, 45)) //宽度，单位px
                .height(WindowManager.LayoutParams.WRAP_CONTENT)  //高度，自适应
                .focusable(true)//是否获取焦点
                .isAutoDismissWhenClick(true)
                .outsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .animationStyle(android.R.style.Animation_Dialog)
                .update(true)  //如果弹出框发生变化，立即更新
                .backgroundAlphaWhenShow(0.5f)
                .backgroundAlphaWhenDismiss(1.0f)
                .showAtLocation(Gravity.CENTER, 0, 0)
                .clickListener(R.id.action_tv_save, this)
                .build(this);
    }

    /**
     * Requested in init; all image display waits on this grant.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onClick(View v) {
        saveImage();
    }

    private void saveImage() {
        // Runs on the IO scheduler. It loads the current image synchronously, writes it as a JPEG
        // named by the current millisecond time under AppConstant.SAVE_PATH, and emits whether the
        // write succeeded.
        mDisposable = Observable.create(e -> {
            Bitmap bitmap = CommonImageLoader.loadImageSync(mPhotoList.get(mCurrentPosition));
            String path = AppConstant.SAVE_PATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
            FileUtil.createFile(path);
            boolean isSuccess = BitmapHelper.saveBitmap(bitmap, path);
            if (isSuccess) {
                // The media scan broadcast makes the new file show up in the device gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            }
            e.onNext(isSuccess);
        })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui())
                .subscribe(isSuccess -> {
                    if ((Boolean) isSuccess) {
                        showToast("保存成功!");
                    } else {
                        showToast("保存失败!");
                    }
                }, throwable -> {
                    // An exception thrown while loading or writing lands here and is reported as a
                    // failure.
                    showToast("保存失败!");
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a save that is still running from delivering a toast to a destroyed
        // activity.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onItemClick(int position) {
        // A single tap on an image closes the viewer, as the back key would.
        super.onBackPressed();
    }
}
