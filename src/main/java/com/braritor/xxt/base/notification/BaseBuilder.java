/*
 * Wraps a NotificationCompat.Builder in a chainable API that checks inputs, resolves string and
 * drawable resource IDs through the stored Context, and assembles click PendingIntents. Each
 * setter validates its argument where a check is written, forwards it to the wrapped builder and
 * returns this. The pendingIntent* methods each build a PendingIntentCallBack and store its result
 * as the content intent, so the last one called wins. build() turns the accumulated settings into
 * a Notification, and show() posts that result through the system NotificationManager under an id
 * and an optional tag.
 */
package com.braritor.xxt.base.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;

/**
 * 此类提供创建自定义通知栏的功能函数。
 * 意在创建通知栏的过程中，提供例如BigTextStyle以及数字Icon效果的设置方法。
 * 并对其中的跳转Intent组件进行封装，需要用户提供特定的参数即可
 *
 */
public class BaseBuilder {
    //原生NotificationBuilder对象
    protected NotificationCompat.Builder builder = null;
    //上下文对象引用
    protected Context context;

    /**
     * 构造方法，必须传入Context
     *
     * @param context
     */
    public BaseBuilder(Context context) {
        // The same Context is kept in a field because the resource overloads, largeIcon(int),
        // show() and the inner PendingIntent classes all read it later.
        this.builder = new NotificationCompat.Builder(context);
        this.context = context;
    }

    /**
     * 设置Ticker属性，并校验输入
     *
     * @param ticker 文本参数
     * @return 用于链式调用的对象本身
     */
    public BaseBuilder ticker(@NonNull String ticker) {
        // @NonNull is only an annotation. A null ticker reaches equals and throws
        // NullPointerException, while an empty string throws IllegalArgumentException.
        if (ticker.equals(""))
            throw new IllegalArgumentException("ticker can`t be empty.");
        this.builder.setTicker(ticker);
        return this;
    }

    /**
     * 根据资源文件内的id文件设置ticker属性。
     *
     * @param tickerId 资源文件ID
     * @return 对象本身
     */
    public BaseBuilder ticker(@StringRes int tickerId) {
        // Only negative IDs are rejected here. Zero or an ID with no string resource passes this
        // check, and getString then throws Resources.NotFoundException.
        if (tickerId < 0)
            throw new IllegalArgumentException("tickerId can`t lower than 0");
        this.builder.setTicker(context.getResources().getString(tickerId));
        return this;
    }

    /**
     * 设置Title属性，并进行输入校验
     *
     * @param title
     * @return
     */
    public BaseBuilder title(@NonNull String title) {
        if (title.equals(""))
            throw new IllegalArgumentException("title can`t be empty.");
        this.builder.setContentTitle(title);
        return this;
    }

    /**
     * 根据资源文件内的id文件设置title属性。
     *
     * @param titleId
     * @return
     */
    public BaseBuilder title(@StringRes int titleId) {
        if (titleId < 0)
            throw new IllegalArgumentException("titleId can`t be smaller than 0.");
        this.builder.setContentTitle(context.getResources().getString(titleId));
        return this;
    }

    /**
     * 设置消息体文本，并进行文本内容正确性的判断
     *
     * @param content
     * @return
     */
    public BaseBuilder content(String content) {
        // Unlike title and ticker, this parameter has no @NonNull annotation, but a null value
        // still fails at the equals call with NullPointerException.
        if (content.equals(""))
            throw new IllegalArgumentException("content can`t be empty.");
        this.builder.setContentText(content);
        return this;
    }

    /**
     * 根据资源文件内的id文件设置content属性。
     *
     * @param contentId
     * @return
     */

    public BaseBuilder content(@StringRes int contentId) {
        if (contentId < 0)
            throw new IllegalArgumentException("contentId can`t be smaller than 0");
        this.builder.setContentText(context.getResources().getString(contentId));
        return this;
    }

