/*
 * Shows the detail screen for one school message. The bean passed in the intent supplies the
 * title, type icon, send state, date and content. The presenter loads the members' receipt states
 * and the photos and hands the results to the View methods here. init binds the views, reads the
 * bean and the user id, fills the fixed views and only then starts the presenter loads. The bean
 * must therefore be set before the presenter reads it through getSchMessageBean. Member groups are
 * split into received and unreceived copies, which the two count rows open in a list screen.
 */
package com.braritor.xxt.mine.message.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.util.DayForWeek;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.mine.message.UserStateComparator;
import com.braritor.xxt.mine.message.common.constants.MessageConstant;
import com.braritor.xxt.mine.message.detail.state.AllStateBean;
import com.braritor.xxt.mine.message.detail.state.SchMsgPhotoBean;
import com.braritor.xxt.mine.message.detail.state.SchMsgUserStateListActivity;
import com.braritor.xxt.mine.message.detail.state.UserStateBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ClassName:SchMessageDetailsActivity
 * Function: SchMessage详情页
 */

public class SchMessageDetailsActivity extends BaseMvpActivity<SchMessageDetailsPresenter> implements SchMessageDetailsContract.View{

    private static final String TAG = "SchMessageDetailsActivi";
    @Bind(R.id.detail_cv_member)
    CardView mCvMember;
    @Bind(R.id.msg_detail_civ_msgtype)
    ImageView mImgMsgType;
    @Bind(R.id.msg_detail_img_msgstate)
    TextView mImgMsgState;
    @Bind(R.id.msg_detail_tv_msgcontent)
    TextView mTvContent;
    @Bind(R.id.msg_detail_tv_type)
    TextView mTvMsgType;
    @Bind(R.id.msg_detail_tv_time)
    TextView mTvMsgTime;
    @Bind(R.id.details_tv_received)
    TextView mTvReceived;
    @Bind(R.id.details_tv_un_received)
    TextView mTvUnReceived;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mImgBtnBack;
    @Bind(R.id.detail_fl_photos)
    FrameLayout mFlPhotos;
    @Bind(R.id.detail_cv_member_unread)
    CardView mCvMemberUnread;
    /**
     * The message being shown. It is read from the intent in init and handed to the presenter
     * through getSchMessageBean.
     */
    private SchMessageBean mSchMessageBean;
    private static final String KEY_SCH_MESSAGE = "key_sch_message";
    /**
     * Counts of distinct members on each side, computed in onSetDetailsView and passed to the list
     * screen together with the grouped lists.
     */
    private int mReadCount, mUnReadCount;
    private ChosenPhotoFragment mChosenPhotoFragment;
    private String mUserId;
    /**
     * Groups that keep only members who have received the message. They stay null or empty until
     * onSetDetailsView fills them.
     */
    private ArrayList<AllStateBean> mReceivedList;
    private ArrayList<AllStateBean> mUnReceivedList;

    /**
     * The bean travels as a Parcelable extra under KEY_SCH_MESSAGE, which init reads back with
     * getParcelableExtra.
     */
    public static void startActivity(Context context, SchMessageBean bean){
        Intent intent = new Intent(context, SchMessageDetailsActivity.class);
        intent.putExtra(KEY_SCH_MESSAGE,bean);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_detail;
    }



    @Override
    protected void init(SchMessageDetailsPresenter presenter, Bundle bundle) {
        super.init(presenter,bundle);
        // Views are bound first because initView and every presenter callback write to the bound
        // fields.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mSchMessageBean = intent.getParcelableExtra(KEY_SCH_MESSAGE);
        UserManager userManager = UserManager.getInstance(this);
        mUserId = userManager.getUserId();
        initView();
        // The loads start last, after the bean and the user id are stored, because the view
        // exposes both to the presenter.
        loadDetails();
    }

