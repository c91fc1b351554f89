// Stand-in for ShareSDK's Platform: a share is reported to the listener with the parameters given.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    private final Context context;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public Context getContext() {
        return context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The stand-in has no authorization, so there is no single sign-on to turn off. */
    public void SSOSetting(boolean disabled) {
    }

    /** Hands a copy of the parameters to the listener, if one is set. */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, params.toMap());
        }
    }

    /** Share fields by name: title, titleUrl, text, imagePath, url. */
    public static class ShareParams {

        private final HashMap<String, Object> params;

        public ShareParams() {
            params = new HashMap<>();
        }

        public ShareParams(HashMap<String, Object> params) {
            this.params = new HashMap<>(params);
        }

        private String get(String key) {
            Object value = params.get(key);
            return value == null ? null : value.toString();
        }

        public String getTitle() {
            return get("title");
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public String getTitleUrl() {
            return get("titleUrl");
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public String getText() {
            return get("text");
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public String getImagePath() {
            return get("imagePath");
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public String getUrl() {
            return get("url");
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }
}