    /**
     * 设置消息体文本的附属文本，对文本内容校验不为空。
     *
     * @param subContent
     * @return
     */
    public BaseBuilder subContent(String subContent) {
        if (subContent.equals(""))
            throw new IllegalArgumentException("subcontent can`t be empty.");
        this.builder.setSubText(subContent);
        return this;
    }

    /**
     * 根据资源文件内的id文件设置Subcontent属性。
     *
     * @param subContentId 资源文件内的id文件
     * @return
     */
    public BaseBuilder subContent(@StringRes int subContentId) {
        if (subContentId < 0)
            throw new IllegalArgumentException("subContentId can`t be smaller than 0");
        // The string is resolved once, at call time. Changing the resource later does not update a
        // builder that was already configured.
        this.builder.setSubText(context.getResources().getString(subContentId));
        return this;
    }

    /**
     * 设置消息体文件右侧的内容信息，对文本内容的正确性进行校验
     *
     * @param contentInfo
     * @return
     */
    public BaseBuilder contentInfo(String contentInfo) {
        if (contentInfo.equals(""))
            throw new IllegalArgumentException("contentInfo can`t be empty.");
        this.builder.setContentInfo(contentInfo);
        return this;
    }

    /**
     * 根据资源文件内的id文件设置ContentInfo属性。
     *
     * @param contentInfoId
     * @return
     */
    public BaseBuilder contentInfo(@StringRes int contentInfoId) {
        if (contentInfoId < 0)
            throw new IllegalArgumentException("contentId can`t be smaller than 0");
        this.builder.setContentInfo(context.getResources().getString(contentInfoId));
        return this;
    }

    /**
     * 设置Number属性，会将数字属性同步到应用的Icon之上。对输入文本的正确性进行校验
     *
     * @param number 数字参数
     * @return 对象本身
     */
    public BaseBuilder number(int number) {
        // Zero is accepted. The value is passed straight to setNumber, so for example number(3)
        // records a count of three for the notification.
        if (number < 0)
            throw new IllegalArgumentException("number can`t be smaller than 0.");
        this.builder.setNumber(number);
        return this;
    }

    /**
     * 设置用户点击Notification之后，是否自动移除Notification
     *
     * @param isAutoCancel 是否自动移除
     * @return 对象本身
     */
    public BaseBuilder autoCancel(boolean isAutoCancel) {
        this.builder.setAutoCancel(isAutoCancel);
        return this;
    }

    /**
     * 设置通知栏的图标，为小图标。
     *
     * @param smallIcon 通知栏Icon Id参数
     * @return 对象本身
     */
    public BaseBuilder smallIcon(@DrawableRes int smallIcon) {
        // No check is made on the ID. An invalid drawable only surfaces when the notification is
        // built or posted.
        this.builder.setSmallIcon(smallIcon);
        return this;
    }

    /**
     * 设置通知栏的Icon, 为大图标
     *
     * @param largeBitmap 通知栏Icon Bitmap格式参数
     * @return 对象本身
     */
    public BaseBuilder largeIcon(Bitmap largeBitmap) {
        this.builder.setLargeIcon(largeBitmap);
        return this;
    }

