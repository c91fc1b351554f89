/*
 * Shows a list of photos full-screen in a swipeable pager and lets the user save the current one
 * to storage. startActivity passes the paths and the tapped index as intent extras. init reads
 * them, loads the pager fragment with "/thumb" removed from each path, and keeps the title at
 * "page / total" as pages change. A single tap closes the screen. A long press opens a centred
 * popup whose save action loads the full image on the io scheduler, writes it as a JPEG under
 * AppConstant.SAVE_PATH, asks the media scanner to index it and shows a toast on the ui scheduler.
 */
package com.braritor.xxt.clazz.parentcircle.saveimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.assit.BitmapHelper;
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
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 长按保存图片
 * 在ImagePicker上重新封装的界面
 */
public class LongClickToSaveImageActivity extends BaseActivity
        implements MSClickablePagerAdapter.OnItemLongClickListener, MSClickablePagerAdapter.OnItemClickListener {

    /**
     * Extra keys written by startActivity and read back in initListAndPosition; both sides must
     * use the same constants.
     */
    private static final String KEY_CLICK_POSITION = "click_position_key";

    private static final String KEY_PHOTO_LIST = "photo_list_key";

    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbLeft;

    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    private ICommonPopupWindow mCommonPopupWindow;

    /**
     * Zero-based index of the page on screen. It starts from the intent, is updated by the page
     * listener, and saveImage reads it to pick the photo.
     */
    private int mCurrentPosition;

    private List<String> mPhotoList;

    /**
     * Photo count, taken once in init and read by the page listener for the title.
     */
    private int mTotalSize;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_parent_circle_long_click_to_save_image;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Must run before initFragment, which iterates mPhotoList. If the list extra is absent,
        // getStringArrayListExtra returns null and initFragment throws.
        initListAndPosition();
        initFragment();

        mIbLeft.setVisibility(View.VISIBLE);
        mTotalSize = mPhotoList.size();
        setTitleText(mCurrentPosition, mTotalSize);
    }

    private void initListAndPosition() {
        mPhotoList = getIntent().getStringArrayListExtra(KEY_PHOTO_LIST);
        // A missing index defaults to 0, so the pager opens on the first photo.
        mCurrentPosition = getIntent().getIntExtra(KEY_CLICK_POSITION, 0);
    }

    private void initFragment() {
        ArrayList<String> originPhotoList = new ArrayList<>();
        for (String photo : mPhotoList) {
            // String.replace removes every occurrence, e.g. "a/thumb/1.jpg" becomes "a/1.jpg". The
            // pager shows full images while mPhotoList keeps the original paths.
            originPhotoList.add(photo.replace("/thumb", ""));
        }

        DisplayPhotoFragment mImageInfoFragment = CommonImagePicker.pickIntoPage(originPhotoList, mCurrentPosition);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.parent_circle_fl_container, mImageInfoFragment)
                .commit();

        // The activity receives taps (onItemClick) and long presses (onItemLongClick). The page
        // listener keeps mCurrentPosition and the title in step with swipes.
        mImageInfoFragment.setOnPhotoClickListener(this);
        mImageInfoFragment.setOnPhotoLongClickListener(this);
        mImageInfoFragment.setOnPageChangeListener(
                new DefaultListener.DefaultViewPagerListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        mCurrentPosition = position;
                        setTitleText(position, mTotalSize);
                    }
                }
        );
    }

    private void setTitleText(int position, int size) {
        // Converts the zero-based index to a 1-based count, e.g. position 0 of 5 photos shows "1 /
        // 5".
        String text = String.valueOf(position + 1) + " / " + String.valueOf(size);
        mTvTitle.setText(text);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        this.finish();
    }

    public static void startActivity(Context context, List<String> photoList, int clickPosition) {
        Intent starter = new Intent(context, LongClickToSaveImageActivity.class);
        // The cast throws ClassCastException unless the caller passes an ArrayList.
        starter.putExtra(KEY_CLICK_POSITION, clickPosition)
                .putStringArrayListExtra(KEY_PHOTO_LIST, (ArrayList<String>) photoList);
        context.startActivity(starter);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // The popup is built on the first long press and reused afterwards. The save action always
        // acts on mCurrentPosition, not on the long-pressed position.
        if (mCommonPopupWindow == null) {
            mCommonPopupWindow = buildPW();
        }
        mCommonPopupWindow.show();
        return true;
    }

    /**
     * The popup is the screen width in pixels minus the pixel value of 45 dp, wraps its content in
     * height, and is centred. The window background is dimmed to alpha 0.5 while it shows and
     * restored to 1.0 on dismiss.
     */
    private CommonPopupWindow buildPW() {
        return PopupWindowCreator.selectNormalMode()
                .layoutId(R.layout.popup_display_action)
                .width(CommonPopupWindow.CommonPopupWindowHelper.getDisplayMetrics(this).widthPixels -
                        CommonPopupWindow.CommonPopupWindowHelper.dpToPx(this, 45))
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .focusable(true)
                .isAutoDismissWhenClick(true)
                .outsideTouchable(true)
                .animationStyle(android.R.style.Animation_Dialog)
                .update(true)
                .backgroundAlphaWhenShow(0.5f)
                .backgroundAlphaWhenDismiss(1.0f)
                .showAtLocation(Gravity.CENTER, 0, 0)
                .clickListener(R.id.action_tv_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveImage();
                    }
                })
                .build(this);

    }

    /**
     * 图片保存
     */
    Disposable mDisposable;

    private void saveImage() {
        // The bitmap is loaded synchronously on the io scheduler inside the chain, using
        // the full image path without "/thumb".
        final String path = mPhotoList.get(mCurrentPosition).replace("/thumb", "");

        mDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // A single item is emitted only to drive the map step. The stream never calls
                // onComplete, so the toast comes from the one success item or from an error.
                e.onNext("start");
            }
        })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String input) throws Exception {
                        final Bitmap bitmap = CommonImageLoader.loadImageSync(path);
                        // The file name is the current time in milliseconds plus ".jpg", so
                        // repeated saves write separate files.
                        String absPath = AppConstant.SAVE_PATH + System.currentTimeMillis() + ".jpg";
                        FileUtil.createFile(absPath);
                        // Any exception thrown while loading or writing ends the chain in the
                        // error consumer, which shows "保存失败!".
                        BitmapHelper.saveBitmap(bitmap, absPath);

                        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new
                        // file so it appears in gallery apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(absPath))));
                        return "success";
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        showToast("保存成功!");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        showToast("保存失败!");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a save that is still running from calling showToast after the activity
        // is destroyed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onItemClick(int position) {
        // A single tap on a photo closes the screen just like the back key.
        super.onBackPressed();
    }
}
