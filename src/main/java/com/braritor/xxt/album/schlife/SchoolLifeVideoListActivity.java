/*
 * Opens the shared video list screen for one school-life album, which is passed in as an intent
 * extra. It reuses the parent's adapter with long-press handling turned off.
 */
package com.braritor.xxt.album.schlife;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.braritor.xxt.album.common.video.VideoListActivity;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;

public class SchoolLifeVideoListActivity extends VideoListActivity {

    public static void startActivity(Context context, AlbumInfoBean album) {
        Intent intent = new Intent(context, SchoolLifeVideoListActivity.class);
        // The album is stored under this key for the list screen to read.
        intent.putExtra("album_info_key", album);
        context.startActivity(intent);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The cast requires the parent's adapter to be a ClickableAdapter; any other adapter type
        // throws a ClassCastException here.
        ClickableAdapter adapter = (ClickableAdapter) super.getAdapter();
        // 校园生活中此长按事件不做处理
        adapter.setOnLongClickListener(null);
        return adapter;
    }
}
