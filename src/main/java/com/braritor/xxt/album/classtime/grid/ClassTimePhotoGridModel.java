/*
 * Supplies PhotoGridModel with the DAO service held by the UserManager instance for the given
 * context; all other photo loading comes from the parent class.
 */
package com.braritor.xxt.album.classtime.grid;

import android.content.Context;

import com.evsatro.mothership.dao.MSDaoService;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.grid.PhotoGridModel;
import com.braritor.xxt.common.dao.UserManager;

class ClassTimePhotoGridModel extends PhotoGridModel {

  public ClassTimePhotoGridModel(Context context, AlbumInfoBean albumInfoBean) {
    super(context, albumInfoBean);
  }

  @Override
  protected MSDaoService getDaoService(Context context) {
    return UserManager.getInstance(context).getDaoService();
  }
}
