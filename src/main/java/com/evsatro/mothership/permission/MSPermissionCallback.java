/*
 * Receives a permission request's outcome: every permission granted, or some denied.
 */
package com.evsatro.mothership.permission;

public interface MSPermissionCallback {

    void onGrantedAll(String[] permissions);

    void onDenied(String[] permissions, boolean[] result);
}
