/*
 * Shows a dialog for adding attachments to a homework submission, with four buttons (voice, image,
 * camera and files ids) and a child photo picker placed in the homework_selsectphoto frame. The
 * dialog does not act on any choice itself. Each button click, and each photo click or long click,
 * is forwarded to the DiaOnClickListener the host supplies through setDiaClickListener, together
 * with the picker's current chosen list where photos are involved. onStart resizes the window so
 * it spans the screen width along the bottom edge.
 */
package com.braritor.xxt.clazz.homework.oldhomework.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.common.image.CommonImagePicker;

import java.util.List;

/**
 * 提交作业的dialog
 */
public class SubmitHomeworkDialogFragment extends DialogFragment implements ChosenPhotoFragment.OnPhotoClickListener, ChosenPhotoFragment.OnPhotoLongClickListener {

    //选择照片fragment
    private ChosenPhotoFragment mChosenPhotoFragment;

    @Bind(R.id.homework_file_voice)
    ImageButton mFileVoice;
    @Bind(R.id.homework_file_image)
    ImageButton mFileImage;
    @Bind(R.id.homework_file_camera)
    ImageButton mFileCamera;
    @Bind(R.id.homework_file_files)
    ImageButton mFileFiles;
    @Bind(R.id.homework_selsectphoto)
    FrameLayout mSelsectphoto;
    /**
     * This must be set before any click, since every handler below calls it without a null check.
     */
    private DiaOnClickListener mDiaOnClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去掉内容框标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.popup_homework_file, container, false);
        // Binding must come after inflation so the @Bind fields point at views inside rootView.
        ButterKnife.bind(this, rootView);

        //添加图片选择框
        if (getChildFragmentManager().findFragmentById(R.id.homework_selsectphoto) instanceof ChosenPhotoFragment) {
            mChosenPhotoFragment = (ChosenPhotoFragment) getChildFragmentManager().findFragmentById(R.id.homework_selsectphoto);
        } else {
            mChosenPhotoFragment = CommonImagePicker.pickForImageDeletableChosen(getContext(), 9, 4, 2);

            // Puts the photo picker into the homework_selsectphoto frame when none is there yet.
            getChildFragmentManager().beginTransaction().add(R.id.homework_selsectphoto, mChosenPhotoFragment).commit();
        }

        return rootView;
    }

    //语音、图片、拍照、文件按钮的点击事件
    @OnClick({R.id.homework_file_voice, R.id.homework_file_image, R.id.homework_file_camera, R.id.homework_file_files})
    public void onViewClicked(View view) {
        // The four bound ids route to four listener methods; any other id does nothing.
        switch (view.getId()) {
            case R.id.homework_file_voice:
                mDiaOnClickListener.onClickVoices();

                break;
            case R.id.homework_file_image:
                mDiaOnClickListener.onClickImage();

                break;
            case R.id.homework_file_camera:
                mDiaOnClickListener.onClickCamera();

                break;
            case R.id.homework_file_files:
                mDiaOnClickListener.onClickFile();

                break;
        }
    }

    //点击图片的回调
    @Override
    public boolean onClick(View v, int clickItemPosition, int dataPosition) {
        // The host gets the picker's full chosen list and the position of the clicked item.
        mDiaOnClickListener.onSelectPhotoClick(mChosenPhotoFragment.getChosenPhotoList(), clickItemPosition);
        return true;
    }

    //长按回调
    @Override
    public boolean onLongClick(View v, int clickItemPosition, int dataPosition) {
        // Forwards the same data as a click does, but returns false instead of true.
        mDiaOnClickListener.onSelectLongPhotoClick(mChosenPhotoFragment.getChosenPhotoList(), clickItemPosition);
        return false;
    }

    /**
     * Callbacks the host implements; the dialog only reports which control was used and, for photo
     * clicks, the chosen list and the position.
     */
    public interface DiaOnClickListener {
        void onClickVoices();

        void onClickImage();

        void onClickCamera();

        void onClickFile();

        void onSelectPhotoClick(List<String> photoList, int clickItemPosition);

        void onSelectLongPhotoClick(List<String> photoList, int clickItemPosition);
    }

    public void setDiaClickListener(DiaOnClickListener mDiaOnClickListener) {
        this.mDiaOnClickListener = mDiaOnClickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so the dialog and its window exist; changes to params take
        // effect only once setAttributes is called below.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置显示位置
        params.gravity = Gravity.BOTTOM;
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Full width with height wrapping the content, so together with BOTTOM gravity the dialog
        // lies along the bottom edge of the screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置生效
        window.setAttributes(params);
    }
}
