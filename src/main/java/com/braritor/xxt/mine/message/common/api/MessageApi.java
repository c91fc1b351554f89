/*
 * Wraps the school server's messaging endpoints: sending single and group messages with attached
 * files, uploading photos for a message, paging through received and sent messages, fetching
 * per-recipient read details and message photos, and posting a receipt status for an envelope.
 * Every URL is AppConstant.HOST_SEC_URL followed by one of the path strings below. The send,
 * upload and list methods run synchronously on the calling thread and return their result
 * directly, turning IO and JSON failures into null, false, or a list holding whatever was parsed
 * before the failure. The detail, photo and status methods run through doScene and report back
 * only through callbacks. The path fields are only read, so calls share no mutable state.
 */
package com.braritor.xxt.mine.message.common.api;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.GetBuilder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.braritor.xxt.base.upload.manager.UploadManager;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.utils.CommonParser;
import com.braritor.xxt.mine.message.detail.state.AllStateBean;
import com.braritor.xxt.mine.message.detail.state.SchMsgPhotoBean;
import com.braritor.xxt.mine.message.detail.state.UserStateBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use it without creating an instance.
 */
public class MessageApi {
    private static final String TAG = "MessageApi";

    /**
     * callbackState posts to this same path but writes it out as a literal, so changing this
     * constant does not change that request.
     */
    public static final String USER_RECEIVER_GROUP = "/school/jpush/getUserReceive.action";
    /*发送单发消息的地址*/
    private static String SEND_SINGLE_MESSAGE =
            "/school/push/saveShortMessage.action";
    /*发送群发消息的地址*/
    private  static String SEND_GROUP_MESSAGE =
            "/school/push/sendJPushMessagesToGroup.action";

    /*获取接收消息的地址*/
    private static String GET_RECEIVE_MESSAGE =
            "/school/jpush/getUserReceivedMessage.action";
    /*获取消息的接收者的详情*/
    private  static String GET_MESSAGE_MEMBER_DETAILS_URL =
            "/school/jpush/getMessageDetail.action";
    /*上传群发消息的图片的URL*/
    private static String SEND_IMAGES_URL = "/school/pushPicture/uploadPushPhoto.action";
    /*获取群发消息的图片的URL*/
    private static String GET_MESSAGE_PHOTOS_URL = "/school/pushPicture/getPushPhoto.action";

    /**
     * Paged endpoint read by getSentMessage; its reply uses the same result/historyMessageVos
     * layout as the received-message endpoint.
     */
    private static String GET_SENT_MESSAGE = "/school/jpush/getUserSentMessage.action";

