// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

/** What a message carries. */
public abstract class MessageContent {
    public abstract ContentType getContentType();
}
