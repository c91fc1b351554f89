/*
 * Builds form POST requests for profile reads, profile and password updates, old-password checks
 * and multipart avatar uploads, through the networking and upload helpers. The profile read and
 * the password check return Observables that map the okhttp Response. The other methods run
 * synchronously and either hand back the raw Response or reduce the JSON reply to its "success"
 * flag. Teacher and student variants differ in the form field names they send.
 */
package com.braritor.xxt.clazz.personaldata.common.data.source;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.utils.io.FileUtil;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBuilder;
import com.braritor.xxt.base.upload.manager.UploadManager;
import com.braritor.xxt.common.dao.UserManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataRemote implements IPersonalDataRemote{
    private static final String TAG = PersonalDataRemote.class.getSimpleName();
    private static volatile PersonalDataRemote INSTANCE = null;


    /**
     * Double-checked lazy singleton; the volatile field keeps a partly built instance from being
     * seen by another thread.
     */
    public static PersonalDataRemote getInstance(){
        if (INSTANCE == null){
            synchronized (PersonalDataRemote.class){
                if (INSTANCE == null){
                    INSTANCE = new PersonalDataRemote();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public Observable<String> fetchUserInformation(final String url) {
        // The form is empty: the user is identified by the request itself, not by parameters.
        HashMap<String, String> params = new HashMap<>();
        final RequestCall call = new PostFormBuilder()
                .params(params)
                .url(url)
                .build();
        return call.doSceneWithRx(new Function<Response, String>() {
            @Override
            public String apply(Response response) throws Exception {
                // The body is read as a string here, and the repository turns it into UserManager
                // fields with JsonMapper.
                return response.body().string();
            }
        });

    }

    @Override
    public Response submitTeacherAvatar(String teacherAvatarUrl, String avatarPath) throws IOException {
        MultiFormBuilder builder = new MultiFormBuilder();
        // The file goes in the multipart part named "pic", with its file name taken from the path;
        // teachers send no user id.
        MultiFormBean bean = builder.url(teacherAvatarUrl)
                .addFile("pic",
                        FileUtil.getFileName(avatarPath),
                        avatarPath)
                .build();
        return UploadManager.uploadMultiFormSync(bean);
    }

    @Override
    public Response submitStudentAvatar(String studentAvatarUrl, String kidId, String avatarPath) throws IOException {
        MultiFormBuilder builder = new MultiFormBuilder();
        MultiFormBean bean = builder.url(studentAvatarUrl)
                .addParam("userId", kidId)
                .addFile("pic",
                        FileUtil.getFileName(avatarPath),
                        avatarPath)
                .build();
        return UploadManager.uploadMultiFormSync(bean);
    }

    @Override
    public Boolean submitTeacherInfo(String url, UserManager userManager) throws IOException, JSONException {
        Map<String, String> data = new HashMap<>();
        data.put("id", userManager.getUserId());
        data.put("email", userManager.getEmail());
        data.put("sex", userManager.getSex());
        RequestCall call = new PostFormBuilder()
                .params(data)
                .url(url)
                .build();
        // Blocks on the calling thread until the server replies.
        Response response = call.doSceneSync();
        // True only when the HTTP status is successful and the JSON "success" field is true. If
        // the key is missing, org.json throws JSONException, which propagates to the caller.
        if(response.isSuccessful()){
            String jsonResult = response.body().string();
            boolean isSuccessfullySaved = new JSONObject(jsonResult).getBoolean("success");
            if(isSuccessfullySaved){
                return true;
            }
        }
        // Closed here because the successful-true path returns before this line, and every other
        // path must release the response.
        response.close();
        return false;
    }

    @Override
    public Boolean submitStudentInfo(String url, UserManager mUserManager) throws IOException, JSONException {
        Map<String, String> data = new HashMap<>();
        // The student's own id comes from getKidId, while getUserId and getUserAcount fill the
        // parent fields.
        data.put("studentId", mUserManager.getKidId());
        data.put("studentAddress", mUserManager.getAddress());
        data.put("emergencyPhone", mUserManager.getUrgentPhone());
        data.put("studentPhone", mUserManager.getHousePhone());
        data.put("studentGender", mUserManager.getSex());
        data.put("feteday", mUserManager.getBirthday());
        data.put("parentName", mUserManager.getParentName());
        data.put("parentId",mUserManager.getUserId());
        data.put("studentName",mUserManager.getUserName());
        data.put("parentPhone", mUserManager.getUserAcount());
        data.put("studentIDCard",mUserManager.getIdCard());
        RequestCall call = new PostFormBuilder()
                .params(data)
                .url(url)
                .build();
        Response response = call.doSceneSync();
        if(response.isSuccessful()){
            String jsonResult = response.body().string();
            // Same success rule as submitTeacherInfo: both the HTTP status and the JSON flag must
            // be true.
            boolean isSuccessfullySaved = new JSONObject(jsonResult).getBoolean("success");
            if(isSuccessfullySaved){
                return true;
            }
        }
        response.close();
        return false;
    }

    @Override
    public Observable<Boolean> isOldPasswordCorrect(String url, String oldPassword) {
        Map<String, String> data = new HashMap<>();
        data.put("password", oldPassword);
        final RequestCall call = new PostFormBuilder()
                .params(data)
                .url(url)
                .build();
        return call.doSceneWithRx(new Function<Response, Boolean>() {
            @Override
            public Boolean apply(Response response) throws Exception {
                // Counts as correct whenever the body text contains "true" anywhere, without
                // parsing it as JSON.
                return response.body().string().contains("true");
            }
        });
    }

    @Override
    public Boolean changePassword(String url, UserManager mUserManager, String newPassword, boolean isTeacher) throws IOException, JSONException {
        Map<String, String> data = new HashMap<>();
        // Teachers and parents use different field names for the same three values: the id, the
        // new password and the account phone.
        if(isTeacher){
            data.put("id" , mUserManager.getUserId());
            data.put("password", newPassword);
            data.put("phone", mUserManager.getUserAcount());
        }else{
            data.put("parentId" , mUserManager.getUserId());
            data.put("parentPassword", newPassword);
            data.put("parentPhone", mUserManager.getUserAcount());
        }
        RequestCall call = new PostFormBuilder()
                .params(data)
                .url(url)
                .build();
        // The HTTP status is not checked; the body is parsed directly, and a reply without a
        // boolean "success" throws JSONException.
        String json = call.doSceneSync().body().string();
        return new JSONObject(json).getBoolean("success");
    }
}
