// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

/** Key-value pairs of the app's own, as made by the create...CustomMessage calls. */
public class CustomContent extends MessageContent {
    private final Map<String, String> values = new HashMap<>();

    public CustomContent(Map<? extends String, ? extends String> values) {
        this.values.putAll(values);
    }

    public String getStringValue(String key) {
        return values.get(key);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }
}
