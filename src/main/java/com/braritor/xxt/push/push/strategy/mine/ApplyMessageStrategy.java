/*
 * Handles a leave-request push. When the push is addressed to the logged-in user, it treats the
 * push content as a leave id, posts it to the server, and parses the first element of the reply's
 * "leave" array into an ApplyBean. A usable bean then drives three steps in order. First comes a
 * status-bar notification whose tap target depends on whether the user is a head teacher or a
 * parent. Second is a receipt confirmation for the push envelope. Third, only for the matching
 * user, is an insert into that user's database followed by an UpdateApplyBVEvent.
 */
package com.braritor.xxt.push.push.strategy.mine;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.UpdateApplyBVEvent;
import com.braritor.xxt.login.LoginGuide;
import com.braritor.xxt.mine.apply.common.details.ApplyDetailActivity;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假消息策略
 * <p>
 * 本策略会根据请假消息给出通知信息，同时将请假数据存入当前用户的数据库中
 */
public class ApplyMessageStrategy extends BaseMessageStrategy {
    private static final String TAG = ApplyMessageStrategy.class.getSimpleName();

    @Override
    public void handleMessage(Context context, PushBean pushBean) {
        UserManager userManager = UserManager.getInstance(context);
        String receiverId = pushBean.getReceiverId();
        // receiverId is tested for null first, so a push without a receiver is logged and dropped
        // instead of throwing; only pushes for the current user id go on to the network query.
        if (receiverId != null && receiverId.equals(userManager.getUserId())) {
            // For this push kind the content field carries the leave id itself, not display text;
            // the envelope id is kept for the receipt confirmation after the query.
            String applyId = pushBean.getContent();
            String envelopeId = pushBean.getEnvelopeId();
            getApplyDataById(context, applyId, envelopeId);
        } else {
            Log.d(TAG, "收到消息但是;当前接受的用户不是我");
        }
    }

