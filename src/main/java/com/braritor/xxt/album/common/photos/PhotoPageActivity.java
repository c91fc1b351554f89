/*
 * Shows a swipeable pager of album photos that opens at a chosen index, with the current photo's
 * description shown as a caption. startActivity packs the list, start index and delete flag into
 * an Intent, and init reads them back before building a DisplayPhotoFragment from host-prefixed
 * raw URLs whose page listener keeps the caption in step. Delete calls the album API on a
 * background executor, then on the UI executor removes the photo from both mImageList and the
 * fragment so their indexes stay aligned. Share and long-press save both find the image in the
 * image loader's disk cache by the same host-prefixed URL. If any delete succeeded, onDestroy
 * posts refresh events for the photo and album lists.
 */
package com.braritor.xxt.album.common.photos;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.assit.BitmapHelper;
import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.component.fragment.dialog.MSCommonDialogFragment;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.TimeUtil;
import com.evsatro.mothership.utils.io.FileUtil;
import com.example.lpermission.PermissionHelper;
import com.braritor.xxt.R;
import com.braritor.xxt.album.classtime.ClassTimeApi;
import com.braritor.xxt.album.classtime.event.RequestAlbumListRefreshEvent;
import com.braritor.xxt.album.common.event.RequestPhotosListRefreshEvent;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.base.view.ClickablePagerAdapter;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.display.DisplayPhotoFragment;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.base.mothershiptemp.ImageUtilTemp;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.common.constant.AppConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Desc: 照片详情页
 */
public class PhotoPageActivity extends BaseActivity implements ClickablePagerAdapter.OnItemClickListener, ClickablePagerAdapter.OnItemLongClickListener {

    /**
     * Intent extra keys written by startActivity and read back by initVariables, so both sides
     * must use these same constants.
     */
    private static final String KEY_IMAGE_LIST = "key_image_list";
    private static final String KEY_CLICK_POSIITION = "key_click_position";
    private static final String KEY_DELETE_ENABLE = "DELETE_ENABLE";

    @Bind(R.id.image_pager_tv_content)
    TextView mTvImageName;
    @Bind(R.id.image_pager_ll_topbar)
    LinearLayout mLlTopBar;
    @Bind(R.id.photo_pager_iv_delete)
    ImageView mIvDelete;

    // 当前展示的位置
    private static int mClickPosition;
    // 显示的图片列表
    private static List<AlbumImageBean> mImageList;
    // 是否显示删除按钮
    private boolean mDeleteEnable;
    /**
     * Owns the pager, and its positions must match mImageList indexes because captions, delete,
     * share and save all index mImageList with getCurrentPosition().
     */
    private DisplayPhotoFragment mDisplayPhotoFragment;

    private Toastor mToastor;
    /**
     * Set only after a successful delete and read in onDestroy to decide whether list screens are
     * asked to refresh.
     */
    private boolean mIsPhotosListChange = false;
    /**
     * Time of the latest autoDismissTopbar call; each pending hide compares against it so only the
     * newest one acts.
     */
    private long mRunnableStartTime = 0;

