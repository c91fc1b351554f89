/*
 * Shows one praise letter in detail and lets the viewer open a chat about it. The
 * RewardDetailsBean arrives as a serializable intent extra. init sets up the title bar and then
 * fills one of two role-specific views. Both end in a shared step that sets the stars, summary
 * line, content and avatar, and records the chat id and avatar path. The communicate handler later
 * reads those recorded values together with the chat name set by the role-specific step.
 */
package com.braritor.xxt.mine.reward.common.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.ChattingActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardDetailsActivity extends BaseActivity {

  private static final String KEY_REWARD_BEAN = "reward_bean";

  private static final String TAG = RewardDetailsActivity.class.getSimpleName();

  /**
   * These fields are filled during init and read by communicate(). They stay null when no bean was
   * passed in.
   */
  private String mAvatarUrl;
  private String mChattingName;
  private String mCommunicateId;

  /**
   * 顶部标题
   */
  @Bind(R.id.titlebar_tv_title)
  TextView mTvBarTitle;
  /**
   * 返回按钮
   */
  @Bind(R.id.titlebar_btn_left)
  ImageButton mBtnBack;
  /**
   * 头部标题
   */
  @Bind(R.id.reward_tv_head_title)
  TextView mTvHeadTitle;
  /**
   * 头像
   */
  @Bind(R.id.reward_civ_avator)
  CircleImageView mCivAvator;
  /**
   * 第一个横向textView
   */
  @Bind(R.id.reward_tv_type_or_class)
  TextView mTvTypeOrClass;

  /**
   * 第二个横向textView
   */
  @Bind(R.id.reward_tv_teacher_or_student)
  TextView mTvTeacherOrStudentName;

  /**
   * 第三个横向textView
   */
  @Bind(R.id.reward_tv_subContent)
  TextView mTvSubContent;
  /**
   * 星星
   */
  @Bind(R.id.reward_rb_star)
  RatingBar mRbStar;
  /**
   * 表扬内容
   */
  @Bind(R.id.reward_tv_content)
  TextView mTvContent;
  /**
   * 沟通按钮
   */
  @Bind(R.id.reward_btn_communicate)
  Button mBtnCommunicate;

  /**
   * The bean travels through Java serialization under KEY_REWARD_BEAN, and init reads it back with
   * the same key.
   */
  public static void startActivity(Context context, RewardDetailsBean detailsBean) {
    Intent intent = new Intent(context, RewardDetailsActivity.class);
    intent.putExtra(KEY_REWARD_BEAN, detailsBean);
    context.startActivity(intent);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_reward_details;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);
    mTvBarTitle.setText("详情");
    mBtnBack.setVisibility(View.VISIBLE);
    RewardDetailsBean data = (RewardDetailsBean) getIntent().getSerializableExtra(KEY_REWARD_BEAN);
    // Without a bean, only the title and the back button are set, and the other views keep their
    // layout defaults.
    if (data != null) {
      if (UserManager.getInstance(this).isTeacher()) {
        // 老师
        initTeacherSideView(data);
      } else {
        // 家长
        initParentSideView(data);
      }
    }
  }

  /**
   * 初始化家长端界面
   */
  private void initParentSideView(RewardDetailsBean data) {
    mTvHeadTitle.setText("评价");
    mTvTypeOrClass.setText(data.getTeacherTypeName());
    String teacherName = data.getTeacherName();
    // The teacher's name gets the suffix "老师" unless it already contains it, so "X" becomes "X老师".
    // teacherName must be non-null, so the bean must come from the parent-side constructor. The
    // chat name uses the name without the suffix.
    if (!teacherName.contains("老师")) {
      teacherName = teacherName + "老师";
    }
    mTvTeacherOrStudentName.setText(teacherName);
    // 加载共有部分
    initCommonView(data);
    mBtnCommunicate.setText("联系老师");
    mChattingName = data.getTeacherName();
  }

  /**
   * 初始化老师端界面
   */
  private void initTeacherSideView(RewardDetailsBean data) {
    // 如果不包含“老师”两个字就加上
    String typeName = data.getTeacherTypeName();
    // The teacher type, suffixed the same way, becomes the heading, and the student's class and
    // name fill the rows. getTeacherTypeName must be non-null here.
    if (!typeName.contains("老师")) {
      typeName = typeName + "老师";
    }
    mTvHeadTitle.setText(typeName);
    mTvTypeOrClass.setText(data.getStudentClass());
    mTvTeacherOrStudentName.setText(data.getStudentName());
    // 加载共有部分
    initCommonView(data);
    mBtnCommunicate.setText("联系家长");
    mChattingName = data.getStudentName();
  }

  /**
   * 加载共同部分
   */
  private void initCommonView(RewardDetailsBean data) {
    int startNum = data.getStarNum();
    mRbStar.setRating(startNum);
    mTvSubContent.setText(getSubRewardContent(startNum));
    mTvContent.setText(data.getRewardContent());
    mAvatarUrl = data.getAvatorUrl();
    // The bean holds a path relative to AppConstant.HOST_URL. The full URL is used only for
    // loading the image, and the relative path is kept for the chat.
    String imageUrl = AppConstant.HOST_URL + mAvatarUrl;
    Log.d(TAG, "头像的url:" + imageUrl);
    CommonImageLoader.displayImage(
        imageUrl,
        mCivAvator,
        CommonImageLoader.DOUBLE_CACHE_OPTIONS
    );
    mCommunicateId = data.getCommunicateId();
  }

  /**
   * 根据星星的数量获得不同的subRewardContent
   *
   * @param startNum 星星数量
   * @return 显示语
   */
  private String getSubRewardContent(int startNum) {
    String schoolId = SchoolInfoManager.getInstance(this).getSchoolId();
    String rewardContent;
    // This literal is the same school id as SCHOOL_HUA_JING_ID in RewardTypeHelper. A null or
    // empty id takes the default prefix.
    if (Check.isEmpty(schoolId) || !schoolId.equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
      rewardContent = "综合评价:";
    } else {
      rewardContent = "综合表现:";
    }

    // Star counts outside 1 to 5 add nothing, leaving only the prefix. For example, 4 stars at any
    // other school gives "综合评价:真棒".
    switch (startNum) {
      case 1:
        rewardContent += "要加油哦";
        break;
      case 2:
        rewardContent += "继续保持";
        break;
      case 3:
        rewardContent += "不错哦";
        break;
      case 4:
        rewardContent += "真棒";
        break;
      case 5:
        rewardContent += "非常优秀";
        break;
    }
    return rewardContent;
  }

  @OnClick(R.id.titlebar_btn_left)
  public void back() {
    finish();
  }

  @OnClick(R.id.reward_btn_communicate)
  public void communicate() {
    // Opens the chat using the other party's name, the bean's communicate id and the relative
    // avatar path recorded during init.
    ChattingActivity.startActivity(
        this,
        mChattingName,
        mCommunicateId,
        mAvatarUrl
    );
  }
}
