package com.braritor.xxt.mine.share.common.source;

import android.content.Context;

import com.braritor.xxt.bean.ShareFileBean;
import com.braritor.xxt.bean.generated.ShareFileBeanDao;
import com.braritor.xxt.common.utils.CommonDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ShareFileDao extends CommonDao {
    /**
     * 查询已下载的文件 {@code status == 1}
     */
    public static List<ShareFileBean> queryDownloadedFiles(Context context, String classId) {
        // Status is matched as the string "1", and results are limited to the given class.
        return query(context, ShareFileBean.class, ShareFileBeanDao.Properties.Status.eq("1"), ShareFileBeanDao.Properties.ClassId.eq(classId));
    }

    /**
     * Returns at most 10 downloaded files with downloadTime < time, newest first. The exclusive
     * bound is the cursor used for history paging.
     */
    public static List<ShareFileBean> queryHistoryFilesByTime(Context context, long time) {
        QueryBuilder<ShareFileBean> queryBuilder = generateQueryBuilder(context, ShareFileBean.class,
                ShareFileBeanDao.Properties.Status.eq("1"), ShareFileBeanDao.Properties.DownloadTime.lt(time));
        queryBuilder.orderDesc(ShareFileBeanDao.Properties.DownloadTime);
        queryBuilder.limit(10);
        return queryBuilder.list();
    }
}
