/*
 * Reuses ClassTimePhotoAlbumModel unchanged for the album-choosing list, passing the context and
 * class id straight through.
 */
package com.braritor.xxt.album.classtime.choose;

import android.content.Context;

import com.braritor.xxt.album.classtime.ClassTimePhotoAlbumModel;

/**
 * @描述：选择要将照片传到的班级相册
 */
class ChooseAlbumModel extends ClassTimePhotoAlbumModel
{
    public ChooseAlbumModel(Context context, String classId)
    {
        super(context, classId);
    }
}
