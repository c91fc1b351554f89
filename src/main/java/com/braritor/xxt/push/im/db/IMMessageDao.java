/*
 * Static greenDAO queries over the local database: one counts stored IM messages from a given
 * sender that are still unread, the other finds a contact by user id or student id. Both build a
 * QueryBuilder and run it at once, and neither writes anything.
 */
package com.braritor.xxt.push.im.db;

import android.content.Context;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.bean.generated.IMMessageBeanDao;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.push.im.IMConstants;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class IMMessageDao extends CommonDao {
    /**
     * 查询特定用户未读消息的条数
     *
     * @param context 上下文
     * @param userid  用户id
     * @return 未读消息的条数
     */
    public static long queryUnreadMessageCountByUserId(Context context, String userid) {
        // The two conditions must both match, and unread is IMConstants.unread (0), so rows marked
        // read (1) are left out. The match is on the sender, so this counts unread messages that
        // person sent.
        QueryBuilder queryBuilder = generateQueryBuilder(context, IMMessageBean.class,
                IMMessageBeanDao.Properties.SenderUserId.eq(userid),
                IMMessageBeanDao.Properties.ReadStatus.eq(IMConstants.unread));
        return queryBuilder.count();
    }

    /**
     * 按用户id或学生id查找联系人，只取第一条
     *
     * @param context 上下文
     * @param UserId  用户id或学生id
     * @return 找到的联系人，没有则为null
     */
    public static ContactsBean queryUser(Context context, String UserId) {
        QueryBuilder<ContactsBean> queryBuilder = UserManager.getInstance(context)
                .getDaoManager().query(ContactsBean.class);
        // whereOr lets one id match either column, and limit(1) keeps only the first row when
        // several contacts share that id.
        queryBuilder.whereOr(ContactsBeanDao.Properties.UserId.eq(UserId),
                ContactsBeanDao.Properties.StudentId.eq(UserId)).limit(1);
        List<ContactsBean> beans = queryBuilder.list();
        // An empty result gives null rather than an exception, so callers must check for null.
        return Check.isEmpty(beans) ? null : beans.get(0);
    }

}
