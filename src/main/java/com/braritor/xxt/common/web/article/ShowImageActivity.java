/*
 * Shows one image from a URL in a full-screen zoomable view and lets the user save it. A tap
 * closes the screen. A long press opens a one-item list, but only once the load callback has set
 * mIsLoadFinshed. Choosing that item requests write-storage permission. When every permission is
 * granted, savePhoto runs a background task that either copies the image loader's disk-cache file
 * or decodes and writes the bitmap, then registers the file and shows its path. Calls must run in
 * that order: long press, onDataResult, permission callback, savePhoto.
 */
package com.braritor.xxt.common.web.article;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.assit.BitmapHelper;
import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.utils.TimeUtil;
import com.evsatro.mothership.utils.io.FileUtil;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.mothershiptemp.ImageUtilTemp;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.evsatro.mothership.view.TouchImageView;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.io.File;

/**
 * Desc:图片预览
 */
public class ShowImageActivity extends FragmentActivity implements View.OnClickListener, View.OnLongClickListener, IDialogResultListener<Integer>, MSPermissionCallback {

    /**
     * Intent extra key for the image URL; JavaScriptBridge builds its own intent with this same
     * key.
     */
    public static final String KEY_URL = "url";

    private TouchImageView mTouchImageView;
    /**
     * Set only by the load callback in init, so the save menu cannot appear before the image has
     * finished loading.
     */
    private boolean mIsLoadFinshed = false;
    private String mUrl;
    private Toastor mToastor;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToastor = new Toastor(this);
        // The zoomable view is the whole content view, so its click and long-click listeners cover
        // the entire screen.
        mTouchImageView = new TouchImageView(this);
        mTouchImageView.setOnClickListener(this);
        mTouchImageView.setOnLongClickListener(this);
        setContentView(mTouchImageView);
        init();
    }

    private void init() {
        // If the extra is missing this is null, and null is passed as-is to the loader and later
        // to the cache lookup.
        mUrl = getIntent().getStringExtra(KEY_URL);
        CommonImageLoader.displayImage(mUrl, mTouchImageView, CommonImageLoader.HD_IMAGE_WITHOUT_CACHE_OPTION, new ImageLoader.SimpleCallback() {
            @Override
            public void onComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onComplete(imageUri, view, loadedImage);
                // A failed load never reaches onComplete, so the long-press menu stays disabled.
                mIsLoadFinshed = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any tap on the image closes the preview.
        finish();
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press; returning false before loading lets default
        // long-press handling continue.
        if (mIsLoadFinshed) {
            // The list has a single entry, so the only index onDataResult can receive from it is
            // 0.
            DialogFragmentHelper.showListDialog(getSupportFragmentManager(), null, new String[]{"保存图片"}, this, true);
            return true;
        }
        return false;
    }

    public void savePhoto(final String newFileName) {
        // The URL is the disk cache key; this resolves the cached file's path on the calling
        // thread before the task starts.
        final File cacheFile = new File(CommonImageLoader.getDiskCache().get(mUrl).getPath());
        // The saved name is PHOTO_SAVE_PATH + newFileName + ".png", so a name "X" becomes
        // PHOTO_SAVE_PATH + "X.png".
        final String savePath = AppConstant.PHOTO_SAVE_PATH + newFileName + ".png";
        ExecutorManager.getInstance().addTask(new Tasker<String>() {
            @Override
            protected String doInBackground() {
                // Copying the cached bytes avoids decoding. Otherwise the image is loaded
                // synchronously on the background thread, written out, and recycled to free its
                // pixels.
                if (cacheFile.exists()) {
                    FileUtil.copyFile(cacheFile.getAbsolutePath(), savePath);
                } else {
                    Bitmap bitmap = CommonImageLoader.loadImageSync(mUrl);
                    if (bitmap == null) {
                        // A null result makes onPostExecute return early, so no toast is shown.
                        return null;
                    }
                    BitmapHelper.saveBitmap(bitmap, savePath);
                    bitmap.recycle();
                }

                return savePath;
            }

            @Override
            protected void onPostExecute(String data) {
                super.onPostExecute(data);
                if (data == null) {
                    return;
                }
                // Passes the new file to ImageUtilTemp.updateProvider before the toast reports the
                // saved path.
                ImageUtilTemp.updateProvider(ShowImageActivity.this, new File(data));
                mToastor.showToast("图片已保存到 " + data);
            }
        });
    }

    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    public void onDataResult(Integer result) {
        // The result is the index of the chosen list item; only index 0 starts the permission
        // request, and other values do nothing.
        switch (result) {
            case 0:
                MSPermissions.request(this, PERMISSIONS, this);
                break;
        }
    }

    @Override
    public void onGrantedAll(String[] permissions) {
        // Names the file from the current time through TimeUtil, so each save gets a new name.
        savePhoto(TimeUtil.formatCurrentTime(TimeUtil.getMillisId()));
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        // Any denial shows a toast asking for storage permission; nothing is saved.
        mToastor.showToast("缺少权限，请允许读写权限，并重试保存图片");
    }
}
