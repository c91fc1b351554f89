/*
 * Full-screen activity that hosts a CameraView and returns one captured photo or recorded video to
 * its caller. startForResult stores the requested data type under ETR_DATA_TYPE, and onCreate
 * reads it back to choose the allowed features and the tip. onCreate then wires listeners so that
 * a saved photo path or a recording url is wrapped in an ImageBean and passed to sendResult, which
 * sets RESULT_OK under EXTRA_RESULT and finishes. The view's onResume and onPause are driven from
 * the activity's own lifecycle.
 */
package com.seldaro.imagepicker.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.R;
import com.seldaro.imagepicker.camera.listener.ClickListener;
import com.seldaro.imagepicker.camera.listener.ErrorListener;
import com.seldaro.imagepicker.camera.listener.JCameraListener;
import com.seldaro.imagepicker.camera.util.FileUtil;

import java.io.File;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_IMAGE;
import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_IMAGE_AND_VIDEO;
import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

public class CameraActivity extends AppCompatActivity {
    private static final String TAG = "CameraActivity";
    /**
     * Key under which sendResult puts the ImageBean in the result intent; callers read it back in
     * onActivityResult.
     */
    public static final String EXTRA_RESULT = "extra_result_bean";
    //拍摄类型
    public static final String ETR_DATA_TYPE = "ert_data_type";

    private CameraView cameraView;

    /**
     * 拍摄类型标识
     */
    public static void startForResult(Activity from, int requestCode, int dateType) {
        // The request code comes back with RESULT_OK and the bean from sendResult, or with
        // RESULT_CANCELED when the activity finishes any other way.
        Intent intent = new Intent(from, CameraActivity.class);
        intent.putExtra(ETR_DATA_TYPE, dateType);

        from.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍摄类型标识
     */
    public static void startForResult(Fragment from, int requestCode, int dateType) {
        Intent intent = new Intent(from.getActivity(), CameraActivity.class);
        intent.putExtra(ETR_DATA_TYPE, dateType);

        // Starting through the fragment rather than its activity routes the result to the
        // fragment's own onActivityResult.
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_camera);

        // A launch without the extra falls back to 257, which goes through getCameraState and
        // getButtonTip like any other value; values those switches do not match give pictures only
        // and the picture tip.
        int dateType = getIntent().getIntExtra(ETR_DATA_TYPE, 257);

        cameraView = (CameraView) findViewById(R.id.jcameraview);
        //设置只能录像或只能拍照
        cameraView.setFeatures(getCameraState(dateType));
        cameraView.setTip(getButtonTip(dateType));
        //设置视频保存路径
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "Camera");
        cameraView.setMediaQuality(1600000);
        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // The path returned by FileUtil.saveBitmap is what ends up in the result bean.
                String path = FileUtil.saveBitmap("Camera", bitmap);
                // The third ImageBean argument is DATA_TYPE_IMAGE for a saved photo and
                // DATA_TYPE_VIDEO for a recording; ChosenPhotoAdapter shows video items by uri
                // first.
                sendResult(new ImageBean(path, null, DATA_TYPE_IMAGE));

            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // Only the recording url is returned; the first frame is not passed on.
                sendResult(new ImageBean(url, null, DATA_TYPE_VIDEO));
            }
        });
        //左边按钮的点击事件
        cameraView.setLeftClickListener(new ClickListener(){

            @Override
            public void onClick() {
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
                finish();
            }
        });
        //错误监听
        cameraView.setErrorLisenter(new ErrorListener() {
            // Errors only show a toast, and the activity stays open so the user can try again.
            @Override
            public void onError() {
                //错误回调
                Toast.makeText(CameraActivity.this, "出现错误，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void AudioPermissionError() {

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onStart() {
        super.onStart();
        // KITKAT and later get sticky immersive mode, which hides both the status and navigation
        // bars and lets them reappear briefly on a swipe; older versions only hide the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the camera view follows the activity into and out of the foreground; each
        // onResume here is paired with the onPause below.
        cameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    /**
     * Shared by both capture callbacks: it attaches the bean under EXTRA_RESULT, sets RESULT_OK
     * and finishes, so the caller receives the result as soon as a capture is saved.
     */
    public void sendResult(ImageBean bean) {
        Intent img = new Intent();
        img.putExtra(EXTRA_RESULT, bean);
        setResult(RESULT_OK, img);
        finish();
    }

    private int getCameraState(int dateType) {
        // Maps DATA_TYPE_VIDEO to videos only and DATA_TYPE_IMAGE_AND_VIDEO to both; everything
        // else, including DATA_TYPE_IMAGE, gives pictures only.
        int result = CameraView.BUTTON_STATE_ONLY_CAPTURE;
        switch (dateType) {
            case DATA_TYPE_VIDEO:
                result = CameraView.BUTTON_STATE_ONLY_RECORDER;
                break;
            case DATA_TYPE_IMAGE_AND_VIDEO:
                result = CameraView.BUTTON_STATE_BOTH;
                break;
        }
        return result;
    }

    /**
     * Picks the hint shown by the camera view. The default equals the picture-only case, so
     * unmatched types get the same tip that getCameraState pairs with its capture-only default.
     */
    private String getButtonTip(int dateType) {
        String result = "轻触拍摄";
        switch (dateType) {
            case DATA_TYPE_IMAGE:
                result = "轻触拍摄";
                break;
            case DATA_TYPE_VIDEO:
                result = "长按摄像";
                break;
            case DATA_TYPE_IMAGE_AND_VIDEO:
                result = "轻触拍摄，长按摄像";
                break;
        }
        return result;
    }
}
