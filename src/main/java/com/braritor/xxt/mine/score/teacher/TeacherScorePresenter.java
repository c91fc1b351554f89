/*
 * Loads a teacher's major classes and each class's subjects off the main thread, then hands both
 * to the view in one go. loadClassesAndSubjects shows the loading tip on the main thread and
 * fetches the classes on the io scheduler. It then fans the classes out one by one to fetch their
 * subjects into mClassSubjectMap. On completion it closes the loading dialog, builds the tabs and
 * sets the default title. mMajorClassList and mClassSubjectMap are shared state that
 * selectSubjectForCurrentClass later reads by tab index.
 */
package com.braritor.xxt.mine.score.teacher;

import android.content.Context;
import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.score.teacher.exam.bean.SubjectBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 教师成绩Presenter实现类
 */

public class TeacherScorePresenter extends TeacherScoreContract.Presenter {

    private static final String TAG = TeacherScorePresenter.class.getSimpleName();
    private TeacherScoreModel mModel;
    private UserManager mUserManager;

    /**
     * Filled by the load: the class list in the order getMajorClasses returned it, and a map from
     * each class to its subjects. Tab indices follow the list's order.
     */
    private List<Clazz> mMajorClassList;
    private Map<Clazz,List<SubjectBean>> mClassSubjectMap;


    public TeacherScorePresenter(Context context, TeacherScoreContract.View view) {
        super(context, view);
        mUserManager = UserManager.getInstance(context);
        mModel = TeacherScoreModel.getInstant(context);
        mClassSubjectMap = new HashMap<>();
    }

    @Override
    public void loadClassesAndSubjects() {

        // The loading tip travels as the stream's single item, so popLoading runs on the main
        // thread before observeOn moves the network work to io.
        Observable.just("正在加载")
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        getView().popLoading(s);
                        return s;
                    }
                })
                .observeOn(Schedulers.io())
                //1.取出所有主干班级，并赋值为TeacherScorePresenter类成员变量
                .flatMap(new Function<String, ObservableSource<Clazz>>() {
                    @Override
                    public ObservableSource<Clazz> apply(@NonNull String s) throws Exception {
                        mMajorClassList = mModel.getMajorClasses();
                        Log.d(TAG, "apply: 所有主干班级:"+mMajorClassList);
                        // Each class is emitted separately, so the next map makes one
                        // getSubjectsOfClass call per class, in list order. An empty class list
                        // emits nothing and goes straight to completion, where the view shows its
                        // no-class toast.
                        return Observable.fromIterable(mMajorClassList);
                    }
                })
                .compose(bindUntilEvent(1))
                //2.调用接口，获取每个班级对应的科目列表
                .map(new Function<Clazz, Map<Clazz, List<SubjectBean>>>() {
                    @Override
                    public Map<Clazz, List<SubjectBean>> apply(@NonNull Clazz clazz) throws Exception {
                        List<SubjectBean> subjectList = mModel.getSubjectsOfClass(clazz.getId());
                        // Every emission returns the same growing map. The subscriber only logs
                        // it, and the completion action reads the full map from the field.
                        mClassSubjectMap.put(clazz, subjectList);
                        Log.d(TAG, "apply: 班级:科目 == \n" +clazz.getName() + ":" + subjectList);
                        return mClassSubjectMap;
                    }
                })
                .compose(this.<Map<Clazz, List<SubjectBean>>>bindUntilEvent(1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<Clazz, List<SubjectBean>>>() {
                    @Override
                    public void accept(@NonNull Map<Clazz, List<SubjectBean>> classListMap) throws Exception {
                        Log.d(TAG, "next");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On error the loading dialog is closed and a message shown; no tabs are built.
                        if(getView() != null) {
                            getView().cancelLoading();
                            getView().toastMsg("加载失败");

                        }
                        throwable.printStackTrace();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d(TAG, "run: 加载完成");
                        if (getView() != null) {
                            getView().cancelLoading();
                            // Tabs are built only on completion, once every class has been through
                            // getSubjectsOfClass. The semester id is read from the model again at
                            // this point.
                            getView().initViewPagerAndTabs(mMajorClassList, mModel.getSemesterId(), mClassSubjectMap);
                            getView().setDefaultTitle();
                        } else {
                            Log.d(TAG, "View 为空了");
                        }
                    }
                });


    }

    @Override
    public void selectSubjectForCurrentClass(int classIndex) {

        // Nothing happens before a class list has been stored or when it is empty. A class whose
        // subject list Check.isEmpty reports empty pops no selector.
        if(mMajorClassList != null && !mMajorClassList.isEmpty()) {

            List<SubjectBean> subjectBeanList = mClassSubjectMap.get(mMajorClassList.get(classIndex));
            if (!Check.isEmpty(subjectBeanList)) {
                getView().popSubjectSelector(subjectBeanList);
            }
        }

    }

}
