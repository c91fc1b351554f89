/*
 * Photo album list model that hands the context and class id to ClassTimePhotoAlbumModel
 * unchanged.
 */
package com.braritor.xxt.album.classtime.album;

import android.content.Context;

import com.braritor.xxt.album.classtime.ClassTimePhotoAlbumModel;

class PhotoModel extends ClassTimePhotoAlbumModel {
    public PhotoModel(Context context, String classId) {
        super(context, classId);
    }
}
