/*
 * Sorts a list of leave applications in place by their apply-time strings, newest first or oldest
 * first. Both methods use Collections.sort, which is stable, so applications with equal times keep
 * their relative order.
 */
package com.braritor.xxt.mine.apply.common.utils;

import com.braritor.xxt.bean.ApplyBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 线上请假信息排序工具类
 */
@SuppressWarnings("unused")
public class ApplySortUtils {

    /**
     * 线上请假时间降序排列
     *
     * @param applyBeanList 线上请假信息集合
     */
    public static void sortByTimeOrderDes(List<ApplyBean> applyBeanList){

        // Times are compared as strings, lexicographically, so this matches chronological order
        // only when every time uses one fixed-width format.
        Collections.sort(applyBeanList, new Comparator<ApplyBean>() {
            @Override
            public int compare(ApplyBean lhs, ApplyBean rhs) {
                String leftTime = lhs.getApplyTime();
                String rightTime = rhs.getApplyTime();
                return rightTime.compareTo(leftTime);
                // make the newest element first
            }
        });
    }

    /**
     * 线上请假时间升序排列
     *
     * @param applyBeanList 线上请假信息集合
     */
    public static void sortByTimeOrderAcs(List<ApplyBean> applyBeanList){
        Collections.sort(applyBeanList, new Comparator<ApplyBean>() {
            @Override
            public int compare(ApplyBean lhs, ApplyBean rhs) {
                String leftTime = lhs.getApplyTime();
                String rightTime = rhs.getApplyTime();
                // Operands are in natural order here, so "2020-01-02" sorts after "2020-01-01",
                // which is the reverse of the descending method.
                return leftTime.compareTo(rightTime);
            }
        });
    }

}