    /**
     * 设置通知栏的Icon, 为大图标
     *
     * @param bitmapId Icon资源的id参数
     * @return 对象本身
     */
    public BaseBuilder largeIcon(@DrawableRes int bitmapId) {
        // BitmapFactory.decodeResource returns null when the resource cannot be decoded as a
        // bitmap, for example a vector drawable. In that case null is set as the large icon.
        if (bitmapId < 0) {
            throw new IllegalArgumentException("bitmapId can`t be smaller than 0");
        }
        this.builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), bitmapId));
        return this;
    }

    /**
     * 设置震动属性，对输入参数进行校验
     *
     * @param vibrate 震动参数
     * @return 对象本身
     */
    public BaseBuilder vibrate(long[] vibrate) {
        // Every entry of the pattern must be zero or more milliseconds. For example, {0, 300, 200,
        // 300} passes, while {0, -1} throws. An empty array passes the loop, and a null array
        // throws NullPointerException when iterated.
        for (long item : vibrate) {
            if (item < 0)
                throw new IllegalArgumentException("vibrate can`t be smaller than 0.");
        }
        this.builder.setVibrate(vibrate);
        return this;
    }

    /**
     * 设置颜色属性
     *
     * @param color 颜色参数
     * @return 对象本身
     */
    public BaseBuilder color(int color) {
        // The int is an ARGB color such as 0xFF2196F3, passed on unchanged.
        this.builder.setColor(color);
        return this;
    }

    /**
     * 设置是否显示时间属性的布尔参数
     *
     * @param showWhen
     * @return
     */
    public BaseBuilder showWhen(boolean showWhen) {
        this.builder.setShowWhen(showWhen);
        return this;
    }

    /**
     * 设置时间戳属性。
     *
     * @param when
     * @return
     */
    public BaseBuilder when(long when) {
        // when is a timestamp in milliseconds since the epoch, as produced by
        // System.currentTimeMillis().
        this.builder.setWhen(when);
        return this;
    }

    /**
     * 设置Notification的默认加载参数
     *
     * @param defaults
     * @return
     */
    public BaseBuilder defaults(int defaults) {
        // Takes Notification.DEFAULT_* bit flags combined with |, e.g. DEFAULT_SOUND |
        // DEFAULT_VIBRATE, or DEFAULT_ALL as buildSimple uses.
        this.builder.setDefaults(defaults);
        return this;
    }

    /**
     * id becomes the PendingIntent request code. Two notifications that open the same activity
     * with different ids keep separate PendingIntents. Reusing an id with FLAG_UPDATE_CURRENT
     * replaces the extras of the earlier one.
     */
    public BaseBuilder pendingIntentActivity(Bundle bundle, Class<?> activity, int id) {
        this.builder.setContentIntent(new PendingIntentActivity(bundle, activity, id).getPendingIntent());
        return this;
    }

    /**
     * 设置用户点击之后的跳转，跳转的Activity类文件
     *
     * @param activity Activity的类文件
     */
    public BaseBuilder pendingIntentActivity(Class<?> activity, int id) {
        // A null bundle means the built Intent carries no extras.
        return pendingIntentActivity(null, activity, id);
    }

    /**
     * 设置用户点击之后的跳转意图，意图由用户自己提供
     *
     * @param intent 用户提供的intent内容
     */
    public BaseBuilder pendingIntentActivity(Intent intent, int id) {
        // The caller's Intent is used as given. The action, flags and package that
        // PendingIntentActivity adds in the class-based path are not applied here.
        this.builder.setContentIntent(new PendingIntentActivity(intent, id).getPendingIntent());
        return this;
    }

    /**
     * 设置用户点击后向指定的Broadcast发送广播意图
     *
     * @param broadCast 需要发送广播的Broadcast
     * @return
     */
    public BaseBuilder pendingIntentBroadCast(Bundle bundle, Class<?> broadCast, int id) {
        // Builds an explicit broadcast Intent for the given receiver class. id is the request
        // code, with the same replacement rule as the activity variant.
        this.builder.setContentIntent(new PendingIntentBroadcast(bundle, broadCast, id).getPendingIntent());
        return this;
    }

    /**
     * 设置用户点击后向指定的Broadcast发送广播意图
     *
     * @param broadCast 需要发送广播的Broadcast类
     * @return
     */
    public BaseBuilder pendingIntentBroadCast(Class<?> broadCast, int id) {
        return pendingIntentBroadCast(null, broadCast, id);

    }

    /**
     * 用户自定义PendingIntent，此方法由用户调用创建,例如IntentService
     *
     * @param callBack
     * @return
     */
    public BaseBuilder pendingIntent(PendingIntentCallBack callBack) {
        // Lets callers supply any PendingIntent, for example one created with
        // PendingIntent.getService, bypassing the intent-building helpers.
        this.builder.setContentIntent(callBack.getPendingIntent());
        return this;
    }

    /**
     * 设置此Notification的Style属性为BigTextStle
     *
     * @param bigTextTitle
     * @param bigTextContent
     * @return
     */
    public BaseBuilder bigTextStyle(String bigTextTitle, String bigTextContent, String bigTextSummary) {
        // Title and content must be non-empty and non-null; null fails at equals. The summary
        // alone may be null, which the two-argument overloads rely on.
        if (bigTextTitle.equals(""))
            throw new IllegalArgumentException("bigTextTitle can`t be empty.");
        if (bigTextContent.equals(""))
            throw new IllegalArgumentException("bigTextContent can`t be empty.");
        // 摘要可为null（两参数重载传入null）
        if (bigTextSummary != null && bigTextSummary.equals(""))
            throw new IllegalArgumentException("bigTextSummary can`t be empty.");
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(bigTextTitle);
        bigTextStyle.bigText(bigTextContent);
        // When the summary is null, setSummaryText receives null and no summary line is set.
        bigTextStyle.setSummaryText(bigTextSummary);
        this.builder.setStyle(bigTextStyle);
        return this;
    }

    public BaseBuilder bigTextStyle(String bigTextTitle, String bigTextContent) {
        return bigTextStyle(bigTextTitle, bigTextContent, null);
    }

    /**
     * getString never returns null for an existing resource. An empty summary string resource
     * therefore reaches the three-argument String overload and throws IllegalArgumentException
     * there.
     */
    public BaseBuilder bigTextStyle(@StringRes int bigTextTitleId, int bigTextContentId, int bigTextSummaryId) {
        if (bigTextTitleId < 0)
            throw new IllegalArgumentException("bigTextTitleId can`t be smaller than 0.");
        if (bigTextContentId < 0)
            throw new IllegalArgumentException("bigTextContentId can`t be smaller than 0.");
        if (bigTextSummaryId < 0)
            throw new IllegalArgumentException("bigTextSummaryId can`t be smaller than 0.");
        return bigTextStyle(context.getResources().getString(bigTextTitleId), context.getResources().getString(bigTextContentId), context.getResources().getString(bigTextSummaryId));
    }

    public BaseBuilder bigTextStyle(@StringRes int bigTextTitleId, @StringRes int bigTextContentId) {
        if (bigTextTitleId < 0)
            throw new IllegalArgumentException("bigTextTitleId can`t be smaller than 0.");
        if (bigTextContentId < 0)
            throw new IllegalArgumentException("bigTextContentId can`t be smaller than 0.");
        // Passes null instead of a resolved string, so the summary check is skipped and no summary
        // is shown.
        return bigTextStyle(context.getResources().getString(bigTextTitleId), context.getResources().getString(bigTextContentId), null);
    }

    /**
     * 设置Notification是否具有一直进行的效果
     * 可显示在面板在，不能通过滑动而取消。例如下载
     *
     * @param isOngoing
     * @return
     */
    public BaseBuilder ongoing(boolean isOngoing) {
        this.builder.setOngoing(isOngoing);
        return this;
    }

    /**
     * 设置Notification的进度，并图形化显示到通知当中
     *
     * @param maxProgress
     * @param progress
     * @param isIndeterminate 是否显示未知进度
     * @return
     */
    public BaseBuilder progress(int maxProgress, int progress, boolean isIndeterminate) {
        // Both values must be non-negative. For example, (100, 40, false) asks for a bar 40
        // percent full. With isIndeterminate set to true the bar shows ongoing activity rather
        // than a fraction.
        if (maxProgress < 0)
            throw new IllegalArgumentException("maxProgress can`t be smaller than 0.");
        if (progress < 0)
            throw new IllegalArgumentException("progress can`t be smaller than 0.");
        this.builder.setProgress(maxProgress, progress, isIndeterminate);
        return this;
    }

    /**
     * 设置新消息的提示音
     *
     * @param uri Sound URI
     * @return
     */
    public BaseBuilder sound(Uri uri) {
        this.builder.setSound(uri);
        return this;
    }

    /**
     * 生成Notification对象，并返回
     *
     * @return
     */
    public Notification build() {
        // Each call builds a new Notification from the current settings, so the builder can be
        // adjusted and built again.
        return this.builder.build();
    }

    /**
     * 显示Notification
     *
     * @param id Notification对应ID
     */
    public void show(int id, String tag) {
        // Posting needs the Context given to the constructor.
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // tag may be null. A later notify with the same tag and id replaces the shown notification
        // instead of adding another.
        manager.notify(tag, id, this.build());
    }

    public void show(int id) {
        show(id, null);
    }

    /**
     * 用于自定义PendingIntent设置
     */
    public interface PendingIntentCallBack {
        /**
         * Implemented by the two private classes below and by callers who pass their own instance
         * to pendingIntent().
         */
        PendingIntent getPendingIntent();
    }

    /**
     * PendingIntent用于激活其他Activity
     */
    private class PendingIntentActivity implements PendingIntentCallBack {

        /**
         * Null when built from a Bundle and class. It is then filled on the first getPendingIntent
         * call and reused afterwards.
         */
        private Intent intent;
        private Class<?> activity;
        private Bundle bundle;
        private int id;

        /**
         * Fixed action set on class-based intents, so taps from these notifications can be told
         * apart by getAction() in the target activity.
         */
        private static final String ACTION = "com.braritor.XXT.action.activity.click";

        public PendingIntentActivity(Bundle bundle, Class<?> activity, int id) {
            this.bundle = bundle;
            this.activity = activity;
            this.id = id;
        }

        public PendingIntentActivity(Intent intent, int id) {
            this.intent = intent;
            this.id = id;
        }

        @Override
        public PendingIntent getPendingIntent() {
            // A caller-supplied Intent skips this block entirely. Otherwise the Intent is created
            // once and cached in the field, so repeated calls return PendingIntents for the same
            // Intent.
            if (intent == null) {
                intent = new Intent(BaseBuilder.this.context, activity);
                intent.setAction(ACTION);
                // With SINGLE_TOP plus CLEAR_TOP, an instance of the activity already in the task
                // is brought to the front. Activities above it are finished, and that instance
                // receives onNewIntent instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Restricts resolution to this app's own package.
                intent.setPackage(context.getPackageName());
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
            }
            // context here is the outer BaseBuilder's field. FLAG_UPDATE_CURRENT keeps an existing
            // matching PendingIntent (same request code and an Intent equal under filterEquals)
            // but overwrites its extras with the new ones.
            return PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * PendingIntent用于发送广播自定义行为
     */
    private class PendingIntentBroadcast implements PendingIntentCallBack {

        private Bundle bundle;
        private Class<?> broadcast;
        private int id;

        private static final String ACTION = "com.braritor.XXT.action.broadcast.click";

        public PendingIntentBroadcast(Bundle bundle, Class<?> broadcast, int id) {
            this.bundle = bundle;
            this.broadcast = broadcast;
            this.id = id;
        }

        @Override
        public PendingIntent getPendingIntent() {
            Intent intent = new Intent(context, broadcast);
            intent.setAction(ACTION);
            // FLAG_RECEIVER_REPLACE_PENDING makes a not-yet-delivered matching broadcast be
            // replaced by this one instead of both being queued.
            intent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);
            intent.setPackage(context.getPackageName());
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Same request-code and FLAG_UPDATE_CURRENT rules as the activity PendingIntent, so id
            // decides whether an earlier broadcast PendingIntent is reused and its extras updated.
            return PendingIntent.getBroadcast(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
}