    /**
     * The list must be non-empty and clickPosition inside it, because init reads
     * mImageList.get(mClickPosition) with no bounds check.
     */
    public static void startActivity(Context context, ArrayList<AlbumImageBean> imageList, int clickPosition, boolean deleteEnable) {
        Intent intent = new Intent(context, PhotoPageActivity.class);
        intent.putExtra(KEY_IMAGE_LIST, imageList);
        intent.putExtra(KEY_CLICK_POSIITION, clickPosition);
        intent.putExtra(KEY_DELETE_ENABLE, deleteEnable);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Refresh events go out only when at least one delete succeeded, so list screens reload
        // only after a real change.
        if (mIsPhotosListChange){
            EventBus.getInstance().post(new RequestPhotosListRefreshEvent());
            EventBus.getInstance().post(new RequestAlbumListRefreshEvent());
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_photo_page;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mToastor = new Toastor(this);
        // initVariables must run before initFragment, since the fragment is built from mImageList
        // and mClickPosition.
        initVariables();
        initFragment();
        // Only the true case touches the icon, so when the flag is false its visibility is
        // whatever the layout gives it.
        if (mDeleteEnable) {
            mIvDelete.setVisibility(View.VISIBLE);
        }

        // Caption for the starting photo; later captions come from onPageSelected and the delete
        // continuation.
        mTvImageName.setText(mImageList.get(mClickPosition).getDescription());
    }

    private void initVariables() {
        Intent intent = getIntent();
        // Missing extras fall back to position 0 and no delete button, but a missing list leaves
        // mImageList null and init fails on its first get.
        mClickPosition = intent.getIntExtra(KEY_CLICK_POSIITION, 0);
        mImageList = intent.getParcelableArrayListExtra(KEY_IMAGE_LIST);
        mDeleteEnable = intent.getBooleanExtra(KEY_DELETE_ENABLE, false);
    }

    private void initFragment() {
        // URLs come out in mImageList order, so pager position i shows mImageList element i.
        ArrayList<String> rawImageUrlList = convertImageListForUrlList();
        ArrayList<ImageBean> images = new ArrayList<>();
        for (String url : rawImageUrlList) {
            images.add(new ImageBean(url));
        }
        mDisplayPhotoFragment = DisplayPhotoFragment.newInstance(images, mClickPosition);
        mDisplayPhotoFragment.setOnPhotoLongClickListener(this);
        mDisplayPhotoFragment.setOnPhotoClickListener(this);
        mDisplayPhotoFragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager index indexes mImageList directly because the fragment's images were
                // built in the same order.
                mTvImageName.setText(mImageList.get(position).getDescription());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // replace swaps out whatever fragment the container already holds, tagged with the class's
        // simple name.
        String tag = PhotoPageActivity.class.getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.photo_pager_fl_container, mDisplayPhotoFragment, tag)
                .commit();
    }

    /**
     * Kept in a field so the continuation running later on the UI executor can dismiss it.
     */
    MSCommonDialogFragment mProgressDialog;

