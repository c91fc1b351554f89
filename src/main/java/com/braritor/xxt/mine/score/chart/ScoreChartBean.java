/*
 * Carries the data for one score chart screen: the names, four summary scores kept as text, a list
 * of trend scores and the index of the point to highlight. It implements Serializable so the whole
 * object can be put into an Intent extra and read back as a single value.
 */
package com.braritor.xxt.mine.score.chart;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 成绩图表实体类
 */
public class ScoreChartBean implements Serializable {

    /**
     * 学科名称
     */
    private String subjectName;

    /**
     * 考试名称
     */
    private String examName;

    /**
     * 最低分
     */
    private String lowestScore;
    /**
     * 平均分
     */
    private String averageScore;
    /**
     * 我的成绩
     */
    private String myScore;
    /**
     * 最高分
     */
    private String highestScore;


    //学习成绩折线图节点
    private List<Float> trendScoreList;

    //特殊标注点位
    private int markPosition;

    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible changes to the
     * class's fields.
     */
    private static final long serialVersionUID = 4354835928289624527L;

    /**
     * @param subjectName 学科名称
     * @param averageScore  平均分
     * @param examName 考试名称
     * @param myScore     我的分数
     * @param lowestScore 最低分
     * @param highestScore  最高分
     * @param trendScoreList 趋势分数列表
     * @param markPosition  标注点的位置
     */
    public ScoreChartBean(String subjectName, String examName,String lowestScore, String averageScore, String myScore, String highestScore, List<Float> trendScoreList, int markPosition) {
        // The four score arguments are all Strings, in the order lowest, average, my, highest, so
        // swapping them still compiles and only shows up as wrong bars.
        this.subjectName = subjectName;
        this.examName = examName;
        this.lowestScore = lowestScore;
        this.averageScore = averageScore;
        this.myScore = myScore;
        this.highestScore = highestScore;
        // The list is stored as given, so any later changes the caller makes to it are seen here.
        this.trendScoreList = trendScoreList;
        this.markPosition = markPosition;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public String getLowestScore() {
        return lowestScore;
    }

    public void setLowestScore(String lowestScore) {
        this.lowestScore = lowestScore;
    }

    public String getMyScore() {
        return myScore;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    public String getHighestScore() {
        return highestScore;
    }

    public void setHighestScore(String highestScore) {
        this.highestScore = highestScore;
    }

    public List<Float> getTrendScoreList() {
        return trendScoreList;
    }

    public void setTrendScoreList(List<Float> trendScoreList) {
        this.trendScoreList = trendScoreList;
    }

    /**
     * This is an index into trendScoreList for the point drawn in the mark colour.
     */
    public int getMarkPosition() {
        return markPosition;
    }

    public void setMarkPosition(int markPosition) {
        this.markPosition = markPosition;
    }
}
