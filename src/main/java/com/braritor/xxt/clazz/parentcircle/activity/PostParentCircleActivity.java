/*
 * Lets a user write a parent circle post from text and photos chosen in an embedded
 * SelectPhotoFragment, then hands the post to PostIntentService. Teachers must first pick target
 * classes in SelectPostClassActivity. That choice comes back as a FinishChooseClassEvent on the
 * bus and fills mPostClassIdList. Other users post to the clazzId passed in the intent. After
 * onPostFinish validates the input, postParentCircle starts the service, posts an
 * UpdateImmediatelyEvent with a locally built bean so lists can show the post at once, and closes
 * the screen.
 */
package com.braritor.xxt.clazz.parentCircle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.about.feedback.DisplayPhotoActivity;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.component.BaseActivity;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.base.display.chosen.SelectPhotoFragment;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.evsatro.mothership.utils.EmojiUtil;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.clazz.parentCircle.event.FinishChooseClassEvent;
import com.braritor.xxt.clazz.parentCircle.event.UpdateImmediatelyEvent;
import com.braritor.xxt.clazz.parentCircle.service.PostIntentService;
import com.braritor.xxt.common.dao.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostParentCircleActivity extends BaseActivity implements ChosenPhotoFragment.OnPhotoClickListener, SelectPhotoFragment.OnPhotoClickListener {

    @Bind(R.id.titlebar_btn_left)
    ImageButton mBackButton;

    @Bind(R.id.titlebar_tv_title)
    TextView mTitleText;

    @Bind(R.id.jzq_context)
    EditText mPostEditText;

    @Bind(R.id.titlebar_tv_send)
    TextView mTvFinish;

    @Bind(R.id.parent_circle_post_class_tv)
    TextView mPostClassTv;

    @Bind(R.id.parent_circle_post_class_rv)
    RelativeLayout mChooseClassRv;

    private SelectPhotoFragment mSelectPhotoFragment;

    private UserManager mUserManager;
    /**
     * Set while a post is being checked and sent, so a second tap cannot start another upload; it
     * goes back to false only when a check fails.
     */
    private boolean isClick=false;
    //通过Intent传入的内容和图片
    private String content="";
    List<String> photoList =new ArrayList<>();
    private String mClazzId;

    //发布时老师选择相应的班级
    ArrayList<String> mPostClassIdList=new ArrayList<>();
    @Override
    protected int getContentViewId() {
        return R.layout.activity_post_parent_circle;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registering only when not already registered keeps a repeated init from subscribing this
        // activity twice.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        mUserManager = UserManager.getInstance(this);
        mClazzId=getIntent().getStringExtra("clazzId");
        content=getIntent().getStringExtra("postContent");
        // May be null when the launcher sent no photoList extra, as startActivity below does;
        // onPostFinish handles that case.
        photoList=getIntent().getStringArrayListExtra("photoList");
        mPostEditText.setText(content);
        initTitle();

        // The fragment reports photo taps through this activity's onClick, which opens the photo
        // viewer.
        mSelectPhotoFragment = SelectPhotoFragment.newInstance(5, 9, 2, true);
        mSelectPhotoFragment.setOnPhotoClickListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.post_parent_circle_fl_container,mSelectPhotoFragment).commit();

    }

    private void initTitle() {
        mTitleText.setText("发布家长圈");
        mBackButton.setVisibility(View.VISIBLE);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText("完成");
        // Only teachers get the class-choice row made visible; for other users it keeps its layout
        // visibility.
        if (mUserManager.isTeacher()){
            mChooseClassRv.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.titlebar_btn_left)
    public void back(){
        finish();
    }

    @OnClick(R.id.titlebar_tv_send)
    public void onPostFinish() {
        // Guards against a null list from the intent; when the fragment exists, its chosen list
        // replaces this one anyway.
        if (photoList==null) photoList=new ArrayList<>();
        if (mSelectPhotoFragment != null) {
            photoList = mSelectPhotoFragment.getChosenPhotoList();
        }
        content = mPostEditText.getText().toString();

        // A post is rejected here only when both photos and text are empty; a post with only
        // photos or only text passes.
        if (Check.isEmpty(photoList) && (content==null || content.equals(""))) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else if (!isClick) {
            // isClick is set before the checks, so each rejecting branch below sets it back to
            // false to allow another try.
            isClick=true;
            if (EmojiUtil.isContainEmoji(mPostEditText.getText().toString())) {
                isClick=false;
                DialogFragmentHelper.showTips(getSupportFragmentManager(), "发送内容不允许包含表情");
            }else if (mUserManager.isTeacher()&&mPostClassIdList.size()==0){//老师如果没有选择指定的班级，进行提示。
                isClick=false;
                DialogFragmentHelper.showTips(getSupportFragmentManager(), "请至少选择一个班级");
            } else {
                postParentCircle();
            }
        }
    }

    /** 接受指定班级*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverChooseClass(FinishChooseClassEvent event){
        // Joins the chosen class names with 、, so [A, B] gives "A、B".
        StringBuilder builder=new StringBuilder();
        for (int i=0;i<event.mChooseClassList.size();i++){
            if (i==0){
                builder.append(event.mChooseClassList.get(i));
            }else {
                builder.append("、"+event.mChooseClassList.get(i));
            }
        }
        // Keeps the event's own id list rather than a copy, so later changes act on that same
        // list.
        mPostClassIdList=event.mClassIdList;
        mPostClassTv.setText(builder.toString());
    }

    @OnClick(R.id.parent_circle_post_class_rv)
    public void chooseClass(){
        // Clears the previous choice before opening the chooser. If no FinishChooseClassEvent
        // arrives afterward, the list stays empty and onPostFinish blocks the post.
        mPostClassTv.setText("");
        mPostClassIdList.clear();
        SelectPostClassActivity.startActivity(this);
    }


    private void postParentCircle(){
        Intent postIntent=new Intent(this, PostIntentService.class);
        postIntent.putExtra("title"," ");
        postIntent.putExtra("publisherId",mUserManager.getUserId());
        postIntent.putExtra("publisherName",mUserManager.getUserName());
        String content=mPostEditText.getText().toString();
        // Sends an empty string rather than null when the text is empty.
        if (Check.isEmpty(content)) content="";
        postIntent.putExtra("context",content);
        ArrayList<String> photoList=new ArrayList<>();
        if (mSelectPhotoFragment !=null){
            photoList= mSelectPhotoFragment.getChosenPhotoList();
        }
        postIntent.putStringArrayListExtra("photoList",photoList);
        for(int i=0; i < mPostClassIdList.size(); i ++){
            Log.d("TAG", "photoList.get(i).toString()");
        }
        // Non-teachers post to the single class they opened the screen with. It is added after
        // validation, so the teacher check in onPostFinish never sees it.
        if (!mUserManager.isTeacher()){
            mPostClassIdList.add(mClazzId);
        }
        postIntent.putStringArrayListExtra("classList", mPostClassIdList);
        startService(postIntent);
        //生成新的假数据立即通知刷新，班级id以逗号分隔
       EventBus.getInstance().post(new UpdateImmediatelyEvent(getTMid(),createNewPostBean(),mUserManager.isTeacher()));
        finish();
    }

    /**
     * Joins mPostClassIdList with commas, so [12, 15] becomes "12,15"; an empty list gives "".
     */
    private String getTMid(){
        StringBuilder builder=new StringBuilder();
        for (int i=0;i<mPostClassIdList.size();i++){
            if (i==0){
                builder.append(mPostClassIdList.get(i));
            }else{
                builder.append(","+mPostClassIdList.get(i));
            }
        }
        return builder.toString();
    }

    private ParentCircleListBean createNewPostBean(){
        // Fills the bean from the editor text, the current user and the fragment's chosen photos,
        // with the send time taken from the device clock and formatted as yyyy-MM-dd HH:mm:ss.
        ParentCircleListBean bean=new ParentCircleListBean();
        String content = mPostEditText.getText().toString();
        if (Check.isEmpty(content)) content = "";
        bean.setPostId("-1");
        bean.setSentText(content);
        bean.setSendTeacherId(mUserManager.getUserId());
        bean.setSendTeacherImage(mUserManager.getUserImage());
        bean.setSendTeacherName(mUserManager.getUserName());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        bean.setSendTime(df.format(new Date()));
        bean.setClazzId(mClazzId);
        ArrayList<ImageGridViewBean> imageGridViewBeenList = new ArrayList<>();
        // Reads the chosen list from mSelectPhotoFragment on each pass, so this depends on the
        // fragment set up in init.
        for (int i=0;i<mSelectPhotoFragment.getChosenPhotoList().size();i++){
            ImageGridViewBean imageBean=new ImageGridViewBean();
            imageBean.setPostId("-1");
            imageBean.setClazzId(mClazzId);
            imageBean.setImage(mSelectPhotoFragment.getChosenPhotoList().get(i));
            imageBean.setHeight(1);
            imageBean.setWidth(1);
            imageGridViewBeenList.add(imageBean);
        }
        bean.setUrls(imageGridViewBeenList);
        return bean;
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super, so no FinishChooseClassEvent reaches a destroyed activity.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(List<String> photoList, int clickItemPosition) {
        // Opens the viewer at the tapped position, over the list the fragment passed in.
        DisplayPhotoActivity.startActivity(this, (ArrayList<String>) photoList, clickItemPosition);
    }

    /**
     * Sends only clazzId, so postContent and photoList are absent and init reads them as null.
     */
    public static void startActivity(Context context,String clazzId){
        Intent i=new Intent(context,PostParentCircleActivity.class);
        i.putExtra("clazzId",clazzId);
        context.startActivity(i);
    }
}
