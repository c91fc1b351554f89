/*
 * Holds per-homework grading totals. HomeworkCorrectActivity posts one on destroy after a
 * fetch-by-id session in which at least one submission was graded.
 */
package com.braritor.xxt.clazz.homework.common.event;

/**
 * 批改总量事件
 */

public class HomeworkCorrectTotalEvent {
    public String homeworkId;
    public int correctTotal;
    public int notCorrectTotal;

    /**
     * The total argument is stored as correctTotal; the activity passes its count of submissions
     * graded in that session.
     */
    public HomeworkCorrectTotalEvent(String homeworkId, int total, int notCorrectTotal) {
        this.homeworkId = homeworkId;
        correctTotal = total;
        this.notCorrectTotal = notCorrectTotal;
    }
}
