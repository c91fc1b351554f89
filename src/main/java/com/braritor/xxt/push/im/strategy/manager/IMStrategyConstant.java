/*
 * Integer keys that IMStrategyManager switches on to pick the text, voice or image strategy.
 */
package com.braritor.xxt.push.im.strategy.manager;

public class IMStrategyConstant {
    public static final int TEXT_STRATEGY = 1;
    public static final int VOICE_STRATEGY = 2;
    public static final int IMAGE_STRATEGY = 3;
}
