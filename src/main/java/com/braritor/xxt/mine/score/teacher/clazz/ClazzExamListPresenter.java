package com.braritor.xxt.mine.score.teacher.clazz;

import android.content.Context;
import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.rx.RxSchedulers;
import com.braritor.xxt.bean.ExamBean;
import com.braritor.xxt.mine.score.teacher.TeacherScoreContract;
import com.braritor.xxt.mine.score.teacher.exam.bean.SubjectBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one class's exams for a subject, marks which exams were already opened by comparing them
 * with locally saved exams, and saves the result. mExamBeanList is the list handed to the adapter,
 * so it is cleared and refilled in place and never replaced.
 */
public class ClazzExamListPresenter extends ClazzExamListContract.Presenter {

    private static final String TAG = ClazzExamListPresenter.class.getSimpleName();

    private List<ExamBean> mExamBeanList;

    private String mCurrentSemesterId;
    private String mClassId;

    private SubjectBean mSubject;

    private ClazzExamListAdapter mAdapter;

    // Model
    private ClazzExamListModel mModel;

    private List<SubjectBean> mSubjectList;

    /**
     * 加载 ClazzExamList 的 Transformer
     */
    ObservableTransformer<SubjectBean, List<ExamBean>> mTransformer
            = new ObservableTransformer<SubjectBean, List<ExamBean>>() {
        @Override
        public ObservableSource<List<ExamBean>> apply(@NonNull Observable<SubjectBean> upstream) {
            // Order of steps: fetch on io, drop subjects with no exams, keep the first subject
            // that has some, merge read status on computation, publish on the main thread, then
            // save on io. Saving comes after publishing, so the screen does not wait for the
            // database.
            return upstream
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<SubjectBean>() {
                        @Override
                        public void accept(@NonNull SubjectBean subjectBean) throws Exception {
                            // Clearing before the fetch means a subject whose list comes back
                            // empty still leaves mExamBeanList empty. The completion handlers read
                            // that to decide on showEmpty. This runs on the main thread because
                            // the adapter's list is changed here.
                            mExamBeanList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    })
                    .observeOn(Schedulers.io())
                    .map(new Function<SubjectBean, List<ExamBean>>() {
                        @Override
                        public List<ExamBean> apply(@NonNull SubjectBean subjectBean) throws Exception {
                            Log.d(TAG, "apply: 获取【" + subjectBean.getSubjectName() + "】的考试记录");
                            // mSubject follows each subject as it is tried. When exams are found,
                            // it ends up naming the subject that is shown.
                            mSubject = subjectBean;
                            return mModel.getExamListOfClass(subjectBean.getCurriculaVariableId(), mClassId);
                        }
                    })
                    .skipWhile(new Predicate<List<ExamBean>>() {
                        // Together with take(1), subjects are tried in order until one returns a
                        // non-empty list. Only that list goes on, and later subjects are not
                        // fetched. If every list is empty, nothing is emitted and the chain just
                        // completes.
                        @Override
                        public boolean test(@NonNull List<ExamBean> examBeanList) throws Exception {
                            return Check.isEmpty(examBeanList);
                        }
                    })
                    .take(1)
                    .observeOn(Schedulers.computation())
                    .zipWith(mModel.getLocalExamList(), new BiFunction<List<ExamBean>, List<ExamBean>, List<ExamBean>>() {
                        // zipWith pairs the single remote list with the first local list, so at
                        // most one result comes out.
                        @Override
                        public List<ExamBean> apply(@NonNull List<ExamBean> remoteList, @NonNull List<ExamBean> localList) throws Exception {
                            Log.d(TAG, "apply: 与本地对比已阅状态");
                            return compareReadStatus(remoteList, localList);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<List<ExamBean>, List<ExamBean>>() {
                        @Override
                        public List<ExamBean> apply(@NonNull List<ExamBean> examBeanList) throws Exception {
                            Log.d(TAG, "apply: 获取数据完毕：" + examBeanList);
                            // This runs on the main thread because the adapter's list and the
                            // views are changed here.
                            mExamBeanList.addAll(examBeanList);
                            mAdapter.setCurrentSubject(mSubject);
                            getView().showClazzExamList(examBeanList);
                            ((TeacherScoreContract.View) getView().getParentView()).setTitleName(mSubject.getSubjectName());
                            return examBeanList;
                        }
                    })
                    .observeOn(Schedulers.io())
                    .map(new Function<List<ExamBean>, List<ExamBean>>() {
                        @Override
                        public List<ExamBean> apply(@NonNull List<ExamBean> examBeanList) throws Exception {
                            // Only the non-empty list that was shown gets saved.
                            mModel.saveExamListToDb(examBeanList);
                            return examBeanList;
                        }
                    })
                    .compose(bindUntilEvent(1));
        }
    };

    /**
     * mExamBeanList is created once here and kept for the presenter's lifetime; later code only
     * clears and refills it.
     */
    public ClazzExamListPresenter(Context context, ClazzExamListContract.View view) {
        super(context, view);
        mModel = ClazzExamListModel.getInstance(context.getApplicationContext());
        mExamBeanList = new ArrayList<>();
    }

    /**
     * The adapter gets the same mExamBeanList instance the transformer refills, and mSubject as it
     * is now, which may still be null. The transformer sets the subject later through
     * setCurrentSubject.
     */
    @Override
    public ClazzExamListAdapter prepareAdapter() {
        mAdapter = new ClazzExamListAdapter(getApplicationContext(), mExamBeanList, mSubject);
        return mAdapter;
    }

    /**
     * TODO：对比本地保存过的考试列表
     * 给从服务器获取到的考试记录设置是否已阅的状态
     *
     * @param remote remote list
     * @param local  local list
     * @return remote list with read status
     */
    private List<ExamBean> compareReadStatus(List<ExamBean> remote, List<ExamBean> local) {
        // Read status is 1 when local holds an exam with an equal id, otherwise 0. For example,
        // remote ids [x, y] with local [y] give x → 0 and y → 1. The cost is remote size times
        // local size.
        if (!Check.isEmpty(remote)) {
            for (ExamBean remoteBean : remote) {
                // 默认未读
                remoteBean.setReadStatus(0);
                for (ExamBean localBean : local) {
                    if (localBean.getId().equals(remoteBean.getId())) {
                        remoteBean.setReadStatus(1);
                    }
                }
            }
        }
        return remote;
    }

    /**
     * Tries the current subject first, then the rest of mSubjectList in order, and shows the first
     * one that has exams. mSubject must be non-null here, since RxJava 2 startWith rejects a null
     * item.
     */
    @Override
    public void loadClazzExamList() {
        // This only shows a message; the load below still runs.
        if (Check.isEmpty(mCurrentSemesterId) || Check.isEmpty(mClassId)) {
            getView().toastMsg("学期或班级为空");
        }

        if (Check.isEmpty(mSubjectList)) {
            getView().showEmpty();
            ((TeacherScoreContract.View)getView().getParentView()).setDefaultTitle();
        } else {
            Observable.fromIterable(mSubjectList)
                    .startWith(mSubject)
                    .distinct()
                    .observeOn(RxSchedulers.ui())
                    .map(new Function<SubjectBean, SubjectBean>() {
                        // popLoading runs once for every subject tried, on the UI scheduler.
                        @Override
                        public SubjectBean apply(@NonNull SubjectBean subjectBean) throws Exception {
                            Log.d(TAG, "apply: 弹出加载 Dialog");
                            getView().popLoading("正在加载");
                            return subjectBean;
                        }
                    })
                    .compose(mTransformer)
                    .observeOn(RxSchedulers.ui())
                    .subscribe(new Consumer<List<ExamBean>>() {
                                   @Override
                                   public void accept(@NonNull List<ExamBean> examBeanList) throws Exception {

                                   }
                               }, new Consumer<Throwable>() {
                                   // On error the dialog is dismissed and nothing else is shown.
                                   @Override
                                   public void accept(@NonNull Throwable throwable) throws Exception {
                                       getView().cancelLoading();
                                       throwable.printStackTrace();
                                   }
                               },
                            new Action() {
                                // Loading also ends here on success. The empty view appears when
                                // no subject had exams, because the list was cleared on each try.
                                @Override
                                public void run() throws Exception {
                                    Log.d(TAG, "run: 加载考试列表完成");
                                    ClazzExamListContract.View v = getView();
                                    if (v != null) {
                                        v.cancelLoading();
                                    }
                                    if (Check.isEmpty(mSubjectList)) {
                                        ((TeacherScoreContract.View)getView().getParentView()).setDefaultTitle();
                                    }
                                    if (Check.isEmpty(mExamBeanList)) {
                                        getView().showEmpty();
                                    }
                                }
                            });
        }


    }

    /**
     * position indexes mExamBeanList, the adapter's data. The in-memory status changes at once,
     * and the result of the save is ignored.
     */
    @Override
    public void notifyItemReadStatusChanged(int position) {
        //  修改当前 Activity 的 List 的状态
        ExamBean examBean = mExamBeanList.get(position);
        examBean.setReadStatus(1);
        // 保存到本地，不关心保存是否成功
        mModel.saveExamToDbAsync(examBean);
    }

    /**
     * Loads only the given subject. If it has no exams, nothing is emitted and completion shows
     * the empty view. A null subject shows the empty view with no request.
     */
    @Override
    public void changeSubject(SubjectBean subjectBean) {
        mSubject = subjectBean;

        if (subjectBean == null) {
            getView().showEmpty();
        } else {
            Observable.just(subjectBean)
                    .observeOn(RxSchedulers.ui())
                    .map(new Function<SubjectBean, SubjectBean>() {
                        @Override
                        public SubjectBean apply(@NonNull SubjectBean subjectBean) throws Exception {
                            Log.d(TAG, "apply: 弹出加载 Dialog");
                            getView().popLoading("正在加载");
                            return subjectBean;
                        }
                    })
                    .compose(mTransformer)
                    .observeOn(RxSchedulers.ui())
                    .subscribe(new Consumer<List<ExamBean>>() {
                                   @Override
                                   public void accept(@NonNull List<ExamBean> examBeanList) throws Exception {

                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(@NonNull Throwable throwable) throws Exception {
                                       getView().cancelLoading();
                                       throwable.printStackTrace();
                                   }
                               },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    if (getView() != null) {
                                        getView().cancelLoading();
                                        if (Check.isEmpty(mExamBeanList)) {
                                            getView().showEmpty();
                                        }
                                    }
                                    Log.d(TAG, "run: 加载考试列表完成");
                                }
                            });
        }
    }

    @Override
    public void handleItemClicked(int position) {
        getView().showClazzScores(mCurrentSemesterId, mClassId, mExamBeanList.get(position), mSubject);
    }


    public void setModel(ClazzExamListModel model) {
        mModel = model;
    }

    public void setClassId(String classId) {
        mClassId = classId;
    }

    public void setCurrentSemesterId(String currentSemesterId) {
        mCurrentSemesterId = currentSemesterId;
    }

    public SubjectBean getSubject() {
        return mSubject;
    }

    public void setSubject(SubjectBean subject) {
        mSubject = subject;
    }

    public List<SubjectBean> getSubjectList() {
        return mSubjectList;
    }

    public void setSubjectList(List<SubjectBean> subjectList) {
        mSubjectList = subjectList;
    }
}
