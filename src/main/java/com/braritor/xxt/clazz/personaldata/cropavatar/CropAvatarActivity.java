/*
 * Shows an image file in a crop view, and on confirm writes the crop as a JPEG into the app cache
 * on a background thread. When the write succeeds it posts a FinishCropImageEvent with the cached
 * path on the event bus, then closes either way; cancel closes without posting. The caller
 * supplies the source path through startActivity.
 */
package com.braritor.xxt.clazz.personaldata.cropavatar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.lyft.android.scissors.CropView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.rx.RxSchedulers;
import com.braritor.xxt.clazz.personaldata.common.event.FinishCropImageEvent;
import com.braritor.xxt.clazz.personaldata.common.helper.CropViewRequestHelper;
import com.braritor.xxt.common.component.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Intent传入key :file_key,图片的存储路径
 */
public class CropAvatarActivity extends BaseActivity {

    private static final String KEY_FILE_PATH = "file_key";
    @Bind(R.id.crop_avatar_cv_avatar)
    CropView mCropView;
    /**
     * Null when the intent carries no path extra; displayImage and onCropImage both read it.
     */
    private String mFilePath;
    private Disposable mSubscription;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_crop_avatar;
    }

    public static void startActivity(Context context, String filePath) {
        Intent starter = new Intent(context, CropAvatarActivity.class);
        starter.putExtra(KEY_FILE_PATH, filePath);
        context.startActivity(starter);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        getFilePath(getIntent());
        displayImage();
    }

    private void getFilePath(Intent intent) {
        if (intent != null) {
            mFilePath = intent.getStringExtra(KEY_FILE_PATH);
        }
    }

    private void displayImage() {
        // Turns the plain path into a file-scheme URI for the image loader.
        mCropView.extensions().load(ImageDownloader.Scheme.FILE.wrap(mFilePath));
    }

    @OnClick(R.id.crop_avatar_tv_crop)
    public void onCropImage(View view) {
        //裁剪完之后发送EventBus 通知父Activity更新绘图UI
        final File cropFile = new File(getCacheDir(), mFilePath.substring(mFilePath.lastIndexOf("/") + 1));
        // The crop file is named after the last path segment of the source, e.g. /sdcard/a.jpg
        // becomes a.jpg in the cache dir, so cropping a source with the same name again overwrites
        // it. The crop and write run on the io scheduler and the result is handled on the ui
        // scheduler.
        mSubscription = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return new CropViewRequestHelper(CropAvatarActivity.this.mCropView)
                        .quality(100)
                        .format(Bitmap.CompressFormat.JPEG)
                        .into(cropFile);
            }
        }).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.ui()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) throws Exception {
                if (Boolean.TRUE.equals(success)) {
                    EventBus.getInstance().post(new FinishCropImageEvent(cropFile.getPath()));//消息事件
                }
                // Finishes whether or not the file was written.
                finish();
            }
        });
    }

    @OnClick(R.id.crop_avatar_tv_cancel)
    public void onCancelClick(View view) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending crop result from reaching accept after the activity is gone.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }
}
