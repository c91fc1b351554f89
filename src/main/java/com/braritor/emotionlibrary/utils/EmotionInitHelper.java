/*
 * Fills an emoji panel from the image files under the assets folder face/png. The constructor
 * reads and stores the file names once. initViewPager splits them into pages of 23 emoji plus a
 * delete icon, each shown as a 6-column grid, and initIndicator adds one dot per page; both use
 * the same page count. Clicks on a grid cell go to OnEmotionClickListener, with an emoji turned
 * into a text tag that carries an image span.
 */
package com.braritor.emotionlibrary.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.emotionlibrary.R;
import com.braritor.emotionlibrary.adapter.FaceGVAdapter;
import com.braritor.emotionlibrary.adapter.FaceVPAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EmotionInitHelper {
    /**
     * Four rows by six columns gives 24 cells per page; one cell is kept for the delete icon,
     * leaving 23 emoji per page.
     */
    private static final int ROW = 4; // 行
    private static final int COLUMN = 6; // 列
    private Context mContext; // 上下文
    private List<String> mEmotionList;

    public EmotionInitHelper(Context context) {
        mContext = context;
        mEmotionList = loadFaces(context);
    }

    /**
     * 初始化viewpager
     *
     * @param viewPager
     * @param listener
     */
    public void initViewPager(ViewPager viewPager, OnEmotionClickListener listener) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getPagerCount(mEmotionList); i++) {
            views.add(initViewPagerItem(mContext, mEmotionList, i, listener));
        }

        FaceVPAdapter adapter = new FaceVPAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * 初始化小圆点indicator
     *
     * @param indicatorLayout
     */
    public void initIndicator(LinearLayout indicatorLayout) {
        List<ImageView> indicatorList = new ArrayList<>();
        for (int i = 0; i < getPagerCount(mEmotionList); i++) { //循环几次就addview几次
            // Plain ViewGroup params take pixels, so each dot is 16 by 16 pixels rather than dp.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16); //设置小圆点大小
            indicatorLayout.addView(generateIndicatorItem(indicatorLayout.getContext(), i), params);
        }
        // The first dot starts selected to match the pager, which initViewPager sets to page 0.
        indicatorLayout.getChildAt(0).setSelected(true);
    }

    /**
     * 根据表情数量以及GridView设置的行数和列数计算Pager数量
     *
     * @param facesList
     * @return
     */
    private int getPagerCount(List<String> facesList) {
        // Ceiling division by 23: 23 names give 1 page, 24 give 2, 50 give 3, and an empty list
        // gives 0.
        int count = facesList.size();
        return count % (ROW * COLUMN - 1) == 0 ?
                count / (ROW * COLUMN - 1) :
                count / (ROW * COLUMN - 1) + 1;
    }

    /**
     * 加载本地的表情
     *
     * @param context
     * @return
     */
    private List<String> loadFaces(Context context) {
        List<String> list = null;
        try {
            list = new ArrayList<String>();
            String[] names = context.getAssets().list("face/png");
            for (int i = 0; i < names.length; i++) {
                list.add(names[i]);
            }
            // The delete icon is removed from the emoji list because initViewPagerItem appends it
            // to the end of every page instead.
            list.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * 生成indicator item
     *
     * @param context
     * @param position
     * @return
     */
    private ImageView generateIndicatorItem(Context context, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.item_dot_image, null);

        ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
        // The dot's view id is set to its page index, so dot 0 belongs to page 0.
        iv.setId(position);

        return iv;
    }

    /**
     * 初始化viewpager每一项
     *
     * @param context
     * @param facesList
     * @param position
     * @return
     */
    private static View initViewPagerItem(Context context, List<String> facesList, int position,
                                          OnEmotionClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.item_face_gridview, null);
        GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
        /**
         * 注：因为每一页末尾都有一个删除图标，所以每一页的实际表情columns *　rows　- 1; 对于最后一页来说，
         * 则需要重新计算，才能让删除图标在最后
         */
        List<String> subList = new ArrayList<>();
        // Page p takes names from 23p up to 23(p+1), capped at the list size; with 50 names, page
        // 2 holds indices 46 to 49 and then the delete icon. The slice is copied into a new list
        // because adding to a subList view would insert into the shared emoji list.
        subList.addAll(facesList
                .subList(
                        position * (ROW * COLUMN - 1),
                        (ROW * COLUMN - 1) * (position + 1) > facesList.size() ? facesList
                                .size() : (ROW * COLUMN - 1) * (position + 1)));
        /**
         * 末尾添加删除图标
         */
        subList.add("emotion_del_normal.png");
        FaceGVAdapter gvAdapter = new FaceGVAdapter(subList, context);
        gridview.setAdapter(gvAdapter);
        gridview.setNumColumns(COLUMN);
        // 单击表情执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The clicked cell is cast to a LinearLayout whose second child is a TextView
                // holding the image file name; that name alone decides between emoji and delete.
                String png = ((TextView) ((LinearLayout) view)
                        .getChildAt(1)).getText().toString();
                if (!png.contains("emotion_del_normal")) { // 如果不是删除图标
                    listener.onEmotionClick(getFace(context, png));
                } else {
                    listener.onDeleteIconClick();
                }
            }
        });
        return gridview;
    }

    /**
     * 根据获取到的图片名称，获取图片的spannableString
     *
     * @param png
     * @return
     */
    private static SpannableStringBuilder getFace(Context mContext, String png) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            /**
             * tempText被显示为png图片，但输入框中取到的文本依然是tempText,
             * 藉此可以识别哪些文字是表情.
             */
            String tempText = "#[" + png + "]#";
            // For a.png the tag is "#[a.png]#", 9 characters, and since the builder started empty
            // the image span covers indices 0 to 9.
            sb.append(tempText);
            // If the asset cannot be opened, the exception is caught below and the caller still
            // gets the tag, but as plain text without an image.
            InputStream is = mContext.getAssets().open("face/png/" + png);
            try {
                // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the tag out of the
                // image span.
                sb.setSpan(
                        new ImageSpan(mContext, BitmapFactory
                                .decodeStream(is)),
                        sb.length() - tempText.length(), sb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * Receives grid clicks: an emoji tap passes the tagged image text, and a delete tap passes
     * nothing.
     */
    public interface OnEmotionClickListener {
        /**
         * 表情被点击
         */
        void onEmotionClick(CharSequence emotion);

        /**
         * 删除按钮被点击
         */
        void onDeleteIconClick();
    }
}
