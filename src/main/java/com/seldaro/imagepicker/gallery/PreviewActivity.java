/*
 * Full-screen preview for a picker. A caller launches it with the full item list, the current
 * selection, a start position and a selection limit, and it shows the items in a paging fragment
 * with a checkbox for the page on screen. The large all-items list is passed through
 * WeakDataHolder, while the selection travels as an Intent extra. Page changes resync the
 * checkbox, and checkbox clicks edit mSelectedImages within mLimit. The Done button, the back
 * arrow and the system back key all return the edited selection with RESULT_OK, differing only in
 * the is-finished flag.
 */
package com.seldaro.imagepicker.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evsatro.mothership.view.MSClickablePagerAdapter;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.ImagePicker;
import com.seldaro.imagepicker.R;
import com.seldaro.imagepicker.display.DisplayPhotoFragment;
import com.seldaro.imagepicker.loader.WeakDataHolder;

import java.util.ArrayList;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener,
    ViewPager.OnPageChangeListener, MSClickablePagerAdapter.OnItemClickListener {

  private static final String KEY_ALL_IMAGES = "key_all_images";
  private static final String KEY_SELECTED_IMAGES = "key_selected_images";
  private static final String KEY_POSITION = "key_position";
  private static final String KEY_SELECT_LIMIT = "key_select_limit";
  private static final String KEY_IS_VIDEO = "key_is_video";
  CheckBox mCheckBox;
  TextView mTvTitleName;
  ImageView mBtnTitlebarBack;
  TextView mTvFinished;
  private DisplayPhotoFragment mDisplayPhotoFragment;
  /**
   * Read from WeakDataHolder in initVariables and handed to the pager in initFragment, so pager
   * positions index straight into this list.
   */
  private ArrayList<ImageBean> mAllImages;
  /**
   * The selection passed in and later returned. It keeps insertion order, and an item that is
   * checked again is moved to the end.
   */
  private ArrayList<ImageBean> mSelectedImages;
  private int mLimit;

  /**
   * 跳转
   *
   * @param activity       Activity
   * @param requestCode    requestCode
   * @param position       点击图片的位置
   * @param allImages      所有的图片数据
   * @param selectedImages 选中的图片数据
   * @param selectLimit    最多能选择的数量
   * @param isVideo        是否是视频选择
   */
  public static void startForResult(Activity activity, int requestCode,
                                    ArrayList<ImageBean> allImages, ArrayList<ImageBean> selectedImages, int selectLimit, int position,
                                    boolean isVideo) {
    Intent intent = new Intent(activity, PreviewActivity.class);
    // The all-items list goes into the holder under KEY_ALL_IMAGES instead of into the Intent, and
    // initVariables reads it back with the same key.
    WeakDataHolder.getInstance().putData(KEY_ALL_IMAGES, allImages);
    intent.putParcelableArrayListExtra(KEY_SELECTED_IMAGES, selectedImages);
    intent.putExtra(KEY_POSITION, position);
    intent.putExtra(KEY_SELECT_LIMIT, selectLimit);
    intent.putExtra(KEY_IS_VIDEO, isVideo);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.imagepicker_activity_choose_image_preview);
    init(savedInstanceState);
  }

  /**
   * 初始化数据
   */
  protected void init(Bundle savedInstanceState) {
    // Order matters here: views must be found before listeners and titles are set, and variables
    // must be loaded before initFragment passes mAllImages to the pager.
    initView();
    initListener();
    initTitlebar();
    initVariables();
    initFragment();
  }

  private void initView() {
    mCheckBox = (CheckBox) findViewById(R.id.choose_img_cb);
    mTvTitleName = (TextView) findViewById(R.id.common_tv_title);
    mBtnTitlebarBack = (ImageView) findViewById(R.id.common_iv_left);
    mTvFinished = (TextView) findViewById(R.id.common_tv_right);
  }

  private void initListener() {
    mBtnTitlebarBack.setOnClickListener(this);
    mTvFinished.setOnClickListener(this);
  }

  /**
   * 初始化标题栏
   */
  private void initTitlebar() {
    mBtnTitlebarBack.setImageResource(R.drawable.imagepicker_titlebar_selector_back);
    mTvFinished.setOnClickListener(this);
    mTvFinished.setText("完成");
    mTvTitleName.setText("选择图片");
    mCheckBox.setOnClickListener(this);
  }

  private void initVariables() {
    mAllImages = WeakDataHolder.getInstance().getData(KEY_ALL_IMAGES);
    if (mAllImages == null){
      finish();
    }
    // Falls back to a limit of 9 when the caller gave none.
    mLimit = getIntent().getIntExtra(KEY_SELECT_LIMIT, 9);
    mSelectedImages = getIntent().getParcelableArrayListExtra(KEY_SELECTED_IMAGES);
  }

  private void initFragment() {
    int position = getIntent().getIntExtra(KEY_POSITION, 0);
    mDisplayPhotoFragment = ImagePicker.pickIntoPage(mAllImages, position);
    mDisplayPhotoFragment.setOnPageChangeListener(this);
    mDisplayPhotoFragment.setOnPhotoClickListener(this);
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.photo_pager_fl_container, mDisplayPhotoFragment)
        .commitAllowingStateLoss();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Keeps the checkbox in step with the selection each time the pager lands on a new page.
    mCheckBox.setChecked(isSelected(position));
  }

  private boolean isSelected(int position) {
    ImageBean data = mAllImages.get(position);
    // contains relies on ImageBean equality, so whether an item counts as selected depends on how
    // that class defines equals.
    return mSelectedImages.contains(data);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.common_tv_right) {
      setFinish(true);

    } else if (id == R.id.common_iv_left) {
      setFinish(false);

    } else if (id == R.id.choose_img_cb) {
      // A CheckBox toggles its own state before its click listener runs, so isChecked here is
      // already the new state.
      onCheckedChanged(mCheckBox.isChecked());

    }
  }

  /**
   * Both outcomes report RESULT_OK. The caller tells Done from back by KEY_IS_FINISHED, which is
   * true only from the Done button.
   */
  private void setFinish(boolean isFinished) {
    Intent intent = new Intent();
    intent.putExtra(GalleryConstants.KEY_IS_FINISHED, isFinished);
    intent.putParcelableArrayListExtra(GalleryConstants.KEY_SELECTED_IMAGES_BEAN, mSelectedImages);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public void onBackPressed() {
    // Sends the system back key through the same result path as the title-bar arrow, so the edited
    // selection is returned rather than a cancelled result.
    setFinish(false);
  }

  public void onCheckedChanged(boolean isChecked) {
    // Uses the fragment's current page rather than a stored index, so the item changed is the one
    // on screen.
    int position = mDisplayPhotoFragment.getCurrentPosition();
    ImageBean data = mAllImages.get(position);
    if (isChecked) {
      // Example: with mLimit 9 and 9 items already selected, checking a tenth unchecks the box
      // again and shows a toast naming the limit.
      if (mSelectedImages.size() < mLimit) {
        // Removing before adding stops a duplicate entry when the item is already in the list.
        mSelectedImages.remove(data);
        mSelectedImages.add(data);
      } else {
        mCheckBox.setChecked(false);
        Toast.makeText(this, "只能选择" + mLimit + "张图片", Toast.LENGTH_SHORT).show();
      }
    } else {
      mSelectedImages.remove(data);
    }
  }


  @Override
  public void onItemClick(int position) {
    // Only video items react to a tap, by playing the local file at the item's URL.
    if (mAllImages.get(position).getDataType() == DATA_TYPE_VIDEO){
      ImagePicker.playLocalVideo(PreviewActivity.this,mAllImages.get(position).getUrl());
    }
  }
}
