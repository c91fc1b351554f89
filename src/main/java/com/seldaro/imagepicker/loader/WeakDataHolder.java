/*
 * Process-wide singleton that passes an image list between components by string key. Lists are
 * held through WeakReference, so a list can be garbage collected if nothing else holds it. Reads
 * are one-shot: getData removes the entry.
 */
package com.seldaro.imagepicker.loader;

import com.seldaro.imagepicker.ImageBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeakDataHolder {
    private static volatile WeakDataHolder INSTANCE = null;
    private Map<String, WeakReference<ArrayList<ImageBean>>> mMap;

    /**
     * Double-checked locking; the volatile field stops other threads from seeing a half-built
     * instance.
     */
    public static WeakDataHolder getInstance() {
        if (INSTANCE == null) {
            synchronized (WeakDataHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WeakDataHolder();
                }
            }
        }
        return INSTANCE;
    }

    private WeakDataHolder() {
        mMap = new HashMap<>();
    }

    public void putData(String key, ArrayList<ImageBean> data) {
        // Putting the same key again replaces the earlier reference.
        mMap.put(key, new WeakReference<>(data));
    }

    public ArrayList<ImageBean> getData(String key) {
        // Returns null if the key was never put, was already taken, or its list has been
        // collected.
        WeakReference<ArrayList<ImageBean>> reference = mMap.remove(key);
        return reference == null ? null : reference.get();
    }
}
