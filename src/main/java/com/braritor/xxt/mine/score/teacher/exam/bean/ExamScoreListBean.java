/*
 * Read-only JSON holder for a class score sheet. Gson fills the fields by name, and getters return
 * them as received.
 */
package com.braritor.xxt.mine.score.teacher.exam.bean;

import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.mine.score.teacher.clazz.bean.ScoreBean;

import java.util.List;

/**
 * 一个班一次考试的成绩单：最高分、平均分、最低分和学生成绩列表
 */
public class ExamScoreListBean implements Gsonable {

    private String maxScore;
    private String average;
    private String minScore;
    /**
     * Gson leaves this null when the key is absent, so check it before iterating.
     */
    private List<ScoreBean> studentScoreList;

    public String getMaxScore() {
        return maxScore;
    }

    public String getAverage() {
        return average;
    }

    public String getMinScore() {
        return minScore;
    }

    public List<ScoreBean> getStudentScoreList() {
        return studentScoreList;
    }
}
