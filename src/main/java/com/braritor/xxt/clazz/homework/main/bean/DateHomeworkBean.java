/*
 * One day's group for the homework main list: a date string plus that day's homework items. The
 * presenter flattens these groups into a single list, and the decoration turns each group's date
 * into a header.
 */
package com.braritor.xxt.clazz.homework.main.bean;

import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.clazz.homework.common.HomeworkBean;

import java.util.List;

/**
 * 首页按日期分组的作业
 */
public class DateHomeworkBean implements Gsonable {

    private String date;

    private List<HomeworkBean> oneDayData;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HomeworkBean> getOneDayData() {
        return oneDayData;
    }

    public void setOneDayData(List<HomeworkBean> oneDayData) {
        this.oneDayData = oneDayData;
    }
}
