package com.braritor.xxt.push.push.strategy.school;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.SchoolDataBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.ReadPointManager;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.school.UpdateSchAnnEvent;
import com.braritor.xxt.common.event.school.UpdateSchHonorEvent;
import com.braritor.xxt.common.event.school.UpdateSchHotEvent;
import com.braritor.xxt.common.event.school.UpdateSchNewsEvent;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;
import com.braritor.xxt.school.activity.SchoolCommonListActivity;
import com.braritor.xxt.school.schoolconstant.SchoolConstant;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SchMessageStrategy extends BaseMessageStrategy {
    private static final String TAG = SchMessageStrategy.class.getSimpleName();

    @Override
    public void handleMessage(Context context, PushBean pushBean) {
        // 判断此消息是否与当前学校相关
        String currentSchoolId = SchoolInfoManager.getInstance(context).getSchoolId();
        String receiverSchoolId = pushBean.getReceiverId();
        Log.d(TAG, pushBean.toString());
        if (currentSchoolId != null && receiverSchoolId != null
                && receiverSchoolId.equals(currentSchoolId)) {
            showNotification(context, pushBean);
            saveAndPostEvent(context, pushBean.getType());
            if (pushBean.getType().equals("校园公告"))
                getAnnDataById(context, pushBean.getContent());
            //由上面推送的类型判断是否为学校公告然后对其存入数据库并且发送事件，详情见bean类
        } else {
            Log.d(TAG, "收到一条不是当前学校的校园公告,基本不会发生,但是的确发生了,可以查看是什么问题");
        }
    }

    /**
     * 因为推送里面的消息只有部分，这里通过infomid拿到后面的详细信息后插入到数据库然后通知更新
     *
     * @param context Context
     */
    private void getAnnDataById(final Context context, String infomid) {
        RequestCall schoolReqCall = new PostFormBuilder().
                url(AppConstant.HOST_SEC_URL + "/school/article/getArticleById").
                addParams("id", infomid).build();
        schoolReqCall.doScene(new UISceneCallback<SchoolDataBean>() {
            @Override
            public SchoolDataBean parseNetworkResponse(Response response) throws IOException {
                String jsonStr = response.body().string();
                Log.d(TAG, jsonStr);
                SchoolDataBean schoolDataBean = null;
                try {
                    schoolDataBean = parseSchoolDataBean(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return schoolDataBean;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(final SchoolDataBean schoolDataBean) {
                if (schoolDataBean != null) {
                    if (schoolDataBean.getInformid() != null)
                        Task.call(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                Log.d(TAG, schoolDataBean.getInformid());
                                UserManager.getInstance(context).getDaoManager().insert(schoolDataBean);
                                EventBus.getInstance().post(new UpdateSchAnnEvent());
                                return null;
                            }
                        }, sWorkExecutor);
                }

            }
        });

    }

    /**
     * 解析根据id请求到的文章详情
     *
     * @param jsonStr json
     * @return 见类的getter和setter
     * @throws JSONException
     */
    private SchoolDataBean parseSchoolDataBean(String jsonStr) throws JSONException {
        SchoolDataBean schoolDataBean = new SchoolDataBean();
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.getBoolean("success")) {
            jsonObject = jsonObject.getJSONObject("article");
            schoolDataBean.setPath(jsonObject.getString("titlephoto"));
            schoolDataBean.setInformid(jsonObject.getString("id"));
            schoolDataBean.setTitle(jsonObject.getString("title"));
            schoolDataBean.setType(jsonObject.getString("type"));
            schoolDataBean.setCreatetime(jsonObject.getString("createTime"));
            schoolDataBean.setReadState(0);
        }
        return schoolDataBean;
    }


    /**
     * 标记对应栏目有未读消息并发送更新事件(若有)
     *
     * @param context Context
     * @param channel String
     */
    private void saveAndPostEvent(Context context, String channel) {
        ReadPointManager manager = ReadPointManager.getInstance(context);
        switch (channel) {
            case "校园新闻":
                manager.setSchNews(true);
                EventBus.getInstance().post(new UpdateSchNewsEvent());
                break;
            case "校园公告":
                manager.setSchAnn(true);
                EventBus.getInstance().post(new UpdateSchAnnEvent());
                break;
            case "荣誉之窗":
                manager.setSchHonor(true);
                EventBus.getInstance().post(new UpdateSchHonorEvent());
                break;
            case "教育热讯":
                manager.setSchHot(true);
                EventBus.getInstance().post(new UpdateSchHotEvent());
                break;

        }

    }

    /**
     * 显示学校栏目消息的通知
     *
     * @param context  Context
     * @param pushBean 一个kv的model
     */
    private void showNotification(Context context, PushBean pushBean) {
        Log.d(TAG, "开始展开通知");
        // 创建一个Builder对象
        NotificationCompat.Builder builder = builderCommonNotification(context,
                String.format("%s", SchoolInfoManager.getInstance(context).getSchoolName()),
                String.format("您收到一条新的【%s】", pushBean.getType()));

        // 延迟Intent , 进入对应栏目的列表界面
        Intent intent = getIntent(context, pushBean.getType());
        if (intent == null) return;
        // PendingIntent.FLAG_UPDATE_CURRENT: 更新所有intent为新传递进来的intent
        PendingIntent contentIntent = PendingIntent.getActivity(context, intent.getIntExtra("type", 1),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // 设置通知内容PendingIntent(延迟意图)
        builder.setContentIntent(contentIntent);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        switch (pushBean.getType()) {
            case "校园公告":
                manager.notify(9, builder.build());
                break;
            case "教育热讯":
                manager.notify(4, builder.build());
                break;
            case "荣誉之窗":
                manager.notify(3, builder.build());
                break;
            case "校园新闻":
                manager.notify(1, builder.build());
                break;
        }

    }

    public Intent getIntent(Context context, String type) {
        Intent intent = null;
        Log.d(TAG, "type:" + type);
        switch (type) {
            case "校园公告":
                intent = new Intent(context, SchoolCommonListActivity.class); //校园公告
                intent.putExtra("type", SchoolConstant.SCHOOL_ANNOUNCEMENT);
                break;
            case "校园新闻":
                intent = new Intent(context, SchoolCommonListActivity.class);//校园新闻
                intent.putExtra("type", SchoolConstant.SCHOOL_NEWS);
                break;
            case "教育热讯":
                intent = new Intent(context, SchoolCommonListActivity.class);//教育热讯
                intent.putExtra("type", SchoolConstant.SCHOOL_EDUCATION);
                break;
            case "荣誉之窗":
                intent = new Intent(context, SchoolCommonListActivity.class);//荣誉之窗
                intent.putExtra("type", SchoolConstant.SCHOOL_HONOR);
                break;
        }
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

}
