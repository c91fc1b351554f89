/*
 * A mutable holder filled through setters, in any order, with any setter allowed to be skipped.
 * toUrl then encodes each of the five values and appends them after the host and path constants.
 */
package com.braritor.xxt.mine.score.chart;

import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.mine.score.common.api.ScoreApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * H5 成绩图表页面的参数：学生、班级、考试、学期、学校，toUrl 拼成图表页的地址
 */
public class H5ScoreChartParams {

    private String studentId;
    private String clazzId;
    private String examId;
    private String termId;
    private String schoolId;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * 图表页地址，参数按值编码，缺失的参数为空串
     */
    public String toUrl() {
        // The keys are fixed and only the values are encoded. For example, termId "2017 上" becomes
        // termId=2017+%E4%B8%8A.
        return AppConstant.HOST_SEC_URL + ScoreApi.URL_H5SCORE
                + "?studentId=" + encode(studentId)
                + "&clazzId=" + encode(clazzId)
                + "&examId=" + encode(examId)
                + "&termId=" + encode(termId)
                + "&schoolId=" + encode(schoolId);
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch should not run. Rethrowing
            // unchecked keeps toUrl free of a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
