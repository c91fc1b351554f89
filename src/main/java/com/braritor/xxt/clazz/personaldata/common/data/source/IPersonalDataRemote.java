/*
 * Declares the network calls behind the personal-data repository: the Observable methods are
 * asynchronous, while the rest block and return a Response or a success flag, so the repository
 * calls them inside its io-scheduled map steps.
 */
package com.braritor.xxt.clazz.personaldata.common.data.source;

import com.braritor.xxt.common.dao.UserManager;

import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;

public interface IPersonalDataRemote {
    Observable<String> fetchUserInformation(String url);

    /**
     * Returns the raw Response so the caller can check the status, read the body for an event, or
     * close it.
     */
    Response submitTeacherAvatar(String teacherAvatarUrl, String avatarPath) throws IOException;

    Response submitStudentAvatar(String studentAvatarUrl, String kidId, String avatarPath) throws IOException;

    Boolean submitTeacherInfo(String url, UserManager userManager) throws IOException, JSONException;

    Boolean submitStudentInfo(String url, UserManager userManager) throws IOException, JSONException;

    /**
     * Emits whether the server accepted oldPassword; the change itself goes through
     * changePassword.
     */
    Observable<Boolean> isOldPasswordCorrect(String url, String oldPassword);

    Boolean changePassword(String url, UserManager userManager, String newPassword, boolean isTeacher) throws IOException, JSONException;
}
