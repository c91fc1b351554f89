/*
 * Keeps a list of chosen ImageBeans and shows it in a RecyclerView that it builds itself. The list
 * can have an add cell at the front or back, and that cell disappears once the list is full. The
 * factories put the list and max size in the arguments, which init reads during onCreateView; the
 * adapter, layout manager and strategy are set straight on the instance. Tapping the add cell
 * leads through the camera-or-gallery dialog, onDataResult and, for the camera, a permission
 * request, and results return in onActivityResult. Every list change is mirrored to the adapter
 * with notify calls shifted around the add cell.
 */
package com.seldaro.imagepicker.chosen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.component.fragment.dialog.MSDialogFragmentHelper;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.ImagePicker;
import com.seldaro.imagepicker.camera.CameraActivity;
import com.seldaro.imagepicker.strategy.base.AbsStrategy;
import com.seldaro.imagepicker.strategy.impl.ImageStrategy;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

public class ChosenPhotoFragment extends Fragment implements MSClickableAdapter.OnItemClickListener, MSClickableAdapter.OnItemLongClickListener, MSPermissionCallback, IDialogResultListener<Integer> {
    /**
     * Arguments key for the initial ArrayList of beans; init reads it back and uses an empty list
     * when it is absent.
     */
    public static final String KEY_DATAS = "datas";
    /**
     * Arguments key for the cap that addItem and addItems enforce on mData.
     */
    protected static final String KEY_MAX_SIZE = "max_size";
    /**
     * 添加位置 list头部
     */
    public static final int POSITION_FIRST = 0;
    /**
     * 添加位置 list尾部
     */
    public static final int POSITION_LAST = -1;
    /**
     * 添加位置 不添加
     */
    public static final int POSITION_NONE = -2;
    /**
     * 从相册中选择
     */
    private static final int POSITION_GALLERY = 1;
    /**
     * 拍照
     */
    private static final int POSITION_TAKE_CAMERA = 0;


    /**
     * 请求码
     */
    private static final int CODE_REQUEST_GALLERY = 17;
    /**
     * Request code for CameraActivity; onActivityResult reads its result as one ImageBean under
     * CameraActivity.EXTRA_RESULT.
     */
    public static final int CODE_REQUEST_TAKE_CAMERA = 34;
    /**
     * 权限
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA
            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * 拍照和从相册中选的
     */
    protected static final String[] ITEMS = new String[]{"拍摄", "从相册中选择"};
    /**
     * Holds the same list as mData through setDatas, and every change to mData is followed by
     * setDatas plus a notify call so adapter positions stay in step.
     */
    protected BaseChosenPhotoAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRvPhoto;
    /**
     * Backing list owned by this fragment; it stays null until init runs, so the size getters
     * guard against null.
     */
    protected ArrayList<ImageBean> mData;
    /**
     * 最大数量
     */
    protected int mMaxSize;
    /**
     * 添加到list中的位置
     */
    protected int mAddPosition = POSITION_LAST;
    protected Toastor mToastor;
    protected OnPhotoClickListener mOnPhotoClickListener;
    private OnPhotoLongClickListener mOnPhotoLongClickListener;
    /**
     * 特殊位置Item的点击事件
     */
    protected OnSpecialClickListener mOnSpecialClickListener;
    /**
     * 选择模式
     */
    private int mSelectedMode = POSITION_GALLERY;
    /**
     * Its data type decides between the dialog and a direct local pick, and it is passed on to
     * CameraActivity; the first factory always uses ImageStrategy.
     */
    private AbsStrategy mStrategy;


