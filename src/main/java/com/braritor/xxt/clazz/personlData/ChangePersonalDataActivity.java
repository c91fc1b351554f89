/*
 * Lets the current user, teacher or student, edit profile details and the avatar, then saves them
 * to the server. init registers on the app EventBus, fills the fields from the UserManager
 * singleton and shows only the teacher or the student block; click and focus handlers open date,
 * sex and image pickers. The picked image path comes back as an ImageSelectedFinishedEvent and is
 * held in mFilePath. On submit, CheckToSubmit validates the input and writes it into UserManager.
 * submitChangeData then chains bolts Tasks: avatar compression on a work pool, then the avatar
 * upload and the form post on an HTTP pool. A last step dismisses the progress dialog, shows a
 * toast and finishes. The form post reads its values back out of UserManager, so they must be
 * stored there first.
 */
package com.braritor.xxt.clazz.personlData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.io.FileUtil;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.base.img.ChooseImageActivity;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.image.CompressImagesHelper;
import com.braritor.xxt.base.img.event.ImageSelectedFinishedEvent;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.base.upload.bean.event.UploadMultiErrorEvent;
import com.braritor.xxt.base.upload.bean.event.UploadMultiSuccessEvent;
import com.braritor.xxt.base.upload.bean.multi.FileBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.braritor.xxt.base.upload.manager.UploadManager;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.event.ChangePersonalDataEvent;
import com.braritor.xxt.common.event.ChangePersonalPhotoEvent;
import com.braritor.xxt.common.dao.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePersonalDataActivity extends BaseActivity {

    private static final String TAG = ChangePersonalDataActivity.class.getSimpleName();
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBackButton;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_tv_send)
    TextView mTvFinish;
    @Bind(R.id.birthday)
    EditText mEtBirthday;
    @Bind(R.id.card_number)
    TextView mTvStudnetCardNumber;
    @Bind(R.id.classroom_number)
    TextView mClassroomNumber;
    @Bind(R.id.parent_name)
    EditText mEtParentName;
    @Bind(R.id.parent_phonenumber)
    TextView mTvParentPhoneNumber;
    @Bind(R.id.family_address)
    EditText mEtAddress;
    @Bind(R.id.house_phonenumber)
    EditText mEtHousePhone;
    @Bind(R.id.urgent_phonenumber)
    EditText mEtUrgentPhone;
    @Bind(R.id.teacher_class)
    TextView mTvTeacherClassNumber;
    @Bind(R.id.teacher_number)
    TextView mTvTeacherNumber;
    @Bind(R.id.name)
    TextView mTvName;
    @Bind(R.id.student_sex)
    EditText mEtStudentSex;
    @Bind(R.id.teacher_sex)
    EditText mEtTeacherSex;
    @Bind(R.id.teacher_phonenumber)
    TextView mTvTeacherPhone;
    @Bind(R.id.web_address)
    EditText mEtWebAddress;
    @Bind(R.id.office_position)
    TextView mTvOfficePosition;
    @Bind(R.id.office_lesscon)
    TextView mTvOfficeLesscon;
    @Bind(R.id.student_info)
    LinearLayout mLlStudentInfo;
    @Bind(R.id.teacher_info)
    LinearLayout mLlTeacherInfo;
    @Bind(R.id.personal_data_photo)
    CircleImageView mIgPhoto;

    @Bind(R.id.change_password)
    RelativeLayout mRlChangePassword;

    /**
     * Request code handed to ChooseImageActivity and compared again in onChooseImageFinish, so
     * selection events started by other screens are ignored here.
     */
    private static final int CHOOSE_PHOTO_HASHCODE = 1564323;
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

    private UserManager mUserManager;
    private DialogFragment mShowListDialogFragment;
    private DialogFragment mDataPickDialogFragment;
    //selected photo file path
    private String mFilePath = "";
    /**
     * Set by submitChangeData and dismissed in the last continuation; the null check there covers
     * a chain finishing before it is assigned.
     */
    private DialogFragment mLoadDialogFragment;

    public static void startActivity(Context context) {
        Intent i = new Intent(context, ChangePersonalDataActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_data_change;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The isRegistered check keeps a repeated init from subscribing this instance a second
        // time.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        // Both initData and CheckToSubmit depend on this UserManager, so it must be set before
        // they run.
        mUserManager = UserManager.getInstance(this);
        initTitleBar();
        initData();
        initListener();//获取焦点时弹窗
    }

    private void initTitleBar() {
        mBackButton.setVisibility(View.VISIBLE);
        mTvTitle.setText("修改资料");
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText("完成");
    }

    private void initData() {
        // Exactly one of the two role blocks is visible, so only the teacher or only the student
        // fields can be edited and submitted.
        if (mUserManager.isTeacher()) {
            mLlStudentInfo.setVisibility(View.GONE);
            mLlTeacherInfo.setVisibility(View.VISIBLE);
        } else {
            mLlStudentInfo.setVisibility(View.VISIBLE);
            mLlTeacherInfo.setVisibility(View.GONE);
        }

        if (mUserManager.isTeacher()) {
            mTvTeacherPhone.setText(mUserManager.getPhone());
            mEtWebAddress.setText(mUserManager.getEmail());
            // The class names are joined with a trailing space and then trimmed by one character;
            // for classes A and B the text grows to "A B " and becomes "A B", while an empty list
            // leaves an empty string.
            String clazzName = new String("");
            for (int i = 0; i < mUserManager.getTeacheClazz().size(); i++) {
                clazzName += ((Clazz) mUserManager.getTeacheClazz().get(i)).getName() + " ";
            }
            if (!clazzName.equals("") && clazzName.length() > 1) {
                clazzName = clazzName.substring(0, clazzName.length() - 1);
            }
            mTvTeacherClassNumber.setText(clazzName);
            mTvTeacherNumber.setText(mUserManager.getIdCard());
            mTvOfficeLesscon.setText(mUserManager.getTeachSubject());
            mTvOfficePosition.setText(mUserManager.getPosition());
            mEtTeacherSex.setText(mUserManager.getSex());
        } else {
            mEtBirthday.setText(mUserManager.getBirthday());
            mTvStudnetCardNumber.setText(mUserManager.getIdCard());
            mEtParentName.setText(mUserManager.getParentName());
            mEtHousePhone.setText(mUserManager.getHousePhone());
            mEtAddress.setText(mUserManager.getAddress());
            mTvParentPhoneNumber.setText(mUserManager.getPhone());
            mEtUrgentPhone.setText(mUserManager.getUrgentPhone());
            mClassroomNumber.setText(mUserManager.getClazzName());
        }
        mTvName.setText(mUserManager.getUserName());
        // The student sex field is filled for teachers as well, but it sits in the block that
        // teachers do not see.
        mEtStudentSex.setText(mUserManager.getSex());
        // Loads the stored avatar URL through the shared image loader with the double-cache
        // options.
        CommonImageLoader.displayImage(mUserManager.getUserImage(), mIgPhoto, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }

    private void initListener() {
        // On an EditText the first tap usually moves focus rather than firing the click listener,
        // so gaining focus opens the picker too; taps made while the field is already focused
        // reach the @OnClick methods.
        mEtBirthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showBirthdayDialog();
                }
            }
        });
        mEtStudentSex.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSexDialog(mEtStudentSex);
                }
            }
        });
        mEtTeacherSex.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSexDialog(mEtTeacherSex);
                }
            }
        });
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.personal_data_photo)
    public void choosePhoto() {
        // Opens the picker in single mode with a limit of 1; the chosen path comes back
        // asynchronously through onChooseImageFinish, not as a return value.
        ChooseImageActivity.startActivityInSingleMode(this, 1, CHOOSE_PHOTO_HASHCODE);
    }

    @OnClick(R.id.titlebar_tv_send)
    public void finishChange() {
        // Validation may stop here with a toast, and nothing is sent unless CheckToSubmit reaches
        // submitChangeData.
        CheckToSubmit();
    }

    @OnClick(R.id.birthday)
    public void changeBirthday() {
        showBirthdayDialog();
    }

    @OnClick(R.id.student_sex)
    public void changeStudnetSex() {
        showSexDialog(mEtStudentSex);
    }

    @OnClick(R.id.teacher_sex)
    public void changeTeacherSex() {
        showSexDialog(mEtTeacherSex);
    }

    @OnClick(R.id.change_password)
    public void changePassword() {
        ChangePasswordActivity.startActivity(this);
    }

    private void showBirthdayDialog() {
        // The dialog starts at today's date, and the chosen Calendar is written back as
        // yyyy-MM-dd; for example 5 March 2010 becomes "2010-03-05", and that is the format sent
        // later as feteday.
        mDataPickDialogFragment = DialogFragmentHelper.showDataDialog(getSupportFragmentManager(),
                "请选择日期", Calendar.getInstance(), new IDialogResultListener<Calendar>() {
                    @Override
                    public void onDataResult(Calendar result) {
                        Date date = result.getTime();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String dateString = formatter.format(date);
                        mEtBirthday.setText(dateString);
                    }
                }, true);
    }

    private void showSexDialog(final EditText view) {
        // The dialog reports the position tapped, which is used as an index into this same array,
        // so position 0 writes the first entry into whichever field was passed in.
        final String sex[] = {"男", "女"};
        mShowListDialogFragment = DialogFragmentHelper.showListDialog(getSupportFragmentManager(),
                "设置性别", sex, new IDialogResultListener<Integer>() {
                    @Override
                    public void onDataResult(Integer result) {
                        int i = result;
                        view.setText(sex[i]);
                    }
                }, true);
    }

    private void CheckToSubmit() {
        // For a teacher, the email must be non-empty and pass checkEmail, and the sex text must
        // equal one of the two dialog options; otherwise a toast is shown and nothing is stored.
        if (mUserManager.isTeacher()) {
            if (mEtWebAddress.getText().toString().equals("")) {
                Toast.makeText(this, "资料信息不能为空", Toast.LENGTH_SHORT).show();
            } else if (mEtTeacherSex.getText().toString().equals("男") || mEtTeacherSex.getText().toString().equals("女")) {
                if (checkEmail(mEtWebAddress.getText().toString())) {
                    mUserManager.setEmail(mEtWebAddress.getText().toString());
                    mUserManager.setSex(mEtTeacherSex.getText().toString());
                    submitChangeData();
                } else {
                    Toast.makeText(this, "邮箱格式填写不规范，请重新填写", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "资料信息填写不规范，请重新填写", Toast.LENGTH_SHORT).show();
            }
        } else {
            // For a student, the empty-field toast appears only when all five of these fields are
            // empty; otherwise the request proceeds as long as the sex text equals one of the two
            // options, and birthday is not part of this check.
            if (mEtAddress.getText().toString().equals("") && mEtUrgentPhone.getText().toString().equals("")
                    && mEtHousePhone.getText().toString().equals("") && mEtParentName.getText().toString().equals("")
                    && mEtStudentSex.getText().toString().equals("")) {
                Toast.makeText(this, "资料信息不能为空", Toast.LENGTH_SHORT).show();
            } else if (mEtStudentSex.getText().toString().equals("男") || mEtStudentSex.getText().toString().equals("女")) {
                // The values are written into UserManager before submitting because getParamsMap
                // builds the request from UserManager, not from the views.
                mUserManager.setAddress(mEtAddress.getText().toString());
                mUserManager.setUrgentPhone(mEtUrgentPhone.getText().toString());
                mUserManager.setHousePhone(mEtHousePhone.getText().toString());
                mUserManager.setBirthday(mEtBirthday.getText().toString());
                mUserManager.setParentName(mEtParentName.getText().toString());
                mUserManager.setSex(mEtStudentSex.getText().toString());
                submitChangeData();
            } else {
                Toast.makeText(this, "资料信息填写不规范，请重新填写", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void submitChangeData() {

        // The progress dialog stays up while the background chain runs and is closed in the final
        // continuation.
        mLoadDialogFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在提交修改中...", false);
        Executor httpExecutor = ExecutorManager.getInstance().getSimpleHttpThreadPool();
        Executor workExecutor = ExecutorManager.getInstance().getWorkThreadPool();


        // First step, on the work pool: compress the picked image, or return null when no image
        // was picked, which leaves mFilePath empty.
        Task.call(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                if (!Check.isEmpty(mFilePath))  return compressAvatar(mFilePath);
                return null;
            }
        }, workExecutor).continueWith(new Continuation<List<String>, Boolean>() {
            @Override
            public Boolean then(Task<List<String>> task) throws Exception {
                // The mFilePath check comes first, so with no picked image the step returns true
                // and skips the upload, whatever compression returned.
                List<String> avatarList = task.getResult();
                if (Check.isEmpty(mFilePath)) return true;
                // When compression gives a null or empty list, the upload is skipped and this step
                // yields false.
                if (Check.isEmpty(avatarList)) {
                    Log.e(TAG, "then: 压缩图片异常");
                    showToast("图片处理异常");
                    return false;
                }
                // Only the first compressed path is uploaded, through a blocking call that is
                // allowed here because this step runs on the HTTP pool.
                return sumitAvatar(avatarList.get(0));
            }
        }, httpExecutor).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                // This step does not read the avatar step's result, so the form post is sent after
                // the upload succeeds or fails.
                return sumitPersonalDataChange();
            }
        }, httpExecutor).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                // The final outcome shown to the user is that of the form post alone, and the
                // screen finishes after success or failure.
                if (mLoadDialogFragment != null) mLoadDialogFragment.dismiss();
                // A faulted step has no result and counts as a failure.
                if (Boolean.TRUE.equals(task.getResult())) showToast("资料修改成功");
                else showToast("资料修改失败");
                finish();
                return null;
            }
        });
    }

    private List<String> compressAvatar(String path) {
        // Wraps the single path in a list because CompressImagesHelper takes and returns lists;
        // the returned paths are the ones uploaded and then deleted.
        File avatar = new File(path);
        List<String> avatarList = new ArrayList<>();
        avatarList.add(avatar.getAbsolutePath());
        return CompressImagesHelper.compress(avatarList);
    }

    private boolean sumitAvatar(String path) throws IOException {
        MultiFormBuilder builder = new MultiFormBuilder();
        // A student's upload carries the kid id as userId, while a teacher's upload sends no
        // userId parameter.
        if (!mUserManager.isTeacher()) {
            builder.url(AppConstant.HOST_SEC_URL + "/school/contact/updatePic.action")
                    .addParam("userId", mUserManager.getKidId());
        } else {
            builder.url(AppConstant.HOST_SEC_URL + "/school/contact/updatePic.action");
        }
        builder.addFile("pic", FileUtil.getFileName(path), path);
        MultiFormBean bean = builder.build();
        // Synchronous upload; it blocks the calling thread, which is why sumitAvatar is called
        // only from the HTTP-pool continuation.
        Response response = UploadManager.uploadMultiFormSync(bean);
        if (response.isSuccessful()) {
            String result = response.body().string();
            // The files listed in the bean, here the compressed copy, are deleted after either
            // outcome, so the upload cannot be retried from the same path.
            clearCacheFiles(bean);
            // The raw response body is handed to onUploadSuccessEvent, which parses it on the main
            // thread and updates the stored avatar URL.
            EventBus.getInstance().post(new UploadMultiSuccessEvent(result));
            Log.d("TAG", "upload success: ");
            return true;
        } else {
            clearCacheFiles(bean);
            EventBus.getInstance().post(new UploadMultiErrorEvent(bean));
            Log.d("TAG", "upload error: ");
            return false;
        }
    }

    private boolean sumitPersonalDataChange() throws IOException, JSONException {
        String url = AppConstant.HOST_SEC_URL + "/school/user/updateUserInfo.action";
        Map<String, String> params = getParamsMap();
        // Falls back to an empty map if getParamsMap ever yields an empty or null result, so the
        // builder still receives a map.
        if (Check.isEmpty(params)) {
            params = new HashMap<>();
        }
        RequestCall call = new PostFormBuilder()
                .params(params)
                .url(url)
                .build();
        // Blocking form post on the HTTP pool. A body that is not JSON, or that lacks success,
        // makes the JSON calls throw, which faults the task so the final step reports failure.
        Response response = call.doSceneSync();
        //成功
        if (response.isSuccessful()) {
            String result = response.body().string();
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getBoolean("success")) {
                // A server success is also broadcast as ChangePersonalDataEvent(true) on the app
                // bus before this method returns true.
                EventBus.getInstance().post(new ChangePersonalDataEvent(true));
            }else {
                showToast("网络连接故障");
                return false;
            }
            return true;
        } else {
            showToast("网络连接故障");
            return false;
        }
    }

    /**
     * Deletes every file path the upload bean lists.
     */
    private static void clearCacheFiles(MultiFormBean uploadBean) {
        List<FileBean> filesList = uploadBean.getFiles();
        for (FileBean bean : filesList) FileUtil.deleteFile(bean.getFilePath());
    }

    /**
     * Teachers send three fields (id, email, sex); students send eleven, and only some of those
     * come from editable views, while the rest are the stored identity values.
     */
    private Map<String, String> getParamsMap() {
        Map<String, String> params = new HashMap<>();
        if (mUserManager.isTeacher()) {
            params.put("id", mUserManager.getUserId());
            params.put("email", mUserManager.getEmail());
            params.put("sex", mUserManager.getSex());
        } else {
            params.put("studentId", mUserManager.getKidId());
            params.put("studentAddress", mUserManager.getAddress());
            params.put("emergencyPhone", mUserManager.getUrgentPhone());
            params.put("studentPhone", mUserManager.getHousePhone());
            params.put("studentGender", mUserManager.getSex());
            params.put("feteday", mUserManager.getBirthday());
            params.put("parentName", mUserManager.getParentName());
            params.put("parentId", mUserManager.getUserId());
            params.put("studentName", mUserManager.getUserName());
            params.put("parentPhone", mUserManager.getUserAcount());
            params.put("studentIDCard", mUserManager.getIdCard());
        }
        return params;
    }

    /**
     * Returns false for any string containing a character from U+4E00 to U+9FA5, and otherwise
     * requires the whole string to match the pattern below.
     */
    private boolean checkEmail(String email) {
        boolean flag = false;
        String chineseStr = "[\u4e00-\u9fa5]";
        Pattern chinesePattern = Pattern.compile(chineseStr);
        Matcher chineseMatcher;                                                       //是否含有中文
        chineseMatcher = chinesePattern.matcher(email);
        if (!chineseMatcher.find()) {                                                   //没有中文，再校验邮箱格式
            String emailStr = "^([a-z0-9A-Z]+[-]?)+[a-z0-9A-Z]@[a-z0-9A-Z]+\\.[a-zA-Z]{2,}$";
            Pattern emailPattern = Pattern.compile(emailStr);
            Matcher emailMathcer = emailPattern.matcher(email);
            if (emailMathcer.matches()) {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Delivered on the main thread. The success toast appears before parsing, and the stored image
     * is changed only when updateResult.success is true, with HOST_URL put in front of the
     * relative picUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadSuccessEvent(UploadMultiSuccessEvent event) {
        Toast.makeText(ChangePersonalDataActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(event.getSuccessMsg());
            JSONObject jsonObjectStates = jsonObject.getJSONObject("updateResult");
            if (jsonObjectStates.getBoolean("success")) {
                String pic = jsonObject.getString("picUrl");
                mUserManager.setUserImage(AppConstant.HOST_URL + pic);
                Log.d("TAG", "上传头像成功");
                EventBus.getInstance().post(new ChangePersonalPhotoEvent(true));
            }
        } catch (JSONException e) {
            // A malformed body is only logged, so the stored avatar stays unchanged while the
            // success toast has already shown.
            e.printStackTrace();
        }
    }

    /**
     * No thread mode is set, so this runs on the thread that posted the event, which is the HTTP
     * pool when sumitAvatar posts it.
     */
    @Subscribe
    public void onUploadErrorEvent(UploadMultiErrorEvent event) {
        Toast.makeText(ChangePersonalDataActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
    }


    @Subscribe
    public void onChooseImageFinish(ImageSelectedFinishedEvent event) {
        // Only selections made with this screen's request code are used, and only the first path
        // is taken, matching the single-image picker mode.
        if (CHOOSE_PHOTO_HASHCODE == event.requestHashcode) {
            mFilePath = event.selectedImagesPath.get(0);
            // The path is wrapped as a file-scheme URI so the image loader reads it from local
            // storage for the preview; memory-only caching is used for the temporary image.
            CommonImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(mFilePath), mIgPhoto,
                    CommonImageLoader.MEMORY_CACHE_OPTIONS);
            Log.d("TAG", "选择完成");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration done in init, so the bus stops calling the subscriber methods
        // on this destroyed activity.
        EventBus.getInstance().unregister(this);
    }

}
