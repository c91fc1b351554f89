/*
 * A badge view that decides whether to show its red dot by reading an "old" and a "new" time
 * string from SharepreferenceUtil storage, under keys built from TAG. The constructor sizes the
 * badge and hides it, so nothing shows until updateBySharepreferenceUtil is called. That method
 * then shows or hides the badge and returns the same decision. Outside the school fragment the
 * keys carry the current user id as a prefix, so each user keeps a separate pair.
 */
package com.braritor.xxt.base.view;

import android.content.Context;
import android.view.View;

import com.evsatro.mothership.utils.DateUtil;
import com.braritor.xxt.base.util.SharepreferenceUtil;
import com.braritor.xxt.common.dao.UserManager;

@Deprecated
public class NewBadgeView extends BadgeView {
    /**
     * Suffix joined to "old" and "new" to form the two storage keys.
     */
    private String TAG = "";
    private SharepreferenceUtil mSharepreferenceUtil = new SharepreferenceUtil("myapplication");
    private Context mContext;
    /**
     * When true the keys are shared by all users; when false they are prefixed with
     * mUserManager.getUserId(). It must be non-null, because updateBySharepreferenceUtil unboxes
     * it in an if.
     */
    Boolean isSchoolFragment;
    UserManager mUserManager;

    /**
     * 判断当前sharepreference里oldTime和newTime大小的对象
     *
     * @param context 上下文
     * @param target  View对象
     * @param TAG     sharepreference存储的tag
     */
    @Deprecated
    public NewBadgeView(Context context, View target, String TAG, Boolean isSchoolFragment) {
        super(context, target);
        this.TAG = TAG;
        this.mContext = context;
        this.isSchoolFragment = isSchoolFragment;
        setWidth(dipToPixels(10));
        setHeight(dipToPixels(10));
        this.mUserManager = UserManager.getInstance(context);
        // Starts hidden; only updateBySharepreferenceUtil changes visibility afterwards.
        hide();
    }

    /**
     * 从sharepreferenceUtil里取时间来判断是否需要显示红点
     *
     * @return Boolean 不需要红点返回false, 需要红点返回true
     */
    public Boolean updateBySharepreferenceUtil() {
        String oldTime;
        String newTime;
        if (isSchoolFragment) {
            oldTime = mSharepreferenceUtil.getInfo(mContext, "old" + TAG);
            newTime = mSharepreferenceUtil.getInfo(mContext, "new" + TAG);
        } else {
            oldTime = mSharepreferenceUtil.getInfo(mContext, mUserManager.getUserId() + "old" + TAG);
            newTime = mSharepreferenceUtil.getInfo(mContext, mUserManager.getUserId() + "new" + TAG);
        }

        Boolean needRedDot;
        // When the new time reads as empty there is nothing to flag, so the badge is hidden and
        // the old time is left untouched.
        if (newTime.equals("")) {
            hide();
            needRedDot = false;
        } else {
            // First check for this key: the current date becomes the old time and is stored, so
            // later calls compare against it instead of seeding again.
            if (oldTime.equals("")) {
                oldTime = DateUtil.getDate();
                // 保存到与读取时相同的 key
                String oldKey = isSchoolFragment ? "old" + TAG : mUserManager.getUserId() + "old" + TAG;
                mSharepreferenceUtil.saveInfo(mContext, oldKey, oldTime);
            }
            // The badge shows exactly when DateUtil.Comparedate(oldTime, newTime) returns true,
            // and the returned flag mirrors what was done to the view.
            Boolean bOldTime = DateUtil.Comparedate(oldTime, newTime);
            if (bOldTime) {
                show();
                needRedDot = true;
            } else {
                hide();
                needRedDot = false;
            }
        }
        return needRedDot;
    }
}
