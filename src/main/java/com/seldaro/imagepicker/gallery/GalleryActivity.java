/*
 * Hosts a three-column selectable grid of media, reads an optional strategy and a select limit
 * from the launching intent, and returns the chosen items to the caller. The strategy supplies the
 * grid adapter and the data type, and a GalleryStrategyModel built on it feeds the grid fragment,
 * with the storage permission state passed in at launch. Tapping a cell opens PreviewActivity, and
 * its result is merged back into the grid's selection. Tapping a cell's select icon toggles that
 * cell directly. A folder popup, built on first use, switches the model's folder and refreshes the
 * grid.
 */
package com.seldaro.imagepicker.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.ImagePicker;
import com.seldaro.imagepicker.R;
import com.seldaro.imagepicker.list.selectable.SelectableListFragment;
import com.seldaro.imagepicker.strategy.base.AbsStrategy;
import com.seldaro.imagepicker.strategy.impl.ImageStrategy;

import java.util.ArrayList;
import java.util.List;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

/**
 * 图片选择
 */

public class GalleryActivity extends AppCompatActivity implements MSPermissionCallback, View.OnClickListener, MSClickableAdapter.OnItemClickListener,
        GalleryAdapter.OnSelectStateClickListener, GalleryPopupWindow.OnItemClickListener {


    /**
     * Only replaces what getIntent returns from now on; the grid, strategy and limit already built
     * from the first intent are not rebuilt.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * Without a strategy extra, initListFragment falls back to an ImageStrategy.
     */
    public static void startForResult(Activity context, int requestCode, int selectLimit) {
        Intent starter = new Intent(context, GalleryActivity.class);
        starter.putExtra(KEY_SELECT_LIMIT, selectLimit);
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * The strategy travels as a Parcelable extra and is read back with getParcelableExtra, so it
     * must survive parcelling.
     */
    public static void startForResult(Fragment context, int requestCode, int selectLimit, AbsStrategy strategy) {
        Intent starter = new Intent(context.getContext(), GalleryActivity.class);
        starter.putExtra(KEY_SELECT_LIMIT, selectLimit);
        starter.putExtra(KEY_STRATEGY, strategy);
        context.startActivityForResult(starter, requestCode);
    }

    public static void startForResult(Fragment context, int requestCode, int selectLimit) {
        Intent starter = new Intent(context.getContext(), GalleryActivity.class);
        starter.putExtra(KEY_SELECT_LIMIT, selectLimit);
        context.startActivityForResult(starter, requestCode);
    }


    /**
     * Request code for PreviewActivity; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_CODE_PREVIEW = 0x222;
    public static final String KEY_STRATEGY = "key_strategy";
    private static final String KEY_SELECT_LIMIT = "key_select_limit";
    private static final String KEY_IS_VIDEO = "key_is_video";
    ImageView mBtnTitilebarBack;
    TextView mTvTitleName;
    TextView mTvFinished;
    Toolbar mToolbar;

    private Toastor mToastor;
    private SelectableListFragment<ImageBean> mSelectableListFragment;
    private GalleryModel mGalleryModel;
    private AbsStrategy mStrategy;
    /**
     * Read-storage is the only permission checked before loading and requested when missing.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    FrameLayout mFlListContainer;
    RelativeLayout mRlBottomBar;

    TextView mTvChangeDir;
    TextView mTvPreview;
    private GalleryPopupWindow mImgFolderPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_gallery);
        init(savedInstanceState);

    }

    protected void init(Bundle savedInstanceState) {
        initView();
        initListener();
        initTitlebar();
        initListFragment();
    }

    private void initView() {
        mRlBottomBar = (RelativeLayout) findViewById(R.id.choose_img_rl_bottom_bar);
        mTvChangeDir = (TextView) findViewById(R.id.choose_img_tv_dir);
        mTvPreview = (TextView) findViewById(R.id.choose_img_tv_preview);
        mTvTitleName = (TextView) findViewById(R.id.common_tv_title);
        mBtnTitilebarBack = (ImageView) findViewById(R.id.common_iv_left);
        mToolbar = (Toolbar) findViewById(R.id.common_toolbar);
        mFlListContainer = (FrameLayout) findViewById(R.id.choose_img_rv);
        mTvFinished = (TextView) findViewById(R.id.common_tv_right);
    }

    private void initListener() {
        mTvPreview.setOnClickListener(this);
        mBtnTitilebarBack.setOnClickListener(this);
        mTvFinished.setOnClickListener(this);
        mTvChangeDir.setOnClickListener(this);
    }

    private void initTitlebar() {
        mBtnTitilebarBack.setImageResource(R.drawable.imagepicker_titlebar_selector_back);
        mTvFinished.setOnClickListener(this);
        mTvFinished.setText("完成");
        mTvTitleName.setText("选择");
    }

    private void initListFragment() {
        //检查权限
        boolean hasPermission = MSPermissions.checkPermissions(this, PERMISSIONS);
        //获取策略
        mStrategy = getIntent().getParcelableExtra(KEY_STRATEGY);
        // Both branches end with a model built on the strategy and the permission state found
        // above; onGrantedAll later flips that state to true.
        if (mStrategy != null) {
            mGalleryModel = new GalleryStrategyModel(mStrategy, hasPermission);
        } else {
            mStrategy = new ImageStrategy();
            mGalleryModel = new GalleryStrategyModel(mStrategy, hasPermission);
        }

        //选择数量
        int limit = getIntent().getIntExtra(KEY_SELECT_LIMIT, 9);

        //获取适配器
        GalleryAdapter adapter = mStrategy.getListAdapter();
        // Both listeners are set before the adapter goes to the fragment: item taps open preview,
        // select-icon taps toggle selection.
        adapter.setOnItemClickListener(this);
        adapter.setOnSelectStateClickListener(this);

        mSelectableListFragment = ImagePicker.pickForSelect(new GridLayoutManager(this, 3),
                adapter, mGalleryModel, limit);
        // Refresh and load-more are turned off because GalleryModel's pre-refresh and load-more
        // return null; reloads happen only through the onRefresh calls in this class.
        mSelectableListFragment.setMultiDatasEnable(true);
        mSelectableListFragment.setRefreshEnable(false);
        mSelectableListFragment.setLoadMoreEnable(false);
        mSelectableListFragment.setSelectLimit(limit);

        // Allowing state loss keeps the commit from throwing if the state has already been saved.
        // It runs at once, so a list fragment the system restored, which has no adapter or model,
        // is replaced before it builds its view.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.choose_img_rv, mSelectableListFragment)
                .commitNowAllowingStateLoss();
        // The fragment is committed before the request so that onGrantedAll has a fragment to
        // refresh when the grant arrives.
        if (!hasPermission) {
            //申请权限
            MSPermissions.request(this, PERMISSIONS, this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The preview button reuses onItemClick with a null view and position 0, so preview opens
        // on the first item of the whole list; onItemClick never reads the view.
        if (id == R.id.common_tv_right) {
            onSelectFinished();
        } else if (id == R.id.choose_img_tv_preview) {
            //事件穿透
            onItemClick(null, 0);
        } else if (id == R.id.common_iv_left) {
            finish();
        } else if (id == R.id.choose_img_tv_dir) {
            showChooseImgFolderPopupwindow();
        }
    }

    /**
     * Returns the selection twice, as ImageBean parcelables and as a list of their urls in the
     * same order; with nothing selected it only shows a toast and stays open.
     */
    private void onSelectFinished() {
        if (mSelectableListFragment.getSelectedSize() > 0) {
            Intent intent = new Intent();
            ArrayList<ImageBean> imageBeanList = mSelectableListFragment.getSelectedDatas();
            ArrayList<String> selectedImageString = new ArrayList<>();
            intent.putParcelableArrayListExtra(GalleryConstants.KEY_SELECTED_IMAGES_BEAN, imageBeanList);
            for (ImageBean imageBean : imageBeanList) {
                selectedImageString.add(imageBean.getUrl());
            }
            intent.putStringArrayListExtra(GalleryConstants.KEY_SELECTED_IMAGES_STRING, selectedImageString);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showToast("还没有选择");
        }
    }

    /**
     * Preview gets the full list, the current selection, the limit and the start position; its
     * answer comes back through onActivityResult under REQUEST_CODE_PREVIEW.
     */
    @Override
    public void onItemClick(View view, int position) {
        // A video strategy is passed to preview as the video flag.
        PreviewActivity.startForResult(this, REQUEST_CODE_PREVIEW,
                mSelectableListFragment.getAllDatas(),
                mSelectableListFragment.getSelectedDatas(),
                mSelectableListFragment.getSelectLimit(),
                position,
                mStrategy.getDataType() == DATA_TYPE_VIDEO);
    }

    /**
     * Called by GalleryAdapter when a cell's select icon is tapped, with that cell's adapter
     * position.
     */
    @Override
    public void onClick(View view, int position) {
        mSelectableListFragment.selectOrUndo(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK preview result changes anything; a cancelled preview leaves the selection as
        // it was.
        switch (requestCode) {
            case REQUEST_CODE_PREVIEW:
                if (resultCode == RESULT_OK) {
                    decodePreviewResult(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Merges preview's selection into the grid without reselecting unchanged items. Each
     * previously selected bean is removed from the returned list by equals; a bean not found there
     * was dropped in preview and is undone. Whatever is left in the list is new and gets selected.
     * Example: grid had {A, B}, preview returns {B, C}: A is undone, B is matched and removed, C
     * is left over and selected, giving {B, C}.
     */
    private void decodePreviewResult(Intent data) {
        ArrayList<ImageBean> selected = data.getParcelableArrayListExtra(GalleryConstants.KEY_SELECTED_IMAGES_BEAN);
        boolean isFinished = data.getBooleanExtra(GalleryConstants.KEY_IS_FINISHED, false);

        if (selected != null) {
            List<ImageBean> lastSelected = mSelectableListFragment.getSelectedDatas();

            for (ImageBean bean : lastSelected) {
                if (!selected.remove(bean)) {
                    //这个图片回退掉
                    mSelectableListFragment.undo(bean);
                }
            }
            //选中
            for (ImageBean bean : selected) {
                mSelectableListFragment.select(bean);
            }
        }

        // The finish flag is honoured even when no list came back, and onSelectFinished still
        // refuses an empty selection with a toast.
        if (isFinished) {
            onSelectFinished();
        }

    }

    private void showChooseImgFolderPopupwindow() {
        List<ImageBean> allDatas = mGalleryModel.getAllData();
        List<ImageFolderBean> folderList = mGalleryModel.getFolderList();

        // With no folders the popup is never built and a toast is shown instead.
        if (Check.isEmpty(folderList)) {
            showToast("搜索不到相册文件夹");
        } else {
            // Built on the first tap only and then reused, so its rows and the all-items count
            // reflect the model's lists at that moment.
            if (null == mImgFolderPopup) {
                initChooseImgFolderPopupWindow(allDatas, folderList);
            }
            mImgFolderPopup.showAboveLocation(mRlBottomBar);
        }
    }

    /**
     * Prepends an all-items row with path "/", the first item's url as cover and the full item
     * count (0 when allDatas is null). The folder rows therefore sit one position lower, and
     * findFolder maps a row back to its entry. Example: three folders give four rows. The popup
     * takes the list container's height at build time.
     */
    private void initChooseImgFolderPopupWindow(List<ImageBean> allDatas, List<ImageFolderBean> data) {
        List<ImageFolderBean> tempAll = new ArrayList<>();
        String firstImage = null;
        if (allDatas != null && allDatas.size() > 0) {
            firstImage = allDatas.get(0).getUrl();
        }
        tempAll.add(new ImageFolderBean("/", firstImage, "全部", allDatas != null ? allDatas.size() : 0));
        tempAll.addAll(data);
        mImgFolderPopup = new GalleryPopupWindow(LayoutInflater.from(getApplicationContext()).inflate(R.layout.imagepicker_popup_choose_img_folderlist, null),
                R.id.choose_img_rv_folder,
                RecyclerView.LayoutParams.MATCH_PARENT,
                mFlListContainer.getHeight(), true, tempAll);

        mImgFolderPopup.setOnItemClickListener(new GalleryPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                changeImageFolder(mImgFolderPopup.findFolder(position));
            }
        });
    }

    /**
     * 刷新
     *
     * @param currentFolder
     */
    private void changeImageFolder(ImageFolderBean currentFolder) {
        // The folder must be set before onRefresh so the reload reads from it.
        mGalleryModel.setFolderBean(currentFolder);
        mSelectableListFragment.onRefresh();
        mTvChangeDir.setText(currentFolder.getName());
        mImgFolderPopup.dismiss();
    }

    @Override
    public void onGrantedAll(String[] permissions) {
        // Flag first, then refresh, since the first load ran while the model was told permission
        // was missing.
        mGalleryModel.setHasPermission(true);
        mSelectableListFragment.onRefresh();
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        // Finishing without setResult hands RESULT_CANCELED back to the caller.
        showToast("权限不足，无法查看，请允许访问权限");
        finish();
    }

    private void showToast(String text) {
        // One Toastor is created on first use and reused.
        if (mToastor == null) {
            mToastor = new Toastor(this);
        }
        mToastor.showToast(text);
    }
}
