/*
 * Holds one student's score in one subject of one exam for table StudentScoreBean, keyed by
 * scoreId, together with the class average, highest, lowest and rank, read markers and a
 * ScoreStatus. The status is stored through ScoreStatusConverter as an Integer column.
 * isShowAverage and isShowRank read its flags to decide whether the average and the rank may be
 * shown.
 */
package com.braritor.xxt.bean;

import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.mine.score.parent.bean.ScoreStatus;
import com.braritor.xxt.mine.score.parent.bean.ScoreStatusConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "StudentScoreBean")
public class StudentScoreBean implements Gsonable {

    @Id
    private String scoreId;
    private String examId;
    private String examName;
    private String examTime;
    private String subjectName;
    /**
     * Score, average, highest, lowest and rank are all text, so they are stored and shown as given
     * and must be parsed before comparing.
     */
    private String score;
    private String averageScore;
    private String highestScore;
    private String lowestScore;
    private String rankInClass;
    /**
     * Integer rather than int, so a missing read status stays null instead of turning into 0.
     */
    private Integer readStatus;
    /**
     * A primitive boolean, false for a bean built by the no-argument constructor.
     */
    private boolean redPoint;
    /**
     * greenDAO passes the ScoreStatus through the converter to write it as an Integer column, and
     * back again when reading.
     */
    @Convert(converter = ScoreStatusConverter.class, columnType = Integer.class)
    private ScoreStatus scoreStatus;

    public StudentScoreBean() {
    }

    /**
     * Takes all thirteen fields in declaration order; the ten String ones in a row let a swapped
     * argument compile unnoticed.
     */
    public StudentScoreBean(String scoreId, String examId, String examName, String examTime, String subjectName, String score, String averageScore, String highestScore, String lowestScore, String rankInClass, Integer readStatus, boolean redPoint, ScoreStatus scoreStatus) {
        this.scoreId = scoreId;
        this.examId = examId;
        this.examName = examName;
        this.examTime = examTime;
        this.subjectName = subjectName;
        this.score = score;
        this.averageScore = averageScore;
        this.highestScore = highestScore;
        this.lowestScore = lowestScore;
        this.rankInClass = rankInClass;
        this.readStatus = readStatus;
        this.redPoint = redPoint;
        this.scoreStatus = scoreStatus;
    }

    public String getScoreId() {
        return scoreId;
    }

    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    public String getLowestScore() {
        return lowestScore;
    }

    public void setLowestScore(String lowestScore) {
        this.lowestScore = lowestScore;
    }

    public String getRankInClass() {
        return rankInClass;
    }

    public void setRankInClass(String rankInClass) {
        this.rankInClass = rankInClass;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public boolean getRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public ScoreStatus getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(ScoreStatus scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    /**
     * True only when a status is present and its average flag is exactly 1; a null status or a
     * flag of 0 or 2 gives false.
     */
    public boolean isShowAverage() {
        return scoreStatus != null && scoreStatus.getIsShowAverage() == 1;
    }

    /**
     * Same rule for the rank flag: a null status or any value but 1 hides the rank.
     */
    public boolean isShowRank() {
        return scoreStatus != null && scoreStatus.getIsShowRank() == 1;
    }
}
