/*
 * Intent extra keys under which the selection and a finish flag travel back to the gallery and on
 * to its caller.
 */
package com.seldaro.imagepicker.gallery;

public interface GalleryConstants {

    String KEY_SELECTED_IMAGES_BEAN= "key_selected_images_bean";
    String KEY_SELECTED_IMAGES_STRING= "key_selected_images_string";
    String KEY_IS_FINISHED= "key_is_finished";


}
