/*
 * Collects feedback (phone, email, text and optional photos) and sends it as a multipart form,
 * closing the screen on success. onClickSubmit validates the inputs, then doSubmit shows a
 * progress dialog, fills a form builder and, when photos exist, compresses them on a background
 * task before calling doUpload. doUpload is static, so it reports back through the event bus: it
 * posts a success or error event, and the main-thread subscribers call doSuccess or doError.
 * Registration with the bus happens in init and is undone in onDestroy.
 */
package com.braritor.xxt.about.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.component.fragment.dialog.MSCommonDialogFragment;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.io.FileUtil;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.upload.bean.event.UploadMultiErrorEvent;
import com.braritor.xxt.base.upload.bean.event.UploadMultiSuccessEvent;
import com.braritor.xxt.base.upload.bean.multi.FileBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.braritor.xxt.base.upload.manager.UploadManager;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.common.image.CompressImagesHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 反馈界面
 *
 */

public class FeedbackActivity extends BaseActivity {
    /**
     * This is an instance field, so it holds the runtime class name, which is FeedbackActivity
     * unless the class is subclassed.
     */
    private final String TAG = getClass().getSimpleName();
    // 反馈接口
    private static final String URL_FEED_BACK = "/school/feedback/saveFeedback.action";

    @Bind(R.id.feed_et_phone)                           // EditText-手机号
    EditText mEtPhone;
    @Bind(R.id.feed_et_email)                           // EditText-邮箱
    EditText mEtEmail;
    @Bind(R.id.feed_et_content)                           // EditText-反馈
    EditText mEtContent;
    @Bind(R.id.titlebar_btn_left)                       // ImageBtn-顶部标题栏-返回键
    ImageButton mIvBack;
    @Bind(R.id.titlebar_tv_title)                       // TextView-顶部标题栏-标题
    TextView mTvTitle;

    /**
     * Created in init and read in onClickSubmit to get the picked photo paths.
     */
    private ChosenPhotoFragment mChosenPhotoFragment;
    /**
     * Set by doSubmit and dismissed through dismissDialog. It stays null until the first submit.
     */
    private DialogFragment mLodingDialog;// 上传进度条

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTvTitle.setText("意见反馈");
        mIvBack.setVisibility(View.VISIBLE);

        // Registration must be in place before any upload, so that the success and error events
        // posted from doUpload reach this activity.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }

        // The fragment returned here is placed in the container below and later queried for the
        // chosen photos, so both uses must share this instance.
        mChosenPhotoFragment = CommonImagePicker.pickForChosen(this, 9, 5, 2);