    /**
     * Only the list and max size go into the arguments; the layout manager, adapter and strategy
     * are assigned to fields of the new instance.
     */
    public static ChosenPhotoFragment newInstance(int photoMaxSize, ArrayList<ImageBean> data,
                                                  RecyclerView.LayoutManager layoutManager, BaseChosenPhotoAdapter adapter) {
        ChosenPhotoFragment result;
        Bundle bundle;
        result = new ChosenPhotoFragment();
        bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_DATAS, data);
        bundle.putInt(KEY_MAX_SIZE, photoMaxSize);
        result.setArguments(bundle);
        result.mLayoutManager = layoutManager;
        result.mAdapter = adapter;
        result.mStrategy = new ImageStrategy();
        return result;
    }

    /**
     * Same as the factory above, but the caller supplies the strategy.
     */
    public static ChosenPhotoFragment newInstance(int photoMaxSize, ArrayList<ImageBean> data,
                                                  RecyclerView.LayoutManager layoutManager, BaseChosenPhotoAdapter adapter, AbsStrategy strategy) {
        ChosenPhotoFragment result;
        Bundle bundle;
        result = new ChosenPhotoFragment();
        bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_DATAS, data);
        bundle.putInt(KEY_MAX_SIZE, photoMaxSize);
        result.setArguments(bundle);
        result.mLayoutManager = layoutManager;
        result.mAdapter = adapter;
        result.mStrategy = strategy;
        return result;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The RecyclerView is created in code with no layout file, and it must exist before init
        // configures it.
        mRvPhoto = new RecyclerView(getContext());
        init();
        return mRvPhoto;
    }

    public int getSelectedSize() {
        // Returns 0 before onCreateView, because mData is only assigned in init.
        return mData == null ? 0 : mData.size();
    }

    private void init() {
        mToastor = new Toastor(getContext().getApplicationContext());
        // A missing key yields 0, and with a cap of 0 every addItem call is refused.
        mMaxSize = getArguments().getInt(KEY_MAX_SIZE);
        mData = getArguments().getParcelableArrayList(KEY_DATAS);
        // Substituting an empty list lets the remaining methods dereference mData without null
        // checks once the view exists.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Item click listeners are attached only here. The adapter shows the list from the
        // arguments.
        if (mAdapter != null) {
            mAdapter.setDatas(mData);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnLongClickListener(this);
        }
        mRvPhoto.setLayoutManager(mLayoutManager);
        mRvPhoto.setAdapter(mAdapter);

    }


    /**
     * DATA_TYPE_VIDEO goes straight to the local picker; any other type first asks for camera or
     * gallery. The remaining count comes from the adapter's max number, not from mMaxSize.
     */
    public void startPicking() {
        if (getPickNumLeft() > 0) {
            if (mStrategy.getDataType() != DATA_TYPE_VIDEO) {
                // This fragment is the dialog listener, so the tapped row index arrives in
                // onDataResult: 0 for the camera, 1 for the gallery.
                MSDialogFragmentHelper.showListDialog(getFragmentManager(), null, ITEMS, this, true);
            } else {
                // Video picking skips the camera choice; the picked beans come back to
                // onActivityResult under CODE_REQUEST_GALLERY.
                ImagePicker.pickLocal(this, CODE_REQUEST_GALLERY, getPickNumLeft(), mStrategy);
            }
        } else {
            mToastor.showToast("最多选择" + mMaxSize + "张图片");
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // For the add cell, an OnSpecialClickListener that returns true takes over the tap;
        // otherwise the same flow as startPicking runs.
        if (isAddPosition(position)) {
            if (mOnSpecialClickListener == null || !mOnSpecialClickListener.onClick(view)) {
                int numLeft = getPickNumLeft();
                if (numLeft <= 0) {
                    mToastor.showToast("最多选择" + mMaxSize + "张图片");
                } else {

                    if (mStrategy.getDataType() != DATA_TYPE_VIDEO) {
                        MSDialogFragmentHelper.showListDialog(getFragmentManager(), null, ITEMS, this, true);
                    } else {
                        ImagePicker.pickLocal(this, CODE_REQUEST_GALLERY, numLeft, mStrategy);
                    }
                }
                return;
            }
        } else {
            int dataPosition;
            // Data index mapping: only a front add cell on a list that is not full shifts
            // positions. For example, with a cap of 9, 3 beans and POSITION_FIRST, adapter
            // position 2 maps to bean 1.
            if (mAddPosition != POSITION_FIRST || mData.size() >= mMaxSize) {
                dataPosition = position;
            } else {
                dataPosition = position - 1;
            }
            // A listener returning true consumes the tap; otherwise the viewer opens over the
            // whole list at the mapped index.
            if (mOnPhotoClickListener == null || !mOnPhotoClickListener.onClick(view, position, dataPosition)) {
                ImagePicker.pickIntoPageActivity(getContext(), mData, dataPosition);
            }
        }
    }


    @Override
    public void onDataResult(Integer result) {
        // result is the index of the tapped ITEMS row, and any other value is ignored.
        switch (result) {
            case POSITION_TAKE_CAMERA:
                mSelectedMode = result;
                // The camera flow continues in onGrantedAll or onDenied once the request finishes.
                MSPermissions.request(getActivity(), PERMISSIONS, this);
                break;
            case POSITION_GALLERY:
                // The remaining count is taken from the adapter's max, as getPickNumLeft does.
                int numMax = mAdapter.getMaxNum() - mData.size();
                // A null strategy falls back to the image-only picker.
                if (mStrategy == null) {
                    ImagePicker.pickLocalImage(this, CODE_REQUEST_GALLERY, numMax);
                } else {
                    ImagePicker.pickLocal(this, CODE_REQUEST_GALLERY, numMax, mStrategy);
                }
                break;
        }
    }


    @Override
    public void onGrantedAll(String[] permissions) {
        // The camera is launched only on this path, after every permission has been granted.
        onTakeCamera();
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        // The camera is not opened here; the user only sees a toast.
        mToastor.showToast("未授予相机权限，无法打开相机");
    }


    @Override
    public boolean onItemLongClick(View view, int position) {
        // A long press on the add cell does nothing, but it is still reported as consumed.
        if (isAddPosition(position)) {
        } else {
            final int dataPosition;
            // Same data index mapping as onItemClick.
            if (mAddPosition != POSITION_FIRST || mData.size() >= mMaxSize) {
                dataPosition = position;
            } else {
                dataPosition = position - 1;
            }
            if (mOnPhotoLongClickListener == null || !mOnPhotoLongClickListener.onLongClick(view, position, dataPosition)) {
                // dataPosition is captured as a final value, so the dialog deletes the index seen
                // at the time of the long press.
                MSDialogFragmentHelper.showConfirmDailog(getChildFragmentManager(), "是否删除该图片?", new IDialogResultListener<Integer>() {
                    @Override
                    public void onDataResult(Integer result) {
                        if (result == DialogInterface.BUTTON_POSITIVE) {
                            deleteItem(dataPosition);
                        }
                    }
                });
            }
        }
        // Always returns true, so the long press never falls through to a normal click.
        return true;
    }

    /**
     * A bean of DATA_TYPE_VIDEO counts as a video here.
     */
    private boolean hasVideo(List<ImageBean> beans) {
        boolean isVideo = false;
        // Stops at the first video; an empty list yields false.
        for (ImageBean bean : beans) {
            if (bean.getDataType() == DATA_TYPE_VIDEO) {
                isVideo = true;
                break;
            }
        }
        return isVideo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CODE_REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    List<ImageBean> newData = data.getParcelableArrayListExtra(ImagePicker.KEY_SELECTED_IMAGES_BEAN);
                    // Accepted only when the list holds no video, and either the batch has no
                    // video or both the batch and the list hold at most one bean. For example, an
                    // empty list plus a batch of [video, image] is refused with the toast.
                    if (!hasVideo(getChosenPhotoBeanList()) && (!hasVideo(newData) || (newData.size() <= 1 && getChosenPhotoBeanList().size() <= 1))) {
                        // addItems still refuses the whole batch if it would go past mMaxSize.
                        addItems(newData);
                    } else {
                        Toast.makeText(getActivity(), "只能选择一个视频或多个图片", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case CODE_REQUEST_TAKE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    ImageBean newData = data.getParcelableExtra(CameraActivity.EXTRA_RESULT);
                    // Accepted only when the list holds no video, and either the list is empty or
                    // the new bean is not a video; so a video can only be the first item.
                    if (!hasVideo(getChosenPhotoBeanList()) && ((getChosenPhotoBeanList().size() <= 0) || (newData.getDataType() != DATA_TYPE_VIDEO))) {
                        addItem(newData);
                    } else {
                        Toast.makeText(getActivity(), "只能选择一个视频或多个图片", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @IntDef({POSITION_NONE, POSITION_FIRST, POSITION_LAST})
    @Retention(RetentionPolicy.SOURCE)
    @interface AddPosition {
    }

    public boolean addItem(ImageBean data) {
        // Appends at the end of the data list.
        return addItem(data, mData.size());
    }


    public boolean addItem(ImageBean data, int position) {
        // A null bean or a full list is refused without touching the adapter.
        if (data == null || mData.size() >= mMaxSize) {
            return false;
        }
        // Appending uses add(E); any other index uses add(int, E), which throws
        // IndexOutOfBoundsException outside 0 to size.
        if (position == mData.size()) {
            mData.add(data);
        } else {
            mData.add(position, data);
        }
        // position is a data index; notifyItemAdd converts it to adapter positions.
        notifyItemAdd(position, 1);
        return true;
    }


    /**
     * Turns a data-index insert into adapter notifications. mData has already grown, so a size at
     * the cap means the add cell has just vanished.
     */
    private void notifyItemAdd(int position, int itemCount) {
        mAdapter.setDatas(mData);
        switch (mAddPosition) {
            case POSITION_NONE:
                mAdapter.notifyItemRangeInserted(position, itemCount);
                break;
            case POSITION_FIRST:
                // The front add cell is removed at 0, and the data index then equals the adapter
                // index. Below the cap, the cell is still at 0, so inserts shift by one.
                if (mData.size() >= mMaxSize) {
                    mAdapter.notifyItemRemoved(0);
                    mAdapter.notifyItemRangeInserted(position, itemCount);
                } else {
                    mAdapter.notifyItemRangeInserted(position + 1, itemCount);
                }
                break;
            case POSITION_LAST:
            default:
                // The back add cell's slot is taken over: with a cap of 9 and 8 beans, adding one
                // inserts a range of 0 items and rebinds position 8, which now shows the new bean.
                if (mData.size() >= mMaxSize) {
                    mAdapter.notifyItemRangeInserted(position, itemCount - 1);
                    mAdapter.notifyItemChanged(mMaxSize - 1);
                } else {
                    mAdapter.notifyItemRangeInserted(position, itemCount);
                }
                break;
        }
    }


    public boolean addItems(List<ImageBean> data) {
        boolean isSuccess = false;
        if (data == null || data.size() == 0) {
            return isSuccess;
        }
        int size = mData.size();
        // All or nothing: with a cap of 9 and 7 beans, a batch of 3 makes 10 and nothing is added.
        if (data.size() + size <= mMaxSize) {
            isSuccess = mData.addAll(data);
            if (isSuccess) {
                // size is the length before the addAll call, so the inserted range starts where
                // the old list ended.
                notifyItemAdd(size, data.size());
            }
        }
        return isSuccess;
    }

    public ImageBean deleteItem(int position) {
        int size = mData.size();
        // Uses the size before removal: a front add cell is present only when the list was below
        // the cap, so the adapter index is one higher.
        int adapterPosition = (mAddPosition == POSITION_FIRST && size < mMaxSize) ? (position + 1) : position;
        // ArrayList.remove throws IndexOutOfBoundsException for an index outside the list.
        ImageBean result = mData.remove(position);
        if (!Check.isNull(result)) {
            mAdapter.setDatas(mData);
            mAdapter.notifyItemRemoved(adapterPosition);
            // Removing from a full list brings the add cell back: at 0 for POSITION_FIRST, or
            // after the last bean for POSITION_LAST.
            if (size == mMaxSize && mAddPosition == POSITION_FIRST) {
                mAdapter.notifyItemInserted(0);
            } else if (size == mMaxSize && mAddPosition != POSITION_NONE) {
                mAdapter.notifyItemInserted(mData.size());
            }
        }
        return result;
    }

    public boolean deleteItem(ImageBean data) {
        boolean isSuccess;
        // indexOf matches by equals and deletes only the first equal bean.
        int position = mData.indexOf(data);
        if (position >= 0) {
            deleteItem(position);
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    public boolean deleteItems(List<ImageBean> data) {
        // removeAll drops every equal bean, and the indices can be scattered, so the adapter
        // refreshes fully.
        boolean isSuccess = mData.removeAll(data);
        if (isSuccess) {
            mAdapter.setDatas(mData);
            mAdapter.notifyDataSetChanged();
        }
        return isSuccess;
    }


    protected boolean isAddPosition(int position) {
        // Example for POSITION_LAST: with a cap of 9 and 3 beans, position 3 is the add cell; with
        // 9 beans there is none.
        switch (mAddPosition) {
            case POSITION_NONE:
                return false;
            case POSITION_FIRST:
                return mData.size() < mMaxSize && position == 0;
            case POSITION_LAST:
            default:
                return mData.size() < mMaxSize && position == mData.size();
        }
    }

    public boolean isAddItemEnable() {
        // True for POSITION_FIRST and POSITION_LAST even when the full list hides the cell.
        return mAddPosition != POSITION_NONE;
    }

    public void setAddPosition(int position) {
        mAddPosition = position;
        // Needs a non-null adapter; the adapter must draw the cell where isAddPosition and the
        // notify mapping expect it.
        mAdapter.setAddPosition(mAddPosition);
    }

    /**
     * 返回已经选择的图片的地址列表
     *
     * @return String list
     */
    @NonNull
    public ArrayList<String> getChosenPhotoList() {
        ArrayList<String> list = new ArrayList<>();
        // Collects the url of each bean in list order.
        for (ImageBean imageBean : mData) {
            list.add(imageBean.getUrl());
        }
        return list;
    }

    @NonNull
    public ArrayList<ImageBean> getChosenPhotoBeanList() {
        // Shallow copy: changes to the returned list leave mData alone, but the beans are shared.
        ArrayList<ImageBean> list = new ArrayList<>();
        list.addAll(mData);
        return list;
    }

    public int getPhotoSize() {
        // Same result as getSelectedSize.
        return mData == null ? 0 : mData.size();
    }

    public BaseChosenPhotoAdapter getAdapter() {
        return mAdapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;

    }

    public void setAdapter(BaseChosenPhotoAdapter adapter) {
        this.mAdapter = adapter;
        // Before onCreateView, the adapter is only stored and init applies it later.
        if (mRvPhoto != null) {
            mRvPhoto.setAdapter(adapter);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        // Before onCreateView, the layout manager is only stored and init applies it later.
        if (mRvPhoto != null) {
            mRvPhoto.setLayoutManager(layoutManager);
        }
    }

    /**
     * 设置图片的点击事件监听
     *
     * @param listener
     */
    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.mOnPhotoClickListener = listener;
    }

    public void setOnPhotoLongClickListener(OnPhotoLongClickListener listener) {
        this.mOnPhotoLongClickListener = listener;
    }

    /**
     * 设置特殊位置（例如最后一项用于添加图片）的点击事件监听
     *
     * @param onSpecialClickListener
     */

    public void setOnSpecialClickListener(OnSpecialClickListener onSpecialClickListener) {
        this.mOnSpecialClickListener = onSpecialClickListener;
    }


    public interface OnPhotoClickListener {
        /**
         * 图片点击事件
         *
         * @param view
         * @param position         在RecyclerView中的位置
         * @param positionOfPhoto  在Photo的list中的位置
         * @return 是 消费事件，否 不消费，消息传递
         */
        boolean onClick(View view, int position, int positionOfPhoto);

    }

    /**
     * 图片长按事件
     * 注意 此操作默认点击后开启弹出框提示，如果不想有，请在setOnPhotoLongClickListener中返回true
     */

    public interface OnPhotoLongClickListener {
        /**
         * 图片长按事件
         *
         * @param view
         * @param position         在RecyclerView中的位置
         * @param positionOfPhoto  在Photo的list中的位置
         * @return 是消费事件，否不消费，消息传递
         */
        boolean onLongClick(View view, int position, int positionOfPhoto);

    }

    /**
     * Returning true from onClick replaces the default picking flow for the add cell.
     */
    public interface OnSpecialClickListener {
        boolean onClick(View v);
    }

    private void onTakeCamera() {
        // The result returns to onActivityResult under CODE_REQUEST_TAKE_CAMERA.
        CameraActivity.startForResult(this, CODE_REQUEST_TAKE_CAMERA, mStrategy.getDataType());
    }

    @SuppressLint("SetWorldReadable")
    private void createDirectory(String directoryPath) {
        File file = new File(directoryPath);
        if (!file.exists()) {
            file.setReadable(true, false);
            file.setWritable(true, true);
            file.mkdirs();
        }
    }

    public int getPickNumLeft() {
        // Callers treat zero or less as full.
        return mAdapter.getMaxNum() - mData.size();
    }
}