    /**
     * 群发消息，传入消息的kindId（群发消息还是群发通知）,senderId:发送者的Id,，groupId:是群号如果是通知类的就是classId
     *
     * @param kindId  消息的种类：是群发消息还是群发通知
     * @param senderId 发送者的Id
     * @param groupId 传入的是群号如果是传入的是通知类的就是classId
     * @param idType 通知的范围，作为idTag参数上传
     * @param content 消息的内容
     * @param fileList 需要上传的文件
     * @return 服务器返回的messageId，失败时为null
     *
     * **/
    public static String sendGroupMessage(String kindId, String senderId,
                                          String groupId,String idType, String content,
                                          List<String> fileList) {
        // Logs every argument except fileList; attached paths are logged one by one further down.
        Log.d(TAG, String.format("sendGroupMessage: %s,%s,%s,%s,%s", kindId, senderId,
                groupId, idType, content));

        String url = AppConstant.HOST_SEC_URL + SEND_GROUP_MESSAGE;
        // Stays null unless the upload completes and the reply parses, so null is the caller's
        // only failure signal.
        String messageId = null;

        MultiFormBuilder builder = new MultiFormBuilder();
        // The idType argument goes to the server under the field name idTag; the other four fields
        // keep their argument names.
        builder.url(url)
            .addParam("senderId", senderId)
            .addParam("content", content)
                .addParam("idTag",idType)
            .addParam("groupId", groupId)
            .addParam("kindId", kindId);
        Log.d(TAG, "当前群发上传的参数为：" + senderId + content + idType + groupId + kindId);
        // A null fileList sends a text-only form; blank entries inside the list are skipped by
        // Check.isEmpty.
        if (fileList != null) {
            for (String path : fileList) {
                if (Check.isEmpty(path)) {
                    continue;
                }
                try {
                    Log.d(TAG, "sendMessageImages上传的路径为: " + path);
                    // Every file goes under the same part name "files", with its file name taken
                    // from the last path segment, e.g. "/sdcard/pic/a.jpg" is sent as "a.jpg". A
                    // path that throws here is printed and skipped, and the rest of the files are
                    // still sent.
                    builder.addFile("files", new File(path).getName(), path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Blocks the calling thread until the server replies, so this method belongs on a
            // background thread.
            Response response = UploadManager.uploadMultiFormSync(builder.build());
            String result = response.body().string();
            Log.d(TAG, "sendMessageImages:" + result);
            JSONObject j = new JSONObject(result);
            // getString throws JSONException when the key is missing, which leaves messageId null.
            // A numeric value is coerced, so {"messageId":42} returns "42".
            messageId = j.getString("messageId");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            Log.d(TAG,"解析json数据有异常");
            e.printStackTrace();
        }
        return messageId;
    }

    /**
     * 单发消息，传入消息的kindId,senderId:发送者的Id,
     * receiversId：是接收者的Id（多个接收者用,隔开）studentsId:是对应的学生的Id
     *
     * @param kindId  消息的种类
     * @param studentsId 对应的学生的Id
     * @param receiversId 接收者的Id（多个接收者用,隔开）
     * @param senderId 发送者的Id
     * @param content 消息的内容
     * @param fileList 需要上传的文件
     * @return 服务器返回的messageId，失败时为null
     *
     * **/
    public static String sendSingleMessage(String kindId, String studentsId,
                                         String receiversId,String senderId, String content,
                                         List<String> fileList) {
        // Follows the same flow as sendGroupMessage; only the form fields differ, with studentsId
        // and receiversId taking the place of idTag and groupId.
        Log.d(TAG, String.format("sendSingleMessage: kindId = %s, senderId = %s," +
                        "receiversId = %s, studentsId = %s,content = %s",
                kindId, senderId,receiversId,studentsId,content));
        String url = AppConstant.HOST_SEC_URL + SEND_SINGLE_MESSAGE;
        String messageId = null;

        MultiFormBuilder builder = new MultiFormBuilder();
        // receiversId is passed through as one comma-separated string, e.g. "11,12,13"; it is not
        // split here.
        builder.url(url)
                .addParam("senderId", senderId)
                .addParam("content", content)
                .addParam("studentsId", studentsId)
                .addParam("receiversId", receiversId)
                .addParam("kindId", kindId);
        Log.d(TAG, "当前单发上传的参数为：" + senderId + content + studentsId + ","
                + receiversId + "," + kindId);
        // As in sendGroupMessage, a null list means no files and blank paths are skipped.
        if (fileList != null) {
            for (String path : fileList) {
                if (Check.isEmpty(path)) {
                    continue;
                }
                try {
                    Log.d(TAG, "sendMessageImages上传的路径为: " + path);
                    builder.addFile("files", new File(path).getName(), path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Synchronous upload: the thread waits for the reply, and a failed upload or a reply
            // without messageId returns null.
            Response response = UploadManager.uploadMultiFormSync(builder.build());
            String result = response.body().string();
            Log.d(TAG, "sendMessageImages:" + result);
            JSONObject j = new JSONObject(result);
            messageId = j.getString("messageId");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            Log.d(TAG,"解析json数据有异常");
            e.printStackTrace();
        }
        return messageId;
    }


    /**
     * 获取当前用户收到的消息
     * @param userId 用户的Id
     * @param kidId 如果未传入，则是收到所有的消息，如果传入了kidId就是收到这个kidId的所有消息
     * @param start 开始的位置
     * @param limit 获取的数目
     *
     * ***/
    public static List<SchMessageBean> getReceivedMessage(String userId,String kidId,
                                                          int start, int limit)
    {
        // start and limit are sent as decimal strings, so start=20, limit=10 asks for items from
        // offset 20, ten at a time.
        GetBuilder builder = new GetBuilder()
                .url(AppConstant.HOST_SEC_URL + GET_RECEIVE_MESSAGE)
                .addParams("userId", userId)
                .addParams("start", String.valueOf(start))
                .addParams("limit", String.valueOf(limit));
        // kidId is only sent when non-empty; without it the server is asked for all of the user's
        // messages.
        if(!Check.isEmpty(kidId)) {
            builder.addParams("kidId", kidId);
        }
        Log.d(TAG, "getReceivedMessage当前参数：userId:" + userId
                + ",start:" + start + ",limit:" + limit + ", KIDid:" + kidId);
        RequestCall call = builder.build();
        List<SchMessageBean> list = new ArrayList<>();
        try {
            // Synchronous request; the thread blocks until the reply arrives.
            Response response = call.doSceneSync();
            String result = response.body().string();
            Log.d(TAG, ":" + result);
            JSONObject jObj = new JSONObject(result);
            //解析数据
            JSONObject jObjResult = jObj.getJSONObject("result");
            if (jObjResult.getBoolean("success")) {
                JSONArray jArr = jObjResult.getJSONArray("historyMessageVos");
                // Each getString throws if its key is absent, which jumps to the catch below; the
                // list then keeps only the beans added before the bad entry.
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject _jObj = jArr.getJSONObject(i);
                    SchMessageBean bean = new SchMessageBean();

                    String sendTime = _jObj.getString("sendTime");
                    bean.setSendTime(sendTime);

                    String messageId = _jObj.getString("messageId");
                    bean.setMessageId(messageId);

                    String content = _jObj.getString("content");
                    bean.setContent(content);

                    String read = _jObj.getString("status");
                    bean.setReceiversName(read);

                    String envelopeId = _jObj.getString("envelopeId");
                    bean.setEnvelopeId(envelopeId);

                    String senderId = _jObj.getString("senderId");
                    bean.setSenderId(senderId);

                    String senderName = _jObj.getString("senderName");
                    bean.setSenderName(senderName);
                    // Maps the server status to the bean's two-value read flag: status "2" gives
                    // readState "1", any other value, e.g. "0" or "1", gives "0".
                    if(read.equals("2")){
                        bean.setReadState("1");
                    }else{
                        bean.setReadState("0");
                    }
                    // Marks the bean as an incoming message; getSentMessage sets this to "0" for
                    // the same bean type.
                    bean.setIsReceived("1");

                    // The server's kindId becomes the bean's messageType.
                    String messageType = _jObj.getString("kindId");
                    bean.setMessageType(messageType);




                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取所有的收到的消息，配合未读已读状态
     * @param userId 用户的Id
     * @param kidId 如果未传入，则是收到所有的消息，如果传入了kidId就是收到这个kidId的所有消息
     * @param time 不为null时作为updateTime参数上传
     *
     * ***/
    public static List<SchMessageBean> getAllReceiveMessage(String userId,String kidId,String time){
        // Hits the same endpoint as getReceivedMessage but sends version=2 and no start or limit,
        // so paging is left to the server.
        GetBuilder builder = new GetBuilder()
                .url(AppConstant.HOST_SEC_URL + GET_RECEIVE_MESSAGE)
                .addParams("userId", userId)
                .addParams("version", "2");
        // Only a null time omits updateTime; an empty string is still sent, unlike kidId below,
        // which is filtered with Check.isEmpty.
        if(time != null){
            builder.addParams("updateTime",time);
        }
        if(!Check.isEmpty(kidId)) {
            builder.addParams("kidId", kidId);
        }
        Log.d(TAG, "getAllReceiveMessage参数：userId:" + userId
                + ", KIDid:" + kidId
                + "updateTime:"+time);
        RequestCall call = builder.build();
        List<SchMessageBean> list = new ArrayList<>();
        try {
            // Synchronous call; the thread blocks until the reply arrives.
            Response response = call.doSceneSync();
            String result = response.body().string();
            Log.d(TAG, "getAllReceiveMessage:" + result);
            JSONObject jObj = new JSONObject(result);
            //解析数据
            JSONObject jObjResult = jObj.getJSONObject("result");
            // Parsing from here on mirrors getReceivedMessage: the nested result.success gate, the
            // same fields, and the same status "2" to readState "1" mapping.
            if (jObjResult.getBoolean("success")) {
                JSONArray jArr = jObjResult.getJSONArray("historyMessageVos");
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject _jObj = jArr.getJSONObject(i);
                    SchMessageBean bean = new SchMessageBean();

                    String sendTime = _jObj.getString("sendTime");
                    bean.setSendTime(sendTime);

                    String messageId = _jObj.getString("messageId");
                    bean.setMessageId(messageId);

                    String content = _jObj.getString("content");
                    bean.setContent(content);

                    String read = _jObj.getString("status");
                    bean.setReceiversName(read);

                    String envelopeId = _jObj.getString("envelopeId");
                    bean.setEnvelopeId(envelopeId);

                    String senderId = _jObj.getString("senderId");
                    bean.setSenderId(senderId);

                    String senderName = _jObj.getString("senderName");
                    bean.setSenderName(senderName);

                    if(read.equals("2")){
                        bean.setReadState("1");
                    }else{
                        bean.setReadState("0");
                    }
                    bean.setIsReceived("1");

                    String messageType = _jObj.getString("kindId");
                    bean.setMessageType(messageType);




                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取消息所对应的收发详情
     * @param messageId 消息唯一标识
     * @param userId 查询用户的标识
     * **/
    public static void getGetMessageMemberDetails(String messageId,
                                                  String userId,
                                                  final Callback<List<AllStateBean>> callback) {
        Log.d(TAG,"当前messageId" + messageId + "userId" + userId);
        // Built and enqueued without blocking; results arrive only through the callback.
        RequestCall call = new GetBuilder()
                .url(AppConstant.HOST_SEC_URL + GET_MESSAGE_MEMBER_DETAILS_URL)
                .addParams("messageId", messageId)
                .addParams("userId", userId)
                .build();
        // parseNetworkResponse turns the body into the List<AllStateBean> type that onResponse
        // receives, and onResponse forwards it to the caller's callback.
        call.doScene(new UISceneCallback<List<AllStateBean>>() {
            @Override
            public List<AllStateBean> parseNetworkResponse(Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "getGetMessageMemberDetails:" + result);
                List<AllStateBean> list = new ArrayList<>();
                try {
                    JSONObject j = new JSONObject(result);
                    // Unlike the list methods, success sits at the top level here, not inside a
                    // "result" object; when it is false, an empty list is delivered.
                    if (j.getBoolean("success")) {
                        Log.d(TAG,"返回结果成功");
                        JSONArray jsonArray = j.getJSONArray("sendResult");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject group = jsonArray.getJSONObject(i);
                            // Each sendResult entry is one recipient group, and its multiSendType
                            // chooses which name and id fields are read.
                            String multiSendType = group.getString("multiSendType");
                            String groupName = null;
                            String groupId = null;
                            // A "singleSend" group has no name or id of its own, so the bean gets
                            // fixed labels and the multiSendType.
                            if (multiSendType.equals("singleSend")) {
                                JSONArray user = group.getJSONArray("userStatus");
                                List<UserStateBean> stateBeanList = new ArrayList<>();
                                for (int j1 = 0; j1 < user.length(); j1++) {
                                    UserStateBean stateBean = new UserStateBean();
                                    JSONObject jObj = user.getJSONObject(j1);
                                    String picUrl = jObj.getString("picUrl");
                                    String userName = jObj.getString("userName");
                                    // This userId is the member's id from the JSON and shadows the
                                    // method parameter of the same name inside this block.
                                    String userId = jObj.getString("userId");
                                    // getBoolean throws on a missing or non-boolean isGet, which
                                    // aborts the rest of the parsing via the catch below.
                                    boolean isGet = jObj.getBoolean("isGet");
                                    String receiverTime = jObj.getString("receiveTime");
                                    String userType = jObj.getString("userType");
                                    stateBean.setIsGet(isGet);
                                    stateBean.setPicUrl(picUrl);
                                    stateBean.setUserId(userId);
                                    stateBean.setUserType(userType);
                                    stateBean.setReceiverTime(receiverTime);
                                    stateBean.setUserName(userName);
                                    stateBeanList.add(stateBean);
                                }
                                AllStateBean bean = new AllStateBean("阅读详情", "单发", multiSendType, stateBeanList);
                                list.add(bean);
                            } else {
                                // "department" groups read departmentName and departmentId; any
                                // other non-single type, e.g. a class group, reads clazzName and
                                // clazzId, and throws if those keys are absent.
                                if (multiSendType.equals("department")) {
                                    groupName = group.getString("departmentName");
                                    groupId = group.getString("departmentId");
                                } else {
                                    groupName = group.getString("clazzName");
                                    groupId = group.getString("clazzId");
                                }
                                JSONArray user = group.getJSONArray("userStatus");
                                List<UserStateBean> stateBeanList = new ArrayList<>();
                                for (int j1 = 0; j1 < user.length(); j1++) {
                                    UserStateBean stateBean = new UserStateBean();
                                    JSONObject jObj = user.getJSONObject(j1);
                                    String picUrl = jObj.getString("picUrl");
                                    String userName = jObj.getString("userName");
                                    String userId = jObj.getString("userId");
                                    boolean isGet = jObj.getBoolean("isGet");
                                    String receiverTime = jObj.getString("receiveTime");
                                    String userType = jObj.getString("userType");
                                    stateBean.setIsGet(isGet);
                                    stateBean.setPicUrl(picUrl);
                                    stateBean.setUserId(userId);
                                    stateBean.setUserType(userType);
                                    stateBean.setUserName(userName);
                                    stateBeanList.add(stateBean);
                                    // The bean is already in the list by reference, so setting the
                                    // time after add still shows up in the delivered list.
                                    stateBean.setReceiverTime(receiverTime);
                                }
                                AllStateBean bean = new AllStateBean(groupName, groupId, multiSendType, stateBeanList);
                                list.add(bean);
                            }
                        }
                        Log.d(TAG,"size:" + list.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            public void onError(Call call, Exception e) {
                // Network failures pass straight through to the caller's onError with the original
                // call and exception.
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<AllStateBean> response) {
                callback.onSuccess(response);
            }
        });
    }

    /***
     *发送群发消息的图片
     * @param messageId 消息的Id,messageId
     * */
    public static boolean sendMessageImages(String messageId,List<String> fileList) {
        // Uploads photos for an existing message, identified by messageId in the form.
        MultiFormBuilder builder = new MultiFormBuilder();
        builder.url(AppConstant.HOST_SEC_URL  + SEND_IMAGES_URL)
                .addParam("messageId", messageId);
        // Blank paths are skipped, and a path that fails to attach is printed and skipped, so the
        // upload may go out with fewer files than listed.
        for (String path : fileList) {
            if (Check.isEmpty(path)) {
                continue;
            }
            try {
                Log.d(TAG, "sendMessageImages上传的路径为: " + path);
                builder.addFile("files", new File(path).getName(), path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean result = false;
        try {
            // Synchronous upload; the thread blocks until the server replies.
            Response response = UploadManager.uploadMultiFormSync(builder.build());
            String resultJson =  response.body().string();
            Log.d(TAG, "sendMessageImages:" + resultJson);
            // Success is judged by a substring test on the raw body: {"success":true} gives true
            // and {"success":false} gives false, but any "true" anywhere in the text counts.
            result = resultJson.contains("true");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the photo records for a message without blocking and delivers them through the
     * callback.
     */
    public static void getMessagePhotos(String messageId,final Callback<List<SchMsgPhotoBean>> callback) {
        RequestCall call = new GetBuilder()
                .url(AppConstant.HOST_SEC_URL + GET_MESSAGE_PHOTOS_URL)
                .addParams("messageId", messageId)
                 .build();
        call.doScene(new UISceneCallback<List<SchMsgPhotoBean>>() {
            @Override
            public List<SchMsgPhotoBean> parseNetworkResponse(Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "getMessagePhotos:" + result);
                // Parsing is handed to CommonParser.parseForList with the success key, the photos
                // key and the bean class, and whatever list it returns is what the caller
                // receives.
                List<SchMsgPhotoBean> list = CommonParser.parseForList(result, "success", "photos",
                        SchMsgPhotoBean.class);
                return list;
            }

            @Override
            public void onError(Call call, Exception e) {
                // Errors are forwarded unchanged to the caller's onError.
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<SchMsgPhotoBean> response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Fetches one page of the user's sent messages synchronously, using the same start/limit
     * paging as getReceivedMessage.
     */
    public static List<SchMessageBean> getSentMessage(String userId,int start,int limit)
    {
            GetBuilder builder = new GetBuilder()
                    .url(AppConstant.HOST_SEC_URL + GET_SENT_MESSAGE)
                    .addParams("userId", userId)
                    .addParams("start", String.valueOf(start))
                    .addParams("limit", String.valueOf(limit));
            RequestCall call = builder.build();
            Log.d(TAG, "userId:" + userId
                    + ",start:" + start + ",limit" + limit);
            List<SchMessageBean> list = new ArrayList<>();
            try {
                // Synchronous call; the thread blocks until the reply arrives.
                Response response = call.doSceneSync();
                String result = response.body().string();
                Log.d(TAG, "getSentMessage:" + result);
                JSONObject jObj = new JSONObject(result);
                //解析数据
                JSONObject jObjResult = jObj.getJSONObject("result");
                // Uses the same nested result.success gate as the received-message methods; a
                // false flag gives an empty list.
                if (jObjResult.getBoolean("success")) {
                    JSONArray jArr = jObjResult.getJSONArray("historyMessageVos");
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject _jObj = jArr.getJSONObject(i);
                        SchMessageBean bean = new SchMessageBean();

                        String sendTime = _jObj.getString("sendTime");
                        bean.setSendTime(sendTime);

                        String messageId = _jObj.getString("messageId");
                        bean.setMessageId(messageId);

                        String content = _jObj.getString("content");
                        bean.setContent(content);

                        String receiversId = _jObj.getString("messageId");
                        bean.setReceiversId(receiversId);

                        String senderId = _jObj.getString("senderId");
                        bean.setSenderId(senderId);

                        String senderName = _jObj.getString("senderName");
                        bean.setSenderName(senderName);

                        // Joins the receiver names with commas and no trailing comma:
                        // ["A","B","C"] becomes "A,B,C", one name stays as it is, and an empty
                        // array gives "".
                        JSONArray array = _jObj.getJSONArray("receiversName");
                        StringBuilder stringBuilder = new StringBuilder();
                        for(int j = 0; j < array.length();j++){
                            // array.get returns the raw element, and append uses its string form,
                            // so numeric entries are joined as digits.
                            stringBuilder.append(array.get(j));
                            if(j != array.length() - 1){
                                stringBuilder.append(",");
                            }
                        }
                        bean.setReceiversName(stringBuilder.toString());
                        Log.d(TAG,"当前获取的receiversName为：" + stringBuilder.toString());

                        // Sent messages are given fixed flags: readState "0", isReceived "0" and
                        // sendingState "1", which sets them apart from received beans.
                        bean.setReadState("0");

                        bean.setIsReceived("0");
                        bean.setSendingState("1");


                        String messageType = _jObj.getString("kindId");
                        bean.setMessageType(messageType);




                        list.add(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
    }

    /**
     * Posts a status for one envelope; nothing is returned, and the outcome is only logged.
     */
    public static void callbackState(String userId,String envelopeId,String status){
        // Without an envelopeId no request is made at all.
        if(!Check.isEmpty(envelopeId)){
            RequestCall callSingle= new PostFormBuilder()
                    .url(AppConstant.HOST_SEC_URL + "/school/jpush/getUserReceive.action")
                    .addParams("tPushEnvelopeId",envelopeId)
                    .addParams("userId",userId)
                    .addParams("status",status)
                    .build();
            // Raw callback type: the body is not parsed into a result, and success or failure only
            // writes a log line.
            callSingle.doScene(new UISceneCallback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    Log.d(TAG,"返回结果：" + response.body().toString());
                    // Returns null because no parsed value is needed for this call.
                    return null;
                }

                @Override
                public void onError(Call call, Exception e) {
                    Log.d(TAG,"失败:确认收到消息:");
                }

                @Override
                public void onResponse(Object response) {
                    Log.d(TAG,"成功:确认收到消息:");
                }
            });
        }

    }

}
