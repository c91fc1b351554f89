/*
 * Lets a teacher compose and publish homework: a subject, one or more classes, text of at most 500
 * characters, chosen photos, voice recordings and a limit picked from a spinner. Startup first
 * requests storage, camera and audio permissions. Only when all are granted does it register on
 * the event bus and build the screen, which asks the presenter for subjects and classes and later
 * receives them in updateSubjectAndClazz. The presenter keeps the selected subject index and class
 * positions, and mSubjects supplies the names shown. Submitting hands everything to the presenter,
 * and the result comes back as a TeaUploadHomeworkEvent.
 */
package com.braritor.xxt.clazz.homework.upload;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.component.fragment.dialog.MSCustomDialogFragment;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.homework.common.HomeworkBean;
import com.braritor.xxt.clazz.homework.common.event.TeaUploadHomeworkEvent;
import com.braritor.xxt.clazz.homework.record.Constants;
import com.braritor.xxt.clazz.homework.record.chosen.HomeworkRecordFragment;
import com.braritor.xxt.clazz.homework.upload.bean.HomeworkSubjectBean;
import com.braritor.xxt.clazz.homework.upload.contract.HomeworkUploadContract;
import com.braritor.xxt.clazz.homework.upload.contract.HomeworkUploadPresenter;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.common.view.TipsLengthFilter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师端发布作业界面
 */
public class HomeworkUploadActivity extends BaseMvpActivity<HomeworkUploadContract.Presenter> implements HomeworkUploadContract.View, MSPermissionCallback {
    /**
     * Tag under which the class selection dialog is shown.
     */
    private static final String TAG_SELECT_CLAZZ = "TAG_SELECT_CLAZZ";
    /**
     * All three permissions are requested together in init, and any denial ends the screen through
     * onDenied.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnLeft;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.homework_upload_tv_name)
    TextView mTvName;
    @Bind(R.id.homework_upload_tv_selected_clazz)
    TextView mTvSelectedClazzes;
    @Bind(R.id.homework_upload_et_content)
    EditText mEtContent;
    @Bind(R.id.homework_upload_tv_counter)
    TextView mTvTextCounter;
    @Bind(R.id.homework_upload_ll_limit)
    LinearLayout mCvLimit;
    @Bind(R.id.homework_upload_spinner_limit)
    Spinner mSpinnerLimit;
    @Bind(R.id.homework_upload_title_bar)
    RelativeLayout mRlytTitlebar;

    /**
     * Created in initView, so it stays null until every permission has been granted; it supplies
     * the chosen photos for submit and for the draft check in onBack.
     */
    private ChosenPhotoFragment mChosenPhotoFragment;
    /**
     * Also created in initView; it is asked for voice paths on submit and back, and is paused
     * before an upload.
     */
    private HomeworkRecordFragment mRecordFragment;
    /**
     * Set only in updateSubjectAndClazz; the subject dialog reads names from it, and selectClazzes
     * indexes it with the presenter's selected subject.
     */
    private List<HomeworkSubjectBean> mSubjects;

