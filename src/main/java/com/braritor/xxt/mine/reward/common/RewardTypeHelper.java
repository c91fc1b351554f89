/*
 * Supplies praise-letter stage labels. The label list depends on whether the stored school id
 * equals one specific id. The selected stage lives in a static field that every caller shares for
 * the life of the process, and it starts as STAGE_MIDDLE.
 */
package com.braritor.xxt.mine.reward.common;

import android.content.Context;

import com.braritor.xxt.common.dao.SchoolInfoManager;

public class RewardTypeHelper {
    // 常量
    public static final String STAGE_MIDDLE = "期中";
    public static final String STAGE_END = "期末";
    // 特定学校的schoolId
    private static final String SCHOOL_HUA_JING_ID = "3d2dc3ed7aa54bd4a62b2fd45f4c2ca4";

    // 该学校的表扬信类型
    private static final String[] TYPE_HUA_JING = {STAGE_MIDDLE, STAGE_END};
    // 其他学校的表扬信类型
    private static final String[] TYPE_OTHER = {"期中评价", "期末评价"};

    // 记录当前选择的阶段
    private static String sCurrentStage = STAGE_MIDDLE;


    /**
     * 获得学校对应的评价类型列表
     *
     * @param context 上下文
     * @return 学校对应的评价类型列表
     */
    public static String[] getTypeList(Context context) {
        // getSchoolId must not return null here, or the equals call throws. Only an exact match
        // gets the short labels.
        return SchoolInfoManager.getInstance(context)
                .getSchoolId().
                        equals(SCHOOL_HUA_JING_ID) ? TYPE_HUA_JING : TYPE_OTHER;
    }

    public static void setCurrentStage(String currentStage) {
        RewardTypeHelper.sCurrentStage = currentStage;
    }

    public static String getCurrentStage() {
        return sCurrentStage;
    }
}
