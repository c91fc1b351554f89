/*
 * Shows a class's photo albums and video albums on two tabs. Each tab is a two-column selectable
 * grid whose data comes from PhotoModel or VideoModel for the presenter's current class id. When
 * the presenter allows editing, a long press puts the current tab into multi-select mode, and the
 * visible bottom bar marks that mode. While it is on, item clicks toggle selection instead of
 * opening an album, and the bar offers rename (photo tab only) and delete. Rename and delete go to
 * the presenter behind a progress dialog and return through onEditAlbumNameFinish or
 * onDeleteAlbumsFinish, which leave multi-select and refresh the tab. Switching class retitles the
 * screen, points both models at the new id and refreshes the grids that are already loaded.
 */
package com.braritor.xxt.album.classtime.album;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.MSCommonDialogFragment;
import com.evsatro.mothership.component.fragment.dialog.MSDialogFragmentHelper;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.list.selectable.SelectableListFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.album.classtime.OnPhotoAlbumsRefreshEvent;
import com.braritor.xxt.album.classtime.examine.ExaminePhotoActivity;
import com.braritor.xxt.album.classtime.grid.ClassTimePhotoGridActivity;
import com.braritor.xxt.album.classtime.grid.ClassTimeVideoGridActivity;
import com.braritor.xxt.album.classtime.upload.ClassTimeUploadActivity;
import com.braritor.xxt.album.common.AlbumConstant;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.grid.AlbumGridAdapter;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.common.component.MultiTabMvpActivity;
import com.braritor.xxt.common.dao.LastUpdateTimeManager;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ClassTimeActivity extends MultiTabMvpActivity<ClassTimeContact.Presenter>
        implements ClassTimeContact.View, MSClickableAdapter.OnItemLongClickListener,
        MSClickableAdapter.OnItemClickListener {

    /**
     * The extra may hold null when the no-id start overload is used; onCreatePresenter passes it
     * on unchanged.
     */
    private static final String KEY_CLASS_ID = "class_id";

    private static final String TAG = ClassTimeActivity.class.getSimpleName();
    /**
     * These are tab indexes, compared with the view pager's current item by
     * getCurSelectableFragment, getCurAdapter and the title-button logic; initFragmentsList sets
     * them again to match the order in which fragments are added.
     */
    private static int POSITION_PHOTO_FRAGMENT = 0;
    private static int POSITION_VIDEO_FRAGMENT = 1;

    @Bind(R.id.class_time_rl_bottom)
    RelativeLayout mRlBottom;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;
    @Bind(R.id.class_time_iv_edit)
    ImageView mIvEdit;
    @Bind(R.id.titlebar_imgbtn_right_second)
    ImageButton mImgBtnExamine;
    @Bind(R.id.titlebar_imgbtn_right)
    ImageButton mImgBtnAdd;
    @Bind(R.id.titlebar_iv_down)
    ImageView mIvDownArrow;

    private SelectableListFragment<AlbumInfoBean> mPhotoFragment;
    private SelectableListFragment<AlbumInfoBean> mVideoFragment;

    private AlbumGridAdapter mPhotoAdapter;
    private AlbumGridAdapter mVideoAdapter;
    /**
     * Holds the progress dialog of the latest rename or delete so the matching finish callback can
     * dismiss it.
     */
    private MSCommonDialogFragment mProgressDilog;

    private PhotoModel mPhotoModel;
    private VideoModel mVideoModel;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String classId) {
        Intent starter = new Intent(context, ClassTimeActivity.class);
        starter.putExtra(KEY_CLASS_ID, classId);
        context.startActivity(starter);
    }

    @Override
    protected void init(ClassTimeContact.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // The registration is needed for onAlbumChange, and onDestroy removes it again.
        EventBus.getInstance().register(this);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_class_time;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.class_time_vp_container;
    }

    @Override
    protected int getTabLayoutId() {
        return R.id.common_tab_layout;
    }

    @Override
    protected String[] getTabNamesArray() {
        return AlbumConstant.CLASS_TIME_TAB_TEXT;
    }

    @NonNull
    @Override
    protected List<Fragment> initFragmentsList() {
        List<Fragment> fragments = new ArrayList<>();

        mPhotoAdapter = new AlbumGridAdapter(false);
        mVideoAdapter = new AlbumGridAdapter(false);

        // Each model starts with the presenter's class id at this moment; changeClass later moves
        // both to a new id.
        mPhotoModel = new PhotoModel(this, getPresenter().getCurrentClassId());
        mVideoModel = new VideoModel(this, getPresenter().getCurrentClassId());

        // A select limit of -1 is the same value cancleMultiMode restores; onItemLongClick raises
        // it to Integer.MAX_VALUE to allow any number of selections.
        mPhotoFragment = CommonImagePicker.pickForSelect(new GridLayoutManager(this, 2), mPhotoAdapter, mPhotoModel, -1);
        mVideoFragment = CommonImagePicker.pickForSelect(new GridLayoutManager(this, 2), mVideoAdapter, mVideoModel, -1);

        mPhotoAdapter.setOnItemClickListener(this);
        // Same rule as onItemClick, but for the video grid: open the album when the bottom bar is
        // hidden, toggle its selection when the bar is shown.
        mVideoAdapter.setOnItemClickListener((view, position) -> {
            if (mRlBottom.getVisibility() == View.GONE) {
                ClassTimeVideoGridActivity.startActivity(this, mVideoFragment.getAllDatas().get(position), getPresenter().getCurrentClassId());
            } else {
                mVideoFragment.selectOrUndo(position);
            }
        });
        // In browse-only mode no long-click listener is set, so neither tab can enter
        // multi-select.
        if (!getPresenter().isBrowseOnly()) {
            mPhotoAdapter.setOnLongClickListener(this);
            mVideoAdapter.setOnLongClickListener(this);
        }
        // Reset here so the indexes always match the add order below: photo first, video second.
        POSITION_PHOTO_FRAGMENT = 0;
        POSITION_VIDEO_FRAGMENT = 1;

        fragments.add(mPhotoFragment);
        fragments.add(mVideoFragment);

        mTvTitle.setText(getPresenter().getCurrentClassName());
        return fragments;
    }


    @Override
    public boolean onItemLongClick(View view, int position) {
        // If editing is not allowed, only a toast is shown, and the press is still reported as
        // handled.
        if (getPresenter().isEditEnable()) {
            SelectableListFragment<AlbumInfoBean> fragment = getCurSelectableFragment();
            AlbumGridAdapter adapter = getCurAdapter();
            // 进入多选模式
            if (!fragment.isSelectable()) {
                fragment.setSelectLimit(Integer.MAX_VALUE);
                adapter.setSelectable(true);
                // Rebinds every item so each one redraws in its selectable state, then shows the
                // bottom bar that marks the mode.
                fragment.onItemStateRangeChanged(0, fragment.getAllDatasSize(), false);
                refreshBottomRv(true);
            }
        }
        else {
            showSingletonToast("只有班主任才可以删除相册");
        }
        return true;
    }


    @Override
    protected void initTitleBar() {
        mBtnBack.setVisibility(View.VISIBLE);
        mImgBtnAdd.setVisibility(View.VISIBLE);
        mImgBtnExamine.setVisibility(View.VISIBLE);

        mImgBtnExamine.setImageResource(R.drawable.class_time_examine);
        mImgBtnAdd.setImageResource(R.drawable.class_time_add);

        if (!getPresenter().isChangeClassEnable()) {
            mIvDownArrow.setVisibility(View.GONE);
        }
        // Runs last so tab-specific visibility overrides the VISIBLE values set just above.
        refreshTitleBtn();
    }

    private void refreshTitleBtn() {
        // Example: on the video tab both upload and examine are hidden; on the photo tab each is
        // shown only if the presenter's upload or examine flag allows it.
        if (mViewPager.getCurrentItem() == POSITION_VIDEO_FRAGMENT) {
            mImgBtnAdd.setVisibility(View.GONE);
            mImgBtnExamine.setVisibility(View.GONE);
        }
        else if (mViewPager.getCurrentItem() == POSITION_PHOTO_FRAGMENT) {
            mImgBtnAdd.setVisibility(getPresenter().isUploadEnable() ? View.VISIBLE :
                    View.GONE);
            mImgBtnExamine.setVisibility(getPresenter().isExamineEnable() ? View.VISIBLE :
                    View.GONE);
        }
    }

    private void refreshBottomRv(boolean isSelectEable) {
        // The rename icon appears only on the photo tab, matching onEditAlbumName, which renames
        // photo albums only.
        if (mViewPager.getCurrentItem() == POSITION_PHOTO_FRAGMENT) {
            mIvEdit.setVisibility(View.VISIBLE);
        }
        else {
            mIvEdit.setVisibility(View.GONE);
        }

        if (isSelectEable) {
            mRlBottom.setVisibility(View.VISIBLE);
        }
        else {
            mRlBottom.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.titlebar_ll_title)
    public void switchClass() {
        // When switching is not allowed the tap does nothing, and initTitleBar has already hidden
        // the down arrow.
        if (getPresenter().isChangeClassEnable()) {
            showChangeClassDialog();
        }

    }

    @OnClick(R.id.titlebar_imgbtn_right_second)
    public void onClickExamine() {
        ExaminePhotoActivity.startActivity(this, getPresenter().getCurrentClassId());
    }

    @OnClick(R.id.titlebar_imgbtn_right)
    public void onClickUpload() {
        ClassTimeUploadActivity.startActivity(this, getPresenter().getCurrentClassId());
    }

    @OnClick(R.id.class_time_tv_cancel)
    public void cancleMultiMode() {
        SelectableListFragment<AlbumInfoBean> fragment = getCurSelectableFragment();
        AlbumGridAdapter adapter = getCurAdapter();
        // Clears the selections before restoring the -1 limit and non-selectable adapter, then
        // redraws all items. Hiding the bar makes item clicks open albums again.
        fragment.undoAll();
        fragment.setSelectLimit(-1);
        adapter.setSelectable(false);
        adapter.notifyItemRangeChanged(0, fragment.getAllDatasSize());
        refreshBottomRv(false);
    }

    @OnClick(R.id.class_time_iv_edit)
    public void onClickEditAlbumName() {
        SelectableListFragment<AlbumInfoBean> fragment = getCurSelectableFragment();
        int selectCount = fragment.getSelectedSize();
        // Exactly one album must be selected. For example, with 2 selected the first toast is
        // shown, and with 0 the second.
        if (selectCount > 1) {
            showToast("请只选择一个选项");
        }
        else if (selectCount < 1) {
            showToast("请选择一个选项");
        }
        else {
            // The selected album is captured before the dialog opens, and its album id is sent
            // with the entered name.
            final AlbumInfoBean bean = fragment.getSelectedDatas().get(0);
            MSDialogFragmentHelper.showInsertDialog(getSupportFragmentManager(), "请输入新名字", result -> {
                // An empty name keeps the dialog flow from reaching the presenter.
                if (Check.isEmpty(result)) {
                    showToast("名字不能为空");
                    return;
                }
                onEditAlbumName(bean, result);

            }, true);
        }
    }

    private void onEditAlbumName(AlbumInfoBean bean, String result) {
        mProgressDilog = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在修改...", false);
        getPresenter().editPhotoAlbumName(bean.getAlbumId(),result);
    }

    @Override
    public void onEditAlbumNameFinish(boolean isSuccess) {
        if (mProgressDilog != null) {
            mProgressDilog.dismiss();
        }
        // Multi-select is left on both success and failure; only success triggers a reload of the
        // tab's data.
        cancleMultiMode();
        if (isSuccess) {
            getCurSelectableFragment().onRefresh();
            showToast("修改成功");
        }
        else {
            showToast("修改失败，请检查您的网络设置并重试");
        }
    }

    @OnClick(R.id.class_time_iv_delete)
    public void deleteAlbums() {
        // With nothing selected, no dialog is shown and the presenter is not called.
        if (getCurSelectableFragment().getSelectedDatas().isEmpty()) {
            showToast("请至少选择一个相册");
            return;
        }
        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "确定删除照片？",
                result -> {
                    // Any result other than the positive button leaves the selection untouched.
                    if (result == DialogInterface.BUTTON_POSITIVE) {
                        mProgressDilog = DialogFragmentHelper.showProgress(getSupportFragmentManager(),
                                "正在删除...", false);
                        // The current tab decides whether the selection goes to photo or video
                        // album deletion.
                        if (mViewPager.getCurrentItem() == POSITION_PHOTO_FRAGMENT) {
                            getPresenter().deletePhotoAlbums(getCurSelectableFragment().getSelectedDatas());
                        } else {
                            getPresenter().deleteVideoAlbums(getCurSelectableFragment().getSelectedDatas());
                        }
                    }
                });
    }

    @Override
    public void onDeleteAlbumsFinish(boolean isSuccess) {
        if (mProgressDilog != null) {
            mProgressDilog.dismiss();
        }
        cancleMultiMode();
        if (isSuccess) {
            getCurSelectableFragment().onRefresh();
            showToast("删除成功");
        }
        else {
            showToast("删除失败，请检查您的网络设置并重试");
        }
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        SelectableListFragment<AlbumInfoBean> fragment = getCurSelectableFragment();

        // The first back press while selecting only leaves multi-select; the next one closes the
        // screen.
        if (fragment.isSelectable()) {
            cancleMultiMode();
        }
        else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and goes through back() so multi-select is left first; other keys
        // go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showChangeClassDialog() {
        List<String> classNames = getPresenter().getClassNameList();
        // The index picked from this list is passed to changeClass, so the list order must match
        // the presenter's class order.
        MSDialogFragmentHelper.showListDialog(getSupportFragmentManager(), "选择班级", classNames
                .toArray(new String[classNames.size()]), this::changeClass, true);
    }

    private void changeClass(int index) {

        // The presenter is switched first, so the id and name read just after belong to the new
        // class.
        getPresenter().changeClass(index);
        String classId = getPresenter().getCurrentClassId();
        String className = getPresenter().getCurrentClassName();

        mTvTitle.setText(className);
        mPhotoModel.changeClass(classId);
        mVideoModel.changeClass(classId);


        // A fragment that has not been initialised yet is left alone; its model already holds the
        // new class id.
        if (mPhotoFragment.isInited()) {
            mPhotoFragment.onRefresh();
        }
        if (mVideoFragment.isInited()) {
            mVideoFragment.onRefresh();
        }
    }

    @Override
    protected void onPageSelected(int position) {
        // Each tab keeps its own selection mode. For example, with the photo tab in multi-select,
        // moving to an idle video tab hides the bar, and moving back shows it again.
        refreshBottomRv(getCurSelectableFragment().isInited() && getCurSelectableFragment()
                .isSelectable());
        refreshTitleBtn();
    }

    private SelectableListFragment<AlbumInfoBean> getCurSelectableFragment() {
        // Any index other than the photo position maps to the video tab, as does getCurAdapter
        // below.
        return mViewPager.getCurrentItem() == POSITION_PHOTO_FRAGMENT ? mPhotoFragment :
                mVideoFragment;
    }

    private AlbumGridAdapter getCurAdapter() {
        return mViewPager.getCurrentItem() == POSITION_PHOTO_FRAGMENT ? mPhotoAdapter :
                mVideoAdapter;
    }

    @Override
    protected ClassTimeContact.Presenter onCreatePresenter() {
        return new ClassTimePresenter(this, this, getIntent().getStringExtra(KEY_CLASS_ID));
    }

    @Subscribe
    public void onAlbumChange(OnPhotoAlbumsRefreshEvent event) {
        // Only the photo tab reloads on this event; the video tab is left as it is.
        mPhotoFragment.onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause so the analytics time covers only
        // the visible period.
        MobclickAgent.onPageStart("班级时光");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("班级时光");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Records the class-time last-use time, then stops receiving bus events.
        LastUpdateTimeManager.getInstance(this).updateClassTimeLastUseTime();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // 非多选模式下打开相册，多选模式下切换选中状态
        if (mRlBottom.getVisibility()==View.GONE) {
            // The position indexes the photo fragment's full data list, and the album is opened
            // for the current class id.
            ClassTimePhotoGridActivity.startActivity(this, mPhotoFragment.getAllDatas().get(position), getPresenter().getCurrentClassId());
        }
        else {
            mPhotoFragment.selectOrUndo(position);
        }

    }
}
