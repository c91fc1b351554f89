/*
 * Drives the score screen. loadScore reads the semester, class and student IDs, fetches the scores
 * from the server and marks each as read or unread from its red point. It then sorts them newest
 * first, fills the list the adapter shows and saves them to the database. The same list object is
 * handed to the adapter by prepareScoreAdapter, so the view only needs notify calls.
 * handleItemClicked uses the IDs cached by loadScore to build chart parameters, reports a red
 * point as read to the server and stores the item locally.
 */
package com.braritor.xxt.mine.score.parent;

import android.content.Context;
import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.rx.RxSchedulers;
import com.braritor.xxt.bean.StudentScoreBean;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.score.chart.H5ScoreChartParams;
import com.braritor.xxt.mine.score.common.api.ScoreApi;
import com.braritor.xxt.mine.score.parent.adapter.ParScoreAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 学习成绩模块处理界面逻辑的类
 *
 */
public class ParScorePresenter extends ParScoreContract.Presenter {

    private static final String TAG = ParScorePresenter.class.getSimpleName();
    private ParScoreModel mModel;
    private UserManager mUserManager;
    /**
     * Shared with the adapter from prepareScoreAdapter; loadScore appends to it and
     * handleItemClicked reads from it by index.
     */
    private List<StudentScoreBean> mScoreList;
    /**
     * Cached by loadScore's io step and reused by handleItemClicked, so they stay null until a
     * load has reached that step.
     */
    private String mSemesterId;
    private String mClassId;
    private String mStudentId;


    public ParScorePresenter(Context c, ParScoreContract.View view) {
        super(c, view);
        mUserManager = UserManager.getInstance(getApplicationContext());
        mScoreList = new ArrayList<>();
        mModel = ParScoreModel.getInstance(c);
    }

    @Override
    public ParScoreAdapter prepareScoreAdapter() {
        return new ParScoreAdapter(getApplicationContext(), mScoreList);
    }

