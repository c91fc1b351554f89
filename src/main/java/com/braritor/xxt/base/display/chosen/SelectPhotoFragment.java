package com.braritor.xxt.base.display.chosen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.album.classtime.upload.OnChosenPhotoDeleteEvent;
import com.braritor.xxt.album.classtime.upload.DisplayUploadPhotosActivity;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.display.util.AutoFixHelper;
import com.evsatro.mothership.view.util.ScreenUtil;
import com.braritor.xxt.base.img.ChooseImageActivity;
import com.braritor.xxt.base.img.event.ImageSelectedFinishedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传照片控件于一体的Fragment
 *
 * Fragment for uploading
 * <p>
 * 该Fragment使用了AutoFixHelper，这样就可以在{@link #init(Bundle)}中使用AutoFix功能
 * <p>
 */
public class SelectPhotoFragment extends Fragment implements MSClickableAdapter.OnItemClickListener, MSClickableAdapter.OnItemLongClickListener, SelectPhotoAdapter.onDeleteListener {
    private static final String KEY_COLUMN_NUM = "column_num";
    private static final String KEY_MARGIN_SIZE = "margin_size";
    private static final String KEY_MAX_SIZE = "max_size";
    private static final String KEY_AUTO_FIX = "auto_fix";
    private static final String KEY_NEED_DELETE = "need_delete";
    /**
     * Uses the runtime class, so subclasses log under their own name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private RecyclerView mRvPhoto;
    private SelectPhotoAdapter mAdapter;

    private AutoFixHelper mAutoFixHelper;
    private OnPhotoClickListener mOnPhotoClickListener;
    private OnPhotoLongClickListener mOnPhotoLongClickListener;
    private int mPhotoMaxSize;
    private boolean mOpenAutoFix;
    private List<String> mPhotoPath;
    private boolean mIsNeedDelete;

    /**
     * 创建一个SelectPhotoFragment
     * 使用默认设置的间隔（2）的方式创建
     * 必须使用该种方法创建Fragment
     *
     * @param columnNum    列数
     * @param photoMaxSize 最大图片数量
     * @see #newInstance(int, int, boolean)
     * @see #newInstance(int, int, int)
     * Creates a SelectPhotoFragment
     * Use the default setting interval
     * @param columnNum    Column count
     * @param photoMaxSize Maximum picture number
     * @see #newInstance(int, int, boolean)
     * @see #newInstance(int, int, int)
     */
    public static SelectPhotoFragment newInstance(int columnNum, int photoMaxSize) {
        // Uses a margin of 2 and leaves auto fix off.
        return newInstance(columnNum, photoMaxSize, 2);
    }

    /**
     * 创建一个SelectPhotoFragment
     * 使用指定设置的间隔的方式创建
     * 必须使用该种方法创建Fragment
     *
     * @param columnNum    列数
     * @param photoMaxSize 最大图片数量
     * @param marginSize   图片之间的间距 （DP
     * @see #newInstance(int, int, boolean)
     * Creates a SelectPhotoFragment
     * Use the given interval
     * @param columnNum    Column count
     * @param photoMaxSize Maximum picture number
     * @see #newInstance(int, int, boolean)
     */
    public static SelectPhotoFragment newInstance(int columnNum, int photoMaxSize, int marginSize) {
        return newInstance(columnNum, photoMaxSize, marginSize, false);
    }

    /**
     * 创建一个SelectPhotoFragment
     * 使用默认设置的间隔（2）的方式创建
     * 必须使用该种方法创建Fragment
     *
     * @param columnNum    列数
     * @param photoMaxSize 最大图片数量
     * @param isAutoFix    是否启用自动适配（如果打开后，自动适配会根据{@link AutoFixHelper}计算控件大小)
     * @see AutoFixHelper
     * @see #newInstance(int, int, int, boolean)
     * <p>
     * Creates a SelectPhotoFragment
     * Use the default setting interval
     * @param columnNum    Column count
     * @param photoMaxSize Maximum picture number
     * @param isAutoFix    Whether to enable automatic adaptation
     * @see AutoFixHelper
     * @see #newInstance(int, int, int, boolean)
     */
    public static SelectPhotoFragment newInstance(int columnNum, int photoMaxSize, boolean isAutoFix) {
        // Uses the default margin of 2.
        return newInstance(columnNum, photoMaxSize, 2, isAutoFix);
    }

    /**
     * 创建一个SelectPhotoFragment
     * 使用指定设置
     * 必须使用该种方法创建Fragment
     *
     * @param columnNum    列数
     * @param photoMaxSize 最大图片数量
     * @param marginSize   图片之间的间距 （DP
     * @param isAutoFix    是否启用自动适配（如果打开后，自动适配会根据{@link AutoFixHelper}计算控件大小)
     * @see AutoFixHelper
     * <p>
     * Creates a SelectPhotoFragment
     * Use the given settings
     * @param columnNum    Column count
     * @param photoMaxSize Maximum picture number
     * @see AutoFixHelper
     */
    public static SelectPhotoFragment newInstance(int columnNum, int photoMaxSize, int marginSize, boolean isAutoFix) {
        SelectPhotoFragment fragment = new SelectPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_COLUMN_NUM, columnNum);
        bundle.putInt(KEY_MAX_SIZE, photoMaxSize);
        bundle.putInt(KEY_MARGIN_SIZE, marginSize);
        bundle.putBoolean(KEY_AUTO_FIX, isAutoFix);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The whole view is this RecyclerView; no layout file is inflated.
        mRvPhoto = new RecyclerView(getActivity());
        return mRvPhoto;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    /**
     * 初始化内容
     * 子类可以重写该方法
     * <p>
     * Initialize the content
     * Subclasses may override this method
     */
    protected void init(Bundle savedInstanceState) {
        // Arguments are only set by newInstance; without them this Bundle is null. The defaults
        // apply only to keys it lacks.
        Bundle bundle = getArguments();
        mPhotoMaxSize = bundle.getInt(KEY_MAX_SIZE, 9);
        mOpenAutoFix = bundle.getBoolean(KEY_AUTO_FIX, false);
        int columnNum = bundle.getInt(KEY_COLUMN_NUM, 3);
        int marginSize = bundle.getInt(KEY_MARGIN_SIZE, 2);
        int viewWidth = ScreenUtil.getScreenWidth(getActivity());

        // The helper exists only when auto fix is on; tryAutoFix checks the same flag before using
        // it.
        if (mOpenAutoFix) {
            mAutoFixHelper = new AutoFixHelper(mRvPhoto, viewWidth, columnNum, marginSize);
        }

        initRecyclerView(viewWidth, columnNum, marginSize);

        // init runs every time the view is created, but registration lasts until onDestroy, so
        // registering again must be avoided.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
    }

    private void initRecyclerView(int viewWidth, int columnNum, int marginSize) {
        // A fresh list on each init, so photos chosen before the view was recreated are not kept
        // here.
        mPhotoPath = new ArrayList<>();

        // without auto fix there is no helper, so the arguments are used directly
        if (mAutoFixHelper != null) {
            columnNum = mAutoFixHelper.getColumnNum();
            marginSize = mAutoFixHelper.getMarginSize();
        }

        mAdapter = new SelectPhotoAdapter(
                R.drawable.chose_add,
                mPhotoPath,
                viewWidth,
                columnNum,
                mPhotoMaxSize,
                marginSize, this);

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLongClickListener(this);

        // The span count must equal the column count given to the adapter, so cell widths match
        // the grid.
        mRvPhoto.setLayoutManager(new GridLayoutManager(getActivity(), columnNum));
        mRvPhoto.setAdapter(mAdapter);

        // First sizing pass, made while the list is still empty.
        tryAutoFix(0);
    }

    /**
     * 用于自动适配
     */
    private void tryAutoFix(int position) {
        if (mOpenAutoFix) {
            mAutoFixHelper.tryAutoFix(position);
        }
    }

    @Subscribe
    public void onReceiveImageEvent(ImageSelectedFinishedEvent event) {
        // Only the picker started by this instance carries its hashCode (passed at startActivity
        // below), so other SelectPhotoFragments on the bus ignore the result.
        if (event.requestHashcode == hashCode()) {
            // Index the add tile held before the append; the new paths start here.
            int startRefreshPosition = mPhotoPath.size();
            mPhotoPath.addAll(event.selectedImagesPath);
            // Item count is photos plus the add tile, so 4 photos give 5 items.
            tryAutoFix(mPhotoPath.size() + 1);
            mAdapter.notifyItemRangeInserted(startRefreshPosition, event.selectedImagesPath.size());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.d(TAG, "onItemClick: 点击了图片" + position);
        if (isAddPosition(position)) {
            // Remaining free slots; with a maximum of 9 and 7 chosen, the picker opens allowing 2
            // more.
            int num = mPhotoMaxSize - mPhotoPath.size();
            if (num == 0) {
                new Toastor(getActivity()).getSingleLongToast("最多选择9张图片").show();
            } else {
                ChooseImageActivity.startActivity(getActivity(), num, hashCode());
            }
        } else {
            if (mOnPhotoClickListener != null) {
                // The listener gets a copy, so changes it makes do not reach this fragment's list.
                mOnPhotoClickListener.onClick(getChosenPhotoList(), position);
            } else {
                // The cast holds because mPhotoPath is always created as an ArrayList in
                // initRecyclerView.
                DisplayUploadPhotosActivity.startActivity(getActivity(), (ArrayList<String>) mPhotoPath, position);
            }
        }
    }

    /**
     * Delivered on the main thread because removal touches the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveScoreEvent(OnChosenPhotoDeleteEvent event) {
        Log.d(TAG, "收到删除照片事件");
        int position = event.position;
        removeChosenPhoto(position);
    }

    /**
     * 切换Adapter的删除模式
     */
    @Override
    public boolean onItemLongClick(View view, int position) {
        // A long press on the add tile changes nothing but is still consumed by returning true.
        if (!isAddPosition(position)) {
            if (mAdapter.checkIsDeleteModel()) {
                mAdapter.setDeleteModel(false);
            } else {
                mAdapter.setDeleteModel(true);
            }
            // Only photo cells are redrawn; the add tile is left as is.
            mAdapter.notifyItemRangeChanged(0, mPhotoPath.size());
            if (mOnPhotoLongClickListener != null) {
                mOnPhotoLongClickListener.onLongClick(getChosenPhotoList(), position);
            }
        }
        return true;
    }

    /**
     * 移除图片
     */
    public void removeChosenPhoto(int position) {
        // Position must be a photo index from 0 to size-1; List.remove throws
        // IndexOutOfBoundsException otherwise.
        mPhotoPath.remove(position);
        // Counts the remaining photos plus the add tile.
        tryAutoFix(mPhotoPath.size() + 1);
        mRvPhoto.getAdapter().notifyItemRemoved(position);
    }

    /**
     * 是否是添加的位置
     */
    private boolean isAddPosition(int pos) {
        // The add tile always sits right after the last photo, so its index equals the photo
        // count; with 3 photos it is position 3.
        return pos == mPhotoPath.size();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; it spans the whole fragment life, not the view's.
        EventBus.getInstance().unregister(this);
    }

    /**
     * 获取当前Fragment中的所有已选图片
     */
    public ArrayList<String> getChosenPhotoList() {
        // Returns a copy so callers cannot change the fragment's list.
        ArrayList<String> list = new ArrayList<>();
        list.addAll(mPhotoPath);
        return list;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        mOnPhotoClickListener = listener;
    }

    public void setOnPhotoLongClickListener(OnPhotoLongClickListener listener) {
        mOnPhotoLongClickListener = listener;
    }

    @Override
    public void delete(int position) {
        Log.d(TAG, "delete: 准备删除第" + position + "张图片");
        removeChosenPhoto(position);
    }

    public boolean checkIsDeleteModel() {
        return mAdapter.checkIsDeleteModel();
    }

    public void exitDeleteModel() {
        mAdapter.setDeleteModel(false);
        mAdapter.notifyItemRangeChanged(0, mPhotoPath.size());
    }

    public interface OnPhotoLongClickListener {
        boolean onLongClick(List<String> pics, int position);
    }

    public interface OnPhotoClickListener {
        void onClick(List<String> pics, int index);
    }
}
