/*
 * Gives other modules entry points into the class album feature: a check for photos awaiting
 * review, opening the album screen, and opening it with the review screen started straight after.
 */
package com.braritor.xxt.album.classtime;

import android.content.Context;

import com.braritor.xxt.album.classtime.album.ClassTimeActivity;
import com.braritor.xxt.album.classtime.examine.ExaminePhotoActivity;
import com.braritor.xxt.album.common.bean.BooleanBean;

import io.reactivex.Observable;

/**
 * 班级时光模块提供用外接口
 *
 */
public class ClassTime {
    /**
     * 检测班级是否有待审核的照片
     */
    public static Observable<BooleanBean> getIsNeedExamine(String classId) {
        return ClassTimeCommonApi.getIsNeedExamine(classId);
    }

    public static void start(Context context) {
        ClassTimeActivity.start(context);
    }

    public static void startAndGoExamine(Context context, String classId) {
        // The album screen is started first so the review screen opens above it.
        ClassTimeActivity.start(context,classId);
        ExaminePhotoActivity.startActivity(context,classId);
    }
}