    /**
     * 启动发布作业页面
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HomeworkUploadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init(HomeworkUploadContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);

        // The screen is not built here. Depending on the result, either onGrantedAll or onDenied
        // continues.
        MSPermissions.request(this, PERMISSIONS, this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_homework_upload;
    }

    @Override
    protected HomeworkUploadContract.Presenter onCreatePresenter() {
        // The presenter receives this activity twice, once as the view contract and once as a
        // second argument.
        return new HomeworkUploadPresenter(this, this);
    }

    @Override
    public void onGrantedAll(String[] permissions) {
        // Registering here rather than in init means upload events are delivered only once the
        // screen has been built.
        EventBus.register(this);
        initView();
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        // Denying any one permission closes the screen without building it.
        showToast("权限不足，无法打开作业，请重试并允许");
        finish();
    }

    public void initView() {
        // The loading dialog stays up until updateSubjectAndClazz dismisses it after the subjects
        // arrive.
        showLoading("正在获取班级信息...");
        getPresenter().fetchSubjectAndClazz();
        mBtnLeft.setVisibility(View.VISIBLE);

        mTvTitle.setText("发布作业");
        initEtContent();
        mSpinnerLimit.setPopupBackgroundResource(R.drawable.shape_all_corners_white);
        mSpinnerLimit.setGravity(Gravity.END);
        // Spinner positions follow the order of HomeworkBean.LIMIT; on submit, the selected
        // position, not its text, is what gets sent.
        ArrayAdapter<String> limitAdapter = new ArrayAdapter<>(this, R.layout.item_homework_upload_spinner, HomeworkBean.LIMIT);
        mSpinnerLimit.setAdapter(limitAdapter);
        // The photo picker fragment is placed into homework_upload_fl_images, and the record
        // fragment below is placed into homework_upload_record.
        mChosenPhotoFragment = CommonImagePicker.pickForImageDeletableChosen(this, 9,
                4, 2);
        getSupportFragmentManager().beginTransaction().replace(R.id.homework_upload_fl_images, mChosenPhotoFragment).commit();
        mRecordFragment = HomeworkRecordFragment.newInstance(Constants.TYPE_SINGLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.homework_upload_record, mRecordFragment).commit();
        initTitlebar();
    }

    private void initTitlebar() {
        // A view holds only one click listener, so if this is the same view that is bound to
        // mBtnLeft, this listener replaces the one set at binding. Back clicks then go to onBack,
        // which asks about drafts, instead of going straight to finish.
        mRlytTitlebar.findViewById(R.id.titlebar_btn_left).setOnClickListener(v -> onBack());
    }

    private void initEtContent() {
        // TipsLengthFilter receives the 500 limit and a callback that shows a single toast, and
        // the counter below uses the same 500.
        mEtContent.setFilters(new InputFilter[]{new TipsLengthFilter(500, () -> sToast.showSingletonToast("最多不能超过500字"))});
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter reads the whole field rather than the changed range. For example,
                // with 120 characters the format string receives 120 and 500.
                int length = mEtContent.getText().toString().length();
                String format = getResources().getString(R.string.homework_word_length_counter);
                mTvTextCounter.setText(String.format(format, length, 500));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.titlebar_btn_left, R.id.homework_upload_ll_limit,
            R.id.homework_upload_tv_submit, R.id.homework_upload_ll_subject, R.id.homework_upload_ll_clazz, R.id.homework_upload_tv_clear})
    public void onViewClicked(View view) {
        // All six views bound in onViewClicked are dispatched by id; any other id falls through to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.homework_upload_ll_clazz:
                selectClazzes();
                break;
            case R.id.homework_upload_ll_limit:
                // Tapping anywhere on the limit row opens the spinner's own popup.
                mSpinnerLimit.performClick();
                break;
            case R.id.homework_upload_ll_subject:
                // Builds a name array in the same order as mSubjects, so the index returned by the
                // list dialog selects the matching subject.
                String[] subjectNames = new String[mSubjects.size()];
                for (int i = 0; i < mSubjects.size(); i++) {
                    subjectNames[i] = mSubjects.get(i).getSubjectName();
                }
                DialogFragmentHelper.showListDialog(getSupportFragmentManager(),
                        "选择科目",
                        subjectNames,
                        (result) -> {
                            // Choosing a subject clears the class text shown and at once reopens
                            // the class dialog, which now lists that subject's classes.
                            mTvName.setText(subjectNames[result]);
                            getPresenter().setSelectSubject(result);
                            mTvSelectedClazzes.setText("");
                            selectClazzes();
                        },
                        true);
                break;
            case R.id.homework_upload_tv_clear:
                // With an empty field no dialog appears; otherwise only a positive answer clears
                // the text.
                if (!Check.isEmpty(mEtContent.getText())) {
                    DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "是否确认清空内容？", new IDialogResultListener<Integer>() {
                        @Override
                        public void onDataResult(Integer result) {
                            // Only BUTTON_POSITIVE clears the text. Any other result leaves it as
                            // it is.
                            if (result == DialogInterface.BUTTON_POSITIVE) {
                                mEtContent.setText("");
                            }
                        }
                    });
                }
                break;
            case R.id.homework_upload_tv_submit:
                // The voice is paused before the contents are read and handed over. The limit
                // travels as the decimal text of the spinner position, so position 2 becomes "2".
                mRecordFragment.pauseVoice();
                getPresenter().uploadHomework(mEtContent.getText().toString(), "" + mSpinnerLimit.getSelectedItemPosition(), mChosenPhotoFragment.getChosenPhotoList(), mRecordFragment.getVoicePaths());
                break;
            case R.id.titlebar_btn_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        // Leaves at once only when there is no voice, no text and no chosen photo. Any one of them
        // counts as a draft and brings up the confirm dialog.
        if (Check.isEmpty(mRecordFragment.getVoicePaths()) && Check.isEmpty(mEtContent.getText()) && Check.isEmpty(mChosenPhotoFragment.getChosenPhotoBeanList())) {
            super.onBackPressed();
            return;
        }
        // Only BUTTON_POSITIVE finishes; any other answer keeps the screen open with the draft.
        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "当前页面有草稿，是否确认返回？", (result) -> {
            if (result == DialogInterface.BUTTON_POSITIVE) {
                this.finish();
            }
        });
    }


    private void selectClazzes() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.fragment_homework_upload_select_clazz_dialog, null);
        // The builder ignores its context and returns the view inflated above, so the listeners
        // wired below act on the view the dialog shows.
        MSCustomDialogFragment dialogFragment = MSCustomDialogFragment.newInstance((context) -> dialogView, true);
        RecyclerView rvClazzes = (RecyclerView) dialogView.findViewById(R.id.fragment_homework_select_clazz_rv_clazzes);
        rvClazzes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list depends on the presenter's selected subject, which is 0 after loading and is
        // changed by the subject dialog.
        List<Clazz> clazzes = mSubjects.get(getPresenter().getSelectSubject()).getClazzes();
        HomeworkClassAdapter adapter = new HomeworkClassAdapter(clazzes);
        // Pre-selects the positions saved in the presenter, so reopening the dialog shows the last
        // confirmed choice.
        adapter.setSelectPosition(getPresenter().getSelectedClazz());
        rvClazzes.setAdapter(adapter);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.fragment_homework_select_clazz_tv_cancel);
        tvCancel.setOnClickListener(v -> {
            dialogFragment.dismiss();
        });
        TextView tvAllSelect = (TextView) dialogView.findViewById(R.id.fragment_homework_select_clazz_tv_all_select);
        // Sets the toggle label from the current selection before any tap.
        changeTvAllSelect(tvAllSelect, clazzes, adapter.getSelectPosition());
        tvAllSelect.setOnClickListener(v -> {
            // A null or partial selection becomes every index. For example, with 3 classes and 2
            // selected, the selection becomes [0, 1, 2] and the label becomes "取消全选"; a full
            // selection is cleared to null.
            if (adapter.getSelectPosition() == null || adapter.getSelectPosition().size() != clazzes.size()) {
                List<Integer> selectClazzes = new ArrayList<>();
                for (int i = 0; i < clazzes.size(); i++) {
                    selectClazzes.add(i);
                }
                adapter.setSelectPosition(selectClazzes);
                tvAllSelect.setText("取消全选");
            } else {
                tvAllSelect.setText("全选");
                adapter.setSelectPosition(null);
            }
        });
        // Each tap on a single class re-evaluates the toggle label, so it flips to "取消全选" exactly
        // when every class is selected.
        adapter.setOnSelectedListener((position) -> changeTvAllSelect(tvAllSelect, clazzes, adapter.getSelectPosition()));
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.fragment_homework_select_clazz_tv_confirm);
        tvConfirm.setOnClickListener(v -> {
            // Only confirming writes the positions back to the presenter; cancelling leaves the
            // earlier saved selection as it was.
            List<Integer> positions = adapter.getSelectPosition();
            getPresenter().setSelectedClazz(positions);
            dialogFragment.dismiss();
            // An empty or null selection blanks the text. Otherwise, names are joined in selection
            // order with "， ", so positions [0, 2] show class 0's name, then "， ", then class 2's
            // name.
            if (Check.isEmpty(positions)) {
                mTvSelectedClazzes.setText("");
            } else {
                mTvSelectedClazzes.setText(clazzes.get(positions.get(0)).getName());
                for (int i = 1; i < positions.size(); i++) {
                    mTvSelectedClazzes.append("， ");
                    mTvSelectedClazzes.append(clazzes.get(positions.get(i)).getName());
                }
            }
        });
        dialogFragment.show(getFragmentManager(), TAG_SELECT_CLAZZ);
    }

    private void changeTvAllSelect(TextView tvAllSelect, List<Clazz> clazzes, List<Integer> selected) {
        // The label reads "取消全选" only when the selection size equals the class count; null or any
        // other size shows "全选".
        if (selected == null || selected.size() != clazzes.size()) {
            tvAllSelect.setText("全选");
        } else {
            tvAllSelect.setText("取消全选");
        }
    }

    /**
     * 更新科目和班级信息
     *
     * @param subjects 科目和班级
     */
    @Override
    public void updateSubjectAndClazz(List<HomeworkSubjectBean> subjects) {
        // The first subject is shown and selected by default, and the loading dialog started in
        // initView is closed here.
        mSubjects = subjects;
        HomeworkSubjectBean subject = mSubjects.get(0);
        mTvName.setText(subject.getSubjectName());
        getPresenter().setSelectSubject(0);
        dismissLoading();
    }


    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    public void showLoadingDialog(String info) {
        showLoading(info);
    }

    @Override
    public void showError(String msg) {
        // Any error reported by the presenter closes the screen after the toast.
        showToast(msg);
        finish();
    }

    /**
     * Delivered on the main thread, so the loading dialog and toast can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadEvent(TeaUploadHomeworkEvent event) {
        dismissLoading();
        showToast(event.message);
        // On failure the screen stays open with its contents, so the teacher can submit again.
        if (event.isSuccess) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class runs its own teardown.
        EventBus.unregister(this);
        super.onDestroy();
    }
}
