package com.braritor.xxt.clazz.personaldata.common.data.repository;

import com.braritor.xxt.common.dao.UserManager;

import io.reactivex.Observable;

/**
 * 个人资料接口
 */

public interface IPersonalDataRepository {
    /**
     * 向服务器上传学生的个人资料
     * 向服务器上传的资料包括个人资料和头像
     * @param userManager     个人数据
     * @param avatarPath 头像路径,若无头像则为""
     * @return 若提交成功则为true, 否则为false
     */
    Observable<Boolean> submitStudentInfo(UserManager userManager, String avatarPath);

    /**
     * 向服务器上传教师/家长的个人资料
     * 向服务器上传的资料包括个人资料和头像
     * @param userManager     个人数据
     * @param avatarPath 头像路径,若无头像则为""
     * @return 若提交成功则为true, 否则为false
     */
    Observable<Boolean> submitTeacherInfo(UserManager userManager, String avatarPath);

    /**
     * 从服务器上获取个人资料保存在UserManager中
     * @return 若成功则返回true
     */
    Observable<Boolean> fetchUserInformation(UserManager userManager);

    /**
     * 向服务器上传修改过后的密码
     * 采用异步请求的方式请求网络数据
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return 返回结果包括
     *  success_change_password : 修改密码成功
     *  error_change_password : 修改密码失败(原因不明)
     *  error_old_password : 原密码输入错误
     */
    Observable<String> changePassword(UserManager userManager,String oldPassword, String newPassword, boolean isTeacher);

    /**
     * 解析头像上传的返回结果
     * @param response 头像上传的返回结果
     * @return 返回服务器上保存头像的地址
     */
    Observable<String> changeAvatar(String response);
}
