/*
 * Shared keys for passing upload beans and a success message between components, plus two action
 * names for upload broadcasts or intents.
 */
package com.braritor.xxt.base.upload.constant;

public class Constants {
    public static final String KEY_SINGLE_BEAN = "single_bean";
    public static final String KEY_MULTI_BEAN = "multi_bean";
    public static final String KEY_SUCCESS_MSG = "success_msg";

    public static final String ACTION_UPLOAD_SINGLE = "com.braritor.xxt.upload:upload_single";
    public static final String ACTION_UPLOAD_MULTI = "com.braritor.xxt.upload:upload_multi";
}
