/*
 * Read-only JSON holder for one student's score.
 */
package com.braritor.xxt.mine.score.teacher.clazz.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 一次考试中一个学生的成绩，分数和排名按收到的文本保存
 */
public class ScoreBean implements Gsonable {

    private String studentId;
    private String studentName;
    /**
     * Score and ranking are strings, so sorting by them needs explicit parsing. As text, "9" sorts
     * after "10".
     */
    private String score;
    private String ranking;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getScore() {
        return score;
    }

    public String getRanking() {
        return ranking;
    }
}
