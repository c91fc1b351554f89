/*
 * Mutable event holding a String-to-String map; the constructor and the setter store the caller's
 * map reference, so both sides share one map.
 */
package com.braritor.xxt.clazz.parentcircle.common.event;

import java.util.Map;

public class FinishChooseClassEvent {
    private Map<String, String> mClassMap;


    public FinishChooseClassEvent(Map<String, String> classMap) {
        mClassMap = classMap;
    }


    public Map<String, String> getClassMap() {
        return mClassMap;
    }


    public void setClassMap(Map<String, String> classMap) {
        mClassMap = classMap;
    }


}
