/*
 * Supplies the photo-grid model for school-life albums by reusing PhotoGridModel for the album. It
 * only chooses where the data comes from.
 */
package com.braritor.xxt.album.schlife.grid;

import android.content.Context;

import com.evsatro.mothership.dao.MSDaoService;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.grid.PhotoGridModel;
import com.braritor.xxt.common.dao.UserManager;

class SchLifePhotoGridModel extends PhotoGridModel {
    public SchLifePhotoGridModel(Context context, AlbumInfoBean albumInfoBean) {
        super(context, albumInfoBean);
    }

    /**
     * Returns the default data access service of the current UserManager instance.
     */
    @Override
    protected MSDaoService getDaoService(Context context) {
        return UserManager.getInstance(context).getDefaultDaoService();
    }
}
