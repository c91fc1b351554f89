/*
 * Shows the photos of one album in a three-column grid. The static startActivity puts the album
 * into the intent, and init reads it back, then builds the title bar and a paged list fragment
 * that loads through SchLifePhotoGridModel. Tapping a photo opens PhotoPageActivity with every
 * item loaded so far and the tapped index. The album has to be read before initView, because both
 * the title and the model use it.
 */
package com.braritor.xxt.album.schlife.grid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.list.ListFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.grid.PhotoGridAdapter;
import com.braritor.xxt.album.common.page.PhotoPageActivity;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.image.CommonImagePicker;

public class SchLifePhotoGridActivity extends BaseActivity implements MSClickableAdapter.OnItemClickListener {


    /**
     * Extra key written by startActivity and read in init; the two must use the same string.
     */
    private static final String KEY_ALBUM_INFO = "album_info_key";
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;
    private AlbumInfoBean mAlbumInfoBean;
    private ListFragment<AlbumImageBean> mListFragment;
    private PhotoGridAdapter mPhotoGridAdapter;

    public static void startActivity(Context context, AlbumInfoBean album) {
        Intent starter = new Intent(context, SchLifePhotoGridActivity.class);
        starter.putExtra(KEY_ALBUM_INFO, album);
        context.startActivity(starter);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Only startActivity supplies this extra, and initTitleBar and initFragment both depend on
        // the album it carries.
        mAlbumInfoBean = getIntent().getParcelableExtra(KEY_ALBUM_INFO);
        initView();
    }

    private void initView() {
        initTitleBar();
        initFragment();
    }

    private void initFragment() {
        mPhotoGridAdapter = new PhotoGridAdapter(false);
        // pickForBrowse joins a three-column grid layout, the adapter and the album's model into
        // one list fragment; the fragment owns the loaded data that onItemClick later reads.
        mListFragment = CommonImagePicker.pickForBrowse(new GridLayoutManager(this, 3),
                mPhotoGridAdapter,
                new SchLifePhotoGridModel(this, mAlbumInfoBean));
        mPhotoGridAdapter.setOnItemClickListener(this);
        // Paging starts at 1, so the first request asks for page 1 rather than page 0.
        mListFragment.setStartPageNum(1);
        // commitAllowingStateLoss lets the replace go ahead even after the state has been saved,
        // at the cost of the transaction not being restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.photo_grid_fl_container, mListFragment)
                .commitAllowingStateLoss();
    }

    private void initTitleBar() {
        mTvTitle.setText(mAlbumInfoBean.getName());
        mBtnBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_school_life_photo_grid;
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes into the full list of loaded items, so tapping the fifth cell
        // (position 4) opens the pager on getAllDatas().get(4).
        PhotoPageActivity.startActivity(this,
                mListFragment.getAllDatas(),
                position,
                false);
    }
}
