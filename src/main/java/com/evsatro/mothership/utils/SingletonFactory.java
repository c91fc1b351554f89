/*
 * Caches one instance per Class in a static map, creating it by reflection the first time that
 * class is asked for.
 */
package com.evsatro.mothership.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance per class, made on first request through the public no-argument constructor.
 */
public class SingletonFactory {

    private static final Map<Class<?>, Object> sInstances = new HashMap<>();

    /**
     * The whole method is locked on the class, so two threads asking for the same new class at
     * once still get one shared object.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> clazz) {
        Object instance = sInstances.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                // Reflection failures, such as an abstract class or an inaccessible constructor,
                // become an unchecked IllegalStateException.
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            sInstances.put(clazz, instance);
        }
        return (T) instance;
    }
}
