/*
 * Carries a homework id with its ranking and submission count; both counts are kept as strings,
 * exactly as passed in.
 */
package com.braritor.xxt.clazz.homework.common.event;

/**
 * 更新排名事件,表示在查看作业更新排名
 */

public class StuUpdateRankEvent {
    public String homeworkId;
    public String ranking;
    public String totalSubmit;

    public StuUpdateRankEvent(String homeworkId, String ranking, String totalSubmit) {
        this.homeworkId = homeworkId;
        this.ranking = ranking;
        this.totalSubmit = totalSubmit;
    }
}
