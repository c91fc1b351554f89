/*
 * Hands out one IM message-handling strategy per type key. It builds the strategy on the first
 * request and caches it in a static SparseArray, so later lookups with the same key return the
 * same instance.
 */
package com.braritor.xxt.push.im.strategy.manager;

import android.util.SparseArray;

import com.braritor.xxt.push.im.strategy.IMBaseStrategy;
import com.braritor.xxt.push.im.strategy.ImageContentStrategy;
import com.braritor.xxt.push.im.strategy.TextContentStrategy;
import com.braritor.xxt.push.im.strategy.VoiceContentStrategy;

/**
 * 功能：本类管理IM消息处理策略
 */
public class IMStrategyManager {
    private static final SparseArray<IMBaseStrategy> mStrategies; //缓存处理策略类

    static {
        mStrategies = new SparseArray<>();
    }

    public static IMBaseStrategy getStrategyByType(int type) {
        IMBaseStrategy strategy = mStrategies.get(type);
        if (strategy == null) {
            switch (type) {
                case IMStrategyConstant.TEXT_STRATEGY:
                    strategy = new TextContentStrategy();
                    break;
                case IMStrategyConstant.VOICE_STRATEGY:
                    strategy = new VoiceContentStrategy();
                    break;
                case IMStrategyConstant.IMAGE_STRATEGY:
                    strategy = new ImageContentStrategy();
                    break;
            }
            // A key other than the three constants leaves strategy null, and null is cached; every
            // later call with that key finds null, runs the switch again and returns null.
            mStrategies.put(type, strategy);
        }
        return strategy;
    }
}
