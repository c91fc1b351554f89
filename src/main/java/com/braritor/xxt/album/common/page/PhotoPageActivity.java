/*
 * Shows a swipeable pager of album photos that arrives in the launch intent, and keeps a caption
 * in step with the page on screen. A tap toggles the top bar and caption. A long press offers
 * saving, which first requests storage permission, and then onGrantedAll writes the file. Share
 * sends the cached file to other apps. When the intent allows it, delete removes the current photo
 * on the server. mImageList runs parallel to the URL list inside DisplayPhotoFragment, so every
 * action indexes it by the fragment's current position. If any delete succeeded, onDestroy posts
 * OnPhotoListRefreshEvent so that album screens can reload their lists.
 */
package com.braritor.xxt.album.common.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.MSCommonDialogFragment;
import com.evsatro.mothership.component.fragment.dialog.MSDialogFragmentHelper;
import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.view.MSClickablePagerAdapter;
import com.seldaro.imagepicker.display.DisplayPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.component.BaseRxActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.common.image.SaveImageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多图浏览
 *
 */
@Deprecated
public class PhotoPageActivity extends BaseRxActivity
        implements MSClickablePagerAdapter.OnItemLongClickListener,
        MSClickablePagerAdapter.OnItemClickListener, MSPermissionCallback {

    /**
     * Also used as the fragment tag when the pager fragment is added.
     */
    private static final String TAG = PhotoPageActivity.class.getSimpleName();
    private static final String KEY_IMAGE_LIST = "key_image_list";
    private static final String KEY_CLICK_POSIITION = "key_click_position";
    private static final String KEY_IS_DELETE_EABLE = "is_delete_eable";
    /**
     * Requested before a long-press save, and before onGrantedAll runs.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Shares its order with the URL list handed to the fragment, so a removal here must always be
     * matched by the fragment's delete at the same index.
     */
    private List<AlbumImageBean> mImageList;
    private DisplayPhotoFragment mDisplayPhotoFragment;
    /**
     * Index of the page shown first; it defaults to 0 when the extra is absent.
     */
    private int mClickPosition;
    private boolean mIsDeleteEnable;

    @Bind(R.id.image_pager_ll_topbar)
    LinearLayout mLlTopBar;
    @Bind(R.id.image_pager_tv_content)
    TextView mTvImageName;
    @Bind(R.id.photo_pager_iv_delete)
    ImageView mIvDelete;

    /**
     * Created in deletePhoto and dismissed in onDeleteFinish.
     */
    private MSCommonDialogFragment mProgressDialog;
    /**
     * Becomes true after any successful delete; onDestroy reads it to decide whether to post the
     * refresh event.
     */
    private boolean mIsPhotosListChange = false;

    public static void startActivity(Context context, ArrayList<AlbumImageBean> imageUrlList,
                                     final int clickPosition, boolean isDeleteEable) {
        Intent intent = new Intent(context, PhotoPageActivity.class);
        intent.putExtra(KEY_IMAGE_LIST, imageUrlList);
        intent.putExtra(KEY_CLICK_POSIITION, clickPosition);
        intent.putExtra(KEY_IS_DELETE_EABLE, isDeleteEable);
        context.startActivity(intent);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initSate();
        initView();
    }

    private void initSate() {
        Intent intent = getIntent();
        mIsDeleteEnable = intent.getBooleanExtra(KEY_IS_DELETE_EABLE, false);
        mClickPosition = intent.getIntExtra(KEY_CLICK_POSIITION, 0);
        mImageList = intent.getParcelableArrayListExtra(KEY_IMAGE_LIST);
    }

    /**
     * The caption is set for the clicked photo before the fragment exists. The delete button is
     * only ever made visible, never hidden, so without the flag it keeps its layout visibility.
     */
    private void initView() {
        setImageDesc(mImageList.get(mClickPosition));
        if (mIsDeleteEnable) {
            mIvDelete.setVisibility(View.VISIBLE);
        }
        initFragment();
    }

    /**
     * The fragment starts at mClickPosition and reports taps and long presses back to this
     * activity. Its page listener keeps the caption matched to the selected photo.
     */
    private void initFragment() {
        ArrayList<String> rawImageUrlList = convertImageListForUrlList();
        mDisplayPhotoFragment = CommonImagePicker.pickIntoPage(rawImageUrlList, mClickPosition);
        mDisplayPhotoFragment.setOnPhotoLongClickListener(this);
        mDisplayPhotoFragment.setOnPhotoClickListener(this);
        mDisplayPhotoFragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setImageDesc(mImageList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // replace puts the pager into the container, so any fragment already there is swapped out.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.photo_pager_fl_container, mDisplayPhotoFragment, TAG).commit();
    }


    /**
     * @return 返回原始url集合
     */
    private ArrayList<String> convertImageListForUrlList() {
        // Each raw URL is prefixed with HOST_URL; for example, the raw URL "/p/1.jpg" becomes
        // HOST_URL + "/p/1.jpg". The list keeps the order of mImageList.
        ArrayList<String> list = new ArrayList<>(mImageList.size());
        for (int i = 0; i < mImageList.size(); i++) {
            list.add(AppConstant.HOST_URL + mImageList.get(i).getRawUrl());
        }
        return list;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_photo_page;
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Shows a one-item menu. Picking the item only asks for permission, and the save itself
        // happens in onGrantedAll. Returning true marks the long press as handled.
        MSDialogFragmentHelper.showListDialog(getSupportFragmentManager(), null, new String[] {
                "保存图片"
        }, result -> {
            MSPermissions.request(PhotoPageActivity.this, PERMISSIONS, PhotoPageActivity.this);
        }, true);
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // The top bar's visibility decides the toggle, and the caption always follows it.
        if (mLlTopBar.getVisibility() == View.VISIBLE) {
            mLlTopBar.setVisibility(View.GONE);
            mTvImageName.setVisibility(View.GONE);
        } else {
            mLlTopBar.setVisibility(View.VISIBLE);
            mTvImageName.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.photo_pager_iv_delete)
    public void deletePhoto() {
        mProgressDialog = MSDialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在删除...",
                false);

        // Only the photo on the current page is deleted, sent as a single-element list together
        // with its album id.
        int position = mDisplayPhotoFragment.getCurrentPosition();
        AlbumImageBean bean = mImageList.get(position);
        ArrayList<AlbumImageBean> beanList = new ArrayList<>();
        beanList.add(mImageList.get(position));
        // bindToLifecycle ties the request to this activity's lifecycle. Both a failed response
        // and an error end in onDeleteFinish, so the progress dialog is dismissed in either case.
        PhotoPageApi.deletePhotos(bean.getAlbumId(), beanList)
                .compose(SchedulerTransformer.autoTransform()).compose(bindToLifecycle())
                .subscribe(booleanBean -> {
                    onDeleteFinish(booleanBean.isSuccess());
                }, throwable -> {
                    onDeleteFinish(false);
                });


    }

    private void onDeleteFinish(boolean isSuccess){
        mProgressDialog.dismiss();
        if (isSuccess) {
            showToast("删除成功");
            //查看删除后是否还有图片，如果没有删除了直接关闭页面
            int position = mDisplayPhotoFragment.getCurrentPosition();
            mImageList.remove(position);
            // A zero return from the fragment's delete closes the activity. Otherwise the caption
            // is updated to whichever page the fragment now shows.
            if(mDisplayPhotoFragment.delete(position) == 0){
                finish();
            } else {
                setImageDesc(mImageList.get(mDisplayPhotoFragment.getCurrentPosition()));
            }
            // Set even when the activity is finishing, so onDestroy still posts the refresh.
            mIsPhotosListChange = true;
        } else {
            showToast("当前网络不可用，请检查您的网络设置并重试");
        }
    }

    @OnClick(R.id.photo_pager_iv_share)
    public void onShareClick(View v) {
        // The file comes from the image loader's disk cache, keyed by the full URL used for
        // display. If that file does not exist, the chooser still opens, but without EXTRA_STREAM.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri uri;
        File file = new File(CommonImageLoader.getDiskCache()
                .get(
                        AppConstant.HOST_URL + mImageList
                                .get(mDisplayPhotoFragment.getCurrentPosition()).getRawUrl())
                .getPath());
        if (file.exists()) {
            uri = Uri.fromFile(file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享照片");
        intent.putExtra(Intent.EXTRA_TITLE, "希望你也喜欢这张照片");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "选择要分享的应用"));
    }

    @Override
    public void onGrantedAll(String[] permissions) {
        // Saves the photo on the current page. For example, imageId 42 is saved as PHOTO_SAVE_PATH
        // + "42.png".
        AlbumImageBean bean = mImageList.get(mDisplayPhotoFragment.getCurrentPosition());
        String path = AppConstant.HOST_URL + bean.getRawUrl();
        // 储存到本地的图片命名为imageid+.png
        String savePath = AppConstant.PHOTO_SAVE_PATH + bean.getImageId() + ".png";
        SaveImageHelper.save(this, path, savePath);
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        // Nothing is saved; the user has to long-press again to retry.
        showToast("缺少权限，请允许读写权限，并重试保存图片");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted only when at least one delete succeeded during this screen's life.
        if (mIsPhotosListChange) {
            /**
             * 通知相册图片列表刷新
             */
            EventBus.getInstance().post(new OnPhotoListRefreshEvent());
        }
    }

    /**
     * The name is preferred, and the description is used only when the name is null, so an empty
     * name is still shown.
     */
    private void setImageDesc(AlbumImageBean imageBean) {
        if (imageBean.getName() != null) {
            mTvImageName.setText(imageBean.getName());
        } else {
            mTvImageName.setText(imageBean.getDescription());
        }
    }
}
