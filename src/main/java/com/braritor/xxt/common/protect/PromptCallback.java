/*
 * Action that EyeProtector runs with its ActivityCollector each time a scheduled delay elapses.
 */
package com.braritor.xxt.common.protect;

/**
 * 提示回调
 */

public interface PromptCallback {

    /**
     * 执行后，即可进行提示动作
     */
    void executePrompt(ActivityCollector collector);


    /**
     * Default that shows no prompt.
     */
    class DEFAULT implements PromptCallback {

        @Override
        public void executePrompt(ActivityCollector collector) {

        }
    }


}
