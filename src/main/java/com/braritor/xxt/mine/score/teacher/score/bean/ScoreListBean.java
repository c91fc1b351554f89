package com.braritor.xxt.mine.score.teacher.score.bean;

import com.braritor.xxt.mine.score.teacher.exam.bean.ExamScoreListBean;

/**
 * 班级成绩单，与 ExamScoreListBean 同一份数据
 */
public class ScoreListBean extends ExamScoreListBean {
}
