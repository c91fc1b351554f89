/*
 * Mutable holder for one exam result: nine string fields, each with a plain getter and setter and
 * no validation or conversion. Exam identity, the student's score and rank, and class average,
 * highest and lowest scores are all kept as text. Any caller that compares or sorts them must
 * parse the strings itself.
 */
package com.braritor.xxt.mine.score.teacher.exam.bean;

import com.braritor.xxt.base.net.Gsonable;

public class ExamScoreBean implements Gsonable {
    /**
     * No format is enforced here; whatever string the setter or deserialization supplies is
     * returned unchanged.
     */
    private String examTime;
    // 考试名称
    private String examName;
    // 学生考试成绩
    private String score;
    // 学生在班级的排名
    private String rankInClass;
    // 班级平均分
    private String averageScore;
    // 班级最高分
    private String highestScore;
    // 考试的 id
    private String examId;
    // 班级最低分
    private String lowestScore;
    // 科目名称
    private String subjectName;

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    /**
     * The score is text, so it may be empty or non-numeric; parse it before doing arithmetic.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * The rank is also a string, so sorting by it compares text: "10" sorts before "9".
     */
    public String getRankInClass() {
        return rankInClass;
    }

    public void setRankInClass(String rankInClass) {
        this.rankInClass = rankInClass;
    }

    /**
     * Class statistics come stored and are not computed from score, so they need not agree with
     * it.
     */
    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public String getHighestScore() {
        return highestScore;
    }

    public void setHighestScore(String highestScore) {
        this.highestScore = highestScore;
    }


    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getLowestScore() {
        return lowestScore;
    }

    public void setLowestScore(String lowestScore) {
        this.lowestScore = lowestScore;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
