/*
 * Implemented by anything that can expose the CookieStore it uses.
 */
package com.evsatro.mothership.network.cookie.store;

public interface HasCookieStore {

    public CookieStore getCookieStore();

}
