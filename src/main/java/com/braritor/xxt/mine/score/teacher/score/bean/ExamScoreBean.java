/*
 * Holds one exam result row for a teacher's score view: the exam's name, time and id, the subject,
 * the score, the class rank, and the class's average, highest and lowest scores. Every field is a
 * String with a plain getter and setter and no conversion, so numeric values such as the score or
 * rank stay as text and a caller must parse them. A field that was never set stays null.
 */
package com.braritor.xxt.mine.score.teacher.score.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 考试成绩的bean
 */
public class ExamScoreBean implements Gsonable{

    private String examTime;
    private String examName;
    /**
     * Kept as text exactly as set; nothing here ties it to highestScore or lowestScore or checks
     * that it falls between them.
     */
    private String score;
    private String rankInClass;
    private String averageScore;
    private String highestScore;
    private String examId;
    private String lowestScore;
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


    public String getScore() {
        return score;
    }


    public void setScore(String score) {
        this.score = score;
    }


    public String getRankInClass() {
        return rankInClass;
    }


    public void setRankInClass(String rankInClass) {
        this.rankInClass = rankInClass;
    }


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