    private void initView() {
        mTvTitle.setText("通知详情");
        mImgBtnBack.setVisibility(View.VISIBLE);
        mImgMsgState.setVisibility(View.VISIBLE);
        //判断是否是接收到的通知
        boolean isReceived = mSchMessageBean.getIsReceived() != null && mSchMessageBean.getIsReceived().equals("1");
        if(isReceived){
            //接受到的通知信息
            mImgMsgState.setVisibility(View.GONE);
            String senderName = mSchMessageBean.getSenderName();
            mTvTitle.setText(senderName);
        }else {
            mImgMsgState.setVisibility(View.VISIBLE);
            //发送的通知信息
            //获取发送对象信息
            String receivedNames = mSchMessageBean.getReceiversName();
            receivedNames = "发送至:"+receivedNames;
            mTvTitle.setText(receivedNames);
            //获取发送状态
            initSendStateView();
        }
        //获取消息类型
        initMessageTypeView();
        //获取发布时间
        String date = mSchMessageBean.getSendTime();
        // A null or empty send time becomes an empty string, so the length check and the substring
        // below cannot fail.
        date = Check.isEmpty(date)? "" : date;
        //时间过短时无法取出日期部分,直接显示
        if(date.length() >= 10){
            // A longer time string keeps its first 10 characters as the date, followed by a space
            // and DayForWeek's result for those 10 characters. A string shorter than 10 characters
            // is shown unchanged.
            date = date.substring(0,10) + " "+DayForWeek.getDayOfWeek(date.substring(0,10));
        }
        mTvMsgTime.setText(date);
        //获取通知内容
        String content = mSchMessageBean.getContent();
        mTvContent.setText(content);
    }

    private void initMessageTypeView() {
        String type = mSchMessageBean.getMessageType();
        Integer finalType;
        //当返回数据为空时,默认为其他
        if(Check.isEmpty(type)){
            finalType = MessageConstant.MESSAGE_TYPE_OTHER;
        }else{
            // A type string that is not numeric makes Integer.valueOf throw NumberFormatException.
            // Numbers other than 1, 2 and 3 fall through to the default branch.
            finalType = Integer.valueOf(type);
        }
        int drawableId ;
        String mTypeName;
        // The mission type uses the announcement drawable. Type 4 and any unknown number share the
        // other icon and label.
        switch (finalType){
            case MessageConstant.MESSAGE_TYPE_HOMEWORK:
                drawableId = R.drawable.message_type_homework;
                mTypeName = "作业";
                break;
            case MessageConstant.MESSAGE_TYPE_MISSION:
                drawableId = R.drawable.message_type_announcement;
                mTypeName = "任务";
                break;
            case MessageConstant.MESSAGE_TYPE_NOTIFICATION:
                drawableId = R.drawable.message_type_notification;
                mTypeName = "通知";
                break;
            default:
                drawableId = R.drawable.message_type_other;
                mTypeName = "其他";
                break;
        }
        mImgMsgType.setImageResource(drawableId);
        mTvMsgType.setText(mTypeName);
    }

    private void initSendStateView() {
        //获取发送状态
        String state = mSchMessageBean.getSendingState();
        // When the state is null, none of the branches runs, so the indicator stays visible with
        // no state text or background applied here.
        if (state != null) {
            switch (state) {
                case "0":
                    //发送中
                    mImgMsgState.setBackground(null);
                    mImgMsgState.setText("发送中...");
                    break;
                case "1":
                    //发送成功
                    mImgMsgState.setText("");
                    mImgMsgState.setBackgroundResource(R.drawable.message_send_successfully);
                    break;
                case "2":
                    //发送失败
                    mImgMsgState.setText("");
                    mImgMsgState.setBackgroundResource(R.drawable.message_send_error);
                    break;
                // Any unrecognised state value is shown the same way as a successful send.
                default:
                    //默认为成功的状态
                    mImgMsgState.setText("");
                    mImgMsgState.setBackgroundResource(R.drawable.message_send_successfully);
                    break;
            }
        }
    }

    @Override
    protected SchMessageDetailsPresenter onCreatePresenter() {
        // The activity passes itself both as the context and as the contract view.
        return new SchMessageDetailsPresenter(this,this);
    }

    private void loadDetails() {
        mPresenter.loadMemberDetails();
        mPresenter.loadPhotosDetails();
    }

    @Override
    public void onSetSuccessViewFromNet(List<SchMsgPhotoBean> beans) {
        // A null or empty photo list leaves the photo frame as it is. Otherwise the presenter
        // sorts the beans and converts them to URLs for display.
        if(!Check.isEmpty(beans)){
            mFlPhotos.setVisibility(View.VISIBLE);
            onSetPhotosView(mPresenter.sortAndConvertUrl(beans));
        }
    }

