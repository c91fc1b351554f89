package com.braritor.xxt.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.ImagePicker;
import com.seldaro.imagepicker.chosen.BaseChosenPhotoAdapter;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.seldaro.imagepicker.display.DisplayPhotoFragment;
import com.seldaro.imagepicker.list.ListFragment;
import com.seldaro.imagepicker.list.base.BaseAdapter;
import com.seldaro.imagepicker.list.base.BaseListModel;
import com.seldaro.imagepicker.list.selectable.SelectableListAdapter;
import com.seldaro.imagepicker.list.selectable.SelectableListFragment;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.seldaro.imagepicker.strategy.base.AbsStrategy;
import com.braritor.xxt.common.web.CommonVideoWebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * 公共图片选择器.<p>
 */
public class CommonImagePicker {

    private final static String TAG = "CommonImagePicker";
    /**
     * Copied from ImagePicker when the class loads; these fields are not final, so assigning them
     * changes only these copies and not the library's own keys.
     */
    public static String KEY_SELECTED_IMAGES_STRING = ImagePicker.KEY_SELECTED_IMAGES_STRING;
    public static String KEY_SELECTED_IMAGES_BEAN = ImagePicker.KEY_SELECTED_IMAGES_BEAN;


    /**
     * Sets the loader the library uses to display images, for example the instance returned by
     * CommonImageLoader.getImageLoader().
     */
    public static void init(ImageLoader imageLoader) {
        ImagePicker.init(imageLoader);
    }

    public static <T> ListFragment<T> pickForBrowse(RecyclerView.LayoutManager layoutManager, BaseAdapter<?, T> adapter, List<T> data) {
        return ImagePicker.pickForBrowse(layoutManager, adapter, data);
    }

    public static <T> ListFragment<T> pickForBrowse(RecyclerView.LayoutManager layoutManager, BaseAdapter<?, T> adapter, BaseListModel<T> model) {
        return ImagePicker.pickForBrowse(layoutManager, adapter, model);
    }

    /**
     * Forwards limit unchanged; the library decides how many items may be selected.
     */
    public static <T> SelectableListFragment<T> pickForSelect(RecyclerView.LayoutManager layoutManager, SelectableListAdapter<?, T> adapter, List<T> datas, int limit) {
        return ImagePicker.pickForSelect(layoutManager, adapter, datas, limit);
    }

    public static <T> SelectableListFragment<T> pickForSelect(RecyclerView.LayoutManager layoutManager, SelectableListAdapter<?, T> adapter, BaseListModel<T> model, int limit) {
        return ImagePicker.pickForSelect(layoutManager, adapter, model, limit);
    }

    public static ChosenPhotoFragment pickForChosen(Context context, int photoMaxSize, int columnNum, int marginSize) {
        return ImagePicker.pickForChosen(context, photoMaxSize, columnNum, marginSize);
    }

    public static ChosenPhotoFragment pickForChosen(RecyclerView.LayoutManager layoutManager, BaseChosenPhotoAdapter adapter) {
        return ImagePicker.pickForChosen(layoutManager, adapter);
    }

    public static ChosenPhotoFragment pickForExhibition(Context context, ArrayList<String> data, int columnNum, int marginSize) {
        // The string list is first turned into ImageBeans. The library fragment is then passed to
        // wrap, which replaces its photo-click behaviour.
        ChosenPhotoFragment fragment = ImagePicker.pickForExhibition(context, convertUrlsToImageBeans(data), columnNum, marginSize); //默认跳转至大图显示窗口
        return wrap(fragment);
    }

    public static ChosenPhotoFragment pickForExhibition(ArrayList<String> data, RecyclerView.LayoutManager layoutManager, BaseChosenPhotoAdapter adapter) {
        ChosenPhotoFragment fragment = ImagePicker.pickForExhibition(convertUrlsToImageBeans(data), layoutManager, adapter);
        return wrap(fragment);
    }

    /**
     * Sets a click listener on the given fragment and returns that same fragment. Each tap opens
     * DisplayActivity at the tapped data position, and the listener returns true.
     */
    private static ChosenPhotoFragment wrap(ChosenPhotoFragment fragment) {
        fragment.setOnPhotoClickListener((view, clickItemPosition, dataPosition) -> {
            // The bean list is read from the fragment when the tap happens, not when wrap runs, so
            // DisplayActivity gets whatever the fragment holds at that moment.
            DisplayActivity.startActivity(view.getContext(), fragment.getChosenPhotoBeanList(), dataPosition);
            return true;
        });
        return fragment;
    }

    public static ChosenPhotoFragment pickForImageDeletableChosen(Context context, int photoMaxSize, int columnNum, int marginSize) {
        return ImagePicker.pickImageForDeletableChosen(context, photoMaxSize, columnNum, marginSize);
    }

    /***
     * 选择视频的selectableChosen
     */
    public static ChosenPhotoFragment pickVideoForDeletableChosen(Context context, int photoMaxSize, int columnNum, int marginSize) {
        return ImagePicker.pickVideoForDeletableChosen(context, photoMaxSize, columnNum, marginSize);
    }

    /***
     * 选择视频或者图片的selectableChosen
     */
    public static ChosenPhotoFragment pickVideoAndImageForDeletableChosen(Context context, int photoMaxSize, int columnNum, int marginSize) {
        return ImagePicker.pickVideoAndImageForDeletableChosen(context, photoMaxSize, columnNum, marginSize);
    }


    public static ChosenPhotoFragment pickLocalForDeletableChosen(Context context, int maxsize, int columnNum, int marginSize, AbsStrategy strategy) {
        return ImagePicker.pickLocalForDeletableChosen(context, maxsize, columnNum, marginSize, strategy);
    }


