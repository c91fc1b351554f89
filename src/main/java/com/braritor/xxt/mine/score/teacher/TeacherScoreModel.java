/*
 * Fetches, through ScoreApi, the signed-in teacher's major classes, the subjects of those classes
 * and any one class's subject list. Each call reads the semester id from MineBaseModel at call
 * time, and the two teacher queries also read the user id from the user manager. One shared
 * instance is handed out by getInstant.
 */
package com.braritor.xxt.mine.score.teacher;

import android.content.Context;

import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.error.exception.ServerException;
import com.braritor.xxt.mine.common.MineBaseModel;
import com.braritor.xxt.mine.score.common.api.ScoreApi;
import com.braritor.xxt.mine.score.teacher.clazz.bean.MajorSubjectBean;
import com.braritor.xxt.mine.score.teacher.exam.bean.SubjectBean;

import java.io.IOException;
import java.util.List;

/**
 * Description: 教师成绩Model
 */

public class TeacherScoreModel extends MineBaseModel {

    private static volatile TeacherScoreModel sModel;
    private static final String TAG = TeacherScoreModel.class.getSimpleName();


    private TeacherScoreModel(Context context) {
        super(context);
    }

    /**
     * Double-checked locking over the volatile sModel builds a single instance. Only the context
     * from the first call is used; contexts passed in later calls are ignored.
     */
    public static TeacherScoreModel getInstant(Context context) {
        if (sModel == null) {
            synchronized (TeacherScoreModel.class) {
                if (sModel == null) {
                    sModel = new TeacherScoreModel(context);
                }
            }
        }
        return sModel;
    }



    /**
     * <pre>
     * 获取老师对应的主带班级
     * </pre>
     */
    public List<Clazz> getMajorClasses() throws IOException {

        // Both ids are read on every call rather than stored, so each request uses the values
        // current at that moment.
        String tecId = getUserManager().getUserId();
        String semesterId = super.getSemesterId();

        return ScoreApi.getMajorClassesSync(tecId,semesterId);
    }

    /**
     * <pre>
     *  获取对应的主带班级的对应的学科列表
     * </pre>
     *
     */
    public List<MajorSubjectBean> getAllMajorSubject() throws IOException, ServerException {
        String semesterId = getSemesterId();
        String tecId = getUserManager().getUserId();

        return ScoreApi.getMajorSubjectForTec(semesterId, tecId);
    }


    /**
     * 获取某个班级对应的科目列表
     * @param classId 班级id
     * @return 该班级的科目列表
     * @throws IOException
     * @throws ServerException 校运服务器端错误
     */
    public List<SubjectBean> getSubjectsOfClass(String classId) throws IOException, ServerException {
        String semesterId = getSemesterId();

        return ScoreApi.getSubjectsOfClass(semesterId,classId);
    }
}
