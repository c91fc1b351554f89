/*
 * Keeps one process-wide manager that holds the most recently supplied Context through a
 * WeakReference and hands out BaseBuilder objects bound to that Context. with() creates the
 * instance on its first call under a class lock, and on later calls swaps in the new Context when
 * its hashCode differs from the saved one. The builder methods and the static cancel methods all
 * read that saved Context, so with() has to run first. The cancel methods do nothing when it has
 * not run or the Context has been garbage collected.
 */
package com.braritor.xxt.base.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 此类用来管理和生成自定义的Notification
 *
 */
public class TVNotificationManager {
    private static final String TAG = TVNotificationManager.class.getSimpleName();
    //DoubleCheck方式，确保线程安全同时，并不增加系统复杂度
    private static volatile TVNotificationManager INSTANCE = null;
    //Context的弱引用
    private WeakReference<Context> context;
    /**
     * Holds the hashCode of the saved Context so with() can detect a different Context without
     * dereferencing the weak reference. The constructor always overwrites the initial value.
     */
    private int contextHashCode = -1;

    /**
     * 传入Context参数，进行弱引用赋值。私有化构造方法
     *
     */
    private TVNotificationManager(Context context) {
        this.context = new WeakReference<>(context);
        this.contextHashCode = context.hashCode();
    }

    /**
     * 处理如何创建实例。
     * 若传入的Context与已保存的不同，则替换已保存的Context。
     *
     * @param context 待检测参数
     * @return 项目内使用的Notification管理对象，可以调用自定义生成Notification的方法。
     */
    public static TVNotificationManager with(@NonNull Context context) {
        // Double-checked locking: the first test skips the lock on the common path, and the second
        // stops two racing threads from both creating an instance. volatile makes a fully
        // constructed instance visible to other threads.
        if (INSTANCE == null) {
            synchronized (TVNotificationManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ManagerBuilder(context)
                            .build();
                }
            }
        } else if (INSTANCE.contextHashCode != context.hashCode()) {
            Log.d(TAG, "with: the context is not same");
            INSTANCE.contextHashCode = context.hashCode();
            INSTANCE.context = new WeakReference<>(context);
        } else {
            Log.d(TAG, "with: the context is same");
        }
        return INSTANCE;
    }

    /**
     * 构建NotificationBuilder简约版对象，默认支持简单的title、content、小图标。不支持大图标等
     *
     * @param title 标题的String类型变量
     * @param content 子文本的String类型变量
     * @param smallIcon 小图标的ID
     * @return 可以用来进一步设置的BaseBuilder文件
     */
    public BaseBuilder buildSimple(String title, String content,
                                   @DrawableRes int smallIcon) {
        // Passing null delegates to the Bitmap overload, so setLargeIcon receives null and no
        // large icon is set.
        return buildSimple(title, content, smallIcon, null);
    }

    /**
     * 构建NotificationBuilder简约版对象，支持简单的title、content、小图标以及大图标
     *
     * @param title 标题的String类型变量
     * @param content 子文本的String类型变量
     * @param smallIcon 小图标的ID
     * @param largeBitmap 大图标的Bitmap变量
     * @return 可以用来进一步设置的BaseBuilder文件
     */
    public BaseBuilder buildSimple(String title, String content,
                                   @DrawableRes int smallIcon, Bitmap largeBitmap) {
        // Title and content go through BaseBuilder validation, so empty strings throw
        // IllegalArgumentException. DEFAULT_ALL turns on default sound, vibration and lights, and
        // autoCancel(true) removes the notification when tapped.
        return startCustomBuild()
                .title(title)
                .content(content)
                .smallIcon(smallIcon)
                .largeIcon(largeBitmap)
                .defaults(Notification.DEFAULT_ALL)
                .autoCancel(true);
    }


    /**
     * 构建NotificationBuilder简约版对象，支持简单的title、content、小图标以及大图标
     *
     * @param title 标题的String类型变量
     * @param content 子文本的String类型变量
     * @param smallIcon 小图标的ID
     * @param largeIconId 大图标的资源文件ID
     * @return 可以用来进一步设置的BaseBuilder文件
     */
    public BaseBuilder buildSimple(String title, String content,
                                   @DrawableRes int smallIcon, @DrawableRes int largeIconId) {
        // The large icon is decoded from the drawable resource by BaseBuilder.largeIcon(int),
        // which rejects negative IDs.
        return startCustomBuild()
                .title(title)
                .content(content)
                .smallIcon(smallIcon)
                .largeIcon(largeIconId)
                .defaults(Notification.DEFAULT_ALL)
                .autoCancel(true);
    }

    /**
     * 启动自定义构建过程。
     * 可使用BaseBuilder工具类中的方法，构建自定义的通知栏样式
     *
     * @return 返回一个可用来进一步设置的BaseBuilder文件
     */
    public BaseBuilder startCustomBuild() {
        // Each call returns a fresh builder bound to whatever Context the weak reference still
        // holds. That value is null once the Context has been collected.
        return new BaseBuilder(context.get());
    }


    /**
     * 取消一个Notification。
     *
     * @param id 需要取消的Notification的ID
     */
    public static void cancel(int id) {
        // A null tag matches a notification posted through BaseBuilder.show(int), which also uses
        // a null tag.
        cancel(id, null);
    }

    public static void cancel(int id, String tag) {
        NotificationManager manager = getNotificationManager();
        if (manager != null) {
            manager.cancel(tag, id);
        }
    }

    /**
     * 取消所有的Notification
     */
    public static void cancelAll() {
        NotificationManager manager = getNotificationManager();
        if (manager != null) {
            manager.cancelAll();
        }
    }


    /**
     * 获取NotificationManager。
     *
     * @return
     */
    private static NotificationManager getNotificationManager() {
        // Reads the static INSTANCE. Returns null if with() has not been called yet or the
        // saved context has been collected.
        if (INSTANCE == null) {
            return null;
        }
        // The NotificationManager is fetched from the saved Context on every call rather than
        // cached.
        Context ctx = INSTANCE.context.get();
        if (ctx == null) {
            return null;
        }
        return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 生成Notification管理类对象 工具类。
     *
     */
    @SuppressWarnings("all")
    private static class ManagerBuilder {
        /**
         * Holds a strong reference only until build() passes the Context to the private
         * constructor, which stores it weakly.
         */
        private Context context;

        ManagerBuilder(@NonNull Context context) {
            this.context = context;
        }

        TVNotificationManager build() {
            return new TVNotificationManager(context);
        }
    }
}
