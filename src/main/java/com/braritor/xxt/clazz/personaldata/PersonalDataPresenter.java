/*
 * Loads the user's profile through a repository and pushes it to the view, reading role and fields
 * from the inherited mUserManager. isTeacher decides both which layout is shown and which show
 * method receives the data. fetchUserInformation hands mUserManager to the repository, and when
 * that finishes, showUserInfo renders whatever mUserManager holds and closes the loading dialog.
 * The change handlers reuse showUserInfo, or redraw only the avatar.
 */
package com.braritor.xxt.clazz.personaldata;

import android.content.Context;

import com.braritor.xxt.clazz.parentcircle.common.helper.InjectionHelper;
import com.braritor.xxt.clazz.personaldata.common.data.repository.IPersonalDataRepository;

import io.reactivex.observers.DefaultObserver;

/**
 * 用户个人资料展示界面的P层、负责用来展示
 * 教师和学生的个人信息
 */
public class PersonalDataPresenter extends PersonalDataContract.Presenter {

    private IPersonalDataRepository repository;

    /**
     * 默认的构造器
     *
     * @param context 上下文对象
     * @param view    V层
     */
    public PersonalDataPresenter(Context context, PersonalDataContract.View view) {
        super(context, view);
        // The repository is obtained from InjectionHelper rather than passed in by the activity.
        repository = InjectionHelper.injectPersonalDataRepository();
    }

    @Override
    public void shouldShowTeacherInfoOrStudentInfo() {
        if (mUserManager.isTeacher()) {
            getView().showTeacherInfoLayout();
        } else {
            getView().showStudentInfoLayout();
        }
    }

    @Override
    public void fetchUserInformation() {
        repository.fetchUserInformation(mUserManager)
                .compose(bindUntilEvent(1))
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view is still filled from what mUserManager already holds
                        // and the dialog is closed; the message follows only if isViewNotNull
                        // reports a view.
                        showUserInfo();
                        if (isViewNotNull()) {
                            getView().showMsg("获取个人资料失败!");
                        }
                    }

                    @Override
                    public void onComplete() {
                        showUserInfo();
                    }
                });
    }

    @Override
    public void performChangeUserInfo() {
        // Reached on the edit screen's success event; fields are redrawn from mUserManager without
        // another fetch.
        showUserInfo();
    }

    @Override
    public void performAvatarChange() {
        // The image path is read from mUserManager, so it has to be updated before the photo event
        // arrives.
        getView().displayAvatar(mUserManager.getUserImage());
    }

    /**
     * 展示用户信息
     */
    private void showUserInfo() {
        if (mUserManager.isTeacher()) {
            getView().showTeacherInformation(mUserManager);
        } else {
            getView().showStudentInformation(mUserManager);
        }
        // Runs after either branch, so each path through showUserInfo closes the dialog opened in
        // the activity's init.
        getView().dismissLoadings();
    }
}
