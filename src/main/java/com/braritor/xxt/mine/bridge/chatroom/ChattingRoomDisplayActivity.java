/*
 * Full-screen viewer for a list of chat photos that shows a position indicator and lets the user
 * save a photo on long press. startActivity passes the path list and starting index in the Intent.
 * init reads them back and hosts a DisplayPhotoFragment that reports page changes and long presses
 * to this activity. A long press opens a one-item dialog, and choosing it copies the file to the
 * photo save folder on a background task, then refreshes the media provider and shows the saved
 * path.
 */
package com.braritor.xxt.mine.bridge.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.TimeUtil;
import com.evsatro.mothership.utils.io.FileUtil;
import com.evsatro.mothership.view.MSClickablePagerAdapter;
import com.seldaro.imagepicker.display.DisplayPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.mothershiptemp.ImageUtilTemp;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImagePicker;

import java.io.File;
import java.util.ArrayList;

public class ChattingRoomDisplayActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,
        MSClickablePagerAdapter.OnItemLongClickListener {

    private static final String KEY_URL_LIST = "url_list";
    private static final String KEY_CLICK_POSITION = "click_position";
    private static final String TAG = ChattingRoomDisplayActivity.class.getSimpleName();
    @Bind(R.id.indicator)
    TextView mIndicator;
    private ArrayList<String> mPhotoList;
    /**
     * The list size is cached once in init, so it must not change while the viewer is open.
     */
    private int mTotalSize;

    public static void startActivity(Context context, ArrayList<String> urlList, int currentPosition) {
        Intent intent = new Intent(context, ChattingRoomDisplayActivity.class);
        intent.putStringArrayListExtra(KEY_URL_LIST, urlList);
        intent.putExtra(KEY_CLICK_POSITION, currentPosition);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat_room_display;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        mPhotoList = intent.getStringArrayListExtra(KEY_URL_LIST);
        // Defaults to the first photo when no position is given.
        int currentPosition = intent.getIntExtra(KEY_CLICK_POSITION, 0);
        mTotalSize = mPhotoList.size();
        // The viewer fragment is only added when there are photos, so an empty list leaves the
        // container empty.
        if(!Check.isEmpty(mPhotoList)){
            DisplayPhotoFragment displayPhotoFragment = CommonImagePicker.pickIntoPage(mPhotoList,currentPosition);
            displayPhotoFragment.setOnPageChangeListener(this);
            displayPhotoFragment.setOnPhotoLongClickListener(this);
            // The indicator is 1-based, so starting at index 2 of 5 photos shows the values 3 and
            // 5.
            CharSequence text = getString(R.string.viewpager_indicator, currentPosition + 1, mTotalSize);
            mIndicator.setText(text);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.display_fl_container,displayPhotoFragment,"DisplayPhotoFragment")
                    .commit();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Refreshes the indicator on each page change, using the same 1-based format as init.
        CharSequence text = getString(R.string.viewpager_indicator, position + 1, mTotalSize);
        mIndicator.setText(text);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void savePhoto(String localPath, final String newFileName) {
        final File cacheFile = new File(localPath);
        // The file name comes from the caller, so a name of x produces PHOTO_SAVE_PATH plus x.png.
        final String savePath = AppConstant.PHOTO_SAVE_PATH + newFileName + ".png";
        ExecutorManager.getInstance().addTask(new Tasker<String>() {
            @Override
            protected String doInBackground() {
                // The copy runs in doInBackground, which keeps file IO off the main thread, and
                // the target path is passed on to onPostExecute.
                FileUtil.copyFile(cacheFile.getAbsolutePath(), savePath);
                return savePath;
            }

            @Override
            protected void onPostExecute(String data) {
                super.onPostExecute(data);
                // Runs after the copy returns, telling the media provider about the new file
                // before the path is shown to the user.
                ImageUtilTemp.updateProvider(ChattingRoomDisplayActivity.this, new File(data));
                showToast("图片已保存到 " + data);
            }
        });

    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returns true only when a dialog was shown, which marks the long press as handled.
        boolean result = false;
        if (!Check.isEmpty(mPhotoList)) {
            // The list entry is passed to savePhoto as a local file path to copy from.
            final String photoUrl = mPhotoList.get(position);
            result = true;
            Log.d(TAG,photoUrl);
            DialogFragmentHelper.showListDialog(getSupportFragmentManager(), null,
                    new String[]{"保存图片"}, new IDialogResultListener<Integer>() {
                        @Override
                        public void onDataResult(Integer result) {
                            switch (result) {
                                // The dialog has a single item, so index 0 is the only choice that
                                // saves.
                                case 0:
                                    // The new file name is the current time in TimeUtil's format,
                                    // which gives each save its own file.
                                    savePhoto(photoUrl, TimeUtil.formatCurrentTime(TimeUtil.getMillisId()));
                                    break;
                            }
                        }
                    }, true);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list only after the superclass teardown has run.
        mPhotoList.clear();
    }
}
