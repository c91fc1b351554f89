/*
 * Shows the photos of one class album as a paged three-column grid inside a selectable list
 * fragment, and lets permitted users delete photos or pick one as the album cover. A tap opens a
 * full-size pager, unless multi-select is on, in which case it toggles selection. A long press
 * either enters multi-select, when the presenter allows deleting any photo, or offers to delete
 * just that photo. The presenter runs the network calls and reports back through
 * onDeletePhotosFinish and onUpdateAlbumCoverFinish. A visible bottom bar marks multi-select mode,
 * and cancleMultiMode leaves it.
 */
package com.braritor.xxt.album.classtime.grid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.MSCommonDialogFragment;
import com.evsatro.mothership.component.fragment.dialog.MSDialogFragmentHelper;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.list.selectable.SelectableListFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.grid.PhotoGridAdapter;
import com.braritor.xxt.album.common.page.OnPhotoListRefreshEvent;
import com.braritor.xxt.album.common.page.PhotoPageActivity;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.image.CommonImagePicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 班级相册-照片列表
 * 1 点击进入大图界面
 * 2 长按进入多选界面，底部menu包括 更换相册封面，删除图片
 */
public class ClassTimePhotoGridActivity extends
        BaseMvpActivity<PhotoGridContract.Presenter> implements MSClickableAdapter
        .OnItemClickListener, MSClickableAdapter.OnItemLongClickListener,
        PhotoGridContract.View {


    /**
     * Intent extra keys; startActivity writes them, and init and onCreatePresenter read them back.
     */
    private static final String ALBUM_INFO_KEY = "album_info_key";
    private static final String KEY_CLASS_ID = "key_class_id";
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;
    @Bind(R.id.class_time_photos_ll_bottom)
    LinearLayout mLlBottom;
    private AlbumInfoBean mAlbumInfoBean;
    private SelectableListFragment<AlbumImageBean> mSelectableListFragment;
    private PhotoGridAdapter mPhotoGridAdapter;
    /**
     * Progress dialog shown while a delete request runs; the finish callbacks dismiss it.
     */
    private MSCommonDialogFragment mProgressDialog;

    /**
     * The album info travels as a Parcelable extra and the class id as a string extra.
     */
    public static void startActivity(Context context, AlbumInfoBean albumInfoBean, String class_id) {
        Intent startIntent = new Intent(context, ClassTimePhotoGridActivity.class);
        startIntent.putExtra(ALBUM_INFO_KEY, albumInfoBean);
        startIntent.putExtra(KEY_CLASS_ID, class_id);
        context.startActivity(startIntent);
    }

    @Override
    protected void init(PhotoGridContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Undone in onDestroy; while registered, a posted OnPhotoListRefreshEvent reloads the list
        // through onRefresh.
        EventBus.getInstance().register(this);
        // The album info must be read before initTitleBar and initFragment, because both use it.
        mAlbumInfoBean = getIntent().getParcelableExtra(ALBUM_INFO_KEY);
        initTitleBar();
        initFragment();
    }

    @Override
    protected PhotoGridContract.Presenter onCreatePresenter() {
        // The presenter gets this activity as both context and view, plus the class id from the
        // launching intent.
        return new PhotoGridPresenter(this, this, getIntent().getStringExtra(KEY_CLASS_ID));
    }

    private void initTitleBar() {
        mTvTitle.setText(mAlbumInfoBean.getName());
        mBtnBack.setVisibility(View.VISIBLE);
    }

    private void initFragment() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mPhotoGridAdapter = new PhotoGridAdapter(false);

        // A select limit of -1 is the value cancleMultiMode restores for plain browsing; a long
        // press raises it to Integer.MAX_VALUE.
        mSelectableListFragment = CommonImagePicker.pickForSelect(
                layoutManager,
                mPhotoGridAdapter,
                new ClassTimePhotoGridModel(this, mAlbumInfoBean),
                -1);
        // The model's pages are numbered from 1.
        mSelectableListFragment.setStartPageNum(1);
        mPhotoGridAdapter.setOnItemClickListener(this);
        // Browse-only users get no long-click listener, so they can neither enter multi-select nor
        // delete a single photo.
        if (!getPresenter().isBrowseOnly()) {
            mPhotoGridAdapter.setOnLongClickListener(this);
        }

        // Committed at once, so a list fragment the system restored is replaced before it builds
        // its view.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.photo_grid_fl_container, mSelectableListFragment)
                .commitNow();
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        this.finish();
    }

    @OnClick(R.id.class_time_photos_iv_delete)
    public void onClickDelete() {
        // With nothing selected, a toast asks the user to choose photos and no dialog opens.
        List<AlbumImageBean> selectedImages = mSelectableListFragment.getSelectedDatas();
        if (selectedImages.isEmpty()) {
            showToast("请选择需要删除的图片");
            return;
        }

        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(),
                "确定删除照片？", result -> {
                    // Only the positive button goes ahead; any other result leaves the photos
                    // untouched.
                    if (result == DialogInterface.BUTTON_POSITIVE) {
                        mProgressDialog = MSDialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在删除...", false);
                        // The selection is read again here, so it matches the state at the moment
                        // the user confirms.
                        getPresenter().deletePhotos(mAlbumInfoBean.getAlbumId(), mSelectableListFragment.getSelectedDatas());
                    }
                });
    }

    @Override
    public void onDeletePhotosFinish(boolean isSuccess) {
        // The null check covers a finish callback that comes before any progress dialog was shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // Success leaves multi-select and reloads the list so deleted photos disappear; failure
        // keeps the selection so the user can try again.
        if (isSuccess) {
            showToast("删除成功");
            cancleMultiMode();
            mSelectableListFragment.onRefresh();
        } else {
            showToast("删除失败，请检查您的网络设置并重试");
        }
    }

    @OnClick(R.id.class_time_photos_iv_update_cover)
    public void onClickUpdateAlbumCover() {
        // Exactly one photo must be selected: with 2 selected the first toast shows, with 0 the
        // second, and only a count of 1 reaches the presenter.
        int selectCount = mSelectableListFragment.getSelectedSize();
        if (selectCount > 1) {
            showToast("请只选择一个选项");
            return;
        } else if (selectCount < 1) {
            showToast("请至少选择一个选项");
            return;
        }

        AlbumImageBean cover = mSelectableListFragment.getSelectedDatas().get(0);
        // The photo's raw URL, not its id, is sent as the new cover path.
        getPresenter().updateAlbumCover(mAlbumInfoBean.getAlbumId(), cover.getRawUrl());
    }

    @Override
    public void onUpdateAlbumCoverFinish(boolean isSuccess) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // Success only leaves multi-select; unlike a delete, it does not reload the list.
        if (isSuccess) {
            showToast("设置成功");
            cancleMultiMode();
        } else {
            showToast("设置失败，请检查您的网络设置并重试");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A visible bottom bar means multi-select is on, so Back first leaves that mode and
        // consumes the key instead of closing the screen; a second Back then goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLlBottom.getVisibility() == View.VISIBLE) {
            cancleMultiMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回单选浏览模式
     */
    private void cancleMultiMode() {
        // Selectability and all selections are cleared and the limit goes back to -1. Every loaded
        // item from 0 to the full data size is then redrawn so the check marks go away, and the
        // bar is hidden, which onKeyDown reads as being out of multi-select.
        mPhotoGridAdapter.setSelectable(false);
        mSelectableListFragment.undoAll();
        mSelectableListFragment.setSelectLimit(-1);
        mPhotoGridAdapter.notifyItemRangeChanged(0, mSelectableListFragment.getAllDatasSize());
        mLlBottom.setVisibility(View.GONE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_class_time_photo_grid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so the bus stops delivering refresh events to this
        // activity.
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onRefresh(OnPhotoListRefreshEvent event) {
        mSelectableListFragment.onRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        // In multi-select a tap toggles that photo; otherwise the pager opens at the tapped
        // position with every loaded photo and is told whether deleting any photo is allowed.
        if (mPhotoGridAdapter.isSelectable()) {
            mSelectableListFragment.selectOrUndo(position);
        } else {
            PhotoPageActivity.startActivity(this,
                    mSelectableListFragment.getAllDatas(),
                    position,
                    getPresenter().isAllDeleteEnable());
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Users who may delete any photo get multi-select; everyone else may delete only photos
        // the presenter approves, one at a time.
        if (getPresenter().isAllDeleteEnable()) {
            //未处于多选模式时才切换到多选模式
            if (!mPhotoGridAdapter.isSelectable()) {
                // Integer.MAX_VALUE lifts any practical cap on how many photos can be picked, and
                // old selections are cleared so the mode starts empty.
                mSelectableListFragment.setSelectLimit(Integer.MAX_VALUE);
                mPhotoGridAdapter.setSelectable(true);
                mSelectableListFragment.undoAll();
                mLlBottom.setVisibility(View.VISIBLE);
            }
        } else {
            PhotoGridContract.Presenter presenter = getPresenter();
            // The photo is captured now, so the dialog callback deletes the one that was pressed.
            AlbumImageBean albumImageBean = mSelectableListFragment.getAllDatas().get(position);
            if (presenter.isDeleteEnable(albumImageBean)) {
                MSDialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(),
                        "确定删除这张照片？", result -> {
                            if (result == DialogInterface.BUTTON_POSITIVE) {
                                // A one-item list reuses the bulk delete path and its finish
                                // callback.
                                List<AlbumImageBean> deleteTempList = new ArrayList<>();
                                deleteTempList.add(albumImageBean);

                                mProgressDialog = MSDialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在删除...", false);
                                getPresenter().deletePhotos(mAlbumInfoBean.getAlbumId(), deleteTempList);
                            }
                        });
            } else {
                showSingletonToast("科任老师只能删除自己上传的照片");
            }
        }
        // The long press is reported as handled in every branch.
        return true;
    }
}
