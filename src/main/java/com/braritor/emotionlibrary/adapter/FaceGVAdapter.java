/*
 * Fills a face grid with one cell per PNG file name in the list, loading each image from the app's
 * assets under face/png. A cell is built only when no view is passed in for reuse. After that,
 * getView just refills the cell's two children for the position: the image at child 0 and the name
 * at child 1.
 */
package com.braritor.emotionlibrary.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.emotionlibrary.utils.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Grid cell per face file under assets face/png: a LinearLayout holding the image and, as its
 * second child, a hidden TextView with the file name, which the click handler reads back.
 */
public class FaceGVAdapter extends BaseAdapter {
    /**
     * Edge of each face image in dp, converted per cell; on a screen with density 2.0 this gives
     * 64 px.
     */
    private static final int FACE_SIZE_DP = 32;
    private List<String> mList;
    private Context mContext;

    public FaceGVAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Relies on convertView being a cell built below, so the LinearLayout cast and the child
        // indexes 0 and 1 hold.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(mContext);
            cell.setGravity(Gravity.CENTER);
            int size = (int) ScreenUtils.dpToPx(mContext, FACE_SIZE_DP);
            cell.addView(new ImageView(mContext), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(mContext);
            name.setVisibility(View.GONE);
            cell.addView(name);
        }
        String png = mList.get(position);
        ImageView iv = (ImageView) cell.getChildAt(0);
        // The asset stream is closed by try-with-resources. A missing or unreadable file clears
        // the image, so a reused cell does not keep the face it showed before.
        try (InputStream in = mContext.getAssets().open("face/png/" + png)) {
            iv.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            iv.setImageDrawable(null);
        }
        ((TextView) cell.getChildAt(1)).setText(png);
        return cell;
    }
}
