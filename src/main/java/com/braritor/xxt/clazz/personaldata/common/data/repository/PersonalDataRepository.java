/*
 * Wraps the remote personal-data source in Rx pipelines that run network work on the io scheduler.
 * Profile fetches parse the server JSON into the supplied UserManager. Profile submission first
 * compresses and uploads an optional avatar, then always posts the profile fields. Password
 * changes verify the old password before sending the new one. Avatar upload results are turned
 * into a stored picture URL. The teacher and student variants share one pipeline and differ only
 * in which remote calls they pick.
 */
package com.braritor.xxt.clazz.personaldata.common.data.repository;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.io.FileUtil;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.rx.RxSchedulers;
import com.braritor.xxt.base.upload.bean.event.UploadMultiErrorEvent;
import com.braritor.xxt.base.upload.bean.event.UploadMultiSuccessEvent;
import com.braritor.xxt.clazz.personaldata.common.constant.PersonalConstant;
import com.braritor.xxt.clazz.personaldata.common.data.JsonMapper;
import com.braritor.xxt.clazz.personaldata.common.data.source.IPersonalDataRemote;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.image.CompressImagesHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class PersonalDataRepository implements IPersonalDataRepository{
    private IPersonalDataRemote mPersonalDataRemote;
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PersonalDataRepository INSTANCE;
    private static final String TAG = PersonalDataRepository.class.getSimpleName();

    private PersonalDataRepository(IPersonalDataRemote personalDataRemote){
        mPersonalDataRemote = personalDataRemote;
    }

    /**
     * Once the instance exists, the remote passed on any later call is ignored and the first one
     * is kept.
     */
    public static IPersonalDataRepository getInstance(IPersonalDataRemote personalDataRemote){
        if (INSTANCE == null){
            synchronized (PersonalDataRepository.class){
                if (INSTANCE == null){
                    INSTANCE = new PersonalDataRepository(personalDataRemote);
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Emits true after the JSON has been written into userManager; a network or parse failure
     * reaches the subscriber as onError instead of false.
     */
    @Override
    public Observable<Boolean> fetchUserInformation(final UserManager userManager) {
        final String url = AppConstant.HOST_SEC_URL + PersonalConstant.GET_MYDATA;
        return mPersonalDataRemote.fetchUserInformation(url)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String response) throws Exception {
                        //将json数据解析并保存在用户信息中
                        JsonMapper.setUserInfo(userManager, response);
                        return true;
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }


    @Override
    public Observable<Boolean> submitStudentInfo(UserManager userManager, String avatarPath) {
        return submitDate(userManager, avatarPath, false);
    }

    @Override
    public Observable<Boolean> submitTeacherInfo(UserManager userManager, String avatarPath) {
        return submitDate(userManager, avatarPath, true);
    }

    /**
     * The old password is checked first, and the change request is sent only when that check emits
     * true. This gives three results: the success constant, the change-error constant when the
     * server rejects the new password, or the old-password-error constant with no change request
     * sent.
     */
    @Override
    public Observable<String> changePassword(final UserManager userManager, final String oldPassword, final String newPassword, final boolean isTeacher) {
        String url = AppConstant.HOST_SEC_URL + PersonalConstant.VERTIFICATE_PASSWORD;
        return mPersonalDataRemote.isOldPasswordCorrect(url, oldPassword)
                .map(new Function<Boolean, String>() {
                    @Override
                    public String apply(Boolean aBoolean) throws Exception {
                        String url = AppConstant.HOST_SEC_URL + PersonalConstant.CHANGE_MYDATA;
                        String result;
                        if(aBoolean){
                            // A blocking call, so it runs on the io thread that the subscribeOn
                            // below assigns to this map.
                            boolean isSuccess = mPersonalDataRemote.changePassword(url, userManager, newPassword, isTeacher);
                            if(isSuccess){
                                result = PersonalConstant.SUCCESS_CHANGE_PASSWORD;
                            }else{
                                result = PersonalConstant.ERROR_CHANGE_PASSWORD;
                            }
                        }else{
                            result = PersonalConstant.OLD_PASSWORD_ERROR;
                        }
                        return result;
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui());
    }

    /**
     * Parses an avatar upload response on the io scheduler and delivers the picture URL on the ui
     * scheduler.
     */
    @Override
    public Observable<String> changeAvatar(String response) {
        return Observable.just(response)
                .subscribeOn(RxSchedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return JsonMapper.mapToPicUrl(s);
                    }
                })
                .observeOn(RxSchedulers.ui());
    }


    /**
     * avatarPath must be non-null because equals is called on it; "" means no avatar, which leaves
     * the list empty. The pipeline runs in order: compress the avatar, upload it, then submit the
     * profile. For example, "" gives an empty list, skips compression and upload, yields
     * "empty_list", and still submits the profile.
     */
    private Observable<Boolean> submitDate(final UserManager userManager, String avatarPath, final boolean isTeacher){
        List<String> avatarPathList = new ArrayList<>();
        final String url = AppConstant.HOST_SEC_URL + PersonalConstant.CHANGE_MYIMAGE;
        if(!avatarPath.equals("")){
            avatarPathList.add(avatarPath);
        }
        return Observable.just(avatarPathList)
                .observeOn(RxSchedulers.io())
                .map(new Function<List<String>, List<String>>() {
                    @Override
                    public List<String> apply(List<String> pathList) throws Exception {
                        // Only the first path is compressed, and the compressed result list
                        // replaces the original from here on.
                        if(!Check.isEmpty(pathList)){
                            return compressAvatar(pathList.get(0));
                        }
                        return pathList;
                    }
                })
                .map(new Function<List<String>, String>() {
                    @Override
                    public String apply(List<String> avatarPath) throws Exception {
                        String result;
                        // Both branches delete the file at avatarPath.get(0), which is the
                        // compressed output, not the user's original picture.
                        if(!Check.isEmpty(avatarPath)){
                            Response response;
                            if (isTeacher) {
                                response = mPersonalDataRemote.submitTeacherAvatar(url, avatarPath.get(0));
                            } else {
                                response = mPersonalDataRemote.submitStudentAvatar(url, userManager.getKidId(), avatarPath.get(0));
                            }
                            if (response.isSuccessful()) {
                                clearCacheFiles(avatarPath.get(0));
                                // The success event carries the raw response body so listeners can
                                // parse the stored picture URL, for example through changeAvatar.
                                EventBus.getInstance().post(new UploadMultiSuccessEvent(response.body().string()));
                                result = "success";
                            } else {
                                clearCacheFiles(avatarPath.get(0));
                                // On failure the body is never read, so the response is closed
                                // here to release its connection.
                                response.close();
                                EventBus.getInstance().post(new UploadMultiErrorEvent(null));
                                result = "error";
                            }
                        }else {
                            //没有需要上传的头像
                            result = "empty_list";
                        }
                        return result;
                    }
                })
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String response) throws Exception {
                        //无论头像上传结果如何都上传个人资料
                        String url = AppConstant.HOST_SEC_URL + PersonalConstant.CHANGE_MYDATA;

                        Boolean submitResult = isTeacher? mPersonalDataRemote.submitTeacherInfo(url, userManager) :
                                mPersonalDataRemote.submitStudentInfo(url, userManager);
                        return submitResult;
                    }
                })
                .observeOn(RxSchedulers.io())
                .subscribeOn(RxSchedulers.ui());
    }

    /**
     * Wraps the single path in a one-element list because CompressImagesHelper.compress takes and
     * returns a list of paths.
     */
    private List<String> compressAvatar(String avatarPath){
        final File AVATAR_FILE = new File(avatarPath);
        List<String> avatarList = new ArrayList<>();
        avatarList.add(AVATAR_FILE.getAbsolutePath());
        return CompressImagesHelper.compress(avatarList);
    }

    private void clearCacheFiles(String compressPath){
        FileUtil.deleteFile(compressPath);
    }

}
