// Stand-in for the outside JPush SDK, which cannot be had here: written from the app's calls.
package cn.jpush.android.api;

import java.util.Set;

/** Told on the main thread: code 0 and the alias and tags now kept for this device. */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