    @Override
    public void onSetPhotosView(final ArrayList<String> urls) {
        mChosenPhotoFragment = CommonImagePicker.pickForExhibition(SchMessageDetailsActivity.this,urls,4,2);
        // commitAllowingStateLoss lets the replace go through even if this callback arrives after
        // the activity has saved its state. The cost is that the transaction can be lost when that
        // state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_fl_photos,mChosenPhotoFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onSetErrorView() {
        // The null check covers a callback that arrives after unbind has cleared the field in
        // onDestroy.
        if(mFlPhotos != null)
        {
            mFlPhotos.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSetDetailsView(List<AllStateBean> beans) {
        Log.d(TAG,"当前list大小"+beans.size());
        //显示数据
        if(mReceivedList == null){
            mReceivedList = new ArrayList<AllStateBean>();
        }
        if(mUnReceivedList == null){
            mUnReceivedList = new ArrayList<AllStateBean>();
        }
        mReceivedList.clear();
        mUnReceivedList.clear();

        // With an empty input both lists stay empty, and the count texts keep whatever they showed
        // before.
        if(beans.size() != 0){
            //获取列表，根据接收状态分为已收到和未收到
            Set<UserStateBean> setReceived = new HashSet<UserStateBean>();
            Set<UserStateBean> setUnReceived = new HashSet<UserStateBean>();
            for(int i=0;i < beans.size();i++){
                List<UserStateBean> list = beans.get(i).getList();
                List<UserStateBean> receivedList = new ArrayList<UserStateBean>();
                List<UserStateBean> UnReceivedList = new ArrayList<UserStateBean>();
                for(UserStateBean bean:list){
                    boolean isGet = bean.isIsGet();
                    if(isGet){
                        //说明是已收到对象
                        receivedList.add(bean);
                        setReceived.add(bean);
                    }else{
                        UnReceivedList.add(bean);
                        setUnReceived.add(bean);
                    }
                }
                // Each non-empty side becomes a new AllStateBean that copies the group's name, id
                // and send type. A group with mixed members therefore appears in both lists, and a
                // group with no members on one side is left out of that side.
                AllStateBean allStateBean = beans.get(i);
                if(receivedList.size() != 0){
                    mReceivedList.add(new AllStateBean(allStateBean.getGroupName(),allStateBean.getGroupId(),allStateBean.getMultiSendType(),receivedList));
                }
                if(UnReceivedList.size() != 0){
                    mUnReceivedList.add(new AllStateBean(allStateBean.getGroupName(),allStateBean.getGroupId(),allStateBean.getMultiSendType(),UnReceivedList));
                }
            }
            this.mReadCount = setReceived.size();
            this.mUnReadCount =setUnReceived.size();
            // %s with an int prints its decimal value, so a count of 3 shows as 3人.
            String tipReceivedPeople = String.format("%s人",mReadCount);
            String tipUnReceivedPeople = String.format("%s人",mUnReadCount);
            mTvReceived.setText(tipReceivedPeople);
            mTvUnReceived.setText(tipUnReceivedPeople);
        }
    }


    @Override
    public SchMessageBean getSchMessageBean() {
        return mSchMessageBean;
    }

    @Override
    public void controlMemberView(int visibility) {
        mCvMember.setVisibility(visibility);
    }

    @Override
    public void controlMemberUnReadView(int visibility) {
        mCvMemberUnread.setVisibility(visibility);
    }

    @Override
    public void showLoad(String str) {
        showLoading(str);
    }

    @Override
    public void dismissLoad() {
        dismissLoading();
    }

    @Override
    public String getUserId_2() {
        return mUserId;
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.detail_cv_member_unread)
    public void onClick() {
    }

    @OnClick(R.id.details_ll_received)
    public void onClickReceived(){
        // UserStateComparator sorts each received group's member list in place before the lists
        // are handed over. The boolean passed to the list screen is true here and false for the
        // unreceived rows, and only the received side is sorted.
        if(!Check.isEmpty(mReceivedList)){
            //对用户头像进行排序
            for(int i=0;i<mReceivedList.size();i++){
                List<UserStateBean> list = mReceivedList.get(i).getList();
                Collections.sort(list,new UserStateComparator());
            }
            //说明已收到列表不为空，可以进行跳转
            SchMsgUserStateListActivity.startActivity(this,mReceivedList,mReadCount,true);
        }else{
            showToast("已收到联系人列表为空");
        }
    }
    @OnClick(R.id.details_ll_un_received)
    public void onClickUnReceived(){
        if(!Check.isEmpty(mUnReceivedList)){
            //说明未收到列表不为空，可以进行跳转
            SchMsgUserStateListActivity.startActivity(this,mUnReceivedList,mUnReadCount,false);
        }else{
            showToast("未收到联系人列表为空");
        }
    }
}
