/*
 * Drives homework publishing. fetchSubjectAndClazz resolves the current semester id, then loads
 * the teacher's subjects with their classes and caches both. The view records a subject position
 * and class positions. uploadHomework checks the input and this cached state, turns the positions
 * into class ids and hands the work to HomeworkUploadService. A fetch must have succeeded first,
 * or the semester check stops the upload.
 */
package com.braritor.xxt.clazz.homework.upload.contract;

import android.annotation.SuppressLint;
import android.content.Context;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.upload.bean.HomeworkSubjectBean;
import com.braritor.xxt.clazz.homework.upload.service.HomeworkUploadService;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.common.MineCommonApi;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：作业发布的实现类
 */

public class HomeworkUploadPresenter extends HomeworkUploadContract.Presenter {

    private String mSemesterId;
    /**
     * -1 means no subject is chosen; uploadHomework rejects any negative value.
     */
    private int mSelectSubject = -1;
    /**
     * Positions into the chosen subject's class list; null or empty means no class is chosen.
     */
    private List<Integer> mSelectClazzes;
    private List<HomeworkSubjectBean> mSubjects;
    private Context mContext;

    public HomeworkUploadPresenter(Context context, HomeworkUploadContract.View view) {
        super(context, view);
        this.mContext = context;
    }

    @SuppressLint("CheckResult")
    @Override
    public void fetchSubjectAndClazz() {
        final UserManager userManager = UserManager.getInstance(getApplicationContext());
        final String teacherId = userManager.getUserId();
        Observable.create(e -> {
            // The id is stored as a side effect so uploadHomework can refuse to publish when it
            // was never obtained. It is also passed on to fetch the subjects for that semester.
            mSemesterId = MineCommonApi.getCurrentSemesterIdSync(getApplicationContext());
            e.onNext(mSemesterId);
        }).flatMap(s -> HomeworkApi.fetchHomeworkSubject(teacherId, (String) s))
                .compose(SchedulerTransformer.autoTransform())
                .compose(bindToLifecycle())
                .subscribe(homeworkSubjects -> {
                    // A null or empty subject list is treated as a failure, the same as an error
                    // in either request.
                    if (Check.isEmpty(homeworkSubjects)) {
                        getView().showError("获取班级信息失败");
                    } else {
                        mSubjects = homeworkSubjects;
                        getView().updateSubjectAndClazz(mSubjects);
                    }
                }, throwable -> getView().showError("获取班级信息失败"));
    }

    @Override
    public void setSelectSubject(int position) {
        mSelectSubject = position;
        // Class positions belong to the previous subject's list, so they are dropped to stop them
        // indexing into the new one.
        mSelectClazzes = null;
    }

    @Override
    public List<Integer> getSelectedClazz() {
        return mSelectClazzes;
    }

    @Override
    public int getSelectSubject() {
        return mSelectSubject;
    }

    @Override
    public void setSelectedClazz(List<Integer> positions) {
        mSelectClazzes = positions;
    }

    @Override
    public void uploadHomework(String content, String limit, ArrayList<String> imagePathList, ArrayList<String> voicePaths) {
        String publisherId = UserManager.getInstance(mContext).getUserId();
        String publisherName = UserManager.getInstance(mContext).getUserName();
        // Checks run in this order, and the first one that fails shows its toast and returns
        // before any loading dialog appears.
        if(Check.isEmpty(content)) {
            getView().showToastInfo("作业内容不能为空");
            return;
        }
        if(mSelectSubject < 0) {
            getView().showToastInfo("请选择该作业的科目");
            return;
        }
        if(Check.isEmpty(mSelectClazzes)) {
            getView().showToastInfo("请选择该作业的班级");
            return;
        }
        if(Check.isEmpty(mSemesterId)) {
            getView().showToastInfo("获取学期信息失败");
            return;
        }
        getView().showLoadingDialog("正在发布作业···");
        HomeworkSubjectBean bean = mSubjects.get(mSelectSubject);
        List<Clazz> clazzes = bean.getClazzes();
        ArrayList<String> clazzIds = new ArrayList<>();
        // Example: positions [0, 2] over classes A, B, C give the ids of A and C.
        for(Integer i : mSelectClazzes) {
            clazzIds.add(clazzes.get(i).getId());
        }
        //上传作业要区分来源
        HomeworkUploadService.startUploadService(mContext, content, limit, bean.getSubjectId(), mSemesterId, publisherId,
                true, publisherName, clazzIds, bean.getSubjectName(), imagePathList, voicePaths);
    }
}
