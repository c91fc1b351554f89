/*
 * Screen for uploading class photos. It opens the local image picker on start, gathers the picks
 * in a ChosenPhotoFragment, and lets the user choose a target album before handing the list and
 * description to UploadContract.Presenter. Album choice and picked images return through
 * onActivityResult. Deletions made in DisplayUploadPhotosActivity come back as
 * OnChosenPhotoDeleteEvent on the EventBus, which is registered in init and unregistered in
 * onDestroy. Upload state is shown as system notifications: the in-progress one uses id
 * REQUEST_CODE_CHOOSE_ALBUM, and the success and failure callbacks cancel it before posting their
 * own under the activity's hashCode.
 */
package com.braritor.xxt.album.classtime.upload;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.album.classtime.choose.ChooseAlbumActivity;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.image.CommonImagePicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ClassTimeUploadActivity extends BaseMvpActivity<UploadContract.Presenter> implements
        UploadContract.View, ChosenPhotoFragment.OnPhotoClickListener {
    /**
     * Intent extra holding the class id; it is read both when the presenter is created and when
     * the album chooser is opened.
     */
    private static final String KEY_CLASS_ID = "class_id";
    /**
     * Also reused as the id of the in-progress upload notification, so
     * cancelNotifycation(REQUEST_CODE_CHOOSE_ALBUM) removes exactly that notice.
     */
    public static final int REQUEST_CODE_CHOOSE_ALBUM = 256;
    public static final int REQUEST_CODE_PICK_LOCAL_IMAGE = 512;
    @Bind(R.id.titlebar_tv_left)
    TextView mTvBtnCancel;
    @Bind(R.id.titlebar_tv_right)
    TextView mTvBtnUpload;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.class_time_upload_rv_choose_album)
    RelativeLayout mRvChooseAlbum;
    @Bind(R.id.class_time_upload_tv_albumName)
    TextView mTvAlbumName;
    @Bind(R.id.class_time_upload_et_description)
    EditText mEtDescription;

    /**
     * Created in initFragment; it is the source of the upload list and the target of picked images
     * and of deletions from the preview.
     */
    private ChosenPhotoFragment mChosenPhotoFragment;



    public static void startActivity(Context context, String classId) {
        Intent intent = new Intent(context, ClassTimeUploadActivity.class);
        intent.putExtra(KEY_CLASS_ID, classId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_class_time_upload;
    }

    @Override
    protected void init(UploadContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // The isRegistered check avoids registering the same subscriber twice if init runs again.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        initTitleBar();
        // The fragment must exist before the picker is launched, because onPickLocalImage adds the
        // picker's result to mChosenPhotoFragment.
        initFragment();
        // Opens the picker immediately with a limit of 9, the same 9 passed to pickForChosen.
        CommonImagePicker.pickLocalImage(this, REQUEST_CODE_PICK_LOCAL_IMAGE, 9);
        getPresenter().loadAlbum();
    }

    @Override
    protected UploadContract.Presenter onCreatePresenter() {
        return new UploadPresenter(this,this, getIntent().getStringExtra(KEY_CLASS_ID));
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // When uploads go to review, the album row keeps its layout visibility; otherwise it is
        // shown so the user can pick a target album.
        if (!getPresenter().isUploadToExamine()) {
            mRvChooseAlbum.setVisibility(View.VISIBLE);
        }
        mTvBtnCancel.setVisibility(View.VISIBLE);
        mTvBtnUpload.setVisibility(View.VISIBLE);
        mTvBtnCancel.setText("取消");
        mTvBtnUpload.setText("上传");
        mTvTitle.setText("传照片");
    }

    private void initFragment() {
        mChosenPhotoFragment = CommonImagePicker.pickForChosen(this, 9, 3, 2);
        mChosenPhotoFragment.setOnPhotoClickListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.class_time_upload_fl_chosen_container,
                mChosenPhotoFragment).commit();
    }

    @OnClick({R.id.titlebar_tv_left,
            R.id.titlebar_tv_right, R.id.class_time_upload_rv_choose_album
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_time_upload_rv_choose_album:
                // The chosen album comes back in onActivityResult under REQUEST_CODE_CHOOSE_ALBUM.
                ChooseAlbumActivity.startForResult(this, REQUEST_CODE_CHOOSE_ALBUM,
                        getIntent().getStringExtra(KEY_CLASS_ID));
                break;
            case R.id.titlebar_tv_right:
                performUpload();
                break;
            case R.id.titlebar_tv_left:
                finish();
                break;
        }
    }

    private void performUpload() {
        ArrayList<String> chosenPhotoList = mChosenPhotoFragment.getChosenPhotoList();
        String description = mEtDescription.getText().toString();
        // An empty selection is rejected here; if the presenter's uploadPhotos returns false, the
        // screen stays open and nothing more happens in this method.
        if (chosenPhotoList.size() == 0) {
            showToast("请添加文件");
        } else if (getPresenter().uploadPhotos(chosenPhotoList, description)) {
            // When the presenter accepts, the in-progress notice is posted with a {0} vibration
            // pattern and the screen closes right after starting the upload.
            sendNotifycation("正在上传图片到服务器...", false, new long[]{0}, REQUEST_CODE_CHOOSE_ALBUM);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of the picker or chooser, leave the
        // current selection unchanged.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_ALBUM:
                if (resultCode == RESULT_OK) {
                    onChangeAlbum(data);
                }
                break;
            case REQUEST_CODE_PICK_LOCAL_IMAGE:
                if (resultCode == RESULT_OK) {
                    onPickLocalImage(data);
                }
                break;
        }
    }

    private void onPickLocalImage(Intent data) {
        List<ImageBean> result = data.getParcelableArrayListExtra(CommonImagePicker.
                KEY_SELECTED_IMAGES_BEAN);
        mChosenPhotoFragment.addItems(result);
    }

    private void onChangeAlbum(Intent data) {
        // The chooser returns its pick under key_result_album_info; the presenter is updated
        // first, then the visible album name.
        AlbumInfoBean albumInfoBean = data.getParcelableExtra("key_result_album_info");
        getPresenter().changeAblum(albumInfoBean);
        mTvAlbumName.setText(albumInfoBean.getName());
    }


    @Subscribe
    public void onDeleteChosenPhoto(OnChosenPhotoDeleteEvent event) {
        // The position comes from DisplayUploadPhotosActivity, which was opened with this
        // fragment's list, so the index refers to the same photo here.
        mChosenPhotoFragment.deleteItem(event.position);
    }

    @Override
    public void onLoadAlbumFinish(boolean isSuccess, boolean isUploadToExamine, String albumName) {
        // A failed load is shown as a network problem; a successful load with an empty name means
        // the class has no album yet.
        if (!isSuccess) {
            showToast("当前网络不可用，请检查您的网络设置");
        } else {
            if (Check.isEmpty(albumName)) {
                showToast("还没有任何相册");
            } else {
                mTvAlbumName.setText(albumName);
            }
        }
    }

    @Override
    public void onPreUploadFali(boolean isUploadToExamine) {
        // Review uploads report a failed initialisation, while album uploads are told to pick or
        // create a target first.
        if (isUploadToExamine) {
            showToast("初始化失败，请重试");
        } else {
            showToast("请先选择或者新建一个上传位置");
        }
    }

    @Override
    public void onCompressError() {
        sendNotifycation("图片压缩错误，请重试", false, null, REQUEST_CODE_CHOOSE_ALBUM);
    }

    @Override
    public void onUploadSuccess(boolean isUploadToExamine) {
        String content;
        if (isUploadToExamine) {
            content = "图片上传成功，请耐心等待班主任审核";
        } else {
            content = "图片已经上传成功！";
        }
        showToast(content);
        // The in-progress notice is cleared first; the result is then posted as an auto-cancelling
        // notice under hashCode, so it is separate from the progress notice.
        cancelNotifycation(REQUEST_CODE_CHOOSE_ALBUM);
        sendNotifycation(content, true, null, hashCode());
    }

    @Override
    public void onUploadFail() {
        cancelNotifycation(REQUEST_CODE_CHOOSE_ALBUM);
        sendNotifycation("图片上传失败，请重试", true, null, hashCode());
    }

    /**
     * Posts a notification titled 通知 with the app logo under the given id; posting again with the
     * same id replaces the earlier one.
     */
    private void sendNotifycation(String contentText, boolean isAutoCancel, long[] vibrate, int id) {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentTitle("通知").setContentText(contentText).setSmallIcon(R.drawable.logo)
                .setAutoCancel(isAutoCancel).setDefaults(NotificationCompat.DEFAULT_ALL)
                .setVibrate(vibrate);
        notificationManager.notify(id, builder.build());
    }

    private void cancelNotifycation(int id) {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    @Override
    public boolean onClick(View view, int clickItemPosition, int dataPosition) {
        // Opens the full-screen preview at the tapped data position rather than the click
        // position; returning true marks the click as handled.
        DisplayUploadPhotosActivity.startActivity(this,
                mChosenPhotoFragment.getChosenPhotoList(), dataPosition);
        return true;
    }
}
