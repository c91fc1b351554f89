/*
 * Process-wide singleton that gives the presenter access to the exam API and the local exam table.
 * The server read blocks and throws ServerException, so it must run off the main thread. The local
 * read returns an RxJava Observable of exams with read status 1. Writes go through the user's DAO
 * manager, and errors are only printed.
 */
package com.braritor.xxt.mine.score.teacher.clazz;

import android.content.Context;

import com.braritor.xxt.bean.ExamBean;
import com.braritor.xxt.bean.generated.ExamBeanDao;
import com.braritor.xxt.common.error.exception.ServerException;
import com.braritor.xxt.mine.common.MineBaseModel;
import com.braritor.xxt.mine.score.common.api.ScoreApi;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 班级考试列表的数据：服务器的考试记录，本地保存的已阅考试
 */
public class ClazzExamListModel extends MineBaseModel {

    /**
     * volatile is required for the double-checked locking below, so that no thread sees a partly
     * built instance.
     */
    private static volatile ClazzExamListModel sModel;

    private ClazzExamListModel(Context context) {
        super(context);
    }

    /**
     * Only the first call's context reaches the constructor. Later calls get the same instance and
     * ignore their argument.
     */
    public static ClazzExamListModel getInstance(Context context) {
        if (sModel == null) {
            synchronized (ClazzExamListModel.class) {
                if (sModel == null) {
                    sModel = new ClazzExamListModel(context);
                }
            }
        }
        return sModel;
    }

    /**
     * 同步获取某个班级某门课程的考试列表
     */
    public List<ExamBean> getExamListOfClass(String curriculaVariableId, String classId) throws ServerException {
        // Makes the network request on the calling thread.
        return ScoreApi.getExamListOfClass(curriculaVariableId, classId);
    }

    /**
     * 本地已阅的考试列表
     */
    public Observable<List<ExamBean>> getLocalExamList() {
        // Only rows with ReadStatus 1 are returned. Unread exams are not part of this query.
        return getUserManager().getDaoManager()
                .rxQuery(ExamBean.class)
                .where(ExamBeanDao.Properties.ReadStatus.eq(1))
                .rx()
                .list();
    }

    /**
     * 同步保存考试列表（含已阅状态）
     */
    public void saveExamListToDb(List<ExamBean> list) {
        // Subscribing starts the insert. Success is ignored and failures are only printed, so the
        // caller cannot tell whether the save worked.
        getUserManager().getDaoManager().rxInsertSync(list).subscribe(new Consumer<Iterable<ExamBean>>() {
            @Override
            public void accept(Iterable<ExamBean> examBeans) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 异步保存一个考试，不关心结果
     */
    public void saveExamToDbAsync(ExamBean examBean) {
        // Same fire-and-forget pattern as above, for a single exam.
        getUserManager().getDaoManager().rxInsert(examBean).subscribe(new Consumer<ExamBean>() {
            @Override
            public void accept(ExamBean bean) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }
}