    /**
     * 通过applyId联网查询请假条，查询成功以后直接展示；
     *
     * @param context    上下文
     * @param applyId    推送过来的id
     * @param envelopeId 用于确认收到消息的信封id
     */
    private void getApplyDataById(final Context context, String applyId, final String envelopeId) {
        Log.d(TAG, "id是:" + applyId);
        // The leave id is sent as the form field leaveId, and the reply text is handed to
        // parseApplyBean below.
        RequestCall call = new PostFormBuilder().url(AppConstant.HOST_SEC_URL + "/school/leave/getLeaveByLeaveId.action").addParams("leaveId", applyId).build();
        call.doScene(new UISceneCallback<ApplyBean>() {
            @Override
            public ApplyBean parseNetworkResponse(Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "请求结果是:" + result);
                ApplyBean bean = null;
                // A JSONException, such as a reply without a success flag or a successful reply
                // with an empty leave array, is only printed, so onResponse receives null and
                // takes its empty branch.
                try {
                    bean = parseApplyBean(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(ApplyBean bean) {
                // A bean is acted on only when it exists and carries an apply id; otherwise
                // nothing is confirmed, shown or stored.
                if (bean != null && bean.getApplyId() != null) {
                    Log.d(TAG, "从服务器请求到的病假内容是:" + bean.toString());
                    // The notification is posted first because its return value decides the
                    // database step; the receipt is confirmed for every usable bean, even one
                    // meant for another child, using the leave's student id.
                    boolean isCurrentUser = showNotification(context, bean);
                    //确认收到消息
                    confirmReceiver(context, envelopeId, bean.getStudentId());
                    //如果是当前用户才进行插入数据库操作
                    if (isCurrentUser) {
                        // The insert goes to the database of the currently selected user, which is
                        // why it is limited to leaves that showNotification matched to that user;
                        // the event is posted only after the row is written.
                        UserManager.getInstance(context).getDaoManager().insert(bean);
                        //通知
                        EventBus.getInstance().post(new UpdateApplyBVEvent());
                    }
                } else {
                    Log.d(TAG, "从服务器请求病假为空");
                }
            }
        });
    }


    /**
     * 通知栏弹出通知
     *
     * @param context 上下文
     * @param bean    一个请假的javabean
     * @return 是否为当前用户的请假消息
     */
    private boolean showNotification(Context context, ApplyBean bean) {
        // isCurrentUser stays false unless one of the two matching branches sets it; a head
        // teacher whose id differs from the leave's teacher id gets no notification at all, since
        // builder stays null.
        boolean isCurrentUser = false;
        UserManager userManager = UserManager.getInstance(context);
        NotificationCompat.Builder builder = null;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = null;
        Log.d(TAG, "已经登录:准备教师分发");
        if (userManager.isHeadTeacher()) {
            //如果是老师用户
            String applyTeacherId = bean.getTeacherId();
            String userTeacherId = userManager.getUserId();
            if (applyTeacherId != null && userTeacherId != null && userTeacherId.equals(applyTeacherId)) {
                //如果申请班主任的id和当前的班主任id是一样的话，那么就说明班主任是他本人
                isCurrentUser = true;
                Log.d(TAG, "是班主任");
                builder = builderCommonNotification(context, SchoolInfoManager.getInstance(context).getSchoolName(), "您收到一条新的【请假申请】，快点击处理吧");
                //设置一个跳转的intent
                if (userManager.isLogin()) {
                    // A logged-in user opens the leave detail screen directly; otherwise the login
                    // guide intent is used, and both carry the same extras.
                    intent = new Intent(context, ApplyDetailActivity.class);
                } else {
                    intent = LoginGuide.getLoginIntent(context, "LOGIN", null, null);
                }
                // FLAG_ACTIVITY_NEW_TASK is set because the context here need not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("apply_bean", bean);
                //教师用户
                intent.putExtra("apply_type", 4);
            }
        } else {
            //如果是家长用户
            Log.d(TAG, "家长用户");
            // For a parent the match is the leave's student id against the currently selected
            // child, so a parent of several children only gets a tap target for the selected one.
            boolean isCurrentKid = bean.getStudentId().equals(userManager.getKidId());
            if (isCurrentKid) {
                //如果是当前的孩子的话就可以这么搞
                isCurrentUser = true;
                int applyStatus = 0;
                if (bean.getApplyStatus() != null) {
                    applyStatus = bean.getApplyStatus();
                }
                builder = builderCommonNotification(context, SchoolInfoManager.getInstance(context).getSchoolName(), "您有一条【请假申请】已经批复，快点看看吧");
                //设置跳转的intent
                if (userManager.isLogin()) {
                    intent = new Intent(context, ApplyDetailActivity.class);
                } else {
                    intent = LoginGuide.getLoginIntent(context, "LOGIN", null, null);
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Maps the server status to the detail screen's apply_type: status 1 gives 0, 2
                // gives 2, 3 gives 3, and a missing or other status falls back to 0 because both
                // applyStatus and type start at 0; status 5, for example, yields type 0.
                int type = 0;
                if (applyStatus == 1) {
                    type = 0;
                } else if (applyStatus == 2) {
                    type = 2;
                } else if (applyStatus == 3) {
                    type = 3;
                }
                intent.putExtra("apply_type", type);
                intent.putExtra("apply_bean", bean);
            } else {
                //如果不是当前的孩子的话
                builder = builderCommonNotification(context, SchoolInfoManager.getInstance(context).getSchoolName(), "您另外一个孩子的【请假申请】已经批复，快切换身份查看吧");
            }
        }
        // Only the two matched branches create an intent, so the other-child notification is shown
        // without a tap action.
        PendingIntent pendingIntent = null;
        if (intent != null) {
            // Request code 1 with FLAG_UPDATE_CURRENT means a later leave push updates the extras
            // of an existing matching pending intent instead of adding another, so the tap opens
            // the latest leave.
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (builder != null) {
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
            // Notification id 1 is reused for every leave push, so each new notification replaces
            // the previous one rather than stacking.
            notificationManager.notify(1, builder.build());
        }
        return isCurrentUser;
    }

    /**
     * 将返回的json转换成请假的bean
     *
     * @param result json 字符串
     * @return 解析得到的bean；请求不成功时返回一个空的bean
     * @throws JSONException 返回json异常
     */
    public static ApplyBean parseApplyBean(String result) throws JSONException {
        // The bean starts empty so that a reply with success false returns a non-null but blank
        // bean rather than null.
        ApplyBean bean = new ApplyBean();
        JSONObject rootJsonObject = new JSONObject(result);
        if (rootJsonObject.getBoolean("success")) {
            JSONArray jsonArray = rootJsonObject.getJSONArray("leave");
            // Only the first element of the leave array is used; an empty array makes
            // getJSONObject throw JSONException, which the caller catches, and Gson maps the
            // element's fields onto ApplyBean.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            bean = Gsoner.fromJson(jsonObject.toString(), ApplyBean.class);
        }
        return bean;
    }
}