    @Override
    public void loadScore() {
        // Order: show loading on UI, fetch on io, set read flags, sort on computation, update the
        // list on main, then save on io. Any exception, including ServerException, skips the list
        // update; loading is cancelled and a message shown before it reaches the error consumer.
        Observable.just("正在加载学生成绩中...")
                .subscribeOn(RxSchedulers.ui())
                .observeOn(RxSchedulers.ui())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        // Passing the message through unchanged lets the loading dialog be shown
                        // as a step of the same chain, before the network work begins.
                        getView().popLoading(s);
                        return s;
                    }
                }) // 在UI线程显示加载提示
                .observeOn(Schedulers.io())
                .map(new Function<String, List<StudentScoreBean>>() {
                    @Override
                    public List<StudentScoreBean> apply(@NonNull String s) throws Exception {
                        List<StudentScoreBean> remoteScore = null;

                        // 获取信息
                        mSemesterId = mModel.getSemesterId();
                        mClassId = mUserManager.getClazzId();
                        mStudentId = mUserManager.getKidId();

                        // Any missing ID stops the fetch: the current mScoreList goes on down the
                        // chain instead of a server result, with a toast naming the missing ID.
                        if (Check.isEmpty(mSemesterId)) {
                            getView().toastMsg("学期 ID 不能为空");
                            return mScoreList;
                        }
                        if (Check.isEmpty(mClassId)) {
                            getView().toastMsg("班级 ID 不能为空");
                            return mScoreList;
                        }
                        if (Check.isEmpty(mStudentId)) {
                            getView().toastMsg("学生 ID 不能为空");
                            return mScoreList;
                        }

                        // 获取网络成绩
                        remoteScore = mModel.getRemoteScoreList(mSemesterId, mClassId, mStudentId);

                        return remoteScore;
                    }
                })
                .map(new Function<List<StudentScoreBean>, List<StudentScoreBean>>() {
                    @Override
                    public List<StudentScoreBean> apply(List<StudentScoreBean> studentScoreBeans) throws Exception {
                        // 在 Presenter 层的工作线程中先处理成绩状态
                        for (StudentScoreBean scoreBean : studentScoreBeans) {
                            // A red point means unread: the flag becomes 0, and otherwise 1. For
                            // example, items with red points true and false get read statuses 0
                            // and 1, and the local query in ParScoreModel selects the 1s.
                            if (scoreBean.getRedPoint()) {
                                scoreBean.setReadStatus(0);
                            } else {
                                scoreBean.setReadStatus(1);
                            }
                        }

                        return studentScoreBeans;
                    }
                })
                .observeOn(Schedulers.computation())
                .map(new Function<List<StudentScoreBean>, List<StudentScoreBean>>() {
                    @Override
                    public List<StudentScoreBean> apply(@NonNull List<StudentScoreBean> studentScoreBeen) throws Exception {
                        // 按时间降序排序
                        Log.d(TAG, "apply: 开始排序" + studentScoreBeen.toString());
                        // An empty list is passed on unsorted and later triggers showEmpty.
                        if (!Check.isEmpty(studentScoreBeen)) {
                            Collections.sort(studentScoreBeen, new Comparator<StudentScoreBean>() {
                                @Override
                                public int compare(StudentScoreBean lhs, StudentScoreBean rhs) {
                                    // The arguments are swapped to sort in descending order: with
                                    // exam times a earlier than b, compare(a, b) is positive, so
                                    // b, the later exam, comes first.
                                    return rhs.getExamTime().compareTo(lhs.getExamTime());
                                }
                            });
                        }

                        return studentScoreBeen;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(1))
                .map(new Function<List<StudentScoreBean>, List<StudentScoreBean>>() {
                    @Override
                    public List<StudentScoreBean> apply(@NonNull List<StudentScoreBean> studentScoreBeen) throws Exception {
                        // 取消加载提示
                        getView().cancelLoading();

                        // 显示界面
                        mScoreList.addAll(studentScoreBeen);

                        // Which view to show depends on the incoming list alone: an empty result
                        // calls showEmpty, otherwise showScores refreshes the adapter over the
                        // updated mScoreList.
                        if (Check.isEmpty(studentScoreBeen)) {
                            getView().showEmpty();
                        }else {
                            getView().showScores();
                        }

                        // The same list continues to the subscriber, which runs on io and saves it
                        // to the database.
                        return studentScoreBeen;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Runs on the main thread, before the switch to io below.
                        getView().cancelLoading();
                        getView().toastMsg("加载学生成绩失败");
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(
                        new Consumer<List<StudentScoreBean>>() {
                            @Override
                            public void accept(@NonNull List<StudentScoreBean> studentScoreBeen) throws Exception {
                                // 将数据保存到本地
                                Log.d(TAG, "accept: 开始插入数据库: " + studentScoreBeen);
                                // Empty lists are skipped inside saveScoreListToDb, so an empty
                                // result writes nothing.
                                mModel.saveScoreListToDb(studentScoreBeen);
                                Log.d(TAG, "accept: 插入数据库完毕");
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                Log.d(TAG, "run: 学习成绩加载工作完成");
                            }
                        }
                )
        ;
    }

    /**
     * 比较当前成绩单的已读状态并更新到新成绩单中
     * @param remote
     * @param local
     */
    private List<StudentScoreBean> compareReadStatus(List<StudentScoreBean> remote, List<StudentScoreBean> local) {
        // 合理性判断
        if (!Check.isEmpty(remote) && !Check.isEmpty(local)) {
            // 两个循环, ***优化空间***
            for (StudentScoreBean localBean : local) {
                // Marks a remote item read when any local item has the same exam ID. For example,
                // local {X} and remote {X, Y} leave X at 1 and Y unchanged.
                for (StudentScoreBean remoteBean : remote) {
                    // 本地和远程的成绩ID相同，则更新远程
                    if (localBean.getExamId().equals(remoteBean.getExamId())) {
                        // 标记为已读
                        remoteBean.setReadStatus(1);
                    }
                }
            }
        }

        // The remote list is changed in place and returned; if either list is null or empty it
        // comes back untouched.
        return remote;
    }

    @Override
    public void refreshScore() {

    }

    @Override
    public void handleItemClicked(final int index) {
        // index is the adapter position, so it must be within mScoreList; an out-of-range value
        // throws before anything else happens.
        final StudentScoreBean scoreBean = mScoreList.get(index);

        // 标记为已读
        if (scoreBean.getRedPoint()) {
            // Only red-pointed items are reported; the upload runs on io and its result is handled
            // on the main thread.
            ScoreApi.setRedPointRead(scoreBean.getScoreId(), mUserManager.getKidId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    // Only a true reply clears the flag locally and redraws that
                                    // row; false or an error just logs, leaving the red point in
                                    // place.
                                    if (aBoolean) {
                                        Log.d(TAG, "上传已阅成绩状态成功");
                                        // 更新本地的红点
                                        scoreBean.setReadStatus(1);

                                        // 刷新 Item
                                        getView().refreshItem(index);
                                    } else {
                                        Log.e(TAG, "上传失败");
                                    }

                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.e(TAG, "上传失败");
                                }
                            }
                    );
        }

        // 显示成绩图表
        H5ScoreChartParams params = new H5ScoreChartParams();
        // These IDs come from the last loadScore, not from the clicked item; only the exam ID
        // comes from the item.
        params.setStudentId(mStudentId);
        params.setClazzId(mClassId);
        params.setExamId(scoreBean.getExamId());
        params.setTermId(mSemesterId);
        params.setSchoolId(SchoolInfoManager.getInstance(getApplicationContext()).getSchoolId());

        // The chart opens and the item is saved straight away, without waiting for the read
        // upload, so the saved record carries the read status it had at the tap.
        getView().showDetailScoreChart(params);

        // 保存到数据库。
        mModel.saveScoreToDbAsync(scoreBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: Presenter");
    }
}
