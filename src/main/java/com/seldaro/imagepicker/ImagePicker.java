/*
 * A static facade over the image picker. Each method builds a list, selection, chosen-photo or
 * page-view fragment, starts the gallery or photo-display activity, or launches a video player.
 * Shorter overloads fill in defaults, such as a grid layout, a SimleListModel around a plain list,
 * or start position 0, and then delegate to a fuller overload. Behaviour changes therefore belong
 * in the fullest overload. The chosen-photo builders also wire listeners between a fragment and
 * its adapter, so the two call into each other after creation.
 */
package com.seldaro.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.seldaro.imagepicker.chosen.BaseChosenPhotoAdapter;
import com.seldaro.imagepicker.chosen.ChosenPhotoAdapter;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.seldaro.imagepicker.chosen.DeletablePhotoAdapter;
import com.seldaro.imagepicker.display.DisplayPhotoActivity;
import com.seldaro.imagepicker.display.DisplayPhotoFragment;
import com.seldaro.imagepicker.gallery.GalleryActivity;
import com.seldaro.imagepicker.list.ListFragment;
import com.seldaro.imagepicker.list.base.BaseAdapter;
import com.seldaro.imagepicker.list.base.BaseListModel;
import com.seldaro.imagepicker.list.base.SimleListModel;
import com.seldaro.imagepicker.list.selectable.SelectableListAdapter;
import com.seldaro.imagepicker.list.selectable.SelectableListFragment;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.seldaro.imagepicker.loader.ImageLoaderHolder;
import com.seldaro.imagepicker.strategy.base.AbsStrategy;
import com.seldaro.imagepicker.strategy.impl.ImageStrategy;
import com.seldaro.imagepicker.strategy.impl.VideoImageStrategy;
import com.seldaro.imagepicker.strategy.impl.VideoStrategy;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    /**
     * 已选择的图片list的key
     */
    public static String KEY_SELECTED_IMAGES_BEAN = "key_selected_images_bean";
    public static String KEY_SELECTED_IMAGES_STRING = "key_selected_images_string";

    /**
     * Only registers the loader with ImageLoaderHolder. None of the builders below call it
     * themselves.
     */
    public static void init(ImageLoader imageLoader) {
        ImageLoaderHolder.register(imageLoader);
    }


    //数据浏览(列表点击跳转浏览大图)
    public static <T> ListFragment<T> pickForBrowse(RecyclerView.LayoutManager layoutManager,
                                                    BaseAdapter<?, T> adapter, List<T> data) {
        // Wraps the plain list in a SimleListModel, so both browse overloads end in the same
        // ListFragment.newInstance call.
        return pickForBrowse(layoutManager, adapter, new SimleListModel<>(data));
    }

    public static <T> ListFragment<T> pickForBrowse(RecyclerView.LayoutManager layoutManager,
                                                    BaseAdapter<?, T> adapter, BaseListModel<T> data) {
        return ListFragment.newInstance(layoutManager, adapter, data);
    }

    //数据选择（可选择固定数量）
    public static <T> SelectableListFragment<T> pickForSelect(RecyclerView.LayoutManager layoutManager,
                                                              SelectableListAdapter<?, T> adapter, List<T> data,
                                                              int selectableNum) {
        // Same wrapping as for browsing. selectableNum is passed on to SelectableListFragment
        // unchanged.
        return pickForSelect(layoutManager, adapter, new SimleListModel<>(data), selectableNum);
    }

    public static <T> SelectableListFragment<T> pickForSelect(RecyclerView.LayoutManager layoutManager,
                                                              SelectableListAdapter<?, T> adapter, BaseListModel<T> data,
                                                              int selectableNum) {
        return SelectableListFragment.newInstance(layoutManager, adapter, data, selectableNum);
    }


    //数据展示
    public static ChosenPhotoFragment pickForChosen(Context context, int photoMaxSize, int spanCount, int margin) {
        // spanCount becomes the grid's column count. photoMaxSize goes to the adapter, and the
        // fuller overload reads it back through getMaxNum.
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        ChosenPhotoAdapter adapter = new ChosenPhotoAdapter(R.drawable.imagepicker_chose_add, photoMaxSize);
        adapter.setMarginSize(margin);

        return pickForChosen(layoutManager, adapter);
    }

    public static ChosenPhotoFragment pickForChosen(RecyclerView.LayoutManager layoutManager,
                                                    BaseChosenPhotoAdapter adapter) {
        // The fragment's limit is taken from the adapter rather than passed in, and null is given
        // as the initial data.
        return ChosenPhotoFragment.newInstance(adapter.getMaxNum(), null, layoutManager, adapter);
    }


    public static ChosenPhotoFragment pickForExhibition(Context context, ArrayList<ImageBean> datas,
                                                        int spanCount, int margin) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        // The maximum passed is datas.size(), so 4 images give a limit of 4, the same as the
        // number shown. datas must be non-null because size() is called on it.
        ChosenPhotoAdapter adapter = new ChosenPhotoAdapter(R.drawable.imagepicker_chose_add, datas, datas.size());
        adapter.setMarginSize(margin);

        return pickForExhibition(datas, layoutManager, adapter);
    }

    public static ChosenPhotoFragment pickForExhibition(ArrayList<ImageBean> datas,
                                                        RecyclerView.LayoutManager layoutManager,
                                                        BaseChosenPhotoAdapter adapter) {
        // The fragment's limit also comes from datas.size(), matching the adapter's.
        final ChosenPhotoFragment fragment = ChosenPhotoFragment.newInstance(datas.size(), datas,
                layoutManager, adapter);
        // Shows no add item, where the deletable picker puts it last.
        fragment.setAddPosition(ChosenPhotoFragment.POSITION_NONE);
        // This listener does nothing and returns true, so every long press is reported as handled.
        fragment.setOnPhotoLongClickListener(new ChosenPhotoFragment.OnPhotoLongClickListener() {
            @Override
            public boolean onLongClick(View v, int clickItemPosition, int dataPosition) {
                return true;
            }
        });
        return fragment;
    }

    //删除拍照图片
    public static ChosenPhotoFragment pickImageForDeletableChosen(Context context, int maxSize, int spanCount, int margin) {
        // These three methods differ only in the AbsStrategy they pass to
        // pickLocalForDeletableChosen.
        return pickLocalForDeletableChosen(context, maxSize, spanCount, margin, new ImageStrategy());
    }

    public static ChosenPhotoFragment pickVideoForDeletableChosen(Context context, int maxSize, int spanCount, int margin) {
        return pickLocalForDeletableChosen(context, maxSize, spanCount, margin, new VideoStrategy());
    }

    public static ChosenPhotoFragment pickVideoAndImageForDeletableChosen(Context context, int maxSize, int spanCount, int margin) {
        return pickLocalForDeletableChosen(context, maxSize, spanCount, margin, new VideoImageStrategy());
    }

    public static ChosenPhotoFragment pickLocalForDeletableChosen(Context context, int maxSize, int spanCount, int margin, AbsStrategy strategy) {
        // The adapter and the fragment are final because the listeners below capture them. The
        // long-click listener changes the adapter, and the delete listener calls into the
        // fragment.
        final DeletablePhotoAdapter adapter = new DeletablePhotoAdapter(R.drawable.imagepicker_chose_add, maxSize);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        // maxSize serves as both the adapter's capacity and the fragment's limit. The strategy is
        // passed to the fragment.
        final ChosenPhotoFragment fragment = ChosenPhotoFragment.newInstance(maxSize, null,
                layoutManager, adapter, strategy);
        fragment.setAddPosition(ChosenPhotoFragment.POSITION_LAST);
        adapter.setMarginSize(margin);

        fragment.setOnPhotoLongClickListener(new ChosenPhotoFragment.OnPhotoLongClickListener() {
            @Override
            public boolean onLongClick(View v, int clickItemPosition, int dataPosition) {
                // Each long press flips delete mode, so the first press turns it on and the next
                // turns it off.
                boolean isDelete = adapter.isDeleteModel();
                adapter.setDeleteModel(!isDelete);
                // Rebinds the photo items so each one redraws in the new mode. With 3 photos the
                // range covers positions 0 to 2.
                adapter.notifyItemRangeChanged(0, fragment.getPhotoSize());
                return true;
            }
        });
        adapter.setOnDeleteListener(new DeletablePhotoAdapter.onDeleteListener() {
            @Override
            public void delete(int position) {
                // The adapter reports the position, and the fragment removes that item.
                fragment.deleteItem(position);
            }
        });

        return fragment;
    }

    //浏览选择（操作）
    public static void pickIntoPageActivity(Context activity, ArrayList<ImageBean> allImages, int defPosition) {
        // Opens the photo-display activity at defPosition, with the trailing flag fixed to false
        // for this entry point.
        DisplayPhotoActivity.startActivity(activity, allImages, defPosition, false);
    }

    public static DisplayPhotoFragment pickIntoPage(ArrayList<ImageBean> allImages, int defPosition) {
        return DisplayPhotoFragment.newInstance(allImages, defPosition);
    }

    public static DisplayPhotoFragment pickIntoPage(ArrayList<ImageBean> allImages) {
        // Starts the viewer at the first image.
        int defPosition = 0;
        return pickIntoPage(allImages, defPosition);
    }

    public static DisplayPhotoFragment pickIntoPage(ImageBean imageBean) {
        // A single image is wrapped in a one-item list, so it opens at position 0 through the
        // overloads above.
        ArrayList<ImageBean> allImages = new ArrayList<>();
        allImages.add(imageBean);
        return pickIntoPage(allImages);
    }

    public static void browseLocalImage(Activity activity) {
        // Browsing fixes the request code at -1 and the selection limit at 0 instead of taking
        // them from the caller.
        final int requestCode = -1;
        final int maxSelectedNum = 0;
        GalleryActivity.startForResult(activity, requestCode, maxSelectedNum);
    }

    public static void browseLocalImage(Fragment fragment) {
        final int requestCode = -1;
        final int maxSelectedNum = 0;
        GalleryActivity.startForResult(fragment, requestCode, maxSelectedNum);
    }

    /**
     * Unlike the Fragment overload below, this calls startForResult without a strategy.
     */
    public static void pickLocalImage(Activity activity, int requestCode, int maxSelectedNum) {
        GalleryActivity.startForResult(activity, requestCode, maxSelectedNum);
    }

    public static void pickLocalImage(Fragment fragment, int requestCode, int maxSelectedNum) {
        GalleryActivity.startForResult(fragment, requestCode, maxSelectedNum, new ImageStrategy());
    }

    public static void pickLocalVideo(Fragment fragment, int requestCode, int maxSelectedNum) {
        // Uses VideoStrategy, the same strategy as pickVideoForDeletableChosen, not
        // VideoImageStrategy.
        GalleryActivity.startForResult(fragment, requestCode, maxSelectedNum, new VideoStrategy());
    }

    /**
     * The general form. The Fragment versions of pickLocalImage and pickLocalVideo are this call
     * with a fixed strategy.
     */
    public static void pickLocal(Fragment fragment, int requestCode, int maxSelectedNum, AbsStrategy strategy) {
        GalleryActivity.startForResult(fragment, requestCode, maxSelectedNum, strategy);
    }


    /******************播放视频*********************/
    public static void playLocalVideo(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(filePath);
        intent.setDataAndType(uri, "video/*");
        context.startActivity(intent);
    }

    public static void playOnlineVideo(Context context, String url) {
        // The MIME type comes from the URL's extension: a URL ending in clip.mp4 yields mp4, which
        // the platform table maps to video/mp4. With no known extension the type is null, and the
        // intent carries only the data Uri.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mine = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
        mediaIntent.setDataAndType(Uri.parse(url), mine);
        context.startActivity(mediaIntent);
    }


}
