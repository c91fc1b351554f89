/*
 * Supplies score data for the score screen. It fetches the list from the server in a blocking
 * call, reads read-marked scores from the local database as an Observable, and writes one score or
 * a list of scores to the database. A single shared instance is created lazily. The presenter
 * calls the remote fetch on a worker thread and then hands the result to saveScoreListToDb.
 */
package com.braritor.xxt.mine.score.parent;

import android.content.Context;
import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.bean.StudentScoreBean;
import com.braritor.xxt.bean.generated.StudentScoreBeanDao;
import com.braritor.xxt.common.error.exception.ServerException;
import com.braritor.xxt.mine.common.MineBaseModel;
import com.braritor.xxt.mine.score.common.api.ScoreApi;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 学习成绩的模块
 *
 */
public class ParScoreModel extends MineBaseModel {

    private static final String TAG = ParScoreModel.class.getSimpleName();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ParScoreModel sModel;


    private ParScoreModel(Context c) {
        super(c);
    }

    /**
     * Only the first call's Context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static ParScoreModel getInstance(Context c) {
        if (null == sModel) {
            synchronized (ParScoreModel.class) {
                if (null == sModel) {
                    sModel = new ParScoreModel(c);
                }
            }
        }

        return sModel;
    }

    /**
     * 从远程服务器中抓取成绩列表
     * @param semesterId 学期 ID
     * @param classId 班级 ID
     * @param studentId 学生 ID
     * @return
     */
    public List<StudentScoreBean> getRemoteScoreList(String semesterId, String classId, String studentId) throws ServerException {
        // Blocks until the server replies and may throw ServerException, so it belongs off the
        // main thread, as loadScore's io step runs it.
        return ScoreApi.getStudentScoreForPar(semesterId, classId, studentId);
    }

    /**
     * 获取本地的成绩列表
     * @return
     */
    public Observable<List<StudentScoreBean>> getLocalScoreList() {
        // Only rows whose ReadStatus equals "1" are returned, which is the value loadScore gives
        // scores without a red point.
        return getUserManager().getDaoManager()
                .rxQuery(StudentScoreBean.class)
                .where(StudentScoreBeanDao.Properties.ReadStatus.eq("1"))
                .rx()
                .list();
    }

    /**
     * 将成绩列表保存到数据库中
     * @param list
     */
    public void saveScoreListToDb(List<StudentScoreBean> list) {
        DaoManager daoManager = getUserManager().getDaoManager();

        // A null or empty list is skipped, so no insert is started and nothing is logged.
        if (!Check.isEmpty(list)) {
            // Insert errors are only printed; they are not passed back to the caller of this
            // method.
            daoManager.rxInsertSync(list)
                    .subscribe(new Consumer<Iterable<StudentScoreBean>>() {
                        @Override
                        public void accept(@NonNull Iterable<StudentScoreBean> studentScoreBeen) throws Exception {
                            Log.d(TAG, "accept: 插入:" + studentScoreBeen);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            Log.d(TAG, "accept: 插入数据库完成");
                        }
                    });
        }
    }

    /**
     * 保存单个成绩信息到数据库中
     * @param scoreBean
     */
    public void saveScoreToDbAsync(StudentScoreBean scoreBean) {
        DaoManager daoManager = getUserManager().getDaoManager();

        // Unlike saveScoreListToDb there is no emptiness check here, and the insert result is only
        // logged.
        daoManager.rxInsert(scoreBean)
                .subscribe(new Consumer<StudentScoreBean>() {
                    @Override
                    public void accept(@NonNull StudentScoreBean scoreBean) throws Exception {
                        Log.d(TAG, "accept: 插入：" + scoreBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d(TAG, "run: 插入完成");
                    }
                });
    }
}
