/*
 * Full-screen image viewer built on the library's DisplayPhotoActivity that adds saving on long
 * press. startActivity puts the ImageBean list and the start position in the Intent. init
 * registers this activity as the long-press listener of the inherited display fragment. A long
 * press shows a one-item dialog, and choosing the item loads the pressed image at full size,
 * writes it as a JPEG under AppConstant.SAVE_PATH and asks the media scanner to index it. The
 * outcome is reported in a toast.
 */
package com.braritor.xxt.common.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.evsatro.mothership.assit.BitmapHelper;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.component.fragment.dialog.MSDialogFragmentHelper;
import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.io.FileUtil;
import com.evsatro.mothership.view.MSClickablePagerAdapter;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.display.DisplayPhotoActivity;
import com.braritor.xxt.common.constant.AppConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;

/***
 * 用来放大查看图片
 */
public class DisplayActivity extends DisplayPhotoActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, MSClickablePagerAdapter.OnItemLongClickListener {

    /**
     * Extra keys that startActivity writes into the Intent.
     */
    private final static String KEY_URL_LIST = "url_list";
    private final static String KEY_CLICK_POSITION = "click_position";

    /**
     * Index of the save entry in ITEMS; the dialog result is compared with it.
     */
    private final static int POSITION_SAVE_PHOTO = 0;

    private final static String[] ITEMS = {"保存图片"};
    /***
     * 打开图片查看页面，长按图片可保存
     *
     * @param context         上下文
     * @param imageBeans      所有图片
     * @param currentPosition 当前显示的位置
     */
    public static void startActivity(Context context, ArrayList<ImageBean> imageBeans, int currentPosition) {
        Intent intent = new Intent(context, DisplayActivity.class);
        intent.putParcelableArrayListExtra(KEY_URL_LIST,
                imageBeans);
        intent.putExtra(KEY_CLICK_POSITION,
                currentPosition);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // super.init runs first, and only then is the listener set on the inherited
        // mDisplayPhotoFragment.
        mDisplayPhotoFragment.setOnPhotoLongClickListener(this);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // The dialog reports the chosen item's index. position is captured here so the save uses
        // the image that was long-pressed, taken from the inherited mDatas.
        MSDialogFragmentHelper.showListDialog(getSupportFragmentManager(), null, ITEMS, new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {
                if (result == POSITION_SAVE_PHOTO) {
                    savePhoto(mDatas.get(position).getUrl());
                }
            }
        }, true);
        // Returns true for every long press, whatever the dialog result.
        return true;
    }

    private void savePhoto(String path) {
        // 本地路径需要加上file://前缀才能被加载
        if (path.startsWith(File.separator)) {
            path = "file://" + path;
        }
        // A lambda can only capture an effectively final variable, and path was reassigned above,
        // so a final copy is used.
        String finalPath = path;
        Observable.create((ObservableEmitter<Bitmap> e) -> {
            // Full-size, uncached synchronous load through the no-argument loadImageSync.
            Bitmap bitmap = CommonImageLoader.loadImageSync(finalPath);
            e.onNext(bitmap);
        })
                .map((Bitmap bitmap) -> {
                    // The file name is the current time in milliseconds, so each save gets a new
                    // file under SAVE_PATH.
                    String absPath = AppConstant.SAVE_PATH + System.currentTimeMillis() + ".jpg";
                    FileUtil.createFile(absPath);
                    boolean success = BitmapHelper.saveBitmap(bitmap, absPath);
                    // The scan request is sent whether or not the write succeeded.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(absPath))));
                    if (!success) {
                        // In RxJava 2 a null value from map becomes a NullPointerException, so a
                        // failed write ends in the error handler and its toast.
                        absPath = null;
                    }
                    return absPath;
                })
                .compose(SchedulerTransformer.autoTransform())
                .subscribe((String s) -> {
                    if (s != null) {
                        Toast.makeText(DisplayActivity.this, "图片已保存在" + s, Toast.LENGTH_SHORT).show();
                    }
                }, (Throwable throwable) -> {
                    Toast.makeText(DisplayActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                });

    }


}
