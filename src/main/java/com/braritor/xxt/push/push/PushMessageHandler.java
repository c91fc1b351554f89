/*
 * Decodes a custom push payload into a PushBean with Gsoner and dispatches it to a strategy chosen
 * by the bean's type. handleMessage maps each recognised type, given as a Chinese label, a numeric
 * code or either, to a StrategyConstant key. It then fetches that strategy from
 * PushMsgStrategyManager and calls it with the stored application context. Payloads that fail to
 * parse or carry an unrecognised type are dropped without further action.
 */
package com.braritor.xxt.push.push;

import android.content.Context;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;
import com.braritor.xxt.push.push.strategy.base.PushMsgStrategyManager;
import com.braritor.xxt.push.push.strategy.base.StrategyConstant;

/**
 * 功能：推送消息处理类
 */
public class PushMessageHandler {
    private static final String TAG = PushMessageHandler.class.getSimpleName();
    /**
     * Single process-wide instance, created on the first getInstance call.
     */
    private static PushMessageHandler mPushMessageHandler = null;
    private Context mContext;

    /**
     * Double-checked locking builds the instance once, and the application context is stored in
     * place of the caller's context.
     */
    public static PushMessageHandler getInstance(Context context) {
        if (mPushMessageHandler == null) {
            synchronized (PushMessageHandler.class) {
                if (mPushMessageHandler == null) {
                    mPushMessageHandler = new PushMessageHandler(context.getApplicationContext());
                }
            }
        }
        return mPushMessageHandler;
    }

    private PushMessageHandler(Context context) {
        mContext = context;
    }

    public void handleMessage(String message) {
        Log.d(TAG,"准备分发策略处理");
        PushBean bean = parse(message);
        // A null bean from parse ends handling here.
        if (bean != null) {
            Log.d(TAG,"PushBean:"+bean.toString());
            BaseMessageStrategy strategy = null;
            // String.valueOf turns the type into text, so label and code checks are plain string
            // comparisons.
            String msgType = String.valueOf(bean.getType());
            // The type can arrive as a Chinese label or as a numeric code. Both map to the same
            // strategy key, but the code is not the key: for example "3" goes to APPLY_MESSAGE (1),
            // "4" to SCORE_MESSAGE (7) and "7" to GROUP_MESSAGE (8).
            if(msgType.equals("我的短信")||msgType.equals("2")){   //校园通知
                Log.d(TAG, "校园通知类型");
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.CLASS_MESSAGE);
            }else if(msgType.equals("请假申请")||msgType.equals("3")){
                Log.d(TAG, "病假申请类型");
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.APPLY_MESSAGE);
            }else if(msgType.equals("成绩推送")||msgType.equals("4")){ //学生成绩单
                Log.d(TAG, "学生成绩单");
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.SCORE_MESSAGE);
            }else if(msgType.equals("学生评价")||msgType.equals("6")){ //学生评价
                Log.d(TAG, "学生评价");
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.PARENT_REWARD_MESSAGE);
            }else if(msgType.equals("群发消息")||msgType.equals("7")){  //群发消息
                Log.d(TAG, "群发消息");
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.GROUP_MESSAGE);
            }else if(msgType.equals("校园公告")||msgType.equals("教育热讯")
                    ||msgType.equals("荣誉之窗")||msgType.equals("校园新闻")){  //校园公告
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.SCHOOL_ALL_MESSAGE);
            }else if(msgType.equals("家园桥")||msgType.equals("1")){ //家园桥
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.HOME_BRIDGE_MESSAGE);
            }else if(msgType.equals("家长圈")){
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.PARENT_CIRCLE_MESSAGE);
            }else if(msgType.equals("教子乐园")){
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.TEACHING_LAND_MESSAGE);
            }else if(msgType.equals("班级时光")){
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.CLASS_TIME_MESSAGE);
            }else if(msgType.equals("校园生活")){
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.SCHOOL_LIFE_MESSAGE);
            }else if(msgType.equals("文件分享")){
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.SHARE_FILE_MESSAGE);
            }else if(msgType.equals("10")){
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.REFRESH_CONTACTS_MESSAGE);
            }else if(msgType.equals("13")){
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.PARENT_CIRCLE_POST_UPDATE);
            }else if(msgType.equals("14")){
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.HOMEWORK_PAR_GET_NEW_MESSAGE);
            }else if(msgType.equals("15")){
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.HOMEWORK_TEA_GET_NEW_MESSAGE);
            }else if(msgType.equals("16")){
                strategy = PushMsgStrategyManager.getStrategyByType(StrategyConstant.HOMEWORK_PAR_GET_CORRECT_MESSAGE);
            }

            // An unmatched type leaves strategy null, so the message is dropped without notice.
            if (strategy != null) {
                strategy.handleMessage(mContext, bean);
            }
        }
    }

    /**
     * Any exception from Gsoner is printed and turned into a null return, which handleMessage
     * treats as nothing to do.
     */
    public PushBean parse(String message) {
        PushBean bean = null;
        try {
            bean = Gsoner.fromJson(message, PushBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bean;
    }

}
