/*
 * Takes one photo with the system camera and lets the user send or discard it. On first start,
 * init creates an empty JPEG named after the current time in milliseconds under
 * AppConstant.CAMERA_PHOTO_PATH and asks the camera app to write into it. When the capture
 * succeeds the file is shown in a zoomable view, and any other result closes the screen.
 * mPhotoPath ties these steps together: it is saved across recreation, and send returns it to the
 * caller under KEY_PHOTO_PATH with RESULT_OK.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.evsatro.mothership.view.TouchImageView;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.io.File;
import java.io.IOException;

/**
 * 用于拍照.
 */
public class DisplayCameraPhotoActivity extends BaseActivity {
    private static final String TAG = DisplayCameraPhotoActivity.class.getSimpleName();
    public static final String KEY_PHOTO_PATH = "photo_path";
    /**
     * Matched in onActivityResult to recognise the capture result.
     */
    public static final int REQUEST_TAKE_PHOTO_CODE = 1;

    @Bind(R.id.display_iv_photo)
    TouchImageView mIvPhoto;
    @Bind(R.id.display_tv_send)
    TextView mTvSend;

    private String mPhotoPath;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_camera_display;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // After recreation the photo path is restored and shown directly, so the camera is not
        // opened a second time.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_PHOTO_PATH) != null) {
            mPhotoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
            display(mPhotoPath);
            return;
        }
        try {
            if (!openCamera()) {
                showToast("SD卡不可用,拍照失败");
                finish();
            }
        }catch (Exception e){
            // Any exception from opening the camera, such as no app handling the capture intent,
            // ends the screen with a toast.
            showToast("该设备无法拍照");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the target file path when the activity is destroyed while the camera app is in
        // front.
        outState.putString(KEY_PHOTO_PATH, mPhotoPath);
    }

    private void display(String path) {
        CommonImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(path), mIvPhoto,
                CommonImageLoader.NO_CACHE_OPTIONS);
    }

    /**
     * 开启系统相机,使用startActivityForResult()
     *
     * @return 是否成功开启相机
     */
    private boolean openCamera() {
        // Returns false when external storage is not mounted or when the folder or file cannot be
        // created; init then shows a toast and finishes.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mPhotoPath = AppConstant.CAMERA_PHOTO_PATH + File.separator + System.currentTimeMillis() + ".jpg";
            File photoFile = new File(mPhotoPath);

            File photoFolder = photoFile.getParentFile();
            if (!photoFolder.exists()) {
                boolean isCreated = photoFolder.mkdirs();
                if (!isCreated) return false;
            }
            // The file is created empty beforehand; a file already at this path is reused.
            if (!photoFile.exists()) {
                try {
                    boolean isCreated = photoFile.createNewFile();
                    if (!isCreated) return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, REQUEST_TAKE_PHOTO_CODE);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照成功,进入显示图片的界面,否则则关闭
        if (requestCode == REQUEST_TAKE_PHOTO_CODE && resultCode == RESULT_OK) {
            display(mPhotoPath);
        } else {
            // Cancelled or failed captures close the screen; the caller then gets RESULT_CANCELED,
            // the default when no result was set.
            finish();
        }
    }

    @OnClick(R.id.display_tv_send)
    public void onClickSend() {
        Intent intent = new Intent();
        intent.putExtra(KEY_PHOTO_PATH, mPhotoPath);
        setResult(RESULT_OK, intent);
        finish();
        //为了防止暴力点击,禁用这个按钮
        mTvSend.setEnabled(false);
    }

    @OnClick(R.id.display_tv_cancel)
    public void onClickCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

}
