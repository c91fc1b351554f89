/*
 * Lets the user pick a class album to upload photos into, or create a new one, and hands the
 * choice back to the caller as an AlbumInfoBean with RESULT_OK. startForResult passes the class
 * id, and init reads it, sets up the title bar and places a list fragment that loads albums
 * through ChooseAlbumModel and shows them with ChooseAlbumListAdapter. Tapping a row returns that
 * row's album. Tapping the right title-bar text opens a name dialog, posts the name through
 * ChooseAlbumApi and, on a non-empty id, returns a bean built from the name and id. Pressing back
 * finishes without setting a result.
 */
package com.braritor.xxt.album.classtime.choose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.MSCommonDialogFragment;
import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.list.ListFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.common.component.BaseRxActivity;
import com.braritor.xxt.common.image.CommonImagePicker;

/**
 * @描述：选择要将照片传到的班级相册
 */
public class ChooseAlbumActivity extends BaseRxActivity implements MSClickableAdapter.OnItemClickListener, View.OnClickListener
{

    /**
     * Key under which the chosen album is put in the result intent; the caller must use the same
     * key to read it back.
     */
    public static final String KEY_RESULT_ALBUM_INFO = "key_result_album_info";
    private static final String KEY_CLASS_ID = "class_id";
    /**
     * 列表fragment
     */
    private ListFragment<AlbumInfoBean> mListFragment;

    @Bind(R.id.titlebar_btn_left)
    ImageButton mImgBtnBack;
    @Bind(R.id.titlebar_vs_tv_right)
    ViewStub mVsBtnRight;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    /**
     * 新建相册按钮
     */
    private TextView mTvCreateAblum;

    /**
     * Set in createAlbum before the request starts; both the success and the failure path dismiss
     * it, so it must exist before any reply arrives.
     */
    private MSCommonDialogFragment mProgressDialog;

    /**
     * Null if the activity was started without the class id extra, since getStringExtra returns
     * null for a missing key.
     */
    private String mClassId;
    private ChooseAlbumListAdapter mAdapter;

    public static void startForResult(Activity activity, int requesCode, String classId)
    {
        Intent intent = new Intent(activity, ChooseAlbumActivity.class);
        intent.putExtra(KEY_CLASS_ID, classId);
        activity.startActivityForResult(intent, requesCode);
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        mClassId = getIntent().getStringExtra(KEY_CLASS_ID);
        initTitleBar();
        // Runs after mClassId is read, because the model receives the class id when it is
        // constructed.
        initFragment();
    }

    private void initFragment()
    {
        mAdapter = new ChooseAlbumListAdapter();
        mListFragment = CommonImagePicker.pickForBrowse(new LinearLayoutManager(this), mAdapter, new ChooseAlbumModel(this, mClassId));
        mAdapter.setOnItemClickListener(this);
        // commitAllowingStateLoss avoids an IllegalStateException if the state has already been
        // saved, at the cost of the transaction possibly not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.choose_album_fl_container, mListFragment).commitAllowingStateLoss();
    }

    @Override
    protected int getContentViewId()
    {
        return R.layout._activity_class_time_choose_album;
    }

    private void initTitleBar()
    {
        mImgBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("上传到");
        // Making the ViewStub visible inflates its layout, which is why the lookup of
        // titlebar_tv_right only works after this line.
        mVsBtnRight.setVisibility(View.VISIBLE);
        mTvCreateAblum = (TextView) findViewById(R.id.titlebar_tv_right);
        mTvCreateAblum.setText("新建");
        mTvCreateAblum.setOnClickListener(this);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onBtnBackClick()
    {
        finish();
    }

    @Override
    public void onItemClick(View view, int position)
    {
        Intent intent = new Intent();
        // The position indexes the fragment's full data list, so the adapter must show that list
        // in the same order.
        intent.putExtra(KEY_RESULT_ALBUM_INFO, mListFragment.getAllDatas().get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 新建相册成功
     */
    private void onCreateAlbumSuccess(String albumName, String albumId)
    {
        mProgressDialog.dismiss();

        // Only the name and id are set; other fields, such as the cover path, keep their defaults.
        AlbumInfoBean albumInfoBean = new AlbumInfoBean();
        albumInfoBean.setName(albumName);
        albumInfoBean.setAlbumId(albumId);
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_ALBUM_INFO, albumInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // Matches the create button that initTitleBar registers with this listener.
        if (v.getId() == R.id.titlebar_tv_right) {
            DialogFragmentHelper.showInsertDialog(getSupportFragmentManager(), "新建相册", (albumName) -> {
                createAlbum(albumName);
            }, true);
        }
    }

    /**
     * 创建相册
     *
     * @param albumName
     */
    private void createAlbum(String albumName)
    {
        // The progress dialog is shown before the request is sent, and the reply handlers rely on
        // it being set.
        mProgressDialog = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在更新信息...");
        (ChooseAlbumApi.createPhotoAlbum(albumName, mClassId))
                .compose(this.bindToLifecycle())
                .compose(SchedulerTransformer.autoTransform())
                .subscribe((albumId) -> {
                            // An empty id counts as a failure; ChooseAlbumApi emits "" when the
                            // server reports no success.
                            if (!Check.isEmpty(albumId)) {
                                onCreateAlbumFinish(true, albumId, albumName);
                            } else {
                                onCreateAlbumFinish(false, null, albumName);
                            }
                        },
                        (throwable) -> {
                            // Network or parsing errors end in the same failure toast as an empty
                            // id.
                            onCreateAlbumFinish(false, null, albumName);
                        }
                );
    }

    /**
     * Both outcomes pass through here, and each branch dismisses the progress dialog.
     */
    private void onCreateAlbumFinish(boolean isSuccess, String albumId, String albumName)
    {
        if (isSuccess) {
            onCreateAlbumSuccess(albumName, albumId);
        } else {
            mProgressDialog.dismiss();
            showToast("创建新相册失败，请重试");
        }
    }
}
