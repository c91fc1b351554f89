/*
 * Tracks which classes the user may browse and which one is selected, and turns album rename and
 * delete requests into ClassTimeApi calls whose outcome goes to the View. The constructor builds
 * the class lists once: teachers get the ids of their taught classes plus their leading class,
 * with names filled in later by an asynchronous lookup, while everyone else gets a single entry.
 * The selected class comes from ClassManager's saved values for head teachers and from UserManager
 * otherwise, and onDestroy writes the selection back to ClassManager. Permission checks query
 * UserManager on every call.
 */
package com.braritor.xxt.album.classtime.album;

import android.content.Context;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class ClassTimePresenter extends ClassTimeContact.Presenter {
    private List<String> mClassNameList = new ArrayList<>();
    private List<String> mClassIdList = new ArrayList<>();
    private UserManager mUserManager;
    private ClassManager mClassManager;
    private String mClassName;
    private String mClassId;

    public ClassTimePresenter(Context context, ClassTimeContact.View view, String classId) {
        super(context, view);
        mUserManager = UserManager.getInstance(context);
        mClassManager = ClassManager.getInstance(context);
        // initClazz always reassigns mClassId through setDefaultClass, so this argument is
        // replaced before the constructor returns.
        mClassId = classId;
        initClazz();
    }

    public void initClazz() {
        if (isTeacher()) {
            initClazzTeacherCase();
        } else {
            initClazzParentCase();
        }
        if (mUserManager.isHeadTeacher()) {
            setDefaultClass();
        }
    }

    /**
     * A teacher flag alone is not enough: someone with an empty or missing taught-class list takes
     * the parent path.
     */
    public boolean isTeacher() {
        return mUserManager.getTeacheClazz()!=null
                && mUserManager.getTeacheClazz().size() > 0 && mUserManager.isTeacher();
    }

    public void initClazzTeacherCase() {
        int hotClazzesListSize = mUserManager.getTeacheClazz().size();
        String classId = mUserManager.getLeadingClassForTec();
        boolean hasLeadingClazzId = false;
        for (int i = 0; i < hotClazzesListSize; i++) {
            String clazzId = mUserManager.getTeacheClazz().get(i).getId();
            mClassIdList.add(clazzId);
            if (clazzId.equals(classId)) {
                hasLeadingClazzId = true;
            }
        }
        // Example: taught classes A and B with leading class C give ids [A, B, C]; a leading class
        // of A gives [A, B]; an empty leading class adds nothing.
        if (!Check.isEmpty(classId) && !hasLeadingClazzId) {
            mClassIdList.add(classId);
        }
        setAllClazzName();
        setDefaultClass();
    }

    private void setAllClazzName() {
        // Names arrive asynchronously. Until then mClassNameList stays empty while mClassIdList is
        // filled; then both lists are rebuilt in response order, so a null Clazz or a class the
        // server does not return leaves out its id as well as its name.
        ClassTimeApi.getAllClazzInfo(mClassIdList).compose(SchedulerTransformer.autoTransform())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<List<Clazz>>() {
                    @Override
                    public void accept(List<Clazz> clazzes) throws Exception {
                        // Only the id list is cleared before the rebuild; names are appended to
                        // whatever the name list already holds.
                        mClassIdList.clear();
                        for (Clazz clazz : clazzes) {
                            if(clazz!=null){
                                mClassIdList.add(clazz.getId());
                                mClassNameList.add(clazz.getName());
                            }
                        }
                    }
                }, throwable -> {
                });
    }

    public void initClazzParentCase() {
        // setDefaultClass runs first, so the single entry uses the id it chose, paired with
        // UserManager's class name.
        setDefaultClass();
        mClassIdList.add(mClassId);
        mClassNameList.add(mUserManager.getClazzName());
    }

    /**
     * Head teachers get the class last saved in onDestroy; others get the class UserManager
     * reports.
     */
    private void setDefaultClass(){
        if(mUserManager.isHeadTeacher()){
            mClassId = mClassManager.getLastClassId();
            mClassName = mClassManager.getLastClassName();
        }else {
            mClassId = mUserManager.getClazzId();
            mClassName = mUserManager.getClazzName();
        }
    }

    @Override
    boolean isUploadEnable() {
        // Upload is refused only to non-teachers of the school whose id equals this fixed value;
        // every other school allows it.
        boolean isHuaJingSchool = SchoolInfoManager.getInstance(getApplicationContext()).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4");
        boolean isTeacher = mUserManager.isTeacher();
        return !isHuaJingSchool || isTeacher;
    }

    @Override
    boolean isEditEnable() {
        // Editing requires a head teacher looking at the class UserManager marks as their leading
        // class.
        return mUserManager.isHeadTeacher() && getCurrentClassId().equals(mUserManager.getLeadingClassForTec());
    }

    @Override
    boolean isExamineEnable() {
        return mUserManager.isTeacher();
    }

    @Override
    boolean isChangeClassEnable() {
        return mUserManager.isTeacher();
    }

    @Override
    boolean isBrowseOnly() {
        return !mUserManager.isTeacher();
    }

    @Override
    String getCurrentClassName() {
        // An empty name falls back to UserManager's class name, and the fallback is kept for later
        // calls and for onDestroy.
        if (Check.isEmpty(mClassName)) mClassName = mUserManager.getClazzName();
        return mClassName;
    }

    @Override
    String getCurrentClassId() {
        if (Check.isEmpty(mClassId)) mClassId = mUserManager.getClazzId();
        return mClassId;
    }

    @Override
    void changeClass(int targetIndex) {
        // targetIndex must be valid in both lists; while names are still loading the name list is
        // empty, so get throws IndexOutOfBoundsException after mClassId has already changed.
        mClassId = getClassIdList().get(targetIndex);
        mClassName = getClassNameList().get(targetIndex);
    }

    @Override
    List<String> getClassIdList() {
        // Returns the live list, so callers see the later asynchronous rebuild.
        return mClassIdList;
    }

    @Override
    List<String> getClassNameList() {
        return mClassNameList;
    }

    @Override
    void editPhotoAlbumName(String albumId, String newAlbumName) {
        // The View gets the server's success flag, or false from the error handler, so each
        // request yields one callback.
        ClassTimeApi.editPhotoAlbumName(albumId,newAlbumName)
                .compose(SchedulerTransformer.autoTransform())
                .compose(bindToLifecycle())
                .subscribe(booleanBean -> {
                    getView().onEditAlbumNameFinish(booleanBean.isSuccess());

                }, throwable -> {
                    getView().onEditAlbumNameFinish(false);
                });
    }

    @Override
    void deletePhotoAlbums(List<AlbumInfoBean> deleteList) {
        ClassTimeApi.deletePhotoAlbum(deleteList)
                .compose(SchedulerTransformer.autoTransform())
                .compose(bindToLifecycle())
                .subscribe(booleanBean -> {
                    getView().onDeleteAlbumsFinish(booleanBean.isSuccess());

                }, throwable -> {
                    getView().onDeleteAlbumsFinish(false);
                });
    }

    @Override
    void deleteVideoAlbums(List<AlbumInfoBean> deleteList) {
        ClassTimeApi.deleteVideoAlbum(deleteList)
                .compose(SchedulerTransformer.autoTransform())
                .compose(bindToLifecycle())
                .subscribe(booleanBean -> {
                    getView().onDeleteAlbumsFinish(booleanBean.isSuccess());

                }, throwable -> {
                    getView().onDeleteAlbumsFinish(false);
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the raw fields, so setDefaultClass restores this selection for a head teacher
        // next time.
        mClassManager.saveInfo(mClassId,mClassName);
    }
}
