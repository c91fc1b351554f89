/*
 * Maps an integer push message type from StrategyConstant to a strategy object that handles it,
 * creating each strategy lazily and caching it. getStrategyByType looks the type up in a static
 * SparseArray shared by all callers. On a miss it picks the matching class in a switch, stores the
 * result and returns it, so later calls for that type get the same instance. Types without a case,
 * such as LOGIN_OUT_MESSAGE and LOGIN_SUCCESS_MESSAGE, give null.
 */
package com.braritor.xxt.push.push.strategy.base;

import android.util.SparseArray;

import com.braritor.xxt.push.push.strategy.clazz.ClassTimeStrategy;
import com.braritor.xxt.push.push.strategy.clazz.HomeworkCorrectStrategy;
import com.braritor.xxt.push.push.strategy.clazz.HomeworkParStrategy;
import com.braritor.xxt.push.push.strategy.clazz.HomeworkTeaStrategy;
import com.braritor.xxt.push.push.strategy.clazz.ParentCirclePostUpdateStrategy;
import com.braritor.xxt.push.push.strategy.clazz.ParentCircleStrategy;
import com.braritor.xxt.push.push.strategy.clazz.TeachingLandStrategy;
import com.braritor.xxt.push.push.strategy.contacts.RefreshContactsStrategy;
import com.braritor.xxt.push.push.strategy.group.GroupMessageStrategyV2;
import com.braritor.xxt.push.push.strategy.mine.ApplyMessageStrategy;
import com.braritor.xxt.push.push.strategy.mine.ClassMessageStrategy;
import com.braritor.xxt.push.push.strategy.mine.HomeBridgeMessageStrategy;
import com.braritor.xxt.push.push.strategy.mine.ParRewardMessageStrategy;
import com.braritor.xxt.push.push.strategy.mine.ShareFileStrategy;
import com.braritor.xxt.push.push.strategy.mine.score.ScoreMessageStrategy;
import com.braritor.xxt.push.push.strategy.school.SchAnnMessageStrategy;
import com.braritor.xxt.push.push.strategy.school.SchMessageStrategy;
import com.braritor.xxt.push.push.strategy.school.SchoolLifeStrategy;

/**
 * 极光推送策略管理者
 */
public class PushMsgStrategyManager {

    /**
     * A cache keyed by message type that lasts for the process; nothing in this class removes
     * entries.
     */
    private static SparseArray<BaseMessageStrategy> mStrategies = new SparseArray<>();

    /**
     * For example, the first call with SCORE_MESSAGE (0x007) finds nothing at key 7, builds a
     * ScoreMessageStrategy, stores it at 7 and returns it. A second call returns that stored
     * object without reaching the switch.
     */
    public static BaseMessageStrategy getStrategyByType(int messageType) {
        BaseMessageStrategy strategy = mStrategies.get(messageType);


        // An unmatched type is stored as null, so lookups for it come back null and fall into the
        // switch again on every call.
        if (strategy == null) {
            // Each case creates a new instance. For example, GROUP_MESSAGE is 0x008 and maps to
            // GroupMessageStrategyV2.
            switch (messageType) {
                case StrategyConstant.APPLY_MESSAGE:
                    strategy = new ApplyMessageStrategy();
                    break;
                case StrategyConstant.CLASS_MESSAGE:
                    strategy = new ClassMessageStrategy();
                    break;
                case StrategyConstant.HOME_BRIDGE_MESSAGE:
                    strategy = new HomeBridgeMessageStrategy();
                    break;
                case StrategyConstant.PARENT_REWARD_MESSAGE:
                    strategy = new ParRewardMessageStrategy();
                    break;
                case StrategyConstant.SCHOOL_ALL_MESSAGE:
                    strategy = new SchMessageStrategy();
                    break;
                case StrategyConstant.PARENT_CIRCLE_MESSAGE:
                    strategy = new ParentCircleStrategy();
                    break;
                case StrategyConstant.PARENT_CIRCLE_POST_UPDATE:
                    strategy = new ParentCirclePostUpdateStrategy();
                    break;
                case StrategyConstant.TEACHING_LAND_MESSAGE:
                    strategy = new TeachingLandStrategy();
                    break;
                case StrategyConstant.SCHOOL_LIFE_MESSAGE:
                    strategy = new SchoolLifeStrategy();
                    break;
                case StrategyConstant.SHARE_FILE_MESSAGE:
                    strategy = new ShareFileStrategy();
                    break;
                case StrategyConstant.REFRESH_CONTACTS_MESSAGE:
                    strategy = new RefreshContactsStrategy();
                    break;
                case StrategyConstant.SCHOOL_ANNOUNCEMENT_MESSAGE: //校园公告
                    strategy = new SchAnnMessageStrategy();
                    break;
                case StrategyConstant.SCORE_MESSAGE:    //成绩相关
                    strategy = new ScoreMessageStrategy();
                    break;
                case StrategyConstant.CLASS_TIME_MESSAGE:   //课程表数据变化
                    strategy = new ClassTimeStrategy();
                    break;
                case StrategyConstant.GROUP_MESSAGE:
                    strategy = new GroupMessageStrategyV2();
                    break;
                case StrategyConstant.HOMEWORK_PAR_GET_NEW_MESSAGE:     //家长收到新的作业
                    strategy = new HomeworkParStrategy();
                    break;
                case StrategyConstant.HOMEWORK_TEA_GET_NEW_MESSAGE:     //老师收到新的作业
                    strategy = new HomeworkTeaStrategy();
                    break;
                case StrategyConstant.HOMEWORK_PAR_GET_CORRECT_MESSAGE:     //家长收到老师批改作业
                    strategy = new HomeworkCorrectStrategy();
                    break;


            }
            // The entry is stored even when it is null, which SparseArray accepts. A non-null
            // entry is returned directly on the next call.
            mStrategies.put(messageType, strategy);
        }
        // Callers must handle a null result for types with no case.
        return strategy;
    }
}