    @OnClick(R.id.photo_pager_iv_delete)
    public void deletePhoto() {
        mProgressDialog = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在删除...", false);
        // The position is captured once, before the request, so the continuation removes this
        // index even if the user swipes meanwhile.
        final int position = mDisplayPhotoFragment.getCurrentPosition();
        final ArrayList<AlbumImageBean> beanList = new ArrayList<>();
        // The API takes a list, but here it carries only the current photo, and the album id comes
        // from that same photo.
        beanList.add(mImageList.get(position));
        // Task.call runs the request on sHTTPExecutor, and continueWith runs on sUIExecutor
        // whether the call returned or threw, so the progress dialog is always dismissed.
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ClassTimeApi.deletePhotos(mImageList.get(position).getAlbumId(), beanList);
            }
        }, sHTTPExecutor)
                .continueWith(new Continuation<Boolean, Void>() {
                    @Override
                    public Void then(Task<Boolean> task) throws Exception {
                        mProgressDialog.dismiss();
                        // Boolean.TRUE.equals counts a false or null result as failure; the result
                        // is null when the callable threw.
                        if (Boolean.TRUE.equals(task.getResult())) {
                            mToastor.showToast("删除成功");
                            mIsPhotosListChange = true;
                            // The list entry is removed before the fragment's, so the caption
                            // lookup below reads the shortened list at the fragment's new
                            // position.
                            mImageList.remove(position);
                            // A zero result from the fragment's delete closes the screen; any
                            // other value refreshes the caption from the fragment's new current
                            // position.
                            if (mDisplayPhotoFragment.delete(position) == 0) {
                                finish();
                            } else {
                                mTvImageName.setText(mImageList.get(mDisplayPhotoFragment.getCurrentPosition()).getDescription());
                            }
                        } else {
                            // A non-null error means the request threw and is shown as a network
                            // problem; a plain false result is shown as a retryable failure.
                            if (task.getError() == null) {
                                mToastor.showToast("删除失败，请稍后重试");
                            } else {
                                mToastor.showToast("当前网络不可用，请检查您的网络设置");
                            }
                        }
                        return null;
                    }
                }, sUIExecutor);
    }


    private ArrayList<String> convertImageListForUrlList() {
        ArrayList<String> list = new ArrayList<>(mImageList.size());
        for (int i = 0; i < mImageList.size(); i++) {
            // For example a raw URL "/a.jpg" becomes HOST_URL + "/a.jpg"; sharePhoto and savePhoto
            // build the disk-cache key the same way, so the three must stay in step.
            list.add(AppConstant.HOST_URL + mImageList.get(i).getRawUrl());
        }
        return list;
    }

    @OnClick(R.id.photo_pager_iv_share)
    public void onClick(View v) {
        // Only the share id is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.photo_pager_iv_share:
                sharePhoto();
                break;
            default:
                break;
        }
    }

    /**
     * 分享图片
     */
    private void sharePhoto() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The disk cache is keyed by the full host-prefixed URL of the current photo, and if that
        // file does not exist the chooser still opens, sharing only the subject and title without
        // a stream.
        File file = new File(CommonImageLoader.getDiskCache().get(AppConstant.HOST_URL + mImageList.get(mDisplayPhotoFragment.getCurrentPosition()).getRawUrl()).getPath());
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享照片");
        intent.putExtra(Intent.EXTRA_TITLE, "希望你也喜欢这张照片");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "选择要分享的应用"));
    }

    @Override
    public void onItemClick(int position) {
        // A tap toggles the top bar and the caption together, and showing them also schedules an
        // automatic hide.
        if (mLlTopBar.getVisibility() == View.VISIBLE) {
            mLlTopBar.setVisibility(View.GONE);
            mTvImageName.setVisibility(View.GONE);
        } else {
            mLlTopBar.setVisibility(View.VISIBLE);
            mTvImageName.setVisibility(View.VISIBLE);
            autoDismissTopbar();
        }
    }

    /**
     * 延时隐藏顶部Bar
     */
    private void autoDismissTopbar() {
        // For example, showing the bar at t=0, hiding it by tap and showing it again at t=1500
        // sets the start to 1500; the first runnable fires near t=2000, sees 500 ms elapsed and
        // returns, and only the second, near t=3500, hides the bar.
        mRunnableStartTime = TimeUtil.getCurrentTimestamp().getTime();
        mLlTopBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TimeUtil.getCurrentTimestamp().getTime() - mRunnableStartTime < 2000) {
                    return;
                }
                if (!Check.isNull(mLlTopBar)) {
                    mLlTopBar.setVisibility(View.GONE);
                    mTvImageName.setVisibility(View.GONE);
                }
            }
        }, 2000);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Long press offers a single-item list in which result 0 means saving the image.
        DialogFragmentHelper.showListDialog(getSupportFragmentManager(), null, new String[]{"保存图片"}, new IDialogResultListener<Integer>() {

            @Override
            public void onDataResult(Integer result) {
                switch (result) {
                    case 0:
                        // Without write permission the save is not retried once the request is
                        // answered; the toast asks the user to try again.
                        if (PermissionHelper.hasPermissions(PhotoPageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // The photo's image id becomes the saved file name.
                            savePhoto(mImageList.get(mDisplayPhotoFragment.getCurrentPosition()).getImageId());
                        } else {
                            mToastor.showToast("缺少权限，请允许读写权限，并重试保存图片");
                            PermissionHelper.requestPermissions(PhotoPageActivity.this, 0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        }
                        break;
                    default:
                        break;
                }
            }
        }, true);
        return true;
    }

    /**
     * 保存图片
     */
    public void savePhoto(String newFileName) {
        // The URL, cache file and target path are resolved here from the current position, so
        // swiping during the background work does not change which image is saved.
        final String imageUrl = AppConstant.HOST_URL + mImageList.get(mDisplayPhotoFragment.getCurrentPosition()).getRawUrl();
        final File cacheFile = new File(CommonImageLoader.getDiskCache().get(imageUrl).getPath());
        // For example image id "123" is saved as PHOTO_SAVE_PATH + "123.png".
        final String savePath = AppConstant.PHOTO_SAVE_PATH + newFileName + ".png";
        ExecutorManager.getInstance().addTask(new Tasker<String>() {

            @Override
            protected String doInBackground() {
                // A cached file is copied as is; otherwise the image is loaded synchronously,
                // which is why this runs as a background task.
                if (cacheFile.exists()) {
                    FileUtil.copyFile(cacheFile.getAbsolutePath(), savePath);
                } else {
                    Bitmap bitmap = CommonImageLoader.loadImageSync(imageUrl);
                    if (bitmap == null) {
                        // A null result reports failure to onPostExecute.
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
                // Null here means the image could not be loaded; otherwise data is the saved path,
                // which is then passed to updateProvider and shown to the user.
                if (data == null) {
                    mToastor.showToast("保存失败，请稍后重试");
                    return;
                }
                ImageUtilTemp.updateProvider(PhotoPageActivity.this, new File(data));
                mToastor.showToast("图片已保存到 " + data);
            }
        });
    }
}
