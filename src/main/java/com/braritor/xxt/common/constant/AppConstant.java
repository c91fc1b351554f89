/*
 * Holds app-wide settings as static fields: server base addresses, a socket host and port, local
 * storage folders, the app download address, the customer-service id, the course sign-up page path
 * and notification ids.
 */
package com.braritor.xxt.common.constant;

import android.os.Environment;

/**
 * @ClassName AppConstant <br>
 * @Description 常量类 <br>
 */
public class AppConstant {

    /**
     * The URL, socket address and port fields are not final, so other code can reassign them while
     * the app runs; the paths and ids below are constants.
     */
    public static String HOST_URL = "https://www.school-app.example";//正式

    public static String HOST_SEC_URL = "https://www.school-app.example";
    public static String HOST_URL_TEST_115 = "http://203.0.113.10:9090";//测试
    public static String SOCKET_ADDRESS = "203.0.113.20";
    public static int SOCKET_PORT = 11002;
    /**
     * Each save path is the external storage root plus xxt/; FILE_SAVE_PATH and CAMERA_PHOTO_PATH
     * have no trailing slash, unlike the photo and compressed-image folders.
     */
    public static final String SAVE_PATH = Environment.getExternalStorageDirectory() + "/xxt/";
    public static final String FILE_SAVE_PATH = SAVE_PATH + "file";
    public static final String CAMERA_PHOTO_PATH = SAVE_PATH + "camera";
    public static final String PHOTO_SAVE_PATH = SAVE_PATH + "photo/";
    public static final String PATH_COMPRESSED_IMAGES = SAVE_PATH + "compressedImages/";

    public static final String DOWNLOAD_APP_URL = "https://www.school-app.example/school/downloadApp/";

    /**
     * 客服的id
     */
    public static final String KEFU_ID = "kefu001";

    /**
     * 选课和报名地址
     */
    public static final String COURSE_REGISTRATION = "/selectLesson/html/signUpClasses.html";


    public static class NotificationId {
        /**
         * 上传图片相册使用
         */
        public static final int UPLOAD_ALBUM_IMAGE = 0x0100;
    }


}
