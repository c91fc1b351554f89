package com.evsatro.mothership.dao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The open DAO services by database name, so each database is opened once.
 */
public class MSDaoHolder {

    private static final Map<String, MSDaoService> sServices = new ConcurrentHashMap<>();

    public static void put(String dbName, MSDaoService service) {
        sServices.put(dbName, service);
    }

    /**
     * The service of that database, or null when none is held.
     */
    public static MSDaoService get(String dbName) {
        return sServices.get(dbName);
    }

    /**
     * Forgets every service; the services themselves stay open for whoever still holds them.
     */
    public static void removeAll() {
        sServices.clear();
    }
}