        // 显示图片选择框
        getSupportFragmentManager().beginTransaction().replace(R.id.feed_fl_container, mChosenPhotoFragment).commit();

    }

    /**
     * 上传
     */
    @OnClick(R.id.feed_btn_submit)
    public void onClickSubmit() {
        String phone = mEtPhone.getText().toString();
        String email = mEtEmail.getText().toString();
        String content = mEtContent.getText().toString();

        // Checks run in the order phone, email, content. The first empty field shows its toast and
        // stops the submit, so with all three fields empty only the phone message appears.
        if (Check.isEmpty(phone)) {
            showToast("手机不能为空");
            return;
        } else if (Check.isEmpty(email)) {
            showToast("邮箱不能为空");
            return;
        } else if (Check.isEmpty(content)) {
            showToast("反馈意见不能为空");
            return;
        }

        List<String> photoList = null;
        if (mChosenPhotoFragment != null) {
            photoList = mChosenPhotoFragment.getChosenPhotoList();
        }

        doSubmit(phone, email, content, photoList);// 上传

    }

    /**
     * 取消编辑
     */
    @OnClick(R.id.feed_btn_cancel)
    public void onClickCancel() {
        finish();
    }

    /**
     * 返回
     */
    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    /**
     * 真正的上传逻辑
     *
     * @param phone     电话
     * @param email     邮箱
     * @param content   反馈内容
     * @param photoList 意见反馈图片
     */
    private void doSubmit(String phone, String email, String content, final List<String> photoList) {
        // The dialog appears before the form is built. It stays up through compression and upload
        // until doSuccess or doError dismisses it.
        mLodingDialog = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "上传意见中...", true,
                new MSCommonDialogFragment.OnDialogCancelListener() {
                    @Override
                    public void onCancel() {
                        doSuccess();
                    }
                });
        // Final so that the background task's onPostExecute can add the compressed files to this
        // same builder before building.
        final MultiFormBuilder builder = new MultiFormBuilder();
        builder.url(AppConstant.HOST_SEC_URL + URL_FEED_BACK)
                .addParam("phone", phone)
                .addParam("email", email)
                .addParam("content", content);

        // With photos, building and uploading wait for onPostExecute after compression. Without
        // photos, a form holding only the three text fields is uploaded at once.
        if (!Check.isEmpty(photoList)) {
            // 压缩图片
            new Tasker<List<String>>() {
                @Override
                protected List<String> doInBackground() {
                    return CompressImagesHelper.compress(photoList);
                }

                @Override
                protected void onPostExecute(List<String> data) {
                    if (!Check.isEmpty(data)) {
                        for (String path : data) {
                            File file = new File(path);
                            // Every compressed file is added under the single part name files,
                            // each with its own file name and path.
                            builder.addFile("files", file.getName(), file.getPath());
                        }

                        // The upload starts only if compression returned at least one path.
                        doUpload(builder.build());
                    }
                }
            }.start();
        } else {
            //不上传图片
            doUpload(builder.build());
        }

    }

    /**
     * 具体的执行上传操作
     *
     * @param build 打包实体
     */
    private static void doUpload(MultiFormBean build) {
        // Static, so it holds no reference to the activity. Its result reaches the screen only
        // through the events posted on the bus.
        UploadManager.uploadMultiForm(build, new UploadManager.OnUploadListener<MultiFormBean>() {
            @Override
            public void onUpload(float progress) {
            }

            @Override
            public void onSuccess(MultiFormBean data, String msg) {
                // The form's files are deleted after both success and error, so each new attempt
                // needs freshly compressed files.
                clearCacheFiles(data);
                EventBus.getInstance().post(new UploadMultiSuccessEvent(msg));
            }

            @Override
            public void onError(MultiFormBean data) {
                clearCacheFiles(data);
                EventBus.getInstance().post(new UploadMultiErrorEvent(data));
            }
        });
    }

    /**
     * 清除图片缓存
     *
     * @param data 文件列表
     */
    private static void clearCacheFiles(MultiFormBean data) {
        // Deletes each file path recorded in the form. When the form has no files, nothing is
        // deleted.
        List<FileBean> files = data.getFiles();
        if (!Check.isEmpty(files)) {
            for (FileBean fileBean : files) {
                FileUtil.deleteFile(fileBean.getFilePath());
            }
        }
    }


    /**
     * Runs on the main thread because the event can be posted from the upload callback's thread,
     * and doSuccess touches the UI and finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUploadMultiSuccessEvent(UploadMultiSuccessEvent event) {
        Log.d(TAG, event.getSuccessMsg());
        doSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUploadMultiErrorEvent(UploadMultiErrorEvent event) {
        doError();
    }

    /**
     * 成功
     */
    private void doSuccess() {
        showToast("感谢您的意见反馈,祝您生活愉快!谢谢!");
        dismissDialog();
        finish();
    }

    /**
     * 失败
     */
    private void doError() {
        // The dialog is dismissed but the activity stays open with the entered text, so the user
        // can submit again.
        showToast("网络请求超时,意见反馈不成功.请重试.");
        dismissDialog();
    }

    /**
     * 取消加载框
     */
    private void dismissDialog() {
        if (mLodingDialog != null) {
            mLodingDialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops later upload events from showing toasts or calling finish on a
        // destroyed activity.
        EventBus.getInstance().unregister(this);
    }
}
