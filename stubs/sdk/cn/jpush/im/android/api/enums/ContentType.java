// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, custom
}
