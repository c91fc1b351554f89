/*
 * Drives the message detail screen: it reads the current message bean from the view, loads the
 * message's photos and, for messages the user sent, the per-group read state of the recipients.
 * Every result goes back through view callbacks such as onSetPhotosView, onSetSuccessViewFromNet,
 * onSetDetailsView and onSetErrorView, so the presenter keeps no state of its own. Both load
 * methods first decide whether the message was sent by the current user from its isReceived flag.
 * sortAndConvertUrl turns a photo list returned by the network into ordered absolute URLs.
 */
package com.braritor.xxt.mine.message.detail;

import android.content.Context;
import android.view.View;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.mine.message.common.api.MessageApi;
import com.braritor.xxt.mine.message.detail.state.AllStateBean;
import com.braritor.xxt.mine.message.detail.state.SchMsgPhotoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

/**
 * 消息详情Presenter
 */
public class SchMessageDetailsPresenter extends SchMessageDetailsContract.Presenter {
    private static final String TAG="SchMessageDetailsPresen";

    public SchMessageDetailsPresenter(Context context, SchMessageDetailsContract.View view) {
        super(context, view);
    }

    /**
     * 加载图片
     */
    @Override
    void loadPhotosDetails() {

        // The message counts as the user's own only when isReceived is exactly "0"; a null or any
        // other value takes the received branch.
        boolean isSend;
        if (getView().getSchMessageBean().getIsReceived()!=null
                &&getView().getSchMessageBean().getIsReceived().equals("0")){
            isSend=true;
        }else {
            isSend=false;
        }

        // For own messages with sending state "2", the bean's urls still hold local file paths, as
        // the log below shows, so they are shown without a network call; any other state fetches
        // the photos from the server.
        if (isSend){
            //自己发
            if (getView().getSchMessageBean().getSendingState().equals("2")){
                Log.d(TAG, "本地图片path为" + getView().getSchMessageBean().getUrls());
                if (!Check.isEmpty(getView().getSchMessageBean().getUrls())) {
                    // The paths are stored comma-joined, e.g. "a.jpg,b.jpg" splits into ["a.jpg",
                    // "b.jpg"].
                    String[] paths = getView().getSchMessageBean().getUrls().split(",");
                    // Arrays.asList gives a fixed-size view, so it is copied into a new ArrayList,
                    // the type onSetPhotosView takes.
                    ArrayList<String> pathList = new ArrayList<String>(Arrays.asList(paths));
                    if (!Check.isEmpty(pathList)) {
                        getView().onSetPhotosView(pathList);
                    }
                }
            }else {
                //已经该消息已发出去(刚刚开始发送也属于)
                String messageId = getView().getSchMessageBean().getReceiversId();
                // An own message that has already gone out is looked up by its receivers id, not
                // its message id; success and failure go straight to the view.
                MessageApi.getMessagePhotos(messageId, new Callback<List<SchMsgPhotoBean>>() {
                    @Override
                    public void onSuccess(List<SchMsgPhotoBean> response) {
                        getView().onSetSuccessViewFromNet(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                       getView().onSetErrorView();
                    }
                });
            }


        }else {
            //别人发
            String messageId = getView().getSchMessageBean().getMessageId();
            // A received message is looked up by its message id instead.
            MessageApi.getMessagePhotos(messageId, new Callback<List<SchMsgPhotoBean>>() {
                @Override
                public void onSuccess(List<SchMsgPhotoBean> response) {
                    getView().onSetSuccessViewFromNet(response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    getView().onSetErrorView();
                }
            });
        }
    }

    @Override
    void loadMemberDetails() {
        // Same sender rule as in loadPhotosDetails: only isReceived equal to "0" means sent by the
        // user.
        boolean isSend;
        if (getView().getSchMessageBean().getIsReceived() != null
                && getView().getSchMessageBean().getIsReceived().equals("0")) {
            isSend = true;
        } else {
            isSend = false;
        }
        // Only the user's own messages show the member and unread panels and request per-recipient
        // read state.
        if (isSend) {
            //我发的消息
            getView().controlMemberView(View.VISIBLE);
            getView().controlMemberUnReadView(View.VISIBLE);

            String messageId = getView().getSchMessageBean().getMessageId();
            if (!Check.isEmpty(messageId)) {
                // The loading dialog is shown only once a request will be made; both callbacks
                // dismiss it, so it does not outlive the request.
                getView().showLoad("获取消息详情中,请稍后...");
                Log.d(TAG,"messageId"+messageId);
                // The request also sends the user id from getUserId_2; the response is a list of
                // recipient groups.
                MessageApi.getGetMessageMemberDetails(messageId, getView().getUserId_2(), new Callback<List<AllStateBean>>() {
                    @Override
                    public void onSuccess(List<AllStateBean> response) {
                        Log.d(TAG,"当前返回list的size为"+response.size());
                        // The list is given to the view before the dialog is dismissed; on error
                        // nothing is shown but the dialog closes.
                        getView().onSetDetailsView(response);
                        getView().dismissLoad();

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        getView().dismissLoad();
                    }
                });
            } else {
                // With an empty message id no request is made and the panels stay visible but
                // unfilled.
                Log.d(TAG, "messageID为空");
            }

        } else {
            //别人发的消息 什么都不显示

            getView().controlMemberView(View.GONE);
            // For received messages both panels are hidden and no request is made.
            getView().controlMemberUnReadView(View.GONE);
        }

    }

    /**
     * 根据sequence排序,并将地址转为绝对地址
     */
    @Override
    ArrayList<String> sortAndConvertUrl(List<SchMsgPhotoBean> eList) {
        // Collections.sort reorders the caller's list in place, so the list passed in is changed
        // as well.
        Collections.sort(eList, new Comparator<SchMsgPhotoBean>() {

            @Override
            public int compare(SchMsgPhotoBean lhs, SchMsgPhotoBean rhs) {
                // Ascending by sequence: beans with sequences 2, 0, 1 come out in the order 0, 1,
                // 2.
                return lhs.getSequence()-rhs.getSequence();
            }
        });
        Log.d(TAG, eList.toString());
        ArrayList<String> urls=new ArrayList<>();
        for (SchMsgPhotoBean e : eList) {
            // Server paths are relative, so each is prefixed with the host; "/img/x.jpg" becomes
            // HOST_URL + "/img/x.jpg".
            urls.add(AppConstant.HOST_URL+e.getPictureUrl());
        }
        Log.d(TAG,urls.toString());
        return  urls;
    }

}
