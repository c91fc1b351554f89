/*
 * Builds the OkHttp cookie jar for the app. CookieJarImpl hands each response's cookies to a
 * CookieStore and asks the same store for cookies on each request. MemoryCookieStore keeps those
 * cookies in a map keyed by request host. createMemoryCookieJar wraps a new, empty store and keeps
 * the jar in a static field that getCookieJarImpl returns, so a second call replaces the jar that
 * later callers see. All store methods are synchronized on the store, so requests on different
 * threads share one consistent map.
 */
package com.braritor.xxt.common.net;

import com.evsatro.mothership.network.cookie.store.CookieStore;
import com.evsatro.mothership.network.cookie.store.HasCookieStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Makes the app's cookie jar. The session cookie lives in memory only, so a new process logs in
 * again; logout clears it through getCookieJarImpl().getCookieStore().removeAll().
 */
public class CookieJarHelper {

    /**
     * Stays null until createMemoryCookieJar runs; a later call overwrites it with a jar over a
     * fresh, empty store rather than merging.
     */
    private static CookieJarImpl sCookieJar;

    public static CookieJarImpl createMemoryCookieJar() {
        sCookieJar = new CookieJarImpl(new MemoryCookieStore());
        return sCookieJar;
    }

    /**
     * The jar made by the last createMemoryCookieJar, or null before it.
     */
    public static CookieJarImpl getCookieJarImpl() {
        return sCookieJar;
    }

    public static class CookieJarImpl implements CookieJar, HasCookieStore {
        private final CookieStore mCookieStore;

        public CookieJarImpl(CookieStore cookieStore) {
            mCookieStore = cookieStore;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            mCookieStore.add(url, cookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return mCookieStore.get(url);
        }

        @Override
        public CookieStore getCookieStore() {
            return mCookieStore;
        }
    }

    /**
     * Cookies by host; a new cookie replaces the one of the same name, domain and path.
     */
    public static class MemoryCookieStore implements CookieStore {
        /**
         * Keyed by the host of the URL the cookies arrived with, not by the cookie's domain
         * attribute, so a cookie is looked up again only for that same host.
         */
        private final Map<String, List<Cookie>> mCookies = new HashMap<>();

        @Override
        public synchronized void add(HttpUrl uri, List<Cookie> cookies) {
            List<Cookie> stored = mCookies.get(uri.host());
            if (stored == null) {
                stored = new ArrayList<>();
                mCookies.put(uri.host(), stored);
            }
            // Each incoming cookie first removes any stored cookie with equal name, domain and
            // path, then is appended. For example, saving JSESSIONID twice for one host leaves a
            // single, newer entry. An already-expired cookie from the server therefore replaces
            // the old one and is then dropped by the next get.
            for (Cookie cookie : cookies) {
                for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                stored.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> get(HttpUrl uri) {
            List<Cookie> result = new ArrayList<>();
            List<Cookie> stored = mCookies.get(uri.host());
            if (stored != null) {
                // Expired cookies are purged as a side effect of reading. The comparison is
                // strict, so a cookie whose expiresAt equals now is still kept.
                long now = System.currentTimeMillis();
                for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                    Cookie cookie = it.next();
                    if (cookie.expiresAt() < now) {
                        it.remove();
                    } else if (cookie.matches(uri)) {
                        result.add(cookie);
                    }
                }
            }
            return result;
        }

        @Override
        public synchronized List<Cookie> getCookies() {
            List<Cookie> result = new ArrayList<>();
            // Can include expired cookies that no get call has purged yet.
            for (List<Cookie> list : mCookies.values()) {
                result.addAll(list);
            }
            return result;
        }

        @Override
        public synchronized boolean remove(HttpUrl uri, Cookie cookie) {
            List<Cookie> stored = mCookies.get(uri.host());
            // Looks only in the list of the given host and removes by Cookie.equals, so the URL
            // must have the host the cookie was saved under.
            return stored != null && stored.remove(cookie);
        }

        @Override
        public synchronized boolean removeAll() {
            // Clears every host and reports true in all cases.
            mCookies.clear();
            return true;
        }
    }
}