    /***
     * 在新窗口中展示图片
     *
     * @param context       上下文
     * @param allImages     所有图片
     * @param selectedIndex 选中图片
     */
    public static void pickIntoPageActivity(Context context, ArrayList<String> allImages, int selectedIndex) {
        // Converts the strings to ImageBeans in the same order, so selectedIndex keeps pointing at
        // the same image.
        ImagePicker.pickIntoPageActivity(context, convertUrlsToImageBeans(allImages), selectedIndex);
    }

    public static DisplayPhotoFragment pickIntoPage(ArrayList<String> allImages, int selectedIndex) {
        return ImagePicker.pickIntoPage(convertUrlsToImageBeans(allImages), selectedIndex);
    }


    /***
     * 默认第一位进行展示
     *
     * @param allImages 所有图片
     */
    public static DisplayPhotoFragment pickIntoPage(ArrayList<String> allImages) {
        return ImagePicker.pickIntoPage(convertUrlsToImageBeans(allImages));
    }


    /***
     * @param image 大图
     */
    public static DisplayPhotoFragment pickIntoPage(String image) {
        // Wraps the single path in one ImageBean.
        return ImagePicker.pickIntoPage(new ImageBean(image));
    }


    public static void browseLocalImage(Activity activity) {
        ImagePicker.browseLocalImage(activity);
    }

    /***
     * 由activity发起请求
     *
     * @param activity    发起请求的activity
     * @param requestCode 请求号
     * @param limit       选取的数量
     */
    public static void pickLocalImage(Activity activity, int requestCode, int limit) {
        ImagePicker.pickLocalImage(activity, requestCode, limit);
    }


    public static void browseLocalImage(Fragment fragment) {
        ImagePicker.browseLocalImage(fragment);
    }

    public static void pickLocalImage(Fragment fragment, int requestCode, int limit) {
        ImagePicker.pickLocalImage(fragment, requestCode, limit);
    }

    public static void pickLocalVideo(Fragment fragment, int requestCode, int limit) {
        ImagePicker.pickLocalVideo(fragment, requestCode, limit);
    }

    /***
     * @param context 上下文
     * @param path    视频本地路径
     */
    public static void playLocalVideo(Context context, String path) {
        ImagePicker.playLocalVideo(context, path);
    }


    /***
     * 用webview来播放视频
     */
    public static void playOnlineVideoOnWebView(Context context, @Nullable String videoName, String videoUrl, @Nullable String thumbnailUrl) {
        // Goes to CommonVideoWebActivity rather than ImagePicker. Name and thumbnail may be null,
        // and all values are forwarded unchanged.
        CommonVideoWebActivity.startActivity(context, videoName, videoUrl, thumbnailUrl);
    }

    public static void playOnlineVideo(Context context, String url) {
        ImagePicker.playOnlineVideo(context, url);
    }


    /***
     * 获取视频的缩略图
     * 将视频图片以文件形式保存并返回完整的路径file:///data/data/****
     * @param context 上下文
     * @param path    视频本地路径
     */
    public static String getVideoThumbnail(Context context, String path) {
        // ThumbnailUtils can return null when the video cannot be decoded; saveBitmap deals with a
        // null bitmap.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        String filename = null;
        // The file name is the text between the last '/' and the last '.'. For "/x/y/clip.mp4",
        // start is 4 and end is 9, which gives "clip". If either character is missing, or the dot
        // comes before the slash, filename stays null.
        int start = path.lastIndexOf("/");
        int end = path.lastIndexOf(".");
        if (start != -1 && end > start) {
            filename = path.substring(start + 1, end);
        }
        // The thumbnail is stored under the video's base name, so a later call for a video with
        // the same base name gets the file that already exists.
        String imagepath = saveBitmap(context, filename, bitmap);
        Log.d(TAG, "getVideoThumbnail: " + imagepath);
        if (imagepath == null) {
            return null;
        }
        return "file://" + imagepath;
    }

    /**
     * Builds one ImageBean per string and keeps their order. An empty list gives an empty list,
     * and a null list throws NullPointerException from the for-each loop.
     */
    public static ArrayList<ImageBean> convertUrlsToImageBeans(List<String> urls) {
        ArrayList<ImageBean> imageBeans = new ArrayList<>();
        for (String url : urls) {
            imageBeans.add(new ImageBean(url));
        }
        return imageBeans;
    }


    /**
     * 保存图片至手机本地
     *
     * @param context  上下文
     * @param fileName 文件name
     * @param bitmap   图片数据
     * @return 文件路径
     */
    public static String saveBitmap(Context context, String fileName, Bitmap bitmap) {
        // The target is the app's internal files directory plus "/" + fileName + ".jpg". For
        // fileName "clip" that is <filesDir>/clip.jpg.
        String savePath;
        savePath = context.getApplicationContext().getFilesDir().getAbsolutePath();
        File filePic = new File(savePath + "/" + fileName + ".jpg");
        Log.d("CommonImagePicker", "saveBitmap: " + savePath);
        try {
            // An existing file is returned as it is and the bitmap is not written. This check runs
            // before the null check, so a null bitmap still gives a path when the file is already
            // there.
            if (filePic.exists()) {
                return filePic.getAbsolutePath();
            }
            // A null bitmap with no existing file returns null without creating anything.
            if (bitmap == null) {
                return null;
            }
            // The results of mkdirs and createNewFile are not checked; a failure shows up as an
            // IOException when the stream opens.
            filePic.getParentFile().mkdirs();
            filePic.createNewFile();
            // try-with-resources closes the stream even when compress throws. JPEG quality 100
            // keeps the most detail.
            try (FileOutputStream fos = new FileOutputStream(filePic)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                fos.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return filePic.getAbsolutePath();
    }


}
