/*
 * Screen for reviewing a class's pending photos. The class id arrives as an intent extra and feeds
 * a three-column selectable grid whose data comes from ExaminePhotoModel. The user picks a target
 * album through ChooseAlbumActivity, and the result is handed to the presenter. The delete and
 * apply buttons pass the grid's current selection to the presenter. The presenter answers through
 * the view callbacks, which show and dismiss a shared progress dialog, show toasts and refresh the
 * grid. Each request-start callback must run before its finish callback, because the finish
 * callback dismisses the dialog the start callback stored.
 */
package com.braritor.xxt.album.classtime.examine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.MSCommonDialogFragment;
import com.evsatro.mothership.component.fragment.dialog.MSDialogFragmentHelper;
import com.seldaro.imagepicker.list.selectable.SelectableListFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.album.classtime.OnPhotoAlbumsRefreshEvent;
import com.braritor.xxt.album.classtime.choose.ChooseAlbumActivity;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.grid.PhotoGridAdapter;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.image.CommonImagePicker;

/**
 * 相片审核页面
 */
public class ExaminePhotoActivity extends BaseMvpActivity <ExamineContract.Presenter> implements ExamineContract
        .View{

    /**
     * startActivity writes this key and init reads it back, so both sides must use this constant.
     */
    private static final String KEY_CLASS_ID = "class_id_key";

    public static void startActivity(Context context, String classId) {
        Intent intent = new Intent(context, ExaminePhotoActivity.class);
        intent.putExtra(KEY_CLASS_ID, classId);
        context.startActivity(intent);
    }

    /**
     * Equal to 16; onActivityResult only reacts to results that carry this code.
     */
    public static final int REQUEST_CODE_CHOOSE_ALBUM = 0x10;

    @Bind(R.id.titlebar_imgbtn_switch)
    ImageButton mImgBtnDelete;//删除按钮
    @Bind(R.id.titlebar_imgbtn_middle)
    ImageButton mImgBtnSelectAll;//全选按钮
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIBtnBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;//标题
    @Bind(R.id.examine_photo_tv_album)
    TextView mTvAlbumName;

    /**
     * Created in initFragment; the delete, select-all and apply handlers all read or change its
     * selection.
     */
    private SelectableListFragment<AlbumImageBean> mExamPhotoFragment;
    private String mClassId;//班级id
    /**
     * Shared by the delete and move flows; each start callback overwrites it and the matching
     * finish callback dismisses it.
     */
    private MSCommonDialogFragment mProgressDialog;//进度Dialog

    @Override
    protected int getContentViewId() {
        return R.layout.activity_examine_photo;
    }

    @Override
    protected void init(ExamineContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // getStringExtra gives null when the extra is missing; this value is passed to the model,
        // the album chooser and the delete request.
        mClassId = getIntent().getStringExtra(KEY_CLASS_ID);
        initTitleBar();
        initFragment();
    }

    @Override
    protected ExaminePresenter onCreatePresenter() {
        return new ExaminePresenter(this, this);
    }

    //初始化title(设置title显示)
    private void initTitleBar() {
        mIBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("照片审阅");
        mImgBtnDelete.setVisibility(View.VISIBLE);
        mImgBtnDelete.setImageResource(R.drawable.class_time_delete);
        mImgBtnSelectAll.setVisibility(View.VISIBLE);
        mImgBtnSelectAll.setImageResource(R.drawable.class_time_selct_all);
    }

    //初始化Fragment
    private void initFragment() {
        // The grid layout manager makes the list three columns wide.
        mExamPhotoFragment = CommonImagePicker.pickForSelect(new GridLayoutManager(this, 3)
                , new PhotoGridAdapter(true),
                new ExaminePhotoModel(mClassId), Integer.MAX_VALUE);
        // replace rather than add, so the container only ever holds this one list fragment. It
        // runs at once, so a list fragment the system restored is gone before it builds its view.
        getSupportFragmentManager().beginTransaction().replace(R.id.examine_photo_fl_container,
                mExamPhotoFragment).commitNow();
    }

    //【选择相册】页面的监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled chooser returns a different result code, and other
        // request codes belong to other callers.
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_CHOOSE_ALBUM) {
            AlbumInfoBean albumInfo = data.getParcelableExtra("key_result_album_info");
            // The presenter is told first so a later apply uses this album; the label only shows
            // the album name.
            getPresenter().chooseAlbum(albumInfo.getAlbumId());
            mTvAlbumName.setText(albumInfo.getName());
        }
    }

    //点击返回
    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    //点击选择相册
    @OnClick(R.id.examine_photo_tv_album)
    public void onClickSelectAlbum(View view) {
        // The chooser's answer comes back through onActivityResult with REQUEST_CODE_CHOOSE_ALBUM.
        ChooseAlbumActivity.startForResult(this, REQUEST_CODE_CHOOSE_ALBUM, mClassId);
    }

    //点击删除
    @OnClick(R.id.titlebar_imgbtn_switch)
    public void onClickDeleteExamPhotos() {
        // The selection is read inside the callback, so it reflects the grid at the moment of
        // confirming.
        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(),
                "确定删除照片？", (result) -> {
                    // Only the positive button deletes; any other result leaves the photos
                    // untouched.
                    if (result.intValue() == DialogInterface.BUTTON_POSITIVE) {
                        getPresenter().deleteExamineAlbumPhotos(mClassId, mExamPhotoFragment
                                .getSelectedDatas());
                    }
                });
    }

    //点击全选
    @OnClick(R.id.titlebar_imgbtn_middle)
    public void onClickSelectAll() {
        // This selects every item in the grid, so a following delete or apply acts on all loaded
        // photos.
        mExamPhotoFragment.selectAll();
    }

    //开始删除相片
    @Override
    public void onDeleteRequestStart() {
        // The dialog is kept so onDeleteFinish can close it; the presenter calls this only after
        // the selection passed its empty check.
        mProgressDialog = MSDialogFragmentHelper.showProgress(getSupportFragmentManager(),
                "正在删除相片，请稍候");
    }

    //删除的相片列表为空
    @Override
    public void onDeletedPhotoNull() {
        // Called instead of onDeleteRequestStart, so no progress dialog is open here.
        showToast("请选择要删除的相片");
    }

    //删除相片完毕
    @Override
    public void onDeleteFinish(boolean isSuccess) {
        // This runs on both the success and error paths, closing the dialog opened in
        // onDeleteRequestStart.
        mProgressDialog.dismiss();
        if (isSuccess) {
            // The grid reloads through the model, so deleted photos leave it.
            mExamPhotoFragment.onRefresh();
            showToast("删除成功");
        } else {
            // Any failure, whether a thrown error or an unsuccessful reply, shows this network
            // message.
            showToast("当前网络不可用，请检查您的网络设置");
        }
    }

    //审核按钮的点击
    @OnClick(R.id.examine_photo_imgbtn_apply)
    public void onClickApplyPhotos() {
        // The presenter checks the chosen album before the photos, so with neither chosen only the
        // album toast appears.
        getPresenter().sumitExamine(mExamPhotoFragment.getSelectedDatas());
    }

    //审批相册为空
    @Override
    public void onExamineAlbumNull() {
        // This is shown until an album has come back from the chooser.
        showToast("请选择要移动的相册");
    }

    //审批相片为空
    @Override
    public void onExaminePhotoNull() {
        showToast("请选择要移动的照片");
    }

    //开始审批
    @Override
    public void onExamineRequestStart() {
        // This reuses the same field as delete, replacing any earlier dialog reference.
        mProgressDialog = MSDialogFragmentHelper.showProgress(getSupportFragmentManager(),
                "正在移动照片，请稍候");
    }

    //审批结束
    @Override
    public void onExamineFinish(boolean isSuccess) {
        // This closes the dialog opened in onExamineRequestStart on every outcome.
        mProgressDialog.dismiss();
        if (isSuccess) {
            // Reloads the list so the moved photos drop out of the review grid, and the albums
            // they went into.
            mExamPhotoFragment.onRefresh();
            EventBus.getInstance().post(new OnPhotoAlbumsRefreshEvent());
            showToast("照片审批成功");
        } else {
            showToast("照片审批失败");
        }
    }
}
